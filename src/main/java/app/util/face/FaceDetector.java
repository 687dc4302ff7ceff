package app.util.face;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finds faces in a photo with Android's android.media.FaceDetector. The assets are not read: the
 * platform detector needs no model file.
 */
public class FaceDetector {

    private static final int MAX_FACES = 5;

    public FaceDetector(AssetManager assets) {
    }

    /**
     * Scales the bitmap down so that its longer side is at most maxSize pixels, then returns the
     * faces found (at most five). The bitmap should come from FaceBitmapUtil.prepare.
     */
    public List<android.media.FaceDetector.Face> detectFaces(Bitmap bitmap, int maxSize) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > maxSize) {
            float scale = (float) maxSize / longer;
            bitmap = FaceBitmapUtil.prepare(Bitmap.createScaledBitmap(bitmap,
                    Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true));
        }
        android.media.FaceDetector.Face[] faces = new android.media.FaceDetector.Face[MAX_FACES];
        int count = new android.media.FaceDetector(bitmap.getWidth(), bitmap.getHeight(), MAX_FACES)
                .findFaces(bitmap, faces);
        return new ArrayList<>(Arrays.asList(faces).subList(0, count));
    }
}
