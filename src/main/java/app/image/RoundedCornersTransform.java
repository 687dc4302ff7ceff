/*
 * Glide BitmapTransformation that first centre-crops the input to the requested size and then
 * redraws it with rounded corners. The constructor turns a corner size in dp into a pixel radius
 * using the system display density. transform crops with TransformationUtils.centerCrop, and
 * roundBitmap draws the cropped bitmap through a BitmapShader into a rounded rectangle on a pooled
 * or newly created ARGB_8888 bitmap.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 圆角Transform
 */
public class RoundedCornersTransform extends BitmapTransformation {
    /**
     * Corner radius in pixels, held per instance.
     */
    private float radius = 0.0f;

    /**
     * 默认4dp圆角
     */
    public RoundedCornersTransform(Context context) {
        // Delegates with 4 dp.
        this(context, 4);
    }

    /**
     * 圆角Bitmap
     */
    private Bitmap roundBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
        // A null source gives a null result.
        if (source == null) return null;

        // A same-size ARGB_8888 bitmap is reused from Glide's pool when one is available, and a
        // new one is allocated otherwise.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP shader mode paints the source pixels 1:1 into the same-size rectangle, so only the
        // pixels inside the rounded rectangle are drawn.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param dp      圆角的dp大小
     */
    public RoundedCornersTransform(Context context, int dp) {
        // The density comes from the system Resources, not from the passed context. For example, 4
        // dp at a density of 2.75 gives a radius of 11.0 px.
        final float d = Resources.getSystem().getDisplayMetrics().density;
        radius = dp * d;
    }

    @Override
    public Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Centre-cropping first makes the rounded bitmap exactly outWidth by outHeight.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool, source);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    public String cacheId() {
        // Combines the class name with the radius rounded to a whole pixel. For example, a radius
        // of 11.0 gives the class name followed by "11".
        return getClass().getName() + Math.round(radius);
    }
}
