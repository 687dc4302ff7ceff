/*
 * Adds spacing around RecyclerView items by passing each call to a layout-specific strategy. The
 * strategy is chosen from the RecyclerView's layout manager on the first offset or draw call, and
 * then reused. The horizontal and vertical gaps and an optional color are fixed at construction
 * and handed to that strategy.
 */
package app.ui.spacing;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Created lazily, because the layout manager is only known once a RecyclerView calls in. After
     * that it is never replaced, even if the layout manager changes.
     */
    private SpacingStrategy strategy;

    private int horizontalSpace;

    private int verticalSpace;

    /**
     * Left at 0 by the two-argument constructor, which SpacingStrategy treats as no divider.
     */
    private int color;

    public SpacingItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    public SpacingItemDecoration(int horizontalSpace, int verticalSpace, int color) {
        this(horizontalSpace, verticalSpace);
        this.color = color;
    }

    private SpacingStrategy createStrategy(RecyclerView.LayoutManager manager) {

        if (manager instanceof GridLayoutManager) {
            return new GridSpacing(horizontalSpace, verticalSpace, color);
        } else if (manager instanceof StaggeredGridLayoutManager) {
            return new StaggeredGridSpacing(horizontalSpace, verticalSpace, color);
        }
        // Any manager that is not a grid or staggered grid falls through to linear spacing,
        // including a null manager.
        return new LinearSpacing(horizontalSpace, verticalSpace, color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (strategy == null) {
            strategy = createStrategy(parent.getLayoutManager());
        }
        strategy.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (strategy == null) {
            strategy = createStrategy(parent.getLayoutManager());
        }
        strategy.onDraw(c, parent, state);
        // The strategy draws first, so anything super.onDraw draws lands on top of it.
        super.onDraw(c, parent, state);
    }
}
