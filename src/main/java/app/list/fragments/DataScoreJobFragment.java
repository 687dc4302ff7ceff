/*
 * Lists score job types for the system chosen in DataScoreFragment and opens ScoreListFragment for
 * the tapped type. The system id arrives as "id" and is forwarded as "sysId" together with the
 * type's id and name.
 */
package app.list.fragments;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.DataScoreEntity;
import com.privinor.staff.bean.Text;

import app.adapter.TextAdapter;
import app.network.api.ApiRequests;

import java.util.List;

public class DataScoreJobFragment extends BaseRecyclerFragment {
    private int sysId;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new TextAdapter();
    }

    @Override
    public void requestData(boolean showProgress) {
        super.requestData(showProgress);
        // The request does not include sysId, so the same type list is fetched for every system.
        // sysId is used only when a row is tapped.
        ApiRequests.getByUrl("scoreJobType").enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        return AppContext.createGson().fromJson(response, DataScoreEntity.class).getData();
    }

    @Override
    public void onItemClick(int position, Object item) {
        Text text = (Text) item;
        Bundle bundle = new Bundle();
        bundle.putInt("sysId", sysId);
        bundle.putInt("scoreJobType", text.getId());
        bundle.putString("name", text.getName());
        addFragmentWithBundle(new ScoreListFragment(), bundle);
    }

    @Override
    public void initView(View mainView) {
        super.initView(mainView);
        // sysId is read after super.initView, which is enough because it is needed only on a tap.
        sysId = args.getInt("id");
    }

    @Override
    public int getTitleResId() {
        return R.string.data_score2;
    }
}
