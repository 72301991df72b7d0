/*
 * Shows a list of shops, filling each row with a logo, name, rating, average spend, distance,
 * trading area, sales count and deal rows built from the shop's goods. The adapter works on the
 * list handed to its constructor, which loadMore extends in place before refreshing every row.
 * Every position uses one view type and a ShopListViewHolder whose fields ButterKnife fills from
 * item_group_shop_list. A tap on a row or on its more-deals bar is passed with the bound
 * GroupListBean to the ShopItemClickListener given to setShopItemClickListener, which is looked up
 * at click time.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.beans.GroupListBean;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ExpandLinearLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class GroupShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * This is the only view type returned, and onCreateViewHolder ignores viewType and always
     * inflates the shop row.
     */
    private static final int NORMAL_SHOP = 2;

    private Context mContext;
    private List<GroupListBean> mShopList;
    private LayoutInflater mInflater;

    public GroupShopListAdapter(Context context, List<GroupListBean> shoplist) {

        this.mContext = context;
        this.mShopList = shoplist;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cell = mInflater.inflate(R.layout.item_group_shop_list, parent, false);
        return new ShopListViewHolder(cell);
    }


    /**
     * Appends to the very list given to the constructor, so the caller's list grows too, then
     * redraws all rows rather than notifying an inserted range. A null argument throws
     * NullPointerException in the loop.
     */
    public void loadMore(List<GroupListBean> groupListBeen) {

        for (GroupListBean groupListBean : groupListBeen) {
            mShopList.add(groupListBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        return NORMAL_SHOP;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Always true, since onCreateViewHolder only creates ShopListViewHolder.
        if (holder instanceof ShopListViewHolder) {
            ShopListViewHolder shopListViewHolder = (ShopListViewHolder) holder;
            final GroupListBean shopListBean = mShopList.get(position);
            Tools.loadRoundImg(mContext, shopListBean.getShopLogo(), shopListViewHolder.roundedImageView);

            shopListViewHolder.waiIv.setVisibility(View.GONE);

            //1.已售
            if (TextUtils.isEmpty(shopListBean.getSaleCount()) || ("0".equals(shopListBean.getSaleCount()))) {
                // INVISIBLE rather than GONE keeps the label's space, so the row does not shift
                // when a shop shows no sales. A count of exactly "0" is treated like an empty one.
                shopListViewHolder.saleTv.setVisibility(View.INVISIBLE);
            } else {
                shopListViewHolder.saleTv.setVisibility(View.VISIBLE);
                shopListViewHolder.saleTv.setText("已售" + shopListBean.getSaleCount());
            }
            //2.店铺名
            shopListViewHolder.nameTv.setText(shopListBean.getShopName());
            //3.平均消费
            if (TextUtils.isEmpty(shopListBean.getAvgPrice()) || ("0.00".equals(shopListBean.getAvgPrice()))) {
                // A blank price or the exact string "0.00" hides the label. Other strings are
                // parsed, so "0" or "-1" are still hidden by the check below, and a non-numeric
                // value throws NumberFormatException.
                shopListViewHolder.avgTv.setVisibility(View.INVISIBLE);
            } else {
                if (Double.valueOf(shopListBean.getAvgPrice()) > 0) {
                    shopListViewHolder.avgTv.setVisibility(View.VISIBLE);
                    shopListViewHolder.avgTv.setText(mContext.getString(R.string.rmb_str) + shopListBean.getAvgPrice() + "/人");
                } else {
                    shopListViewHolder.avgTv.setVisibility(View.INVISIBLE);
                }

            }
            //4.距离
            if (shopListBean.getDistince() != null && !TextUtils.isEmpty(shopListBean.getDistince())) {
                // The value is read as metres. Up to 1000 it is cut to whole metres, so "850.7"
                // shows "850m" and 1000 itself shows "1000m".
                double distance = Double.parseDouble(shopListBean.getDistince());


                if (distance > 1000) {

                    // Locale.US fixes the decimal separator as a dot, which the split below relies
                    // on.
                    DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                    // Anything above 99 km is capped to the text "99+km", for example 120000
                    // giving 120.
                    if ((distance / 1000) > 99) {
                        shopListViewHolder.distanceTv.setText("99+km");
                    } else {

                        // One decimal is kept and a trailing .0 is dropped. 1530 formats to "1.5"
                        // and shows "1.5km", while 2000 formats to "2.0", splits into "2" and "0",
                        // and shows "2km".
                        String distanceStr = df.format(distance / 1000);
                        String[] strs = distanceStr.split("\\.");
                        if ("0".equals(strs[1])) {
                            distanceStr = strs[0];
                        }

                        shopListViewHolder.distanceTv.setText(distanceStr + "km");
                    }

                } else {
                    shopListViewHolder.distanceTv.setText((int) distance + "m");
                }
            } else {
                // This is cleared explicitly, or a recycled holder would keep the previous shop's
                // distance.
                shopListViewHolder.distanceTv.setText("");
            }
            //5.商圈
            if (shopListBean.getTradingArea() != null && !TextUtils.isEmpty(shopListBean.getTradingArea())) {
                shopListViewHolder.tradingAreaTv.setText(shopListBean.getTradingArea());
            } else {
                shopListViewHolder.tradingAreaTv.setText("");
            }
            //6.特色描述
            shopListViewHolder.specialDescTv.setText(shopListBean.getSpecialDesc());
            //7.评分
            if (shopListBean.getAvgScore() != null && !TextUtils.isEmpty(shopListBean.getAvgScore())) {
                // A missing score falls back to a fixed 4.8 rating, and a non-numeric score throws
                // NumberFormatException.
                shopListViewHolder.scoreRb.setRating(Float.parseFloat(shopListBean.getAvgScore()));
            } else {
                shopListViewHolder.scoreRb.setRating(4.8f);
            }
            //8.优惠信息
            List<GroupListBean.GoodInfoBean> goodList = shopListBean.getGoodInfo();
            //添加优惠项
            shopListViewHolder.activityContentLl.reset();
            // reset() runs on every bind, before this loop, because holders are recycled between
            // shops. Each deal then gets its own freshly inflated item_shop_ticket view.
            if(goodList != null && goodList.size()>0) {
                for (GroupListBean.GoodInfoBean goodInfoBean : goodList) {
                    // With a null root, the layout params declared on the ticket layout's root are
                    // not applied here; the view is attached through addItem.
                    View shopItemView = mInflater.inflate(R.layout.item_shop_ticket, null);
                    RoundedImageView mealIcon = shopItemView.findViewById(R.id.meal_icon);
                    TextView priceTv = shopItemView.findViewById(R.id.price_tv);
                    TextView oldPriceTv = shopItemView.findViewById(R.id.old_price_tv);
                    TextView descTv = shopItemView.findViewById(R.id.desc_tv);
                    Tools.loadRoundImg(mContext, goodInfoBean.getPicture(), mealIcon);
                    priceTv.setText(TextUtils.isEmpty(goodInfoBean.getPrice()) ? "" : goodInfoBean.getPrice());
                    // The currency prefix is added even when the face value is empty, so then only
                    // the prefix shows.
                    oldPriceTv.setText(mContext.getString(R.string.rmb_str) + (TextUtils.isEmpty(goodInfoBean.getFaceValue()) ? "" : goodInfoBean.getFaceValue()));
                    // setFlags replaces all of the paint's flags, so anti-aliasing is set again
                    // next to the strike-through.
                    oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    descTv.setText(TextUtils.isEmpty(goodInfoBean.getDesc()) ? "" : goodInfoBean.getDesc());

                    shopListViewHolder.activityContentLl.addItem(shopItemView);
                }
            }

            // The more-deals bar appears only when there are more than two deals and counts the
            // rest, so five deals give "查看其它3个优惠项目". moreFg is hidden in both branches.
            if (goodList != null && goodList.size() > 2) {
                int viewNum = Integer.valueOf(goodList.size()) - 2;
                shopListViewHolder.moreFg.setVisibility(View.GONE);
                shopListViewHolder.moreLayout.setVisibility(View.VISIBLE);
                shopListViewHolder.goodsNumTv.setText("查看其它" + viewNum + "个优惠项目");
            } else {
                shopListViewHolder.moreFg.setVisibility(View.GONE);
                shopListViewHolder.moreLayout.setVisibility(View.GONE);
            }

            // New listeners are set on each bind so they capture this position's bean. The
            // listener field is read at click time, and when none is set the tap is ignored.
            shopListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (getShopItemClickListener() != null) {
                        getShopItemClickListener().onClick(shopListBean);
                    }
                }
            });

            // The more-deals bar reports the same bean as the row itself.
            shopListViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getShopItemClickListener() != null) {
                        getShopItemClickListener().onClick(shopListBean);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mShopList != null ? mShopList.size() : 0;
    }

    @Override
    public void onClick(View view) {

    }


    class ShopListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.roundedImageView)
        RoundedImageView roundedImageView;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.score_rb)
        RatingBar scoreRb;
        @BindView(R.id.avg_tv)
        TextView avgTv;
        @BindView(R.id.trading_area_tv)
        TextView tradingAreaTv;
        @BindView(R.id.special_desc_tv)
        TextView specialDescTv;
        @BindView(R.id.activity_content_ll)
        ExpandLinearLayout activityContentLl;
        @BindView(R.id.goods_num_tv)
        TextView goodsNumTv;
        @BindView(R.id.arrow_img)
        ImageView arrowImg;
        @BindView(R.id.more_layout)
        LinearLayout moreLayout;
        @BindView(R.id.more_fg)
        View moreFg;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.sale_tv)
        TextView saleTv;
        @BindView(R.id.wai_iv)
        ImageView waiIv;

        ShopListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    private ShopItemClickListener shopItemClickListener;

    public ShopItemClickListener getShopItemClickListener() {
        return shopItemClickListener;
    }

    public void setShopItemClickListener(ShopItemClickListener shopItemClickListener) {
        this.shopItemClickListener = shopItemClickListener;
    }

    /**
     * Receives the GroupListBean of the tapped row, whether the tap came from the row itself or
     * from its more-deals bar.
     */
    public interface ShopItemClickListener {
        void onClick(GroupListBean shopBean);
    }

}
