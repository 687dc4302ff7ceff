// Stand-in for CameraX (not served from Maven Central; a camera device): only the members this app calls.
// An empty frame: there is no camera picture, so getBitmap() returns null as it does before the preview starts.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    /**
     * A provider with no methods; CameraX's receives surface requests through onSurfaceRequested.
     */
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
    };

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public Bitmap getBitmap() {
        return null;
    }
}
