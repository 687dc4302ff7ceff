/*
 * Task menu. btnSolid and btnTemp open TaskListFragment with type 1 or 2. btnGet opens GetFragment
 * only once the server has reported that claiming is allowed. Each onResume refetches the task
 * counts, updates both badges and may set canGet. Until that first response arrives, canGet is
 * false and a tap on btnGet shows a toast instead.
 */
package com.privinor.staff.fragment.task;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.TaskCountEntity;

import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.BaseTitleFragment;
import app.fragment.zone.TaskListFragment;
import app.util.ResponseCallback;
import app.util.AppUtils;
import app.util.WorkUtil;

public class ChooseFragment extends BaseTitleFragment {
    @BindView(R.id.btnGet)
    public TextView btnGet;
    @BindView(R.id.tvBadgeSolid)
    public TextView tvBadgeSolid;
    @BindView(R.id.tvBadgeTemp)
    public TextView tvBadgeTemp;
    /**
     * Starts false, and the count callback is the only place that changes it: it becomes true when
     * isNeedMission and isOpenGh both hold.
     */
    private boolean canGet = false;

    @OnClick({R.id.btnSolid, R.id.btnTemp})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        // btnSolid maps to type 1 and btnTemp to type 2; each opens a new TaskListFragment.
        switch (view.getId()) {
            case R.id.btnSolid:
                bundle.putInt("type", 1);
                addFragmentWithBundle(new TaskListFragment(), bundle);
                break;
            case R.id.btnTemp:
                bundle.putInt("type", 2);
                addFragmentWithBundle(new TaskListFragment(), bundle);
                break;
        }

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_task_choose;
    }

    @Override
    public int getTitleResId() {
        return R.string.task_mine;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // btnGet gets a plain listener here rather than through the binding, and the listener
        // reads canGet at tap time.
        btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canGet) {
                    addFragment(new GetFragment());
                } else {
                    AppApplication.showToastCenter("暂不支持领取任务~");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request runs on every resume, so the badges are reloaded each time the user comes
        // back to this screen.
        ApiRequests.getMissionCount().enqueue(
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String responseString) {
                        try {
                            if (AppUtils.checkResponse(
                                    responseString, false)) {
                                TaskCountEntity.Data data = AppContext
                                        .createGson().fromJson(
                                                responseString,
                                                TaskCountEntity.class)
                                        .getData();

                                WorkUtil.setBadgeCount(data.getGhMissionCount(), tvBadgeSolid);
                                WorkUtil.setBadgeCount(data.getTempMissionCount(), tvBadgeTemp);

                                // Both flags must be true; if either is false, canGet keeps
                                // whatever value it already had.
                                if (data.isNeedMission() && data.isOpenGh()) {
                                    canGet = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed() {

                    }
                }
        );
    }
}
