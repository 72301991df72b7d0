/*
 * Shows a full-width bottom dialog that lists coupons, with an optional points banner above the
 * list and a confirm text that closes it. The two-argument constructor inflates the layout, binds
 * the views and builds the adapter once. setDatas then replaces the list contents and decides
 * whether the banner shows. Each row can expand its description text through its arrow icon.
 */
package com.norsalia.users.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.beans.PGoodsDetailResult;
import com.norsalia.users.tools.Tools;

import java.util.ArrayList;

public class CouponListDialog extends Dialog{
    private Context context;
    private Activity activity;
    @BindView(R.id.jf_flag_tv)
    TextView jfFlagTv;
    @BindView(R.id.score_tip_tv)
    TextView scoreTipTv;
    @BindView(R.id.coupon_rv)
    RecyclerView couponRv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.jf_ll)
    LinearLayout jfLl;

    private LayoutInflater inflater;
    private View view;
    private DisplayMetrics metrics = new DisplayMetrics();

    private ArrayList<PGoodsDetailResult.PGoodsDetailBean.DiscountIconBean.DiscountListInfoBean> datas = new ArrayList<>();
    private CommonAdapter<PGoodsDetailResult.PGoodsDetailBean.DiscountIconBean.DiscountListInfoBean> commonAdapter;

    public CouponListDialog(@NonNull Context context) {
        super(context);

    }

    /**
     * The context must be an Activity, because the cast throws otherwise. Only this constructor
     * inflates and binds the views, so setDatas relies on it.
     */
    public CouponListDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        activity = (Activity) context;
        initDialog();
    }

    private void initDialog() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.dialog_coupon_list, null);
        setContentView(view);
        // Binding the dialog looks up views in its window, so it must come after setContentView or
        // the required views would not be found.
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width comes from the display metrics read above, so the dialog spans the full screen
            // width.
            lp.width = metrics.widthPixels;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;

            dialogWindow.setAttributes(lp);
        }

        init();
    }

    private void init() {

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        couponRv.setLayoutManager(new LinearLayoutManager(context));
        // Rows are separated by a vertical decoration given a transparent colour and a size of 10
        // dp converted to pixels.
        couponRv.addItemDecoration(new ItemDecoration(DividerItemDecoration.VERTICAL, ContextCompat.getColor(context, R.color.transparent), Tools.dip2px(context, 10)));
        commonAdapter = new CommonAdapter<PGoodsDetailResult.PGoodsDetailBean.DiscountIconBean.DiscountListInfoBean>(context, R.layout.item_dialog_coupon, datas) {
            @Override
            public void convert(ViewHolder holder, PGoodsDetailResult.PGoodsDetailBean.DiscountIconBean.DiscountListInfoBean couponBean) {
                // Every text field gets a value on both branches, blank when empty, because rows
                // are recycled and would otherwise keep an earlier coupon's text.
                if (!TextUtils.isEmpty(couponBean.getAmount())) {
                    holder.setText(R.id.money_tv, couponBean.getAmount());
                } else {
                    holder.setText(R.id.money_tv, "");
                }
                if (!TextUtils.isEmpty(couponBean.getThresholdAmount())) {
                    // A threshold of "0" shows the no-threshold label, and any other value, such
                    // as "50", shows 满50元可用. The check compares exact strings, so "0.00" counts as
                    // a threshold.
                    if (!couponBean.getThresholdAmount().equals("0")) {
                        holder.setText(R.id.up_use_tv, "满" + couponBean.getThresholdAmount() + "元可用");
                    } else {
                        holder.setText(R.id.up_use_tv, "无使用门槛");
                    }

                } else {
                    holder.setText(R.id.up_use_tv, "");
                }
                holder.setText(R.id.name_tv, couponBean.getCouponName());
                if (!TextUtils.isEmpty(couponBean.getTimeDesc())) {
                    holder.setText(R.id.use_date_tv, couponBean.getTimeDesc());
                } else {
                    holder.setText(R.id.use_date_tv, "");
                }
                if (!TextUtils.isEmpty(couponBean.getLimitPhone())) {
                    holder.setVisible(R.id.use_phone_tv, true);
                    holder.setText(R.id.use_phone_tv, couponBean.getLimitPhone());
                } else {
                    holder.setVisible(R.id.use_phone_tv, false);
                }
                final ImageView arrowIv = holder.getView(R.id.arrow_iv);
                holder.setText(R.id.reason_tv, couponBean.getCouponDescr());
                final TextView reasonTv = holder.getView(R.id.reason_tv);
                arrowIv.setOnClickListener(new View.OnClickListener() {
                    // The expanded state lives in this listener, which is created afresh on each
                    // bind, so it starts collapsed (true) for every newly bound row.
                    Boolean flag = true;

                    @Override
                    public void onClick(View v) {

                        // The first tap expands the text: ellipsizing is cleared and single-line
                        // is turned off, since flag is now false. The next tap restores one
                        // ellipsized line.
                        if (flag) {
                            flag = false;
                            reasonTv.setEllipsize(null);
                            reasonTv.setSingleLine(flag);
                            arrowIv.setImageResource(R.drawable.up_arrow);
                        } else {
                            flag = true;
                            reasonTv.setEllipsize(TextUtils.TruncateAt.END);
                            reasonTv.setSingleLine(true);
                            reasonTv.setMaxLines(1);
                            arrowIv.setImageResource(R.drawable.down_arrow);
                        }
                    }
                });
            }
        };
        couponRv.setAdapter(commonAdapter);
    }

    public void setDatas(String mostIntergal, ArrayList<PGoodsDetailResult.PGoodsDetailBean.DiscountIconBean.DiscountListInfoBean> datas) {
        // Integer.parseInt throws on non-numeric text, so mostIntergal must be empty or an
        // integer. For example, "20" shows the banner with 购买可获得20积分, while "0" or empty hides it.
        if (!TextUtils.isEmpty(mostIntergal) && Integer.parseInt(mostIntergal) > 0) {
            jfLl.setVisibility(View.VISIBLE);
            scoreTipTv.setText("购买可获得" + mostIntergal + "积分");
        } else {
            jfLl.setVisibility(View.GONE);
        }
        // The dialog's own list is cleared and refilled from the argument, which must not be null
        // because addAll would throw. The adapter is then handed the argument list and redrawn.
        this.datas.clear();
        this.datas.addAll(datas);
        commonAdapter.setDatas(datas);
        commonAdapter.notifyDataSetChanged();
    }

}
