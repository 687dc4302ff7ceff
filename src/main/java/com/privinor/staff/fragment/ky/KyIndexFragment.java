/*
 * A tabbed screen of order lists. An arg type of 1 builds four tabs with isService 0 and retitles
 * the screen; any other value builds four tabs with isService 1. Each tab is a KyListFragment
 * given a list type of 4, 1, 2 or 3 in tab order. initView styles the tab strip, wraps createTabs
 * in a TabPagerAdapter on the ViewPager and starts on the first tab. onRefresh passes the refresh
 * to the current tab's fragment when it is a RefreshListFragment.
 */
package com.privinor.staff.fragment.ky;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.privinor.staff.R;
import com.privinor.staff.widget.ZPagerSlidingTabStrip;

import app.ui.fragment.BaseTabFragment;
import app.ui.fragment.RefreshListFragment;
import app.callback.ActionCallback;
import app.ky.fragments.KyListFragment;

public class KyIndexFragment extends BaseTabFragment implements ActionCallback {

    @BindView(R.id.tab_nav)
    public ZPagerSlidingTabStrip mTabNav;
    @BindView(R.id.base_viewPager)
    public ViewPager mBaseViewPager;

    @Override
    public int getTitleRes() {
        return R.string.ky;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_ky;
    }

    @Override
    public TabInfo[] createTabs() {
        // Both branches differ only in the titles and the isService value passed on to
        // KyListFragment.
        if (args.getInt("type") == 1) {
            String[] titles = new String[]{"全部", "待派工", "待接单", "待完成"};
            TabInfo[] tabInfos = new TabInfo[4];
            // Each tab gets its own Bundle, because a shared one would leave every tab with the
            // last values written.
            Bundle bundle = new Bundle();
            bundle.putInt("isService", 0);
            // The first tab uses list type 4 and the later tabs use 1, 2 and 3.
            bundle.putInt("type", 4);
            tabInfos[0] = new TabInfo(titles[0], KyListFragment.class, bundle);
            bundle = new Bundle();
            bundle.putInt("isService", 0);
            bundle.putInt("type", 1);
            tabInfos[1] = new TabInfo(titles[1], KyListFragment.class, bundle);
            bundle = new Bundle();
            bundle.putInt("isService", 0);
            bundle.putInt("type", 2);
            tabInfos[2] = new TabInfo(titles[2], KyListFragment.class, bundle);
            bundle = new Bundle();
            bundle.putInt("isService", 0);
            bundle.putInt("type", 3);
            tabInfos[3] = new TabInfo(titles[3], KyListFragment.class, bundle);
            return tabInfos;
        } else {
            String[] titles = new String[]{"全部", "待接单", "待服务", "待完成"};
            TabInfo[] tabInfos = new TabInfo[4];
            Bundle bundle = new Bundle();
            bundle.putInt("isService", 1);
            bundle.putInt("type", 4);
            tabInfos[0] = new TabInfo(titles[0], KyListFragment.class, bundle);
            bundle = new Bundle();
            bundle.putInt("isService", 1);
            bundle.putInt("type", 1);
            tabInfos[1] = new TabInfo(titles[1], KyListFragment.class, bundle);
            bundle = new Bundle();
            bundle.putInt("isService", 1);
            bundle.putInt("type", 2);
            tabInfos[2] = new TabInfo(titles[2], KyListFragment.class, bundle);
            bundle = new Bundle();
            bundle.putInt("isService", 1);
            bundle.putInt("type", 3);
            tabInfos[3] = new TabInfo(titles[3], KyListFragment.class, bundle);
            return tabInfos;
        }
    }

    @Override
    public void onRefresh() {
        // The pager is null when the views are not bound, and then nothing is refreshed.
        if (mBaseViewPager != null) {
            // The cast relies on initView having set a TabPagerAdapter.
            TabPagerAdapter adapter = (TabPagerAdapter) mBaseViewPager
                    .getAdapter();
            Fragment fragment = adapter.getCurrentFragment();
            // Only a current tab that is a RefreshListFragment is refreshed; any other fragment is
            // left alone.
            if (fragment != null && fragment instanceof RefreshListFragment) {
                ((RefreshListFragment) fragment).onRefresh();
            }
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Only type 1 replaces the title from getTitleRes.
        if (args.getInt("type") == 1) {
            setTitleText("康养中台");
        }
        mTabNav.setIndicatorHeight(4);
        mTabNav.setTextSize(15);
        mTabNav.setTablinePadding(18);
        // createTabs runs here, so args must already be set.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), createTabs());
        mBaseViewPager.setAdapter(adapter);
        mTabNav.setViewPager(mBaseViewPager);
        mBaseViewPager.setCurrentItem(0, true);
    }

}
