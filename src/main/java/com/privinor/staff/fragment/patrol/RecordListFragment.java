/*
 * Lists patrol records page by page, filtered by source id and employee id, and opens the patrol
 * DetailFragment for the tapped record's id.
 */
package com.privinor.staff.fragment.patrol;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.RecordListAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Base;
import com.privinor.staff.bean.RecordListEntity;

import app.network.api.ApiRequests;

import java.util.List;

/**
 * 巡检记录
 */
public class RecordListFragment extends BaseRecyclerFragment {
    private int sourceId;
    private boolean isMine;
    private int employeeId;

    @Override
    public void onViewCreated(View view) {
        sourceId = args.getInt("id", 0);
        employeeId = args.getInt("eid", 0);
        // A positive "eid" marks the list as the user's own records: the title changes and the
        // adapter gets false for its flag. With the default 0 the list is not treated as own
        // records, and employeeId 0 is still sent in the request.
        isMine = employeeId > 0;
        super.onViewCreated(view);
        if (isMine)
            setTitleText("我的巡检记录");
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new RecordListAdapter(activity, !isMine);
    }

    @Override
    public void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        ApiRequests.getPatrolRecordList(page, sourceId, employeeId).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String body) {
        return AppContext.getGson().fromJson(body, RecordListEntity.class).getData().getList();
    }

    @Override
    public void onItemClick(int position, Object item) {
        Base b = (Base) item;
        Bundle bundle = new Bundle();
        // Only the tapped record's id is passed on, under the same "id" key this fragment reads
        // its own source id from.
        bundle.putInt("id", b.getId());
        addFragmentWithBundle(new DetailFragment(), bundle);
    }

    @Override
    public int getTitleRes() {
        return R.string.patrol_record;
    }
}
