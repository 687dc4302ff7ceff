/*
 * Every public shrink entry goes through compressImage. It samples on decode, scales to the exact
 * limit, can rotate by EXIF, and writes a JPEG to a temporary file that is renamed into the cache.
 * Bitmaps are recycled as each helper replaces them, and the last one in compressImage's finally
 * block. getPathFromUri first tries a direct lookup through FileUtils for document, content or
 * file uris. If that gives no readable file, it falls back to copying the content into the app
 * cache.
 */
package app.image;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.base.AppApplication;
import app.util.AppLog;
import app.util.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shrinks photos before upload and resolves picked images to file paths. A shrunk copy ("small
 * file") is a JPEG of at most MAX_SIDE pixels on its longer side, written to the app's internal
 * cache. Its name comes from the source path and the source's modification time, so retaking a
 * photo under the same name makes a new copy instead of reusing the old one.
 */
public class BitmapUtil {

    /**
     * Limit for the longer side, used both as the decode sampling target and as the exact scaling
     * bound.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality on the 0–100 scale of Bitmap.compress.
     */
    private static final int QUALITY = 80;
    /**
     * Subfolder of the internal cache that holds the small copies.
     */
    private static final String SMALL_DIR = "small";

    /**
     * The small copy of path for upload, made first if absent; on any failure path itself.
     */
    public static String compress(String path) {
        return compressImage(true, path);
    }

    /**
     * Makes the small copy of path ahead of the upload, so compress later finds it ready.
     */
    public static void createSmallFileIfAbsent(String path) {
        // The returned path is dropped. The copy keeps the same name, so a later compress returns
        // at the small.exists check without decoding again.
        compressImage(true, path);
    }

    /**
     * The small copy of path, turned upright by its EXIF orientation when fixOrientation is set.
     * Returns path unchanged when it cannot be decoded or written.
     */
    public static String compressImage(boolean fixOrientation, String path) {
        if (TextUtils.isEmpty(path)) return path;
        File source = new File(path);
        if (!source.exists()) return path;
        // fixOrientation is part of the name, so upright and unrotated copies of one source never
        // share a file.
        File small = smallFileOf(source, fixOrientation);
        // An existing copy is returned as is. The temp-and-rename step below is what guarantees it
        // is complete.
        if (small.exists()) return small.getAbsolutePath();
        Bitmap bitmap = decodeSampled(path, MAX_SIDE);
        if (bitmap == null) return path;
        try {
            // Sampling only reaches a power of two, so this finishes the job. For example,
            // 2000x1500 is scaled by 0.64 to 1280x960.
            bitmap = scaleToFit(bitmap, MAX_SIDE);
            // Rotation runs after scaling, so the matrix works on the smaller bitmap.
            if (fixOrientation) bitmap = rotate(bitmap, readDegrees(path));
            // The temp file sits in the same folder, so renameTo stays within one directory.
            File tmp = new File(small.getParentFile(), small.getName() + ".tmp");
            OutputStream out = new FileOutputStream(tmp);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                out.close();
            }
            // Renamed only when complete, so a half-written copy is never taken as ready.
            if (!tmp.renameTo(small)) return path;
            return small.getAbsolutePath();
        } catch (Exception e) {
            AppLog.logError("compress failed: " + path);
            e.printStackTrace();
            return path;
        } finally {
            // bitmap always names the newest bitmap here. The helpers have already recycled the
            // ones they replaced.
            bitmap.recycle();
        }
    }

    /**
     * Delegates unchanged to compressImage.
     */
    public static String prepareImage(boolean fixOrientation, String path) {
        return compressImage(fixOrientation, path);
    }

    /**
     * The small, upright copy of a camera photo as a file; file itself when it cannot be made.
     */
    public static File processImage(File file) {
        if (file == null) return null;
        // compressImage returns either the small copy or the original path, so the file is never
        // null here.
        return new File(compressImage(true, file.getAbsolutePath()));
    }

    /**
     * Decodes path for display, sampled down to at most MAX_SIDE pixels; null if unreadable.
     */
    public static Bitmap getBitmap(String path) {
        if (TextUtils.isEmpty(path)) return null;
        return decodeSampled(path, MAX_SIDE);
    }

    /**
     * Stretches to the given size without keeping the aspect ratio, and leaves the input bitmap
     * unrecycled.
     */
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        if (bitmap == null) return null;
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The file path behind a picked image uri (document, media or file uri). When the provider
     * gives no path, the content is copied into the app cache and that copy's path is returned.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (context == null || uri == null) return null;
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            // Example: docId "primary:DCIM/a.jpg" gives external storage + "/DCIM/a.jpg". Other
            // volumes leave path null and fall through to the copy.
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // A numeric download id is appended to the public downloads uri, and its _data
                    // column is read.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    path = FileUtils.queryDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    // Newer providers use "raw:/path" or other non-numeric ids.
                    if (docId.startsWith("raw:")) path = docId.substring(4);
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                Uri contentUri = null;
                // Example: docId "image:42" queries the images table with _id=42. Types other than
                // image, video and audio leave path null.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null && split.length > 1) {
                    path = FileUtils.queryDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            }
        } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            // A content uri that is not a document is looked up through its own _data column.
            path = FileUtils.getDataPath(context, uri);
        } else {
            path = FileUtils.uriToPath(uri);
        }
        // Copies also when a path was found but cannot be read. If the copy fails, the unresolved
        // or unreadable path is still returned.
        if (TextUtils.isEmpty(path) || !new File(path).canRead()) {
            String copy = copyToCache(context, uri);
            if (copy != null) path = copy;
        }
        return path;
    }

    /**
     * Streams the uri's content into cache/picked and returns that file's path, or null when the
     * uri cannot be opened or read.
     */
    private static String copyToCache(Context context, Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) return null;
            File dir = new File(context.getCacheDir(), "picked");
            if (!dir.exists()) dir.mkdirs();
            // The timestamp gives each pick its own file. The name always ends in .jpg, whatever
            // the content is.
            File file = new File(dir, "picked" + System.currentTimeMillis() + ".jpg");
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the small folder as a side effect, so the caller can write into it directly.
     */
    private static File smallFileOf(File source, boolean fixOrientation) {
        File dir = new File(AppApplication.getInstance().getCacheDir(), SMALL_DIR);
        if (!dir.exists()) dir.mkdirs();
        // Example name: Md5Utils.md5 of the absolute path, "_", lastModified, then "_r.jpg" when
        // rotating. A changed source time gives a new name.
        String name = Md5Utils.md5(source.getAbsolutePath()) + "_" + source.lastModified()
                + (fixOrientation ? "_r" : "") + ".jpg";
        return new File(dir, name);
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps the longer side at or above
     * maxSide, e.g. a 4000x3000 photo with maxSide 1280 is sampled by 2 to 2000x1500.
     */
    private static Bitmap decodeSampled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Non-positive bounds mean the file could not be read as an image.
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longer / (sample * 2) >= maxSide) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // The real decode can still return null, which callers treat as unreadable.
        return BitmapFactory.decodeFile(path, options);
    }

    private static Bitmap scaleToFit(Bitmap bitmap, int maxSide) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // The same instance is returned when no scaling is needed, so callers must not recycle the
        // input separately.
        if (longer <= maxSide) return bitmap;
        float scale = (float) maxSide / longer;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
        // Recycles the input only when a new bitmap came back, so the returned one is never
        // recycled.
        if (scaled != bitmap) bitmap.recycle();
        return scaled;
    }

    private static int readDegrees(String path) {
        try {
            // A missing tag counts as normal. Flip and transpose orientations also fall through to
            // 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (Exception e) {
            // An unreadable EXIF leaves the image unrotated instead of failing the compression.
            e.printStackTrace();
        }
        return 0;
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A 90 or 270 degree rotation swaps width and height in the new bitmap.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) bitmap.recycle();
        return rotated;
    }
}
