/*
 * Builds an Android Dialog around one ListView of strings and reports taps through the listener.
 * init must run first, because it creates both the dialog and the list. Before init,
 * setOnItemClickListener drops its listener and dismiss does nothing. Each init call makes a new
 * dialog and list and replaces both fields.
 */
package com.picker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.privinor.staff.R;

import app.util.DensityUtils;

import java.util.List;

/**
 * A dialog listing names to pick one from. init builds and shows it; a tap goes to the listener
 * set with setOnItemClickListener, and the dialog stays open until dismiss is called, so the
 * listener may reject a pick and leave it open.
 */
public class ItemPickerDialog {

    /**
     * Both fields stay null until init runs, and the null checks in setOnItemClickListener and
     * dismiss rely on that.
     */
    private Dialog dialog;
    private ListView listView;

    public ItemPickerDialog() {
    }

    /**
     * Shows names in list order; the adapter holds the given list itself, so the positions handed
     * to the listener index into it.
     */
    public void init(Activity activity, List<String> names) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view is inflated with a null parent, so the layout params in its XML root are not
        // applied; the params passed to setContentView size it instead.
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_item_picker, null);
        listView = root.findViewById(R.id.lv_picker_items);
        // The adapter rows use the platform's one-line text layout, so each string is shown as is.
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        // 80 % of the screen wide, as tall as the list needs up to the window's limit.
        dialog.setContentView(root, new ViewGroup.LayoutParams(DensityUtils.getScreenWidth() * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A tap outside closes the dialog without dismiss being called, which is why dismiss
        // checks isShowing first.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // A listener set here replaces any earlier one, because a ListView holds only one
        // item-click listener.
        if (listView != null) listView.setOnItemClickListener(listener);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
