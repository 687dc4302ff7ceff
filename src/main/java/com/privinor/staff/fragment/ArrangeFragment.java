/*
 * Lets the user pick workers from a list of department sections with pinned headers, then hands
 * the choice back, in one of two modes read from the "type" argument. In mode 0 it loads names by
 * zone id and keeps the choice twice: as a name list and as a map from department id to workers.
 * On confirm it returns both to the target fragment. In the other mode it loads staff for an
 * assignment id, keeps the chosen worker ids as strings and submits them through a request dialog.
 * onViewCreated must set mode and these containers before loadData runs, because the parser, the
 * click handler and the confirm actions all use them.
 */
package com.privinor.staff.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.HqMap;
import com.privinor.staff.bean.Worker;
import com.privinor.staff.widget.SuperRefreshLayout;

import de.halfbit.pinnedsection.PinnedSectionListView;

import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.BaseEnergyReadFragment;
import app.util.EmptyLayoutCallback;
import app.util.EventPoster;
import app.util.ImageLoader;
import app.util.IntentRouter;
import app.util.ParamUtil;
import app.util.StringUtils;
import app.callback.IdCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArrangeFragment extends BaseEnergyReadFragment {

    @BindView(R.id.listView)
    public PinnedSectionListView mListView;
    @BindView(R.id.superRefreshLayout)
    public SuperRefreshLayout mRefreshLayout;
    /**
     * Chosen worker ids as strings, used only outside mode 0 and created in onViewCreated before
     * the first load.
     */
    private List<String> selectedIds;
    private int zoneId;
    /**
     * Flat list of headers (itemType 1) and worker rows (itemType 0); list index, adapter position
     * and click position are the same number.
     */
    private ArrayList<ArrangeItem> items;
    private ArrangeAdapter adapter;
    private int assignId;
    /**
     * Read from the "type" argument (default 0). It picks the request, the response parser, the
     * selection containers and the confirm action.
     */
    private int mode;
    private List<String> selectedNames;
    /**
     * Names passed in under "names", joined with "，"; on confirm it is overwritten with the joined
     * current selection.
     */
    private String initialNames;
    /**
     * Passed in under "ids", sent with the mode-0 request and returned unchanged on confirm.
     */
    private String initialIds;
    private boolean addNew = false;

    /**
     * Appends one header and then one worker row per array element. "isSelected" sets both checked
     * and locked, so a row that starts selected cannot be toggled. Any exception ends the section
     * early, and the rows added so far are kept.
     */
    private void addJsonSection(String name, JSONArray array) {
        try {
            items.add(new ArrangeItem(1, name));

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                String text = object.optString("name");
                int id = object.optInt("id");
                boolean isSelected = object.optBoolean("isSelected");
                // Every row in these flat sections gets 10 as its department id, so those rows
                // share one department id.
                ArrangeItem item = new ArrangeItem(10, id, 0,
                        object.optString("avatar"), text, object.optString("jobName"), isSelected,
                        isSelected, false);
                // The header was just added, so the list is not empty and these rows keep first
                // false.
                addItem(items, item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //员工选择状态处理
    private void selectWorker(int departId, int id, String name) {
        if (mode == 0) {
            selectedNames.add(name);
            Worker worker = new Worker(id, name);
            ArrayList<Worker> workers = departmentWorkers.get(departId);
            if (workers == null) {
                workers = new ArrayList<>();
            }
            workers.add(worker);
            departmentWorkers.put(departId, workers);
        } else {
            selectedIds.add(id + "");
        }
    }

    /**
     * Marks the item as first only when the target list is empty, so getView hides the divider
     * line above it.
     */
    private void addItem(ArrayList<ArrangeItem> items, ArrangeItem item) {
        if (items.size() == 0) {
            item.first = true;
        }
        items.add(item);
    }

    /**
     * Department id to chosen workers. It is taken from the "map" argument or created empty. It
     * pre-checks rows when mode 0 loads and is returned on confirm.
     */
    private HashMap<Integer, ArrayList<Worker>> departmentWorkers;
    /**
     * Undoes selectWorker. In mode 0 it removes the first equal name and the worker with the
     * matching id from the department's list. Exceptions are caught and printed, so the click
     * handler still redraws afterwards.
     */
    private void unselectWorker(int departId, int id, String name) {
        try {
            if (mode == 0) {
                selectedNames.remove(name);
                ArrayList<Worker> list = departmentWorkers.get(departId);
                if (list != null) {
                    for (Worker worker : list) {
                        if (worker.getId() == id) {
                            list.remove(worker);
                        }
                    }
                    departmentWorkers.put(departId, list);
                }
            } else {
                // Removes by string equality, so the id must be formatted the same way as in
                // selectWorker.
                selectedIds.remove(id + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void loadData() {
        // One callback for both requests. It rebuilds items from the response, then binds a new
        // adapter and click handler; a blank body shows the no-data state and leaves the list
        // untouched.
        EmptyLayoutCallback callback = new EmptyLayoutCallback() {
            @Override
            public void onSuccess(String responseString) {
                if (StringUtils.isBlank(responseString)) {
                    AppApplication.showToastCenter("没有相关人员");
                    errorLayout.setErrorType(EmptyLayout.NODATA);
                    return;
                }
                try {
                    // In this shape, data.list holds departments, each with an
                    // "adminEmployeeList"; data.hjzx and data.jg are flat worker arrays, each
                    // shown as its own titled section.
                    if (mode == 1) {
                        items = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(responseString);
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONArray listArray = data.optJSONArray("list");
                        JSONArray saArray = data.optJSONArray("hjzx");
                        JSONArray jarray = data.optJSONArray("jg");
                        // Keyed by title, so departments with the same title overwrite each other.
                        // Department sections come out in HashMap iteration order, between the two
                        // fixed sections, not in response order.
                        Map<String, ArrayList<ArrangeItem>> departMap = new HashMap<>();
                        for (int i = 0; i < listArray.length(); i++) {
                            JSONObject object = (JSONObject) listArray.opt(i);
                            int id = object.optInt("id");
                            String title = object.optString("title");
                            ArrayList<ArrangeItem> arrangeItems = new ArrayList<>();
                            JSONArray array = object.optJSONArray("adminEmployeeList");
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject object1 = (JSONObject) array.get(j);
                                String text = object1.optString("name");
                                int id2 = object1.optInt("id");
                                boolean isSelected = object1.optBoolean("isSelected");
                                // The row's department id is the entry's "id". "isSelected" sets
                                // both checked and locked.
                                ArrangeItem arrangeItem = new ArrangeItem(id, id2, 0,
                                        object1.optString("avatar"), text, object1.optString("jobName"), isSelected,
                                        isSelected, false);
                                // arrangeItems starts empty per department, so the first worker of
                                // each department gets first set to true.
                                addItem(arrangeItems, arrangeItem);
                            }
                            departMap.put(title, arrangeItems);
                        }
                        // This fixed-title section is emitted before the department sections, and
                        // the other one after them.
                        addJsonSection("呼叫中心", saArray);
                        for (Map.Entry<String, ArrayList<ArrangeItem>> entry : departMap.entrySet()) {
                            String name = entry.getKey();
                            ArrangeItem item = new ArrangeItem(1, name);
                            items.add(item);
                            items.addAll(entry.getValue());
                        }
                        addJsonSection("职能机关", jarray);
                    } else {
                        // In this shape, data is an array of departments with "departmentId",
                        // "departName" and a worker "list"; each becomes a header followed by its
                        // rows.
                        items = new ArrayList<>();
                        JSONObject object = new JSONObject(responseString);
                        JSONArray jsonArray = object.optJSONArray("data");
                        //单位
                        for (int i = 0; i < jsonArray.length(); i++) {
                            boolean isSelected = false;
                            JSONObject object1 = jsonArray.optJSONObject(i);
                            JSONArray array = object1.optJSONArray("list");
                            int departId = object1.optInt("departmentId");
                            // Workers chosen earlier for this department, from the map restored in
                            // onViewCreated; null when the department has none.
                            ArrayList<Worker> workers = null;
                            if (departmentWorkers != null) {
                                workers = departmentWorkers.get(departId);
                            }
                            ArrangeItem header = new ArrangeItem(1, object1.optString("departName"));
                            items.add(header);
                            int length = array.length();
                            // once a worker of this department is selected, the following ones stay locked
                            boolean isLocked = false;
                            for (int j = 0; j < length; j++) {
                                JSONObject object2 = array.optJSONObject(j);
                                String name = object2.optString("name");
                                int id = object2.optInt("id");
                                if (mode == 0) {
                                    // A row starts checked only if initial names were given and
                                    // this department's saved workers include its id. For example,
                                    // with map {3: [Worker 7]} and non-empty names, worker 7 under
                                    // department 3 starts checked and the others start unchecked.
                                    if (!StringUtils.isEmpty(initialNames) && workers != null && workers.size() > 0) {
                                        for (Worker worker : workers) {
                                            if (worker.getId() == id) {
                                                isSelected = true;
                                                break;
                                            } else {
                                                isSelected = false;
                                            }
                                        }
                                    } else {
                                        isSelected = false;
                                    }
                                } else {
                                    // Only outside mode 0. Rows here never start checked, but
                                    // getView draws locked rows as ticked.
                                    if (object2.optInt("selected") == 1) {
                                        isLocked = true;
                                    }
                                    isSelected = false;
                                }
                                // This shape reads the avatar from "avtar" and the job from "job".
                                // first stays false, so every row here shows its divider.
                                ArrangeItem item = new ArrangeItem(departId, id, 0,
                                        object2.optString("avtar"), name, object2.optString("job"), isSelected,
                                        isLocked, false);
                                items.add(item);
                            }
                        }
                    }
                    // The adapter shares this items list, so the toggles below change what it
                    // draws without rebuilding it.
                    adapter = new ArrangeAdapter(getContext(), items);
                    mListView.setAdapter(adapter);
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Headers and locked rows ignore taps. Other rows flip checked and
                            // update the selection containers before the redraw.
                            ArrangeItem item = items.get(position);
                            if (item.itemType == 1) {
                                return;
                            }
                            if (item.locked) {
                                return;
                            }
                            if (!item.checked) {
                                item.checked = true;
                                selectWorker(item.departId, item.workerId, item.text);
                            } else {
                                item.checked = false;
                                unselectWorker(item.departId, item.workerId, item.text);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                    // Only reached after a full parse, so a parse exception leaves the error
                    // layout and list visibility unchanged.
                    errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {
                if (errorLayout != null)
                    errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        };
        // Mode 1 requests by assignment id; every other mode requests by zone id and the initial
        // ids.
        if (mode == 1) {
            ApiRequests.getAppraisalStaff(assignId).enqueue(callback);
        } else {
            ApiRequests.getServicesNameList(zoneId, initialIds).enqueue(callback);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_pinned;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        // Pull-to-refresh is disabled, so data loads only once, through the loadData call at the
        // end.
        mRefreshLayout.setEnabled(false);
        final String title = args.getString("title");
        setTitleText(title);
        mode = args.getInt("type", 0);
        if (mode == 0) {
            selectedNames = new ArrayList<>();
            // Zone id falls back to AppContext.loginFlag when the argument is absent.
            zoneId = args.getInt("zoneId", AppContext.loginFlag);
            initialIds = args.getString("ids");
            HqMap map = (HqMap) args.getSerializable("map");
            if (map == null) {
                departmentWorkers = new HashMap<>();
            } else {
                // Restores the earlier per-department selection so loadData can pre-check rows.
                departmentWorkers = map.getMap_work();
            }
            initialNames = args.getString("names");
            if (initialNames != null) {
                // Splits on "，", the same separator used when joining on confirm, to seed the name
                // list; null leaves it empty.
                String[] names = initialNames.split("，");
                Collections.addAll(selectedNames, names);
            }
            // Wraps the current map in a new HqMap and joins the names with "，". It returns the
            // map, the names under "json" and the unchanged ids to the target fragment with
            // RESULT_OK, then goes back. The caller must have set a target fragment.
            setRightTextAction("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    HqMap map = new HqMap(departmentWorkers);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("map", map);
                    initialNames = StringUtils.joinList(selectedNames, "，");
                    bundle.putString("json", initialNames);
                    bundle.putString("ids", initialIds);
                    intent.putExtras(bundle);
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                    activity.onBackPressed();
                }
            });
        } else {
            selectedIds = new ArrayList<>();
            assignId = args.getInt("id");
            addNew = args.getBoolean("addNew", false);
            setRightTextAction("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Joins the chosen ids with commas; with nothing chosen it shows a toast and
                    // stops. Otherwise it sends aid, eid (the current user) and assigneeids
                    // through a confirmation dialog, posts event 2566 on success and ignores
                    // failure.
                    String ids = StringUtils.joinList(selectedIds, ",");
                    if (StringUtils.isEmpty(ids)) {
                        AppApplication.showToastCenter("请选择" + title);
                        return;
                    }
                    HashMap<String, String> params = new HashMap<>();
                    ParamUtil.putInt(params, "aid", assignId);
                    ParamUtil.putInt(params, "eid", AppContext.userId);
                    ParamUtil.putString(params, "assigneeids", ids);
                    IntentRouter.showRequestDialog(getFragment(), "确认" + title, "appraisals/assignee", params, new IdCallback() {
                        @Override
                        public void onSuccess(int id) {
                            EventPoster.postEvent(2566);
                        }

                        @Override
                        public void onFailed() {
                        }
                    });
                }
            });
        }
        // Runs last, because the request choice and the parser depend on the mode and containers
        // set above.
        loadData();
    }

    /**
     * Draws the flat items list with two view types: 0 is a worker row and 1 is a header. Only
     * headers are pinned at the top while scrolling.
     */
    public class ArrangeAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

        private ArrayList<ArrangeItem> items;
        private LayoutInflater inflater;

        public ArrangeAdapter(Context context, ArrayList<ArrangeItem> items) {
            setItems(items);
            inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        public ArrangeItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public ArrayList<ArrangeItem> getItems() {
            return items;
        }

        /**
         * A null list becomes an empty one, so getCount and getItem need no null checks.
         */
        public void setItems(ArrayList<ArrangeItem> cs) {
            if (cs != null) {
                items = cs;
            } else {
                items = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public int getViewTypeCount() {
            // Matches the two itemType values. getItemViewType returns itemType directly, so every
            // value must stay within 0 to 1.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).itemType;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ListView hands back only recycled views of the same type, so the tag holds the
            // holder class that matches t.
            int t = getItem(position).itemType;
            WorkerHolder holder = null;
            TitleHolder titleHolder = null;
            if (convertView == null) {
                switch (t) {
                    case 0:
                        holder = new WorkerHolder();
                        convertView = inflater.inflate(R.layout.item_worker, null);
                        holder.avatarView = convertView.findViewById(R.id.iv_avatar);
                        holder.nameView = convertView.findViewById(R.id.tv_name);
                        holder.scoreView = convertView.findViewById(R.id.tv_score);
                        holder.checkBox = convertView.findViewById(R.id.checkbox);
                        holder.line = convertView.findViewById(R.id.line);
                        // This picker shows the tick image and hides the score title and status
                        // views of the shared row layout.
                        holder.checkBox.setVisibility(View.VISIBLE);
                        convertView.findViewById(R.id.tv_score_title).setVisibility(View.GONE);
                        convertView.findViewById(R.id.tv_status).setVisibility(View.GONE);
                        convertView.setTag(holder);
                        break;
                    case 1:
                        titleHolder = new TitleHolder();
                        convertView = inflater.inflate(R.layout.item_worker_title, null);
                        titleHolder.titleView = convertView.findViewById(R.id.tv_title);
                        convertView.setTag(titleHolder);
                        break;
                }
            } else {
                switch (t) {
                    case 0:
                        holder = (WorkerHolder) convertView.getTag();
                        break;
                    case 1:
                        titleHolder = (TitleHolder) convertView.getTag();
                        break;
                }
            }
            // Reads the fragment's list rather than this adapter's. Both are the same list object,
            // since the constructor was given it.
            ArrangeItem item = ArrangeFragment.this.items.get(position);
            switch (t) {
                case 0:
                    if (!StringUtils.isEmpty(item.avatar)) {
                        ImageLoader.loadUrl(activity, holder.avatarView, StringUtils.buildAvatarUrl(item.avatar));
                    } else {
                        holder.avatarView.setImageResource(R.drawable.head);
                    }
                    holder.nameView.setText(item.text);
                    holder.scoreView.setText(item.job);
                    // Locked rows are drawn ticked even when checked is false.
                    if (!item.locked && !item.checked) {
                        holder.checkBox.setImageResource(R.mipmap.ic_gou_un);
                    } else {
                        holder.checkBox.setImageResource(R.mipmap.ic_gou);
                    }
                    // Every view branch sets the divider visibility, so a recycled row never keeps
                    // the state of another item.
                    if (item.first) {
                        holder.line.setVisibility(View.GONE);
                    } else {
                        holder.line.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    titleHolder.titleView.setText(item.text);
                    break;
            }
            return convertView;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // Pins only view type 1, the department headers.
            if (viewType == 1)
                return true;
            else
                return false;
        }
    }

    /**
     * One list entry. itemType and text are fixed; checked changes on tap, while locked and first
     * are set when the item is built.
     */
    public class ArrangeItem {
        public final int itemType;
        public final String text;
        public String avatar;
        public boolean checked;
        public int departId;
        public int workerId;
        public String job;
        public boolean locked, first;

        /**
         * Header constructor; callers pass 1, and the worker fields keep their default values.
         */
        public ArrangeItem(int itemType, String text) {
            this.itemType = itemType;
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        public ArrangeItem(int departId, int workerId, int itemType, String avatar, String text,
                           String job, boolean checked, boolean locked, boolean first) {
            this.departId = departId;
            this.workerId = workerId;
            this.itemType = itemType;
            this.avatar = avatar;
            this.text = text;
            this.job = job;
            this.checked = checked;
            this.locked = locked;
            this.first = first;
        }
    }

    /**
     * Cached in the row's tag so getView skips findViewById on recycled rows.
     */
    public class WorkerHolder {
        private ImageView avatarView;
        private TextView nameView;
        private ImageView checkBox;
        private TextView scoreView;
        private View line;
    }

    public class TitleHolder {
        private TextView titleView;
    }
}
