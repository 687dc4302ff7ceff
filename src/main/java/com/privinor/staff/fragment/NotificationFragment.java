/*
 * Shows the notification list and opens a notice in WebFragment on tap. Notifications are loaded
 * with the cache key prefix and the list under data is shown. A tapped notice is marked seen
 * locally and the list is redrawn.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.NotificationAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.NoticeEntity;

import lib.staff.core.api.Api;

import java.util.List;

public class NotificationFragment extends BaseRecyclerFragment {

    @Override
    public int getTitleRes() {
        return R.string.notification;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Starts with no data; parseData supplies the rows.
        return new NotificationAdapter(null);
    }

    @Override
    public void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        Api.getNotifications(cacheKeyPrefix).enqueue(refreshLayout);
    }

    @Override
    public List parseData(String json) {
        NoticeEntity noticeEntity = AppContext.getGson().fromJson(json, NoticeEntity.class);
        return noticeEntity.getData().getList();
    }

    @Override
    public void onItemClick(int position, Object t) {
        try {
            NoticeEntity.Notice notice = (NoticeEntity.Notice) t;
            Bundle bundle = new Bundle();
            // WebFragment gets type 1 and the serialized notice.
            bundle.putInt("type", 1);
            bundle.putSerializable("notice", notice);
            addFragment(new WebFragment(), bundle);
            // Marks only this in-memory notice as seen; the redraw shows the change.
            notice.setHasSeen(true);
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews(View view) {
        // The empty view is enabled before super.initViews.
        emptyEnabled = true;
        super.initViews(view);
    }
}
