/*
 * Supplies the look of toasts shown through the com.hjq.toast IToastStyle interface. createView
 * builds a single TextView and takes every visual value from the helper getters below it, so
 * changing one getter changes the toast without touching createView. Sizes given in dp or sp are
 * turned into pixels with the context's display metrics each time a view is created. The placement
 * methods at the end return the interface defaults unchanged.
 */
package app.core.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;


import com.hjq.toast.config.IToastStyle;

// toast view with a light rounded background and dark text
public class ApiInterceptor implements IToastStyle<TextView> {

    @Override
    public TextView createView(Context context) {
        TextView tipView = new TextView(context);
        // Gives the text view the platform's standard message id so it can be looked up by that
        // id.
        tipView.setId(android.R.id.message);
        tipView.setGravity(getTextGravity(context));
        tipView.setTextColor(getTextColor(context));
        // getTextSize already returns pixels, so the unit here is PX; passing SP would scale the
        // size a second time. At density 2 and font scale 1, 14sp becomes 28px.
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(context));
        // Both paddings are truncated to whole pixels by the int cast: 10dp at density 2.625 is
        // 26.25, stored as 26.
        int horizontalPadding = getHorizontalPadding(context);
        int verticalPadding = getVerticalPadding(context);
        tipView.setPaddingRelative(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);


        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipView.setLayoutParams(layoutParams);
        tipView.setBackground(createBackground(context));
        // setZ exists only from API 21, so older devices get the toast with no elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tipView.setZ(getElevation(context));
        }
        tipView.setMaxLines(getMaxLines());
        return tipView;
    }

    public Drawable createBackground(Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Opaque light grey fill, with corners rounded by 20dp converted to pixels.
        gradientDrawable.setColor(0xFFEAEAEA);
        gradientDrawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()));
        return gradientDrawable;
    }

    public int getHorizontalPadding(Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
    }

    public float getTextSize(Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
    }

    public float getElevation(Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
    }

    public int getVerticalPadding(Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
    }

    public int getMaxLines() {
        // Messages longer than eight lines are cut off.
        return 8;
    }

    public int getTextColor(Context context) {
        // Black with alpha 0xBB, so the text is slightly translucent over the grey fill.
        return 0xBB000000;
    }

    public int getTextGravity(Context context) {
        return Gravity.CENTER;
    }

    /**
     * The placement getters only forward to the interface defaults; overriding any of them here
     * moves the toast.
     */
    @Override
    public int getGravity() {
        return IToastStyle.super.getGravity();
    }

    @Override
    public float getHorizontalMargin() {
        return IToastStyle.super.getHorizontalMargin();
    }

    @Override
    public float getVerticalMargin() {
        return IToastStyle.super.getVerticalMargin();
    }

    @Override
    public int getXOffset() {
        return IToastStyle.super.getXOffset();
    }


    @Override
    public int getYOffset() {
        return IToastStyle.super.getYOffset();
    }

}
