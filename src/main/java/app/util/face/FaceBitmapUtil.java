/*
 * Converts a bitmap into the pixel format and width the face detector expects.
 */
package app.util.face;

import android.graphics.Bitmap;

/**
 * Readies a photo for FaceDetector.
 */
public class FaceBitmapUtil {

    /**
     * Returns an RGB_565 copy with an even width, the form Android's face detector takes; an odd
     * width loses its last pixel column.
     */
    public static Bitmap prepare(Bitmap bitmap) {
        // Clearing the lowest bit rounds down to even: 641 becomes 640, and 640 stays.
        int width = bitmap.getWidth() & ~1;
        Bitmap even = width == bitmap.getWidth() ? bitmap : Bitmap.createBitmap(bitmap, 0, 0, width, bitmap.getHeight());
        return even.copy(Bitmap.Config.RGB_565, false);
    }
}
