/*
 * Shows a user's orders split into six categories, each in its own child fragment inside
 * fragment_content_ll, with one shown at a time. Tapping the title toggles a drop-down menu of six
 * tabs. Picking a tab shows that tab's fragment. SetBackground then recolors the tabs, sets the
 * title and closes the menu. setCurrentShowFragment lets other code pick a category by clicking a
 * tab, so the same path runs either way. ButterKnife fills the view fields in onCreateView and
 * clears them in onDestroyView, so UI methods work only between those two calls.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.zhouwei.library.CustomPopWindow;
import com.norsalia.users.R;
import com.norsalia.users.activitys.MyMessageAct;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.FinishActEvent;
import com.norsalia.users.beans.MessageBeanResult;
import com.norsalia.users.event.AllOrderCount;

import org.greenrobot.eventbus.EventBus;

public class OrdersFragment extends BaseFragment {


    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_arrow_iv)
    ImageView titleArrowIv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.menu_layout)
    LinearLayout menuLayout;
    /**
     * The six menu tabs. SetBackground gives the chosen one the highlighted background and gives
     * all the others the plain one.
     */
    @BindView(R.id.Waimai)
    RelativeLayout Waimai;
    @BindView(R.id.Tuangou)
    RelativeLayout Tuangou;
    @BindView(R.id.Paotui)
    RelativeLayout Paotui;
    @BindView(R.id.Pintuan)
    RelativeLayout Pintuan;
    @BindView(R.id.Kanjiatuan)
    RelativeLayout Kanjiatuan;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    /**
     * Unread-message dot. It is hidden at start and afterwards driven only by refreshMessageCount.
     */
    @BindView(R.id.no_read_iv)
    ImageView noReadIv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.fragment_content_ll)
    LinearLayout fragmentContentLl;
    @BindView(R.id.fra)
    FrameLayout fra;
    @BindView(R.id.All)
    RelativeLayout All;
    /**
     * Handle returned by ButterKnife.bind, kept so onDestroyView can release the bindings.
     */
    Unbinder unbinder;
    /**
     * Child fragments, one per category. initView creates each only while it is still null, so
     * building the view again reuses the same instances.
     */
    private TMainPageOrderFragment tMainPageOrderFragment;
    private RunOrderListFragment runOrderListFragment;
    private PinTuanOrderListFragment pinTuanOrderListFragment;
    private BargainOrderListFragment bargainOrderListFragment;
    private WOrderFragment wOrderFragment;
    private CustomPopWindow popWindow;
    private AllOrderFragment allOrderFragment;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    public int state = 0;

    /**
     * Tab labels. SetBackground makes the selected tab's label white and the other five dark.
     */
    @BindView(R.id.all_tv)
    TextView allTv;
    @BindView(R.id.waimai_tv)
    TextView waimaiTv;
    @BindView(R.id.tuangou_tv)
    TextView tuangouTv;
    @BindView(R.id.paotui_tv)
    TextView paotuiTv;
    @BindView(R.id.pintuan_tv)
    TextView pintuanTv;
    @BindView(R.id.kanjia_tv)
    TextView kanjiaTv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orders;
    }

    /**
     * Sets the default title and registers this fragment as click listener for the title, message
     * icon, back icon and six tabs. It then creates the children and attaches them.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        framelayout.setVisibility(View.INVISIBLE);
        titleTv.setText("全部订单");
        titleArrowIv.setVisibility(View.VISIBLE);
        titleTv.setOnClickListener(this);
        noReadIv.setVisibility(View.INVISIBLE);
        rightIv.setOnClickListener(this);
        Waimai.setOnClickListener(this);
        Tuangou.setOnClickListener(this);
        Paotui.setOnClickListener(this);
        Pintuan.setOnClickListener(this);
        Kanjiatuan.setOnClickListener(this);
        backIv.setOnClickListener(this);
        All.setOnClickListener(this);
        if(allOrderFragment ==  null){
            allOrderFragment = new AllOrderFragment();
        }
        if (wOrderFragment == null) {
            wOrderFragment = new WOrderFragment();
        }
        if (tMainPageOrderFragment == null) {
            tMainPageOrderFragment = new TMainPageOrderFragment();
        }
        if (runOrderListFragment == null) {
            runOrderListFragment = new RunOrderListFragment();
        }
        if (pinTuanOrderListFragment == null) {
            pinTuanOrderListFragment = new PinTuanOrderListFragment();
        }
        if (bargainOrderListFragment == null) {
            bargainOrderListFragment = new BargainOrderListFragment();
        }

        // All six children are attached to fragment_content_ll in one call. allOrderFragment is
        // listed first, at position 0, which matches the default title set above.
        loadMultipleRootFragment(R.id.fragment_content_ll, 0, allOrderFragment, wOrderFragment, tMainPageOrderFragment, runOrderListFragment
                , pinTuanOrderListFragment, bargainOrderListFragment);

        // Shows allOrderFragment so the visible content agrees with the initial title and tab
        // state.
        showHideFragment(allOrderFragment);

    }

    /**
     * Shows the dot only when getIsNewMessage returns exactly "1". A value of "0", any other text,
     * or null all hide it, since "1".equals(null) is false. A null messageCountBean throws
     * NullPointerException.
     */
    public void refreshMessageCount(MessageBeanResult.MessageCountBean messageCountBean) {
        noReadIv.setVisibility("1".equals(messageCountBean.getIsNewMessage()) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void initData() {

    }

    /**
     * Dispatches clicks by view id. Each tab case pairs a child fragment, a tab view and a flag
     * from 0 to 5 for SetBackground. The flag must match the tab passed, because SetBackground
     * uses the view for the background and the flag alone for the label colors.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Back posts a FinishActEvent on the default EventBus instead of acting here, so
                // any handling is left to its subscribers.
                EventBus.getDefault().post(new FinishActEvent());
                break;
            case R.id.title_tv:
                showFilterList();
                break;
            case R.id.right_iv:
                startActivityIfLogined(MyMessageAct.class);
                break;
            case R.id.All:
                showHideFragment(allOrderFragment);
                SetBackground(All, 0, "全部订单", true);
                break;
            case R.id.Waimai:
                showHideFragment(wOrderFragment);
                SetBackground(Waimai, 1, "外卖订单", true);
                break;
            // Example: tapping Tuangou shows tMainPageOrderFragment, gives Tuangou the highlight,
            // turns tuangouTv white through flag 2 and darkens the other five labels.
            case R.id.Tuangou:
                showHideFragment(tMainPageOrderFragment);
                SetBackground(Tuangou, 2, "团购订单", true);
                break;
            case R.id.Paotui:
                showHideFragment(runOrderListFragment);
                SetBackground(Paotui, 3, "跑腿订单", true);
                break;
            case R.id.Pintuan:
                showHideFragment(pinTuanOrderListFragment);
                SetBackground(Pintuan, 4, "拼团订单", true);
                break;
            case R.id.Kanjiatuan:
                showHideFragment(bargainOrderListFragment);
                SetBackground(Kanjiatuan, 5, "砍价团订单", true);
                break;
            default:
                break;
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so a hidden back icon still keeps its space in the title
     * bar.
     */
    public void showBackIv(boolean isShow) {
        this.backIv.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Binds the view fields to the root view returned by the base class before returning it. The
     * Unbinder is kept for onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    /**
     * Toggles the menu. When it is GONE, the in-animation plays and the menu becomes VISIBLE. In
     * any other state, VISIBLE or INVISIBLE, the out-animation plays and the menu becomes GONE.
     */
    private void showFilterList() {
        if (menuLayout.getVisibility() == View.GONE) {
            menuLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.filter_menu_in));
            menuLayout.setVisibility(View.VISIBLE);
        } else {
            menuLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.filter_menu_out));
            menuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Always plays the out-animation, even when the menu is already GONE.
     */
    private void hideFilterList() {
        menuLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.filter_menu_out));
        menuLayout.setVisibility(View.GONE);
    }

    /**
     * Highlights rel and puts ordername in the title. flag alone picks the white label: 0 All, 1
     * Waimai, 2 Tuangou, 3 Paotui, 4 Pintuan, 5 Kanjiatuan. A flag outside 0 to 5 leaves every
     * label color unchanged. Animation chooses between animated hiding of the menu and an
     * immediate GONE.
     */
    public void SetBackground(RelativeLayout rel,int flag,String ordername,boolean Animation) {
        // Every background is reset first, so only rel keeps the highlight, whichever tab was
        // selected before.
        All.setBackgroundResource(R.drawable.shape_round_ededed_bg);
        Waimai.setBackgroundResource(R.drawable.shape_round_ededed_bg);
        Tuangou.setBackgroundResource(R.drawable.shape_round_ededed_bg);
        Paotui.setBackgroundResource(R.drawable.shape_round_ededed_bg);
        Pintuan.setBackgroundResource(R.drawable.shape_round_ededed_bg);
        Kanjiatuan.setBackgroundResource(R.drawable.shape_round_ededed_bg);

        rel.setBackgroundResource(R.drawable.shape_round1_ff314a_bg);
        if(flag == 0){
            allTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
            waimaiTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            tuangouTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            paotuiTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            pintuanTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            kanjiaTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));

        }
        if(flag == 1){
            allTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            waimaiTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
            tuangouTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            paotuiTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            pintuanTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            kanjiaTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));

        }
        if(flag == 2){
            allTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            waimaiTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            tuangouTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
            paotuiTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            pintuanTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            kanjiaTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        }
        if(flag == 3){
            allTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            waimaiTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            tuangouTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            paotuiTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
            pintuanTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            kanjiaTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        }
        if(flag == 4){
            allTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            waimaiTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            tuangouTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            paotuiTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            pintuanTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
            kanjiaTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        }
        if(flag == 5){
            allTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            waimaiTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            tuangouTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            paotuiTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            pintuanTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            kanjiaTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        }
        titleTv.setText(ordername);
        titleArrowIv.setVisibility(View.VISIBLE);
        if (Animation) {
            hideFilterList();
        } else {
            menuLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Releases the bindings after the base class tears down the view. The view fields are then
     * null, so views must not be touched afterwards. Unbinding twice through the same binding
     * throws IllegalStateException.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    /**
     * Forwards order counts to the all-orders child. allOrderFragment is null until initView has
     * run, so calling this earlier throws NullPointerException.
     */
    public void setMsgCount(AllOrderCount allOrderCount) {
        allOrderFragment.setMsgCount(allOrderCount);
    }

    /**
     * Selects a category by clicking its tab. The click listener set in initView then does the
     * switch, highlight, title and menu hiding, just as a tap would. These type codes differ from
     * SetBackground's flags: type 3 clicks Pintuan (flag 4), type 4 clicks Kanjiatuan (flag 5) and
     * type 5 clicks Paotui (flag 3). Any other type does nothing.
     */
    public void setCurrentShowFragment(int type) {
        switch (type) {
            case 0://全部
                All.performClick();
                break;
            case 1://外卖
                Waimai.performClick();
                break;
            case 2: //团购
                Tuangou.performClick();
                break;
            case 3: //群拼团
                Pintuan.performClick();
                break;
            case 4: //砍价团
                Kanjiatuan.performClick();
                break;
            case 5: //跑腿
                Paotui.performClick();
                break;
        }
    }

}
