/*
 * ListView adapter that builds each row from a ViewHolder. getView asks for a layout id through a
 * chain of overridable methods and gets a holder from ViewHolder.get, with this adapter as
 * inflater provider. It then binds the holder through a second chain, and subclasses override
 * whichever level of each chain suits them.
 */
package app.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseListAdapter<T> extends BaseDataAdapter<T> implements ViewHolder.InflaterProvider {
    public BaseListAdapter(AdapterCallback callback) {
        super(callback);
    }

    /**
     * Each level only passes on to the next, ending at bindItem, which does nothing by default.
     */
    public void bindViewHolder(ViewHolder holder, T item, int position) { convert(holder, item, position); }

    public void convert(ViewHolder holder, T item, int position) { bindItem(holder, item, position); }

    public void bindItem(ViewHolder holder, T item, int position) {}

    public int getLayoutId2(int position, T item) throws Exception { return getLayoutId(position, item); }

    public int getLayoutId(int position, T item) throws Exception { return getItemLayoutId(position, item); }

    /**
     * Returns 0 unless a subclass overrides this method or one above it in the chain.
     */
    public int getItemLayoutId(int position, T item) throws Exception { return 0; }

    @Override
    public LayoutInflater getInflater() {
        return this.inflater;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * Null means ViewHolder.get receives no inflate listener.
     */
    public ViewHolder.OnInflateListener getViewHolderOptions() {
        return null;
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < this.items.size() ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = this.getItem(position);

        int layout_id;
        try {
            layout_id = this.getLayoutId2(position, item);
        } catch (Exception e) {
            // If the layout lookup fails, the row falls back to layout id 0 instead of aborting.
            e.printStackTrace();
            layout_id = 0;
        }

        ViewHolder holder = ViewHolder.get(this, convertView, parent, layout_id, position, this.getViewHolderOptions());
        this.bindViewHolder(holder, item, position);
        return holder.getItemView();
    }

    public BaseListAdapter(Fragment fragment) {
        super(fragment);
    }
}
