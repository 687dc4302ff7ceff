/*
 * Shows one event loaded by its id. The event's fields fill a ViewSafeHeader above a list of its
 * progress entries. A bottom bar of up to three buttons offers actions that depend on the event
 * status and the user's job type. initView reads the arguments and job type and adds the header.
 * loadData requests the event, and parseData fills the header, stores status and zoneId, sets up
 * the buttons and returns the progress list. Clicks open follow-up screens using those stored
 * values, and an event-bus message with code 2560 reloads everything.
 */
package com.privinor.staff.fragment.safe;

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
import com.privinor.staff.fragment.EventFeedFragment;
import app.list.fragments.EmployeeSelectFragment;
import com.privinor.staff.view.ViewSafeHeader;

import java.util.List;

import com.privinor.staff.adapter.EventProgressAdapter;

import app.network.api.ApiRequests;

import app.base.AppApplication;

public class DetailFragment extends BaseRecyclerFragment {

    @BindView(R.id.btnLeft)
    Button btnLeft;
    @BindView(R.id.btnMid)
    Button btnMid;
    @BindView(R.id.btnRight)
    Button btnRight;
    @BindView(R.id.lBtn)
    LinearLayout lBtn;

    public ViewSafeHeader header;
    /**
     * status and zoneId are overwritten on every parse. The click handler relies on them, so they
     * always match the last loaded response.
     */
    public int eventId, status, jobType, zoneId;
    /**
     * True for job types 1 or 2. At status 0 it has the same effect as isAssignee.
     */
    public boolean isSupervisor;
    /**
     * True for job types 6 or 7.
     */
    public boolean isAssignee;
    /**
     * When set, parseData leaves the button bar exactly as the layout defines it.
     */
    public boolean justSee;
    public int eventType;

    @Override
    public int getTitleRes() {
        if (eventType == 1) {
            return R.string.safe_detail;
        } else {
            return R.string.hard_detail;
        }
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new EventProgressAdapter();
    }

    @Override
    public void loadData(boolean clear) {
        super.loadData(clear);

        ApiRequests.getEvent(eventId).enqueue(requestCallback);
    }

    @Override
    public List parseData(String response) {
        EventDetailEntity.Event data =
                AppContext.getGson().fromJson(response, EventDetailEntity.class).getData();
        // header is only created after super.initView returns, so a parse before that point skips
        // it.
        if (header != null) {
            header.setData(data);
        }
        status = data.getStatus();
        zoneId = data.getZoneId();

        if (!justSee) {
            switch (status) {
                // Status 0: an assignee or supervisor sees only the right button, labelled to
                // start processing, which opens the handler picker. Any other user sees only the
                // middle update-progress button.
                case 0:
                    lBtn.setVisibility(View.VISIBLE);

                    if (isAssignee || isSupervisor) {
                        btnLeft.setVisibility(View.GONE);
                        btnMid.setVisibility(View.GONE);
                        btnRight.setText("开始处理");
                        btnRight.setVisibility(View.VISIBLE);
                    } else {
                        btnLeft.setVisibility(View.GONE);
                        btnMid.setText("更新进展");
                        btnMid.setVisibility(View.VISIBLE);
                        btnRight.setVisibility(View.GONE);
                    }
                    break;
                // Status 1: all three buttons are shown, labelled cannot finish, update progress
                // and finish processing.
                case 1:
                    lBtn.setVisibility(View.VISIBLE);

                    btnLeft.setText("无法完成");
                    btnMid.setText("更新进展");
                    btnRight.setText("完成处理");
                    btnLeft.setVisibility(View.VISIBLE);
                    btnMid.setVisibility(View.VISIBLE);
                    btnRight.setVisibility(View.VISIBLE);
                    break;
                // Any other status hides the whole bar.
                default:
                    lBtn.setVisibility(View.GONE);
                    break;
            }
        }

        return data.getProgressList();
    }

    @Override
    public void onItemClick(int position, Object item) {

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
    public void initView(View view) {
        eventId = args.getInt("id");
        jobType = AppApplication.getIntPref("job_type");
        // For example, job type 6 gives isAssignee true and isSupervisor false. Job type 3 gives
        // both false.
        isAssignee = jobType == 6 || jobType == 7;
        isSupervisor = jobType == 1 || jobType == 2;
        justSee = args.getBoolean("justSee", false);
        eventType = args.getInt("eventType", 1);
        super.initView(view);

        header = new ViewSafeHeader(activity);

        adapter.addHeaderView(header);
    }

    @Override
    public void onEventReceived(EventCenter event) {
        super.onEventReceived(event);

        int code = event.getEventCode();
        // Any other code is left to the base handler alone.
        if (code == 2560) {
            loadData(true);
        }
    }

    @OnClick({R.id.btnLeft, R.id.btnMid, R.id.btnRight})
    public void onViewClicked(View view) {
        // Each branch opens EventFeedFragment with the event id and a status value: -1 from the
        // left button, 1 from the middle and 2 from the right once status is past 0. At status 0
        // the right button instead opens the employee picker for this event's zone.
        Bundle arg = new Bundle();
        switch (view.getId()) {
            case R.id.btnLeft:
                // The left button is only made visible at status 1, and this check keeps it
                // inactive at any other status.
                if (status == 1) {
                    arg.putInt("id", eventId);
                    arg.putInt("status", -1);
                    startFragment(new EventFeedFragment(), arg);
                }
                break;
            case R.id.btnMid:
                arg.putInt("id", eventId);
                arg.putInt("status", 1);
                startFragment(new EventFeedFragment(), arg);
                break;
            case R.id.btnRight:
                if (status == 0) {
                    arg.putString("title", "指派处理人");
                    arg.putInt("id", eventId);
                    arg.putInt("zoneId", zoneId);
                    startFragment(new EmployeeSelectFragment(), arg);
                } else {
                    arg.putInt("id", eventId);
                    arg.putInt("status", 2);
                    startFragment(new EventFeedFragment(), arg);
                }

                break;
        }
    }
}
