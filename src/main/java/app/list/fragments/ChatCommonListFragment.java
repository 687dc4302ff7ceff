/*
 * Shows a paged list of common chat texts fetched with getCyyList and decoded through
 * ChatCommonEntity. The "添加" (add) title action opens TextPostFragment with type 1. Event code
 * 2580 makes the list fetch again with a progress indicator, so a newly added text can appear once
 * that code is posted. Taps on rows do nothing, and the adapter is given this fragment.
 */
package app.list.fragments;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.ChatCommonEntity;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.fragment.TextPostFragment;

import app.adapter.ChatTextAdapter;
import app.network.api.ApiRequests;

import java.util.List;

public class ChatCommonListFragment extends BaseRecyclerFragment {

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ChatTextAdapter(this);
    }

    @Override
    public void requestData(boolean showProgress) {
        super.requestData(showProgress);
        ApiRequests.getCyyList(page).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        return AppContext.createGson().fromJson(response, ChatCommonEntity.class).getData().getList();
    }

    @Override
    public int getTitleResId() {
        return R.string.chat_common;
    }

    @Override
    public void onItemClick(int position, Object item) {
    }

    @Override
    public void initView(View mainView) {
        super.initView(mainView);
        setRightTextAction("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // type 1 is passed unchanged to TextPostFragment, which decides what it means.
                bundle.putInt("type", 1);
                addFragmentWithBundle(new TextPostFragment(), bundle);
            }
        });
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        switch (eventCenter.getEventCode()){
            case 2580:
                // The reload uses the page value currently held by the base class and shows a
                // progress indicator.
                requestData(true);
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
