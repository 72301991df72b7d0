/*
 * Full-screen image viewer that pages through the "urls" list passed in the extras, starting at
 * "position". A label shows the current place as "n/total". Every page's ImageView uses the
 * activity as its click listener, and widgetClick finishes on any click, so tapping an image
 * closes the viewer.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：urls（图片地址列表）从position开始左右滑动，点图片关闭
 */
public class PhotoSlideAct extends BaseActivity {
    @BindView(R.id.photo_vp)
    ViewPager photoVp;
    @BindView(R.id.index_tv)
    TextView indexTv;

    /**
     * The list starts empty, so a missing or non-list extra gives an empty pager and a blank label
     * instead of a null list.
     */
    private List<String> urls = new ArrayList<>();
    private int position;

    @Override
    @SuppressWarnings("unchecked")
    public void initParms(Bundle parms) {
        // 调用方有的用putStringArrayList，有的用putSerializable，都是ArrayList<String>
        Object list = parms.getSerializable("urls");
        if (list instanceof List) {
            // The cast does not check the element type. Every element has to be a String for
            // instantiateItem to load it.
            urls = (List<String>) list;
        }
        position = parms.getInt("position", 0);
    }

    @Override
    public int getLayout() {
        return R.layout.act_photo_slide;
    }

    @Override
    public void initView(View view) {
        setBarColor(R.color.color_000000, false);
        photoVp.setAdapter(new PhotoAdapter());
        photoVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // An out-of-range position is ignored, and the pager stays on item 0.
        if (position >= 0 && position < urls.size()) {
            photoVp.setCurrentItem(position);
        }
        // The label is set explicitly because the page listener may not fire for the initial item.
        // For example, position 2 with 5 urls shows "3/5".
        showIndex(photoVp.getCurrentItem());
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        // Any view that reaches here closes the viewer.
        finish();
    }

    private void showIndex(int index) {
        // The index is shown counting from 1. For example, index 0 with 4 urls shows "1/4", and an
        // empty list shows an empty label.
        indexTv.setText(urls.isEmpty() ? "" : (index + 1) + "/" + urls.size());
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Tools.loadImg(mContext, Tools.getOriginalImgUrl(urls.get(position)), imageView);
            imageView.setOnClickListener(PhotoSlideAct.this);
            // Each page is a fresh ImageView filling the container. The view itself is returned as
            // the page key, which is why isViewFromObject compares by identity.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the view that instantiateItem added, so it is removed directly.
            container.removeView((View) object);
        }
    }
}
