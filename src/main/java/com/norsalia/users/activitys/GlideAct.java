/*
 * Runs a four-page image guide. doBusiness stores glide_flag, sizes the indicator dots, then
 * builds the pager pages and one dot per page. A page-change listener keeps exactly one dot
 * highlighted, and on the last page it swaps the dot row for the start button, whose click moves
 * on to MainTabAct. initViewPager must run before initPoint because the dot array is sized from
 * viewList.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.adapters.GuideActAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.db.SPreUtils;
import com.norsalia.users.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class GlideAct extends BaseActivity {

    @BindView(R.id.guide_vp)
    ViewPager guideVp;
    @BindView(R.id.guide_point_ll)
    LinearLayout guidePointLl;
    @BindView(R.id.start_btn)
    ImageButton startBtn;

    private List<View> viewList;
    private LinearLayout.LayoutParams llp;
    private ImageView iv_point;
    /**
     * Holds one dot per page, indexed like the pager, so onPageSelected can reach a dot by
     * position.
     */
    private ImageView[] ivPointArray;

    private int[] imageIdArray;//图片资源id数组

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_guide_layout;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        startBtn.setOnClickListener(this);
        // Writes 1 under glide_flag through SPreUtils each time the guide opens.
        SPreUtils.setParam(this,"glide_flag",1);
        // All dots share these params: width and height from Tools.px2dp(90), and left and right
        // margins from Tools.px2dp(30).
        llp = new LinearLayout.LayoutParams(
                Tools.px2dp(this
                        .getApplicationContext(), 90),
                Tools.px2dp(this
                        .getApplicationContext(), 90));
        llp.setMargins(Tools.px2dp(this.getApplicationContext(), 30), 0,
                Tools.px2dp(this.getApplicationContext(), 30), 0);
        // Order matters: initPoint reads viewList.size(), and viewList is null until initViewPager
        // has run.
        initViewPager();
        initPoint();

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.start_btn:
                startActivityFinishThis(MainTabAct.class);
                break;
        }
    }

    /**
     * 底部小圆点
     */
    private void initPoint() {
        // With four images this creates four dots. Only the first starts focused, matching the
        // pager's initial page.
        ivPointArray = new ImageView[viewList.size()];
        int count = viewList.size();

        for(int i = 0; i < count; i++) {
            iv_point = new ImageView(this);
            iv_point.setLayoutParams(llp);
            ivPointArray[i] = iv_point;

            if (i == 0) {
                iv_point.setBackgroundResource(R.drawable.guide_dot_focused); // 默认选中第一张图片
            } else {
                iv_point.setBackgroundResource(R.drawable.guide_dot_no_focus);
            }
            guidePointLl.addView(ivPointArray[i]);
        }
    }

    /**
     * 填充ViewPager的数据适配器
     */
    private void initViewPager() {
        // The page count comes from this array alone; adding an id here adds both a page and a
        // dot.
        imageIdArray = new int[] { R.drawable.glide1,
                R.drawable.glide2, R.drawable.glide3, R.drawable.glide4};

        viewList = new ArrayList<>();

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        int len = imageIdArray.length;
        for (int i = 0; i < len; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(mParams);

            imageView.setImageResource(imageIdArray[i]);
            viewList.add(imageView);
        }

        guideVp.setAdapter(new GuideActAdapter(viewList));

        guideVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Marks the dot at position as focused and every other dot as unfocused. Looping
                // over imageIdArray.length works because ivPointArray was built with one entry per
                // image.
                int len = imageIdArray.length;
                for (int i = 0; i < len; i++) {
                    ivPointArray[position].setBackgroundResource(R.drawable.guide_dot_focused);

                    if (position != i) {
                        ivPointArray[i].setBackgroundResource(R.drawable.guide_dot_no_focus);
                    }
                }
                // With four images the last index is 3. Selecting page 3 shows startBtn and hides
                // the dots, and pages 0 to 2 do the reverse, so swiping back hides the button
                // again.
                if (position == imageIdArray.length - 1) {
                    startBtn.setVisibility(View.VISIBLE);
                    guidePointLl.setVisibility(View.GONE);
                } else {
                    startBtn.setVisibility(View.GONE);
                    guidePointLl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

}
