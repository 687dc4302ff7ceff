/*
 * Loads a staff list from the server and shows it in a pinned-section list, with the current user
 * as a header row above it. requestData runs when the view is first set up and again on each
 * pull-to-refresh. Its callback rebuilds the items list, grouping people by their numeric type
 * into fixed sections in a set order, each preceded by a header item that carries the section
 * size. Tapping the user's row or any person row opens an OtherFragment for that person's id,
 * while section headers ignore taps. The failure, no-data and success paths each reset the refresh
 * indicator.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.Item;
import com.privinor.staff.widget.SuperRefreshLayout;

import de.halfbit.pinnedsection.PinnedSectionListView;
import de.hdodenhof.circleimageview.CircleImageView;

import app.adapter.PinnedSectionAdapter;
import app.base.AppApplication;
import app.network.api.ApiRequests;
import app.ui.fragment.BaseEnergyReadFragment;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.EmptyLayoutCallback;
import app.util.ImageLoader;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkerListFragment3 extends BaseEnergyReadFragment {

    @BindView(R.id.listView)
    public PinnedSectionListView mListView;
    @BindView(R.id.superRefreshLayout)
    public SuperRefreshLayout mRefreshLayout;

    /**
     * A flat list that mixes section headers (type 1) and person rows (type 0) in display order.
     * It is replaced on each successful load, and the click handler indexes into it by list
     * position.
     */
    private List<Item> items;
    private PinnedSectionAdapter adapter;
    /**
     * The user's own header row is kept so that a refresh can remove the old row before adding a
     * new one; without this, each refresh would stack another header.
     */
    private View headerView;

    @Override
    public void requestData() {
        EmptyLayoutCallback callback = new EmptyLayoutCallback() {
            @Override
            public void onFailed() {
                if (emptyLayout != null)
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                if (mRefreshLayout != null)
                    mRefreshLayout.onLoadComplete();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // An empty result shows the no-data state and a toast, and returns before
                    // items or the adapter are touched, so the list from the previous load stays
                    // as it was.
                    if (StringUtils.isNoData(response)) {
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                        AppApplication.showToastCenter("没有相关人员");
                        mRefreshLayout.onLoadComplete();
                        return;
                    }
                    items = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the first entry of the "myself" array is used to build the user's
                    // header row.
                    JSONArray obj_myself = jsonObject.optJSONArray("myself");
                    if (obj_myself != null) {
                        JSONObject o = (JSONObject) obj_myself.opt(0);
                        LayoutInflater mInflater = LayoutInflater.from(getContext());
                        if (headerView != null) {
                            mListView.removeHeaderView(headerView);
                        }
                        // The row is inflated with the list as its parent but not attached, so its
                        // layout params fit the list; addHeaderView attaches it further down.
                        headerView = mInflater.inflate(R.layout.item_company, mListView,
                                false);
                        TextView tv_name = headerView.findViewById(R.id.tv_name);
                        CircleImageView tv_avatar = headerView
                                .findViewById(R.id.worker_avtar);
                        TextView tv_score = headerView
                                .findViewById(R.id.tv_score);
                        // The item layout's separator line is hidden for the user's header row.
                        headerView.findViewById(R.id.line).setVisibility(View.GONE);
                        String avatar = o.optString("avtar");
                        if (!StringUtils.isEmpty(avatar)) {
                            ImageLoader.loadUrl(activity, tv_avatar, StringUtils.getImageUrl(avatar));
                        } else {
                            tv_avatar.setImageResource(R.drawable.head);
                        }
                        // Only a work_status of 1 makes the tv_work view visible; any other value
                        // leaves that view as the layout defines it.
                        if (o.optInt("work_status") == 1) {
                            headerView.findViewById(R.id.tv_work).setVisibility(View.VISIBLE);
                        }
                        tv_name.setText("我");
                        tv_score.setText(o.optString("job"));
                        headerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                // The header opens the user's own page using the id held in
                                // AppContext and the stored name, not values from the response.
                                bundle.putInt("eid", AppContext.userId);
                                bundle.putString("title", AppApplication.getStringPrefOrEmpty("name"));
                                addFragmentWithBundle(new OtherFragment(), bundle);
                            }
                        });
                        mListView.addHeaderView(headerView);
                    }

                    JSONArray list = jsonObject.optJSONArray("people");
                    ArrayList<Item> lvhua = new ArrayList<>();
                    ArrayList<Item> baojian = new ArrayList<>();
                    ArrayList<Item> geti = new ArrayList<>();
                    ArrayList<Item> weixiu = new ArrayList<>();
                    ArrayList<Item> dianti = new ArrayList<>();
                    ArrayList<Item> fuwu = new ArrayList<>();
                    ArrayList<Item> other = new ArrayList<>();

                    // Each element of the "people" array becomes a person Item, with its score
                    // turned into text; for example, a score of 4.5 becomes "4.5分".
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject jsonObject1 = (JSONObject) list.get(i);
                        int id = jsonObject1.optInt("id");
                        int cid = jsonObject1.optInt("cid");
                        String avatar = jsonObject1.optString("avtar");
                        String name = jsonObject1.optString("name");
                        String job = jsonObject1.optString("job_name");
                        double score = jsonObject1.optDouble("score");
                        int work_status = jsonObject1.optInt("work_status");
                        Item person = new Item(0, id, cid, avatar, name, job, score + "分", false, work_status);
                        // The type field picks one of six fixed sections. Any other value,
                        // including 0 from a missing type, goes to the last catch-all section.
                        switch (jsonObject1.optInt("type")) {
                            case 1:
                                AppUtils.addItem(lvhua, person);
                                break;
                            case 2:
                                AppUtils.addItem(baojian, person);
                                break;
                            case 3:
                                AppUtils.addItem(geti, person);
                                break;
                            case 4:
                                AppUtils.addItem(weixiu, person);
                                break;
                            case 5:
                                AppUtils.addItem(dianti, person);
                                break;
                            case 6:
                                AppUtils.addItem(fuwu, person);
                                break;
                            default:
                                AppUtils.addItem(other, person);
                                break;
                        }
                    }
                    // Sections are added in a fixed order, types 1 to 6 and then the rest, and
                    // empty sections are skipped. For example, two people of type 2 and one of
                    // type 9 give header(2), person, person, header(1), person.
                    if (lvhua.size() > 0) {
                        items.add(new Item(1, "绿化", lvhua.size()));
                        items.addAll(lvhua);
                    }
                    if (baojian.size() > 0) {
                        items.add(new Item(1, "保洁", baojian.size()));
                        items.addAll(baojian);
                    }
                    if (geti.size() > 0) {
                        items.add(new Item(1, "工程维修", geti.size()));
                        items.addAll(geti);
                    }
                    if (weixiu.size() > 0) {
                        items.add(new Item(1, "安保", weixiu.size()));
                        items.addAll(weixiu);
                    }
                    if (dianti.size() > 0) {
                        items.add(new Item(1, "电梯", dianti.size()));
                        items.addAll(dianti);
                    }
                    if (fuwu.size() > 0) {
                        items.add(new Item(1, "服务中心", fuwu.size()));
                        items.addAll(fuwu);
                    }
                    if (other.size() > 0) {
                        items.add(new Item(1, "其他", other.size()));
                        items.addAll(other);
                    }
                    // A new adapter is created on each load, replacing the one from the previous
                    // load.
                    adapter = new PinnedSectionAdapter(getContext());
                    adapter.setItems(items);
                    mListView.setAdapter(adapter);
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            AppLog.logError("sss=" + position);
                            // ListView positions count header views, so the header count is
                            // subtracted to index into items; with one header, position 3 maps to
                            // items.get(2).
                            int index = position - mListView.getHeaderViewsCount();
                            if (index < 0)
                                return;
                            // positions before the header view count belong to header views
                            Item item = (Item) items.get(index);
                            // Section headers (type 1) do nothing on tap, while a person row opens
                            // OtherFragment with its id, using item.text as the title.
                            if (item.type != 1) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("eid", item.id);
                                bundle.putString("title", item.text);
                                addFragmentWithBundle(new OtherFragment(), bundle);
                            }
                        }
                    });
                    // The empty layout is hidden only after the adapter and click handler are in
                    // place.
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    mRefreshLayout.onLoadComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ApiRequests.getWorkOnPeople(null).enqueue(callback);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_pinned;
    }

    @Override
    public int getTitleResId() {
        return R.string.worker_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The first load starts as soon as the view is set up, and the refresh listener re-runs
        // the same request, which replaces the items and the adapter.
        requestData();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
    }

}
