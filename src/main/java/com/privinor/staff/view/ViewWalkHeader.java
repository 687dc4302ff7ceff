/*
 * Builds the filter header for a WalkReadingListFragment list: it inflates its layout, binds the
 * views, and holds a start date, end date and status that the host reads through the getters. Each
 * accepted date or status choice updates the matching label and calls host.requestData(true), so
 * the host reloads with the new filter. The date pickers open at startCalendar or endCalendar and
 * refuse a start after the end or an end before the start. Taps on the name and location rows open
 * picker fragments for result through the host.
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
import app.list.fragments.PersonPickFragment;
import app.fragment.walk.LocationSelectFragment;
import app.fragment.walk.WalkReadingListFragment;
import app.util.WorkUtil;
import com.privinor.staff.widget.pickview.OptionsPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ViewWalkHeader extends RelativeLayout {
    /**
     * Status codes returned by getStatus(): -1 for no status filter, 1 for normal, 0 for abnormal;
     * they do not match the picker's row indexes.
     */
    private final int STATUS_ALL = -1;
    private final int STATUS_SUCCESS = 1;
    private final int STATUS_ERROR = 0;

    @BindView(R.id.lHeader)
    public LinearLayout lHeader;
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
    @BindView(R.id.tvLocation)
    public TextView tvLocation;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
    @BindView(R.id.lEnd)
    public LinearLayout lEnd;

    private Activity activity;
    private WalkReadingListFragment host; // 宿主
    private Calendar startCalendar;
    private Calendar endCalendar;
    private Calendar tempCalendar; // 零时日历，保证选择的日期正确性
    /**
     * Both stay null until a date is accepted or a setter is called, so getters can return null.
     */
    private String timeStart = null, timeEnd = null;
    private int status = STATUS_ALL;
    private DatePickerDialog.OnDateSetListener startListener;
    private DatePickerDialog.OnDateSetListener endListener;
    private OptionsPickerView statusPicker;
    private String zoneName;

    private int zoneId;

    /**
     * The header must be constructed once the host is attached, because both the context and the
     * activity come from it.
     */
    public ViewWalkHeader(WalkReadingListFragment host, int zoneId, String zoneName) {
        super(host.getContext());
        init(host, zoneId, zoneName);
    }

    private void init(final WalkReadingListFragment host, int zoneId, String zoneName) {
        this.zoneId = zoneId;
        this.zoneName = zoneName;
        this.host = host;
        activity = host.getActivity();

        // Inflating with attachToRoot true puts the layout's views under this header;
        // ButterKnife.bind must come after this, or its required-view lookups would throw.
        LayoutInflater.from(activity).inflate(R.layout.view_walk_header, this, true);
        ButterKnife.bind(this);

        // 时间选择设置
        startCalendar = Calendar.getInstance();
        tempCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        startListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                // set(year, month, day) leaves the hour, minute and millisecond fields of
                // tempCalendar as they were, and compareTo compares full instants, so those
                // leftover time fields also count in the range check.
                tempCalendar.set(year, month, dayOfMonth);
                //判断结束时间是否大于开始时间
                if (tempCalendar.compareTo(endCalendar) > 0) {
                    AppApplication.showToastCenter("开始时间不能大于结束时间");
                    // On rejection tempCalendar is reset to the current start, so the next check
                    // starts from a valid value.
                    tempCalendar.setTime(startCalendar.getTime());
                } else {
                    // The label, the stored string and startCalendar are all updated together, so
                    // the next dialog opens on the accepted date.
                    timeStart = WorkUtil.formatDate(year, month, dayOfMonth);
                    tvTimeStart.setText(timeStart);
                    startCalendar.set(year, month, dayOfMonth);
                    host.requestData(true);
                }
            }
        };

        endListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                tempCalendar.set(year, month, dayOfMonth);
                // Mirror of the start check: an end before startCalendar is rejected and
                // tempCalendar falls back to endCalendar.
                if (tempCalendar.compareTo(startCalendar) < 0) {
                    AppApplication.showToastCenter("结束时间不能小于开始时间");
                    tempCalendar.setTime(endCalendar.getTime());
                } else {
                    timeEnd = WorkUtil.formatDate(year, month, dayOfMonth);
                    tvTimeEnd.setText(timeEnd);
                    endCalendar.set(year, month, dayOfMonth);
                    host.requestData(true);
                }
            }
        };

        // 状态选择器
        statusPicker = new OptionsPickerView(getContext());
        // Row order matters: index 0, 1 and 2 are mapped to STATUS_ALL, STATUS_SUCCESS and
        // STATUS_ERROR below.
        final List<String> list = new ArrayList<>();
        list.add("全部状态");
        list.add("正常");
        list.add("异常");
        statusPicker.setOptions(list);
        statusPicker.setOnSelectListener(new OptionsPickerView.OnTimeSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // An out-of-range index makes list.get throw before anything changes; the catch
                // prints it and leaves the status and label unchanged.
                try {
                    String tx = list.get(options1);
                    tvStatus.setText(tx);
                    // Example: choosing row 2 shows the abnormal label and sets status to 0.
                    switch (options1) {
                        case 0:
                            status = STATUS_ALL;
                            break;
                        case 1:
                            status = STATUS_SUCCESS;
                            break;
                        case 2:
                            status = STATUS_ERROR;
                            break;
                    }
                    // Every valid selection reloads, even when the same status is chosen again.
                    host.requestData(true);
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

    /**
     * Only the inner lHeader goes away; this view stays in the layout.
     */
    public void hideHeader() {
        lHeader.setVisibility(View.GONE);
    }

    /**
     * lLocation and lStatus have no fields here; they are tied to this handler by id alone.
     */
    @OnClick({R.id.lName, R.id.lStart, R.id.lEnd, R.id.lLocation, R.id.lStatus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lStart:
                DatePickerDialog dpd;
                // On API 21 and up the dialog uses the Material light alert theme; both branches
                // open on startCalendar's date with startListener.
                if (Build.VERSION.SDK_INT >= 21) {
                    dpd = new DatePickerDialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert,
                            startListener, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH),
                            startCalendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    dpd = new DatePickerDialog(activity, startListener, startCalendar.get(Calendar.YEAR),
                            startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
                }
                dpd.show();
                break;
            case R.id.lName:
                Bundle bundle = new Bundle();
                bundle.putInt("zoneId", zoneId);
                bundle.putString("zoneName", zoneName);
                // The bundle hands the picker the zone id, zone name and type 10.
                bundle.putInt("type", 10);
                // Opened for result with request code 1.
                host.replaceFragmentWithBundleForResult(host, new PersonPickFragment(), bundle, 1);
                break;
            // Same as the start case, using endCalendar and endListener.
            case R.id.lEnd:
                DatePickerDialog dpd1;
                if (Build.VERSION.SDK_INT >= 21) {
                    dpd1 = new DatePickerDialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert, endListener,
                            endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH),
                            endCalendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    dpd1 = new DatePickerDialog(activity, endListener, endCalendar.get(Calendar.YEAR),
                            endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                }
                dpd1.show();
                break;
            case R.id.lLocation:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("zoneId", zoneId);
                // Opened for result with request code 2, kept apart from the person pick's 1.
                host.replaceFragmentWithBundleForResult(host, new LocationSelectFragment(), bundle1, 2);
                break;
            case R.id.lStatus:
                // Anchored on tvStatus and shown at the bottom of the screen with no offset.
                statusPicker.showAtLocation(tvStatus, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * Stores the string only: tvTimeEnd and endCalendar are left as they were, so the dialog and
     * the range check still use the old calendar date.
     */
    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    /**
     * Like setTimeEnd, this changes neither tvTimeStart nor startCalendar.
     */
    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    /**
     * tvLocation is bound in init, so this must not be called after the binding is cleared.
     */
    public void setTvLocation(String location) {
        this.tvLocation.setText(location);
    }

    public void setTvName(String name) {
        this.tvName.setText(name);
    }
}
