/*
 * Supplies per-item spacing to a RecyclerView by filling the offsets Rect in getItemOffsets,
 * picking one of three strategies from the mode given at construction. Equal mode pads every item
 * on the sides and bottom but adds a top gap only to the first item, so stacked items are
 * separated by a single spaceSize. Grid and staggered modes read the span count from the layout
 * manager on each call and divide spaceSize across the columns so every gap between neighbours
 * comes out equal. The offset field shifts which adapter position counts as the first spaced item.
 * applyGridOffsets holds a separate edge-aware scheme driven by spacing and verticalSpacing.
 */
package com.privinor.staff.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HqSpaceItemDecoration extends RecyclerView.ItemDecoration {

    /* 样式 */
    public static final int MODE_EQUAL = 0;
    public static final int MODE_GRID = 1;
    public static final int MODE_STAGGERED = 2;

    @IntDef({MODE_EQUAL, MODE_GRID, MODE_STAGGERED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SpaceType {
        int type() default MODE_EQUAL;
    }

    private int mode;
    private int spaceSize;

    //是否需要考虑对最后一行和最后一列添加间距 默认都添加
    private boolean reverse;
    /**
     * Number of leading adapter positions left unspaced in the span modes; column and row are
     * counted from the first position after them.
     */
    private int offset;

    /*网格布局专用*/
    private int spanCount;
    /**
     * Horizontal and vertical gaps read by applyGridOffsets; only the four-int constructor assigns
     * them.
     */
    private int spacing;
    private int verticalSpacing;


    public HqSpaceItemDecoration(int spaceSize, boolean reverse, @SpaceType int mode) {
        this(spaceSize, 0, reverse, mode);
    }

    /**
     * reverse true puts spaceSize on the outer left, right and top edges in the span modes; false
     * leaves those edges flush.
     */
    public HqSpaceItemDecoration(int spaceSize, int offset, boolean reverse, @SpaceType int mode) {
        this.spaceSize = spaceSize;
        this.offset = offset;
        this.reverse = reverse;
        this.mode = mode;
    }

    /**
     * Sets only spacing, verticalSpacing and offset; spaceSize keeps its default 0 and reverse
     * stays false.
     */
    public HqSpaceItemDecoration(int spacing, int verticalSpacing, int offset, @SpaceType int mode) {
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        this.offset = offset;
        this.mode = mode;
    }

    /**
     * Defaults reverse to true, so the outer edges are spaced.
     */
    public HqSpaceItemDecoration(int spaceSize, int offset, @SpaceType int mode) {
        this(spaceSize, offset, true, mode);
    }

    public HqSpaceItemDecoration(int spaceSize, @SpaceType int mode) {
        this(spaceSize, 0, true, mode);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        switch (mode) {
            case MODE_EQUAL:
                applyEqualOffsets(outRect, view, parent, state);
                break;
            case MODE_GRID:
                // spanCount is reread on every call so span changes are picked up; the parent must
                // use a GridLayoutManager or the cast throws ClassCastException.
                spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                applySpanOffsets(outRect, view, parent, state);
                break;
            case MODE_STAGGERED:
                // Staggered layouts reuse the same column arithmetic; the parent must be a
                // StaggeredGridLayoutManager here.
                spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
                applySpanOffsets(outRect, view, parent, state);
            default:
                break;
        }
    }

    /**
     * With spaceSize 8, two stacked items are 8 apart (one bottom gap, no top gap on the second)
     * rather than 16, and the list starts with 8 above the first item.
     */
    private void applyEqualOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spaceSize;
        outRect.right = spaceSize;
        outRect.bottom = spaceSize;
        int position = parent.getChildLayoutPosition(view);
        if (position == 0) {
            outRect.top = spaceSize;
        } else {
            outRect.top = 0;
        }
    }

    /**
     * Splits spaceSize so each neighbouring gap equals spaceSize. Example with spaceSize 30 and
     * spanCount 3, reverse true: columns 0, 1, 2 get left/right 30/10, 20/20, 10/30, so inner gaps
     * are 10+20=30 and the outer edges get 30. With reverse false they get 0/20, 10/10, 20/0,
     * keeping the outer edges flush. Integer division can drop a pixel when spaceSize is not a
     * multiple of spanCount.
     */
    private void applySpanOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - offset;
        // Items before the offset, or without an adapter position, return early with no spacing.
        if (position < 0) {
            return;
        }
        // Assumes items fill rows in order with one span each; position is already shifted by
        // offset.
        int column = position % spanCount;
        if (reverse) {
            outRect.left = spaceSize - column * spaceSize / spanCount;
            outRect.right = (column + 1) * spaceSize / spanCount;
            if (position < spanCount) { // top edge
                outRect.top = spaceSize;
            }
            outRect.bottom = spaceSize; // item bottom

        } else {
            outRect.left = column * spaceSize / spanCount;
            outRect.right = spaceSize - (column + 1) * spaceSize / spanCount;
            // Without reverse the first row gets no top gap and every later row gets one, so rows
            // are spaceSize apart with nothing above the first row.
            if (position >= spanCount) {
                outRect.top = spaceSize;
            }
        }
    }

    /**
     * Edge-aware scheme: items in the last row (vertical) or last column (horizontal) get an extra
     * trailing gap. With itemCount 7 and span 3, lastItemCount is 1 and only position 6 qualifies;
     * with itemCount 6, lastItemCount is 0 and positions 3 to 5 qualify.
     */
    private void applyGridOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int itemCount = layoutManager.getItemCount();
        int lastItemCount = itemCount % layoutManager.getSpanCount();

        int position = parent.getChildAdapterPosition(view);
        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            if (lastItemCount == 0 && position > itemCount - layoutManager.getSpanCount() - 1) {
                outRect.bottom = verticalSpacing;
            } else if (lastItemCount != 0 && position > itemCount - lastItemCount - 1) {
                outRect.bottom = verticalSpacing;
            }
            int column = (position + 1 - offset) % layoutManager.getSpanCount();
            outRect.top = verticalSpacing;

            // Half of spacing on each side makes two neighbours add up to one full spacing gap.
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        } else {
            if (lastItemCount == 0 && position > itemCount - layoutManager.getSpanCount() - 1) {
                outRect.right = spacing;
            } else if (lastItemCount != 0 && position > itemCount - lastItemCount - 1) {
                outRect.right = spacing;
            }

            // Horizontal grids fill each column top to bottom, so positions 2, 5, 8 with span 3
            // end a column and get the bottom gap.
            if ((position + 1) % layoutManager.getSpanCount() == 0) {
                outRect.bottom = verticalSpacing;
            }

            outRect.top = verticalSpacing;
            outRect.left = spacing;
        }
    }
}
