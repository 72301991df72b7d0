/*
 * Drives a send-an-errand form. On start it loads the errand price info. The user then picks a
 * sender and a receiver through two picker screens, whose results arrive in onActivityResult. Once
 * both coordinates are known, a distance query returns the distance and the delivery fee, and
 * setPrice stores that fee as both freight and total. A time-list request opens a dialog for the
 * pickup time, and submit posts the order and opens WOrderPayAct on success. Every network
 * callback hands its parsed result to mHandler as a Message, so view updates happen in
 * handleMessage, and the string fields carry the form state from one step to the next.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.beans.DistanceResultBean;
import com.norsalia.users.beans.ErrandsPriceBean;
import com.norsalia.users.beans.GeneralResultBean;
import com.norsalia.users.beans.OrderSubmitBean;
import com.norsalia.users.beans.SendTimeListResult;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.tools.JsonUtils;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ExplainDialog;
import com.norsalia.users.ui.Price_InfoDialog;
import com.norsalia.users.ui.SendTimeListDialog;
import com.norsalia.users.ui.ServiceClauseDialog;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 跑腿帮送：填发货地址、收货地址、取货时间、物品和备注，按距离计算配送费后下单（order/newOrderByPt），再去支付
 */
public class HomePageAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    //发货、收货地址
    @BindView(R.id.lin_delivery)
    LinearLayout linDelivery;
    @BindView(R.id.lin_receive)
    LinearLayout linReceive;
    //取货时间
    @BindView(R.id.lin_pickup_time)
    LinearLayout lin_Pickup_Time;
    //物品名称
    @BindView(R.id.edt_shopname)
    EditText edt_Shopname;
    @BindView(R.id.edt_remarks)
    EditText edt_Remarks;
    @BindView(R.id.text_delivery)
    TextView text_Delivery;
    //距离
    @BindView(R.id.tv_distance)
    TextView Tv_distance;
    //配送费
    @BindView(R.id.tv_freight)
    TextView Tv_freight;
    @BindView(R.id.text_service_clause)
    TextView text_Service_Clause;
    @BindView(R.id.img_price_info)
    ImageView img_Price_Info;
    @BindView(R.id.tv_explain)
    TextView tv_Explain;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.lin_info)
    FrameLayout lin_Info;
    @BindView(R.id.lin_deliveryaddress_info)
    LinearLayout lin_DeliveryAddress_Info;
    @BindView(R.id.text_receive_address)
    TextView text_Receive_Address;
    @BindView(R.id.tv_pickup_time)
    TextView tv_Pickup_Time;
    @BindView(R.id.text_receive)
    TextView text_Receive;
    @BindView(R.id.lin_receive_info)
    LinearLayout lin_ReceiveAddress_Info;
    @BindView(R.id.lin_distribution)
    LinearLayout lin_Distribution;
    @BindView(R.id.rel_submit)
    RelativeLayout rel_Submit;
    @BindView(R.id.text_delivery_address)
    TextView textDeliveryAddress;
    @BindView(R.id.text_delivery_name)
    TextView textDeliveryName;
    @BindView(R.id.text_delivery_phone)
    TextView textDeliveryPhone;
    @BindView(R.id.text_receive_name)
    TextView textReceiveName;
    @BindView(R.id.text_receive_phone)
    TextView textReceivePhone;
    //合计
    @BindView(R.id.tv_total)
    TextView Tv_total;

    /**
     * 与代购帮买相同的客户id；type "1" 为帮送
     */
    private static final String CUST_ID = "D78AEA3418834147BE226395B0309642";
    private static final String SEND_TYPE = "1";
    /**
     * Message codes that the network callbacks post to mHandler; each matching case in
     * handleMessage first hides the loading indicator that its request showed.
     */
    private static final int PRICE_SUCCESS = 1;
    private static final int PRICE_FAIL = 2;
    private static final int DISTANCE_SUCCESS = 3;
    private static final int SEND_TIME_SUCCESS = 4;
    private static final int SUBMIT_SUCCESS = 5;
    private static final int REQUEST_FAIL = 6;
    /**
     * Request codes for the sender and receiver pickers, matched again in onActivityResult to tell
     * the two results apart.
     */
    private static final int SEND_ADDRESS_REQUEST = 1;
    private static final int RECEIVE_ADDRESS_REQUEST = 2;

    /**
     * Price info from the first request, kept only when its resultcode is "0"; while it is null,
     * tapping the price-info icon repeats the request instead of opening the dialog.
     */
    private ErrandsPriceBean errandsPriceBean;
    /**
     * Full sender address as returned by the picker; submit reads its lbsName and address, and it
     * is passed back to the picker when the sender row is tapped again.
     */
    private AddressItemBean sendAddressModel;
    /**
     * Sender coordinates as strings; an empty longitude means no sender yet, and that is the test
     * used before the receiver picker, the time list, submit and the distance query.
     */
    private String longitude = "";
    private String latitude = "";
    /**
     * Receiver id and coordinates from the receiver picker; the distance query needs the
     * coordinates while the time list and submit send only the id.
     */
    private String revAddressId = "";
    private String bLongitude = "";
    private String bLatitude = "";
    /**
     * Chosen pickup time, built in showTimeListDialog as date, a space, the time and ":00"; while
     * it is empty the submit check stops with a toast.
     */
    private String pickUpTime = "";
    /**
     * Set to "1" when the earliest option in the time dialog was picked and "0" otherwise, then
     * sent with the order.
     */
    private String isFastest = "0";
    /**
     * Fee from the last distance query; empty means no fee yet or out of range, which blocks the
     * time list and submit. setPrice always gives totalAmount the same value.
     */
    private String freight = "";
    private String totalAmount = "";

    /**
     * Built with the no-argument constructor on the activity's thread, so handleMessage runs there
     * and can update views whichever thread posts the message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PRICE_SUCCESS:
                    hideLoading();
                    ErrandsPriceBean priceBean = (ErrandsPriceBean) msg.obj;
                    // "0" is the success code; any other code keeps the previous errandsPriceBean
                    // and switches errorLayout to its error state, whose button was wired in
                    // initView to retry this request.
                    if ("0".equals(priceBean.resultcode)) {
                        errandsPriceBean = priceBean;
                        errorLayout.showSuccess();
                    } else {
                        errorLayout.showError();
                        toast(priceBean.resultdesc);
                    }
                    break;
                case PRICE_FAIL:
                    hideLoading();
                    errorLayout.showError();
                    break;
                case DISTANCE_SUCCESS:
                    hideLoading();
                    DistanceResultBean distanceResultBean = (DistanceResultBean) msg.obj;
                    // The fee row is made visible after any distance reply, so an out-of-range
                    // result is shown as well as a normal one.
                    lin_Distribution.setVisibility(View.VISIBLE);
                    // Any non-"0" code or a missing result counts as out of range; setPrice("")
                    // then empties freight, which blocks picking a time and submitting until a
                    // later query returns a fee.
                    if ("0".equals(distanceResultBean.resultcode) && distanceResultBean.result != null) {
                        Tv_distance.setTextColor(getResources().getColor(R.color.color_333333));
                        Tv_distance.setText(distanceResultBean.result.distance + "公里");
                        setPrice(distanceResultBean.result.ptFreight);
                    } else {
                        // 2002 超出配送范围
                        Tv_distance.setTextColor(getResources().getColor(R.color.color_ff2422));
                        Tv_distance.setText("超出配送范围");
                        setPrice("");
                    }
                    break;
                case SEND_TIME_SUCCESS:
                    hideLoading();
                    GeneralResultBean<SendTimeListResult> timeResult = (GeneralResultBean<SendTimeListResult>) msg.obj;
                    // When timeResult is null, nothing happens beyond hiding the loading
                    // indicator; a non-"0" code only shows the server's message.
                    if (timeResult != null && "0".equals(timeResult.getResultcode()) && timeResult.getResult() != null) {
                        showTimeListDialog(timeResult.getResult());
                    } else if (timeResult != null) {
                        toast(timeResult.getResultdesc());
                    }
                    break;
                case SUBMIT_SUCCESS:
                    hideLoading();
                    OrderSubmitBean orderSubmitBean = (OrderSubmitBean) msg.obj;
                    if ("0".equals(orderSubmitBean.resultcode)) {
                        toast("提交订单成功!");
                        // The pay screen receives the new order's id and code, with orderType
                        // fixed at "3".
                        Bundle b = new Bundle();
                        b.putString("orderId", orderSubmitBean.result.orderId);
                        b.putString("orderCode", orderSubmitBean.result.orderCode);
                        b.putString("orderType", "3");
                        startActivity(WOrderPayAct.class, b);
                    } else {
                        toast(orderSubmitBean.resultdesc);
                        // Code 1002 reruns the distance query so the fee on screen is refreshed
                        // before the next submit. Code 1004 empties pickUpTime, so the submit
                        // check asks for a new time.
                        if ("1002".equals(orderSubmitBean.resultcode)) {
                            // 运费已变化，重新计算
                            queryDistance();
                        } else if ("1004".equals(orderSubmitBean.resultcode)) {
                            pickUpTime = "";
                            tv_Pickup_Time.setText("请选择取货时间");
                        }
                    }
                    break;
                // Used by the distance, time-list and submit requests for both network failures
                // and non-successful HTTP statuses; the price request posts PRICE_FAIL instead so
                // that errorLayout shows its error state.
                case REQUEST_FAIL:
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
        return R.layout.act_home_page;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText("帮我送");
        backTv.setVisibility(View.GONE);
        rightTv.setText("我的订单");
        backIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        linDelivery.setOnClickListener(this);
        linReceive.setOnClickListener(this);
        lin_Pickup_Time.setOnClickListener(this);
        text_Service_Clause.setOnClickListener(this);
        img_Price_Info.setOnClickListener(this);
        tv_Explain.setOnClickListener(this);
        rel_Submit.setOnClickListener(this);
        // errorLayout is bound to lin_Info, and its button retries only the price request, the one
        // request that switches the layout to its error state.
        errorLayout.bindView(lin_Info);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryErrandsPrice();
            }
        });
        // Both address blocks start on their placeholder prompt until a picker returns an address.
        showDelivery(false);
        showReceive(false);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The first request on entry is the price info; the distance query waits until both
        // addresses have been chosen.
        queryErrandsPrice();
    }

    private void showDelivery(boolean hasAddress) {
        // Swaps the choose-address prompt for the block that holds the name, address and phone;
        // showReceive below does the same for the receiver.
        text_Delivery.setVisibility(hasAddress ? View.GONE : View.VISIBLE);
        lin_DeliveryAddress_Info.setVisibility(hasAddress ? View.VISIBLE : View.GONE);
    }

    private void showReceive(boolean hasAddress) {
        text_Receive.setVisibility(hasAddress ? View.GONE : View.VISIBLE);
        lin_ReceiveAddress_Info.setVisibility(hasAddress ? View.VISIBLE : View.GONE);
    }

    /**
     * 配送费即合计；没有运费时显示--
     */
    private void setPrice(String ptFreight) {
        // A null fee becomes "", so the screen shows "--" and the later empty-freight checks block
        // the flow; a fee of "8.5" shows ¥8.5 in both the fee and total rows.
        freight = ptFreight == null ? "" : ptFreight;
        totalAmount = freight;
        Tv_freight.setText(TextUtils.isEmpty(freight) ? "--" : "¥" + freight);
        Tv_total.setText(TextUtils.isEmpty(totalAmount) ? "--" : "¥" + totalAmount);
    }

    /**
     * 跑腿价格说明，也是进入页面时的首个请求
     */
    private void queryErrandsPrice() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("custId", CUST_ID);
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "useraccount", "queryErrandsPriceApp", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(PRICE_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once and parsed into a fresh bean, which travels to mHandler in
                // msg.obj; an unsuccessful status takes the same path as a network failure.
                if (response.isSuccessful()) {
                    ErrandsPriceBean priceBean = new ErrandsPriceBean();
                    JsonHelper.JSON(priceBean, response.body().string());
                    Message msg = mHandler.obtainMessage();
                    msg.what = PRICE_SUCCESS;
                    msg.obj = priceBean;
                    msg.sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(PRICE_FAIL);
                }
            }
        });
    }

    /**
     * 两个地址都有后计算距离和配送费
     */
    private void queryDistance() {
        // Only the two longitudes are checked. This runs after each picker result and returns
        // until both sender and receiver exist, so the call after the first address does nothing.
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(bLongitude)) {
            return;
        }
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("custId", CUST_ID);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("bLongitude", bLongitude);
        params.put("bLatitude", bLatitude);
        params.put("type", SEND_TYPE);
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "address", "querydistance", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(REQUEST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    DistanceResultBean distanceResultBean = new DistanceResultBean();
                    JsonHelper.JSON(distanceResultBean, response.body().string());
                    Message msg = mHandler.obtainMessage();
                    msg.what = DISTANCE_SUCCESS;
                    msg.obj = distanceResultBean;
                    msg.sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(REQUEST_FAIL);
                }
            }
        });
    }

    /**
     * Requests the selectable pickup slots for this sender location and receiver id; the reply
     * reaches showTimeListDialog through mHandler. widgetClick calls this only after both
     * addresses and a fee exist.
     */
    private void getSendTimeList() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("custId", CUST_ID);
        params.put("type", SEND_TYPE);
        params.put("sendLongitude", longitude);
        params.put("sendLatitude", latitude);
        params.put("revAddressId", revAddressId);
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "sendtime", "queryPtSendTimeList", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(REQUEST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = SEND_TIME_SUCCESS;
                    msg.obj = JsonUtils.parseGeneralResult(response.body().string(), SendTimeListResult.class);
                    msg.sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(REQUEST_FAIL);
                }
            }
        });
    }

    /**
     * The dialog callback stores the request value and the label: with time "14:30" and date D it
     * sets pickUpTime to "D 14:30:00", and the label shows the expected time for the earliest
     * option or day, week and time for any other.
     */
    private void showTimeListDialog(SendTimeListResult dayAndTime) {
        SendTimeListDialog dialog = new SendTimeListDialog(this, dayAndTime, "-999", 1);
        dialog.setListener(new SendTimeListDialog.OnSelectedListener() {
            @Override
            public void onSelected(String day, String week, String time, String date, boolean isfastest) {
                pickUpTime = date + " " + time + ":00";
                if (isfastest) {
                    isFastest = "1";
                    tv_Pickup_Time.setText("立即取件  预计" + time);
                } else {
                    isFastest = "0";
                    tv_Pickup_Time.setText(day + "(" + week + ")  " + time);
                }
            }
        });
        dialog.show();
    }

    /**
     * Called only after widgetClick has checked the addresses, the fee and the pickup time; this
     * adds the goods-name check. The reply is posted as SUBMIT_SUCCESS even when its resultcode
     * reports an error.
     */
    private void submit() {
        String goodsName = edt_Shopname.getText().toString().trim();
        if (TextUtils.isEmpty(goodsName)) {
            toast("请填写物品信息");
            return;
        }
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("custId", CUST_ID);
        params.put("type", SEND_TYPE);
        params.put("revAddressId", revAddressId);
        params.put("pickUpTime", pickUpTime);
        params.put("isFastest", isFastest);
        // totalAmount and freight carry the same value, because setPrice sets one from the other.
        params.put("totalAmount", totalAmount);
        params.put("freight", freight);
        // The remark is sent untrimmed, while goodsName was trimmed above.
        params.put("remark", edt_Remarks.getText().toString());
        params.put("goodsName", goodsName);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        // sendAddressModel is set in the same onActivityResult branch that sets longitude, so it
        // is present whenever the submit checks pass.
        params.put("sendLbsName", sendAddressModel.getLbsName());
        params.put("sendAddress", sendAddressModel.getAddress());
        OkHttpUtils.getInstance().doPost("https://write.example/write_interface/cmd/", "order", "newOrderByPt", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(REQUEST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    OrderSubmitBean orderSubmitBean = new OrderSubmitBean();
                    JsonHelper.JSON(orderSubmitBean, response.body().string());
                    Message msg = mHandler.obtainMessage();
                    msg.what = SUBMIT_SUCCESS;
                    msg.obj = orderSubmitBean;
                    msg.sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(REQUEST_FAIL);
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
            case R.id.right_tv:
                startActivityIfLogined(RunOrderListAct.class, null);
                break;
            case R.id.lin_delivery:
                Bundle deliveryBundle = new Bundle();
                deliveryBundle.putInt("type", 1);
                deliveryBundle.putInt("flag", 0);
                // Passing the current sender lets the picker start from the address already
                // chosen.
                if (sendAddressModel != null) {
                    deliveryBundle.putSerializable("addressItemBean", sendAddressModel);
                }
                startActivityForResult(RunConfirmAddressAct1.class, deliveryBundle, SEND_ADDRESS_REQUEST);
                break;
            case R.id.lin_receive:
                // The receiver can be picked only after the sender, checked through longitude.
                if (TextUtils.isEmpty(longitude)) {
                    toast("请先填写发货信息");
                    return;
                }
                Bundle receiveBundle = new Bundle();
                receiveBundle.putInt("type", 1);
                startActivityForResult(RunChooseAddressAct.class, receiveBundle, RECEIVE_ADDRESS_REQUEST);
                break;
            case R.id.lin_pickup_time:
                // Checks run in form order so the toast names the first missing step; an empty
                // freight here means the last distance query found no fee.
                if (TextUtils.isEmpty(longitude)) {
                    toast("请填写发货地址~");
                } else if (TextUtils.isEmpty(revAddressId)) {
                    toast("请填写收货地址~");
                } else if (TextUtils.isEmpty(freight)) {
                    toast("超出可配送范围");
                } else {
                    getSendTimeList();
                }
                break;
            case R.id.text_service_clause:
                new ServiceClauseDialog(this, R.style.MyDialogStyle).show();
                break;
            case R.id.img_price_info:
                if (errandsPriceBean != null) {
                    new Price_InfoDialog(this, R.style.MyDialogStyle, errandsPriceBean, "1").show();
                } else {
                    queryErrandsPrice();
                }
                break;
            case R.id.tv_explain:
                new ExplainDialog(this, R.style.MyDialogStyle).show();
                break;
            case R.id.rel_submit:
                // Same order as the pickup-time checks, plus the pickup time itself; the goods
                // name is checked inside submit.
                if (TextUtils.isEmpty(longitude)) {
                    toast("请填写发货信息");
                } else if (TextUtils.isEmpty(revAddressId)) {
                    toast("请填写收货信息");
                } else if (TextUtils.isEmpty(freight)) {
                    toast("超出可配送范围");
                } else if (TextUtils.isEmpty(pickUpTime)) {
                    toast("请选择取货时间");
                } else {
                    submit();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no extras, so the previous address, fee and time are kept.
        if (data == null || data.getExtras() == null) {
            return;
        }
        switch (requestCode) {
            case SEND_ADDRESS_REQUEST:
                // The sender picker returns its address under "addressItemBean" and the receiver
                // picker under "addressModel".
                AddressItemBean sendModel = (AddressItemBean) data.getExtras().getSerializable("addressItemBean");
                if (sendModel != null) {
                    sendAddressModel = sendModel;
                    // Coordinates are stored as strings through + "", the form that the emptiness
                    // checks and the request parameters use.
                    longitude = sendModel.getLongitude() + "";
                    latitude = sendModel.getLatitude() + "";
                    showDelivery(true);
                    textDeliveryName.setText(TextUtils.isEmpty(sendModel.getName()) ? "" : sendModel.getName());
                    // The address line is lbsName followed by the house number when there is one;
                    // for example lbsName "X" with houseNum "3" shows "X3".
                    textDeliveryAddress.setText(sendModel.getLbsName() + (TextUtils.isEmpty(sendModel.getHouseNum()) ? "" : sendModel.getHouseNum()));
                    textDeliveryPhone.setText(sendModel.getPhone());
                    // Each new address reruns queryDistance, which fetches a fresh fee once both
                    // ends exist; pickUpTime and isFastest keep their earlier values.
                    queryDistance();
                }
                break;
            case RECEIVE_ADDRESS_REQUEST:
                AddressItemBean receiveModel = (AddressItemBean) data.getExtras().getSerializable("addressModel");
                if (receiveModel != null) {
                    revAddressId = receiveModel.getAddressId();
                    bLongitude = receiveModel.getLongitude() + "";
                    bLatitude = receiveModel.getLatitude() + "";
                    showReceive(true);
                    textReceiveName.setText(receiveModel.getName());
                    text_Receive_Address.setText(receiveModel.getLbsName() + (TextUtils.isEmpty(receiveModel.getHouseNum()) ? "" : receiveModel.getHouseNum()));
                    textReceivePhone.setText(receiveModel.getPhone());
                    queryDistance();
                }
                break;
        }
    }
}
