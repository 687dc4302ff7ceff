/*
 * Spacing decoration that only sets offsets: getItemOffsets chooses uniform list spacing or evenly
 * split grid spacing from the layoutType given at construction, and onDraw adds nothing beyond the
 * default. In grid and staggered modes the span count is read from the layout manager on every
 * call. headCount is subtracted from adapter positions so leading header items do not shift the
 * column count.
 */
package app.ui.spacing;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;


public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int verticalSpacing;
    private int horizontalSpacing;
    private int spanCount;
    private int layoutType;
    private boolean includeEdge;
    private int spacing;
    private int headCount;

    /**
     * The values accepted as the type argument; any other value makes getItemOffsets leave the
     * offsets untouched.
     */
    public static final int MODE_LINEAR = 0x0;
    public static final int MODE_GRID = 0x1;
    public static final int MODE_STAGGERED = 0x2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SpacingType {
        int type() default 0;
    }

    /**
     * No header, with the given edge choice.
     */
    public SpaceItemDecoration(int spacing, boolean includeEdge, @SpacingType int type) {
        this(spacing, 0, includeEdge, type);
    }


    public SpaceItemDecoration(int spacing, int headCount, boolean includeEdge, @SpacingType int type) {
        this.spacing = spacing;
        this.headCount = headCount;
        this.includeEdge = includeEdge;
        this.layoutType = type;
    }
    public SpaceItemDecoration(int spacing, int headCount, @SpacingType int type) {
        this(spacing, headCount, true, type);
    }

    /**
     * No header, with outer edges included.
     */
    public SpaceItemDecoration(int spacing, @SpacingType int type) {
        this(spacing, 0, true, type);
    }

    public SpaceItemDecoration(int horizontalSpacing, int verticalSpacing, int headCount, @SpacingType int layoutManager) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.headCount = headCount;
        this.layoutType = layoutManager;
    }

    private void setLinearOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();


        int gridTotalSize = layoutManager.getItemCount();
        int gridLastLineSize = gridTotalSize % layoutManager.getSpanCount();
        int itemIndex = parent.getChildAdapterPosition(view);
        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            if ((gridLastLineSize == 0 && itemIndex > gridTotalSize - layoutManager.getSpanCount() - 1) || (gridLastLineSize != 0 && itemIndex > gridTotalSize - gridLastLineSize - 1)) {
                outRect.bottom = verticalSpacing;
            }
            int col = (itemIndex + 1 - headCount) % layoutManager.getSpanCount();
            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing / 2;
            outRect.right = horizontalSpacing / 2;
        } else {
            if ((gridLastLineSize == 0 && itemIndex > gridTotalSize - layoutManager.getSpanCount() - 1) || (gridLastLineSize != 0 && itemIndex > gridTotalSize - gridLastLineSize - 1)) {
                outRect.right = horizontalSpacing;
            }

            if ((itemIndex + 1) % layoutManager.getSpanCount() == 0) {
                outRect.bottom = verticalSpacing;
            }
            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing;
        }
    }

    private void setUniformOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        // Only the first item gets top space and every item gets bottom space, so items sit one
        // spacing apart with one spacing at both ends of the list.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = spacing;
        } else {
            outRect.top = 0;
        }
    }

    private void setGridOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view) - headCount;
        // With headers, the item at adapter position 0 keeps zero offsets.
        if (headCount != 0 && position == -headCount)
            return;

        // The column is the position modulo spanCount; e.g. position 4 in 3 spans is column 1.
        int column = position % spanCount;

        if (includeEdge) {
            // Splits spacing so every column gives up the same width and each inner gap totals one
            // spacing. With spacing 30 and 3 spans, column 0 gets 30/10, column 1 gets 20/20 and
            // column 2 gets 10/30, so gaps are 10 + 20 = 30 and both outer edges are 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, column 0 gets 0/20, column 1 gets 10/10 and column 2 gets 20/0, which
            // keeps inner gaps at 30 and outer edges at 0; only rows after the first get top
            // space.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (layoutType == MODE_LINEAR) {
            setUniformOffsets(outRect, view, parent, state);
        } else if (layoutType == MODE_GRID) {
            // The cast throws if the attached manager does not match the mode.
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            setGridOffsets(outRect, view, parent, state);
        } else if (layoutType == MODE_STAGGERED) {
            spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
            setGridOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
