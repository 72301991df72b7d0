/*
 * Shows the refund for one takeaway order. The order id from the launch bundle is posted to the
 * refund query, and the reply fills in the amount, the account the money goes back to, and a
 * vertical list of refund stages. The stages list is shared by reference with the adapter, so the
 * success callback refills it in place and then notifies the adapter. The loading dialog is shown
 * when the request starts and hidden in end, and the call button dials the service number kept in
 * ContactUtils.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.GroupRefundDetailResult;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外卖订单退款详情：退款金额、退回账户和退款进度
 */
public class WRefundDetailAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.refund_amount_tv)
    TextView refundAmountTv;
    @BindView(R.id.refund_way_tv)
    TextView refundWayTv;
    @BindView(R.id.refund_stage_rv)
    RecyclerView refundStageRv;
    @BindView(R.id.refund_call_tv)
    TextView refundCallTv;

    /**
     * Read from the "orderId" extra and sent unchanged as the only request parameter.
     */
    private String orderId;
    /**
     * This is the same list instance the adapter renders, so it is cleared and refilled but never
     * replaced; that keeps the adapter showing current data.
     */
    private List<GroupRefundDetailResult.GroupRefundDetailBean.RefundStage> stages = new ArrayList<>();
    private CommonAdapter<GroupRefundDetailResult.GroupRefundDetailBean.RefundStage> stageAdapter;

    @Override
    public void initParms(Bundle parms) {
        orderId = parms.getString("orderId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_wrefund_detail;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText("退款详情");
        backIv.setOnClickListener(this);
        refundCallTv.setOnClickListener(this);
        refundStageRv.setLayoutManager(new LinearLayoutManager(this));
        stageAdapter = new CommonAdapter<GroupRefundDetailResult.GroupRefundDetailBean.RefundStage>(this, R.layout.item_refund_stage, stages) {
            @Override
            public void convert(ViewHolder holder, GroupRefundDetailResult.GroupRefundDetailBean.RefundStage stage) {
                holder.setText(R.id.stage_name_tv, stage.getRefundStage());
                holder.setText(R.id.stage_desc_tv, stage.getRefundDesc());
                holder.setText(R.id.stage_time_tv, stage.getRefundStageTime());
                // Hides the connecting line under the last stage only. With three stages,
                // positions 0 and 1 show the line and position 2 does not.
                holder.setVisible(R.id.stage_line, holder.getAdapterPosition() != getItemCount() - 1);
            }
        };
        refundStageRv.setAdapter(stageAdapter);
    }

    @Override
    public void doBusiness(Context mContext) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "refund", "queryRefundDetail", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                GroupRefundDetailResult result = JSON.parseObject(rv, GroupRefundDetailResult.class);
                // A null parse result or a missing result object returns quietly and leaves every
                // view as it was.
                GroupRefundDetailResult.GroupRefundDetailBean detail = result == null ? null : result.getResult();
                if (detail == null) {
                    return;
                }
                refundAmountTv.setText(getString(R.string.rmb_str) + detail.getRefundAmount());
                // 6 余额；1、3、7 支付宝（7 余额+支付宝）；2、8 微信
                String payWay = detail.getPayWay();
                // Any code other than the ones listed, including a null payWay, falls through to
                // 微信. A null is handled because the string literal is the receiver of equals.
                refundWayTv.setText("6".equals(payWay) ? "账户余额" : "1".equals(payWay) || "3".equals(payWay) || "7".equals(payWay) ? "支付宝" : "微信");
                // Clearing before adding stops rows from doubling if the query succeeds more than
                // once. A null list leaves the timeline empty.
                stages.clear();
                if (detail.getList() != null) {
                    stages.addAll(detail.getList());
                }
                stageAdapter.notifyDataSetChanged();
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
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.refund_call_tv:
                // If the service number is empty, the phone error toast is shown instead of
                // starting a call.
                if (!TextUtils.isEmpty(ContactUtils.SERVICE_TEL)) {
                    Tools.callPhone(this, ContactUtils.SERVICE_TEL);
                } else {
                    toast(R.string.phone_error);
                }
                break;
        }
    }
}
