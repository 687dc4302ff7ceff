/*
 * Adds spacing between RecyclerView items through the same lazily chosen SpacingStrategy approach,
 * passing spacing where a line width is expected. The strategy is picked from the layout manager
 * on the first getItemOffsets or onDraw call and kept for the decoration's lifetime.
 */
package com.privinor.staff.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui.spacing.GridSpacing;
import app.ui.spacing.SpacingStrategy;
import app.ui.spacing.LinearSpacing;
import app.ui.spacing.StaggeredGridSpacing;

/**
 * @describe: 分割线
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Column count handed unchanged to whichever strategy is built.
     */
    private int columns;
    private int spacing;
    private SpacingStrategy divider;

    public SpacesItemDecoration(int columns, int spacing) {
        this.columns = columns;
        this.spacing = spacing;
    }

    /**
     * Grid is tested before the linear fallback because GridLayoutManager extends
     * LinearLayoutManager; a null manager also gets LinearSpacing.
     */
    private SpacingStrategy createDecorator(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            return new GridSpacing(columns, spacing, color);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return new StaggeredGridSpacing(columns, spacing, color);
        } else {
            return new LinearSpacing(columns, spacing, color);
        }
    }

    public SpacesItemDecoration(int columns, int spacing, int color) {
        this(columns, spacing);
        this.color = color;
    }

    /**
     * Stays 0 with the two-argument constructor, which as an ARGB int is fully transparent.
     */
    private int color;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Offsets and drawing can arrive in either order, so each builds the strategy when absent.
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
