/*
 * Signs a user in with a phone number and an SMS code, and also offers WeChat authorization,
 * account login and links to web pages. OkHttp callbacks run off the main thread, so they pack
 * their results into Messages for the static LoginHandler, which shows toasts, stores the user key
 * and finishes the screen. The third-party flows use RxJava that observes on the main thread, and
 * each registers its Disposable in the shared CompositeDisposable. A successful code request
 * starts a 60-second countdown on the get-code button. When a third-party identity has no linked
 * phone account, a bind screen is started for result, and its OK result triggers a password login
 * with the account and password saved through SPreUtils.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.AuthLogin;
import com.norsalia.users.beans.AuthLoginResult;
import com.norsalia.users.beans.EventToMainTab;
import com.norsalia.users.beans.GeneralResultBean;
import com.norsalia.users.beans.GetCodeBean;
import com.norsalia.users.beans.LoginResultBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.db.SPreUtils;
import com.norsalia.users.exception.InterfaceFailException;
import com.norsalia.users.net.GeneralOnSubscribe;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class LoginByCodeAct extends BaseActivity {
    @BindView(R.id.xieyi_tv)
    TextView xieyiTv;
    @BindView(R.id.account_login_tv)
    TextView accountLoginTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.clear_account_iv)
    ImageView clearAccountIv;
    @BindView(R.id.clear_code_iv)
    ImageView clearCodeIv;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.cannot_receive_code_tv)
    TextView cannotReceiveCodeTv;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.yszc_tv)
    TextView yszcTv;
    @BindView(R.id.city_name)
    TextView cityName;
    @BindView(R.id.wechat_login_tv)
    TextView wechatLoginTv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    /**
     * Total countdown length in milliseconds; with INTERVAL at 1000 ms, onTick fires about once a
     * second, so the button label counts down in whole seconds.
     */
    private final long TIME = 60 * 1000;
    private final long INTERVAL = 1000;
    /**
     * Message "what" codes dispatched in LoginHandler.handleMessage; they share a switch with
     * ContactUtils.ON_FAIL, so a duplicate value would not compile.
     */
    private static final int REGISTER_SUCCESS = 0x2;
    private static final int GET_CODE_SUCCESS = 0x1;
    private static final int LOGIN_SUCCESS = 0x3;
    private static final int LOGIN_FAIL = 0x4;
    /**
     * Used both as Message data keys and as SPreUtils keys read in onActivityResult;
     * saveAccountAndPass writes the literal strings "account" and "password", so those literals
     * must stay equal to these values.
     */
    private static final String ACCOUNT_KEY = "account";
    private static final String PASSWORD_KEY = "password";
    /**
     * Copied from the edit texts in widgetClick before a request; doLoginByCode reads these
     * fields, not the views.
     */
    private String phoneStr;
    private String code;
    /**
     * Null while no countdown exists; created lazily in startTimer and reset to null by
     * cancelTimer.
     */
    private MyCountDownTimer timer;
    /**
     * Entry mode taken from the launch extras; 1 makes "go look" close only this screen, and the
     * value is forwarded to LoginAct.
     */
    private int flag = 0;
    /**
     * Holds the subscriptions from checkIsBindAccount and authLogin; onDestroy clears it so their
     * callbacks stop once the screen is gone.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void initParms(Bundle parms) {
        // Defaults to 0 when the caller passed no flag.
        flag = parms.getInt("flag", 0);
    }

    @Override
    public int getLayout() {
        return R.layout.act_wechat;
    }

    @Override
    public void initView(View view) {
        addActivity();
        // The shared title bar is repurposed: the back icon is hidden, the back text becomes a
        // cancel label, and the right-hand text is shown.
        backTv.setText(R.string.cancel_text);
        rightTv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.GONE);
        rightTv.setText(R.string.go_look);
        cityName.setText(R.string.app_name);
        // Every clickable view uses this activity as its listener; the ids are told apart in
        // widgetClick's switch.
        backTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        getCodeTv.setOnClickListener(this);
        xieyiTv.setOnClickListener(this);
        accountLoginTv.setOnClickListener(this);
        wechatLoginTv.setOnClickListener(this);
        cannotReceiveCodeTv.setOnClickListener(this);
        yszcTv.setOnClickListener(this);

        //初始化监听
        initListener();
    }

    /**
     * Both watchers apply the same rule: the login button is enabled only while both fields are
     * non-empty. Each checks its own new text plus the current text of the other field, so editing
     * either field updates the button. Example: with a phone number typed and the code empty the
     * button is disabled; typing one code digit enables it.
     */
    private void initListener() {
        //手机号码
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // During onTextChanged the CharSequence is the field's new content, so it is used
                // instead of reading phoneEt again.
                if (!TextUtils.isEmpty(charSequence.toString()) && !TextUtils.isEmpty(codeEt.getText().toString())) {
                    loginBtn.setEnabled(true);
                } else {
                    loginBtn.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //验证码
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirror of the phone watcher, with the roles of the two fields swapped.
                if (!TextUtils.isEmpty(charSequence.toString()) && !TextUtils.isEmpty(phoneEt.getText().toString())) {
                    loginBtn.setEnabled(true);
                } else {
                    loginBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Nothing to do at this step; all setup happens in initView and initListener.
     */
    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.get_code_tv:
                // Only emptiness is checked; the number is sent to the server exactly as typed.
                phoneStr = phoneEt.getText().toString();
                if (!TextUtils.isEmpty(phoneStr)) {
                    getCode();
                } else {
                    toast(R.string.input_phone_number);
                }
                break;
            case R.id.login_btn:
                // Both fields are re-read here so the request uses the current values even if the
                // get-code button was never pressed.
                code = codeEt.getText().toString();
                phoneStr = phoneEt.getText().toString();
                if (!TextUtils.isEmpty(code)) {
                    doLoginByCode();
                } else {
                    toast(R.string.input_code_number);
                }
                break;
            case R.id.wechat_login_tv:
                // If the WeChat client is found, the share SDK fetches the user's platform info,
                // and onComplete hands the returned map to checkIsBindAccount.
                if (isWeChatInstalled()) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                            // The map's "uid", "openid", "name", "gender" and "iconurl" entries
                            // are read by checkIsBindAccount and authLogin.
                            checkIsBindAccount(AuthLogin.WECHAT, map);
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                            toast("授权登录失败");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {
                            toast("取消授权登录");
                        }
                    });
                } else {
                    //未安装微信时打开微信官网
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Without the client installed, the WeChat website is opened in a browser.
                    intent.setData(Uri.parse("http://weixin.qq.com"));
                    startActivity(intent);
                }
                break;
            case R.id.cannot_receive_code_tv:
                // The three web-page entries all open WebViewAct with the same bundle shape: a
                // title, an empty sharePic, a url and sharing turned off.
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.cannot_receive_title));
                bundle.putString("sharePic", "");
                bundle.putString("url", ContactUtils.getSmsHelpUrl());
                bundle.putBoolean("isShowShare", false);
                startActivity(WebViewAct.class, bundle);
                break;
            case R.id.xieyi_tv:
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", getString(R.string.user_xieyi));
                bundle2.putString("sharePic", "");
                bundle2.putString("url", ContactUtils.getProtocolWapUrl());
                bundle2.putBoolean("isShowShare", false);
                startActivity(WebViewAct.class, bundle2);
                break;
            case R.id.account_login_tv:
                //跳转到账号登入界面
                Bundle loginBundle = new Bundle();
                // Forwarding flag lets LoginAct behave the same way for this entry mode.
                loginBundle.putInt("flag", flag);
                startActivity(LoginAct.class, loginBundle);
                break;
            case R.id.yszc_tv:
                Bundle bundle3 = new Bundle();
                bundle3.putString("title", "隐私政策");
                bundle3.putString("sharePic", "");
                bundle3.putString("url", ContactUtils.getYszcUrl());
                bundle3.putBoolean("isShowShare", false);
                startActivity(WebViewAct.class, bundle3);
                break;
            case R.id.back_tv://退出
                finish();
                break;
            case R.id.right_tv://去逛逛
                // With flag 1 only this screen closes; otherwise an EventToMainTab is posted on
                // the EventBus and every activity but the main one is removed.
                if (flag == 1) {
                    finish();
                } else {
                    EventBus.getDefault().post(new EventToMainTab());
                    removeALLActivityWithoutMain();
                }

                break;
            default:
                break;
        }

    }

    /**
     * Posts the phone number with fixed type, typeSign and source values. The callback runs on an
     * OkHttp thread, so it only sends messages to mHandler, which starts the countdown only when
     * the server result code is "0".
     */
    private void getCode() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phoneStr);
        params.put("type", "8");
        params.put("typeSign", 1);
        params.put("source", "1");
        OkHttpUtils.getInstance().doPostWithObject("http://api.example/write_interface/cmd/", "sms",
                "sendSms", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure becomes ON_FAIL, which shows the bad-network toast.
                mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // string() reads the whole body; an IOException while reading is caught
                        // below and also reported as ON_FAIL.
                        String responseStr = response.body().string();
                        GetCodeBean getCodeBean = JSON.parseObject(responseStr, GetCodeBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_CODE_SUCCESS;
                        msg.obj = getCodeBean;
                        mHandler.sendMessage(msg);
                    } else {
                        //获取验证码失败
                        response.close();
                        // The body is not read on this branch, so the response is closed before
                        // reporting failure.
                        mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                }
            }
        });
    }

    /**
     * Sends the account, the code and the stored device number, which is empty if none was saved
     * under "device_no". A non-empty reply becomes LOGIN_SUCCESS carrying the account, and the
     * handler still checks the server result code.
     */
    private void doLoginByCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("account", phoneStr);
        params.put("code", code);
        String deviceNo = (String) SPreUtils.getParam(getApplicationContext(), "device_no", "");
        params.put("deviceNo", deviceNo);
        OkHttpUtils.getInstance().doPost("https://api.example/write_interface/cmd/", "login",
                "userAppLoginByCode", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        //登入失败
                        mHandler.sendEmptyMessage(LOGIN_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String responseStr = response.body().string();
                            // An empty body counts as a failed login rather than being parsed.
                            if (!TextUtils.isEmpty(responseStr)) {
                                LoginResultBean resultBean = JSON.parseObject(responseStr, LoginResultBean.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = LOGIN_SUCCESS;
                                msg.obj = resultBean;
                                Bundle bundle = new Bundle();
                                // The account travels in the message data so the handler can save
                                // it alongside the password the server returns.
                                bundle.putString(ACCOUNT_KEY, phoneStr);
                                msg.setData(bundle);
                                msg.sendToTarget();
                            } else {
                                //登入失败
                                mHandler.sendEmptyMessage(LOGIN_FAIL);
                            }
                        } else {
                            //登入失败
                            response.close();
                            mHandler.sendEmptyMessage(LOGIN_FAIL);
                        }
                    }
                });
    }


    /**
     * Static, holding the activity only through a WeakReference, so queued messages do not keep
     * the activity strongly reachable. It is built in a field initializer while the activity is
     * constructed on the main thread, so its no-argument Handler constructor binds to the main
     * Looper and handleMessage may touch views.
     */
    private static class LoginHandler extends Handler {
        WeakReference<LoginByCodeAct> mLoginAct;

        LoginHandler(LoginByCodeAct activity) {
            mLoginAct = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Result code "0" means the SMS was sent: confirm and start the countdown; any
                // other code shows the server's description.
                case GET_CODE_SUCCESS:
                    GetCodeBean resultBeans = (GetCodeBean) msg.obj;
                    if ("0".equals(resultBeans.getResultcode())) {
                        mLoginAct.get().toast(R.string.send_code_success);
                        mLoginAct.get().startTimer();
                    } else {
                        mLoginAct.get().toast(resultBeans.getResultdesc());
                    }
                    break;
                // On result code "0", logs in again with the phoneStr and code already held in the
                // fields.
                case REGISTER_SUCCESS:
                    ResultBean resultBean = (ResultBean) msg.obj;
                    if ("0".equals(resultBean.getResultcode())) {
                        mLoginAct.get().doLoginByCode();
                    } else {
                        mLoginAct.get().toast(resultBean.getResultdesc());
                    }
                    break;
                // On success the user key is stored globally, the push alias is set to that key,
                // the account and password are saved, and the screen finishes with
                // ContactUtils.LOGIN_RESULT. On a non-zero code the server's description is shown
                // and loading is hidden.
                case LOGIN_SUCCESS:
                    LoginResultBean result = (LoginResultBean) msg.obj;
                    if ("0".equals(result.getResultcode())) {
                        mLoginAct.get().toast(R.string.login_success);
                        Bundle bundle = msg.getData();
                        //登入获取ContactUtils.USERKEY
                        ContactUtils.USERKEY = result.getResult().getUserKey();
                        String account = bundle.getString(ACCOUNT_KEY);
                        // The password comes from the server's result object; the PASSWORD_KEY
                        // entry in the message data is not read here.
                        String password = result.getResult().getPassword();
                        JPushInterface.setAlias(mLoginAct.get(), 1, ContactUtils.USERKEY);
                        // Saving is skipped when either value is empty, so an earlier saved pair
                        // stays as it was.
                        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                            mLoginAct.get().saveAccountAndPass(account, password);
                        }
                        mLoginAct.get().setResult(ContactUtils.LOGIN_RESULT);
                        mLoginAct.get().finish();
                    } else {
                        mLoginAct.get().toast(result.getResultdesc());
                        mLoginAct.get().hideLoading();
                    }
                    break;
                // Both failure codes fall through to the same handling: a bad-network toast and
                // hiding the loading view.
                case LOGIN_FAIL:
                case ContactUtils.ON_FAIL:
                    mLoginAct.get().toast(R.string.bad_network);
                    mLoginAct.get().hideLoading();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created when the activity is constructed, like the other field initializers, even though it
     * is declared after the handler class.
     */
    private LoginHandler mHandler = new LoginHandler(this);

    /**
     * Scans the installed packages one by one for the WeChat package name; it returns false when
     * the list is null or has no match.
     */
    private boolean isWeChatInstalled() {
        boolean hasInstalledWeChat = false;
        PackageManager pm = getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if (packageInfos != null) {
            for (PackageInfo info : packageInfos) {
                String pn = info.packageName;
                if ("com.tencent.mm".equals(pn)) {
                    hasInstalledWeChat = true;
                    break;
                }
            }
        }
        return hasInstalledWeChat;
    }


    /**
     * 检查该第三方账户是否绑定了手机号码
     *
     * @param map 第三方平台返回的数据
     */
    private void checkIsBindAccount(final AuthLogin authLogin, final Map<String, String> map) {
        HashMap<String, Object> params = new HashMap<>(15);
        final String openId = map.get("uid");
        params.put("way", authLogin.getWay());
        final String openId1 = map.get("openid");
        params.put("openId", openId + "," + openId1);
        Observable.create(new GeneralOnSubscribe<>("http://api.example/write_interface/cmd/",
                "login", "queryAccountIsExist",
                params, Object.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<GeneralResultBean<Object>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // The Disposable is stored before loading is shown, so onDestroy can
                        // cancel a pending call.
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull GeneralResultBean<Object> objectGeneralResultBean) {
                        authLogin(authLogin, map);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        hideLoading();
                        if (e instanceof InterfaceFailException) {
                            String message = e.getMessage();
                            toast(e.getMessage());
                            // The branch depends on the exact server message text; any change to
                            // that text on the server skips the bind screen.
                            if (message.equals("请先绑定手机号")) {
                                Bundle bundle1 = new Bundle();
                                bundle1.putInt("way", authLogin.getWay());
                                // Only the uid goes to the bind screen, not the comma-joined value
                                // used in the query.
                                bundle1.putString("openId", openId);
                                bundle1.putString("name", map.get("name"));
                                // Gender "男" maps to "1"; anything else, including a missing
                                // value, maps to "2".
                                bundle1.putString("sex", "男".equals(map.get("gender")) ? "1" : "2");
                                bundle1.putString("headPortrait", map.get("iconurl"));
                                bundle1.putString("deviceNo", Tools.getDeviceId(LoginByCodeAct.this));
                                Bundle bundle = new Bundle();
                                bundle.putInt("jumpType", RegisterAct.BIND_ACCOUNT_FLAG);
                                bundle.putBundle("authData", bundle1);
                                startActivityForResult(ThirdLoginBindAct.class, bundle, REQUEST_BIND_ACCOUNT);
                            }
                        } else {
                            toast("授权登录失败");
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    /**
     * Every result is first passed to UMShareAPI so the share SDK can complete its authorization
     * flow. An OK result from the bind screen then logs in with the saved account and password.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_BIND_ACCOUNT:
                    //绑定完成后用保存的账号和密码登入
                    String phoneNumber = (String) SPreUtils.getParam(this, ACCOUNT_KEY, "");
                    String password = (String) SPreUtils.getParam(this, PASSWORD_KEY, "");
                    // isNeedMD5 is false, so the stored password is sent exactly as saved.
                    doLoginByAccount(phoneNumber, password, false);
                    break;
            }
        }
    }

    /**
     * Request code for ThirdLoginBindAct, matched in onActivityResult.
     */
    private static final int REQUEST_BIND_ACCOUNT = 0x5;

    /**
     * 授权登入
     */
    private void authLogin(final AuthLogin authLogin, final Map<String, String> map) {
        HashMap<String, Object> params = new HashMap<>(15);
        params.put("way", authLogin.getWay());
        final String uid = map.get("uid");
        params.put("openId", uid);
        params.put("name", map.get("name"));
        params.put("sex", "男".equals(map.get("gender")) ? "1" : "2");
        params.put("headPortrait", map.get("iconurl"));
        params.put("deviceNo", Tools.getDeviceId(LoginByCodeAct.this));
        Observable.create(new GeneralOnSubscribe<>("https://api.example/write_interface/cmd/", "login",
                "ThirdLogin", params, AuthLoginResult.class))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<GeneralResultBean<AuthLoginResult>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull GeneralResultBean<AuthLoginResult> authLoginResultGeneralResultBean) {
                        ContactUtils.USERKEY = authLoginResultGeneralResultBean.getResult().getUserKey();
                        // Only WECHAT and QQ store the uid; any other way stores nothing.
                        switch (authLogin) {
                            case WECHAT:
                                SPreUtils.setParam(getApplicationContext(), SPreUtils.WECHAT_WAY, uid);
                                break;
                            case QQ:
                                SPreUtils.setParam(getApplicationContext(), SPreUtils.QQ_WAY, uid);
                                break;
                        }
                        if (!TextUtils.isEmpty(authLoginResultGeneralResultBean.getResult().getAccount())) {
                            toast(R.string.login_success);
                            // This route finishes with RESULT_OK, while the code-login route
                            // finishes with ContactUtils.LOGIN_RESULT, so callers have to handle
                            // both values.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            //跳转去ThirdLoginBindAct并且参数为2
                            Bundle bundle = new Bundle();
                            bundle.putInt("jumpType", RegisterAct.BIND_ACCOUNT_FLAG);
                            startActivityForResult(ThirdLoginBindAct.class, bundle, REQUEST_BIND_ACCOUNT);
                        }

                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        hideLoading();
                        if (e instanceof InterfaceFailException) {
                            toast(e.getMessage());
                        } else {
                            toast("授权登录失败");
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    /**
     * 使用账号和密码登入
     *
     * @param account  账号
     * @param password 密码
     * @param isNeedMD5 是否需要MD5加密
     */
    private void doLoginByAccount(String account, final String password, boolean isNeedMD5) {
        Map<String, String> params = new HashMap<>();
        // This local shadows the phoneStr field, so the callback captures the passed account and
        // the field stays unchanged.
        final String phoneStr = account;
        params.put("account", account);
        String psd = isNeedMD5?Tools.md5(password):password;
        params.put("password", psd);

        String deviceNo = (String) SPreUtils.getParam(getApplicationContext(), "device_no", "");
        params.put("deviceNo", deviceNo);
        showLoading();
        // The value actually sent is kept in a final local so the anonymous callback can put it in
        // the message data.
        final String savedPass = psd;
        OkHttpUtils.getInstance().doPost("https://api.example/write_interface/cmd/", "login",
                "userAppLogin", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        //登入失败
                        mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String resultStr = response.body().string();
                            LoginResultBean loginResultBean = JSON.parseObject(resultStr, LoginResultBean.class);
                            Message message = mHandler.obtainMessage();
                            //登入成功
                            message.what = LOGIN_SUCCESS;
                            message.obj = loginResultBean;
                            Bundle bundle = new Bundle();
                            bundle.putString(ACCOUNT_KEY, phoneStr);
                            // LoginHandler reads only the account from this bundle; the password
                            // it saves comes from the server result.
                            bundle.putString(PASSWORD_KEY, savedPass);
                            message.setData(bundle);
                            message.sendToTarget();
                        } else {
                            //登入失败
                            response.close();
                            mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                        }
                    }
                });

    }

    /**
     * 开始倒计时
     */
    private void startTimer() {
        // The button is disabled and greyed at once instead of waiting for the first tick. An
        // existing timer is reused, and start() runs it again from the full 60 seconds.
        getCodeTv.setEnabled(false);
        getCodeTv.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        if (timer == null) {
            timer = new MyCountDownTimer(TIME, INTERVAL);
        }
        timer.start();
    }

    /**
     * 取消倒计时
     */
    private void cancelTimer() {
        // Does nothing when no timer exists; clearing the field makes the next startTimer build a
        // new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 保存账号和密码，用于下次进入的登入或者第三方登入进行账号绑定接口调用
     * @param account 账号
     * @param password 密码
     */
    private void saveAccountAndPass(String account, String password) {
        // Literal keys equal to ACCOUNT_KEY and PASSWORD_KEY, which onActivityResult reads back.
        SPreUtils.setParam(getApplicationContext(), "account", account);
        SPreUtils.setParam(getApplicationContext(), "password", password);
    }

    /**
     * An inner, non-static class so it can update getCodeTv and resolve colors through the
     * activity.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction; for example, 59,400 ms remaining shows "59s".
            long time = millisUntilFinished / 1000;
            getCodeTv.setText(time + "s");
            // Re-applied on every tick so the button stays disabled for the whole countdown.
            getCodeTv.setEnabled(false);
            getCodeTv.setTextColor(ContextCompat.getColor(LoginByCodeAct.this, R.color.color_999999));
        }

        @Override
        public void onFinish() {
            // Restores the label, re-enables the button and restores the active color, then
            // cancelTimer drops the finished timer.
            getCodeTv.setText("获取验证码");
            getCodeTv.setEnabled(true);
            getCodeTv.setTextColor(ContextCompat.getColor(LoginByCodeAct.this, R.color.color_34AEFF));
            //取消倒计时
            cancelTimer();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the views in this activity's content.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick updates views after destruction, and disposes the pending
        // Rx calls.
        cancelTimer();
        disposables.clear();
    }
}
