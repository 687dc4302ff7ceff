/*
 * RecyclerView decoration that picks a spacing strategy matching the layout manager and forwards
 * both offset calculation and drawing to it. The strategy is created lazily on the first
 * getItemOffsets or onDraw call and then cached, so it reflects whichever layout manager was
 * attached at that moment.
 */
package app.ui.spacing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.DensityUtils;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int dividerWidth ;
    private int dividerHeight ;
    private int dividerColor = Color.parseColor("#e0e0e0");

    private SpacingStrategy divider;

    /**
     * The default is a 0.5dp horizontal line with no horizontal spacing.
     */
    public DividerItemDecoration() {
        dividerHeight = DensityUtils.dpToPx(0.5f);
    }

    public DividerItemDecoration(int horizontalSpace, int verticalSpace) {
        this.dividerWidth = horizontalSpace;
        this.dividerHeight = verticalSpace;
    }

    public DividerItemDecoration(int horizontalSpace, int verticalSpace, int color) {
        this(horizontalSpace, verticalSpace);
        this.dividerColor = color;
    }

    private SpacingStrategy createDivider(RecyclerView.LayoutManager manager) {
        // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested before the
        // fallback; any other manager, linear or not, gets LinearSpacing.
        if (manager instanceof GridLayoutManager) {
            return new GridSpacing(dividerWidth, dividerHeight, dividerColor);
        } else if (manager instanceof StaggeredGridLayoutManager) {
            return new StaggeredGridSpacing(dividerWidth, dividerHeight, dividerColor);
        } else {
            return new LinearSpacing(dividerWidth, dividerHeight, dividerColor);
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (null == divider) {
            divider = createDivider(parent.getLayoutManager());
        }
        divider.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (null == divider) {
            divider = createDivider(parent.getLayoutManager());
        }
        divider.onDraw(c, parent, state);
        super.onDraw(c, parent, state);
    }


}
