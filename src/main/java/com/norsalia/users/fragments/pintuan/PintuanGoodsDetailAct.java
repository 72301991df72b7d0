/*
 * Shows one group-buy product and lets the user buy it, open or join a group, favourite it or
 * share it. getGoodsDetailById loads the detail for goodsId, and setGoodsDetail spreads it over
 * the banner, prices, promotion countdown, shop card, comments, open-group rows, recommendation
 * tabs, coupon strip and buy bar. Most click handlers read the stored goodsDetailBean, which stays
 * null until a load succeeds. Buy buttons either open the SKU dialog or, for single-spec goods,
 * call createOrderInfo directly; a PinTuanSureOrderEvent received from EventBus also ends in
 * createOrderInfo. Countdown timers are cancelled before each refill and in onDestroy.
 */
package com.norsalia.users.fragments.pintuan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;
import com.norsalia.users.R;
import com.norsalia.users.activitys.LoginByCodeAct;
import com.norsalia.users.activitys.PhotoSlideAct;
import com.norsalia.users.activitys.PinTuanDetailAct;
import com.norsalia.users.activitys.PublicSayAct;
import com.norsalia.users.activitys.TShopDetailAct;
import com.norsalia.users.activitys.WShopAct;
import com.norsalia.users.activitys.WebViewAct;
import com.norsalia.users.activitys.pintuan.PinTuanMainAct;
import com.norsalia.users.activitys.pintuan.PinTuanOrderSureAct;
import com.norsalia.users.activitys.pintuan.PinTuanShopDetailAct;
import com.norsalia.users.activitys.pintuan.PintuanAllCommentAct;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.adapters.FragmentViewPagerAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.CommentBean;
import com.norsalia.users.beans.EnlosureType;
import com.norsalia.users.beans.EventToMainTab;
import com.norsalia.users.beans.GoodsPosterBean;
import com.norsalia.users.beans.PGoodsBean;
import com.norsalia.users.beans.PGoodsBeanListResult;
import com.norsalia.users.beans.PGoodsDetailResult;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.beans.TabEntity;
import com.norsalia.users.beans.enumbeens.PinTuanBuyType;
import com.norsalia.users.db.SPreUtils;
import com.norsalia.users.event.PinTuanSureOrderEvent;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.ShareUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.CountTimerTextView;
import com.norsalia.users.ui.CouponListDialog;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.PinTuanChooseSkuDialog;
import com.norsalia.users.ui.PinTuanGoodsServiceDialog;
import com.norsalia.users.ui.PintuanZzpDialog;
import com.norsalia.users.ui.PosterDialog1;
import com.norsalia.users.ui.SharePopupWindow;
import com.norsalia.users.ui.ViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.BannerConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Clickable views register this activity with setOnClickListener(this), and widgetClick switches
 * on their ids. The collect icon gets its listener only inside setGoodsDetail, once data has
 * arrived.
 */
public class PintuanGoodsDetailAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.operate_iv)
    ImageView operateIv;
    @BindView(R.id.main_ll)
    LinearLayout mainLl;
    @BindView(R.id.goods_iv_banner)
    Banner banner;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.qi_tv)
    TextView qiTv;
    @BindView(R.id.group_num_tv)
    TextView groupNumTv;
    @BindView(R.id.sale_num_tv)
    TextView saleNumTv;
    @BindView(R.id.goodsname_tv)
    TextView goodsnameTv;
    @BindView(R.id.goods_tip_tv)
    TextView goodsTipTv;
    @BindView(R.id.yh_title_tv)
    TextView yhTitleTv;
    @BindView(R.id.count_down_fg)
    View countDownFg;
    @BindView(R.id.countdown_ll)
    LinearLayout countdownLl;
    @BindView(R.id.countdown_time_tv)
    CountTimerTextView countdownTimeTv;
    @BindView(R.id.support_owner_free_fg)
    View supportOwnerFreeFg;
    @BindView(R.id.support_owner_free)
    LinearLayout supportOwnerFree;
    @BindView(R.id.shophead_iv)
    ImageView shopheadIv;
    @BindView(R.id.wm_act_iv_ll)
    LinearLayout wmActIvLl;
    @BindView(R.id.shopname_tv)
    TextView shopnameTv;
    @BindView(R.id.wm_act_iv)
    ImageView wmActIv;
    @BindView(R.id.tg_act_iv)
    ImageView tgActIv;
    @BindView(R.id.goodsnum_tv)
    TextView goodsnumTv;
    @BindView(R.id.goto_shop_tv)
    TextView gotoShopTv;
    @BindView(R.id.tg_act_iv_ll)
    LinearLayout tgActIvLl;
    @BindView(R.id.shop_sale_num_tv)
    TextView shopSaleNumTv;
    @BindView(R.id.shop_address_tv)
    TextView shopAddressTv;
    @BindView(R.id.wm_ll)
    LinearLayout wmLl;
    @BindView(R.id.tg_ll)
    LinearLayout tgLl;
    @BindView(R.id.wm_salenum_tv)
    TextView wmSalenumTv;
    @BindView(R.id.tg_salenum_tv)
    TextView tgSalenumTv;
    @BindView(R.id.wm_ll1)
    LinearLayout wmLl1;
    @BindView(R.id.tg_ll1)
    LinearLayout tgLl1;
    @BindView(R.id.call_iv)
    ImageView callIv;
    @BindView(R.id.entrance_fg)
    View entranceFg;
    @BindView(R.id.entrance_ll)
    LinearLayout entranceLl;
    @BindView(R.id.service_content_tv)
    TextView serviceContentTv;
    @BindView(R.id.service_ll)
    LinearLayout serviceLl;
    @BindView(R.id.single_price_tv)
    TextView singlePriceTv;
    @BindView(R.id.single_buy_ll)
    LinearLayout singleBuyLl;
    @BindView(R.id.groupbuy_price_tv)
    TextView groupbuyPriceTv;
    @BindView(R.id.pintuan_buy_tv)
    LinearLayout pintuanBuyTv;
    @BindView(R.id.yqhypt_ll)
    LinearLayout yqhyptLl;
    @BindView(R.id.ysq_ll)
    LinearLayout ysqLl;
    @BindView(R.id.desc_ll)
    LinearLayout descLl;
    @BindView(R.id.rules_ll)
    LinearLayout rulesLl;
    @BindView(R.id.hdsy_ll)
    LinearLayout hdsyLl;
    @BindView(R.id.tab_ll)
    CommonTabLayout tabLl;
    @BindView(R.id.recommend_vp)
    ViewPager recommendVp;
    @BindView(R.id.shop_ll)
    LinearLayout shopLl;
    @BindView(R.id.shop_recommend_ll)
    LinearLayout shopRecommendLl;
    @BindView(R.id.open_group_tv)
    TextView openGroupTv;
    @BindView(R.id.nsc)
    NestedScrollView nsc;
    @BindView(R.id.discount_ll)
    LinearLayout discountLl;
    @BindView(R.id.ind_tv)
    TextView indTv;
    @BindView(R.id.coupon_name_tv)
    TextView couponNameTv;
    @BindView(R.id.coupon_num_tv)
    TextView couponNumTv;
    @BindView(R.id.most_integral_tv)
    TextView mostIntegralTv;
    @BindView(R.id.most_integral_ll)
    LinearLayout mostIntegralLl;
    @BindView(R.id.firsr_coupon_ll)
    LinearLayout firsrCouponLl;
    @BindView(R.id.comment_num_tv)
    TextView commentNumTv;
    @BindView(R.id.seeall_group_tv)
    TextView seeallGroupTv;
    @BindView(R.id.dispatch_price_ll)
    LinearLayout dispatchPriceLl;
    @BindView(R.id.dispatch_price_tv)
    TextView dispatchPriceTv;
    @BindView(R.id.coupon_ll)
    RelativeLayout couponLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.pingjia_rv)
    RecyclerView pingjiaRv;
    @BindView(R.id.comment_ll)
    LinearLayout commentLl;
    @BindView(R.id.no_comment_tv)
    TextView noCommentTv;
    @BindView(R.id.see_all_comment_tv)
    TextView seeAllCommentTv;
    @BindView(R.id.jdgg_ll)
    LinearLayout jdggLl;
    @BindView(R.id.zzp_ll)
    LinearLayout zzpLl;
    @BindView(R.id.zzp_rv)
    RecyclerView zzpRv;
    @BindView(R.id.collect_iv)
    ImageView collectIv;

    /**
     * Tab order matters. Index 0 pairs with recommendGoodsFragment and index 1 with
     * hotSaleGoodsFragment, because doBusiness adds the fragments in that order and the tab and
     * pager listeners pass the same position to each other.
     */
    private String[] mTabTitles = {"店铺力荐", "热销排行"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Two instances of the same fragment class. setRecommendGoods picks one by type: 0 for the
     * shop's recommended list, any other value for the hot list.
     */
    private GoodsDetailRecommendGoodsFragment recommendGoodsFragment;
    private GoodsDetailRecommendGoodsFragment hotSaleGoodsFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private CommonAdapter<CommentBean> commentAdapter;
    /**
     * This is the backing list handed to commentAdapter. setCommentList clears and refills it in
     * place, so the adapter keeps working on the same list object.
     */
    private List<CommentBean> commentDatas = new ArrayList<>();
    private CommonAdapter<PGoodsDetailResult.PGoodsDetailBean.GroupListBean.GroupBean> zzpAdapter;
    /**
     * Rows for the open-group list. setZzpList clears and refills this list, then builds a fresh
     * adapter over it.
     */
    private List<PGoodsDetailResult.PGoodsDetailBean.GroupListBean.GroupBean> zzpDatas = new ArrayList<>();
    /**
     * Holds every row countdown that has been started and not yet cancelled, so cancelZzpTimers
     * can stop them all on reload or destroy. A row rebind removes its old timer from this list
     * when it cancels it.
     */
    private List<CountDownTimer> zzpTimers = new ArrayList<>();
    /**
     * Set only by setGoodsDetail. The buy handlers, showPopWindow and showCouponList test it for
     * null before using it.
     */
    private PGoodsDetailResult.PGoodsDetailBean goodsDetailBean;
    private String goodsId;
    /**
     * The group to join, taken from the launch extras. getString with a default leaves it empty
     * rather than null when the extra is absent or null, and createOrderInfo forwards it
     * unchanged.
     */
    private String groupId = "";
    /**
     * Mirrors the server's collect flag after each load. It is flipped only when an add or delete
     * call returns resultcode "0", and widgetClick reads it to choose which of the two calls to
     * make.
     */
    private boolean isCollect = false;
    private PinTuanChooseSkuDialog mPinTuanChooseSkuDialog;
    /**
     * At most one promotion countdown runs. setGoodsDetail cancels and nulls the previous one
     * before it may start another, and onDestroy cancels it.
     */
    private CountDownTimer promotionTimer;


    @Override
    public void initParms(Bundle parms) {
        // goodsId is read with no default, so it is null when the extra is missing. The detail and
        // poster requests send it as is, while getZzpList leaves it out when it is empty.
        goodsId = parms.getString("goodsId");
        groupId = parms.getString("groupId", "");
    }

    @Override
    public int getLayout() {
        return R.layout.act_pintuan_goods_detail;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        // EventBus throws if the same subscriber registers twice. onRestart also registers, so
        // both places check isRegistered first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The comment list and the open-group list sit inside the NestedScrollView nsc. Their own
        // nested scrolling is turned off so the whole page scrolls as one.
        pingjiaRv.setNestedScrollingEnabled(false);
        zzpRv.setNestedScrollingEnabled(false);
        titleTv.setText("商品详情");
        // All these views route to widgetClick. wmLl/tgLl and wmLl1/tgLl1 are two layouts of the
        // same shop entrances: setGoodsDetail shows wmLl and tgLl together, or a single one of
        // wmLl1 and tgLl1, so every one of them needs a listener.
        singleBuyLl.setOnClickListener(this);
        pintuanBuyTv.setOnClickListener(this);
        shopLl.setOnClickListener(this);
        openGroupTv.setOnClickListener(this);
        operateIv.setOnClickListener(this);
        jdggLl.setOnClickListener(this);
        callIv.setOnClickListener(this);
        shopAddressTv.setOnClickListener(this);
        yqhyptLl.setOnClickListener(this);
        backIv.setOnClickListener(this);
        seeAllCommentTv.setOnClickListener(this);
        serviceLl.setOnClickListener(this);
        couponLl.setOnClickListener(this);
        seeallGroupTv.setOnClickListener(this);
        rulesLl.setOnClickListener(this);
        hdsyLl.setOnClickListener(this);
        ysqLl.setOnClickListener(this);

        wmLl.setOnClickListener(this);
        wmLl1.setOnClickListener(this);
        tgLl1.setOnClickListener(this);
        tgLl.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Builds the overflow menu content once. showPopWindow hands customView to the PopupWindow
        // it creates, so this must run before the first menu tap.
        initOperateView();
        // The error layout covers mainLl. Its button re-runs the detail request after a failed or
        // empty load.
        errorLayout.bindView(mainLl);
        errorLayout.setEmptyTextView("一股神秘的力量将商品带走了");
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getGoodsDetailById();
            }
        });
        pingjiaRv.setLayoutManager(new LinearLayoutManager(this));
        pingjiaRv.setNestedScrollingEnabled(false);
        pingjiaRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(this, R.color.color_ededed), 1));
        // Each comment row hides the photo strip and the shop reply, clamps the text to two lines
        // with an end ellipsis, and shows nickname, time and the concatenated spec string.
        commentAdapter = new CommonAdapter<CommentBean>(this, R.layout.item_pingtuan_comment, commentDatas) {

            @Override
            public void convert(ViewHolder holder, CommentBean commentBean) {
                LinearLayout zpLl = holder.getView(R.id.zp_ll);
                TextView shop_reply_tv = holder.getView(R.id.shop_reply_tv);
                zpLl.setVisibility(View.GONE);
                shop_reply_tv.setVisibility(View.GONE);
                RoundedImageView uHeadIv = holder.getView(R.id.uhead_iv);
                Tools.loadRoundImg(PintuanGoodsDetailAct.this, commentBean.getHeadPortrait(), uHeadIv);
                TextView commentContentTv = holder.getView(R.id.comment_content_tv);
                commentContentTv.setMaxLines(2);
                commentContentTv.setEllipsize(TextUtils.TruncateAt.END);
                commentContentTv.setText(commentBean.getContent());
                holder.setTextColor(R.id.uname_tv, ContextCompat.getColor(PintuanGoodsDetailAct.this, R.color.color_333333));
                holder.setText(R.id.uname_tv, commentBean.getNickname());
                holder.setText(R.id.time_tv, commentBean.getAddTime());
                holder.setText(R.id.comment_sku_tv, commentBean.getConcatSpecs());
            }
        };
        pingjiaRv.setAdapter(commentAdapter);
        // Adds one tab entity per title, in title order. Both icon slots use the same launcher
        // icon.
        for (String tabTitle : mTabTitles) {
            mTabEntities.add(new TabEntity(tabTitle, R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }
        // fragments is filled in the order recommend, then hot sale, to match mTabTitles. Creating
        // hotSaleGoodsFragment first does not change the page order.
        hotSaleGoodsFragment = new GoodsDetailRecommendGoodsFragment();
        recommendGoodsFragment = new GoodsDetailRecommendGoodsFragment();
        fragments.add(recommendGoodsFragment);
        fragments.add(hotSaleGoodsFragment);
        tabLl.setTabData(mTabEntities);
        final FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager());
        fragmentViewPagerAdapter.setFragments(fragments);
        recommendVp.setAdapter(fragmentViewPagerAdapter);
        // An offscreen limit equal to the page count (2) keeps both pages alive when the user
        // switches tabs, so the hidden tab's fragment keeps the data setRecommendGoods gave it.
        recommendVp.setOffscreenPageLimit(fragments.size());
        // Keeps tab and pager in step in both directions. A swipe selects the matching tab here,
        // and a tab tap, handled below, moves the pager.
        recommendVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                recommendVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        zzpRv.setNestedScrollingEnabled(false);
        zzpRv.setLayoutManager(new LinearLayoutManager(this));
        // Puts 5dp transparent gaps between the open-group rows.
        zzpRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(this, R.color.transparent), Tools.dip2px(this, 5)));
        // Makes the banner square at screen width, for example 1080 x 1080 px on a screen 1080 px
        // wide.
        banner.setLayoutParams(new FrameLayout.LayoutParams(Tools.getScreenWidth(mContext), Tools.getScreenWidth(mContext)));
        // First load. The success path fills every section through setGoodsDetail.
        getGoodsDetailById();
    }

    @Override
    public void widgetClick(View v) {
        // Login counts as present when ContactUtils.USERKEY is non-empty and not "0". The buy,
        // open-group and single-buy branches check this first and otherwise toast and open
        // LoginByCodeAct.
        switch (v.getId()) {
            case R.id.collect_iv:
                // Chooses the request from the current state: if collected, type 0 (delete);
                // otherwise type 1 (add).
                addOrdelCollectShop(isCollect ? 0 : 1);
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.pintuan_buy_tv:
                if (!TextUtils.isEmpty(ContactUtils.USERKEY) && !ContactUtils.USERKEY.equals("0")) {
                    // When getIsSingle() == 0, the SKU dialog opens in group-buy mode, neither
                    // opening a group nor buying alone. Any other value skips the dialog and uses
                    // the first spec of the first spec list.
                    if (goodsDetailBean != null) {
                        if (goodsDetailBean.getGoodsInfo().getIsSingle() == 0) {
                            showSkuDialog(PinTuanBuyType.PINTUANGOU, false, false);
                        } else {
                            // Stock must strictly exceed the start-sale quantity. With qty 5 and
                            // start 5 the shortage toast shows; with qty 6 an order for 5 items is
                            // created at the group price. Non-numeric strings make parseInt throw
                            // NumberFormatException.
                            int startNumber = Integer.parseInt(goodsDetailBean.getGoodsInfo().getStartSaleNumber());
                            if (Integer.parseInt(goodsDetailBean.getGoodsInfo().getQty()) > startNumber) {
                                String skuStr = goodsDetailBean.getGoodsInfo().getSpecList().get(0).getSpecs().get(0);
                                String goodsPrice = goodsDetailBean.getGoodsInfo().getGroupPrice();
                                createOrderInfo("", skuStr, goodsPrice, false, false, Integer.parseInt(goodsDetailBean.getGoodsInfo().getStartSaleNumber()));
                            } else {
                                toast("库存不足");
                            }
                        }
                    }
                } else {
                    toast("请先登录");
                    startActivity(LoginByCodeAct.class);
                }
                break;
            case R.id.service_ll:
                // The service dialog is built on first use and then reused. It gets the current
                // declare list each time, so it reflects the latest load.
                if (goodsDetailBean != null && goodsDetailBean.getGoodsInfo().getDeclareList() != null && goodsDetailBean.getGoodsInfo().getDeclareList().size() > 0) {
                    if (pinTuanGoodsServiceDialog == null) {
                        pinTuanGoodsServiceDialog = new PinTuanGoodsServiceDialog(this, R.style.my_dialog);
                    }
                    pinTuanGoodsServiceDialog.setDatas(goodsDetailBean.getGoodsInfo().getDeclareList());
                    pinTuanGoodsServiceDialog.show();
                }
                break;
            case R.id.open_group_tv:
                if (!TextUtils.isEmpty(ContactUtils.USERKEY) && !ContactUtils.USERKEY.equals("0")) {
                    if (goodsDetailBean != null) {
                        // Opening a group sends isOpenGroup true to the SKU dialog. The
                        // single-spec path passes getIsFree() == 1 as the isopen flag to
                        // createOrderInfo instead of a constant.
                        if (goodsDetailBean.getGoodsInfo().getIsSingle() == 0) {
                            showSkuDialog(PinTuanBuyType.PINTUANGOU, true, false);
                        } else {
                            // A positive limited number requires stock strictly greater than it;
                            // for example, limit 3 with qty 3 gives the shortage toast. A limit of
                            // 0 or less, such as -1, which setGoodsDetail treats as no limit,
                            // skips the stock check. Either way the quantity sent is the
                            // start-sale number.
                            final int LimitNumber = Integer.parseInt(goodsDetailBean.getGoodsInfo().getLimitedNumber());
                            if (LimitNumber > 0) {
                                if (Integer.parseInt(goodsDetailBean.getGoodsInfo().getQty()) > LimitNumber) {
                                    String skuStr = goodsDetailBean.getGoodsInfo().getSpecList().get(0).getSpecs().get(0);
                                    String goodsPrice = goodsDetailBean.getGoodsInfo().getGroupPrice();
                                    createOrderInfo("", skuStr, goodsPrice, goodsDetailBean.getGoodsInfo().getIsFree() == 1, false, Integer.parseInt(goodsDetailBean.getGoodsInfo().getStartSaleNumber()));
                                } else {
                                    toast("库存不足");
                                }
                            } else {
                                String skuStr = goodsDetailBean.getGoodsInfo().getSpecList().get(0).getSpecs().get(0);
                                String goodsPrice = goodsDetailBean.getGoodsInfo().getGroupPrice();
                                createOrderInfo("", skuStr, goodsPrice, goodsDetailBean.getGoodsInfo().getIsFree() == 1, false, Integer.parseInt(goodsDetailBean.getGoodsInfo().getStartSaleNumber()));

                            }
                        }
                    }
                } else {
                    toast("请先登录");
                    startActivity(LoginByCodeAct.class);
                }
                break;
            case R.id.coupon_ll:
                showCouponList();
                break;
            case R.id.seeall_group_tv:
                getZzpList();
                break;
            case R.id.rules_ll:
                // Opens the rules page in WebViewAct with sharing turned off, using the URL from
                // ContactUtils.getPRulesUrl().
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowShare", false);
                bundle.putString("title", "拼团规则");
                bundle.putString("url", ContactUtils.getPRulesUrl());
                startActivity(WebViewAct.class, bundle);
                break;
            case R.id.see_all_comment_tv:
                // bundle was declared in the rules_ll case. Java switch cases share one block
                // scope, so later cases reuse the variable and assign it afresh before use.
                bundle = new Bundle();
                bundle.putString("goodsId", goodsId);
                startActivity(PintuanAllCommentAct.class, bundle);
                break;
            case R.id.jdgg_ll:
                bundle = new Bundle();
                // Reads the shop id from goodsDetailBean, which is set only after a successful
                // load.
                bundle.putString("shopId", goodsDetailBean.getShopInfo().getShopId());
                startActivity(PinTuanShopDetailAct.class, bundle);
                break;
            case R.id.shop_address_tv:
                if (ContactUtils.baseLocation != null) {
                    // Both points are built as "longitude,latitude"; for example, 120.15 and 30.28
                    // become "120.15,30.28". If either shop coordinate is empty, shopPoint stays
                    // empty.
                    String userPoint = "";
                    String shopPoint = "";
                    String longitude = String.valueOf(ContactUtils.baseLocation.getLongitude());
                    String latitude = String.valueOf(ContactUtils.baseLocation.getLatitude());
                    if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                        userPoint = String.format("%s,%s", longitude, latitude);
                    }
                    if (!TextUtils.isEmpty(goodsDetailBean.getShopInfo().getLatitude()) && !TextUtils.isEmpty(goodsDetailBean.getShopInfo().getLongitude())) {
                        shopPoint = String.format("%s,%s", goodsDetailBean.getShopInfo().getLongitude(), goodsDetailBean.getShopInfo().getLatitude());
                    }
                    // Navigation uses the application context from ContextUtil, with the shop
                    // address text already on screen as the destination name.
                    Tools.wapNavigation(ContextUtil.getContext(), userPoint, "我的位置", shopPoint, shopAddressTv.getText().toString());
                } else {
                    toast("位置信息获取错误");
                }
                break;
            case R.id.call_iv:
                // Numbers are comma separated: "111,222" becomes two action-sheet entries, a
                // single number becomes a one-element array, and null or empty shows an error
                // toast.
                final String phones = goodsDetailBean.getShopInfo().getLinkmanTel();
                if (phones != null && phones.length() > 0) {
                    if (phones.contains(",")) {
                        String[] photoStrs = phones.split(",");
                        Tools.showCallActionSheet(PintuanGoodsDetailAct.this, photoStrs);
                    } else {
                        String[] photoStrs = {phones};
                        Tools.showCallActionSheet(PintuanGoodsDetailAct.this, photoStrs);
                    }
                } else {
                    toast("错误的商家联系电话");
                }
                break;
            // wm_ll and wm_ll1 both open WShopAct, and tg_ll and tg_ll1 both open TShopDetailAct,
            // each with the shop id. Nothing opens when the id is empty or no detail is loaded.
            case R.id.wm_ll:
                if (goodsDetailBean != null) {
                    if (!TextUtils.isEmpty(goodsDetailBean.getShopInfo().getShopId())) {
                        bundle = new Bundle();
                        bundle.putString("shopId", goodsDetailBean.getShopInfo().getShopId());
                        startActivity(WShopAct.class, bundle);
                    }
                }
                break;
            case R.id.tg_ll:
                if (goodsDetailBean != null) {
                    if (!TextUtils.isEmpty(goodsDetailBean.getShopInfo().getShopId())) {
                        bundle = new Bundle();
                        bundle.putString("shopId", goodsDetailBean.getShopInfo().getShopId());
                        startActivity(TShopDetailAct.class, bundle);
                    }
                }
                break;
            case R.id.wm_ll1:
                if (goodsDetailBean != null) {
                    if (!TextUtils.isEmpty(goodsDetailBean.getShopInfo().getShopId())) {
                        bundle = new Bundle();
                        bundle.putString("shopId", goodsDetailBean.getShopInfo().getShopId());
                        startActivity(WShopAct.class, bundle);
                    }
                }
                break;
            case R.id.tg_ll1:
                if (goodsDetailBean != null) {
                    if (!TextUtils.isEmpty(goodsDetailBean.getShopInfo().getShopId())) {
                        bundle = new Bundle();
                        bundle.putString("shopId", goodsDetailBean.getShopInfo().getShopId());
                        startActivity(TShopDetailAct.class, bundle);
                    }
                }
                break;
            case R.id.hdsy_ll:
                removeALLActivityWithoutMain();
                startActivityFinishThis(PinTuanMainAct.class);
                break;
            case R.id.shop_ll:
                bundle = new Bundle();
                bundle.putString("shopId", goodsDetailBean.getShopInfo().getShopId());
                startActivity(PinTuanShopDetailAct.class, bundle);
                break;
            case R.id.single_buy_ll:
                // Buying alone uses the single price and buy type DANDUGOU, and the SKU dialog is
                // told isSingleBuy. The stock check matches pintuan_buy_tv: qty must exceed the
                // start-sale number.
                if (!TextUtils.isEmpty(ContactUtils.USERKEY) && !ContactUtils.USERKEY.equals("0")) {
                    if (goodsDetailBean != null) {
                        if (goodsDetailBean.getGoodsInfo().getIsSingle() == 0) {
                            showSkuDialog(PinTuanBuyType.DANDUGOU, false, true);
                        } else {
                            final int limit_number = Integer.parseInt(goodsDetailBean.getGoodsInfo().getLimitedNumber());
                            final int startNumber = Integer.parseInt(goodsDetailBean.getGoodsInfo().getStartSaleNumber());
                            if (Integer.parseInt(goodsDetailBean.getGoodsInfo().getQty()) > startNumber) {
                                String skuStr = goodsDetailBean.getGoodsInfo().getSpecList().get(0).getSpecs().get(0);
                                String goodsPrice = goodsDetailBean.getGoodsInfo().getSinglePrice();
                                createOrderInfo("", skuStr, goodsPrice, false, true, Integer.parseInt(goodsDetailBean.getGoodsInfo().getStartSaleNumber()));
                            } else {
                                toast("库存不足");
                            }
                        }
                    }
                } else {
                    toast("请先登录");
                    startActivity(LoginByCodeAct.class);
                }
                break;
            case R.id.yqhypt_ll:
                // Opens the user's own group with queryType "3". setGoodsDetail shows this button
                // only when getIsSelfLeadGroup() == 1.
                bundle = new Bundle();
                bundle.putString("queryType", "3");
                bundle.putString("groupId", goodsDetailBean.getGroupInfo().getGroupId());
                startActivity(PinTuanDetailAct.class, bundle);
                break;
            case R.id.ysq_ll:
                // The sold-out bar replaces the buy buttons when qty is empty or "0", and tapping
                // it only shows a toast.
                toast("商品已售罄");
                break;
            case R.id.operate_iv:
                // The menu toggles: a second tap while it is showing dismisses it.
                showPopWindow(operateIv);
                break;
            default:
                break;
        }
    }

    /**
     * Creates a new dialog on every call and stores it in mPinTuanChooseSkuDialog. The goods info
     * and both flags travel in a Bundle, and the key "isOpne" is spelled that way, so any reader
     * must use the same spelling.
     */
    private void showSkuDialog(PinTuanBuyType buyType, boolean isOpenGroup, boolean isSingleBuy) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsInfoBean", goodsDetailBean.getGoodsInfo());
        bundle.putSerializable("buyType", buyType);
        bundle.putBoolean("isOpne", isOpenGroup);
        bundle.putBoolean("isSingleBuy", isSingleBuy);
        mPinTuanChooseSkuDialog = new PinTuanChooseSkuDialog(this, R.style.dialog_fragment_style);
        mPinTuanChooseSkuDialog.setDatas(bundle);
        mPinTuanChooseSkuDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @BindView field to this activity's views. Until this runs, those fields are
        // null.
        ButterKnife.bind(this);
    }

    /**
     * Cancels the old row timers first, so a reload cannot leave earlier countdowns writing into
     * reused row views. The section hides when the group info is null or its list is empty.
     */
    private void setZzpList(PGoodsDetailResult.PGoodsDetailBean.GroupListBean groupListBean) {
        cancelZzpTimers();
        if (groupListBean != null && groupListBean.getList().size() > 0) {
            // The see-all link shows only when the total count is above 2: a count of 3 shows it
            // and 2 hides it. Tapping it fetches the full list through getZzpList.
            if (groupListBean.getCount() > 2) {
                seeallGroupTv.setVisibility(View.VISIBLE);
            } else {
                seeallGroupTv.setVisibility(View.GONE);
            }
            zzpDatas.clear();
            zzpLl.setVisibility(View.VISIBLE);
            zzpDatas.addAll(groupListBean.getList());
            // Sets a new adapter on each load instead of notifying the old one.
            zzpRv.setAdapter(new CommonAdapter<PGoodsDetailResult.PGoodsDetailBean.GroupListBean.GroupBean>(this, R.layout.item_pingtuan_zzp, zzpDatas) {
                @Override
                public void convert(ViewHolder holder, final PGoodsDetailResult.PGoodsDetailBean.GroupListBean.GroupBean groupBean) {
                    ImageView uHeadIv = holder.getView(R.id.uhead_iv);
                    Tools.loadCircelImage(PintuanGoodsDetailAct.this, groupBean.getHeadPortrait(), uHeadIv);
                    holder.setText(R.id.name_tv, groupBean.getNickName());
                    holder.setText(R.id.less_num_tv, String.valueOf(groupBean.getLackNumber()));
                    final TextView countTimerTextView = holder.getView(R.id.zzp_countdown_timer_tv);
                    //每次绑定时取消该控件上一个计时器，再启动本条目的倒计时
                    Object oldTimer = countTimerTextView.getTag();
                    if (oldTimer instanceof CountDownTimer) {
                        ((CountDownTimer) oldTimer).cancel();
                        zzpTimers.remove(oldTimer);
                        countTimerTextView.setTag(null);
                        countTimerTextView.setText("");
                    }
                    if (groupBean.getCountdown() > 0) {
                        // getCountdown() is in seconds, and the timer ticks once per second. For
                        // 3725 s the first tick carries about 3725000 ms, which gives 1 hour, then
                        // (3725000 - 3600000) / 60000 = 2 minutes, then 5 seconds, shown as
                        // "01:02:05". A countdown of 0 or less starts no timer.
                        CountDownTimer countDownTimer = new CountDownTimer((groupBean.getCountdown()) * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                long hour = millisUntilFinished / (1000 * 60 * 60);
                                long minute = (millisUntilFinished - hour * (1000 * 60 * 60)) / (1000 * 60);
                                long second = (millisUntilFinished - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;
                                String strhour = String.valueOf(hour);
                                String strminute = String.valueOf(minute);
                                String strsecond = String.valueOf(second);
                                // Single digits get a leading zero, and longer values are left as
                                // they are, so 100 hours shows as "100:00:00".
                                if (("" + hour).length() == 1) {
                                    strhour = "0" + hour;
                                }
                                if (("" + minute).length() == 1) {
                                    strminute = "0" + minute;
                                }
                                if (("" + second).length() == 1) {
                                    strsecond = "0" + second;
                                }
                                countTimerTextView.setText(strhour + ":" + strminute + ":" + strsecond);
                            }

                            @Override
                            public void onFinish() {
                                // A finished row shows zeros and stays in zzpTimers until the next
                                // cancelZzpTimers call.
                                countTimerTextView.setText("00:00:00");
                            }
                        };
                        countDownTimer.start();
                        // Tracked here so cancelZzpTimers can stop this timer even if its row is
                        // never bound again.
                        zzpTimers.add(countDownTimer);
                        // The running timer is kept in the view's tag, and that tag is what the
                        // check above reads. Binding this row view again cancels it before the
                        // new row's timer starts.
                        countTimerTextView.setTag(countDownTimer);
                    }
                    // Joining opens PinTuanDetailAct for the row's group with queryType "3", the
                    // same query used for the user's own group.
                    holder.setOnClickListener(R.id.join_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("queryType", "3");
                            bundle.putString("groupId", groupBean.getGroupId());
                            PintuanGoodsDetailAct.this.startActivity(PinTuanDetailAct.class, bundle);
                        }
                    });
                }
            });
        } else {
            zzpLl.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the total in parentheses, so 12 becomes "(12)". Rows appear only for a positive count;
     * a null bean or a count of 0 shows the no-comment text instead.
     */
    private void setCommentList(PGoodsDetailResult.PGoodsDetailBean.CommentListBean commentListBean) {
        if (commentListBean != null) {
            commentNumTv.setText("(" + commentListBean.getCount() + ")");
            if (commentListBean.getCount() > 0) {
                commentLl.setVisibility(View.VISIBLE);
                noCommentTv.setVisibility(View.GONE);
                commentDatas.clear();
                commentDatas.addAll(commentListBean.getList());
                // Passes the refilled list back to the adapter, and notifyDataSetChanged redraws
                // all rows.
                commentAdapter.setDatas(commentDatas);
                commentAdapter.notifyDataSetChanged();
            } else {
                commentLl.setVisibility(View.GONE);
                noCommentTv.setVisibility(View.VISIBLE);
            }
        } else {
            commentLl.setVisibility(View.GONE);
            noCommentTv.setVisibility(View.VISIBLE);
        }
    }

    private void setRecommendGoods(int type, List<PGoodsDetailResult.PGoodsDetailBean.ShopInfoBean.RecommendListBean> goodsList) {
        // An empty or null list leaves the fragment's earlier data in place.
        if (goodsList != null && goodsList.size() > 0) {
            if (type == 0) {
                recommendGoodsFragment.setData(goodsList);
            } else {
                hotSaleGoodsFragment.setData(goodsList);
            }
        }
    }

    /**
     * Runs on first load, from the error layout's retry button, when the promotion countdown
     * finishes, and in onRestart. On success it parses the JSON into PGoodsDetailResult and passes
     * the result to setGoodsDetail. A server failure shows the empty state and a connection
     * failure shows the error state, each with a toast.
     */
    private void getGoodsDetailById() {
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        OkHttpUtils.getInstance().doPost("http://read.api.example/read_interface/cmd/", "rpgoods", "queryPTGoodsDetailForClient", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                errorLayout.showSuccess();
                PGoodsDetailResult pGoodsDetailResult = JSON.parseObject(rv, PGoodsDetailResult.class);
                setGoodsDetail(pGoodsDetailResult.getResult());
            }

            @Override
            public void fail(String resultCode, String failReason) {
                toast(failReason);
                errorLayout.showEmpty();
            }

            @Override
            public void connectFail(String msg) {
                toast(msg);
                errorLayout.showError();
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    private void setGoodsDetail(PGoodsDetailResult.PGoodsDetailBean goodsDetailBean) {
        this.goodsDetailBean = goodsDetailBean;

        // A limited number of -1 means no purchase limit. Start 3 with limit -1 shows only the
        // start-sale tip; start 1 with limit 2 shows only the limit tip; start 3 with limit 2
        // shows both; start 1 with limit -1 hides the tip. A start of 0 also falls to the hidden
        // case.
        int startSaleNumber = Integer.parseInt(goodsDetailBean.getGoodsInfo().getStartSaleNumber());
        int limitedNumber = Integer.parseInt(goodsDetailBean.getGoodsInfo().getLimitedNumber());
        if (startSaleNumber > 1 && limitedNumber == -1) {
            goodsTipTv.setVisibility(View.VISIBLE);
            goodsTipTv.setText("此商品正在促销,需【" + startSaleNumber + "件起售】");
        } else if (startSaleNumber == 1 && limitedNumber != -1) {
            goodsTipTv.setVisibility(View.VISIBLE);
            goodsTipTv.setText("此商品正在促销,【限购" + limitedNumber + "件】");
        } else if (startSaleNumber > 1 && limitedNumber != -1) {
            goodsTipTv.setVisibility(View.VISIBLE);
            goodsTipTv.setText("此商品正在促销,需【" + startSaleNumber + "件起售】,【限购" + limitedNumber + "件】");
        } else {
            goodsTipTv.setVisibility(View.GONE);
        }
        if (goodsDetailBean.getGoodsInfo().getIsSingle() == 1) {
            // getIsSamePrice() sets qiTv again near the end of this method, and that later step
            // decides its final visibility.
            qiTv.setVisibility(View.GONE);
        } else {
            qiTv.setVisibility(View.VISIBLE);
        }
        setGoodsImages(goodsDetailBean.getGoodsInfo().getPictureList());
        priceTv.setText(goodsDetailBean.getGoodsInfo().getGroupPrice());
        // For example, a group number of 3 shows "3人团".
        groupNumTv.setText(String.valueOf(goodsDetailBean.getGoodsInfo().getGroupNumber()) + "人团");

        if (goodsDetailBean.getGoodsInfo().getSaleNumber() > 0) {
            saleNumTv.setVisibility(View.VISIBLE);
        } else {
            saleNumTv.setVisibility(View.GONE);
        }
        // The text is set even when the view is hidden; for example, 12 gives " · 已拼12件".
        saleNumTv.setText(" · 已拼" + goodsDetailBean.getGoodsInfo().getSaleNumber() + "件");

        // Comparing against "" + getIsPickup() works whatever type the getter returns. For pickup
        // goods with delivery type 0, two spaces are appended and the last is replaced by the
        // pickup icon. For the name "Tea" the string is "Tea  " with length 5, and the span covers
        // index 4 to 5, leaving one space before the icon.
        if("1".equals("" + goodsDetailBean.getGoodsInfo().getIsPickup()) && goodsDetailBean.getGoodsInfo().getDeliveryType() == 0) {
            SpannableString ss = new SpannableString(goodsDetailBean.getGoodsInfo().getName() + "  ");
            final int len = ss.length();
            Drawable d = ContextCompat.getDrawable(mContext, R.drawable.ddzq);
            // ImageSpan draws the drawable within its bounds, so the bounds are set to its
            // intrinsic size first.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(span, len - 1, len, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            goodsnameTv.setText(ss);
        }else {
            goodsnameTv.setText(goodsDetailBean.getGoodsInfo().getName());
        }

        // The owner-free strip shows when getIsFree() == 1 and the user is not leading the group.
        // Its divider stays hidden in both branches.
        if (goodsDetailBean.getGroupInfo().getIsSelfLeadGroup() != 1 && goodsDetailBean.getGoodsInfo().getIsFree() == 1) {
            supportOwnerFree.setVisibility(View.VISIBLE);
            supportOwnerFreeFg.setVisibility(View.GONE);
        } else {
            supportOwnerFree.setVisibility(View.GONE);
            supportOwnerFreeFg.setVisibility(View.GONE);
        }

        if (promotionTimer != null) {
            promotionTimer.cancel();
            promotionTimer = null;
        }
        // getCountdown() holds seconds as a string. The countdown row shows only under 7 whole
        // days: 600000 s is 6 days and shows, while 604800 s is 7 days and hides with no timer.
        // Long.parseLong throws on non-numeric text.
        if (!TextUtils.isEmpty(goodsDetailBean.getGoodsInfo().getCountdown())) {
            final long countdownSeconds = Long.parseLong(goodsDetailBean.getGoodsInfo().getCountdown());
            int day = (int) (countdownSeconds / 86400);
            if (day < 7) {
                countdownLl.setVisibility(View.VISIBLE);
                countDownFg.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(goodsDetailBean.getGoodsInfo().getCountdown())) {
                    promotionTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Whole days come off the front when there are any. For 183845000 ms,
                            // day = 2 (172800000 ms), and the remaining 11045000 ms is 3 h, 4 min
                            // and 5 s, shown as "2天03:04:05". With day 0, only "HH:mm:ss" is
                            // shown.
                            int day = (int) (millisUntilFinished / (1000 * 60 * 60 * 24));//天
                            long hour;
                            long minute;
                            long second;
                            if (day == 0) {
                                hour = millisUntilFinished / (1000 * 60 * 60);//小时
                                minute = (millisUntilFinished - hour * (1000 * 60 * 60)) / (1000 * 60);//分
                                second = (millisUntilFinished - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;//秒
                            } else {
                                // 86400000 * day is int arithmetic. Because of the 7-day gate
                                // above, day is at most 6 here, so the product, at most 518400000,
                                // stays under Integer.MAX_VALUE.
                                millisUntilFinished = millisUntilFinished - 86400000 * day;
                                hour = millisUntilFinished / (1000 * 60 * 60);//小时
                                minute = (millisUntilFinished - hour * (1000 * 60 * 60)) / (1000 * 60);//分
                                second = (millisUntilFinished - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;//秒
                            }
                            String strhour = String.valueOf(hour);
                            String strminute = String.valueOf(minute);
                            String strsecond = String.valueOf(second);
                            if (("" + hour).length() == 1) {
                                strhour = "0" + hour;
                            }
                            if (("" + minute).length() == 1) {
                                strminute = "0" + minute;
                            }
                            if (("" + second).length() == 1) {
                                strsecond = "0" + second;
                            }
                            if (day == 0) {
                                countdownTimeTv.setText(strhour + ":" + strminute + ":" + strsecond);
                            } else {
                                countdownTimeTv.setText(day + "天" + strhour + ":" + strminute + ":" + strsecond);
                            }
                        }

                        @Override
                        public void onFinish() {
                            // When the promotion ends, the detail is fetched again, so prices, the
                            // tip and the buy bar show whatever the server now returns.
                            getGoodsDetailById();
                        }
                    };
                    promotionTimer.start();
                }
            } else {
                countdownLl.setVisibility(View.GONE);
                countDownFg.setVisibility(View.GONE);
            }
        } else {
            countdownLl.setVisibility(View.GONE);
            countDownFg.setVisibility(View.GONE);
        }

        // Fills the shop card with the rounded logo, name, goods count, sales and address.
        // widgetClick reuses the address text as the navigation destination label.
        Tools.loadImgWithRoundCorners(this, goodsDetailBean.getShopInfo().getLogo(), shopheadIv, 30);
        shopnameTv.setText(goodsDetailBean.getShopInfo().getShopName());
        goodsnumTv.setText(String.valueOf(goodsDetailBean.getShopInfo().getGoodsCount()));
        shopSaleNumTv.setText(String.valueOf(goodsDetailBean.getShopInfo().getSaleNumber()));
        shopAddressTv.setText(goodsDetailBean.getShopInfo().getAddress());
        singlePriceTv.setText(goodsDetailBean.getGoodsInfo().getSinglePrice());
        groupbuyPriceTv.setText(goodsDetailBean.getGoodsInfo().getGroupPrice());
        // Two flags choose the entrance layout: both 1 shows the paired wmLl and tgLl; only W
        // shows wmLl1 with its order count; only T shows tgLl1 with its order count; any other mix
        // hides the entrance block.
        if (goodsDetailBean.getShopInfo().getIsShowW() == 1 && goodsDetailBean.getShopInfo().getIsShowT() == 1) {
            entranceFg.setVisibility(View.VISIBLE);
            entranceLl.setVisibility(View.VISIBLE);
            wmLl.setVisibility(View.VISIBLE);
            tgLl.setVisibility(View.VISIBLE);
            wmLl1.setVisibility(View.GONE);
            tgLl1.setVisibility(View.GONE);
        } else if (goodsDetailBean.getShopInfo().getIsShowW() == 1 && goodsDetailBean.getShopInfo().getIsShowT() == 0) {
            entranceFg.setVisibility(View.VISIBLE);
            entranceLl.setVisibility(View.VISIBLE);
            wmLl.setVisibility(View.GONE);
            tgLl.setVisibility(View.GONE);
            wmLl1.setVisibility(View.VISIBLE);
            tgLl1.setVisibility(View.GONE);
            wmSalenumTv.setText("已售" + goodsDetailBean.getShopInfo().getwOrderCount() + "单");
        } else if (goodsDetailBean.getShopInfo().getIsShowW() == 0 && goodsDetailBean.getShopInfo().getIsShowT() == 1) {
            entranceFg.setVisibility(View.VISIBLE);
            entranceLl.setVisibility(View.VISIBLE);
            wmLl.setVisibility(View.GONE);
            tgLl.setVisibility(View.GONE);
            wmLl1.setVisibility(View.GONE);
            tgLl1.setVisibility(View.VISIBLE);
            tgSalenumTv.setText("已售" + goodsDetailBean.getShopInfo().gettOrderCount() + "单");
        } else {
            entranceFg.setVisibility(View.GONE);
            entranceLl.setVisibility(View.GONE);
            wmLl.setVisibility(View.GONE);
            tgLl.setVisibility(View.GONE);
        }
        // llp is one shared 15dp x 15dp LayoutParams object, so the 5dp right margin added for W
        // icons also applies to the T icon added below.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(Tools.dip2px(mContext, 15), Tools.dip2px(mContext, 15));
        // The icon rows are emptied before they are refilled, so a reload does not append
        // duplicates.
        wmActIvLl.removeAllViews();
        if (goodsDetailBean.getShopInfo().getwIcons() != null && goodsDetailBean.getShopInfo().getwIcons().size() > 0) {
            // The first W icon also goes into wmActIv, while every W icon gets its own ImageView
            // in wmActIvLl.
            Tools.loadImgWithRoundCorners(this, goodsDetailBean.getShopInfo().getwIcons().get(0), wmActIv, 15);
            llp.setMargins(0, 0, Tools.dip2px(mContext, 5), 0);
            for (int i = 0; i < goodsDetailBean.getShopInfo().getwIcons().size(); i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(llp);
                Tools.loadImgWithRoundCorners(mContext, goodsDetailBean.getShopInfo().getwIcons().get(i), imageView, 15);
                wmActIvLl.addView(imageView);
            }
        }
        tgActIvLl.removeAllViews();
        if (goodsDetailBean.getShopInfo().gettIcons() != null && goodsDetailBean.getShopInfo().gettIcons().size() > 0) {
            // Only the first T icon code is read: "1" uses w_quan, "2" uses yh2, and any other
            // code adds nothing.
            if (goodsDetailBean.getShopInfo().gettIcons().get(0).equals("1")) {
                tgActIv.setImageResource(R.drawable.w_quan);
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(llp);
                imageView.setImageResource(R.drawable.w_quan);
                tgActIvLl.addView(imageView);
            } else if (goodsDetailBean.getShopInfo().gettIcons().get(0).equals("2")) {
                tgActIv.setImageResource(R.drawable.yh2);
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(llp);
                imageView.setImageResource(R.drawable.yh2);
                tgActIvLl.addView(imageView);
            }
        }
        // Stock decides the bar. If qty is empty or "0", only the sold-out bar shows. Otherwise
        // single buy shows, plus either the invite button when the user leads the group or the
        // group-buy button.
        if (!TextUtils.isEmpty(goodsDetailBean.getGoodsInfo().getQty()) && !goodsDetailBean.getGoodsInfo().getQty().equals("0")) {
            ysqLl.setVisibility(View.GONE);
            singleBuyLl.setVisibility(View.VISIBLE);
            if (goodsDetailBean.getGroupInfo().getIsSelfLeadGroup() == 1) {//自己发起拼团
                yqhyptLl.setVisibility(View.VISIBLE);
                pintuanBuyTv.setVisibility(View.GONE);
            } else {
                yqhyptLl.setVisibility(View.GONE);
                pintuanBuyTv.setVisibility(View.VISIBLE);
            }
        } else {
            ysqLl.setVisibility(View.VISIBLE);
            yqhyptLl.setVisibility(View.GONE);
            singleBuyLl.setVisibility(View.GONE);
            pintuanBuyTv.setVisibility(View.GONE);
        }
        setCommentList(goodsDetailBean.getCommentInfo());
        // The recommendation block needs both lists to be non-empty. If either is empty, the whole
        // block hides and neither fragment is updated.
        if (goodsDetailBean.getShopInfo().getRecommendList() != null
                && goodsDetailBean.getShopInfo().getRecommendList().size() > 0
                && goodsDetailBean.getShopInfo().getHotList() != null
                && goodsDetailBean.getShopInfo().getHotList().size() > 0) {
            shopRecommendLl.setVisibility(View.VISIBLE);
            setRecommendGoods(0, goodsDetailBean.getShopInfo().getRecommendList());
            setRecommendGoods(1, goodsDetailBean.getShopInfo().getHotList());
        } else {
            shopRecommendLl.setVisibility(View.GONE);
        }
        setZzpList(goodsDetailBean.getGroupInfo());

        setImgTxtContext(goodsDetailBean.getGoodsInfo().getImgTxtContent());

        //收藏
        isCollect = goodsDetailBean.getGoodsInfo().getIsCollect() == 1 ? true : false;
        // The collect icon reflects the server flag. Its click listener is attached here, so a tap
        // can reach addOrdelCollectShop only after goodsDetailBean is set.
        if (isCollect) {
            collectIv.setImageResource(R.drawable.sc_yes);
        } else {
            collectIv.setImageResource(R.drawable.sc);
        }
        collectIv.setOnClickListener(this);

        //服务
        if (goodsDetailBean.getGoodsInfo().getDeclareList() != null && goodsDetailBean.getGoodsInfo().getDeclareList().size() > 0) {
            // Service titles are joined with " · " and no trailing separator, so ["A", "B", "C"]
            // becomes "A · B · C".
            serviceLl.setVisibility(View.VISIBLE);
            StringBuilder serviceSb = new StringBuilder();
            for (int i = 0; i < goodsDetailBean.getGoodsInfo().getDeclareList().size(); i++) {
                serviceSb.append(goodsDetailBean.getGoodsInfo().getDeclareList().get(i).getTitle());
                if (i != goodsDetailBean.getGoodsInfo().getDeclareList().size() - 1) {
                    serviceSb.append(" · ");
                }
            }

            serviceContentTv.setText(serviceSb);
        } else {
            serviceLl.setVisibility(View.GONE);
        }
        // This replaces the getIsSingle() result set earlier, so qiTv ends up hidden exactly when
        // getIsSamePrice() == 1.
        if (goodsDetailBean.getGoodsInfo().getIsSamePrice() == 1) {
            qiTv.setVisibility(View.GONE);
        } else {
            qiTv.setVisibility(View.VISIBLE);
        }

        if (goodsDetailBean.getDiscountInfo() != null) {
            if (goodsDetailBean.getDiscountInfo().getList() != null && goodsDetailBean.getDiscountInfo().getList().size() > 0) {
                // The count text reads like "3张可用", next to the first coupon's name. An empty list
                // hides the first-coupon row and blanks the count.
                couponNumTv.setText(goodsDetailBean.getDiscountInfo().getList().size() + "张可用");
                firsrCouponLl.setVisibility(View.VISIBLE);
                couponNameTv.setText(goodsDetailBean.getDiscountInfo().getList().get(0).getCouponName());
            } else {
                firsrCouponLl.setVisibility(View.GONE);
                couponNumTv.setText("");
            }
            // The points row shows when the most-integral value is non-empty and not "0"; for
            // example, "50" gives "最高可获得50积分".
            if (!TextUtils.isEmpty(goodsDetailBean.getDiscountInfo().getMostIntegral()) && !"0".equals(goodsDetailBean.getDiscountInfo().getMostIntegral())) {
                mostIntegralLl.setVisibility(View.VISIBLE);
                mostIntegralTv.setText("最高可获得" + goodsDetailBean.getDiscountInfo().getMostIntegral() + "积分");
            } else {
                mostIntegralLl.setVisibility(View.GONE);
            }
            // The coupon strip is hidden once both its rows are hidden, and also when there is no
            // discount info at all.
            if (firsrCouponLl.getVisibility() == View.GONE && mostIntegralLl.getVisibility() == View.GONE) {
                couponLl.setVisibility(View.GONE);
            }
        } else {
            couponLl.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every load, so the listeners and images are replaced each time before
     * banner.start().
     */
    private void setGoodsImages(final ArrayList<String> pictureList) {
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position + 1 is evaluated before the string concatenation, so position 0 of 4
                // pictures shows "1/4".
                indTv.setText(position + 1 + "/" + pictureList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A tap opens PhotoSlideAct with the whole picture list and the tapped index.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("urls", pictureList);
                bundle.putInt("position", position);
                startActivity(PhotoSlideAct.class, bundle);
            }
        });
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(pictureList);
        //设置轮播时间
        banner.isAutoPlay(true);
        // Pictures auto-advance every 3000 ms, with a centred circle indicator. start() is called
        // after all the settings above.
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.start();
    }

    private void setImgTxtContext(List<PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.ImageTxtBean> imgTxtContent) {
        // Rebuilds the description area from scratch. Type "1" adds a centre-cropped ImageView
        // with adjusted bounds, type "2" adds a TextView with 10 px top and bottom padding and 1.3
        // line spacing, and other types are skipped.
        descLl.removeAllViews();
        for (final PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.ImageTxtBean imageTxtBean : imgTxtContent) {
            if (imageTxtBean.getType().equals("1")) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setAdjustViewBounds(true);
                Tools.loadImg(this, imageTxtBean.getContent(), imageView);
                descLl.addView(imageView);
            } else if (imageTxtBean.getType().equals("2")) {
                TextView tv = new TextView(this);
                tv.setPadding(0, 10, 0, 10);
                tv.setText(imageTxtBean.getContent());
                tv.setLineSpacing(0, 1.3f);
                descLl.addView(tv);
            }
        }
    }

    @Subscribe
    public void doEvent(Object o) {
        // Subscribing to Object means EventBus delivers every posted event type here under its
        // default event inheritance, so instanceof picks out the order event. With the default
        // posting thread mode, this runs on the poster's thread.
        if (o instanceof PinTuanSureOrderEvent) {
            PinTuanSureOrderEvent pinTuanSureOrderEvent = (PinTuanSureOrderEvent) o;
            String goodsSkuPrice = pinTuanSureOrderEvent.getSkuPrice();
            String choosedSkuStrs = pinTuanSureOrderEvent.getChoosedSkuStrs();
            boolean isOpen = pinTuanSureOrderEvent.isOpen();
            int goodsNumber = pinTuanSureOrderEvent.getGoodsNumber();
            // Only DANDUGOU counts as buying alone; every other buy type goes through as a group
            // purchase.
            boolean isSingle = pinTuanSureOrderEvent.getBuyType() == PinTuanBuyType.DANDUGOU ? true : false;//是否是单独购买
            createOrderInfo(pinTuanSureOrderEvent.getSkuId(), choosedSkuStrs, goodsSkuPrice, isOpen, isSingle, goodsNumber);
        }
    }

    /**
     * Packs everything for PinTuanOrderSureAct into one Bundle, including the whole
     * goodsDetailBean as a Serializable and the groupId from the launch extras. skuId is empty on
     * the single-spec paths in widgetClick and comes from the event otherwise. goodsDetailBean
     * must be set before this runs.
     */
    private void createOrderInfo(String skuId, String skuStr, String price, boolean isopen, boolean isSingleBuy, int goodsNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("goodsPrice", price);
        bundle.putBoolean("isGroupOpen", isopen);
        bundle.putBoolean("isSingleBuy", isSingleBuy);
        bundle.putString("choosedSkuStrs", skuStr);
        bundle.putString("groupId", groupId);
        bundle.putString("skuId", skuId);
        bundle.putInt("goodsNumber", goodsNumber);
        bundle.putSerializable("goodsDetailBean", goodsDetailBean);
        bundle.putInt("isShopAddress", goodsDetailBean.getGoodsInfo().getIsShopAddress());
        bundle.putString("pickAddress", goodsDetailBean.getGoodsInfo().getPickAddress());
        startActivity(PinTuanOrderSureAct.class, bundle);
    }

    @Override
    protected void onDestroy() {
        // A CountDownTimer keeps posting ticks until it is cancelled. The row timers and the
        // promotion timer are stopped here so they cannot write to this activity's views or start
        // another fetch after it is gone.
        cancelZzpTimers();
        if (promotionTimer != null) {
            promotionTimer.cancel();
        }
        super.onDestroy();
    }

    private void cancelZzpTimers() {
        // Cancels every tracked timer and empties the list. View tags may still point at cancelled
        // timers, and cancelling those again on rebind has no further effect.
        for (CountDownTimer timer : zzpTimers) {
            timer.cancel();
        }
        zzpTimers.clear();
    }


    /**
     * Created lazily on the first menu tap around customView, then reused.
     */
    private PopupWindow popupwindow;
    private View customView;

    private void showPopWindow(final ImageView v) {
        if (goodsDetailBean != null) {
            if (popupwindow == null) {
                // The background drawable plus outside-touchable lets taps outside the menu
                // dismiss it, and focusable lets it receive the back press.
                popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                popupwindow.setOutsideTouchable(true);
                popupwindow.setFocusable(true);
                popupwindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent));
            }
            if (!popupwindow.isShowing()) {
                // Drops the menu below the operate icon, shifted 32dp left and 1dp up.
                popupwindow.showAsDropDown(v, -Tools.dip2px(this, 32), -Tools.dip2px(this, 1));
            } else {
                popupwindow.dismiss();
            }
        } else {
            toast("商品都没有，操作什么？");
        }
    }

    private void initOperateView() {
        // The customView == null guard means the menu view and its listeners are built only once
        // per activity instance.
        if (customView == null) {
            if (popupwindow != null) {
                if (popupwindow.isShowing()) {
                    popupwindow.dismiss();
                }
            }
            customView = getLayoutInflater().inflate(R.layout.share_menu_with_poster, null, false);
            final TextView shareGood = customView.findViewById(R.id.share_good_tv);
            TextView sharePoster = (TextView) customView.findViewById(R.id.share_poster_tv);
            shareGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupwindow != null) {
                        if (popupwindow.isShowing()) {
                            popupwindow.dismiss();
                        }
                    }
                    showShareActionSheetWithQQ(PintuanGoodsDetailAct.this, new SharePopupWindow.OnShareClickListener() {
                        @Override
                        public void onClick(int id) {
                            // The share sheet reports a target id from 0 to 4. The title joins the
                            // group price and name: price "9.9" and name "Tea" give
                            // "一起来拼吧，9.9元就能买Tea的机会分享给你", and the description reads like "3人成团
                            // ¥9.9".
                            String shareTitle = "一起来拼吧，";
                            shareTitle = shareTitle + goodsDetailBean.getGoodsInfo().getGroupPrice() + "元就能买";
                            shareTitle = shareTitle + goodsDetailBean.getGoodsInfo().getName() + "的机会分享给你";
                            // This local goodsId comes from the loaded goods info and shadows the
                            // activity field inside this listener.
                            String goodsId = goodsDetailBean.getGoodsInfo().getId();
                            String url = ContactUtils.getPinGoodsDetailUrl(goodsId);
                            // A null or empty picture list shares with an empty image URL.
                            // Otherwise the first picture is used as the share thumbnail.
                            String picUrl = goodsDetailBean.getGoodsInfo().getPictureList() != null && !goodsDetailBean.getGoodsInfo().getPictureList().isEmpty() ? goodsDetailBean.getGoodsInfo().getPictureList().get(0) : "";
                            String goodsDesc = "" + goodsDetailBean.getGoodsInfo().getGroupNumber() + "人成团  ¥" + goodsDetailBean.getGoodsInfo().getGroupPrice();
                            switch (id) {
                                case 0:
                                    // Posting the share to the in-app feed needs login. Without
                                    // it, login is opened for result with request code LOGIN_RESULT.
                                    if (!TextUtils.isEmpty(ContactUtils.USERKEY) && !ContactUtils.USERKEY.equals("0")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("shopLogo", picUrl);
                                        bundle.putString("shopName", shareTitle);
                                        bundle.putString("shopDesc", goodsDesc);
                                        bundle.putString("shopId", goodsId);
                                        bundle.putBoolean("isShare", true);
                                        bundle.putSerializable("enlosureType", EnlosureType.PINGOOD);
                                        startActivity(PublicSayAct.class, bundle);
                                    } else {
                                        startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
                                    }
                                    break;
                                case 1://wxapplet微信
                                    // With no stored "wxPPRimevalId", the share falls back to a
                                    // web link sent to SHARE_MEDIA.WEIXIN. With one, an applet
                                    // share opens the path "pages/goodsDetail/goodsDetail?id="
                                    // plus the goods id.
                                    String user = (String) SPreUtils.getParam(mContext, "wxPPRimevalId", String.class);
                                    if (TextUtils.isEmpty(user)) {
                                        ShareUtils.shareWeb(PintuanGoodsDetailAct.this, url, shareTitle, goodsDesc, picUrl, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                                    } else {
                                        ShareUtils.shareApplet(PintuanGoodsDetailAct.this, picUrl, url, shareTitle, "pages/goodsDetail/goodsDetail?id=" + goodsId, user, SHARE_MEDIA.WEIXIN);
                                    }
                                    break;
                                // Cases 2 to 4 use the same web link, title, description and
                                // thumbnail, and differ only in the SHARE_MEDIA target.
                                case 2://微信朋友
                                    ShareUtils.shareWeb(PintuanGoodsDetailAct.this, url, shareTitle, goodsDesc, picUrl, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                                    break;
                                case 3://qq
                                    ShareUtils.shareWeb(PintuanGoodsDetailAct.this, url, shareTitle, goodsDesc, picUrl, R.drawable.share_app_logo, SHARE_MEDIA.QQ);
                                    break;
                                case 4://qq空间
                                    ShareUtils.shareWeb(PintuanGoodsDetailAct.this, url, shareTitle, goodsDesc, picUrl, R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
                                    break;
                            }
                        }
                    });
                }
            });
            sharePoster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupwindow != null) {
                        if (popupwindow.isShowing()) {
                            popupwindow.dismiss();
                        }
                    }
                    // The menu is dismissed first, then the poster request starts. The dialog
                    // appears later, when mHandler receives the result.
                    getPKGoodsPoster();
                }
            });
            TextView mainTab = (TextView) customView.findViewById(R.id.main_tab_tv);
            mainTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupwindow != null) {
                        if (popupwindow.isShowing()) {
                            popupwindow.dismiss();
                        }
                    }
                    EventBus.getDefault().post(new EventToMainTab());
                    removeALLActivityWithoutMain();
                }
            });
            // The shared menu layout carries a search entry and its divider, and this screen hides
            // both.
            customView.findViewById(R.id.lin_search).setVisibility(View.GONE);
            customView.findViewById(R.id.v_search).setVisibility(View.GONE);
            TextView contactTv = (TextView) customView.findViewById(R.id.contact_tv);
            contactTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupwindow != null) {
                        if (popupwindow.isShowing()) {
                            popupwindow.dismiss();
                        }
                    }
                    // Calls the service line from ContactUtils.SERVICE_TEL, or shows a toast when
                    // it is empty.
                    if (!TextUtils.isEmpty(ContactUtils.SERVICE_TEL)) {
                        Tools.callPhone(PintuanGoodsDetailAct.this, ContactUtils.SERVICE_TEL);
                    } else {
                        toast("客服电话错误");
                    }
                }
            });
        }
    }

    public void getPKGoodsPoster() {
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("goodsType", "1");
        // This uses a raw OkHttp Callback, so onResponse runs off the main thread. The result is
        // handed to mHandler, which runs on the thread that created it, the main thread. A network
        // failure or a parse error becomes message ON_FAIL and a network toast.
        OkHttpUtils.getInstance().doPost("http://write.api.example/write_interface/cmd/", "pgoods", "getPKGoodsPoster", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as a string once, and Log.i writes the raw response under tag
                // "test3" before parsing.
                String rv = response.body().string();
                Log.i("test3", rv);
                try {
                    GoodsPosterBean goodsPosterBean = JSON.parseObject(rv, GoodsPosterBean.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = PK_SUCCESS;
                    msg.obj = goodsPosterBean;
                    msg.sendToTarget();
                } catch (Exception e) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = ContactUtils.ON_FAIL;
                    msg.sendToTarget();
                }
            }
        });
    }

    /**
     * Holds the URL from the last successful poster response, which ShowPoster passes to the
     * dialog.
     */
    private String posterUrl;
    /**
     * PK_SUCCESS is final with a constant initializer, which makes it a compile-time constant
     * usable as a case label in mHandler. It must differ from ContactUtils.ON_FAIL, or that switch
     * will not compile.
     */
    private final int PK_SUCCESS = 15;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds it. Activity fields
     * are initialised on the main thread, so handleMessage runs there and can touch views. A
     * success whose resultcode is not "0" shows a failure toast, and ON_FAIL hides loading and
     * shows the network toast.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PK_SUCCESS:
                    GoodsPosterBean goodsPosterBean = (GoodsPosterBean) msg.obj;
                    if ("0".equals(goodsPosterBean.resultcode)) {
                        posterUrl = goodsPosterBean.result.posterUrl;
                        ShowPoster();
                    } else {
                        toast("生成海报失败");
                    }
                    break;
                case ContactUtils.ON_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                default:
                    break;
            }
        }
    };

    PosterDialog1 posterDialog = null;

    /**
     * The dialog and its button handler are created once and reused. Each call updates the dialog
     * with the current posterUrl before showing it.
     */
    private void ShowPoster() {
        if (posterDialog == null) {
            posterDialog = new PosterDialog1(mContext, R.style.dialog_fragment_style);
            posterDialog.setOnButtonClick(new PosterDialog1.OnButtonClick() {
                @Override
                public void click(int i, LinearLayout v) {
                    // Buttons 0 and 1 share a bitmap drawn from v to SHARE_MEDIA.WEIXIN and
                    // WEIXIN_CIRCLE when the client is installed. Button 2 saves a drawing-cache
                    // bitmap of v, and a return value of 2 means it was saved.
                    switch (i) {
                        case 0://微信
                            if (Tools.isWeixinAvilible(PintuanGoodsDetailAct.this)) {
                                ShareUtils.WxBitmapShare(PintuanGoodsDetailAct.this, view2Bitmap(v), SHARE_MEDIA.WEIXIN);
                            } else {
                                toast("请安装微信客户端");
                            }
                            break;
                        case 1://朋友圈
                            if (Tools.isWeixinAvilible(PintuanGoodsDetailAct.this)) {
                                ShareUtils.WxBitmapShare(PintuanGoodsDetailAct.this, view2Bitmap(v), SHARE_MEDIA.WEIXIN_CIRCLE);
                            } else {
                                toast("请安装微信客户端");
                            }
                            break;
                        case 2://保存图片到本地
                            if (saveImageToGallery(layout2Bitmap(v)) == 2) {
                                toast("保存成功");
                            } else {
                                toast("保存失败");
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        posterDialog.setdata(posterUrl);
        posterDialog.show();
    }

    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Each banner item is loaded through Tools.loadImg. path is cast to String, which
            // matches the String list passed to banner.setImages.
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Tools.loadImg(context, (String) path, imageView);
        }
    }

    /**
     * An inline span that paints text on a rounded background. The reserved width is the text
     * width plus 60 px, and the background spans the text width plus 40 px from x, trimmed 12 px
     * at the top and 1 px at the bottom. For text 100 px wide, 160 px is reserved, 140 px is
     * background, the text starts at x + 20, and 20 px of gap follows.
     */
    public class RoundBackGroundColorSpan extends ReplacementSpan {

        private int bgColor;
        private int textColor;

        public RoundBackGroundColorSpan(int bgColor, int textColor) {
            super();
            this.bgColor = bgColor;
            this.textColor = textColor;
        }


        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return (int) paint.measureText(text, start, end) + 60;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // The paint is shared with the surrounding text, so its colour is saved and restored
            // after drawing.
            int previousColor = paint.getColor();
            //设置背景颜色
            paint.setColor(bgColor);
            canvas.drawRoundRect(new RectF(x, top + 12, (int) paint.measureText(text, start, end) + 40 + x, bottom - 1), 15, 15, paint);
            paint.setColor(textColor);
            canvas.drawText(text, start, end, x + 20, y, paint);
            paint.setColor(previousColor);
        }
    }

    /**
     * On return to this screen, EventBus is re-registered after onPause dropped it, and the detail
     * reloads so stock, groups and collect state are current.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getGoodsDetailById();
    }

    /**
     * While the subscriber is unregistered here, doEvent receives nothing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * @param type 1收藏0取消收藏
     */
    private void addOrdelCollectShop(final int type) {
        // Type 1 calls addShopCollect and any other value calls delShopCollect, with fixed
        // shopType "4", goodsType "4" and type "2" next to the shop and goods ids. isCollect and
        // the icon change only on resultcode "0"; any other code in a success response changes
        // nothing and shows no message.
        Map<String, String> params = new HashMap<>();
        params.put("shopId", goodsDetailBean.getShopInfo().getShopId());
        params.put("shopType", "4");
        params.put("goodsId", goodsDetailBean.getGoodsInfo().getId());
        params.put("goodsType", "4");
        params.put("type", "2");
        String method = type == 1 ? "addShopCollect" : "delShopCollect";

        OkHttpUtils.getInstance().doPost("http://write.api.example/write_interface/cmd/", "collect", method, params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                ResultBean resultBean = JSON.parseObject(rv, ResultBean.class);
                if ("0".equals(resultBean.getResultcode())) {
                    if (type == 1) {
                        isCollect = true;
                        collectIv.setImageResource(R.drawable.sc_yes);
                        toast("收藏成功");
                    } else {
                        isCollect = false;
                        collectIv.setImageResource(R.drawable.sc);
                        toast("取消收藏");
                    }
                }
            }

            @Override
            public void fail(String resultCode, String failReason) {
                toast(failReason);
            }

            @Override
            public void connectFail(String msg) {
                toast(R.string.bad_network);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    private void showCouponList() {
        // The dialog opens only when there is at least one coupon, so a strip showing only the
        // points row does nothing on tap. It is built once and reused with current data.
        if (goodsDetailBean != null && goodsDetailBean.getDiscountInfo() != null && goodsDetailBean.getDiscountInfo().getList() != null && goodsDetailBean.getDiscountInfo().getList().size() > 0) {
            if (couponListDialog == null) {
                couponListDialog = new CouponListDialog(PintuanGoodsDetailAct.this, R.style.ActionSheetDialogStyle);
            }
            couponListDialog.setDatas(goodsDetailBean.getDiscountInfo().getMostIntegral(), goodsDetailBean.getDiscountInfo().getList());
            couponListDialog.show();
        }
    }

    private CouponListDialog couponListDialog;

    private PinTuanGoodsServiceDialog pinTuanGoodsServiceDialog;
    private PintuanZzpDialog pintuanZzpDialog;

    private void getZzpList() {
        // The shop id and goods id are sent only when non-empty, and the goods key is "goodId" as
        // written. The dialog shows only when the result and its list are non-null, and it is
        // built once and reused.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(goodsDetailBean.getShopInfo().getShopId())) {
            params.put("shopId", goodsDetailBean.getShopInfo().getShopId());
        }
        if (!TextUtils.isEmpty(goodsId)) {
            params.put("goodId", goodsId);
        }
        OkHttpUtils.getInstance().doPost("http://read.api.example/read_interface/cmd/", "readShop", "queryPGatheringGoods", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                PGoodsBeanListResult pGoodsBeanListResult = JSON.parseObject(rv, PGoodsBeanListResult.class);
                if (pGoodsBeanListResult != null && pGoodsBeanListResult.getResult() != null && pGoodsBeanListResult.getResult().getList() != null) {
                    List<PGoodsBean> pGoodsBeen = pGoodsBeanListResult.getResult().getList();

                    if (pintuanZzpDialog == null) {
                        pintuanZzpDialog = new PintuanZzpDialog(mContext, R.style.ActionSheetDialogStyle);
                    }
                    pintuanZzpDialog.setDatas(pGoodsBeen);
                    pintuanZzpDialog.show();
                }
            }

            @Override
            public void fail(String resultCode, String failReason) {
                toast(failReason);
            }

            @Override
            public void connectFail(String msg) {
                toast(R.string.bad_network);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });

    }

    /**
     * view转为bitmap
     */
    public static Bitmap view2Bitmap(View view) {
        // Draws the view at its current size into an ARGB_8888 bitmap at 4 bytes per pixel, so 720
        // x 1280 takes about 3.7 MB. The background is painted first, or white when there is none,
        // then the view on top. The view must already be laid out, because createBitmap rejects a
        // zero width or height.
        if (view == null) {
            return null;
        }
        Bitmap ret =
                Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ret);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return ret;
    }

    //要转Bitmap的布局
    private Bitmap layout2Bitmap(LinearLayout lin) {
        // Returns the view's own drawing-cache bitmap, built with auto-scaling on. The view keeps
        // ownership of that bitmap.
        lin.setDrawingCacheEnabled(true);
        lin.buildDrawingCache(true);
        return lin.getDrawingCache();
    }

    /**
     * 保存图片到本地
     *
     * @param bmp
     */
    public int saveImageToGallery(Bitmap bmp) {
        // 首先保存图片
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Saves a JPEG at quality 100 into a directory under the external storage root, creating
        // the directory if missing. The file name is the current time to the second plus ".jpg",
        // so two saves in the same second write the same file. Returns 2 on success and -1 when
        // opening or writing fails, and the stream is closed in finally either way.
        String dirName = "erweima16";
        File appDir = new File(root, dirName);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        long timeStamp = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String sd = sdf.format(new Date(timeStamp));
        String fileName = sd + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // After the flush, a media scanner broadcast for the file lets the gallery pick it up.
            fos.flush();
            // 通知图库更新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            return 2;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }
}
