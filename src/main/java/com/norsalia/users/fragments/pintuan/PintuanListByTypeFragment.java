/*
 * Shows a row of category tabs above a refreshable, paged list of goods for the parent category
 * given in the fragment's arguments. initData sets up the list and refresh listeners and requests
 * the type list. The reply comes back through mHandler, and setTypes then builds the tabs with a
 * leading entry for the whole parent category and starts the first goods query. Each goods query
 * posts its page back through mHandler, which appends it to recommendDatas and advances
 * currentPage, while goodsRequestSeq ties each page to the refresh that asked for it. The
 * countdown timer each row starts is kept in countDownTimers and cancelled in onDestroyView,
 * before the views are unbound.
 */
package com.norsalia.users.fragments.pintuan;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.norsalia.users.R;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.PintuanGoodsBean;
import com.norsalia.users.beans.PintuanGoodsListResult;
import com.norsalia.users.beans.PkTypeBean;
import com.norsalia.users.beans.PkTypeListResult;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.ViewHolder;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PintuanListByTypeFragment extends BaseFragment {

    @BindView(R.id.recommend_rv)
    RecyclerView recommendRv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pintuanlist_by_type;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void initParms(Bundle parms) {
    }

    /**
     * Binds rows from recommendDatas; the handler hands the same list back through setDatas after
     * each page is appended.
     */
    private CommonAdapter<PintuanGoodsBean> recommendAdapter;
    /**
     * Cleared on every refresh and appended to once per page. Its size is compared with the
     * server's total count to decide when load-more has no more data.
     */
    private List<PintuanGoodsBean> recommendDatas = new ArrayList<PintuanGoodsBean>();
    /**
     * Holds every row timer still running. A row's timer is removed when that row view is bound
     * again, and all that remain are cancelled in onDestroyView.
     */
    private List<CountDownTimer> countDownTimers = new ArrayList<>();

    @Override
    protected void initData() {
        recommendRv.setNestedScrollingEnabled(false);
        recommendRv.setLayoutManager(new LinearLayoutManager(mContext));
        recommendRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
        recommendAdapter = new CommonAdapter<PintuanGoodsBean>(mContext, R.layout.item_pintuan_recommend, recommendDatas) {
            @Override
            public void convert(ViewHolder holder, final PintuanGoodsBean pintuanGoodsBean) {
                ImageView goodsIv = holder.getView(R.id.goods_iv);
                Tools.loadImg(mContext, pintuanGoodsBean.getGoodPicture(), goodsIv);
                holder.setVisible(R.id.countdown_ll, false);
                LinearLayout countLl = holder.getView(R.id.countdown_ll);
                // The tag keeps the timer started for this row view. A timer left from an earlier
                // binding is cancelled before this item's timer starts.
                Object oldTimer = countLl.getTag();
                if (oldTimer instanceof CountDownTimer) {
                    ((CountDownTimer) oldTimer).cancel();
                    countDownTimers.remove(oldTimer);
                    countLl.setTag(null);
                }
                if (!TextUtils.isEmpty(pintuanGoodsBean.getRemainTime())) {
                    {
                        // The server sends the remaining time in seconds, so it is scaled to
                        // milliseconds and ticks once per second.
                        CountDownTimer countDownTimer = new CountDownTimer(Integer.parseInt(pintuanGoodsBean.getRemainTime()) * 1000L, 1000) {
                            @Override
                            public void onTick(long l) {
                                // Splits the remaining milliseconds into whole hours, minutes and
                                // seconds. For example, a tick at 3,725,000 ms gives hour 1,
                                // minute (3,725,000 - 3,600,000) / 60,000 = 2, and second
                                // (3,725,000 - 3,600,000 - 120,000) / 1000 = 5.
                                Long hour = l / (1000 * 60 * 60);
                                Long minute = (l - hour * 3600 * 1000) / (1000 * 60);
                                Long second = (l - (hour * 3600 * 1000) - (minute * 60 * 1000)) / 1000;
                                String strhour = String.valueOf(hour);
                                String strminute = String.valueOf(minute);
                                String strsecond = String.valueOf(second);
                                // Pads single-digit values with a leading zero, so the example
                                // above shows 01, 02 and 05. A value of 100 hours or more keeps
                                // all its digits.
                                if(("" + hour).length()==1){
                                    strhour="0"+hour;
                                }
                                if(("" + minute).length()==1){
                                    strminute="0"+minute;
                                }
                                if(("" + second).length()==1){
                                    strsecond="0"+second;
                                }
                                holder.setText(R.id.hour_tv,strhour);
                                holder.setText(R.id.minute_tv, strminute);
                                holder.setText(R.id.second_tv, strsecond);
                            }

                            @Override
                            public void onFinish() {
                                holder.setText(R.id.hour_tv, "00");
                                holder.setText(R.id.minute_tv, "00");
                                holder.setText(R.id.second_tv, "00");
                            }
                        };
                        countDownTimer.start();
                        // Registered in the list so onDestroyView can cancel it, and tagged on the
                        // row so the next binding of this view can cancel it.
                        countDownTimers.add(countDownTimer);
                        countLl.setTag(countDownTimer);
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The detail screen receives only the goods id, under the key "goodsId".
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsId", pintuanGoodsBean.getGoodId());
                        startActivity(PintuanGoodsDetailAct.class, bundle);
                    }
                });
                holder.setText(R.id.goodsname_tv, pintuanGoodsBean.getGoodName());
                holder.setText(R.id.pintuan_num_tv, pintuanGoodsBean.getGroupNumber() + "人拼");
                // Integer.parseInt needs a numeric quantity string. The sold count is shown only
                // when it is above zero.
                holder.setVisible(R.id.sale_num_tv, Integer.parseInt(pintuanGoodsBean.getQuantity()) > 0);
                holder.setText(R.id.sale_num_tv, " · 已拼" + pintuanGoodsBean.getQuantity() + "件");
                TextView distanceTv = holder.getView(R.id.distance_tv);
                // An empty or null distance hides the field; any other value must parse as a
                // double, in metres.
                if (TextUtils.isEmpty(pintuanGoodsBean.getDistance())) {
                    distanceTv.setVisibility(View.GONE);
                } else {
                    distanceTv.setVisibility(View.VISIBLE);
                    double distanceValue = Double.parseDouble(pintuanGoodsBean.getDistance());
                    String distanceStr;
                    // Above 1000 m the value is shown in km with one decimal. For example, 1500
                    // gives "1.5km", 2000 gives "2.0", whose ".0" is dropped to give "2km", and
                    // 12000 or 9950 (above 9.9 km) gives "9.9+km".
                    if (distanceValue > 1000) {
                        // Locale.US fixes the decimal separator to '.', which the split on the
                        // next lines relies on.
                        DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                        if (distanceValue / 1000 > 9.9) {
                            distanceStr = "9.9+" + "km";
                        } else {
                            distanceStr = df.format(distanceValue / 1000);
                            String[] strs = distanceStr.split("\\.");
                            if ("0".equals(strs[1])) {
                                distanceStr = strs[0] + "km";
                            } else {
                                distanceStr += "km";
                            }
                        }
                    } else {
                        // Values up to and including 1000 stay in metres. Concatenating a double
                        // keeps its fraction, so 800 gives "800.0m" and exactly 1000 gives
                        // "1000.0m".
                        distanceStr = distanceValue + "m";
                    }
                    distanceTv.setText(distanceStr);
                }
                holder.setText(R.id.price_tv, pintuanGoodsBean.getGroupPrice());
                TextView oldPriceTv = holder.getView(R.id.old_Price_tv);
                oldPriceTv.setText("￥" + pintuanGoodsBean.getSinglePrice());
                // setFlags replaces all of the paint's flags with strike-through alone, so
                // anti-aliasing has to be switched back on afterwards.
                oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                //增加 中划线并加清晰
                oldPriceTv.getPaint().setAntiAlias(true);

                // Each badge is shown only when its field is exactly "1". The pickup check uses
                // the "1".equals form, so a null field hides that badge instead of failing.
                holder.setVisible(R.id.jf_flag_tv, pintuanGoodsBean.getIsIntegral().equals("1"));
                holder.setVisible(R.id.jingxuan_tv, pintuanGoodsBean.getIsSelect().equals("1"));
                holder.setVisible(R.id.quan_flag_tv, pintuanGoodsBean.getIsCoupon().equals("1"));
                holder.setVisible(R.id.zq_tv, "1".equals(pintuanGoodsBean.getIsPickup()));
            }
        };
        recommendRv.setAdapter(recommendAdapter);
        refreshView.setEnableAutoLoadmore(true);
        // Load-more requests the next currentPage. Refresh clears the list and starts again from
        // page 1 under a new request sequence.
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                queryGroupPurchasingGoodsList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryGroupPurchasingGoodsList(true);
            }
        });
        // The listener returns mIsRefreshing. That flag starts true, is cleared when a tab is
        // tapped, and is set again when a goods page arrives.
        refreshView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mIsRefreshing;
            }
        });
        // Only the type list is requested here. The first goods query waits for setTypes, because
        // that query needs currentPkType.
        queryPKShopTypeApp();
    }

    @Override
    public void widgetClick(View v) {

    }

    Unbinder unbinder;
    /**
     * Message codes for mHandler. ON_FAIL is sent both for network errors and for unsuccessful
     * HTTP responses from either query.
     */
    private static final int GET_TYPE_SUCCESS = 1;
    private static final int GET_RECOMMEND_GOODS_SUCCESS = 2;
    private static final int ON_FAIL = 0;
    private String parentId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must already be set, as newInstance does. parentId is sent with the type
        // query and becomes the type id of the leading tab.
        parentId = getArguments().getString("parentId");
    }

    /**
     * The tab whose typeId and pkTypeLevel are sent with every goods query. It is null until
     * setTypes runs.
     */
    private PkTypeBean currentPkType;
    /**
     * Index of the highlighted tab. It matches the child index in contentLl because setTypes adds
     * each tab at its own list position.
     */
    private int currentCheck = 0;
    private boolean mIsRefreshing = true;
    /**
     * Increased on each refresh. A goods page is handled only if its arg1 still equals this value,
     * so pages from a refresh that has since been replaced are ignored.
     */
    private int goodsRequestSeq;
    /**
     * Network callbacks run off the main thread and post their results here. Every message ends
     * both the refresh and load-more indicators before it is handled; one that arrives after the
     * views are unbound, or a goods page of an earlier refresh, is dropped.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (refreshView == null || (msg.what == GET_RECOMMEND_GOODS_SUCCESS && msg.arg1 != goodsRequestSeq)) {
                return;
            }
            refreshView.finishRefresh();
            refreshView.finishLoadmore();
            switch (msg.what) {
                case ON_FAIL:
                    toast(R.string.bad_network);
                    break;
                case GET_TYPE_SUCCESS:
                    PkTypeListResult pkTypeListResult = (PkTypeListResult) msg.obj;
                    // The type reply's result code is not checked; its list is passed straight to
                    // setTypes.
                    setTypes(pkTypeListResult.getResult().getList());
                    break;
                case GET_RECOMMEND_GOODS_SUCCESS:
                    mIsRefreshing = true;
                    PintuanGoodsListResult pintuanGoodsListResult = (PintuanGoodsListResult) msg.obj;
                    if (pintuanGoodsListResult != null) {
                        if (pintuanGoodsListResult.getResultcode().equals("0")) {
                            if (pintuanGoodsListResult.getResult() != null) {
                                // Pages are appended, so a load-more adds to the rows already
                                // shown. A refresh clears the list before it sends its request.
                                recommendDatas.addAll(pintuanGoodsListResult.getResult().getList());
                                recommendAdapter.setDatas(recommendDatas);
                                recommendAdapter.notifyDataSetChanged();
                            }
                        } else {
                            toast(pintuanGoodsListResult.getResultdesc());
                        }
                        if ("0".equals(pintuanGoodsListResult.getResultcode()) && pintuanGoodsListResult.getResult() != null) {
                            // Once the number of items held equals the server's total count,
                            // load-more is marked as having no more data. Otherwise the page
                            // advances for the next load-more. This only runs when the result code
                            // is "0" and a result is present.
                            if (pintuanGoodsListResult.getResult().getCount() == recommendAdapter.getDatas().size()) {
                                refreshView.finishLoadmore(0, true, true);
                            } else {
                                currentPage++;
                            }
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Builds one tab view per type, with a leading entry for the whole parent category. That entry
     * is inserted at index 0 of the list passed in, so the caller's list is changed. It then
     * selects that entry and starts the first goods query.
     */
    private void setTypes(List<PkTypeBean> list) {
        PkTypeBean allType = new PkTypeBean();
        allType.setName("全部");
        allType.setTypeId(parentId);
        // Level "2" marks the leading entry. The check below shows the type_all drawable for any
        // type at that level instead of loading its picture.
        allType.setPkTypeLevel("2");
        list.add(0,allType);
        // A single LayoutParams object, with a 10dp right margin, is shared by all tabs.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.setMargins(0, 0, Tools.dip2px(mContext,10), 0);
        for (int i = 0; i < list.size(); i++) {
            final PkTypeBean pkTypeBean = list.get(i);
            View view = mInflater.inflate(R.layout.item_lable_type, null);
            TextView name = (TextView) view.findViewById(R.id.tv_name);
            ImageView typeIv = (ImageView) view.findViewById(R.id.type_iv);
            name.setText(pkTypeBean.getName());
            if (!pkTypeBean.getPkTypeLevel().equals("2")) {
                Tools.loadImg(mContext,pkTypeBean.getPicture(),typeIv);
            }else{
                typeIv.setImageResource(R.drawable.type_all);
            }
            // The position is captured so a tap records the index that matches this tab's child
            // index in contentLl.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap makes the tapped tab current, reloads the goods from page 1 through a
                    // refresh, and then restyles all tabs.
                    mIsRefreshing = false;
                    currentCheck = finalI;
                    currentPkType = pkTypeBean;
                    queryGroupPurchasingGoodsList(true);
                    setCheckedView();
                }
            });
            view.setLayoutParams(llp);
            contentLl.addView(view, i);
        }
        // After the tabs are built, the leading entry is selected and its goods are requested.
        currentCheck = 0;
        currentPkType = allType;
        queryGroupPurchasingGoodsList(true);
        setCheckedView();
    }
    private List<View> views = new ArrayList<>();

    /**
     * Walks every child of contentLl. The child at currentCheck gets the checked background and
     * color, and every other child gets the unchecked pair, so the previously selected tab is
     * reset in the same pass.
     */
    private void setCheckedView() {
        for (int i = 0; i < contentLl.getChildCount(); i++) {
            int resId;
            int colorId;
            if (i == currentCheck) {
                resId = R.drawable.type_checked;
                colorId = R.color.color_ff314a;
            } else {
                resId = R.drawable.type_nocheck;
                colorId = R.color.color_666666;
            }
            View view = contentLl.getChildAt(i);
            view.setBackgroundResource(resId);
            TextView  tv  = (TextView) view.findViewById(R.id.tv_name);
            tv.setTextColor(ContextCompat.getColor(mContext,colorId));
        }
    }

    /**
     * Requests the child types of parentId with type "1". The parsed result is posted as
     * GET_TYPE_SUCCESS, and any failure is posted as ON_FAIL.
     */
    private void queryPKShopTypeApp() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("parentId", parentId);
        // A failure to read the body is logged and reported as a failure.
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "home", "queryPKShopTypeApp", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {

                        String rv = response.body().string();
                        PkTypeListResult pkTypeListResult = JSON.parseObject(rv, PkTypeListResult.class);
                        Message msg = mHandler.obtainMessage();
                        msg.obj = pkTypeListResult;
                        msg.what = GET_TYPE_SUCCESS;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(ON_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(ON_FAIL);
                }
            }
        });
    }

    private int currentPage = 1;

    /**
     * With isRefresh true this reopens load-more, empties the list, returns to page 1 and starts a
     * new request sequence before sending. Otherwise it sends currentPage as the next page.
     * currentPkType must already be set, which setTypes does.
     */
    private void queryGroupPurchasingGoodsList(boolean isRefresh) {
        if (isRefresh) {
            refreshView.setLoadmoreFinished(false);
            recommendDatas.clear();
            recommendAdapter.notifyDataSetChanged();
            currentPage = 1;
            goodsRequestSeq++;
        }
        // Captured now, so the reply is tagged with the sequence that was current when it was
        // sent, not the one current when it arrives.
        final int requestSeq = goodsRequestSeq;
        HashMap<String, String> params = new HashMap<>();
        // Coordinates are sent only when a base location is known. Without one the request goes
        // out without them.
        if (ContactUtils.baseLocation != null) {
            params.put("userLongitude", String.valueOf(ContactUtils.baseLocation.getLongitude()));
            params.put("userLatitude", String.valueOf(ContactUtils.baseLocation.getLatitude()));
        }
        params.put("page", String.valueOf(currentPage));
        params.put("typeId", currentPkType.getTypeId());
        params.put("pkTypeLevel", currentPkType.getPkTypeLevel());
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "home", "queryGroupPurchasingGoodsList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String rv = response.body().string();
                        PintuanGoodsListResult pintuanGoodsListResult = JSON.parseObject(rv, PintuanGoodsListResult.class);
                        Message msg = mHandler.obtainMessage();
                        msg.obj = pintuanGoodsListResult;
                        // arg1 carries the sequence that mHandler compares with goodsRequestSeq.
                        msg.arg1 = requestSeq;
                        msg.what = GET_RECOMMEND_GOODS_SUCCESS;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(ON_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(ON_FAIL);
                }
            }
        });
    }

    /**
     * Stores parentId in the arguments, where onCreate reads it. Creating the fragment without
     * this method leaves getArguments() null in onCreate.
     */
    public static PintuanListByTypeFragment newInstance(String parentId) {
        PintuanListByTypeFragment fragment = new PintuanListByTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("parentId",parentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Timers are cancelled before unbinding, so no tick writes into row views after the view
        // is torn down.
        for (CountDownTimer timer : countDownTimers) {
            timer.cancel();
        }
        countDownTimers.clear();
        super.onDestroyView();
        // Unbinding sets refreshView to null, which mHandler checks so that a reply arriving later
        // is dropped.
        unbinder.unbind();
    }

    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
}
