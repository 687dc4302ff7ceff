/*
 * Shows a paged list fetched with ApiRequests.getOverTimeList and displayed by LeaveListAdapter.
 * requestData sends the request for the current page, and parseResponse turns the JSON reply into
 * the list that is returned to the BaseRecyclerFragment base. Tapping a row does nothing.
 */
package app.health.history;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.JiaListEntity;

import app.adapter.LeaveListAdapter;
import app.network.api.ApiRequests;

import java.util.List;

public class JiaHistoryFragment extends BaseRecyclerFragment {

    @Override
    public BaseQuickAdapter createAdapter() {
        return new LeaveListAdapter();
    }

    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        // page is a field of the base class and selects which page of records this request
        // fetches.
        ApiRequests.getOverTimeList(page).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String responseString) {
        // The whole reply is parsed as one JiaListEntity, and only its data list is returned.
        JiaListEntity repairsListEntity = AppContext.createGson().fromJson(responseString, JiaListEntity.class);
        return repairsListEntity.getData();
    }

    @Override
    public void onItemClick(int position, Object bean) {

    }

    @Override
    public void initView(View view) {
        // The flag is set before super.initView, so it already holds when the base setup runs.
        loadMoreEnabled = true;
        super.initView(view);
    }

    @Override
    public int getTitleResId() {
        return R.string.jia_history;
    }
}
