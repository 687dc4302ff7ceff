/*
 * Shows a paged report list, with the type argument choosing the query. When type is above 0, the
 * list hides the title bar and lets the detail screen deal with the report. The fragment keeps its
 * own page counter, reset to 1 on refresh in requestPage and incremented in finishRequest.
 * parseCustomResponse unwraps data.list, and event code 2592 reloads.
 */
package app.list.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.Repair;
import com.privinor.staff.bean.ReportEntity;
import com.privinor.staff.fragment.ReportDetailFragment;

import app.adapter.ReportAdapter;
import app.base.adapter.BaseListAdapter;
import app.ui.fragment.BaseListFragment;
import app.network.api.ApiRequests;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ReportListFragment extends BaseListFragment<ReportEntity.Report> {

    private int type = 0;
    /**
     * Page counter sent with each request in place of the requestPage argument.
     */
    private int page = 1;

    @Override
    public Type getDataType() {
        return new TypeToken<ArrayList<Repair>>() {
        }.getType();
    }

    @Override
    public boolean parseCustomResponse(String response) {
        ReportEntity repairEntity = AppContext.createGson().fromJson(response, ReportEntity.class);
        items = repairEntity.getData().getList();
        return true;
    }

    @Override
    public void finishRequest() {
        super.finishRequest();
        // Example: a refresh requests page 1, then finishRequest moves the counter to 2 for the
        // next load.
        page++;
    }

    @Override
    public void requestPage(int pageNo) {
        super.requestPage(pageNo);
        if (isRefreshing) {
            this.page = 1;
        }
        ApiRequests.getReports(type, this.page).enqueue(cacheHandler.getHandler());
    }

    @Override
    public void initView(View view) {
        // With no arguments, type stays 0 and the list keeps its title bar.
        if (args != null) {
            type = args.getInt("type");
        }
        // page is 1 here unless changed earlier, so user 7 with type 2 gives
        // "7x2ReportListFragment1".
        cacheKey = AppContext.userId + "x" + type + getClass().getSimpleName() + page;
        super.initView(view);
        if (type > 0) {
            hideTitleBar();
        }
    }

    @Override
    public void handleEvent(EventCenter event) {
        super.handleEvent(event);
        if (event.getEventCode() == 2592) {
            onRefresh2();
        }
    }

    @Override
    public BaseListAdapter<ReportEntity.Report> createAdapter() {
        return new ReportAdapter(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReportEntity.Report repair = adapter.getItem(position);
        Bundle args = new Bundle();
        args.putInt("id", repair.getId());
        // Any type above 0 lets the detail screen deal with the report, and only type 1 also sets
        // fromUser.
        if (type > 0) {
            args.putBoolean("canDeal", true);
        }
        if (type == 1) {
            args.putBoolean("fromUser", true);
        }
        addFragmentWithBundle(new ReportDetailFragment(), args);
    }

    @Override
    public int getTitleResId() {
        return R.string.report;
    }

    @Override
    public boolean useEventBus() {
        // Always on, so event code 2592 reaches handleEvent.
        return true;
    }

}
