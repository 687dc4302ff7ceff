/*
 * Shows one house's finance details as label/value rows. The integer type argument picks the mode:
 * a basic-info page, a payment-reminder page, or a receivable/received/unpaid summary over a date
 * range. initView reads the arguments and sets up the header, requestData picks the endpoint from
 * type, and parseResponse turns the house response into rows and header text. Button clicks open
 * the bill page, reopen this fragment in summary mode, send a reminder, or rerun the summary
 * request with the chosen dates. The date strings written by the pickers are shared with
 * onViewClicked, which will not search until both exist.
 */
package com.privinor.staff.fragment;

import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.HouseInfoEntity;
import com.privinor.staff.bean.Text;

import app.adapter.TextDetailAdapter;
import app.base.AppApplication;
import app.list.fragments.BillPagerFragment;
import app.network.api.ApiRequests;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.StringUtils;
import app.util.WorkUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FinanceInfoFragment extends BaseRecyclerFragment {


    @BindView(R.id.tvHouse)
    public TextView tvHouse;
    @BindView(R.id.btnCheck)
    public TextView btnCheck;
    @BindView(R.id.btnCollect)
    public TextView btnCollect;
    @BindView(R.id.lBtn)
    public LinearLayout lBtn;
    @BindView(R.id.lDate)
    public LinearLayout lDate;
    @BindView(R.id.tvTimeStart)
    public TextView tvTimeStart;
    @BindView(R.id.tvTimeEnd)
    public TextView tvTimeEnd;
    @BindView(R.id.btnSearch)
    public Button btnSearch;

    /**
     * Mode from the arguments: 1 shows basic info with both buttons, 3 shows the summary with date
     * pickers, and any other value is the reminder mode.
     */
    private int type;
    private int zoneId;
    private String houseCode;
    /**
     * Filled only in reminder mode, from the date argument, and passed on to the bill page.
     */
    private String date;
    /**
     * Written by the start picker in summary mode; the end picker and the search both refuse to
     * run while it is empty.
     */
    private String startDate;
    private String endDate;
    private boolean isShop;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_finance_info;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new TextDetailAdapter(type);
    }

    @Override
    public void requestData(boolean isLoadMore) {
        super.requestData(isLoadMore);
        // Summary mode first loads with null dates, so no range is applied; dated requests come
        // only from the search button.
        if (type == 3) {
            ApiRequests.getYswsssList(null, null, zoneId, houseCode).enqueue(requestCallback);
        } else {
            ApiRequests.getHouseInfo(zoneId, houseCode).enqueue(requestCallback);
        }
    }

    @Override
    public List parseResponse(String response) {
        // Both endpoints are parsed into the same HouseInfoEntity shape, and the amount getters
        // are read only in summary mode.
        HouseInfoEntity houseInfoEntity = AppContext.createGson().fromJson(response, HouseInfoEntity.class);
        HouseInfoEntity.HouseInfo houseInfo = houseInfoEntity.getData();
        // The header shows the address for house type 1 and the shop name otherwise, each followed
        // by the house code on a second line.
        if (houseInfo.getType() == 1) {
            tvHouse.setText(houseInfo.getAddress() + "\n房屋编码：" + houseInfo.getHouseCode());
        } else {
            tvHouse.setText(houseInfo.getShopName() + "\n房屋编码：" + houseInfo.getHouseCode());
        }
        List<Text> data = new ArrayList<>();
        data.add(new Text("业主", houseInfo.getUname()));
        data.add(new Text("联系方式", houseInfo.getMobile()));
        data.add(new Text("面积", houseInfo.getArea()));
        data.add(new Text("物业费费率", houseInfo.getCharge()));
        data.add(new Text("能耗费费率", houseInfo.getEnergyCharge()));
        data.add(new Text("类型", houseInfo.getTypeHouse()));
        data.add(new Text("备注", houseInfo.getNotice()));
        // Summary mode hides the header and shows address and code as rows instead, followed by
        // three amount rows built with the numeric Text constructor, each value with 元 appended.
        if (type == 3) {
            tvHouse.setVisibility(View.GONE);
            data.add(new Text("地址", houseInfo.getAddress()));
            data.add(new Text("房屋编码", houseInfo.getHouseCode()));
            data.add(new Text(1, houseInfo.getTotalAmount() + "元"));
            data.add(new Text(2, houseInfo.getPayAmount() + "元"));
            data.add(new Text(3, houseInfo.getUnPayAmount() + "元"));
        }
        return data;
    }

    @Override
    public void onItemClick(int position, Object obj) {

    }

    @Override
    public void initView(View view) {
        // Arguments are read before super.initView because createAdapter uses type, and the base
        // setup may build the adapter.
        type = args.getInt("type", 0);
        zoneId = args.getInt("zoneId");
        houseCode = args.getString("houseCode");
        isShop = args.getBoolean("isShop", false);
        super.initView(view);
        if (type == 1) {
            //财务基础信息
            setTitleText("财务基础信息");
            lBtn.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            setTitleText("应收实收未收汇总");
            lDate.setVisibility(View.VISIBLE);

            // Each calendar holds the date last picked, so its dialog reopens on that date; both
            // start at the current day.
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();
            DatePickerDialog.OnDateSetListener startListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    startDate = WorkUtil.formatDate(year, month, day);
                    tvTimeStart.setText(startDate);
                    // endListener compares against startCalendar, so it must follow every picked
                    // start date.
                    startCalendar.set(year, month, day);
                }
            };
            tvTimeStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Material alert theme is passed only on API 21 and up; older devices get
                    // the default dialog theme.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        DatePickerDialog dialog = new DatePickerDialog(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert, startListener,
                                startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
                        dialog.show();
                    } else {
                        DatePickerDialog dialog = new DatePickerDialog(getContext(), startListener,
                                startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
                        dialog.show();
                    }
                }
            });
            DatePickerDialog.OnDateSetListener endListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // endCalendar is updated before the check and keeps a rejected date, while
                    // endDate and the label stay unchanged. For example, start 10 March and end 5
                    // March gives the toast and no new end date.
                    endCalendar.set(year, month, day);
                    if (endCalendar.before(startCalendar)) {
                        AppApplication.showToastCenter("截止时间不能比开始时间早");
                    } else {
                        endDate = WorkUtil.formatDate(year, month, day);
                        tvTimeEnd.setText(endDate);
                    }
                }
            };
            tvTimeEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The end dialog opens only after a start date exists, because the picked end
                    // date is validated against it.
                    if (StringUtils.isEmpty(startDate)) {
                        AppApplication.showToastCenter("请先选择开始时间");
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            DatePickerDialog dialog = new DatePickerDialog(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert, endListener,
                                    endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                            dialog.show();
                        } else {
                            DatePickerDialog dialog = new DatePickerDialog(getContext(), endListener,
                                    endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                            dialog.show();
                        }
                    }
                }
            });
        } else {
            setTitleText("催费助手");
            btnCollect.setText("提醒交费");
            lBtn.setVisibility(View.VISIBLE);

            date = args.getString("date", null);
        }
        // Pull-to-refresh is turned off in every mode.
        mRefreshLayout.setEnableRefresh(false);
    }

    @OnClick({R.id.btnCheck, R.id.btnCollect, R.id.btnSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCheck:
                // bundle is declared in this case, and switch cases share one scope, so the
                // btnCollect case reassigns this same variable.
                Bundle bundle = new Bundle();
                bundle.putInt("zoneId", zoneId);
                bundle.putString("houseCode", houseCode);
                bundle.putBoolean("isShop", isShop);
                // Only reminder mode forwards the date, which is null unless the caller supplied
                // one.
                if (type == 2) {
                    bundle.putString("date", date);
                }
                addFragmentWithBundle(new BillPagerFragment(), bundle);
                break;
            case R.id.btnCollect:
                // In basic-info mode this button opens the same fragment again as a summary (type
                // 3) for the same house; isShop is not put in this bundle.
                if (type == 1) {
                    bundle = new Bundle();
                    bundle.putInt("type", 3);
                    bundle.putInt("zoneId", zoneId);
                    bundle.putString("houseCode", houseCode);
                    FinanceInfoFragment fragment = new FinanceInfoFragment();
                    addFragmentWithBundle(fragment, bundle);
                } else {
                    // Reminder mode sends a reminder for this single house. The toast appears only
                    // when AppUtils accepts the response, and a failed call shows nothing.
                    ApiRequests.getBillRemind(zoneId, houseCode, false).enqueue(new ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            if (AppUtils.isResponseOk(response)) {
                                AppApplication.showToastCenter("提醒成功");
                            }
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                }
                break;
            case R.id.btnSearch:
                if (StringUtils.isEmpty(startDate)) {
                    AppApplication.showToastCenter("请选择开始时间");
                } else if (StringUtils.isEmpty(endDate)) {
                    AppApplication.showToastCenter("请选择截止时间");
                } else {
                    // Calls the base requestData directly instead of this class's override, which
                    // in summary mode would send the undated request. The base call still runs
                    // with isLoadMore set to true.
                    super.requestData(true);
                    ApiRequests.getYswsssList(startDate, endDate, zoneId, houseCode).enqueue(requestCallback);
                }
                break;
        }
    }
}
