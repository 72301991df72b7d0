/*
 * Shows the refund amount for one order and offers two actions: call the shop, or go on to the
 * full-refund form. The three extras read in initParms feed both actions. shopTel is used for the
 * call, and orderId with refundAmount is forwarded unchanged to WZXTKRefundAct.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.tools.Tools;

/**
 * 外卖订单申请退款入口：先联系商家，或申请整单退款（WZXTKRefundAct提交后关闭本页）
 */
public class WApplyRefundAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.refund_amount_tv)
    TextView refundAmountTv;
    @BindView(R.id.call_shop_tv)
    TextView callShopTv;
    @BindView(R.id.apply_refund_tv)
    TextView applyRefundTv;

    private String orderId;
    private String refundAmount;
    private String shopTel;

    @Override
    public void initParms(Bundle parms) {
        orderId = parms.getString("orderId");
        refundAmount = parms.getString("refundAmount");
        shopTel = parms.getString("shopTel");
    }

    @Override
    public int getLayout() {
        return R.layout.act_wapply_refund;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText("申请退款");
        // The amount is shown exactly as the extra string, with only the currency symbol in front
        // and no number formatting.
        refundAmountTv.setText(getString(R.string.rmb_str) + refundAmount);
        backIv.setOnClickListener(this);
        callShopTv.setOnClickListener(this);
        applyRefundTv.setOnClickListener(this);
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
            case R.id.call_shop_tv:
                // TextUtils.isEmpty treats both null and "" as missing, so either case shows the
                // no_shop_tel toast instead of dialing.
                if (TextUtils.isEmpty(shopTel)) {
                    toast(R.string.no_shop_tel);
                } else {
                    Tools.callPhone(this, shopTel);
                }
                break;
            case R.id.apply_refund_tv:
                // A fresh bundle carries only orderId and refundAmount; shopTel is not passed on.
                // This screen is not finished here, so it stays under the refund form.
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                bundle.putString("refundAmount", refundAmount);
                startActivity(WZXTKRefundAct.class, bundle);
                break;
        }
    }
}
