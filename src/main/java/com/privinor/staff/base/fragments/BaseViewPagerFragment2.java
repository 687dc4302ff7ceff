/*
 * Abstract base for a tabbed screen: a SlidingTabLayout over a ViewPager whose pages are fragments
 * created from PageInfo class and argument pairs. initViews calls the subclass's initPages, then
 * builds the PageAdapter on the child fragment manager and links the tabs to the pager. The
 * adapter reads titles and pageInfos each time it is asked.
 */
package com.privinor.staff.base.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.privinor.staff.R;

import app.ui.fragment.BaseTitleFragment;

import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public abstract class BaseViewPagerFragment2 extends BaseTitleFragment {
    @BindView(R.id.mTab)
    public SlidingTabLayout mTab;
    @BindView(R.id.mViewPager)
    public ViewPager mViewPager;
    /**
     * initPages must fill titles and pageInfos with matching lengths before the adapter is built.
     * The count comes from titles, so a longer titles array makes getItem() fail on pageInfos.get.
     */
    public String[] titles;
    public PageAdapter pagerAdapter;
    public ArrayList<PageInfo> pageInfos;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_viewpager2;
    }

    @Override
    public void initView(View view) {
        initViews(view);
    }
    public void initViews(View view) {
        super.initView(view);
        // initPages runs before the adapter is built because the pager reads getCount, and so
        // titles, as soon as it is given the adapter.
        initPages();
        pagerAdapter = new PageAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // The tabs are linked after setAdapter because the tab layout takes its titles from the
        // pager's adapter.
        mTab.setViewPager(mViewPager);
    }
    public abstract void initPages();
    public static class PageInfo {
        private Class<?> clazz;
        private Bundle args;
        public PageInfo(Class<?> clazz, Bundle args) {
            this.clazz = clazz;
            this.args = args;
        }
        public PageInfo(Class<?> clazz) {
            this.clazz = clazz;
            // Without arguments an empty Bundle is stored, so getArgs never returns null for pages
            // made with this constructor.
            this.args = new Bundle();
        }
        public static Class getClazz(PageInfo pageInfo) {
            return pageInfo.clazz;
        }

        public static Bundle getArgs(PageInfo pageInfo) {
            return pageInfo.args;
        }
    }
    public class PageAdapter extends FragmentPagerAdapter {
        public PageAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            return titles.length;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
        @Override
        public Fragment getItem(int position) {
            PageInfo pageInfo = pageInfos.get(position);
            // Fragment.instantiate creates the page class by name through reflection, with the
            // stored Bundle as arguments, so each page class needs a public no-argument
            // constructor.
            return Fragment.instantiate(getContext(), PageInfo.getClazz(pageInfo).getName(), PageInfo.getArgs(pageInfo));
        }
    }

}
