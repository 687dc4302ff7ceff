/*
 * A PopupWindow around the two NumberPicker wheels of view_picker_popup. setPicker only stores
 * list references. showAtLocation binds the wheels from those lists and from selected1/selected2,
 * and while the popup is open the first wheel's change listener rebinds the second. Confirm copies
 * the wheel values back into selected1/selected2, so the next show reopens on the last confirmed
 * pick; it then dismisses and calls the listener. Cancel leaves the stored picks alone.
 */
package com.privinor.staff.widget.pickview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.privinor.staff.R;

import java.util.List;

/**
 * Bottom popup for picking one entry of a list, or an entry and then a sub-entry (e.g. a day and
 * a time of that day). The lists are read again each time the popup is shown, so entries added
 * to them later appear. Confirming reports the indexes picked; the third index is always 0.
 */
public class OptionsPickerView extends PopupWindow {

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<String> options1;
    /**
     * Null means one-wheel mode: the show hides the second wheel, the change listener skips it and
     * confirm reports 0 for it.
     */
    private List<? extends List<String>> options2;
    private boolean linkage;
    /**
     * Where the first wheel opens at the next show. Any int is accepted and bindWheel clamps it,
     * e.g. 5 on a three-entry list opens on index 2.
     */
    private int selected1 = 0;
    /**
     * Applied only at show time; once the first wheel is scrolled under linkage, the second
     * restarts at 0.
     */
    private int selected2 = 0;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_picker_popup, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Transparent; on older Android releases a PopupWindow closes on an outside touch or the
        // back key only when it has a background.
        setBackgroundDrawable(new ColorDrawable(0));

        wheel1 = view.findViewById(R.id.picker_wheel1);
        wheel2 = view.findViewById(R.id.picker_wheel2);
        // Fires on user scrolls. bindWheel's setValue does not trigger it, which is why the show
        // picks the second list itself.
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // With linkage the second wheel lists the entries of the first wheel's entry.
                if (options2 != null && linkage) {
                    bindWheel(wheel2, secondList(newVal), 0);
                }
            }
        });
        view.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.picker_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected1 = wheel1.getValue();
                // In one-list mode the hidden wheel may still hold an old value, so 0 is reported
                // instead.
                selected2 = options2 != null ? wheel2.getValue() : 0;
                dismiss();
                if (optionsSelectListener != null) {
                    optionsSelectListener.onOptionsSelect(selected1, selected2, 0);
                }
            }
        });
    }

    /**
     * Leaves linkage and selected1 as they were; linkage has no effect while options2 is null.
     */
    public void setPicker(List<String> options) {
        this.options1 = options;
        this.options2 = null;
    }

    /**
     * @param linkage true: the second wheel lists options2.get(i) for the entry i picked first;
     *                false: it always lists options2.get(0)
     */
    public void setPicker(List<String> options1, List<? extends List<String>> options2, boolean linkage) {
        // With the popup open, a scroll of the first wheel already reads the new options2, while
        // the first wheel itself changes only at the next show.
        this.options1 = options1;
        this.options2 = options2;
        this.linkage = linkage;
    }

    /**
     * setPickerData, setOptions and setItems all go to the one-list setPicker, so each also clears
     * options2.
     */
    public void setPickerData(List<String> options) {
        setPicker(options);
    }

    public void setOptions(List<String> options) {
        setPicker(options);
    }

    public void setItems(List<String> items) {
        setPicker(items);
    }

    public void setSelectOptions(int option1) {
        this.selected1 = option1;
    }

    public void setSelectOptions(int option1, int option2) {
        this.selected1 = option1;
        this.selected2 = option2;
    }

    public void setSelectedIndex(int index) {
        setSelectOptions(index);
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        this.optionsSelectListener = listener;
    }

    public void setOnTimeSelectListener(OnOptionsSelectListener listener) {
        setOnOptionsSelectListener(listener);
    }

    public void setOnSelectListener(OnOptionsSelectListener listener) {
        setOnOptionsSelectListener(listener);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        bindWheel(wheel1, options1, selected1);
        if (options2 != null) {
            wheel2.setVisibility(View.VISIBLE);
            // Reads the first wheel back rather than using selected1, so a pick that was clamped
            // still selects the matching second list.
            bindWheel(wheel2, secondList(wheel1.getValue()), selected2);
        } else {
            wheel2.setVisibility(View.GONE);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * With linkage off the index is ignored. An index past the end of options2 yields null, which
     * shows as one blank entry: three days with only two time lists leave the third day blank,
     * reporting 0.
     */
    private List<String> secondList(int index) {
        int i = linkage ? index : 0;
        return i < options2.size() ? options2.get(i) : null;
    }

    /**
     * An empty or missing list shows one blank entry, which reports index 0.
     */
    private void bindWheel(NumberPicker wheel, List<String> items, int selected) {
        // The blank entry keeps the range at least 0..0; an empty array would make the max -1,
        // below the min.
        String[] values = items == null || items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
        // The old labels must go before the range changes, or NumberPicker rejects the new range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        // Clamps to 0..length-1, e.g. 7 on three entries selects 2 and -1 selects 0.
        wheel.setValue(Math.max(0, Math.min(values.length - 1, selected)));
        // Set after the range, which turns wrapping back on for long lists.
        wheel.setWrapSelectorWheel(false);
    }

    /**
     * The screens implement the confirm event under different method names; each name below hands
     * on to the next, so whichever one a screen overrides is called once per confirm.
     */
    public interface OnOptionsSelectListener {
        default void onOptionsSelect(int options1, int options2, int options3) {
            onTimeSelect(options1, options2, options3);
        }

        default void onTimeSelect(int options1, int options2, int options3) {
            onSelect(options1, options2, options3);
        }

        /**
         * End of the chain: a listener that overrides none of the three names ignores confirms.
         */
        default void onSelect(int options1, int options2, int options3) {
        }
    }

    /**
     * Other names the screens use for OnOptionsSelectListener.
     */
    public interface OnTimeSelectListener extends OnOptionsSelectListener {
    }

    public interface OnSelectListener extends OnOptionsSelectListener {
    }
}
