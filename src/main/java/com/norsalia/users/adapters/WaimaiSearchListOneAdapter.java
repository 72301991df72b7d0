/*
 * Search results for shops as a RecyclerView list of four row types: an optional out-of-range
 * summary header, one row per matching shop, an empty placeholder, and one trailing row that
 * stacks all recommended shops. getItemCount and getItemViewType derive the row layout from
 * listBeen, recommendListBeen and mOutCount, and onBindViewHolder turns a position back into a
 * list index using the same rules, so those three methods must change together. Shop rows and the
 * recommended block fill the same item layout with the same formatting rules, and a tap on either
 * opens WShopAct for that shop. loadMore appends result pages and redraws every row.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chaychan.library.ExpandableLinearLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nineoldandroids.animation.ObjectAnimator;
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
 * Desc 搜索一级页面列表
 */

public class WaimaiSearchListOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; the values
     * only need to be distinct.
     */
    private static final int RECOMMEND_TYPE_FLAG = 1;
    private static final int SHOP_TYPE_FLAG = 2;
    private static final int OUT_RANGE_FLAG = 3;
    private static final int EMPTY_FLAG = 4;
    /**
     * Search-result shops, and the same list instance the caller passed in, since loadMore appends
     * to it directly.
     */
    private List<ShopListBean> listBeen;
    /**
     * Recommended shops, all rendered inside a single row at the end of the list.
     */
    private List<ShopListBean> recommendListBeen;
    /**
     * Number of shops outside the delivery range; any value above zero adds a header at position 0
     * and shifts every shop row down by one.
     */
    private int mOutCount = 0;
    /**
     * Search keyword, highlighted in shop names and inserted into the out-of-range header text.
     */
    private String mSearchKey;
    /**
     * Image shown in the out-of-range header.
     */
    private String mOutLogo;
    /**
     * Shared by every activity line added to result rows: full width, wrap height, 8dp top margin
     * so the lines are spaced apart.
     */
    private LinearLayout.LayoutParams activityLp;

    public WaimaiSearchListOneAdapter(Context context, String searchKey, List<ShopListBean> listBeen, List<ShopListBean> recommendListBeen, int outCount, String outLogo) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.listBeen = listBeen;
        this.recommendListBeen = recommendListBeen;
        mOutCount = outCount;
        mSearchKey = searchKey;
        mOutLogo = outLogo;
        activityLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activityLp.setMargins(0, Tools.dp2px(mContext, 8), 0, 0);
    }

    /**
     * Counts only result shops, not the header, empty or recommendation rows that getItemCount
     * adds.
     */
    public int getOneListCount() {
        return listBeen.size();
    }

    /**
     * Appends a page of results to the shared list.
     */
    public void loadMore(List<ShopListBean> tempList) {
        for (ShopListBean oneListBean : tempList) {
            listBeen.add(oneListBean);
        }
        // A full refresh is used because appending moves the recommendation row, which sits right
        // after the last shop, to a new position.
        notifyDataSetChanged();
    }

    /**
     * viewType comes from getItemViewType; each flag inflates its own layout and wraps it in the
     * matching holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case RECOMMEND_TYPE_FLAG:
                View recommendView = mInflater.inflate(R.layout.item_wntj_layout, parent, false);
                holder = new RecommendViewHolder(recommendView);
                break;
            case SHOP_TYPE_FLAG:
                View shopView = mInflater.inflate(R.layout.item_recommend_shop_list, parent, false);
                holder = new ShopListViewHolder(shopView);
                break;
            case OUT_RANGE_FLAG:
                View outRangeView = mInflater.inflate(R.layout.item_out_range, parent, false);
                holder = new OutRangeViewHolder(outRangeView);
                break;
            case EMPTY_FLAG:
                View emptyView = mInflater.inflate(R.layout.item_search_empty, parent, false);
                holder = new EmptyViewHolder(emptyView);
                break;
        }
        return holder;
    }

    /**
     * Dispatches on holder class rather than view type. Result rows are filled from the holder's
     * bound views; the recommendation row is rebuilt from scratch on each bind; the out-of-range
     * header gets its text and image; the empty row needs no data.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ShopListViewHolder) {
            final ShopListViewHolder shopListViewHolder = (ShopListViewHolder) holder;
            // Converts the adapter position to a listBeen index. With an out-of-range header,
            // position 1 is shop 0; without it, position 0 is shop 0.
            int currentPos = position;
            if (mOutCount > 0) {
                --currentPos;
            }
            final ShopListBean oneListBean = listBeen.get(currentPos);

            Tools.loadRoundImg(mContext, oneListBean.getLogo(), shopListViewHolder.roundedImageView);

            // Caps the badge at 99 (a shop with 120 items in the cart shows 99); a zero count
            // hides the badge but keeps its space.
            int shopCartNum = ShopCar.getInstance().getGoodsCountInShop(oneListBean.getShopId()) > 99 ? 99 : ShopCar.getInstance().getGoodsCountInShop(oneListBean.getShopId());
            shopListViewHolder.shopcartNumTv.setVisibility(shopCartNum > 0 ? View.VISIBLE : View.INVISIBLE);
            shopListViewHolder.shopcartNumTv.setText(String.valueOf(shopCartNum));

            // The part of the name matching mSearchKey is drawn in the highlight colour.
            shopListViewHolder.nameTv.setText(Tools.matcherKeyWord(ContextCompat.getColor(mContext, R.color.color_ff2422), oneListBean.getShopName(), mSearchKey));

            // Delivery type "1" appends an extra " | " segment with the ptwl_str text to the
            // service line; any other type adds nothing.
            String deliveryStr = "";

            if (oneListBean.getDeliveryType().equals("1")) {
                deliveryStr = " | " + mContext.getString(R.string.ptwl_str);
            } else {
                deliveryStr = "";
            }

            // An empty or "0" freight shows the free-delivery text; otherwise the currency string
            // plus the freight amount.
            String feightStr = "";
            if (TextUtils.isEmpty(oneListBean.getFreight()) || "0".equals(oneListBean.getFreight())) {
                feightStr = "免配送费";
            } else {
                feightStr = "配送" + mContext.getString(R.string.rmb_str) + oneListBean.getFreight();
            }

            // The brand slogan is considered only when the new-shop badge is hidden. For a new
            // shop, the slogan is hidden.
            if (oneListBean.getIsNew().equals("1")) {
                shopListViewHolder.newShopTv.setVisibility(View.VISIBLE);
                shopListViewHolder.sloganTv.setVisibility(View.GONE);
            } else {
                shopListViewHolder.newShopTv.setVisibility(View.GONE);
                if (oneListBean.getIsBrand().equals("1")) {
                    shopListViewHolder.sloganTv.setVisibility(View.VISIBLE);
                } else {
                    shopListViewHolder.sloganTv.setVisibility(View.GONE);
                }
            }



            // Builds "起送" + currency + start price + " | " + freight text + optional delivery
            // segment; for example start price 20, freight 3 and type "1" give three segments
            // separated by " | ".
            shopListViewHolder.serviceDescTv.setText("起送" + mContext.getString(R.string.rmb_str) + oneListBean.getStartPrice() + " | " +
                    feightStr + deliveryStr);
            shopListViewHolder.saleNumTv.setText("销售" + oneListBean.getSellCount() + "单");
            shopListViewHolder.ratingTv.setText(oneListBean.getAvgShopScore() + "");

            // Distance arrives as a numeric string in metres; empty hides the label but keeps its
            // space, so the row layout does not shift.
            if (!TextUtils.isEmpty(oneListBean.getDistince())) {
                shopListViewHolder.distanceTv.setVisibility(View.VISIBLE);
                double distanceValue = Double.parseDouble(oneListBean.getDistince());

                if (distanceValue > 1000) {
                    // Locale.US fixes the decimal separator to '.', which the split below depends
                    // on to drop a trailing ".0".
                    DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));

                    // Anything over 9.9 km collapses to "9.9+km"; for example 12000 m gives 12.0
                    // km and shows "9.9+km".
                    if (distanceValue / 1000 > 9.9) {
                        shopListViewHolder.distanceTv.setText("9.9+km");
                    } else {
                        String distanceStr = df.format(distanceValue / 1000);
                        // A ".0" fraction is dropped, so 2000 m formats as "2.0" and shows "2km",
                        // while 2345 m shows "2.3km".
                        String strs[] = distanceStr.split("\\.");
                        if (strs.length > 1 && "0".equals(strs[1])) {
                            distanceStr = strs[0];
                        }
                        shopListViewHolder.distanceTv.setText(distanceStr + "km");
                    }
                } else {
                    // Up to and including 1000 m the value is truncated to whole metres: 850.7
                    // shows "850m" and 1000 shows "1000m".
                    shopListViewHolder.distanceTv.setText((int)distanceValue + "m");
                }
            } else {
                shopListViewHolder.distanceTv.setVisibility(View.INVISIBLE);
            }

            // An empty score clears the rating bar. The text beside it shows the raw value, even
            // when it is empty.
            if (!TextUtils.isEmpty(oneListBean.getAvgShopScore())) {
                shopListViewHolder.scoreRb.setRating(Float.parseFloat(oneListBean.getAvgShopScore()));
            } else {
                shopListViewHolder.scoreRb.setRating(0);
            }

            // Inside the delivery area, a business status of "0" shows the not-open text;
            // otherwise, when isInBusiness is "0", the shop's startSend text is shown; an open
            // shop in business hides the label. Outside the area, a fixed out-of-range message is
            // always shown.
            if (oneListBean.getIsInArea().equals("1")) {
                if (oneListBean.getBusinessStatus().equals("0")) {
                    shopListViewHolder.businessStateTv.setVisibility(View.VISIBLE);
                    shopListViewHolder.businessStateTv.setText(R.string.noopen_str);
                } else {
                    if (oneListBean.getIsInBusiness().equals("0")) {
                        shopListViewHolder.businessStateTv.setVisibility(View.VISIBLE);
                        shopListViewHolder.businessStateTv.setText(oneListBean.getStartSend());
                    } else {
                        shopListViewHolder.businessStateTv.setVisibility(View.GONE);
                    }
                }
            } else {
                shopListViewHolder.businessStateTv.setVisibility(View.VISIBLE);
                shopListViewHolder.businessStateTv.setText("不在配送范围内 ");
            }

            // Three or more activities make the row collapsible: the "more" strip shows the count
            // and toggles the expandable list; with two or fewer the strip stays invisible.
            final List<ShopListBean.ActivityListBean> iconList = oneListBean.getIconList();
            if (iconList.size() > 2) {
                shopListViewHolder.moreLayout.setVisibility(View.VISIBLE);
            } else {
                shopListViewHolder.moreLayout.setVisibility(View.INVISIBLE);
            }

            if (iconList.size() > 2) {
                shopListViewHolder.activityNumTv.setText(iconList.size() + "个活动");
                // Set on every bind with three or more activities, so a recycled holder's arrow
                // follows the current shop's expand and collapse.
                shopListViewHolder.activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                    @Override
                    public void onStateChanged(boolean isExpanded) {
                        if (isExpanded) {
                            // Expanding turns the arrow from 0 to 180 degrees; collapsing runs
                            // from -180 back to 0, which ends at the same resting angle.
                            ObjectAnimator.ofFloat(shopListViewHolder.arrowImg, "rotation", 0f, 180f).start();
                        } else {
                            ObjectAnimator.ofFloat(shopListViewHolder.arrowImg, "rotation", -180f, 0f).start();
                        }
                    }
                });

                shopListViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shopListViewHolder.activityContentLl.toggle();
                    }
                });
            } else {
                shopListViewHolder.moreLayout.setVisibility(View.INVISIBLE);
            }

            // Cleared first because holders are recycled; without this, activities from a
            // previously bound shop would stay in the list.
            shopListViewHolder.activityContentLl.removeAllViews();
            if (iconList != null && iconList.size() > 0) {
                shopListViewHolder.activityLl.setVisibility(View.VISIBLE);
                for (int i = 0; i < iconList.size(); i++) {
                    ShopListBean.ActivityListBean iconListBean = iconList.get(i);
                    View activityItemView = mInflater.inflate(R.layout.include_activity_list_item, null);
                    TextView activityDescTv = (TextView) activityItemView.findViewById(R.id.activity_desc_tv);
                    ImageView activityImg = (ImageView) activityItemView.findViewById(R.id.activity_img);
                    activityDescTv.setText(iconListBean.getContent());
                    Tools.loadImg(mContext, iconListBean.getIcon(), activityImg);
                    // All activity lines share activityLp, so each gets the 8dp top margin.
                    activityItemView.setLayoutParams(activityLp);
                    shopListViewHolder.activityContentLl.addItem(activityItemView);
                }
            } else {
                shopListViewHolder.activityLl.setVisibility(View.GONE);
            }

            // The bean is stored on the row view so the click handler reads the shop from the view
            // rather than from a captured position.
            shopListViewHolder.itemView.setTag(oneListBean);
            shopListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopListBean shopListBean = (ShopListBean) view.getTag();

                    Bundle b = new Bundle();
                    b.putString("shopId", shopListBean.getShopId());
                    // The shop screen receives the shop id and the address currently held in
                    // WaimaiMainFragment's static field.
                    b.putSerializable("choosedAddress", WaimaiMainFragment.mChoosedAddressBean);
                    Intent intent = new Intent(mContext, WShopAct.class);
                    intent.putExtras(b);
                    mContext.startActivity(intent);
                }
            });

        } else if (holder instanceof RecommendViewHolder) {
            // All recommended shops live in one row; their views are built here by hand instead of
            // through holders.
            RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
            // Removing old children first keeps a rebind from duplicating the recommended shops.
            recommendViewHolder.recommendLl.removeAllViews();

            for (int p = 0; p < recommendListBeen.size(); p++) {
                final ShopListBean threeListBean = recommendListBeen.get(p);
                // Uses the same item layout as result rows, so the views are looked up by id one
                // by one.
                View shopView = mInflater.inflate(R.layout.item_recommend_shop_list, null);

                RoundedImageView roundedImageView = (RoundedImageView) shopView.findViewById(R.id.roundedImageView);
                TextView businessStateTv = (TextView) shopView.findViewById(R.id.business_state_tv);
                TextView nameTv = (TextView) shopView.findViewById(R.id.name_tv);
                RatingBar scoreRb = (RatingBar) shopView.findViewById(R.id.score_rb);
                TextView ratingTv = (TextView) shopView.findViewById(R.id.rating_tv);
                TextView saleNumTv = (TextView) shopView.findViewById(R.id.sale_num_tv);
                TextView serviceDescTv = (TextView) shopView.findViewById(R.id.service_desc_tv);
                TextView distanceTv = (TextView) shopView.findViewById(R.id.distance_tv);
                final ExpandableLinearLayout activityContentLl = (ExpandableLinearLayout) shopView.findViewById(R.id.activity_content_ll);
                final ImageView arrowImg = (ImageView) shopView.findViewById(R.id.arrow_img);
                TextView activityNumTv = (TextView) shopView.findViewById(R.id.activity_num_tv);
                LinearLayout moreLayout = (LinearLayout) shopView.findViewById(R.id.more_layout);
                LinearLayout activityLl = (LinearLayout) shopView.findViewById(R.id.activity_ll);

                TextView shopcartNumTv = (TextView) shopView.findViewById(R.id.shopcart_num_tv);
                TextView newShopTv = (TextView) shopView.findViewById(R.id.newshop_tv);
                TextView sloganTv = (TextView) shopView.findViewById(R.id.slogan_tv);

                Tools.loadRoundImg(mContext, threeListBean.getLogo(), roundedImageView);

                // Same 99 cap and hiding rule as the result rows.
                int shopCartNum = ShopCar.getInstance().getGoodsCountInShop(threeListBean.getShopId()) > 99 ? 99 : ShopCar.getInstance().getGoodsCountInShop(threeListBean.getShopId());
                shopcartNumTv.setVisibility(shopCartNum > 0 ? View.VISIBLE : View.INVISIBLE);
                shopcartNumTv.setText(String.valueOf(shopCartNum));
                // Unlike result rows, the name is shown without keyword highlighting.
                nameTv.setText(threeListBean.getShopName());

                String deliveryStr = "";

                if (threeListBean.getDeliveryType().equals("1")) {
                    deliveryStr = " | " + mContext.getString(R.string.ptwl_str);
                } else {
                    deliveryStr = "";
                }

                String feightStr = "";
                if (TextUtils.isEmpty(threeListBean.getFreight()) || "0".equals(threeListBean.getFreight())) {
                    feightStr = "免配送费";
                } else {
                    feightStr = "配送" + mContext.getString(R.string.rmb_str) + threeListBean.getFreight();
                }

                // Here a new shop only shows its badge; the slogan keeps the visibility it was
                // inflated with, since each view is new.
                if (threeListBean.getIsNew().equals("1")) {
                    newShopTv.setVisibility(View.VISIBLE);
                } else {
                    newShopTv.setVisibility(View.GONE);
                    if (threeListBean.getIsBrand().equals("1")) {
                        sloganTv.setVisibility(View.VISIBLE);
                    } else {
                        sloganTv.setVisibility(View.GONE);
                    }
                }



                serviceDescTv.setText("起送" + mContext.getString(R.string.rmb_str) + threeListBean.getStartPrice() + " | " +
                        feightStr + deliveryStr);
                saleNumTv.setText("销售" + threeListBean.getSellCount() + "单");
                ratingTv.setText(threeListBean.getAvgShopScore() + "");

                if (!TextUtils.isEmpty(threeListBean.getDistince())) {
                    distanceTv.setVisibility(View.VISIBLE);
                    double distanceValue = Double.parseDouble(threeListBean.getDistince());

                    if (distanceValue > 1000) {
                        DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));

                        if (distanceValue / 1000 > 9.9) {
                            distanceTv.setText("9.9+km");
                        } else {
                            String distanceStr = df.format(distanceValue / 1000);
                            String strs[] = distanceStr.split("\\.");
                            if (strs.length > 1 && "0".equals(strs[1])) {
                                distanceStr = strs[0];
                            }
                            distanceTv.setText(distanceStr + "km");
                        }
                    } else {
                        distanceTv.setText((int)distanceValue + "m");
                    }
                } else {
                    distanceTv.setVisibility(View.INVISIBLE);
                }

                // An empty score leaves the freshly inflated rating bar at its default.
                if (!TextUtils.isEmpty(threeListBean.getAvgShopScore())) {
                    scoreRb.setRating(Float.parseFloat(threeListBean.getAvgShopScore()));
                }

                if (threeListBean.getIsInArea().equals("1")) {
                    if (threeListBean.getBusinessStatus().equals("0")) {
                        businessStateTv.setVisibility(View.VISIBLE);
                        businessStateTv.setText(R.string.noopen_str);
                    } else {
                        if (threeListBean.getIsInBusiness().equals("0")) {
                            businessStateTv.setVisibility(View.VISIBLE);
                            businessStateTv.setText(threeListBean.getStartSend());
                        } else {
                            businessStateTv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    businessStateTv.setVisibility(View.VISIBLE);
                    businessStateTv.setText("不在配送范围内 ");
                }

                // Same collapsible rules as result rows; since the views are new on every bind, no
                // clearing of old activity items is needed.
                final List<ShopListBean.ActivityListBean> iconList = threeListBean.getIconList();
                if (iconList.size() > 2) {
                    moreLayout.setVisibility(View.VISIBLE);
                } else {
                    moreLayout.setVisibility(View.INVISIBLE);
                }

                if (iconList.size() > 2) {
                    activityNumTv.setText(iconList.size() + "个活动");
                    activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                        @Override
                        public void onStateChanged(boolean isExpanded) {
                            if (isExpanded) {
                                ObjectAnimator.ofFloat(arrowImg, "rotation", 0f, 180f).start();
                            } else {
                                ObjectAnimator.ofFloat(arrowImg, "rotation", -180f, 0f).start();
                            }
                        }
                    });

                    moreLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activityContentLl.toggle();
                        }
                    });
                } else {
                    moreLayout.setVisibility(View.INVISIBLE);
                }

                // Activity lines here are added without activityLp, so they keep the inflated
                // layout's own parameters.
                if (iconList != null && iconList.size() > 0) {
                    activityLl.setVisibility(View.VISIBLE);
                    for (int i = 0; i < iconList.size(); i++) {
                        ShopListBean.ActivityListBean iconListBean = iconList.get(i);
                        View activityItemView = mInflater.inflate(R.layout.include_activity_list_item, null);
                        TextView activityDescTv = (TextView) activityItemView.findViewById(R.id.activity_desc_tv);
                        ImageView activityImg = (ImageView) activityItemView.findViewById(R.id.activity_img);
                        activityDescTv.setText(iconListBean.getContent());
                        Tools.loadImg(mContext, iconListBean.getIcon(), activityImg);
                        activityContentLl.addItem(activityItemView);
                    }
                } else {
                    activityLl.setVisibility(View.GONE);
                }

                recommendViewHolder.recommendLl.addView(shopView);
                // Adds a gray divider between shops but not after the last one; three
                // recommendations give five children: shop, divider, shop, divider, shop.
                if (p != recommendListBeen.size() - 1) {
                    recommendViewHolder.recommendLl.addView(mInflater.inflate(R.layout.include_gray_fg, null));
                }

                // Tagged with its bean so the shared click logic can open the right shop.
                shopView.setTag(threeListBean);
                shopView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShopListBean shopListBean = (ShopListBean) view.getTag();

                        Bundle b = new Bundle();
                        b.putString("shopId", shopListBean.getShopId());
                        b.putSerializable("choosedAddress", WaimaiMainFragment.mChoosedAddressBean);
                        Intent intent = new Intent(mContext, WShopAct.class);
                        intent.putExtras(b);
                        mContext.startActivity(intent);
                    }
                });
            }
        } else if (holder instanceof OutRangeViewHolder) {
            OutRangeViewHolder outRangeViewHolder = (OutRangeViewHolder) holder;
            // Html.fromHtml renders the font tag, so the keyword appears in the highlight colour
            // within a sentence that includes mOutCount.
            String txt = "有" + mOutCount + "家<font color='#ff2422'>" + mSearchKey + "</font>超出配送范围";
            outRangeViewHolder.outRangeDescTv.setText(Html.fromHtml(txt));
            Tools.loadRoundImg(mContext, mOutLogo, outRangeViewHolder.outRangeImg);
        } else if (holder instanceof EmptyViewHolder) {

        }
    }

    /**
     * Counts the result shops, plus one for either the out-of-range header or, when there are no
     * results, the empty row, plus one for the recommendation block when it has entries.
     */
    @Override
    public int getItemCount() {
        int size = 0;
        if (listBeen != null) {
            size = listBeen.size();
        }
        // The header and the empty row are never both counted: with an out-of-range count but no
        // results, only the header row appears.
        if (mOutCount > 0) {
            ++size;
        } else if (size == 0) {
            ++size;
        }
        // Example: 3 results, out count 2 and 4 recommendations give 3 + 1 + 1 = 5 rows.
        if (recommendListBeen != null && recommendListBeen.size() > 0) {
            ++size;
        }
        return size;
    }

    /**
     * Must mirror getItemCount and the index shift in onBindViewHolder. Example with 3 results and
     * out count 2: position 0 is the header, 1 to 3 are shops, 4 is recommendations. Without an
     * out count: 0 to 2 are shops and 3 is recommendations.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            if (mOutCount > 0) {
                return OUT_RANGE_FLAG;
            } else if (listBeen != null && listBeen.size() > 0) {
                return SHOP_TYPE_FLAG;
            } else if ((mOutCount == 0 && listBeen != null) || (listBeen.size() > 0)) {
                return EMPTY_FLAG;
            } else if (recommendListBeen != null && recommendListBeen.size() > 0) {
                return RECOMMEND_TYPE_FLAG;
            }
        } else {
            // Past position 0, the only non-shop row is the recommendation block, so its position
            // is computed from the result count.
            int size = 0;
            if (listBeen != null) {
                size = listBeen.size();
            }

            // With a header, shops fill positions 1 to size, so size + 1 is the recommendation
            // row.
            if (mOutCount > 0) {
                return position == (size + 1) ? RECOMMEND_TYPE_FLAG : SHOP_TYPE_FLAG;
            } else {
                // Without a header, shops fill 0 to size - 1, so recommendations sit at size; with
                // no results the empty row takes 0 and recommendations take 1.
                return position == (size > 0 ? (size) : (size + 1)) ? RECOMMEND_TYPE_FLAG : SHOP_TYPE_FLAG;
            }
        }
        // Used when no position-0 case matched.
        return EMPTY_FLAG;
    }

    /**
     * Holds the views of one result row; ButterKnife binds each annotated field to the view with
     * its id.
     */
    class ShopListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.roundedImageView)
        RoundedImageView roundedImageView;
        @BindView(R.id.shopcart_num_tv)
        TextView shopcartNumTv;
        @BindView(R.id.newshop_tv)
        TextView newShopTv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.slogan_tv)
        TextView sloganTv;
        @BindView(R.id.service_desc_tv)
        TextView serviceDescTv;
        @BindView(R.id.sale_num_tv)
        TextView saleNumTv;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.rating_tv)
        TextView ratingTv;
        @BindView(R.id.score_rb)
        RatingBar scoreRb;
        @BindView(R.id.business_state_tv)
        TextView businessStateTv;
        @BindView(R.id.more_layout)
        LinearLayout moreLayout;
        @BindView(R.id.arrow_img)
        ImageView arrowImg;
        @BindView(R.id.activity_num_tv)
        TextView activityNumTv;
        @BindView(R.id.activity_content_ll)
        ExpandableLinearLayout activityContentLl;
        @BindView(R.id.activity_ll)
        LinearLayout activityLl;

        ShopListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Wraps the container that receives the hand-built recommended shop views and dividers.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recommend_ll)
        LinearLayout recommendLl;

        RecommendViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the header's image and its HTML summary text.
     */
    class OutRangeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.out_range_img)
        RoundedImageView outRangeImg;
        @BindView(R.id.out_range_desc_tv)
        TextView outRangeDescTv;

        OutRangeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The placeholder layout needs no binding or data; its bind branch is intentionally empty.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View view) {
            super(view);
        }
    }
}
