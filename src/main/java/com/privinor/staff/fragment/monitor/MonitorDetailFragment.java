/*
 * Shows a paged list of history records for one device, filtered by an optional start and end
 * date. initView reads the device id, type, name and address from args, then builds two date
 * listeners that keep the start date no later than the end date. Each accepted pick stores the
 * formatted text and calls requestData. requestData sends the page, devEui and both date texts to
 * getHkDevicesRecord. The reply JSON is parsed with Gson, and only its inner list goes back to the
 * base recycler fragment.
 */
package com.privinor.staff.fragment.monitor;

import android.app.DatePickerDialog;
import android.os.Build;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.MonitorRecordEntity;

import app.adapter.MonitorDetailAdapter;
import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.util.WorkUtil;

import java.util.Calendar;
import java.util.List;

public class MonitorDetailFragment extends BaseRecyclerFragment {
    @BindView(R.id.tvAddress)
    public TextView tvAddress;
    @BindView(R.id.tvDeviceName)
    public TextView tvDeviceName;
    @BindView(R.id.tvTimeStart)
    public TextView tvTimeStart;
    @BindView(R.id.lStart)
    public LinearLayout lStart;
    @BindView(R.id.tvTimeEnd)
    public TextView tvTimeEnd;
    @BindView(R.id.lEnd)
    public LinearLayout lEnd;

    /**
     * devEui is read from args in initView and sent with each record request.
     */
    private String devEui;
    private String devType;
    /**
     * Both bounds stay null until a date is accepted, and they are passed to the request as they
     * stand.
     */
    private String startText = null, endText = null;

    // pickerCalendar holds the date just picked until it has been checked against the range
    private Calendar startCalendar, pickerCalendar, endCalendar;

    @Override
    public BaseQuickAdapter createAdapter() {
        // devType must be read from args before an adapter is made, because it is passed into
        // MonitorDetailAdapter.
        return new MonitorDetailAdapter(devType);
    }

    @Override
    public int getTitleResId() {
        return R.string.monitor_detail;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_monitor_detail;
    }

    @Override
    public void requestData(boolean loadMore) {
        super.requestData(loadMore);
        // page and requestCallback come from the base recycler fragment, which handles the reply.
        ApiRequests.getHkDevicesRecord(page, devEui, startText, endText).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String string) {
        // Only the list inside the data object is returned; other response fields are dropped.
        return AppContext.createGson().fromJson(string, MonitorRecordEntity.class).getData().getList();
    }

    @Override
    public void onItemClick(int position, Object o) {

    }

    @Override
    public void initView(View view) {
        // The flags and arguments are set before super.initView runs, so they are in place during
        // the base setup.
        loadMoreEnabled = true;
        emptyErrorEnabled = false;
        devEui = args.getString("devEui");
        devType = args.getString("devType");

        super.initView(view);

        setTitleText("历史记录详情");

        tvDeviceName.setText(args.getString("devName"));
        tvAddress.setText(args.getString("address"));

        // All three calendars start at the current moment. Later set calls change only the year,
        // month and day, so the time of day stays as captured here.
        startCalendar = Calendar.getInstance();
        pickerCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        startDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // DatePicker and Calendar both count months from zero, so the third month arrives
                // as 2 and is stored as is.
                pickerCalendar.set(year, month, dayOfMonth);
                // A start date later than the end date shows a toast. It also resets
                // pickerCalendar to the accepted start and returns, so startText, the label and
                // the list stay unchanged.
                if (pickerCalendar.compareTo(endCalendar) > 0) {
                    AppApplication.showToastCenter("开始时间不能大于结束时间");
                    pickerCalendar.setTime(startCalendar.getTime());
                    return;
                }
                startText = WorkUtil.formatDate(year, month, dayOfMonth);
                tvTimeStart.setText(startText);
                // startCalendar is updated only after the check passes, so the end listener
                // compares against accepted values only.
                startCalendar.set(year, month, dayOfMonth);
                requestData(true);
            }
        };

        endDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                pickerCalendar.set(year, month, dayOfMonth);
                // This mirrors the start check: an end date before the accepted start is refused,
                // and pickerCalendar goes back to the last accepted end.
                if (pickerCalendar.compareTo(startCalendar) < 0) {
                    AppApplication.showToastCenter("结束时间不能小于开始时间");
                    pickerCalendar.setTime(endCalendar.getTime());
                    return;
                }
                endText = WorkUtil.formatDate(year, month, dayOfMonth);
                tvTimeEnd.setText(endText);
                endCalendar.set(year, month, dayOfMonth);
                requestData(true);
            }
        };
    }

    private DatePickerDialog.OnDateSetListener startDateListener;
    private DatePickerDialog.OnDateSetListener endDateListener;

    @OnClick({R.id.lStart, R.id.lEnd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lStart:
                DatePickerDialog dialogStart = null;
                // The themed constructor is used only from API level 21, where the Material dialog
                // theme exists.
                if (Build.VERSION.SDK_INT >= 21) {
                    dialogStart = new DatePickerDialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert, startDateListener, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    dialogStart = new DatePickerDialog(activity, startDateListener, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
                }
                dialogStart.show();
                break;
            case R.id.lEnd:
                DatePickerDialog dialogEnd = null;
                // The end dialog opens on endCalendar's date, which is either today or the last
                // accepted end.
                if (Build.VERSION.SDK_INT >= 21) {
                    dialogEnd = new DatePickerDialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert, endDateListener, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    dialogEnd = new DatePickerDialog(activity, endDateListener, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                }
                dialogEnd.show();
                break;
        }
    }
}
