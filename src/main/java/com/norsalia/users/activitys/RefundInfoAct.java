/*
 * Shows the refund details of one order flow, passed in through the launching Intent as the
 * serializable extra "flowInfo". initParms stores that FlowInfo. doBusiness then fills the bound
 * views with its reason, a status label, the processing time, the amount and the reply. If
 * flowInfo is null when doBusiness runs, the first field access there throws. Tapping the back
 * arrow finishes the screen through widgetClick.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.RunOrderInfoBean;

public class RefundInfoAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tv_refundReason)
    TextView Tv_refundReason;
    @BindView(R.id.tv_refundStatus)
    TextView Tv_refundStatus;
    @BindView(R.id.tv_refundStatus_time)
    TextView Tv_refundStatus_time;
    @BindView(R.id.tv_refundAmount)
    TextView Tv_refundAmount;
    @BindView(R.id.tv_refundReply)
    TextView Tv_refundReply;
    @BindView(R.id.lin_price_info)
    LinearLayout lin_Price_Info;
    RunOrderInfoBean.Result.FlowInfo flowInfo;

    /**
     * Default label ("processing"). It stays when refundStatus matches none of "1" to "4",
     * including null, because each check calls equals on the literal.
     */
    private String refundStatus ="正在处理中";
    @Override
    public void initParms(Bundle parms) {
        flowInfo = (RunOrderInfoBean.Result.FlowInfo) getIntent().getSerializableExtra("flowInfo");
    }

    @Override
    public int getLayout() {
        return R.layout.act_refund_info;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        backTv.setText("");
        titleTv.setText("退款详情");
        backIv.setOnClickListener(this);

        Tv_refundReason.setText(flowInfo.refundReason);
        // Codes "1" and "2" both give the processing label, "3" gives "refund approved" and "4"
        // gives "refund refused". The codes differ, so at most one of these separate checks
        // matches.
        if("1".equals(flowInfo.refundStatus)){
             refundStatus ="正在处理中";
        }
        if("2".equals(flowInfo.refundStatus)){
            refundStatus ="正在处理中";
        }
        if("3".equals(flowInfo.refundStatus)){
            refundStatus ="同意退款";
        }
        if("4".equals(flowInfo.refundStatus)){
            refundStatus ="拒绝退款";
            // A refused refund also hides the lin_price_info block.
            lin_Price_Info.setVisibility(View.GONE);
        }
        Tv_refundStatus.setText(refundStatus);
        Tv_refundStatus_time.setText(flowInfo.refundProcessTime);

        // The amount is concatenated as is after a yuan sign, so a null refundAmount would display
        // as "¥null".
        Tv_refundAmount.setText("¥"+flowInfo.refundAmount);
        // A null or empty reply shows "无" (none) in color_606060. A non-empty reply keeps the
        // layout's default text color.
        if(TextUtils.isEmpty(flowInfo.refundReply)){
            Tv_refundReply.setTextColor( getResources().getColor(R.color.color_606060));
            Tv_refundReply.setText("无");
        }else{
            Tv_refundReply.setText(flowInfo.refundReply);
        }

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's views. doBusiness and widgetClick use
        // them.
        ButterKnife.bind(this);
    }
}
