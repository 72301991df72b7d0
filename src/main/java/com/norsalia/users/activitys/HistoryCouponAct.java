/*
 * Shows a paged list of the user's historical coupons, with pull-to-refresh and load-more.
 * initView sets up the title bar, the list and the error layout; doBusiness then builds the row
 * adapter over mCouponBeen, wires the refresh and load-more listeners and asks for the first page.
 * getMyCouponList posts each server reply to mHandler, which updates page, mCouponBeen, userPhone
 * and the empty, error or content state on the handler's thread. The list, the page counter and
 * userPhone are shared by the request path, the handler and the row binder, and only the handler
 * changes them.
 */
package com.norsalia.users.activitys;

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
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norsalia.users.R;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.MyCouponBean;
import com.norsalia.users.beans.MyCouponListResult;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

//历史抵用券
public class HistoryCouponAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.coupon_rv)
    RecyclerView couponRv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created in doBusiness before the first request is sent; the handler calls it on every
     * successful reply, so it must be non-null by then.
     */
    private CommonAdapter<MyCouponBean> commonAdapter;
    /**
     * Backing list handed to the adapter; refresh replies clear it and each successful page
     * appends to it.
     */
    private List<MyCouponBean> mCouponBeen = new ArrayList<>();
    /**
     * Next page number to request on load-more; it starts at 1 and only advances when a page
     * arrives with result code "0".
     */
    private int page = 1;
    /**
     * Phone taken from the latest reply's info block and shown on rows whose user limit is "2" or
     * "3"; it stays empty until a reply carries info.
     */
    private String userPhone = "";

    /**
     * Message codes for mHandler; DO_FAIL covers network failure, a non-success HTTP status, an
     * empty body and unparseable JSON alike.
     */
    private static final int GET_COUPON_SUCCESS = 0;
    private static final int DO_FAIL = -1;

    /**
     * The handler is created with the activity, so network callbacks post here and all view and
     * list updates happen on this thread rather than on the callback's thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Whatever the outcome, the loading dialog and both the refresh and load-more
            // animations are stopped first, so a failed request never leaves a spinner running.
            hideLoading();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            switch (msg.what) {
                case GET_COUPON_SUCCESS:
                    MyCouponListResult myCouponListResult=(MyCouponListResult)msg.obj;
                    refreshLayout.finishRefresh();
                    // Result code "0" marks a usable page; any other code keeps the current rows
                    // and shows the error layout only if nothing is loaded yet.
                    if(myCouponListResult.getResultcode().equals("0")){
                        // After a successful page, page always names the next page to fetch. A
                        // refresh resets it to 1 and clears the list here, when its reply arrives,
                        // so both refresh and load-more then add the returned page.
                        if (msg.arg1 == 1) {
                            page = 1;
                            mCouponBeen.clear();
                        }
                        // Trace: page is 1 at start; the first refresh reply resets it to 1,
                        // clears the list and bumps it to 2; a load-more then requests page 2, and
                        // its reply bumps page to 3.
                        page++;
                        mCouponBeen.addAll(myCouponListResult.getResult().getList());
                        // When the reply has no info block, userPhone keeps its previous value.
                        if(myCouponListResult.getResult().getInfo()!=null){
                            userPhone=myCouponListResult.getResult().getInfo().getUserPhone();
                        }
                        // userPhone is already updated at this point, so rows rebound by this
                        // notify show the current phone.
                        commonAdapter.setDatas(mCouponBeen);
                        commonAdapter.notifyDataSetChanged();
                        if (mCouponBeen.size() == 0) {
                            errorLayout.showEmpty();//显示空布局
                        } else {
                            errorLayout.showSuccess();//显示成功布局
                        }
                        // Once the adapter holds as many items as the total count the server
                        // reports, for example 12 of 12, load-more is finished as successful with
                        // no more data, so the footer stops offering further pages.
                        if(commonAdapter.getItemCount()==myCouponListResult.getResult().getCount()){
                            refreshLayout.finishLoadmore(0,true,true);
                        }
                    }else{
                        refreshLayout.finishLoadmore();
                        if (mCouponBeen.size() == 0) {
                            errorLayout.showError();
                        }
                    }

                    break;
                // A transport or parse failure always switches to the error layout, even when
                // earlier pages are on screen.
                case DO_FAIL:
                    toast(R.string.bad_network);
                    errorLayout.showError();
                    break;

            }
        }
    };


    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_history_coupon;
    }

    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.drawable.sm);
        rightIv.setOnClickListener(this);
        titleTv.setText("历史抵用券");

        errorLayout.bindView(couponRv);

        backIv.setOnClickListener(this);
        rightIv.setOnClickListener(this);

        couponRv.setLayoutManager(new LinearLayoutManager(this));
        couponRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(this, R.color.color_f2f2f2), Tools.dip2px(this, 10.0f)));

        // The error layout's button retries as a refresh with the loading dialog, starting again
        // from page 1.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyCouponList(true, true);
            }
        });
        errorLayout.showLoading();

    }

    @Override
    public void doBusiness(Context mContext) {
        // Rows are bound in convert; the adapter shares mCouponBeen, and the handler later passes
        // the same list back through setDatas.
        commonAdapter = new CommonAdapter<MyCouponBean>(this, R.layout.item_my_his_coupon, mCouponBeen) {
            @Override
            public void convert(ViewHolder holder, MyCouponBean myCouponBean) {
                holder.setText(R.id.money_tv, myCouponBean.getAmount());
                // A threshold of "0" hides the minimum-spend label; any other value shows it with
                // the threshold amount.
                if (myCouponBean.getThreshold().equals("0")) {
                    holder.setVisible(R.id.up_use_tv, false);
                } else {
                    holder.setVisible(R.id.up_use_tv, true);
                    holder.setText(R.id.up_use_tv, "满" + myCouponBean.getThresholdAmount() + "可用");
                }

                holder.setText(R.id.coupon_name_tv, myCouponBean.getName());

                holder.setText(R.id.coupon_date_tv, "限" + myCouponBean.getBeginTime2() + "至" + myCouponBean.getEndTime2() + "期间使用");

                //使用人群
                if (myCouponBean.getUserLimit().equals("0")) {
                    holder.setVisible(R.id.use_user_tv, false);
                } else {
                    holder.setVisible(R.id.use_user_tv, true);
                    if (myCouponBean.getUserLimit().equals("1")) {
                        holder.setText(R.id.use_user_tv, "限新用户使用");
                    } else if (myCouponBean.getUserLimit().equals("2")) {
                        holder.setText(R.id.use_user_tv, "限收货手机号为：" + userPhone);
                    } else if (myCouponBean.getUserLimit().equals("3")) {
                        holder.setText(R.id.use_user_tv, "限收货手机号为：" + userPhone);
                    }
                }

                //使用规则
                holder.setText(R.id.reason_tv, myCouponBean.getCouponDescr());


                //使用状态
                if (myCouponBean.getIsUsed().equals("1")) {
                    holder.setImageResource(R.id.status_iv, R.drawable.ysy);
                } else if (myCouponBean.getIsUsed().equals("2")) {
                    holder.setImageResource(R.id.status_iv, R.drawable.ygq);
                } else if (myCouponBean.getIsUsed().equals("3")) {
                    holder.setImageResource(R.id.status_iv, R.drawable.ysx);
                }


                //使用规则展开与收缩
                final TextView reasonTv = (TextView) holder.getView(R.id.reason_tv);
                reasonTv.setMaxLines(1);
                holder.setImageResource(R.id.arrow_iv, R.drawable.arrow_w_down);
                final int[] click = {0};
                holder.setOnClickListener(R.id.arrow_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Odd counts expand: after 3 taps click[0] is 3 and 3 % 2 == 1, so the
                        // text shows up to 5 lines with the up arrow; a 4th tap collapses it
                        // again.
                        click[0]++;
                        if (click[0] % 2 == 1) {
                            holder.setImageResource(R.id.arrow_iv, R.drawable.arrow_w_up);
                            reasonTv.setMaxLines(5);
                        } else {
                            holder.setImageResource(R.id.arrow_iv, R.drawable.arrow_w_down);
                            reasonTv.setMaxLines(1);
                        }
                    }
                });

            }
        };
        couponRv.setAdapter(commonAdapter);

        // Auto load-more is off, so the next page is fetched only when the user triggers
        // load-more.
        refreshLayout.setEnableAutoLoadmore(false);
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getMyCouponList(true, false);
            }
        });

        //加载更多
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getMyCouponList(false, false);
            }
        });

        // The first fetch is a refresh without the loading dialog, because the error layout is
        // already showing its loading state.
        getMyCouponList(true, false);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_iv:
                startActivity(CouponDescAct.class);
                break;
        }

    }


    //分页获取历史抵用券列表
    private void getMyCouponList(boolean isRefresh, boolean isShowLoading) {
        // A refresh asks for page 1; page and the list are reset when its successful response arrives.
        final int refreshFlag = isRefresh ? 1 : 0;
        if (isShowLoading) {
            showLoading();
        }

        // Every request sends type "2"; page is 1 for a refresh and the stored next page
        // otherwise.
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("page", String.valueOf(isRefresh ? 1 : page));
        OkHttpUtils.getInstance().doPost("http://api.example/read_interface/cmd/", "rCoupon", "queryMyCouponList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(DO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read in full as a string, and empty text is reported as DO_FAIL.
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        MyCouponListResult result;
                        try {
                            // A JSON parse error is reported as DO_FAIL instead of escaping from
                            // the callback.
                            result = JSON.parseObject(rv, MyCouponListResult.class);
                        } catch (RuntimeException e) {
                            mHandler.sendEmptyMessage(DO_FAIL);
                            return;
                        }
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_COUPON_SUCCESS;
                        // arg1 carries the refresh flag captured when the request was made, so the
                        // handler knows to reset for refresh replies even if page has moved on in
                        // the meantime.
                        msg.arg1 = refreshFlag;
                        msg.obj = result;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(DO_FAIL);
                    }
                } else {
                    // The unread body is closed before the failure is reported, so the response is
                    // released.
                    response.body().close();
                    mHandler.sendEmptyMessage(DO_FAIL);
                }
            }
        });

    }


}
