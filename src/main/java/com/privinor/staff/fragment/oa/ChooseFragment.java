/*
 * Shows the OA entry screen. On every resume it fetches pending process counts and shows them as
 * number badges. Each of five buttons leads to an OA web page. When the stored OA time is today,
 * the button opens its page directly. Otherwise it requests a token, opens the OA login page with
 * that token and the chosen page name, and records today so later clicks that day skip the token
 * step. selectedTableType carries the chosen page name from the click into the asynchronous token
 * callback.
 */
package com.privinor.staff.fragment.oa;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.ProcessCountEntity;

import app.common.AppPreferences;
import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.BaseTitleFragment;
import app.util.AppLog;
import app.util.DateUtils;
import app.util.EmptyLayoutCallback;
import app.util.IntentRouter;
import app.util.AppUtils;
import app.util.Md5Utils;
import app.util.ResponseCallback;

import org.json.JSONObject;

public class ChooseFragment extends BaseTitleFragment {
    @BindView(R.id.tvBadge1)
    public TextView tvBadge1;
    @BindView(R.id.tvBadge2)
    public TextView tvBadge2;
    @BindView(R.id.tvBadge3)
    public TextView tvBadge3;
    @BindView(R.id.tvBadge4)
    public TextView tvBadge4;
    @BindView(R.id.tvBadge5)
    public TextView tvBadge5;

    /**
     * Page name set by the last click on the token path and read only when the token response
     * arrives. A second click before that response changes which page the login URL targets.
     */
    private String selectedTableType;

    /**
     * Maps four counts onto badges. A count above zero is shown as text and made visible. Zero or
     * less hides the badge with INVISIBLE, so it keeps its layout space. For example,
     * getSendMineCount() of 3 shows "3" on tvBadge3.
     */
    private void loadProcessCounts() {
        ApiRequests.getCountIndex().enqueue(new ResponseCallback() {

            @Override
            public void onSuccess(String responseString) {
                try {
                    // Only a response accepted by isResponseOk is parsed; any other leaves every
                    // badge as it was.
                    if (AppUtils.isResponseOk(responseString)) {
                        ProcessCountEntity entity = AppContext.createGson().fromJson(responseString, ProcessCountEntity.class);
                        if (entity.getData().getMineCheckCount() > 0) {
                            // Concatenating with an empty string turns the int into text, because
                            // setText with a bare int would treat it as a string resource id.
                            tvBadge1.setText("" + entity.getData().getMineCheckCount());
                            tvBadge1.setVisibility(View.VISIBLE);
                        } else {
                            tvBadge1.setVisibility(View.INVISIBLE);
                        }
                        if (entity.getData().getSendMineCount() > 0) {
                            tvBadge3.setText("" + entity.getData().getSendMineCount());
                            tvBadge3.setVisibility(View.VISIBLE);
                        } else {
                            tvBadge3.setVisibility(View.INVISIBLE);
                        }
                        if (entity.getData().getRemindMine() > 0) {
                            tvBadge4.setText("" + entity.getData().getRemindMine());
                            tvBadge4.setVisibility(View.VISIBLE);
                        } else {
                            tvBadge4.setVisibility(View.INVISIBLE);
                        }
                        if (entity.getData().getMineUnCheckCountKq() > 0) {
                            tvBadge5.setText("" + entity.getData().getMineUnCheckCountKq());
                            tvBadge5.setVisibility(View.VISIBLE);
                        } else {
                            tvBadge5.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // A parse error or missing data lands here and is only printed, so badges not
                    // yet reached keep their previous state.
                    e.printStackTrace();
                }

            }

            // A network failure leaves the badges unchanged.
            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_oa_choose;
    }

    @Override
    public int getTitleResId() {
        return R.string.oa;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the badges after the user returns from an OA page.
        loadProcessCounts();
    }

    @OnClick({R.id.btnApproval, R.id.btnSend, R.id.btnExamine, R.id.btnRemind, R.id.btnApprovalKq})
    public void onViewClicked(View view) {
        // Date saved by the last successful token login. Comparing it with today chooses between
        // the two paths below.
        String memory = AppPreferences.getOaTime();
        AppLog.logError("memory=" + memory);
        // Already logged in to OA today: open the page directly; otherwise fetch a token and log in first
        if (DateUtils.isToday(memory)) {
            switch (view.getId()) {
                case R.id.btnApproval:
                    IntentRouter.openWebOA(activity, "OA", AppPreferences.OAM_URL + "pages/myApproval/myApproval");
                    break;
                case R.id.btnApprovalKq:
                    IntentRouter.openWebOA(activity, "OA", AppPreferences.OAM_URL + "pages/attendanceProcess/attendanceProcess");
                    break;
                case R.id.btnSend:
                    IntentRouter.openWebOA(activity, "OA", AppPreferences.OAM_URL + "pages/myApply/myApply");
                    break;
                case R.id.btnExamine:
                    IntentRouter.openWebOA(activity, "OA", AppPreferences.OAM_URL + "pages/copyTome/copyTome");
                    break;
                case R.id.btnRemind:
                    IntentRouter.openWebOA(activity, "OA", AppPreferences.OAM_URL + "pages/remindMine/remindMine");
                    break;
            }
        } else {
            // Each button maps to the tableType the login page receives, naming the same page the
            // direct path opens. For example, btnSend gives "myApply", matching
            // pages/myApply/myApply.
            switch (view.getId()) {
                case R.id.btnApproval:
                    selectedTableType = "myApproval";
                    break;
                case R.id.btnApprovalKq:
                    selectedTableType = "attendanceProcess";
                    break;
                case R.id.btnSend:
                    selectedTableType = "myApply";
                    break;
                case R.id.btnExamine:
                    selectedTableType = "copyTome";
                    break;
                case R.id.btnRemind:
                    selectedTableType = "remindMine";
                    break;
            }

            // The callback runs after this method returns, so it reads selectedTableType as it
            // stands when the response arrives.
            ApiRequests.getByUrl("getWuyeToken?username=" + AppPreferences.getMobile() + "&md5Password=" + Md5Utils.md5(AppPreferences.getString("password"))).enqueue(new EmptyLayoutCallback() {
                @Override
                public void onSuccess(String responseString) {
                    try {
                        if (AppUtils.checkResponse(responseString, false)) {
                            JSONObject jsonObject = new JSONObject(responseString);
                            String wuyeToken = jsonObject.optString("data");
                            String url = AppPreferences.OAM_URL + "pages/login/login?wuyeToken=" + wuyeToken + "&tableType=" + selectedTableType;
                            IntentRouter.openWebOA(activity, "OA", url);
                            // The OA time is saved only after the login page opens. A rejected or
                            // failed request therefore sends the next click through the token path
                            // again.
                            AppPreferences.setOaTime(DateUtils.getToday());
                        } else {
                            // A rejected response shows a centered toast and opens nothing.
                            AppApplication.showToastCenter("您暂未开通OA");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // On failure nothing opens and the OA time stays unchanged.
                @Override
                public void onFailed() {
                }
            });
        }

    }
}
