/*
 * Shows the locally saved drafts as one non-paged list. It reuses the base list fragment's request
 * flow but feeds it from CacheStore instead of the network. requestPage starts the base request
 * and then pushes an empty response through handleResponse, so parseCustomResponse rebuilds items
 * from the stored JSON. The adapter gets the handler and the progress dialog. Messages sent after
 * an upload or a delete dismiss that dialog and, unless the removal failed, refresh the list.
 */
package com.privinor.staff.fragment;

import android.app.ProgressDialog;
import android.os.Message;
import android.view.View;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.Draft;

import app.adapter.DraftAdapter;
import app.base.adapter.BaseDataAdapter;
import app.cache.CacheStore;
import app.core.dialog.DialogHelper;
import app.ui.fragment.BaseListFragment;
import app.util.CallbackHandler;
import app.util.StringUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Draft box: lists the drafts stored under "Draft_list" in their stored order, because
 * WorkUtil.removeDraft removes by row position. Each row's upload and delete buttons are
 * DraftAdapter's; both end in a handler message from WorkUtil.removeDraft.
 */
public class DraftFragment extends BaseListFragment<Draft> {

    private CallbackHandler handler;
    private ProgressDialog progressDialog;

    @Override
    public int getTitleResId() {
        // Returns 0, so no title resource is used; initView sets the title text instead.
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_draft;
    }

    @Override
    public BaseDataAdapter createAdapter() {
        return new DraftAdapter(this, handler, progressDialog);
    }

    @Override
    public Type getDataType() {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Draft
        // objects rather than plain maps.
        return new TypeToken<ArrayList<Draft>>() {
        }.getType();
    }

    // the drafts are read from the local store; the response content is not used
    @Override
    public boolean parseCustomResponse(String response) {
        // A missing or empty store entry gives an empty list rather than null, so the adapter
        // always has a list to show.
        String bodyValue = (String) CacheStore.get(getContext(), "Draft_list");
        if (StringUtils.isEmpty(bodyValue)) {
            items = new ArrayList<>();
        } else {
            items = AppContext.createGson().fromJson(bodyValue, getDataType());
        }
        return true;
    }

    @Override
    public void requestPage(int page) {
        // handleResponse is fed an empty string right after the base request starts, so the list
        // fills from parseCustomResponse without any server call.
        super.requestPage(page);
        handleResponse("", cacheHandler);
        // Called here directly because no network callback will arrive to end the request.
        finishRequest();
    }

    @Override
    public void initView(View mainView) {
        // Set before super.initView: the drafts are one local page, so no paging and no page
        // cache.
        loadMoreEnabled = false;
        isCacheEnabled = false;
        super.initView(mainView);
        setTitleText("草稿箱");
        // Both must exist before onViewsReady, where the base creates the adapter.
        progressDialog = DialogHelper.createProgressDialog(getContext(), "请等待...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        handler = new CallbackHandler(new CallbackHandler.HandlerCallback() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // what 1 (deleted) and 2 (uploaded) mean the draft is gone from the store, so
                    // the list is read again; 0 means the removal failed and the list stays.
                    ((DraftAdapter) adapter).dismissProgress();
                    if (msg.what != 0) {
                        onRefresh();
                    }
                } catch (Exception e) {
                    // An exception while dismissing or refreshing is only printed, and the list
                    // stays as it was.
                    e.printStackTrace();
                }
            }
        });
    }
}
