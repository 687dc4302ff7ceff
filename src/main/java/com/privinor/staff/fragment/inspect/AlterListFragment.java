/*
 * Lists the rectification entries of one inspection item and opens the post form for a chosen
 * entry. The item id comes from the arguments and is reused in the request and in the form's
 * bundle.
 */
package com.privinor.staff.fragment.inspect;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.ItemDetailAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.InsDetail;
import com.privinor.staff.bean.ItemAlterEntity;

import lib.staff.core.api.Api;

import java.util.List;

/**
 * 整改列表
 */
public class AlterListFragment extends BaseRecyclerFragment {
    private int id;

    @Override
    public int getTitleId() {
        return R.string.inspect_alter;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ItemDetailAdapter(4);
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        // The first argument is fixed at 2 for this list. id is the item id read in initView.
        Api.getItemDetailList(2, id).enqueue(callback);
    }

    @Override
    public List parseData(String rawJson) {
        ItemAlterEntity entity = AppContext.getGson().fromJson(rawJson, ItemAlterEntity.class);
        return entity.getData();
    }

    @Override
    public void onItemClick(int pos, Object o) {
        InsDetail insDetail = (InsDetail) o;
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        // The form receives the item id, the tapped entry's id as refId, status 3 and the "整改后"
        // title.
        bundle.putInt("refId", insDetail.getId());
        bundle.putInt("status", 3);
        bundle.putString("title", "整改后");
        startFragment(new ItemPostFragment(), bundle);
    }

    @Override
    public void initView(View root) {
        // Read before the base setup so the request carries the item id.
        id = arguments.getInt("id");
        super.initView(root);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onEvent(EventCenter msg) {
        super.onEvent(msg);
        // 2560 is also the code HealthFragment and ListFragment reload on.
        if (msg.getEventCode() == 2560){
            requestData(true);
        }
    }
}
