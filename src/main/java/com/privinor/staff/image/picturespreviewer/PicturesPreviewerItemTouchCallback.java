/*
 * Tells a RecyclerView's ItemTouchHelper which gestures items may make and passes the results on.
 * Drag moves go to an ItemTouchAdapter and swipes go to its removeItem. View holders that
 * implement ItemTouchViewHolder are told when a gesture starts and ends. Neither gesture starts
 * from touch on its own, so callers must start it through ItemTouchHelper. The helper then calls
 * onSelectedChanged first, then onMove or onSwiped with onChildDraw on each frame, and clearView
 * last.
 */
package com.privinor.staff.image.picturespreviewer;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class PicturesPreviewerItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * Alpha restored in clearView; the swipe fade in onChildDraw also starts from it.
     */
    public static final float ALPHA_OPAQUE = 1.0f;

    /**
     * Receives each move and swipe removal; onMove and onSwiped call it without a null check, so
     * it must be non-null.
     */
    private final ItemTouchAdapter listener;

    /**
     * 由监听的 RecyclerView 提供内容数据
     */
    public interface ItemTouchAdapter {
        /**
         * 监听 RecyclerView 的滑动，尽量不要执行过多耗时的操作
         *
         * @param fromPosition 拖动的 Item 在 RecyclerView 里的位置
         * @param toPosition   拖动到的最终位置
         * @return 是否支持拖动过程中的移动
         */
        boolean moveItem(int fromPosition, int toPosition);

        /**
         * 监听 RecyclerView 的 Item 被滑动删除后的动作
         */
        void removeItem(int position);
    }

    /**
     * Optional for view holders: the instanceof checks skip any holder that does not implement it.
     */
    public interface ItemTouchViewHolder {
        /**
         * 当某个 Item 被选中时回调（这意味着选中操作刚刚发生）
         */
        void onItemSelected();

        /**
         * 当某个 Item 被拖动结束后回调（这意味着拖动刚完成）
         */
        void onItemClear();
    }

    public PicturesPreviewerItemTouchCallback(ItemTouchAdapter listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long press does not start a drag, so drags must be started explicitly, for example with
        // ItemTouchHelper.startDrag.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swipe gestures are off too, so onSwiped and the swipe branch of onChildDraw run only for
        // swipes started through ItemTouchHelper.startSwipe.
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state means a drag or swipe has just picked up this holder.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchViewHolder) {
                ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the fade onChildDraw applies during a swipe, so the view is not left partly
        // transparent.
        viewHolder.itemView.setAlpha(ALPHA_OPAQUE);
        if (viewHolder instanceof ItemTouchViewHolder) {
            ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder)viewHolder;
            itemViewHolder.onItemClear();
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grid items can be dragged in all four directions and cannot be swiped; any other layout
        // allows vertical drags plus start/end swipes.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        } else {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Refuses a move onto a different view type, so ItemTouchHelper does not reorder across
        // those items.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // source是初始位置，target是拖动到的位置
        listener.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swiped holder's current adapter position is the index the listener removes.
        listener.removeItem(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fades linearly with horizontal distance: for a 400 px wide item at dX = -100, alpha
            // is 1 - 100/400 = 0.75, reaching 0 at a full width.
            float alpha = ALPHA_OPAQUE - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // Translation is set here instead of in super, so this branch handles both the
            // movement and the fade.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // Drags and idle drawing keep the default behavior.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
