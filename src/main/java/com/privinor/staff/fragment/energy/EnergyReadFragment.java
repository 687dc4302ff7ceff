/*
 * Lets staff view or enter a water meter reading for one house in one batch. initView takes
 * houseCode, batchId and address from the arguments and calls reloadData, which posts them with
 * the zone to getLastCbRecord. The response decides both halves of the form: the previous reading
 * is shown if one exists, and otherwise fields appear to fill it in. The current reading is shown
 * read-only if it is already recorded, and otherwise an input, a date picker and a submit action
 * are set up. Submit checks the inputs, builds params from the fields and posts them to addCb
 * through a confirm dialog.
 */
package com.privinor.staff.fragment.energy;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.EnergyReadEntity;

import app.common.AppPreferences;
import app.network.api.ApiRequests;
import app.ui.fragment.BaseEnergyReadFragment;
import app.callback.IdCallback;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.EventPoster;
import app.util.IntentRouter;
import app.util.ParamUtil;
import app.util.ResponseCallback;
import app.util.StringUtils;
import app.util.WorkUtil;
import app.core.dialog.DialogHelper;

import java.util.Calendar;
import java.util.HashMap;

public class EnergyReadFragment extends BaseEnergyReadFragment {
  /**
   * Taken from the arguments in initView and sent with both the lookup and the submit; houseCode
   * arrives as an int and is kept as its decimal string.
   */
  private int batchId;
  private String houseCode;
  @BindView(R.id.tv_cur)
  public TextView tvCur;
  @BindView(R.id.tv_cur_value)
  public TextView tvCurValue;
  @BindView(R.id.tv_cur_time_value)
  public TextView tvCurTimeValue;
  @BindView(R.id.editText)
  public EditText editText;
  @BindView(R.id.tv_pre_value)
  public TextView tvPreValue;
  @BindView(R.id.tv_pre_time_value)
  public TextView tvPreTimeValue;
  @BindView(R.id.tv_assignee)
  public TextView tvAssignee;
  @BindView(R.id.tv_address)
  public TextView tvAddress;
  @BindView(R.id.line_assignee)
  public RelativeLayout lineAssignee;
  @BindView(R.id.lLastDate)
  public LinearLayout lLastDate;
  @BindView(R.id.lNowDate)
  public LinearLayout lNowDate;
  @BindView(R.id.etLast)
  public EditText etLast;
  //获取上期抄表记录后，得到可能有的上期水表读数
  private Double lastNum;
  //上期抄表读数可能需要补录
  private boolean lastNumMissing = false;

  @Override
  public void reloadData() {
    HashMap<String, String> params = new HashMap<>();
    ParamUtil.putInt(params, "batchId", batchId);
    ParamUtil.putInt(params, "zoneId", AppContext.loginFlag);
    ParamUtil.putString(params, "houseCode", houseCode);
    ResponseCallback callback = new ResponseCallback() {
      @Override
      public void onFailed() {
        if (errorLayout != null) {
          errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
      }

      @Override
      public void onSuccess(String json) {
        try {
          // A response that is not ok shows the same network error as a failed request, and no
          // field is filled.
          if (!AppUtils.isResponseOk(json)) {
            if (errorLayout != null) {
              errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
            return;
          }
          EnergyReadEntity entity = AppContext.createGson().fromJson(json, EnergyReadEntity.class);
          EnergyReadEntity.Read read = entity.getData();
          /*上期抄表情况*/
          lastNum = read.getLastNum();
          // The previous reading counts as present if the record has hasCb set or lastNum is
          // non-null; e.g. hasCb false with lastNum 35.0 shows "35.0" plus the unit.
          if (read.isHasCb() || read.getLastNum() != null) {
            tvPreValue.setText(read.getLastNum() + "立方米");
            tvPreTimeValue.setText(StringUtils.formatTimestamp(read.getLastTime(), "yyyy-MM-dd"));
          } else {
          /*上期抄表读数可能需要补录*/
            lastNumMissing = true;
            etLast.setVisibility(View.VISIBLE);
            tvPreValue.setTextColor(AppUtils.textActiveBlue);
            tvPreTimeValue.setTextColor(AppUtils.textActiveBlue);
            tvPreValue.setText("立方米");
            // The prompt text set here is what submit compares against to detect that no date was
            // picked, so both strings must stay in sync.
            tvPreTimeValue.setText("请选择日期");
            final Calendar cal = Calendar.getInstance();
            // The picked date goes into the label, which is what submit reads. The calendar is
            // moved to 23:59:59 of that day and is only read to open the picker again on the last
            // chosen date.
            final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
              @Override
              public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                                    int dayOfMonth) {
                String date = WorkUtil.formatDate(year, monthOfYear, dayOfMonth);
                tvPreTimeValue.setText(date);
                cal.set(year, monthOfYear, dayOfMonth);
                cal.set(Calendar.HOUR_OF_DAY, 23);
                cal.set(Calendar.MINUTE, 59);
                cal.set(Calendar.SECOND, 59);
              }
            };
            lLastDate.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                new DatePickerDialog(activity,
                    android.R.style.Theme_Material_Light_Dialog_Alert, dateListener,
                    cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH)).show();
              }
            });
          }
          /*本期抄表录入或者查看*/
          if (read.isHasCb()) {
            // With an existing reading, the assignee, value and date are shown and no submit
            // action is added, so the screen stays read-only.
            lineAssignee.setVisibility(View.VISIBLE);
            tvAssignee.setText(read.getEmployeeObj().getName());
            tvCurValue.setText(read.getCurrentNum() + "立方米");
            tvCurTimeValue.setText(StringUtils.formatTimestamp(read.getNowTime(), "yyyy-MM-dd"));
          } else {
            // The current date defaults to today, so a submit without using the picker sends
            // today's date.
            tvCurTimeValue.setText(DateUtils.formatNow("yyyy-MM-dd"));
            // A calendar separate from the previous-date picker's, so each picker reopens on its
            // own last choice.
            final Calendar cal = Calendar.getInstance();
            final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
              @Override
              public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                                    int dayOfMonth) {
                String date = WorkUtil.formatDate(year, monthOfYear, dayOfMonth);
                tvCurTimeValue.setText(date);
                cal.set(year, monthOfYear, dayOfMonth);
                cal.set(Calendar.HOUR_OF_DAY, 23);
                cal.set(Calendar.MINUTE, 59);
                cal.set(Calendar.SECOND, 59);
              }
            };
            lNowDate.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                new DatePickerDialog(activity,
                    android.R.style.Theme_Material_Light_Dialog_Alert, dateListener,
                    cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH)).show();
              }
            });
            editText.setVisibility(View.VISIBLE);
            tvCurValue.setText("立方米");
            // Submit reads values from the views at tap time, not from the response, so the edits
            // made after loading are what gets sent.
            setRightTextAction("提交", new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                String currentNum = editText.getText().toString();
                String nowTime = tvCurTimeValue.getText().toString();
                // Checks run in order: current value first, then, only when back-filling, the
                // previous value and then the previous date. The first failure shows a dialog and
                // stops.
                if (StringUtils.isEmpty(currentNum)) {
                  DialogHelper.create(getContext(), "请输入本期水量").show();
                  return;
                }
                String lastNumStr = etLast.getText().toString();
                String lastTime = tvPreTimeValue.getText().toString();
                if (lastNumMissing) {
                  if (StringUtils.isEmpty(lastNumStr)) {
                    DialogHelper.create(getContext(), "请输入上期水量").show();
                    return;
                  }
                  if (lastTime.equals("请选择日期")) {
                    DialogHelper.create(getContext(), "请选择上期抄表时间").show();
                    return;
                  }
                }
                HashMap<String, String> params = new HashMap<String, String>();
                ParamUtil.putInt(params, "batchId", batchId);
                ParamUtil.putString(params, "houseCode", houseCode);
                // lastNum is the typed text when back-filling, and otherwise the fetched value.
                // lastTime always comes from the label, so it is either the fetched date as
                // yyyy-MM-dd or the picked one.
                if (lastNumMissing) {
                  ParamUtil.putString(params, "lastNum", lastNumStr);
                } else {
                  ParamUtil.putDouble(params, "lastNum", lastNum);
                }
                ParamUtil.putString(params, "lastTime", lastTime);
                ParamUtil.putString(params, "currentNum", currentNum);
                ParamUtil.putString(params, "nowTime", nowTime);
                ParamUtil.putInt(params, "zoneId", AppContext.loginFlag);
                ParamUtil.putInt(params, "optEid", AppContext.userId);
                // Only after the user confirms and the post succeeds is event 2582 posted and the
                // form closed; failure leaves the form open.
                IntentRouter.showPostDialogNoBack(getFragment(),
                    "确认提交抄表？", "addCb", params, new IdCallback() {
                      @Override
                      public void onSuccess(int id) {
                        EventPoster.postEvent(2582);
                        IntentRouter.finishForm(activity, tvCurTimeValue);
                      }

                      @Override
                      public void onFailed() {
                      }
                    });
              }
            });
          }
          // The error layout is hidden only after both halves are set up; if parsing throws, it
          // keeps its prior state and the exception is printed.
          errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
    ApiRequests.postRawByUrl("getLastCbRecord", params).enqueue(callback);
  }

  @Override
  public void initView(View view) {
    super.initView(view);
    // The int argument is turned into its string form here because the request params carry it as
    // a string.
    houseCode = String.valueOf(args.getInt("houseCode"));
    batchId = args.getInt("batchId");
    String address = args.getString("address");
    // The address is shown prefixed with the zone name stored in preferences.
    tvAddress.setText(AppPreferences.getString("zone") + address);
    // Loads once the views are bound, since the response callback writes straight into them.
    reloadData();
  }

  @Override
  public int getContentLayoutId() {
    return R.layout.fragment_energy_read;
  }

  @Override
  public int getTitleResId() {
    return R.string.energy_read;
  }
}
