/*
 * Shows one record fetched by the id passed in the arguments and lets the user accept or decline
 * it with btnYes and btnNo. initView reads the id, sets the title and calls loadData. The loadData
 * callback fills the text and adds a right-hand action that lists records for the same house code.
 * It reveals the two buttons only for status 0. Each button builds the same request map with its
 * own status and hands it to a confirmation dialog.
 */
package com.privinor.staff.fragment.temp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.TempEnterDetailEntity;

import app.callback.IdCallback;
import app.fragment.temp.TempEnterListFragment;
import app.network.api.ApiRequests;
import app.ui.fragment.BaseEnergyReadFragment;
import app.util.AppUtils;
import app.util.EmptyLayoutCallback;
import app.util.EventPoster;
import app.util.IntentRouter;
import app.util.ParamUtil;
import app.util.StringUtils;

import java.util.HashMap;

public class DetailFragment extends BaseEnergyReadFragment {
    @BindView(R.id.tvText)
    public TextView tvText;
    @BindView(R.id.btnYes)
    public Button btnYes;
    @BindView(R.id.btnNo)
    public Button btnNo;

    /**
     * Id taken from the arguments; Bundle.getInt yields 0 when the key is absent.
     */
    private int recordId;

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_temp_detail;
    }

    @Override
    public void initView(View viewRoot) {
        // Read before super.initView and loadData so that the request below uses the id that was
        // passed in.
        recordId = args.getInt("id");

        super.initView(viewRoot);

        setTitleText("申请详情");
        loadData();
    }

    @Override
    public void loadData() {
        ApiRequests.getLscrDetail(recordId).enqueue(new EmptyLayoutCallback(errorLayout) {
            @Override
            public void onSuccess(String responseString) {
                if (AppUtils.isResponseOk(responseString)) {
                    TempEnterDetailEntity entity = AppContext.createGson().fromJson(responseString, TempEnterDetailEntity.class);
                    TempEnterDetailEntity.Data data = entity.getData();
                    // The address line removes every occurrence of the zone name from the real
                    // address, since that name already heads the text. For zone "North" and
                    // address "North 5-302", it shows " 5-302".
                    tvText.setText("小区：" + data.getZonesObj().getName()
                            + "\n" + "房号：" + data.getHouseCode()
                            + "\n" + "地址：" + data.getHouseInfoObj().getRealAddress().replace(data.getZonesObj().getName(), "")
                            + "\n" + "申请人：" + data.getApplyName()
                            + "\n" + "联系方式：" + data.getLinkMobile()
                            + "\n" + "出行时间：" + StringUtils.formatTimestamp(data.getStartTime(), "yyyy-MM-dd")
                            + "\n" + "出行事由：" + data.getContent());
                    setRightTextAction("相关记录", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // data is captured from the enclosing callback, so the list opens for
                            // the house code of the most recently loaded record.
                            bundle.putInt("houseCode", data.getHouseCode());
                            addFragmentWithBundle(new TempEnterListFragment(), bundle);
                        }
                    });
                    // The buttons are revealed only for status 0; for any other status they keep
                    // whatever visibility the layout gave them.
                    if (data.getStatus() == 0) {
                        btnYes.setVisibility(View.VISIBLE);
                        btnNo.setVisibility(View.VISIBLE);
                    }
                    // The error layout is hidden only after an OK response has been written into
                    // the views.
                    DetailFragment.this.errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    @OnClick({R.id.btnNo, R.id.btnYes})
    public void onViewClicked(View view) {
        HashMap<String, String> paramMap = new HashMap<>();
        ParamUtil.putParam(paramMap, "id", recordId);
        ParamUtil.putParam(paramMap, "checkEid", AppContext.userId);
        // id and checkEid are shared by both branches; only status differs, -1 for btnNo and 1 for
        // btnYes. Any other view id opens no dialog.
        switch (view.getId()) {
            case R.id.btnNo:
                ParamUtil.putParam(paramMap, "status", -1);
                IntentRouter.showRequestDialog(getFragment(), "确认审核不通过", "lscr/check", paramMap, new IdCallback() {
                    @Override
                    public void onSuccess(int id) {
                        // Event 2585 is posted only after the dialog's request reports success; a
                        // failure posts nothing.
                        EventPoster.postEvent(2585);
                    }

                    @Override
                    public void onFailed() {

                    }
                });
                break;
            case R.id.btnYes:
                ParamUtil.putParam(paramMap, "status", 1);
                IntentRouter.showRequestDialog(getFragment(), "确认审核通过", "lscr/check", paramMap, new IdCallback() {
                    @Override
                    public void onSuccess(int id) {
                        EventPoster.postEvent(2585);
                    }

                    @Override
                    public void onFailed() {

                    }
                });
                break;
        }
    }
}
