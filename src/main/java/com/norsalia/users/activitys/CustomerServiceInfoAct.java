/*
 * Shows the after-sale record of one order from the serializable "flowInfo" extra: the reason, the
 * user's specific reason, the status and, when handled, the processing time and the reply.
 * doBusiness fills the views, and empty fields get grey placeholder text. onCreate also binds the
 * views with ButterKnife after the base setup.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.RunOrderInfoBean;

/**
 * 订单售后信息
 */
public class CustomerServiceInfoAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tv_afterSaleReason)
    TextView Tv_afterSaleReason;
    @BindView(R.id.tv_afterSaleStatus)
    TextView Tv_afterSaleStatus;
    @BindView(R.id.tv_afterSaleProcessTime)
    TextView Tv_afterSaleProcessTime;
    @BindView(R.id.tv_afterSaleReply)
    TextView Tv_afterSaleReply;
    @BindView(R.id.tv_afterSaleSpecificReason)
    TextView Tv_afterSaleSpecificReason;
    /**
     * Status label, starting as the in-progress text. doBusiness overwrites it based on
     * afterSaleStatus.
     */
    private String afterSaleStatus="正在处理中";
    /**
     * After-sale data passed in by the caller. It is read from the intent directly rather than
     * from the parms bundle.
     */
    RunOrderInfoBean.Result.FlowInfo flowInfo;
    @Override
    public void initParms(Bundle parms) {
        // getSerializableExtra returns null when the extra is absent, so flowInfo is then null.
        flowInfo = (RunOrderInfoBean.Result.FlowInfo) getIntent().getSerializableExtra("flowInfo");
    }

    @Override
    public int getLayout() {
        return R.layout.act_customer_service_info;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void doBusiness(Context mContext) {
        backTv.setText("");
        titleTv.setText("售后详情");
        backIv.setOnClickListener(this);
        Tv_afterSaleReason.setText(flowInfo.afterSaleReason);//售后原因
        // An empty specific reason shows placeholder text in color_606060 instead.
        if (TextUtils.isEmpty(flowInfo.afterSaleSpecificReason)){
            Tv_afterSaleSpecificReason.setText("你没有填写原因");
            Tv_afterSaleSpecificReason.setTextColor(getResources().getColor(R.color.color_606060));
        }else {
            Tv_afterSaleSpecificReason.setText(flowInfo.afterSaleSpecificReason);//售后具体原因
        }
        // Only status "1" counts as handled, and only then is the processing time filled. Any
        // other value, including null, reads as in progress.
        if ("1".equals(flowInfo.afterSaleStatus)){
            afterSaleStatus="已处理";
            Tv_afterSaleProcessTime.setText(flowInfo.afterSaleProcessTime);//处理时间
        }else {
            afterSaleStatus="正在处理中";
        }
        Tv_afterSaleStatus.setText(afterSaleStatus);//处理状态
        // An empty reply shows a placeholder in color_606060.
        if (TextUtils.isEmpty(flowInfo.afterSaleReply)){
            Tv_afterSaleReply.setText("无");
            Tv_afterSaleReply.setTextColor(getResources().getColor(R.color.color_606060));
        }else {
            Tv_afterSaleReply.setText(flowInfo.afterSaleReply);//处理描述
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
        // Binds the @BindView fields of this activity through CustomerServiceInfoAct_ViewBinding.
        ButterKnife.bind(this);
    }
}
