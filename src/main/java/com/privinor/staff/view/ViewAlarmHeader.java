/*
 * Builds the filter bar shown above an alarm list, with rows for device name, location, start
 * date, end date and device type, each opened by a tap. The device and location rows hand off to
 * DeviceSelectFragment for a result, the date rows open DatePickerDialogs, and the type row opens
 * a bottom OptionsPickerView. Each accepted date or type choice updates the stored filter value
 * and its label, then calls host.requestData(true) so the owning AlarmListFragment can reload
 * using the getters. startCalendar and endCalendar hold the chosen range, and each picked date is
 * checked against the opposite bound before it is kept.
 */
package com.privinor.staff.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privinor.staff.R;

import app.base.AppApplication;
import com.privinor.staff.widget.pickview.OptionsPickerView;
import app.monitor.fragments.AlarmListFragment;
import app.monitor.fragments.DeviceSelectFragment;
import app.util.WorkUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class ViewAlarmHeader extends RelativeLayout {

    /**
     * Null until the type picker selects an entry after the first; choosing the first entry resets
     * it to null.
     */
    public String getDevType() {
        return devType;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Returns the text from WorkUtil.formatDate for the last accepted end date, or null if none
     * has been picked yet.
     */
    public String getTimeEnd() {
        return endTime;
    }

    public String getTimeStart() {
        return startTime;
    }

    @BindView(R.id.tvDeviceName)
    public TextView tvDeviceName;
    @BindView(R.id.lName)
    public LinearLayout lName;
    @BindView(R.id.tvAddress)
    public TextView tvAddress;
    @BindView(R.id.lLocation)
    public LinearLayout lLocation;
    @BindView(R.id.tvTimeStart)
    public TextView tvTimeStart;
    @BindView(R.id.lStart)
    public LinearLayout lStart;
    @BindView(R.id.tvTimeEnd)
    public TextView tvTimeEnd;
    @BindView(R.id.lEnd)
    public LinearLayout lEnd;
    @BindView(R.id.tvDeviceType)
    public TextView tvDeviceType;
    @BindView(R.id.lType)
    public LinearLayout lType;
    /**
     * Callbacks for the two date dialogs; created once in init and reused by every dialog that
     * onViewClicked opens.
     */
    private DatePickerDialog.OnDateSetListener startDateListener;
    private DatePickerDialog.OnDateSetListener endDateListener;
    /**
     * Current range bounds, both set to the date and time the view is built; set(year, month, day)
     * later changes only the date fields, so each calendar keeps its time of day.
     */
    private Calendar startCalendar;
    /**
     * Scratch calendar that receives each picked date so it can be compared with the opposite
     * bound before any real state changes.
     */
    private Calendar pickerCalendar;
    private Calendar endCalendar;
    private OptionsPickerView typePicker;
    private String startTime = null, endTime = null;
    private String devType, location;
    private Activity activity;
    /**
     * Static accessors that the anonymous listeners in init use to read and write this header's
     * fields; each setter returns the value it stored.
     */
    private static Calendar getPickerCalendar(ViewAlarmHeader header) {
        return header.pickerCalendar;
    }

    private static Calendar getEndCalendar(ViewAlarmHeader header) {
        return header.endCalendar;
    }

    private static Calendar getStartCalendar(ViewAlarmHeader header) {
        return header.startCalendar;
    }

    private static String getStartTime(ViewAlarmHeader header) {
        return header.startTime;
    }

    private static String setStartTime(ViewAlarmHeader header, String startTime) {
        return header.startTime = startTime;
    }

    private static String getEndTime(ViewAlarmHeader header) {
        return header.endTime;
    }

    private static String setEndTime(ViewAlarmHeader header, String endTime) {
        return header.endTime = endTime;
    }

    private static String setDevType(ViewAlarmHeader header, String devType) {
        return header.devType = devType;
    }
    private AlarmListFragment host;
    private int zoneId;

    /**
     * The fragment's context is used for the view itself, while init takes the fragment's activity
     * for inflating and for the date dialogs.
     */
    public ViewAlarmHeader(AlarmListFragment host, int zoneId) {
        super(host.getContext());
        init(host, zoneId);
    }

    private void init(final AlarmListFragment host, int zoneId) {
        this.zoneId = zoneId;
        this.host = host;
        activity = host.getActivity();
        // Inflating into this with attach set to true makes the layout's views children of the
        // header, which ButterKnife.bind needs in order to find the ids.
        LayoutInflater.from(activity).inflate(R.layout.view_alarm_header, this, true);
        ButterKnife.bind(this);
        startCalendar = Calendar.getInstance();
        pickerCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        startDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Example: with the end bound at 10 March, picking 12 March makes the picker later
                // than the end, so the toast is shown, the picker is reset to the current start,
                // and nothing else changes.
                getPickerCalendar(ViewAlarmHeader.this).set(year, month, dayOfMonth);
                if (getPickerCalendar(ViewAlarmHeader.this).compareTo(getEndCalendar(ViewAlarmHeader.this)) > 0) {
                    AppApplication.showToastCenter("开始时间不能大于结束时间");
                    getPickerCalendar(ViewAlarmHeader.this).setTime(getStartCalendar(ViewAlarmHeader.this).getTime());
                    return;
                }
                // Only an accepted date reaches here: the label, startTime and startCalendar are
                // updated together before the list is reloaded.
                setStartTime(ViewAlarmHeader.this, (WorkUtil.formatDate(year, month, dayOfMonth)));
                tvTimeStart.setText(getStartTime(ViewAlarmHeader.this));
                getStartCalendar(ViewAlarmHeader.this).set(year, month, dayOfMonth);
                host.requestData(true);
            }
        };
        endDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                getPickerCalendar(ViewAlarmHeader.this).set(year, month, dayOfMonth);
                // Mirror of the start check: a date before the current start bound is rejected,
                // and the picker is reset to the end bound.
                if (getPickerCalendar(ViewAlarmHeader.this).compareTo(getStartCalendar(ViewAlarmHeader.this)) < 0) {
                    AppApplication.showToastCenter("结束时间不能小于开始时间");
                    getPickerCalendar(ViewAlarmHeader.this).setTime(getEndCalendar(ViewAlarmHeader.this).getTime());
                    return;
                }
                setEndTime(ViewAlarmHeader.this, (WorkUtil.formatDate(year, month, dayOfMonth)));
                tvTimeEnd.setText(getEndTime(ViewAlarmHeader.this));
                getEndCalendar(ViewAlarmHeader.this).set(year, month, dayOfMonth);
                host.requestData(true);
            }
        };

        typePicker = new OptionsPickerView(getContext());
        // Labels in picker order; index 0, the entry meaning all, is mapped to a null devType
        // below, while every other index stores the label itself.
        final ArrayList<String> list = new ArrayList<>();
        list.add("全部");
        list.add("温湿度");
        list.add("无线水浸");
        list.add("无线液位变送器");
        typePicker.setPickerData(list);
        typePicker.setOnSelectListener(new OptionsPickerView.OnTimeSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // An out-of-range index from the picker would make list.get throw; the exception
                // is caught and printed, leaving the label and devType as they were.
                try {
                    tvDeviceType.setText(list.get(options1));
                    if (options1 > 0) {
                        setDevType(ViewAlarmHeader.this, (list.get(options1)));
                    } else {
                        setDevType(ViewAlarmHeader.this, (null));
                    }
                    host.requestData(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void setTvDeviceName(String tvDeviceName) {
        this.tvDeviceName.setText(tvDeviceName);
    }


    /**
     * Unlike setTvDeviceName, this also keeps the value so that getLocation can return it.
     */
    public void setTvLocation(String tvLocation) {
        this.location = tvLocation;
        this.tvAddress.setText(tvLocation);
    }


    @OnClick({R.id.lName, R.id.lLocation, R.id.lStart, R.id.lEnd, R.id.lType})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.lName:
                bundle = new Bundle();
                bundle.putInt("zoneId", zoneId);
                // Both the name row and the location row open DeviceSelectFragment with the zone
                // id; only the request code, 1 for name and 2 for location, tells the host which
                // row asked.
                host.replaceFragmentWithBundleForResult(host, new DeviceSelectFragment(), bundle, 1);
                break;
            case R.id.lLocation:
                bundle = new Bundle();
                bundle.putInt("zoneId", zoneId);
                host.replaceFragmentWithBundleForResult(host, new DeviceSelectFragment(), bundle, 2);
                break;
            case R.id.lStart:
                // Each date dialog opens on the currently stored bound; from Lollipop on it uses
                // the Material light alert dialog theme, and earlier versions use the default
                // theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    new DatePickerDialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert,
                            startDateListener, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DATE)).show();
                } else {
                    new DatePickerDialog(activity,
                            startDateListener, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DATE)).show();
                }
                break;
            case R.id.lEnd:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    new DatePickerDialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert,
                            endDateListener, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DATE)).show();
                } else {
                    new DatePickerDialog(activity,
                            endDateListener, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DATE)).show();
                }
                break;
            case R.id.lType:
                // Shows the type picker at the bottom of the window that holds tvDeviceType.
                typePicker.showAtLocation(tvDeviceType, Gravity.BOTTOM, 0, 0);
                break;
        }
    }
}
