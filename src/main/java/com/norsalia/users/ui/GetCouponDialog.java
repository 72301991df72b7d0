/*
 * Centred dialog that lists coupons in a RecyclerView; each row's use button posts a
 * CouponUserEvent on the default EventBus. The themed constructor builds the window, list and
 * adapter through init and doBusiness. setCouponData then refills the shared list baseCouponBeen,
 * refreshes the adapter and styles the header image and footer from actInfo. Each row shows the
 * amount, a usage threshold label, the name, an optional maturity description and a row of
 * coloured tag labels built from the bean.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.beans.MyCouponBean;
import com.norsalia.users.beans.MyCouponListResult;
import com.norsalia.users.event.CouponUserEvent;
import com.norsalia.users.tools.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GetCouponDialog extends Dialog {
    @BindView(R.id.coupon_rv)
    RecyclerView couponRv;
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.top_iv)
    ImageView topIv;
    private LayoutInflater mInflater;
    private CommonAdapter<MyCouponBean> commonAdapter;
    private List<MyCouponBean> baseCouponBeen;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    {
        // Runs before either constructor body, so the list exists when init hands it to the
        // adapter.
        baseCouponBeen = new ArrayList<>();
    }

    /**
     * Skips init, so no content is set and commonAdapter stays null; setCouponData then throws
     * NullPointerException.
     */
    public GetCouponDialog(@NonNull Context context) {

        super(context);
    }

    public GetCouponDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.dialog_get_coupon, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 70% of the display width, for example 756 pixels on a 1080-pixel display.
        lp.width = (int) (d.getWidth() * 0.7);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Touches outside the window do not close it; the close icon does.
        setCanceledOnTouchOutside(false);
        couponRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are separated by the project's ItemDecoration, given vertical orientation, a
        // transparent colour and a size from Tools.dip2px with 10.
        couponRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(getContext(), R.color.transparent), Tools.dip2px(getContext(), 10)));
        doBusiness();
    }

    private void doBusiness() {
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        commonAdapter = new CommonAdapter<MyCouponBean>(getContext(), R.layout.item_auto_coupon_dialog, baseCouponBeen) {
            @Override
            public void convert(ViewHolder holder, MyCouponBean myCouponBean) {
                holder.setText(R.id.coupon_monery_tv, myCouponBean.getAmount());
                // A threshold of exactly "0" shows a fixed no-threshold label; any other value is
                // placed inside a fixed spend-to-use label.
                if (myCouponBean.getThresholdAmount().equals("0")) {
                    holder.setText(R.id.use_limit_tv, "无使用门槛");
                } else {
                    holder.setText(R.id.use_limit_tv, "满" + myCouponBean.getThresholdAmount() + "元可用");
                }
                holder.setText(R.id.coupon_name_tv, myCouponBean.getName());
                // Null or empty hides the text; otherwise it is set and made visible again, since
                // a reused holder may still carry the hidden state.
                if (TextUtils.isEmpty(myCouponBean.getMaturityDescr())) {
                    holder.setVisible(R.id.use_date_tv, false);
                } else {
                    holder.setText(R.id.use_date_tv, myCouponBean.getMaturityDescr());
                    holder.setVisible(R.id.use_date_tv, true);
                }
                LinearLayout flagLl = (LinearLayout) holder.getView(R.id.flag_ll);
                // Holders are reused, so tags from an earlier binding are cleared first.
                flagLl.removeAllViews();
                // Type "2" overwrites the bean's shop type names with one fixed tag. The change
                // stays on the bean, so later bindings and other readers see it too.
                if (myCouponBean.getCouponType().equals("2")) {
                    myCouponBean.setShopTypeNames("互斥券,");
                }
                if (!TextUtils.isEmpty(myCouponBean.getShopTypeNames())) {
                    // String.split drops trailing empty strings, so the fixed tag with its
                    // trailing comma yields one flag, and "A,B" yields two.
                    String[] flags = myCouponBean.getShopTypeNames().split(",");
                    flagLl.removeAllViews();
                    if (flags.length > 0) {
                        for (int i = 0; i < flags.length; i++) {
                            String flag = flags[i];
                            View view = mInflater.inflate(R.layout.item_flag, null);
                            TextViewBorder tvb = (TextViewBorder) view.findViewById(R.id.flag_name_tv);
                            // The first tag gets one colour and every later tag another.
                            if (i == 0) {
                                tvb.setBorderColor(Color.parseColor("#07BF2A"));
                                tvb.setTextColor(Color.parseColor("#07BF2A"));
                            } else {
                                tvb.setBorderColor(Color.parseColor("#2B9CFC"));
                                tvb.setTextColor(Color.parseColor("#2B9CFC"));
                            }
                            tvb.setText(flag);
                            tvb.setTextSize(9);
                            // The padding here and the right margin below are in pixels.
                            tvb.setPadding(15, 5, 15, 5);
                            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            ll.setMargins(0, 0, 5, 0);
                            view.setLayoutParams(ll);
                            flagLl.addView(view);
                        }
                    }
                }
                holder.setOnClickListener(R.id.use_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts the coupon's type, business type and shop id; the dialog stays
                        // open.
                        EventBus.getDefault().post(new CouponUserEvent(myCouponBean.getCouponType(), myCouponBean.getBusinessType(), myCouponBean.getShopId()));
                    }
                });

            }
        };
        couponRv.setAdapter(commonAdapter);
    }

    public void setCouponData(List<MyCouponBean> couponBeen, MyCouponListResult.ResultBean.ActInfo actInfo) {
        // The caller's list is copied into the dialog's own list, so later changes to the caller's
        // list do not reach the adapter.
        baseCouponBeen.clear();
        baseCouponBeen.addAll(couponBeen);
        commonAdapter.setDatas(baseCouponBeen);
        commonAdapter.notifyDataSetChanged();
        // With "1", the header uses the bundled image and the footer background is left as it was;
        // otherwise both come from actInfo.
        if (actInfo.getIsOnlyShopCoupon().equals("1")) {
            topIv.setImageResource(R.drawable.getcoupon_top);
        } else {
            Tools.loadImg(getContext(), actInfo.getBackPic(), topIv);
            // Color.parseColor throws IllegalArgumentException for a value it cannot parse.
            int strokeColor = Color.parseColor(actInfo.getBackColor());
            int fillColor = Color.parseColor(actInfo.getBackColor());
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(fillColor);
            // Radii come in pairs for top-left, top-right, bottom-right and bottom-left, so only
            // the two bottom corners are rounded, by 10 pixels.
            gd.setCornerRadii(new float[]{0, 0, 0, 0, 10, 10, 10, 10});
            gd.setStroke(1, strokeColor);
            bottomLl.setBackground(gd);
        }

    }
}
