/*
 * Shows a paged list of repair orders and picks one of three requests from its arguments. With
 * isSelf set it loads a worker's own orders; with status left at -2 it loads a filtered list;
 * otherwise it loads a list by type and status. requestPage sends the page counter and stopLoading
 * advances it, so each load fetches the next page and a refresh starts again from 1. In filtered
 * mode a filter action opens SelectFragment, and a Select returned through onActivityResult
 * replaces the filter and reloads.
 */
package com.privinor.staff.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseListFragment;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.Repair;
import com.privinor.staff.bean.RepairEntity;
import com.privinor.staff.bean.Select;

import lib.app.core.Prefs;
import lib.app.core.adapter.RepairAdapter;
import lib.app.core.api.Api;
import lib.app.core.ui.base.ItemListAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Describe:
 * 报修列表页面
 */
public class RepairListFragment extends BaseListFragment<Repair> {
    //当前页面
    private int page;
    /**
     * status -2 is the default and marks the filtered list; eid is only sent for the own list and
     * zoneId only for the filtered one.
     */
    private int status, type, eid, zoneId;
    private String zoneName;
    private boolean self, paiGong;
    private Select select;

    @Override
    public ItemListAdapter createAdapter() {
        return new RepairAdapter(this);
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<ArrayList<Repair>>() {
        }.getType();
    }

    /**
     * Parses the body as a RepairEntity and stores its list in dataList as part of the check.
     */
    @Override
    public boolean isEmptyResponse(String json) {
        RepairEntity entity = AppContext.getGson().fromJson(json, RepairEntity.class);
        dataList = entity.getData().getList();
        return true;
    }

    @Override
    public void stopLoading() {
        super.stopLoading();
        //页码自增
        ++page;
    }

    /**
     * The pageIndex argument only goes to super; the request itself uses the page field.
     */
    @Override
    public void requestPage(int pageIndex) {
        super.requestPage(pageIndex);
        //如果刷新页码重置
        if (refreshing) page = 1;
        if (self)
            Api.getSelfRepairList(page, eid).enqueue(cacheHandler.getHandler());
        else {
            if (status == -2)
                Api.getFilteredRepairList(page, zoneId, select).enqueue(cacheHandler.getHandler());
            else
                Api.getRepairList(type, page, status).enqueue(cacheHandler.getHandler());
        }
    }

    @Override
    public void initView(View root) {
        //获取传入参数
        status = args.getInt("s", -2);
        type = args.getInt("type");
        eid = args.getInt("eid", 0);
        zoneId = args.getInt("zoneId", AppContext.zoneId);
        zoneName = args.getString("zoneName", Prefs.getString("zone"));
        self = args.getBoolean("isSelf", false);
        paiGong = type == 1;
        // Example: with status -2, type 0 and zone 5, the cache prefix is followed by
        // RepairListFragment-20_5, so each list and zone combination keeps its own cache.
        cacheKeyPrefix = AppContext.cachePrefix +  getClass().getSimpleName() + status + type + "_" + zoneId;
        select = new Select();
        super.initView(root);
        if (status > -2) {
            //隐藏原有标题栏
            hideTitleBar();
        }
        //报修筛选
        if (status == -2) {
            setRightAction("筛选", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    args.putInt("zoneId", zoneId);
                    args.putString("zoneName", zoneName);
                    args.putInt("type", 3);
                    args.putBoolean("hasZone", false);
                    // Opens the filter picker for the current zone with request code 1, with
                    // hasZone set to false.
                    replaceFragment(getFragment(), new SelectFragment(), args, 1);
                }
            });
        }
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        //刷新报修单
        if (eventCenter.getEventCode() == 2560)
            refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle args = data.getExtras();
            if (args != null) {
                // The returned Select becomes the filter for getFilteredRepairList, and the
                // refresh indicator is turned on before reloading.
                select = (Select) args.getSerializable("object");
                refreshLayout.setRefreshing(true);
                refresh();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            //点击item打开详情
            Repair repair = adapter.getItem(position);
            Bundle args = new Bundle();
            args.putInt("id", repair.getId());
            args.putBoolean("isPaiGong", paiGong);
            args.putInt("house", repair.getHouse_code());
            // Own and filtered lists open the detail read-only through justSee, and isPaiGong is
            // true only for type 1.
            if (self || status == -2)
                args.putBoolean("justSee", true);
            addFragment(new RepairDetailFragment(), args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.repair_list;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
