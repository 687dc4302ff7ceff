/*
 * Lets a fragment declare its tabs as PageItem entries, each a title, a fragment class and an
 * argument Bundle. BaseViewPagerAdapter pages through them, building each tab's fragment by class
 * name when the pager asks for it and tracking the one currently shown.
 */
package com.privinor.staff.base.fragments;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class BaseViewPagerFragment extends BaseBackFragment {
    public abstract PageItem[] getPages();

    public static class PageItem {
        private String title;
        private Class<?> clz;
        private Bundle args;

        public PageItem(String title, Class<?> clz, Bundle args) {
            this.title = title;
            this.clz = clz;
            this.args = args;
        }

        public static Class getFragmentClass(PageItem page) {
            return page.clz;
        }

        public static Bundle getArgs(PageItem page) {
            return page.args;
        }

        public static String getTitle(PageItem page) {
            return page.title;
        }
    }

    public class BaseViewPagerAdapter extends FragmentPagerAdapter {
        private PageItem[] pages;
        private Fragment currentFragment;

        public BaseViewPagerAdapter(FragmentManager fm, PageItem[] pages) {
            super(fm);
            this.pages = pages;
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that no existing page keeps its position, so every
            // page is treated as changed when notifyDataSetChanged runs.
            return POSITION_NONE;
        }

        /**
         * 生成相对应的fragment
         */
        @Override
        public Fragment getItem(int position) {
            PageItem page = pages[position];
            // Fragment.instantiate needs the class to have a public no-argument constructor; the
            // page's Bundle becomes its arguments, and position must be below pages.length.
            return Fragment.instantiate(getContext(), PageItem.getFragmentClass(page).getName(), PageItem.getArgs(page));
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PageItem.getTitle(pages[position]);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // currentFragment follows whichever page the pager makes primary; it is null until the
            // first call.
            if (object instanceof Fragment) {
                currentFragment = (Fragment) object;
            }
        }
    }
}
