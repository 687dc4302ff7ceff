package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import e.c.a.a_2;
import app.image.RoundedCornersTransform;

public class ImageLoader {

    /**
     * Shared by loadUrl, loadResource and loadWithListener; it is never assigned here, so callers
     * must set it before those loads run.
     */
    public static e.c.a.o.h_2 options;

    private static e.c.a.o.h_2 defaultOptions() {
        final e.c.a.o.h_2 options = new e.c.a.o.h_2();
        // Builds fresh options each call so that per-call error images never leak into the shared
        // options.
        options.q(e.c.a.k.k.h_2.a);
        return options;
    }

    public static void loadUrl(Context context, ImageView mImage, String resId) {
        a_2.E(context).t(resId).a(options).F1(mImage);
    }

    public static void loadResource(Context context, ImageView mImage, int resId) {
        a_2.E(context).o(resId).a(options).F1(mImage);
    }

    public static void loadWithError(Context context, final ImageView mImage, String resId, int error) {
        // The same error drawable is used for both setters on the fresh options, so the shared
        // options stay untouched.
        e.c.a.o.h_2 errorOptions = defaultOptions().x(error).M0(error);
        a_2.E(context).t(resId).a(errorOptions).F1(mImage);
    }

    public static void loadWithListener(final Context context, final ImageView mImage, String resId, e.c.a.o.g_2<Drawable> listener) {
        a_2.E(context).t(resId).a(options).H1(listener).F1(mImage);
    }

    public static void loadRounded(Context context, ImageView mImage, String resId, RoundedCornersTransform roundedCornersTransform) {
        e.c.a.o.a_2<e.c.a.o.h_2> roundOptions = new e.c.a.o.h_2();
        roundOptions.d1(roundedCornersTransform);  // 设置圆角参数
        a_2.E(context).t(resId).a(roundOptions).F1(mImage);
    }

    public static void loadBlurred(Context context, ImageView mImage, String resId) {
        // Blur parameters are passed as (25, 3); the same disk cache setting as defaultOptions is
        // then applied.
        e.c.a.o.a_2<e.c.a.o.h_2> blurOptions = e.c.a.o.h_2.m1(new h.a.a.a.b_2(25, 3));  // 模糊效果
        blurOptions.q(e.c.a.k.k.h_2.a);
        a_2.E(context).t(resId).a(blurOptions).F1(mImage);
    }

    public static void clear(Context context, ImageView mImage) {
        a_2.E(context).B(mImage);
    }

}
