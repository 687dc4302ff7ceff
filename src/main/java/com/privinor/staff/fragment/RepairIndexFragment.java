/*
 * Hosts a tab strip over a ViewPager whose pages are RepairListFragment instances, each set up by
 * a bundle holding "s" and "type". The argument "type" picks the tab set: 1 gives four tabs and
 * any other value gives three. initView builds the pager adapter from getTabs and links the strip
 * to it, and onRefresh passes a refresh on to the page currently shown.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.privinor.staff.R;
import com.privinor.staff.widget.ZPagerSlidingTabStrip;

import app.ui.fragment.RefreshListFragment;
import app.ui.fragment.BaseTabFragment;
import app.list.fragments.RepairListFragment;
import app.callback.ActionCallback;

public class RepairIndexFragment extends BaseTabFragment implements ActionCallback {
    @BindView(R.id.tab_nav)
    public ZPagerSlidingTabStrip mTabNav;
    @BindView(R.id.base_viewPager)
    public ViewPager mBaseViewPager;

    @Override
    public TabInfo[] getTabs() {
        TabInfo[] tabItems;
        // With type 1 the tabs get s = 1, 2, 3, 0, each with type 1. Any other value, including a
        // missing key that getInt reads as 0, gives s = 2, 3, 0 with type 2. Titles and bundles
        // are matched by array index.
        if (args.getInt("type") == 1) {
            String[] mTitles = {"待派工", "待接单", "待完成", "全部"};
            tabItems = new TabInfo[4];
            Bundle bundle0 = new Bundle();
            bundle0.putInt("s", 1);
            bundle0.putInt("type", 1);
            tabItems[0] = new TabInfo(mTitles[0], RepairListFragment.class, bundle0);
            Bundle bundle1 = new Bundle();
            bundle1.putInt("s", 2);
            bundle1.putInt("type", 1);
            tabItems[1] = new TabInfo(mTitles[1], RepairListFragment.class, bundle1);
            Bundle bundle2 = new Bundle();
            bundle2.putInt("s", 3);
            bundle2.putInt("type", 1);
            tabItems[2] = new TabInfo(mTitles[2], RepairListFragment.class, bundle2);
            Bundle bundle3 = new Bundle();
            bundle3.putInt("s", 0);
            bundle3.putInt("type", 1);
            tabItems[3] = new TabInfo(mTitles[3], RepairListFragment.class, bundle3);
        } else {
            String[] mTitles = {"待接单", "待完成", "全部"};
            tabItems = new TabInfo[3];
            Bundle bundle1 = new Bundle();
            bundle1.putInt("s", 2);
            bundle1.putInt("type", 2);
            tabItems[0] = new TabInfo(mTitles[0], RepairListFragment.class, bundle1);
            Bundle bundle2 = new Bundle();
            bundle2.putInt("s", 3);
            bundle2.putInt("type", 2);
            tabItems[1] = new TabInfo(mTitles[1], RepairListFragment.class, bundle2);
            Bundle bundle3 = new Bundle();
            bundle3.putInt("s", 0);
            bundle3.putInt("type", 2);
            tabItems[2] = new TabInfo(mTitles[2], RepairListFragment.class, bundle3);
        }
        return tabItems;
    }

    @Override
    public void onRefresh() {
        // mBaseViewPager is null before binding and after unbind, and then nothing is refreshed.
        // Otherwise only the current page is refreshed, and only if it is a RefreshListFragment.
        if (mBaseViewPager != null) {
            TabPagerAdapter tabPagerAdapter = (TabPagerAdapter) mBaseViewPager.getAdapter();
            Fragment fragment = tabPagerAdapter.getCurrentFragment();
            if (null != fragment && fragment instanceof RefreshListFragment) {
                ((RefreshListFragment) fragment).onRefresh();
            }
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mTabNav.setIndicatorHeight(4);
        mTabNav.setTextSize(15);
        mTabNav.setTablinePadding(18);
        // The adapter is set before setViewPager, so the strip is linked to a pager that already
        // has its pages; page 0 is then selected with smooth scrolling.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), getTabs());
        mBaseViewPager.setAdapter(tabPagerAdapter);
        mTabNav.setViewPager(mBaseViewPager);
        mBaseViewPager.setCurrentItem(0, true);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_repair;
    }

    @Override
    public int getTitleResId() {
        return R.string.repair;
    }
}
