/*
 * Shows the list of zones the user is authorised for, filters it by name as the user types, and
 * routes a tapped zone to another screen. Which screen it opens is chosen by the "type" argument
 * stored in fragmentType. requestData asks the server for the zones, and parseResponse keeps the
 * full result in zones so that filterZones can rebuild the visible list from it. Type 0 changes
 * the user's current zone on the server. Types 1 and 3 return the chosen zone to the target
 * fragment, and the other types open a screen with the zone id and name in a bundle.
 */
package com.privinor.staff.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.Zone;
import com.privinor.staff.bean.ZoneEntity;
import com.privinor.staff.fragment.door.ListFragment;

import app.adapter.ZoneAdapter2;
import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.BaseListFragment2;
import app.list.fragments.EmployeeListFragment;
import app.list.fragments.EventListFragment;
import app.list.fragments.PersonPickFragment;
import app.list.fragments.RepairListFragment;
import app.list.fragments.ValuationListFragment;
import com.privinor.staff.fragment.patrol.DeviceListFragment;
import com.privinor.staff.fragment.patrol.RecordReadingFragment;
import app.monitor.fragments.AlarmListFragment;
import app.monitor.fragments.MonitorZoneFragment;
import app.fragment.temp.TempEnterListFragment;
import app.fragment.walk.WalkLocationListFragment;
import app.fragment.walk.WalkReadingListFragment;
import app.fragment.zone.SolidTaskDataFragment;
import app.util.AppUtils;
import app.util.EmptyLayoutCallback;
import app.util.EventPoster;
import app.util.IntentRouter;
import app.util.ParamUtil;
import app.util.WorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZoneListFragment extends BaseListFragment2 {
    @BindView(R.id.etInput)
    public EditText etInput;
    /**
     * Taken from the "type" argument; it selects the adapter variant, the title and the branch
     * taken in onItemClick.
     */
    private int fragmentType;
    /**
     * Taken from the "isHk" argument; together with hasDevice it is sent as a filter when the zone
     * list is requested.
     */
    private boolean hkMode;
    private boolean hasDevice;
    /**
     * The full, unfiltered list from the last parsed response. filterZones only reads it and never
     * changes it.
     */
    private ArrayList<Zone> zones;

    /**
     * 根据字段筛选小区
     *
     * @param keyWord 筛选字段
     */
    private void filterZones(String keyWord) {
        // Matching is a case-sensitive substring test on the zone name, and zones with no name
        // never match. For example, the keyword "A" with zones "A1" and "B2" shows only "A1". Any
        // exception, such as zones not yet being loaded, is printed and the visible list is left
        // as it was.
        try {
            // A null keyword restores the whole unfiltered list.
            if (keyWord == null) {
                adapter.setList(zones);
            } else {
                List<Zone> filterDataList = new ArrayList<>();
                for (Zone zone : zones) {
                    if (zone.getName() != null && zone.getName().contains(keyWord)) {
                        filterDataList.add(zone);
                    }
                }
                adapter.setList(filterDataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ZoneAdapter2(fragmentType);
    }

    @Override
    public void requestData(boolean isRefresh) {
        // The zone list is fetched in a single request with no paging, since initView turns off
        // load-more.
        super.requestData(isRefresh);
        ApiRequests.getAuthZonesFiltered(hkMode, hasDevice).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String responseString) {
        // The same list object is stored and returned, so the adapter starts with the full set
        // that filterZones later filters.
        zones = AppContext.createGson().fromJson(responseString, ZoneEntity.class).getData();
        return zones;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_zone;
    }

    @Override
    public String getCachePrefix() {
        // Adding the user id to the class name keeps cached lists apart for each signed-in user.
        return AppContext.userId + this.getClass().getSimpleName();
    }

    @Override
    public void initView(View view) {
        loadMoreEnabled = false;
        clearOnEmpty = true;
        // These arguments are read before super.initView runs, so createAdapter and requestData,
        // which use them, see the values passed in.
        fragmentType = args.getInt("type", 0);
        hkMode = args.getBoolean("isHk", false);
        hasDevice = args.getBoolean("hasDevice", false);
        super.initView(view);
        if (fragmentType == 0) {
            setTitleText(getString(R.string.zone_select));
        } else {
            setTitleText("选择小区");
        }
        etInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box sends null rather than an empty string, and filterZones treats
                // null as "show everything".
                if (s.length() > 0) {
                    filterZones(s.toString());
                } else if (s.length() == 0) {
                    filterZones(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onItemClick(int position, Object data) {
        // The zone is taken from the adapter, so a tap on a filtered list returns the zone shown
        // at that position.
        final Zone zone = (Zone) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putInt("zoneId", zone.getId());
        bundle.putString("zoneName", zone.getName());
        // The keyboard is hidden before any navigation so that it does not stay open over the next
        // screen.
        IntentRouter.hideKeyboard(activity, etInput);

        switch (fragmentType) {
            case 0:
                // Tapping the zone whose id is already stored in AppContext.loginFlag does
                // nothing. The success branch below writes the new zone id into that field.
                if (zone.getId() == AppContext.loginFlag) {
                    return;
                }
                HashMap<String, String> param = new HashMap<>();
                ParamUtil.put(param, "targetZoneId", zone.getId());
                ParamUtil.put(param, "eid", AppContext.userId);
                ApiRequests.postRawByUrl("employee/changeZone", param).enqueue(new EmptyLayoutCallback() {
                    @Override
                    public void onSuccess(String responseString) {
                        try {
                            // Only a response that AppUtils accepts updates local state. After the
                            // events are posted, loginFlag is set and the host activity is closed.
                            // onFailed does nothing, so a failed change leaves the screen open.
                            if (AppUtils.isResponseOk(responseString)) {
                                EventPoster.postEvent(2567, zone.getName());
                                WorkUtil.postEventData(zone.getName());
                                AppContext.loginFlag = zone.getId();
                                AppApplication.showToastCenter("切换成功");
                                EventPoster.postEvent(2578, 1);
                                getHostActivity(ZoneListFragment.this).finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed() {
                    }
                });
                break;
            case 1:
                bundle.putInt("type", fragmentType);
                // Request code 2: the pick comes back through onActivityResult, which passes it on
                // to this fragment's own target.
                replaceFragmentWithBundleForResult(this, new PersonPickFragment(), bundle, 2);
                break;
            case 2:
                // For this type, the "type" passed on comes from the "finance" argument rather
                // than from fragmentType.
                bundle.putInt("type", args.getInt("finance"));
                bundle.putBoolean("isShop", args.getBoolean("isShop"));
                addFragmentWithBundle(new FinanceListFragment(), bundle);
                break;
            case 3:
                Intent intent = new Intent();
                intent.putExtra("zoneId", zone.getId());
                intent.putExtra("zoneName", zone.getName());
                // The zone goes back straight to the target fragment with RESULT_OK, and then this
                // screen is popped.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                activity.onBackPressed();
                break;
            case 4:
                addFragmentWithBundle(new CardReadingFragment(), bundle);
                break;
            case 5:
                // Types 5 and 6 open the same fragment and differ only in the type they pass, 1 or
                // 2.
                bundle.putInt("type", 1);
                addFragmentWithBundle(new ValuationPostFragment(), bundle);
                break;
            case 6:
                bundle.putInt("type", 2);
                addFragmentWithBundle(new ValuationPostFragment(), bundle);
                break;
            case 7:
                addFragmentWithBundle(new DeviceListFragment(), bundle);
                break;
            case 8:
                bundle.putInt("type", 1);
                addFragmentWithBundle(new RepairListFragment(), bundle);
                break;
            case 9:
                bundle.putInt("type", 1);
                addFragmentWithBundle(new EventListFragment(), bundle);
                break;
            case 10:
                // Types 10 and 11 pass on the caller's "type2" argument as the next screen's
                // "type".
                bundle.putInt("type", args.getInt("type2"));
                addFragmentWithBundle(new ValuationListFragment(), bundle);
                break;
            case 11:
                bundle.putInt("type", args.getInt("type2"));
                addFragmentWithBundle(new EmployeeListFragment(), bundle);
                break;
            case 12:
                addFragmentWithBundle(new SolidTaskDataFragment(), bundle);
                break;
            case 13:
                addFragmentWithBundle(new WalkReadingListFragment(), bundle);
                break;
            case 14:
                addFragmentWithBundle(new RecordReadingFragment(), bundle);
                break;
            case 15:
                // Types 15 and 16 use showFragmentWithBundle, while the other navigating types use
                // addFragmentWithBundle.
                showFragmentWithBundle(new MonitorZoneFragment(), bundle);
                break;
            case 16:
                showFragmentWithBundle(new AlarmListFragment(), bundle);
                break;
            case 17:
                addFragmentWithBundle(new TempEnterListFragment(), bundle);
                break;
            case 18:
                addFragmentWithBundle(new WalkLocationListFragment(), bundle);
                break;
            case 19:
                // Types 19 and 20 open the same list. Type 19 adds no "type", and type 20 adds
                // type 1.
                addFragmentWithBundle(new ListFragment(), bundle);
                break;
            case 20:
                bundle.putInt("type", 1);
                addFragmentWithBundle(new ListFragment(), bundle);
                break;
            case 21:
                addFragmentWithBundle(new UserListFragment(), bundle);
                break;
            case 22:
                addFragmentWithBundle(new EmployeeListFragment(), bundle);
                break;
            // Unknown types ignore the tap, apart from the keyboard already being hidden.
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever data comes back is passed to this fragment's target with RESULT_OK, whatever
        // the incoming request and result codes were, and then this screen is popped.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        activity.onBackPressed();
    }

    /**
     * Lets code outside the class run the private name filter. A null key restores the full list.
     */
    public static void filterByKeyword(ZoneListFragment zoneListFragment, String fiterKey) {
        zoneListFragment.filterZones(fiterKey);
    }

    /**
     * Gives the anonymous request callback in onItemClick access to the host activity so it can
     * close it.
     */
    public static FragmentActivity getHostActivity(ZoneListFragment fragment) {
        return fragment.activity;
    }
}
