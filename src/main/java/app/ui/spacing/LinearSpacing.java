/*
 * Spacing strategy for LinearLayoutManager: getItemOffsets gives every item space on its leading
 * side and on both cross-axis sides, adding trailing space only on the last adapter item, so
 * consecutive items are exactly one space apart. onDraw then paints the inherited divider into the
 * gap after each attached child except the last.
 */
package app.ui.spacing;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearSpacing extends SpacingStrategy {

    public LinearSpacing(int horizontalSpace, int verticalSpace, int color) {
        super(horizontalSpace, verticalSpace, color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
        if (manager.getOrientation() == RecyclerView.VERTICAL) {
            // Compares against getItemCount, so only the final adapter item gets the bottom space
            // that closes the end of the list.
            if (parent.getChildAdapterPosition(view) == manager.getItemCount() - 1) {
                outRect.bottom = verticalSpace;
            }
            outRect.top = verticalSpace;
            outRect.left = outRect.right = horizontalSpace;
        } else {
            if (parent.getChildAdapterPosition(view) == manager.getItemCount() - 1) {
                outRect.right = horizontalSpace;
            }
            outRect.left = horizontalSpace;
            outRect.bottom = outRect.top = verticalSpace;

        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
        if (null == divider || manager.getChildCount() == 0) {
            return;
        }
        final int count = parent.getChildCount();

        if (manager.getOrientation() == RecyclerView.VERTICAL) {
            // Stops at count - 1 so no line is drawn after the last attached child.
            for (int i = 0; i < count - 1; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Integer math: with verticalSpace 8 and a top decoration of 8, fbj is (8 + 1 - 8)
                // / 2 = 0, so the line runs from the child's bottom to bottom + 8, the next item's
                // top gap.
                float fbj = (manager.getTopDecorationHeight(child) + 1 - verticalSpace) / 2;
                final int left = manager.getLeftDecorationWidth(child);
                // Inset by the left decoration on both ends so the line matches the item width.
                final int right = parent.getWidth() - manager.getLeftDecorationWidth(child);
                final int top = (int) (child.getBottom() + fbj);
                final int bottom = top + verticalSpace;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        } else {
            for (int i = 0; i < count - 1; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                float fbj = (manager.getLeftDecorationWidth(child) + 1 - horizontalSpace) / 2;
                final int left = (int) (child.getRight() + fbj);
                final int right = left + horizontalSpace;
                final int top = manager.getTopDecorationHeight(child);
                final int bottom = parent.getHeight() - manager.getTopDecorationHeight(child);
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

        }
    }


}
