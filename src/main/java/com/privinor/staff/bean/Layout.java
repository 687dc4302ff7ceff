/*
 * Wraps a SparseIntArray that maps a view type to a layout resource.
 */
package com.privinor.staff.bean;

import android.util.SparseIntArray;

/**
 * Maps each view type of a LayoutAdapter to its layout resource.
 */
public class Layout {
    private SparseIntArray layout_id;

    public Layout(SparseIntArray layout_id) {
        // Stores the caller's array without copying it, so later puts to that array show up in
        // getLayout_id.
        this.layout_id = layout_id;
    }

    /**
     * Layout resource for the view type; 0 when the type has none.
     */
    public int getLayout_id(int viewType) {
        return layout_id.get(viewType);
    }
}
