/*
 * Shows the attendance application menu. On every resume it fetches the user's flow lists from the
 * server and stores five of them. It then reveals only the buttons whose list is non-empty.
 * Tapping a revealed button passes that list to WorkUtil.openFlows, together with a kind number
 * from 1 to 5, a title, and the user and zone values that initView read from the arguments. The
 * dataLoaded flag keeps taps made before any successful response from reaching openFlows.
 */
package com.privinor.staff.fragment.check;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.CheckEntity;
import com.privinor.staff.bean.Flow;
import com.privinor.staff.fragment.oa.WebCheckFragment;

import app.common.AppPreferences;
import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.BaseEnergyReadFragment;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.EmptyLayoutCallback;
import app.util.WorkUtil;

import java.util.ArrayList;

public class ChooseFragment extends BaseEnergyReadFragment {

    @BindView(R.id.tvBuTip)
    public TextView tvBuTip;
    @BindView(R.id.btnBu)
    public LinearLayout btnBu;
    @BindView(R.id.btnQing)
    public LinearLayout btnQing;
    @BindView(R.id.btnJia)
    public LinearLayout btnJia;
    @BindView(R.id.btnChuChai)
    public LinearLayout btnChuChai;
    @BindView(R.id.btnOut)
    public LinearLayout btnOut;
    /**
     * These five lists are filled from one response and stay null until a load succeeds. Each list
     * decides whether its button is shown and is the data handed on when that button is tapped.
     */
    private ArrayList<Flow> reissueList;
    private ArrayList<Flow> leaveList;
    private ArrayList<Flow> overtimeList;
    private ArrayList<Flow> tripList;
    private ArrayList<Flow> outList;
    private int uid;
    private int zoneId;
    private int type;
    private String name;
    private String zoneName;
    /**
     * This is set only after a successful parse. Nothing resets it, so it stays true even if a
     * later reload fails.
     */
    private boolean dataLoaded;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_check_choose;
    }

    @Override
    public int getTitleResId() {
        return R.string.check;
    }

    @Override
    public void loadData() {
        // loadData uses uid, which initView reads from the arguments. Because onResume calls this
        // method, returning to the screen refreshes the menu. Buttons are only ever made visible
        // here, never hidden again.
        ApiRequests.getCheckFlow(uid).enqueue(new EmptyLayoutCallback() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    // A response that fails isResponseOk leaves the lists, the flag and the
                    // buttons unchanged.
                    if (AppUtils.isResponseOk(responseString)) {
                        CheckEntity entity = AppContext.createGson().fromJson(responseString, CheckEntity.class);
                        reissueList = entity.getData().getBk();
                        leaveList = entity.getData().getQj();
                        overtimeList = entity.getData().getJb();
                        tripList = entity.getData().getCc();
                        outList = entity.getData().getWcgg();
                        dataLoaded = true;
                        if (AppUtils.isNotEmpty(reissueList)) {
                            // The remaining count is the quota minus the used count. With getBkNum
                            // 3 and getHasBkNum 1 the tip reads 已补卡1次，剩2次. When nothing has been
                            // used yet, the tip keeps the text from the layout.
                            if (entity.getData().getHasBkNum() > 0) {
                                tvBuTip.setText("（已补卡" + entity.getData().getHasBkNum() + "次，剩" + (entity.getData().getBkNum() - entity.getData().getHasBkNum()) + "次）");
                            }
                            btnBu.setVisibility(View.VISIBLE);
                        }
                        if (AppUtils.isNotEmpty(leaveList))
                            btnQing.setVisibility(View.VISIBLE);
                        if (AppUtils.isNotEmpty(overtimeList))
                            btnJia.setVisibility(View.VISIBLE);
                        if (AppUtils.isNotEmpty(tripList))
                            btnChuChai.setVisibility(View.VISIBLE);
                        if (AppUtils.isNotEmpty(outList))
                            btnOut.setVisibility(View.VISIBLE);
                        showNetworkError(errorLayout);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {
                showError();
            }
        });
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        // Each value falls back to the current login's user, zone or stored type preference when
        // the argument is absent.
        uid = args.getInt("uid", AppContext.userId);
        zoneId = args.getInt("zoneId", AppContext.loginFlag);
        type = args.getInt("type", AppApplication.getIntPref("type"));
        name = args.getString("name");
        zoneName = args.getString("zoneName");
        setRightTextAction("申请记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "申请记录");
                // For uid 42 this yields OAM_URL followed by
                // pages/myApply/myApply?eid=42&kqType=1.
                String ststr = AppPreferences.OAM_URL + "pages/myApply/myApply?eid=" + uid + "&kqType=1";
                AppLog.logError("check=" + ststr);
                bundle.putString("url", ststr);
                addFragmentWithBundle(new WebCheckFragment(), bundle);
            }
        });
    }

    @OnClick({R.id.btnBu, R.id.btnQing, R.id.btnJia, R.id.btnChuChai, R.id.btnOut})
    public void onClick(View view) {
        // A tap before any successful load shows a toast and closes the host activity instead of
        // retrying.
        if (!dataLoaded) {
            AppApplication.showToastCenter("数据异常请重试");
            activity.finish();
            return;
        }
        switch (view.getId()) {
            case R.id.btnBu:
                // The number 1 to 5 identifies the flow kind. In each case it is paired with the
                // matching list and title.
                WorkUtil.openFlows(activity, 1, reissueList, "补卡申请", uid, name, type, zoneId, zoneName);
                break;
            case R.id.btnQing:
                WorkUtil.openFlows(activity, 2, leaveList, "请假申请", uid, name, type, zoneId, zoneName);
                break;
            case R.id.btnJia:
                WorkUtil.openFlows(activity, 3, overtimeList, "加班申请", uid, name, type, zoneId, zoneName);
                break;
            case R.id.btnChuChai:
                WorkUtil.openFlows(activity, 4, tripList, "出差申请", uid, name, type, zoneId, zoneName);
                break;
            case R.id.btnOut:
                WorkUtil.openFlows(activity, 5, outList, "外出申请", uid, name, type, zoneId, zoneName);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }
}
