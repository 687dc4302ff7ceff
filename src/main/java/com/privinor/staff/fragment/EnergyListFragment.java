/*
 * Lists items grouped by year in a list with pinned section headers, and opens the house list of
 * an item when it is tapped. parseResult flattens the nested JSON into a single list of header
 * rows and item rows. Pull-to-refresh and a MyReceive callback both re-run requestData. A tap on
 * an item row passes its id to EnergyHouseFragment through the "id" argument that fragment reads.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.Base;
import com.privinor.staff.bean.EnergyList;
import com.privinor.staff.util.MyReceive;
import com.privinor.staff.widget.SuperRefreshLayout;

import de.halfbit.pinnedsection.PinnedSectionListView;

import app.adapter.EnergyListAdapter;
import app.network.api.ApiRequests;
import app.ui.fragment.BaseDetailFragment;
import app.callback.BaseCallback;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnergyListFragment extends BaseDetailFragment {
    @BindView(R.id.superRefreshLayout)
    public SuperRefreshLayout mRefreshLayout;
    @BindView(R.id.listView)
    public PinnedSectionListView mListView;
    private EnergyListAdapter adapter;
    private MyReceive receiver;

    @Override
    public String getCacheKey() {
        // Has no id part, unlike the house list's key, because this screen always loads the same
        // request.
        return AppContext.loginFlag + getClass().getSimpleName();
    }

    /**
     * Each year object becomes a header row of type 1, followed by its "data" entries as rows of
     * type 0. Only the first entry of each year is flagged true. For example, a year Y with data
     * [a, b] gives the rows header Y, a(true), b(false).
     */
    @Override
    public void parseResult(String result) {
        try {
            if (StringUtils.isEmptyJsonArray(result)) {
                errorLayout.setErrorType(EmptyLayout.NODATA);
                return;
            }

            JSONArray parent = new JSONArray(result);
            List<EnergyList> list = new ArrayList<>();
            for (int i = 0; i < parent.length(); i++) {
                JSONObject obg = parent.optJSONObject(i);
                list.add(new EnergyList(1, obg.optString("year")));
                JSONArray child = obg.optJSONArray("data");
                for (int j = 0; j < child.length(); j++) {
                    JSONObject object = child.optJSONObject(j);
                    if (j == 0) {
                        list.add(new EnergyList(0, object.optInt("id"), object.optString("title"),
                                object.optInt("finished"), object.optInt("total"), true));
                    } else {
                        list.add(new EnergyList(0, object.optInt("id"), object.optString("title"),
                                object.optInt("finished"), object.optInt("total"), false));
                    }
                }
            }
            // A new adapter on each load replaces the old rows entirely.
            adapter = new EnergyListAdapter(getContext());
            mListView.setAdapter(adapter);
            adapter.setItems(list);
            errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            // Stops the refresh indicator once the rows are shown.
            mRefreshLayout.onLoadComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showEmptyError() {
        // Only stops the refresh indicator on this path.
        mRefreshLayout.onLoadComplete();
    }

    @Override
    public void requestData() {
        ApiRequests.getCbBatch().enqueue(requestCallback);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mRefreshLayout.setListView(mListView);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes the adapter's items directly, headers included. A header
                // tap therefore lands here too and is skipped by the type check.
                EnergyList energyList = (EnergyList) adapter.getItems().get(position);
                if (energyList.type == 0) {
                    Bundle bundle = new Bundle();
                    // EnergyHouseFragment reads this key in its initView.
                    bundle.putInt("id", energyList.id);
                    addFragmentWithBundle(new EnergyHouseFragment(), bundle);
                }
            }
        });

        receiver = new MyReceive(getContext(), getClass().getSimpleName(), new BaseCallback() {
            @Override
            public void onResult(Base base) {
                requestData();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistered before the base teardown; receiver is null if initView never ran.
        if (receiver != null) {
            receiver.unregister(getContext());
        }
        super.onDestroy();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_pinned;
    }

    @Override
    public int getTitleResId() {
        return R.string.water;
    }
}
