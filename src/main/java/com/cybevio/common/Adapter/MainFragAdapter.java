/*
 * Supplies a ViewPager from a fragment list the caller passes in. The page count is the list size
 * and page n is element n, read from the same list object that was handed in, not a copy.
 */
package com.cybevio.common.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment页面
 */
public class MainFragAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public MainFragAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
