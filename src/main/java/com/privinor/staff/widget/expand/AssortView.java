/*
 * Splits its height into equal slots for the labels, capped at maxItemHeight and centred
 * vertically. onDraw and onTouchEvent share itemHeight() and top(), so the label drawn in a slot
 * is the one reported for a touch there. Touches go to the listener as a label on each change and
 * an end on lift or cancel. The listener's default methods chain from one name to the next.
 */
package com.privinor.staff.widget.expand;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.privinor.staff.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical index bar of short labels (letters or building numbers). Touching or sliding over it
 * reports the label under the finger, and lifting the finger reports the end of the touch.
 */
public class AssortView extends View {

    /**
     * A private copy, so later changes to the list passed to setData do not affect the bar.
     */
    private final List<String> labels = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchColor;
    /**
     * True between the down event and the up or cancel; while it holds, the bar background is
     * shaded.
     */
    private boolean touching = false;
    private OnTouchAssortListener listener;
    /**
     * -1 means no label has been reported in the current touch.
     */
    private int touchedIndex = -1;
    /** Labels are at most this far apart, so a short list stays together in the middle. */
    private final float maxItemHeight;

    public AssortView(Context context) {
        this(context, null);
    }

    public AssortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setColor(ContextCompat.getColor(context, R.color.widget_text_gray));
        touchColor = ContextCompat.getColor(context, R.color.assort_touch_bg);
        maxItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
    }

    public void setData(List<String> data) {
        labels.clear();
        if (data != null) {
            // A null list clears the bar.
            labels.addAll(data);
        }
        invalidate();
    }

    public void setOnTouchAssortListener(OnTouchAssortListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // Divides by the label count, so callers must check for an empty list first, as both
        // callers do. For example, with a height of 600 px and 20 labels each slot is 30 px. With
        // 5 labels the slot is capped at maxItemHeight, e.g. 44 px at 2x density.
        return Math.min(maxItemHeight, (float) getHeight() / labels.size());
    }

    private float top() {
        // Centres the column. With a height of 600 and 5 slots of 44, top is (600 - 220) / 2 =
        // 190.
        return (getHeight() - itemHeight() * labels.size()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar is shaded while a finger is on it.
        if (touching) {
            // Drawn before the empty check, so even an empty bar shows the shading.
            canvas.drawColor(touchColor);
        }
        if (labels.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        float top = top();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative, so this puts the text's middle at the slot's middle.
        float baselineOffset = itemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        for (int i = 0; i < labels.size(); i++) {
            canvas.drawText(labels.get(i), getWidth() / 2f, top + itemHeight * i + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (labels.isEmpty()) {
            // With no labels the touch is not handled here and passes on.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (!touching) {
                    touching = true;
                    invalidate();
                }
                // For example, y 250 with top 190 and slot 44 gives (250 - 190) / 44 = 1, the
                // second label.
                int index = (int) ((event.getY() - top()) / itemHeight());
                // A finger above the first slot or below the last is clamped to the nearest label,
                // so sliding past the ends still reports one.
                index = Math.max(0, Math.min(labels.size() - 1, index));
                // Reported once per label, not for every move inside the same label.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onTouchAssort(labels.get(index));
                    }
                }
                // Consuming ACTION_DOWN keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                invalidate();
                // Resetting the index means the next touch reports its label, even if it is the
                // last one reported.
                touchedIndex = -1;
                if (listener != null) {
                    listener.onTouchAssortUp();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The screens implement these two events under different method names; each name below hands
     * on to the next, so whichever one a screen overrides is called once per event.
     */
    public interface OnTouchAssortListener {
        /** The finger is on the label text. */
        default void onTouchAssort(String text) {
            // Runs the chain onTouchAssort, onTouchLetter, onTouchAssortListener. A screen that
            // overrides one of these names cuts the chain there. The up event works the same way,
            // through onTouchEnd and onTouchReleased.
            onTouchLetter(text);
        }

        default void onTouchLetter(String text) {
            onTouchAssortListener(text);
        }

        default void onTouchAssortListener(String text) {
        }

        /** The finger was lifted. */
        default void onTouchAssortUp() {
            onTouchEnd();
        }

        default void onTouchEnd() {
            onTouchReleased();
        }

        default void onTouchReleased() {
        }
    }
}
