/*
 * Pages through the user's own records from Api.getUnusualList, shows them with UnusualAdapter
 * under a fixed title, and opens DetailFragment with the id of a tapped item.
 */
package com.privinor.staff.fragment.unusual;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.privinor.staff.AppContext;
import com.privinor.staff.adapter.UnusualAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Base;
import com.privinor.staff.bean.UnusualEntity;

import app.staff.core.api.Api;

import java.util.List;

public class ListFragment extends BaseRecyclerFragment {
    @Override
    public BaseQuickAdapter createAdapter() {
        return new UnusualAdapter();
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    @Override
    public void initView(View rootView) {
        // Paging is switched on before super.initView, so it is already set when the base setup
        // runs.
        pagingEnabled = true;
        super.initView(rootView);
        setTitleText("我的记录");
    }

    @Override
    public void loadData(boolean b) {
        super.loadData(b);
        // Only the page number is sent, with no zone or other filter.
        Api.getUnusualList(page).enqueue(this.callback);
    }

    @Override
    public List parseList(String data) {
        Gson gson = AppContext.getGson();
        UnusualEntity work = gson.fromJson(data, UnusualEntity.class);
        return work.getData().getList();
    }

    @Override
    public void onItemClick(int position, Object item) {
        // Items that do not extend Base would throw a ClassCastException here.
        Base base = (Base) item;
        Bundle bundle = new Bundle();
        bundle.putInt("id", base.getId());
        startFragment(new DetailFragment(), bundle);
    }
}
