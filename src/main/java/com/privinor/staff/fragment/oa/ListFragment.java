/*
 * Paged list of approval items. The "status" argument picks the request: -1 loads getSentList, any
 * other value loads getExamineList, and anything but -1 also hides the title bar. A "筛选" right
 * action opens SelectFragment, and an event with code 2564 replaces shopType with the event's int
 * data. Tapping any row opens DetailFragment.
 */
package com.privinor.staff.fragment.oa;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.ExamineListAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.ExamineListEntity;

import app.common.core.api.Api;

import java.util.List;

public class ListFragment extends BaseRecyclerFragment {

    private int status;//0 待我审批的、1 我已审批的
    private String houseCode;
    private int zoneId;
    private int shopType;
    private String date;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ExamineListAdapter();
    }

    @Override
    public void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        // Only -1 selects the sent list; the values 0 and 1 passed by IndexFragment both end in
        // getExamineList with the current page.
        if (status == -1) {
            Api.getSentList(page)
                    .enqueue(callback);
        } else {
            Api.getExamineList(page)
                    .enqueue(callback);
        }
    }

    @Override
    public List parseList(String json) {
        return AppContext.getGson().fromJson(json, ExamineListEntity.class).getData().getList();
    }

    @Override
    public void onItemClick(int position, Object item) {
        addFragment(new DetailFragment());
    }

    @Override
    public void initViews(View view) {
        status = args.getInt("status");
        zoneId = args.getInt("zoneId");
        // date falls back to null when the argument is absent.
        date = args.getString("date", null);
        houseCode = args.getString("houseCode");
        // isShop true sets shopType to 9; otherwise it stays 0 until an event replaces it.
        boolean isShop = args.getBoolean("isShop", false);
        if (isShop)
            shopType = 9;
        // Set before super.initViews, like the argument fields.
        refreshEnabled = true;
        super.initViews(view);
        if (status != -1)
            hideTitleBar();
        setRightAction("筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(new SelectFragment());
            }
        });
    }

    @Override
    public void handleEvent(EventCenter center) {
        super.handleEvent(center);
        if (center.getEventCode() == 2564) {
            // The event's data must be an Integer, or this cast throws ClassCastException.
            shopType = (int) center.getData();
            mRefreshLayout.w();
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.oa_send;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
