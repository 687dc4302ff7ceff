/*
 * Abstracts how the album draws pictures and GIFs into ImageViews and how it fetches a sized
 * bitmap; EasyPhotos.createAlbum accepts one but keeps no reference to it.
 */
package app.common.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Image loading for the album, implemented with Glide by com.privinor.staff.bean.GlideEngine.
 */
public interface ImageEngine {

    void loadPhoto(@NonNull Context context, @NonNull Uri imgUri, @NonNull ImageView imageView);

    void loadGifAsBitmap(@NonNull Context context, @NonNull Uri imgUri, @NonNull ImageView imageView);

    void loadGif(@NonNull Context context, @NonNull Uri imgUri, @NonNull ImageView imageView);

    /**
     * Declared to throw, so callers handle a failed load themselves.
     */
    Bitmap getCacheBitmap(@NonNull Context context, @NonNull Uri imgUri, int imageWidth, int imageHeight) throws Exception;
}
