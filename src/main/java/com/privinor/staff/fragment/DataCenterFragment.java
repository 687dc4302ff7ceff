/*
 * Shows a fixed, read-only menu of data pages and opens the chosen page on tap.
 * parseCustomResponse fills the list with ten integer codes whatever the response holds,
 * requestPage feeds it an empty response, and the codes are shown through MenuAdapter. initView
 * also asks the server for the user's authorised zones and records in singleZone whether there is
 * exactly one. onItemClick reads singleZone to choose between opening a data page directly and
 * opening ZoneListFragment with a type code so a zone can be picked first.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.Zone;
import com.privinor.staff.bean.ZoneEntity;

import app.adapter.MenuAdapter;
import app.network.api.ApiRequests;
import app.base.adapter.BaseDataAdapter;
import app.ui.fragment.BaseListFragment;
import app.list.fragments.DataScoreFragment;
import app.list.fragments.EmployeeListFragment;
import app.list.fragments.EventListFragment;
import app.list.fragments.RepairListFragment;
import app.list.fragments.ValuationListFragment;
import com.privinor.staff.fragment.patrol.DeviceListFragment;
import app.fragment.walk.WalkReadingListFragment;
import app.fragment.zone.SolidTaskDataFragment;
import app.util.AppUtils;
import app.util.ResponseCallback;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DataCenterFragment extends BaseListFragment<Integer> {

    @BindView(R.id.tv_tip)
    public TextView tvTip;
    // true when the user has exactly one zone: menu items open the data pages directly instead of a zone list
    private boolean singleZone = true;

    @Override
    public int getTitleResId() {
        return R.string.dataCenter;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_data_center;
    }

    @Override
    public BaseDataAdapter createAdapter() {
        return new MenuAdapter(this);
    }

    /**
     * Gson target type for the list contents, matching the Integer codes that parseCustomResponse
     * puts in items.
     */
    @Override
    public Type getDataType() {
        return new TypeToken<ArrayList<Integer>>() {
        }.getType();
    }

    // fixed menu entries; the response content is not used
    @Override
    public boolean parseCustomResponse(String response) {
        // A fresh list replaces any previous one, so repeated refreshes never duplicate entries;
        // items keeps this order, code 2 before 1, then 3 through 10.
        items = new ArrayList<>();
        items.add(2);
        items.add(1);
        items.add(3);
        items.add(4);
        items.add(5);
        items.add(6);
        items.add(7);
        items.add(8);
        items.add(9);
        items.add(10);
        // Returns true even for the empty string that requestPage passes in, since nothing is
        // actually parsed.
        return true;
    }

    @Override
    public void requestPage(int page) {
        super.requestPage(page);
        // After the base request step, an empty string goes to handleResponse with the cache
        // handler; parseCustomResponse ignores the content, so the menu is the same whatever is
        // passed.
        handleResponse("", cacheHandler);
    }

    @Override
    public void initView(View mainView) {
        // Set before super.initView so the value is already in place while the base setup runs;
        // the menu is one fixed page.
        loadMoreEnabled = false;
        super.initView(mainView);
        // Font colors come from AppUtils.redLight and AppUtils.infoTextColor as they stand when
        // the view is built.
        tvTip.setText(Html.fromHtml("<font color=" + AppUtils.redLight + ">提示：</font><font color=" + AppUtils.infoTextColor + ">数据中心的数据只能查看，已隐藏操作按钮！</font"));
        // The zone lookup is asynchronous, so a tap made before it answers uses singleZone's
        // current value, which starts as true.
        ApiRequests.getDefaultAuthZones().enqueue(new ResponseCallback() {
            @Override
            public void onFailed() {
                // A failed request falls back to direct single-zone navigation.
                singleZone = true;
            }

            @Override
            public void onSuccess(String string) {
                try {
                    // A response that is not OK leaves singleZone unchanged.
                    if (AppUtils.isResponseOk(string)) {
                        ArrayList<Zone> zones = AppContext.createGson().fromJson(string, ZoneEntity.class).getData();
                        // Example: one zone gives true and pages open directly; two zones give
                        // false, and so do zero zones, so taps go through ZoneListFragment.
                        singleZone = zones.size() == 1;
                    }
                } catch (Exception e) {
                    // Parse errors, including a null data list, are logged and leave singleZone as
                    // it was.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any exception while building or opening the page is logged, and the tap does nothing
        // further.
        try {
            Integer integer = adapter.getItem(position);
            Bundle bundle = new Bundle();
            // Direct branch: each code opens its own page, with the bundle's "type" set only where
            // the branch adds one.
            if (singleZone) {
                if (integer == 3) {
                    bundle.putInt("type", 1);
                    addFragmentWithBundle(new RepairListFragment(), bundle);
                } else if (integer == 4) {
                    addFragment(new DataScoreFragment());
                } else if (integer == 5) {
                    bundle.putInt("type", 1);
                    addFragmentWithBundle(new EventListFragment(), bundle);
                } else if (integer == 6) {
                    bundle.putInt("type", 4);
                    bundle.putBoolean("isHk", true);
                    addFragmentWithBundle(new ZoneListFragment(), bundle);
                } else if (integer == 7) {
                    // SolidTaskDataFragment receives an empty bundle.
                    addFragmentWithBundle(new SolidTaskDataFragment(), bundle);
                } else if (integer == 8) {
                    bundle.putInt("type", 1);
                    addFragmentWithBundle(new EmployeeListFragment(), bundle);
                } else if (integer == 9) {
                    addFragment(new DeviceListFragment());
                } else if (integer == 10) {
                    addFragment(new WalkReadingListFragment());
                } else {
                    // Codes without their own branch, 1 and 2 from the menu, open
                    // ValuationListFragment with the code itself as "type": code 2 gives type 2.
                    bundle.putInt("type", integer);
                    addFragmentWithBundle(new ValuationListFragment(), bundle);
                }
            } else {
                // Multi-zone branch: every code except 4 opens ZoneListFragment with its own
                // "type" value, and code 8 and the fallback also set "type2"; codes 4 and 6 open
                // the same page as in the direct branch.
                if (integer == 3) {
                    bundle.putInt("type", 8);
                    addFragmentWithBundle(new ZoneListFragment(), bundle);
                } else if (integer == 4) {
                    addFragment(new DataScoreFragment());
                } else if (integer == 5) {
                    bundle.putInt("type", 9);
                    addFragmentWithBundle(new ZoneListFragment(), bundle);
                } else if (integer == 6) {
                    bundle.putInt("type", 4);
                    bundle.putBoolean("isHk", true);
                    addFragmentWithBundle(new ZoneListFragment(), bundle);
                } else if (integer == 7) {
                    bundle.putInt("type", 12);
                    addFragmentWithBundle(new ZoneListFragment(), bundle);
                } else if (integer == 8) {
                    bundle.putInt("type", 11);
                    bundle.putInt("type2", 1);
                    addFragmentWithBundle(new ZoneListFragment(), bundle);
                } else if (integer == 9) {
                    bundle.putInt("type", 7);
                    addFragmentWithBundle(new ZoneListFragment(), bundle);
                } else if (integer == 10) {
                    bundle.putInt("type", 13);
                    addFragmentWithBundle(new ZoneListFragment(), bundle);
                } else {
                    // Fallback example: code 1 gives type 10 with type2 1, and code 2 gives type
                    // 10 with type2 2, so the code still travels on, as the direct branch does
                    // with ValuationListFragment.
                    bundle.putInt("type", 10);
                    bundle.putInt("type2", integer);
                    addFragmentWithBundle(new ZoneListFragment(), bundle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
