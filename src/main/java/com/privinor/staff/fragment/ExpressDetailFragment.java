/*
 * Shows the details of one express parcel. initView reads the parcel id from the arguments,
 * requestData fetches the express_detail record for that id, and handleData fills the text views
 * from the returned JSON and hides or shows the error layout. The id also forms the cache key, so
 * each user and parcel pair is cached separately.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.view.EmptyLayout;

import app.network.api.ApiRequests;
import app.ui.fragment.BaseDetailFragment;
import app.util.StringUtils;
import app.util.WorkUtil;

import org.json.JSONObject;

/**
 * 快递详情
 */

public class ExpressDetailFragment extends BaseDetailFragment {

    /**
     * Hidden after a successful parse and set to the clickable no-data state when parsing fails.
     */
    @BindView(R.id.error_layout)
    public EmptyLayout mErrorLayout;

    @BindView(R.id.tv_company)
    public TextView tvCompany;

    @BindView(R.id.tv_status)
    public TextView tvStatus;

    @BindView(R.id.tv_settime)
    public TextView tvSettime;

    @BindView(R.id.tv_code)
    public TextView tvCode;

    @BindView(R.id.tv_address)
    public TextView tvAddress;

    @BindView(R.id.tv_phone)
    public TextView tvPhone;

    @BindView(R.id.tv_mobile)
    public TextView tvMobile;

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.tv_tip)
    public TextView tvTip;

    @BindView(R.id.tv_employee)
    public TextView tvEmployee;

    private int expressId;

    @Override
    public String getCacheKey() {
        // Example: user 12 and parcel 345 give "12ExpressDetailFragment345".
        return AppContext.userId + getClass().getSimpleName() + expressId;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_express_detail;
    }

    @Override
    public int getTitleResId() {
        return R.string.express_detail;
    }

    @Override
    public void handleData(String str) {
        try {
            // getString calls throw when a key is missing, which ends in the catch and the no-data
            // layout; optString fields fall back to empty text instead.
            final JSONObject json = new JSONObject(str);
            tvCompany.setText(json.getString("company_name"));
            tvEmployee.setText(json.getString("user_name"));
            final String telNum = json.getString("user_mobile");
            tvPhone.setText(telNum);
            // The courier's number is captured here so a tap on the phone field asks to call it
            // through WorkUtil.callPhone.
            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WorkUtil.callPhone(activity, "拨打快递员电话!", telNum);
                }
            });
            // optInt gives 0 when "state" is absent, which leads to the status-based signed or
            // unsigned text below.
            int state = json.optInt("state");

            switch (state) {
                case 0:
                    // Within state 0, status 1 means signed: with a signed_at timestamp the text
                    // reads signed plus "yyyy-MM-dd HH:mm", otherwise just signed.
                    if (json.optInt("status") == 1) {
                        String signed_at = json.getString("signed_at");
                        if (!StringUtils.isEmpty(signed_at))
                            tvStatus.setText("已签收 " + StringUtils.formatTimestamp(signed_at,"yyyy-MM-dd HH:mm"));
                        else
                            tvStatus.setText("已签收");
                    } else {
                        tvStatus.setText("未签收");
                    }
                    break;
                case 2:
                    tvStatus.setText(getString(R.string.express_2));
                    // Only state 2 makes the tip visible; other states leave the tip view as the
                    // layout sets it.
                    tvTip.setText("提示：快递员会在1小时内将您的快递送上门，请耐心等待");
                    tvTip.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tvStatus.setText(getString(R.string.express_3));
                    break;
                case 4:
                    tvStatus.setText(getString(R.string.express_4));
                    break;
                case 5:
                    tvStatus.setText(getString(R.string.express_5));
                    break;
                case 6:
                    tvStatus.setText(getString(R.string.express_6));
                    break;
                case 7:
                    tvStatus.setText(getString(R.string.express_7));
                    break;
                case 9:
                    tvStatus.setText(getString(R.string.express_9));
                    break;
                // States 1, 8 and any other unlisted value show a signed time only when signed_at
                // is non-empty; otherwise the status text is left unchanged.
                default:
                    String signed_at = json.getString("signed_at");
                    if (!StringUtils.isEmpty(signed_at))
                        tvStatus.setText("已签收 " + StringUtils.formatTimestamp(signed_at,"yyyy-MM-dd HH:mm"));
                    break;
            }

            // The creation time is read from the "create_at" key and shown only when non-empty.
            String created_at = json.getString("create_at");
            if (!StringUtils.isEmpty(created_at))
                tvSettime.setText(StringUtils.formatTimestamp(created_at,"yyyy-MM-dd HH:mm"));
            tvCode.setText(json.optString("order_num"));
            tvAddress.setText(json.optString("address"));
            tvMobile.setText(json.optString("contact_mobile"));
            tvName.setText(json.optString("contact_people"));
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } catch (Exception e) {
            e.printStackTrace();
            mErrorLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
        }

    }

    @Override
    public void requestData() {
        // The id is appended as a query parameter and the call is enqueued with the base class's
        // requestCallback.
        ApiRequests.getByPath("express_detail?id=" + expressId).enqueue(requestCallback);
    }

    @Override
    public void initView(View view) {
        // The id is read before super.initView so expressId is already set when the base-class
        // setup runs.
        expressId = getArgsBundle().getInt("id");
        super.initView(view);
    }
}
