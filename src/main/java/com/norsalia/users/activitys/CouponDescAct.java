/*
 * Shows the coupon usage explanation text, fetched from the server once when the screen starts.
 * doBusiness shows the loading dialog and posts the request. The OkHttp callback, running off the
 * main thread, parses the body and hands it to mHandler. mHandler then hides the dialog and either
 * fills contentTv or shows the server's message or a network error.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.net.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 抵用券使用说明（rCoupon/queryCouponExplain）
 */
public class CouponDescAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;

    private static final int GET_EXPLAIN_SUCCESS = 1;
    private static final int GET_EXPLAIN_FAIL = 2;

    /**
     * Built with the activity on the main thread, so its messages are handled there and can set
     * view text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_EXPLAIN_SUCCESS:
                    hideLoading();
                    JSONObject explainResult = (JSONObject) msg.obj;
                    // A result code of 0 with no result object clears the text. Any other code
                    // shows resultdesc. A null parse result only hides the loading dialog.
                    if (explainResult != null && "0".equals(explainResult.getString("resultcode"))) {
                        JSONObject result = explainResult.getJSONObject("result");
                        contentTv.setText(result == null ? "" : result.getString("content"));
                    } else if (explainResult != null) {
                        toast(explainResult.getString("resultdesc"));
                    }
                    break;
                case GET_EXPLAIN_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_coupon_desc;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText("使用说明");
        backIv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Both handler branches hide this dialog, so each path through the callback sends exactly
        // one message.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // No parameters are sent, so the same explanation is requested every time the screen
        // opens.
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "rCoupon", "queryCouponExplain", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_EXPLAIN_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read and parsed on the callback thread; only the JSONObject is
                    // passed through the message.
                    String rv = response.body().string();
                    Message msg = mHandler.obtainMessage();
                    msg.what = GET_EXPLAIN_SUCCESS;
                    msg.obj = JSON.parseObject(rv);
                    msg.sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(GET_EXPLAIN_FAIL);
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
        }
    }
}
