/*
 * Lets the user file an after-sales request for an order: pick a reason from a server-supplied
 * list, optionally write a note, and submit. doBusiness loads the reasons, with the order type
 * chosen from the intent's type. Both requests answer on OkHttp threads and pass their results to
 * mHandler as messages, and the views are updated there. Tapping a reason stores its id, and the
 * submit text refuses to send until one is chosen. A submit result with code "0" closes the
 * screen.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.adapters.ReasonListAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.CustomerServiceBean;
import com.norsalia.users.beans.CustomerServiceResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.JsonHelper;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/*
*申请售后
*/
public class ApplyCustomerServiceAct extends BaseActivity {
    /**
     * ADD_FAIL, SUCCESS and ADD_SUCCESS are the three message codes mHandler switches on. ADD_FAIL
     * covers a failed call or a non-2xx response from either request.
     */
    private static final int ADD_FAIL = 2;
    private String orderid;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView right_Iv;
    @BindView(R.id.right_tv)
    TextView right_Tv;
    @BindView(R.id.reason_list)
    RecyclerView reasonlist;
    @BindView(R.id.feed_et)
    EditText feedEt;
    @BindView(R.id.num_tv)
    TextView numTv;
    private final int SUCCESS = 0x0010;
    private final int ADD_SUCCESS = 0x0100;
    /**
     * Null until the adapter reports a tap; the last tap wins.
     */
    private String reasonId;
    private String type;

    @Override
    public void initParms(Bundle parms) {
        // Reads from the launching intent rather than the parms bundle; type "2" selects a
        // different order type in doBusiness.
        orderid = getIntent().getStringExtra("orderid");
        type = getIntent().getStringExtra("type");
    }

    @Override
    public int getLayout() {
        return R.layout.act_apply_customer_service;
    }

    @Override
    public void initView(View view) {
        feedEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the current length, e.g. 37 characters gives "37/100". Input is not
                // limited here.
                numTv.setText(charSequence.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        backTv.setText("");
        titleTv.setText("申请售后");
        // The image is first made visible and then hidden, so only the red submit text ends up
        // showing on the right.
        right_Iv.setVisibility(View.VISIBLE);
        right_Tv.setVisibility(View.VISIBLE);
        right_Tv.setTextColor(getResources().getColor(R.color.color_ff2422));
        right_Tv.setText("提交");
        right_Iv.setVisibility(View.GONE);
        backIv.setOnClickListener(this);
        right_Tv.setOnClickListener(this);

        // type "2" sends orderType "6", and anything else, including null, sends "4"; the other
        // two arguments are the same in both cases.
        if ("2".equals(type)) {
            queryReasonList("6", "D78AEA3418834147BE226395B0309642", "2");
        } else {
            queryReasonList("4", "D78AEA3418834147BE226395B0309642", "2");
        }
    }

    /**
     * 查询售后理由列表
     */
    public void queryReasonList(String orderType, String custId, String cType) {
        // The loading indicator shown here is hidden either in onResponse on success or by
        // mHandler's ADD_FAIL case.
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderType", orderType);
        params.put("custId", custId);
        params.put("cType", cType);

        OkHttpUtils.getInstance().doPost("http://read.server.example/read_interface/cmd/", "readRefundReason", "queryReasonList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ADD_FAIL);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    hideLoading();
                    // A body can be read with string() only once, and the text is parsed into the
                    // bean right after.
                    String responseStr = response.body().string();
                    Log.i("test2", responseStr);
                    CustomerServiceResultBean customerServiceResultBean = new CustomerServiceResultBean();
                    JsonHelper.JSON(customerServiceResultBean, responseStr);
                    // The parsed bean travels in msg.obj so that the adapter and RecyclerView are
                    // set up from handleMessage.
                    Message msg = mHandler.obtainMessage();
                    msg.what = SUCCESS;
                    msg.obj = customerServiceResultBean;
                    mHandler.sendMessage(msg);
                } else {
                    // Closes the response when its body is not read.
                    response.close();
                    mHandler.sendEmptyMessage(ADD_FAIL);
                }
            }
        });

    }

    /**
     * 添加申请售后
     */
    public void addPtOrderAfter(String orderId, String reasonId, String cause) {
        // cause may be empty because only reasonId is checked before this call.
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        params.put("reasonId", reasonId);
        params.put("cause", cause);

        OkHttpUtils.getInstance().doPost("http://write.server.example/write_interface/cmd/", "orderafter", "addPtOrderAfter", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ADD_FAIL);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    hideLoading();
                    String responseStr = response.body().string();
                    CustomerServiceBean customerServiceBean = new CustomerServiceBean();
                    JsonHelper.JSON(customerServiceBean, responseStr);
                    Message msg = mHandler.obtainMessage();
                    msg.what = ADD_SUCCESS;
                    msg.obj = customerServiceBean;
                    mHandler.sendMessage(msg);
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(ADD_FAIL);
                }
            }
        });

    }

    /**
     * Created while the activity is constructed, so this Handler is tied to that thread's looper
     * and handleMessage runs there.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ADD_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case SUCCESS:
                    CustomerServiceResultBean resultBeans = (CustomerServiceResultBean) msg.obj;
                    // Only result code "0" builds the list. A null list then leaves it empty with
                    // no message, while any other code shows the server's description.
                    if ("0".equals(resultBeans.resultcode)) {
                        if (resultBeans.result.list != null) {
                            ReasonListAdapter reasonListAdapter = new ReasonListAdapter(ApplyCustomerServiceAct.this, resultBeans.result.list);
                            reasonListAdapter.setOnItemOrderClickListener(new ReasonListAdapter.OnItemOrderClickListener() {
                                @Override
                                public void onClick(String id) {
                                    reasonId = id;
                                }
                            });
                            reasonlist.setLayoutManager(new LinearLayoutManager(mContext));
                            reasonlist.setAdapter(reasonListAdapter);
                        }
                    } else {
                        toast(resultBeans.resultdesc);
                    }
                    break;
                case ADD_SUCCESS:
                    CustomerServiceBean customerServiceBean = (CustomerServiceBean) msg.obj;
                    // The server's description is always shown, but the screen closes only when
                    // the result code is "0".
                    toast(customerServiceBean.resultdesc);
                    if ("0".equals(customerServiceBean.resultcode)) {
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_tv:
                // Without a chosen reason (null or empty) the user is prompted and no request is
                // sent.
                if (TextUtils.isEmpty(reasonId)) {
                    toast("请选择售后理由");
                    return;
                }
                addPtOrderAfter(orderid, reasonId, feedEt.getText().toString());
                break;
        }
    }
}
