/*
 * Base for tabbed screens built from TabInfo entries, each holding a title, a fragment class and
 * its arguments. TabPagerAdapter creates a page by instantiating that class by name with the
 * stored arguments and remembers which fragment is currently shown. getTabInfos and getTabs both
 * end in createTabs, which returns null unless a subclass overrides it.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

public abstract class BaseTabFragment extends BaseTitleFragment {

    public static class TabInfo {
        private Class<?> clazz;
        private Bundle args;
        private String title;

        public TabInfo(String title, Class<?> clx, Bundle args) {
            this.title = title;
            this.clazz = clx;
            this.args = args;
        }

        /**
         * Accessors are static and take the entry as an argument rather than being instance
         * getters.
         */
        public static Class getClazz(TabInfo tabInfo) {
            return tabInfo.clazz;
        }

        public static Bundle getArgs(TabInfo tabInfo) {
            return tabInfo.args;
        }

        public static String getTitle(TabInfo tabInfo) {
            return tabInfo.title;
        }
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        private Fragment currentFragment;
        private TabInfo[] tabs;

        public TabPagerAdapter(FragmentManager fm, TabInfo[] tabs) {
            super(fm);
            this.tabs = tabs;
        }

        @Override
        public int getCount() {
            // tabs must not be null, so the default null from createTabs would throw here.
            return this.tabs.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TabInfo.getTitle(this.tabs[position]);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The ViewPager calls this with the page now in front, which is what
            // getCurrentFragment later returns.
            super.setPrimaryItem(container, position, object);
            if (object instanceof Fragment) {
                this.currentFragment = (Fragment) object;
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // This is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged every page is
            // treated as removed and rebuilt.
            return -2;
        }

        @Override
        public Fragment getItem(int position) {
            TabInfo tabInfo = this.tabs[position];
            // FragmentPagerAdapter calls getItem only when no fragment for that position exists in
            // the FragmentManager, so each call builds a new instance.
            return Fragment.instantiate(BaseTabFragment.this.getContext(), TabInfo.getClazz(tabInfo).getName(), TabInfo.getArgs(tabInfo));
        }

        /**
         * Null until the pager has shown its first page.
         */
        public Fragment getCurrentFragment() {
            return this.currentFragment;
        }
    }

    public TabInfo[] getTabInfos() { return getTabs(); }

    public TabInfo[] getTabs() { return createTabs(); }

    public TabInfo[] createTabs() { return null; }
}
