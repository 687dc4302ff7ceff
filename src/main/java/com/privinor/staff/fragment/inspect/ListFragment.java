/*
 * Lists inspection reports, either the user's own or a general list narrowed by which, and opens
 * the detail screen for a tapped one. Both switches are read from the arguments in initView, and
 * the list reloads on event code 2560.
 */
package com.privinor.staff.fragment.inspect;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.InspectAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.InspectEntity;

import lib.staff.core.api.Api;

import java.util.List;

public class ListFragment extends BaseRecyclerFragment {
    private int which;
    private boolean isMine;

    @Override
    public int getTitleId() {
        return R.string.inspect_list;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new InspectAdapter();
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        if (isMine) {
            // Both requests pass category, and only the general list also passes which.
            Api.getMyInspectList(category).enqueue(callback);
        } else {
            Api.getInspectList(category, which).enqueue(callback);
        }
    }

    @Override
    public List parseData(String rawJson) {
        InspectEntity entity = AppContext.getGson().fromJson(rawJson, InspectEntity.class);
        return entity.getData().getList();
    }

    @Override
    public void onItemClick(int pos, Object o) {
        InspectEntity.Inspect inspect = (InspectEntity.Inspect) o;
        Bundle bundle = new Bundle();
        bundle.putInt("id", inspect.getId());
        // DetailFragment here resolves to the one in this inspect package, which reads the report
        // id from "id".
        startFragment(new DetailFragment(), bundle);
    }

    @Override
    public void initView(View root) {
        which = arguments.getInt("which");
        // The argument key is "isMy", and it defaults to false, so a missing flag shows the
        // general list.
        isMine = arguments.getBoolean("isMy", false);
        super.initView(root);
        // Only the own-reports view replaces the title from getTitleId.
        if (isMine) {
            setTitle("我的报事");
        }
    }

    @Override
    public void onEvent(EventCenter msg) {
        super.onEvent(msg);
        if (msg.getEventCode() == 2560) {
            // Shares this reload code with AlterListFragment and HealthFragment.
            requestData(true);
        }
    }
}
