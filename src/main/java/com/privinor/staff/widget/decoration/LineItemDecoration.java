/*
 * Draws thin divider lines between RecyclerView items by handing both offset calculation and
 * drawing to a SpacingStrategy that matches the layout manager. The strategy is built lazily on
 * the first getItemOffsets or onDraw call and then reused, so it reflects the layout manager
 * attached at that moment.
 */
package com.privinor.staff.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.DensityUtils;
import app.ui.spacing.GridSpacing;
import app.ui.spacing.SpacingStrategy;
import app.ui.spacing.LinearSpacing;
import app.ui.spacing.StaggeredGridSpacing;

public class LineItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Default light grey line colour, replaced only by the three-argument constructor.
     */
    private int color = Color.parseColor("#e0e0e0");
    /**
     * 列数
     */
    private int columns;

    /**
     * 宽度 单位 px
     */
    private int lineWidth;

    public LineItemDecoration() {
        // Converts 0.5 dp to pixels; columns stays 0 with this constructor.
        lineWidth = DensityUtils.dpToPx(0.5f);
    }

    public LineItemDecoration(int columns, int lineWidth) {
        this.columns = columns;
        this.lineWidth = lineWidth;
    }

    public LineItemDecoration(int columns, int lineWidth, int color) {
        this(columns, lineWidth);
        this.color = color;
    }

    private SpacingStrategy divider;

    /**
     * GridLayoutManager is tested first because it extends LinearLayoutManager; any other manager,
     * and a null one, falls back to LinearSpacing.
     */
    private SpacingStrategy createDecorator(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            return new GridSpacing(columns, lineWidth, color);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return new StaggeredGridSpacing(columns, lineWidth, color);
        } else {
            return new LinearSpacing(columns, lineWidth, color);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Either callback may run first, so each builds the strategy when it is still missing.
        if (divider == null) {
            divider = createDecorator(parent.getLayoutManager());
        }
        divider.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            divider = createDecorator(parent.getLayoutManager());
        }
        /**
         * 绘制
         */
        divider.onDraw(c, parent, state);
        super.onDraw(c, parent, state);
    }
}
