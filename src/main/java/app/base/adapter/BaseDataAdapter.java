/*
 * List adapter base that keeps the shown rows in items. It also keeps the last batch given to
 * setItems in allItems, so a repeated batch appends only entries not seen in the batch before.
 * Every mutator changes items and then calls notifyDataSetChanged. getView returns null here and
 * is left to subclasses.
 */
package app.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BaseDataAdapter<T> extends BaseAdapter {
    /**
     * The rows the adapter shows. It stays null after the Context constructor until ensureItemList
     * creates it.
     */
    public List<T> items;
    /**
     * The last list passed to setItems, used to skip rows already appended. It is null before the
     * first setItems and after clearItems.
     */
    public List<T> allItems;
    public BaseDataAdapter.AdapterCallback callback;
    public LayoutInflater inflater;

    public BaseDataAdapter(BaseDataAdapter.AdapterCallback callback) {
        this.callback = callback;
        this.inflater = LayoutInflater.from(callback.getContext());
        this.items = new ArrayList();
    }

    public void insertItem(int location, T item) {
        this.ensureItemList();
        this.items.add(location, item);
        this.notifyDataSetChanged();
    }

    public void insertItems(int location, List<T> newItems) {
        this.ensureItemList();
        this.items.addAll(location, newItems);
        this.notifyDataSetChanged();
    }

    public void addItem(T item) {
        this.ensureItemList();
        this.items.add(item);
        this.notifyDataSetChanged();
    }

    public void addItems(List<T> newItems) {
        this.ensureItemList();
        this.items.addAll(newItems);
        this.notifyDataSetChanged();
    }

    public void setItems(List<T> newItems) {
        this.ensureItemList();
        if (newItems != null) {
            // append only the items that were not part of the previous batch
            List<T> addItems = new ArrayList();
            // Equality is by equals. Example: after setItems([A, B]), a call to setItems([B, C])
            // appends only C, leaving items as [A, B, C]. On the first call the whole list is
            // appended, duplicates included, and that same list object becomes allItems.
            if (this.allItems != null) {
                for (T item : newItems) {
                    if (!this.allItems.contains(item)) {
                        addItems.add(item);
                    }
                }
            } else {
                addItems = newItems;
            }

            this.allItems = newItems;
            this.items.addAll(addItems);
        }

        this.notifyDataSetChanged();
    }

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
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    public void clearItems() {
        if (this.items != null && !this.items.isEmpty()) {
            // Resetting allItems makes the next setItems append its full list. An empty or null
            // list skips the notify.
            this.allItems = null;
            this.items.clear();
            this.notifyDataSetChanged();
        }

    }

    public int getRemainderCount() {
        // The remainder of the row count divided by 20: 45 rows give 5, and 40 give 0.
        return this.getCount() % 20;
    }

    public List<T> getItems() {
        return this.items;
    }

    public T getLastItem() {
        // On an empty list this asks for position -1, which getItem turns into null.
        return this.getItem(this.getCount() - 1);
    }

    public void removeItem(int location) {
        if (this.items != null && !this.items.isEmpty()) {
            // Only emptiness is checked, so location must still be a valid index.
            this.items.remove(location);
            this.notifyDataSetChanged();
        }

    }

    public void setItem(int location, T item) {
        if (this.items.isEmpty()) {
            return;
        }

        this.items.set(location, item);
        this.notifyDataSetChanged();
    }

    public BaseDataAdapter(Fragment fragment) {
        // callback stays null when this constructor is used.
        this.inflater = LayoutInflater.from(fragment.getActivity());
        this.items = new ArrayList();
    }

    /**
     * Leaves items, inflater and callback null. The add, insert and setItems methods create the
     * list through ensureItemList.
     */
    public BaseDataAdapter(Context context) {
    }

    public interface AdapterCallback {
        Context getContext();

        Date getDate();
    }
}
