/*
 * Report list screen with two tabs, each a ReportListFragment given a "type" argument of 1 or 2.
 * initView styles the tab strip, gives the view pager an adapter built from getTabs, links the
 * strip to the pager and starts on the first tab. onRefresh passes a refresh request to whichever
 * child page is showing.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.privinor.staff.R;
import com.privinor.staff.widget.ZPagerSlidingTabStrip;

import app.callback.ActionCallback;
import app.list.fragments.ReportListFragment;
import app.ui.fragment.BaseTabFragment;
import app.ui.fragment.RefreshListFragment;

public class ReportIndexFragment extends BaseTabFragment implements
		ActionCallback {

    @BindView(R.id.tab_nav)
    public ZPagerSlidingTabStrip mTabNav;
    @BindView(R.id.base_viewPager)
    public ViewPager mBaseViewPager;

	@Override
	public int getContentLayoutId() {
		return R.layout.fragment_repair;
	}

	@Override
	public int getTitleId() {
		return R.string.report_list;
	}

	@Override
	public TabInfo[] getTabs() {
		// Titles and type values pair by index: the first tab gets type 1 and the second gets type
		// 2.
		String tabTitles[] = {"业主举报", "员工举报"};
		TabInfo tabInfos[] = new TabInfo[2];
		Bundle bundle1 = new Bundle();
		bundle1.putInt("type", 1);
		tabInfos[0] = new TabInfo(tabTitles[0], ReportListFragment.class,
				bundle1);
		Bundle bundle2 = new Bundle();
		bundle2.putInt("type", 2);
		tabInfos[1] = new TabInfo(tabTitles[1], ReportListFragment.class,
				bundle2);
		return tabInfos;
	}

	@Override
	public void initView(View view) {
        super.initView(view);
		mTabNav.setIndicatorHeight(4);
		mTabNav.setTextSize(15);
		mTabNav.setTablinePadding(18);
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), getTabs());
		mBaseViewPager.setAdapter(adapter);
		mTabNav.setViewPager(mBaseViewPager);
		mBaseViewPager.setCurrentItem(0, true);
	}

	@Override
	public void onRefresh() {
		// The pager is null before the views are bound, so an early refresh does nothing; a
		// current page that is not a RefreshListFragment is also left alone.
		if (mBaseViewPager != null) {
            TabPagerAdapter adapter = (TabPagerAdapter) mBaseViewPager
					.getAdapter();
			Fragment fragment = adapter.getCurrentFragment();
			if (fragment != null && fragment instanceof RefreshListFragment) {
				((RefreshListFragment) fragment).onRefresh();
			}
		}
	}
}
