/*
 * Fetches the contract reminder list in one request that takes no page or zone argument, parses it
 * from RemindEntity, and opens the remind DetailFragment with the tapped reminder.
 */
package com.privinor.staff.fragment.remind;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.RemindAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.RemindEntity;
import com.privinor.staff.widget.decoration.SpacesItemDecoration;

import lib.shared.core.api.ApiService;
import lib.shared.core.util.ColorUtils;
import lib.shared.core.util.DensityUtils;

import java.util.List;

/**
 * 合同提醒
 *
 */
public class ListFragment extends BaseRecyclerFragment {

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Draws the same 0.5dp divider in the line color that the detail screen uses.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(0, DensityUtils.dpToPx(0.5f),
                ColorUtils.getColor(activity, R.color.line_color)));
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new RemindAdapter();
    }

    @Override
    public void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        // Uses the base class's callback field, unlike the patrol lists, which use
        // requestCallback.
        ApiService.getRemindList().enqueue(callback);
    }

    @Override
    public List parseResponse(String body) {
        return AppContext.getGson().fromJson(body, RemindEntity.class).getData().getList();
    }

    @Override
    public void onItemClick(int position, Object item) {
        RemindEntity.Remind remind = (RemindEntity.Remind) item;
        Bundle bundle = new Bundle();
        // The whole reminder is passed as a Serializable, because the detail screen builds its
        // rows from it without a request.
        bundle.putSerializable("item", remind);
        addFragment(new DetailFragment(), bundle);
    }

    @Override
    public int getTitleRes() {
        return R.string.remind_contract;
    }
}
