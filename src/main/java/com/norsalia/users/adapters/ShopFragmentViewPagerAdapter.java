/*
 * Supplies a fixed set of shop page fragments to a ViewPager, either from a given list or copied
 * from an array into a new list. The page count is zero until a set is given. destroyItem does
 * nothing, so fragments the pager moves past stay attached instead of being detached.
 */
package com.norsalia.users.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.norsalia.users.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ShopFragmentViewPagerAdapter extends FragmentPagerAdapter {

    List<BaseFragment> fragments;

    public ShopFragmentViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<BaseFragment> fragments) {
        this.fragments = fragments;
    }

    public void setFragments(BaseFragment[] fragmentArray) {
        this.fragments = new ArrayList<>();
        for (BaseFragment fragment : fragmentArray) {
            this.fragments.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null? null: fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {}

    @Override
    public int getCount() {
        return fragments == null? 0: fragments.size();
    }
}
