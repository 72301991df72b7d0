/*
 * Shows the user's coupons in a paged list with pull-to-refresh, and lets them redeem a typed
 * code. Requests go out through OkHttpUtils callbacks that run off the main thread. Those
 * callbacks pack the parsed reply into a Message for mHandler, which then updates mCouponBeen, the
 * adapter and the footer on the main thread. The request methods and the handler share page and
 * requestSeq: a refresh resets page to 1 and clears the list, a reply that leaves items unloaded
 * advances page, and only the reply to the newest list request is applied. Each row's use button
 * opens a screen chosen by the coupon's business type.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norsalia.users.R;
import com.norsalia.users.activitys.pintuan.PinTuanMainAct;
import com.norsalia.users.activitys.tuangou.TMainAct;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.MyCouponBean;
import com.norsalia.users.beans.MyCouponListResult;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ExpandTextView;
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

public class MyCouponAct extends BaseActivity {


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
    @BindView(R.id.dh_tv)
    TextView dhTv;
    @BindView(R.id.dhm_et)
    EditText dhmEt;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.load_tv)
    TextView loadTv;
    @BindView(R.id.fg_tv)
    TextView fgTv;
    @BindView(R.id.show_his_tv)
    TextView showHisTv;


    /**
     * Created in doBusiness over mCouponBeen. getMyCouponList calls notifyDataSetChanged on it
     * when refreshing, so doBusiness must have run before the first refresh.
     */
    private CommonAdapter<MyCouponBean> commonAdapter;

    /**
     * Rows gathered across pages. A refresh clears it, each accepted reply appends to it, and it
     * is then handed back to the adapter with setDatas.
     */
    private List<MyCouponBean> mCouponBeen = new ArrayList<>();

    /**
     * Next page to request. It is reset to 1 on refresh and incremented only when a reply leaves
     * items still unloaded, so a footer tap asks for the following page.
     */
    private int page = 1;

    /**
     * Number of the latest list request; replies to older requests are ignored.
     */
    private int requestSeq = 0;

    /**
     * Message codes: a list reply, a failure of either request, and a redeem reply.
     */
    private static final int GET_COUPON_SUCCESS = 0;
    private static final int DO_FAIL = -1;
    private static final int EXCHANGE_SUCCESS = 1;

    /**
     * Phone number from the latest list reply's info block. Rows with user limit "2" or "3" print
     * it, so it stays empty until a reply carrying info arrives.
     */
    private String userPhone = "";

    /**
     * Created on the main thread with no explicit Looper, so handleMessage runs there and may
     * touch views. Every message first hides the loading indicator, before any other check.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoading();
            switch (msg.what){
                case GET_COUPON_SUCCESS:
                    // Drops stale replies. For example, a refresh sends seq 1, then a pull-down
                    // sends seq 2 and clears the list; when seq 1's reply lands, 1 != 2, so it is
                    // dropped instead of being appended to the fresh list.
                    if (msg.arg1 != requestSeq){
                        break;
                    }
                    MyCouponListResult myCouponListResult = (MyCouponListResult) msg.obj;
                    refreshLayout.finishRefresh();

                    // Result code "0" is success. Any other code ends load-more, switches the
                    // footer to no-more and toasts the server's description.
                    if (myCouponListResult.getResultcode().equals("0")){
                        if (myCouponListResult.getResult()!=null){
                            mCouponBeen.addAll(myCouponListResult.getResult().getList());
                            if (myCouponListResult.getResult().getInfo()!=null){
                                userPhone = myCouponListResult.getResult().getInfo().getUserPhone();
                            }
                            commonAdapter.setDatas(mCouponBeen);
                            commonAdapter.notifyDataSetChanged();
                            // An empty first page sets the footer to no-more.
                            if (page==1&&mCouponBeen.size()==0){
                                addLoadFootView(false);
                            }
                            // Compares the adapter's item count with the server's total. With a
                            // total of 25 and 10 rows per page, page 1 leaves 10 rows, so page
                            // becomes 2 and the footer invites another tap; after page 3 there are
                            // 25 rows and the footer turns off.
                            if (commonAdapter.getItemCount()==myCouponListResult.getResult().getCount()){
                                addLoadFootView(false);
                            }else{
                                page++;
                                addLoadFootView(true);
                            }
                        }else {
                            addLoadFootView(false);
                        }
                    }else {
                        refreshLayout.finishLoadmore();
                        addLoadFootView(false);
                        toast(myCouponListResult.getResultdesc());
                    }
                    break;
                // Shared by both requests. It carries no sequence number, so it is applied
                // whichever request failed.
                case DO_FAIL:
                    refreshLayout.finishRefresh();
                    toast(R.string.bad_network);
                    break;
                // A successful redeem reloads the list from page 1 with the spinner and empties
                // the input. Emptying the input disables the redeem button through the text
                // watcher.
                case EXCHANGE_SUCCESS:
                    ResultBean rb = (ResultBean) msg.obj;
                    if (rb.getResultcode().equals("0")){
                        toast(rb.getResultdesc());
                        getMyCouponList(true,true);
                        dhmEt.setText("");
                    }else{
                        toast(rb.getResultdesc());
                    }
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_mycoupon;
    }

    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        // The right icon opens CouponDescAct through widgetClick.
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.drawable.sm);
        rightIv.setOnClickListener(this);
        titleTv.setText("我的抵用券");
        couponRv.setLayoutManager(new LinearLayoutManager(this));
        couponRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(this,R.color.color_f2f2f2), Tools.dip2px(this,10)));
        // Pull-up loading stays off, so further pages come only from tapping loadTv.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down always restarts from page 1 and clears the list before the request
                // goes out.
                getMyCouponList(true,true);
            }
        });
        loadTv.setOnClickListener(this);
        showHisTv.setOnClickListener(this);
        dhTv.setOnClickListener(this);

        dhmEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(dhmEt.getText().toString())){
                    dhTv.setEnabled(false);

                    dhTv.setBackgroundResource(R.drawable.shape_btn_gray_bg);
                }else{
                    dhTv.setEnabled(true);

                    dhTv.setBackgroundResource(R.drawable.shape_btn_focus_bg);
                }
            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {
        couponRv.setNestedScrollingEnabled(false);
        // Binds one coupon per row. The list passed here is the same mCouponBeen that the handler
        // fills.
        commonAdapter = new CommonAdapter<MyCouponBean>(this,R.layout.item_mycoupon, mCouponBeen) {
            @Override
            public void convert(ViewHolder holder, final MyCouponBean myCouponBean) {
                holder.setText(R.id.money_tv,myCouponBean.getAmount());

                holder.setOnClickListener(R.id.touse_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Business types 3, 4 and 5 all open RunHomePageAct, and a type outside
                        // 1–7 makes the tap do nothing. Each case calls
                        // removeALLActivityWithOutSpecial with MainTabAct before starting its
                        // screen.
                        switch (myCouponBean.getBusinessType()){
                            case 1:
                                removeALLActivityWithOutSpecial(MainTabAct.class);
                                startActivity(WaimaiMainTabAct.class);
                                break;
                            case 2:
                                removeALLActivityWithOutSpecial(MainTabAct.class);
                                startActivity(TMainAct.class);
                                break;
                            case 3:
                                removeALLActivityWithOutSpecial(MainTabAct.class);
                                startActivity(RunHomePageAct.class);
                                break;
                            case 4:
                                removeALLActivityWithOutSpecial(MainTabAct.class);
                                startActivity(RunHomePageAct.class);
                                break;
                            case 5:
                                removeALLActivityWithOutSpecial(MainTabAct.class);
                                startActivity(RunHomePageAct.class);
                                break;
                            case 6:
                                removeALLActivityWithOutSpecial(MainTabAct.class);
                                startActivity(PinTuanMainAct.class);
                                break;
                            case 7:
                                removeALLActivityWithOutSpecial(MainTabAct.class);
                                startActivity(BargainGroupAct.class);
                                break;
                        }
                    }
                });

                // Threshold "0" shows the no-minimum text; any other value builds the condition
                // text from the threshold amount.
                if (myCouponBean.getThreshold().equals("0")){
                    holder.setText(R.id.up_use_tv,"无使用门槛");
                }else{
                    holder.setText(R.id.up_use_tv,"满"+myCouponBean.getThresholdAmount()+"可用");
                }

                holder.setText(R.id.coupon_name_tv,myCouponBean.getName());
                holder.setText(R.id.coupon_date_tv,"限"+myCouponBean.getBeginTime2()+"至"+myCouponBean.getEndTime2()+"期间使用");

                // User limit "0" hides the restriction line. "1" shows the new-user text, and "2"
                // and "3" both show the text built from userPhone.
                if (myCouponBean.getUserLimit().equals("0")){
                    holder.setVisible(R.id.use_user_tv,false);
                }else{
                    holder.setVisible(R.id.use_user_tv,true);
                    if (myCouponBean.getUserLimit().equals("1")){
                        holder.setText(R.id.use_user_tv,"限新用户使用");
                    }else if (myCouponBean.getUserLimit().equals("2")){
                        holder.setText(R.id.use_user_tv,"限收货手机号为："+userPhone);
                    }else if (myCouponBean.getUserLimit().equals("3")){
                        holder.setText(R.id.use_user_tv,"限收货手机号为："+userPhone);
                    }
                }

                //抵用券到期描述
                if(myCouponBean.getMaturityDescr() != null){
                    holder.setVisible(R.id.end_date_tv,true);
                    holder.setText(R.id.end_date_tv,myCouponBean.getMaturityDescr());
                }else{
                    holder.setVisible(R.id.end_date_tv,false);
                }

                //共享/互斥标识
                if (myCouponBean.getCouponType() != null && myCouponBean.getIsMutex() != null){
                    // Only coupon type "2" shows the marker: isMutex "0" picks the same_share
                    // image and any other value picks hu_che. A null type or null flag hides it.
                    if (TextUtils.equals("2",myCouponBean.getCouponType())){
                        holder.setVisible(R.id.is_mutex,true);
                        if (TextUtils.equals("0",myCouponBean.getIsMutex())){
                            holder.setImageResource(R.id.is_mutex,R.drawable.same_share);
                        }else {
                            holder.setImageResource(R.id.is_mutex,R.drawable.hu_che);
                        }
                    }else{
                        holder.setVisible(R.id.is_mutex,false);
                    }
                }else{
                    holder.setVisible(R.id.is_mutex,false);
                }
                // Two views show the same description. reason_tv uses ExpandTextView, whose expand
                // and collapse callbacks flip the arrow; reason_tv1 below is capped by a line
                // count.
                ExpandTextView reasonTv = (ExpandTextView) holder.getView(R.id.reason_tv);
                reasonTv.setText(myCouponBean.getCouponDescr(), myCouponBean.isExpand(), new ExpandTextView.Callback() {
                    @Override
                    public void onExpand() {
                        holder.setImageResource(R.id.arrow_iv, R.drawable.up_arrow);
                    }

                    @Override
                    public void onCollapse() {
                        holder.setImageResource(R.id.arrow_iv, R.drawable.down_arrow);
                    }

                    @Override
                    public void onLoss() {

                    }
                });

                final TextView reasonTv1 = (TextView) holder.getView(R.id.reason_tv1);
                reasonTv1.setText(myCouponBean.getCouponDescr());
                reasonTv1.setMaxLines(1);
                holder.setImageResource(R.id.arrow_iv,R.drawable.down_arrow);
                // A one-element array lets the anonymous listener change the counter, since
                // captured locals must be effectively final. The array is new on each bind, so a
                // recycled row starts collapsed together with the max-lines reset above. The first
                // tap makes the count 1 and shows 5 lines; the second makes it 2 and shows 1 line.
                final int[] click = {0};
                // 奇数次点击展开说明，偶数次收起
                holder.setOnClickListener(R.id.arrow_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click[0]++;
                        if (click[0] %2 == 1){
                            holder.setImageResource(R.id.arrow_iv,R.drawable.up_arrow);
                            reasonTv1.setMaxLines(5);
                        }else{
                            holder.setImageResource(R.id.arrow_iv,R.drawable.down_arrow);
                            reasonTv1.setMaxLines(1);
                        }
                    }
                });
            }
        };
        couponRv.setAdapter(commonAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 without the spinner each time the screen returns to the foreground, for
        // example on coming back from HistoryCouponAct.
        getMyCouponList(true,false);
    }

    /**
     * 显示底部加载更多
     */
    private void addLoadFootView(boolean isHasMore) {
        // With more pages left, the footer becomes a clickable blue prompt that widgetClick turns
        // into a next-page load. Otherwise it turns gray and unclickable, so no further request
        // can be sent from it.
        if (isHasMore){
            loadTv.setText("点击加载更多");
            loadTv.setTextColor(ContextCompat.getColor(this,R.color.color_34AEFF));
            loadTv.setClickable(true);
        }else{
            loadTv.setText("没有更多了");
            loadTv.setTextColor(ContextCompat.getColor(this,R.color.color_999999));
            loadTv.setClickable(false);
        }
    }

    @Override
    public void widgetClick(View v) {
        // Handles the views that initView registered. load_tv continues from the current page
        // without clearing the list.
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.dh_tv:
                exchangeCoupon(dhmEt.getText().toString());
                break;
            case R.id.load_tv:
                getMyCouponList(false,true);
                break;
            case R.id.show_his_tv:
                startActivity(HistoryCouponAct.class);
                break;
            case R.id.right_iv:
                startActivity(CouponDescAct.class);
                break;
        }
    }

    /**
     * Callers choose whether to restart from page 1 and whether to show the blocking spinner. For
     * example, onResume passes (true, false) and the footer passes (false, true).
     */
    private void getMyCouponList(boolean isRefresh,boolean isShowLoading){

        if (isRefresh){
            page = 1;
            mCouponBeen.clear();
            commonAdapter.notifyDataSetChanged();
        }
        // Taken before sending so the callback can tag its reply. Bumping the counter also makes
        // any reply still in flight stale.
        final int seq = ++requestSeq;

        if (isShowLoading){
            showLoading();
        }

        Map<String,String> params = new HashMap<>();
        params.put("type","1");
        params.put("page",String.valueOf(page));

        // Requests the current page. The callback runs off the main thread, so it only parses the
        // reply and posts the result to mHandler.
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "rCoupon", "queryMyCouponList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(DO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    // The body can be read only once, here. An empty body is reported as a failure
                    // instead of being parsed.
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)){
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_COUPON_SUCCESS;
                        msg.arg1 = seq;
                        // Parsing on the callback thread hands the handler a ready
                        // MyCouponListResult.
                        msg.obj = JSON.parseObject(rv,MyCouponListResult.class);
                        msg.sendToTarget();
                    }else{
                        mHandler.sendEmptyMessage(DO_FAIL);
                    }
                }else{
                    // Closes the unread response before reporting failure.
                    response.close();
                    mHandler.sendEmptyMessage(DO_FAIL);
                }
            }
        });
    }

    /**
     * Sends the typed code with no sequence tag. Its reply arrives as EXCHANGE_SUCCESS, and a
     * success triggers a full list refresh.
     */
    private void exchangeCoupon(String code){
        showLoading();
        Map<String,String> params = new HashMap<>();
        params.put("code",code);

        OkHttpUtils.getInstance().doPost("http://write.example/write_interface/cmd/", "wCoupon", "exchangeCodeActCoupon", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(DO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)){
                        Message msg = mHandler.obtainMessage();
                        msg.what = EXCHANGE_SUCCESS;
                        msg.obj = JSON.parseObject(rv,ResultBean.class);
                        msg.sendToTarget();
                    }else{
                        mHandler.sendEmptyMessage(DO_FAIL);
                    }
                }else{
                    response.close();
                    mHandler.sendEmptyMessage(DO_FAIL);
                }
            }
        });
    }
}
