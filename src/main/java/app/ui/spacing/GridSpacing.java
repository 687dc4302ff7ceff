/*
 * Spacing strategy for GridLayoutManager: getItemOffsets reserves gaps around each cell, and
 * onDraw paints the inherited divider into those gaps. In vertical orientation every cell gets
 * left and bottom space, cells among the first positions also get top space, and cells ending at
 * the last span also get right space. Each inner gap is therefore one space wide and the outer
 * edges are covered. Horizontal orientation mirrors this with the axes swapped.
 */
package app.ui.spacing;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacing extends SpacingStrategy {


    public GridSpacing(int horizontalSpace, int verticalSpace, int color) {
        super(horizontalSpace, verticalSpace, color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanSize = layoutParams.getSpanSize();
        int spanCount = manager.getSpanCount();
        if (manager.getOrientation() == RecyclerView.VERTICAL) {
            // Counts the item as first-row when its last covered position is below spanCount; with
            // 3 spans of size 1, positions 0 to 2 get top space and position 3 does not.
            if (position + spanSize - 1 < spanCount) {
                outRect.top = verticalSpace;
            }
            // Right space goes only to the cell ending at the last span, e.g. span index 2 with
            // size 1 in a 3-span grid.
            if (layoutParams.getSpanIndex() + layoutParams.getSpanSize() == spanCount) {
                outRect.right = horizontalSpace;
            }
            outRect.bottom = verticalSpace;
            outRect.left = horizontalSpace;
        } else {
            if (position + spanSize - 1 < spanCount) {
                outRect.left = horizontalSpace;
            }
            if (layoutParams.getSpanIndex() + layoutParams.getSpanSize() == spanCount) {
                outRect.bottom = verticalSpace;
            }
            outRect.right = horizontalSpace;
            outRect.top = verticalSpace;
        }

    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = manager.getSpanSizeLookup();
        // Nothing is drawn without a divider drawable or when no children are attached.
        if (null == divider || manager.getChildCount() == 0) {
            return;
        }
        int spanCount = manager.getSpanCount();
        int count = parent.getChildCount();
        if (manager.getOrientation() == RecyclerView.VERTICAL) {
            for (int i = 0; i < count; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int position = parent.getChildAdapterPosition(child);
                int size = spanSizeLookup.getSpanSize(position);
                int index = spanSizeLookup.getSpanIndex(position, manager.getSpanCount());
                // hFBJ and vFBJ are computed in integer math before the float conversion; when the
                // decoration equals the space, as in 10 + 1 - 10 = 1 and 1 / 2 = 0, lines sit
                // flush against the cell.
                float hFBJ = (manager.getLeftDecorationWidth(child) + 1 - horizontalSpace) / 2;
                float vFBJ = (manager.getBottomDecorationHeight(child) + 1 - verticalSpace) / 2;
                // True when position plus span size is at most spanCount, so the item is among the
                // first positions and has no row above it to separate.
                boolean isLastRaw = position + size <= manager.getSpanCount();
                // Only the first cell of each later row draws the horizontal line, once per row,
                // across the width between the left decoration insets and in the gap above that
                // row.
                if (!isLastRaw && index == 0) {
                    int left = manager.getLeftDecorationWidth(child);
                    int right = parent.getWidth() - manager.getLeftDecorationWidth(child);
                    int top = (int) (child.getTop() - vFBJ) - verticalSpace;
                    int bottom = top + verticalSpace;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
                // The last cell in a row has no column to its right, so it gets no vertical line.
                boolean isLastColumn = index + size == spanCount;
                if (isLastColumn) {
                    continue;
                }
                // The vertical line fills the next cell's left gap, horizontalSpace wide, starting
                // at this child's right edge.
                int left = (int) (child.getRight() + hFBJ);
                int right = left + horizontalSpace;
                int top = child.getTop();
                // line is the last position this cell covers; past the first row the line is
                // stretched up by vFBJ to meet the row divider.
                position += size;
                int line = position - 1;
                if (line >= spanCount) {
                    top = (int) (top - vFBJ);
                }
                int bottom = (int) (child.getBottom() + vFBJ);
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        } else {
            // Horizontal orientation runs the same logic with rows and columns swapped: the
            // full-height line goes left of each later column's first cell, and the short lines go
            // below cells.
            for (int i = 0; i < count; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int position = parent.getChildAdapterPosition(child);
                int size = spanSizeLookup.getSpanSize(position);
                int index = spanSizeLookup.getSpanIndex(position, manager.getSpanCount());
                float hFBJ = (manager.getRightDecorationWidth(child) + 1 - horizontalSpace) / 2;
                float vFBJ = (manager.getTopDecorationHeight(child) + 1 - verticalSpace) / 2;
                boolean isLastRaw = position + size <= manager.getSpanCount();
                if (!isLastRaw && index == 0) {
                    int left = (int) (child.getLeft() - hFBJ) - horizontalSpace;
                    int right = left + horizontalSpace;
                    int top = manager.getRightDecorationWidth(child);
                    int bottom = parent.getHeight() - manager.getTopDecorationHeight(child);
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
                boolean isLastColumn = index + size == spanCount;
                if (isLastColumn) {
                    continue;
                }
                int left = child.getLeft();
                position += size;
                int line = position - 1;
                if (line >= spanCount) {
                    left = (int) (left - hFBJ);
                }
                int right = (int) (child.getRight() + hFBJ);
                int top = (int) (child.getBottom() + vFBJ);
                int bottom = top + verticalSpace;
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

}
