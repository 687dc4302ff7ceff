/*
 * Shows workers grouped into pinned sections and lets the user pick one worker to assign,
 * dispatch, or hand back to a caller. initView reads type, task id, zone id and the current worker
 * id from the arguments, wires the right-hand action, then calls reloadData. reloadData picks one
 * of three worker requests by type and, on success, rebuilds the shared items list and a new
 * WorkerAdapter over it. Row clicks update the selection fields that the action button later
 * reads, and what the button does with them again depends on type. The current worker, if present,
 * is moved into a top section and cannot be picked.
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
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.widget.SuperRefreshLayout;

import de.halfbit.pinnedsection.PinnedSectionListView;

import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.BaseEnergyReadFragment;
import app.util.ImageLoader;
import app.util.ParamUtil;
import app.util.ResponseCallback;
import app.util.StringUtils;
import app.util.IntentRouter;
import app.util.AppUtils;
import app.callback.IdCallback;
import app.util.EventPoster;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The 'type' argument selects both where the workers come from and what confirming a choice does.
 */
public class RepairArrangeFragment extends BaseEnergyReadFragment {

    @BindView(R.id.listView)
    public PinnedSectionListView mListView;
    @BindView(R.id.superRefreshLayout)
    public SuperRefreshLayout mRefreshLayout;
    /**
     * Replaced on each successful load; the click listener refreshes it after a selection change.
     */
    private WorkerAdapter adapter;
    private int zoneId;
    private int type;
    private int taskId;
    /**
     * Chosen in initView from type, and reused in the confirmation prompt for type 5 and the
     * default dispatch branch.
     */
    private String actionLabel;
    /**
     * Id of the worker already assigned; that worker's row is locked and moved into its own top
     * section.
     */
    private int currentEid;
    /**
     * 0 means nothing is selected. This works because position 0 always holds a section header,
     * never a worker.
     */
    private int selectedPosition = 0;
    /**
     * A flat list of headers and workers shared by reference with the adapter, so click positions
     * and getView positions address the same rows.
     */
    private ArrayList<WorkerItem> items;
    private WorkerItem selectedItem;
    /**
     * Stays 0 until a worker is picked; type 4 and the default branch test it, while types 3 and 6
     * test selectedItem instead.
     */
    private int selectedId;

    /**
     * Attaches the adapter and a click listener; it runs after every successful load and replaces
     * the previous ones.
     */
    private void setupListView(Object adapter) {
        mListView.setAdapter((ListAdapter) adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes the fragment's list rather than the adapter's; both point to the same
                // list built in reloadData, so positions line up.
                WorkerItem item = items.get(position);

                // section headers are not selectable
                if (item.type == 1) {
                    return;
                }

                // The currently assigned worker cannot be picked again.
                if (item.locked) {
                    return;
                }

                // Tapping a row that is already checked changes nothing, so a choice can only be
                // changed by picking another worker.
                if (!item.checked) {
                    item.checked = true;
                    selectItem(position, item);
                }
                // Redraws the list so the old row loses its check mark and the new row shows it.
                RepairArrangeFragment.this.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Records the new choice and unchecks the old one, so at most one worker is checked at a time.
     * Example: picking position 3 and then position 5 clears row 3's checked flag and sets
     * selectedPosition to 5.
     */
    private void selectItem(int position, WorkerItem item) {
        selectedId = item.id;
        // clear the previous selection
        if (selectedPosition != 0)
            items.get(selectedPosition).checked = false;
        selectedPosition = position;
        selectedItem = item;
    }

    /**
     * Sends a request, chosen by type, whose callback rebuilds items from a JSON 'data' array of
     * sections, each with a 'name' and an 'employee' array. Example: section A holds ids 7 and 9,
     * section B holds id 12, and currentEid is 9. The result is a header and 9, then header A and
     * 7, then header B and 12, with rows 9, 7 and 12 each marked first.
     */
    @Override
    public void reloadData() {
        ResponseCallback callback = new ResponseCallback() {
            private JSONArray array;
            private ArrayList<WorkerItem> allItems;

            @Override
            public void onSuccess(String response) {
                try {
                    items = new ArrayList<>();

                    JSONObject obj = new JSONObject(response);
                    if (AppUtils.isResponseOk(response)) {
                        array = obj.optJSONArray("data");
                        // An empty data array shows the no-data layout and returns before any
                        // adapter is built.
                        if (array.length() == 0) {
                            errorLayout.setErrorType(EmptyLayout.NODATA);
                            return;
                        }

                        allItems = new ArrayList<>();
                        WorkerItem selected = null;
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj1 = (JSONObject) array.opt(i);
                            JSONArray opList = obj1.optJSONArray("employee");
                            String title = obj1.optString("name");
                            // Each section opens with a header row of type 1 whose text is the
                            // section name; its id stays 0.
                            allItems.add(new WorkerItem(1, title));

                            for (int j = 0; j < opList.length(); j++) {
                                JSONObject process = (JSONObject) opList.get(j);
                                String name = process.optString("name");
                                int id = process.optInt("id");
                                boolean locked = false;

                                // A row whose id matches the assigned worker's id is locked, so
                                // clicks ignore it.
                                if (currentEid == id) {
                                    locked = true;
                                }

                                WorkerItem item;
                                // Only the first worker of each section is marked first, which
                                // hides its divider line in getView.
                                if (j == 0) {
                                    item = new WorkerItem(id, 0, process.optString("avtar"), name,
                                            title, process.optString("mobile"), process.optString("jobName"),
                                            false, locked, true);
                                } else {
                                    item = new WorkerItem(id, 0, process.optString("avtar"), name,
                                            title, process.optString("mobile"), process.optString("jobName"),
                                            false, locked, false);
                                }

                                // the currently assigned worker is shown in its own section at the top
                                if (currentEid == id) {
                                    selected = item;
                                } else {
                                    allItems.add(item);
                                }
                            }
                        }

                        // The assigned worker goes first, under its own header, and is marked
                        // first because it may not have been first in its original section.
                        if (selected != null) {
                            items.add(new WorkerItem(1, "已派"));
                            selected.first = true;
                            items.add(selected);
                        }

                        // The remaining sections follow in response order, without the assigned
                        // worker.
                        for (WorkerItem item : allItems) {
                            items.add(item);
                        }

                        // The adapter gets this same list object, which keeps its positions
                        // aligned with the click listener's.
                        adapter = new WorkerAdapter(getContext(), items);
                        setupListView(adapter);

                        // The error layout is hidden and the list shown only after a response has
                        // been fully parsed.
                        errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        errorLayout.setErrorType(EmptyLayout.NODATA);
                    }
                } catch (Exception e) {
                    // A parse error is printed and leaves the layouts as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {
                if (errorLayout != null)
                    errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        };

        // Types 5 and 6 list service employees, types 3 and 4 list the zone's workers, and every
        // other type lists workers for the task and its type.
        if (type == 5 || type == 6) {
            ApiRequests.getServiceEmployees().enqueue(callback);
        } else if (type == 3 || type == 4) {
            ApiRequests.getTaskWorkers(zoneId).enqueue(callback);
        } else {
            ApiRequests.getTaskWorker(taskId, type).enqueue(callback);
        }
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_pinned;
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        // The arguments are read before reloadData because the request choice and the locked
        // worker depend on type, taskId, zoneId and currentEid.
        final Bundle bundle = getArgsBundle();
        setTitleText(bundle.getString("title"));
        type = bundle.getInt("type", 1);
        taskId = bundle.getInt("id", 0);
        zoneId = bundle.getInt("zoneId", 0);
        currentEid = bundle.getInt("eid", 0);

        // Types 45 and 4 get their own labels; every other type uses the default label.
        if (type == 45)
            actionLabel = "人员列表";
        else if (type == 4)
            actionLabel = "指派修理人";
        else
            actionLabel = "派工";
        setTitleText(actionLabel);
        // Pull-to-refresh is turned off; the list loads once, from initView.
        mRefreshLayout.setEnabled(false);

        // Type 6 shows different button text. The handler then branches on type, either to submit
        // the chosen worker or to return it to the caller.
        setRightTextAction(type == 6 ? "确定" : "派工", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 4 reassigns the task's repairer through task/reWork after a confirmation
                // dialog, sending the task id, the chosen worker and the current user.
                if (type == 4) {
                    HashMap<String, String> param = new HashMap<>();
                    if (selectedId == 0) {
                        AppApplication.showToastCenter("请选择人员");
                        return;
                    }
                    ParamUtil.putInt(param, "tid", taskId);
                    ParamUtil.putInt(param, "eid", selectedItem.id);
                    ParamUtil.putInt(param, "optEid", AppContext.userId);

                    IntentRouter.showRequestDialog(RepairArrangeFragment.this.getFragment(), "确认指派修理人？",
                            "task/reWork", param, new IdCallback() {
                                @Override
                                public void onSuccess(int id) {
                                    // The order's detail and lists reload on 2560.
                                    EventPoster.postEvent(2560);
                                }

                                @Override
                                public void onFailed() {
                                }
                            });
                } else if (type == 3) {
                    // Type 3 sends no request: it passes the choice to the target fragment through
                    // onActivityResult, then leaves this screen.
                    if (selectedItem == null) {
                        AppApplication.showToastCenter("请选择人员");
                        return;
                    }

                    // hand the chosen worker back to the calling fragment
                    Intent intent = new Intent();
                    intent.putExtra("eid", selectedItem.id);
                    intent.putExtra("person", selectedItem.name);
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                    activity.onBackPressed();
                } else if (type == 6) {
                    // Type 6 returns the same eid and person values through the fragment result
                    // API under key "3", to a listener on the parent fragment manager.
                    if (selectedItem == null) {
                        AppApplication.showToastCenter("请选择人员");
                        return;
                    }

                    final Bundle bundle = new Bundle();
                    bundle.putInt("eid", selectedItem.id);
                    bundle.putString("person", selectedItem.name);
                    getParentFragmentManager().setFragmentResult("3", bundle);
                    activity.onBackPressed();
                } else {
                    // Every other type sends a request: type 5 goes to ylOrder/sendWorkEmployee
                    // and the rest go to task/dispatch.
                    HashMap<String, String> param = new HashMap<>();
                    if (selectedId == 0) {
                        AppApplication.showToastCenter("请选择人员");
                        return;
                    }

                    if (type == 5) {
                        ParamUtil.putInt(param, "id", taskId);
                        ParamUtil.putInt(param, "serviceEid", selectedItem.id);
                        ParamUtil.putInt(param, "optId", AppContext.userId);

                        IntentRouter.showSubmitDialog(RepairArrangeFragment.this.getFragment(), "确认进行" + actionLabel + "？",
                                "ylOrder/sendWorkEmployee", param, new IdCallback() {
                                    @Override
                                    public void onSuccess(int id) {
                                        // The order's detail and lists reload on 2560.
                                        EventPoster.postEvent(2560);
                                    }

                                    @Override
                                    public void onFailed() {
                                    }
                                });
                    } else {

                        ParamUtil.putInt(param, "taskId", taskId);
                        ParamUtil.putInt(param, "eid", selectedItem.id);
                        // Type 45 marks the dispatch as a reassignment.
                        if (type == 45) {
                            ParamUtil.putInt(param, "reAssign", 1);
                        }
                        ParamUtil.putInt(param, "optId", AppContext.userId);
                        ParamUtil.putString(param, "manager", AppApplication.getStringPrefOrEmpty("name"));
                        ParamUtil.putInt(param, "from", 1);

                        IntentRouter.showRequestDialog(RepairArrangeFragment.this.getFragment(), "确认进行" + actionLabel + "？",
                                "task/dispatch", param, new IdCallback() {
                                    @Override
                                    public void onSuccess(int id) {
                                        // Posts the same event 2560 as the other branches.
                                        EventPoster.postEvent(2560);
                                    }

                                    @Override
                                    public void onFailed() {
                                    }
                                });
                    }
                }
            }
        });

        reloadData();
    }

    /**
     * Draws two kinds of row, headers of type 1 and workers of type 0; header rows stay pinned at
     * the top while their section scrolls.
     */
    public class WorkerAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

        private ArrayList<WorkerItem> items;
        private LayoutInflater inflater;

        public WorkerAdapter(Context context, ArrayList<WorkerItem> items) {
            setItems(items);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public WorkerItem getItem(int position) {
            return items.get(position);
        }

        public ArrayList<WorkerItem> getItems() {
            return items;
        }

        /**
         * A null list becomes an empty one, so getCount never reads null.
         */
        public void setItems(ArrayList<WorkerItem> items) {
            if (items != null) {
                this.items = items;
            } else {
                this.items = new ArrayList<WorkerItem>();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public int getViewTypeCount() {
            // With two view types the ListView recycles header rows and worker rows separately, so
            // a recycled view's tag always matches the row's type.
            return 2;
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids do not follow an item across reloads.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).type;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return viewType == 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder for each row type is built and stored as the view tag on first inflation,
            // then reused when the view is recycled.
            final int type = getItem(position).type;

            WorkerHolder workerHolder = null;
            TitleHolder titleHolder = null;

            if (convertView == null) {
                if (type == 0) {
                    workerHolder = new WorkerHolder();
                    convertView = inflater.inflate(R.layout.item_worker, null);
                    workerHolder.avatarView = convertView.findViewById(R.id.iv_avatar);
                    workerHolder.nameView = convertView.findViewById(R.id.tv_name);
                    workerHolder.scoreView = convertView.findViewById(R.id.tv_score);
                    workerHolder.checkView = convertView.findViewById(R.id.checkbox);
                    workerHolder.lineView = convertView.findViewById(R.id.line);

                    // Made visible here, then shown or hidden for each row by its checked flag
                    // below.
                    workerHolder.checkView.setVisibility(View.VISIBLE);

                    // The worker layout's score title and status views are hidden in this list.
                    convertView.findViewById(R.id.tv_score_title).setVisibility(View.GONE);
                    convertView.findViewById(R.id.tv_status).setVisibility(View.GONE);

                    convertView.setTag(workerHolder);
                } else if (type == 1) {
                    titleHolder = new TitleHolder();
                    convertView = inflater.inflate(R.layout.item_worker_title, null);
                    titleHolder.titleView = convertView.findViewById(R.id.tv_title);
                    convertView.setTag(titleHolder);
                }
            } else {
                if (type == 0) {
                    workerHolder = (WorkerHolder) convertView.getTag();
                } else if (type == 1) {
                    titleHolder = (TitleHolder) convertView.getTag();
                }
            }

            // Reads the fragment's list, which is the same object this adapter holds.
            WorkerItem item = RepairArrangeFragment.this.items.get(position);

            switch (type) {
                case 0:
                    try {
                        if (!StringUtils.isEmpty(item.avatar)) {
                            ImageLoader.loadUrl(activity, workerHolder.avatarView, StringUtils.buildAvatarUrl(item.avatar));
                        } else {
                            workerHolder.avatarView.setImageResource(R.drawable.head);
                        }
                        workerHolder.nameView.setText(item.name);
                        // The job title goes into the score view; it is null when the response had
                        // no job name.
                        workerHolder.scoreView.setText(item.job);

                        if (item.checked) {
                            workerHolder.checkView.setVisibility(View.VISIBLE);
                        } else {
                            workerHolder.checkView.setVisibility(View.GONE);
                        }

                        if (item.first) {
                            workerHolder.lineView.setVisibility(View.GONE);
                        } else {
                            workerHolder.lineView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    titleHolder.titleView.setText(item.name);
                    break;
            }
            return convertView;
        }
    }

    /**
     * Holds the child views of a worker row so recycled rows skip findViewById.
     */
    public class WorkerHolder {
        private ImageView avatarView;
        private TextView nameView;
        private TextView scoreView;
        private ImageView checkView;
        private View lineView;
    }

    public class TitleHolder {
        private TextView titleView;
    }

    /**
     * One row of the list: a section header made with the two-argument constructor, or a worker
     * made with the full constructor with type 0.
     */
    public class WorkerItem {
        public final int type;
        public final String name;
        public String avatar;
        public String department;
        public String mobile;
        public String job;
        /**
         * checked marks the single chosen worker, locked marks the currently assigned worker, and
         * first hides the row's divider.
         */
        public boolean checked;
        public boolean locked;
        public int id;
        public boolean first;

        public WorkerItem(int id, int type, String avatar, String name, String department, String mobile, String job, boolean checked, boolean locked, boolean first) {
            this.id = id;
            this.type = type;
            this.avatar = avatar;
            this.name = name;
            this.department = department;
            this.mobile = mobile;
            // An empty job name leaves job null.
            if (!StringUtils.isEmpty(job)) {
                this.job = job;
            }
            this.checked = checked;
            this.locked = locked;
            this.first = first;
        }

        public WorkerItem(int type, String name) {
            this.type = type;
            this.name = name;
        }

        @Override
        public String toString() {
            // For headers this is the section title.
            return name;
        }
    }
}
