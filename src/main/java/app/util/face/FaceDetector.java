// Stand-in for the face detector that CheckCaptureActivity hands a model's assets (neither the detector nor its model
// is in the tree): a pixel-based face finder that reads no assets.
package app.util.face;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds faces in a photo from its pixels: a face is a face-shaped region of skin tone (bright enough,
 * taller than wide, mostly filled) with at least two dark spots, the eyes, in its upper half. The assets are
 * not read: no model file is needed.
 */
public class FaceDetector {

    /**
     * The outer scan stops once this many faces are found.
     */
    private static final int MAX_FACES = 5;

    public FaceDetector(AssetManager assets) {
    }

    /**
     * Scales the bitmap down so that its longer side is at most maxSize pixels, then returns the
     * bounds of the faces found (at most five). The bitmap should come from FaceBitmapUtil.prepare.
     */
    public List<Rect> detectFaces(Bitmap bitmap, int maxSize) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Only larger images are scaled. 2000x1500 with maxSize 800 gives scale 0.4 and 800x600,
        // which is prepared again for an even width; smaller images are used as given.
        if (longer > maxSize) {
            float scale = (float) maxSize / longer;
            bitmap = FaceBitmapUtil.prepare(Bitmap.createScaledBitmap(bitmap,
                    Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true));
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Pixels come back as ARGB ints row after row, so pixel (x, y) is at y * w + x.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        boolean[] skin = new boolean[w * h];
        for (int i = 0; i < pixels.length; i++) {
            // Full-range YCbCr conversion; a pixel counts as skin only when its brightness and
            // both chroma values fall in the ranges below.
            int r = (pixels[i] >> 16) & 0xff, g = (pixels[i] >> 8) & 0xff, b = pixels[i] & 0xff;
            double luma = 0.299 * r + 0.587 * g + 0.114 * b;
            double cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b;
            double cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b;
            skin[i] = luma >= 80 && cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
        }
        List<Rect> faces = new ArrayList<>();
        boolean[] seen = new boolean[w * h];
        // Row-major scan: each unseen skin pixel starts a region, and the shared seen array keeps
        // every pixel in one region only.
        for (int start = 0; start < skin.length && faces.size() < MAX_FACES; start++) {
            if (!skin[start] || seen[start]) continue;
            Rect box = new Rect();
            int area = fill(skin, seen, w, h, start, true, box, null);
            float ratio = (float) box.height() / box.width();
            // Rejects small, badly shaped or sparse regions. In a 400x300 image a region needs at
            // least 1200 pixels, a height between 0.8 and 2 times its width, and must fill half
            // its box, so a 40x60 box needs 1200 of its 2400 pixels.
            if (area < w * h / 100 || ratio < 0.8f || ratio > 2f || area < box.width() * box.height() / 2) continue;
            // Eyes: separate non-skin spots inside the upper half of the region.
            Rect upper = new Rect(box.left, box.top, box.right, box.top + box.height() / 2);
            // A fresh array for each region, so spots are counted for this region only.
            boolean[] spotSeen = new boolean[w * h];
            int eyes = 0;
            // The scan skips the box's first row and its outer columns.
            for (int y = upper.top + 1; y < upper.bottom; y++) {
                for (int x = upper.left + 1; x < upper.right - 1; x++) {
                    int i = y * w + x;
                    if (skin[i] || spotSeen[i]) continue;
                    int spot = fill(skin, spotSeen, w, h, i, false, new Rect(), upper);
                    // Only spots enclosed in the upper half count, and each must be between 1/400
                    // and 1/10 of the region: for 4000 pixels, that is 10 to 400.
                    if (spot >= area / 400 && spot <= area / 10) eyes++;
                }
            }
            if (eyes >= 2) faces.add(box);
        }
        return faces;
    }

    /**
     * Marks the 4-connected pixels whose skin value equals value from start, within clip when
     * given; a region that leaves clip counts 0. Grows box over them and returns their count.
     */
    private static int fill(boolean[] skin, boolean[] seen, int w, int h, int start, boolean value, Rect box, Rect clip) {
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(start);
        seen[start] = true;
        box.set(start % w, start / w, start % w + 1, start / w + 1);
        int count = 0;
        boolean open = false;
        while (!queue.isEmpty()) {
            int i = queue.poll();
            int x = i % w, y = i / w;
            count++;
            box.union(x, y, x + 1, y + 1);
            // A neighbour past an image edge is -1, so a row's last pixel never links to the next
            // row's first.
            int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
            for (int n : next) {
                if (n < 0 || skin[n] != value || seen[n]) continue;
                // A neighbour outside clip marks the region open but is not visited. The pixels
                // inside are still marked seen, so the same spot is not counted again.
                if (clip != null && !clip.contains(n % w, n / w)) {
                    open = true;
                    continue;
                }
                seen[n] = true;
                queue.add(n);
            }
        }
        // An open region reports 0 so the caller can tell it never closed inside clip.
        return open ? 0 : count;
    }
}
