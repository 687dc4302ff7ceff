/*
 * Shows one type of express list, grouped under section header rows, with pull-to-refresh and
 * load-more. loadPage requests a page from the API. Page 0 resets the adapter, while later calls
 * pass the smallest item id seen so far as the cursor. Each successful response is parsed into
 * header and item Bag entries, its stored and waited counts go to the index fragment's receiver,
 * and the refresh indicators are closed. Tapping an item row opens its detail fragment by id.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.R;
import com.privinor.staff.bean.Bag;
import com.privinor.staff.widget.SuperRefreshLayout;

import de.halfbit.pinnedsection.PinnedSectionListView;

import app.adapter.ExpressAdapter2;
import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.BaseEnergyReadFragment;
import app.util.WorkUtil;
import app.util.ResponseCallback;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpressListFragment extends BaseEnergyReadFragment {

    @BindView(R.id.listView)
    public PinnedSectionListView mListView;
    @BindView(R.id.superRefreshLayout)
    public SuperRefreshLayout mRefreshLayout;

    /**
     * Read from the "type" argument supplied by the index fragment's tabs, and sent with every
     * request.
     */
    private int listType;

    private ExpressAdapter2 adapter;
    private List<Bag> bags;
    /**
     * Smallest item id in the last non-empty response; passed as the page argument when loading
     * more.
     */
    private int minId;


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_pinned;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    /**
     * page is 0 for a fresh load or refresh; any other value is the minId cursor. Only page 0
     * touches the error layout or replaces the adapter.
     */
    private void loadPage(final int page) {
        ResponseCallback simpleHttpResponseHandler = new ResponseCallback() {
            @Override
            public void onFailed() {
                // Network errors are shown only for a first-page load; a failed load-more keeps
                // the rows already listed.
                if (page == 0) {
                    if (errorLayout != null) {
                        errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    }
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(String str) {
                try {
                    if (StringUtils.isEmpty(str)) {
                        if (page == 0) {
                            errorLayout.setErrorType(EmptyLayout.NODATA);
                            AppApplication.showToastCenter("没有相关人员");
                        }
                        mRefreshLayout.finishLoadMore();
                        return;
                    }
                    JSONObject object = new JSONObject(str);
                    JSONObject data = object.optJSONObject("data");
                    // Badge counts are sent on every parsed response, even when data is empty;
                    // optInt yields 0 for a missing count.
                    WorkUtil.sendActionWithBean(getContext(), ExpressIndexFragment.class.getSimpleName(),
                            new ExpressIndexFragment.ExpressBadge(object.optInt("stored"),
                                    object.optInt("waited")));
                    if (data != null && data.length() > 0) {
                        // The list is built from this response alone, and setItems appends it to
                        // the adapter's items.
                        bags = new ArrayList<>();
                        Iterator iterator = data.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next().toString();
                            // Header labels are cut from the key. An 8-character key 12345678
                            // gives 12-4-5678, and any other length uses the shorter pattern, so
                            // 1234567 gives 1-3-4567.
                            if (key.length() == 8)
                                bags.add(new Bag(1, key.substring(0, 2) + "-" + key.substring(3, 4) + "-" + key.substring(4, 8)));
                            else
                                bags.add(new Bag(1, key.substring(0, 1) + "-" + key.substring(2, 3) + "-" + key.substring(3, 7)));
                            // Each entry under the key becomes an item Bag of type 0, placed right
                            // after its header.
                            JSONArray array = data.optJSONArray(key);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = (JSONObject) array.opt(i);
                                int id = obj.optInt("id");
                                int size = obj.optInt("size");
                                String num = obj.optString("prefix_num");
                                String msg = obj.optString("company_name") + "：" + obj.optString("order_num");
                                long createAt = obj.optLong("create_at");
                                long updatedTime = obj.optLong("update_at");
                                int state = obj.optInt("state");
                                Bag bag = new Bag(0, id, size, num, msg, createAt, updatedTime, state);
                                bags.add(bag);
                            }
                        }
                        // A first-page load gets a fresh adapter so earlier rows are dropped;
                        // later pages keep the adapter and add to it.
                        if (page == 0) {
                            adapter = new ExpressAdapter2(getContext());
                            mListView.setAdapter(adapter);
                        }
                        // Index 1 is the first row after the first header and serves as a starting
                        // value. The loop then lowers it to the smallest id among type-0 rows,
                        // skipping headers. Example: items 40, 35 and 52 give minId 35.
                        minId = bags.get(1).id;
                        for (Bag bag : bags) {
                            if (bag.type == 0 && bag.id < minId)
                                minId = bag.id;
                        }
                        adapter.setItems(bags);
                    }
                    mRefreshLayout.finishLoadMore();
                    if (page == 0) {
                        errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    }
                    mRefreshLayout.finishRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ApiRequests.getExpressList(page, listType).enqueue(simpleHttpResponseHandler);
    }

    @Override
    public void loadData() {
        loadPage(0);
    }

    @Override
    public void initView(View view) {
        // getInt returns 0 when the bundle has no "type" entry.
        listType = getArguments().getInt("type");
        super.initView(view);
        hideTitleBar();
        loadPage(0);
        mRefreshLayout.setListView(mListView);
        mRefreshLayout.setSuperRefreshLayoutListener(new SuperRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore() {
                // Loading more sends the cursor in place of a page number.
                loadPage(minId);
            }

            @Override
            public void onRefresh() {
                loadPage(0);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's items directly; header rows (type 1) are ignored
                // on tap.
                Bag bag = (Bag) adapter.getItems().get(position);
                if (bag.type == 0) {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("id", bag.id);
                    addFragmentWithBundle(new ExpressDetailFragment(), mBundle);
                }
            }
        });
    }
}
