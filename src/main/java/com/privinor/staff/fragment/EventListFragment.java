/*
 * Shows a list of event records and opens the details of a tapped one. loadData chooses one of
 * three sources from the arguments read in initViews: the user's own events, a zone's events, or
 * events for the stored job type, and the last two are filtered by select. The filter button opens
 * SelectFragment for a result, and onActivityResult stores the returned filter and reloads the
 * list from the top.
 */
package com.privinor.staff.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.adapter.EventAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EventDetailEntity;
import com.privinor.staff.bean.EventEntity;
import com.privinor.staff.bean.Select;

import lib.staff.core.Settings;
import lib.staff.core.api.Api;
import lib.staff.core.tools.AppUtils;

import java.util.List;

public class EventListFragment extends BaseRecyclerFragment {

    private int zoneId;
    private String zoneName;
    private int type;
    private boolean isMy;
    private int jobType;

    private Select select;


    @Override
    public int getTitleRes() {
        return com.privinor.staff.R.string.event_list;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter gets isMy, which initViews reads before it calls super.initViews.
        return new EventAdapter(isMy);
    }

    @Override
    public void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        // isMy takes priority over type; type 1 queries by zone id, and any other type by the job
        // type stored under "job_type".
        if (isMy)
            Api.getMyEvents(cacheKeyPrefix).enqueue(refreshLayout);
        else if (type == 1)
            Api.getZoneEvents(cacheKeyPrefix, zoneId, select).enqueue(refreshLayout);
        else
            Api.getJobEvents(cacheKeyPrefix, jobType, select).enqueue(refreshLayout);
    }

    @Override
    public List parseData(String json) {
        EventEntity eventEntity = AppContext.getGson().fromJson(json, EventEntity.class);
        // Only the list nested inside data becomes rows.
        return eventEntity.getData().getList();
    }

    @Override
    public void onItemClick(int position, Object t) {
        EventDetailEntity.Event event = (EventDetailEntity.Event) t;
        Bundle bundle = new Bundle();
        bundle.putInt("id", event.getId());
        // Events opened from a zone list carry the justSee flag.
        if (type == 1) bundle.putBoolean("justSee", true);
        addFragment(new EventDetailFragment(), bundle);
    }

    @Override
    public void initViews(View view) {
        jobType = AppUtils.getInt("job_type");
        type = args.getInt("type", 0);
        // Zone id and name fall back to the current zone and the stored "zone" setting.
        zoneId = args.getInt("zoneId", AppContext.zoneId);
        zoneName = args.getString("zoneName", Settings.getString("zone"));
        isMy = args.getBoolean("isMy", false);
        emptyEnabled = true;
        select = new Select();
        super.initViews(view);
        // The user's own events get a fixed title and no filter. Other lists get the filter
        // button, which passes hasZone false only for zone lists and opens SelectFragment with
        // request code 1.
        if (isMy)
            setTitleText("我的报事");
        else
            setRightAction("筛选", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("zoneId", zoneId);
                    bundle.putString("zoneName", zoneName);
                    if (type == 1)
                        bundle.putBoolean("hasZone", false);
                    replaceFragment(getFragment(), new SelectFragment(), bundle, 1);
                }
            });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result that carries extras replaces the filter, whatever its request code.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                select = (Select) bundle.getSerializable("object");
                // The list returns to the top before mRefreshLayout's w() is called.
                mRecyclerView.scrollToPosition(0);
                mRefreshLayout.w();
            }
        }
    }
}
