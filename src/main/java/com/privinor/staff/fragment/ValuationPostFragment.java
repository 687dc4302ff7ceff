/*
 * Builds and submits a praise or complaint form about service in one residential zone. initView
 * reads the zone and post type from the arguments and shows a loading dialog. It parses the zone's
 * department info, first from the local cache and then from the network, and sets up the time and
 * source pickers and the submit action. Service tags toggled in onClick are tracked in
 * selectedServices and selectedWorkers, and the per-service flags from parseDepartInfo decide
 * whether the people row is visible. Location, house and worker choices come back from child
 * fragments through onActivityResult, and the submit handler validates the fields before packing
 * them into the request parameters.
 */
package com.privinor.staff.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.HqMap;
import com.privinor.staff.bean.Worker;

import app.common.BackgroundExecutor;
import app.base.AppApplication;
import app.base.BaseFragmentActivity;
import app.ui.fragment.BaseFormFragment;
import app.cache.CacheStore;
import app.callback.IdCallback;
import app.network.api.ApiRequests;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.ParamUtil;
import app.util.ResponseCallback;
import app.util.StringUtils;
import app.util.WorkUtil;
import app.core.dialog.DialogHelper;
import com.privinor.staff.widget.pickview.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ValuationPostFragment extends BaseFormFragment {
    /**
     * Set by selectService when a tag is turned on, and cleared by removeService once
     * selectedServices is empty; the submit handler refuses to post while it is false.
     */
    private boolean hasServiceSelected = false;
    /**
     * Text shown in the time row: either nowLabel or the picked date immediately followed by the
     * slot text.
     */
    private String selectedTime = "";
    /**
     * Appended as the last option of today's slot list; picking it stores the current epoch
     * seconds instead of parsing a date string.
     */
    private String nowLabel = "现在";
    /**
     * Comma-joined worker names shown in tvWorker; rebuilt by removeService and replaced by the
     * names returned from the worker picker.
     */
    private String workerNames = "";
    /**
     * Running sum of the serviceCounts values of the selected services; the people row is visible
     * only while it is above zero. Example: selecting service 1 with flag 1 and service 2 with
     * flag 0 gives 1, so the row shows; deselecting service 1 brings it back to 0 and hides it.
     */
    private int peopleCount = 0;
    /**
     * Source code produced by WorkUtil.mapOption; 0 means nothing has been confirmed in the source
     * picker, and submission is blocked while it stays 0.
     */
    private int fromType = 0;
    private int zoneId;
    private OptionsPickerView timePicker;
    private OptionsPickerView fromPicker;
    /**
     * Sent as the date parameter: epoch seconds as a string when nowLabel is picked, otherwise
     * whatever DateUtils.toTimestamp returns for the shown date and time text.
     */
    private String selectedDate;
    /**
     * Service id (1 to 8) to display name for each tag that is currently on; a null lookup means
     * the tag is off.
     */
    private SparseArray<String> selectedServices;
    /**
     * Per-service flag for ids 1 to 7, set to 1 when the matching boolean in the department info
     * is true and to 0 otherwise; id 8 is never stored, and SparseIntArray.get returns 0 for a
     * missing key.
     */
    private SparseIntArray serviceCounts;
    /**
     * Workers picked for each service id; selectService seeds an empty list, removeService drops
     * the key, and a worker picker result replaces the whole map.
     */
    private HashMap<Integer, ArrayList<Worker>> selectedWorkers;
    /**
     * Stays 0 until a house comes back from the house picker.
     */
    private int houseCode;
    private String cacheKey;
    /**
     * Last department-info response text, loaded from the cache at start; a network body that
     * differs from it replaces it and is then re-saved and re-parsed.
     */
    private String cachedDepartInfo;
    /**
     * Shown in initView while the department info is being read; parseDepartInfo dismisses it, and
     * cancelling it leaves the screen.
     */
    private ProgressDialog loadingDialog;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.etMobile)
    public EditText etMobile;
    @BindView(R.id.iv_location)
    public ImageView ivLocation;
    @BindView(R.id.iv_time)
    public ImageView ivTime;
    @BindView(R.id.l_location)
    public LinearLayout lLocation;
    @BindView(R.id.l_people)
    public LinearLayout lPeople;
    @BindView(R.id.l_time)
    public LinearLayout lTime;
    @BindView(R.id.tv_clean_service)
    public TextView tvCleanService;
    @BindView(R.id.tv_elevator_service)
    public TextView tvElevatorService;
    @BindView(R.id.tvFrom)
    public TextView tvFrom;
    @BindView(R.id.tv_green_service)
    public TextView tvGreenService;
    @BindView(R.id.tvHouseCode)
    public TextView tvHouseCode;
    @BindView(R.id.tv_location)
    public TextView tvLocation;
    @BindView(R.id.tv_neib_service)
    public TextView tvNeibService;
    @BindView(R.id.tv_other_service)
    public TextView tvOtherService;
    @BindView(R.id.tv_people)
    public TextView tvPeople;
    @BindView(R.id.tv_people_service)
    public TextView tvPeopleService;
    @BindView(R.id.tv_public_service)
    public TextView tvPublicService;
    @BindView(R.id.tv_security_service)
    public TextView tvSecurityService;
    @BindView(R.id.tv_select_time)
    public TextView tvSelectTime;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.tv_worker)
    public TextView tvWorker;
    @BindView(R.id.tvZoneName)
    public TextView tvZoneName;
    /**
     * Values of the type argument, also sent unchanged as the type parameter; initView treats any
     * value other than TYPE_PRAISE as a complaint.
     */
    public static final int TYPE_PRAISE = 1;
    public static final int TYPE_COMPLAINT = 2;
    private int postType;
    private String postTypeName;
    private String zoneName;


    @Override
    public void initView(View view) {
        // zoneId and cacheKey are assigned before super.initView runs, so any code reached from
        // the base initialisation already sees them.
        zoneId = args.getInt("zoneId");
        // Zone id, simple class name and a trailing 1 are concatenated, e.g. zone 12 gives
        // "12ValuationPostFragment1", so each zone keeps its own cached department info.
        cacheKey = zoneId + getClass().getSimpleName() + "1";
        super.initView(view);

        postType = args.getInt("type");// 1：表扬 2：投诉
        zoneName = args.getString("zoneName");
        tvZoneName.setText(zoneName);

        // Only type 1 takes the praise branch; every other value, including 0, sets up the
        // complaint wording and title.
        if (postType == TYPE_PRAISE) {
            postTypeName = "表扬";
            etContent.setHint("您的表扬会影响员工的绩效考核，请详细描述这次表扬的具体原因，谢谢！");
            tvPeople.setText("表扬具体人员");
        } else {
            postTypeName = "投诉";
            etContent.setHint("您的投诉会影响员工的绩效考核，请详细描述这次投诉的具体原因，谢谢！");
            tvPeople.setText("投诉具体人员");
        }

        setTitleText(postTypeName);
        selectedServices = new SparseArray<>();
        serviceCounts = new SparseIntArray();
        selectedWorkers = new HashMap<>();

        loadingDialog = DialogHelper.createLoadingDialogNoCancel(getHostActivity());
        // Cancelling the loading dialog backs out of the whole screen rather than leaving a
        // half-loaded form.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                activity.onBackPressed();
            }
        });
        loadingDialog.show();

        // The dialog is shown before the cached text is parsed. parseDepartInfo dismisses it on
        // both of its branches, including when nothing is cached and the value is null, so the
        // form becomes usable while the request is still in flight.
        cachedDepartInfo = (String) CacheStore.loadCache(getContext(), cacheKey);
        parseDepartInfo(cachedDepartInfo);

        // onFailed leaves the screen only when there is no cached copy to fall back on; with a
        // cache, a failed request is silent and the cached flags stay in use.
        ApiRequests.getByUrl("appraisals/departInfo?zoneId=" + zoneId).enqueue(new ResponseCallback() {
            @Override
            public void onFailed() {
                try {
                    if (StringUtils.isEmpty(cachedDepartInfo)) {
                        AppApplication.showToastCenter("网络出错，请检查后再试");
                        loadingDialog.dismiss();
                        activity.onBackPressed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(final String responseString) {
                try {
                    // Only a first or changed body is stored and re-parsed, so an identical
                    // response leaves serviceCounts and the cache untouched. Saving runs on
                    // BackgroundExecutor, while parsing runs directly in this callback.
                    if (StringUtils.isEmpty(cachedDepartInfo) || !cachedDepartInfo.equals(responseString)) {
                        cachedDepartInfo = responseString;
                        BackgroundExecutor.execute2(new Runnable() {
                            @Override
                            public void run() {
                                // The field is read when the task runs, so the task saves whatever
                                // cachedDepartInfo holds at that moment.
                                CacheStore.saveCache(activity, cachedDepartInfo, cacheKey);
                            }
                        });
                        parseDepartInfo(cachedDepartInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 时间段弹窗
        timePicker = new OptionsPickerView(getContext());

        // 时间
        int hour = DateUtils.getCurrentHour();
        // Today's slots are built from the current hour and minute, while every later day passes
        // 23 and 59 to the same builder.
        int minute = DateUtils.getCurrentMinute();

        // 日期数据
        final ArrayList<String> emptyList = new ArrayList<>();
        // Index 0 holds the today label and indices 1 to 14 hold the labels that
        // DateUtils.getWeekDateBefore returns for offsets 1 to 14, so the list has 15 entries.
        final ArrayList<String> dayList = new ArrayList<>();
        // 加当天数据
        dayList.add("今天");
        // 加其他日期数据
        for (int i = 1; i < 15; i++) {
            dayList.add(DateUtils.getWeekDateBefore(i).toString());
        }

        // 二级选项的时间段数组
        final ArrayList<String> todayTimes = WorkUtil.buildTimeSlotsPost(emptyList, hour, minute);
        // nowLabel is added after the built slots, so it is always the last entry of today's list.
        todayTimes.add(nowLabel);
        final ArrayList<ArrayList<String>> timeLists = new ArrayList<>();

        // Every later day shares this one list instance, so timeLists holds todayTimes at index 0
        // and timeList2 at indices 1 to 14, matching dayList position by position.
        ArrayList<String> timeList2 = WorkUtil.buildTimeSlotsPost(new ArrayList<String>(), 23, 59);

        int size = dayList.size();
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                timeLists.add(todayTimes);
            } else {
                timeLists.add(timeList2);
            }
        }

        timePicker.setPicker(dayList, timeLists, true);
        // The initial selection is today's last slot, which is nowLabel.
        timePicker.setSelectOptions(0, todayTimes.size() - 1);

        // 日期选中回调
        timePicker.setOnTimeSelectListener(new OptionsPickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(int options1, int option2, int options3) {
                try {
                    if (dayList.size() == 0) {
                        return;
                    }

                    // 日期标识
                    String day = dayList.get(options1);
                    if (day.equals("今天")) {
                        // The pattern ends in a space, so appending the slot text gives the date,
                        // a space, then the time.
                        day = DateUtils.formatNow("yyyy-MM-dd ");
                    } else {
                        day = DateUtils.getDateOffset(true, options1).toString();
                    }

                    // 具体时间
                    String time = timeLists.get(options1).get(option2);
                    if (time.equals(nowLabel)) {
                        selectedTime = nowLabel;
                        tvSelectTime.setText(selectedTime);
                        // Milliseconds are divided down to whole seconds, e.g. 1,234,567 ms gives
                        // "1234".
                        selectedDate = String.valueOf(System.currentTimeMillis() / 1000);
                    } else {
                        selectedTime = day + time;
                        tvSelectTime.setText(selectedTime);
                        selectedDate = DateUtils.toTimestamp(selectedTime);
                    }
                    // Switches the time icon to its set state once any time has been chosen.
                    ivTime.setImageResource(R.mipmap.ic_valuation_time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 工单来源
        final ArrayList<String> reportTypes = WorkUtil.getReportTypes(true);
        fromPicker = new OptionsPickerView(getContext());
        fromPicker.setPicker(reportTypes);
        // Preselecting option 0 does not change fromType; only the confirm callback does, so
        // fromType stays 0 until the user confirms a choice.
        fromPicker.setSelectOptions(0);

        // 选中回调
        fromPicker.setOnTimeSelectListener(new OptionsPickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(int options1, int option2, int options3) {
                try {
                    fromType = WorkUtil.mapOption(true, options1);
                    String fromName = reportTypes.get(options1);
                    tvFrom.setText(fromName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 返回键监听
        getHostActivity().setBackListener(new BaseFragmentActivity.BackListener() {
            @Override
            public boolean interceptBackPressed() {
                if (timePicker != null && timePicker.isShowing()) {
                    timePicker.dismiss();
                    return true;
                } else if (fromPicker != null && fromPicker.isShowing()) {
                    fromPicker.dismiss();
                    return true;
                }
                return false;
            }
        });

        // Checks run in order and stop at the first failure: a selected service, non-empty
        // content, content of at least 5 characters, a mobile number, then a source.
        setRightTextAction("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString();
                String location = tvLocation.getText().toString();
                String time = tvSelectTime.getText().toString();
                String mobile = etMobile.getText().toString();
                if (!hasServiceSelected) {
                    DialogHelper.showOkDialog(getContext(), getString(R.string.notice_no_item)).show();
                } else if (StringUtils.isEmpty(content)) {
                    DialogHelper.showOkDialog(getContext(), getString(R.string.notice_no_content)).show();
                    etContent.setFocusable(true);
                    etContent.requestFocus();
                } else if (etContent.length() < 5) {
                    DialogHelper.showOkDialog(getContext(), getString(R.string.notice_feed_short)).show();
                    etContent.setFocusable(true);
                    etContent.requestFocus();
                } else if (StringUtils.isEmpty(mobile)) {
                    DialogHelper.showOkDialog(getContext(), "请选择联系电话").show();
                } else if (fromType == 0) {
                    DialogHelper.showOkDialog(getContext(), "请选择工单来源").show();
                } else {
                    HashMap params = new HashMap<>();
                    ParamUtil.putInt(params, "launchEid", AppContext.userId);
                    ParamUtil.putInt(params, "zone_id", zoneId);
                    // A house code of 0 means no house was picked, and the constant 999999999 is
                    // sent in its place.
                    if (houseCode == 0) {
                        ParamUtil.putInt(params, "house_code", 999999999);
                    } else {
                        ParamUtil.putInt(params, "house_code", houseCode);
                    }
                    ParamUtil.putString(params, "content", content);
                    ParamUtil.putInt(params, "type", postType);
                    ParamUtil.putInt(params, "fromType", fromType);
                    // "ids" carries the picked workers as JSON: each service id maps to its
                    // worker ids.
                    ParamUtil.putString(params, "ids", StringUtils.workersToJson(selectedWorkers));
                    // Location and date are optional: each is added only when its text view is
                    // non-empty, and the date sent is selectedDate rather than the text that is
                    // displayed.
                    if (!StringUtils.isEmpty(location)) {
                        ParamUtil.putString(params, "location", location);
                    }
                    if (!StringUtils.isEmpty(time)) {
                        ParamUtil.putString(params, "date", "" + selectedDate);
                    }
                    ParamUtil.putString(params, "linkMobile", mobile);

                    // 提交
                    postFormKey("确认提交您的" + postTypeName, "appraisalsLaunch", params, new IdCallback() {
                        @Override
                        public void onSuccess(int id) {
                        }

                        @Override
                        public void onFailed() {

                        }
                    }, true, "imgs");
                }
            }
        });
    }


    /**
     * Any worker list already stored under that id is replaced by an empty one, so turning a tag
     * on always starts with no workers for it.
     */
    private void selectService(int id) {
        selectedWorkers.put(id, new ArrayList<Worker>());
        hasServiceSelected = true;
    }

    /**
     * Called with the service's serviceCounts value, so a service whose flag is 0 leaves
     * peopleCount and the row unchanged; the tag with id 8 never calls it.
     */
    private void updatePeopleCount(boolean add, int count) {
        if (add) {// 累加
            peopleCount += count;
        } else {// 递减
            peopleCount -= count;
        }

        if (peopleCount > 0) {
            lPeople.setVisibility(View.VISIBLE);
        } else {
            lPeople.setVisibility(View.GONE);
        }
    }

    /**
     * Copies seven booleans from the response's data object into serviceCounts: lvhua to 1,
     * qingjie to 2, gongcheng to 3, anbao to 4, dianti to 5, fuwu to 6 and qita to 7. A missing
     * field reads as false, which gives 0. Both branches dismiss the dialog, and any exception,
     * such as a null data object, shows an error toast and leaves the screen.
     */
    private void parseDepartInfo(String responseString) {
        try {
            if (responseString != null && AppUtils.checkResponse(responseString, false)) {
                JSONObject data = new JSONObject(responseString).optJSONObject("data");

                // 绿化
                if (data.optBoolean("lvhua")) {
                    serviceCounts.put(1, 1);
                } else {
                    serviceCounts.put(1, 0);
                }

                // 保洁
                if (data.optBoolean("qingjie")) {
                    serviceCounts.put(2, 1);
                } else {
                    serviceCounts.put(2, 0);
                }

                // 工程
                if (data.optBoolean("gongcheng")) {
                    serviceCounts.put(3, 1);
                } else {
                    serviceCounts.put(3, 0);
                }

                // 安保
                if (data.optBoolean("anbao")) {
                    serviceCounts.put(4, 1);
                } else {
                    serviceCounts.put(4, 0);
                }

                // 电梯
                if (data.optBoolean("dianti")) {
                    serviceCounts.put(5, 1);
                } else {
                    serviceCounts.put(5, 0);
                }

                // 服务中心
                if (data.optBoolean("fuwu")) {
                    serviceCounts.put(6, 1);
                } else {
                    serviceCounts.put(6, 0);
                }

                // 其他
                if (data.optBoolean("qita")) {
                    serviceCounts.put(7, 1);
                } else {
                    serviceCounts.put(7, 0);
                }

                loadingDialog.dismiss();
            } else {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppApplication.showToastCenter("网络出错，请检查后再试");
            loadingDialog.dismiss();
            activity.onBackPressed();
        }
    }

    /**
     * Drops the service from both maps and rebuilds workerNames from the workers still listed
     * under the other services. hasServiceSelected is cleared only when no service is left.
     */
    private void removeService(int id) {
        selectedServices.remove(id);
        selectedWorkers.remove(id);

        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<Integer, ArrayList<Worker>>> iterator = selectedWorkers.entrySet().iterator();
        // Workers are joined with a full-width comma, and the trailing one is cut afterwards; e.g.
        // remaining workers A and B give "A，B", and no remaining workers give an empty string.
        while (iterator.hasNext()) {
            Map.Entry<Integer, ArrayList<Worker>> next = iterator.next();
            ArrayList<Worker> value = next.getValue();
            for (Worker worker : value) {
                sb.append(worker.getName()).append("，");
            }
        }

        workerNames = sb.toString();
        if (workerNames.endsWith("，")) {
            workerNames = workerNames.substring(0, workerNames.length() - 1);
        }
        tvWorker.setText(workerNames);
        if (selectedServices.size() == 0) {
            hasServiceSelected = false;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_valuation_post;
    }

    /**
     * Returns 0; the title is set from postTypeName in initView instead.
     */
    @Override
    public int getTitleResId() {
        return 0;
    }

    /**
     * Request codes match those passed to replaceFragmentWithBundleForResult in onClick: 9 for the
     * location editor and 2 for the house picker. Any other code, including 1 from the worker
     * picker, is handled as a worker result. Results are ignored unless they are RESULT_OK with
     * data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 9) { // 地点填写
                String value = data.getExtras().getString("value");
                tvLocation.setText(value);
                // Clearing the location switches the icon back to its unset image.
                if (StringUtils.isEmpty(value)) {
                    ivLocation.setImageResource(R.mipmap.ic_valuation_location_un);
                } else {
                    ivLocation.setImageResource(R.mipmap.ic_valuation_location);
                }
            } else if (requestCode == 2) { // 房屋选择
                // houseCode falls back to 0 when the extra is missing, and the submit handler then
                // sends the fixed constant for it.
                houseCode = data.getIntExtra("houseCode", 0);
                tvHouseCode.setText(data.getStringExtra("houseName"));
            } else {
                // The returned map replaces selectedWorkers only when it is present, while the
                // names shown come from the json extra, and the prompt text is shown again when
                // that extra is empty.
                HqMap bean = (HqMap) data.getExtras().getSerializable("map");
                if (bean != null) {
                    selectedWorkers = bean.getMap_work();
                }

                workerNames = data.getStringExtra("json");
                if (StringUtils.isEmpty(workerNames)) {
                    tvWorker.setText("请选择");
                } else {
                    tvWorker.setText(workerNames);
                }
            }
        }
    }

    /**
     * Each service tag is a toggle: a null name in selectedServices means it is off, so a tap
     * selects it, highlights it and adds its flag to peopleCount; otherwise the tap removes it,
     * greys it and subtracts the flag as read from serviceCounts at the time of that tap.
     */
    @OnClick({R.id.l_location, R.id.l_time, R.id.tv_green_service, R.id.tv_clean_service, R.id.tv_public_service, R.id.tv_security_service,
            R.id.tv_elevator_service, R.id.tv_people_service, R.id.tv_other_service, R.id.l_people, R.id.tv_neib_service,
            R.id.lHouseCode, R.id.lFrom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lHouseCode:
                // The house picker needs the zone name from the arguments; without one, only a
                // toast is shown.
                if (StringUtils.isEmpty(zoneName)) {
                    AppApplication.showToastCenter("请先选择小区");
                } else {
                    Bundle bd = new Bundle();
                    bd.putInt("zoneId", zoneId);
                    bd.putString("zoneName", zoneName);
                    replaceFragmentWithBundleForResult(this, new HouseFirstFragment(), bd, 2);
                }
                break;
            case R.id.lFrom:
                fromPicker.showAtLocation(tvFrom, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.l_location:
                Bundle bd = new Bundle();
                bd.putString("type", "location");
                bd.putString("value", tvLocation.getText().toString());
                // The editor gets the current location text so it can be edited in place, and its
                // result comes back under code 9.
                replaceFragmentWithBundleForResult(this, new EditFragment(), bd, 9);
                break;
            case R.id.l_time:
                timePicker.showAtLocation(tvSelectTime, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_green_service://绿化
                // Ids 1 to 8 used by the tags are the same keys used in serviceCounts,
                // selectedServices and selectedWorkers.
                if (selectedServices.get(1) == null) {// 选中
                    selectedServices.put(1, "绿化");
                    selectService(1);
                    tvGreenService.setBackgroundResource(R.drawable.valuation_item_select);
                    tvGreenService.setTextColor(AppUtils.colorPrimary);
                    updatePeopleCount(true, serviceCounts.get(1));
                } else {
                    removeService(1);// 删除
                    tvGreenService.setBackgroundResource(R.drawable.valuation_item_normal);
                    tvGreenService.setTextColor(AppUtils.getColor(getContext(), R.color.button_gray));
                    updatePeopleCount(false, serviceCounts.get(1));
                }
                break;
            case R.id.tv_clean_service://保洁
                if (selectedServices.get(2) == null) {
                    selectedServices.put(2, "清洁");
                    selectService(2);
                    tvCleanService.setBackgroundResource(R.drawable.valuation_item_select);
                    tvCleanService.setTextColor(AppUtils.colorPrimary);
                    updatePeopleCount(true, serviceCounts.get(2));
                } else {
                    removeService(2);
                    tvCleanService.setBackgroundResource(R.drawable.valuation_item_normal);
                    tvCleanService.setTextColor(AppUtils.getColor(getContext(), R.color.button_gray));
                    updatePeopleCount(false, serviceCounts.get(2));
                }
                break;
            case R.id.tv_public_service://工程
                if (selectedServices.get(3) == null) {
                    selectedServices.put(3, "工程维修");
                    selectService(3);
                    tvPublicService.setBackgroundResource(R.drawable.valuation_item_select);
                    tvPublicService.setTextColor(AppUtils.colorPrimary);
                    updatePeopleCount(true, serviceCounts.get(3));
                } else {
                    removeService(3);
                    tvPublicService.setBackgroundResource(R.drawable.valuation_item_normal);
                    tvPublicService.setTextColor(AppUtils.getColor(getContext(), R.color.button_gray));
                    updatePeopleCount(false, serviceCounts.get(3));
                }
                break;
            case R.id.tv_security_service://安保
                if (selectedServices.get(4) == null) {
                    selectedServices.put(4, "安保");
                    selectService(4);
                    tvSecurityService.setBackgroundResource(R.drawable.valuation_item_select);
                    tvSecurityService.setTextColor(AppUtils.colorPrimary);
                    updatePeopleCount(true, serviceCounts.get(4));
                } else {
                    removeService(4);
                    tvSecurityService.setBackgroundResource(R.drawable.valuation_item_normal);
                    tvSecurityService.setTextColor(AppUtils.getColor(getContext(), R.color.button_gray));
                    updatePeopleCount(false, serviceCounts.get(4));
                }
                break;
            case R.id.tv_elevator_service://电梯
                if (selectedServices.get(5) == null) {
                    selectedServices.put(5, "电梯");
                    selectService(5);
                    tvElevatorService.setBackgroundResource(R.drawable.valuation_item_select);
                    tvElevatorService.setTextColor(AppUtils.colorPrimary);
                    updatePeopleCount(true, serviceCounts.get(5));
                } else {
                    removeService(5);
                    tvElevatorService.setBackgroundResource(R.drawable.valuation_item_normal);
                    tvElevatorService.setTextColor(AppUtils.getColor(getContext(), R.color.button_gray));
                    updatePeopleCount(false, serviceCounts.get(5));
                }
                break;
            case R.id.tv_people_service://服务
                if (selectedServices.get(6) == null) {
                    selectedServices.put(6, "服务中心");
                    selectService(6);
                    tvPeopleService.setBackgroundResource(R.drawable.valuation_item_select);
                    tvPeopleService.setTextColor(AppUtils.colorPrimary);
                    updatePeopleCount(true, serviceCounts.get(6));
                } else {
                    removeService(6);
                    tvPeopleService.setBackgroundResource(R.drawable.valuation_item_normal);
                    tvPeopleService.setTextColor(AppUtils.getColor(getContext(), R.color.button_gray));
                    updatePeopleCount(false, serviceCounts.get(6));
                }
                break;
            case R.id.tv_other_service://其他
                if (selectedServices.get(7) == null) {
                    selectedServices.put(7, "其他");
                    selectService(7);
                    tvOtherService.setBackgroundResource(R.drawable.valuation_item_select);
                    tvOtherService.setTextColor(AppUtils.colorPrimary);
                    updatePeopleCount(true, serviceCounts.get(7));
                } else {
                    removeService(7);
                    tvOtherService.setBackgroundResource(R.drawable.valuation_item_normal);
                    tvOtherService.setTextColor(AppUtils.getColor(getContext(), R.color.button_gray));
                    updatePeopleCount(false, serviceCounts.get(7));
                }
                break;
            case R.id.tv_neib_service://邻里
                // Id 8 has no serviceCounts entry, so this tag toggles selection and workers
                // without touching peopleCount.
                if (selectedServices.get(8) == null) {
                    selectedServices.put(8, "邻里");
                    selectService(8);
                    tvNeibService.setBackgroundResource(R.drawable.valuation_item_select);
                    tvNeibService.setTextColor(AppUtils.colorPrimary);
                } else {
                    removeService(8);
                    tvNeibService.setBackgroundResource(R.drawable.valuation_item_normal);
                    tvNeibService.setTextColor(AppUtils.getColor(getContext(), R.color.button_gray));
                }
                break;
            case R.id.l_people:
                // Hands the worker picker the current per-service workers, their joined names and
                // the selected service ids joined with commas; its result returns under code 1 and
                // lands in the last branch of onActivityResult.
                HqMap hqMap = new HqMap(selectedWorkers);
                Bundle bd2 = new Bundle();
                bd2.putInt("zoneId", zoneId);
                bd2.putSerializable("map", hqMap);
                bd2.putString("names", workerNames);
                bd2.putString("ids", StringUtils.joinSparseKeys(selectedServices, ","));
                bd2.putString("title", postTypeName + "具体人员");
                replaceFragmentWithBundleForResult(this, new ArrangeFragment(), bd2, 1);
                break;
            default:
                break;
        }
    }
}
