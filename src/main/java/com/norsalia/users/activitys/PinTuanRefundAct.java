/*
 * Shows a refund form for one order and submits the refund request. The order object arrives in
 * the launch bundle under "info", and initView fills the header views from it, so initParms must
 * run first. doBusiness starts a POST for the reason list. OkHttp callbacks run on a background
 * thread and hand each result to mHandler as one of four message codes; mHandler then builds the
 * adapter or shows the dialog on the activity's thread. A reason tap stores ReasonId, and the
 * submit button sends a request only once ReasonId is set.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.adapters.RefundReasonAdapter1;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.DelOrderBean;
import com.norsalia.users.beans.RefundReasonResult;
import com.norsalia.users.beans.UserOrderPInfo;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.tools.MaxRecyclerView;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.NoticeDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PinTuanRefundAct extends BaseActivity {
    /**
     * These four codes are the `what` values the network callbacks send to mHandler: 0 and 1 for
     * the reason list, 2 and 3 for the refund request.
     */
    private static final int GET_REASON_SUCCESS=0;    //获取列表成功
    private static final int GET_REASON_FAIL=1;    //获取列表失败
    private static final int APPLY_SUCCESS=2;    //申请退款成功
    private static final int APPLY_FAIL=3;    //申请退款失败

/**
 * Supplies the name, price, quantity and picture shown on screen, and the orderId and totalAmount
 * sent on submit.
 */
private UserOrderPInfo.Result bean;



    @Override
    public void initParms(Bundle parms) {
        // If the bundle has no "info" entry, bean stays null and initView throws a
        // NullPointerException on its first read of bean.
        bean = (UserOrderPInfo.Result) parms.getSerializable("info");
    }

    @Override
    public int getLayout() {
        return R.layout.act_pintuan_refund;
    }

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.refund_monery_tv)
    TextView refund_monery_tv;
    @BindView(R.id.refund_reason_rv)
    MaxRecyclerView refundReasonRv;
    //商品名称
    @BindView(R.id.goods_name)
    TextView goods_name;
    //商品头像
    @BindView(R.id.user_head_iv)
    RoundedImageView user_head_iv;
    //提交按钮
    @BindView(R.id.rel_submit)
    RelativeLayout rel_submit;
    @BindView(R.id.more_reason_et)
    EditText more_reason_et;
    @BindView(R.id.goods_price_and_number)
    TextView goods_price_and_number;


    /**
     * Created only after a reason-list response with resultcode "0", so it is null before that or
     * after a failed fetch.
     */
    private RefundReasonAdapter1 refundReasonAdapter;
    /**
     * Holds the id of the reason tapped last. It is null until the first tap, and widgetClick
     * refuses to submit while it is empty.
     */
    private String ReasonId;

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        backIv.setOnClickListener(this);
        rel_submit.setOnClickListener(this);
        titleTv.setText("申请退款");
        // The same totalAmount is later sent as refundAmount, so the request always asks for the
        // full total shown here.
        refund_monery_tv.setText("¥"+ bean.totalAmount);
        //商品名称
        goods_name.setText(bean.goodsName);
        //商品数量和价格
        goods_price_and_number.setText("¥"+bean.goodsPrice+"   X "+bean.quantity);

        Tools.loadRoundImg(mContext,  bean.picture,user_head_iv);
        refundReasonRv.setLayoutManager(new LinearLayoutManager(this));
        refundReasonRv.setNestedScrollingEnabled(false);
        refundReasonRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL,ContextCompat.getColor(this,R.color.color_e0e0e0),1));
    }

    @Override
    public void doBusiness(Context mContext) {
        getRefundReasonStrs();
    }

    /**
     * Created as the activity is built, so it is bound to that thread's looper and handleMessage
     * can update views. The OkHttp callbacks cannot touch views directly.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case GET_REASON_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case GET_REASON_SUCCESS:
                    RefundReasonResult refundReasonResult= (RefundReasonResult) msg.obj;
                    // HTTP success is not enough. Only resultcode "0" builds the list, and any
                    // other code shows the server's resultdesc instead.
                    if("0".equals(refundReasonResult.getResultcode())){
                        List<RefundReasonResult.ResultBean.ReasonBean> reasonBeen=refundReasonResult.getResult().getList();
                        refundReasonAdapter=new RefundReasonAdapter1(PinTuanRefundAct.this,reasonBeen,-1);
                        refundReasonAdapter.setOnReasonClick(new RefundReasonAdapter1.OnReasonClick() {
                            @Override
                            public void click(String id) {
                                ReasonId=id;
                                // Refreshes every row after the stored id changes, so the adapter
                                // can redraw which reason is chosen.
                                refundReasonAdapter.notifyDataSetChanged();
                            }
                        });
                        refundReasonRv.setAdapter(refundReasonAdapter);
                    }else {
                        toast(refundReasonResult.getResultdesc());
                    }
                    break;
                case APPLY_SUCCESS:
                    DelOrderBean orderBean= (DelOrderBean) msg.obj;

                    // The success dialog opens only for resultcode "0", but the server's
                    // resultdesc is shown as a toast either way.
                    if("0".equals(orderBean.resultcode)){
                        showrefunddialog();
                    }
                    toast(orderBean.resultdesc);
                    break;
                case APPLY_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };
    /**
     * 获取退款原因列表
     */
    private void getRefundReasonStrs(){
        Map<String,String> params = new HashMap<>();
        // All three parameters are constants, so every order fetches the same reason list.
        params.put("orderType","7");
        params.put("custId","D78AEA3418834147BE226395B0309642");
        params.put("cType","2");
        OkHttpUtils.getInstance().doPost("https://read.mall.example/read_interface/cmd/", "readRefundReason", "queryReasonList", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_REASON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is closed here and reported as a failure. On the success
                // path, string() reads and closes the body. An empty body is also treated as a
                // failure.
                if(response.isSuccessful()){
                    String rv = response.body().string();
                    if(!TextUtils.isEmpty(rv)){
                        // The JSON is parsed on the callback thread, and only the finished object
                        // crosses to the handler in msg.obj.
                        RefundReasonResult refundReasonResult= JSON.parseObject(rv,RefundReasonResult.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_REASON_SUCCESS;
                        msg.obj = refundReasonResult;
                        msg.sendToTarget();
                    }else{
                        mHandler.sendEmptyMessage(GET_REASON_FAIL);
                    }
                }else{
                    response.close();
                    mHandler.sendEmptyMessage(GET_REASON_FAIL);
                }
            }
        });
    }

    /**
     * 申请退款
     */
    private void applyPRefund(String orderId, String refundAmount, String refundReasonId, String description){
        Map<String,String> params = new HashMap<>();
        params.put("orderId",orderId);
        params.put("refundAmount",refundAmount);
        params.put("refundReasonId",refundReasonId);
        // The description key is left out of the request entirely when the text box is empty.
        if(!TextUtils.isEmpty(description)){
            params.put("description",description);
        }
        OkHttpUtils.getInstance().doPost("https://write.mall.example/write_interface/cmd/", "pkOrder", "applyPRefund", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(APPLY_FAIL);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()){
                    String rv = response.body().string();
                    if(!TextUtils.isEmpty(rv)){
                        DelOrderBean orderBean=new DelOrderBean();
                        // The bean is handed to JsonHelper together with the raw text. The handler
                        // then reads only its resultcode and resultdesc.
                        JsonHelper.JSON(orderBean,rv);
                        Message msg = mHandler.obtainMessage();
                        msg.what = APPLY_SUCCESS;
                        msg.obj = orderBean;
                        msg.sendToTarget();
                    }else{
                        mHandler.sendEmptyMessage(APPLY_FAIL);
                    }
                }else{
                    response.close();
                    mHandler.sendEmptyMessage(APPLY_FAIL);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.rel_submit:
                // A reason is required but the extra text is optional. Tapping twice sends two
                // separate requests, because nothing here blocks a second tap.
                if(!TextUtils.isEmpty(ReasonId)){
                    applyPRefund(bean.orderId,bean.totalAmount,ReasonId,more_reason_et.getText().toString());
                }else {
                    ToastUtils.getInstance(this).showMessage("请至少选择一项理由");
                }
                break;
        }
    }

    public void showrefunddialog(){
        // Only the confirm button finishes the activity. The cancel callback is empty, so
        // dismissing that way leaves the form open.
        showNoticeDialog(0,0,R.string.got_it,R.color.color_34aeff,"申请成功",R.color.color_333333,"\n已成功申请退款，请等待商家处理。如发生退款，获赠的积分将被扣回，优惠券返回，使用有效期不变。\n", R.color.color_666666,Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {

            }
            @Override
            public void sureBtn() {
                finish();
            }
        });
    }

}
