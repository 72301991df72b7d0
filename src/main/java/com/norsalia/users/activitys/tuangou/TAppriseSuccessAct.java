/*
 * Confirms a finished review: it shows the shop logo, the extra points awarded and a message, all
 * taken from the launch bundle, then offers further orders still awaiting review. doBusiness fills
 * the header views and calls getOrderList, which posts to apporder/getFirstTwoEvaluateOrder. The
 * OkHttp callback parses the reply off the main thread and passes a TOrderListResult or a failure
 * code to mHandler. The handler shows the pending-orders section with an adapter when the list has
 * items and hides it when empty; the adapter's finish callback and the Finish text both close this
 * screen.
 */
package com.norsalia.users.activitys.tuangou;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.adapters.TOrderListAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.TOrderListResult;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ItemDecoration;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TAppriseSuccessAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.shoplogo_iv)
    RoundedImageView shoplogoIv;
    @BindView(R.id.score_tv)
    TextView scoreTv;
    @BindView(R.id.apprise_success_str)
    TextView appriseSuccessStr;
    @BindView(R.id.wait_apprise_orders_ll)
    LinearLayout waitAppriseOrdersLl;
    @BindView(R.id.orders_rv)
    RecyclerView ordersRv;
    /**
     * Points inserted in red into the score line; replaced in initParms by the "jifen" extra.
     */
    private String score = "100";
    private String shopLogo;
    /**
     * Message text shown under the score, set from the "showContent" extra.
     */
    private String showContent = "";
    /**
     * Codes carried from the network callback to mHandler; they only need to differ from each
     * other.
     */
    private static final int GET_GROUP_ORDERLIST_SUCCESS = 0;
    private static final int GET_GROUP_ORDERLIST_FAIL = 1;

    @Override
    public void initParms(Bundle parms) {
        shopLogo = parms.getString("shopLogo");
        score = parms.getString("jifen");
        showContent = parms.getString("showContent");
    }

    @Override
    public int getLayout() {
        return R.layout.act_apprise_success;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.apprise_complete_str);
        // The back arrow is hidden, so the screen is closed through the Finish text on the right,
        // handled in widgetClick.
        backIv.setVisibility(View.INVISIBLE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setTextColor(ContextCompat.getColor(this, R.color.color_ff2422));
        rightTv.setText(R.string.finish);
        rightTv.setOnClickListener(this);
        ordersRv.setLayoutManager(new LinearLayoutManager(mContext));
        ordersRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f2f2f2), 1));
    }

    @Override
    public void doBusiness(Context mContext) {
        // Builds an HTML string with score in red between two grey phrases; Tools.getHtmlStr turns
        // it into styled text, and score is inserted unescaped as a string.
        String str = new StringBuilder().append("<font color=#606060>").append("评价额外赠送的").append("</font>").append("<font color=#ff2422>").append(score).append("</font>").append("<font color=#606060>").append("积分已飞到你身边").append("</font>").toString();
        scoreTv.setText(Tools.getHtmlStr(str));
        appriseSuccessStr.setText(showContent);
        Tools.loadRoundImg(this,shopLogo,shoplogoIv);
        // The order request is sent only after the header views are filled, so they show even if
        // it fails.
        getOrderList();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv:
                finish();
                break;
        }
    }

    /**
     * 获取订单数据
     */
    private void getOrderList() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("custId", "D78AEA3418834147BE226395B0309642");
        // The callback runs on an OkHttp worker thread, so it does no view work and only posts
        // messages to mHandler.
        OkHttpUtils.getInstance().doPost("http://api.example/xtwl_read_interface/cmd/", "apporder", "getFirstTwoEvaluateOrder", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_GROUP_ORDERLIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply or an empty body is reported as failure; the body is read only
                // on success.
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        TOrderListResult tOrderListResult = JSON.parseObject(rv, TOrderListResult.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_GROUP_ORDERLIST_SUCCESS;
                        msg.obj = tOrderListResult;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_GROUP_ORDERLIST_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(GET_GROUP_ORDERLIST_FAIL);
                }
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_GROUP_ORDERLIST_SUCCESS:
                    // Both message codes call hideLoading before anything else.
                    hideLoading();
                    TOrderListResult tOrderListResult = (TOrderListResult) msg.obj;
                    // A resultcode other than "0" changes nothing, leaving the pending-orders
                    // section as the layout defines it.
                    if ("0".equals(tOrderListResult.getResultcode())) {
                        List<TOrderListResult.ResultBean.TOrderItemBean> tOrderListBeen = tOrderListResult.getResult() != null ? tOrderListResult.getResult().getList() : null;
                        if (tOrderListBeen != null && tOrderListBeen.size() > 0) {
                            waitAppriseOrdersLl.setVisibility(View.VISIBLE);
                            TOrderListAdapter tOrderListAdapter = new TOrderListAdapter(mContext, tOrderListBeen);
                            // The adapter calls back through this listener to close this screen.
                            tOrderListAdapter.setFinishListner(new TOrderListAdapter.FinishListner() {
                                @Override
                                public void finishActivity() {
                                    finish();
                                }
                            });
                            ordersRv.setAdapter(tOrderListAdapter);
                        } else {
                            // An empty or missing list hides the whole pending-orders section,
                            // including its heading.
                            waitAppriseOrdersLl.setVisibility(View.GONE);
                        }
                    }
                    break;
                case GET_GROUP_ORDERLIST_FAIL:
                    hideLoading();
                    break;
            }
        }
    };
}
