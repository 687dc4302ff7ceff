/*
 * Lists the appeal entries for one user and clock day, fetched with ApiRequests.getClockStates and
 * parsed from JSON into AppealEntity data. initView reads the user id, day and hasAppeal flag from
 * args and titles the page with the day. When the flag is true it shows a button that opens
 * RecordAppealFragment with the same user and day. The fragment uses the event bus and reloads the
 * list when event code 2565 arrives.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.AppealEntity;
import com.privinor.staff.bean.EventCenter;

import app.adapter.AppealAdapter;
import app.network.api.ApiRequests;

import java.util.List;

/**
 * 申诉详情
 */
public class AppealListFragment extends BaseRecyclerFragment {

    /**
     * uid and clockDay are set in initView and reused by requestData and the button handler.
     */
    private int uid;
    private String clockDay;
    @BindView(R.id.lBtn)
    public LinearLayout lBtn;
    @BindView(R.id.btnMid)
    public Button btnMid;
    @BindView(R.id.btnRight)
    public Button btnRight;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_event_detail;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new AppealAdapter();
    }

    @Override
    public int getTitleResId() {
        return R.string.appeal;
    }

    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        // The reply is handed to the base class's requestCallback; refresh reaches only
        // super.requestData.
        ApiRequests.getClockStates(uid, clockDay).enqueue(requestCallback);
    }

    /**
     * Item clicks are ignored.
     */
    @Override
    public void onItemClick(int id, Object data) {

    }

    @Override
    public List parseResponse(String responseData) {
        // The list returned is entity.getData() from the Gson-parsed AppealEntity.
        AppealEntity entity = AppContext.createGson().fromJson(responseData, AppealEntity.class);
        return entity.getData();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView(final View view) {
        // These are read before super.initView, so they are set before the base setup runs. uid
        // defaults to AppContext.userId and hasAppeal to true. clockDay has no default, so if it
        // is missing the title reads "申诉详情(null)".
        uid = args.getInt("uid", AppContext.userId);
        boolean hasAppeal = args.getBoolean("hasAppeal", true);
        clockDay = args.getString("clockDay");
        super.initView(view);
        setTitleText("申诉详情(" + clockDay + ")");

        // The middle button is always hidden. lBtn is made visible only when hasAppeal is true.
        btnMid.setVisibility(View.GONE);
        if (hasAppeal) {
            btnRight.setText("继续申诉");
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("uid", uid);
                    bundle.putString("clockDay", clockDay);
                    addFragmentWithBundle(new RecordAppealFragment(), bundle);
                }
            });
            lBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleEvent(EventCenter event) {
        super.handleEvent(event);
        // Any other code is handled only by super.handleEvent.
        if (event.getEventCode() == 2565) {
            requestData(true);
        }
    }
}
