/*
 * Shows the result of a just-submitted takeaway review, then lists orders still waiting for a
 * review. initParms takes the shop logo, points, review text and star count from extras, and
 * doBusiness renders them before calling getOrderList. That request's callback shows the list
 * section only when the server returns at least one order. The adapter can close this screen
 * through its finishActivity callback, and the Finish text in the title bar closes it too.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.adapters.WAppriseOrderListAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.WOrderListResult;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外卖评价成功：赠送的积分、评价内容和星级，下面是还没评价的外卖订单
 */
public class WAppriseSuccessAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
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

    private String jifen;
    private String shopLogo;
    private String showContent;
    private int starNum;

    @Override
    public void initParms(Bundle parms) {
        shopLogo = parms.getString("shopLogo");
        jifen = parms.getString("jifen");
        showContent = parms.getString("showContent");
        starNum = parms.getInt("starNum");
    }

    @Override
    public int getLayout() {
        return R.layout.act_apprise_success;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText(R.string.apprise_complete_str);
        // INVISIBLE rather than GONE keeps the back icon's space, so the title does not shift,
        // while right_tv becomes the on-screen way out.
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
        // Builds a small HTML string in which the points value is red between two grey phrases. It
        // is then passed to Tools.getHtmlStr for display as styled text.
        String str = new StringBuilder().append("<font color=#606060>").append("评价额外赠送的").append("</font>").append("<font color=#ff2422>").append(jifen).append("</font>").append("<font color=#606060>").append("积分已飞到你身边").append("</font>").toString();
        scoreTv.setText(Tools.getHtmlStr(str));
        StringBuilder stars = new StringBuilder();
        // One ★ is added per star, so starNum 3 gives "★★★". starNum is 0 when the extra is
        // missing, because getInt defaults to 0, and zero or negative counts add nothing.
        for (int i = 0; i < starNum; i++) {
            stars.append("★");
        }
        // With no stars only showContent is set, so the text never starts with an empty line.
        appriseSuccessStr.setText(stars.length() > 0 ? stars + "\n" + showContent : showContent);
        Tools.loadRoundImg(this, shopLogo, shoplogoIv);
        getOrderList();
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.right_tv) {
            finish();
        }
    }

    /**
     * 待评价的外卖订单
     */
    private void getOrderList() {
        Map<String, String> params = new HashMap<>();
        //订单状态，3=待评价
        params.put("type", "3");
        params.put("userId", ContactUtils.USERKEY);
        // Only the first page is requested, so the section shows at most one page of waiting
        // orders.
        params.put("page", "1");
        OkHttpUtils.getInstance().doPost("http://read.shop.example/xtwl_read_interface/cmd/", "apporder", "appOrderList", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                WOrderListResult result = JSON.parseObject(rv, WOrderListResult.class);
                // A missing result object and a missing list both give null, and both fall into
                // the else branch that hides the section.
                List<WOrderListResult.ResultBean.OrderListBean> orders = result.getResult() != null ? result.getResult().getList() : null;
                if (orders != null && orders.size() > 0) {
                    waitAppriseOrdersLl.setVisibility(View.VISIBLE);
                    WAppriseOrderListAdapter adapter = new WAppriseOrderListAdapter(mContext, orders);
                    // Lets the adapter close this screen through its listener.
                    adapter.setwFinishActivityListener(new WAppriseOrderListAdapter.WFinishActivityListener() {
                        @Override
                        public void finishActivity() {
                            finish();
                        }
                    });
                    ordersRv.setAdapter(adapter);
                } else {
                    waitAppriseOrdersLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                // Server failures and network errors both hide the section without a toast,
                // leaving the review result as the page's only content.
                waitAppriseOrdersLl.setVisibility(View.GONE);
            }

            @Override
            public void connectFail(String msg) {
                waitAppriseOrdersLl.setVisibility(View.GONE);
            }

            @Override
            public void end() {

            }
        });
    }
}
