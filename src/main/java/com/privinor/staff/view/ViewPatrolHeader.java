/*
 * Filter header for a patrol record list. It has a person picker, a start and end date, a device
 * picker and a normal/abnormal status choice. Each accepted change updates its label and calls the
 * owning RecordReadingFragment's requestData(true). That fragment can read the filter back through
 * getStatus(), getTimeStart() and getTimeEnd(). The person and device choices open other fragments
 * for a result instead of editing state here, and setTvName()/setTvDevice() let the caller show
 * what was chosen. startCalendar and endCalendar hold the accepted dates, and pickCalendar is
 * scratch space for checking a new pick against them.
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
import com.privinor.staff.fragment.patrol.DeviceListFragment;
import com.privinor.staff.fragment.patrol.RecordReadingFragment;
import app.list.fragments.PersonPickFragment;
import app.util.WorkUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ViewPatrolHeader extends RelativeLayout {

    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.lName)
    public LinearLayout lName;
    @BindView(R.id.tvTimeStart)
    public TextView tvTimeStart;
    @BindView(R.id.lStart)
    public LinearLayout lStart;
    @BindView(R.id.tvTimeEnd)
    public TextView tvTimeEnd;
    @BindView(R.id.tvDevice)
    public TextView tvDevice;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
    @BindView(R.id.lEnd)
    public LinearLayout lEnd;
    /**
     * Receives requestData() calls after every filter change, and it hosts the picker fragments
     * opened for a result.
     */
    private RecordReadingFragment fragment;
    private OptionsPickerView statusPicker;

    /**
     * Status filter value: -1 means all statuses, 1 normal and 0 abnormal, as set by the status
     * picker.
     */
    private int status = -1;

    /**
     * Both date strings stay null until the user accepts a date, so the fragment must handle a
     * missing bound.
     */
    private String timeStart = null;
    private String timeEnd = null;

    private Activity activity;
    private int zoneId;
    private String zoneName;
    /**
     * All three calendars start at the current time, so the first start and end dialogs open on
     * today. Because set(year, month, day) keeps each calendar's own time of day, the comparisons
     * below include those carried-over times.
     */
    private Calendar startCalendar;
    private Calendar pickCalendar;
    private Calendar endCalendar;
    private DatePickerDialog.OnDateSetListener startDateListener;
    private DatePickerDialog.OnDateSetListener endDateListener;

    /**
     * The fragment must already be attached, since its context and activity are used to build and
     * inflate the view.
     */
    public ViewPatrolHeader(RecordReadingFragment fragment, int zoneId, String zoneName) {
        super(fragment.getContext());
        initView(fragment, zoneId, zoneName);
    }

    private void initView(final RecordReadingFragment fragment, int zoneId, String zoneName) {
        this.zoneId = zoneId;
        this.zoneName = zoneName;
        this.fragment = fragment;
        activity = fragment.getActivity();
        // Inflating with attachToRoot true makes this header the parent of the layout, and
        // ButterKnife.bind must come after it so the ids exist.
        LayoutInflater.from(activity).inflate(R.layout.view_patrol_header, this, true);
        ButterKnife.bind(this);

        startCalendar = Calendar.getInstance();
        pickCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        startDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The chosen date is first written into pickCalendar so it can be rejected without
                // disturbing startCalendar.
                pickCalendar.set(year, monthOfYear, dayOfMonth);
                // A start after the current end shows a toast saying the start cannot be later
                // than the end. pickCalendar is then reset and nothing else changes, so no request
                // is made.
                if (pickCalendar.compareTo(endCalendar) > 0) {
                    AppApplication.showToastCenter("开始时间不能大于结束时间");
                    pickCalendar.setTime(startCalendar.getTime());
                } else {
                    // monthOfYear is the zero-based month the DatePicker reports, passed to
                    // formatDate unchanged.
                    timeStart = WorkUtil.formatDate(year, monthOfYear, dayOfMonth);
                    tvTimeStart.setText(timeStart);
                    startCalendar.set(year, monthOfYear, dayOfMonth);
                    fragment.requestData(true);
                }
            }
        };
        endDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                pickCalendar.set(year, monthOfYear, dayOfMonth);
                // Mirror of the start check: an end before the accepted start shows a toast saying
                // the end cannot be earlier than the start, and nothing is stored.
                if (pickCalendar.compareTo(startCalendar) < 0) {
                    AppApplication.showToastCenter("结束时间不能小于开始时间");
                    pickCalendar.setTime(endCalendar.getTime());
                } else {
                    timeEnd = WorkUtil.formatDate(year, monthOfYear, dayOfMonth);
                    tvTimeEnd.setText(timeEnd);
                    endCalendar.set(year, monthOfYear, dayOfMonth);
                    fragment.requestData(true);
                }
            }
        };

        // Picker options by position: 0 "all statuses", 1 "normal", 2 "abnormal". The switch below
        // maps these positions to the status value.
        statusPicker = new OptionsPickerView(getContext());
        final List<String> list = new ArrayList<>();
        list.add("全部状态");
        list.add("正常");
        list.add("异常");
        statusPicker.setPicker(list);
        statusPicker.setOnOptionsSelectListener(new OptionsPickerView.OnTimeSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                try {
                    // An index outside the three entries throws here and ends in the catch,
                    // leaving the label and status unchanged and sending no request.
                    String text = list.get(options1);
                    tvStatus.setText(text);
                    // option index -> status filter: normal = 1, abnormal = 0, all = -1
                    switch (options1) {
                        case 1:
                            status = 1;
                            break;
                        case 2:
                            status = 0;
                            break;
                        default:
                            status = -1;
                            break;
                    }
                    fragment.requestData(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public int getStatus() {
        return status;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTvDevice(String name) {
        tvDevice.setText(name);
    }

    /**
     * One handler for the five clickable rows, which are told apart by view id.
     */
    @OnClick({R.id.lName, R.id.lStart, R.id.lEnd, R.id.lDevice, R.id.lStatus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lDevice:
                Bundle bundle = new Bundle();
                // The device list is opened in choose mode for this zone with request code 2,
                // which separates its result from the person picker's code 1.
                bundle.putBoolean("choose", true);
                bundle.putInt("zoneId", zoneId);
                fragment.replaceFragmentWithBundleForResult(fragment, new DeviceListFragment(), bundle, 2);
                break;
            case R.id.lStatus:
                statusPicker.showAtLocation(tvStatus, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.lStart:
                DatePickerDialog startDialog;
                // API 21 and above get the Material light alert theme, and older versions use the
                // default dialog theme. Either way the dialog opens on the last accepted start
                // date.
                if (Build.VERSION.SDK_INT >= 21) {
                    startDialog = new DatePickerDialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert,
                            startDateListener, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    startDialog = new DatePickerDialog(activity,
                            startDateListener, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
                }
                startDialog.show();
                break;
            case R.id.lEnd:
                DatePickerDialog endDialog;
                // The end dialog works the same way, seeded from endCalendar.
                if (Build.VERSION.SDK_INT >= 21) {
                    endDialog = new DatePickerDialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert,
                            endDateListener, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    endDialog = new DatePickerDialog(activity,
                            endDateListener, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                }
                endDialog.show();
                break;
            case R.id.lName:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("zoneId", zoneId);
                bundle1.putString("zoneName", zoneName);
                // Person picker for this zone with request code 1.
                bundle1.putInt("type", 10);
                fragment.replaceFragmentWithBundleForResult(fragment, new PersonPickFragment(), bundle1, 1);
                break;
        }
    }

    public void setTvName(String name) {
        tvName.setText(name);
    }
}
