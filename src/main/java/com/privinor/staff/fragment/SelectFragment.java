/*
 * Filter screen for a list. It reads launch arguments, then lets the user pick a start and end
 * date, a status, a reporter type, a source type, a zone, a house and free text. The confirm
 * action packs these into a Select and passes it straight to the target fragment's
 * onActivityResult with RESULT_OK before going back. Three Calendars keep the start date no later
 * than the end date. The zone and house are chosen in child fragments that report back through
 * this fragment's onActivityResult with request codes 1 and 2. Numeric filters that were never set
 * keep a sentinel of -99 or 0 and are left out of the Select.
 */
package com.privinor.staff.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.R;
import com.privinor.staff.bean.Select;

import app.base.AppApplication;
import app.base.BaseFragmentActivity;
import app.ui.fragment.BaseTitleFragment;
import app.util.WorkUtil;
import com.privinor.staff.widget.pickview.OptionsPickerView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 列表筛选界面
 */
public class SelectFragment extends BaseTitleFragment {
    @BindView(R.id.lHeader)
    public LinearLayout lHeader;
    /**
     * Selects both the status list and the position-to-code mapping. Only 0 to 3 fill the list;
     * any other value leaves the status picker empty.
     */
    private int type;// 来源哪个页面
    private OptionsPickerView statusPicker;// 状态滚动选择器
    private OptionsPickerView typePicker;
    private OptionsPickerView fromPicker;// 来源类型
    /**
     * -99 means not chosen. The confirm action copies status, comeFrom and fromType into the
     * Select only when they differ from -99.
     */
    private int status = -99;
    private int comeFrom = -99;
    private int fromType = -99;

    /**
     * startCalendar and endCalendar hold the accepted bounds. pickerCalendar is scratch space for
     * the candidate date. All three start at the current moment. set(year, month, day) keeps the
     * time of day, so comparisons use full instants.
     */
    private Calendar startCalendar;
    private Calendar pickerCalendar;
    private Calendar endCalendar;
    private android.app.DatePickerDialog.OnDateSetListener startDateListener;
    private android.app.DatePickerDialog.OnDateSetListener endDateListener;
    /**
     * 0 means no house chosen, and targetZoneId works the same way. Both are filled only from
     * child fragment results.
     */
    private int houseCode = 0;
    private String zoneName;
    private int zoneId;
    /**
     * timeFrom and timeTo stay null until a date is accepted and are passed as they are into the
     * Select.
     */
    private String timeFrom = null;
    private String timeTo = null;
    private int targetZoneId = 0;
    private boolean isPost;

    @BindView(R.id.tvTimeStart)
    public TextView tvTimeStart;
    @BindView(R.id.tvTimeEnd)
    public TextView tvTimeEnd;
    @BindView(R.id.tvFrom)
    public TextView tvFrom;
    @BindView(R.id.tvZone)
    public TextView tvZone;
    @BindView(R.id.tvHouseCode)
    public TextView tvHouseCode;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
    @BindView(R.id.tvType)
    public TextView tvType;
    @BindView(R.id.etInput)
    public EditText etInput;
    @BindView(R.id.lEnd)
    public LinearLayout lEnd;
    @BindView(R.id.lZone)
    public LinearLayout lZone;
    @BindView(R.id.lStart)
    public LinearLayout lStart;
    private boolean hasZone;

    @Override
    public int getTitleResId() {
        return 0;
    }

    /**
     * 加载视图
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_select;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView(View view) {
        // zoneId falls back to 0 and hasZone to true when missing. All arguments are read before
        // the hasZone check and the picker set-up below.
        zoneId = args.getInt("zoneId");
        zoneName = args.getString("zoneName");
        type = args.getInt("type", 0);
        hasZone = args.getBoolean("hasZone", true);
        isPost = args.getBoolean("isPost", false);
        super.initView(view);
        setTitleText("筛选");
        // lZone is only ever made visible here. When hasZone is false it keeps the layout's own
        // visibility.
        if (hasZone) {
            lZone.setVisibility(View.VISIBLE);
        }
        startCalendar = Calendar.getInstance();
        pickerCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        startDateListener = new android.app.DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The candidate is tested in pickerCalendar first. When it is rejected,
                // pickerCalendar is reset to the accepted start, so the stored bounds never
                // change.
                pickerCalendar.set(year, month, day);
                // Example: the end is 10 May and the user picks 12 May as the start. compareTo
                // returns a positive value, the toast shows, and timeFrom and tvTimeStart keep
                // their old values.
                if (pickerCalendar.compareTo(endCalendar) > 0) {
                    AppApplication.showToastCenter("开始时间不能大于结束时间");
                    pickerCalendar.setTime(startCalendar.getTime());
                } else {
                    // The month comes from DatePicker as 0-based and goes unchanged to both
                    // formatDate and Calendar.set.
                    timeFrom = WorkUtil.formatDate(year, month, day);
                    tvTimeStart.setText(timeFrom);
                    startCalendar.set(year, month, day);
                }
            }
        };
        endDateListener = new android.app.DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                pickerCalendar.set(year, month, day);
                // Mirror of the start check. Example: the start is 10 May and the user picks 8 May
                // as the end. It is rejected and timeTo is unchanged.
                if (pickerCalendar.compareTo(startCalendar) < 0) {
                    AppApplication.showToastCenter("结束时间不能小于开始时间");
                    pickerCalendar.setTime(endCalendar.getTime());
                } else {
                    timeTo = WorkUtil.formatDate(year, month, day);
                    tvTimeEnd.setText(timeTo);
                    endCalendar.set(year, month, day);
                }
            }
        };
        statusPicker = new OptionsPickerView(getContext());
        final ArrayList<String> statuses = new ArrayList<>();
        switch (type) {
            case 0:
                statuses.add("待处理");
                statuses.add("处理中");
                statuses.add("处理完成");
                statuses.add("无法处理");
                break;
            case 1:
                statuses.add("待处理");
                statuses.add("已处理");
                break;
            case 2:
                statuses.add("待处理");
                statuses.add("处理中");
                statuses.add("已完成");
                statuses.add("二次处理中");
                break;
            case 3:
                statuses.add("待派工");
                statuses.add("待派工(特殊处理)");
                statuses.add("待接单");
                statuses.add("待完成");
                statuses.add("待完成(特殊处理)");
                statuses.add("已完成");
                break;
        }
        statusPicker.setPicker(statuses);
        statusPicker.setOnOptionsSelectListener(new OptionsPickerView.OnTimeSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // When the status list is empty, statuses.get throws. The error is printed and
                // status keeps its previous value.
                try {
                    String text = statuses.get(options1);
                    tvStatus.setText(text);
                    // For type 0, positions 0 to 2 map to codes 0 to 2, and position 3 ("无法处理")
                    // maps to -1.
                    if (SelectFragment.this.type == 0) {
                        if (options1 == 3) {
                            status = -1;
                        } else {
                            status = options1;
                        }
                    } else if (SelectFragment.this.type == 3) {
                        // For type 3: 0→1, 1→45, 2→2, 3→3, 4→50, 5→6. The two "特殊处理" entries get
                        // the separate codes 45 and 50.
                        switch (options1) {
                            case 1:
                                status = 45;
                                break;
                            case 4:
                                status = 50;
                                break;
                            case 0:
                            case 5:
                                status = options1 + 1;
                                break;
                            default:
                                status = options1;
                                break;
                        }
                    } else {
                        // For types 1 and 2 the code is position+1. For example, type 1 "已处理" at
                        // position 1 sends 2.
                        status = options1 + 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        typePicker = new OptionsPickerView(getContext());
        final ArrayList<String> typeList = new ArrayList<>();
        typeList.add("业主");
        typeList.add("员工");
        typePicker.setPicker(typeList);
        typePicker.setOnOptionsSelectListener(new OptionsPickerView.OnTimeSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                try {
                    String text = typeList.get(options1);
                    tvType.setText(text);
                    // The code is the list position: 0 for 业主, 1 for 员工.
                    comeFrom = options1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The list and WorkUtil.mapOption both depend on isPost. The chosen position is translated
        // to the fromType code, so the two must stay in step.
        final ArrayList<String> fromList = WorkUtil.getReportTypes(isPost);
        fromPicker = new OptionsPickerView(getContext());
        fromPicker.setPicker(fromList);
        // fromType stays -99 until the select callback fires, so this initial position alone sets
        // no filter.
        fromPicker.setSelectOptions(0);
        fromPicker.setOnOptionsSelectListener(new OptionsPickerView.OnTimeSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                try {
                    // The mapping runs before the label lookup. If fromList.get throws, fromType
                    // is already updated but tvFrom is not.
                    fromType = WorkUtil.mapOption(isPost, options1);
                    String text = fromList.get(options1);
                    tvFrom.setText(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        setRightTextAction("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent();
                Bundle mBundle = new Bundle();
                final Select select = new Select();
                select.setTimefrom(timeFrom);
                select.setTimeto(timeTo);
                // Zero and sentinel values are left unset on the Select. timeFrom and timeTo are
                // always set, even when null.
                if (targetZoneId != 0) {
                    select.setTargetZoneId(targetZoneId);
                }
                if (houseCode != 0) {
                    select.setHouseCode(houseCode);
                }
                if (comeFrom != -99) {
                    select.setComeFrom(comeFrom);
                }
                if (status != -99) {
                    select.setStatus(status);
                }
                if (fromType != -99) {
                    select.setFromType(fromType);
                }
                // Always set. It is an empty string when nothing was typed.
                select.setNoKey(etInput.getText().toString());
                mBundle.putSerializable("object", select);
                mIntent.putExtras(mBundle);
                // The result goes straight to the target fragment, so the opener must have set one
                // with a request code. Otherwise getTargetFragment() is null here. The screen then
                // pops itself.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, mIntent);
                activity.onBackPressed();
            }
        });
        // While a picker is showing, back closes that picker and returns true to consume the
        // press. Returning false lets the normal back handling leave the screen.
        getHostActivity().setBackListener(new BaseFragmentActivity.BackListener() {
            @Override
            public boolean interceptBackPressed() {
                if (statusPicker != null && statusPicker.isShowing()) {
                    statusPicker.dismiss();
                    return true;

                }
                if (typePicker != null && typePicker.isShowing()) {
                    typePicker.dismiss();
                    return true;
                }
                if (fromPicker != null && fromPicker.isShowing()) {
                    fromPicker.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with data are handled. Request 1 comes from ZoneListFragment and
        // request 2 from HouseFirstFragment, as opened in onViewClicked. Missing int extras fall
        // back to 0.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1) {
                targetZoneId = data.getIntExtra("zoneId", 0);
                tvZone.setText(data.getStringExtra("zoneName"));
            }
            if (requestCode == 2) {
                houseCode = data.getIntExtra("houseCode", 0);
                tvHouseCode.setText(data.getStringExtra("houseName"));
            }

        }
    }

    @OnClick({R.id.lEnd, R.id.lStart, R.id.lHouseCode, R.id.lType, R.id.lStatus, R.id.lZone, R.id.lFrom})
    public void onViewClicked(View view) {
        Bundle mBundle;
        switch (view.getId()) {
            case R.id.lHouseCode:
                mBundle = new Bundle();
                mBundle.putString("zoneName", this.zoneName);
                // With hasZone, the house list is limited to the zone chosen on this screen. If
                // none is chosen yet, zoneId is 0 and the title becomes "选择房号". Without hasZone it
                // uses the zoneId from the launch arguments.
                if (hasZone) {
                    mBundle.putInt("zoneId", this.targetZoneId);
                    if (this.targetZoneId == 0) {
                        mBundle.putString("zoneName", "选择房号");
                    }
                } else {
                    mBundle.putInt("zoneId", this.zoneId);
                }
                replaceFragmentWithBundleForResult(this, new HouseFirstFragment(), mBundle, 2);
                break;
            case R.id.lStart:
                // From Lollipop on, the Material light alert theme is used, and older devices get
                // the default dialog. The dialog opens on the last accepted start date.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    new android.app.DatePickerDialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert, startDateListener,
                            startCalendar.get(Calendar.YEAR),
                            startCalendar.get(Calendar.MONTH),
                            startCalendar.get(Calendar.DAY_OF_MONTH)).show();
                } else {
                    new android.app.DatePickerDialog(activity, startDateListener,
                            startCalendar.get(Calendar.YEAR),
                            startCalendar.get(Calendar.MONTH),
                            startCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
                break;
            case R.id.lEnd:
                // Same as the start row, but it opens on the last accepted end date and uses
                // endDateListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    new android.app.DatePickerDialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert, endDateListener,
                            endCalendar.get(Calendar.YEAR),
                            endCalendar.get(Calendar.MONTH),
                            endCalendar.get(Calendar.DAY_OF_MONTH)).show();
                } else {
                    new android.app.DatePickerDialog(activity, endDateListener,
                            endCalendar.get(Calendar.YEAR),
                            endCalendar.get(Calendar.MONTH),
                            endCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
                break;
            case R.id.lStatus:
                // All three pickers are shown at the bottom, anchored to their row's text view.
                statusPicker.showAtLocation(tvStatus, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.lType:
                typePicker.showAtLocation(tvType, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.lFrom:
                fromPicker.showAtLocation(tvFrom, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.lZone:
                mBundle = new Bundle();
                // ZoneListFragment is launched with type 3 and request code 1, and the chosen zone
                // comes back in onActivityResult.
                mBundle.putInt("type", 3);
                replaceFragmentWithBundleForResult(this, new ZoneListFragment(), mBundle, 1);
                break;
            default:
                // 组件有单击事件，但未处理
        }
    }

    /**
     * 获取状态
     *
     * @return 筛选-状态
     */
    public int getStatus() {
        // -99 until a status is picked. Otherwise it is the mapped code, not the list position.
        return status;
    }

    /**
     * 获取小区Id
     *
     * @return 筛选-小区Id
     */
    public int getTargetZoneId() {
        // 0 until ZoneListFragment returns a zone.
        return targetZoneId;
    }

    /**
     * 获取结束时间
     *
     * @return 筛选-结束时间
     */
    public String getTimeTo() {
        // null until an end date passes the check against the start.
        return timeTo;
    }

    /**
     * 获取开始时间
     *
     * @return 筛选-开始时间
     */
    public String getTimeFrom() {
        // null until a start date passes the check against the end.
        return timeFrom;
    }
}
