/*
 * Shows one bargain-price product: it loads the detail over HTTP, fills the header, price gauge,
 * helper list, shop card and rich description, and turns the bottom buttons into start, help,
 * share or pay actions chosen by a server-sent view code. Every network callback runs off the main
 * thread and only posts a Message to mHandler, which checks the result code and touches views on
 * the main thread. setData must run before any click that reads goodsinfo, since those fields stay
 * null until the first successful load. Multi-spec goods open a SKU dialog instead of acting at
 * once, and the action is finished in doEvent when a PinTuanSureOrderEvent arrives on the
 * EventBus. The two CountDownTimers are owned here and cancelled on every reload and on destroy.
 */
package com.norsalia.users.activitys;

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
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.ReplacementSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.listener.AppBarStateChangeListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.warkiz.widget.IndicatorSeekBar;
import com.norsalia.users.R;
import com.norsalia.users.activitys.pintuan.PinTuanOrderSureAct;
import com.norsalia.users.activitys.pintuan.PinTuanShopDetailAct;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.BargainBean;
import com.norsalia.users.beans.GoodsPosterBean;
import com.norsalia.users.beans.PGoodsDetailResult;
import com.norsalia.users.beans.UserInfoResultBean;
import com.norsalia.users.beans.enumbeens.PinTuanBuyType;
import com.norsalia.users.db.SPreUtils;
import com.norsalia.users.event.PinTuanSureOrderEvent;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Arith;
import com.norsalia.users.tools.MaxRecyclerView;
import com.norsalia.users.tools.ShareUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ActionSheetDialog;
import com.norsalia.users.ui.CountTimerTextView;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.KSuccessDialog;
import com.norsalia.users.ui.PosterDialog1;
import com.norsalia.users.ui.ShareTcPopupWindow;
import com.norsalia.users.ui.TCityChooseSkuDialog;
import com.norsalia.users.ui.ViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CitySameKInfoAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.goods_iv_banner)
    Banner banner;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_fq)
    TextView tv_fq;
    @BindView(R.id.tv_groupPrice)
    TextView tv_groupPrice;
    @BindView(R.id.tv_yj_price)
    TextView tv_yj_price;
    @BindView(R.id.tv_partakeNum)
    TextView tv_partakeNum;
    @BindView(R.id.tv_singlePrice)
    TextView tv_singlePrice;
    @BindView(R.id.tv_alreadyNumber)
    TextView tv_alreadyNumber;
    @BindView(R.id.tv_remainingTime)
    TextView tv_remainingTime;
    @BindView(R.id.tv_dj_price)
    TextView tv_dj_price;
    /**
     * Price gauge whose value runs opposite to the loading bar: setData sets it to 100 minus the
     * bar's percentage.
     */
    @BindView(R.id.scale)
    IndicatorSeekBar scale;
    @BindView(R.id.tv_pay_price)
    TextView tv_pay_price;
    @BindView(R.id.now_price)
    TextView now_price;
    @BindView(R.id.list_rv)
    MaxRecyclerView list_rv;
    @BindView(R.id.lin_ShowHelp)
    LinearLayout lin_ShowHelp;
    @BindView(R.id.look_all)
    TextView look_all;
    @BindView(R.id.lin_look)
    LinearLayout lin_look;
    @BindView(R.id.lin_submit)
    LinearLayout lin_submit;
    @BindView(R.id.lin_into_sy)
    LinearLayout lin_into_sy;
    @BindView(R.id.lin_into_shop)
    LinearLayout lin_into_shop;
    @BindView(R.id.shop_call_iv)
    ImageView shop_call_iv;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.content_all)
    FrameLayout content_all;
    @BindView(R.id.lin_now_price)
    LinearLayout lin_now_price;
    @BindView(R.id.right_iv)
    ImageView right_iv;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_shop_info)
    TextView tv_shop_info;
    @BindView(R.id.user_head_iv)
    ImageView user_head_iv;
    /**
     * Wraps content_all after bindView in initView; showSuccess reveals the page and showEmpty
     * replaces it with the server's error text.
     */
    @BindView(R.id.error_layout)
    DefineErrorLayout Error_layout;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    /**
     * Shows only hh:mm:ss of the bargain countdown, while tv_day carries the day count.
     */
    @BindView(R.id.countdown_time_tv)
    CountTimerTextView countdownTimeTv;
    @BindView(R.id.countdown_ll)
    LinearLayout countdownLl;
    @BindView(R.id.goodsname_tv)
    TextView goodsname_tv;
    @BindView(R.id.lin_remainingTime)
    LinearLayout lin_remainingTime;
    @BindView(R.id.lin_title)
    LinearLayout lin_title;
    @BindView(R.id.desc_ll)
    LinearLayout descLl;
    @BindView(R.id.lin_xj)
    LinearLayout lin_xj;
    @BindView(R.id.rv_itemlist)
    MaxRecyclerView rv_itemlist;
    @BindView(R.id.tv_alreadyAmount)
    TextView tv_alreadyAmount;
    @BindView(R.id.tv_day)
    TextView tv_day;

    /**
     * Product id from the launch extras; replaced by an empty string when absent so it can go
     * straight into request maps.
     */
    private String goodsId = "";
    /**
     * Sent to the detail query in string form; nothing in this class changes it from 1.
     */
    private int queryType = 1;
    /**
     * Passed along to order and pay screens; this class never assigns it anything but the empty
     * string.
     */
    private String groupId = "";
    /**
     * Set by setData from the latest detail response; until then this and the two fields below are
     * null, so the click handlers and doEvent that read them need a loaded page.
     */
    private PGoodsDetailResult.PGoodsDetailBean goodsDetailBean;
    private PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean goodsinfo;
    private PGoodsDetailResult.PGoodsDetailBean.SpecInfo specInfo;
    private CommonAdapter<PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.HelpList> adapter;
    /**
     * Holds the current SKU dialog; each showSkuDialog call replaces it with a new instance.
     */
    TCityChooseSkuDialog mPinTuanChooseSkuDialog;
    private String shopLon;
    private String shopLat;
    private String serviceTel;
    private String shopId;
    private String bargainId;
    private String goodspic;
    /**
     * Zero-padded time parts written by both timers' onTick; each tick reassigns all three before
     * reading them, so the timers never pick up each other's values.
     */
    private String strhour;
    private String strminute;
    private String strsecond;

    /**
     * Message codes for mHandler; together with GET_USER_INFO_SUCCESS and PK_SUCCESS they must
     * stay distinct, because a single switch dispatches on all of them.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private static final int BARGAIN_SUCCESS = 3;
    /**
     * Amount returned by a start or help request, held until the user-info reply arrives so the
     * success dialog can show it.
     */
    private String amount = "";
    /**
     * Current timers, kept so cancelTimers can stop them before setData starts new ones.
     */
    private CountDownTimer remainingTimer;
    private CountDownTimer bargainTimer;

    /**
     * Created while the activity is built, on the main thread, so handleMessage can update views
     * on behalf of OkHttp callbacks that run on worker threads.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    PGoodsDetailResult userBargainInfoBean = (PGoodsDetailResult) msg.obj;
                    // A result code of "0" means success; any other code shows the server's
                    // description in the empty state instead of the page.
                    if ("0".equals(userBargainInfoBean.getResultcode())) {
                        Error_layout.showSuccess();
                        setData(userBargainInfoBean.getResult());
                    } else {
                        Error_layout.setEmptyTextView(userBargainInfoBean.getResultdesc());
                        Error_layout.showEmpty();
                    }
                    break;

                case FAIL:
                    // Shared by every request's failure path, including the parse errors that
                    // getPKGoodsPoster routes here.
                    hideLoading();
                    toast(R.string.bad_network);
                    break;

                case BARGAIN_SUCCESS:
                    BargainBean bargainBean = (BargainBean) msg.obj;
                    if ("0".equals(bargainBean.resultcode)) {
                        toast("发起成功");
                        // After a successful start or help, the amount is saved, the user profile
                        // is fetched so the dialog can show the avatar, and the detail is reloaded
                        // so the buttons reflect the new state.
                        amount = bargainBean.result.amount;
                        getUserInfo();
                        queryUserBargainInfo();
                    } else {
                        toast(bargainBean.resultdesc);
                    }
                    break;
                // Works as a case label because the field is final and initialised from a
                // constant, which makes it a compile-time constant.
                case GET_USER_INFO_SUCCESS: {
                    hideLoading();
                    UserInfoResultBean userInfoResultBean = (UserInfoResultBean) msg.obj;

                    // Guards against a reply that fastjson parsed to null; getUserInfo posts the
                    // parsed bean without checking it.
                    if (userInfoResultBean == null) {
                        toast("网络异常");
                        return;
                    }

                    if ("0".equals(userInfoResultBean.getResultcode())) {

                        // The dialog's button leads straight to the share sheet so the user can
                        // ask friends to help.
                        KSuccessDialog kSuccessDialog = new KSuccessDialog(mContext, R.style.MyDialogStyle);
                        kSuccessDialog.setdata(amount, userInfoResultBean.getResult().getHeadPortrait());
                        kSuccessDialog.setOnButtonclick(new KSuccessDialog.OnButtonclick() {
                            @Override
                            public void click() {
                                showshare();
                            }
                        });
                        kSuccessDialog.show();


                    } else {
                        toast(userInfoResultBean.getResultdesc());
                    }
                    break;
                }
                case PK_SUCCESS: {
                    GoodsPosterBean goodsPosterBean = (GoodsPosterBean) msg.obj;

                    // On success the poster URL is stored before ShowPoster reads it.
                    if ("0".equals(goodsPosterBean.resultcode)) {
                        posterUrl = goodsPosterBean.result.posterUrl;
                        ShowPoster();
                    } else {
                        toast("生成海报失败");
                    }
                    break;
                }
            }
        }
    };
    /**
     * SKU picked in the dialog, copied from the event before startBargain or helpBargain run, so
     * that multi-spec requests carry it.
     */
    private String skuId;
    /**
     * Set to 1 only just before the separate-purchase SKU dialog opens; doEvent checks it first,
     * so that selection creates an order instead of starting a bargain, and then resets it.
     */
    private int xj = 0;
    /**
     * Server view code copied in setData; widgetClick and doEvent use it to choose between start,
     * share, pay and help.
     */
    private int userView = 0;

    @Override
    public void initParms(Bundle parms) {
        goodsId = parms.getString("goodsId");
        if (TextUtils.isEmpty(goodsId)) {
            goodsId = "";
        }
    }

    @Override
    public int getLayout() {
        return R.layout.act_city_same_k_info;
    }

    @Override
    public void initView(View view) {

        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(CitySameKInfoAct.this))
            EventBus.getDefault().register(CitySameKInfoAct.this);

        right_iv.setVisibility(View.VISIBLE);
        right_iv.setImageResource(R.drawable.share);
        right_iv.setOnClickListener(this);

        // Attaches the error layout to the content frame so that showSuccess and showEmpty in
        // mHandler can toggle between them.
        Error_layout.bindView(content_all);
        back_iv.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        shop_call_iv.setOnClickListener(this);
        look_all.setOnClickListener(this);
        lin_into_shop.setOnClickListener(this);
        lin_into_sy.setOnClickListener(this);
        lin_submit.setOnClickListener(this);
        lin_xj.setOnClickListener(this);
        title_tv.setText("商品详情页");
        list_rv.setNestedScrollingEnabled(false);
        list_rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv_itemlist.setNestedScrollingEnabled(false);
        rv_itemlist.setLayoutManager(new LinearLayoutManager(mContext));
        // Makes the banner a square as wide as the screen.
        banner.setLayoutParams(new FrameLayout.LayoutParams(Tools.getScreenWidth(mContext), Tools.getScreenWidth(mContext)));
        // Placeholder gauge text and progress shown before the first load; setData overwrites both
        // with the real prices.
        TextView tv = (TextView) scale.getIndicator().getContentView().findViewById(R.id.rv);
        tv.setText("当前价：50.8元");
        scale.setMax(Float.parseFloat("100"));
        scale.setMin(Float.parseFloat("0"));
        scale.setProgress(Float.parseFloat("50"));

        // Only logs the toolbar's expanded, collapsed or in-between state; nothing else depends on
        // it.
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    Log.i("test2", "展开");
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    Log.i("test2", "折叠");
                } else {
                    //中间状态
                    Log.i("test2", "中间");
                }
            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void onResume() {
        // Reloading on every resume refreshes the state after the user returns from the order, pay
        // or login screens.
        super.onResume();
        queryUserBargainInfo();
    }

    /**
     * Posts goodsId and queryType as the detail query; the parsed PGoodsDetailResult reaches
     * mHandler as SUCCESS, and a non-2xx status or read error arrives as FAIL.
     */
    public void queryUserBargainInfo() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("queryType", "" + queryType);
        OkHttpUtils.getInstance().doPost("http://read.api.example/cmd/", "bargain", "queryUserBargainInfo", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        // The body can be read only once, so it is kept in str for both logging
                        // and parsing.
                        String str = response.body().string();
                        Log.i("test2", str);
                        Message msg = mHandler.obtainMessage();
                        msg.what = SUCCESS;
                        // Parsing happens on the worker thread; only the finished bean crosses
                        // over to the main thread.
                        msg.obj = JSON.parseObject(str, PGoodsDetailResult.class);
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(FAIL);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        });
    }

    /**
     * Builds a fresh adapter from the list on every call, so a reload replaces the helper rows
     * rather than appending to them.
     */
    public void setAdapter(ArrayList<PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.HelpList> helpList) {
        adapter = new CommonAdapter<PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.HelpList>(mContext, R.layout.item_help, helpList) {
            @Override
            public void convert(ViewHolder holder, PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.HelpList helpList) {
                // Each row binds the helper's avatar, name and amount.
                Tools.loadRoundImg(mContext, helpList.getUserPic(), (RoundedImageView) holder.getView(R.id.uhead_iv));
                holder.setText(R.id.tv_name, helpList.getHelpUserName());
                holder.setText(R.id.tv_amount, helpList.getAmount());
            }
        };
        list_rv.setAdapter(adapter);
    }

    /**
     * 发起
     */
    public void startBargain() {
        // For multi-spec goods (getIsSingle() is 0) the SKU id from the last dialog event is
        // added; single-spec goods send only the product id. goodsinfo must be loaded, and a
        // successful reply returns as BARGAIN_SUCCESS.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        if (goodsinfo.getIsSingle() == 0) {
            params.put("skuId", "" + skuId);
        }
        OkHttpUtils.getInstance().doPost("http://write.api.example/cmd/", "bargain", "startBargain", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        String str = response.body().string();
                        Log.i("test2", str);
                        Message msg = mHandler.obtainMessage();
                        msg.what = BARGAIN_SUCCESS;
                        msg.obj = JSON.parseObject(str, BargainBean.class);
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(FAIL);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        });
    }

    /**
     * 助力
     */
    public void helpBargain() {
        // Same request shape and reply handling as startBargain under a different command name, so
        // both paths end in the same success dialog and reload.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        if (goodsinfo.getIsSingle() == 0) {
            params.put("skuId", "" + skuId);
        }
        OkHttpUtils.getInstance().doPost("http://write.api.example/cmd/", "bargain", "helpBargain", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        String str = response.body().string();
                        Message msg = mHandler.obtainMessage();
                        msg.what = BARGAIN_SUCCESS;
                        msg.obj = JSON.parseObject(str, BargainBean.class);
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(FAIL);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        });
    }

    /**
     * Forces the start-sale number and state to "1" on the shared goodsinfo before handing it to
     * the dialog; these values stay on the bean until the next setData replaces it.
     */
    private void showSkuDialog(PinTuanBuyType buyType, boolean isOpenGroup) {
        goodsinfo.setStartSaleNumber("1");
        goodsinfo.setState("1");
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsInfoBean", goodsinfo);
        bundle.putSerializable("buyType", buyType);
        bundle.putBoolean("isOpne", isOpenGroup);
        mPinTuanChooseSkuDialog = new TCityChooseSkuDialog(this, R.style.dialog_fragment_style);
        mPinTuanChooseSkuDialog.setDatas(bundle);
        mPinTuanChooseSkuDialog.show();
    }

    @Override
    public void widgetClick(View v) {
        // Routes every click registered in initView; the bottom-bar and separate-purchase branches
        // read goodsinfo and so need a loaded page.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.lin_into_sy:
                startActivityFinishThis(TCKJMainTabAct.class);
                break;
            case R.id.lin_submit:
                // A missing or "0" user key counts as logged out, and the code-login screen opens
                // first.
                if (TextUtils.isEmpty(ContactUtils.USERKEY) || TextUtils.equals("0", ContactUtils.USERKEY)) {
                    startActivity(LoginByCodeAct.class);
                    return;
                }

                // An existing order id blocks any new bargain action until that order is paid.
                if (!TextUtils.isEmpty(goodsinfo.getOrderId())) {
                    toast("你已提交过订单，请支付后再来吧");
                    return;
                }

                // Views 1, 4 and 6 start a bargain, 2 opens sharing, 3 goes to order confirmation
                // and 5 helps a friend; multi-spec goods open the SKU dialog first, and doEvent
                // continues from the selection.
                if (userView == 1 || userView == 4 || userView == 6) {
                    if (goodsinfo.getIsSingle() == 0) {
                        showSkuDialog(PinTuanBuyType.PINTUANGOU, true);
                    } else {
                        startBargain();
                    }
                } else if (userView == 2) {
                    showshare();
                } else if (userView == 3) {
                    if (goodsinfo.getIsSingle() == 0) {
                        // A multi-spec product uses the server's chosen SKU and the spec price; a
                        // single-spec product takes the first spec string of the first spec group
                        // and the current price, which needs both lists to be non-empty.
                        createOrderInfo(goodsinfo.getSkuId(), specInfo.getSpecs().toString(), specInfo.getGroupPrice(), false, false, 1);
                    } else {
                        String skuStr = goodsinfo.getSpecList().get(0).getSpecs().get(0);
                        String goodsPrice = goodsinfo.getNowPrice();
                        createOrderInfo("", skuStr, goodsPrice, false, true, 1);
                    }
                } else if (userView == 5) {
                    if (goodsinfo.getIsSingle() == 0) {
                        showSkuDialog(PinTuanBuyType.PINTUANGOU, true);
                    } else {
                        helpBargain();
                    }
                }

                break;
            case R.id.tv_address:
                String longitude;
                String latitude;
                // Navigation starts only when a device location is known; an endpoint becomes an
                // empty string when its coordinates are missing, and points are formatted as
                // "lon,lat".
                if (ContactUtils.baseLocation != null) {
                    longitude = String.valueOf(ContactUtils.baseLocation.getLongitude());
                    latitude = String.valueOf(ContactUtils.baseLocation.getLatitude());
                    String userPoint = "";
                    String shopPoint = "";

                    if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                        userPoint = String.format("%s,%s", longitude, latitude);
                    }
                    if (!TextUtils.isEmpty(shopLon) && !TextUtils.isEmpty(shopLat)) {
                        shopPoint = String.format("%s,%s", shopLon, shopLat);
                    }
                    Tools.wapNavigation(this, userPoint, "我的位置", shopPoint, tv_address.getText().toString());
                }
                break;

            // serviceTel may hold several numbers separated by commas, e.g. "111,222" gives two
            // sheet items, each dialling its own number.
            case R.id.shop_call_iv:
                if (!TextUtils.isEmpty(serviceTel)) {
                    String[] split = serviceTel.split(",");
                    ActionSheetDialog asd = new ActionSheetDialog(mContext);
                    for (String s : split) {
                        asd.addSheetItem(s, R.color.color_34AEFF, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // s can be captured here because the enhanced-for variable is
                                // effectively final in each iteration.
                                Tools.callPhone(CitySameKInfoAct.this, s);
                            }
                        });
                    }
                    asd.show();
                } else {
                    toast(R.string.no_shop_tel);
                }
                break;
            case R.id.lin_xj:
                if (TextUtils.isEmpty(ContactUtils.USERKEY) || TextUtils.equals("0", ContactUtils.USERKEY)) {
                    startActivity(LoginByCodeAct.class);
                    return;
                }
                // With an order already placed, this button jumps to payment and closes this
                // screen; isSingleBuy is true exactly when getIsSingle() is 0.
                if (!TextUtils.isEmpty(goodsinfo.getOrderId())) {
                    String ordeId = goodsinfo.getOrderId();
                    Bundle b = new Bundle();
                    b.putString("orderId", ordeId);
                    b.putString("groupId", groupId);
                    b.putString("orderType", "5");
                    if (goodsinfo.getIsSingle() == 0) {
                        b.putBoolean("isSingleBuy", true);
                    } else {
                        b.putBoolean("isSingleBuy", false);
                    }
                    startActivityFinishThis(WOrderPayAct.class, b);
                    return;
                }

                // Without a server-chosen SKU, multi-spec goods need the dialog (xj marks the
                // route for doEvent), while single-spec goods order at once with their first spec;
                // with a SKU, the spec info and current price go straight to order confirmation.
                if (TextUtils.isEmpty(goodsinfo.getSkuId())) {
                    if (goodsinfo.getIsSingle() == 0) {
                        xj = 1;
                        showSkuDialog(PinTuanBuyType.DANDUGOU, false);
                    } else {
                        String skuStr = goodsinfo.getSpecList().get(0).getSpecs().get(0);
                        String goodsPrice = goodsinfo.getNowPrice();
                        createOrderInfo("", skuStr, goodsPrice, false, true, 1);
                    }
                } else {
                    if (goodsinfo.getIsSingle() == 0) {
                        createOrderInfo(goodsinfo.getSkuId(), specInfo.getSpecs().toString(), goodsinfo.getNowPrice(), false, true, 1);
                    } else {
                        String skuStr = goodsinfo.getSpecList().get(0).getSpecs().get(0);
                        String goodsPrice = goodsinfo.getNowPrice();
                        createOrderInfo("", skuStr, goodsPrice, false, true, 1);
                    }
                }
                break;
            // Both the share icon and share option 5 fetch a freshly generated poster.
            case R.id.right_iv:
                getPKGoodsPoster();
                break;
            case R.id.look_all: {
                // Passes the bargain id from the last load so the helper screen can list every
                // helper.
                Bundle bundle = new Bundle();
                bundle.putString("bargainId", bargainId);
                startActivity(HelpKAct.class, bundle);
                break;
            }
            case R.id.lin_into_shop: {
                Bundle shopbundle = new Bundle();
                shopbundle.putString("shopId", shopId);
                startActivity(PinTuanShopDetailAct.class, shopbundle);
                break;
            }
        }
    }

    /**
     * Packs the order-confirmation extras; besides the arguments it always adds the full detail
     * bean, the current price, the bargain id, the pickup fields from goodsinfo and state 1, so
     * goodsinfo and goodsDetailBean must already be loaded.
     */
    private void createOrderInfo(String skuId, String skuStr, String price, boolean isopen, boolean isSingleBuy, int goodsNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("goodsPrice", price);//商品单价
        bundle.putBoolean("isGroupOpen", isopen);//开团/参团
        bundle.putBoolean("isSingleBuy", isSingleBuy);//是否是单独购买
        bundle.putString("choosedSkuStrs", skuStr);//选择的sku信息（颜色，尺寸等）
        bundle.putString("groupId", groupId);//拼团id
        bundle.putString("skuId", skuId);//skuId
        bundle.putInt("goodsNumber", goodsNumber);//购买数量
        bundle.putSerializable("goodsDetailBean", goodsDetailBean);
        bundle.putInt("state", 1);
        bundle.putString("nowPrice", goodsinfo.getNowPrice());
        bundle.putString("bargainId", bargainId);
        bundle.putInt("isShopAddress", goodsinfo.getIsShopAddress());
        bundle.putString("pickAddress", goodsinfo.getPickAddress());

        startActivity(PinTuanOrderSureAct.class, bundle);
    }

    /**
     * Called only from the SUCCESS branch with the result of a "0" response. It caches the beans
     * and shop fields for the click handlers, then rebuilds every section; shop info and goods
     * info are read without null checks.
     */
    public void setData(PGoodsDetailResult.PGoodsDetailBean bean) {
        goodsDetailBean = bean;
        goodsinfo = goodsDetailBean.getGoodsInfo();
        specInfo = goodsDetailBean.getSpecInfo();
        if (goodsinfo.getIsMoreHelp() == 1) {
            lin_look.setVisibility(View.VISIBLE);
        } else {
            lin_look.setVisibility(View.GONE);
        }

        if (goodsinfo.getIsShowHelp() == 1) {
            lin_ShowHelp.setVisibility(View.VISIBLE);
        } else {
            lin_ShowHelp.setVisibility(View.GONE);
        }
        if (goodsinfo.getPictureList() != null && goodsinfo.getPictureList().size() > 0) {
            setGoodsImages(goodsinfo.getPictureList());
        }
        // Each known view code sets the bottom label and whether the current-price row and tv_fq
        // show; any other code leaves those views as they were.
        userView = goodsinfo.getUserView();
        switch (userView) {
            case 1:
                tv_fq.setVisibility(View.VISIBLE);
                lin_now_price.setVisibility(View.VISIBLE);
                tv_pay_price.setText("可砍¥" + goodsinfo.getRemainingAmount());
                break;
            case 2:
                lin_now_price.setVisibility(View.VISIBLE);
                tv_fq.setVisibility(View.VISIBLE);
                tv_fq.setText("找人帮砍");
                tv_pay_price.setText("还可砍¥" + goodsinfo.getRemainingAmount());
                break;
            case 3:
                lin_now_price.setVisibility(View.GONE);
                tv_fq.setVisibility(View.GONE);
                tv_pay_price.setText("已砍至底价¥" + goodsinfo.getGroupPrice() + ",去支付");
                break;
            case 4:
                lin_now_price.setVisibility(View.GONE);
                tv_fq.setVisibility(View.GONE);
                tv_pay_price.setText("去发起砍价");
                break;
            case 5:
                lin_now_price.setVisibility(View.GONE);
                tv_fq.setVisibility(View.GONE);
                tv_pay_price.setText("帮好友砍价");
                break;
            case 6:
                lin_now_price.setVisibility(View.GONE);
                tv_fq.setVisibility(View.GONE);
                tv_pay_price.setText("发起砍价");
                break;
        }
        now_price.setText("¥" + goodsinfo.getNowPrice());

        bargainId = goodsinfo.getBargainId();
        shopId = bean.getShopInfo().getShopId();
        shopLon = bean.getShopInfo().getShopLongitude();
        shopLat = bean.getShopInfo().getShopLatitude();
        serviceTel = bean.getShopInfo().getShopServiceTel();
        tv_groupPrice.setText(goodsinfo.getGroupPrice());
        tv_yj_price.setText("¥" + goodsinfo.getSinglePrice());
        tv_yj_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_partakeNum.setText(goodsinfo.getPartakeNum() + "人已参加，仅剩" + goodsinfo.getQty() + "份");
        tv_singlePrice.setText("原价：¥" + goodsinfo.getSinglePrice());
        tv_dj_price.setText("底价：¥" + goodsinfo.getGroupPrice());
        // An empty current price falls back to the original price before parsing, so a fresh
        // bargain shows full remaining progress and an empty gauge.
        if (TextUtils.isEmpty(goodsinfo.getNowPrice())) {
            goodsinfo.setNowPrice(goodsinfo.getSinglePrice());
        }
        // Progress is the share of the bargainable range still left: original 100, floor 60 and
        // current 80 give d = 40, d1 = 20 and 50; current 70 gives 25. intValue truncates, so 33.9
        // becomes 33.
        double d = Arith.sub(Double.parseDouble(goodsinfo.getSinglePrice()), Double.parseDouble(goodsinfo.getGroupPrice()));
        double d1 = Arith.sub(Double.parseDouble(goodsinfo.getNowPrice()), Double.parseDouble(goodsinfo.getGroupPrice()));
        double pressent = Arith.div(d1, d) * 100;
        int Progress = new Double(pressent).intValue();
        progress.setProgress(Progress);
        TextView tv = (TextView) scale.getIndicator().getContentView().findViewById(R.id.rv);
        tv.setText("当前价：" + goodsinfo.getNowPrice() + "元");
        scale.setMax(Float.parseFloat("100"));
        scale.setMin(Float.parseFloat("0"));
        // The gauge shows the opposite share, how much has been cut: 100 - 25 = 75 for the
        // current-70 example.
        scale.setProgress(Float.parseFloat("" + (100 - Progress)));
        // Defaults a missing helper count to "0" so the label never shows an empty number.
        if (TextUtils.isEmpty(goodsinfo.getAlreadyNumber()))
            goodsinfo.setAlreadyNumber("0");
        tv_alreadyNumber.setText("已有" + goodsinfo.getAlreadyNumber() + "人帮砍掉");
        tv_alreadyAmount.setText(goodsinfo.getAlreadyAmount());

        setAdapter(goodsinfo.getHelpList());
        // Stops the previous load's timers before new ones start, so refreshes, including the
        // countdown's own reload, never leave two timers writing to the same views.
        cancelTimers();
        if (goodsinfo.getIsShowRTime() == 1) {
            lin_remainingTime.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(goodsinfo.getRemainingTime())) {
                lin_remainingTime.setVisibility(View.VISIBLE);
                // Remaining time arrives as a string of seconds; multiplying by 1000L keeps the
                // milliseconds in long arithmetic. parseInt throws on non-numeric text.
                CountDownTimer countDownTimer = new CountDownTimer(Integer.parseInt(goodsinfo.getRemainingTime()) * 1000L, 1000) {
                    @Override
                    public void onTick(long l) {
                        // Splits the remaining milliseconds, e.g. 90,061,000 ms gives 1 day, 1 h,
                        // 1 min, 1 s, shown with the day prefix; with zero days only hh:mm:ss
                        // appears.
                        long day = l / (60 * 60 * 24 * 1000);
                        long hour = (l - day * (60 * 60 * 24 * 1000)) / (60 * 60 * 1000);
                        long minute = (l - day * (60 * 60 * 24 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000);
                        long second = (l - day * (60 * 60 * 24 * 1000) - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000;
                        if (("" + hour).length() == 1) {
                            strhour = "0" + hour;
                        }
                        if (("" + minute).length() == 1) {
                            strminute = "0" + minute;
                        }
                        if (("" + second).length() == 1) {
                            strsecond = "0" + second;
                        }
                        // Pads each part to two digits, so 5 becomes "05" and 12 stays "12".
                        strhour = ("" + hour).length() == 1 ? "0" + hour : "" + hour;
                        strminute = ("" + minute).length() == 1 ? "0" + minute : "" + minute;
                        strsecond = ("" + second).length() == 1 ? "0" + second : "" + second;

                        if ("0".equals("" + day)) {
                            tv_remainingTime.setText(strhour + ":" + strminute + ":" + strsecond);
                        } else {
                            tv_remainingTime.setText(day + "天" + strhour + ":" + strminute + ":" + strsecond);
                        }

                    }

                    @Override
                    public void onFinish() {
                        tv_remainingTime.setText("00:00:00");
                    }
                };
                countDownTimer.start();
                remainingTimer = countDownTimer;
            } else {
                lin_remainingTime.setVisibility(View.GONE);
            }
        } else {
            lin_remainingTime.setVisibility(View.GONE);
        }

        // Concatenating with "" compares getIsPickup() as text whatever its type; pickup goods
        // with delivery type 0 get a styled tag after the name.
        if ("1".equals("" + goodsinfo.getIsPickup()) && goodsinfo.getDeliveryType() == 0) {
            SpannableString spanText = new SpannableString(goodsinfo.getGoodsName() + " " + "到店自取");
            // The tag is the last four characters: the same range gets 80 % text size and the
            // rounded badge, which draws its own colors.
            spanText.setSpan(new RelativeSizeSpan(0.8f), spanText.length() - 4, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new RoundBackGroundColorSpan(Color.parseColor("#ff314a"),
                    Color.parseColor("#FFFFFF")), spanText.length() - 4, spanText.length(), Spannable.SPAN_COMPOSING);
            goodsname_tv.setText(spanText);
        } else {
            goodsname_tv.setText(goodsinfo.getGoodsName());
        }

        // The bargain countdown is also given in seconds; when it ends the detail is reloaded, and
        // that reload runs setData, which starts a new timer if the server still sends a
        // countdown.
        if (!TextUtils.isEmpty(goodsinfo.getCountdown())) {
            long countdownSeconds = Long.parseLong(goodsinfo.getCountdown());
            countdownLl.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(goodsinfo.getCountdown())) {
                CountDownTimer timer = new CountDownTimer(1000 * countdownSeconds, 1000) {
                    @Override
                    public void onTick(long l) {
                        long day = l / (60 * 60 * 24 * 1000);
                        long hour = (l - day * (60 * 60 * 24 * 1000)) / (60 * 60 * 1000);
                        long minute = (l - day * (60 * 60 * 24 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000);
                        long second = (l - day * (60 * 60 * 24 * 1000) - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000;
                        if (("" + hour).length() == 1) {
                            strhour = "0" + hour;
                        }
                        if (("" + minute).length() == 1) {
                            strminute = "0" + minute;
                        }
                        if (("" + second).length() == 1) {
                            strsecond = "0" + second;
                        }
                        strhour = ("" + hour).length() == 1 ? "0" + hour : "" + hour;
                        strminute = ("" + minute).length() == 1 ? "0" + minute : "" + minute;
                        strsecond = ("" + second).length() == 1 ? "0" + second : "" + second;

                        // tv_day carries the day count and countdownTimeTv only hh:mm:ss, e.g.
                        // 90,061 s left shows one day and 01:01:01.
                        if ("0".equals("" + day)) {
                            tv_day.setText("距离结束仅剩");
                        } else {
                            tv_day.setText("距离结束仅剩" + day + "天");
                        }
                        countdownTimeTv.setText(strhour + ":" + strminute + ":" + strsecond);
                    }

                    @Override
                    public void onFinish() {
                        queryUserBargainInfo();
                    }
                };
                timer.start();
                bargainTimer = timer;
            }
        } else {
            countdownLl.setVisibility(View.GONE);
        }
        // Shop card fields come from the same response's shop info as the cached location and
        // phone.
        Tools.loadImg(mContext, bean.getShopInfo().getLogo(), user_head_iv);
        tv_shop_name.setText(bean.getShopInfo().getShopName());
        tv_shop_info.setText("商品数量：" + bean.getShopInfo().getGoodsCount() + "  已砍：" + bean.getShopInfo().getSaleNumber() + "件");
        tv_address.setText(bean.getShopInfo().getShopAddress());

        // Rebuilds the description last; it needs a non-null list.
        setGoodPicAndText(goodsinfo.getImgTxtContent());
    }

    /**
     * Clears the container before adding, so repeated loads do not duplicate the description. Type
     * "1" adds an image loaded from the content URL and type "2" a text block; other types are
     * skipped, and a null type throws.
     */
    public void setGoodPicAndText(List<PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.ImageTxtBean> imgTxtContentList) {
        descLl.removeAllViews();
        for (PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.ImageTxtBean imageTxtBean : imgTxtContentList) {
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

    /**
     * Configures and starts the banner on each load; start must come last, after the loader,
     * images and options are set.
     */
    private void setGoodsImages(ArrayList<String> pictureList) {

        // The page listener is empty and only satisfies the interface.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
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

        // A tap opens the full-screen viewer at the tapped index with the whole picture list.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("urls", pictureList);
                bundle.putInt("position", position);
                startActivity(PhotoSlideAct.class, bundle);
            }
        });
        //设置Banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        //设置图片源
        banner.setImages(pictureList);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }


    /**
     * Banner loader that casts each path to String, so setImages must be given strings, and
     * delegates loading to Tools.loadImg with view bounds adjusted to the image.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setAdjustViewBounds(true);
            Tools.loadImg(context, (String) path, imageView);
        }
    }

    /**
     * Takes Object, so it receives every event posted to the default bus while registered and
     * ignores all but PinTuanSureOrderEvent.
     */
    @Subscribe
    public void doEvent(Object o) {
        if (o instanceof PinTuanSureOrderEvent) {
            PinTuanSureOrderEvent pinTuanSureOrderEvent = (PinTuanSureOrderEvent) o;
            // The price is always the current bargain price, not a SKU-specific price from the
            // event.
            String goodsSkuPrice = goodsinfo.getNowPrice();
            String choosedSkuStrs = pinTuanSureOrderEvent.getChoosedSkuStrs();
            boolean isOpen = pinTuanSureOrderEvent.isOpen();
            int goodsNumber = pinTuanSureOrderEvent.getGoodsNumber();
            boolean isSingle;
            if (pinTuanSureOrderEvent.getBuyType() == PinTuanBuyType.DANDUGOU) {
                isSingle = true;
            } else {
                isSingle = false;
            }
            // Stored before dispatch so that startBargain and helpBargain send the chosen SKU.
            skuId = pinTuanSureOrderEvent.getSkuId();
            // xj takes precedence: a selection made from the separate-purchase button always
            // creates an order with the event's quantity, whatever the view code.
            if (xj == 1) {
                createOrderInfo(pinTuanSureOrderEvent.getSkuId(), choosedSkuStrs, goodsSkuPrice, isOpen, isSingle, goodsNumber);
                xj = 0;
            } else if (userView == 1 || userView == 4 || userView == 6) {
                startBargain();
            } else if (userView == 3) {
                createOrderInfo(pinTuanSureOrderEvent.getSkuId(), choosedSkuStrs, goodsSkuPrice, isOpen, isSingle, goodsNumber);
            } else if (userView == 5) {
                helpBargain();
            }
        }
    }

    /**
     * Cancels and forgets both timers; a timer that is already null is skipped.
     */
    private void cancelTimers() {
        if (remainingTimer != null) {
            remainingTimer.cancel();
            remainingTimer = null;
        }
        if (bargainTimer != null) {
            bargainTimer.cancel();
            bargainTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Timers are stopped so no tick touches views after destruction, and the bus registration
        // from initView is released.
        super.onDestroy();
        cancelTimers();
        if (EventBus.getDefault().isRegistered(CitySameKInfoAct.this))
            EventBus.getDefault().unregister(CitySameKInfoAct.this);
    }

    /**
     * Opens the share sheet; each option builds a link from the product and bargain ids, a title
     * with the floor price and name, and the product picture, then share dispatches by option id.
     * Needs goodsinfo loaded.
     */
    public void showshare() {
        showTcShareActionSheetWithQQ(this, false, new ShareTcPopupWindow.OnShareClickListener() {
            @Override
            public void onClick(int id) {
                if (goodsId != null) {
                    String shareWebUrl = ContactUtils.getTCUrl(goodsId, goodsinfo.getBargainId());
                    String shareTitle = "太便宜了，快来帮我砍价！" + goodsinfo.getGroupPrice() + "元就能买" + goodsinfo.getGoodsName();
                    String desc = "我正在" + getString(R.string.app_name) + "上参加砍价活动就差你了，帮我砍下吧。";
                    String shareImg = goodsinfo.getPicture();
                    share(id, shareWebUrl, shareImg, shareTitle, desc, "");
                }
            }
        });
    }

    /**
     * Option 1 shares to a WeChat chat, as a mini-program card when a stored original id exists
     * and as a web link otherwise; option 2 shares the link to Moments; option 5 fetches a poster;
     * other ids do nothing.
     */
    private void share(int id, String url, String pic, String title, String desc, String shopId) {
        String userName;
        switch (id) {
            case 1:
                // The stored value decides the card type: an empty value means a plain web share.
                userName = (String) SPreUtils.getParam(this, "wxPPRimevalId", String.class);
                if (Tools.isWeixinAvilible(this)) {
                    if (TextUtils.isEmpty(userName)) {
                        ShareUtils.shareWeb1(this, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                    } else {
                        ShareUtils.shareApplet(this, pic, url, title, "pages/bargain/goodsDetail/goodsDetail?goodsId=" + goodsId + "&bargainId=" + goodsinfo.getBargainId() + "&queryType=2", userName, SHARE_MEDIA.WEIXIN);
                    }
                } else {
                    toast("请安装微信客户端");
                }
                break;
            case 2:
                // 微信好友圈
                if (Tools.isWeixinAvilible(this)) {
                    ShareUtils.shareWeb1(this, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    toast("请安装微信客户端");
                }
                break;
            case 5:
                getPKGoodsPoster();
                break;
            default:
                break;
        }
    }

    /**
     * Created lazily in ShowPoster and reused afterwards, so its button listener is set only once.
     */
    PosterDialog1 posterDialog = null;
    /**
     * Further mHandler codes, dispatched in the same switch as the constants above.
     */
    private final int GET_USER_INFO_SUCCESS = 10;
    private final int PK_SUCCESS = 15;
    /**
     * Set from the poster response just before ShowPoster displays it.
     */
    private String posterUrl;

    /**
     * Buttons 0 and 1 send a bitmap of the poster layout to a WeChat chat or Moments; button 2
     * saves a drawing-cache snapshot to the gallery, where a result of 2 counts as saved.
     */
    private void ShowPoster() {

        if (posterDialog == null) {
            posterDialog = new PosterDialog1(mContext, R.style.dialog_fragment_style);
            posterDialog.setOnButtonClick(new PosterDialog1.OnButtonClick() {
                @Override
                public void click(int i, LinearLayout v) {
                    switch (i) {
                        case 0:
                            if (Tools.isWeixinAvilible(CitySameKInfoAct.this)) {
                                ShareUtils.WxBitmapShare(CitySameKInfoAct.this, view2Bitmap(v), SHARE_MEDIA.WEIXIN);
                            } else {
                                toast("请安装微信客户端");
                            }
                            break;
                        case 1:
                            if (Tools.isWeixinAvilible(CitySameKInfoAct.this)) {
                                ShareUtils.WxBitmapShare(CitySameKInfoAct.this, view2Bitmap(v), SHARE_MEDIA.WEIXIN_CIRCLE);
                            } else {
                                toast("请安装微信客户端");
                            }
                            break;
                        case 2:
                            if (saveImageToGallery(layout2Bitmap(v)) == 2) {
                                toast("保存成功");
                            } else {
                                toast("保存失败");
                            }
                            break;
                    }
                }
            });
        }
        posterDialog.setdata(posterUrl);
        posterDialog.show();
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size, background first or white
     * when there is none. The view must be laid out, since a zero width or height makes
     * createBitmap throw; a null view returns null.
     */
    public static Bitmap view2Bitmap(View view) {
        Bitmap ret = null;
        if (view == null)
            return ret;
        ret = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ret);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return ret;
    }

    /**
     * Enables and builds the layout's drawing cache, then returns that cached snapshot bitmap.
     */
    private Bitmap layout2Bitmap(LinearLayout lin) {
        //设置允许截图
        lin.setDrawingCacheEnabled(true);
        //调用buildDrawingCache()方法，缓存快照会存储在 mDrawingCache (Bitmap类型)属性里面
        lin.buildDrawingCache(true);
        //调用getDrawingCache()方法，可以获取到这个缓存快照。
        return lin.getDrawingCache();
    }

    /**
     * 保存图片到手机相册
     *
     * @param bmp
     */
    public int saveImageToGallery(Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "erweima16");
        // Creates the target folder under the external storage root when it is missing.
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        long l = System.currentTimeMillis();
        // Names files by local time to the second, so each second yields one file name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        String sd = sdf.format(new Date(l));

        String fileName = sd + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        // Writes the bitmap as JPEG at quality 100, flushes, then asks the media scanner to index
        // the file so it appears in the gallery.
        try {
            //将字节写入指定路径文件中
            fos = new FileOutputStream(file);
            //将图像的压缩版本写入给定的输出流
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // 告诉媒体扫描，更新图库
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            // Returns 2 once the stream is flushed and the scan requested, whether close succeeds
            // or throws, with the finally block still running; an earlier IOException falls
            // through to -1.
            if (fos != null) {
                try {
                    fos.close();
                    return 2;
                } catch (IOException e) {
                    e.printStackTrace();
                    return 2;
                }
            }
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

    /**
     * Fetches the profile only for a logged-in user key; the reply is parsed on the worker thread
     * and posted as GET_USER_INFO_SUCCESS, whose handler hides the loader and shows the success
     * dialog.
     */
    private void getUserInfo() {
        if (!TextUtils.isEmpty(ContactUtils.USERKEY) && !"0".equals(ContactUtils.USERKEY)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("userKey", ContactUtils.USERKEY);
            showLoading();
            OkHttpUtils.getInstance().doPost("http://read.api.example/cmd/", "useraccount", "queryUserInfo", params, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(FAIL);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    String rv = response.body().string();
                    UserInfoResultBean userInfoBean = JSON.parseObject(rv, UserInfoResultBean.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = GET_USER_INFO_SUCCESS;
                    msg.obj = userInfoBean;
                    msg.sendToTarget();
                }
            });

        }
    }

    // 接口 /pgoods/getPKGoodsPoster
    public void getPKGoodsPoster() {
        // Requests a poster for this product with goodsType "1"; a parsed bean goes to PK_SUCCESS
        // and a parse exception to FAIL.
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("goodsType", "1");
        showLoading();
        OkHttpUtils.getInstance().doPost("http://write.api.example/cmd/", "pgoods", "getPKGoodsPoster", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                hideLoading();
                String rv = response.body().string();
                try {
                    GoodsPosterBean goodsPosterBean = JSON.parseObject(rv, GoodsPosterBean.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = PK_SUCCESS;
                    msg.obj = goodsPosterBean;
                    msg.sendToTarget();
                } catch (Exception e) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = FAIL;
                    msg.sendToTarget();
                }
            }
        });
    }

    /**
     * Replacement span that draws its text over a rounded rectangle in bgColor using textColor,
     * then restores the paint's color so the rest of the text is unaffected.
     */
    public class RoundBackGroundColorSpan extends ReplacementSpan {
        private int bgColor;
        private int textColor;

        public RoundBackGroundColorSpan(int bgColor, int textColor) {
            super();
            this.bgColor = bgColor;
            this.textColor = textColor;
        }

        /**
         * Reserves the text width plus 60 px: 20 px of padding on each side inside the badge and
         * 20 px of gap after it. Values are raw pixels.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            //这里不用dp为单位，自己换算成px
            return (int) paint.measureText(text, start, end) + 60;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            int color = paint.getColor();
            paint.setColor(bgColor);

            // The badge spans from x to the text width plus 40, inset 12 px from the line top and
            // 1 px from its bottom, with the text starting 20 px in; e.g. a 100 px tag gets a 140
            // px badge in a 160 px slot.
            RectF oval = new RectF(x, top + 12, (int) paint.measureText(text, start, end) + 40 + x, bottom - 1);// 设置个新的长方形，扫描测量

            canvas.drawRoundRect(oval, 15, 15, paint);

            paint.setColor(textColor);
            canvas.drawText(text, start, end, x + 20, y, paint);
            // Restores the caller's color because the same paint draws the rest of the line.
            paint.setColor(color);
        }
    }
}
