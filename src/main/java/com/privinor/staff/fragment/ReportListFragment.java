/*
 * Shows a paged list of reports fetched by type. It keeps its own page counter, which starts at 1,
 * resets on refresh and advances after each load. The type argument is 0 when absent, and it
 * decides whether the title bar is hidden and what the opened ReportDetailFragment may do. Event
 * code 2592 reloads the list.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseListFragment;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.Repair;
import com.privinor.staff.bean.ReportEntity;

import lib.app.core.adapter.ReportAdapter;
import lib.app.core.api.Api;
import lib.app.core.ui.base.BaseListAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ReportListFragment extends BaseListFragment<ReportEntity.Report> {
    //页码
    private int page = 1;

    @Override
    public Type getResponseType() {
        return new TypeToken<ArrayList<Repair>>() {
        }.getType();
    }

    @Override
    public boolean isEmptyResponse(String json) {
        // Parses the body as a ReportEntity and stores its list in dataList as part of the check.
        ReportEntity reportEntity = AppContext.getGson().fromJson(json, ReportEntity.class);
        dataList = reportEntity.getData().getList();
        return true;
    }

    @Override
    public void stopLoading() {
        super.stopLoading();
        ++page;
    }

    @Override
    public void requestPage(int pageIndex) {
        super.requestPage(pageIndex);
        if (refreshing) page = 1;
        Api.getReportList(type, page).enqueue(cacheHandler.getHandler());
    }

    private int type = 0;

    @Override
    public void initView(View view) {
        if (args != null) type = args.getInt("type");
        // page is still 1 here, so with type 2 the cache prefix is followed by
        // x2ReportListFragment1.
        cacheKeyPrefix = AppContext.cachePrefix +  "x" + type + getClass().getSimpleName() + page;
        super.initView(view);
        if (type > 0) hideTitleBar();
    }

    @Override
    public BaseListAdapter<ReportEntity.Report> createAdapter() {
        return new ReportAdapter(this);
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        if (eventCenter.getEventCode() == 2592)
            refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReportEntity.Report report = adapter.getItem(position);
        Bundle args = new Bundle();
        args.putInt("id", report.getId());
        // Any positive type passes canDeal to the detail; type 1 also sets fromUser.
        if (type > 0) args.putBoolean("canDeal", true);
        if (type == 1) args.putBoolean("fromUser", true);
        addFragment(new ReportDetailFragment(), args);
    }

    @Override
    public int getTitleRes() {
        return R.string.report;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
