/*
 * Lets list rows find each child view once and reuse it on later calls.
 */
package app.base.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderHelper {
    // caches child views in a SparseArray stored as the parent's tag
    public <T extends View> T findView(View convertView, int id) {
        // The row's tag is taken over for the cache. A tag holding anything other than a
        // SparseArray throws ClassCastException.
        SparseArray<View> viewHolder = (SparseArray) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray();
            convertView.setTag(viewHolder);
        }

        View childView = viewHolder.get(id);
        // An id that is not found stays null in the cache and is searched for again on the next
        // call.
        if (childView == null) {
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }

        // This is an unchecked cast. The caller's target type must match the view, or the cast
        // fails where the result is assigned.
        return (T) childView;
    }
}
