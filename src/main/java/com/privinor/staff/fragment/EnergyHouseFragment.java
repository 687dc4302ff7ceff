/*
 * Shows the house records of one batch, whose id arrives in the "id" argument, in an expandable
 * list with every group opened. requestData fetches the records, and parseResult splits them into
 * an all, a copied and an unfinished list. The search box, the filter popup and the side index
 * then rebuild or scroll the list from those stored lists. Each rebuild replaces the adapter field
 * and then expands every group, because a fresh adapter starts with its groups collapsed. A
 * MyReceive callback re-runs requestData, and onDestroy unregisters it.
 */
package com.privinor.staff.fragment;

import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.Base;
import com.privinor.staff.bean.Energy;
import com.privinor.staff.util.MyReceive;
import com.privinor.staff.widget.expand.AssortView;

import app.ui.fragment.BaseDetailFragment;
import app.ui.fragment.BaseTitleFragment;
import app.callback.BaseCallback;
import app.util.StringUtils;
import app.data.contact.EnergyExpandableAdapter;
import app.network.api.ApiRequests;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnergyHouseFragment extends BaseDetailFragment {

    @BindView(R.id.et_input)
    public EditText etInput;
    @BindView(R.id.elist)
    public ExpandableListView eListView;
    @BindView(R.id.assort)
    public AssortView assortView;
    /**
     * Rebuilt on every data load, search edit and filter choice; the side index reads its group
     * positions through this field.
     */
    private EnergyExpandableAdapter adapter;
    /**
     * Set to this fragment in initView and passed to every adapter as its host.
     */
    private BaseTitleFragment host;
    /**
     * The filter popup, created on the first tap of the right title button and reused afterwards.
     */
    private PopupWindow popupWindow;
    /**
     * Records whose notice is non-empty, filled by parseResult and shown by the second filter
     * option.
     */
    private List<Energy> copiedEnergies;
    /**
     * Records with an empty notice, shown by the third filter option.
     */
    private List<Energy> unfinishedEnergies;
    /**
     * Every record of the last non-empty response; it stays null until the first parse, which
     * findByHouseCode checks before filtering.
     */
    private List<Energy> energies;
    private MyReceive receiver;
    /**
     * Batch id from the "id" argument; it selects the request and is part of the cache key and of
     * every adapter.
     */
    private int energyId;

    /**
     * Rebuilds the list for a search term: "0" stands for the whole list, and any other term keeps
     * the records whose house code contains it. For example, "12" keeps house codes "1203" and
     * "0121" but drops "1302".
     */
    private void findByHouseCode(String s) {
        if (energies == null) return;
        // The text watcher passes "0" when the field becomes empty, so this branch restores the
        // full list.
        if (s.equals("0")) {
            adapter = new EnergyExpandableAdapter(host, energyId, energies);
            eListView.setAdapter(adapter);
            int groupCount = adapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                eListView.expandGroup(i);
            }
        } else {
            List<Energy> energies1 = new ArrayList<>();
            for (Energy energy : energies) {
                if (energy.getHouse_code().contains(s)) {
                    energies1.add(energy);
                }
            }
            adapter = new EnergyExpandableAdapter(host, energyId, energies1);
            eListView.setAdapter(adapter);
            int groupCount = adapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                eListView.expandGroup(i);
            }

        }
    }

    /**
     * Shows the filter popup below the tapped view, building the popup and its option listener
     * only on the first call.
     */
    private void initPopu(View view) {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popu, null);
            // The last argument makes it focusable, so it takes input focus while shown.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                    // 这里如果返回true的话，touch事件将被拦截
                    // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                }
            });

            // 控制按钮的公共属性
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each option swaps the list to one stored list, expands all of its groups,
                    // sets the title to match and closes the popup.
                    switch (v.getId()) {
                        case R.id.tv_all:
                            adapter = new EnergyExpandableAdapter(host, energyId, energies);
                            eListView.setAdapter(adapter);
                            int groupCount = adapter.getGroupCount();
                            for (int i = 0; i < groupCount; i++) {
                                eListView.expandGroup(i);
                            }
                            setTitleText("全部房号");
                            popupWindow.dismiss();
                            break;
                        case R.id.tv_already:
                            adapter = new EnergyExpandableAdapter(host, energyId, copiedEnergies);
                            eListView.setAdapter(adapter);
                            int groupCount1 = adapter.getGroupCount();
                            for (int i = 0; i < groupCount1; i++) {
                                eListView.expandGroup(i);
                            }
                            setTitleText("已抄房号");
                            popupWindow.dismiss();
                            break;
                        case R.id.tv_unfinish:
                            adapter = new EnergyExpandableAdapter(host, energyId, unfinishedEnergies);
                            eListView.setAdapter(adapter);
                            int groupCount2 = adapter.getGroupCount();
                            for (int i = 0; i < groupCount2; i++) {
                                eListView.expandGroup(i);
                            }
                            setTitleText("未抄房号");
                            popupWindow.dismiss();
                            break;
                    }

                }
            };

            // 为按钮绑定事件
            contentView.findViewById(R.id.tv_all).setOnClickListener(listener);
            contentView.findViewById(R.id.tv_already).setOnClickListener(listener);
            contentView.findViewById(R.id.tv_unfinish).setOnClickListener(listener);


            //设置背景
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        //显示PopupWindow
        popupWindow.showAsDropDown(view);

    }

    /**
     * Adds the batch id so each batch is cached apart; with loginFlag L and id 7 the key is
     * LEnergyHouseFragment7.
     */
    @Override
    public String getCacheKey() {
        return AppContext.loginFlag + getClass().getSimpleName() + energyId;
    }

    /**
     * Turns the JSON array into Energy records and shows all of them. An empty array shows the
     * no-data layout and leaves the previous lists as they were. A parse error is only printed, so
     * the screen keeps its last state.
     */
    @Override
    public void parseResult(String result) {
        try {
            if (StringUtils.isEmptyJsonArray(result)) {
                errorLayout.setErrorType(EmptyLayout.NODATA);
                return;
            }

            // Fresh lists on each load, so a reload replaces the old records rather than adding to
            // them.
            energies = new ArrayList<>();
            copiedEnergies = new ArrayList<>();
            unfinishedEnergies = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(result);

            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    String notice = jsonObject.optString("notice");
                    Energy energy = new Energy(
                            jsonObject.optInt("id"),
                            notice,
                            jsonObject.optString("code"),
                            jsonObject.optString("address")
                    );
                    // A record counts as copied once it has a notice. For example, notices "",
                    // "x", "" give two unfinished records, one copied record and three in
                    // energies.
                    if (StringUtils.isEmpty(notice)) {
                        unfinishedEnergies.add(energy);
                    } else {
                        copiedEnergies.add(energy);
                    }
                    energies.add(energy);
                }
            }

            List<String> list = new ArrayList<>();
            //筛选好数据开始传到adapter里进行绑定
            adapter = new EnergyExpandableAdapter(host, energyId, energies);
            eListView.setAdapter(adapter);
            int groupCount = adapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                eListView.expandGroup(i);
            }
            //分组的操作
            assortView.setData(list);
            assortView.setVisibility(View.VISIBLE);
            errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestData() {
        ApiRequests.getRecordLogs(energyId).enqueue(requestCallback);
    }

    /**
     * host and energyId are assigned before the base initView runs, so they are already in place;
     * getCacheKey and requestData both read energyId.
     */
    @Override
    public void initView(View view) {
        host = this;
        // Defaults to 0 when no id was passed.
        energyId = getArgsBundle().getInt("id", 0);
        super.initView(view);

        setTitleText("全部房号");

        //搜索框监听
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on each keystroke, and every call rebuilds the adapter.
                if (s.length() > 0) {
                    findByHouseCode(s.toString());
                } else if (s.length() == 0) {
                    findByHouseCode("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //设置右上方按钮的点击事件
        setRightTextAction("筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopu(v);
            }
        });

        // Returning false keeps the default expand and collapse on group taps.
        eListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                return false;
            }
        });

        assortView.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {
            // These fields belong to the index listener; its popupWindow is separate from the
            // fragment's filter popup field.
            View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog_menu_layout, null);
            TextView text = layoutView.findViewById(R.id.content);
            PopupWindow popupWindow;

            @Override
            public void onTouchAssortListener(String str) {
                if (popupWindow != null) {
                    text.setText(str);
                } else {
                    // Created on the first touch of a gesture and shown over the window's root
                    // view; the false argument keeps it from taking input focus.
                    popupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                    // 显示在Activity的根视图中心
                    popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                // The touched entry plus a fixed suffix: "3" becomes "3幢", which is then searched
                // for in the adapter's address index.
                final String word = str + "幢";
                text.setText(word);
                // 该字母首次出现的位置
                if (adapter == null) return;
                int position = adapter.getIndex().getAddressIndex().indexOf(word);
                // indexOf returns -1 when there is no group for that building, and in that case
                // the list stays where it is.
                if (position != -1) {
                    eListView.setSelectedGroup(position);
                }
            }

            @Override
            public void onTouchEnd() {
                //隐藏盒子
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Nulled so that the next touch creates and shows a new popup.
                popupWindow = null;
            }
        });

        // The callback fires under this class's simple name and reloads the records.
        receiver = new MyReceive(getContext(), getClass().getSimpleName(), new BaseCallback() {
            @Override
            public void onResult(Base base) {
                requestData();
            }
        });
    }

    @Override
    public void onDestroy() {
        // receiver stays null if initView never ran, hence the check; it is unregistered before
        // the base teardown.
        if (receiver != null) {
            receiver.unregister(getContext());
        }
        super.onDestroy();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_user_list;
    }

    /**
     * Returns 0 because the title is set as text through setTitleText instead.
     */
    @Override
    public int getTitleResId() {
        return 0;
    }
}
