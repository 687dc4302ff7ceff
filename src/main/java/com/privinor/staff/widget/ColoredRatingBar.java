/*
 * Draws a row of star bitmaps for an integer rating and, unless it is an indicator, lets the user
 * set the rating by touching or dragging across it. The constructor reads indicator, rating and
 * type from styled attributes and then loads the bitmaps, so the type must be set before
 * initBitmaps runs. Touch events become a rating through calculateRating and updateRating, which
 * stores it, schedules a redraw and notifies the listener. onDraw then paints each slot through
 * drawStar, using starSpacing and the width of one bitmap to place the stars.
 */
package com.privinor.staff.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.privinor.staff.R;

import app.common.AttrIds;
import app.image.BitmapUtil;
import app.util.DensityUtils;

public class ColoredRatingBar extends View {
    private static final int TYPE_FULL = 1;
    public Context context;
    private boolean indicator;
    public Bitmap unratedStar;
    public Bitmap[] starBitmaps;
    private int numStars = 5;
    private int rating = 0;
    /**
     * Gap in pixels between stars, used by drawing, measuring and touch mapping alike.
     */
    private int starSpacing = DensityUtils.dpToPx(7.0F);
    private OnRatingBarChangeListener onRatingBarChangeListener;
    private int type;

    public ColoredRatingBar(Context context) {
        this(context, null);
    }

    public ColoredRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.coloredRatingBarStyle);
    }

    public ColoredRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.Styleable.ColoredRatingBar, defStyle, 0);
        boolean isIndicator = typedArray.getBoolean(4, false);
        // A default of -1 leaves every star unrated, because drawStar only fills a slot when
        // rating - i is above 0.
        int rating2 = typedArray.getInt(5, -1);
        int type2 = typedArray.getInt(6, 0);
        typedArray.recycle();

        setIndicator(isIndicator);
        setRating(rating2);
        // setType must come before initBitmaps, which reads the type.
        setType(type2);
        initBitmaps(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < numStars; i++) {
            drawStar(canvas, i);
        }
    }

    private void drawStar(Canvas canvas, int i) {
        // For an integer rating, draw is a whole number, so a slot is either filled or empty. For
        // example, rating 3 and i = 2 gives draw = 1, which takes the partial branch with the full
        // width and no unrated part.
        float draw = rating - i;
        Bitmap star = getRatedStar();
        // Slots strictly before the last rated one are drawn whole here, and the last rated slot
        // falls through to the branch below.
        if (i + 1 < rating) {
            canvas.drawBitmap(star, i * (star.getWidth() + starSpacing), 0, null);
        } else {
            if (draw > 0 && draw <= 1) {
                // Partially rated star: left part from the rated bitmap, the rest from the unrated one
                int bWidth = star.getWidth();
                int bHeight = star.getHeight();
                // Pixels taken from the rated bitmap, for example 25 * 0.4 = 10 for a draw of 0.4;
                // the remaining 15 come from unratedStar.
                int ratingWidth = (int) (star.getWidth() * draw);
                int unRatingWidth = bWidth - ratingWidth;
                // createBitmap rejects a zero width, so each half is drawn only when it is
                // non-empty.
                if (ratingWidth > 0) {
                    canvas.drawBitmap(Bitmap.createBitmap(star, 0, 0, ratingWidth, bHeight), i * (bWidth + starSpacing), 0, null);
                }
                if (unRatingWidth > 0) {
                    canvas.drawBitmap(Bitmap.createBitmap(unratedStar, ratingWidth, 0, unRatingWidth, bHeight), i * (bWidth + starSpacing) + ratingWidth, 0, null);
                }
            } else {
                canvas.drawBitmap(unratedStar, i * (unratedStar.getWidth() + starSpacing), 0, null);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (unratedStar != null) {
            // Width is always numStars bitmaps plus four gaps, whatever numStars is.
            int width = unratedStar.getWidth() * numStars + starSpacing * 4;
            int height = unratedStar.getHeight();
            int measuredWidth = resolveSizeAndState(width, widthMeasureSpec, 0);
            int measuredHeight = resolveSizeAndState(height, heightMeasureSpec, 0);
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets indicator bars pass touches on to their parents.
        if (indicator) {
            return false;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    // Returning true from the method keeps the later MOVE and UP events of the
                    // gesture coming. With 32 px per slot, x = 70 gives 2.19, truncated to 2, so
                    // the rating is 3; a touch always yields 1 to numStars.
                    int newRating = (int) calculateRating(event.getX()) + 1;
                    if (newRating != rating) {
                        updateRating(newRating, true);
                    }

                    break;
            }

            return true;
        }
    }

    /**
     * Converts an x position into a zero-based slot index, clamped to 0..numStars - 1.
     */
    private float calculateRating(float x) {
        float eachStar = unratedStar.getWidth() + starSpacing;
        float rating2 = x / eachStar;
        if (rating2 < 0.0F) {
            rating2 = 0.0F;
        }

        if (rating2 > numStars - 1) {
            rating2 = numStars - 1;
        }

        return rating2;
    }

    public void updateRating(int rating, boolean fromUser) {
        // Only the upper bound is clamped, so values below 0 are stored as given.
        if (rating > numStars) {
            rating = numStars;
        }

        this.rating = rating;
        invalidate();
        // The listener is called even when the rating is unchanged, as happens with setRating.
        notifyListener(fromUser);
    }

    private void initBitmaps(Context context) {
        this.context = context;
        Resources resources = getResources();
        int bitmapSize = DensityUtils.dpToPx(25.0F);
        Bitmap bMap = BitmapFactory.decodeResource(resources, R.mipmap.ic_grade_star_pressed);
        Bitmap bMap2 = BitmapFactory.decodeResource(resources, R.mipmap.ic_grade_star);
        // Both bitmaps are scaled to the same 25 dp square, which drawStar relies on when it
        // splices them side by side.
        bMap = BitmapUtil.resize(bMap, bitmapSize, bitmapSize);
        bMap2 = BitmapUtil.resize(bMap2, bitmapSize, bitmapSize);
        if (type == TYPE_FULL) {
            starBitmaps = new Bitmap[]{bMap, bMap, bMap};
            unratedStar = bMap2;
        } else {
            starBitmaps = new Bitmap[]{bMap, bMap, bMap};
            unratedStar = bMap2;
        }
    }

    private Bitmap getRatedStar() {
        // The three thresholds choose a bitmap by rating band: up to 1, 2 or 3, and 4 or more for
        // integer ratings.
        if (rating <= 1.6F) {
            return starBitmaps[0];
        } else {
            return rating <= 3.2F ? starBitmaps[1] : starBitmaps[2];
        }
    }

    public void notifyListener(boolean fromUser) {
        if (onRatingBarChangeListener != null) {
            onRatingBarChangeListener.onRatingChanged(this, getRating(), fromUser);
        }
    }

    public boolean isIndicator() {
        return indicator;
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public int getNumStars() {
        return numStars;
    }

    public void setNumStars(int numStars) {
        // No remeasure or redraw is requested here, so the change shows on the next layout or
        // invalidate.
        this.numStars = numStars;
    }

    public OnRatingBarChangeListener getOnRatingBarChangeListener() {
        return onRatingBarChangeListener;
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener onRatingBarChangeListener) {
        this.onRatingBarChangeListener = onRatingBarChangeListener;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        updateRating(rating, false);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        // Bitmaps are picked only at construction, so changing the type afterwards has no effect
        // on them.
        this.type = type;
    }

    public interface OnRatingBarChangeListener {
        void onRatingChanged(ColoredRatingBar ratingBar, int rating, boolean fromUser);
    }
}
