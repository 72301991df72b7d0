/*
 * Lists the coupons a shop offers for the current order and returns the user's choice to the
 * screen that opened it through EventBus. initParms stores price, shopId, actlist and the current
 * selection from the launch bundle. initView then posts those values to the server. The OkHttp
 * callback parses the reply on its own thread and passes it through mHandler to the main thread,
 * where setCashData builds the adapter. Picking a coupon, or choosing none, posts an event and
 * finishes the activity. couponId and userGetId hold the current selection that row binding
 * compares against.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.ChooseCashResult;
import com.norsalia.users.beans.ChoosedPintuanCouponEvent;
import com.norsalia.users.beans.PintuanNoUseCouponEvent;
import com.norsalia.users.beans.UserCouponBo;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ChooseShopCashAct extends BaseActivity {
    //        顶部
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
    //    空数据
    @BindView(R.id.emptyImageView)
    ImageView emptyImageView;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.use_cb)
    CheckBox useCb;
    @BindView(R.id.choose_not_ll)
    LinearLayout chooseNotLl;
    @BindView(R.id.cash_rv)
    RecyclerView cashRv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.cash_type)
    TextView cashType;

    /**
     * Null until the first successful load; setCashData replaces it with a new adapter on each
     * load, so code outside the load path must null-check it.
     */
    private CommonAdapter<UserCouponBo> commonAdapter;
    /**
     * Replaced wholesale by the server's list rather than appended to.
     */
    private List<UserCouponBo> datas = new ArrayList<>();

    /**
     * Values of Message.what, sent from the OkHttp callback to mHandler.
     */
    private final static int GET_CASH_SUCCESS = 1;
    private final static int GET_CASH_FAIL = 2;
    private String price;
    /**
     * Sent unchanged as the actlist request parameter; it is null if the launch bundle lacked the
     * key.
     */
    private List<Integer> actlist = new ArrayList<>();
    private String shopId;
    private String couponId;
    /**
     * Marks the selected coupon: a row is ticked only when its getUserGetId matches, and an empty
     * value means no coupon is selected.
     */
    private String userGetId;

    /**
     * Created while the activity is constructed, which happens on the main thread, so messages
     * posted from the network thread are handled where views may be touched.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings({"unchecked", "deprecation"})
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips all view work once the activity is finishing, since a reply can arrive after
            // the user has left.
            if (!isFinishing()) {
                hideLoading();
                switch (msg.what) {
                    case GET_CASH_SUCCESS:

                        ChooseCashResult resultBean = (ChooseCashResult) msg.obj;
                        // Result code "0" means success; any other code shows the server's
                        // description instead. A null result or list leaves the screen as it was.
                        if ("0".equals(resultBean.getResultcode())) {
                            if (resultBean.getResult() != null && resultBean.getResult().getList() != null) {
                                datas = resultBean.getResult().getList();

                                setCashData();
                            }
                        } else {
                            toast(resultBean.getResultdesc());
                        }
                        break;
                    // A failure only hides the loading indicator above; nothing else changes.
                    case GET_CASH_FAIL:
                        break;

                    default:
                        break;
                }
            }
        }
    };

    private void setCashData() {
        // convert runs for every row bound, including recycled rows, so each branch below sets
        // every value it touches.
        commonAdapter = new CommonAdapter<UserCouponBo>(this, R.layout.item_shop_cash, datas) {
            @Override
            public void convert(ViewHolder holder, final UserCouponBo couponBean) {

                RoundedImageView shopImg = holder.getView(R.id.shop_img);
                final CheckBox useBox = holder.getView(R.id.use_cb);

                if (!TextUtils.isEmpty(couponBean.getAmount())) {
                    holder.setText(R.id.money_tv, couponBean.getAmount());
                }

                if (!TextUtils.isEmpty(couponBean.getIcon())) {
                    Tools.loadImg(mContext, couponBean.getIcon(), shopImg);
                }
                // An isMutex of "0" picks the tong_xiang icon and the first limit text; any other
                // value, null included, picks the hu_che icon and the second text.
                if (TextUtils.equals("0", couponBean.getIsMutex())) {
                    holder.setImageResource(R.id.cash_type, R.drawable.tong_xiang);

                    holder.setText(R.id.good_type_limit, "可与其他优惠活动同时享受，在线支付专享");
                } else {
                    holder.setImageResource(R.id.cash_type, R.drawable.hu_che);

                    holder.setText(R.id.good_type_limit, "不可满减、折扣、新人立减活动优惠同时享受，在线支付专享");
                }

                // Cleared first because recycled rows keep their old state; only the row whose
                // userGetId equals the selection is ticked again.
                useBox.setChecked(false);
                // Binding also updates the page-level "no coupon" box: it is unchecked whenever a
                // selection exists and checked when userGetId is null or empty.
                if (!TextUtils.isEmpty(userGetId)) {
                    useCb.setChecked(false);
                    if (TextUtils.equals(userGetId, couponBean.getUserGetId())) {
                        useBox.setChecked(true);
                    }
                } else {
                    useCb.setChecked(true);
                }

                // The unavailable-reasons check below sets the box's enabled state in both of its
                // branches, so the state set here does not last.
                if (TextUtils.equals("0", couponBean.getAvailable())) {

                    useBox.setEnabled(false);
                } else {
                    useBox.setEnabled(true);
                }

                // A threshold of "50" shows as 满50元可用, while "0" shows the no-threshold text. A
                // null or empty threshold leaves whatever text the recycled row had.
                if (!TextUtils.isEmpty(couponBean.getThresholdAmount())) {
                    if (!couponBean.getThresholdAmount().equals("0")) {
                        holder.setText(R.id.can_use_money, "满" + couponBean.getThresholdAmount() + "元可用");
                    } else {
                        holder.setText(R.id.can_use_money, "无使用门槛");
                    }
                }
                holder.setText(R.id.shop_name_tv,couponBean.getCouponName());

                if (!TextUtils.isEmpty(couponBean.getTimeDesc())) {
                    holder.setText(R.id.date_tv, couponBean.getTimeDesc());
                }
                LinearLayout limitLl = holder.getView(R.id.limit_ll);
                // A non-empty reason list greys out the row and shows one inflated line per
                // reason. A null or empty list restores the normal colours.
                if (couponBean.getUnavailableReasons() != null && couponBean.getUnavailableReasons().size() > 0) {


                    List<String> reason = couponBean.getUnavailableReasons();
                    //                显示不能使用的提示
                    holder.itemView.setClickable(false);
                    holder.itemView.setEnabled(false);
                    useBox.setEnabled(false);
                    holder.setVisible(R.id.limit_reason, true);
                    holder.setTextColor(R.id.money_tv, ContextCompat.getColor(mContext, R.color.color_fea7a7));
                    holder.setTextColor(R.id.rmb_iv, ContextCompat.getColor(mContext, R.color.color_fea7a7));
                    holder.setTextColor(R.id.shop_name_tv, ContextCompat.getColor(mContext, R.color.color_999999));

                    holder.setVisible(R.id.limit_ll, true);
                    // Cleared first so that a recycled row does not add new reasons after the
                    // previous coupon's reasons.
                    limitLl.removeAllViews();
                    for (int i = 0; i < reason.size(); i++) {
                        String str = reason.get(i);
                        View activityItemView = mInflater.inflate(R.layout.include_cannot_use_reason, null);
                        TextView activityDescTv = (TextView) activityItemView.findViewById(R.id.activity_desc_tv);
                        activityDescTv.setText(str);

                        limitLl.addView(activityItemView);
                    }

                } else {
                    limitLl.setVisibility(View.GONE);
                    holder.itemView.setClickable(true);
                    holder.itemView.setEnabled(true);
                    useBox.setEnabled(true);
                    holder.setVisible(R.id.limit_reason, false);
                    holder.setTextColor(R.id.money_tv, ContextCompat.getColor(mContext, R.color.color_ff2422));
                    holder.setTextColor(R.id.rmb_iv, ContextCompat.getColor(mContext, R.color.color_ff2422));
                    holder.setTextColor(R.id.shop_name_tv, ContextCompat.getColor(mContext, R.color.color_333333));
                    // The tag is set only on usable rows; rows with reasons keep any tag from
                    // earlier use.
                    holder.itemView.setTag(couponBean);
                }


                // Records the selection, redraws the list, sends the chosen coupon to the caller
                // and closes the screen.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        useCb.setChecked(false);
                        couponId = couponBean.getCouponId();
                        userGetId = couponBean.getUserGetId();
                        notifyDataSetChanged();
                        EventBus.getDefault().post(new ChoosedPintuanCouponEvent(couponBean));
                        finish();
                    }
                });
                useBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Acts only when the click has just ticked the box; unticking a box does
                        // nothing.
                        if (useBox.isChecked()) {
                            useCb.setChecked(false);
                            couponId = couponBean.getCouponId();
                            userGetId = couponBean.getUserGetId();
                            notifyDataSetChanged();
                            EventBus.getDefault().post(new ChoosedPintuanCouponEvent(couponBean));
                            finish();
                        }
                    }
                });
            }
        };
        cashRv.setAdapter(commonAdapter);

    }

    @Override
    public void initParms(Bundle parms) {
        // Absent keys give null, and these values go into the request unchanged.
        price = parms.getString("price");
        shopId = parms.getString("shopId");
        actlist = parms.getIntegerArrayList("actlist");
        couponId = parms.getString("couponId");
        userGetId = parms.getString("userGetId");

    }

    @Override
    public int getLayout() {
        return R.layout.act_my_cash;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        //        顶部

        titleTv.setText(R.string.shop_cash);
        backIv.setOnClickListener(this);
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.drawable.sm);
        rightIv.setOnClickListener(this);
        errorLayout.bindView(cashRv);
        chooseNotLl.setOnClickListener(this);
        cashType.setText(R.string.not_use_cash);

        // Runs after initParms has filled shopId, price and actlist, which the request sends.
        getShopCash();
        useCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ticking "no coupon" immediately unticks it, sends a coupon whose ids are empty
                // strings, and closes the screen.
                if (useCb.isChecked()) {
                    useCb.setChecked(false);

                    UserCouponBo couponBean = new UserCouponBo();
                    couponBean.setCouponId("");
                    couponBean.setUserGetId("");
                    EventBus.getDefault().post(new ChoosedPintuanCouponEvent(couponBean));
                    finish();
                }
            }
        });


    }

    private void getShopCash() {


        HashMap<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        // The type is fixed at "1", and actlist is sent as a list object rather than a string.
        params.put("type", "1");
        params.put("price", price);
        params.put("actlist", actlist);
        OkHttpUtils.getInstance().doPostWithObject("http://read.example/xtwl_read_interface/cmd/", "runOrder", "appQueryAvailableShopCouponList", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_CASH_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // The body can be read only once; a JSON parse error is caught below and
                        // reported as a failure.
                        final String str = response.body().string();
                        ChooseCashResult typeResult = JSON.parseObject(str, ChooseCashResult.class);
                        if (typeResult == null) {
                            mHandler.sendEmptyMessage(GET_CASH_FAIL);
                            return;
                        }
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_CASH_SUCCESS;
                        msg.obj = typeResult;
                        msg.sendToTarget();
                    } else {
                        // Closed here because the body is not read on this path, which frees the
                        // connection.
                        response.close();
                        mHandler.sendEmptyMessage(GET_CASH_FAIL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GET_CASH_FAIL);
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Adds a 10 dp divider in the f2f2f2 colour between the vertical coupon rows.
        cashRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f2f2f2), Tools.dip2px(mContext, 10)));
        cashRv.setLayoutManager(new LinearLayoutManager(this));


    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.choose_not_ll:
                // Tells the caller that no coupon is used and clears the local selection before
                // closing.
                EventBus.getDefault().post(new PintuanNoUseCouponEvent());
                couponId = "";
                userGetId = "";
                // the adapter exists only once the coupon list has loaded
                if (commonAdapter != null) {
                    commonAdapter.notifyDataSetChanged();
                }
                useCb.setChecked(true);

                finish();
                break;
            case R.id.right_iv:
                // The icon in the top right opens CouponDescAct.
                startActivity(CouponDescAct.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through ChooseShopCashAct_ViewBinding, so those fields stay
        // null before this line.
        ButterKnife.bind(this);
    }

}
