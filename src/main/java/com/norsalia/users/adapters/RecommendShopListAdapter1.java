/*
 * Backs a RecyclerView whose first row is a header of server-configured modules and whose second
 * row is a sticky filter bar. Shop rows follow, possibly with a hot-word row at position 12 and a
 * trailing filler or empty row. The row kind depends only on position: getItemViewType and
 * getItemCount apply the same size rules, and onBindViewHolder undoes the same offsets to find the
 * shop index. The owning screen pushes filter state in through setters, filter taps go back out as
 * EventBus events, and shop or hot-word taps go to the registered listener interfaces. Header
 * modules are inflated once into the head container, and their taps are routed through click to
 * other activities.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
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

import com.google.android.flexbox.FlexboxLayout;
import com.jay.widget.StickyHeaders;
import com.norsalia.users.R;
import com.norsalia.users.activitys.AreaModularMainAct;
import com.norsalia.users.activitys.TShopDetailAct;
import com.norsalia.users.activitys.TShopListAct;
import com.norsalia.users.activitys.WMainAct;
import com.norsalia.users.activitys.WShopAct;
import com.norsalia.users.activitys.WShopListAct;
import com.norsalia.users.activitys.WebViewAct;
import com.norsalia.users.activitys.tuangou.TMainAct;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.HomeDataBean;
import com.norsalia.users.beans.MainTabEvent;
import com.norsalia.users.beans.ModelHomeEntrance;
import com.norsalia.users.beans.ShopListBean;
import com.norsalia.users.beans.WaimaiShopListResult;
import com.norsalia.users.fragments.WaimaiMainFragment;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.IndicatorView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.BannerConfig;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 商户列表
 */
public class RecommendShopListAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener ,StickyHeaders{
    /**
     * Used for inflating layouts, reading resources, loading images and starting every activity
     * that the header modules and the click method open.
     */
    private Context mContext;
    /**
     * Kept by reference, so clear, refreshShopList and loadMore change the caller's own list. Its
     * size drives getItemCount and every position rule in getItemViewType.
     */
    private List<ShopListBean> mShopList;
    private ShopItemClickListener shopItemClickListener;
    private HotWordsItemClickListener hotWordsItemClickListener;
    /**
     * Hot words for the extra row. That row appears only when this list holds exactly six entries
     * and there are at least ten shops, because position 12 exists only with ten or more.
     */
    private List<WaimaiShopListResult.ResultBean.HotSearchBean> hotSearchStrs;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     * NORMAL_SHOP has no branch of its own there and takes the final else.
     */
    private static final int HOT_SEARCH_STR = 1;
    private static final int NORMAL_SHOP = 2;
    private static final int HEAD_VIEW = 3;
    private static final int FILTER_VIEW = 4;
    private static final int ZHANWEI_VIEW = 5;
    private static final int EMPTY_VIEW = 6;
    /**
     * Label text and index of the selected sort tab, set by setCurrentChecked and read when the
     * filter bar is bound. Indices 0, 1 and 2 each highlight one of the three sort labels.
     */
    private String checkFilterText;
    private int checkFilterPos;
    /**
     * Only the value 1 shows the pickup chip as selected. Any other value shows it unselected.
     */
    private int isPickUp = 0;
    /**
     * Number of selected filter options. When it is above zero, a number badge replaces the filter
     * icon.
     */
    private int checkedNum = 0;
    /**
     * Selected states of three quick-filter chips. All three are set together through
     * setFastCheckStatus.
     */
    private boolean yhsjCheck = false;
    private boolean jdlqCheck = false;
    private boolean mjyhCheck = false;
    /**
     * Module data for the head row. loadMoudles reads it only while the head container is still
     * empty.
     */
    private List<HomeDataBean.ResultBean.ListBean> listBeen;
    private LayoutInflater mInflater;
    // 网格布局列数
    private static final int GRID_ROW_NUM = 5;
    /**
     * Adapter position of the hot-word row. When that row is present, every shop after it sits one
     * index lower in mShopList than its position suggests.
     */
    private static final int HOTWORDS_SHOW_POS = 12;
    /**
     * Number of menu entries per ViewPager page in addTypeMenu. With five grid columns, a full
     * page is two rows of five.
     */
    private static final int HOME_ENTRANCE_PAGE_SIZE = 10;

    /**
     * Stores the three lists exactly as passed, without copying them, and builds one inflater that
     * all holders and modules share.
     */
    public RecommendShopListAdapter1(Context context,
                                     List<HomeDataBean.ResultBean.ListBean> listbeen,
                                     List<ShopListBean> shoplist,
                                     List<WaimaiShopListResult.ResultBean.HotSearchBean> hotSearchStrs) {
        mContext = context;
        mShopList = shoplist;
        this.hotSearchStrs = hotSearchStrs;
        this.listBeen = listbeen;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the module list but does not notify. The head row only builds modules into an empty
     * container, so a head holder that already has modules keeps showing them.
     */
    public void refreshMoudle(List<HomeDataBean.ResultBean.ListBean> listbeen) {
        this.listBeen = listbeen;
    }

    /**
     * Empties both lists in place, which also empties the lists the caller passed in. It does not
     * notify, so the view changes only after a later refreshShopList or notify call.
     */
    public void clear() {
        mShopList.clear();
        hotSearchStrs.clear();
    }

    /**
     * Counts shops only. It leaves out the head, filter, hot-word and filler rows, so it is
     * smaller than getItemCount.
     */
    public int getShopListSize() {
        return mShopList.size();
    }

    /**
     * Appends instead of replacing, so each page of results adds to the shops already shown. A
     * null or empty hot-word list keeps the previous words, so the hot row survives pages that
     * carry none. Example: 10 shops plus a page of 5 with no words gives 15 shops and the old six
     * words.
     */
    public void refreshShopList(List<ShopListBean> list, List<WaimaiShopListResult.ResultBean.HotSearchBean> hotSearchStrs) {
        mShopList.addAll(list);
        if (hotSearchStrs != null && hotSearchStrs.size() > 0) {
            this.hotSearchStrs = hotSearchStrs;
        }
        notifyDataSetChanged();
    }

    /**
     * 更新已选个数
     */
    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
        // Rebinds every row, because the count badge lives in the filter row and that row's
        // position is not tracked separately.
        notifyDataSetChanged();
    }

    @Override
    public boolean isStickyHeader(int position) {
        // Only position 1 ever yields FILTER_VIEW, so the filter bar is the single row that the
        // sticky-header layout pins while scrolling.
        return getItemViewType(position) == FILTER_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == HEAD_VIEW) {
            // Inflated with the parent for its layout params but not attached, as RecyclerView
            // requires.
            View headView = mInflater.inflate(R.layout.head_view, parent, false);
            holder = new HeadView(headView);
        } else if(viewType == FILTER_VIEW){
            View filterView = mInflater.inflate(R.layout.filter_view, parent, false);
            holder = new FilterViewHolder(filterView);
        } else if (viewType == ZHANWEI_VIEW) {
            View zhanweiView = mInflater.inflate(R.layout.zhanwei_layout, parent, false);
            holder = new ZhanweiViewHolder(zhanweiView);
        } else if (viewType == HOT_SEARCH_STR) {
            View hotSearchView = mInflater.inflate(R.layout.include_waimai_hotsearch_layout, parent, false);
            holder = new HotSearchView(hotSearchView);
        } else if (viewType == EMPTY_VIEW) {
            View emptyView = mInflater.inflate(R.layout.waimai_empty_layout, parent, false);
            holder = new EmptyViewHolder(emptyView);
        } else  {
            View cell = mInflater.inflate(R.layout.item_recommend_shop_list1, parent, false);
            holder = new ShopListViewHolder(cell);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position == 0) {
            viewType = HEAD_VIEW;
        } else if (position == 1) {
            viewType = FILTER_VIEW;
        } else if (position == mShopList.size() + 2 && mShopList.size() < 5) {
            if (mShopList.size() != 0) {
                viewType = ZHANWEI_VIEW;
            } else {
                viewType = EMPTY_VIEW;
            }
        } else if (position == HOTWORDS_SHOW_POS) {
            // Only exactly six words qualify, one per fixed slot in the hot-search layout.
            // Otherwise position 12 stays an ordinary shop row.
            if (hotSearchStrs != null && hotSearchStrs.size() > 0 && hotSearchStrs.size() == 6) {
                // 显示热词
                viewType = HOT_SEARCH_STR;
            } else {
                viewType = NORMAL_SHOP;
            }
        } else {
            viewType = NORMAL_SHOP;
        }
        return viewType;
    }

    /**
     * Does not notify, so the new sort state appears only when the filter row is next bound, for
     * example after setFastCheckStatus, setPickUp or setCheckedNum.
     */
    public void setCurrentChecked(int checkFilterPos, String checkFilterText) {
        this.checkFilterPos = checkFilterPos;
        this.checkFilterText = checkFilterText;
    }

    /**
     * 快速筛选选中状态更新
     */
    public void setFastCheckStatus(boolean yhsjCheck, boolean jdlqCheck, boolean mjyhCheck) {
        // The three flags are replaced together, so a caller changing one chip must pass the
        // current values of the other two.
        this.yhsjCheck = yhsjCheck;
        this.jdlqCheck = jdlqCheck;
        this.mjyhCheck = mjyhCheck;
        notifyDataSetChanged();
    }

    public void setPickUp(int isPickUp) {
        // Stored as an int, and only 1 counts as selected when the chip is bound.
        this.isPickUp = isPickUp;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder's class, not the position, chooses the branch. The head is rebound every
        // time, but loadMoudles returns at once when the container already has children, so
        // modules are built only on the first bind.
        if (holder instanceof HeadView) {
            HeadView headView = (HeadView) holder;
            loadMoudles(headView.waimaiContentLl, listBeen);
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // The empty view's action posts MainTabEvent code 14 to the default EventBus. The
            // adapter itself changes no filter state here.
            emptyViewHolder.clearTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new MainTabEvent(14));
                }
            });
        } else if (holder instanceof FilterViewHolder) {
            FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
            // Listeners are set again on every bind. Codes 6 to 13 tell apart the three sort
            // labels, the filter panel entry and the four quick chips. The new state comes back
            // only through the setters.
            filterViewHolder.zhpxTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new MainTabEvent(6));
                }
            });
            filterViewHolder.xlzgTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MainTabEvent(7));
                }
            });
            filterViewHolder.zlzjTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MainTabEvent(8));
                }
            });
            filterViewHolder.sxLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MainTabEvent(9));
                }
            });
            // 快速筛选
            filterViewHolder.yhsjTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MainTabEvent(10));
                }
            });
            filterViewHolder.jdlqTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MainTabEvent(11));
                }
            });
            filterViewHolder.ddzqTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MainTabEvent(12));
                }
            });
            filterViewHolder.mjyhTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MainTabEvent(13));
                }
            });

            // Case 0 shows the built-in default label when no text has been set. Cases 1 and 2
            // write checkFilterText as given, even if it is empty. Any other index matches no
            // case, so the three labels keep their current text and colors.
            switch (checkFilterPos) {
                case 0: {
                    filterViewHolder.zhpxTv.setText(TextUtils.isEmpty(checkFilterText)?"综合排序":checkFilterText);
                    filterViewHolder.zhpxTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
                    filterViewHolder.zlzjTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                    filterViewHolder.xlzgTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                }
                    break;
                case 1: {
                    filterViewHolder.zhpxTv.setText(checkFilterText);
                    filterViewHolder.zhpxTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                    filterViewHolder.zlzjTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                    filterViewHolder.xlzgTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
                }
                    break;
                case 2: {
                    filterViewHolder.zhpxTv.setText(checkFilterText);
                    filterViewHolder.zhpxTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                    filterViewHolder.xlzgTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                    filterViewHolder.zlzjTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
                }
                    break;
            }

            // Each chip switches its background and its text color as a pair between the selected
            // and the unselected look.
            if (yhsjCheck) {
                filterViewHolder.yhsjTv.setBackgroundResource(R.drawable.shape_round3_fef4f4_bg);
                filterViewHolder.yhsjTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
            } else {
                filterViewHolder.yhsjTv.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                filterViewHolder.yhsjTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
            }

            if (jdlqCheck) {
                filterViewHolder.jdlqTv.setBackgroundResource(R.drawable.shape_round3_fef4f4_bg);
                filterViewHolder.jdlqTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
            } else {
                filterViewHolder.jdlqTv.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                filterViewHolder.jdlqTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
            }

            if (isPickUp == 1) {
                filterViewHolder.ddzqTv.setBackgroundResource(R.drawable.shape_round3_fef4f4_bg);
                filterViewHolder.ddzqTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
            } else {
                filterViewHolder.ddzqTv.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                filterViewHolder.ddzqTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
            }

            if (mjyhCheck) {
                filterViewHolder.mjyhTv.setBackgroundResource(R.drawable.shape_round3_fef4f4_bg);
                filterViewHolder.mjyhTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
            } else {
                filterViewHolder.mjyhTv.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                filterViewHolder.mjyhTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
            }

            // A positive count hides the filter icon and shows the number in its place. Zero or a
            // negative count brings the icon back and hides the badge.
            if (checkedNum > 0) {
                filterViewHolder.sxIv.setVisibility(View.GONE);
                filterViewHolder.checkedNumTv.setVisibility(View.VISIBLE);
                filterViewHolder.checkedNumTv.setText(String.valueOf(checkedNum));
            } else {
                filterViewHolder.sxIv.setVisibility(View.VISIBLE);
                filterViewHolder.checkedNumTv.setVisibility(View.GONE);
            }
        } else if (holder instanceof ShopListViewHolder) {
            ShopListViewHolder shopListViewHolder = (ShopListViewHolder) holder;
            // Subtracts the head and filter rows, so position 2 is shop 0.
            int realPos = position - 2;// 总体向下位移2position
            // Uses the same test as getItemCount: the hot row exists only with ten or more shops
            // and exactly six words. Positions after 12 then step back one more. Example: with 12
            // shops and the row present, position 13 gives realPos 13 - 2 - 1 = 10.
            if (mShopList.size() >= 10
                    && hotSearchStrs != null
                    && hotSearchStrs.size() > 0
                    && hotSearchStrs.size() == 6) {
                if (position > HOTWORDS_SHOW_POS) {
                    realPos--;
                }
            }
            // realPos must fall inside mShopList. That holds because filler, empty and hot rows
            // never reach this branch.
            final ShopListBean shopListBean = mShopList.get(realPos);
            int shopCartNum;
            // Caps the cart badge at 99, so 150 goods in this shop show as 99.
            if (ShopCar.getInstance().getGoodsCountInShop(shopListBean.getShopId()) > 99) {
                shopCartNum = 99;
            } else {
                shopCartNum = ShopCar.getInstance().getGoodsCountInShop(shopListBean.getShopId());
            }
            // A count of 0 hides the badge with INVISIBLE, which keeps its space in the row.
            shopListViewHolder.shopcartNumTv.setVisibility(shopCartNum > 0 ? View.VISIBLE : View.INVISIBLE);
            shopListViewHolder.shopcartNumTv.setText(String.valueOf(shopCartNum));

            Tools.loadImgWithRoundCorners(mContext, shopListBean.getLogo(), shopListViewHolder.roundedImageView, Tools.dip2px(mContext, 5));
            shopListViewHolder.shopTypeName.setText(shopListBean.getShopTypeName());
            shopListViewHolder.nameTv.setText(shopListBean.getShopName());
            // The flag getters here and below (delivery type, new, brand, in area, business
            // status, in business, pickup) must return non-null, since equals is called on each of
            // them.
            if (shopListBean.getDeliveryType().equals("1")) {
                shopListViewHolder.ptpsTv.setVisibility(View.VISIBLE);
            } else {
                shopListViewHolder.ptpsTv.setVisibility(View.GONE);
            }
            String feightStr;
            // A missing or "0" freight counts as free delivery. The struck-through old fee appears
            // only when a fee exists and getOldFreight is non-empty.
            if (!TextUtils.isEmpty(shopListBean.getFreight()) && !"0".equals(shopListBean.getFreight())) {
                feightStr = "配送" + mContext.getString(R.string.rmb_str) + shopListBean.getFreight();
                if (!TextUtils.isEmpty(shopListBean.getOldFreight())) {
                    shopListViewHolder.oldFeightTv.setVisibility(View.VISIBLE);
                    shopListViewHolder.oldFeightTv.setText("¥" + shopListBean.getOldFreight());
                    shopListViewHolder.oldFeightTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线 并设置抗锯齿
                } else {
                    shopListViewHolder.oldFeightTv.setVisibility(View.GONE);
                }
            } else {
                feightStr = "免配送费";
                shopListViewHolder.oldFeightTv.setVisibility(View.GONE);
            }
            // Joins the minimum-order price, a bar and the fee text built above into one line.
            shopListViewHolder.serviceDescTv.setText("起送" + mContext.getString(R.string.rmb_str) + shopListBean.getStartPrice() + " | " + feightStr);
            shopListViewHolder.saleNumTv.setText("销售" + shopListBean.getSellCount() + "单");
            // Shows the score text as received. The rating bar below parses the same text
            // separately.
            shopListViewHolder.ratingTv.setText(shopListBean.getAvgShopScore());
            // A shop marked new hides the brand slogan. Otherwise the slogan shows for brand shops.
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
            // The distance text must be numeric, since it is parsed as a double of metres. Up to
            // 1000 it is printed with Double's own formatting, so 800 shows as 800.0m. Above 1000
            // it becomes kilometres with one decimal and a trailing .0 dropped: 1500 gives 1.5km
            // and 2000 gives 2km.
            if (!TextUtils.isEmpty(shopListBean.getDistince())) {
                shopListViewHolder.distanceTv.setVisibility(View.VISIBLE);
                double distanceValue = Double.parseDouble(shopListBean.getDistince());
                String distanceStr;
                if (distanceValue > 1000) {
                    // Locale.US fixes the decimal point, which the split on a literal dot below
                    // relies on. A comma locale would leave strs with one element.
                    DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                    // Compares the unrounded value, so 9950 gives 9.9+km, while 9940 formats to
                    // 9.9 and shows 9.9km.
                    if (distanceValue / 1000.0 > 9.9) {
                        distanceStr = "9.9+km";
                    } else {
                        distanceStr = df.format(distanceValue / 1000.0);
                        String[] strs = distanceStr.split("\\.");
                        if ("0".equals(strs[1])) {
                            distanceStr = strs[0] + "km";
                        } else {
                            distanceStr = distanceStr + "km";
                        }
                    }
                } else {
                    distanceStr = distanceValue + "m";
                }
                // A dispatch time that is neither empty nor "0" is shown as minutes in front of
                // the distance.
                if (!TextUtils.isEmpty(dispatchTime) && !dispatchTime.equals("0")) {
                    shopListViewHolder.distanceTv.setText(dispatchTime + "分钟 | " + distanceStr);
                } else {
                    shopListViewHolder.distanceTv.setText(distanceStr);
                }
            } else {
                // With no distance, an empty dispatch time hides the view with INVISIBLE, keeping
                // the row height. Otherwise the raw time shows alone, with no minutes suffix.
                if (TextUtils.isEmpty(dispatchTime)) {
                    shopListViewHolder.distanceTv.setVisibility(View.INVISIBLE);
                } else {
                    shopListViewHolder.distanceTv.setVisibility(View.VISIBLE);
                    shopListViewHolder.distanceTv.setText(dispatchTime);
                }
            }
            if (!TextUtils.isEmpty(shopListBean.getAvgShopScore())) {
                // The score must be numeric text here, since it is parsed as a float for the bar.
                shopListViewHolder.scoreRb.setRating(Float.parseFloat(shopListBean.getAvgShopScore()));
            }
            //是否在配送范围内
            if (shopListBean.getIsInArea().equals("1")) {
                // Inside the delivery area, a business status of "0" shows the noopen_str
                // resource. Failing that, getIsInBusiness "0" shows the shop's getStartSend text.
                // Only when neither applies is the label hidden. Outside the area, the label
                // always shows a fixed message.
                if (shopListBean.getBusinessStatus().equals("0")) {
                    shopListViewHolder.businessStateTv.setVisibility(View.VISIBLE);
                    shopListViewHolder.businessStateTv.setText(R.string.noopen_str);
                } else if (shopListBean.getIsInBusiness().equals("0")) {
                    shopListViewHolder.businessStateTv.setVisibility(View.VISIBLE);
                    shopListViewHolder.businessStateTv.setText(shopListBean.getStartSend());
                } else {
                    shopListViewHolder.businessStateTv.setVisibility(View.GONE);
                }
            } else {
                shopListViewHolder.businessStateTv.setVisibility(View.VISIBLE);
                shopListViewHolder.businessStateTv.setText("不在配送范围内 ");
            }
            // The listener captures this bind's shop, so a recycled holder always reports the shop
            // it shows now. It looks up the listener at tap time, so one set later still takes
            // effect.
            shopListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getShopItemClickListener() != null) {
                        getShopItemClickListener().onClick(shopListBean);
                    }
                }
            });

            /** 活动列表 **/
            List<ShopListBean.ActivityListBean> iconList = shopListBean.getIconList();
            // A single LayoutParams object is shared by every tag in this row, and all tags get
            // the same 5 dp top and right margins.
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = Tools.dip2px(mContext, 5);
            int marginTop = Tools.dip2px(mContext, 5);
            // Cleared first because holders are recycled, and tags from the previously bound shop
            // would otherwise stay.
            shopListViewHolder.activityFbl.removeAllViews();
            for (int j = 0; j < iconList.size(); j++) {
                ShopListBean.ActivityListBean activityListBean = iconList.get(j);
                // Inflated with no parent. Its layout params come from the shared object set just
                // below.
                View actView = mInflater.inflate(R.layout.item_grid_activity, null);
                layoutParams.setMargins(0, marginTop, margin, 0);
                actView.setLayoutParams(layoutParams);
                TextView actName = (TextView) actView.findViewById(R.id.activity_name_tv);
                actName.setText(activityListBean.getContent());
                shopListViewHolder.activityFbl.addView(actView);
            }
            // The pickup tag is added last, after the activity tags, with an outlined background
            // and gray text.
            if (shopListBean.getIsPickup().equals("1")) {
                View actView = mInflater.inflate(R.layout.item_grid_activity, null);
                layoutParams.setMargins(0, marginTop, margin, 0);
                LinearLayout ll = (LinearLayout) actView.findViewById(R.id.ll);
                ll.setBackgroundResource(R.drawable.shape_round3_606060_stoke_bg);
                actView.setLayoutParams(layoutParams);
                TextView actName = (TextView) actView.findViewById(R.id.activity_name_tv);
                actName.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                actName.setText("到店自取");
                shopListViewHolder.activityFbl.addView(actView);
            }

        } else if (holder instanceof HotSearchView) {
            HotSearchView hsv = (HotSearchView) holder;
            // Reads indices 0 to 5 without checks. getItemViewType returns HOT_SEARCH_STR only
            // when the list holds exactly six.
            hsv.leftTopTv.setText(hotSearchStrs.get(0).getName());
            hsv.centerTopTv.setText(hotSearchStrs.get(1).getName());
            hsv.rightTopTv.setText(hotSearchStrs.get(2).getName());
            hsv.leftBottomTv.setText(hotSearchStrs.get(3).getName());
            hsv.centerBottomTv.setText(hotSearchStrs.get(4).getName());
            hsv.rightBottomTv.setText(hotSearchStrs.get(5).getName());

            // Each slot's tag stores its word, so the shared onClick can tell which one was
            // tapped.
            hsv.leftTopTv.setTag(hotSearchStrs.get(0).getName());
            hsv.centerTopTv.setTag(hotSearchStrs.get(1).getName());
            hsv.rightTopTv.setTag(hotSearchStrs.get(2).getName());
            hsv.leftBottomTv.setTag(hotSearchStrs.get(3).getName());
            hsv.centerBottomTv.setTag(hotSearchStrs.get(4).getName());
            hsv.rightBottomTv.setTag(hotSearchStrs.get(5).getName());

            // The adapter itself is the listener for all six slots.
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
        // A null list gives only the head and the filter rows. Under five shops, one filler or
        // empty row is added: 0 shops give 3 and 4 shops give 7. Five to nine shops get no extra
        // row, so 7 shops give 9. Ten or more add the hot row only with exactly six words: 12
        // shops give 15 with it and 14 without.
        return mShopList != null ?
                ((mShopList.size() < 5) ? mShopList.size() + 3 :
                        (mShopList.size() >= 5 && mShopList.size() < 10) ? mShopList.size() + 2 :
                                (hotSearchStrs != null && hotSearchStrs.size() > 0 && hotSearchStrs.size() == 6) ? mShopList.size() + 3 : mShopList.size() + 2) : 2;
    }

    @Override
    public void onClick(View view) {
        // Only the hot-word slots use this adapter as their listener, and each carries the String
        // tag set when it was bound.
        String keyWords = (String) view.getTag();
        if (getHotWordsItemClickListener() != null) {
            getHotWordsItemClickListener().onClick(keyWords);
        }
    }


    public interface ShopItemClickListener {
        /**
         * Receives the shop bound to the tapped row.
         */
        void onClick(ShopListBean shopListBean);
    }

    public interface HotWordsItemClickListener {
        /**
         * Receives the name of the tapped hot word.
         */
        void onClick(String keyWords);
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

    public void loadMore(List<ShopListBean> list) {
        // The same append as refreshShopList, but the hot words are left as they are.
        mShopList.addAll(list);
        notifyDataSetChanged();
    }

    private void loadMoudles(LinearLayout waimaiContentLl, List<HomeDataBean.ResultBean.ListBean> listBeen) {
        // Builds the header modules once, in list order. A container that already has children, or
        // a null or empty list, is left as is. Workspace type "4" passes all its lines to
        // addModuleTopics as one block. Types "1", "3" and "6" add one view per line. Any other
        // type adds nothing. getInfo must be non-null for every entry.
        if (waimaiContentLl.getChildCount() == 0 && listBeen != null && listBeen.size() > 0) {
            List<HomeDataBean.ResultBean.ListBean.LinelistBean> lineListBeen;
            List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen;
            for (HomeDataBean.ResultBean.ListBean listBean : listBeen) {
                lineListBeen = listBean.getLinelist();
                if ("4".equals(listBean.getInfo().getWorkspaceType())) {
                    // 图文模块 type-4
                    addModuleTopics(waimaiContentLl, lineListBeen);
                } else {
                    for (HomeDataBean.ResultBean.ListBean.LinelistBean linelistBean : lineListBeen) {
                        columnlistBeen = linelistBean.getColumnlist();
                        if ("1".equals(listBean.getInfo().getWorkspaceType())) {
                            // banner模块 type-1
                            addBanner(waimaiContentLl, columnlistBeen);
                        } else if ("3".equals(listBean.getInfo().getWorkspaceType())) {
                            // 首页菜单入口 type-3
                            addTypeMenu(waimaiContentLl, columnlistBeen);
                        } else if ("6".equals(listBean.getInfo().getWorkspaceType())) {
                            addPZYX(waimaiContentLl, columnlistBeen);
                        }
                    }
                }
            }
        }
    }

    private void addPZYX(LinearLayout waimaiContentLl, final List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen) {
        // Inflates a fixed four-slot block and fills slot n from column n, so the line needs at
        // least four columns. Extra columns are ignored. Each image opens WShopAct for its
        // column's link id.
        View pzyxView = mInflater.inflate(R.layout.include_waimai_pinzhiyouxuan_moudle, null);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setMargins(0, Tools.dp2px(mContext, 10), 0, 0);
        ImageView pzOneImg = (ImageView) pzyxView.findViewById(R.id.pzyx_one_img);
        TextView pzOneTv = (TextView) pzyxView.findViewById(R.id.pzyx_one_tv);
        ImageView pzTwoImg = (ImageView) pzyxView.findViewById(R.id.pzyx_two_img);
        TextView pzTwoTv = (TextView) pzyxView.findViewById(R.id.pzyx_two_tv);
        ImageView pzThreeImg = (ImageView) pzyxView.findViewById(R.id.pzyx_three_img);
        TextView pzThreeTv = (TextView) pzyxView.findViewById(R.id.pzyx_three_tv);
        ImageView pzFourImg = (ImageView) pzyxView.findViewById(R.id.pzyx_four_img);
        TextView pzFourTv = (TextView) pzyxView.findViewById(R.id.pzyx_four_tv);
        // Image paths pass through Tools.getPngUrl before loading, as they do in addModuleTopics.
        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBeen.get(0).getPicture()), pzOneImg);
        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBeen.get(1).getPicture()), pzTwoImg);
        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBeen.get(2).getPicture()), pzThreeImg);
        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBeen.get(3).getPicture()), pzFourImg);
        pzOneTv.setText(columnlistBeen.get(0).getTitle());
        pzTwoTv.setText(columnlistBeen.get(1).getTitle());
        pzThreeTv.setText(columnlistBeen.get(2).getTitle());
        pzFourTv.setText(columnlistBeen.get(3).getTitle());

        pzOneImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("shopId", columnlistBeen.get(0).getLinkId());
                // The chosen address is read from WaimaiMainFragment when the tap happens, not
                // when the block is built, so a later address change is passed on.
                b.putSerializable("choosedAddress", WaimaiMainFragment.mChoosedAddressBean);
                Intent intent = new Intent();
                intent.setClass(mContext, WShopAct.class);
                intent.putExtras(b);
                mContext.startActivity(intent);
            }
        });

        pzTwoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("shopId", columnlistBeen.get(1).getLinkId());
                b.putSerializable("choosedAddress", WaimaiMainFragment.mChoosedAddressBean);
                Intent intent = new Intent();
                intent.setClass(mContext, WShopAct.class);
                intent.putExtras(b);
                mContext.startActivity(intent);
            }
        });
        pzThreeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("shopId", columnlistBeen.get(2).getLinkId());
                b.putSerializable("choosedAddress", WaimaiMainFragment.mChoosedAddressBean);
                Intent intent = new Intent();
                intent.setClass(mContext, WShopAct.class);
                intent.putExtras(b);
                mContext.startActivity(intent);
            }
        });
        pzFourImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("shopId", columnlistBeen.get(3).getLinkId());
                b.putSerializable("choosedAddress", WaimaiMainFragment.mChoosedAddressBean);
                Intent intent = new Intent();
                intent.setClass(mContext, WShopAct.class);
                intent.putExtras(b);
                mContext.startActivity(intent);
            }
        });

        // Added with the 10 dp top margin set in ll above.
        waimaiContentLl.addView(pzyxView, ll);
    }

    private void addModuleTopics(LinearLayout waimaiContentLl, List<HomeDataBean.ResultBean.ListBean.LinelistBean> lineListBeen) {
        // Builds one white vertical block for the whole workspace. Each line becomes a row chosen
        // by its column count of one, two or three. Other counts and null column lists add
        // nothing. A spacer goes before every row, and one more follows the row of the last line.
        // Example: two lines of two columns give spacer, row, spacer, row, spacer.
        LinearLayout moduleTopicLl = new LinearLayout(mContext);
        moduleTopicLl.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setMargins(0, Tools.dp2px(mContext, 10), 0, 0);
        moduleTopicLl.setLayoutParams(ll);
        moduleTopicLl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        for (int i = 0; i < lineListBeen.size(); i++) {
            final HomeDataBean.ResultBean.ListBean.LinelistBean linelistBean = lineListBeen.get(i);
            if (linelistBean.getColumnlist() != null) {
                switch (linelistBean.getColumnlist().size()) {
                    case 1: {
                        View hv = mInflater.inflate(R.layout.include_white_moudle, null);
                        moduleTopicLl.addView(hv);
                        // 布局中间单图模块
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean = linelistBean.getColumnlist().get(0);
                        View singleModuleView = mInflater.inflate(R.layout.include_homesingle_image_moudle, null);
                        ImageView moduleImg = (ImageView) singleModuleView.findViewById(R.id.module_img);
                        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean.getPicture()), moduleImg);
                        singleModuleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                click(columnlistBean.getLinkType(), columnlistBean.getLinkId(), columnlistBean.getTitle(), columnlistBean.getLinkContent(), columnlistBean.getPicture());
                            }
                        });
                        LinearLayout.LayoutParams layoutL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Only the single-image row gets 8 dp side margins.
                        layoutL.setMargins(Tools.dp2px(mContext, 8), 0, Tools.dp2px(mContext, 8), 0);
                        moduleTopicLl.addView(singleModuleView, layoutL);
                        if (i == lineListBeen.size() - 1) {
                            View hvb = mInflater.inflate(R.layout.include_white_moudle, null);
                            moduleTopicLl.addView(hvb);
                        }
                        break;
                    }
                    case 2: {
                        View hv = mInflater.inflate(R.layout.include_white_moudle, null);
                        moduleTopicLl.addView(hv);
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean0 = linelistBean.getColumnlist().get(0);
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean1 = linelistBean.getColumnlist().get(1);
                        View doubleModuleView = mInflater.inflate(R.layout.include_homedouble_image_moudle, null);
                        ImageView doubleLeftImg = (ImageView) doubleModuleView.findViewById(R.id.double_left_img);
                        ImageView doubleRightImg = (ImageView) doubleModuleView.findViewById(R.id.double_right_img);
                        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean0.getPicture()), doubleLeftImg);
                        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean1.getPicture()), doubleRightImg);
                        doubleLeftImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                click(columnlistBean0.getLinkType(), columnlistBean0.getLinkId(), columnlistBean0.getTitle(), columnlistBean0.getLinkContent(), columnlistBean0.getPicture());
                            }
                        });
                        doubleRightImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                click(columnlistBean1.getLinkType(), columnlistBean1.getLinkId(), columnlistBean1.getTitle(), columnlistBean1.getLinkContent(), columnlistBean1.getPicture());
                            }
                        });
                        moduleTopicLl.addView(doubleModuleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        // The trailing spacer depends on this line being last in the list, not
                        // last among the rows actually built.
                        if (i == lineListBeen.size() - 1) {
                            View hvb = mInflater.inflate(R.layout.include_white_moudle, null);
                            moduleTopicLl.addView(hvb);
                        }
                        break;
                    }
                    case 3: {
                        View hv = mInflater.inflate(R.layout.include_white_moudle, null);
                        moduleTopicLl.addView(hv);
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean2 = linelistBean.getColumnlist().get(0);
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean3 = linelistBean.getColumnlist().get(1);
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean4 = linelistBean.getColumnlist().get(2);
                        View threeModuleView;
                        ImageView threeLeftImg;
                        ImageView threeCenterImg;
                        ImageView threeRightImg;
                        // The first column's content type picks the layout for the whole row: "6"
                        // adds a title under each image, and anything else shows images only. Both
                        // layouts share the three image ids, so the loading and listeners below
                        // serve either one.
                        if (columnlistBean2.getContentType().equals("6")) {
                            threeModuleView = mInflater.inflate(R.layout.include_homethree_imagetxt_moudle, null);
                            threeLeftImg = (ImageView) threeModuleView.findViewById(R.id.three_left_img);
                            threeCenterImg = (ImageView) threeModuleView.findViewById(R.id.three_center_img);
                            threeRightImg = (ImageView) threeModuleView.findViewById(R.id.three_right_img);
                            TextView threeLeftTxt = (TextView) threeModuleView.findViewById(R.id.three_left_txt);
                            TextView threeCenterTxt = (TextView) threeModuleView.findViewById(R.id.three_center_txt);
                            TextView threeRightTxt = (TextView) threeModuleView.findViewById(R.id.three_right_txt);
                            threeLeftTxt.setText(columnlistBean2.getTitle());
                            threeCenterTxt.setText(columnlistBean3.getTitle());
                            threeRightTxt.setText(columnlistBean4.getTitle());
                        } else {
                            threeModuleView = mInflater.inflate(R.layout.include_homethree_image_moudle, null);
                            threeLeftImg = (ImageView) threeModuleView.findViewById(R.id.three_left_img);
                            threeCenterImg = (ImageView) threeModuleView.findViewById(R.id.three_center_img);
                            threeRightImg = (ImageView) threeModuleView.findViewById(R.id.three_right_img);
                        }
                        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean2.getPicture()), threeLeftImg);
                        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean3.getPicture()), threeCenterImg);
                        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean4.getPicture()), threeRightImg);
                        threeLeftImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                click(columnlistBean2.getLinkType(), columnlistBean2.getLinkId(), columnlistBean2.getTitle(), columnlistBean2.getLinkContent(), columnlistBean2.getPicture());
                            }
                        });
                        threeCenterImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                click(columnlistBean3.getLinkType(), columnlistBean3.getLinkId(), columnlistBean3.getTitle(), columnlistBean3.getLinkContent(), columnlistBean3.getPicture());
                            }
                        });
                        threeRightImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                click(columnlistBean4.getLinkType(), columnlistBean4.getLinkId(), columnlistBean4.getTitle(), columnlistBean4.getLinkContent(), columnlistBean4.getPicture());
                            }
                        });
                        moduleTopicLl.addView(threeModuleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        if (i == lineListBeen.size() - 1) {
                            View hvb = mInflater.inflate(R.layout.include_white_moudle, null);
                            moduleTopicLl.addView(hvb);
                        }
                        break;
                    }
                }
            }
        }
        // Added once, after all rows are in, with a 10 dp top margin.
        waimaiContentLl.addView(moduleTopicLl, ll);
    }

    private void addTypeMenu(LinearLayout waimaiContentLl, List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen) {
        // Turns the columns into entrance items and pages them into a ViewPager. Each page is a
        // five-column grid fed by an EntranceAdapter that gets the whole list plus its page index
        // and page size.
        final List<ModelHomeEntrance> homeEntrances = new ArrayList<>();
        for (HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean : columnlistBeen) {
            homeEntrances.add(new ModelHomeEntrance(columnlistBean.getTitle(),
                    columnlistBean.getPicture(),
                    columnlistBean.getLinkType(),
                    columnlistBean.getLinkContent(),
                    columnlistBean.getLinkId(),
                    columnlistBean.getContentType(),
                    columnlistBean.getContentId()));
        }
        View menuView = mInflater.inflate(R.layout.include_typemenu_layout, null);
        waimaiContentLl.addView(menuView);
        LinearLayout layout = (LinearLayout) menuView.findViewById(R.id.home_entrance);
        ViewPager entranceViewPager = (ViewPager) menuView.findViewById(R.id.main_home_entrance_vp);
        final IndicatorView entranceIndicatorView = (IndicatorView) menuView.findViewById(R.id.entrance_indicator);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int pageSize = HOME_ENTRANCE_PAGE_SIZE;
        // Rounds up: 13 entries give ceil(1.3) = 2 pages. No entries give no pages and a hidden
        // indicator.
        int pageCount = (int) Math.ceil(homeEntrances.size() * 1.0 / pageSize);
        int i = Tools.getScreenWidth(mContext) / 2;
        // The dot indicator is shown only when there are two or more pages.
        if (pageCount > 1) {
            entranceIndicatorView.setVisibility(View.VISIBLE);
        } else {
            entranceIndicatorView.setVisibility(View.GONE);
        }
        // Fixed heights: 181 dp for the whole menu, and 155 dp for the pager and for each page
        // grid.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Tools.dip2px(mContext, 181));
        menuView.setLayoutParams(layoutParams1);
        entranceViewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Tools.dip2px(mContext, 155)));
        List<View> viewList = new ArrayList<>();
        for (int index = 0; index < pageCount; index++) {
            RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.item_home_entrance_vp, entranceViewPager, false);
            // The page grid takes no part in nested scrolling, so it does not pass scrolls on to
            // the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.requestFocus();
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Tools.dip2px(mContext, 155)));
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, GRID_ROW_NUM));
            EntranceAdapter entranceAdapter = new EntranceAdapter(mContext, homeEntrances, index, pageSize);
            entranceAdapter.setOnItemClickListener(new EntranceAdapter.OnItemClickListener() {
                @Override
                public void onClick(ModelHomeEntrance entrance, int pos1) {
                    // Only link type "4" acts. It opens WShopListAct for the entry when an address
                    // has been chosen and shows an error toast when none has. Types "1", "3" and
                    // any other do nothing on tap.
                    switch (entrance.getLinkType()) {
                        case "1":
                            break;
                        case "3":
                            break;
                        case "4": {
                            // 跳转到店铺列表
                            if (WaimaiMainFragment.mChoosedAddressBean != null) {
                                Bundle typeBundle = new Bundle();
                                typeBundle.putSerializable("chooseAddressBean", WaimaiMainFragment.mChoosedAddressBean);
                                typeBundle.putString("typeid", entrance.getLinkId());
                                typeBundle.putString("typename", entrance.getLinkContent());
                                Intent intent = new Intent();
                                intent.setClass(mContext, WShopListAct.class);
                                intent.putExtras(typeBundle);
                                mContext.startActivity(intent);
                            } else {
                                ToastUtils.getInstance(mContext).showMessage(R.string.waimai_error1);
                            }
                            break;
                        }
                    }
                }
            });
            recyclerView.setAdapter(entranceAdapter);
            viewList.add(recyclerView);
        }
        CagegoryViewPagerAdapter adapter = new CagegoryViewPagerAdapter(viewList);
        entranceViewPager.setAdapter(adapter);
        // The indicator count comes from the pager adapter, so it matches the number of pages
        // built. The listener below moves the highlighted dot to the page being shown.
        entranceIndicatorView.setIndicatorCount(entranceViewPager.getAdapter().getCount());
        entranceIndicatorView.setCurrentIndicator(entranceViewPager.getCurrentItem());
        entranceViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                entranceIndicatorView.setCurrentIndicator(position);
            }
        });
    }

    private void addBanner(LinearLayout waimaiContentLl, List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen) {
        // A final local, so the anonymous banner listener can capture the column list.
        final List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen1 = columnlistBeen;
        final List<String> images = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        // Pictures and titles are collected in column order, so a tapped banner position indexes
        // the same column in the listener.
        for (HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean : columnlistBeen) {
            images.add(columnlistBean.getPicture());
            titles.add(columnlistBean.getTitle());
        }

        View bannerView = mInflater.inflate(R.layout.include_banner_modular_layout, null);
        // Added before the banner is set up, with a fixed height of 170 dp.
        waimaiContentLl.addView(bannerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Tools.dp2px(mContext, 170)));
        Banner banner = (Banner) bannerView.findViewById(R.id.home_banner);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean = columnlistBeen1.get(position);
                click(columnlistBean.getLinkType(), columnlistBean.getLinkId(), columnlistBean.getTitle(), columnlistBean.getLinkContent(), columnlistBean.getPicture());
            }
        });
        // Auto-plays every 3000 ms with a centered circle indicator. start must come after the
        // images, titles and loader are set.
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);// 指示器样式
        banner.setImageLoader(new GlideImageLoader());// 图片加载器,
        banner.setImages(images);
        banner.setBannerTitles(titles);
        banner.isAutoPlay(true);
        banner.setDelayTime(3 * 1000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.start();
    }

    private void click(String linkType, String linkId, String title, String linkContent, String picture) {
        // Routes a module tap by link type, which must be non-null because a switch on a null
        // String throws NullPointerException. Types "1" and "2" open WebViewAct only when the
        // content is non-empty. Type "1" turns the content into a URL through ContactUtils, and
        // type "2" uses it as the URL directly. Unknown types do nothing.
        switch (linkType) {
            case "1":
                if (!TextUtils.isEmpty(linkContent)) {
                    Bundle wapBundle = new Bundle();
                    wapBundle.putString("title", title);
                    wapBundle.putString("sharePic", picture);
                    wapBundle.putString("url", ContactUtils.getWebViewWapUrl(linkContent));
                    Intent intent = new Intent(mContext, WebViewAct.class);
                    intent.putExtras(wapBundle);
                    mContext.startActivity(intent);
                }
                break;
            case "2":
                if (!TextUtils.isEmpty(linkContent)) {
                    Bundle wapBundle = new Bundle();
                    wapBundle.putString("title", title);
                    wapBundle.putString("sharePic", picture);
                    wapBundle.putString("url", linkContent);
                    Intent intent = new Intent(mContext, WebViewAct.class);
                    intent.putExtras(wapBundle);
                    mContext.startActivity(intent);
                }
                break;
            case "3": {
                Bundle hotBundle = new Bundle();
                // Only the shop id is passed here, with no chosen address, unlike the addPZYX
                // taps.
                hotBundle.putString("shopId", linkId);
                Intent intent = new Intent(mContext, WShopAct.class);
                intent.putExtras(hotBundle);
                mContext.startActivity(intent);
                break;
            }
            case "4":
                if (!TextUtils.isEmpty(linkId)) {// 跳转到店铺列表
                    // With a category id, the list opens only when a base location exists and an
                    // address has been chosen. The latitude and longitude sent are those of the
                    // chosen address.
                    if (ContactUtils.baseLocation != null && WaimaiMainFragment.mChoosedAddressBean != null) {
                        Bundle typeBundle = new Bundle();
                        typeBundle.putString("lat", String.valueOf(WaimaiMainFragment.mChoosedAddressBean.getLatitude()));
                        typeBundle.putString("lng", String.valueOf(WaimaiMainFragment.mChoosedAddressBean.getLongitude()));
                        typeBundle.putString("typeid", linkId);
                        typeBundle.putString("typename", title);
                        typeBundle.putSerializable("chooseAddressBean", WaimaiMainFragment.mChoosedAddressBean);
                        Intent intent = new Intent(mContext, WShopListAct.class);
                        intent.putExtras(typeBundle);
                        mContext.startActivity(intent);
                    }
                } else {// 跳转到主页
                    // With no category id, WMainAct opens without extras.
                    Intent intent = new Intent(mContext, WMainAct.class);
                    mContext.startActivity(intent);
                }
                break;
            case "5": {
                Bundle groupShopBundle = new Bundle();
                groupShopBundle.putString("shopId", linkId);
                groupShopBundle.putString("shopName", title);
                // Passes both the id and the title, as shopId and shopName.
                Intent intent = new Intent(mContext, TShopDetailAct.class);
                intent.putExtras(groupShopBundle);
                mContext.startActivity(intent);
                break;
            }
            case "6": {
                // With an id, TShopListAct opens with linkContent as typename, while case "4"
                // sends the title. With no id, TMainAct opens without extras.
                if (!TextUtils.isEmpty(linkId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("typeid", linkId);
                    bundle.putString("typename", linkContent);
                    Intent intent = new Intent(mContext, TShopListAct.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {// 跳转到团购首页
                    Intent intent = new Intent(mContext, TMainAct.class);
                    mContext.startActivity(intent);
                }
                break;
            }
            case "15": {
                // Opens with no extras, whatever the id or content.
                Intent intent = new Intent(mContext, AreaModularMainAct.class);
                mContext.startActivity(intent);
                break;
            }
        }
    }

    /**
     * Holds the container that loadMoudles fills. The modules stay attached to this holder's view
     * after they are built.
     */
    class HeadView extends RecyclerView.ViewHolder {

        @BindView(R.id.waimai_content_ll)
        LinearLayout waimaiContentLl;

        HeadView(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class ZhanweiViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.zhanwei_ll)
        LinearLayout zhanweiLl;

        ZhanweiViewHolder(View itemView) {
            super(itemView);
            // Gives the filler row half the screen height, so a list of fewer than five shops
            // still runs well past its last shop.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.getScreenHeight(mContext) / 2));
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views of the sticky filter bar: three sort labels, the filter panel entry with its icon and
     * count badge, and four quick-filter chips.
     */
    class FilterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.px_iv)
        ImageView pxIv;
        @BindView(R.id.title_zhpx_tv)
        TextView zhpxTv;
        @BindView(R.id.sx_iv)
        ImageView sxIv;
        @BindView(R.id.sx_tv)
        TextView sxTv;
        @BindView(R.id.sx_ll)
        LinearLayout sxLl;
        @BindView(R.id.xlzg_tv)
        TextView xlzgTv;
        @BindView(R.id.checked_num_tv)
        TextView checkedNumTv;
        @BindView(R.id.zlzj_tv)
        TextView zlzjTv;
        // 快速筛选
        @BindView(R.id.yhsj_tv)
        TextView yhsjTv;
        @BindView(R.id.jdlq_tv)
        TextView jdlqTv;
        @BindView(R.id.ddzq_tv)
        TextView ddzqTv;
        @BindView(R.id.mjyh_tv)
        TextView mjyhTv;

        FilterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of one shop row, all filled from a ShopListBean in onBindViewHolder.
     */
    class ShopListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.roundedImageView)
        ImageView roundedImageView;
        @BindView(R.id.shoptype_name)
        TextView shopTypeName;
        @BindView(R.id.business_state_tv)
        TextView businessStateTv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.ptps_tv)
        TextView ptpsTv;
        @BindView(R.id.sale_num_tv)
        TextView saleNumTv;
        @BindView(R.id.rating_tv)
        TextView ratingTv;
        @BindView(R.id.newshop_tv)
        TextView newShopTv;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.service_desc_tv)
        TextView serviceDescTv;
        @BindView(R.id.slogan_tv)
        TextView sloganTv;
        @BindView(R.id.shopcart_num_tv)
        TextView shopcartNumTv;
        @BindView(R.id.activity_fbl)
        FlexboxLayout activityFbl;
        @BindView(R.id.score_rb)
        RatingBar scoreRb;
        @BindView(R.id.oldfeight_tv)
        TextView oldFeightTv;

        public ShopListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Six fixed word slots, filled in order from hot words 0 to 5.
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

        public HotSearchView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The clear-filter view posts event code 14 when tapped. The other two views are bound but
     * never set.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.emptyImageView)
        ImageView emptyImageView;

        @BindView(R.id.emptyTextView)
        TextView emptyTextView;

        @BindView(R.id.clear_filter_tv)
        TextView clearTv;

        EmptyViewHolder(View view) {
            super(view);
            // The empty view fills the list height below a 150 dp top margin.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            llp.topMargin = Tools.dip2px(mContext, 150);
            view.setLayoutParams(llp);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Banner image loader. The path must be a String because it is cast, and FIT_XY stretches each
     * picture to fill the whole slide.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Tools.loadImg(context, (String) path, imageView);
        }
    }
}
