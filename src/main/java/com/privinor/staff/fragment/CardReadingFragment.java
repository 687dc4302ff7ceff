/*
 * Shows a paged list of card-reading records for one zone, filtered by a person's mobile number
 * and by a start and end date. initView reads the zone from the arguments, sets both dates to
 * today and builds two date listeners. Tapping the name, start or end field opens either the
 * person picker or a date dialog. Each accepted choice updates the shared filter fields and calls
 * requestData(true), which sends page, zone, mobile and both dates to getHkList; parseResponse
 * then turns the JSON reply into list rows for CardReadingAdapter.
 */
package com.privinor.staff.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.privinor.staff.bean.CardReadingEntity;

import app.adapter.CardReadingAdapter;
import app.base.AppApplication;
import app.list.fragments.PersonPickFragment;
import app.network.api.ApiRequests;
import app.util.DateUtils;
import app.util.WorkUtil;

import java.util.Calendar;
import java.util.List;

/**
 * 刷卡情况
 */
public class CardReadingFragment extends BaseRecyclerFragment {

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
    @BindView(R.id.lEnd)
    public LinearLayout lEnd;

    private int zoneId;
    private String zoneName;
    /**
     * Stays empty until a person is picked in onActivityResult, and the empty value is sent to the
     * request as is.
     */
    private String mobile = "";
    private String startDate, endDate;
    private int recordCount;
    /**
     * startCalendar and endCalendar hold the accepted range and seed the dialogs; tempCalendar is
     * scratch space for checking a picked date before it is accepted.
     */
    private Calendar startCalendar, endCalendar, tempCalendar;
    private DatePickerDialog.OnDateSetListener startDateListener, endDateListener;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new CardReadingAdapter();
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        // Every filter field is read at call time, so callers must update them before calling
        // this.
        ApiRequests.getHkList(page, zoneId, mobile, startDate, endDate).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        CardReadingEntity entity = AppContext.createGson().fromJson(response, CardReadingEntity.class);
        // Rows sit under data.list in the parsed reply.
        return entity.getData().getList();
    }

    @Override
    public void initView(View view) {
        loadMoreEnabled = true;
        emptyErrorEnabled = false;
        zoneId = args.getInt("zoneId");
        zoneName = args.getString("zoneName");
        // Both ends start on the same day, so the first load covers today only.
        startDate = endDate = DateUtils.getToday();
        super.initView(view);
        tvTimeStart.setText(startDate);
        tvTimeEnd.setText(endDate);

        // They are created in this order so the start's time of day is no later than temp's, and
        // temp's no later than the end's. Calendar.set(year, month, day) keeps the time of day, so
        // picking the other bound's day is accepted: an end at 10:00:00.003 and a temp at
        // 10:00:00.002 set to the same day still compare with temp first.
        startCalendar = Calendar.getInstance();
        tempCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        startDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picker's month is zero-based, the same base Calendar uses, so it can be set
                // directly.
                tempCalendar.set(year, month, day);
                // A start later than the end is refused: the filter fields stay as they were and
                // temp is put back to the current start.
                if (tempCalendar.compareTo(endCalendar) > 0) {
                    AppApplication.showToastCenter("开始时间不能大于结束时间");
                    tempCalendar.setTime(startCalendar.getTime());
                } else {
                    // Only an accepted date changes the shown text, the calendar that seeds the
                    // next dialog and the query, and then the list reloads with the new range.
                    startDate = WorkUtil.formatDate(year, month, day);
                    tvTimeStart.setText(startDate);
                    startCalendar.set(year, month, day);
                    requestData(true);
                }
            }
        };
        endDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                tempCalendar.set(year, month, day);
                // Mirrors the start check: an end before the start is refused and temp goes back
                // to the current end.
                if (tempCalendar.compareTo(startCalendar) < 0) {
                    AppApplication.showToastCenter("结束时间不能小于开始时间");
                    tempCalendar.setTime(endCalendar.getTime());
                } else {
                    endDate = WorkUtil.formatDate(year, month, day);
                    tvTimeEnd.setText(endDate);
                    endCalendar.set(year, month, day);
                    requestData(true);
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result that carries data is treated as a
        // picked person: its name is shown and its mobile becomes the filter.
        if (resultCode == Activity.RESULT_OK && data != null) {
            tvName.setText(data.getStringExtra("name"));
            mobile = data.getStringExtra("mobile");
            requestData(true);
        }
    }

    @OnClick({R.id.lName, R.id.lStart, R.id.lEnd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lName:
                Bundle bundle = new Bundle();
                bundle.putInt("zoneId", zoneId);
                bundle.putString("zoneName", zoneName);
                // Zone id, zone name and the type value go to the picker, and the pick comes back
                // through onActivityResult with request code 1.
                bundle.putInt("type", 10);
                replaceFragmentWithBundleForResult(this, new PersonPickFragment(), bundle, 1);
                break;
            case R.id.lStart:
                // The Material dialog theme exists only from API 21, so older versions use the
                // default theme; both variants open on the currently accepted start date.
                Dialog dialog = Build.VERSION.SDK_INT >= 21
                        ? new DatePickerDialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert, startDateListener, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH))
                        : new DatePickerDialog(activity, startDateListener, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
                break;
            case R.id.lEnd:
                // Works like the start dialog but is seeded from the end date and answered by
                // endDateListener.
                dialog = Build.VERSION.SDK_INT >= 21
                        ? new DatePickerDialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert, endDateListener, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH))
                        : new DatePickerDialog(activity, endDateListener, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
                break;
        }
    }

    /**
     * Tapping a record does nothing.
     */
    @Override
    public void onItemClick(int position, Object bean) {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_card_reading;
    }

    @Override
    public int getTitleResId() {
        return R.string.card_reading;
    }
}
