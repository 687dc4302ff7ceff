/*
 * RecyclerView adapter base that can put a header row first and a footer row last around a list of
 * data items, as chosen by mode. When a header is present, adapter positions and data positions
 * differ by one, and the private conversion methods translate between them in the mutators and in
 * binding. The footer shows text and a progress bar according to loadState. The header is created
 * and bound through a SpecialItemCallback, and normal rows come from the abstract create and bind
 * methods. Clicks reach the registered listeners through handlers that read the holder from the
 * row view's tag.
 */
package app.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.privinor.staff.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    /**
     * Values for loadState, read when the footer is bound. 4 has no constant and, like any
     * unlisted value, leaves the footer's text and progress bar unchanged.
     */
    public static final int STATE_NO_MORE = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_NET_ERROR = 3;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_REFRESHING = 6;
    public static final int STATE_ERROR = 7;
    public static final int STATE_LOADING_MORE = 8;
    /**
     * Modes 1 and 3 put a header at position 0, modes 2 and 3 put a footer as the last row, and
     * mode 0 shows only data rows.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_HEADER = 1;
    public static final int MODE_FOOTER = 2;
    public static final int MODE_HEADER_FOOTER = 3;
    /**
     * View types returned by getItemViewType: data rows get 0 unless a subclass overrides it, the
     * header gets -1 and the footer -2.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_HEADER = -1;
    public static final int TYPE_FOOTER = -2;
    /**
     * Starts at 5, so the footer stays hidden until setLoadState changes the state.
     */
    public int loadState;
    private BaseRecyclerAdapter.SpecialItemCallback specialCallback;
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener;
    private BaseRecyclerAdapter.OnItemLongClickListener itemLongClickListener;
    public List<T> items = new ArrayList();
    public LayoutInflater inflater;
    public Context context;
    public View headerView;
    public final int mode;
    private BaseRecyclerAdapter.ClickHandler clickHandler;
    private BaseRecyclerAdapter.LongClickHandler longClickHandler;

    public abstract void onBindItem(RecyclerView.ViewHolder holder, T item, int position);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public BaseRecyclerAdapter(Context context, int mode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
        this.loadState = 5;
        this.initListeners();
    }

    public static BaseRecyclerAdapter.OnItemClickListener getItemClickListener(BaseRecyclerAdapter adapter) {
        return adapter.itemClickListener;
    }

    public static BaseRecyclerAdapter.OnItemLongClickListener getItemLongClickListener(BaseRecyclerAdapter adapter) {
        return adapter.itemLongClickListener;
    }

    // with a header, adapter positions are shifted by one against the data list
    private int toDataPosition(int adapterPosition) {
        // Example: in modes 1 and 3, adapter position 3 is data index 2. In modes 0 and 2 the two
        // are the same.
        return this.mode != 1 && this.mode != 3 ? adapterPosition : adapterPosition - 1;
    }

    private int toAdapterPosition(int dataPosition) {
        return this.mode != 1 && this.mode != 3 ? dataPosition : dataPosition + 1;
    }

    private void initListeners() {
        // Both handlers look up the listener when the event happens, so a listener set later still
        // receives events.
        this.clickHandler = new BaseRecyclerAdapter.ClickHandler() {
            @Override
            public void onClickItem(int position, long id) {
                if (BaseRecyclerAdapter.getItemClickListener(BaseRecyclerAdapter.this) != null) {
                    BaseRecyclerAdapter.getItemClickListener(BaseRecyclerAdapter.this).onItemClick(position, id);
                }

            }
        };
        this.longClickHandler = new BaseRecyclerAdapter.LongClickHandler() {
            @Override
            public boolean onLongClickItem(int position, long id) {
                if (BaseRecyclerAdapter.getItemLongClickListener(BaseRecyclerAdapter.this) != null) {
                    BaseRecyclerAdapter.getItemLongClickListener(BaseRecyclerAdapter.this).onItemLongClick(position, id);
                    // Returning true consumes the long press. With no listener, false is returned
                    // and the event is left unconsumed.
                    return true;
                } else {
                    return false;
                }
            }
        };
    }

    public final void removeAt(int position) {
        // position is an adapter position. It is converted to a data index for the removal but
        // notified unchanged.
        if (this.getItemCount() > position) {
            this.items.remove(this.toDataPosition(position));
            this.notifyItemRemoved(position);
        }

    }

    public final void removeItem(T item) {
        if (this.items.contains(item)) {
            // Index is into the data list, so it is shifted to the adapter's position before
            // notifying.
            int position = this.items.indexOf(item);
            this.items.remove(item);
            this.notifyItemRemoved(this.toAdapterPosition(position));
        }

    }

    public void updateItem(int position, T item) {
        // position is an adapter position, and a null item is ignored.
        if (item != null) {
            this.items.set(this.toDataPosition(position), item);
            this.notifyItemChanged(position);
        }

    }

    public final void replaceAll(List<T> items) {
        if (items != null) {
            // Clears with a full refresh, then notifies a range insert for the new items. A null
            // list keeps the old items.
            this.clearItems();
            this.addAll(items);
        }

    }

    public final void setHeaderView(View view) {
        // Only stored for getHeaderView. Header rows are created through SpecialItemCallback, not
        // from this view.
        this.headerView = view;
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener l) {
        this.itemClickListener = l;
    }

    public void setOnItemLongClickListener(BaseRecyclerAdapter.OnItemLongClickListener l) {
        this.itemLongClickListener = l;
    }

    public final void setSpecialCallback(BaseRecyclerAdapter.SpecialItemCallback listener) {
        this.specialCallback = listener;
    }

    public void setLoadState(int loadState, boolean updateFooter) {
        this.loadState = loadState;
        if (updateFooter) {
            // In modes 2 and 3 the last adapter row is the footer, so this rebinds it with the new
            // state.
            this.notifyFooterChanged(this.getItemCount() - 1);
        }

    }

    public void notifyFooterChanged(int position) {
        // Only positions below the row count are notified.
        if (this.getItemCount() > position) {
            this.notifyItemChanged(position);
        }

    }

    public final T getItem(int position) {
        // Takes an adapter position and converts it the same way the mutators do.
        return this.items.get(this.toDataPosition(position));
    }

    @Override
    public int getItemCount() {
        // Example: 4 data items give 4 rows in mode 0, 5 rows in modes 1 and 2, and 6 rows in mode
        // 3.
        if (this.mode != 2 && this.mode != 1) {
            return this.mode == 3 ? this.items.size() + 2 : this.items.size();
        } else {
            return this.items.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example in mode 3 with 4 items: position 0 is the header, 1 to 4 are data and 5 is the
        // footer. With no items in mode 3, position 0 is the header and 1 is the footer.
        if (position == 0 && (this.mode == 1 || this.mode == 3)) {
            return -1;
        } else {
            return position + 1 == this.getItemCount() && (this.mode == 2 || this.mode == 3) ? -2 : 0;
        }
    }

    public void addAll(List<T> items) {
        if (items != null) {
            // The start is taken before addAll, so it is the first new row.
            int start = this.toAdapterPosition(this.items.size());
            this.items.addAll(items);
            // Example in mode 3 with 4 items, adding 2: start is 5, rows 5 and 6 are inserted and
            // the footer moves to 7.
            this.notifyItemRangeInserted(start, items.size());
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
            // header and footer span the whole row
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return BaseRecyclerAdapter.this.getItemViewType(position) != -1 && BaseRecyclerAdapter.this.getItemViewType(position) != -2 ? 1 : gridLayoutManager.getSpanCount();
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch follows the holder's own view type, which is the type that was passed to
        // onCreateViewHolder.
        int type = holder.getItemViewType();
        switch(type) {
            case -2:
                BaseRecyclerAdapter.FooterViewHolder baseHolder = (BaseRecyclerAdapter.FooterViewHolder) holder;
                // Each bind makes the footer visible first, so only state 5 hides it again.
                baseHolder.itemView.setVisibility(0);
                switch(this.loadState) {
                    case 1:
                        baseHolder.textView.setText(this.context.getResources().getString(R.string.footer_type_not_more));
                        baseHolder.progressBar.setVisibility(8);
                        return;
                    case 2:
                    case 8:
                        baseHolder.textView.setText(this.context.getResources().getString(R.string.footer_type_loading));
                        baseHolder.progressBar.setVisibility(0);
                        return;
                    case 3:
                        baseHolder.textView.setText(this.context.getResources().getString(R.string.footer_type_net_error));
                        baseHolder.progressBar.setVisibility(8);
                        return;
                    case 4:
                    default:
                        return;
                    case 5:
                        baseHolder.itemView.setVisibility(8);
                        return;
                    case 6:
                        baseHolder.textView.setText(this.context.getResources().getString(R.string.footer_type_refreshing));
                        baseHolder.progressBar.setVisibility(8);
                        return;
                    case 7:
                        baseHolder.textView.setText(this.context.getResources().getString(R.string.footer_type_error));
                        baseHolder.progressBar.setVisibility(8);
                        return;
                }
            case -1:
                if (this.specialCallback != null) {
                    this.specialCallback.onBindSpecial(holder, position);
                }
                break;
            default:
                // Subclasses receive the data index, not the adapter position.
                this.onBindItem(holder, this.getItems().get(this.toDataPosition(position)), this.toDataPosition(position));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        switch(viewType) {
            case -2:
                vh = new BaseRecyclerAdapter.FooterViewHolder(this.inflater.inflate(R.layout.recycler_footer_view, parent, false));
                break;
            case -1:
                // Header rows cannot be built without a SpecialItemCallback, so a missing one
                // throws here.
                if (this.specialCallback == null) {
                    throw new IllegalArgumentException("you have to impl the interface when using this viewType");
                }

                vh = this.specialCallback.onCreateSpecial(parent);
                break;
            default:
                // viewType is 0 here unless a subclass returns other types from getItemViewType.
                vh = this.onCreateItemViewHolder(parent, viewType);
                if (vh != null) {
                    // the click handlers read the holder back from the tag
                    vh.itemView.setTag(vh);
                    vh.itemView.setOnLongClickListener(this.longClickHandler);
                    vh.itemView.setOnClickListener(this.clickHandler);
                }
        }

        return vh;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            // In mode 1, only position 0 spans all columns and every other row is set to a single
            // span. In mode 3, the header and the row at items.size() + 1 are made full span and
            // other rows are left as they are.
            if (this.mode == 1) {
                sglp.setFullSpan(holder.getLayoutPosition() == 0);
            } else if (this.mode == 2) {
                sglp.setFullSpan(holder.getLayoutPosition() == this.items.size() + 1);
            } else if (this.mode == 3 && (holder.getLayoutPosition() == 0 || holder.getLayoutPosition() == this.items.size() + 1)) {
                sglp.setFullSpan(true);
            }
        }

    }

    public void insertItem(int position, T item) {
        if (item != null) {
            // position is an adapter position. For example, in mode 1 position 1 inserts at data
            // index 0. A null item is ignored.
            this.items.add(this.toDataPosition(position), item);
            this.notifyItemInserted(position);
        }

    }

    public final void addItem(T item) {
        // Null items are ignored. Example in mode 1: a third item lands at data index 2 and is
        // notified as adapter row 3.
        if (item != null) {
            this.items.add(item);
            // Notifies an insert at the new item's row.
            this.notifyItemInserted(this.toAdapterPosition(this.items.size() - 1));
        }

    }

    public final void clearItems() {
        // A full refresh, since the header and footer rows stay while all data rows go.
        this.items.clear();
        this.notifyDataSetChanged();
    }

    public int getDataCount() {
        // Counts data rows only, unlike getItemCount, which adds the header and footer rows.
        return this.items.size();
    }

    public final View getHeaderView() {
        return this.headerView;
    }

    public final List<T> getItems() {
        return this.items;
    }

    public int getLoadState() {
        return this.loadState;
    }

    public interface SpecialItemCallback {
        void onBindSpecial(RecyclerView.ViewHolder holder, int position);

        RecyclerView.ViewHolder onCreateSpecial(ViewGroup parent);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, long id);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, long id);
    }

    public class BaseViewHolder2 extends RecyclerView.ViewHolder {
        public BaseViewHolder2(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the progress bar and text of recycler_footer_view, which onBindViewHolder sets from
     * loadState.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView textView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            this.progressBar = itemView.findViewById(R.id.pb_footer);
            this.textView = itemView.findViewById(R.id.tv_footer);
        }
    }

    public abstract static class LongClickHandler implements View.OnLongClickListener {
        public abstract boolean onLongClickItem(int position, long id);

        @Override
        public boolean onLongClick(View v) {
            // onCreateViewHolder sets the tag to the holder, and only data rows get these
            // handlers. The adapter position includes the header offset and can be -1
            // (RecyclerView.NO_POSITION) while the row is being removed.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            return this.onLongClickItem(holder.getAdapterPosition(), holder.getItemId());
        }
    }

    public abstract static class ClickHandler implements View.OnClickListener {
        public abstract void onClickItem(int position, long id);

        @Override
        public void onClick(View v) {
            // Same lookup as the long-click handler. Listeners get adapter positions, which
            // getItem converts.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            this.onClickItem(holder.getAdapterPosition(), holder.getItemId());
        }
    }
}
