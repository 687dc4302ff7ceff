/*
 * Hosts a two-tab pager of AccessListFragment pages, with type 0 under the visitor tab and type 1
 * under the item release tab, plus a tap target that opens AccessCodeDialog. The second tab's
 * badge count is fetched on each resume and whenever event code 2560 arrives through the event
 * bus. onRefresh is forwarded to whichever page is current when that page is a
 * RefreshListFragment.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.Base;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.widget.ZPagerSlidingTabStrip;

import app.network.api.ApiRequests;
import app.ui.fragment.BaseTabFragment;
import app.ui.fragment.RefreshListFragment;
import app.callback.ActionCallback;
import app.util.ResponseCallback;
import app.core.dialog.AccessCodeDialog;
import app.list.fragments.AccessListFragment;
import app.util.ParamUtil;
import app.util.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class AccessIndexFragment extends BaseTabFragment implements ActionCallback {

    @BindView(R.id.tab_nav)
    public ZPagerSlidingTabStrip mTabNav;
    @BindView(R.id.base_viewPager)
    public ViewPager mBaseViewPager;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_access_index;
    }

    @Override
    public int getTitleRes() {
        return R.string.access;
    }

    /**
     * Posts the zone flag as zone_id and the user id as eid to access_res_count and reads total. A
     * blank body returns early, and only a positive total sets the badge, for example total 3
     * shows 3 on tab index 1.
     */
    private void loadBadgeCount() {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zone_id", AppContext.loginFlag);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ApiRequests.postByUrl("access_res_count", params).enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    if (StringUtils.isBlank(responseString)) {
                        return;
                    }
                    int count = new JSONObject(responseString).optInt("total");
                    if (count > 0) {
                        mTabNav.setBadgeCount(1, count);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    @Override
    public TabInfo[] createTabs() {
        // The array order fixes the tab indexes. Index 1, the item release tab, is the one
        // loadBadgeCount badges, so reordering the tabs moves the badge.
        String[] titles = new String[]{
                "访客通行",
                "物品放行"
        };

        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        // Both tabs use the same list class; only the "type" argument of 0 or 1 tells them apart.
        return new TabInfo[]{
                new TabInfo(titles[0], AccessListFragment.class, bundle),
                new TabInfo(titles[1], AccessListFragment.class, bundle1),
        };
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mTabNav.setIndicatorHeight(4);
        mTabNav.setTextSize(15);
        mTabNav.setTablinePadding(45);

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), createTabs());
        mBaseViewPager.setAdapter(adapter);
        mTabNav.setViewPager(mBaseViewPager);
        mBaseViewPager.setCurrentItem(0, true);
    }

    @Override
    public void onEventReceived(EventCenter event) {
        super.onEventReceived(event);
        switch (event.getEventCode()) {
            case 2560:
                loadBadgeCount();
                break;
        }
    }

    @OnClick(R.id.li_input)
    public void onClick() {
        AccessCodeDialog dialog = new AccessCodeDialog(activity);
        dialog.show();
    }

    @Override
    public void onRefresh() {
        // The adapter may report no current fragment, and a page that is not a RefreshListFragment
        // is skipped, so a refresh then does nothing.
        if (mBaseViewPager != null) {
            TabPagerAdapter adapter = (TabPagerAdapter) mBaseViewPager.getAdapter();
            Fragment fragment = adapter.getCurrentFragment();
            if (fragment != null && fragment instanceof RefreshListFragment) {
                ((RefreshListFragment) fragment).onRefresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is fetched on every resume as well as on event 2560.
        loadBadgeCount();
    }

    /**
     * Immutable pair of stored and waited counts, set once in the constructor.
     */
    public static class AccessBadge extends Base {

        private int stored;
        private int waited;

        public AccessBadge(int stored, int waited) {
            this.stored = stored;
            this.waited = waited;
        }

        public int getStored() {
            return stored;
        }

        public int getWaited() {
            return waited;
        }
    }
}
