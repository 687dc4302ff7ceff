/*
 * Builds path strings for the app's own external picture, DCIM and cache folders, each from
 * AppApplication's context. It also turns uris into file paths for BitmapUtil.getPathFromUri.
 * uriToPath handles file uris, and queryDataColumn reads the media _data column for content uris;
 * media documents also use it directly with an _id selection.
 */
package app.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import app.base.AppApplication;

import java.io.File;

/**
 * Directories for photos taken or cropped by the app, and file paths behind picked uris. All
 * directories are the app's own external-storage folders, so they need no storage permission; each
 * getter returns null when external storage is not available, and the callers then show their
 * "SD card" notice. Paths from getImageDir and getCacheDirectory end with a separator because the
 * callers append a file name to them directly.
 */
public class FileUtils {

    /**
     * Folder for clock-in and camera photos (the camera intents write "work.jpg" here).
     */
    public static String getPicturesDir() {
        File dir = AppApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return dir == null ? null : dir.getAbsolutePath();
    }

    /**
     * The same folder as getPicturesDir, with a trailing separator, e.g. getImageDir() + "work.jpg".
     */
    public static String getImageDir() {
        String dir = getPicturesDir();
        // Adds the separator only when there is a folder, so a null result stays null.
        return dir == null ? null : dir + File.separator;
    }

    /**
     * Folder for the crop output ("temp.jpg"), with a trailing separator.
     */
    public static String getCacheDirectory() {
        File dir = AppApplication.getInstance().getExternalCacheDir();
        return dir == null ? null : dir.getAbsolutePath() + File.separator;
    }

    /**
     * Folder for full-size camera captures that are cropped afterwards.
     */
    public static String getCameraDirectory() {
        // This DCIM folder belongs to the app's external files, not the shared DCIM folder.
        File dir = AppApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        return dir == null ? null : dir.getAbsolutePath();
    }

    /**
     * The path of a file uri; any other scheme gives null, for getDataPath to resolve.
     */
    public static String uriToPath(Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        // A uri without a scheme is taken as a plain path. For example, Uri.parse("/x/a.jpg")
        // gives "/x/a.jpg".
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Reads the file path stored in the media "_data" column of a content uri, or null when the
     * provider has none.
     */
    public static String getDataPath(Context context, Uri uri) {
        // No selection is passed, since a content uri like this names a single row itself.
        return queryDataColumn(context, uri, null, null);
    }

    static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (context == null || uri == null) return null;
        Cursor cursor = null;
        try {
            // Only the _data column is projected. selection and selectionArgs narrow a table uri
            // down to one row.
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            // Only the first row counts. An empty cursor gives null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // The index is -1 when the provider does not return the column.
                if (index >= 0) return cursor.getString(index);
            }
        } catch (Exception e) {
            // Query failures such as a refused permission become a null result instead of
            // propagating.
            e.printStackTrace();
        } finally {
            // The cursor is closed in every case, including the early return above.
            if (cursor != null) cursor.close();
        }
        return null;
    }
}
