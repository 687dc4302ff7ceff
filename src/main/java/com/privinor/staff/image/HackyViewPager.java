/*
 * Keeps paging working alongside zoomable image views inside the pager.
 */
package com.privinor.staff.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for zoomable images. A pinch that ends with one finger lifted can make ViewPager read
 * a pointer that is gone, which throws IllegalArgumentException; such an event is not
 * intercepted instead.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // When the pointer data is valid, this behaves exactly like a plain ViewPager.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false leaves the event with the child, so the zoomed image goes on
            // receiving the gesture instead of the pager taking it.
            return false;
        }
    }
}
