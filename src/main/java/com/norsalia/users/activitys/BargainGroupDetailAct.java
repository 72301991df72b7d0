/*
 * Shows the detail of one bargain group order. initParms reads orderId, payId and goodId from the
 * launch bundle, and doBusiness posts a query built from them. The reply arrives on an OkHttp
 * callback thread, where it is parsed and passed to mHandler as a SUCCESS or FAIL message. The
 * handler then switches error_layout to success, empty or error and, on success, fills the goods
 * name and a two-column goods grid. The query reads orderId and payId, so initParms must have set
 * them before doBusiness runs.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.adapters.PinTuanGoodsAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.UserPKGroupInfo;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.tools.MaxRecyclerView;
import com.norsalia.users.ui.DefineErrorLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class BargainGroupDetailAct extends BaseActivity {

    @BindView(R.id.list_rv)
    MaxRecyclerView list_rv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.lin_member)
    LinearLayout lin_member;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.lin_goods_name)
    LinearLayout lin_goods_name;
    @BindView(R.id.lin_suc)
    LinearLayout lin_suc;
    @BindView(R.id.tv_button)
    TextView tv_button;
    @BindView(R.id.error_layout)
    DefineErrorLayout error_layout;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    /**
     * These are the message codes the network callback sends to mHandler. SUCCESS carries the
     * parsed UserPKGroupInfo in msg.obj, and FAIL carries nothing.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private String orderId;
    private String goodId;
    /**
     * The handler is bound to the looper of the thread that constructs the activity, so the view
     * changes below run there rather than on the OkHttp thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    UserPKGroupInfo userPKGroupInfo = (UserPKGroupInfo) msg.obj;
                    // Only resultcode "0" counts as success. Any other code, for example "1",
                    // shows the empty state rather than the error state and leaves the old data in
                    // place.
                    if ("0".equals(userPKGroupInfo.resultcode)) {
                        error_layout.showSuccess();
                        setData(userPKGroupInfo.result);
                    } else {
                        error_layout.showEmpty();
                    }
                    break;
                // This case is reached on connection failure, on a non-2xx reply, or on a 2xx
                // reply with an empty body.
                case FAIL:
                    hideLoading();
                    error_layout.showError();
                    toast(R.string.bad_network);
                    break;

            }
        }
    };
    /**
     * Holds the result last applied by setData. It starts as an empty Result, so it is never null
     * before the first reply.
     */
    UserPKGroupInfo.Result bean = new UserPKGroupInfo.Result();
    /**
     * initParms overwrites this default with the bundle value, which is null if the launcher did
     * not put a "payId" key.
     */
    private String payId = "";

    @Override
    public void initParms(Bundle parms) {
        // The keys here must match the ones the launching screen puts. A missing key yields null,
        // and the query then sends that null as its parameter.
        orderId = parms.getString("orderId");
        payId = parms.getString("payId");
        goodId = parms.getString("goodId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_bargain_detail;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        error_layout.bindView(scrollview);
        backIv.setOnClickListener(this);
        titleTv.setText("砍价团详情");
        tv_button.setOnClickListener(this);
        // The grid has two columns, and nested scrolling is turned off so the list moves with the
        // outer ScrollView instead of scrolling on its own.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        list_rv.setLayoutManager(manager);
        list_rv.setNestedScrollingEnabled(false);
        lin_goods_name.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        queryUserPKGroupInfo(orderId);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_button:
                Bundle bundle = new Bundle();
                // The "" + prefix turns a null orderId into the literal string "null" rather than
                // passing null on.
                bundle.putString("orderId", "" + orderId);
                startActivity(BargainGroupOrderDetailAct.class, bundle);
                break;

            case R.id.lin_goods_name:
                Bundle bundle1 = new Bundle();
                // The outgoing key is "goodsId", while the incoming key read in initParms is
                // "goodId".
                bundle1.putString("goodsId", goodId);
                Intent intent = new Intent(mContext, BargainGroupInfoAct.class);
                intent.putExtras(bundle1);
                mContext.startActivity(intent);
                break;
            case R.id.back_iv:
                application.removeOrderActivity();
                finish();
                break;
        }
    }

    /**
     * reslut.info must be non-null, because its goodsName is read without a check. A null list
     * leaves the grid without a new adapter, so an earlier adapter, if any, stays shown.
     */
    public void setData(UserPKGroupInfo.Result reslut) {
        bean = reslut;
        lin_suc.setVisibility(View.VISIBLE);
        tv_button.setText("查看订单");
        tv_goods_name.setText(reslut.info.goodsName);
        if (reslut.list != null) {
            PinTuanGoodsAdapter goodsAdapter = new PinTuanGoodsAdapter(mContext, reslut.list, 1);
            // Tapping a grid item opens the goods info screen for that item's own goodsId, not for
            // goodId.
            goodsAdapter.setOrderClick(new PinTuanGoodsAdapter.OrderClick() {
                @Override
                public void click(String goodsId) {
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId", goodsId);
                    startActivity(BargainGroupInfoAct.class, bundle);
                }
            });
            list_rv.setAdapter(goodsAdapter);
        }
    }


    private void queryUserPKGroupInfo(String orderId) {
        showLoading();
        // orderType and queryType are fixed for every call, and only orderId and payId vary.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("orderType", "5");
        params.put("queryType", "1");
        params.put("payId", payId);
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "orderpk", "queryUserPKGroupInfo", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This runs on an OkHttp worker thread, so it only posts FAIL and leaves all view
                // work to mHandler.
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful is true only for HTTP status codes 200 to 299.
                if (response.isSuccessful()) {
                    hideLoading();
                    // string() consumes and closes the body, so it can be read only once per
                    // response.
                    String rv = response.body().string();
                    Log.i("test2", rv);
                    if (!TextUtils.isEmpty(rv)) {
                        UserPKGroupInfo userPKGroupInfo = new UserPKGroupInfo();
                        // This fills userPKGroupInfo from the JSON text before it is handed to the
                        // main thread.
                        JsonHelper.JSON(userPKGroupInfo, rv);
                        Message msg = mHandler.obtainMessage();
                        msg.what = SUCCESS;
                        msg.obj = userPKGroupInfo;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(FAIL);
                    }
                } else {
                    // The body is never read on this branch, so the response is closed here to
                    // release its connection.
                    response.close();
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        });
    }

}
