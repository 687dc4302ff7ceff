/*
 * Uses the same popup layout as OptionsPickerView, but its wheels carry real year and month
 * numbers rather than list indexes, with labels built from string resources. The constructor fills
 * both wheels and calls setTime with the current time. setTime may move the wheels again before
 * any show. Confirm turns the two wheel values into a Calendar date and hands it to the listener.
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

import java.util.Calendar;
import java.util.Date;

/**
 * Bottom popup for picking a month: a year wheel and a month wheel. Confirming reports the first
 * day of the picked month at 00:00. It opens on the time given to setTime, or on the current
 * month.
 */
public class TimePopupWindow extends PopupWindow {

    /**
     * Inclusive on both ends: the year wheel has END_YEAR - START_YEAR + 1 = 111 values.
     */
    private static final int START_YEAR = 1990;
    private static final int END_YEAR = 2100;

    public enum Type {
        YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private OnTimeSelectListener timeSelectListener;

    public TimePopupWindow(Context context, Type type) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_picker_popup, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        yearWheel = view.findViewById(R.id.picker_wheel1);
        monthWheel = view.findViewById(R.id.picker_wheel2);
        // Label i stands for year START_YEAR + i, so the array covers exactly the wheel's
        // min-to-max range.
        String[] years = new String[END_YEAR - START_YEAR + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = context.getString(R.string.picker_year, START_YEAR + i);
        }
        yearWheel.setMinValue(START_YEAR);
        yearWheel.setMaxValue(END_YEAR);
        yearWheel.setDisplayedValues(years);
        // With wrapping off, a scroll cannot jump between 2100 and 1990.
        yearWheel.setWrapSelectorWheel(false);
        String[] months = new String[12];
        for (int i = 0; i < months.length; i++) {
            months[i] = context.getString(R.string.picker_month, i + 1);
        }
        monthWheel.setMinValue(1);
        monthWheel.setMaxValue(12);
        monthWheel.setDisplayedValues(months);
        setTime(new Date());

        view.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.picker_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // clear() zeroes the time fields, giving 00:00:00.000 local time instead of the
                // current hour.
                calendar.clear();
                // Calendar months count from 0, e.g. a month wheel value of 3 becomes month field
                // 2.
                calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
                dismiss();
                // With no listener set, confirm only closes the popup.
                if (timeSelectListener != null) {
                    timeSelectListener.onTimeSelect(calendar.getTime());
                }
            }
        });
    }

    /**
     * Sets the month the wheels show; a year outside the wheel's range is shown as its nearest end.
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A date in 1985 opens on 1990, keeping its own month.
        yearWheel.setValue(Math.max(START_YEAR, Math.min(END_YEAR, calendar.get(Calendar.YEAR))));
        // Converts the 0-based Calendar month to the wheel's 1..12.
        monthWheel.setValue(calendar.get(Calendar.MONTH) + 1);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.timeSelectListener = listener;
    }
}
