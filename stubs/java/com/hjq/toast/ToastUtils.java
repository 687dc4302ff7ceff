// Stand-in for Toast 9 (com.hjq:toast, not served from Maven Central): only the members this app calls,
// handing on to android.widget.Toast. The style builds the toast's view; a TextView in it (the view itself or
// android.R.id.message) gets the text. setGravity overrides the style's gravity and offsets.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.config.IToastStyle;

public final class ToastUtils {
    private static Application application;
    private static IToastStyle<?> style;
    private static Integer gravity;
    private static int xOffset;
    private static int yOffset;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void setStyle(IToastStyle<?> toastStyle) {
        style = toastStyle;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    public static void show(final CharSequence text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        // With no style set, this shows the platform's plain toast, whereas the Toast library's
        // init sets a default style of its own.
        if (style == null) {
            Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
            return;
        }
        View view = style.createView(application);
        TextView textView = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(android.R.id.message);
        textView.setText(text);
        Toast toast = new Toast(application);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        if (gravity != null) {
            toast.setGravity(gravity, xOffset, yOffset);
        } else {
            toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
        }
        toast.setMargin(style.getHorizontalMargin(), style.getVerticalMargin());
        toast.show();
    }
}
