/*
 * Pages through a fixed list of prebuilt Views. A page's View is added to the pager container when
 * the page is instantiated and removed when it is destroyed.
 */
package com.norsalia.users.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页ViewPager适配器：每页一个已建好的View
 */
public class GuideActAdapter extends PagerAdapter {

    private List<View> viewList;

    public GuideActAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the View itself, because instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the View found by position in the same list, so the list must keep its order
        // while pages are shown.
        container.removeView(viewList.get(position));
    }
}
