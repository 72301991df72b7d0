/*
 * Shows one product's detail screen and sends the user on to buy, view the shop or share it.
 * doBusiness posts the goods id to the "queryPddGoodsDetail" command, parses the JSON reply and
 * has setGoodsDetail store the bean in goodsDetailBean and fill the banner, prices, coupon and
 * shop rating views. The buy, coupon, share-icon and shop clicks call gotoPdd, which asks
 * "queryPddExtensionUrl" for a link on an OkHttp callback thread and passes the parsed reply to
 * mHandler on the UI thread. There, arg1 chooses between opening the link in WebViewAct and
 * showing the share sheet. The share row instead copies the detail bean into a list bean for
 * SharePddAct.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.EnlosureType;
import com.norsalia.users.beans.PddGoodsDetailResult;
import com.norsalia.users.beans.PddGoodsListBean;
import com.norsalia.users.beans.PddShareUrlBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.ShareUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.SharePopupWindow;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商品详情
 */
public class PddGoodsDetailAct extends BaseActivity {


    /**
     * Views injected by ButterKnife from the layout returned by getLayout; the clickable ones are
     * registered in initView.
     */
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.goods_iv_banner)
    Banner banner;
    @BindView(R.id.lin_share)
    LinearLayout shareLl;
    @BindView(R.id.lin_buy)
    LinearLayout buyLl;
    @BindView(R.id.quan_ll)
    LinearLayout quanLl;
    @BindView(R.id.quan_layout)
    LinearLayout quan_layout;
    @BindView(R.id.lin_into_shop)
    LinearLayout intoShopLl;
    @BindView(R.id.wl_per)
    TextView wlPerTv;
    @BindView(R.id.coupon_discount_tv)
    TextView couponDiscountTv;
    @BindView(R.id.coupon_time_tv)
    TextView couponTimeTv;
    @BindView(R.id.wl_tv)
    TextView wlTv;
    @BindView(R.id.fw_per)
    TextView fwPerTv;
    @BindView(R.id.fw_tv)
    TextView fwTv;
    @BindView(R.id.ms_per)
    TextView msPerTv;
    @BindView(R.id.ms_tv)
    TextView msTv;
    @BindView(R.id.shop_iv)
    RoundedImageView shopIv;
    @BindView(R.id.tv_shop_name)
    TextView shopNameTv;
    @BindView(R.id.tv_price)
    TextView priceTv;
    @BindView(R.id.tv_yj_price)
    TextView yjPriceTv;
    @BindView(R.id.tv_count)
    TextView countTv;
    @BindView(R.id.goodsname_tv)
    TextView goodsNameTv;
    @BindView(R.id.share_money_tv)
    TextView shareMoneyTv;
    @BindView(R.id.buy_money_tv)
    TextView buyMoneyTv;
    @BindView(R.id.desc_tv)
    TextView descTv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.main_ll)
    LinearLayout mainLl;


    /**
     * Read from the launch bundle in initParms and sent as the only parameter of the detail
     * request.
     */
    private String goodsId;
    private String shopImg;
    /**
     * Stays null until a detail request succeeds; gotoPdd and the share row check it so that their
     * clicks do nothing before then.
     */
    private PddGoodsDetailResult.PddGoodsDetailBean goodsDetailBean;

    /**
     * Created on the thread that builds the activity, so handleMessage runs there and may touch
     * views, while gotoPdd's OkHttp callbacks post to it from a worker thread.
     */
    Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Balances the showLoading call in gotoPdd for both success and failure messages, so
            // the loading indicator never stays up after a reply.
            hideLoading();

            switch (msg.what) {
                case ContactUtils.ON_SUCCESS:
                    PddShareUrlBean pddShareUrlBean = (PddShareUrlBean) msg.obj;
                    // Only a result code of "0" with a non-null result leads anywhere; any other
                    // reply just ends the loading state.
                    if("0".equals(pddShareUrlBean.getResultcode())){

                        if(pddShareUrlBean.getResult() != null){
                            // Copied from gotoPdd's isShare argument: 0 opens the link, and any
                            // other value (the share icon passes 1) offers it for sharing.
                            int isShare = msg.arg1;
                            if (isShare == 0) {
                                String url ;
                                // When Tools.isPddAvilible returns true the mobile link is used,
                                // otherwise the plain URL.
                                if(Tools.isPddAvilible(mContext)){
                                    url = pddShareUrlBean.getResult().getMobileUrl();
                                }else{
                                    url = pddShareUrlBean.getResult().getUrl();
                                }

                                // An empty link opens nothing, so the click has no visible effect.
                                if(!TextUtils.isEmpty(url)){
                                    Bundle wapBundle = new Bundle();
                                    wapBundle.putString("title", "商品详情");
                                    wapBundle.putString("sharePic", goodsDetailBean.getGoodsImageUrl());
                                    wapBundle.putString("url", url);
                                    // Opens the page in WebViewAct with the goods image as the
                                    // share picture; the false flag is passed under "isShowShare".
                                    wapBundle.putBoolean("isShowShare", false);
                                    Intent clickIntent = new Intent(mContext, WebViewAct.class);
                                    clickIntent.putExtras(wapBundle);
                                    mContext.startActivity(clickIntent);
                                }

                            } else {
                                // Sharing always uses the mobile link, whether or not the app
                                // check would pass, and an empty one shows no share sheet.
                                if(!TextUtils.isEmpty(pddShareUrlBean.getResult().getMobileUrl())){
                                    share(pddShareUrlBean.getResult().getMobileUrl());
                                }

                            }
                        }
                    }
                    break;
                case ContactUtils.ON_FAIL:
                    ResultBean obj = (ResultBean) msg.obj;
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {
        // The launching bundle is expected to carry "goodsId"; without it the detail request sends
        // a null id.
        goodsId = parms.getString("goodsId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_yx_goods_detail;
    }

    @Override
    public void initView(View view) {

        titleTv.setText("商品详情");
        // Makes the banner square: both width and height are the screen width in pixels.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Tools.getScreenWidth(mContext), Tools.getScreenWidth(mContext));
        banner.setLayoutParams(lp);

        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.drawable.share);

        // These clicks are handled in widgetClick, which switches on the view id.
        rightIv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        quanLl.setOnClickListener(this);
        intoShopLl.setOnClickListener(this);
        buyLl.setOnClickListener(this);
        shareLl.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen; an empty user key or "0" replaces this screen with
        // the login screen.
        if (TextUtils.isEmpty(ContactUtils.USERKEY)||ContactUtils.USERKEY.equals("0")) {
            startActivityFinishThis(LoginByCodeAct.class);

        }
    }

    @Override
    public void doBusiness(Context mContext) {

        // The error layout wraps mainLl, and its button reruns the same detail request, so
        // retrying after a failure needs no other setup.
        errorLayout.bindView(mainLl);

        errorLayout.setEmptyTextView("一股神秘的力量将商品带走了");
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getGoodsDetailById();
            }
        });
        getGoodsDetailById();
    }

    /**
     * 请求商品详情
     */
    private void getGoodsDetailById() {

        // The goods id is the only parameter; the reply's result is passed whole to
        // setGoodsDetail.
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);

        OkHttpUtils.getInstance().doPost("http://api.example/read_interface/cmd/", "pdd", "queryPddGoodsDetail", params, new OkHttpListener() {


            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                // The content is shown again before parsing, so a retry after an error or empty
                // state restores the main layout.
                errorLayout.showSuccess();
                PddGoodsDetailResult pddGoodsDetailResult = JSON.parseObject(rv, PddGoodsDetailResult.class);
                setGoodsDetail(pddGoodsDetailResult.getResult());
            }

            @Override
            public void fail(String resultCode, String failReason) {
                // A server-side failure shows the empty state with the text set in doBusiness,
                // while a connection failure below shows the error state instead.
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
                // end pairs with start to hide the loading indicator shown for this request.
                hideLoading();
            }
        });


    }


    /**
     * 填充数据
     */
    private void setGoodsDetail(PddGoodsDetailResult.PddGoodsDetailBean pddGoodsDetailBean) {

        goodsDetailBean = pddGoodsDetailBean;

        // The gallery arrives as one comma-separated string, for example "a.jpg,b.jpg", which
        // becomes a two-image banner.
        String[] pictures = pddGoodsDetailBean.getGoodsGalleryUrls().split(",");
        if (pictures.length > 0) {
            ArrayList<String> pictureList = new ArrayList<>();
            for (String pic : pictures) {
                pictureList.add(pic);

            }
            setGoodsImages(pictureList);
        }

        // Empty price, sales and name fields are shown as "0" rather than left blank.
        priceTv.setText(TextUtils.isEmpty(pddGoodsDetailBean.getAfterPrice())?"0":pddGoodsDetailBean.getAfterPrice());
        yjPriceTv.setText("¥" + (TextUtils.isEmpty(pddGoodsDetailBean.getOriginalPrice())?"0":pddGoodsDetailBean.getOriginalPrice()));
        yjPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        // A sales tip of "3" becomes "已拼3件"; an empty one shows just "0".
        countTv.setText(TextUtils.isEmpty(pddGoodsDetailBean.getSalesTip())?"0":"已拼"+pddGoodsDetailBean.getSalesTip()+"件");
        goodsNameTv.setText(TextUtils.isEmpty(pddGoodsDetailBean.getGoodsName())?"0":pddGoodsDetailBean.getGoodsName());
        couponDiscountTv.setText(TextUtils.isEmpty(pddGoodsDetailBean.getCouponDiscount())?"0":pddGoodsDetailBean.getCouponDiscount());
        // The coupon block is hidden exactly when the shown discount is "0", which also covers an
        // empty discount because of the line above.
        if (couponDiscountTv.getText().equals("0")) {
            quan_layout.setVisibility(View.GONE);
        }else {
            quan_layout.setVisibility(View.VISIBLE);
        }
        // The coupon start and end values go to Date(long), so they are read as epoch milliseconds
        // and formatted as yyyy-MM-dd in the device locale.
        String start = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(pddGoodsDetailBean.getCouponStartTime()));
        String end = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(pddGoodsDetailBean.getCouponEndTime()));
        couponTimeTv.setText("使用期限：" + start + "至" + end);

        shopNameTv.setText(TextUtils.isEmpty(pddGoodsDetailBean.getMallName())?"":pddGoodsDetailBean.getMallName());

        // Each of the three shop ratings is written to its own badge by setBackground.
        setBackground(pddGoodsDetailBean.getDescTxt(),msPerTv);
        setBackground(pddGoodsDetailBean.getLgstTxt(),wlPerTv);
        setBackground(pddGoodsDetailBean.getServTxt(),fwPerTv);
        // Both the share and buy amounts show the return price, with "0" when it is empty.
        shareMoneyTv.setText(("¥" + (TextUtils.isEmpty(pddGoodsDetailBean.getReturnPrice())?"0":pddGoodsDetailBean.getReturnPrice())));
        buyMoneyTv.setText("¥" + (TextUtils.isEmpty(pddGoodsDetailBean.getReturnPrice())?"0":pddGoodsDetailBean.getReturnPrice()));
        descTv.setText(TextUtils.isEmpty(pddGoodsDetailBean.getGoodsDesc())?"":pddGoodsDetailBean.getGoodsDesc());
    }
    public static String toDouble(long l) {
        // Converts a count of hundredths to one decimal place, rounding half up: 1234 gives 12.34,
        // then 12.3, and the method returns "12.3"; 1200 returns "12.0" because Double.toString
        // keeps one decimal.
        BigDecimal bd2 = new BigDecimal(l / 100.0).setScale(1, BigDecimal.ROUND_HALF_UP);
        Double DoubleResult = Double.parseDouble(bd2.toString());
        return DoubleResult.toString();


    }

    /**
     * 设置状态
     */
    private void setBackground(String str,TextView perTv) {



        // A null rating leaves the badge as it is; "低" gets its own background, while "高" and
        // every other value (shown as "平") share the other background.
        if (str != null) {
            if (str.equals("低")) {
                perTv.setText("低");
                perTv.setBackgroundResource(R.drawable.shape_round1_6aa81f_bg);
            } else {
                if (str.equals("高")) {
                    perTv.setText("高");
                }else {
                    perTv.setText("平");
                }
                perTv.setBackgroundResource(R.drawable.shape_round1_ff314a_bg);

            }

        }

    }

    /**
     * 轮播图
     */

    private void setGoodsImages(final ArrayList<String> pictureList) {

        // The page-change callbacks are all empty, so page changes trigger no work here.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tapping a slide opens PhotoSlideAct with the whole URL list and the tapped index, so the
        // viewer can start on that picture.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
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
        //设置图片网址或地址的集合
        banner.setImages(pictureList);
        // Slides advance automatically every 3000 ms, and the indicator dots are centred.
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.start();
    }


    /**
     * The banner hands each element of pictureList here, so path is always one of those String
     * URLs and the cast holds.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setAdjustViewBounds(true);
            Tools.loadImg(context, (String) path, imageView);


        }

    }

    /**
     * 分享
     */
    private void share(final String url) {

        // The sheet's type values are 0 for an in-app post, then WeChat, WeChat Moments, QQ and QQ
        // Zone for 1 to 4; any other value does nothing.
        showShareActionSheetWithQQ(this, new SharePopupWindow.OnShareClickListener() {
            @Override
            public void onClick(int type) {
                String title = goodsDetailBean.getGoodsName();
                // Concatenating with "" turns the goods id into a String for the bundle, whatever
                // its type in the bean.
                String shopId = goodsDetailBean.getGoodsId() + "";
                // A missing image URL becomes an empty string, so the share call never receives
                // null here.
                String logoImg = goodsDetailBean.getGoodsImageUrl()!=null ? goodsDetailBean.getGoodsImageUrl() : "";
                String desc = "拼多多精选商品";

                switch (type) {
                    case 0:
                        // Posting to PublicSayAct needs a user key that is neither empty nor "0";
                        // otherwise login opens with request code LOGIN_RESULT.
                        if(!TextUtils.isEmpty(ContactUtils.USERKEY)&&!ContactUtils.USERKEY.equals("0")){
                            Bundle bundle = new Bundle();
                            bundle.putString("shopLogo", logoImg);
                            bundle.putString("shopName", title);
                            bundle.putString("shopId", shopId);
                            bundle.putBoolean("isShare", true);
                            bundle.putString("shopDesc", desc);
                            bundle.putSerializable("enlosureType", EnlosureType.PINDUODUO);
                            startActivity(PublicSayAct.class, bundle);
                        } else {
                            startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
                        }
                        break;
                    case 1:
                        //微信
                        ShareUtils.shareWeb(PddGoodsDetailAct.this, url, title, desc, logoImg, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                        break;
                    case 2:
                        //朋友圈
                        ShareUtils.shareWeb(PddGoodsDetailAct.this, url, title, desc, logoImg, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case 3:
                        //QQ
                        ShareUtils.shareWeb(PddGoodsDetailAct.this, url, title, desc, logoImg, R.drawable.share_app_logo, SHARE_MEDIA.QQ);
                        break;

                    case 4:
                        //QQ空间
                        ShareUtils.shareWeb(PddGoodsDetailAct.this, url, title, desc, logoImg, R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
                        break;
                }

            }
        });
    }

    /**
     * 跳转拼多多
     */
    private void gotoPdd(final String type, final int isShare) {
        // Before the detail has loaded there is no goods id or mall id to send, so the click is
        // ignored and no loading indicator appears.
        if (goodsDetailBean == null) {
            return;
        }
        showLoading();
        Map<String,Object> params = new HashMap<>();
        // Type "9" sends this goods id as a one-element Long list; any other type, such as "10"
        // for the shop, sends the mall id instead.
        if (type.equals("9")){
            List<Long> list = new ArrayList<>();
            list.add(Long.valueOf(goodsDetailBean.getGoodsId()));

            params.put("goodsIdList",list);


        }else {
            params.put("mallId",goodsDetailBean.getMallId());
        }
        params.put("type",type);

        // This callback runs on an OkHttp worker thread, so results go through mHandler rather
        // than touching views directly.
        OkHttpUtils.getInstance().doPostWithObject("http://api.example/read_interface/cmd/", "pdd", "queryPddExtensionUrl", params, new okhttp3.Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure sends ON_FAIL with no payload, and the handler then only hides
                // the loading indicator.
                mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body can be read only once, so it is parsed from this single string.
                    String str = response.body().string();
                    PddShareUrlBean pddShareUrlBean = JSON.parseObject(str, PddShareUrlBean.class);

                    Message message = mHandler.obtainMessage();
                    message.what = ContactUtils.ON_SUCCESS;
                    message.obj = pddShareUrlBean;
                    // isShare travels in arg1 so the handler can tell an open request from a share
                    // request when the reply arrives.
                    message.arg1 = isShare;
                    mHandler.sendMessage(message);

                } else {
                    // Unsuccessful responses are closed here because their body is never read.
                    response.close();
                    mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                }
            }
        });

    }

    @Override
    public void widgetClick(View v) {

        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.lin_buy:
                // Buy and coupon both request the goods link and open it (isShare 0), the share
                // icon requests the same link for the share sheet (isShare 1), and the shop row
                // requests the mall link with type "10".
                gotoPdd("9",0);
                break;
            case R.id.quan_ll:
                gotoPdd("9",0);
                break;

            case R.id.lin_share:
                // Before the detail has loaded there is nothing to copy, so the share row ignores
                // the click.
                if (goodsDetailBean == null) {
                    break;
                }

                Bundle bundle = new Bundle();
                PddGoodsListBean pddGoodsListBean = new PddGoodsListBean();

                pddGoodsListBean.setOriginalPrice(goodsDetailBean.getOriginalPrice());
                pddGoodsListBean.setAfterPrice(goodsDetailBean.getAfterPrice());
                pddGoodsListBean.setGoodsImageUrl(goodsDetailBean.getGoodsImageUrl());
                // The list bean has no separate thumbnail, so the full image URL is used for both
                // fields.
                pddGoodsListBean.setGoodsThumbnailUrl(goodsDetailBean.getGoodsImageUrl());
                pddGoodsListBean.setReturnPrice(goodsDetailBean.getReturnPrice());
                pddGoodsListBean.setGoodsDesc(goodsDetailBean.getGoodsDesc());
                pddGoodsListBean.setGoodsName(goodsDetailBean.getGoodsName());
                pddGoodsListBean.setCouponDiscount(goodsDetailBean.getCouponDiscount());
                pddGoodsListBean.setGoodsId(goodsDetailBean.getGoodsId());

                // The copied bean goes to SharePddAct under "shareBean"; fields not set here keep
                // the list bean's defaults.
                bundle.putSerializable("shareBean", pddGoodsListBean);
                startActivity(SharePddAct.class, bundle);
                break;

            case R.id.right_iv:
                gotoPdd("9",1);
                break;

            case R.id.lin_into_shop:
                gotoPdd("10",0);
                break;


        }


    }
}
