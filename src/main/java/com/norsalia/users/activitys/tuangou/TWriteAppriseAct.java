/*
 * Collects a shop score and a written review for an order and posts them. initParms takes orderId,
 * shopName and shopLogo from the start Bundle, initView shows the shop, and widgetClick lets the
 * request through only when both inputs are present. commit sends the review, and its listener
 * shows loading from start to end. On success, the response's picture, points and review text are
 * passed in a Bundle to TAppriseSuccessAct.
 */
package com.norsalia.users.activitys.tuangou;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.AppriseResult;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 团购订单评价：商家评分和评价内容，提交后到评价成功页
 */
public class TWriteAppriseAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.shop_logo_iv)
    ImageView shopLogoIv;
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;
    @BindView(R.id.shop_pf_rb)
    RatingBar shopPfRb;
    @BindView(R.id.apprise_et)
    EditText appriseEt;
    @BindView(R.id.commit_btn)
    Button commitBtn;

    /**
     * Copied from the start Bundle: orderId is sent with the review, shopName and shopLogo fill
     * the header, and shopLogo is also the fallback picture for the success page.
     */
    private String orderId;
    private String shopName;
    private String shopLogo;

    @Override
    public void initParms(Bundle parms) {
        orderId = parms.getString("orderId");
        shopName = parms.getString("shopName");
        shopLogo = parms.getString("shopLogo");
    }

    @Override
    public int getLayout() {
        return R.layout.act_twrite_apprise;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText("评价");
        shopNameTv.setText(shopName);
        Tools.loadImg(this, shopLogo, shopLogoIv);
        backIv.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.commit_btn:
                // A RatingBar that was never touched reports 0, so zero means no score was chosen;
                // any non-zero rating passes.
                if (shopPfRb.getRating() == 0) {
                    toast("请给商家评分");
                } else if (TextUtils.isEmpty(appriseEt.getText().toString().trim())) {
                    toast("请输入评价内容");
                } else {
                    commit();
                }
                break;
        }
    }

    private void commit() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // The cast truncates instead of rounding, so 3.5 stars is sent as "3".
        params.put("shopScore", String.valueOf((int) shopPfRb.getRating()));
        // The same trimmed text that passed the emptiness check is sent, so spaces at either end
        // never reach the server.
        params.put("content", appriseEt.getText().toString().trim());
        // Always sent as "0"; this screen has no control for anonymity.
        params.put("isAnonymous", "0");
        OkHttpUtils.getInstance().doPost("http://write.example/write_interface/cmd/", "commect", "addTComment", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                AppriseResult appriseResult = JSON.parseObject(rv, AppriseResult.class);
                Bundle bundle = new Bundle();
                // When the response has an empty pic, the shopLogo passed in is sent on instead; a
                // non-empty pic replaces it.
                bundle.putString("shopLogo", TextUtils.isEmpty(appriseResult.getResult().getPic()) ? shopLogo : appriseResult.getResult().getPic());
                bundle.putString("jifen", appriseResult.getResult().getIntegral());
                bundle.putString("showContent", appriseResult.getResult().getPing().getContent());
                startActivityFinishThis(TAppriseSuccessAct.class, bundle);
            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                toast(resultDesc);
            }

            @Override
            public void connectFail(String msg) {
                // The connection message is ignored and a fixed network-error string is shown.
                toast(R.string.bad_network);
            }

            @Override
            public void end() {
                // Pairs with showLoading in start.
                hideLoading();
            }
        });
    }
}
