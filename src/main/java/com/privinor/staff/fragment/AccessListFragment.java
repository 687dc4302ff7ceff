/*
 * Lists Access records for the type passed in the fragment arguments. Each page is fetched through
 * ApiService.getAccessList, the list refreshes when event 2560 arrives, and a tapped row opens
 * AccessDetailFragment.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.privinor.staff.base.fragments.BaseListFragment;
import com.privinor.staff.bean.Access;
import com.privinor.staff.bean.EventCenter;

import lib.app.core.adapter.AccessAdapter;
import lib.app.core.api.ApiService;
import lib.app.core.base.adapter.BaseListAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AccessListFragment extends BaseListFragment<Access> {
    private int type;

    @Override
    public BaseListAdapter createAdapter() {
        return new AccessAdapter(this, type);
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<ArrayList<Access>>() {
        }.getType();
    }

    @Override
    public void requestPage(int page) {
        super.requestPage(page);
        // Responses go to cacheHandler's handler rather than to a direct callback.
        ApiService.getAccessList(page, type).enqueue(cacheHandler.getHandler());
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initViews(View view) {
        // type is read before super.initViews so it is already set if the base setup calls
        // createAdapter or requestPage.
        type = getArguments().getInt("type");
        super.initViews(view);
        hideTitleBar();
    }

    @Override
    public void onEvent(EventCenter event) {
        super.onEvent(event);
        switch (event.getEventCode()) {
            case 2560:
                onRefresh();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Access access = adapter.getItem(position);
            Bundle extras = new Bundle();
            // The code is passed as a string, so a code of 42 becomes "42", together with the
            // list's own type for the detail screen.
            extras.putString("code", access.getCode() + "");
            extras.putInt("type", type);
            addFragment(new AccessDetailFragment(), extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
