/*
 * Shows the user's points balance plus the totals earned and used, and links to the points detail,
 * the points rules page and the points exchange. The query runs on every onResume, so the figures
 * are current after returning from detail or exchange. The response is parsed on the OkHttp thread
 * into a plain fastjson JSONObject and posted to mHandler, which fills the three text views on the
 * main thread.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的积分：当前积分（rIntegral/queryMyIntegral），入口：积分明细、积分规则、积分兑换
 */
public class MyJifenAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.jifen_num_tv)
    TextView jifenNumTv;
    @BindView(R.id.get_num_tv)
    TextView getNumTv;
    @BindView(R.id.use_num_tv)
    TextView useNumTv;
    @BindView(R.id.jifen_detail_ll)
    LinearLayout jifenDetailLl;
    @BindView(R.id.jifen_rule_ll)
    LinearLayout jifenRuleLl;
    @BindView(R.id.jifen_exchange_ll)
    LinearLayout jifenExchangeLl;

    /**
     * These message codes carry the outcome from the OkHttp callback thread to mHandler.
     */
    private static final int GET_JIFEN_SUCCESS = 1;
    private static final int GET_JIFEN_FAIL = 2;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_JIFEN_SUCCESS:
                    hideLoading();
                    JSONObject jifenResult = (JSONObject) msg.obj;
                    // Only a resultcode of "0" fills the views. The three numbers are read by key
                    // from the "result" object, so no bean class is involved.
                    if (jifenResult != null && "0".equals(jifenResult.getString("resultcode"))) {
                        JSONObject result = jifenResult.getJSONObject("result");
                        if (result != null) {
                            jifenNumTv.setText(Tools.getNoEmptyStr(result.getString("integral"), "0"));
                            // The earned and used totals get fixed text prefixes, while the
                            // balance view shows only the number.
                            getNumTv.setText("累计获得 " + Tools.getNoEmptyStr(result.getString("getIntegral"), "0"));
                            useNumTv.setText("累计消耗 " + Tools.getNoEmptyStr(result.getString("useIntegral"), "0"));
                        }
                    } else if (jifenResult != null) {
                        toast(jifenResult.getString("resultdesc"));
                    }
                    break;
                case GET_JIFEN_FAIL:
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
        return R.layout.act_my_jifen;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText("我的积分");
        backIv.setOnClickListener(this);
        jifenDetailLl.setOnClickListener(this);
        jifenRuleLl.setOnClickListener(this);
        jifenExchangeLl.setOnClickListener(this);
    }

    /**
     * Left empty because onResume, which also runs right after the first creation, performs the
     * load.
     */
    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * 从明细或兑换页回来时积分可能已变，每次显示都重新查询
     */
    @Override
    protected void onResume() {
        super.onResume();
        getMyJifen();
    }

    private void getMyJifen() {
        // The spinner is shown on every resume. Each path in mHandler, success or failure, hides
        // it again.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "rIntegral", "queryMyIntegral", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_JIFEN_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_JIFEN_SUCCESS;
                        // The response is parsed into a generic JSONObject instead of a bean, and
                        // the handler reads its fields by key.
                        msg.obj = JSON.parseObject(rv);
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_JIFEN_FAIL);
                    }
                } else {
                    // An unsuccessful response is closed without reading, so its connection is
                    // released.
                    response.close();
                    mHandler.sendEmptyMessage(GET_JIFEN_FAIL);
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
            case R.id.jifen_detail_ll:
                startActivity(JifenDetailAct.class);
                break;
            case R.id.jifen_rule_ll:
                // The rules open in WebViewAct with the URL from ContactUtils, a fixed title, and
                // isShowShare set to false.
                Bundle bundle = new Bundle();
                bundle.putString("url", ContactUtils.getJifenUrl());
                bundle.putString("title", "积分规则");
                bundle.putBoolean("isShowShare", false);
                startActivity(WebViewAct.class, bundle);
                break;
            case R.id.jifen_exchange_ll:
                startActivity(JifenExchangeAct.class);
                break;
        }
    }
}
