/*
 * Header for a location list that lets the user filter by a start date, an end date and a status
 * option. Picking a date or a status updates the shown text and the stored filter, then calls
 * requestData(true) on the owning WalkLocationListFragment; the getters expose the current filter.
 * The two date listeners share three Calendar objects: startCalendar and endCalendar hold the
 * accepted bounds, and tempCalendar checks a candidate date against the opposite bound before it
 * is accepted. Both dates start at today, and the status starts at -1 until an option is picked.
 */
package com.privinor.staff.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Build;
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
import app.fragment.walk.WalkLocationListFragment;
import app.util.DateUtils;
import app.util.WorkUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class ViewLocationHeader extends RelativeLayout {

    @BindView(R.id.lHeader)
    public LinearLayout lHeader;
    @BindView(R.id.tvTimeStart)
    public TextView tvTimeStart;
    @BindView(R.id.lStart)
    public LinearLayout lStart;
    @BindView(R.id.tvTimeEnd)
    public TextView tvTimeEnd;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
    @BindView(R.id.lEnd)
    public LinearLayout lEnd;

    /**
     * Owner that supplies the Context and receives every requestData(true) call.
     */
    private WalkLocationListFragment fragment;
    private OptionsPickerView statusPicker;

    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * Scratch calendar for checking a picked date; it is reset to the current bound when a pick is
     * rejected.
     */
    private Calendar tempCalendar;

    private DatePickerDialog.OnDateSetListener endDateListener;
    private DatePickerDialog.OnDateSetListener startDateListener;
    /**
     * This is -1 until the picker is used, and afterwards 2, 0 or 1, as mapped in the options
     * listener.
     */
    private int status = -1;

    private String timeStart;
    private String timeEnd;

    private String zoneName;
    private int zoneId;
    private Activity activity;

    public ViewLocationHeader(WalkLocationListFragment context, int zoneId, String zoneName) {
        // super uses the fragment's Context, while inflation and the dialogs use its Activity, so
        // the fragment must be attached when this view is constructed.
        super(context.getContext());
        init(context, zoneId, zoneName);
    }

    private void init(final WalkLocationListFragment fragment, int zoneId, String zoneName) {
        this.zoneId = zoneId;
        this.zoneName = zoneName;
        this.fragment = fragment;
        activity = fragment.getActivity();
        LayoutInflater.from(activity).inflate(R.layout.view_location_header, this, true);

        ButterKnife.bind(this);
        startCalendar = Calendar.getInstance();
        tempCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        timeStart = DateUtils.getToday();
        timeEnd = DateUtils.getToday();

        tvTimeStart.setText(timeStart);
        tvTimeEnd.setText(timeEnd);

        startDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // month is zero-based here, as in Calendar. set changes only the year, month and
                // day, so tempCalendar keeps its time-of-day fields.
                tempCalendar.set(year, month, day);
                // A start later than the end bound is rejected with a toast. The label,
                // startCalendar and the query then stay as they were.
                if (tempCalendar.compareTo(endCalendar) > 0) {
                    AppApplication.showToastSimple("开始时间不能大于结束时间");
                    tempCalendar.setTime(startCalendar.getTime());
                } else {
                    timeStart = WorkUtil.formatDate(year, month, day);
                    tvTimeStart.setText(timeStart);
                    startCalendar.set(year, month, day);
                    fragment.requestData(true);
                }
            }
        };

        endDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                tempCalendar.set(year, month, day);
                // This mirrors the start check: an end earlier than startCalendar is rejected, and
                // only an accepted date updates timeEnd, endCalendar and the list.
                if (tempCalendar.compareTo(startCalendar) < 0) {
                    AppApplication.showToastSimple("结束时间不能小于开始时间");
                    tempCalendar.setTime(endCalendar.getTime());
                } else {
                    timeEnd = WorkUtil.formatDate(year, month, day);
                    tvTimeEnd.setText(timeEnd);
                    endCalendar.set(year, month, day);
                    fragment.requestData(true);
                }
            }
        };

        statusPicker = new OptionsPickerView(getContext());
        final ArrayList<String> statuses = new ArrayList<>();
        statuses.add("全部");
        statuses.add("未打卡");
        statuses.add("已打卡");
        statusPicker.setPicker(statuses);
        statusPicker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                try {
                    // options1 is the zero-based position in statuses; options2 and options3 are
                    // ignored here.
                    String status = statuses.get(options1);
                    tvStatus.setText(status);
                    // map the picked position to the status code used for the query
                    switch (options1) {
                        case 0:
                            ViewLocationHeader.this.status = 2;
                            break;
                        case 1:
                            ViewLocationHeader.this.status = 0;
                            break;
                        case 2:
                            ViewLocationHeader.this.status = 1;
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

    @OnClick({R.id.lStatus, R.id.lStart, R.id.lEnd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lStatus:
                // The options picker opens as a popup at the bottom, with tvStatus supplying the
                // window it attaches to.
                statusPicker.showAtLocation(tvStatus, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.lStart:
                DatePickerDialog datePickerDialog1;
                // Each dialog opens on the currently accepted bound, so reopening the start picker
                // shows the last accepted start date, not a rejected one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Material light dialog theme on Lollipop and later
                    datePickerDialog1 = new DatePickerDialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert, startDateListener, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    datePickerDialog1 = new DatePickerDialog(activity, startDateListener, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
                }
                datePickerDialog1.show();
                break;
            case R.id.lEnd:
                DatePickerDialog datePickerDialog2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Material light dialog theme on Lollipop and later
                    datePickerDialog2 = new DatePickerDialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert, endDateListener, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    datePickerDialog2 = new DatePickerDialog(activity, endDateListener, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                }
                datePickerDialog2.show();
                break;
        }
    }

    /**
     * GONE also removes the header from layout, so it takes no space.
     */
    public void hideHeader() {
        lHeader.setVisibility(GONE);
    }
}
