/*
 * Shows a web page in an X5WebView under a title bar and lets the user share it. Launch parameters
 * read in initParms set the title, URL and share picture, whether the share button appears, and
 * how back and the share text behave. While pages load, the WebViewClient in client diverts
 * certain site URLs to native screens. It also hands app schemes, payment links, downloads and
 * phone numbers to other apps. Sharing goes through doShare, which strips user parameters from the
 * URL, shows the share sheet, then fetches a slogan through querySlogan before sending. The state
 * counter, reset in onResume, lets the guarded home and invite jumps fire only once per resume.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norsalia.users.R;
import com.norsalia.users.activitys.tuangou.TMainAct;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.EnlosureType;
import com.norsalia.users.beans.GeneralResultBean;
import com.norsalia.users.beans.SloganResult;
import com.norsalia.users.exception.InterfaceFailException;
import com.norsalia.users.net.GeneralOnSubscribe;
import com.norsalia.users.tools.ShareUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.SharePopupWindow;
import com.norsalia.users.ui.X5WebView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class WebViewAct extends BaseActivity {

    @BindView(R.id.tencet_tbs_webview)
    X5WebView tencetTbsWebview;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.lin_title)
    LinearLayout titleLl;

    private String mUrl;//网址
    private String mTitle;//标题
    private String mSharePicture;//分享图片

    private String contentId;//内容Id
    public static final String KEY_CONTENT_ID = "contentId";

    /**
     * Defaults to true; when false the right icon is never made visible or clickable, so sharing
     * is unreachable.
     */
    private boolean isShowShare = true;

    /**
     * Used as a flag: nonzero makes back walk the web history first and replaces the share title
     * and description with fixed text; zero closes the screen on back.
     */
    private int isShowClose = 0;

    /**
     * Holds the slogan request; disposed in onDestroy so its callbacks no longer run once the
     * activity is gone.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Callback for querySlogan; receives the slogan, or an empty string when there is none or the
     * request failed in an unclassified way.
     */
    interface QuerySloganListener {
        void onGetSlogan(String slogan);
    }

    @Override
    public void initParms(Bundle parms) {
        // Missing keys fall back to share shown and isShowClose 0; the string values stay null
        // when absent, and filterParam substitutes a default address for an empty URL.
        isShowShare = parms.getBoolean("isShowShare", true);
        isShowClose = parms.getInt("isShowClose", 0);
        mTitle = parms.getString("title");
        mUrl = parms.getString("url");
        mSharePicture = parms.getString("sharePic");
        contentId = parms.getString(KEY_CONTENT_ID);
    }

    @Override
    public int getLayout() {
        return R.layout.act_webview;
    }

    @Override
    public void initView(View view) {
        // The activity handles its own clicks and routes them through widgetClick.
        backIv.setOnClickListener(this);
        titleTv.setText(mTitle);
        if (isShowShare) {
            rightIv.setVisibility(View.VISIBLE);
            rightIv.setImageResource(R.drawable.ic_share_black);
            rightIv.setOnClickListener(this);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // Clears the cache, including disk files, before loading so the page is not served from
        // earlier cached content.
        tencetTbsWebview.clearCache(true);
        tencetTbsWebview.loadUrl(mUrl);
        // 设置客户端
        tencetTbsWebview.setWebViewClient(client);


    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // With isShowClose nonzero, back first steps back through the web history and
                // finishes only when there is none; with zero it always finishes.
                if (isShowClose != 0) {
                    if (tencetTbsWebview.canGoBack()) {
                        tencetTbsWebview.goBack();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.right_iv:
                doShare();
                break;
        }
    }

    /**
     * Builds the link to share by dropping every query parameter whose text starts with userkey or
     * apptype, ignoring case (a prefix match). Example: a/p?userKey=9&id=5&appType=2 splits on '?'
     * into a/p and the query, the query splits on '&', two items are removed, and the result is
     * a/p?id=5. A URL that does not split into exactly two parts is returned unchanged.
     */
    private String filterParam() {
        String shareUrl;
        if (!TextUtils.isEmpty(mUrl)) {
            String params[] = mUrl.split("[?]");
            if (params.length == 2) {
                String filterParam[] = params[1].split("[&]");
                LinkedList<String> paramList = new LinkedList<>();
                Collections.addAll(paramList, filterParam);
                Iterator<String> iterator = paramList.iterator();
                while (iterator.hasNext()) {
                    String item = iterator.next();
                    String lowerItem = item.toLowerCase();
                    if (lowerItem.startsWith("userkey") || lowerItem.startsWith("apptype")) {
                        iterator.remove();
                    }
                }
                // The '?' is added only if at least one parameter survived, and '&' goes before
                // every item but the first.
                shareUrl = params[0] + (paramList.size() > 0 ? "?" : "");
                for (int i = 0; i < paramList.size(); i++) {
                    String item = paramList.get(i);
                    if (i > 0) {
                        item = "&" + item;
                    }
                    shareUrl += item;
                }
            } else {
                shareUrl = mUrl;
            }
        } else {
            // An empty or null URL falls back to a fixed site address.
            shareUrl = "https://m.service.example";
        }
        return shareUrl;
    }

    private void doShare() {
        // The share URL is computed once, before the sheet opens, and captured by the listeners
        // below.
        final String shareUrl = filterParam();
        // Passes whether isShowClose is zero to the share sheet; the chosen option index arrives
        // in onClick.
        showShareActionSheet(WebViewAct.this, isShowClose == 0, new SharePopupWindow.OnShareClickListener() {
            @Override
            public void onClick(final int id) {
                // The slogan request runs only after an option is picked, and the share itself
                // happens inside its callback. A request that ends in a network or interface error
                // therefore shares nothing.
                querySlogan(new QuerySloganListener() {
                    @Override
                    public void onGetSlogan(String slogan) {
                        String url = shareUrl;
                        String desciption = slogan;
                        // A nonzero isShowClose replaces the slogan with a fixed description and
                        // overwrites mTitle on the activity, so the new title also applies to any
                        // later share from this screen.
                        if (isShowClose != 0 ) {
                            desciption = "同城生活服务平台";
                            mTitle = "我发现了一个不错的平台，推荐给你，快来加盟吧";
                        }


                        // Option 0 posts to the in-app PublicSayAct with the content fields but no
                        // URL. Options 1 to 4 send the same link, title, description and picture
                        // through ShareUtils.shareWeb to WEIXIN, WEIXIN_CIRCLE, QQ and QZONE
                        // respectively. Any other id does nothing.
                        switch (id) {
                            case 0:
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("activityPic", mSharePicture);
                                bundle1.putString("activityName", mTitle);
                                bundle1.putString("activityId", contentId);
                                bundle1.putString("activityDesc", desciption);
                                bundle1.putBoolean("isShare", true);
                                bundle1.putSerializable("enlosureType", EnlosureType.ACTIVITY);
                                startActivity(PublicSayAct.class, bundle1);
                                break;
                            case 1:
                                ShareUtils.shareWeb(WebViewAct.this, url, mTitle, desciption, mSharePicture, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                                break;
                            case 2:
                                ShareUtils.shareWeb(WebViewAct.this, url, mTitle, desciption, mSharePicture, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                                break;
                            case 3:
                                ShareUtils.shareWeb(WebViewAct.this, url, mTitle, desciption, mSharePicture, R.drawable.share_app_logo, SHARE_MEDIA.QQ);
                                break;
                            case 4:
                                ShareUtils.shareWeb(WebViewAct.this, url, mTitle, desciption, mSharePicture, R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
                                break;
                        }
                    }
                });

            }
        });
    }

    /**
     * onPageStarted diverts site pages to native screens, and onPageFinished closes the screen on
     * one address. shouldOverrideUrlLoading handles non-web schemes and special links.
     */
    private WebViewClient client = new WebViewClient() {
        // Links containing any of these three fragments are swallowed by shouldOverrideUrlLoading;
        // AMAP_GUIDE_DOWNLOAD is opened when no app handles an androidamap link.
        final String KEY_WORD1 = "down2.uc.cn/amap";
        final String KEY_WORD2 = "amapdownload.autonavi.com";
        final String KEY_WORD3 = "wap.amap.com/?from";
        final String AMAP_GUIDE_DOWNLOAD = "http://wap.amap.com/?from=m&type=m";

        //外卖店铺界面
        final String KEYWORD_WAIMAI_SHOP = "takeout/shop";
        //团购店铺界面
        final String KEYWORD_TUANGOU_SHOP = "group/shop";
        // Setmeal and coupon URLs carry the shop id and then the item id as their last two path
        // segments.
        final String KEYWORD_TUANGOU_TAOCAN = "group/setmeal";
        final String KEYWORD_TUANGOU_COUPON = "group/coupon";
        //邀请店家
        final String USER_INVITE = "user/invite";
        //外卖首页
        final String TAKEOUT = "takeout/index";
        //团购
        final String GROUP = "group/index";
        //跑腿
        final String RUN = "paotui/index";
        //骑手加入
        final String RIDER_JOIN = "user/index";


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Branches are tested in order and the first fragment found in the URL wins. Example:
            // a URL ending in takeout/shop/42?from=x is split on '?' and then '/', giving shopId
            // 42; the load stops and WShopAct opens.
            if (url.contains(KEYWORD_WAIMAI_SHOP)){
                String[] mSplit1 = url.split("[?]");
                String[] mSplit2 = mSplit1[0].split("[/]");
                String shopId = mSplit2[mSplit2.length - 1];
                if (TextUtils.isEmpty(shopId)){
                    super.onPageStarted(view, url, favicon);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", shopId);
                    view.stopLoading();
                    startActivity(WShopAct.class, bundle);
                }

            } else if (url.contains(KEYWORD_TUANGOU_SHOP)) {
                String[] mSplit1 = url.split("[?]");
                String[] mSplit2 = mSplit1[0].split("[/]");
                String shopId = mSplit2[mSplit2.length - 1];
                if (TextUtils.isEmpty(shopId)){
                    super.onPageStarted(view, url, favicon);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", shopId);
                    view.stopLoading();
                    startActivity(TShopDetailAct.class, bundle);
                }
            } else if (url.contains(USER_INVITE)) {
                // Loading stops every time, but the screen opens only while state is 0.
                // Incrementing it means repeated page-start events for these links open at most
                // one screen until onResume resets the counter.
                view.stopLoading();

                if (state == 0) {
                    startActivity(RecommendAct.class);
                    // Unlike the other guarded jumps, the invite jump also closes this activity.
                    finish();
                    state++;
                }

            } else if (url.contains(TAKEOUT)) {
                //跳转到外卖首页
                view.stopLoading();

                if (state == 0) {
                    startActivity(WaimaiMainTabAct.class);
                    state++;
                }

            } else if (url.contains(GROUP)) {
                //团购首页
                view.stopLoading();

                if (state == 0) {
                    startActivity(TMainAct.class);
                    state++;
                }

            } else if (url.contains(RUN)) {
                //跑腿首页
                view.stopLoading();

                if (state == 0) {
                    startActivity(RunHomePageAct.class);
                    state++;
                }

            } else if (url.contains(KEYWORD_TUANGOU_TAOCAN)) {

                String[] mSplit1 = url.split("[?]");
                String[] mSplit2 = mSplit1[0].split("[/]");
                // Fewer than two segments leave no shop id, so the page loads normally.
                if (mSplit2.length<2){
                    super.onPageStarted(view, url, favicon);
                }else {
                    // Example: a path ending in group/setmeal/7/31 gives tgId 31 and shopId 7.
                    String tgId = mSplit2[mSplit2.length - 1];
                    String shopId = mSplit2[mSplit2.length - 2];

                    if (TextUtils.isEmpty(tgId) || TextUtils.isEmpty(shopId)) {
                        super.onPageStarted(view, url, favicon);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("tgId", tgId);
                        bundle.putString("shopId", shopId);
                        view.stopLoading();
                        startActivity(TGoodDetailAct.class, bundle);
                    }
                }

            } else if (url.contains(KEYWORD_TUANGOU_COUPON)) {

                String[] mSplit1 = url.split("[?]");
                String[] mSplit2 = mSplit1[0].split("[/]");
                if (mSplit2.length<2){
                    super.onPageStarted(view, url, favicon);
                }else {
                    // Same parsing as the setmeal branch, but it opens TCashDetailAct.
                    String tgId = mSplit2[mSplit2.length - 1];
                    String shopId = mSplit2[mSplit2.length - 2];

                    if (TextUtils.isEmpty(tgId) || TextUtils.isEmpty(shopId)) {
                        super.onPageStarted(view, url, favicon);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("tgId", tgId);
                        bundle.putString("shopId", shopId);
                        view.stopLoading();
                        startActivity(TCashDetailAct.class, bundle);
                    }
                }

            }else if (url.contains(RIDER_JOIN)){
                // This branch closes the activity without stopping the load or opening another
                // screen.
                finish();
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // When a finished page's URL contains a fixed app-launch address, the activity closes.
            if (url.contains("https://mobile.yangkeduo.com/app.html?launch_url")) {
                WebViewAct.this.finish();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the web view not to load the URL itself; the false at the end
            // lets it load normally.
            if (url.startsWith("androidamap")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                // If no installed app handles the androidamap link, a viewer is sent to
                // AMAP_GUIDE_DOWNLOAD; if nothing handles that either, the link is dropped
                // silently.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Intent amapGuideIntent = new Intent();
                    amapGuideIntent.setAction("android.intent.action.VIEW");
                    amapGuideIntent.setData(Uri.parse(AMAP_GUIDE_DOWNLOAD));
                    if (amapGuideIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(amapGuideIntent);
                    }
                }
                return true;
            } else if (url.contains(KEY_WORD1) || url.contains(KEY_WORD2) || url.contains(KEY_WORD3)) {
                return true;
            } else if (url.length() > 4 && ".apk".equals(url.substring(url.length() - 4))) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            } else if (url.startsWith("https://wx.tenpay.com")) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "http://mobile.yangkeduo.com/");
                view.loadUrl(url, extraHeaders);
                return true;
            } else if (url.startsWith("weixin://wap/pay?")) {
                // The payment scheme opens only when Tools.isWeixinAvilible reports the app;
                // otherwise a toast asks to install it. Either way the web view never loads the
                // link.
                if (Tools.isWeixinAvilible(mContext)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }else{
                    toast("请安装微信客户端");
                }
                return true;
            } else if (url.startsWith("pinduoduo://")) {
                // Without the app the link is consumed with no feedback.
                if (Tools.isPddAvilible(mContext)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
                return true;
            } else if (url.length() > 4 && "tel:".equals(url.substring(0, 4))) {
                String phone = url.substring(4);
                Tools.callPhone(WebViewAct.this, phone);
                return true;
            }
            return false;
        }
    };

    /**
     * Fetches the share slogan for contentId and passes it to listener on the main thread. A null
     * contentId skips the request and reports an empty slogan at once. hideLoading sits in
     * doFinally, so the indicator closes on success and on error alike.
     */
    private void querySlogan(final QuerySloganListener listener) {
        if (contentId != null) {
            showLoading();
            HashMap<String, Object> params = new HashMap<>(8);
            params.put("contentId", contentId);
            // The request runs on the io scheduler and results come back on the main thread; the
            // disposable goes into disposables so onDestroy can cancel it.
            disposables.add(Observable.create(new GeneralOnSubscribe<SloganResult>(
                    "http://read.service.example/xtwl_read_interface/cmd/", "home", "queryShareSlogan",
                    params, SloganResult.class))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            hideLoading();
                        }
                    })
                    .subscribe(new Consumer<GeneralResultBean<SloganResult>>() {
                        @Override
                        public void accept(GeneralResultBean<SloganResult> sloganResultBean) throws Exception {
                            SloganResult result = sloganResultBean.getResult();
                            // A null result means the listener is never called, so no share
                            // happens; a null info is passed on as an empty string.
                            if (result != null) {
                                listener.onGetSlogan(result.getInfo() == null ? "" : result.getInfo());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Network and interface failures only show a toast and cancel the
                            // share; any other error still shares, with an empty slogan.
                            if (throwable instanceof IOException) {
                                toast(R.string.bad_network);
                            } else if (throwable instanceof InterfaceFailException) {
                                toast(throwable.getMessage());
                            } else {
                                listener.onGetSlogan("");
                            }
                        }
                    }));
        } else {
            listener.onGetSlogan("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; they stay null before this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops a pending slogan request from calling back into
        // the destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Counter guarding the home and invite jumps in client.onPageStarted; 0 means a jump is still
     * allowed.
     */
    int state = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here lets a guarded jump fire again after the user returns to this screen.
        state = 0;
        Log.i("test2", "state=" + state);
    }
}
