/*
 * Shows one shop's detail screen. On every resume it sends two requests, one for the shop record
 * and one for its reviews. Each OkHttp callback wraps its parsed reply in a Message for mHandler,
 * and handleMessage updates the views. setShopDetail spreads the shop record over the header, the
 * delivery and group-buy entry rows, the service grid and the coupon and set-meal lists, and keeps
 * values that later taps need: coordinates, phone numbers, collect state and the whole record for
 * sharing. widgetClick and the overflow popup turn taps into collect requests, calls, navigation,
 * sharing or launches of related screens, each passing shopId along.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.hedgehog.ratingbar.RatingBar;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;
import com.norsalia.users.R;
import com.norsalia.users.activitys.pintuan.PinTuanShopDetailAct;
import com.norsalia.users.adapters.AppriseRecyclerAdapter;
import com.norsalia.users.adapters.FullyGridLayoutManager;
import com.norsalia.users.adapters.ShopMealAdapter;
import com.norsalia.users.adapters.ShopServiceAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.AppriseReturnBean;
import com.norsalia.users.beans.CashMealBean;
import com.norsalia.users.beans.EnlosureType;
import com.norsalia.users.beans.EventToMainTab;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.beans.ServiceBean;
import com.norsalia.users.beans.ShopInfoBean;
import com.norsalia.users.beans.TShopDetailResultBean;
import com.norsalia.users.beans.UserAppriseBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.MoneyUtils;
import com.norsalia.users.tools.ShareUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ActionSheetDialog;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ExpandDiscountLayout;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.SharePopupWindow;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class TShopDetailAct extends BaseActivity {
    /**
     * Message codes for mHandler.what. The request callbacks pick one and handleMessage switches
     * on it, together with ContactUtils.ON_FAIL for a failed detail request.
     */
    private static final int COLLECT_SUCCESS = 1;
    private static final int COLLECT_FAIL = 2;
    private static final int APPRISE_LIST = 3;
    private static final int SHOP_DETAIL = 4;
    private static final int APPRISE_ON_FAIL=5;
    private static final int CLICK_SUCCESS=6;
    private static final int CLICK_FAIL=7;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.collect_iv)
    ImageView collectIv;
    @BindView(R.id.operate_iv)
    ImageView operateIv;
    @BindView(R.id.shop_pic_iv)
    ImageView shopPicIv;
    @BindView(R.id.sale_num_tv)
    TextView saleNumTv;
    @BindView(R.id.sale_tv)
    TextView saleTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;
    @BindView(R.id.business_time_tv)
    TextView businessTimeTv;
    @BindView(R.id.shop_address_tv)
    TextView shopAddressTv;
    @BindView(R.id.shop_call_iv)
    TextView shopCallIv;
    @BindView(R.id.apprise_ratingBar)
    RatingBar appriseRatingBar;
    @BindView(R.id.apprise_num_tv)
    TextView appriseNumTv;
    @BindView(R.id.apprise_recyclerView)
    RecyclerView appriseRecyclerView;
    @BindView(R.id.shop_score_tv)
    TextView shopScoreTv;
    @BindView(R.id.pic_num_tv)
    TextView picNumTv;
    @BindView(R.id.shop_1_ll)
    LinearLayout shopActLl;
    @BindView(R.id.shop_2_ll)
    LinearLayout shopActPTLl;
    @BindView(R.id.view_all_ll)
    LinearLayout viewAllLl;
    @BindView(R.id.apprise_ll)
    LinearLayout appriseLl;
    @BindView(R.id.apprise_line)
    View appriseLine;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.error_layout1)
    DefineErrorLayout errorLayout1;
    @BindView(R.id.content_all)
    ScrollView contentAll;
    @BindView(R.id.pk_ll)
    LinearLayout tuanLl;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;

    @BindView(R.id.cash_RecyclerView)
    RecyclerView cashRecyclerView;
    @BindView(R.id.meal_RecyclerView)
    RecyclerView mealRecyclerView;
    @BindView(R.id.service_recyclerView)
    RecyclerView serviceRecyclerView;
    @BindView(R.id.cash_line)
    View cashLine;
    @BindView(R.id.cash_tv)
    TextView cashTv;
    @BindView(R.id.meal_tv)
    TextView mealTv;
    @BindView(R.id.layout_1)
    LinearLayout waimaiLl;
    @BindView(R.id.layout_2)
    LinearLayout pintuanLl;
    @BindView(R.id.shop_3_ll)
    LinearLayout oneLl;
    @BindView(R.id.expand_layout)
    ExpandDiscountLayout expandLayout;//优惠券和套餐
    @BindView(R.id.supportGroupLayout)
    FrameLayout supportGroupLayout;
    @BindView(R.id.groupSaleNumberTv)
    TextView groupSaleNumberTv;
    @BindView(R.id.one_tv)
    TextView one_tv;
    @BindView(R.id.one_iv)
    ImageView one_iv;
    @BindView(R.id.other_group_ll)LinearLayout otherGroupLl;

    /**
     * Shop id from the launch bundle, read in initParms. Every request sends it and every screen
     * launched from here receives it under the key "shopId".
     */
    private String shopId;
    /**
     * Shop coordinates as strings from the detail reply. They are joined as "longitude,latitude"
     * when the address is tapped.
     */
    private String shopLongitude;
    private String shopLatitude;
    private AppriseRecyclerAdapter appriseRecyclerAdapter = null;
    /**
     * Review list. Each successful review reply replaces it with the reply's list rather than
     * appending to it.
     */
    private ArrayList<UserAppriseBean> userAppriseBean = new ArrayList<>();
    /**
     * Shop photos from the detail reply. They are passed whole to the photo viewer when the logo
     * is tapped.
     */
    private List<ShopInfoBean> shopPics = new ArrayList<>();
    private ArrayList<String> urls = new ArrayList<>();
    //优惠券
    private List<CashMealBean> cashCouponList = new ArrayList<>();
    //套餐
    private List<CashMealBean> setMealList = new ArrayList<>();
    /**
     * Review count above which the "view all" row appears. A count of 12 shows it, while a count
     * of 9 or fewer hides it.
     */
    private static final int APPRISE_NUM_MAX = 9;
    private List<ServiceBean> serviceList = new ArrayList<>();
    private int appriseNum = 0;
    /**
     * Whether the shop is collected. It is set from the detail reply, read by collectShop to
     * choose add or delete, and flipped only when that request's reply reports result code "0".
     */
    private boolean isCollect = false;
    /**
     * Icon URLs for the delivery row and icon codes for the group-buy row. Both are replaced by
     * each detail reply and drawn by setWMIcons and setPTIcons.
     */
    private List<String> icons = new ArrayList<>();
    private List<String> ptIcon = new ArrayList<>();
    /**
     * Comma-separated phone numbers offered when the call button is tapped. It is an empty string
     * when the reply has neither number.
     */
    private String serviceTel;
    /**
     * Overflow popup and its content view. Both are built once and reused, and customView must
     * exist before showPopWindow builds the popup around it.
     */
    private PopupWindow popupwindow;
    private View customView;
    /**
     * These layouts are found with findViewById in doBusiness rather than bound by ButterKnife.
     * setShopDetail dereferences them, so doBusiness must have run first.
     */
    LinearLayout discount_content_ll, taocanLl;
    /**
     * Whole detail reply, kept for sharing. It stays null until the first successful detail reply,
     * and the share item checks for that.
     */
    private TShopDetailResultBean baseBetailResultBean;
    private TShopDetailResultBean.ResultBean shopInfo;
    LinearLayout cashLl;
    /**
     * Screen width in dp, filled in by getAndroiodScreenProperty.
     */
    private int screenWidth;

    /**
     * Converts the display width from pixels to dp by dividing by density. For example, a
     * 1080-pixel-wide display at density 3.0 gives 360.
     */
    public void getAndroiodScreenProperty() {
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;         // 屏幕宽度（像素）
        float density = dm.density;
        screenWidth = (int) (width / density);  // 屏幕宽度(dp)
    }

    /**
     * Built without a Looper argument during activity construction, so it belongs to that thread's
     * looper. The network callbacks only post Messages here, and all view changes for replies
     * happen in handleMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reply to collectShop. isCollect still holds the state from before the request,
                // so with isCollect true a code of "0" means the delete worked and the flag
                // becomes false. With isCollect false, a "0" means the add worked and the flag
                // becomes true.
                case COLLECT_SUCCESS:
                    hideLoading();
                    ResultBean rb = (ResultBean) msg.obj;
                    if (isCollect) {
                        if ("0".equals(rb.getResultcode())) {
                            isCollect = false;
                            collectIv.setBackgroundResource(R.drawable.sc);
                            toast(R.string.collect_cancel);
                        } else {
                            toast(rb.getResultdesc());
                        }
                    } else {
                        if ("0".equals(rb.getResultcode())) {
                            isCollect = true;
                            collectIv.setBackgroundResource(R.drawable.sc_yes);
                            toast(R.string.collect_success);
                        } else {
                            toast(rb.getResultdesc());
                        }
                    }
                    break;
                case COLLECT_FAIL:
                    hideLoading();
                    toast(getString(R.string.bad_network));
                    break;
                // Review reply. There is no hideLoading here because getAppriseList never shows
                // the loading indicator.
                case APPRISE_LIST:
                    AppriseReturnBean resultBean = (AppriseReturnBean) msg.obj;
                    if ("0".equals(resultBean.getResultcode())) {
                        userAppriseBean = resultBean.getResult().getList();
                        // The score string must parse as a float for the stars. An empty score
                        // leaves the score text and stars as they were.
                        if (!TextUtils.isEmpty(resultBean.getResult().getScore())) {
                            shopScoreTv.setText(resultBean.getResult().getScore());
                            appriseRatingBar.setStar(Float.parseFloat(resultBean.getResult().getScore()));
                        }
                        if (userAppriseBean.size() > 0) {
                            errorLayout1.showSuccess();
                            appriseLine.setVisibility(View.VISIBLE);
                            // A fresh adapter is built on every reply, since each reply replaces
                            // the list object the old adapter held.
                            appriseRecyclerAdapter = new AppriseRecyclerAdapter(TShopDetailAct.this, R.layout.item_user_apprise, userAppriseBean);
                            appriseRecyclerView.setAdapter(appriseRecyclerAdapter);
                            appriseRecyclerAdapter.setOnItemClickListener(new AppriseRecyclerAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {

                                }
                            });
                            appriseRecyclerAdapter.setOnInfoClickListener(new AppriseRecyclerAdapter.OnInfoClickListener() {
                                @Override
                                public void OnInfoClick(String userId) {
                                    //跳转到用户详情
                                    Bundle bundle = new Bundle();
                                    bundle.putString("userId", userId);
                                    startActivity(BbsUserDetailAct.class, bundle);
                                }
                            });
                            // The count comes from the reply, not from the list size. It alone
                            // decides whether the view-all row appears, so a list of 9 items with
                            // a count of 30 still shows the row.
                            appriseNum = resultBean.getResult().getCount();
                            appriseNumTv.setText(appriseNum + "人评价");
                            if (appriseNum > APPRISE_NUM_MAX) {
                                viewAllLl.setVisibility(View.VISIBLE);
                            } else {
                                viewAllLl.setVisibility(View.GONE);
                            }
                        } else {
                            appriseLine.setVisibility(View.GONE);
                            errorLayout1.showEmpty();
                        }
                    } else {
                        // A nonzero result code puts the error state over the review block only.
                        // The shop content above it is left alone.
                        errorLayout1.showError();
                        toast(resultBean.getResultdesc());
                    }
                    break;
                // Detail reply. The loading shown by getShopDetail is hidden whatever the result
                // code, and a nonzero code shows the empty state plus the server's message.
                case SHOP_DETAIL:
                    hideLoading();
                    TShopDetailResultBean detailResultBean = (TShopDetailResultBean) msg.obj;
                    if ("0".equals(detailResultBean.getResultcode())) {
                        errorLayout.showSuccess();
                        setShopDetail(detailResultBean);
                    } else {
                        errorLayout.showEmpty();
                        toast(detailResultBean.getResultdesc());
                    }
                    break;
                // A network, HTTP or read failure of the review request shows the empty state, not
                // the error state, in the review block.
                case APPRISE_ON_FAIL:
                    errorLayout1.showEmpty();
                    break;
                // A network, HTTP or read failure of the detail request hides the loading and
                // covers the whole scroll content with the error layout.
                case ContactUtils.ON_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    errorLayout.showError();
                    break;
            }
        }
    };

    /**
     * Copies the detail reply into fields and views. Where a value is missing, most steps either
     * hide the view or leave it as it was. Because onResume calls this again on each return, views
     * and lists are rebuilt from the newest reply.
     */
    private void setShopDetail(TShopDetailResultBean detailResultBean) {
        shopInfo = detailResultBean.getResult();
        baseBetailResultBean = detailResultBean;
        icons = detailResultBean.getResult().getIcons();
        ptIcon = detailResultBean.getResult().getPtIcon();

        titleTv.setText(detailResultBean.getResult().getShopName());
        shopLatitude = detailResultBean.getResult().getShopLatitude();
        shopLongitude = detailResultBean.getResult().getShopLongitude();
        shopNameTv.setText(detailResultBean.getResult().getShopName());
        if (!TextUtils.isEmpty(detailResultBean.getResult().getShopLogo())) {
            Tools.loadImg(this, Tools.getPngUrl(detailResultBean.getResult().getShopLogo()), shopPicIv);
        }
        shopAddressTv.setText(detailResultBean.getResult().getShopAddress());
        // A missing isShowPT is treated as "0", so group buying counts as off unless the reply
        // says "1".
        String isShowPT;
        if(!TextUtils.isEmpty(detailResultBean.getResult().getIsShowPT())){
            isShowPT=detailResultBean.getResult().getIsShowPT();
        }else{
            isShowPT="0";
        }
        // An isShow of "1" turns on the delivery entry. If isShowPT is also "1", both entry rows
        // show. Otherwise the tuan row is hidden and the single supportGroupLayout row advertises
        // delivery instead.
        if (TextUtils.equals("1",shopInfo.getIsShow())){
            waimaiLl.setVisibility(View.VISIBLE);
            tuanLl.setVisibility(View.VISIBLE);
            // An empty order count is shown as 0 in the monthly sales text.
            saleNumTv.setText("月售" + (TextUtils.isEmpty(detailResultBean.getResult().getOrderCount()) ? "0" : detailResultBean.getResult().getOrderCount()) + "单");
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) waimaiLl.getLayoutParams();
             if(isShowPT.equals("1")){
                 pintuanLl.setVisibility(View.VISIBLE);
                 waimaiLl.setVisibility(View.VISIBLE);
             }else {
                 tuanLl.setVisibility(View.GONE);
                 one_tv.setText("支持外卖");
                 setWMIcons(oneLl);
                 one_iv.setImageResource(R.drawable.zc_wm);
                 supportGroupLayout.setVisibility(View.VISIBLE);
                 String groupSaleNumberStr;

                 // Monthly sales label tiers: a count below 1 hides the label, 1 to 10 shows it
                 // blank, and above 10 shows the number. An order count of "25" gives 月售25, while
                 // "7" gives a visible but empty label.
                 int saleCount = MoneyUtils.getBigDecimal(detailResultBean.getResult().getOrderCount()).intValue();
                 groupSaleNumberStr = String.format(Locale.CHINA, "月售%d", saleCount);
                 if(saleCount<1){
                     groupSaleNumberTv.setVisibility(View.GONE);
                 }else if(saleCount<=10){
                     groupSaleNumberTv.setText("");
                     groupSaleNumberTv.setVisibility(View.VISIBLE);
                 }else{
                     groupSaleNumberTv.setText(groupSaleNumberStr);
                     groupSaleNumberTv.setVisibility(View.VISIBLE);
                 }
             }

        }else{
            // When isShow is anything but "1", the tuan row is hidden. supportGroupLayout then
            // either disappears or, if isShowPT is "1", advertises group buying.
            tuanLl.setVisibility(View.GONE);
            if(!isShowPT.equals("1")){
                supportGroupLayout.setVisibility(View.GONE);
            }else{
                //拼团
                tuanLl.setVisibility(View.GONE);
                one_tv.setText("支持拼团");
                one_iv.setImageResource(R.drawable.zc_tg);

                setPTIcons(oneLl);
                supportGroupLayout.setVisibility(View.VISIBLE);
                String groupSaleNumberStr;

                // Same tiers as the delivery branch, but counted from pOrderCount, the group-buy
                // order count.
                int saleCount = MoneyUtils.getBigDecimal(shopInfo.getpOrderCount()).intValue();
                groupSaleNumberStr = String.format(Locale.CHINA, "月售%d", saleCount);
                if(saleCount<1){
                    groupSaleNumberTv.setVisibility(View.GONE);
                }else if(saleCount<=10){
                    groupSaleNumberTv.setText("");
                    groupSaleNumberTv.setVisibility(View.VISIBLE);
                }else{
                    groupSaleNumberTv.setText(groupSaleNumberStr);
                    groupSaleNumberTv.setVisibility(View.VISIBLE);
                }
            }
        }
        // Price reads as ¥, the amount, then per person, so an avgPrice of "35" shows ¥35/人. A
        // missing price hides the view.
        if (detailResultBean.getResult().getAvgPrice() != null && !TextUtils.isEmpty(detailResultBean.getResult().getAvgPrice())) {
            priceTv.setText("¥" + detailResultBean.getResult().getAvgPrice() + "/人");
        } else {
            priceTv.setVisibility(View.GONE);
        }

        // The sold count is shown only when it is present and not "0", for example 已售12.
        if (!TextUtils.isEmpty(detailResultBean.getResult().getGroupSaleNumber())&&!"0".equals(detailResultBean.getResult().getGroupSaleNumber())) {
            saleTv.setVisibility(View.VISIBLE);
            saleTv.setText("已售" + detailResultBean.getResult().getGroupSaleNumber());
        } else {
            saleTv.setVisibility(View.GONE);
        }
        // Phone fallback: serviceTel if non-empty, else linkmanTel, else an empty string. The
        // empty string makes the call button show a no-phone toast.
        serviceTel = !TextUtils.isEmpty(detailResultBean.getResult().getServiceTel()) ? detailResultBean.getResult().getServiceTel() :
                !TextUtils.isEmpty(detailResultBean.getResult().getLinkmanTel()) ?
                        detailResultBean.getResult().getLinkmanTel() : "";


        shopPics = detailResultBean.getResult().getShopPics();

        // A null description hides the row, while an empty string still shows it with no text.
        if (detailResultBean.getResult().getBusinessHourDesc() != null) {
            businessTimeTv.setText(detailResultBean.getResult().getBusinessHourDesc());
        } else {
            businessTimeTv.setVisibility(View.GONE);
        }
        // avgShopScore must parse as a float whenever it is present.
        if (!TextUtils.isEmpty(detailResultBean.getResult().getAvgShopScore())) {
            ratingBar.setStar(Float.parseFloat(detailResultBean.getResult().getAvgShopScore()));
        }
        // Any non-empty value other than "0" counts as collected. A missing value keeps the
        // previous isCollect.
        if (detailResultBean.getResult().getIsCollect()!=null&&!TextUtils.isEmpty(detailResultBean.getResult().getIsCollect())) {
            if (detailResultBean.getResult().getIsCollect().equals("0")) {
                isCollect = false;
                collectIv.setBackgroundResource(R.drawable.sc);
            } else {
                isCollect = true;
                collectIv.setBackgroundResource(R.drawable.sc_yes);
            }
        }
        // Three columns, with nested scrolling off so the enclosing ScrollView does all scrolling.
        // An empty service list leaves the grid as it was.
        if (detailResultBean.getResult().getServiceList()!=null){
            serviceList = detailResultBean.getResult().getServiceList();
            if(serviceList.size()!=0){
                serviceRecyclerView.setHasFixedSize(true);
                serviceRecyclerView.setNestedScrollingEnabled(false);
                serviceRecyclerView.setLayoutManager(new FullyGridLayoutManager(this,3,LinearLayoutManager.VERTICAL,false));
                ShopServiceAdapter serviceAdapter=new ShopServiceAdapter(this,serviceList);
                serviceRecyclerView.setAdapter(serviceAdapter);
            }
        }
        // A coupon tap opens TCashDetailAct with the item's tgId, type and name, the current
        // collect state and shopId. The listener reads cashCouponList when tapped, so it sees the
        // list from the latest reply.
        if (detailResultBean.getResult().getCashCouponList() != null) {
            cashCouponList = detailResultBean.getResult().getCashCouponList();
            if (cashCouponList.size() != 0) {
                cashLl.setVisibility(View.VISIBLE);
                cashRecyclerView.setHasFixedSize(true);
                cashRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                cashRecyclerView.setNestedScrollingEnabled(false);
                ShopMealAdapter shopMealAdapter1 = new ShopMealAdapter(this, cashCouponList,0);
                cashRecyclerView.setAdapter(shopMealAdapter1);
                shopMealAdapter1.setOnItemClickListener(new ShopMealAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        CashMealBean cashMealBean = cashCouponList.get(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("tgId", cashMealBean.getTgId());
                        bundle.putString("type", cashMealBean.getType());
                        bundle.putString("name", cashMealBean.getGoodsName());
                        bundle.putBoolean("isCollect", isCollect);
                        bundle.putString("shopId", shopId);
                        startActivity(TCashDetailAct.class, bundle);
                    }
                });
            } else {
                // An empty coupon list hides both the coupon block and its divider line.
                cashLl.setVisibility(View.GONE);
                cashLine.setVisibility(View.GONE);
            }
        }
        if (detailResultBean.getResult().getSetmalList() != null) {//套餐
            setMealList = detailResultBean.getResult().getSetmalList();
            if (setMealList.size() != 0) {
                taocanLl.setVisibility(View.VISIBLE);
                mealRecyclerView.setHasFixedSize(true);
                mealRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                mealRecyclerView.setNestedScrollingEnabled(false);
                // Set meals use adapter mode 1 where coupons use 0. A tap opens TGoodDetailAct
                // with the same bundle keys as a coupon tap.
                ShopMealAdapter shopMealAdapter = new ShopMealAdapter(this, setMealList,1);
                mealRecyclerView.setAdapter(shopMealAdapter);
                shopMealAdapter.setOnItemClickListener(new ShopMealAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        CashMealBean cashMealBean = setMealList.get(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("tgId", cashMealBean.getTgId());
                        bundle.putString("type", cashMealBean.getType());
                        bundle.putString("name", cashMealBean.getGoodsName());
                        bundle.putBoolean("isCollect", isCollect);
                        bundle.putString("shopId", shopId);
                        startActivity(TGoodDetailAct.class, bundle);
                    }
                });
            }else{
                taocanLl.setVisibility(View.GONE);
            }
        }
        // The whole discount area is hidden only when both lists are empty. A null list in the
        // reply keeps the field's previous value, which starts as an empty list.
        if((null!=cashCouponList&&cashCouponList.size()==0)&&(setMealList!=null&&setMealList.size()==0)){
            discount_content_ll.setVisibility(View.GONE);
        }
        // The header icon rows are redrawn on every call. Both helpers clear the layout before
        // adding views.
        setWMIcons(shopActLl);
        setPTIcons(shopActPTLl);
        //店铺图片
        if (shopPics.size() != 0) {
            // Shows the photo count as N张 and makes a logo tap open the slide viewer at position
            // 0. This listener replaces the one set in doBusiness. The list travels as a
            // Serializable extra, so its runtime type must be serializable.
            picNumTv.setText(shopPics.size() + "张");
            shopPicIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putInt("position", 0);
                    b.putSerializable("urls", (Serializable) shopPics);
                    Intent intent = new Intent(TShopDetailAct.this, ShopPhotoSlideAct.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * Fills layout with one 15dp-square ImageView per icon URL, each with a 5dp right margin. A
     * null or empty URL still adds a blank view, so the slot is kept. With no icons at all, the
     * layout's visibility and children are left as they were.
     */
    private void setWMIcons(LinearLayout layout) {
        if (icons != null && icons.size() > 0) {
            layout.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated detail replies from stacking duplicate icons.
            layout.removeAllViews();
            for (int i = 0; i < icons.size(); i++) {
                String url = icons.get(i);
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_15), getResources().getDimensionPixelSize(R.dimen.dp_15));
                lp.setMargins(0, 0, Tools.dip2px(mContext, 5), 0);
                imageView.setLayoutParams(lp);
                if (url == null || url.equals("")) {

                } else {
                    Tools.loadImg(this, Tools.getPngUrl(icons.get(i)), imageView);
                }
                layout.addView(imageView);
            }
        }
    }

    /**
     * Same layout rules as setWMIcons, but the width wraps content and the image is a local
     * drawable picked by the code's last character. A code ending in "2" draws w_quan, and any
     * other non-empty code draws pt7.
     */
    private void setPTIcons(LinearLayout layout) {
        if (ptIcon != null && ptIcon.size() > 0) {
            layout.setVisibility(View.VISIBLE);
            layout.removeAllViews();
            for (int i = 0; i < ptIcon.size(); i++) {
                String icon = ptIcon.get(i);
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.dp_15));
                lp.setMargins(0, 0, Tools.dip2px(mContext, 5), 0);
                imageView.setLayoutParams(lp);
                if (icon == null || icon.equals("")) {
                } else {
                    imageView.setImageResource(icon.endsWith("2")?R.drawable.w_quan:R.drawable.pt7);
                }
                layout.addView(imageView);
            }
        }
    }




    @Override
    public void initParms(Bundle bundle) {
        // shopId is whatever the launching screen put under "shopId"; if absent it is null and is
        // sent as is.
        shopId = bundle.getString("shopId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_shop_detail;
    }

    @Override
    public void initView(View view) {
        // Applies the status bar style and records the screen width in dp before doBusiness runs.
        setSheetStatusBar();
        getAndroiodScreenProperty();
    }

    @Override
    public void doBusiness(Context mContext) {
        discount_content_ll = findViewById(R.id.discount_content_ll);
        errorLayout.bindView(contentAll);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        errorLayout1.bindView(contentLl);
        errorLayout1.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        cashLl = findViewById(R.id.cash_ll);
        taocanLl = findViewById(R.id.taocan_ll);
        backIv.setOnClickListener(this);
        shopPicIv.setOnClickListener(this);
        collectIv.setOnClickListener(this);
        operateIv.setOnClickListener(this);
        shopCallIv.setOnClickListener(this);
        viewAllLl.setOnClickListener(this);
        shopAddressTv.setOnClickListener(this);
        waimaiLl.setOnClickListener(this);
        pintuanLl.setOnClickListener(this);
        supportGroupLayout.setOnClickListener(this);
        otherGroupLl.setVisibility(View.GONE);
        initOperateView();
        appriseRecyclerView.setHasFixedSize(true);
        appriseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        appriseRecyclerView.setNestedScrollingEnabled(false);
        // Each list gets a divider of width 1 in color_ededed. These are added once here because
        // addItemDecoration stacks decorations on each call.
        appriseRecyclerView.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL,
                ContextCompat.getColor(mContext, R.color.color_ededed), 1));
        cashRecyclerView.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL,
                ContextCompat.getColor(mContext, R.color.color_ededed), 1));
        mealRecyclerView.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL,
                ContextCompat.getColor(mContext, R.color.color_ededed), 1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getShopDetail();
        getAppriseList();
        Tools.closeActionSheet(this);
    }

    private void getShopDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        showLoading();
        // On success the parsed bean is posted as SHOP_DETAIL. A failed call, a non-2xx status or
        // a read error posts ContactUtils.ON_FAIL. The body is read once as a string before
        // parsing.
        OkHttpUtils.getInstance().doPost("http://read.api.example/read_interface/cmd/", "rtShop", "queryTShopDetails", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        TShopDetailResultBean detailResultBean = JSON.parseObject(str, TShopDetailResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = SHOP_DETAIL;
                        msg.obj = detailResultBean;
                        mHandler.sendMessage(msg);
                    } else {
                        // The body is not read on this path, so the response is closed here to
                        // free the connection.
                        response.close();
                        mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                }
            }
        });
    }

    private void getAppriseList() {
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("listType", "1");
        // Same flow as getShopDetail with listType "1", but every failure posts APPRISE_ON_FAIL
        // and no loading is shown.
        OkHttpUtils.getInstance().doPost("http://read.api.example/read_interface/cmd/", "commect", "queryAppCommectsList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(APPRISE_ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        AppriseReturnBean appriseReturnBean = JSON.parseObject(str, AppriseReturnBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = APPRISE_LIST;
                        msg.obj = appriseReturnBean;
                        mHandler.sendMessage(msg);
                    } else {
                        response.close();
                        mHandler.sendEmptyMessage(APPRISE_ON_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(APPRISE_ON_FAIL);
                }
            }
        });
    }

    /**
     * Inflates the overflow menu once and wires its four items. Each item first dismisses the
     * popup if it is showing.
     */
    private void initOperateView() {
        if (customView == null) {
            customView = getLayoutInflater().inflate(R.layout.shop_detail_menu, null, false);
            TextView share_text = (TextView) customView.findViewById(R.id.share_tv);
            share_text.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (popupwindow != null && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                    }
                    // Sharing needs the shop record, so before the first detail reply it only
                    // shows a toast. Otherwise the share is reported with type 2 and the share
                    // sheet opens.
                    if (baseBetailResultBean != null) {
                        collectOrShare(2);
                        doShare();
                    } else {
                        toast("商家不存在");
                    }
                }
            });

            TextView mainTab = customView.findViewById(R.id.main_tab_tv);
            mainTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupwindow != null && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                    }
                    // Notifies EventBus subscribers with an EventToMainTab, then closes every
                    // activity but the main one.
                    EventBus.getDefault().post(new EventToMainTab());
                    removeALLActivityWithoutMain();
                }
            });

            TextView searchTv = customView.findViewById(R.id.search_tv);
            searchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupwindow != null && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                    }
                    startActivity(TSearchAct.class);
                }
            });

            TextView contactTv = customView.findViewById(R.id.contact_tv);
            contactTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupwindow != null && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                    }
                    // Dials the app-wide service number, unlike the call button, which uses the
                    // shop's own numbers.
                    if (!TextUtils.isEmpty(ContactUtils.SERVICE_TEL)) {
                        Tools.callPhone(TShopDetailAct.this, ContactUtils.SERVICE_TEL);
                    }
                }
            });
        }
    }

    private void doShare() {
        // Share target ids: 0 opens the in-app PublicSayAct and requires login. Ids 1 to 4 share
        // the shop's web page through ShareUtils to WEIXIN, WEIXIN_CIRCLE, QQ and QZONE, using the
        // shop name as both title and text and the logo as the image.
        showShareActionSheetWithQQ(this, new SharePopupWindow.OnShareClickListener() {
            @Override
            public void onClick(int id) {
                switch (id) {
                    case 0:
                        // An empty USERKEY, or one equal to "0", counts as logged out. The login
                        // screen then opens for a result instead of the post screen.
                        if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
                            startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("shopLogo", baseBetailResultBean.getResult().getShopLogo());
                        bundle.putString("shopName", baseBetailResultBean.getResult().getShopName());
                        bundle.putString("shopDesc", baseBetailResultBean.getResult().getSpecialDesc());
                        bundle.putString("shopId", shopId);
                        bundle.putBoolean("isShare", true);
                        // The bundle marks this as a share of a shop with the TUANGOU enclosure
                        // type, carrying the logo, name, special description and id.
                        bundle.putSerializable("enlosureType", EnlosureType.TUANGOU);
                        startActivity(PublicSayAct.class, bundle);
                        break;
                    case 1:
                        ShareUtils.shareWeb(TShopDetailAct.this, ContactUtils.getGroupShopUrl(shopId), baseBetailResultBean.getResult().getShopName(), baseBetailResultBean.getResult().getShopName(), baseBetailResultBean.getResult().getShopLogo(), R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                        break;
                    case 2:
                        ShareUtils.shareWeb(TShopDetailAct.this, ContactUtils.getGroupShopUrl(shopId), baseBetailResultBean.getResult().getShopName(), baseBetailResultBean.getResult().getShopName(), baseBetailResultBean.getResult().getShopLogo(), R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case 3:
                        ShareUtils.shareWeb(TShopDetailAct.this, ContactUtils.getGroupShopUrl(shopId), baseBetailResultBean.getResult().getShopName(), baseBetailResultBean.getResult().getShopName(), baseBetailResultBean.getResult().getShopLogo(), R.drawable.share_app_logo, SHARE_MEDIA.QQ);
                        break;
                    case 4:
                        ShareUtils.shareWeb(TShopDetailAct.this, ContactUtils.getGroupShopUrl(shopId), baseBetailResultBean.getResult().getShopName(), baseBetailResultBean.getResult().getShopName(), baseBetailResultBean.getResult().getShopLogo(), R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
                        break;
                }
            }
        });
    }

    /**
     * Reports a click (type 1, from the collect button) or a share (type 2) for the shop. The
     * reply is parsed into a ResultBean and posted as CLICK_SUCCESS, or CLICK_FAIL on failure.
     */
    private void collectOrShare(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("type", String.valueOf(type));
        OkHttpUtils.getInstance().doPost("http://write.api.example/write_interface/cmd/", "writeShop", "updateClickOrSharing", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(CLICK_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Message msg = mHandler.obtainMessage();
                    ResultBean rb = JSON.parseObject(response.body().string(), ResultBean.class);
                    msg.what = CLICK_SUCCESS;
                    msg.obj = rb;
                    // The message was obtained from mHandler, so sendToTarget delivers it there.
                    msg.sendToTarget();
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(CLICK_FAIL);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.collect_iv:
                // Collecting needs login. When logged in, the tap is reported as a click and then
                // the add or delete request is sent based on the current isCollect.
                if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
                    startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
                    return;
                }
                collectOrShare(1);
                collectShop();
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.shop_call_iv:
                if (!TextUtils.isEmpty(serviceTel)) {
                    // Each comma-separated number becomes one sheet item that dials it, so
                    // "111,222" gives two items.
                    final String[] split = serviceTel.split(",");
                    ActionSheetDialog asd = new ActionSheetDialog(mContext);
                    for(final String s : split) {
                        asd.addSheetItem(s, R.color.color_34AEFF, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Tools.callPhone(TShopDetailAct.this, s);
                            }
                        });
                    }
                    asd.show();
                } else {
                    toast(R.string.no_shop_tel);
                }

                break;
            case R.id.view_all_ll:
                bundle = new Bundle();
                bundle.putString("shopId", shopId);
                bundle.putString("tgId", "");
                startActivity(TAppriseListAct.class, bundle);
                break;
            case R.id.shop_address_tv:
                // Navigation needs a known user location; without one the tap does nothing. Points
                // are passed as "longitude,latitude", and shopPoint stays empty if either shop
                // coordinate is missing.
                if(ContactUtils.baseLocation != null){
                    String userPoint = "",shopPoint = "";
                    String longitude = String.valueOf(ContactUtils.baseLocation.getLongitude());
                    String latitude = String.valueOf(ContactUtils.baseLocation.getLatitude());
                    if(!TextUtils.isEmpty(longitude)&&!TextUtils.isEmpty(latitude)){
                        userPoint = String.format("%s,%s",longitude,latitude);
                    }
                    if(!TextUtils.isEmpty(shopLongitude)&&!TextUtils.isEmpty(shopLatitude)){
                        shopPoint = String.format("%s,%s",shopLongitude,shopLatitude);
                    }
                    Tools.wapNavigation(ContextUtil.getContext(),userPoint,"我的位置",shopPoint,shopAddressTv.getText().toString());
                }
                break;
            case R.id.operate_iv:
                showPopWindow(operateIv);
                break;
            case R.id.layout_1:
                bundle = new Bundle();
                bundle.putString("shopId", shopId);
                startActivity(WShopAct.class, bundle);
                break;
            case R.id.layout_2:
                bundle = new Bundle();
                bundle.putString("shopId", shopId);
                startActivity(PinTuanShopDetailAct.class, bundle);
                break;
            case R.id.supportGroupLayout:
                Bundle bundle0 = new Bundle();
                bundle0.putString("shopId", shopId);
                // Mirrors setShopDetail. An isShow of "1" means this row advertises delivery, so
                // WShopAct opens; otherwise it advertises group buying. shopInfo comes from the
                // first successful detail reply.
                if (TextUtils.equals("1",shopInfo.getIsShow())){
                    startActivity(WShopAct.class, bundle0);
                }else{
                    startActivity(PinTuanShopDetailAct.class, bundle0);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Builds the popup around customView on first use, then toggles it, so a tap while it is
     * showing dismisses it. Outside touch, focus and a transparent background let taps elsewhere
     * close it. It drops below the button, shifted 10dp left and 1dp up.
     */
    private void showPopWindow(ImageView v) {
        if (popupwindow == null) {
            popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupwindow.setOutsideTouchable(true);
            popupwindow.setFocusable(true);
            popupwindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent));
        }
        if (!popupwindow.isShowing()) {
            popupwindow.showAsDropDown(v, -Tools.dip2px(this, 10), -Tools.dip2px(this, 1));
        } else {
            popupwindow.dismiss();
        }
    }

    /**
     * Chooses addShopCollect or delShopCollect from isCollect at the moment of the call, with
     * shopType "2". Both replies post COLLECT_SUCCESS with the parsed ResultBean, or COLLECT_FAIL,
     * and handleMessage hides the loading shown here.
     */
    private void collectShop() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("shopType", "2");
        if (!isCollect) {
            OkHttpUtils.getInstance().doPost("http://write.api.example/write_interface/cmd/", "collect", "addShopCollect", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(COLLECT_FAIL);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        Message msg = mHandler.obtainMessage();
                        ResultBean rb = JSON.parseObject(response.body().string(), ResultBean.class);
                        msg.what = COLLECT_SUCCESS;
                        msg.obj = rb;
                        msg.sendToTarget();
                    } else {
                        response.close();
                        mHandler.sendEmptyMessage(COLLECT_FAIL);
                    }
                }
            });
        } else {
            OkHttpUtils.getInstance().doPost("http://write.api.example/write_interface/cmd/", "collect", "delShopCollect", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(COLLECT_FAIL);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        Message msg = mHandler.obtainMessage();
                        ResultBean rb = JSON.parseObject(response.body().string(), ResultBean.class);
                        msg.what = COLLECT_SUCCESS;
                        msg.obj = rb;
                        msg.sendToTarget();
                    } else {
                        response.close();
                        mHandler.sendEmptyMessage(COLLECT_FAIL);
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
