/*
 * Feeds a RecyclerView list of shops, optionally with one row of six search keywords inserted at
 * adapter position 10. getItemCount and getItemViewType decide whether that row exists, and
 * onCreateViewHolder inflates a keyword row or a shop row for the chosen type. onBindViewHolder
 * maps each shop position back to an index in the shop list, then fills texts, badges, distance,
 * status and activity chips. Shop taps go to the ShopItemClickListener with the bound bean.
 * Keyword taps go through this adapter's own onClick, which reads the keyword from the tapped
 * view's tag and passes it to the HotWordsItemClickListener.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.ShopListBean;
import com.norsalia.users.beans.WaimaiShopListResult;
import com.norsalia.users.tools.Tools;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class RecommendShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Adapter position of the keyword row. getItemCount and onBindViewHolder also use it as the
     * minimum shop count needed before that row is inserted.
     */
    private static final int HOTWORDS_SHOW_POS = 10;
    /**
     * View type values returned by getItemViewType and tested in onCreateViewHolder.
     */
    private static final int NORMAL_SHOP = 2;
    private static final int HOT_SEARCH_STR = 1;
    private Context mContext;
    private List<ShopListBean> mShopList;
    private LayoutInflater mInflater;
    private ShopItemClickListener shopItemClickListener;
    /**
     * Keywords for the inserted row. The row is shown only when this holds exactly six entries,
     * since the binder reads indices 0 to 5.
     */
    private List<WaimaiShopListResult.ResultBean.HotSearchBean> hotSearchStrs;
    private HotWordsItemClickListener hotWordsItemClickListener;

    /**
     * Both lists are kept by reference, so loadMore appends into the caller's shop list.
     */
    public RecommendShopListAdapter(Context context, List<ShopListBean> shoplist, List<WaimaiShopListResult.ResultBean.HotSearchBean> hotSearchStrs) {
        mContext = context;
        mShopList = shoplist;
        this.hotSearchStrs = hotSearchStrs;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any type other than HOT_SEARCH_STR gets a shop row.
        if (viewType == HOT_SEARCH_STR) {
            View hotSearchView = mInflater.inflate(R.layout.include_waimai_hotsearch_layout, parent, false);
            holder=new HotSearchView(hotSearchView);
        } else {
            View cell = mInflater.inflate(R.layout.item_recommend_shop_list, parent, false);
            holder = new ShopListViewHolder(cell);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 10 becomes the keyword row only when exactly six keywords exist. The shop-count
        // condition lives in getItemCount, which returns the plain shop count when there are fewer
        // than 10 shops, so position 10 is then never reached.
        return position == HOTWORDS_SHOW_POS && hotSearchStrs != null && hotSearchStrs.size() > 0&&hotSearchStrs.size()==6 ? HOT_SEARCH_STR : NORMAL_SHOP;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ShopListViewHolder) {
            ShopListViewHolder shopListViewHolder = (ShopListViewHolder) holder;
            // Maps the adapter position to a shop index. With at least 10 shops and exactly six
            // keywords, positions after 10 read the previous shop index; otherwise every position
            // reads the shop at the same index.
            int pos = position;
            // Example with 15 shops and six keywords: positions 0 to 9 read shops 0 to 9, position
            // 10 is the keyword row, and positions 11 to 15 read shops 10 to 14.
            if (mShopList.size() >= HOTWORDS_SHOW_POS && hotSearchStrs != null && hotSearchStrs.size() == 6)
                if (position > HOTWORDS_SHOW_POS)
                    pos = position - 1;
            final ShopListBean shopListBean = mShopList.get(pos);

            // The badge shows how many goods from this shop are in the shared cart, capped at 99
            // in the text, so 150 goods shows 99. INVISIBLE keeps its space in the row when the
            // count is 0 or less.
            int shopCartNum = ShopCar.getInstance().getGoodsCountInShop(shopListBean.getShopId());
            shopListViewHolder.shopcartNumTv.setVisibility((shopCartNum > 0 ? View.VISIBLE : View.INVISIBLE));
            shopListViewHolder.shopcartNumTv.setText(String.valueOf(shopCartNum > 99 ? 99 : shopCartNum));

            Tools.loadRoundImg(mContext, shopListBean.getLogo(), shopListViewHolder.roundedImageView);
            shopListViewHolder.nameTv.setText(shopListBean.getShopName());
            shopListViewHolder.shopTypeName.setText(shopListBean.getShopTypeName());
            // Delivery type "1" shows the ptps label; any other value hides it with GONE, freeing
            // its space.
            if (shopListBean.getDeliveryType().equals("1")) {
                shopListViewHolder.ptpsTv.setVisibility(View.VISIBLE);
            } else {
                shopListViewHolder.ptpsTv.setVisibility(View.GONE);
            }

            String feightStr;
            // An empty freight or "0" selects the fixed free-delivery text; otherwise the freight
            // amount follows the currency string.
            if (!TextUtils.isEmpty(shopListBean.getFreight()) && !"0".equals(shopListBean.getFreight())) {
                feightStr = "配送" + mContext.getString(R.string.rmb_str) + shopListBean.getFreight();
            } else {
                feightStr = "免配送费";
            }
            // One line joins the minimum order price and the freight text with a bar separator.
            shopListViewHolder.serviceDescTv.setText("起送" + mContext.getString(R.string.rmb_str) + shopListBean.getStartPrice() + " | " + feightStr);
            shopListViewHolder.saleNumTv.setText("销售" + shopListBean.getSellCount() + "单");
            shopListViewHolder.ratingTv.setText(shopListBean.getAvgShopScore());
            // A new shop shows the new label and always hides the slogan. Otherwise the slogan
            // appears only for brand shops.
            if (shopListBean.getIsNew().equals("1")) {
                shopListViewHolder.newShopTv.setVisibility(View.VISIBLE);
                shopListViewHolder.sloganTv.setVisibility(View.GONE);
            } else {
                shopListViewHolder.newShopTv.setVisibility(View.GONE);
                if (shopListBean.getIsBrand().equals("1")) {
                    shopListViewHolder.sloganTv.setVisibility(View.VISIBLE);
                } else {
                    shopListViewHolder.sloganTv.setVisibility(View.GONE);
                }
            }
            String dispatchTime = shopListBean.getDispatchTime();

            // Distance is a numeric string in meters. When it is present, the text is the
            // formatted distance, prefixed by the dispatch time in minutes when that time is set
            // and not "0".
            if (!TextUtils.isEmpty(shopListBean.getDistince())) {
                shopListViewHolder.distanceTv.setVisibility(View.VISIBLE);
                double distanceValue = Double.parseDouble(shopListBean.getDistince());
                String distanceStr;
                // Above 1000 the value becomes kilometres with one decimal. For example, 2500
                // gives "2.5km", and 3000 gives "3.0", whose zero decimal is dropped to make
                // "3km". Anything over 9.9 km, such as 12000, gives "9.9+km".
                if (distanceValue > 1000) {
                    // US symbols keep the decimal separator a dot, which the split below relies on
                    // to find the decimal digit.
                    DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                    if ((distanceValue / 1000) > 9.9) {
                        distanceStr = "9.9+km";
                    } else {
                        distanceStr = df.format(distanceValue / 1000);
                        String[] strs = distanceStr.split("\\.");

                        if ("0".equals(strs[1])) {
                            distanceStr = strs[0] + "km";
                        } else {
                            distanceStr = distanceStr + "km";
                        }
                    }
                } else {
                    // Up to 1000 the double is printed as is, so 850 gives "850.0m".
                    distanceStr = distanceValue + "m";
                }

                if (!TextUtils.isEmpty(dispatchTime) && !dispatchTime.equals("0")) {
                    shopListViewHolder.distanceTv.setText(dispatchTime + "分钟 | " + distanceStr);
                } else {
                    shopListViewHolder.distanceTv.setText(distanceStr);
                }
            } else {
                // Without a distance, the dispatch time is shown alone, or the view is made
                // invisible when that is empty too.
                if (TextUtils.isEmpty(dispatchTime)) {
                    shopListViewHolder.distanceTv.setVisibility(View.INVISIBLE);
                } else {
                    shopListViewHolder.distanceTv.setVisibility(View.VISIBLE);
                    shopListViewHolder.distanceTv.setText(dispatchTime);
                }
            }

            // Only a non-empty score is parsed into the rating bar.
            if (!TextUtils.isEmpty(shopListBean.getAvgShopScore()))
                shopListViewHolder.scoreRb.setRating(Float.parseFloat(shopListBean.getAvgShopScore()));
            // When the in-area flag is not "1", a fixed text is shown. Inside the area, business
            // status "0" shows the not-open string, an in-business flag of "0" shows the
            // start-send text, and otherwise the label is hidden.
            if (shopListBean.getIsInArea().equals("1")) {
                if (shopListBean.getBusinessStatus().equals("0")) {
                    shopListViewHolder.businessStateTv.setVisibility(View.VISIBLE);
                    shopListViewHolder.businessStateTv.setText(R.string.noopen_str);
                } else {
                    if (shopListBean.getIsInBusiness().equals("0")) {
                        shopListViewHolder.businessStateTv.setVisibility(View.VISIBLE);
                        shopListViewHolder.businessStateTv.setText(shopListBean.getStartSend());
                    } else {
                        shopListViewHolder.businessStateTv.setVisibility(View.GONE);
                    }
                }
            } else {
                shopListViewHolder.businessStateTv.setVisibility(View.VISIBLE);
                shopListViewHolder.businessStateTv.setText("不在配送范围内 ");
            }
            // A new listener is set on every bind, so a tap reports the bean bound here rather
            // than one from an earlier use of this recycled holder. The shop listener is looked up
            // at tap time, so setting it after binding still takes effect.
            shopListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getShopItemClickListener() != null) {
                        getShopItemClickListener().onClick(shopListBean);
                    }
                }
            });
            // Chips are rebuilt from the shop's icon list on each bind. removeAllViews first
            // clears the chips left by the previous shop shown in this recycled holder.
            List<ShopListBean.ActivityListBean> iconList = shopListBean.getIconList();
            // One params object with 5 dp top and right margins is shared by every chip in this
            // row.
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            int margin = Tools.dip2px(mContext, 5);
            int marginTop = Tools.dip2px(mContext, 5);
            shopListViewHolder.activityFbl.removeAllViews();
            for (int i = 0; i < iconList.size(); i++) {
                ShopListBean.ActivityListBean activityListBean = iconList.get(i);
                // Inflated without a parent, so the layout params are set explicitly before the
                // chip is added.
                View actView = mInflater.inflate(R.layout.item_grid_activity, null);

                layoutParams.setMargins(0, marginTop, margin, 0);
                actView.setLayoutParams(layoutParams);
                final TextView actName = (TextView) actView.findViewById(R.id.activity_name_tv);
                actName.setText(activityListBean.getContent());

                shopListViewHolder.activityFbl.addView(actView);
            }
        } else if (holder instanceof HotSearchView) {
            // Fills the six keyword cells in fixed order from indices 0 to 5. getItemViewType
            // selects this row only when the list has exactly six entries.
            HotSearchView hsv = (HotSearchView) holder;
            hsv.leftTopTv.setText(hotSearchStrs.get(0).getName());
            hsv.centerTopTv.setText(hotSearchStrs.get(1).getName());
            hsv.rightTopTv.setText(hotSearchStrs.get(2).getName());
            hsv.leftBottomTv.setText(hotSearchStrs.get(3).getName());
            hsv.centerBottomTv.setText(hotSearchStrs.get(4).getName());
            hsv.rightBottomTv.setText(hotSearchStrs.get(5).getName());


            // Each cell's tag carries its keyword, which onClick reads back when the cell is
            // tapped.
            hsv.leftTopTv.setTag(hotSearchStrs.get(0).getName());
            hsv.centerTopTv.setTag(hotSearchStrs.get(1).getName());
            hsv.rightTopTv.setTag(hotSearchStrs.get(2).getName());
            hsv.leftBottomTv.setTag(hotSearchStrs.get(3).getName());
            hsv.centerBottomTv.setTag(hotSearchStrs.get(4).getName());
            hsv.rightBottomTv.setTag(hotSearchStrs.get(5).getName());


            // The adapter itself handles taps on all six cells.
            hsv.leftTopTv.setOnClickListener(this);
            hsv.centerTopTv.setOnClickListener(this);
            hsv.rightTopTv.setOnClickListener(this);
            hsv.leftBottomTv.setOnClickListener(this);
            hsv.centerBottomTv.setOnClickListener(this);
            hsv.rightBottomTv.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        // Equals the shop count, plus one only when there are at least 10 shops and exactly 6
        // keywords. For example, 15 shops with 6 keywords gives 16, and 15 shops with 10 keywords
        // gives 15.
        return mShopList.size() < HOTWORDS_SHOW_POS ? mShopList.size() : (hotSearchStrs != null && hotSearchStrs.size() > 0&&hotSearchStrs.size()==6) ? mShopList.size() + 1 : mShopList.size();

    }


    @Override
    public void onClick(View view) {
        // The tag was set to the keyword name when the row was bound, and in this adapter only the
        // six keyword cells get this listener.
        String keyWords= (String) view.getTag();//获取绑定的关键词

        if (getHotWordsItemClickListener() != null) {
            getHotWordsItemClickListener().onClick(keyWords);
        }
    }

    /**
     * Receives the bean of the tapped shop row.
     */
    public interface ShopItemClickListener {
        void onClick(ShopListBean shopListBean);
    }

    public ShopItemClickListener getShopItemClickListener() {
        return shopItemClickListener;
    }

    public void setShopItemClickListener(ShopItemClickListener shopItemClickListener) {
        this.shopItemClickListener = shopItemClickListener;
    }

    public HotWordsItemClickListener getHotWordsItemClickListener() {
        return hotWordsItemClickListener;
    }

    public void setHotWordsItemClickListener(HotWordsItemClickListener hotWordsItemClickListener) {
        this.hotWordsItemClickListener = hotWordsItemClickListener;
    }

    /**
     * Shop row. ButterKnife.bind fills the annotated fields through the binding class, which fails
     * if any id is missing from the row layout.
     */
    class ShopListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.roundedImageView)
        RoundedImageView roundedImageView;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.score_rb)
        RatingBar scoreRb;
        @BindView(R.id.rating_tv)
        TextView ratingTv;
        @BindView(R.id.sale_num_tv)
        TextView saleNumTv;
        @BindView(R.id.service_desc_tv)
        TextView serviceDescTv;
        @BindView(R.id.business_state_tv)
        TextView businessStateTv;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.shopcart_num_tv)
        TextView shopcartNumTv;
        @BindView(R.id.newshop_tv)
        TextView newShopTv;
        @BindView(R.id.slogan_tv)
        TextView sloganTv;
        @BindView(R.id.ptps_tv)
        TextView ptpsTv;
        @BindView(R.id.activity_fbl)
        FlexboxLayout activityFbl;
        @BindView(R.id.shoptype_name)
        TextView shopTypeName;

        public ShopListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Keyword row holding six keyword cells, bound the same way as the shop row.
     */
    class HotSearchView extends RecyclerView.ViewHolder {
        @BindView(R.id.left_top_tv)
        TextView leftTopTv;
        @BindView(R.id.center_top_tv)
        TextView centerTopTv;
        @BindView(R.id.right_top_tv)
        TextView rightTopTv;
        @BindView(R.id.left_bottom_tv)
        TextView leftBottomTv;
        @BindView(R.id.center_bottom_tv)
        TextView centerBottomTv;
        @BindView(R.id.right_bottom_tv)
        TextView rightBottomTv;

        public HotSearchView(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Receives the keyword of the tapped cell.
     */
    public interface HotWordsItemClickListener {
        void onClick(String s);
    }

    /**
     * Appends to the list given at construction and redraws everything. The item count, and with
     * it whether the keyword row appears, is recomputed. For example, growing from 8 to 16 shops
     * with six keywords makes the keyword row appear at position 10.
     */
    public void loadMore(List<ShopListBean> shoplist) {
        mShopList.addAll(shoplist);
        notifyDataSetChanged();
    }
}
