/*
 * Lists consultation conversations and opens a chat with the tapped sender. Each page request
 * fetches the whole list because paging is off, and the reply is parsed into dataList.
 * PushMessageReceiver posts an EventBus event with code 2562 when a type 3 notification arrives,
 * and that event triggers a refresh. Returning to the screen after the first load also refreshes
 * it.
 */
package com.privinor.staff.main.tabs;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseListFragment;
import com.privinor.staff.bean.ConsultEntity;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.fragment.ChatFragment;

import app.staff.core.adapter.ConsultAdapter;
import app.staff.core.api.Api;
import app.staff.core.common.adapter.ListBaseAdapter;
import app.staff.core.util.UIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ConsultFragment extends BaseListFragment<ConsultEntity.Consult> {

    @Override
    public Type getResponseType() {
        return new TypeToken<ArrayList<ConsultEntity>>() {
        }.getType();
    }

    @Override
    public boolean isEmptyResponse(String result) {
        // Parses the reply as a single ConsultEntity and stores its data in dataList as part of
        // this check.
        ConsultEntity entity = AppContext.getGson().fromJson(result, ConsultEntity.class);
        dataList = entity.getData();
        return true;
    }

    @Override
    public void requestPage(int page) {
        super.requestPage(page);
        // The base class handler receives the reply; the page number is not sent with the request,
        // in line with paging being off.
        Api.getConsultList().enqueue(cacheHandler.getHandler());
    }

    @Override
    public void initViews(View view) {
        // Set before super.initViews, so the base setup already sees paging turned off.
        pagingEnabled = false;
        super.initViews(view);
        clearTitleRight();
    }

    @Override
    public ListBaseAdapter<ConsultEntity.Consult> createAdapter() {
        return new ConsultAdapter(this);
    }

    @Override
    public int getTitleRes() {
        return R.string.main_tab_consult;
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        if (eventCenter.getEventCode() == 2562) {
            // refresh is moved onto the main thread, since the event comes from the push
            // receiver's side.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Errors, such as a position outside the adapter, are printed, and no chat opens.
            ConsultEntity.Consult consult = adapter.getItem(position);
            Bundle bundle = new Bundle();
            // ChatFragment receives the sender's uid, their name as the title, and their avatar.
            bundle.putInt("uid", consult.getUid());
            bundle.putString("title", consult.getUname());
            bundle.putString("avatar", consult.getAvtar());
            UIHelper.showFragment(getContext(), ChatFragment.class, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen resumes, except while firstLoad is still set.
        if (!firstLoad) {
            refresh();
        }
    }
}
