/*
 * Shows the signed-in staff member's profile on the "mine" tab and sends its menu rows to the
 * password, zone, about, policy, responsibility and review screens, or to sign-out. Two paths fill
 * the same views. refreshUserInfo reads cached values from the default SharedPreferences on every
 * resume or unhide. loadData sends a login request again with the stored mobile and password, and
 * requestCallback writes the returned user into preferences and the views. The rule_url preference
 * and the can_switch flag decide both the arrow icons set here and the matching click actions, so
 * each arrow matches whether its row does anything.
 */
package com.privinor.staff.main.tabs;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.LoginEntity;
import com.privinor.staff.fragment.AboutUsFragment;
import com.privinor.staff.fragment.JobResponsibilityFragment;
import com.privinor.staff.fragment.PwdFragment;
import com.privinor.staff.fragment.ZoneListFragment;
import com.privinor.staff.main.MainActivity;

import app.common.AppPreferences;
import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.RefreshFragment;
import app.util.AppUtils;
import app.util.EmptyLayoutCallback;
import app.util.ImageLoader;
import app.util.IntentRouter;
import app.util.StringUtils;
import app.util.TagAliasHelper;
import app.core.dialog.DialogHelper;

public class MineFragment extends RefreshFragment {
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tvJob)
    public TextView tvPost;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_company)
    public TextView tvCompany;
    @BindView(R.id.tv_zone)
    public TextView tvZone;
    @BindView(R.id.tv_job)
    public TextView tvJob;
    @BindView(R.id.ivRight)
    public ImageView ivRight;
    @BindView(R.id.ivRightZone)
    public ImageView ivRightZone;
    /**
     * Created in initView and handed to every login request by loadData, so initView has to run
     * before loadData.
     */
    private EmptyLayoutCallback requestCallback;
    /**
     * Both start at 0 and are set from AppContext.userId and AppContext.loginFlag each time the
     * profile is shown.
     */
    private int userId = 0;
    private int zoneId = 0;

    @Override
    public int getTitleResId() {
        return R.string.mine;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_mine2;
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        hideTitleBar();

        // The review row depends on a rule URL. With none stored, its arrow is hidden here and
        // onClick ignores taps on l_examine.
        if (StringUtils.isEmpty(AppPreferences.getString("rule_url"))) {
            ivRight.setVisibility(View.GONE);
        }

        requestCallback = new EmptyLayoutCallback() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    // A rejected login is handled as an ended session: the stored uid is zeroed,
                    // the login screen opens, and the refresh indicator is stopped before
                    // returning.
                    if (!AppUtils.isResponseOk(responseString)) {
                        AppPreferences.setUid(0);
                        IntentRouter.openLogin(getContext());
                        MineFragment.this.refreshLayout.finishRefresh();
                        return;
                    }
                    LoginEntity.User user = AppContext.createGson().fromJson(responseString, LoginEntity.class).getData();
                    // Only talk == 1 turns chat on; any other value, including 0, turns it off.
                    // The flag is stored as hasConsult even when MainActivity.instance is null and
                    // the activity cannot be told.
                    if (user.getTalk() == 1) {
                        if (MainActivity.instance != null) {
                            MainActivity.instance.setTalkEnabled(true);
                        }
                        AppPreferences.setHasConsult(true);
                    } else {
                        if (MainActivity.instance != null) {
                            MainActivity.instance.setTalkEnabled(false);
                        }
                        AppPreferences.setHasConsult(false);
                    }

                    userId = user.getId();
                    zoneId = user.getZone_id();

                    AppPreferences.saveUser(user, null);
                    AppPreferences.saveAddCutScores(user);

                    // An empty avatar URL falls back to the bundled head drawable instead of
                    // starting a load.
                    if (StringUtils.isEmpty(user.getAvtar())) {
                        ivAvatar.setImageResource(R.drawable.head);
                    } else {
                        ImageLoader.loadUrl(activity, ivAvatar, user.getAvtar());
                    }
                    tvName.setText(user.getName());
                    // tvPost and tvJob both get the job name. tvPhone is not touched here, so it
                    // keeps the value refreshUserInfo set.
                    tvPost.setText(user.getJob_name());
                    tvCompany.setText(user.getC_name());
                    tvZone.setText(user.getZ_name());
                    tvJob.setText(user.getJob_name());

                    userId = AppContext.userId;
                    zoneId = AppContext.loginFlag;

                    // The zone arrow follows can_switch, the same flag that guards the lZone
                    // click.
                    if (AppApplication.getBooleanPref("can_switch", false)) {
                        ivRightZone.setVisibility(View.VISIBLE);
                    } else {
                        ivRightZone.setVisibility(View.GONE);
                    }

                    // Stops the pull-to-refresh indicator only after every view has been updated.
                    MineFragment.this.refreshLayout.finishRefresh();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {

            }
        };
        // Hides the empty-state overlay so the profile content shows at once and no loading or
        // error state appears.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    /**
     * Fills the views from cached preference values without a network call, which makes it cheap
     * enough to run on every resume and unhide. A missing key gives an empty string and a blank
     * field. This is the only place the phone number is shown.
     */
    private void refreshUserInfo() {
        SharedPreferences sp = AppApplication.getDefaultPrefs();

        String avatarUrl = sp.getString("user_avater", "");
        if (StringUtils.isEmpty(avatarUrl)) {
            ivAvatar.setImageResource(R.drawable.head);
        } else {
            ImageLoader.loadUrl(activity, ivAvatar, avatarUrl);
        }

        tvName.setText(sp.getString("name", ""));
        tvPost.setText(sp.getString("job_name", ""));

        tvPhone.setText(sp.getString("mobile", ""));
        tvCompany.setText(sp.getString("company", ""));
        tvZone.setText(sp.getString("zone", ""));
        tvJob.setText(sp.getString("job_name", ""));

        userId = AppContext.userId;
        zoneId = AppContext.loginFlag;

        if (AppApplication.getBooleanPref("can_switch", false)) {
            ivRightZone.setVisibility(View.VISIBLE);
        } else {
            ivRightZone.setVisibility(View.GONE);
        }

    }

    @Override
    public void loadData() {
        // Re-authenticates with the credentials stored in preferences instead of making a separate
        // profile request. The login response carries the user record that requestCallback shows.
        // Empty stored values are still sent as they are.
        SharedPreferences sp = AppApplication.getDefaultPrefs();
        // 登陆账号
        ApiRequests.login(sp.getString("mobile", ""), sp.getString("password", "")).enqueue(requestCallback);
    }

    @OnClick({R.id.l_secure, R.id.lZone, R.id.l_about, R.id.l_privacy, R.id.l_protocol, R.id.l_responsibility, R.id.l_examine,
            R.id.btn_sign_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.l_secure:
                // PwdFragment gets the stored mobile under the bundle key "mobile".
                Bundle mBundle = new Bundle();
                mBundle.putString("mobile", AppPreferences.getMobile());
                IntentRouter.startGeneralNoJump(getContext(), PwdFragment.class, mBundle);

                break;

            case R.id.lZone:
                // The row does nothing unless can_switch is set, which matches the zone arrow that
                // initView and refreshUserInfo hide.
                if (AppApplication.getBooleanPref("can_switch", false)) {
                    IntentRouter.startGeneralActivity(getContext(), ZoneListFragment.class);
                }

                break;

            case R.id.l_about:
                IntentRouter.startGeneralActivity(getContext(), AboutUsFragment.class);
                break;

            case R.id.l_privacy:
                IntentRouter.openWebFragmentChecked(getContext(), "隐私政策", "http://img.staffapp.example/privacy.html");
                break;

            case R.id.l_protocol:
                IntentRouter.openWebFragmentChecked(getContext(), "服务协议", "http://img.staffapp.example/yhxy_staff.html");
                break;

            case R.id.l_responsibility:
                IntentRouter.startGeneralActivity(getContext(), JobResponsibilityFragment.class);
                break;

            case R.id.l_examine:
                // This returns instead of breaking: with no rule URL the tap does nothing,
                // matching the arrow hidden in initView.
                if (StringUtils.isEmpty(AppPreferences.getString("rule_url"))) {
                    return;
                }

                IntentRouter.openWebFragmentChecked(getContext(), "考核奖惩", AppPreferences.getString("rule_url"));
                break;

            case R.id.btn_sign_out:
                // Sign-out runs only after the user confirms; cancel gets a null listener. On
                // confirm the alias is deleted through TagAliasHelper, the uid is zeroed, all
                // WebView cookies and the OA time are cleared, and then the login screen opens.
                // The cookie removal runs asynchronously, with no callback.
                DialogInterface.OnClickListener listener01 = new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                TagAliasHelper.deleteAlias(activity);
                                AppPreferences.setUid(0);
                                CookieManager.getInstance().removeAllCookies(null);
                                AppPreferences.setOaTime(null);
                                IntentRouter.openLogin(getContext());
                            }
                        };
                DialogHelper.showOkCancelDialog(getContext(), "确认退出登录", listener01, null).show();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onResume does not fire when a hidden fragment is shown again, so the cached profile is
        // reloaded here as well.
        if (!hidden) {
            refreshUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }
}
