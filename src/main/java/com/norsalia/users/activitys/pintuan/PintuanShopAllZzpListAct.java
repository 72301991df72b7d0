/*
 * Shows open group-buy groups as goods rows, each with a picture, the group price, the places
 * still needed and a countdown. A row can either join its group or open the goods detail. Loading
 * follows the same path as PintuanGoodsAllZzpListAct: initParms reads the ids, and doBusiness
 * builds the adapter over zzpDatas and calls getZzpList. Unlike there, each row's timer fetches
 * the whole list again when it runs out, and every successful fetch cancels all tracked timers
 * before the rows are rebound.
 */
package com.norsalia.users.activitys.pintuan;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norsalia.users.R;
import com.norsalia.users.activitys.PinTuanDetailAct;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.PGoodsBean;
import com.norsalia.users.beans.PGoodsBeanListResult;
import com.norsalia.users.fragments.pintuan.PintuanGoodsDetailAct;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PintuanShopAllZzpListAct extends BaseActivity {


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

    @BindView(R.id.rv)
    RecyclerView zzpRv;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;


    /**
     * Either id may be null or empty; getZzpList sends only the non-empty ones, with goodsId under
     * the key goodId.
     */
    private String shopId;
    private String goodsId;

    /**
     * The same list object is read by commonAdapter; success refills it in place.
     */
    private List<PGoodsBean> zzpDatas = new ArrayList<>();

    private CommonAdapter<PGoodsBean> commonAdapter;

    /**
     * Holds timers started by convert and not yet cancelled; cancelTimers empties it on each
     * successful load and in onDestroy.
     */
    private List<CountDownTimer> countDownTimers = new ArrayList<>();

    @Override
    public void initParms(Bundle parms) {
        shopId = parms.getString("shopId");
        goodsId = parms.getString("goodsId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_djzzp_list;
    }

    @Override
    public void initView(View view) {
        titleTv.setText("大家正在拼");
        backIv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The gestures are off, so new data arrives only from getZzpList, including the reload
        // fired when a row's countdown ends.
        refreshView.setEnableRefresh(false);
        refreshView.setEnableLoadmore(false);

        zzpRv.setNestedScrollingEnabled(false);
        zzpRv.setLayoutManager(new LinearLayoutManager(this));
        zzpRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(this, R.color.color_ededed), 1));

        commonAdapter = new CommonAdapter<PGoodsBean>(this, R.layout.item_shop_pingtuan_zzp, zzpDatas) {
            @Override
            public void convert(ViewHolder holder, final PGoodsBean pGoodsBean) {

                ImageView goodsIv = holder.getView(R.id.goods_iv);
                Tools.loadImgWithRoundCorners(PintuanShopAllZzpListAct.this, pGoodsBean.getGoodPicture(), goodsIv, 6);
                holder.setText(R.id.zzp_price_tv, pGoodsBean.getGroupPrice());
                TextView lessNumTv = holder.getView(R.id.less_usernum_tv);
                // The places-left count is built as HTML font markup in which only the number has
                // a different color, then passed through Tools.getHtmlStr.
                lessNumTv.setText(Tools.getHtmlStr("<font color='#666666'>还差</font><font color='#ff2422'>"+pGoodsBean.getSurplusNumber()+"</font><font color='#666666'>人成团</font>"));
                final TextView countTimerTextView = holder.getView(R.id.zzp_lesstime_tv);
                // The running timer is kept in the view's tag. A timer left from an earlier bind is
                // cancelled before this row's timer starts.
                Object oldTimer = countTimerTextView.getTag();
                // Without this cancel, a recycled view would be updated by two timers, one for its
                // old item and one for the new. The tag itself is overwritten below.
                if (oldTimer instanceof CountDownTimer) {
                    ((CountDownTimer) oldTimer).cancel();
                    countDownTimers.remove(oldTimer);
                }
                {
                    // A timer starts for every row. getRemainTime must hold whole seconds as a
                    // decimal string, because Long.valueOf throws NumberFormatException on null,
                    // empty or other text. The multiplication is done in long, so "90" gives 90000
                    // ms, ticking once a second.
                    CountDownTimer countDownTimer = new CountDownTimer(Long.valueOf(pGoodsBean.getRemainTime()) * 1000, 1000) {
                        @Override
                        public void onTick(long leftTime) {

                            // Integer division splits the remaining milliseconds. For example,
                            // 45296000 ms gives h = 12, m = 34 and s = 56, shown as 12:34:56, and
                            // 61000 ms shows 00:01:01 after padding.
                            long h = leftTime / (1000 * 60 * 60);
                            long m = (leftTime - h * 1000 * 60 * 60) / (1000 * 60);
                            long s = (leftTime - h * 1000 * 60 * 60 - m * 1000 * 60) / 1000;
                            String hs = String.valueOf(h);
                            String ms = String.valueOf(m);
                            String ss = String.valueOf(s);
                            if (("" + h).length() == 1) {
                                hs = "0" + h;
                            }
                            if (("" + m).length() == 1) {
                                ms = "0" + m;
                            }
                            if (("" + s).length() == 1) {
                                ss = "0" + s;
                            }

                            // Unlike the goods-level list, only the bare time is written, with no
                            // label in front.
                            countTimerTextView.setText(hs + ":" + ms + ":" + ss);
                        }

                        @Override
                        public void onFinish() {
                            // When any row reaches zero, the whole list is fetched again. success
                            // then cancels all timers and rebinds, so the rows are rebuilt from
                            // what the server now returns.
                            getZzpList();
                        }
                    };
                    // The timer is recorded in the tag, for the next rebind of this view, and in
                    // countDownTimers, for cancelTimers.
                    countDownTimer.start();
                    countTimerTextView.setTag(countDownTimer);
                    countDownTimers.add(countDownTimer);
                }

                // ljct_tv opens the group in PinTuanDetailAct with queryType "3"; the picture
                // opens PintuanGoodsDetailAct with the goods and group ids. Both listeners are set
                // again on each bind so that a recycled row follows its current item.
                holder.setOnClickListener(R.id.ljct_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("queryType", "3");
                        bundle.putString("groupId", pGoodsBean.getGroupId());
                        startActivity(PinTuanDetailAct.class, bundle);
                    }
                });
                goodsIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsId", pGoodsBean.getGoodId());
                        bundle.putString("groupId", pGoodsBean.getGroupId());
                        startActivity(PintuanGoodsDetailAct.class, bundle);
                    }
                });
            }
        };
        zzpRv.setAdapter(commonAdapter);


        // This is called after setAdapter because success uses commonAdapter.
        getZzpList();

    }

    @Override
    public void widgetClick(View v) {
        // Only back_iv is given this handler, in initView.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The annotated view fields stay null until this bind runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        cancelTimers();
        super.onDestroy();
    }

    /**
     * Cancels and forgets every tracked timer. Row tags still point at the cancelled timers;
     * convert cancelling one of them again has no further effect, and remove simply finds nothing.
     */
    private void cancelTimers() {
        for (CountDownTimer timer : countDownTimers) {
            timer.cancel();
        }
        countDownTimers.clear();
    }

    private void getZzpList() {
        Map<String, String> params = new HashMap<>();
        // If both ids are empty, the request is sent with no filter parameters.
        if (!TextUtils.isEmpty(shopId)) {
            params.put("shopId", shopId);
        }
        if (!TextUtils.isEmpty(goodsId)) {
            params.put("goodId", goodsId);
        }

        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "readShop", "queryPGatheringGoods", params, new OkHttpListener() {
            @Override
            public void start() {
                // start and end bracket the request with the loading indicator.
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                // If the parsed object, its result or its list is null, the old rows and their
                // running timers stay as they were.
                PGoodsBeanListResult pGoodsBeanListResult = JSON.parseObject(rv, PGoodsBeanListResult.class);
                if (pGoodsBeanListResult != null && pGoodsBeanListResult.getResult() != null && pGoodsBeanListResult.getResult().getList() != null) {
                    List<PGoodsBean> pGoodsBeen = pGoodsBeanListResult.getResult().getList();
                    // Timers are cancelled before the data changes. No old timer then ticks into a
                    // view about to show another item, and no finishing old timer can start yet
                    // another reload.
                    cancelTimers();
                    zzpDatas.clear();
                    zzpDatas.addAll(pGoodsBeen);
                    commonAdapter.setDatas(zzpDatas);
                    commonAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(String resultCode, String failReason) {
                // fail shows the server's reason text; connectFail ignores msg and shows the fixed
                // bad_network string.
                toast(failReason);
            }

            @Override
            public void connectFail(String msg) {
                toast(R.string.bad_network);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }
}
