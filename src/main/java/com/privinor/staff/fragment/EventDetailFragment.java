/*
 * Shows one event's details and the action buttons that suit it. The event id comes from the
 * fragment arguments, and requestData fetches the event through ApiRequests. parseResponse then
 * fills the header view, stores status and zoneId, chooses which of the three bottom buttons
 * appear, and returns the progress list as the ProgressAdapter rows. Button clicks read the stored
 * status, eventId and zoneId to open either EventFeedFragment or EmployeeSelectFragment. When a
 * submit succeeds there, event code 2560 comes back, and handleEvent reloads the event so the
 * buttons and list match the new state.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.EventDetailEntity;
import com.privinor.staff.view.ViewEventHeader;

import app.adapter.ProgressAdapter;
import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.list.fragments.EmployeeSelectFragment;

import java.util.List;

public class EventDetailFragment extends BaseRecyclerFragment {
    @BindView(R.id.btnLeft)
    public Button btnLeft;
    @BindView(R.id.btnMid)
    public Button btnMid;
    @BindView(R.id.btnRight)
    public Button btnRight;
    @BindView(R.id.lBtn)
    public LinearLayout lBtn;
    private int eventId;  // 故障单id
    private ViewEventHeader headerView;  // 故障单头部信息
    private int status;  // 故障单状态 0待处理 1处理中
    private int jobType;
    private int zoneId;  // 片区id
    /**
     * When true, parseResponse leaves the buttons as the layout defines them and never shows or
     * hides lBtn.
     */
    private boolean justSee;
    private boolean isInspectionJob;  // 岗位类型为6或7
    private boolean isRepairJob;  // 岗位类型为1或2

    @Override
    public int getTitleResId() {
        return R.string.event_detail;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_event_detail;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ProgressAdapter();
    }

    @Override
    public void onItemClick(int position, Object item) {

    }

    @Override
    public void requestData(boolean pullToRefresh) {
        super.requestData(pullToRefresh);
        // 获取故障单详情
        ApiRequests.getEvent(eventId).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        // The whole response is parsed as EventDetailEntity and only its data is kept, so the
        // header, the buttons and the returned list all come from this one object.
        EventDetailEntity.Event data = AppContext.createGson().fromJson(response, EventDetailEntity.class).getData();

        if (headerView != null) {
            headerView.setData(data);
        }

        // status and zoneId are kept in fields because onViewClicked reads them later, and they
        // hold whatever the most recently loaded response carried.
        status = data.getStatus();
        zoneId = data.getZoneId(); // 片区id
        if (!justSee) {
            switch (status) {
                // 未处理
                case 0:
                    lBtn.setVisibility(View.VISIBLE);
                    // The status 1 test below is the exact negation of this one, so a user who
                    // sees only the right button here later sees all three. Example:
                    // isInspectionJob false, isRepairJob true and isHjEvent false give !false &&
                    // (false || false) = false, so the else branch shows only the right button.
                    if (!isInspectionJob && (data.isHjEvent() || !isRepairJob)) {
                        btnLeft.setVisibility(View.GONE);
                        btnMid.setText("更新进展");
                        btnMid.setVisibility(View.VISIBLE);
                        btnRight.setVisibility(View.GONE);
                    } else {
                        btnLeft.setVisibility(View.GONE);
                        btnMid.setVisibility(View.GONE);
                        btnRight.setText("开始处理");
                        btnRight.setVisibility(View.VISIBLE);
                    }
                    break;
                // 处理中
                case 1:
                    lBtn.setVisibility(View.VISIBLE);
                    if (isInspectionJob || (!data.isHjEvent() && isRepairJob)) {
                        btnLeft.setText("无法完成");
                        btnMid.setText("更新进展");
                        btnRight.setText("完成处理");
                        btnLeft.setVisibility(View.VISIBLE);
                        btnMid.setVisibility(View.VISIBLE);
                        btnRight.setVisibility(View.VISIBLE);
                    } else {
                        btnLeft.setVisibility(View.GONE);
                        btnMid.setText("更新进展");
                        btnMid.setVisibility(View.VISIBLE);
                        btnRight.setVisibility(View.GONE);
                    }
                    break;
                // 隐藏按钮
                default:
                    // Any status other than 0 or 1 hides the whole button row.
                    lBtn.setVisibility(View.GONE);
                    break;
            }
        }
        return data.getProgressList();
    }

    @Override
    public void initView(View view) {
        // Arguments and the job-type flags are read before super.initView, and parseResponse
        // depends on isInspectionJob and isRepairJob already being set. A missing "id" argument
        // leaves eventId at 0.
        eventId = args.getInt("id");
        jobType = AppApplication.getIntPref("job_type");
        isInspectionJob = jobType == 6 || jobType == 7;
        isRepairJob = jobType == 1 || jobType == 2;
        justSee = args.getBoolean("justSee", false);
        super.initView(view);
        // headerView is created after super.initView, and parseResponse checks it for null, so a
        // response handled before this line just skips filling the header.
        headerView = new ViewEventHeader(activity);
        adapter.addHeaderView(headerView);
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        switch (eventCenter.getEventCode()) {
            // 2560 is the code EventFeedFragment posts after a successful submit. Reloading with
            // pullToRefresh true refreshes status, buttons and progress rows.
            case 2560:
                requestData(true);
                break;
        }
    }

    @OnClick({R.id.btnLeft, R.id.btnMid, R.id.btnRight})
    public void onViewClicked(View view) {
        Bundle args = new Bundle();
        switch (view.getId()) {
            case R.id.btnLeft:
                // The left button is shown only in status 1, and this check keeps a click in any
                // other state from opening the feed screen with -1.
                if (status == 1) {
                    // 跳转故障进展页面
                    args.putInt("id", eventId);
                    args.putInt("status", -1);
                    addFragmentWithBundle(new EventFeedFragment(), args);
                }
                break;
            case R.id.btnMid:
                // 跳转故障进展页面
                args.putInt("id", eventId);
                args.putInt("status", 1);
                addFragmentWithBundle(new EventFeedFragment(), args);
                break;
            case R.id.btnRight:
                // In status 0 this button reads 开始处理 and opens employee selection, passing the
                // event's zoneId. In any other status it opens the feed screen with status 2, and
                // since no "type" is passed, that screen uses its default type 1.
                if (status == 0) {
                    // 跳转指派处理人页面
                    args.putString("title", "指派处理人");
                    args.putInt("id", eventId);
                    args.putInt("zoneId", zoneId);
                    addFragmentWithBundle(new EmployeeSelectFragment(), args);
                } else {
                    // 跳转故障进展页面
                    args.putInt("id", eventId);
                    args.putInt("status", 2);
                    addFragmentWithBundle(new EventFeedFragment(), args);
                }
                break;
        }
    }
}
