/*
 * Collects task filter choices (a start and end date, one person, a status and a job category) and
 * hands them back to the fragment that opened it. Initial values come from the arguments bundle.
 * Date dialogs, two bottom option pickers and a person-selection screen each write into the fields
 * and show a matching delete icon, and each delete icon resets its field to its unset value.
 * Submit packs the current fields into an Intent and delivers it straight to the target fragment's
 * onActivityResult before going back.
 */
package com.privinor.staff.fragment.task;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.R;

import app.base.AppApplication;
import app.ui.fragment.BaseTitleFragment;
import com.privinor.staff.widget.pickview.OptionsPickerView;
import app.fragment.zone.TaskArrangeFragment;
import app.util.WorkUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The private fields are the real filter state and the TextViews only mirror them. A null string
 * or -10 means that filter is unset, and every selection path also makes the matching ivDel icon
 * visible so it can be cleared.
 */
public class ScreenFragment extends BaseTitleFragment {

    @BindView(R.id.tvTimeFrom)
    public TextView tvTimeFrom;
    @BindView(R.id.tvTimeTo)
    public TextView tvTimeTo;
    @BindView(R.id.tvPeople)
    public TextView tvPeople;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
    @BindView(R.id.tvJob)
    public TextView tvJob;
    @BindView(R.id.ivDel1)
    public ImageView ivDel1;
    @BindView(R.id.ivDel2)
    public ImageView ivDel2;
    @BindView(R.id.ivDel3)
    public ImageView ivDel3;
    @BindView(R.id.ivDel4)
    public ImageView ivDel4;
    @BindView(R.id.ivDel5)
    public ImageView ivDel5;
    private int zoneId;
    private String startTime;
    private String endTime;
    private String peopleName = null;
    /**
     * -10 is the unset value for status and jobType. It is what onClicked restores and what submit
     * sends when nothing was picked.
     */
    private int status = -10;
    private int jobType = -10;
    /**
     * startCalendar and endCalendar remember the last accepted dates so each dialog reopens on
     * them, and pickerCalendar is scratch space for the start-date check. All three begin at the
     * current time, not at any date passed in the arguments.
     */
    private Calendar startCalendar, pickerCalendar, endCalendar;
    private DatePickerDialog.OnDateSetListener startDateListener, endDateListener;
    private OptionsPickerView statusPicker, jobPicker;

    @Override
    public void initView(View view) {
        // jobType is not read from the arguments, so it starts at -10 here whatever the opener
        // passed.
        zoneId = args.getInt("zoneId");
        startTime = args.getString("timeFrom");
        endTime = args.getString("timeTo");
        peopleName = args.getString("ename");
        // A missing status defaults to -10, so the status row keeps its layout text and no delete
        // icon.
        status = args.getInt("status", -10);
        super.initView(view);
        // Only values that were passed in are written to the views; the others keep the layout's
        // text and their delete icon stays hidden.
        if (startTime != null) {
            tvTimeFrom.setText(startTime);
            ivDel1.setVisibility(View.VISIBLE);
        }
        if (endTime != null) {
            tvTimeTo.setText(endTime);
            ivDel2.setVisibility(View.VISIBLE);
        }
        if (peopleName != null) {
            tvPeople.setText(peopleName);
            ivDel3.setVisibility(View.VISIBLE);
        }
        if (status != -10) {
            tvStatus.setText(WorkUtil.getStatusText(status));
            ivDel4.setVisibility(View.VISIBLE);
        }
        startCalendar = Calendar.getInstance();
        pickerCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        //实例化选择器
        statusPicker = new OptionsPickerView(activity);
        jobPicker = new OptionsPickerView(activity);
        startDateListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The chosen date goes into pickerCalendar first so it can be compared with
                // endCalendar before anything is committed. Because endCalendar starts at the
                // current time, a start date later than today is rejected until an end date has
                // been picked.
                pickerCalendar.set(year, month, dayOfMonth);
                if (pickerCalendar.compareTo(endCalendar) > 0) {
                    AppApplication.showToastCenter("开始时间不能大于结束时间");
                    // On rejection pickerCalendar is rolled back to the last accepted start, and
                    // startTime, the label and startCalendar stay unchanged.
                    pickerCalendar.setTime(startCalendar.getTime());
                } else {
                    // DatePicker months are zero-based like Calendar's, so the same three values
                    // go both to formatDate and to startCalendar.set.
                    startTime = WorkUtil.formatDate(year, month, dayOfMonth);
                    tvTimeFrom.setText(startTime);
                    startCalendar.set(year, month, dayOfMonth);
                    ivDel1.setVisibility(View.VISIBLE);
                }
            }
        };
        endDateListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The end date is stored without comparing it to the start; it updates endTime,
                // the label and endCalendar, which later start picks are checked against.
                pickerCalendar.set(year, month, dayOfMonth);
                endTime = WorkUtil.formatDate(year, month, dayOfMonth);
                tvTimeTo.setText(endTime);
                endCalendar.set(year, month, dayOfMonth);
                ivDel2.setVisibility(View.VISIBLE);
            }
        };
        // A position in this list is the index the listener receives, so the order must match the
        // status mapping in the switch below.
        final ArrayList<String> a = new ArrayList<>();
        a.add("待完成");
        a.add("已完成");
        a.add("无法完成");
        a.add("已过期");
        statusPicker.setPicker(a);
        statusPicker.setSelectOptions(0);
        statusPicker.setOnOptionsSelectListener(new OptionsPickerView.OnTimeSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                try {
                    if (a.size() == 0) {
                        return;
                    }
                    // Indexes 0 and 1 are stored as they are, while 2 and 3 become -1 and -2. For
                    // example, picking the fourth entry stores status -2 and shows that entry's
                    // text.
                    switch (options1) {
                        case 2:
                            status = -1;
                            break;
                        case 3:
                            status = -2;
                            break;
                        default:
                            status = options1;
                            break;
                    }
                    String text = a.get(options1);
                    tvStatus.setText(text);
                    ivDel4.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The order of these seven entries fixes the jobType values sent on submit.
        final ArrayList<String> list1 = new ArrayList<>();
        list1.add("绿化");
        list1.add("清洁");
        list1.add("工程维修");
        list1.add("安保");
        list1.add("电梯");
        list1.add("服务中心");
        list1.add("其他");
        jobPicker.setPicker(list1);
        jobPicker.setSelectOptions(0);
        jobPicker.setOnOptionsSelectListener(new OptionsPickerView.OnTimeSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                try {
                    if (list1.size() == 0) {
                        return;
                    }
                    String text = list1.get(options1);
                    tvJob.setText(text);
                    // jobType is the index plus one, so the entries map to 1 through 7; choosing
                    // the third entry stores 3.
                    jobType = options1 + 1;
                    ivDel5.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_screen;
    }

    @Override
    public int getTitleResId() {
        return R.string.task_screen;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result that carries data, whatever its request code, is taken as the person
        // picked on the TaskArrangeFragment screen, read from the "json" extra.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                peopleName = data.getStringExtra("json");
                tvPeople.setText(peopleName);
                ivDel3.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.ivDel1, R.id.ivDel2, R.id.ivDel3, R.id.ivDel4, R.id.ivDel5})
    public void onClicked(View view) {
        // Each delete icon resets one field to its unset value (null or -10), restores the
        // placeholder label and hides itself. The calendars are not reset, so a reopened date
        // dialog still starts on the last accepted date.
        switch (view.getId()) {
            case R.id.ivDel1:
                tvTimeFrom.setText("请选择");
                startTime = null;
                ivDel1.setVisibility(View.GONE);
                break;
            case R.id.ivDel2:
                tvTimeTo.setText("请选择");
                endTime = null;
                ivDel2.setVisibility(View.GONE);
                break;
            case R.id.ivDel3:
                tvPeople.setText("请选择");
                peopleName = null;
                ivDel3.setVisibility(View.GONE);
                break;
            case R.id.ivDel4:
                tvStatus.setText("请选择");
                status = -10;
                ivDel4.setVisibility(View.GONE);
                break;
            case R.id.ivDel5:
                tvJob.setText("请选择");
                jobType = -10;
                ivDel5.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick({R.id.lStart, R.id.lPeople, R.id.lEnd, R.id.lStatus, R.id.lJob, R.id.btnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lStart:
                DatePickerDialog dialog;
                // From Lollipop on, the dialog uses the light Material alert theme, and below that
                // the default theme. Both open on startCalendar, which holds the last accepted
                // start date or today.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dialog = new DatePickerDialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert, startDateListener, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    dialog = new DatePickerDialog(activity, startDateListener, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
                }
                dialog.show();
                break;
            case R.id.lEnd:
                DatePickerDialog dialog2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dialog2 = new DatePickerDialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert, endDateListener, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    dialog2 = new DatePickerDialog(activity, endDateListener, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                }
                dialog2.show();
                break;
            case R.id.lStatus:
                // Tapping the row toggles the bottom picker: a second tap while it is showing
                // dismisses it.
                if (statusPicker.isShowing()) {
                    statusPicker.dismiss();
                } else {
                    statusPicker.showAtLocation(tvStatus, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.lPeople:
                // The current name and isSingle=true go to the person screen under request code 2,
                // and its answer comes back through onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putInt("zoneId", zoneId);
                bundle.putString("ename", peopleName);
                bundle.putBoolean("isSingle", true);
                replaceFragmentWithBundleForResult(getFragment(), new TaskArrangeFragment(), bundle, 2);
                break;
            case R.id.lJob:
                if (jobPicker.isShowing()) {
                    jobPicker.dismiss();
                } else {
                    jobPicker.showAtLocation(tvJob, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.btnSubmit:
                // Unset filters travel as null strings or -10, so the receiver has to read those
                // as no filter. The result reaches the opener only through getTargetFragment, so
                // the opener must set a target fragment before showing this one; the back press
                // afterwards closes this screen.
                Intent intent = new Intent();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("status", status);
                bundle2.putString("timeFrom", startTime);
                bundle2.putString("timeTo", endTime);
                bundle2.putString("ename", peopleName);
                bundle2.putInt("jobType", jobType);
                intent.putExtras(bundle2);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                activity.onBackPressed();
                break;
            default:
                break;
        }
    }
}
