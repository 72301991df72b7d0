/*
 * Shows a shop web page in a WebView and turns certain in-page links into native screens. onCreate
 * reads the page URL, share link, title, picture, a flag and an activity key from the launching
 * Intent, then initView sets up the title bar and loads the page with extra query parameters. The
 * WebViewClient intercepts every navigation: login links open the login screen for a result, links
 * without a jumptype marker are reloaded in place with tracking parameters, and jumptype links for
 * goods, shops and payment open native activities. When login comes back, onActivityResult fills
 * the user name and key into the stored URL and reloads it.
 */
package com.norsalia.jy.client.activity.mainpage.shop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.utils.Tools;
import com.norsalia.jy.client.activity.ChooseLoginRegistPage;
import com.norsalia.jy.client.activity.mainpage.shopping.ShoppingPaymentType;
import com.norsalia.jy.client.common.BaseActivity;
import com.norsalia.jy.client.common.CommonApplication;
import com.norsalia.jy.client.common.ShareUtils;
import com.norsalia.jy.client.common.view.ChooseShareDialog;
import com.norsalia.jy.client.common.view.CustomDialog;
import com.norsalia.jy.client.main.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("JavascriptInterface")
public class JumpToGoodsShopWebView extends BaseActivity implements View.OnClickListener, ChooseShareDialog.ShareItemOnClickListener, CustomDialog.ToDoListener {

    private WebView webView;
    private ShareUtils shareUtils1;
    private Dialog dialog;
    private String url;
    /**
     * Link shared from the title-bar button; infoType is stripped from it by Tools.removeInfoType
     * before sharing.
     */
    private String shareUrl;
    private String title;
    private String sharePicUrl;
    private int flag = 0;
    /**
     * Passed through unchanged to the goods detail screen.
     */
    private String activityKey;
    private CustomDialog takePhoneDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bianming_webview);
        url = getIntent().getStringExtra("url");
        shareUrl = getIntent().getStringExtra("shareUrl");
        title = getIntent().getStringExtra("title");
        flag = getIntent().getIntExtra("flag", 0);
        sharePicUrl = getIntent().getExtras().getString("sharePicUrl");
        activityKey = getIntent().getExtras().getString("activityKey");
        // Registers this activity as the title-bar click handler, so onClick receives taps on the
        // left and right images.
        setClickListener(this);
        initBaseView();
        initView();
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        dialog = Common.LoadingDialog(this);
        // A flag of 1 adds the share button on the right of the title bar; any other value,
        // including a missing extra, shows only the back button.
        if (flag == 1) {
            showLeftRightImg(R.drawable.bbs_return, R.drawable.bbs_title_share);
        } else {
            showLeftImg(R.drawable.bbs_return);
        }
        setTitleText(title);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        // The starting URL must already carry a query, since these parameters are joined with &
        // and no ? is added.
        webView.loadUrl(url + "&infoType=6&" + "appversion=" + CommonApplication.APP_VERSION);

        // Hardware back walks the WebView history first; only when there is no history does the
        // key fall through to the activity's own handling.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("login.do")) {
                    Intent intent = new Intent(JumpToGoodsShopWebView.this, ChooseLoginRegistPage.class);
                    CommonApplication.startActvityResultWithAnim(JumpToGoodsShopWebView.this, intent, 20);
                } else {
                    if (!url.contains("jumptype")) {
                        // Stays empty for other hosts or when no user is logged in, so the key is
                        // only sent to the host the page started on; an empty value still adds an
                        // empty userkey parameter.
                        String userKey = "";
                        if (isSameHost(url) && CommonApplication.USER_KEY != null && !CommonApplication.USER_KEY.equals("")) {
                            userKey = CommonApplication.USER_KEY;
                        }
                        String scheme = Uri.parse(url).getScheme();
                        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                            url = url + (url.contains("?") ? "&" : "?") + "infoType=6" + "&userkey=" + userKey + "&appversion=" + CommonApplication.APP_VERSION;
                        }
                        webView.loadUrl(url);
                    } else {
                        if (url.contains("/cate/food.do")) {    //商品详情跳转
                            String goodsKey = "";
                            // The key must sit between two & signs and the loop keeps the last
                            // match, e.g. ...&goodkey=A12&x=1 gives A12, while a goodkey at the
                            // very end of the URL is not matched and an empty key is sent.
                            Pattern p = Pattern.compile("&goodkey=(\\w+)&");
                            Matcher m = p.matcher(url);
                            while (m.find()) {
                                goodsKey = m.group(1);
                            }
                            Intent goodsIntent = new Intent(JumpToGoodsShopWebView.this, GoodsItemDetail.class);
                            goodsIntent.putExtra("goodsKey", goodsKey);
                            goodsIntent.putExtra("activityKey", activityKey);
                            CommonApplication.startActvityWithAnim(JumpToGoodsShopWebView.this, goodsIntent);
                            return true;
                        } else if (url.contains("/shopInfo/queryShopInfo.do")) {    //商家
                            // Takes the value of the last query parameter whatever its name, e.g.
                            // ...&type=2&shopkey=88 gives substr shopkey=88 and shopkey 88;
                            // without any & the whole URL is used and the text after its last = is
                            // taken.
                            String substr = url.substring(url.lastIndexOf("&") + 1, url.length());
                            String shopkey = substr.substring(substr.lastIndexOf("=") + 1);
                            Intent appriseIntent = new Intent(JumpToGoodsShopWebView.this, ShopDetailInfo_New.class);
                            appriseIntent.putExtra("shopKey", shopkey);
                            CommonApplication.startActvityWithAnim(JumpToGoodsShopWebView.this, appriseIntent);
                            return true;
                        } else if (url.contains("/payment/showPayPage.do")) {    //继续支付
                            // Same last-parameter rule as for shops; the value is passed on as
                            // orderValue.
                            String codeStr = url.substring(url.lastIndexOf("&") + 1, url.length());
                            String orderKey = codeStr.substring(codeStr.lastIndexOf("=") + 1);
                            Intent payIntent = new Intent(JumpToGoodsShopWebView.this, ShoppingPaymentType.class);
                            payIntent.putExtra("orderValue", orderKey);
                            CommonApplication.startActvityWithAnim(JumpToGoodsShopWebView.this, payIntent);
                            // Closes this page, so returning from the payment screen skips past
                            // it.
                            finish();
                            return true;
                        } else {
                            // Other jumptype links are reloaded with the share title and picture
                            // URL-encoded as activityname and activitypic.
                            String url1 = url + "?infotype=6&activityname=" + Uri.encode(title) + "&activitypic=" + Uri.encode(sharePicUrl) + "&appversion=" + CommonApplication.APP_VERSION;
                            webView.loadUrl(url1);
                        }
                    }
                }
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown once per page start and hidden on finish; the isShowing checks keep
                // repeated callbacks from showing or dismissing it twice.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The left image goes back in WebView history or closes the page; the right image shares
        // the page.
        switch (v.getId()) {
            case R.id.title_left_img:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.title_right_img:
                if (shareUtils1 == null) {
                    shareUtils1 = new ShareUtils(JumpToGoodsShopWebView.this);
                }
                // A picture URL that is null, empty or the text "null" counts as absent and null
                // is shared as the image; either way an empty title is replaced by a fixed
                // default, which also changes the title field for later use.
                if (sharePicUrl != null && !sharePicUrl.equals("") && !sharePicUrl.equals("null")) {
                    if (title == null || title.equals("")) {
                        title = "活动";
                    }
                    shareUtils1.showShare(JumpToGoodsShopWebView.this, title, title, Tools.removeInfoType(shareUrl), sharePicUrl);
                } else {
                    if (title == null || title.equals("")) {
                        title = "活动";
                    }
                    shareUtils1.showShare(JumpToGoodsShopWebView.this, title, title, Tools.removeInfoType(shareUrl), null);
                }
                break;
            default:
                break;
        }
    }

    private boolean isSameHost(String target) {
        if (url == null || target == null) {
            return false;
        }
        String baseHost = Uri.parse(url).getHost();
        String targetHost = Uri.parse(target).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(targetHost);
    }

    @Override
    public void shareToZoneClick() {
    }

    @Override
    public void shareFriendClick() {
    }

    @Override
    public void doSomething() {
        // Dials the number held by takePhoneDialog directly with ACTION_CALL, then closes the
        // dialog.
        Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+takePhoneDialog.getPhoneNumber()));
        startActivity(intent);
        takePhoneDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only when resultCode is 20, the same number used as the request code for the
        // login screen.
        if (resultCode==20){
            if (url.contains("mobile=")){
                // replace inserts the value after every mobile= occurrence, e.g. mobile=&x=1
                // becomes mobile=<user name>&x=1; the stored url changes, so later host checks and
                // reloads use the new one.
                url=url.replace("mobile=","mobile="+CommonApplication.USER_NAME);
            }
            if (url.contains("userkey=")){
                url=url.replace("userkey=","userkey="+CommonApplication.USER_KEY);
            }
            // Here title and picture are appended without URL encoding and no app version is
            // added.
            webView.loadUrl(url+"&infoType=6&"+"activityname="+title+"&activitypic="+sharePicUrl);
        }
    }
}
