/*
 * Hosts two tabbed pages of express lists, one per list type, inside a view pager with a tab
 * strip, and forwards refresh, back and search actions. initView wires the pager and registers a
 * receiver under this class's simple name. List pages send ExpressBadge objects to that name, and
 * the callback either writes the stored and waited counts onto the two tab badges or rebuilds the
 * pager. The receiver is unregistered in onDestroy before the superclass runs.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.R;
import com.privinor.staff.bean.Base;
import com.privinor.staff.util.MyReceive;
import com.privinor.staff.widget.ZPagerSlidingTabStrip;

import app.callback.BaseCallback;
import app.callback.ActionCallback;
import app.ui.fragment.BaseListFragment;
import app.ui.fragment.BaseTabFragment;

public class ExpressIndexFragment extends BaseTabFragment implements ActionCallback {

    /**
     * Created in initView; stays null if the view was never initialised, which the check in
     * onDestroy allows for.
     */
    private MyReceive receiver;
    @BindView(R.id.base_viewPager)
    public ViewPager mBaseViewPager;
    @BindView(R.id.ib_back)
    public ImageButton ibBack;
    @BindView(R.id.tab_nav)
    public ZPagerSlidingTabStrip mTabNav;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_express_index;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void onRefresh() {
        if (mBaseViewPager != null) {
            // The cast assumes the pager still holds the TabPagerAdapter set in initView.
            TabPagerAdapter adapter = (TabPagerAdapter) mBaseViewPager.getAdapter();
            Fragment fragment = adapter.getCurrentFragment();
            // Only a BaseListFragment can be told to refresh; any other page is ignored.
            if (fragment != null && fragment instanceof BaseListFragment) {
                BaseListFragment bFragment = (BaseListFragment) fragment;
                bFragment.onRefresh();
            }
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        hideTitleBar();
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        mTabNav.setIndicatorHeight(4);
        mTabNav.setTextSize(15);
        mTabNav.setTablinePadding(45);
        // Final so the receiver callback below can notify and re-attach this same adapter
        // instance.
        final TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(),
                getTabs());
        mBaseViewPager.setAdapter(adapter);
        mTabNav.setViewPager(mBaseViewPager);
        mBaseViewPager.setCurrentItem(0, true);
        // The name passed here must equal ExpressIndexFragment's simple name, because that is the
        // action ExpressListFragment sends badge counts to.
        receiver = new MyReceive(getContext(), getClass().getSimpleName(), new BaseCallback() {
            @Override
            public void onResult(Base object) {
                ExpressBadge badge = (ExpressBadge) object;
                // Type 1 comes from the two-count constructor: tab 0 shows stored and tab 1 shows
                // waited. Any other type carries no counts and instead refreshes and re-attaches
                // the adapter so the pages are rebuilt.
                if (badge.getType() == 1) {
                    mTabNav.setTabBadge(0, badge.getStored());
                    mTabNav.setTabBadge(1, badge.getWaited());
                } else {
                    adapter.notifyDataSetChanged();
                    mBaseViewPager.setAdapter(adapter);
                }
            }
        });
        // Both badges start at zero until the first list response arrives.
        mTabNav.setTabBadge(0, 0);
        mTabNav.setTabBadge(1, 0);
    }

    @Override
    public TabInfo[] getTabs() {
        // Two titles to match the two TabInfo entries; both pages use ExpressListFragment and
        // differ only in their "type" argument.
        String[] tabTitles = new String[]{"服务中心", "待上门"};
        TabInfo[] tabInfos = new TabInfo[2];
        Bundle mBundle = new Bundle();
        mBundle.putInt("type", 1);
        tabInfos[0] = new TabInfo(tabTitles[0],
                ExpressListFragment.class, mBundle);
        // Each tab gets its own Bundle; reusing the first one would overwrite its type and leave
        // both pages with type 2.
        mBundle = new Bundle();
        mBundle.putInt("type", 2);
        tabInfos[1] = new TabInfo(tabTitles[1],
                ExpressListFragment.class, mBundle);
        return tabInfos;
    }

    @OnClick({R.id.header_right, R.id.li_search})
    public void onClick(View view) {
        Bundle mBundle = new Bundle();
        // The scan flag is set only for the header button; the search row opens the same search
        // fragment with an empty bundle.
        if (view.getId() == R.id.header_right) {
            mBundle.putBoolean("scan", true);
        }
        addFragmentWithBundle(new ExpressSearchFragment(), mBundle);
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            receiver.unregister(getContext());
        }
        super.onDestroy();
    }

    /**
     * Carries counts from a list response to this fragment's receiver, or with a non-1 type, a
     * request to rebuild the pager.
     */
    public static class ExpressBadge extends Base {

        private int stored;
        private int waited;
        private int type;

        public ExpressBadge(int stored, int waited) {
            this.stored = stored;
            this.waited = waited;
            this.type = 1;
        }

        public int getStored() {
            return stored;
        }

        public int getWaited() {
            return waited;
        }

        public int getType() {
            return type;
        }

        /**
         * Leaves stored and waited at zero; the receiver treats any type other than 1 as a rebuild
         * request.
         */
        public ExpressBadge(int type) {
            this.type = type;
        }
    }
}
