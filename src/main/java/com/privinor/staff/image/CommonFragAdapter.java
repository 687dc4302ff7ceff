/*
 * An abstract FragmentPagerAdapter that forwards getCount and getItem to countItems and
 * createItem. Subclasses only supply the number of pages and build the fragment for each position.
 */
package com.privinor.staff.image;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class CommonFragAdapter<T> extends FragmentPagerAdapter {

    public CommonFragAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return countItems();
    }

    @Override
    public Fragment getItem(int position) {
        return createItem(position);
    }

    public abstract int countItems();

    /**
     * The pager calls this for positions 0 to countItems() - 1, whenever it has no fragment yet
     * for that position.
     */
    public abstract Fragment createItem(int position);
}
