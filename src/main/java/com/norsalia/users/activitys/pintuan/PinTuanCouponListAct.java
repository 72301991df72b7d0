/*
 * Lets the user pick one group-buy coupon from a list handed in through the parameter bundle, or
 * choose to use none. initParms reads that list and the id of the coupon already chosen. initView
 * sets up the title bar and a display-only header checkbox, and doBusiness builds a RecyclerView
 * whose rows show amount, spending threshold, validity, phone and category limits, and any reasons
 * a coupon cannot be used. The chosen id decides which row shows the selected mark. Each choice is
 * reported through EventBus, as ChoosedPintuanCouponEvent for a coupon or PintuanNoUseCouponEvent
 * for none, and the screen then finishes.
 */
package com.norsalia.users.activitys.pintuan;

import android.content.Context;
import android.os.Bundle;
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

import com.norsalia.users.R;
import com.norsalia.users.activitys.CouponDescAct;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.ChoosedPintuanCouponEvent;
import com.norsalia.users.beans.PintuanNoUseCouponEvent;
import com.norsalia.users.beans.UserCouponBo;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 优惠券选择页面
 */
public class PinTuanCouponListAct extends BaseActivity {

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

    /**
     * Coupons to list, read from the "couponBeen" bundle entry; the adapter built in doBusiness is
     * handed this same reference, so initParms has to run first.
     */
    private ArrayList<UserCouponBo> datas;
    private CommonAdapter<UserCouponBo> commonAdapter;
    /**
     * Id of the chosen coupon; null or empty means nothing is chosen. A row whose getUserGetId()
     * equals it shows the selected mark, and choosing "none" resets it to an empty string.
     */
    private String couponId;

    @Override
    public void initParms(Bundle parms) {
        // Unchecked cast: the entry must hold an ArrayList of UserCouponBo or a ClassCastException
        // follows; a missing entry leaves datas null.
        datas = (ArrayList<UserCouponBo>) parms.getSerializable("couponBeen");
        couponId = parms.getString("couponId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_my_cash;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText(R.string.use_cash);
        backIv.setOnClickListener(this);
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.drawable.sm);
        rightIv.setOnClickListener(this);
        errorLayout.bindView(cashRv);
        chooseNotLl.setOnClickListener(this);
        // The header checkbox is display-only: disabled so taps cannot toggle it, checked when no
        // coupon id was passed in and unchecked when one was.
        useCb.setEnabled(false);
        if(!TextUtils.isEmpty(couponId)){
            useCb.setChecked(false);
        }else{
            useCb.setChecked(true);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // Rows are split by a vertical divider in color_f2f2f2, 10dp thick after Tools.dip2px
        // turns it into pixels.
        cashRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f2f2f2), Tools.dip2px(mContext, 10f)));
        cashRv.setLayoutManager(new LinearLayoutManager(this));
        commonAdapter = new CommonAdapter<UserCouponBo>(this, R.layout.item_use_cash, datas) {

            @Override
            public void convert(final ViewHolder holder, final UserCouponBo couponBean) {
                // An empty amount leaves money_tv as it was.
                if (!TextUtils.isEmpty(couponBean.getAmount())) {
                    holder.setText(R.id.money_tv, couponBean.getAmount());
                }
                // A threshold of "50" shows "满50元可用", while exactly "0" shows the no-threshold
                // text; an empty threshold leaves can_use_money untouched.
                if (!TextUtils.isEmpty(couponBean.getThresholdAmount())) {
                    if (!couponBean.getThresholdAmount().equals("0")) {
                        holder.setText(R.id.can_use_money, "满" + couponBean.getThresholdAmount() + "元可用");
                    } else {
                        holder.setText(R.id.can_use_money, "无使用门槛");
                    }
                }
                holder.setText(R.id.cash_name_tv, couponBean.getCouponName());
                // The date text is set only when both start and end times are present. Otherwise
                // the date text is cleared.
                if (!TextUtils.isEmpty(couponBean.getStartTime()) && !TextUtils.isEmpty(couponBean.getEndTime())) {
                    holder.setText(R.id.date_tv, couponBean.getTimeDesc());
                } else {
                    holder.setText(R.id.date_tv, "");
                }

                // The phone limit view is shown with its text only when a limit phone is set, and
                // hidden otherwise.
                if(!TextUtils.isEmpty(couponBean.getLimitPhone())){
                    holder.setVisible(R.id.phone_tv,true);
                    holder.setText(R.id.phone_tv,couponBean.getLimitPhone());
                }else{
                    holder.setVisible(R.id.phone_tv, false);
                }

                //商品分类限制
                if(!TextUtils.isEmpty(couponBean.getLimitCategory())){
                    holder.setVisible(R.id.good_type_limit,true);
                    holder.setText(R.id.good_type_limit,"限品类"+couponBean.getLimitCategory());
                }else{
                    holder.setVisible(R.id.good_type_limit, false);
                }

                ImageView imgXz = holder.getView(R.id.img_xz);
                // This useCb is the row's own checkbox and shadows the activity field; it is
                // always hidden, so selection is shown only through imgXz.
                CheckBox useCb = holder.getView(R.id.use_cb);

                useCb.setVisibility(View.GONE);
                final LinearLayout limitLl = holder.getView(R.id.limit_ll);
                // A coupon with at least one unavailable reason is drawn as unusable: disabled
                // row, unselected mark, pale price and grey name, plus one reason line per string.
                // Both branches set every one of these states because a recycled holder still
                // carries the look of the coupon it showed before.
                if(couponBean.getUnavailableReasons()!=null && couponBean.getUnavailableReasons().size()>0){
                    List<String> reason = couponBean.getUnavailableReasons();
                    holder.itemView.setClickable(false);
                    holder.itemView.setEnabled(false);
                    useCb.setEnabled(false);
                    imgXz.setImageResource(R.drawable.ic_address_no);
                    holder.setVisible(R.id.limit_reason,true);
                    holder.setTextColor(R.id.money_tv,ContextCompat.getColor(mContext,R.color.color_fea7a7));
                    holder.setTextColor(R.id.rmb_iv,ContextCompat.getColor(mContext,R.color.color_fea7a7));
                    holder.setTextColor(R.id.cash_name_tv,ContextCompat.getColor(mContext,R.color.color_999999));

                    holder.setVisible(R.id.limit_ll,true);
                    // Cleared first so a recycled row does not keep reason lines from an earlier
                    // coupon; without this the lines would pile up on each rebind.
                    limitLl.removeAllViews();
                    for(int i=0;i<reason.size();i++){

                        String str = reason.get(i);

                        // Inflated with no parent, so the root's layout attributes from
                        // include_cannot_use_reason are dropped and addView gives it default
                        // LinearLayout params.
                        View activityItemView = mInflater.inflate(R.layout.include_cannot_use_reason, null);
                        TextView activityDescTv = (TextView) activityItemView.findViewById(R.id.activity_desc_tv);
                        activityDescTv.setText(str);
                        limitLl.addView(activityItemView);
                    }

                }else{

                    limitLl.setVisibility(View.GONE);
                    holder.itemView.setClickable(true);
                    holder.itemView.setEnabled(true);
                    useCb.setEnabled(true);
                    holder.setVisible(R.id.limit_reason,false);
                    holder.setTextColor(R.id.money_tv,ContextCompat.getColor(mContext,R.color.color_ff2422));
                    holder.setTextColor(R.id.rmb_iv,ContextCompat.getColor(mContext,R.color.color_ff2422));
                    holder.setTextColor(R.id.cash_name_tv,ContextCompat.getColor(mContext,R.color.color_333333));

                    // The selected mark appears only when couponId equals this coupon's
                    // getUserGetId(); a null couponId matches no row.
                    if(couponId != null && couponId.equals(couponBean.getUserGetId())){
                        imgXz.setImageResource(R.drawable.ic_address_yes);
                    }else{
                        imgXz.setImageResource(R.drawable.ic_address_no);
                    }
                    holder.itemView.setTag(couponBean);
                }


                // Tapping a row unchecks the header checkbox, stores getCouponId() as the chosen
                // id, redraws the list, posts ChoosedPintuanCouponEvent carrying the coupon object
                // and closes the screen.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Qualified with the outer class to reach the header checkbox rather than
                        // the row's local useCb.
                        PinTuanCouponListAct.this.useCb.setChecked(false);
                        couponId = couponBean.getCouponId();
                        notifyDataSetChanged();
                        EventBus.getDefault().post(new ChoosedPintuanCouponEvent(couponBean));
                        finish();
                    }
                });
            }
        };
        cashRv.setAdapter(commonAdapter);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_iv:
                // The right-hand title icon, made visible in initView, opens CouponDescAct.
                startActivity(CouponDescAct.class);
                break;
            //选择不使用优惠券
            case R.id.choose_not_ll:
                // Listeners learn from PintuanNoUseCouponEvent that no coupon is used; clearing
                // couponId to "" makes no row match on the redraw, and the header checkbox is
                // checked to agree before the screen closes.
                EventBus.getDefault().post(new PintuanNoUseCouponEvent());
                couponId = "";
                commonAdapter.notifyDataSetChanged();
                useCb.setChecked(true);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields here through PinTuanCouponListAct_ViewBinding,
        // which throws if a bound id is missing, so the activity's views must already be in place
        // once super.onCreate returns.
        ButterKnife.bind(this);

    }
}
