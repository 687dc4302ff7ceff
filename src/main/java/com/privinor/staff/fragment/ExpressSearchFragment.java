/*
 * Runs a parcel search by code, shows the results in a list with pinned headers, and opens detail
 * screens from that list. A query can come from the fragment arguments, the text field, a
 * pull-to-refresh or a scan result. Each path sets searchText and then calls queryExpress. The
 * response callback rebuilds the shared bags list, which holds one header row followed by parcel
 * rows, and sets isHouseSearch and appInstalled. It then installs a new ExpressAdapter over that
 * list, and the adapter and the item click listener read the same flags when they render and route
 * taps.
 */
package com.privinor.staff.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.privinor.staff.R;
import com.privinor.staff.bean.Bag;
import com.privinor.staff.widget.SuperRefreshLayout;

import de.halfbit.pinnedsection.PinnedSectionListView;

import app.base.AppApplication;
import app.list.fragments.ExpressListFragment;
import app.list.fragments.ScanFragment;
import app.util.StringUtils;
import app.network.api.ApiRequests;
import app.ui.fragment.BaseTitleFragment;
import app.util.EmptyLayoutCallback;
import app.util.IntentRouter;
import app.util.WorkUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpressSearchFragment extends BaseTitleFragment {
    /**
     * Request code passed to the scanner; onActivityResult acts only when this code comes back
     * with RESULT_OK.
     */
    public static final int REQUEST_CODE_SCAN = 0x02;
    @BindView(R.id.header_right)
    public RelativeLayout headerRight;
    @BindView(R.id.et_input)
    public EditText etInput;
    @BindView(R.id.ib_back)
    public ImageButton ibBack;
    @BindView(R.id.listView)
    public PinnedSectionListView mListView;
    @BindView(R.id.superRefreshLayout)
    public SuperRefreshLayout mRefreshLayout;
    /**
     * Current query text, written by the arguments, the editor action, or a scan result, and read
     * by queryExpress and openHouseDetail.
     */
    private String searchText = "";
    /**
     * Rows handed to the adapter; each successful response replaces this list, and the adapter
     * keeps a reference to the same instance.
     */
    private ArrayList<Bag> bags;
    /**
     * This and the four lists below collect the parcels of a house search by state, before
     * appendBags merges them into bags.
     */
    private ArrayList<Bag> finishedBags;
    private ArrayList<Bag> sentBags;
    private ArrayList<Bag> otherBags;
    private ArrayList<Bag> problemBags;
    private ArrayList<Bag> transitBags;
    private ExpressAdapter adapter;
    /**
     * True when the query that produced the current list was 5 to 8 characters long; it decides
     * the grouping, the trailing history row and the click routing.
     */
    private boolean isHouseSearch;
    /**
     * Set from the response's has_install flag and shown in the header row's right-hand label.
     */
    private boolean appInstalled;

    public ExpressSearchFragment() {
    }

    @Override
    public int getTitleResId() {
        // No title resource is needed because initView hides the title bar.
        return 0;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        hideTitleBar();
        Bundle bundle = getArgsBundle();
        // Arguments: "input" is a preset query and "scan" asks to open the scanner at once.
        searchText = bundle.getString("input");
        boolean scan = bundle.getBoolean("scan", false);
        if (scan) {
            openScanner();
        }
        headerRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScanner();
            }
        });
        // Input is upper-cased by the filter, and the key listener accepts only the characters
        // returned by WorkUtil.getAlphabet().
        etInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        etInput.setKeyListener(DigitsKeyListener.getInstance(WorkUtil.getAlphabet()));
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action starts a search; the action id is not checked.
                searchText = etInput.getText().toString();
                if (!StringUtils.isEmpty(searchText)) {
                    // Queries shorter than 3 characters get a toast and no request; an empty query
                    // gets the same toast.
                    if (searchText.length() >= 3) {
                        IntentRouter.hideKeyboard(getContext(), v);
                        queryExpress();
                    } else {
                        AppApplication.showToastCenter("请输入正确的编号、单号或房号");
                    }
                } else {
                    AppApplication.showToastCenter("请输入正确的编号、单号或房号");

                }
                // Returning true consumes the action even when validation fails.
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header row whenever rows exist, so tapping it does nothing.
                if (position == 0)
                    return;
                ArrayList<Bag> shown = adapter.getItems();
                // In a house search the last row is the history row added after the parcels; any
                // other row is treated as a parcel.
                if (!isHouseSearch || position != shown.size() - 1) {
                    Bag bag = shown.get(position);
                    // Only type-0 rows with non-empty text open the detail screen, keyed by the
                    // bag's id.
                    if (bag.type == 0 && !StringUtils.isEmpty(bag.text)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", bag.id);
                        addFragmentWithBundle(new ExpressDetailFragment(), bundle);
                    }

                } else {
                    openHouseDetail();
                }
            }
        });
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh re-runs the last query under the same length rules as the editor
                // action.
                if (!StringUtils.isEmpty(searchText)) {
                    if (searchText.length() >= 3) {
                        queryExpress();
                    } else {
                        AppApplication.showToastCenter("请输入正确的编号、单号或房号");
                    }
                } else {
                    AppApplication.showToastCenter("请输入正确的编号、单号或房号");
                }
            }
        });
        // With a preset query the search bar and scan button are hidden, the header title is
        // shown, and the search runs at once.
        if (!StringUtils.isEmpty(searchText)) {
            view.findViewById(R.id.li_search).setVisibility(View.GONE);
            view.findViewById(R.id.header_right).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.header_title).setVisibility(View.VISIBLE);
            queryExpress();
        } else if (!scan) {
            IntentRouter.showKeyboard(etInput);
        }
    }

    /**
     * Opens the house's parcel list, passing the current query as house_code.
     */
    private void openHouseDetail() {
        Bundle bundle = new Bundle();
        bundle.putString("house_code", searchText);
        addFragmentWithBundle(new ExpressListFragment(), bundle);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_express_search;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            // The scanner returns its text under "result"; the text is copied into the field so
            // that later edits and refreshes start from it.
            searchText = data.getExtras().getString("result");
            etInput.setText(searchText);
            // Scan results are queried without the 3-character check used for typed input.
            queryExpress();
        }
    }

    public void openScanner() {
        IntentRouter.hideKeyboard(getContext(), etInput);
        // The scanned text comes back through onActivityResult under REQUEST_CODE_SCAN.
        replaceFragmentWithBundleForResult(getFragment(),new ScanFragment(), new Bundle(), REQUEST_CODE_SCAN);
    }

    public void queryExpress() {
        // The length is captured when the request is made, so isHouseSearch reflects the query
        // that was sent even if searchText changes before the response arrives.
        final int length = searchText.length();
        EmptyLayoutCallback callback = new EmptyLayoutCallback() {
            @Override
            public void onSuccess(String responseString) {
                if (StringUtils.isEmpty(responseString)) {
                    AppApplication.showToastCenter("没有相关信息");
                } else {
                    try {
                        // Fresh lists for every response, so rows from an earlier search never
                        // carry over.
                        bags = new ArrayList<>();
                        finishedBags = new ArrayList<>();
                        problemBags = new ArrayList<>();
                        transitBags = new ArrayList<>();
                        sentBags = new ArrayList<>();
                        otherBags = new ArrayList<>();
                        JSONObject json = new JSONObject(responseString);
                        // Example: a 6-character query gives true; 4 or 9 characters give false.
                        isHouseSearch = length > 4 && length <= 8;
                        // has_install equal to 1 means installed; a missing key reads as 0, which
                        // means not installed.
                        appInstalled = (json.optInt("has_install") == 1);
                        String code=json.optString("code");
                        // A missing express array makes the length call below throw, and the catch
                        // then shows the no-information toast.
                        JSONArray jsonArray = json.optJSONArray("express");
                        // The header row is added only when the response has parcels, or, further
                        // down, for an empty house search.
                        if (jsonArray.length() > 0) {
                            // An 8-character code keeps characters 0–1, 3 and 4–7, joined by
                            // hyphens; other codes keep characters 0, 2 and 3–6. A code shorter
                            // than 7 characters throws here and ends in the catch.
                            if(code.length()==8){
                                bags.add(new Bag(1,code.substring(0,2)+"-"+code.substring(3,4)+"-"+code.substring(4,8)));
                            }else{
                                bags.add(new Bag(1,code.substring(0,1)+"-"+code.substring(2,3)+"-"+code.substring(3,7)));
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = (JSONObject) jsonArray.opt(i);
                                // Each parcel row gets its text as company name and order number
                                // joined by a full-width colon.
                                Bag bag = new Bag(0, object.optInt("id"),
                                        object.optInt("size"),
                                        object.optInt("receive"),
                                        object.optString("prefix_num"),
                                        object.optString("company_name") + "：" + object.optString("order_num"),
                                        object.optLong("create_at"),
                                        object.optLong("update_at"),
                                        object.optInt("state"));
                                // In a house search each parcel goes into a state group; otherwise
                                // it is appended in response order.
                                if (isHouseSearch) {
                                    int state=object.optInt("state");

                                    // Group a house's parcels by their state
                                    switch (state){
                                        case 2:
                                        case 9:
                                            finishedBags.add(bag);
                                            break;
                                        case 6:
                                            sentBags.add(bag);
                                            break;
                                        case 4:
                                            problemBags.add(bag);
                                            break;
                                        case 7:
                                            transitBags.add(bag);
                                            break;
                                        default:
                                            otherBags.add(bag);
                                            break;
                                    }
                                } else {
                                    bags.add(bag);
                                }
                            }
                            // Groups are appended in this order: sent (6), problem (4), other
                            // states, transit (7), then finished (2 and 9).
                            if (isHouseSearch) {
                                appendBags(sentBags);
                                appendBags(problemBags);
                                appendBags(otherBags);
                                appendBags(transitBags);
                                appendBags(finishedBags);
                            }

                        } else {
                            // An empty house search still shows the house header, and the history
                            // row is added below, so the parcel history stays reachable.
                            if (isHouseSearch) {
                                if(code.length()==8){
                                    bags.add(new Bag(1,code.substring(0,2)+"-"+code.substring(3,4)+"-"+code.substring(4,8)));
                                }else{
                                    bags.add(new Bag(1,code.substring(0,1)+"-"+code.substring(2,3)+"-"+code.substring(3,7)));
                                }
                                AppApplication.showToastCenter("该房号下暂无未签快递");
                            } else {
                                AppApplication.showToastCenter("找不到该单号");
                            }
                        }
                        if (isHouseSearch) {
                            // Trailing row that opens the house's parcel history
                            bags.add(new Bag(0, -1));
                        }
                        // Refresh completion is signalled here and in the catch below. Empty
                        // responses and onFailed leave the refresh indicator as it is.
                        adapter = new ExpressAdapter(getContext(),bags);
                        // A new adapter is installed on each response instead of updating the old
                        // one.
                        mListView.setAdapter(adapter);
                        mRefreshLayout.onLoadComplete();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        AppApplication.showToastCenter("没有相关信息");
                        mRefreshLayout.onLoadComplete();
                    }
                }
            }

            @Override
            public void onFailed() {

            }
        };
        // The request runs asynchronously, and the list is rebuilt only in the callback.
        ApiRequests.searchExpressByCode(searchText).enqueue(callback);

    }

    /**
     * Flags the last bag of a non-empty group with setButton(true) and then appends the whole
     * group to bags; null or empty groups are skipped.
     */
    private void appendBags(ArrayList<Bag> temp){
        if (temp != null && temp.size() > 0) {
            temp.get(temp.size() - 1).setButton(true);
            bags.addAll(temp);
        }
    }
    /**
     * Renders bags as two row kinds: type 1 is a pinned header with the house code and the
     * app-install label, and type 0 is a parcel or the history row.
     */
    public class ExpressAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
        private ArrayList<Bag> items;
        private LayoutInflater inflater;

        public ExpressAdapter(Context context, ArrayList<Bag> items) {
            this.setItems(items);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public Bag getItem(int position) {
            return items.get(position);
        }

        public ArrayList<Bag> getItems() {
            return items;
        }

        /**
         * A null list becomes an empty list, so getCount and getItem never read null.
         */
        public void setItems(ArrayList<Bag> items) {
            if (null != items) {
                this.items = items;
            } else {
                this.items = new ArrayList<>();
            }
        }

        public int getCount() {
            return items.size();
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Row types are 0 and 1, matching the type values used when rows are built.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).type;
        }

        public View getView(int position, View converView, ViewGroup viewGrop) {
            ExpressViewHolder holder = null;
            TitleViewHolder headHolder = null;
            // The row type picks both the layout to inflate and the holder class expected in a
            // recycled view's tag.
            int type = getItem(position).type;
            if (converView == null) {
                if (type == 0) {
                    holder = new ExpressViewHolder();
                    converView = inflater.inflate(R.layout.item_express, null);
                    holder.setNormalLayout(converView.findViewById(R.id.li_normal));
                    holder.setHistoryLayout(converView.findViewById(R.id.li_history));
                    holder.setOrderView((TextView) converView.findViewById(R.id.tv_order));
                    holder.setTimeView((TextView) converView.findViewById(R.id.tv_time));
                    holder.setStatusView((TextView) converView.findViewById(R.id.tv_status));
                    converView.setTag(holder);
                } else if (type == 1) {
                    headHolder = new TitleViewHolder();
                    converView = inflater.inflate(R.layout.item_worker_title, null);
                    headHolder.setTitleView((TextView) converView.findViewById(R.id.tv_title));
                    headHolder.setAllView((TextView) converView.findViewById(R.id.tv_all));
                    converView.setTag(headHolder);
                }
            } else {
                if (type == 0) {
                    holder = (ExpressViewHolder) converView.getTag();
                } else if (type == 1) {
                    headHolder = (TitleViewHolder) converView.getTag();
                }
            }
            Bag model = getItem(position);
            switch (type) {
                case 0:
                    holder.getOrderView().setText(model.text);
                    // In a house search, the type-0 row with status -1 shows only the history
                    // layout and skips the time and status text; other parcel rows restore the
                    // normal layout, because recycled views may come from the history row.
                    if (isHouseSearch) {
                        if (model.status == -1) {
                            holder.getNormalLayout().setVisibility(View.GONE);
                            holder.getHistoryLayout().setVisibility(View.VISIBLE);
                            break;
                        } else {
                            holder.getNormalLayout().setVisibility(View.VISIBLE);
                            holder.getHistoryLayout().setVisibility(View.GONE);
                        }
                    }
                    // The time shown is the bag's time field, formatted to the minute.
                    holder.getTimeView().setText("快递到达时间：" + StringUtils.formatMinute("" + model.time));
                    // Status 4, 5 and 9 are shown in red and the rest in blue; 0 and 3 share one
                    // label, and unlisted states show a check mark.
                    switch (model.status) {
                        case 0:
                        case 3:
                            holder.getStatusView().setTextColor(getResources().getColor(R.color.text_active_blue));
                            holder.getStatusView().setText(getString(R.string.express_3));
                            break;
                        case 1:
                            holder.getStatusView().setTextColor(getResources().getColor(R.color.text_active_blue));
                            holder.getStatusView().setText(getString(R.string.express_1));
                            break;
                        case 2:
                            holder.getStatusView().setTextColor(getResources().getColor(R.color.text_active_blue));
                            holder.getStatusView().setText(getString(R.string.express_2));
                            break;
                        case 4:
                            holder.getStatusView().setTextColor(getResources().getColor(R.color.red));
                            holder.getStatusView().setText(getString(R.string.express_4));
                            break;
                        case 5:
                            holder.getStatusView().setTextColor(getResources().getColor(R.color.red));
                            holder.getStatusView().setText(getString(R.string.express_5));
                            break;
                        case 6:
                            holder.getStatusView().setTextColor(getResources().getColor(R.color.text_active_blue));
                            holder.getStatusView().setText(getString(R.string.express_6));
                            break;
                        case 7:
                            holder.getStatusView().setTextColor(getResources().getColor(R.color.text_active_blue));
                            holder.getStatusView().setText(getString(R.string.express_7));
                            break;
                        case 9:
                            holder.getStatusView().setTextColor(getResources().getColor(R.color.red));
                            holder.getStatusView().setText(getString(R.string.express_9));
                            break;
                        default:
                            holder.getStatusView().setTextColor(getResources().getColor(R.color.text_active_blue));
                            holder.getStatusView().setText("√");
                            break;
                    }
                    break;
                case 1:
                    headHolder.getTitleView().setText(model.text);
                    // The right-hand header label shows in white when the app is installed and in
                    // red when it is not.
                    if (appInstalled) {
                        headHolder.getAllView().setTextColor(getResources().getColor(R.color.white));
                        headHolder.getAllView().setText("已安装APP");
                    } else {
                        headHolder.getAllView().setTextColor(getResources().getColor(R.color.red));
                        headHolder.getAllView().setText("未安装APP");
                    }
                    break;
            }
            return converView;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // Only header rows (type 1) stay pinned at the top while the list scrolls.
            return viewType == 1;
        }

        /**
         * Caches the header row's title and install-label views so that recycled rows need no
         * further lookups.
         */
        public class TitleViewHolder {
            private TextView titleView;
            private TextView allView;

            public TextView getTitleView() {
                return titleView;
            }

            public void setTitleView(TextView titleView) {
                this.titleView = titleView;
            }

            public TextView getAllView() {
                return allView;
            }

            public void setAllView(TextView allView) {
                this.allView = allView;
            }
        }

        /**
         * Caches a parcel row's two layouts and its three text views.
         */
        public class ExpressViewHolder {
            private View normalLayout;
            private View historyLayout;
            private TextView orderView;
            private TextView timeView;
            private TextView statusView;

            public View getNormalLayout() {
                return normalLayout;
            }

            public void setNormalLayout(View normalLayout) {
                this.normalLayout = normalLayout;
            }

            public View getHistoryLayout() {
                return historyLayout;
            }

            public void setHistoryLayout(View historyLayout) {
                this.historyLayout = historyLayout;
            }

            public TextView getOrderView() {
                return orderView;
            }

            public void setOrderView(TextView orderView) {
                this.orderView = orderView;
            }

            public TextView getTimeView() {
                return timeView;
            }

            public void setTimeView(TextView timeView) {
                this.timeView = timeView;
            }

            public TextView getStatusView() {
                return statusView;
            }

            public void setStatusView(TextView statusView) {
                this.statusView = statusView;
            }
        }
    }

}
