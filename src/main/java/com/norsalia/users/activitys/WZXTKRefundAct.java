/*
 * Lets the user request a refund for one order. The order ID and amount come from the start
 * bundle, a reason is picked from a list fetched from the server, optional detail text can be
 * typed, and the request is then submitted. Both network calls pass their outcome to mHandler as a
 * message, so all UI changes happen in its handleMessage. The commit button stays disabled until a
 * reason is chosen. A successful submission closes this screen and WApplyRefundAct.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.RefundReasonResult;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.NoticeDialog;
import com.norsalia.users.ui.RefundReasonDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * initView registers the activity itself as the click listener for back, commit and the reason
 * field, and widgetClick handles those three IDs.
 */
public class WZXTKRefundAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.refund_monery_tv)
    TextView refundMoneryTv;
    /**
     * This EditText is used as a tap target that opens the reason list. Its text is filled from
     * the chosen reason's content.
     */
    @BindView(R.id.refund_reason_et)
    EditText refundReasonEt;
    @BindView(R.id.refund_reason_detail_et)
    EditText refundReasonDetailEt;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    @BindView(R.id.reason_length_tv)
    TextView reasonLengthTv;

    /**
     * These are the message codes for mHandler: one success and one failure code each for fetching
     * reasons and for applying.
     */
    private static final int GET_REASON_SUCCESS = 0;
    private static final int GET_REASON_FAIL = 1;
    private static final int APPLY_SUCCESS = 2;
    private static final int APPLY_FAIL = 3;

    private String mOrderId;
    private String mRefundAmount;
    /**
     * Caches the reason list after the first successful fetch, so later taps on the reason field
     * open the dialog without a network call.
     */
    private List<RefundReasonResult.ResultBean.ReasonBean> mReasonBeen;
    /**
     * The chosen reason, null until the user picks one. It decides whether commit is allowed and
     * whether leaving asks for confirmation.
     */
    private RefundReasonResult.ResultBean.ReasonBean mReasonBean;
    /**
     * The dialog is created lazily on first use and reused after that, so its listener is attached
     * only once.
     */
    private RefundReasonDialog mRefundReasonDialog;

    @Override
    public void initParms(Bundle parms) {
        // Both values are read from the start bundle, so parms must not be null.
        mOrderId = parms.getString("orderId");
        mRefundAmount = parms.getString("refundAmount");
    }

    @Override
    public int getLayout() {
        return R.layout.act_zxtk_refund;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText(R.string.zxtk_str);
        backIv.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        refundReasonEt.setOnClickListener(this);
        // Runs once at start so the button begins grey and disabled, since no reason has been
        // chosen yet.
        isBtnEnable();
    }

    @Override
    public void doBusiness(Context mContext) {
        // Shows the currency string followed by the raw amount. For example, an amount of "25.00"
        // is shown as the rmb_str text immediately followed by 25.00.
        refundMoneryTv.setText(getString(R.string.rmb_str)+mRefundAmount);
        refundReasonDetailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recounts the whole text after every change rather than applying the change's
                // delta. For example, after typing "abc" the counter shows 3. The count is in
                // UTF-16 chars.
                reasonLengthTv.setText(String.valueOf(refundReasonDetailEt.getText().toString().length()));
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch(v.getId()){
            case R.id.commit_btn:
                // Guards against a null reason even though the button is normally disabled in that
                // state, because commit() reads mReasonBean.getId().
                if(mReasonBean == null){
                    toast(R.string.commit_refund_error_str);
                    return;
                }
                commit();
                break;
            case R.id.back_iv:
                // Leaves directly only when nothing has been entered, meaning no reason and empty
                // detail text. Any input brings up the discard-confirmation dialog.
                if(mReasonBean == null && TextUtils.isEmpty(refundReasonDetailEt.getText().toString())){
                    finish();
                }else{
                    showExitNoticeDialog();
                }
                break;
            case R.id.refund_reason_et:
                // Fetches only when there is no cached list. The success branch of the handler
                // both stores the list and opens the dialog.
                if(mReasonBeen!=null && mReasonBeen.size()>0){
                    showReasonDialog(mReasonBeen);
                }else{
                    getRefundReasonStrs();
                }
                break;
        }
    }

    /**
     * 提交申请
     */
    private void commit() {
        Map<String, String> params = new HashMap<>();
        // refundType is always sent as "1". refundReasonId comes from the chosen reason, which
        // widgetClick has already checked is non-null.
        params.put("orderId", mOrderId);
        //退款类型
        params.put("refundType", "1");
        //退款金额
        params.put("refundAmount", mRefundAmount);
        //退款原因Id
        params.put("refundReasonId", mReasonBean.getId());
        //申请退款理由
        params.put("description", refundReasonDetailEt.getText().toString());
        // Shows the loading indicator before the request. Each APPLY message hides it again, on
        // both success and failure.
        showLoading();
        OkHttpUtils.getInstance().doPost("http://write.example/write_interface/cmd/", "order", "applyRefund", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(APPLY_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is handled in three ways. A successful response with a non-empty
                // body is parsed and posted as APPLY_SUCCESS with the parsed object attached. An
                // empty body becomes APPLY_FAIL. A non-2xx response closes its body and becomes
                // APPLY_FAIL. Calling string() reads and closes the body itself.
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        ResultBean rb = JSON.parseObject(rv, ResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.obj = rb;
                        msg.what = APPLY_SUCCESS;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(APPLY_FAIL);
                    }
                } else {
                    response.body().close();
                    mHandler.sendEmptyMessage(APPLY_FAIL);
                }
            }
        });
    }

    private void showReasonDialog(List<RefundReasonResult.ResultBean.ReasonBean> reasonBeen) {
        // The listener is attached only when the dialog is created. Picking a reason stores it,
        // re-enables the button and writes its content into the reason field.
        if(mRefundReasonDialog == null){
            mRefundReasonDialog = new RefundReasonDialog(this, R.style.BottomDialog);
            mRefundReasonDialog.setChooseReasonListener(new RefundReasonDialog.ChooseReasonListener() {
                @Override
                public void chooseReasonResult(RefundReasonResult.ResultBean.ReasonBean reasonBean) {
                    mReasonBean = reasonBean;
                    isBtnEnable();
                    refundReasonEt.setText(mReasonBean.getContent());
                }
            });
        }
        mRefundReasonDialog.showThis(reasonBeen);
    }

    private void showExitNoticeDialog(){
        // Confirm closes the screen. Cancel does nothing, so the user stays on the screen with
        // their input intact.
        showNoticeDialog(getString(R.string.drop_edit_str), true, true, new NoticeDialog.DialogBtnClickListener() {

            @Override
            public void sureBtn() {
                WZXTKRefundAct.this.finish();
            }

            @Override
            public void cancelBtn() {

            }
        });
    }

    /**
     * 查询退款理由
     */
    private void getRefundReasonStrs() {
        Map<String, String> params = new HashMap<>();
        // These query parameters are fixed values and are not taken from the order or from user
        // input.
        params.put("orderType", "1");
        params.put("custId", "D78AEA3418834147BE226395B0309642");
        params.put("cType", "2");

        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "readRefundReason", "queryReasonList", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_REASON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This follows the same three-way pattern as commit(): parsed result, empty body,
                // or a non-2xx response whose body is closed.
                if(response.isSuccessful()){
                    String rv = response.body().string();
                    if(!TextUtils.isEmpty(rv)){
                        RefundReasonResult refundReasonResult = JSON.parseObject(rv, RefundReasonResult.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_REASON_SUCCESS;
                        msg.obj = refundReasonResult;
                        msg.sendToTarget();
                    }else{
                        mHandler.sendEmptyMessage(GET_REASON_FAIL);
                    }
                }else{
                    response.body().close();
                    mHandler.sendEmptyMessage(GET_REASON_FAIL);
                }
            }
        });
    }

    private void isBtnEnable() {

        // This is the single place that keeps the button's enabled state and its look in step with
        // whether a reason is selected.
        if (mReasonBean != null) {
            commitBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
            commitBtn.setTextColor(getResources().getColor(R.color.color_333333));
            commitBtn.setEnabled(true);
        } else {
            commitBtn.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
            commitBtn.setTextColor(getResources().getColor(R.color.color_999999));
            commitBtn.setEnabled(false);
        }
    }

    /**
     * Created when the activity is constructed, so it is bound to the main looper. Messages from
     * the network callbacks therefore reach handleMessage on the main thread, where views can be
     * changed.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case GET_REASON_SUCCESS:
                    hideLoading();
                    RefundReasonResult refundReasonResult = (RefundReasonResult) msg.obj;
                    // Only a resultcode of "0" replaces the cache and opens the dialog. Any other
                    // code shows the server's description, and the cache stays unchanged, so the
                    // next tap fetches again.
                    if("0".equals(refundReasonResult.getResultcode())){
                        mReasonBeen = refundReasonResult.getResult().getList();
                        showReasonDialog(mReasonBeen);
                    }else{
                        toast(refundReasonResult.getResultdesc());
                    }
                    break;
                case GET_REASON_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case APPLY_SUCCESS:
                    hideLoading();
                    ResultBean rb = (ResultBean) msg.obj;
                    toast(rb.getResultdesc());
                    // The server's description is shown as a toast in every case. Only code "0"
                    // also closes WApplyRefundAct and this screen.
                    if("0".equals(rb.getResultcode())){
                        application.finishSingleActivityByClass(WApplyRefundAct.class);
                        finish();
                    }
                    break;
                case APPLY_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };
}
