/*
 * Second step of a third-party login: it asks the server to text a verification code to the phone
 * number passed in the arguments, then sends that code together with the auth profile bundle to a
 * login endpoint. The SMS request runs through an OkHttp callback, which posts its outcome to
 * mHandler; the handler then updates the UI and may start the 60-second resend countdown kept in
 * the timer field. The login call goes through RxJava, runs on the io scheduler, and is observed
 * on the main thread. Its subscription is held in disposables so that onDestroyView can dispose it
 * and stop the countdown.
 */
package com.norsalia.users.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.AuthLoginResult;
import com.norsalia.users.beans.GeneralResultBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.db.SPreUtils;
import com.norsalia.users.exception.InterfaceFailException;
import com.norsalia.users.net.GeneralOnSubscribe;
import com.norsalia.users.net.OkHttpUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ThirdLoginCodeFragment extends BaseFragment {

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
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.clear_code_iv)
    ImageView clearCodeIv;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    /**
     * Total countdown length in ms; with INTERVAL of 1000, onTick fires about once a second.
     */
    private final long TIME = 60 * 1000;
    private final long INTERVAL = 1000;
    Unbinder unbinder;
    private String phoneStr = "";
    /**
     * Stays null until initParms reads it; authLogin dereferences it without a check, so the
     * arguments must carry an "authData" bundle before the sure button is pressed.
     */
    private Bundle authDataBundle = null;
    private CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Message "what" codes that the OkHttp callback posts to mHandler, carrying the outcome off
     * the network thread.
     */
    private static final int GET_SMSCODE_SUCCESS = 0;
    private static final int GET_SMSCODE_FAIL = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.act_third_code;
    }

    @Override
    protected void initView(View mainView, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        backIv.setOnClickListener(this);
        titleTv.setText(R.string.third_login);
        getCodeTv.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        clearCodeIv.setOnClickListener(this);
        initEditText();
    }

    @Override
    public void initParms(Bundle bundle) {
        // Reads getArguments() and not the bundle parameter, so the fragment must have been given
        // arguments or this line throws.
        Bundle parms = getArguments();
        phoneStr = parms.getString("phone_number");
        authDataBundle = parms.getBundle("authData");
        if (!TextUtils.isEmpty(phoneStr) && phoneStr.length()==11){
            // Keeps the first 3 and last 4 digits, e.g. 12345678901 becomes 123****8901; numbers
            // other than 11 characters leave the tip text unchanged.
            String showPhone = phoneStr.substring(0, 3) + "****" + phoneStr.substring(7, phoneStr.length());
            tipTv.setText(String.format("请输入验证码，以验证手机 %s", showPhone));
        }
    }

    private void initEditText() {
        codeEt.setFocusable(true);
        codeEt.setFocusableInTouchMode(true);
        codeEt.requestFocus();
        // One-shot java.util.Timer whose task runs on a background thread after 200 ms and cancels
        // the timer first. It then forces the soft keyboard open; the getActivity check skips this
        // if the fragment was detached in the meantime.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                Context context = getActivity();
                if (context == null) {
                    return;
                }
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }
        }, 200);

        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The sure button is enabled by any non-empty input; the code's length is not
                // checked here.
                if (s.toString().length()>0){
                    sureBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
                    sureBtn.setEnabled(true);
                }else {
                    sureBtn.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                    sureBtn.setEnabled(false);
                }
            }
        });
    }


    //----------------- 倒计时 start

    /**
     * 开启倒计时
     */
    private void startTimer() {
        // If a countdown object already exists it is reused, and start() restarts it from the full
        // 60 seconds.
        getCodeTv.setEnabled(false);
        getCodeTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
        if (timer == null) {
            timer = new MyCountDownTimer(TIME, INTERVAL);
        }
        timer.start();

    }

    /**
     * Null whenever no countdown is active; onFinish and onDestroyView both reset it through
     * cancelTimer.
     */
    private MyCountDownTimer timer;

    /**
     * 停止倒计时
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 定义倒数计时器类
     */
    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * 倒计时过程中
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59500 ms remaining shows 59s.
            getCodeTv.setText(millisUntilFinished / 1000 + "s后重新发送");
            getCodeTv.setEnabled(false);
            getCodeTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }

        /**
         * 倒计时完成
         */
        @Override
        public void onFinish() {
            getCodeTv.setText("获取验证码");
            getCodeTv.setEnabled(true);
            getCodeTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_34AEFF));
            // Clearing the field means the next startTimer builds a fresh countdown.
            cancelTimer();
        }
    }
    //-----------------倒计时 end


    /**
     * 获取验证码
     */
    private void getCheckCode(String isUntying) {
        // The request first goes out with an empty isUntying argument from widgetClick, so the key
        // is omitted. mHandler repeats the request with "1" when the server returns "0003"; any
        // non-empty argument adds isUntying=1.
        final HashMap<String, String> params = new HashMap<>();
        params.put("phone", phoneStr);
        params.put("type", "9");
        params.put("typeSign", "1");
        params.put("source", "1");
        if (!TextUtils.isEmpty(isUntying)) {
            params.put("isUntying", "1");
        }
        OkHttpUtils.getInstance().doPost("http://write.shop.example/xtwl_write_interface/cmd/", "sms", "sendSms", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_SMSCODE_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Failure, an empty body and a fastjson parse error all end as GET_SMSCODE_FAIL.
                // The body is closed on the unsuccessful branch because it is never read there.
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    if (!TextUtils.isEmpty(result)) {
                        ResultBean resultBean;
                        try {
                            resultBean = JSON.parseObject(result, ResultBean.class);
                        } catch (JSONException e) {
                            mHandler.sendEmptyMessage(GET_SMSCODE_FAIL);
                            return;
                        }
                        // The callback runs on an OkHttp thread, so the parsed bean is handed to
                        // mHandler, which touches the views.
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_SMSCODE_SUCCESS;
                        msg.obj = resultBean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(GET_SMSCODE_FAIL);
                    }

                } else {
                    response.close();
                    mHandler.sendEmptyMessage(GET_SMSCODE_FAIL);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.sure_btn:
                authLogin(codeEt.getText().toString());
                break;
            case R.id.get_code_tv:
                //获取验证码
                if (TextUtils.isEmpty(phoneStr) || phoneStr.length() != 11) {
                    toast(getResources().getString(R.string.input_correct_phone));
                    return;
                }
                getCheckCode("");
                break;
            case R.id.back_iv:
                getActivity().finish();
                break;
        }
    }

    //授权第三方登录
    private void authLogin(String smsCode) {
        // Login payload: the profile fields come from authDataBundle, plus the typed SMS code and
        // the phone number as account. The openId is kept in uid so onNext can store it.
        HashMap<String, Object> parms = new HashMap<>(15);
        parms.put("way", "2");
        final String uid = authDataBundle.getString("openId");
        parms.put("openId", uid);
        parms.put("name", authDataBundle.getString("name"));
        parms.put("sex", authDataBundle.getString("sex"));
        parms.put("headPortrait", authDataBundle.getString("headPortrait"));
        parms.put("deviceNo", authDataBundle.getString("deviceNo"));
        parms.put("smsCode", smsCode);
        parms.put("account",phoneStr);
        // The request runs on Schedulers.io(), and its callbacks run on the main thread so they
        // can show toasts and touch views.
        Observable.create(new GeneralOnSubscribe<>("https://write.shop.example/xtwl_write_interface/cmd/", "login", "ThirdLogin", parms, AuthLoginResult.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<AuthLoginResult>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Storing the disposable lets onDestroyView cancel an in-flight login. The
                        // loading indicator shown here is hidden only in onError or onComplete.
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull GeneralResultBean<AuthLoginResult> userBean) {
                        // The user key and openId are saved before the account check, so they are
                        // stored even when the response reports no account. A non-empty account
                        // counts as success and sends BIND_FINISH_FLAG; otherwise the server's
                        // description is shown.
                        ContactUtils.USERKEY = userBean.getResult().getUserKey();
                        SPreUtils.setParam(mContext, SPreUtils.WECHAT_WAY, uid);
                        //如果返回account不为空。绑定成功
                        if (!TextUtils.isEmpty(userBean.getResult().getAccount())) {
                            toast(R.string.login_success);
                            sendClick(ContactUtils.BIND_FINISH_FLAG,null);
                        } else {
                            toast(userBean.getResultdesc());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        hideLoading();
                        // The message of an InterfaceFailException is shown as it is; every other
                        // error gets a generic toast.
                        if (throwable instanceof InterfaceFailException) {
                            toast(throwable.getMessage());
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the views onto the layout returned by BaseFragment; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing the subscriptions and stopping the countdown here keeps the login observer and
        // onTick from touching views that have been unbound.
        unbinder.unbind();
        disposables.clear();
        cancelTimer();
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An SMS response can arrive after the view is gone; such messages are dropped instead
            // of updating views that no longer exist.
            if (getView() == null) {
                return;
            }
            switch (msg.what) {
                case GET_SMSCODE_SUCCESS:
                    hideLoading();
                    ResultBean rb = (ResultBean) msg.obj;
                    // "0" starts the resend countdown. "0003" triggers a second request with the
                    // isUntying flag and no toast, and any other code shows the server's
                    // description.
                    if ("0".equals(rb.getResultcode())) {
                        toast(R.string.send_code_success);
                        startTimer();
                    } else if ("0003".equals(rb.getResultcode())) {
                        //重新请求，带上isUntying标志
                        getCheckCode("1");
                    } else {
                        toast(rb.getResultdesc());
                    }
                    break;
                case GET_SMSCODE_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;

            }
        }
    };

}
