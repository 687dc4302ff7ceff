/*
 * Collects the inputs for publishing an inspection and sends them as one request. The inputs are a
 * title, a zone, participants, optional result viewers, and check items, each of which can have
 * its own checker. The zone and the people come back from picker fragments through
 * onActivityResult under request codes 1 to 4. Check items are picked from a catalogue loaded from
 * the server when the view is built. The checkItems list and the rows in lItem are kept aligned by
 * index: both grow together, both shrink at the same index, and editIndex points into both.
 */
package com.privinor.staff.fragment.inspect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.CheckItem;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.ItemEntity;
import com.privinor.staff.fragment.ZoneListFragment;
import com.privinor.staff.view.ViewInspectItem;

import com.picker.dialog.ItemPickerDialog;
import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.BaseTitleFragment;
import app.inspect.EmployeePickFragment;
import app.callback.IdCallback;
import app.util.ResponseCallback;
import app.util.ParamUtil;
import app.util.StringUtils;
import app.util.IntentRouter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PublishFragment extends BaseTitleFragment {


    @BindView(R.id.tvTitle)
    public EditText tvTitle;
    @BindView(R.id.tvZoneName)
    public TextView tvZoneName;
    @BindView(R.id.tvExamine)
    public TextView tvExamine;
    @BindView(R.id.lItem)
    public LinearLayout lItem;
    @BindView(R.id.tvCheck)
    public TextView tvCheck;

    /**
     * 0 means no zone has been chosen yet; the publish action and both staff pickers refuse to go
     * on while it is 0.
     */
    private int zoneId;
    /**
     * Position of the check item whose checker is being picked; it is set from the event data
     * before request 4 starts and read when that result returns.
     */
    private int editIndex;
    private String zoneName;
    /**
     * itemNames and itemIds are filled in parallel from the same response, so a picker position
     * maps to the id at the same index.
     */
    private ArrayList<String> itemNames;
    private ArrayList<String> itemIds;
    private ArrayList<String> examineIds; //参与人员
    private ArrayList<String> checkIds; // 看检查结果人员
    /**
     * Each entry belongs to the lItem row at the same index.
     */
    private ArrayList<CheckItem> checkItems; //检查项

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_inspect_publish;
    }

    @Override
    public int getTitleResId() {
        return R.string.inspect_publish;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The lists are created here, so before any picker returns they are empty rather than
        // null.
        itemIds = new ArrayList<>();
        itemNames = new ArrayList<>();
        examineIds = new ArrayList<>();
        checkIds = new ArrayList<>();
        checkItems = new ArrayList<>();

        // The right-hand title action publishes. Checks run in the order title, zone,
        // participants, check items, and the first failure shows a toast and stops.
        setRightTextAction("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = tvTitle.getText().toString();
                if (StringUtils.isEmpty(title)) {
                    AppApplication.showToastCenter("请输入标题");
                    return;
                }
                if (zoneId == 0) {
                    AppApplication.showToastCenter("请先选择小区");
                    return;
                }
                if (examineIds.size() == 0) {
                    AppApplication.showToastCenter("请选择参与人员");
                    return;
                }
                if (checkItems.size() == 0) {
                    AppApplication.showToastCenter("请选择检查项");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                ParamUtil.putString(map, "title", title);
                ParamUtil.putInt(map, "publishEid", AppContext.userId);
                ParamUtil.putInt(map, "zoneId", zoneId);
                // Participant ids are sent as a bracketed list joined by commas; for example, ids
                // 12 and 15 become [12,15].
                ParamUtil.putString(map, "joinStaff", "[" + StringUtils.joinList(examineIds, ",") + "]");
                // Gson serializes each CheckItem, holding its item id and any checker id set
                // through request 4, into a JSON array.
                ParamUtil.putString(map, "checkItem", new Gson().toJson(checkItems));
                // Result viewers are optional, so an empty selection is sent as an empty list []
                // instead of being left out.
                if (checkIds.size() == 0) {
                    ParamUtil.putString(map, "sendMan", "[]");
                } else {
                    ParamUtil.putString(map, "sendMan", "[" + StringUtils.joinList(checkIds, ",") + "]");
                }
                // The request goes out through a confirmation dialog with the quantity/publish
                // path and the parameter map.
                IntentRouter.showRequestDialog(getFragment(), "确认发布检查", "quantity/publish", map, new IdCallback() {
                    @Override
                    public void onSuccess(int id) {

                    }

                    @Override
                    public void onFailed() {

                    }
                });
            }
        });
        // Loads the catalogue of check items each time the view is built. Only a response that
        // passes isResponseOk is parsed, so otherwise the picker opened by ivAdd has no entries.
        ApiRequests.getQuantityItems().enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                if (AppUtils.isResponseOk(responseString)) {
                    ItemEntity itemEntity = AppContext.createGson().fromJson(responseString, ItemEntity.class);
                    for (ItemEntity.Item item : itemEntity.getData()) {
                        itemNames.add(item.getItemName());
                        itemIds.add(String.valueOf(item.getId()));
                    }
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Each row opens a picker under its own request code. The staff pickers need a zone first,
     * because they receive it as zoneId.
     */
    @OnClick({R.id.lZone, R.id.lExamine, R.id.ivAdd, R.id.lCheck})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.lZone:
                bundle.putInt("type", 3); //选小区
                replaceFragmentWithBundleForResult(getFragment(), new ZoneListFragment(), bundle, 1);
                break;
            case R.id.lExamine:
                if (zoneId == 0) {
                    AppApplication.showToastCenter("请先选择小区");
                    return;
                }
                bundle.putInt("zoneId", zoneId);
                // The current selection is passed under ids, so the picker receives what is
                // already chosen.
                bundle.putStringArrayList("ids", examineIds);
                replaceFragmentWithBundleForResult(getFragment(), new EmployeePickFragment(), bundle, 2);
                break;
            case R.id.lCheck:
                if (zoneId == 0) {
                    AppApplication.showToastCenter("请先选择小区");
                    return;
                }
                bundle.putInt("zoneId", zoneId);
                // The result-viewer pick passes type 2, while the participant pick passes no type.
                bundle.putInt("type", 2);
                bundle.putStringArrayList("ids", checkIds);
                replaceFragmentWithBundleForResult(getFragment(), new EmployeePickFragment(), bundle, 3);
                break;
            case R.id.ivAdd:
                final ItemPickerDialog picker = new ItemPickerDialog();
                picker.init(activity, itemNames);
                picker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String name = itemNames.get(position);
                        // The new row gets checkItems.size() as its index, which is the position
                        // it takes in both lists; for example, the third item gets index 2.
                        ViewInspectItem viewInspectItem = new ViewInspectItem(activity, checkItems.size(), name);
                        // Rejects an item whose id is already in checkItems, comparing ids as
                        // strings; the picker stays open so another item can be chosen.
                        for (CheckItem checkItem : checkItems) {
                            if (checkItem.getItemId().equals(itemIds.get(position))) {
                                AppApplication.showToastCenter("该检查项已存在");
                                return;
                            }
                        }
                        // The row and its CheckItem are appended together so both lists stay
                        // aligned by index.
                        lItem.addView(viewInspectItem);
                        checkItems.add(new CheckItem(itemIds.get(position)));
                        picker.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are used only when the picker reported RESULT_OK with data; a cancelled pick
        // leaves the earlier values in place.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1) {
                zoneName = data.getStringExtra("zoneName");
                tvZoneName.setText(zoneName);
                // A missing zoneId extra falls back to 0, which the later checks treat as no zone
                // chosen.
                zoneId = data.getIntExtra("zoneId", 0);
            }
            if (requestCode == 2) {
                // The returned list replaces the previous selection as a whole instead of being
                // merged into it.
                examineIds = data.getStringArrayListExtra("ids");
                tvExamine.setText(data.getStringExtra("names"));
            }
            if (requestCode == 3) {
                checkIds = data.getStringArrayListExtra("ids");
                tvCheck.setText(data.getStringExtra("names"));
            }
            if (requestCode == 4) {
                // Sets the checker of the item at editIndex: the row shows the returned name and
                // the matching CheckItem stores the id as a string.
                int id = data.getIntExtra("eid", 0);
                String lookMan = data.getStringExtra("name");
                ViewInspectItem child = (ViewInspectItem) lItem.getChildAt(editIndex);
                child.setName(lookMan);
                checkItems.get(editIndex).setEid(String.valueOf(id));
            }
        }
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        // Event 2569 carries a row index and removes that entry from checkItems and lItem
        // together, so the rows after it shift down by one.
        if (eventCenter.getEventCode() == 2569) {
            int index = (Integer) eventCenter.getData();
            checkItems.remove(index);
            lItem.removeViewAt(index);
        }
        if (eventCenter.getEventCode() == 2568) {
            // An item's check row picks, from the participants, the one who checks it (request 4).
            editIndex = (Integer) eventCenter.getData();
            Bundle bundle = new Bundle();
            bundle.putInt("zoneId", zoneId);
            // The checker is chosen from the current participants, so examineIds is passed under
            // ids together with type 3.
            bundle.putInt("type", 3);
            bundle.putStringArrayList("ids", examineIds);
            replaceFragmentWithBundleForResult(getFragment(), new EmployeePickFragment(), bundle, 4);
        }
    }
}
