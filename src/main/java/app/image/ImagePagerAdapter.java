package app.image;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

/**
 * ViewPager 的 Fragment 分页适配器，页数和每页的 Fragment 由子类提供
 */
public abstract class ImagePagerAdapter<T> extends FragmentPagerAdapter {

    /**
     * Subclasses supply getCount and getItem, the pager base's abstract methods.
     */
    public ImagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);
}
