/*
 * Wraps Glide loading into an ImageView behind static calls that differ only in the request
 * options they apply: a shared options field, a per-call error and placeholder set, a
 * rounded-corner transform, or a blur transform. Each call starts from Glide.with(context), so the
 * request is tied to that context, and clear cancels a view's request.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import app.image.RoundedCornersTransform;

public class ImageLoader {

    /**
     * Shared options for loadUrl, loadResource and loadWithListener; whatever is assigned here
     * applies to all three, and defaultOptions does not feed it.
     */
    public static com.bumptech.glide.request.RequestOptions options;

    /**
     * Builds new options that cache both source data and transformed images on disk; only
     * loadWithError starts from these.
     */
    private static com.bumptech.glide.request.RequestOptions defaultOptions() {
        final com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
        options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        return options;
    }

    public static void loadUrl(Context context, ImageView mImage, String resId) {
        Glide.with(context).load(resId).apply(options).into(mImage);
    }

    public static void loadResource(Context context, ImageView mImage, int resId) {
        Glide.with(context).load(resId).apply(options).into(mImage);
    }

    public static void loadWithError(Context context, final ImageView mImage, String resId, int error) {
        // The error drawable is also the placeholder, so it shows while loading and stays if the
        // load fails.
        com.bumptech.glide.request.RequestOptions errorOptions = defaultOptions().error(error).placeholder(error);
        Glide.with(context).load(resId).apply(errorOptions).into(mImage);
    }

    public static void loadWithListener(final Context context, final ImageView mImage, String resId, com.bumptech.glide.request.RequestListener<Drawable> listener) {
        Glide.with(context).load(resId).apply(options).listener(listener).into(mImage);
    }

    public static void loadRounded(Context context, ImageView mImage, String resId, RoundedCornersTransform roundedCornersTransform) {
        com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> roundOptions = new com.bumptech.glide.request.RequestOptions();
        // These options start empty, so only the corner transform applies, without the shared
        // options.
        roundOptions.transform(roundedCornersTransform);  // 设置圆角参数
        Glide.with(context).load(resId).apply(roundOptions).into(mImage);
    }

    public static void loadBlurred(Context context, ImageView mImage, String resId) {
        com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> blurOptions = com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(25, 3));  // 模糊效果
        blurOptions.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        Glide.with(context).load(resId).apply(blurOptions).into(mImage);
    }

    public static void clear(Context context, ImageView mImage) {
        // Cancels any pending request for the view and lets Glide free what it loaded there.
        Glide.with(context).clear(mImage);
    }

}
