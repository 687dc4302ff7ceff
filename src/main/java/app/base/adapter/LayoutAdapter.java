/*
 * List adapter whose rows can use several layouts. getItemViewType asks the subclass for each
 * item's type, and getViewTypeCount asks for the number of types. getView takes the layout
 * resource for that type from the subclass's Layout bean, gets a holder from ViewHolder.get with
 * this adapter as inflater provider, and lets the subclass bind it.
 */
package app.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privinor.staff.bean.Layout;

import java.util.ArrayList;
import java.util.List;

public abstract class LayoutAdapter<T> extends BaseDataAdapter<T> implements ViewHolder.InflaterProvider {
    public Context context;

    public LayoutAdapter(BaseDataAdapter.AdapterCallback callback) {
        // The superclass has already set inflater and items from the callback. They are created
        // again here from the same context, and the context is kept for subclasses.
        super(callback);
        this.context = callback.getContext();
        this.inflater = LayoutInflater.from(this.context);
        this.items = new ArrayList();
    }

    public abstract void bindViewHolder(ViewHolder holder, T item, int position);

    public abstract Layout getLayoutBean(int position, T item) throws Exception;

    /**
     * Under BaseAdapter's contract the value must lie between 0 and getLayoutTypeCount() - 1, so
     * ListView can recycle views per type.
     */
    public abstract int getLayoutType(int position, T item);

    public abstract int getLayoutTypeCount();

    @Override
    public LayoutInflater getInflater() {
        return this.inflater;
    }

    @Override
    public void ensureItemList() {
        if (this.items == null) {
            this.items = new ArrayList();
        }

    }

    @Override
    public int getCount() {
        return this.items.size();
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
    public int getItemViewType(int position) {
        return this.getLayoutType(position, this.getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = this.getItem(position);

        // the layout bean maps the item's view type to its layout resource
        int resId;
        try {
            // Any failure, including a null bean, falls back to resource 0.
            resId = this.getLayoutBean(position, item).getLayout_id(this.getItemViewType(position));
        } catch (Exception e) {
            e.printStackTrace();
            resId = 0;
        }

        // No inflate listener is passed, so every row is inflated with the defaults of
        // ViewHolder.get.
        ViewHolder holder = ViewHolder.get(this, convertView, parent, resId, position, null);
        this.bindViewHolder(holder, item, position);
        return holder.getItemView();
    }

    @Override
    public int getViewTypeCount() {
        return this.getLayoutTypeCount();
    }

    @Override
    public void clearItems() {
        if (this.items != null && !this.items.isEmpty()) {
            this.allItems = null;
            this.items.clear();
            this.notifyDataSetChanged();
        }

    }

    @Override
    public int getRemainderCount() {
        // The same remainder as the base class: 45 rows give 5.
        return this.getCount() % 20;
    }

    @Override
    public List<T> getItems() {
        return this.items;
    }

    @Override
    public void removeItem(int location) {
        if (this.items != null && !this.items.isEmpty()) {
            this.items.remove(location);
            this.notifyDataSetChanged();
        }

    }

    public LayoutAdapter(Context context) {
        // The superclass's Context constructor sets nothing, so inflater, items and context are
        // all set here, and callback stays null.
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList();
        this.context = context;
    }
}
