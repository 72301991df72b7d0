/*
 * Shows one bargain-group goods item. It loads the item detail by the goodsId passed in, then
 * fills the banner, price, shop, coupon, member and countdown views from the reply. Network calls
 * go through OkHttpUtils, and their callbacks post the parsed beans to mHandler, whose
 * handleMessage updates the views. setData stores the loaded result in bean and sets type, which
 * decides what the bottom submit bar does. setprice derives totalAmount from entryFee and any
 * coupon chosen in onActivityResult, and the collect, share, navigation, call and menu actions all
 * read the state that setData left behind.
 */
package com.norsalia.users.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.adapters.BargainGroupMemberAdapter;
import com.norsalia.users.adapters.PicAndTextAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.CouponCountBean;
import com.norsalia.users.beans.KJGoodsDetailForClientBean;
import com.norsalia.users.beans.PGoodsDetailResult;
import com.norsalia.users.beans.ShopCollectBean;
import com.norsalia.users.beans.ShopInfoBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Arith;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.tools.MaxRecyclerView;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ActionSheetDialog;
import com.norsalia.users.ui.CouponListDialog;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.SharePopupWindow;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.BannerConfig;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Screen built on BaseActivity's hooks: initParms reads the arguments, getLayout names the layout,
 * initView wires the listeners, doBusiness starts the detail load, and widgetClick receives every
 * click whose listener is this activity.
 */
public class BargainGroupInfoAct extends BaseActivity {
    @BindView(R.id.shop_pic_iv)
    ImageView shop_pic_iv;
    @BindView(R.id.shop_name_tv)
    TextView shop_name_tv;
    @BindView(R.id.lin_shop)
    LinearLayout lin_shop;
    @BindView(R.id.tv_shop_info)
    TextView tv_shop_info;
    @BindView(R.id.content_all)
    FrameLayout content_all;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.lin_juan)
    LinearLayout lin_juan;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.collect_iv)
    ImageView collectIv;
    @BindView(R.id.operate_iv)
    ImageView operateIv;
    @BindView(R.id.ind_tv)
    TextView indTv;
    @BindView(R.id.hour_tv)
    TextView hour_tv;
    @BindView(R.id.minute_tv)
    TextView minute_tv;
    @BindView(R.id.rv_itemlist)
    MaxRecyclerView rv_itemlist;
    @BindView(R.id.lin_discount_info)
    LinearLayout lin_discount_info;
    @BindView(R.id.goods_iv_banner)
    Banner banner;
    @BindView(R.id.pic_num_tv)
    TextView pic_num_tv;
    @BindView(R.id.second_tv)
    TextView second_tv;
    @BindView(R.id.tv_chop_down_price)
    TextView tv_chop_down_price;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_pay_price)
    TextView tv_pay_price;
    @BindView(R.id.tv_sale_number)
    TextView tv_sale_number;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tv_look_all_member)
    TextView tv_look_all_member;
    @BindView(R.id.list_rv)
    MaxRecyclerView list_rv;
    @BindView(R.id.lin_into_shop)
    LinearLayout lin_into_shop;
    @BindView(R.id.tv_discount_count)
    TextView tv_discount_count;
    @BindView(R.id.lin_into_sy)
    LinearLayout lin_into_sy;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    @BindView(R.id.shop_call_iv)
    ImageView shop_call_iv;
    @BindView(R.id.good_pic_ll)
    LinearLayout goodPicLl;
    @BindView(R.id.tv_juan_name)
    TextView tv_juan_name;
    @BindView(R.id.lin_submit)
    LinearLayout lin_submit;
    @BindView(R.id.tv_tian)
    TextView tv_tian;
    @BindView(R.id.lin_time)
    View lin_time;
    @BindView(R.id.tv_group_price)
    TextView tv_group_price;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.user_head_iv)
    ImageView user_head_iv;
    @BindView(R.id.tv_already_number)
    TextView tv_already_number;
    @BindView(R.id.tv_need_member)
    TextView tv_need_member;
    @BindView(R.id.lin_group_info)
    LinearLayout lin_group_info;
    @BindView(R.id.img_yuan)
    ImageView img_yuan;
    @BindView(R.id.tv_group_number)
    TextView tv_group_number;
    @BindView(R.id.tv_group_number1)
    TextView tv_group_number1;
    @BindView(R.id.tv_t1)
    TextView tv_t1;
    @BindView(R.id.img_dian)
    ImageView img_dian;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.lin_jifen)
    LinearLayout lin_jifen;
    @BindView(R.id.tv_jifen)
    TextView tv_jifen;
    @BindView(R.id.lin_rule)
    LinearLayout lin_rule;
    @BindView(R.id.tv_entryfee)
    TextView tv_entryfee;
    @BindView(R.id.lin_pay_price)
    LinearLayout lin_pay_price;
    @BindView(R.id.error_layout)
    DefineErrorLayout Error_layout;
    /**
     * Number of usable coupons last reported by the coupon-count reply. It is kept so the coupon
     * row text can be restored when a selected coupon is cleared in onActivityResult.
     */
    private int coupcount = 0;
    /**
     * Mirrors the server collect flag. widgetClick uses it to choose between the delete and add
     * collect calls, and it changes only after a successful server reply.
     */
    public boolean iscollect = false;
    /**
     * Filled from shopInfo in setData. It stays empty until the detail loads, so opening the shop
     * before then passes an empty id.
     */
    public String shopId = "";// 店铺id
    /**
     * Chooses the share title in showshare. A value of 0 builds the invitation text with the
     * remaining member count, and 1 uses only the goods name. The submit bar sets 0 and the menu
     * button sets 1.
     */
    private int sharestate = 0;
    private String groupId = "";
    /**
     * Starts as an empty Result, so handlers that read bean.shopInfo or bean.goodsInfo before the
     * load finishes find nulls and skip their work instead of dereferencing a null bean.
     */
    private KJGoodsDetailForClientBean.Result bean = new KJGoodsDetailForClientBean.Result();
    private String serviceTel, linkmanTel;
    //    结算价格相关
    private String selectedCouponId;//券id
    /**
     * Final payable amount computed by setprice and passed to the order screen. Once setprice has
     * run it is never below "0.01".
     */
    private String totalAmount = "";//金额
    /**
     * Coupon discount, the user's coupon record id and the coupon threshold, all strings taken
     * from the coupon selection result in onActivityResult and forwarded unchanged to the order
     * screen.
     */
    private String couponAmount;
    private String userGetId;
    private String ThresholdAmount;
    /**
     * First goods picture, set in setData and handed to the order screen.
     */
    private String goodspic;
    private String userPhone;
    private CouponListDialog couponListDialog;
    /**
     * Message codes for mHandler. Each network callback sends one of them, and the success codes
     * carry the parsed bean in obj.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private static final int COLLECT_SUCCESS = 4;
    private static final int DEL_COLLECT_SUCCESS = 5;
    private static final int Coupon_SUCCESS = 6;
    public String goodId;
    private String shopLat;
    private String shopLon;
    /**
     * Holds the single running countdown. setData cancels the old timer before building a new one,
     * and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    private String strhour;
    private String strminute;
    private String strsecond;
    /**
     * Submit bar mode set by setData: 0 means sign up, 1 means sold out, and 2 means the user is
     * already in a group, which turns the bar into a share action.
     */
    private int type = 0;
    /**
     * Full member list, including any placeholder member. The grid shows at most seven entries,
     * while the all-members screen receives this whole list as JSON.
     */
    List<KJGoodsDetailForClientBean.Result.GroupInfo.Members> membersList = new ArrayList<>();
    /**
     * Created lazily by showPopWindow and set back to null in onPause.
     */
    private PopupWindow popupwindow;
    /**
     * Menu content inflated once by initOperateView and reused by every popup window built around
     * it.
     */
    private View customView;


    @Override
    public void initParms(Bundle parms) {
        // Every request on this screen sends this value as goodsId.
        goodId = parms.getString("goodsId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_bargain_group_info;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(View view) {
        setSheetStatusBar();
        // Registers this screen with the application's order-activity tracking. The menu's home
        // entry calls removeOrderActivity before finishing.
        application.addOneOrderActivity(this);
        // Each of these views routes its clicks into widgetClick through the base-class listener.
        backIv.setOnClickListener(this);
        collectIv.setOnClickListener(this);
        operateIv.setOnClickListener(this);
        lin_into_shop.setOnClickListener(this);
        lin_into_sy.setOnClickListener(this);
        lin_rule.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        shop_call_iv.setOnClickListener(this);
        tv_look_all_member.setOnClickListener(this);
        lin_shop.setOnClickListener(this);
        lin_submit.setOnClickListener(this);
        // setData replaces this listener with a photo-viewer listener when the goods has pictures.
        shop_pic_iv.setOnClickListener(this);
        lin_discount_info.setOnClickListener(this);

        //禁止rv的自测滚动
        rv_itemlist.setNestedScrollingEnabled(false);
        rv_itemlist.setLayoutManager(new LinearLayoutManager(this));
        titleTv.setText("商品详情");
        // Lets Error_layout switch content_all between the content and an empty state.
        // handleMessage calls showSuccess or showEmpty on it.
        Error_layout.bindView(content_all);
        // Seven columns match the seven-member cap in setMember, so the member preview fits on one
        // row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 7);
        list_rv.setLayoutManager(manager);
        list_rv.setNestedScrollingEnabled(false);
        // Makes the banner square, with both width and height equal to the screen width.
        banner.setLayoutParams(new FrameLayout.LayoutParams(Tools.getScreenWidth(mContext), Tools.getScreenWidth(mContext)));
        // Inflates the menu view now so showPopWindow always has content to wrap.
        initOperateView();
    }

    //    加载banner设置图片
    private void setGoodsImages(final ArrayList<String> pictureList) {
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Turns the zero-based page index into a one-based counter. On the first of four
                // pictures it shows "1/4".
                indTv.setText((position + 1) + "/" + pictureList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the full-screen viewer at the tapped picture, with the whole URL list.
                Bundle bundle = new Bundle();
                bundle.putSerializable("urls", pictureList);
                bundle.putInt("position", position);
                startActivity(PhotoSlideAct.class, bundle);
            }
        });
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(pictureList);
        //设置自动轮播，默认为true
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Banner image loader. Each banner path is cast to a String URL and loaded through
     * Tools.loadImg.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Keeps the picture's aspect ratio inside the banner frame.
            imageView.setAdjustViewBounds(true);
            Tools.loadImg(context, (String) path, imageView);
        }

    }

    //    设置商品图文展示
    public void setGoodPicAndText(List<KJGoodsDetailForClientBean.Result.GoodsInfo.ImgTxtContent> imgTxtContentList) {
        // A null or empty list leaves rv_itemlist without a new adapter, so the section stays
        // blank on first load.
        if (imgTxtContentList != null && imgTxtContentList.size() > 0) {
            PicAndTextAdapter picAndTextAdapter = new PicAndTextAdapter(mContext, imgTxtContentList);
            rv_itemlist.setAdapter(picAndTextAdapter);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // Starts the only data load this screen makes. The views are filled later, when the reply
        // reaches mHandler.
        queryKJGoodsDetailForClient();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.collect_iv://收藏
                // The branch follows the last known collect state. The icon and flag flip only
                // when handleMessage sees a successful reply.
                if (iscollect) {//已经收藏
                    delShopCollect();
                } else {
                    addShopCollect();
                }
                break;
            case R.id.back_iv://返回
                finish();
                break;
            // Both the back button and this entry only finish this screen.
            case R.id.lin_into_sy://返回首页
                finish();
                break;
            // The shop header and the shop entry share one handler that opens the shop screen with
            // shopId.
            case R.id.lin_shop:
            case R.id.lin_into_shop://店铺详情
                Bundle shopbundle = new Bundle();
                shopbundle.putString("shopId", shopId);
                startActivity(BargainGroupShopInfoAct.class, shopbundle);
                break;
            case R.id.lin_submit:
                // The action depends on the type set by setData.
                if (type == 0) {//立即报名
                    // A user key that is empty or equal to "0" counts as logged out, and the user
                    // is sent to the login screen instead.
                    if (!TextUtils.isEmpty(ContactUtils.USERKEY) && !TextUtils.equals("0", ContactUtils.USERKEY)) {
                        Bundle submitbundle = new Bundle();
                        // Carries the loaded detail plus the current coupon and price state.
                        // totalAmount is already reduced by the coupon in setprice, while price is
                        // the raw entry fee.
                        submitbundle.putSerializable("info", bean);
                        submitbundle.putString("selectedCouponId", selectedCouponId);
                        submitbundle.putString("totalAmount", totalAmount);
                        submitbundle.putString("price", entryFee);
                        submitbundle.putString("userGetId", userGetId);
                        submitbundle.putString("Amount", couponAmount);
                        submitbundle.putString("thresholdAmount", ThresholdAmount);
                        submitbundle.putString("goodspic", goodspic);
                        startActivity(BargainGroupOrderSubmitAct.class, submitbundle);
                    } else {//未登录
                        startActivity(LoginByCodeAct.class);
                    }
                } else if (type == 1) {//已售罄
                    toast("已售罄");
                } else if (type == 2) {//已存在团
                    // Forces the invitation title in showshare, because the menu button may have
                    // left sharestate at 1.
                    sharestate = 0;
                    showshare(0);
                }

                break;
            case R.id.tv_address://查看地址位置
                // Without a known device location the tap does nothing.
                if (ContactUtils.baseLocation != null) {
                    String userPoint = "";
                    String shopPoint = "";
                    String longitude = String.valueOf(ContactUtils.baseLocation.getLongitude());//当前经度
                    String latitude = String.valueOf(ContactUtils.baseLocation.getLatitude());//当前纬度
                    //设备当前位置到店铺地址
                    if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                        // Points are written as "longitude,latitude". A missing shop coordinate
                        // leaves shopPoint empty.
                        String format = "%s,%s";
                        userPoint = String.format(format, longitude, latitude);
                    }
                    if (!TextUtils.isEmpty(shopLon) && !TextUtils.isEmpty(shopLat)) {
                        String format = "%s,%s";
                        shopPoint = String.format(format, shopLon, shopLat);
                    }
                    // Navigates from the device position to the shop, using the shown address text
                    // as the destination label.
                    Tools.wapNavigation(this, userPoint, "我的位置", shopPoint, tv_address.getText().toString());
                }
                break;
            case R.id.shop_call_iv://打电话给商家
                if (!TextUtils.isEmpty(linkmanTel)) {
                    // linkmanTel may hold several numbers separated by commas. Each number becomes
                    // its own sheet item, so a value with one comma gives two choices.
                    String[] split = linkmanTel.split(",");
                    ActionSheetDialog asd = new ActionSheetDialog(mContext);
                    for (String s : split) {
                        asd.addSheetItem(s, R.color.color_34AEFF, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Each listener captures its own loop value s, so every item dials
                                // the number it shows.
                                Tools.callPhone(BargainGroupInfoAct.this, s);
                            }
                        });

                    }
                    asd.show();
                } else {
                    toast(R.string.no_shop_tel);
                }
                break;
            case R.id.lin_discount_info:
                showCouponList();
                break;
            case R.id.tv_look_all_member://查看全部成员
                Bundle bundlemember = new Bundle();
                // Serialises the complete membersList, not the seven-entry preview.
                bundlemember.putString("json", JsonHelper.ToJSON(membersList));
                startActivity(AllMemberAct.class, bundlemember);
                break;
            case R.id.lin_rule://砍价规则
                Bundle bundle = new Bundle();
                // The rules page opens in the web view with sharing turned off.
                bundle.putBoolean("isShowShare", false);
                bundle.putString("title", "砍价规则");
                bundle.putString("sharePic", "");
                bundle.putString("sharePic", "");
                bundle.putString("url", "https://m.mall.example/haggle/rules?appType=1");
                startActivity(WebViewAct.class, bundle);
                break;
            case R.id.operate_iv:
                // With sharestate at 1, a share started from this menu uses the goods name alone
                // as its title.
                sharestate = 1;
                showPopWindow(operateIv);
                break;
        }

    }

    /**
     * 分享
     */
    public void showshare(final int flag) {

        // The boolean is true only when ContactUtils.IsShareGroupK equals "1". flag is passed
        // through to Tools.Kshare together with the platform id from the click.
        showShareActionSheetWithQQ(this, ContactUtils.IsShareGroupK.equals("1"), new SharePopupWindow.OnShareClickListener() {
            @Override
            public void onClick(int id) {
                // Nothing is shared until the detail has loaded and goodsInfo exists.
                if (bean.goodsInfo != null) {
                    String shareWebUrl =ContactUtils.getKdetailUrl(bean.goodsInfo.id);
                    String shareImg;
                    String number;
                    if (bean.groupInfo != null) {
                        // Remaining members are the goods groupNumber, parsed as an integer, minus
                        // alreadyNumber. For example, "5" with 2 already joined gives "3". Without
                        // a group, the full groupNumber is used.
                        number = "" + (Integer.parseInt(bean.goodsInfo.groupNumber) - bean.groupInfo.alreadyNumber);
                    } else {
                        number = "" + Integer.parseInt(bean.goodsInfo.groupNumber);
                    }
                    String shareTitle;
                    if (sharestate == 0) {
                        shareTitle = "优惠购买机会跟你分享！还差" + number + "人就可以" + bean.goodsInfo.groupPrice + "元购买“" + bean.goodsInfo.name + "”";
                    } else {
                        shareTitle = bean.goodsInfo.name;
                    }

                    // The content line pairs the group size with the group price.
                    String shareContent = bean.goodsInfo.groupNumber + "成团  ¥" + bean.goodsInfo.groupPrice;
                    shareImg = "";
                    // The first picture becomes the share image. With no pictures the image stays
                    // empty.
                    if (bean.goodsInfo.pictureList != null && bean.goodsInfo.pictureList.size() > 0) {
                        shareImg = bean.goodsInfo.pictureList.get(0);
                    }
                    Tools.Kshare(BargainGroupInfoAct.this, flag, id, shareWebUrl, shareImg, shareTitle, shareContent, bean.goodsInfo.id);
                }

            }
        });
    }

    //    设置活动数据
    @SuppressLint("SetTextI18n")
    public void setData(final KJGoodsDetailForClientBean.Result info) {
        // shopId and linkmanTel are replaced only when shopInfo is present, so missing shop info
        // keeps the earlier values.
        if (info.shopInfo != null) {
            shopId = info.shopInfo.shopId;
            linkmanTel = info.shopInfo.linkmanTel;
        }
        // The first picture is both the thumbnail and goodspic for the order screen.
        if (info.goodsInfo.pictureList != null && info.goodsInfo.pictureList.size() > 0) {
            Tools.loadImg(mContext, info.goodsInfo.pictureList.get(0), shop_pic_iv);
            goodspic = info.goodsInfo.pictureList.get(0);
        }
        setGoodsImages(info.goodsInfo.pictureList);
        // bean is replaced only after the banner is set. From here on, click handlers that read
        // bean see the new result.
        bean = info;
        // Only the string "1" counts as collected, and any other value shows the empty icon.
        if ("1".equals(info.goodsInfo.isCollect)) {
            collectIv.setBackgroundResource(R.drawable.sc_yes);
            iscollect = true;
        } else {
            collectIv.setBackgroundResource(R.drawable.sc);
            iscollect = false;
        }
//        可得优惠券展示
        if (info.discountInfo != null) {
            // The points row shows only when mostIntegral parses to a positive integer. Otherwise
            // the row and the divider view are hidden.
            if (!TextUtils.isEmpty(info.discountInfo.mostIntegral) && Integer.parseInt(info.discountInfo.mostIntegral) > 0) {
                tv_jifen.setText("购买可获得" + info.discountInfo.mostIntegral + "积分");
            } else {
                lin_jifen.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
            // The coupon row follows count, and a count of zero hides it and the divider.
            if (info.discountInfo.count > 0) {
                tv_discount_count.setText(info.discountInfo.count + "张可用");
                lin_juan.setVisibility(View.VISIBLE);
            } else {
                tv_discount_count.setText("");
                lin_juan.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
            // The coupon row names the first listed coupon.
            if (info.discountInfo.list != null && info.discountInfo.list.size() > 0) {
                tv_juan_name.setText(info.discountInfo.list.get(0).couponName);
            }
            // The whole discount block hides only when there are neither points nor coupons.
            // mostIntegral "0" with count 0 hides it, while "0" with count 2 keeps it.
            if ((TextUtils.isEmpty(info.discountInfo.mostIntegral) || Integer.parseInt(info.discountInfo.mostIntegral) == 0) && info.discountInfo.count == 0) {
                lin_discount_info.setVisibility(View.GONE);
            }
        } else {
            lin_discount_info.setVisibility(View.GONE);
        }
        shop_name_tv.setText(info.goodsInfo.name);//商品名称
        List<ShopInfoBean> shopPics = new ArrayList<>();//商品详情图片
        // Wraps every picture URL in a ShopInfoBean with a blank name and price, the form the
        // photo-slide screen takes.
        for (int i = 0; info.goodsInfo.pictureList != null && i < info.goodsInfo.pictureList.size(); i++) {
            ShopInfoBean shopInfoBean = new ShopInfoBean();
            shopInfoBean.setUrl(info.goodsInfo.pictureList.get(i));
            shopInfoBean.setName("");
            shopInfoBean.setPrice("");
            shopPics.add(shopInfoBean);

        }
        if (shopPics.size()!=0){
            pic_num_tv.setText(shopPics.size() + "张");//店铺详情图片数量
            // Replaces the click listener set in initView with one that opens the photo slide at
            // the first picture.
            shop_pic_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    b.putInt("position", 0);
                    // The ArrayList of ShopInfoBean goes in as Serializable. The cast changes only
                    // the static type.
                    b.putSerializable("urls", (Serializable) shopPics);
                    Intent intent = new Intent(BargainGroupInfoAct.this, ShopPhotoSlideAct.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });
        }

        // Both price labels start at the raw entry fee. setprice at the end of this method
        // overwrites tv_pay_price with the coupon-adjusted amount.
        tv_pay_price.setText(info.goodsInfo.entryFee);
        tv_entryfee.setText(info.goodsInfo.entryFee);
        if (info.shopInfo != null) {
            serviceTel = info.shopInfo.serviceTel;
            shopLon = info.shopInfo.longitude;
            shopLat = info.shopInfo.latitude;
            tv_shop_name.setText(info.shopInfo.shopName);
            tv_shop_info.setText("商品数量：" + info.shopInfo.goodsCount + "  已砍：" + info.shopInfo.saleNumber + "件");
            tv_address.setText(info.shopInfo.address);
            Tools.loadImg(mContext, info.shopInfo.logo, user_head_iv);
        }
        tv_group_price.setText(info.goodsInfo.groupPrice);
        tv_original_price.setText(info.goodsInfo.singlePrice);
        tv_chop_down_price.setText(info.goodsInfo.groupPrice);
        // An empty saleNumber becomes "0" for the sold count line further down.
        if (TextUtils.isEmpty(info.goodsInfo.saleNumber))
            info.goodsInfo.saleNumber = "0";

        setGoodPicAndText(info.goodsInfo.imgTxtContent);
        // Starts as the full group size. When a group exists, the value is overwritten below with
        // the remaining count.
        tv_need_member.setText(info.goodsInfo.groupNumber);

        tv_group_number.setText(info.goodsInfo.groupNumber + "人成团");
        // A quantity of 0 wins over the group state, so a sold-out item stays sold out even for a
        // group member.
        if (info.goodsInfo.qty == 0) {//已售罄
            lin_pay_price.setVisibility(View.GONE);
            tv_t1.setText("已售罄");
            tv_t1.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            lin_submit.setBackgroundResource(R.color.color_f2f2f2);
            type = 1;
        } else {
            // Users already in the group (isInGroup 1) get the invite action and no pay price.
            // Everyone else, including users with no groupInfo, gets sign-up.
            if (info.groupInfo != null) {
                if (info.groupInfo.isInGroup == 1){//已参团
                    lin_pay_price.setVisibility(View.GONE);
                    tv_t1.setText("邀好友砍价");
                    tv_t1.setTextColor(ContextCompat.getColor(mContext,R.color.color_ffffff));
                    lin_submit.setBackgroundResource(R.color.color_ff314a);
                    type = 2;
                }else {//未参团
                    lin_pay_price.setVisibility(View.VISIBLE);
                    tv_t1.setText("立即报名");
                    tv_t1.setTextColor(ContextCompat.getColor(mContext,R.color.color_ffffff));
                    lin_submit.setBackgroundResource(R.color.color_ff314a);
                    type = 0;
                }
            }else {
                lin_pay_price.setVisibility(View.VISIBLE);
                tv_t1.setText("立即报名");
                tv_t1.setTextColor(ContextCompat.getColor(mContext,R.color.color_ffffff));
                lin_submit.setBackgroundResource(R.color.color_ff314a);
                type = 0;
            }
        }
        if (info.groupInfo != null) {
            groupId = info.groupInfo.groupId;
            // Any exception here is swallowed, leaving the full group size on screen.
            try {
                tv_need_member.setText("" + (info.groupInfo.groupNumber - info.groupInfo.alreadyNumber));
            } catch (Exception e) {

            }

            img_dian.setImageResource(R.drawable.dian_red);
            // A full group shows the red circle and a full progress bar.
            if (info.groupInfo.alreadyNumber == info.groupInfo.groupNumber) {
                img_yuan.setImageResource(R.drawable.yuan_red);
                progress.setProgress(100);
            } else {
                img_yuan.setImageResource(R.drawable.yuan_hui);
                double pressent;
                // Percent filled, truncated to an int. For example, 3 of 7 gives 42.857…, shown as
                // 42.
                pressent = (double) info.groupInfo.alreadyNumber / (double) info.groupInfo.groupNumber * 100;
                int Progress = new Double(pressent).intValue();
                progress.setProgress(Progress);
            }
            lin_group_info.setVisibility(View.VISIBLE);
            tv_already_number.setText("" + info.groupInfo.alreadyNumber);
            tv_group_number1.setText("/" + info.groupInfo.groupNumber + " )");
            // 人数未满时追加一个空位成员
            if (info.groupInfo.alreadyNumber <= 6 && info.groupInfo.alreadyNumber < info.groupInfo.groupNumber) {
                KJGoodsDetailForClientBean.Result.GroupInfo.Members member = new KJGoodsDetailForClientBean.Result.GroupInfo.Members();
                member.state = 1;
                info.groupInfo.members.add(member);
            }
            setMember(info.groupInfo.members);
        } else {//未参团
            lin_group_info.setVisibility(View.GONE);
        }
        tv_sale_number.setText("已砍" + info.goodsInfo.saleNumber + "件");
        // Cancelling first keeps a reload from running two timers against the same views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (!TextUtils.isEmpty(info.goodsInfo.countdown + "")) {
            // countdown is in seconds, and more than fifteen whole days hides the timer. For
            // example, 1,400,000 s is 16 days and hides it, while 1,296,000 s is exactly 15 and
            // shows it.
            if ((int) info.goodsInfo.countdown/ 86400 > 15) {
                lin_time.setVisibility(View.GONE);
            } else {
                lin_time.setVisibility(View.VISIBLE);

                // Converts seconds to milliseconds and ticks once per second.
                countDownTimer = new CountDownTimer(info.goodsInfo.countdown * 1000L, 1000L) {
                    public void onTick(long millisUntilFinished) {
                        // Splits the remaining time into days, hours, minutes and seconds. For
                        // example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second.
                        long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                        long hour = (millisUntilFinished - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
                        long minute = (millisUntilFinished - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000) / (60 * 1000);
                        long second = (millisUntilFinished - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
                        if (("" + hour).length() == 1) {
                            strhour = "0" + hour;
                        }
                        if (("" + minute).length() == 1) {
                            strminute = "0" + minute;
                        }
                        if (("" + second).length() == 1) {
                            strsecond = "0" + second;
                        }
                        // Single digits get a leading zero, so 1 hour shows "01". These
                        // assignments set the final strings whatever the checks just above did.
                        strhour = ("" + hour).length() == 1 ? "0" + hour : hour + "";
                        strminute = ("" + minute).length() == 1 ? "0" + minute : minute + "";
                        strsecond = ("" + second).length() == 1 ? "0" + second : second + "";
                        // With no whole day left, the day number and its unit label are set gone.
                        // This method does not make them visible again.
                        if ("0".equals(day + "")) {
                            tv_tian.setVisibility(View.GONE);
                            tv_day.setText("");
                            tv_day.setVisibility(View.GONE);
                        } else {
                            tv_day.setText("" + day);
                        }
                        hour_tv.setText(strhour);
                        minute_tv.setText(strminute);
                        second_tv.setText(strsecond);
                    }

                    public void onFinish() {
                        // When time runs out, every field shows zero.
                        tv_day.setText("0");
                        hour_tv.setText("00");
                        minute_tv.setText("00");
                        second_tv.setText("00");
                    }
                };
                countDownTimer.start();
            }
        }
        // Stores the raw entry fee, then derives totalAmount and the pay label from it, applying
        // any coupon already selected.
        entryFee = info.goodsInfo.entryFee;
        setprice(entryFee);

    }

    public void setMember(List<KJGoodsDetailForClientBean.Result.GroupInfo.Members> members) {
        // A null or empty list leaves the previous adapter and membersList untouched.
        if (members != null && members.size() > 0) {
            membersList = members;
            // subList is a view on members, capped at seven to match the seven-column grid.
            List<KJGoodsDetailForClientBean.Result.GroupInfo.Members> list = members.size() > 7 ? members.subList(0, 7) : members;
            BargainGroupMemberAdapter bargainGroupMemberAdapter = new BargainGroupMemberAdapter(mContext, list);
            list_rv.setAdapter(bargainGroupMemberAdapter);
        }

    }

    /**
     * 获取砍价商品详情
      */
    public void queryKJGoodsDetailForClient() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsId", goodId);

        // Posts goodsId to the read endpoint. Parsed results are handed to mHandler instead of
        // touching views inside the callback.
        OkHttpUtils.getInstance().doPost("https://read.mall.example/xtwl_read_interface/cmd/", "rpgoods", "queryKJGoodsDetailForClient", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {

                    if (response.isSuccessful()) {
                        hideLoading();
                        // The body string can be read only once, so it is parsed right after
                        // reading.
                        String str = response.body().string();
                        Log.i("test2", str);
                        KJGoodsDetailForClientBean kjGoodsDetailForClientBean = new KJGoodsDetailForClientBean();
                        // JsonHelper fills the fresh bean from the reply text. Its resultcode is
                        // checked later in handleMessage.
                        JsonHelper.JSON(kjGoodsDetailForClientBean, str);
                        Message msg = mHandler.obtainMessage();
                        msg.what = SUCCESS;
                        msg.obj = kjGoodsDetailForClientBean;
                        mHandler.sendMessage(msg);
                    } else {

                        // A non-success HTTP status closes the response and reports FAIL, which
                        // shows the network error toast.
                        response.close();
                        mHandler.sendEmptyMessage(FAIL);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    // A failure while reading the body is reported the same way as a transport
                    // failure.
                    mHandler.sendEmptyMessage(FAIL);

                }

            }
        });
    }

    /**
     * 添加收藏
      */
    public void addShopCollect() {
        // Before the detail loads shopInfo is null, and the tap does nothing.
        if (bean.shopInfo == null) {
            return;
        }
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsId", goodId);
        params.put("shopId", bean.shopInfo.shopId);
        // Fixed codes are sent with every collect request, and delShopCollect sends the same set.
        params.put("shopType", "5");
        params.put("type", "2");
        params.put("goodsType", "5");
        OkHttpUtils.getInstance().doPost("https://write.mall.example/xtwl_write_interface/cmd/", "collect", "addShopCollect", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        String str = response.body().string();
                        ShopCollectBean shopCollectBean = new ShopCollectBean();
                        JsonHelper.JSON(shopCollectBean, str);
                        Message msg = mHandler.obtainMessage();
                        // The icon and iscollect change only in handleMessage when resultcode is
                        // "0". The server's description is toasted either way.
                        msg.what = COLLECT_SUCCESS;
                        msg.obj = shopCollectBean;
                        mHandler.sendMessage(msg);
                    } else {
                        response.close();
                        mHandler.sendEmptyMessage(FAIL);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * 删除收藏
      */
    public void delShopCollect() {
        // Uses the same guard as addShopCollect, so nothing is sent before the detail loads.
        if (bean.shopInfo == null) {
            return;
        }
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsId", goodId);
        params.put("shopId", bean.shopInfo.shopId);
        params.put("shopType", "5");
        params.put("type", "2");
        params.put("goodsType", "5");
        // Sends the same parameters as adding, but with the delShopCollect command. Success
        // arrives as DEL_COLLECT_SUCCESS.
        OkHttpUtils.getInstance().doPost("https://write.mall.example/xtwl_write_interface/cmd/", "collect", "delShopCollect", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        String str = response.body().string();
                        ShopCollectBean shopCollectBean = new ShopCollectBean();
                        JsonHelper.JSON(shopCollectBean, str);
                        Message msg = mHandler.obtainMessage();
                        msg.what = DEL_COLLECT_SUCCESS;
                        msg.obj = shopCollectBean;
                        mHandler.sendMessage(msg);
                    } else {
                        response.close();
                        mHandler.sendEmptyMessage(FAIL);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 后台查询某种业务成交额可用的优惠券数量
      */
    public void appQueryAvailableCouponCount(String price) {
        // Asks how many coupons apply to price for business type "7". userPhone is added only when
        // it is set.
        HashMap<String, String> params = new HashMap<>();
        params.put("price", price);
        params.put("type", "7");
        if (!TextUtils.isEmpty(userPhone)) {
            params.put("userPhone", userPhone);
        }
        params.put("goodsId", goodId);
        OkHttpUtils.getInstance().doPost("https://read.mall.example/xtwl_read_interface/cmd/", "runOrder", "appQueryAvailableCouponCount", params, new Callback() {
            // A transport failure is ignored, leaving the coupon row as it was.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    hideLoading();
                    String str = response.body().string();

                    Log.i("test2", str);
                    CouponCountBean couponCountBean = new CouponCountBean();
                    JsonHelper.JSON(couponCountBean, str);
                    Message msg = mHandler.obtainMessage();
                    msg.what = Coupon_SUCCESS;
                    msg.obj = couponCountBean;
                    mHandler.sendMessage(msg);
                } else {
                    // A non-success status only closes the response, and no message is sent.
                    response.close();
                }
            }
        });
    }

    //    用户相关消息处理(必要)
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {

        @SuppressLint({"WrongConstant", "ValidFragment", "NewApi"})
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case SUCCESS:
                    hideLoading();
                    KJGoodsDetailForClientBean kjGoodsDetailForClientBean = (KJGoodsDetailForClientBean) msg.obj;
                    // A resultcode of "0" shows the content and fills the views through setData.
                    // Any other code shows the server's resultdesc as the empty state.
                    if ("0".equals(kjGoodsDetailForClientBean.resultcode)) {
                        Error_layout.showSuccess();
                        setData(kjGoodsDetailForClientBean.result);
                    } else {
                        Error_layout.setEmptyTextView(kjGoodsDetailForClientBean.resultdesc);
                        Error_layout.showEmpty();
                    }
                    break;
                case FAIL:
                    // Transport and HTTP failures from the detail and collect calls all end here.
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case COLLECT_SUCCESS://添加收藏
                    ShopCollectBean shopCollectBean = (ShopCollectBean) msg.obj;
                    if ("0".equals(shopCollectBean.resultcode)) {
                        collectIv.setBackgroundResource(R.drawable.sc_yes);
                        iscollect = true;
                    }
                    toast(shopCollectBean.resultdesc);
                    break;
                case DEL_COLLECT_SUCCESS://删除收藏
                    ShopCollectBean delCollectBean = (ShopCollectBean) msg.obj;
                    if ("0".equals(delCollectBean.resultcode)) {
                        collectIv.setBackgroundResource(R.drawable.sc);
                        iscollect = false;
                    }
                    toast(delCollectBean.resultdesc);
                    break;
                case Coupon_SUCCESS:
                    CouponCountBean couponCountBean = (CouponCountBean) msg.obj;
                    // When resultcode is "0", the count is parsed into coupcount. A parse failure
                    // keeps the previous value, and the text switches between the usable count and
                    // the no-coupon message in grey.
                    if ("0".equals(couponCountBean.resultcode)) {
                        if (!"0".equals(couponCountBean.result)) {
                            try {
                                coupcount = Integer.parseInt(couponCountBean.result.count);
                            } catch (Exception e) {

                            }

                        }
                        tv_discount_count.setTextColor(getResources().getColor(R.color.color_999999));
                        if (coupcount > 0) {
                            tv_discount_count.setText(coupcount + "张可用");
                        } else {
                            tv_discount_count.setText("暂无可用优惠券");
                        }


                    }
                    break;
            }
        }
    };
    /**
     * Raw entry fee from the last setData call. setprice re-derives totalAmount from it each time.
     */
    private String entryFee;

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 3 is handled. Its extras carry the chosen coupon's id, amount, user
        // record id and threshold.
        switch (requestCode) {
            case 3:
                // With no result data, the previous coupon choice stays.
                if (data != null) {
                    Bundle extra = data.getExtras();
                    this.selectedCouponId = extra.getString("couponId");
                    this.couponAmount = extra.getString("Amount");
                    this.userGetId = extra.getString("userGetId");
                    this.ThresholdAmount = extra.getString("thresholdAmount");

                    // A non-empty id shows the discount in red and reprices. An empty id goes back
                    // to grey, reprices without a discount and restores the coupon count text.
                    if (!TextUtils.isEmpty(selectedCouponId)) {
                        tv_discount_count.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2422));
                        tv_discount_count.setText("满减 -¥" + couponAmount);
                        setprice(entryFee);
                    } else {
                        tv_discount_count.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                        setprice(entryFee);
                        if (coupcount > 0) {
                            tv_discount_count.setText(coupcount + "张可用");
                        } else {
                            tv_discount_count.setText("暂无可用优惠券");
                        }
                    }
                }
                break;
        }
    }

    public void setprice(String fee) {
        entryFee = fee;
        // entryFee keeps the raw entry fee, so the coupon can be applied again from it later
        // without counting it twice.
        totalAmount = entryFee;
        // An empty or zero fee is raised to the minimum of "0.01".
        if (TextUtils.isEmpty(totalAmount) || "0".equals(totalAmount) || "0.00".equals(totalAmount))
            totalAmount = "0.01";
        if (!TextUtils.isEmpty(selectedCouponId)) {
            double Amount = 0;
            // An unparsable couponAmount leaves the discount at 0.
            try {
                Amount = Double.parseDouble(couponAmount);
            } catch (Exception e) {

            }
            // Applies the discount through Arith.sub, and a result of zero or less becomes "0.01".
            // For example, fee "20" with coupon "5" gives the subtraction result for 15, while
            // coupon "25" gives "0.01".
            if (Arith.sub(Double.parseDouble(totalAmount), Amount) > 0) {
                totalAmount = (Arith.sub(Double.parseDouble(totalAmount), Amount)) + "";
            } else {
                totalAmount = "0.01";
            }
        }

        // Only the pay label shows the adjusted total, and tv_entryfee keeps the raw fee.
        tv_pay_price.setText(totalAmount);
    }

    /**
     * 菜单弹框显示
     *
     * @param v
     */
    private void showPopWindow(ImageView v) {
        // 一个自定义的布局，作为显示的内容
        if (popupwindow == null) {
            // Wraps the menu view at its own size. The window is reused until onPause clears it.
            popupwindow = new PopupWindow(customView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // 设置PopupWindow屏幕外点击关闭
            popupwindow.setOutsideTouchable(true);
            // 设置PopupWindow可获得焦点
            popupwindow.setFocusable(true);
            // 设置PopupWindow背景透明
            popupwindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent));

        }

        // Each tap toggles the menu: it shows below the button, shifted 32 dp left and 1 dp up, or
        // it is dismissed.
        if (!popupwindow.isShowing()) {
            popupwindow.showAsDropDown(v, -Tools.dip2px(this, 32), -Tools.dip2px(this, 1));
        } else {
            popupwindow.dismiss();
        }

    }

    private void initOperateView() {
        // The body runs only once, and later calls keep the existing menu and listeners.
        if (customView == null) {
            customView = getLayoutInflater().inflate(R.layout.shop_detail_menu, null, false);
            TextView share_text = (TextView) customView.findViewById(R.id.share_tv);
            LinearLayout lin_search = customView.findViewById(R.id.lin_search);
            View v_search = customView.findViewById(R.id.v_search);
            // Hides the search row and its divider, though the search_tv listener below is still
            // wired.
            lin_search.setVisibility(View.GONE);
            v_search.setVisibility(View.GONE);
            share_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because operate_iv set sharestate to 1 before opening this menu, this share
                    // uses the goods name as its title.
                    showshare(0);
                }
            });
            TextView mainTab = (TextView) customView.findViewById(R.id.main_tab_tv);
            mainTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Undoes the registration made in initView before leaving.
                    application.removeOrderActivity();
                    finish();
                }
            });
            TextView searchTv = (TextView) customView.findViewById(R.id.search_tv);
            searchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Opens search with type 5.
                    bundle.putInt("type", 5);
                    startActivity(HomeSearchAct1.class, bundle);

                }
            });
            TextView contactTv = customView.findViewById(R.id.contact_tv);
            contactTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dials the service number from ContactUtils. An empty number shows an error
                    // toast instead.
                    if (!TextUtils.isEmpty(ContactUtils.SERVICE_TEL))
                        Tools.callPhone(BargainGroupInfoAct.this, ContactUtils.SERVICE_TEL);
                    else
                        toast("客服电话错误");
                }
            });
        }
    }

    private void showCouponList() {
        // Converts each ListInfo into the DiscountListInfoBean type the coupon dialog takes,
        // copying field by field.
        ArrayList<PGoodsDetailResult.PGoodsDetailBean.DiscountIconBean.DiscountListInfoBean> list = new ArrayList<>();
        if (bean.discountInfo != null && bean.discountInfo.list != null && bean.discountInfo.list.size() > 0) {
            for (KJGoodsDetailForClientBean.Result.DiscountInfo.ListInfo discountInfo : bean.discountInfo.list) {
                PGoodsDetailResult.PGoodsDetailBean.DiscountIconBean.DiscountListInfoBean discountListInfoBean = new PGoodsDetailResult.PGoodsDetailBean.DiscountIconBean.DiscountListInfoBean();
                discountListInfoBean.setAmount(discountInfo.amount);
                discountListInfoBean.setAvailable(discountInfo.available);
                discountListInfoBean.setCouponId(discountInfo.couponId);
                discountListInfoBean.setCouponName(discountInfo.couponName);
                discountListInfoBean.setLimitCategory(discountInfo.limitCategory);
                discountListInfoBean.setLimitPhone(discountInfo.limitPhone);
                discountListInfoBean.setThreshold(discountInfo.threshold);
                discountListInfoBean.setThresholdAmount(discountInfo.thresholdAmount);
                discountListInfoBean.setTimeDesc(discountInfo.timeDesc);
                discountListInfoBean.setUnavailableReasons(discountInfo.unavailableReasons);
                list.add(discountListInfoBean);
            }
        }
        // With no coupons the tap does nothing. The dialog is created once and refilled with
        // mostIntegral and the list on each tap.
        if (list.size() > 0) {
            if (couponListDialog == null) {
                couponListDialog = new CouponListDialog(this, R.style.ActionSheetDialogStyle);
            }
            couponListDialog.setDatas(bean.discountInfo.mostIntegral, list);
            couponListDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing and dropping the popup means the next tap builds a fresh window around the
        // same customView.
        if (popupwindow != null && popupwindow.isShowing()) {
            popupwindow.dismiss();
            popupwindow = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super, so no tick writes to the views of a finished
        // screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
