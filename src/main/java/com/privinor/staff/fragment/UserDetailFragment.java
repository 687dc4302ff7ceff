/*
 * Shows one user's profile, loaded from "user/detail?userId=", in two modes chosen by the "type"
 * argument. Mode 1 is the verification screen: service rows and separators are hidden, and the
 * send button approves the user. The reject button appears once loading succeeds. Any other type
 * (default 2) is the full profile, with rows that open praise and complaint records, express
 * search, bills, repairs and a chat. initView configures the views and then calls loadData, whose
 * callbacks fill the views and cache houseCode, zoneId, userName and avatar. onClick relies on
 * those cached values. A chat origin and the signed-in account's loginFlag decide whether the
 * report row and the send button show.
 */
package com.privinor.staff.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;

import app.common.AppPreferences;
import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.BaseEnergyReadFragment;
import app.callback.IdCallback;
import app.core.dialog.DialogHelper;
import app.list.fragments.BillPagerFragment;
import app.list.fragments.RepairListFragment;
import app.list.fragments.ValuationRecordFragment;
import app.util.EventPoster;
import app.util.ImageLoader;
import app.util.IntentRouter;
import app.util.ParamUtil;
import app.util.ResponseCallback;
import app.util.StringUtils;
import app.util.WorkUtil;

import java.util.HashMap;

import org.json.JSONObject;

/***
 * 业主详情及认证
 *
 */
public class UserDetailFragment extends BaseEnergyReadFragment {

    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tvHouseCode)
    public TextView tvHouseCode;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.btn_send)
    public Button btnSubmit;
    @BindView(R.id.btn_oauth_not)
    public Button btnOauthNot;
    @BindView(R.id.l_call)
    public LinearLayout lCall;
    @BindView(R.id.l_express)
    public LinearLayout lExpress;
    @BindView(R.id.l_pay)
    public LinearLayout lPay;
    @BindView(R.id.l_task)
    public LinearLayout lTask;
    @BindView(R.id.l_complain)
    public LinearLayout lComplain;
    @BindView(R.id.l_praise)
    public LinearLayout lPraise;
    @BindView(R.id.line_6)
    public View line6;
    @BindView(R.id.l_jubao)
    public LinearLayout lTousu;


    /**
     * Read from the "house_code" argument in mode 1 and from the response otherwise; the
     * navigation cases in onClick return early while it is empty.
     */
    private String houseCode;
    /**
     * Id of the displayed user from the "id" argument, used in the detail URL, the approve and
     * reject requests and the chat bundle.
     */
    private int userId;
    /**
     * Avatar path from the response's "avtar" key; it stays null until a load succeeds and is
     * handed to the chat screen.
     */
    private String avatar;
    /**
     * 1 selects the verification screen; the default 2 and any other value give the full profile.
     */
    private int type;
    private String zone;
    private String userName;
    /**
     * True when opened from a chat; this hides the send button and can expose the report row.
     */
    private boolean isFromChat;
    /**
     * Set only by the full-profile load via optInt, so it stays 0 in mode 1 or before loading; it
     * is passed to the bill screen.
     */
    private int zoneId;

    @Override
    public int getTitleResId() {
        return R.string.user_detail;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_user_detail;
    }

    @Override
    public void initView(View mContainerView) {
        super.initView(mContainerView);

        zone = AppPreferences.getString("zone");
        userId = args.getInt("id");
        isFromChat = args.getBoolean("fromChat", false);
        type = args.getInt("type", 2);
        // Verification mode hides the five service rows and their five separators, then loads and
        // returns early.
        if (type == 1) {
            houseCode = args.getString("house_code");
            btnSubmit.setText("认证通过");
            lExpress.setVisibility(View.GONE);
            lPay.setVisibility(View.GONE);
            lTask.setVisibility(View.GONE);
            lComplain.setVisibility(View.GONE);
            lPraise.setVisibility(View.GONE);
            // The separators have no bound fields, so they are looked up in rootView directly.
            rootView.findViewById(R.id.line_1).setVisibility(View.GONE);
            rootView.findViewById(R.id.line_2).setVisibility(View.GONE);
            rootView.findViewById(R.id.line_3).setVisibility(View.GONE);
            rootView.findViewById(R.id.line_4).setVisibility(View.GONE);
            rootView.findViewById(R.id.line_5).setVisibility(View.GONE);
            loadData();
            // The early return skips the chat and loginFlag checks below, so the send button stays
            // visible as the approve button.
            return;
        }
        if (isFromChat) {
            // Only loginFlag 1 or 35 gets the report row and its separator, and only when opened
            // from a chat.
            if (AppContext.loginFlag == 1 || AppContext.loginFlag == 35) {
                line6.setVisibility(View.VISIBLE);
                lTousu.setVisibility(View.VISIBLE);
                lTousu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming only shows a toast and leaves the screen; the cancel action
                        // is null.
                        DialogHelper.showOkCancelDialog(activity, "对聊天信息进行举报", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                AppApplication.showToastCenter("提交成功");
                                activity.onBackPressed();
                            }
                        }, null).show();
                    }
                });
            }
            // From a chat the send button, which would open a chat, is hidden.
            btnSubmit.setVisibility(View.GONE);
        }

        // loginFlag 35 hides the send button in full-profile mode whether or not the screen came
        // from a chat.
        if (AppContext.loginFlag == 35) {
            btnSubmit.setVisibility(View.GONE);
        }

        loadData();
    }

    @Override
    public void loadData() {
        // Both modes request the same URL; they differ in which fields they cache and what they
        // show afterwards.
        if (type == 1) {
            ResponseCallback responseCallback = new ResponseCallback() {
                @Override
                public void onFailed() {
                    if (errorLayout != null) {
                        errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    }
                }

                @Override
                public void onSuccess(String responseString) {

                    try {
                        JSONObject object = new JSONObject(responseString);
                        JSONObject data = object.optJSONObject("data");
                        // The check is on the outer object, so a response that has keys but no
                        // "data" object reaches data.optString with data null; the catch block
                        // only logs that.
                        if (object.length() > 0) {
                            userName = data.optString("name");
                            tvName.setText(userName);

                            String phone = data.optString("mobile");
                            tvPhone.setText(phone);
                            // The house code is displayed, but the houseCode field keeps the value
                            // from the arguments.
                            tvHouseCode.setText(data.optString("house_code"));
                            tvAddress.setText(data.optString("address"));

                            // "avtar" is the key as the response spells it; an empty value skips
                            // image loading and keeps the default image.
                            avatar = data.optString("avtar");
                            if (!StringUtils.isEmpty(avatar)) {
                                String url = StringUtils.buildAvatarUrl(avatar);
                                ImageLoader.loadUrl(activity, ivAvatar, url);
                            }

                            // A sex of 2 gives the female suffix and any other value the male one;
                            // a type of 1 gives the non-owner label. For example, sex 2 with type
                            // 1 shows "非业主 女".
                            String s = " 男";
                            if (data.optInt("sex") == 2) {
                                s = " 女";
                            }
                            String s1 = "业主" + s;
                            if (data.optInt("type") == 1) {
                                s1 = "非业主" + s;
                            }
                            tvType.setText(s1);
                        }
                        // The reject button is revealed only after a successful parse in
                        // verification mode.
                        btnOauthNot.setVisibility(View.VISIBLE);
                        errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            ApiRequests.getByUrl("user/detail?userId=" + userId).enqueue(responseCallback);
        }
        else {
            ResponseCallback responseCallback = new ResponseCallback() {
                @Override
                public void onFailed() {
                    if (errorLayout != null) {
                        errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    }
                }

                @Override
                public void onSuccess(String responseString) {

                    try {
                        JSONObject object = new JSONObject(responseString);
                        // optJSONObject returns null when "data" is missing, so the next line
                        // throws and the catch shows the no-data layout.
                        object = object.optJSONObject("data");
                        userName = object.optString("name");
                        tvName.setText(userName);
                        // Cached for onClick: houseCode gates and feeds the navigation rows, and
                        // zoneId goes to the bill screen.
                        houseCode = object.optString("house_code");
                        zoneId = object.optInt("zone_id");
                        tvHouseCode.setText(houseCode);
                        tvAddress.setText(object.optString("address"));

                        avatar = object.optString("avtar");
                        if (!StringUtils.isEmpty(avatar)) {
                            String url = StringUtils.buildAvatarUrl(avatar);
                            ImageLoader.loadUrl(activity, ivAvatar, url);
                        }

                        String s = " 男";
                        if (object.optInt("sex") == 2) {
                            s = " 女";
                        }
                        String s1 = "业主" + s;
                        if (object.optInt("type") == 1) {
                            s1 = "非业主" + s;
                        }
                        tvType.setText(s1);

                        String phone = object.optString("mobile");
                        tvPhone.setText(phone);

                        errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    } catch (Exception e) {
                        // Unlike verification mode, a parse failure here shows the no-data layout.
                        errorLayout.setErrorType(EmptyLayout.NODATA);
                        e.printStackTrace();
                    }
                }
            };
            ApiRequests.getByUrl("user/detail?userId=" + userId).enqueue(responseCallback);
        }
    }

    @OnClick({R.id.btn_oauth_not, R.id.btn_send, R.id.l_call, R.id.l_express, R.id.l_pay, R.id.l_task, R.id.l_complain, R.id.l_praise})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.l_praise: {
                // Needs a non-empty house code made only of digits, because parseInt turns it into
                // the int the record screen expects, e.g. "1203" becomes 1203.
                if (StringUtils.isEmpty(houseCode)) return;
                Bundle bundle = new Bundle();
                // Praise and complaint open the same record screen, told apart by type 1 or 2 and
                // by the title suffix.
                bundle.putInt("type", 1);
                bundle.putInt("house_code", Integer.parseInt(houseCode));
                bundle.putString("title", houseCode + "的表扬");
                addFragmentWithBundle(new ValuationRecordFragment(), bundle);
                break;
            }
            case R.id.l_complain: {
                if (StringUtils.isEmpty(houseCode)) return;
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putInt("house_code", Integer.parseInt(houseCode));
                bundle.putString("title", houseCode + "的投诉");
                addFragmentWithBundle(new ValuationRecordFragment(), bundle);
                break;
            }
            case R.id.l_call:
                // Dials whatever text the phone view currently shows, which is empty until a load
                // succeeds.
                WorkUtil.callPhone(activity, "拨打业主电话", tvPhone.getText().toString());
                break;
            case R.id.l_express: {
                if (StringUtils.isEmpty(houseCode)) return;
                Bundle bundle = new Bundle();
                // The express search gets the house code as a string under "input".
                bundle.putString("input", houseCode);
                addFragmentWithBundle(new ExpressSearchFragment(), bundle);
                break;
            }
            case R.id.l_pay:
                if (StringUtils.isEmpty(houseCode)) return;
                // This bundle has no braces, so it shares the switch's single scope; the l_task
                // and btn_send cases assign the same variable instead of declaring a new one.
                Bundle bundle = new Bundle();
                bundle.putInt("zoneId", zoneId);
                bundle.putString("houseCode", houseCode);
                addFragmentWithBundle(new BillPagerFragment(), bundle);
                break;
            case R.id.l_task:
                if (StringUtils.isEmpty(houseCode)) return;
                bundle = new Bundle();
                bundle.putInt("type", 1);
                // The repair list takes the house code as an int under "houseCode", unlike the
                // "house_code" key used for the record screen.
                bundle.putInt("houseCode", Integer.parseInt(houseCode));
                bundle.putBoolean("seeUser", true);
                addFragmentWithBundle(new RepairListFragment(), bundle);
                break;
            case R.id.btn_oauth_not: {
                // Rejection sends the user id, status 0, a fixed reason, and the signed-in name
                // stored under "name" to "user_through".
                HashMap<String, String> map = new HashMap<>();
                ParamUtil.putInt(map, "uid", userId);
                ParamUtil.putInt(map, "status", 0);
                ParamUtil.putString(map, "reason", "资料不正确");
                ParamUtil.putString(map, "name", AppApplication.getStringPrefOrEmpty("name"));
                IntentRouter.showPostDialog(getFragment(), "确认不通过", "user_through", map, new IdCallback() {
                    @Override
                    public void onSuccess(int id) {
                        // Success is signalled by an action named after UserListFragment's simple
                        // class name.
                        WorkUtil.sendAction(getContext(), UserListFragment.class.getSimpleName());
                    }

                    @Override
                    public void onFailed() {

                    }
                });
                break;
            }
            case R.id.btn_send: {
                // In verification mode the send button approves the user with the staff id as
                // "eid"; on success it posts a numeric event.
                if (type == 1) {
                    HashMap<String, String> map = new HashMap<>();
                    ParamUtil.putInt(map, "uid", userId);
                    ParamUtil.putInt(map, "eid", AppContext.userId);

                    IntentRouter.showRequestDialog(getFragment(), "确认通过", "user/through", map, new IdCallback() {
                        @Override
                        public void onSuccess(int id) {
                            EventPoster.postEvent(2593);
                        }

                        @Override
                        public void onFailed() {
                        }
                    });
                    // This break keeps approval from falling through into opening a chat.
                    break;
                }
                // Outside verification mode the button opens a chat titled with the cached name
                // and avatar, which are null until loadData succeeds.
                bundle = new Bundle();
                bundle.putInt("uid", userId);
                bundle.putString("title", userName);
                bundle.putString("avatar", avatar);
                addFragmentWithBundle(new ChatNewFragment(), bundle);
            }
        }
    }
}
