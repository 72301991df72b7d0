/*
 * Lets the user edit a signature text and save it to the server. The starting text comes from the
 * "sign" extra in initParms and fills the editor in initView. A text watcher added in doBusiness
 * keeps the length counter and the save button's enabled state and color in step with the editor.
 * Tapping save runs setSign, which posts the text over OkHttp. Its callback runs off the main
 * thread, so it hands the outcome to mHandler, which hides the loading indicator, shows a toast
 * and closes the screen when the server accepts the text.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.net.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class SignAct extends BaseActivity {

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
    @BindView(R.id.say_content_et)
    EditText sayContentEt;
    @BindView(R.id.current_length_tv)
    TextView currentLengthTv;
    /**
     * Starting signature passed in by the caller; null or empty leaves the editor blank and save
     * disabled.
     */
    private String sign;
    /**
     * Text submitted by the last setSign call, read from the editor at the moment of the tap.
     */
    private String sayStr;

    /**
     * Message codes for mHandler: success only means a reply was parsed with a non-null result
     * code, which may still carry a server-side refusal.
     */
    private static final int CHANGE_USERINFO_SUCCESS = 0;
    private static final int CHANGE_USERINFO_FAIL = 1;

    @Override
    public void initParms(Bundle parms) {
        sign = parms.getString("sign");
    }

    @Override
    public int getLayout() {
        return R.layout.act_sign;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText(R.string.set_sign);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.save_str);
        rightTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        // Applies the watcher's rules to the prefilled text. For example, sign "hello" shows 5 in
        // the counter and enables save in red, while null or empty leaves save disabled and grey.
        if (!TextUtils.isEmpty(sign)) {
            sayContentEt.setText(sign);
            currentLengthTv.setText(String.valueOf(sign.length()));
            rightTv.setEnabled(true);
            rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2422));
        } else {
            rightTv.setEnabled(false);
            rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_dadada));
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        sayContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int size = s.length();
                currentLengthTv.setText(String.valueOf(size));
                // Save is enabled only while the editor holds at least one character, so the
                // button can't submit an empty signature.
                if (size > 0) {
                    rightTv.setEnabled(true);
                    rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2422));
                } else {
                    rightTv.setEnabled(false);
                    rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_dadada));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_tv:
                setSign();
                break;
        }
    }

    /**
     * Delivers the network outcome to the thread that created the activity, so views and toasts
     * are touched only there; both branches end the loading indicator that setSign started.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHANGE_USERINFO_SUCCESS:
                    hideLoading();
                    ResultBean resultBean = (ResultBean) msg.obj;
                    // Result code "0" shows the server message and closes the screen. Any other
                    // code shows the message and keeps the editor open for another try.
                    if (resultBean.getResultcode().equals("0")) {
                        toast(resultBean.getResultdesc());
                        finish();
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case CHANGE_USERINFO_FAIL:
                    hideLoading();
                    toast(getString(R.string.change_userinfo_fail_str));
                    break;
            }
        }
    };

    private void setSign() {
        sayStr = sayContentEt.getEditableText().toString();
        // Request form: the fixed "type" value plus the new text under "autograph".
        HashMap<String, String> setUserInfoParams = new HashMap<>();
        setUserInfoParams.put("type", "4");
        setUserInfoParams.put("autograph", sayStr);
        showLoading();
        OkHttpUtils.getInstance().doPost("http://write.example/xtwl_write_interface/cmd/", "wuseraccount", "updateAccountByUserKey", setUserInfoParams, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(CHANGE_USERINFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResultBean userInfoBean;
                // A missing body, an unreadable stream or malformed JSON all leave the bean null.
                // Every parse problem therefore ends in the failure message rather than an
                // exception on the callback thread.
                try {
                    String result = response.body().string();
                    userInfoBean = JSON.parseObject(result, ResultBean.class);
                } catch (Exception e) {
                    userInfoBean = null;
                }
                if (userInfoBean == null || userInfoBean.getResultcode() == null) {
                    mHandler.sendEmptyMessage(CHANGE_USERINFO_FAIL);
                    return;
                }
                // obtainMessage returns a pooled Message already targeted at mHandler, so
                // sendToTarget delivers it to handleMessage.
                Message message = mHandler.obtainMessage();
                message.what = CHANGE_USERINFO_SUCCESS;
                message.obj = userInfoBean;
                message.sendToTarget();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through SignAct_ViewBinding.
        ButterKnife.bind(this);
    }

}
