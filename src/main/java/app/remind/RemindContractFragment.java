/*
 * Lists contract reminders fetched from the server, with a thin divider between rows. requestData
 * enqueues the reminder request, and parseResponse returns the list inside the response data.
 * Tapping a row opens RemindContractDetailFragment with that reminder as the "item" argument.
 */
package app.remind;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.RemindEntity;

import app.adapter.RemindAdapter;
import app.network.api.ApiRequests;
import app.ui.spacing.SpacingItemDecoration;
import app.util.AppUtils;
import app.util.DensityUtils;

import java.util.List;

public class RemindContractFragment extends BaseRecyclerFragment{
    @Override
    public BaseQuickAdapter createAdapter() {
        return new RemindAdapter();
    }

    @Override
    public List parseResponse(String json) {
        RemindEntity entity = AppContext.createGson().fromJson(json,RemindEntity.class);
        // The response code is not checked; the list is returned as parsed.
        return entity.getData().getList();
    }

    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        ApiRequests.getContractReminders().enqueue(requestCallback);
    }

    @Override
    public int getTitleResId() {
        return R.string.remind_contract;
    }

    @Override
    public void onItemClick(int position, Object object) {
        RemindEntity.Remind remind = (RemindEntity.Remind) object;
        Bundle bundle = new Bundle();
        // The whole Remind object is passed as a Serializable, so the detail screen needs no
        // further request.
        bundle.putSerializable("item",remind);
        addFragmentWithBundle(new RemindContractDetailFragment(),bundle);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Adds a 0.5 dp divider in line_color once super.initView has run.
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(0, DensityUtils.dpToPx(0.5f), AppUtils.getColor(activity, R.color.line_color)));
    }
}
