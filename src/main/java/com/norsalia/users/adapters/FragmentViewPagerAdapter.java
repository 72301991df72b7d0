/*
 * Feeds a ViewPager from a list of fragments that is set after construction, and the page count
 * follows that list.
 */
package com.norsalia.users.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 每页一个 Fragment 的 ViewPager 适配器
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public FragmentViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The list is kept by reference.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // While setFragments has not been called there are zero pages, so the pager never asks
        // getItem for a fragment before a list exists.
        return fragments == null ? 0 : fragments.size();
    }
}
