package app.image;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import b.r.b.q;

/**
 * ViewPager 的 Fragment 分页适配器，页数和每页的 Fragment 由子类提供
 */
public abstract class ImagePagerAdapter<T> extends q {

    /**
     * Maps the pager base's abstract methods onto the conventional getCount/getItem names.
     */
    public ImagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int e() {
        return getCount();
    }

    @Override
    public Fragment v(int position) {
        return getItem(position);
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);
}
