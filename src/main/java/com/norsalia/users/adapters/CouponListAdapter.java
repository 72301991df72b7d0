/*
 * Shows the user's coupons, one row per coupon with its code, goods, shop, validity range, name
 * and a QR code image of the code. Tapping a row hands that row's coupon to the registered
 * CouponListItemClick. loadMore appends further pages to the same list.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.norsalia.users.R;
import com.norsalia.users.beans.CouponListResult;
import com.norsalia.users.tools.Tools;

import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference from the constructor and appended to by loadMore, which needs it to be
     * non-null.
     */
    private List<CouponListResult.ResultBean.CouponBean> mCouponBeen;
    /**
     * Taken from the parent in onCreateViewHolder, which always runs before any holder is bound,
     * so it is set when onBindViewHolder passes it to dip2px.
     */
    private Context mContext;

    private CouponListItemClick couponListItemClick;
    public CouponListAdapter(List<CouponListResult.ResultBean.CouponBean> couponBeen) {
        this.mCouponBeen = couponBeen;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
        return new CouponListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CouponListViewHolder){
            CouponListViewHolder couponListViewHolder = (CouponListViewHolder) holder;
            CouponListResult.ResultBean.CouponBean couponBean = mCouponBeen.get(position);
            couponListViewHolder.couponCodeTv.setText(couponBean.getTicketCode());
            couponListViewHolder.goodsnameTv.setText(couponBean.getGoodsName());
            couponListViewHolder.shopnameTv.setText(couponBean.getShopName());
            // Shows the start and end times as the strings were received.
            couponListViewHolder.vailateTimeTv.setText("有效期："+couponBean.getStartTime()+"至"+couponBean.getValidityTime());
            couponListViewHolder.couponIndexTv.setText(couponBean.getTicketName());
            // The bean is stored as the row's tag so the click handler reads the coupon bound to
            // the row at tap time, not one from an earlier bind.
            couponListViewHolder.itemView.setTag(couponBean);
            couponListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CouponListResult.ResultBean.CouponBean couponBean = (CouponListResult.ResultBean.CouponBean) v.getTag();
                    // With no listener set, taps do nothing.
                    if (getCouponListItemClick() != null) {
                        getCouponListItemClick().couponListClick(couponBean);
                    }
                }
            });

            //优惠券码

            String content = couponBean.getTicketCode();
            // The ticket code is encoded into a QR bitmap on the calling thread each time a row
            // binds, sized 80 dp in pixels.
            Bitmap qrBmp = QRCodeEncoder.syncEncodeQRCode(content, Tools.dip2px(mContext, 80));
            couponListViewHolder.couponEwmIv.setImageBitmap(qrBmp);
        }

    }

    public CouponListItemClick getCouponListItemClick() {
        return couponListItemClick;
    }

    public void setCouponListItemClick(CouponListItemClick couponListItemClick) {
        this.couponListItemClick = couponListItemClick;
    }

    @Override
    public int getItemCount() {
        return mCouponBeen != null ? mCouponBeen.size() : 0;
    }

    class CouponListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coupon_code_tv)
        TextView couponCodeTv;
        @BindView(R.id.goodsname_tv)
        TextView goodsnameTv;
        @BindView(R.id.shopname_tv)
        TextView shopnameTv;
        @BindView(R.id.vailate_time_tv)
        TextView vailateTimeTv;
        @BindView(R.id.coupon_ewm_iv)
        ImageView couponEwmIv;
        @BindView(R.id.coupon_index_tv)
        TextView couponIndexTv;
        CouponListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface CouponListItemClick {
        void couponListClick(CouponListResult.ResultBean.CouponBean couponBean);
    }

    /**
     * Adds each coupon after the existing ones and redraws every row; the argument must not be
     * null.
     */
    public void loadMore(List<CouponListResult.ResultBean.CouponBean> couponBeen){
        for (CouponListResult.ResultBean.CouponBean coupon :couponBeen)
            mCouponBeen.add(coupon);

        notifyDataSetChanged();
    }

}
