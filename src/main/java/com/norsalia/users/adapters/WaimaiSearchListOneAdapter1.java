/*
 * Builds a shop search result list from up to three kinds of rows: a header, the matching shops,
 * and one trailing row that stacks all recommended shops. getItemCount, getItemViewType and
 * onBindViewHolder share the same position arithmetic: when hasHeader is true every shop sits one
 * position later. Each shop row, result or recommendation, is filled by bindShop, which reads the
 * cart count from ShopCar, formats fees, score, distance and delivery time, lays out activity tags
 * in a FlexboxLayout and opens the shop page on tap. The search key colours matches in result
 * names and appears in the out-of-range notice.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.activitys.WShopAct;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.ShopListBean;
import com.norsalia.users.fragments.WaimaiMainFragment;
import com.norsalia.users.tools.Tools;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Desc 搜索一级页面列表（活动以标签排列）。Rows: the out-of-range notice when outCount > 0 (or an empty
 * row when there are no shops), the shops, then one row holding all recommended shops.
 */
public class WaimaiSearchListOneAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder treats any value it does not
     * list as the empty row.
     */
    private static final int RECOMMEND_TYPE_FLAG = 1;
    private static final int SHOP_TYPE_FLAG = 2;
    private static final int OUT_RANGE_FLAG = 3;
    private static final int EMPTY_FLAG = 4;
    private List<ShopListBean> listBeen;
    private List<ShopListBean> recommendListBeen;
    /**
     * Number of matching shops outside the delivery range; any value above zero makes position 0
     * the out-of-range notice.
     */
    private int mOutCount = 0;
    private String mSearchKey;
    private String mOutLogo;

    /**
     * The lists are kept as given; loadMore appends to listBeen.
     */
    public WaimaiSearchListOneAdapter1(Context context, String searchKey, List<ShopListBean> listBeen, List<ShopListBean> recommendListBeen, int outCount, String outLogo) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.listBeen = listBeen;
        this.recommendListBeen = recommendListBeen;
        mOutCount = outCount;
        mSearchKey = searchKey;
        mOutLogo = outLogo;
    }

    /**
     * The number of shop results, without the notice and recommendation rows.
     */
    public int getOneListCount() {
        return listBeen != null ? listBeen.size() : 0;
    }

    /**
     * A null page still triggers a redraw, so an empty load refreshes the rows without adding any.
     */
    public void loadMore(List<ShopListBean> tempList) {
        if (tempList != null) {
            listBeen.addAll(tempList);
        }
        notifyDataSetChanged();
    }

    /**
     * True when there are out-of-range shops or no results at all; with 0 results and outCount 0
     * the header is the empty row, with outCount above 0 it is the notice, never both.
     */
    private boolean hasHeader() {
        return mOutCount > 0 || getOneListCount() == 0;
    }

    private boolean hasRecommend() {
        return recommendListBeen != null && recommendListBeen.size() > 0;
    }

    @Override
    public int getItemCount() {
        // Example: outCount 3, 10 shops and 2 recommendations give 1 + 10 + 1 = 12 rows; no
        // results, outCount 0 and no recommendations give just the empty row.
        return (hasHeader() ? 1 : 0) + getOneListCount() + (hasRecommend() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return mOutCount > 0 ? OUT_RANGE_FLAG : EMPTY_FLAG;
        }
        // Continuing the example, positions 1 to 10 map to shop indexes 0 to 9, and position 11,
        // whose index 10 is past the list, is the recommend row.
        int shopIndex = hasHeader() ? position - 1 : position;
        return shopIndex < getOneListCount() ? SHOP_TYPE_FLAG : RECOMMEND_TYPE_FLAG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case RECOMMEND_TYPE_FLAG:
                return new RecommendViewHolder(mInflater.inflate(R.layout.item_wntj_layout, parent, false));
            case SHOP_TYPE_FLAG:
                return new ShopListViewHolder(mInflater.inflate(R.layout.item_waimai_search_one_shop, parent, false));
            case OUT_RANGE_FLAG:
                return new OutRangeViewHolder(mInflater.inflate(R.layout.item_out_range, parent, false));
            default:
                return new EmptyViewHolder(mInflater.inflate(R.layout.item_search_empty, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShopListViewHolder) {
            // Same offset as getItemViewType; the two must change together or rows would shift by
            // one.
            int shopIndex = hasHeader() ? position - 1 : position;
            bindShop((ShopListViewHolder) holder, listBeen.get(shopIndex), true);
        } else if (holder instanceof RecommendViewHolder) {
            RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
            // Rebuilt on every bind, so a recycled holder does not stack the shops twice.
            recommendViewHolder.recommendLl.removeAllViews();
            // Each recommended shop gets a freshly inflated row bound through a new
            // ShopListViewHolder, so it shares bindShop's layout and tap behaviour, but its name
            // is not highlighted.
            for (int p = 0; p < recommendListBeen.size(); p++) {
                View shopView = mInflater.inflate(R.layout.item_waimai_search_one_shop, recommendViewHolder.recommendLl, false);
                bindShop(new ShopListViewHolder(shopView), recommendListBeen.get(p), false);
                recommendViewHolder.recommendLl.addView(shopView);
                // A gray divider goes only between shops, so two shops give shop, divider, shop.
                if (p != recommendListBeen.size() - 1) {
                    recommendViewHolder.recommendLl.addView(mInflater.inflate(R.layout.include_gray_fg, recommendViewHolder.recommendLl, false));
                }
            }
        } else if (holder instanceof OutRangeViewHolder) {
            OutRangeViewHolder outRangeViewHolder = (OutRangeViewHolder) holder;
            // For outCount 3 the text says 3 shops of the search key, shown in red, are out of
            // range; the empty row needs no binding at all.
            String txt = "有" + mOutCount + "家<font color='#ff2422'>" + mSearchKey + "</font>超出配送范围";
            outRangeViewHolder.outRangeDescTv.setText(Html.fromHtml(txt));
            Tools.loadRoundImg(mContext, mOutLogo, outRangeViewHolder.outRangeImg);
        }
    }

    /**
     * Fills one shop row. Only the search results get the keyword in red.
     */
    private void bindShop(ShopListViewHolder holder, final ShopListBean shopListBean, boolean markKeyWord) {
        Tools.loadRoundImg(mContext, shopListBean.getLogo(), holder.roundedImageView);
        // The badge is capped at 99, and INVISIBLE rather than GONE keeps its space when this shop
        // has nothing in the cart.
        int shopCartNum = Math.min(99, ShopCar.getInstance().getGoodsCountInShop(shopListBean.getShopId()));
        holder.shopcartNumTv.setVisibility(shopCartNum > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.shopcartNumTv.setText(String.valueOf(shopCartNum));
        holder.shopTypeName.setText(shopListBean.getShopTypeName());
        if (markKeyWord) {
            holder.nameTv.setText(Tools.matcherKeyWord(ContextCompat.getColor(mContext, R.color.color_ff2422), shopListBean.getShopName(), mSearchKey));
        } else {
            holder.nameTv.setText(shopListBean.getShopName());
        }
        holder.ptps_tv.setVisibility("1".equals(shopListBean.getDeliveryType()) ? View.VISIBLE : View.GONE);

        String feightStr;
        // Only an empty value or exactly "0" counts as free delivery; any other text, including
        // "0.00", is shown after the currency sign.
        if (TextUtils.isEmpty(shopListBean.getFreight()) || "0".equals(shopListBean.getFreight())) {
            feightStr = "免配送费";
        } else {
            feightStr = "配送" + mContext.getString(R.string.rmb_str) + shopListBean.getFreight();
        }
        holder.serviceDescTv.setText("起送" + mContext.getString(R.string.rmb_str) + shopListBean.getStartPrice() + " | " + feightStr);
        holder.saleNumTv.setText("销售" + shopListBean.getSellCount() + "单");
        holder.ratingTv.setText(shopListBean.getAvgShopScore() + "");
        // An empty score gives zero stars while ratingTv above still shows the raw value.
        if (!TextUtils.isEmpty(shopListBean.getAvgShopScore())) {
            holder.scoreRb.setRating(Float.parseFloat(shopListBean.getAvgShopScore()));
        } else {
            holder.scoreRb.setRating(0);
        }

        // A new shop shows its new-shop tag and hides the slogan even when it is a brand;
        // otherwise the slogan follows isBrand being "1".
        if ("1".equals(shopListBean.getIsNew())) {
            holder.newShopTv.setVisibility(View.VISIBLE);
            holder.sloganTv.setVisibility(View.GONE);
        } else {
            holder.newShopTv.setVisibility(View.GONE);
            holder.sloganTv.setVisibility("1".equals(shopListBean.getIsBrand()) ? View.VISIBLE : View.GONE);
        }

        // Distances above 1000 m are shown in km with one decimal ("2km", "2.3km", at most "9.9+km").
        if (!TextUtils.isEmpty(shopListBean.getDistince())) {
            holder.distanceTv.setVisibility(View.VISIBLE);
            double distanceValue = Double.parseDouble(shopListBean.getDistince());
            // Traced: 2345 gives 2.345, formatted "2.3", shown "2.3km"; 2000 gives "2.0", whose
            // "0" decimal is dropped to "2km"; 9950 gives 9.95, above 9.9, so "9.9+km"; exactly
            // 1000 stays "1000m". Locale.US keeps the decimal separator a dot so the split works
            // in any locale.
            if (distanceValue > 1000) {
                if (distanceValue / 1000 > 9.9) {
                    holder.distanceTv.setText("9.9+km");
                } else {
                    String distanceStr = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US)).format(distanceValue / 1000);
                    String[] strs = distanceStr.split("\\.");
                    if (strs.length > 1 && "0".equals(strs[1])) {
                        distanceStr = strs[0];
                    }
                    holder.distanceTv.setText(distanceStr + "km");
                }
            } else {
                // Metres are truncated, not rounded, so 999.7 shows "999m".
                holder.distanceTv.setText((int) distanceValue + "m");
            }
        } else {
            holder.distanceTv.setVisibility(View.INVISIBLE);
        }
        String dispatchTime = shopListBean.getDispatchTime();
        // An empty or "0" delivery time hides the minutes label instead of showing "0分钟".
        if (!TextUtils.isEmpty(dispatchTime) && !"0".equals(dispatchTime)) {
            holder.dispatchTime.setVisibility(View.VISIBLE);
            holder.dispatchTime.setText(dispatchTime + "分钟");
        } else {
            holder.dispatchTime.setVisibility(View.GONE);
        }

        // Outside the delivery area wins; inside it a closed shop or one out of business hours
        // shows why.
        if ("1".equals(shopListBean.getIsInArea())) {
            if ("0".equals(shopListBean.getBusinessStatus())) {
                holder.businessStateTv.setVisibility(View.VISIBLE);
                holder.businessStateTv.setText(R.string.noopen_str);
            } else if ("0".equals(shopListBean.getIsInBusiness())) {
                holder.businessStateTv.setVisibility(View.VISIBLE);
                holder.businessStateTv.setText(shopListBean.getStartSend());
            } else {
                holder.businessStateTv.setVisibility(View.GONE);
            }
        } else {
            holder.businessStateTv.setVisibility(View.VISIBLE);
            holder.businessStateTv.setText("不在配送范围内 ");
        }

        /** 活动标签 **/
        holder.activityFbl.removeAllViews();
        List<ShopListBean.ActivityListBean> iconList = shopListBean.getIconList();
        // The tag container was emptied just above because a recycled row would otherwise keep the
        // previous shop's tags; each tag gets 5dp top and right margins so wrapped tags keep even
        // gaps.
        int margin = Tools.dip2px(mContext, 5);
        if (iconList != null) {
            for (ShopListBean.ActivityListBean activityListBean : iconList) {
                View actView = mInflater.inflate(R.layout.item_grid_activity, holder.activityFbl, false);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, margin, margin, 0);
                actView.setLayoutParams(layoutParams);
                TextView actName = (TextView) actView.findViewById(R.id.activity_name_tv);
                actName.setText(activityListBean.getContent());
                holder.activityFbl.addView(actView);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("shopId", shopListBean.getShopId());
                // The chosen address is read from the static field on WaimaiMainFragment at tap
                // time, not at bind time, so the shop page receives whatever address is current
                // then.
                b.putSerializable("choosedAddress", WaimaiMainFragment.mChoosedAddressBean);
                Intent intent = new Intent(mContext, WShopAct.class);
                intent.putExtras(b);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Bound by the committed WaimaiSearchListOneAdapter1$ShopListViewHolder_ViewBinding from
     * item_waimai_search_one_shop.
     */
    class ShopListViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView roundedImageView;
        TextView businessStateTv;
        TextView nameTv;
        RatingBar scoreRb;
        TextView ratingTv;
        TextView saleNumTv;
        TextView serviceDescTv;
        TextView distanceTv;
        TextView shopcartNumTv;
        TextView newShopTv;
        TextView sloganTv;
        TextView ptps_tv;
        TextView dispatchTime;
        FlexboxLayout activityFbl;
        TextView shopTypeName;

        ShopListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The fixed text of ptps_tv is set once per holder here; bindShop only toggles its
            // visibility.
            ptps_tv.setText(R.string.ptwl_str);
        }
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {
        LinearLayout recommendLl;

        RecommendViewHolder(View view) {
            super(view);
            recommendLl = (LinearLayout) view.findViewById(R.id.recommend_ll);
        }
    }

    class OutRangeViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView outRangeImg;
        TextView outRangeDescTv;

        OutRangeViewHolder(View view) {
            super(view);
            outRangeImg = (RoundedImageView) view.findViewById(R.id.out_range_img);
            outRangeDescTv = (TextView) view.findViewById(R.id.out_range_desc_tv);
        }
    }

    /**
     * Holds the empty-result row; onBindViewHolder leaves it unchanged.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View view) {
            super(view);
        }
    }
}
