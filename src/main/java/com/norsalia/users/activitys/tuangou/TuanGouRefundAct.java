/*
 * Requests a refund for one group-buy ticket. The start Bundle supplies the ticket, goods, shop
 * and amount to show, doBusiness loads the refund reasons from the server, and the user must
 * choose one before widgetClick allows applyRefund. Both requests use RefundListener, which
 * handles loading, failure toasts and network errors, so each call only supplies success. After
 * the application succeeds, a notice dialog appears and its button closes the screen.
 */
package com.norsalia.users.activitys.tuangou;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.adapters.RefundReasonAdapter1;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.RefundReasonResult;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.NoticeDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 团购券申请退款：一张券一次退款，退款金额是这张券分摊的实付金额
 */
public class TuanGouRefundAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.refund_monery_tv)
    TextView refundMoneryTv;
    @BindView(R.id.refund_reason_rv)
    RecyclerView refundReasonRv;
    @BindView(R.id.goods_name)
    TextView goodsNameTv;
    @BindView(R.id.goods_price_and_number)
    TextView shopNameTv;
    @BindView(R.id.rel_submit)
    RelativeLayout relSubmit;
    @BindView(R.id.more_reason_et)
    EditText moreReasonEt;

    /**
     * Filled from the start Bundle in initParms: ticketId identifies what is refunded, and
     * totalPrice is shown as the refund amount.
     */
    private String ticketId;
    private String goodsName;
    private String shopName;
    private String totalPrice;
    /**
     * Null until a reason row is tapped, and submit is refused while it is null or empty; it holds
     * whatever id the adapter reports.
     */
    private String reasonId;
    private RefundReasonAdapter1 refundReasonAdapter;

    @Override
    public void initParms(Bundle parms) {
        ticketId = parms.getString("ticketId");
        goodsName = parms.getString("goodsName");
        shopName = parms.getString("shopName");
        totalPrice = parms.getString("totalPrice");
    }

    @Override
    public int getLayout() {
        return R.layout.act_pintuan_refund;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText("申请退款");
        backIv.setOnClickListener(this);
        relSubmit.setOnClickListener(this);
        // totalPrice is shown exactly as received, placed after the currency symbol with no number
        // formatting.
        refundMoneryTv.setText(getString(R.string.rmb_str) + totalPrice);
        goodsNameTv.setText(goodsName);
        shopNameTv.setText(shopName);
        refundReasonRv.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list does not take scroll gestures for itself and moves
        // with its scrolling parent.
        refundReasonRv.setNestedScrollingEnabled(false);
        // Adds a divider 1 wide in color_e0e0e0 between the vertical rows.
        refundReasonRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(this, R.color.color_e0e0e0), 1));
    }

    @Override
    public void doBusiness(Context mContext) {
        Map<String, String> params = new HashMap<>();
        // Both filters are fixed, so this screen always requests the same reason list.
        params.put("orderType", "2");
        params.put("cType", "2");
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "readRefundReason", "queryReasonList", params, new RefundListener() {
            @Override
            public void success(String rv) {
                RefundReasonResult result = JSON.parseObject(rv, RefundReasonResult.class);
                // The adapter exists only after the reasons arrive; until then the list is empty
                // and submit is refused because reasonId is unset.
                refundReasonAdapter = new RefundReasonAdapter1(TuanGouRefundAct.this, result.getResult().getList(), -1);
                refundReasonAdapter.setOnReasonClick(new RefundReasonAdapter1.OnReasonClick() {
                    @Override
                    public void click(String id) {
                        reasonId = id;
                        // The chosen id is stored first, then every row is redrawn so the adapter
                        // can show the new choice.
                        refundReasonAdapter.notifyDataSetChanged();
                    }
                });
                refundReasonRv.setAdapter(refundReasonAdapter);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.rel_submit:
                // isEmpty is true for both null and "", so neither an unset nor a blank reason can
                // be submitted.
                if (TextUtils.isEmpty(reasonId)) {
                    toast("请至少选择一项理由");
                } else {
                    applyRefund();
                }
                break;
        }
    }

    private void applyRefund() {
        Map<String, String> params = new HashMap<>();
        params.put("ticketId", ticketId);
        params.put("refundReasonId", reasonId);
        // The extra description is optional and sent untrimmed, even when empty.
        params.put("description", moreReasonEt.getText().toString());
        OkHttpUtils.getInstance().doPost("http://write.example/write_interface/cmd/", "grouporder", "applyGroupRefund", params, new RefundListener() {
            @Override
            public void success(String rv) {
                showNoticeDialog("申请成功，退款将退回到您的账户", R.string.got_it, R.color.color_34aeff, new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void sureBtn() {
                        // The screen closes only through the dialog's button, so the user sees the
                        // success notice first.
                        finish();
                    }

                    @Override
                    public void cancelBtn() {

                    }
                });
            }
        });
    }

    /**
     * This is an inner class, not a static one, so its callbacks can call this activity's
     * showLoading, hideLoading and toast.
     */
    private abstract class RefundListener implements OkHttpListener {
        @Override
        public void start() {
            showLoading();
        }

        @Override
        public void logout() {

        }

        @Override
        public void fail(String resultCode, String resultDesc) {
            toast(resultDesc);
        }

        @Override
        public void connectFail(String msg) {
            toast(R.string.bad_network);
        }

        @Override
        public void end() {
            hideLoading();
        }
    }
}
