/*
 * Base for layout-specific spacing rules. Each strategy holds the gap sizes and an optional
 * divider drawable, and computes item offsets and draws decoration for one RecyclerView layout
 * kind.
 */
package app.ui.spacing;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SpacingStrategy {

    public int horizontalSpace;

    public int verticalSpace;

    /**
     * Null unless a nonzero color was given, so subclasses must null-check before drawing.
     */
    public Drawable divider;

    public SpacingStrategy(int horizontalSpace, int verticalSpace, int color) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        // Zero also covers a fully transparent black, which therefore produces no divider.
        if (color != 0) {
        divider = new ColorDrawable(color);
        }
    }

    public abstract void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);

    public abstract void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state);

}
