/*
 * A phone-number entry step for binding a third-party login. initData sets titles and click
 * listeners, and initEditText focuses the field, opens the keyboard after a short delay and
 * enables the next button only while text is present. On next, widgetClick accepts an 11-character
 * entry and calls queryWechatByAccount. That method posts the account on an OkHttp thread and
 * reports through mHandler. Result code "0" moves straight on with sendClick(1, bundle), while
 * "0002" first asks for confirmation in a notice dialog. phoneStr is written in widgetClick and
 * read later in the handler, so the value forwarded is the one captured at click time.
 */
package com.norsalia.users.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.norsalia.users.R;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.NoticeDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class ThirdLoginBindFragment extends BaseFragment {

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

    /**
     * 手机号
     **/
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.num_tv)
    TextView numTv;
    /**
     * tip
     **/
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.clear_account_iv)
    ImageView clearAccountIv;//清空账号
    @BindView(R.id.next_btn)
    Button nextBtn;
    Unbinder unbinder;

    /**
     * <pre>
     *     desc   : 常量
     * </pre>
     */
    private static final int QUERY_ACCOUNT_ISEXIST = 1;//查询账号是否存在
    private static final int QUERY_ACCOUNT_ISEXIST_FAIL = 2;//查询账号是否存在失败

    /**
     * <pre>
     *     desc   : Data
     * </pre>
     */
    private String phoneStr;


    @Override
    protected int getLayoutId() {
        return R.layout.act_third_bind;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // The tip text is set to the app name resource here, not to a separate tip string.
        titleTv.setText(R.string.third_login);
        tipTv.setText(R.string.app_name);
        // The fragment itself is the listener for these four views, and widgetClick switches on
        // their ids.
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        clearAccountIv.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        initEditText();
    }

    /**
     * <pre>
     *     desc   : 初始化EditText状态
     * </pre>
     */
    private void initEditText() {
        phoneEt.setFocusable(true);
        phoneEt.setFocusableInTouchMode(true);
        phoneEt.requestFocus();
        // The keyboard toggle is delayed 200 ms after requestFocus and runs on the Timer's own
        // thread; cancel ends that thread after the single run, and a null activity means the
        // fragment has detached, so nothing is done.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                Context context = getActivity();
                if (context == null) {
                    return;
                }
                InputMethodManager inputManager =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); //没有显示则显示
            }
        }, 200);
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the clear icon's space in the layout when the
                // field is empty.
                if (TextUtils.isEmpty(s))
                    clearAccountIv.setVisibility(View.INVISIBLE);
                else
                    clearAccountIv.setVisibility(View.VISIBLE);
                // Any non-empty text enables the button; the exact length of 11 is checked only
                // when it is clicked.
                if (s.length() > 0) {
                    nextBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
                    nextBtn.setEnabled(true);
                } else {
                    nextBtn.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                    nextBtn.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * <pre>
     *     desc   : 通过账号查询账号绑定某个微信的关系
     * </pre>
     */
    private void queryWechatByAccount() {
        // Every path below ends in a handler message that calls hideLoading, so the loading state
        // is always cleared.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("account", phoneEt.getEditableText().toString());
        params.put("way", "2");
        OkHttpUtils.getInstance().doPost("http://write.example/xtwl_write_interface/cmd/", "login", "queryWechatByAccount", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(QUERY_ACCOUNT_ISEXIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success status, an empty body and a body that fails to parse all become
                // QUERY_ACCOUNT_ISEXIST_FAIL, the same as a transport failure.
                if (response.isSuccessful()) {
                    String str = response.body().string();
                    if (!TextUtils.isEmpty(str)) {
                        ResultBean resultBean;
                        try {
                            resultBean = JSON.parseObject(str, ResultBean.class);
                        } catch (RuntimeException e) {
                            mHandler.sendEmptyMessage(QUERY_ACCOUNT_ISEXIST_FAIL);
                            return;
                        }
                        Message msg = mHandler.obtainMessage();
                        msg.what = QUERY_ACCOUNT_ISEXIST;
                        msg.obj = resultBean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(QUERY_ACCOUNT_ISEXIST_FAIL);
                    }
                } else {
                    response.body().close();
                    mHandler.sendEmptyMessage(QUERY_ACCOUNT_ISEXIST_FAIL);
                }
            }
        });
    }

    /**
     * Created without a Looper, so it runs on the thread that built the fragment; the OkHttp
     * callbacks reach it only through messages.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case QUERY_ACCOUNT_ISEXIST_FAIL://通过账号查询账号绑定某个微信的关系 REQUEST FAIL
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case QUERY_ACCOUNT_ISEXIST://通过账号查询账号绑定某个微信的关系 REQUEST SUCCESS
                    hideLoading();
                    ResultBean bean = (ResultBean) msg.obj;
                    // The constant-first equals and TextUtils.equals both accept a null result
                    // code; any code other than "0" or "0002" just hides loading with no message.
                    String resultCode = bean.getResultcode();
                    if ("0".equals(resultCode)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("phone_number", phoneStr);
                        // The Bundle carries phoneStr, captured when next was clicked, under the
                        // key phone_number.
                        sendClick(1, bundle);//认证手机号成功, 进入下一步
                    } else if (TextUtils.equals("0002", resultCode)) {
                        // Confirming sends the same sendClick(1, bundle) as code "0", and
                        // cancelling leaves the user on this screen with nothing changed.
                        showNoticeDialog("该手机号已绑定其它微信帐号，是否解绑后绑定当前微信", true, true, new NoticeDialog.DialogBtnClickListener() {
                                    @Override
                                    public void sureBtn() {//点击[解绑后绑定]
                                        Bundle bundle = new Bundle();
                                        bundle.putString("phone_number", phoneStr);
                                        sendClick(1, bundle);//解绑后绑定
                                    }

                                    @Override
                                    public void cancelBtn() {//点击[取消]，不做处理
                                    }
                                }
                        );
                    }
                    break;
            }
        }
    };

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv://默认回退键处理
            case R.id.back_tv:
                getActivity().finish();
                break;
            case R.id.next_btn:
                // phoneStr is captured here and later forwarded by the handler once the query
                // succeeds.
                phoneStr = phoneEt.getEditableText().toString();
                // Only emptiness and length are checked here: a 10-character entry such as
                // 1381234567 shows the input_correct_phone toast and sends no request.
                if (!TextUtils.isEmpty(phoneStr) && phoneStr.length() == 11) {
                    queryWechatByAccount();
                } else {
                    toast(getResources().getString(R.string.input_correct_phone));
                }
                break;
            case R.id.clear_account_iv:
                // Clearing the text fires afterTextChanged, which hides the clear icon and
                // disables the next button.
                phoneEt.setText("");
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields after the base class inflates the view, keeping the Unbinder
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields when the view is destroyed; a handler message that arrives
        // later would find them null.
        unbinder.unbind();
    }
}
