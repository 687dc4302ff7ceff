/*
 * Computes item gaps for a staggered grid. Every item gets a leading gap on one side and a gap
 * along the scroll direction. Items in the first row or column and in the last column or row also
 * get the outer edge gap, so edges and inner gutters end up the same width. Nothing is drawn, so a
 * divider color has no visible effect here.
 */
package app.ui.spacing;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredGridSpacing extends SpacingStrategy {

    public StaggeredGridSpacing(int horizontalSpace, int verticalSpace, int color) {
        super(horizontalSpace, verticalSpace, color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = parent.getChildAdapterPosition(view);
        int totalSpanCount = layoutManager.getSpanCount();
        int currentSpanCount;
        // A full-span item counts as occupying all spans for both edge tests below.
        if (lp.isFullSpan()) {
            currentSpanCount = layoutManager.getSpanCount();
        } else {
            currentSpanCount = 1;
        }

        if (layoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
            //第一行
            if ((position + currentSpanCount - 1) < totalSpanCount) {
                outRect.top = verticalSpace;
            }
            //最后一列
            if (lp.getSpanIndex() + currentSpanCount == totalSpanCount) {
                outRect.right = horizontalSpace;
            }
            outRect.bottom = verticalSpace;
            // Left is always set and right only on the last column, so each gutter between columns
            // is exactly one horizontalSpace.
            outRect.left = horizontalSpace;

        } else {
            //第一列
            if ((position + currentSpanCount - 1) < totalSpanCount) {
                outRect.left = horizontalSpace;
            }
            //最后一行
            if (lp.getSpanIndex() + currentSpanCount == totalSpanCount) {
                outRect.bottom = verticalSpace;
            }
            // Mirrors the vertical case: right and top are always set, while left and bottom are
            // added only at the outer edges.
            outRect.right = horizontalSpace;
            outRect.top = verticalSpace;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }
}
