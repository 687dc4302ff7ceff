/*
 * Shows the paged notification list and opens each notice in WebFragment, with type 1 and the
 * notice object as arguments. requestData fetches a page through getNotifications and
 * parseResponse unwraps data.list.
 */
package app.list.fragments;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.NoticeEntity;
import com.privinor.staff.fragment.WebFragment;

import app.adapter.NoticeAdapter;
import app.network.api.ApiRequests;

import java.util.List;

public class NoticeListFragment extends BaseRecyclerFragment {

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter is created with null data, and rows come from parsed responses.
        return new NoticeAdapter(null);
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        ApiRequests.getNotifications(page).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String responseString) {
        return AppContext.createGson().fromJson(responseString, NoticeEntity.class).getData().getList();
    }

    @Override
    public void onItemClick(int position, Object object) {
        try {
            NoticeEntity.Notice notice = (NoticeEntity.Notice) object;
            Bundle args = new Bundle();
            args.putInt("type", 1);
            args.putSerializable("notice", notice);
            addFragmentWithBundle(new WebFragment(), args);
            // The notice is marked seen on the local object after opening. The adapter is redrawn
            // so the row shows it, and no request is sent for this.
            notice.setHasSeen(true);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView(View view) {
        // Enables loading further pages, set before the base initView runs.
        loadMoreEnabled = true;
        super.initView(view);
    }

    @Override
    public int getTitleResId() {
        return R.string.notification;
    }
}
