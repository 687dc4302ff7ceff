/*
 * Builds the form for posting an elderly-care or household-service work order. initView sets the
 * title and icon from the incoming type, fills the order-type grid from the "data" list, prepares
 * a two-column day/time picker and loads the project list. The project, resident and service
 * person are picked on other screens, whose answers come back as fragment results under keys "1",
 * "2" and "3" and land in zoneName/zoneId, userId and serviceEid. The submit action checks those
 * values, the chosen time and the content in a fixed order, posts them to ylOrder/createOrder, and
 * on success replaces this screen with the order detail.
 */
package com.privinor.staff.fragment.ky;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.KyItem;
import com.privinor.staff.bean.KyZone;
import com.privinor.staff.bean.KyZoneEntity;
import com.privinor.staff.fragment.RepairArrangeFragment;
import com.privinor.staff.widget.ZGridView;

import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.base.BaseFragmentActivity;
import app.ui.fragment.BaseFormFragment;
import app.callback.IdCallback;
import app.ky.fragments.KyZoneFragment;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.IntentRouter;
import app.util.ParamUtil;
import app.util.ResponseCallback;
import app.util.StringUtils;
import app.util.WorkUtil;
import app.core.dialog.DialogHelper;
import com.privinor.staff.widget.pickview.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;

public class KyPostFragment extends BaseFormFragment {
    private OptionsPickerView timePicker;
    private int reservedValue, reservedCount, reservedIndex = 0, reservedOffset = 0;
    /**
     * Employee id of the chosen service person; 0 means none has been chosen, which blocks
     * submission. Only the key "3" result sets it.
     */
    private int serviceEid = 0;

    /**
     * Starts as AppContext.loginFlag and is replaced by the key "1" result; when the project list
     * has exactly one entry nothing replaces it, and this value is sent as cid.
     */
    private int zoneId;
    /**
     * 1 and 2 pick the two care titles and icons; any other value gets the household-service title
     * and the address label. The value is also sent as the order's type and passed on to the
     * resident search.
     */
    private int type; // 从上个页面传来的类型
    private String zoneName;
    /**
     * Resident id from the key "2" result; it stays 0 if no resident was picked, and no check
     * stops submission in that case.
     */
    private int userId;

    private String defaultTimeText = "现在";
    /**
     * timeText is the date plus slot shown to the user; selectedTime is that text run through
     * DateUtils.toTimestamp, and only selectedTime is checked and sent as delayTime.
     */
    private String timeText = "";
    private String selectedTime;

    private int jobType;
    @BindView(R.id.ivType)
    public ImageView ivType;
    @BindView(R.id.et_content)
    public EditText etContent;  // 备注内容
    @BindView(R.id.gv_kyType)
    public ZGridView gvKyType;  // 工单类型
    @BindView(R.id.lHouseCode)
    public LinearLayout lHouseCode;     // 住户
    @BindView(R.id.lZone)
    public LinearLayout lZone;      // 项目
    @BindView(R.id.tvZoneName)
    public TextView tvZoneName;

    @BindView(R.id.tvAddress) // 地址
    public TextView tvAddress;
    @BindView(R.id.tvHouseCode)
    public TextView tvHouseCode;    //房号
    @BindView(R.id.etMobile)
    public EditText etMobile;   // 手机号
    @BindView(R.id.tvSelectTime)
    public TextView tvSelectTime;  // 时间
    @BindView(R.id.lPerson)
    public LinearLayout lPerson;
    @BindView(R.id.tvPerson)        // 选择人员
    public TextView tvPerson;

    @Override
    public void initView(View view) {
        super.initView(view);
        zoneId = AppContext.loginFlag;
        jobType = AppApplication.getIntPref("job_type");

        type = args.getInt("type");
        switch (type) {
            case 1:
                setTitleText("居家养老");
                ivType.setImageResource(R.mipmap.ic_ky_1);
                break;
            case 2:
                setTitleText("社区养老");
                ivType.setImageResource(R.mipmap.ic_ky_2);
                break;
            default:
                setTitleText("家政服务");
                ivType.setImageResource(R.mipmap.ic_ky_3);
                tvAddress.setText("地址");
                break;
        }

        // The grid, its click handler and the adapter all work on this same list, so the check
        // state lives in the KyItem objects themselves.
        final ArrayList<KyItem> serializable = (ArrayList<KyItem>) args.getSerializable("data");
        if (serializable == null) {
            activity.finish();
        }

        timePicker = new OptionsPickerView(getContext());

        int nowHour = DateUtils.getCurrentHour();
        int nowMinuter = DateUtils.getCurrentMinute();

        ArrayList<String> today = new ArrayList<>();
        final ArrayList<String> dayList = new ArrayList<>();

        // Today is offered only before 17:00. At 16:59 the day column has 7 entries (today plus 6
        // days); at 17:00 it has 6.
        if (nowHour < 17) {
            dayList.add("今天");
        }
        for (int i = 1; i < 7; i++) {
            dayList.add(DateUtils.getWeekDateAfter(i).toString());  // 添加 6 项
        }

        // Today's slots are built from the current hour and minute.
        ArrayList<String> timeArr = WorkUtil.buildTimeSlots(today, nowHour, nowMinuter);

        final ArrayList<ArrayList<String>> timeList = new ArrayList<>();    //时间选项(个数跟随选项1)

        ArrayList<String> arr = new ArrayList<>();
        // Every later day shares this one list, built from 0:00.
        arr = WorkUtil.buildTimeSlots(arr, 0, 0);
        // The second column must line up index for index with dayList, so the current-time list
        // goes only at index 0, and only when today was added.
        for (int i = 0; i < dayList.size(); i++) {
            if (nowHour < 17 && i == 0) {
                timeList.add(timeArr);
            } else {
                timeList.add(arr);
            }
        }

        timePicker.setPicker(dayList, timeList, true);
        timePicker.setSelectOptions(0, 0);  //设置默认选中项

        //监听确定选择按钮
        timePicker.setOnTimeSelectListener(new OptionsPickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(int options1, int option2, int options3) {
                try {
                    if (dayList.size() == 0) {
                        return;
                    }

                    // The date for index n comes from getDateOffset(false, n), or n + 1 when "今天"
                    // is absent, since index 0 is then the first day after today, not today; keep
                    // this in step with how dayList was built.
                    String date = dayList.get(options1).equals("今天") ?
                            DateUtils.formatNow("yyyy-MM-dd ") : DateUtils.getDateOffset(false,
                            dayList.get(0).equals("今天") ? options1 : options1 + 1).toString();
                    // The slot is read from the same day's list, so when index 0 is today, option2
                    // indexes the shorter current-time list.
                    String time = timeList.get(options1).get(option2);

                    // 选中的文字
                    timeText = date + time;
                    tvSelectTime.setText(timeText);

                    // 上门时间放里面
                    selectedTime = DateUtils.toTimestamp(timeText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        final KyItemAdapter adapter = new KyItemAdapter(activity, serializable);
        gvKyType.setAdapter(adapter);
        gvKyType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Works as a toggle by work type. Clicking the checked item clears it and leaves
                // nothing checked; clicking another item moves the check. An item whose workType
                // equals the previously checked one's is left unchecked, and so is a workType of 0
                // when nothing was checked.
                int preKyWorkType = 0;
                // 先取消之前的选择
                for (KyItem item : serializable) {
                    if (item.isCheck()) {
                        preKyWorkType = item.getWorkType();
                        item.setCheck(false);
                    }
                }
                KyItem item = serializable.get(position);
                if (item.getWorkType() != preKyWorkType) {
                    item.setCheck(true);
                }

                // The content is overwritten on every click, even one that unchecks. For example,
                // a name of 助餐 gives 需要助餐服务, which is six characters and passes the 5-character
                // minimum at submit.
                etContent.setText("需要" + item.getName() + "服务");
                adapter.notifyDataSetChanged();
            }
        });

        ApiRequests.getYlOrderCommunities().enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (!AppUtils.isResponseOk(response)) {
                        return;
                    }
                    // A single project is taken directly. With none or several, tapping lZone
                    // opens KyZoneFragment with type 3 on the list, and the choice returns under
                    // key "1".
                    final ArrayList<KyZone> data = AppContext.createGson().fromJson(response, KyZoneEntity.class).getData();
                    if (data.size() == 1) {
                        zoneName = data.get(0).getName();
                        tvZoneName.setText(zoneName);
                    } else {
                        // lZone is null once the bindings are cleared, so a response that arrives
                        // after the view is gone attaches no listener.
                        if (lZone != null) {
                            lZone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("type", 3);
                                    bundle.putSerializable("list", data);
                                    replaceFragmentWithBundle(KyPostFragment.this.getFragment(), new KyZoneFragment(), bundle);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {

            }
        });

        // While the picker is open, back only dismisses it; returning true consumes the press.
        getHostActivity().setBackListener(new BaseFragmentActivity.BackListener() {
            @Override
            public boolean interceptBackPressed() {
                if (timePicker != null && timePicker.isShowing()) {
                    timePicker.dismiss();
                    return true;
                }
                return false;
            }
        });

        setRightTextAction("提交",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            int workType = adapter.getCheckedWorkType();  // 0 代表没有选择工单类型

                            String mobile = etMobile.getText().toString();  // 电话

                            String content = etContent.getText().toString();
                            boolean contentEmpty = StringUtils.isEmpty(content);  // 主要内容

                            // The checks run in this order and stop at the first failure, each
                            // with its own dialog: order type, project, time, service person, then
                            // content, which must be non-empty and at least 5 characters.
                            if (workType == 0) {
                                DialogHelper.showOkDialog(getContext(), "请选择工单类型").show();
                                return;
                            }
                            if (StringUtils.isEmpty(zoneName)) {
                                DialogHelper.showOkDialog(getContext(), "请选择项目").show();
                                return;
                            }
                            if (StringUtils.isEmpty(selectedTime)) {
                                DialogHelper.showOkDialog(getContext(), "请选择预约上门时间").show();
                                return;
                            }
                            if (serviceEid == 0) {
                                DialogHelper.showOkDialog(getContext(), "请选择服务人员").show();
                                return;
                            }
                            if (contentEmpty) {
                                DialogHelper.showOkDialog(getContext(), getString(R.string.tip_content_empty)).show();
                                etContent.setFocusable(true);
                                etContent.requestFocus();
                                return;
                            } else if (content.length() < 5) {
                                DialogHelper.showOkDialog(getContext(), getString(R.string.tip_content_short)).show();
                                etContent.setFocusable(true);
                                etContent.requestFocus();
                                return;
                            }

                            // userId is sent even when it is 0. mobile is whatever the field
                            // holds, which may have been edited after the key "2" result filled
                            // it.
                            HashMap<String, String> params = new HashMap<>();
                            ParamUtil.putInt(params, "launchEid", AppContext.userId);
                            ParamUtil.putInt(params, "cid", zoneId);
                            ParamUtil.putInt(params, "ylUserId", userId);
                            ParamUtil.putInt(params, "type", type);
                            ParamUtil.putInt(params, "workType", workType);
                            ParamUtil.putString(params, "delayTime", selectedTime);
                            ParamUtil.putString(params, "mobile", mobile);
                            ParamUtil.putString(params, "content", content);
                            ParamUtil.putInt(params, "serviceEid", serviceEid);
                            ParamUtil.putInt(params, "orderFrom", 1);

                            // On success the new order id opens KyDetailFragment with isService 0,
                            // and this screen is finished.
                            postFormKeyType2("确认提交您的工单？", "ylOrder/createOrder",
                                    params, new IdCallback() {
                                        @Override
                                        public void onSuccess(int orderId) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("id", orderId);

                                            bundle.putInt("isService", 0);

                                            IntentRouter.finishAndOpen(activity, KyDetailFragment.class, bundle);
                                        }

                                        @Override
                                        public void onFailed() {

                                        }
                                    }, false, "imgs");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

        // Listeners are registered on the parent manager with this fragment as lifecycle owner, so
        // a result set by another screen is delivered once this form is started again. Key "1"
        // carries the project; a missing zoneId becomes 0.
        getParentFragmentManager().setFragmentResultListener("1", KyPostFragment.this, new FragmentResultListener() {

            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                zoneName = result.getString("zoneName");
                tvZoneName.setText(zoneName);
                zoneId = result.getInt("zoneId", 0);
            }
        });

        // Key "2" comes from KySearchFragment. The name it carries (an address for type 3) fills
        // the house-code row, and its mobile overwrites the phone field.
        getParentFragmentManager().setFragmentResultListener("2", KyPostFragment.this, new FragmentResultListener() {

            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                userId = result.getInt("userId");
                String name = result.getString("name");
                tvHouseCode.setText(name);

                String mobile = result.getString("mobile");
                etMobile.setText(mobile);
            }
        });

        // Key "3" supplies the service person; a missing eid leaves serviceEid at 0, which fails
        // validation.
        getParentFragmentManager().setFragmentResultListener("3", KyPostFragment.this, new FragmentResultListener() {

            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                serviceEid = result.getInt("eid", 0);
                String person = result.getString("person");
                tvPerson.setText(person);
            }
        });
    }

    /**
     * The resident and person pickers both need a project first.
     */
    @OnClick({R.id.lHouseCode, R.id.lTime, R.id.lPerson})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lHouseCode:
                if (StringUtils.isEmpty(zoneName)) {
                    AppApplication.showToastCenter("请先选择项目");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putInt("zoneId", zoneId);
                bundle.putString("zoneName", zoneName);
                replaceFragmentWithBundle(this, new KySearchFragment(), bundle);
                break;
            case R.id.lTime:
                // Opens the day/time picker from the bottom of the screen; its confirm listener
                // set in initView fills the time fields.
                timePicker.showAtLocation(tvSelectTime, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.lPerson:
                if (StringUtils.isEmpty(zoneName)) {
                    AppApplication.showToastCenter("请先选择项目");
                    return;
                }
                Bundle bundle1 = new Bundle();
                // The person picker gets AppContext.loginFlag together with type 6, not the zoneId
                // chosen under key "1".
                bundle1.putInt("zoneId", AppContext.loginFlag);
                bundle1.putInt("type", 6);
                replaceFragmentWithBundle(getFragment(), new RepairArrangeFragment(), bundle1);
                break;
        }
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_ky_send;
    }

    /**
     * Shows the order-type names and reads the check state straight from the shared KyItem list;
     * only the grid's click handler changes the selection.
     */
    public class KyItemAdapter extends BaseAdapter {

        public class ViewHolder {
            public TextView nameView;
        }

        private Context context;
        private ArrayList<KyItem> items;

        public KyItemAdapter(Context context, ArrayList<KyItem> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Returns the first checked item's workType, or 0 when none is checked, which submit
         * treats as no selection.
         */
        public int getCheckedWorkType() {
            for (KyItem item : items) {
                if (item.isCheck()) {
                    return item.getWorkType();
                }
            }

            return 0;
        }

        @Override
        public KyItem getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // A new row stores its ViewHolder in the view tag, so a recycled row skips the layout
            // lookup.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_ky_choose, parent, false);
                holder.nameView = view.findViewById(R.id.tv_name);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            KyItem item = getItem(position);
            // A checked row takes the colour and background for the fragment's type 1, 2 or 3. An
            // unchecked row is reset to the normal style, which matters because rows are reused.
            if (item.isCheck()) {
                switch (type) {
                    case 1:
                        holder.nameView.setTextColor(AppUtils.getColor(context, R.color.ky1));
                        holder.nameView.setBackgroundResource(R.drawable.ky_item_select1);
                        break;
                    case 2:
                        holder.nameView.setTextColor(AppUtils.getColor(context, R.color.ky2));
                        holder.nameView.setBackgroundResource(R.drawable.ky_item_select2);
                        break;
                    case 3:
                        holder.nameView.setTextColor(AppUtils.getColor(context, R.color.ky3));
                        holder.nameView.setBackgroundResource(R.drawable.ky_item_select3);
                        break;
                }
            } else {
                holder.nameView.setTextColor(AppUtils.getColor(context, R.color.textColor));
                holder.nameView.setBackgroundResource(R.drawable.ky_item_normal);
            }

            holder.nameView.setText(item.getName());
            return view;
        }
    }
}
