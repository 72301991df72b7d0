/*
 * Login screen that signs a user in with an account and password, or through a WeChat or QQ
 * authorization fetched with the Umeng share SDK. Password login posts through OkHttpUtils, whose
 * callback runs off the main thread. The callback passes the parsed result to LoginHandler, which
 * updates the UI, saves the account and hashed password to preferences and sets the global
 * ContactUtils.USERKEY. Third-party login first asks the server whether the authorized identity is
 * bound to an account (checkIsBindAccount). If it is, authLogin logs in; if not, ThirdLoginBindAct
 * opens, and when it returns OK, password login is repeated with the stored credentials. Every Rx
 * subscription joins one CompositeDisposable, which onDestroy clears.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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
import com.norsalia.users.beans.LoginResultBean;
import com.norsalia.users.db.SPreUtils;
import com.norsalia.users.exception.InterfaceFailException;
import com.norsalia.users.net.GeneralOnSubscribe;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class LoginAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;

    @BindView(R.id.account_et)
    EditText accountEt;
    @BindView(R.id.clear_account_iv)
    ImageView clearAccountIv;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.clear_password_iv)
    ImageView clearPasswordIv;
    @BindView(R.id.show_password_iv)
    ImageView showPasswordIv;
    @BindView(R.id.stub_icon)
    ImageView stubIcon;
    @BindView(R.id.forget_password_tv)
    TextView forgetPasswordTv;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.register_btn)
    Button registerBtn;
    @BindView(R.id.wechat_login_tv)
    TextView wechatLoginTv;
    @BindView(R.id.qq_login_tv)
    TextView qqLoginTv;
    @BindView(R.id.login_by_code)
    TextView loginByCode;
    /**
     * Request code for the register screen. It must differ from REQUEST_BIND_ACCOUNT (1) because
     * onActivityResult tells the two flows apart by it.
     */
    public static final int REGIST_RESULT = 0;
    /**
     * True while the account field is non-empty. Together with isPasswordReady it decides whether
     * the login button is enabled.
     */
    private boolean isAccountReady;
    private boolean isPasswordReady;
    /**
     * Used both as preference keys and as keys in the Bundle that doLogin attaches to its handler
     * message.
     */
    private static final String ACCOUNT_KEY = "account";
    private static final String PASSWORD_KEY = "password";
    /**
     * Built during construction, which happens on the main thread, so the handler uses the main
     * looper and can touch views. It carries doLogin results from the OkHttp callback thread.
     */
    private LoginHandler loginHandler = new LoginHandler(this);
    /**
     * Taken from the "flag" parameter, defaulting to 0. When it is 1, both cancel and the
     * right-hand button also remove LoginByCodeAct.
     */
    private int flag = 0;
    private static final int REQUEST_BIND_ACCOUNT = 1;
    /**
     * Holds the disposables of the bind check and the third-party login requests, so onDestroy can
     * dispose any that are still running.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Disposes pending Rx requests before the activity is torn down, so their observers do not
        // show toasts or call finish on a destroyed screen.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void initParms(Bundle parms) {
        setSheetStatusBar();
        // A missing "flag" key leaves 0, which sends the right-hand button to the main tab instead
        // of simply closing.
        flag = parms.getInt("flag", 0);
    }

    @Override
    public int getLayout() {
        return R.layout.act_login;
    }

    @Override
    public void initView(View view) {
        // Every clickable view registers this activity as its listener; the base class then hands
        // clicks to widgetClick, which switches on the view id.
        setSheetStatusBar(R.color.color_ffffff);
        backIv.setVisibility(View.GONE);
        backTv.setText(R.string.cancel_text);
        titleTv.setText(R.string.login);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.go_look);

        backTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        clearAccountIv.setOnClickListener(this);
        clearPasswordIv.setOnClickListener(this);
        showPasswordIv.setOnClickListener(this);
        loginByCode.setOnClickListener(this );
        forgetPasswordTv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        wechatLoginTv.setOnClickListener(this);
        qqLoginTv.setOnClickListener(this);
        initEditText();
    }

    @Override
    public void doBusiness(Context mContext) {
        // Prefills the account saved by the last successful password login; the empty-string
        // default leaves the field blank.
        String account = (String) SPreUtils.getParam(this, ACCOUNT_KEY, "");
        accountEt.setText(account);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Cancel closes this screen. With flag 1 it also removes LoginByCodeAct, so both login
            // screens disappear together.
            case R.id.back_tv:
                finish();
                if (flag == 1) {
                    removeActivity(LoginByCodeAct.class);
                }
                break;
            // With flag 1 this behaves like cancel. Otherwise it posts EventToMainTab on EventBus
            // and clears every activity except the main one.
            case R.id.right_tv:
                if (flag == 1) {
                    finish();
                    removeActivity(LoginByCodeAct.class);
                } else {
                    EventBus.getDefault().post(new EventToMainTab());
                    removeALLActivityWithoutMain();
                }
                break;
            // Only closes this screen; unlike cancel, it leaves LoginByCodeAct in place.
            case R.id.login_by_code:
                finish();
                break;
            case R.id.clear_account_iv:
                accountEt.setText("");
                break;
            case R.id.clear_password_iv:
                passwordEt.setText("");
                break;
            case R.id.show_password_iv:
                showAndHidePassword();
                break;
            case R.id.forget_password_tv:
                // Opens RegisterAct in forget-password mode without asking for a result, so
                // nothing happens here when it returns.
                Bundle bundle = new Bundle();
                bundle.putInt("jumpType", RegisterAct.FORGET_PASSWORD_FLAG);
                startActivity(RegisterAct.class, bundle);
                break;
            case R.id.register_btn:
                // Opens RegisterAct in register mode. On RESULT_OK, onActivityResult reads the
                // "phone" and "pass" extras and logs in with them.
                bundle = new Bundle();
                bundle.putInt("jumpType", RegisterAct.REGISTER_ACCOUT_FLAG);
                startActivityForResult(RegisterAct.class, bundle, REGIST_RESULT);
                break;
            case R.id.login_btn:
                // Passes the raw password with isNeedMD5 true; hashing happens inside doLogin.
                doLogin(accountEt.getText().toString(), passwordEt.getText().toString(), true);
                break;
            case R.id.wechat_login_tv:
                // If the WeChat package is present, Umeng fetches the user's platform info and
                // hands the result map to checkIsBindAccount. Otherwise the WeChat web page opens
                // in a viewer.
                if ( isWechatInstalled() ) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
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
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://weixin.qq.com"));
                    startActivity(intent);
                }
                break;
            case R.id.qq_login_tv:
                // Same flow as WeChat, checking the QQ package and tagging the request with
                // AuthLogin.QQ.
                if ( isQQInstalled() ) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                            checkIsBindAccount(AuthLogin.QQ, map);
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
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://im.qq.com/mobileqq"));
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Logs in with an identity that the server has already confirmed as bound. It sends the
     * platform way, the Umeng "uid" as openId, the name, sex, avatar URL and this device's id.
     */
    private void authLogin(AuthLogin authLogin, Map<String, String> map) {
        HashMap<String, Object> params = new HashMap<>(15);
        params.put("way", authLogin.getWay());
        String uid = map.get("uid");
        params.put("openId", uid);
        params.put("name", map.get("name"));
        // A gender value equal to that exact literal maps to "1". Anything else, including a
        // missing gender, maps to "2".
        params.put("sex", "男".equals(map.get("gender")) ? "1" : "2");
        params.put("headPortrait", map.get("iconurl"));
        params.put("deviceNo", Tools.getDeviceId(this));

        Observable.create(new GeneralOnSubscribe<>("https://write.shop.example/write_interface/cmd/", "login", "ThirdLogin", params, AuthLoginResult.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<AuthLoginResult>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registering the disposable lets onDestroy cancel the request. The
                        // loading indicator is hidden again in onError or onComplete.
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull GeneralResultBean<AuthLoginResult> resultBean) {
                        // On success, the user key becomes global and the uid is stored under the
                        // per-platform preference key, so each platform's last uid is kept
                        // separately.
                        ContactUtils.USERKEY = resultBean.getResult().getUserKey();
                        switch (authLogin) {
                            case QQ:
                                SPreUtils.setParam(getApplicationContext(), SPreUtils.QQ_WAY, uid);
                                break;
                            case WECHAT:
                                SPreUtils.setParam(getApplicationContext(), SPreUtils.WECHAT_WAY, uid);
                                break;

                        }
                        toast(R.string.login_success);
                        // Returns RESULT_OK, while password login returns
                        // ContactUtils.LOGIN_RESULT. Callers that check the result code see a
                        // different value depending on the path.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideLoading();
                        // InterfaceFailException messages are shown as they are; any other
                        // failure, such as a network error, gets the generic authorization-failed
                        // toast.
                        if ( e instanceof InterfaceFailException ) {
                            toast(e.getMessage());
                        } else {
                            toast("授权登录失败");
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext, so loading is hidden even though onNext has already
                        // called finish.
                        hideLoading();
                    }
                });
    }

    /**
     * Scans every installed package for an exact package-name match. A null list, or no match,
     * returns false.
     */
    private boolean isWechatInstalled() {
        PackageManager packageManager = getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if ("com.tencent.mm".equals(pn)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isQQInstalled() {
        PackageManager packageManager = getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if ("com.tencent.mobileqq".equals(pn)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Wires both fields so that the clear and show-password icons and the login button follow
     * whether each field is empty.
     */
    private void initEditText() {
        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The state is changed only on a transition. Typing "ab" sets isAccountReady on
                // "a" and does nothing on "b"; deleting back to "" clears it and hides the clear
                // icon.
                if (TextUtils.isEmpty(editable)) {
                    isAccountReady = false;
                    clearAccountIv.setVisibility(View.INVISIBLE);
                    setLoginButtonState();
                } else if (!isAccountReady) {
                    isAccountReady = true;
                    clearAccountIv.setVisibility(View.VISIBLE);
                    setLoginButtonState();
                }
            }
        });
        // The password starts masked, so the first tap on the eye icon, handled in
        // showAndHidePassword, reveals it.
        passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty password hides both the clear icon and the eye icon, and disables
                // login.
                if (TextUtils.isEmpty(editable)) {
                    isPasswordReady = false;
                    clearPasswordIv.setVisibility(View.INVISIBLE);
                    showPasswordIv.setVisibility(View.INVISIBLE);
                    setLoginButtonState();
                } else if (!isPasswordReady) {
                    isPasswordReady = true;
                    clearPasswordIv.setVisibility(View.VISIBLE);
                    showPasswordIv.setVisibility(View.VISIBLE);
                    setLoginButtonState();
                }
            }
        });
    }

    /**
     * For example, account "a" with an empty password leaves the button disabled; it is enabled
     * only once both fields are non-empty.
     */
    private void setLoginButtonState() {
        loginBtn.setEnabled(isAccountReady && isPasswordReady);
    }

    private void showAndHidePassword() {
        // Does nothing on an empty field. Otherwise it switches between masked and plain text and
        // changes the icon to match.
        if (0 != passwordEt.getText().length()) {
            if (passwordEt.getTransformationMethod() instanceof PasswordTransformationMethod) {
                passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPasswordIv.setImageResource(R.drawable.ic_show_password);
            } else {
                passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPasswordIv.setImageResource(R.drawable.ic_show_password_grey);
            }
        }
    }

    /**
     * Posts userAppLogin and reports back through loginHandler. isNeedMD5 is false only when the
     * password comes from preferences, where it is already stored hashed.
     */
    private void doLogin(final String account, final String pass, boolean isNeedMD5) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        final String password = isNeedMD5 ? Tools.md5(pass) : pass;
        params.put("password", password);
        // The device number comes from the "device_no" preference, or an empty string when none is
        // stored. This is unlike the third-party paths, which use Tools.getDeviceId.
        String deviceNo = (String) SPreUtils.getParam(getApplicationContext(), "device_no", "");
        params.put("deviceNo", deviceNo);
        // Loading is hidden in LoginHandler.handleMessage, whichever message arrives.
        showLoading();
        OkHttpUtils.getInstance().doPost("https://write.shop.example/write_interface/cmd/", "login", "userAppLogin", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls this on a background thread, so the failure is forwarded to the
                // main-thread handler instead of updating the UI here.
                loginHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it. The parsed bean and the
                    // credentials actually sent, with the password hashed if requested, travel
                    // together in one message.
                    String rv = response.body().string();
                    LoginResultBean loginResultBean = JSON.parseObject(rv, LoginResultBean.class);
                    Message message = loginHandler.obtainMessage();
                    message.what = ContactUtils.ON_SUCCESS;
                    message.obj = loginResultBean;
                    Bundle bundle = new Bundle();
                    bundle.putString(ACCOUNT_KEY, account);
                    bundle.putString(PASSWORD_KEY, password);
                    message.setData(bundle);
                    message.sendToTarget();
                } else {
                    // The body of an unsuccessful response is never read, so it is closed
                    // explicitly before reporting failure.
                    response.close();
                    loginHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                }
            }
        });
    }

    /**
     * Stores the account and the password as it was sent to the server. The bind-account return
     * path reloads both and calls doLogin without rehashing.
     */
    private void saveAccountAndPass(String account, String password) {
        SPreUtils.setParam(getApplicationContext(), ACCOUNT_KEY, account);
        SPreUtils.setParam(getApplicationContext(), PASSWORD_KEY, password);
    }

    private void saveOpenId() {
    }

    /**
     * Static with a weak reference, so a pending request does not keep a finished activity in
     * memory. Messages that arrive after the activity has been collected are dropped.
     */
    private static class LoginHandler extends Handler {
        WeakReference<LoginAct> mLoginAct;

        LoginHandler(LoginAct activity) {
            mLoginAct = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference is cleared once the activity has been collected; from then on no
            // UI work is done.
            if (mLoginAct.get() == null) {
                return;
            }
            mLoginAct.get().hideLoading();
            switch (msg.what) {
                case ContactUtils.ON_SUCCESS:
                    LoginResultBean result = (LoginResultBean) msg.obj;
                    // Only a result code of "0" counts as success. Any other code shows the
                    // server's description, and the screen stays open for another attempt.
                    if ("0".equals(result.getResultcode())) {
                        mLoginAct.get().toast(R.string.login_success);
                        Bundle bundle = msg.getData();


                        ContactUtils.USERKEY = result.getResult().getUserKey();
                        String account = bundle.getString(ACCOUNT_KEY);
                        String password = bundle.getString(PASSWORD_KEY);
                        // Sets the JPush alias to the new user key, using sequence number 1.
                        JPushInterface.setAlias(mLoginAct.get(), 1, ContactUtils.USERKEY);
                        mLoginAct.get().saveAccountAndPass(account, password);
                        // Returns ContactUtils.LOGIN_RESULT, removes any LoginByCodeAct and closes
                        // this screen.
                        mLoginAct.get().setResult(ContactUtils.LOGIN_RESULT);
                        mLoginAct.get().removeActivity(LoginByCodeAct.class);
                        mLoginAct.get().finish();
                    } else {
                        mLoginAct.get().toast(result.getResultdesc());
                    }

                    break;
                case ContactUtils.ON_FAIL:
                    // Covers both transport failures and non-2xx responses from doLogin.
                    mLoginAct.get().toast(R.string.bad_network);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the result-code check, so the Umeng SDK sees every result, including
        // cancellations of its own authorization screens.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return ;
        }

        String phoneNumberStr;
        switch (requestCode) {
            case REGIST_RESULT:
                // A null intent skips the login even when the result is OK.
                if (null != data) {
                    phoneNumberStr = data.getExtras().getString("phone");
                    String passwordStr = data.getExtras().getString("pass");
                    doLogin(phoneNumberStr, passwordStr, true);
                }
                break;
            case REQUEST_BIND_ACCOUNT:
                // After binding, logs in with the account and password read from preferences,
                // passing isNeedMD5 false because the stored password is treated as already
                // hashed.
                String phoneNumebr = (String) SPreUtils.getParam(this, ACCOUNT_KEY, "");
                String password = (String) SPreUtils.getParam(this, PASSWORD_KEY, "");
                doLogin(phoneNumebr, password, false);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server whether the authorized identity is bound to an account. If it is, authLogin
     * follows; if the server answers with the bind-required message, the binding screen opens with
     * the same profile data.
     */
    private void checkIsBindAccount(AuthLogin authLogin, Map<String, String> map) {
        HashMap<String, Object> params = new HashMap<>(15);
        params.put("way", authLogin.getWay());
        String uid = map.get("uid");
        String openId = map.get("openid");
        // Sends uid and openid joined by a comma; uid "u1" and openid "o1" give "u1,o1". A missing
        // key appears as the text "null".
        params.put("openId", uid + "," + openId);

        Observable.create(new GeneralOnSubscribe<>("http://write.shop.example/write_interface/cmd/", "login", "queryAccountIsExist", params, Object.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull GeneralResultBean<Object> resultBean) {
                        // A successful check goes straight to authLogin, which subscribes to its
                        // own request and shows loading again.
                        authLogin(authLogin, map);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideLoading();
                        if ( e instanceof InterfaceFailException ) {
                            String message = e.getMessage();
                            toast(e.getMessage());
                            // Only this exact failure text opens ThirdLoginBindAct. The nested
                            // "authData" bundle carries the fields authLogin would have sent;
                            // other failures only show the toast.
                            if (message.equals("请先绑定手机号")) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("way", authLogin.getWay());
                                bundle.putString("openId", uid);
                                bundle.putString("name", map.get("name"));
                                bundle.putString("sex", "男".equals(map.get("gender")) ? "1" : "2");
                                bundle.putString("headPortrait", map.get("iconurl"));
                                bundle.putString("deviceNo", Tools.getDeviceId(LoginAct.this));

                                Bundle bundle1 = new Bundle();
                                bundle1.putInt("jumpType", RegisterAct.BIND_ACCOUNT_FLAG);
                                bundle1.putBundle("authData", bundle);
                                startActivityForResult(ThirdLoginBindAct.class, bundle1, REQUEST_BIND_ACCOUNT);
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
}
