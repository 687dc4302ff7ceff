/*
 * Builds a fixed-height title bar by inflating a layout that holds a title, a back image, a
 * right-hand text button and an optional icon. Every constructor funnels into initView, which
 * applies the title, back drawable and right text from styled attributes, or hides the back view
 * when there are none. The right button starts hidden until setRightButton shows it. A static
 * helper caches the status bar height read from a platform dimension.
 */
package com.privinor.staff.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;

import com.privinor.staff.R;

import java.lang.reflect.Field;

import app.common.AttrIds;
import app.util.DensityUtils;

public class TitleBar extends FrameLayout {
    /**
     * Cached in pixels; 0 means not yet read or the lookup failed, and either case triggers a
     * retry on the next call.
     */
    private static int statusBarHeight = 0;
    private TextView titleView;
    private ImageView backView;
    private TextView rightView;
    private ImageView iconView;

    public TitleBar(Context context) {
        super(context);
        initView(null, 0, 0);
    }

    public static int getStatusBarHeight(Resources resources) {
        // Below KitKat the lookup is skipped and 0 is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && statusBarHeight == 0) {
            try {
                // Reads the internal status bar height dimension via reflection
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                // The reflected field holds a resource id, which is then resolved to pixels for
                // the current resources.
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = resources.getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    private void initView(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.lay_title_bar, this, true);
        titleView = findViewById(R.id.tv_title);
        backView = findViewById(R.id.iv_back);
        rightView = findViewById(R.id.tv_right);
        iconView = findViewById(R.id.iv_icon);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.Styleable.TitleBar, defStyleAttr, defStyleRes);
            String title = a.getString(2);
            Drawable backIcon = a.getDrawable(0);
            String right = a.getString(1);
            a.recycle();
            titleView.setText(title);
            backView.setImageDrawable(backIcon);
            rightView.setText(right);
        } else {
            backView.setVisibility(GONE);
        }
        // Hidden even when the attributes supply right text, so only setRightButton makes it
        // visible.
        rightView.setVisibility(GONE);
    }

    public void setIcon(@DrawableRes int resId, OnClickListener onClickListener) {
        // A non-positive id hides the icon and leaves any earlier click listener attached.
        if (resId <= 0) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setImageResource(resId);
            iconView.setOnClickListener(onClickListener);
            iconView.setVisibility(VISIBLE);
        }
    }

    public void hideBack() {
        backView.setVisibility(GONE);
    }

    public void setRightButton(String text, OnClickListener onClickListener) {
        // A null text keeps the current label but still replaces the listener and shows the view.
        if (text != null) rightView.setText(text);
        rightView.setOnClickListener(onClickListener);
        rightView.setVisibility(VISIBLE);
    }

    public void hideRight() {
        rightView.setVisibility(GONE);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always forced to exactly 54 dp, whatever spec the parent passes, while the
        // width spec is kept.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DensityUtils.dpToPx(54.0F), MeasureSpec.EXACTLY));
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = 21)
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs, defStyleAttr, defStyleRes);
    }

    public void setTitle(@StringRes int resId) {
        // Non-positive ids are ignored, so the current title stays.
        if (resId <= 0) return;
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBackOnClickListener(OnClickListener onClickListener) {
        backView.setOnClickListener(onClickListener);
    }

    public void setRight(String text) {
        // Only changes the label; visibility and the click listener stay as they are.
        if (text != null) rightView.setText(text);
    }
}
