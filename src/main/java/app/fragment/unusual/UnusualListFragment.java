/*
 * Lists the user's exception records page by page. requestData asks ApiRequests.getMyExceptions
 * for the inherited page, parseResponse pulls the list out of the UnusualEntity JSON, and tapping
 * a row opens the unusual DetailFragment with that row's id.
 */
package app.fragment.unusual;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Base;
import com.privinor.staff.bean.UnusualEntity;
import com.privinor.staff.fragment.unusual.DetailFragment;

import app.adapter.UnusualAdapter;
import app.network.api.ApiRequests;

import java.util.List;

/**
 * 异常列表Fragment
 */
public class UnusualListFragment extends BaseRecyclerFragment {

    @Override
    public BaseQuickAdapter createAdapter() {
        return new UnusualAdapter();
    }

    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        // Only the inherited page number is sent; no other filter applies.
        ApiRequests.getMyExceptions(page).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        UnusualEntity unusualEntity = AppContext.createGson().fromJson(response, UnusualEntity.class);
        UnusualEntity.List data = unusualEntity.getData();
        return data.getList();
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void onItemClick(int position, Object data) {
        // Every row is treated as a Base, and only its id is passed on, under the key "id".
        Base entity = (Base) data;
        Bundle bundle = new Bundle();
        bundle.putInt("id", entity.getId());
        addFragmentWithBundle(new DetailFragment(), bundle);
    }

    @Override
    public void initView(View view) {
        // Set before super.initView so the flag is already in place while the base class sets up
        // the list.
        loadMoreEnabled = true;
        super.initView(view);
        setTitleText("我的记录");
    }
}
