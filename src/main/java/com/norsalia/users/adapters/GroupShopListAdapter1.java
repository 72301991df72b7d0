/*
 * Builds a RecyclerView list with one header row followed by one row per shop in mShopList:
 * position 0 is always the header, and position n shows mShopList.get(n - 1), which getItemCount
 * keeps in step by adding one. The header is filled from the module list by loadMoudles, which
 * appends banner, grid-menu, topic-image and four-tile sections to the header's LinearLayout only
 * while that layout has no children. Shop rows format price, sales, distance, rating and a list of
 * deal views, and pass taps to a ShopItemClickListener set from outside. Taps on header tiles go
 * through click, which picks a target activity from a link-type code and starts it with extras in
 * a Bundle.
 */
package com.norsalia.users.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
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
import com.norsalia.users.R;
import com.norsalia.users.activitys.TShopDetailAct;
import com.norsalia.users.activitys.TShopListAct;
import com.norsalia.users.activitys.WShopAct;
import com.norsalia.users.activitys.WShopListAct;
import com.norsalia.users.activitys.WebViewAct;
import com.norsalia.users.activitys.tuangou.TMainAct;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.GroupListBean;
import com.norsalia.users.beans.HomeDataBean;
import com.norsalia.users.beans.ModelHomeEntrance;
import com.norsalia.users.fragments.GroupFragment1;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ExpandLinearLayout;
import com.norsalia.users.ui.IndicatorView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 *  团餐总列表adapter
 */

public class GroupShopListAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements View.OnClickListener{

    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder only tests for HEAD_VIEW, so
     * any other value gets a shop row.
     */
    private static final int HEAD_VIEW = 0x01; //头部view
    private static final int NORMAL_SHOP = 0x02; //正常的商品类型
    //首页菜单分页展示的页数.
    private static final int HOME_ENTRANCE_PAGE_SIZE = 8;
    //首页菜单 1行默认的个数
    private static final int GRID_ROW_NUM = 4;
    /**
     * Used for inflation, strings, dp conversion and image loads, and for every startActivity call
     * in click and addPZYX.
     */
    private Context mContext;
    /**
     * Module data for the header; when it is null or empty, loadMoudles adds nothing.
     */
    private List<HomeDataBean.ResultBean.ListBean> listBeen;
    private LayoutInflater mInflater;
    private SparseArray<String> openedItem = new SparseArray<>();
    /**
     * Null until refreshShops runs; getItemCount then reports only the header. loadMore appends
     * into this same list object, so it needs refreshShops to have set a non-null list that
     * accepts add.
     */
    private List<GroupListBean> mShopList;
    /**
     * May stay null; row taps then do nothing, because the click handlers read it through the
     * getter at tap time.
     */
    private ShopItemClickListener shopItemClickListener;

    /**
     * Keeps the module list reference as passed. No shop list is set yet, so only the header row
     * exists until refreshShops is called.
     */
    public GroupShopListAdapter1(Context context, List<HomeDataBean.ResultBean.ListBean> listBeen) {
        this.mContext = context;
        this.listBeen = listBeen;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps the module list and rebinds every row. loadMoudles skips a header layout that already
     * has children, so a header that was already built keeps its old sections.
     */
    public void refreshModules(List<HomeDataBean.ResultBean.ListBean> listBeen) {
        this.listBeen = listBeen;
        this.notifyDataSetChanged();
    }

    /**
     * Stores the caller's list itself rather than a copy, so later loadMore calls also grow the
     * caller's list. Then rebinds every row.
     */
    public void refreshShops(List<GroupListBean> shopList) {
        mShopList = shopList;
        this.notifyDataSetChanged();
    }

    /**
     * Appends each new bean in order and then rebinds everything. An empty input only triggers the
     * refresh. Requires refreshShops to have set a non-null list first.
     */
    public void loadMore(List<GroupListBean> groupListBeen) {
        for (GroupListBean groupListBean : groupListBeen) {
            mShopList.add(groupListBean);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View cell;
        if (viewType == HEAD_VIEW) {
            cell = mInflater.inflate(R.layout.head_view, parent, false);
            holder = new HeadViewHolder(cell);
        } else {
            cell = mInflater.inflate(R.layout.item_group_shop_list, parent, false);
            holder = new ShopListViewHolder(cell);
        }

        return holder;

    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header. With three shops, positions 1 to 3 are shop rows and map
        // to list indices 0 to 2 in onBindViewHolder.
        return position == 0 ? HEAD_VIEW : NORMAL_SHOP;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on the position; this matches
        // getItemViewType because each view type creates a single holder class.
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headHolder = (HeadViewHolder) holder;
            // Runs on every bind of the header, but sections are only added while waimaiContentLl
            // is still empty, so rebinding does not duplicate them.
            loadMoudles(headHolder.waimaiContentLl, listBeen);
        } else if (holder instanceof ShopListViewHolder) {
            ShopListViewHolder shopListViewHolder = (ShopListViewHolder) holder;
            // Subtracts one to skip the header, so position 1 shows the first shop.
            final GroupListBean shopListBean = mShopList.get(position - 1);
            Tools.loadRoundImg(mContext, shopListBean.getShopLogo(), shopListViewHolder.roundedImageView);
            shopListViewHolder.nameTv.setText(shopListBean.getShopName());

            // Hidden when the text is empty or exactly "0.00". Other text must parse as a number;
            // values such as "0" or "0.0" parse to zero and are also hidden by the > 0 test. For
            // "25.5" the view shows the currency string followed by "25.5/人". INVISIBLE keeps the
            // view's space in the row.
            if (TextUtils.isEmpty(shopListBean.getAvgPrice()) || "0.00".equals(shopListBean.getAvgPrice())) {
                shopListViewHolder.avgTv.setVisibility(View.INVISIBLE);
            } else {
                if (Double.valueOf(shopListBean.getAvgPrice()) > 0) {
                    shopListViewHolder.avgTv.setVisibility(View.VISIBLE);
                    shopListViewHolder.avgTv.setText(mContext.getString(R.string.rmb_str) + shopListBean.getAvgPrice() + "/人");
                }else {
                    shopListViewHolder.avgTv.setVisibility(View.INVISIBLE);
                }
            }

            // 销量
            if (TextUtils.isEmpty(shopListBean.getSaleCount()) || "0".equals(shopListBean.getSaleCount())) {
                shopListViewHolder.saleTv.setVisibility(View.INVISIBLE);
            } else {
                shopListViewHolder.saleTv.setVisibility(View.VISIBLE);
                shopListViewHolder.saleTv.setText("已售" + shopListBean.getSaleCount());
            }

            if (TextUtils.isEmpty(shopListBean.getAvgPrice()) || "0.00".equals(shopListBean.getAvgPrice())) {
                shopListViewHolder.avgTv.setVisibility(View.INVISIBLE);
            } else {
                if (Double.valueOf(shopListBean.getAvgPrice()) > 0) {
                    shopListViewHolder.avgTv.setVisibility(View.VISIBLE);
                    shopListViewHolder.avgTv.setText(mContext.getString(R.string.rmb_str) + shopListBean.getAvgPrice() + "/人");
                }else {
                    shopListViewHolder.avgTv.setVisibility(View.INVISIBLE);
                }
            }

            //距离
            if (shopListBean.getDistince() != null && !TextUtils.isEmpty(shopListBean.getDistince())) {
                double distance = Double.parseDouble(shopListBean.getDistince());
                if (distance > 1000) {
                    // Locale.US symbols make the decimal separator a dot, which the split on "\\."
                    // below depends on. A comma-separator locale would give a single piece and
                    // leave strs[1] out of range.
                    DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                    if (distance / 1000 > 99) {
                        shopListViewHolder.distanceTv.setText("99+km");
                    } else {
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
                // Clearing the text matters because holders are recycled; without it, a shop with
                // no distance would show the previous shop's value.
                shopListViewHolder.distanceTv.setText("");
            }

            // An empty trading area clears the text view.
            if (shopListBean.getTradingArea() != null && !TextUtils.isEmpty(shopListBean.getTradingArea())) {
                shopListViewHolder.tradingAreaTv.setText(shopListBean.getTradingArea());
            } else {
                shopListViewHolder.tradingAreaTv.setText("");
            }

            shopListViewHolder.specialDescTv.setText(shopListBean.getSpecialDesc());
            // An empty score falls back to a rating of 4.8. A non-empty score must parse as a
            // float.
            if (!TextUtils.isEmpty(shopListBean.getAvgScore())) {
                shopListViewHolder.scoreRb.setRating(Float.parseFloat(shopListBean.getAvgScore()));
            } else {
                shopListViewHolder.scoreRb.setRating(Float.parseFloat(String.valueOf(4.8)));
            }

            // Runs before any deal view is added, so the deals built below for this shop start
            // from the layout's reset state on each bind.
            shopListViewHolder.activityContentLl.reset();
            List<GroupListBean.GoodInfoBean> goodList = shopListBean.getGoodInfo();
            if (goodList != null && goodList.size() > 0) {
                for (GroupListBean.GoodInfoBean goodInfoBean : goodList) {
                    // Builds one fresh ticket view per deal on every bind. An empty price, face
                    // value or description shows only the currency prefix, or nothing for the
                    // description.
                    View view = mInflater.inflate(R.layout.item_shop_ticket, null);
                    RoundedImageView mealIcon = (RoundedImageView) view.findViewById(R.id.meal_icon);
                    TextView priceTv = (TextView) view.findViewById(R.id.price_tv);
                    TextView oldPriceTv = (TextView) view.findViewById(R.id.old_price_tv);
                    TextView descTv = (TextView) view.findViewById(R.id.desc_tv);

                    Tools.loadRoundImg(mContext, goodInfoBean.getPicture(), mealIcon);
                    priceTv.setText(mContext.getString(R.string.rmb_str) + (TextUtils.isEmpty(goodInfoBean.getPrice()) ? "" : goodInfoBean.getPrice()));
                    oldPriceTv.setText(mContext.getString(R.string.rmb_str) + (TextUtils.isEmpty(goodInfoBean.getFaceValue()) ? "" : goodInfoBean.getFaceValue()));
                    // setFlags replaces the paint's flags with strike-through plus anti-aliasing,
                    // so the face value is drawn crossed out as the old price.
                    oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    descTv.setText(TextUtils.isEmpty(goodInfoBean.getDesc()) ? "" : goodInfoBean.getDesc());
                    shopListViewHolder.activityContentLl.addItem(view);
                }
            }

            // Counts deals beyond the first two. For example, five deals give a viewNum of 3 and
            // the text "查看其它3个优惠项目". With two or fewer deals the link is removed from the layout.
            if (goodList != null && goodList.size() > 2) {
                int viewNum = Integer.valueOf(goodList.size()) - 2;
                shopListViewHolder.moreLayout.setVisibility(View.VISIBLE);
                shopListViewHolder.goodsNumTv.setText("查看其它" + viewNum + "个优惠项目");
            } else {
                shopListViewHolder.moreLayout.setVisibility(View.GONE);
            }

            // Listeners are set on every bind so they capture this bind's bean in the final local,
            // not the bean a recycled holder showed before.
            shopListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getShopItemClickListener() != null) {
                        getShopItemClickListener().onClick(shopListBean);
                    }
                }
            });

            // Gives the "more" link the same behaviour as tapping the whole row, replacing the
            // listener set in the holder constructor.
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

    /**
     * A null shop list still returns 1, so the header row always exists.
     */
    @Override
    public int getItemCount() {
        //+1为头部view
        return mShopList != null ? mShopList.size() + 1 : 1;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Holds the header's content container and title. The title is hidden once, at creation. The
     * container stays with the holder across binds, and its child count is what stops loadMoudles
     * from adding sections twice.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.waimai_content_ll)
        LinearLayout waimaiContentLl;
        @BindView(R.id.title)
        TextView title;

        HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            title.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one shop row's views with ButterKnife. The constructor sets up the expand/collapse
     * reaction once per holder, and onBindViewHolder refills the views on each bind.
     */
    class ShopListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.roundedImageView)
        RoundedImageView roundedImageView;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.avg_tv)
        TextView avgTv;
        @BindView(R.id.sale_tv)
        TextView saleTv;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.trading_area_tv)
        TextView tradingAreaTv;
        @BindView(R.id.special_desc_tv)
        TextView specialDescTv;
        @BindView(R.id.score_rb)
        RatingBar scoreRb;
        @BindView(R.id.more_fg)
        View moreFg;
        @BindView(R.id.activity_content_ll)
        ExpandLinearLayout activityContentLl;
        @BindView(R.id.arrow_img)
        ImageView arrowImg;
        @BindView(R.id.more_layout)
        LinearLayout moreLayout;
        @BindView(R.id.goods_num_tv)
        TextView goodsNumTv;

        ShopListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // On expand, the arrow rotates from 0 to 180 degrees and the "more" link is hidden. On
            // collapse, the arrow rotates from -180 back to 0 and the link is shown again. This
            // runs per holder, whichever shop it currently shows.
            activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                @Override
                public void onStateChanged(boolean isExpanded) {
                    if (isExpanded) {
                        ObjectAnimator.ofFloat(arrowImg, "rotation", 0F, 180F).start();
                        moreLayout.setVisibility(View.GONE);
                    } else {
                        ObjectAnimator.ofFloat(arrowImg, "rotation",-180F,0F).start();
                        moreLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    /**
     * Receives the bean of the tapped shop row, whether the tap was on the row or on its "more"
     * link.
     */
    public interface ShopItemClickListener {
        void onClick(GroupListBean shopBean);
    }

    public ShopItemClickListener getShopItemClickListener() {
        return shopItemClickListener;
    }

    /**
     * Can be set or replaced at any time, even after rows are bound, because row handlers look the
     * listener up when tapped.
     */
    public void setShopItemClickListener(ShopItemClickListener shopItemClickListener) {
        this.shopItemClickListener = shopItemClickListener;
    }

    /**
     * 加载首页APP功能模块
     *
     * @param contentLl
     */
    private void loadMoudles(LinearLayout contentLl, List<HomeDataBean.ResultBean.ListBean> listBeen) {
        if (listBeen != null && listBeen.size() > 0 && contentLl.getChildCount() == 0) {
            for (HomeDataBean.ResultBean.ListBean listBean : listBeen) {
                final List<HomeDataBean.ResultBean.ListBean.LinelistBean> lineListBeen = listBean.getLinelist();
                if ("4".equals(listBean.getInfo().getWorkspaceType())) {//主题
                    addModuleTopics(contentLl, lineListBeen);
                } else {
                    // The type check sits inside the line loop, so a type "1" module with two
                    // lines produces two separate banners.
                    for (HomeDataBean.ResultBean.ListBean.LinelistBean linelistBean : lineListBeen) {
                        final List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen = linelistBean.getColumnlist();
                        if ("1".equals(listBean.getInfo().getWorkspaceType())) {//banner
                            addBanner(contentLl, columnlistBeen);
                        } else if ("3".equals(listBean.getInfo().getWorkspaceType())) {
                            addTypeMenu(contentLl, columnlistBeen);
                        } else if ("6".equals(listBean.getInfo().getWorkspaceType())) {
                            addPZYX(contentLl, columnlistBeen);
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载首页模块主题
     *
     * @param waimaiContentLl
     * @param lineListBeen
     */
    private void addModuleTopics(LinearLayout waimaiContentLl, List<HomeDataBean.ResultBean.ListBean.LinelistBean> lineListBeen) {
        LinearLayout moduleTopicLl = new LinearLayout(mContext);
        moduleTopicLl.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same margin params are used again when the finished container is added to the header
        // at the end.
        ll.setMargins(0, Tools.dp2px(mContext, 10), 0, 0);
        moduleTopicLl.setLayoutParams(ll);
        moduleTopicLl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));

        for (int i = 0; i < lineListBeen.size(); i++) {
            HomeDataBean.ResultBean.ListBean.LinelistBean linelistBean = lineListBeen.get(i);
            if (linelistBean.getColumnlist() != null) {
                switch (linelistBean.getColumnlist().size()) {
                    //一张图
                    case 1:
                        // White spacer placed above this line's image.
                        moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean = linelistBean.getColumnlist().get(0);
                        View singleModuleView = mInflater.inflate(R.layout.include_homesingle_image_moudle, null);
                        ImageView moduleImg = (ImageView) singleModuleView.findViewById(R.id.module_img);
                        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean.getPicture()), moduleImg);
                        // Tapping the single image forwards that column's link fields to click,
                        // which chooses the destination.
                        singleModuleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                click(columnlistBean.getLinkType(), columnlistBean.getLinkId(), columnlistBean.getTitle(), columnlistBean.getLinkContent(), columnlistBean.getPicture());
                            }
                        });
                        LinearLayout.LayoutParams layoutL = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Unlike the two- and three-image rows, the single image gets 8dp side
                        // margins.
                        layoutL.setMargins(Tools.dp2px(mContext, 8), 0, Tools.dp2px(mContext, 8), 0);
                        moduleTopicLl.addView(singleModuleView, layoutL);
                        // The closing spacer only comes from a rendered last line. If the last
                        // line has an unsupported column count, the block ends without one.
                        if (i == lineListBeen.size() - 1) {
                            moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                        }
                        break;
                    //两张图
                    case 2:
                        moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean0 = linelistBean.getColumnlist().get(0);
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean1 = linelistBean.getColumnlist().get(1);
                        // The two images are loaded and wired to click independently, each with
                        // its own column's link data.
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
                        moduleTopicLl.addView(doubleModuleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        if (i == lineListBeen.size() - 1) {
                            moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                        }
                        break;
                    case 3:
                        moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean2 = linelistBean.getColumnlist().get(0);
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean3 = linelistBean.getColumnlist().get(1);
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean4 = linelistBean.getColumnlist().get(2);
                        View threeModuleView;
                        ImageView threeLeftImg, threeCenterImg, threeRightImg;
                        // The caption variant also sets each column's title as text under its
                        // image. Both layouts expose the same three image ids, so the image
                        // loading and tap wiring below serve either one.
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
                        moduleTopicLl.addView(threeModuleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        if (i == lineListBeen.size() - 1) {
                            moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                        }
                        break;
                }
            }
        }
        // The container is added even when no line was rendered, which leaves an empty white block
        // with only its top margin.
        waimaiContentLl.addView(moduleTopicLl, ll);
    }

    /**
     * 添加banner
     *
     * @param contentLl
     * @param columnlistBeen
     */
    private void addBanner(LinearLayout contentLl, List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen) {
        final List<String> images = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        for (HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean : columnlistBeen) {
            images.add(columnlistBean.getPicture());
            titles.add(columnlistBean.getTitle());
        }

        View bannerView = mInflater.inflate(R.layout.include_banner_modular_layout, null);
        contentLl.addView(bannerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.dp2px(mContext, 186)));
        Banner banner = (Banner) bannerView.findViewById(R.id.home_banner);
        //设置banner样式(圆形指示器)
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new GroupFragment1.GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(titles);
        //设置自动轮播及轮播时间
        banner.isAutoPlay(true);
        // Each slide stays for 3000 ms before auto-play moves on.
        banner.setDelayTime(3000);
        //指示器居中
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //(这一语句一定要放到上面属性都设置好以后才能启动轮播图)
        banner.start();
    }

    /**
     * 添加首页类型菜单
     *
     * @param contentLl
     * @param columnlistBeen
     */
    private void addTypeMenu(LinearLayout contentLl, List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen) {
        List<ModelHomeEntrance> homeEntrances = new ArrayList<>();
        for (HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean : columnlistBeen) {
            homeEntrances.add(new ModelHomeEntrance(columnlistBean.getTitle(), columnlistBean.getPicture(), columnlistBean.getLinkType(), columnlistBean.getLinkContent(), columnlistBean.getLinkId(), columnlistBean.getContentType(), columnlistBean.getContentId()));
        }

        View menuView = mInflater.inflate(R.layout.include_typemenu_layout, null);
        // These params are replaced by the setLayoutParams call a few lines below, which fixes the
        // section height at 181dp.
        contentLl.addView(menuView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout layout = (LinearLayout) menuView.findViewById(R.id.home_entrance);
        ViewPager entranceViewPager = (ViewPager) menuView.findViewById(R.id.main_home_entrance_vp);

        final IndicatorView entranceIndicatorView = (IndicatorView) menuView.findViewById(R.id.entrance_indicator);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        int pageSize = HOME_ENTRANCE_PAGE_SIZE;
        // Multiplying by 1.0 forces floating division so a partial page still counts. Nine entries
        // give ceil(1.125) = 2 pages and show the indicator. Eight give one page and hide it. Zero
        // entries give zero pages.
        int pageCount = (int) Math.ceil(homeEntrances.size() * 1.0 / pageSize);

        if (pageCount > 1) {
            entranceIndicatorView.setVisibility(View.VISIBLE);
        } else {
            entranceIndicatorView.setVisibility(View.GONE);
        }
        //只展示两行内容
        int height = Tools.dip2px(mContext, 181);
        // With 8 entries per page in 4 columns there are two rows. They fit a 155dp pager inside a
        // 181dp section, and the rest of the height is left for the indicator.
        LinearLayout.LayoutParams layoutParams12 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        menuView.setLayoutParams(layoutParams12);
        entranceViewPager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.dip2px(mContext, 155)));
        List<View> viewList = new ArrayList<>();
        for (int index = 0; index < pageCount; index++) {
            // Inflated against the pager only to read layout attributes; the page is attached
            // later by the pager adapter. Nested scrolling is turned off so the grid does not take
            // the outer list's scroll.
            RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.item_home_entrance_vp, entranceViewPager, false);
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.dip2px(mContext, 155)));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, GRID_ROW_NUM));

            // Every page's adapter receives the whole entry list, together with its own page index
            // and the page size.
            EntranceAdapter entranceAdapter = new EntranceAdapter(mContext, homeEntrances, index, HOME_ENTRANCE_PAGE_SIZE);
            entranceAdapter.setOnItemClickListener(new EntranceAdapter.OnItemClickListener() {
                @Override
                public void onClick(ModelHomeEntrance entrance, int pos) {
                    // Grid taps go through the same click routing as topic images, using the
                    // entry's link fields.
                    click(entrance.getLinkType(), entrance.getLinkId(), entrance.getTitle(), entrance.getLinkContent(), entrance.getPicture());
                }
            });

            recyclerView.setAdapter(entranceAdapter);
            viewList.add(recyclerView);
        }

        CagegoryViewPagerAdapter adapter = new CagegoryViewPagerAdapter(viewList);
        entranceViewPager.setAdapter(adapter);
        // The indicator count comes from the pager adapter, so it equals pageCount. The indicator
        // starts at the pager's current item and then follows onPageSelected.
        entranceIndicatorView.setIndicatorCount(entranceViewPager.getAdapter().getCount());
        entranceIndicatorView.setCurrentIndicator(entranceViewPager.getCurrentItem());
        entranceViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                entranceIndicatorView.setCurrentIndicator(position);
            }
        });
    }

    /**
     * 添加品质优选模块(1行4列)
     *
     * @param contentLl 根layout
     */
    private void addPZYX(LinearLayout contentLl, final List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen) {
        View pzyxView = mInflater.inflate(R.layout.include_waimai_pinzhiyouxuan_moudle, null);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 10dp top margin applies when the finished view is added to the header at the end of
        // the method.
        ll.setMargins(0, Tools.dp2px(mContext, 10), 0, 0);
        ImageView pzOneImg = (ImageView) pzyxView.findViewById(R.id.pzyx_one_img);
        TextView pzOneTv = (TextView) pzyxView.findViewById(R.id.pzyx_one_tv);
        ImageView pzTwoImg = (ImageView) pzyxView.findViewById(R.id.pzyx_two_img);
        TextView pzTwoTv = (TextView) pzyxView.findViewById(R.id.pzyx_two_tv);
        ImageView pzThreeImg = (ImageView) pzyxView.findViewById(R.id.pzyx_three_img);
        TextView pzThreeTv = (TextView) pzyxView.findViewById(R.id.pzyx_three_tv);
        ImageView pzFourImg = (ImageView) pzyxView.findViewById(R.id.pzyx_four_img);
        TextView pzFourTv = (TextView) pzyxView.findViewById(R.id.pzyx_four_tv);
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
                // Each tile reads its column from the captured list at tap time, by a fixed index
                // from 0 to 3.
                Bundle b = new Bundle();
                b.putString("shopId", columnlistBeen.get(0).getLinkId());
                b.putSerializable("shopName", columnlistBeen.get(0).getTitle());
                Intent intent = new Intent(mContext, TShopDetailAct.class);
                intent.putExtras(b);
                mContext.startActivity(intent);
            }
        });
        pzTwoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("shopId", columnlistBeen.get(1).getLinkId());
                b.putSerializable("shopName", columnlistBeen.get(1).getTitle());
                Intent intent = new Intent(mContext, TShopDetailAct.class);
                intent.putExtras(b);
                mContext.startActivity(intent);
            }
        });
        pzThreeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("shopId", columnlistBeen.get(2).getLinkId());
                b.putSerializable("shopName", columnlistBeen.get(2).getTitle());
                Intent intent = new Intent(mContext, TShopDetailAct.class);
                intent.putExtras(b);
                mContext.startActivity(intent);
            }
        });
        pzFourImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("shopId", columnlistBeen.get(3).getLinkId());
                b.putSerializable("shopName", columnlistBeen.get(3).getTitle());
                Intent intent = new Intent(mContext, TShopDetailAct.class);
                intent.putExtras(b);
                mContext.startActivity(intent);
            }
        });

        contentLl.addView(pzyxView, ll);
    }

    /**
     * 点击应用事件,进入不同的场景
     *
     * @param linkType
     * @param linkId
     * @param title
     * @param linkContent
     * @param picture
     */
    private void click(String linkType, String linkId, String title, String linkContent, String picture) {
        Bundle bundle;
        Intent intent;
        switch (linkType) {
            // Codes "1" and "2" behave the same: a web view with the title, the picture for
            // sharing, and a URL built from linkContent by ContactUtils.getWebViewWapUrl. With
            // empty linkContent the tap is ignored.
            case "1"://网址链接(wap)
                if (!TextUtils.isEmpty(linkContent)) {
                    bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putString("sharePic", picture);
                    bundle.putString("url", ContactUtils.getWebViewWapUrl(linkContent));
                    intent = new Intent(mContext, WebViewAct.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
                break;
            case "2"://网址链接(app)
                if (!TextUtils.isEmpty(linkContent)) {
                    bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putString("sharePic", picture);
                    bundle.putString("url", ContactUtils.getWebViewWapUrl(linkContent));
                    intent = new Intent(mContext, WebViewAct.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
                break;
            // Passes only the shop id. An empty linkId is still sent, because nothing checks it
            // here.
            case "3"://外卖商家
                bundle = new Bundle();
                bundle.putString("shopId", linkId);
                intent = new Intent(mContext, WShopAct.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                break;
            case "4"://外卖分类
                // With a linkId, the category list needs ContactUtils.baseLocation. If there is no
                // location, nothing opens. With an empty linkId, the plain list opens whether or
                // not a location exists.
                if (!TextUtils.isEmpty(linkId)) {
                    if (ContactUtils.baseLocation != null) {
                        bundle = new Bundle();
                        // Coordinates are sent as strings through String.valueOf rather than as
                        // doubles.
                        bundle.putString("lat", String.valueOf(ContactUtils.baseLocation.getLatitude()));
                        bundle.putString("lng", String.valueOf(ContactUtils.baseLocation.getLongitude()));
                        bundle.putString("typeid", linkId);
                        bundle.putString("typename", title);
                        intent = new Intent(mContext, WShopListAct.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                } else {
                    mContext.startActivity(new Intent(mContext, WShopListAct.class));
                }
                break;
            // Passes the shop id and uses the tile title as the shop name.
            case "5"://团餐商家
                bundle = new Bundle();
                bundle.putString("shopId", linkId);
                bundle.putString("shopName", title);
                intent = new Intent(mContext, TShopDetailAct.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                break;
            case "6"://团餐分类
                // Here the location check comes first, so without a base location neither branch
                // runs, even when linkId is empty. This differs from code "4".
                if (ContactUtils.baseLocation != null) {
                    if (!TextUtils.isEmpty(linkId)) {
                        bundle = new Bundle();
                        bundle.putString("typeid", linkId);
                        // The category name is taken from linkContent, while code "4" uses the
                        // title.
                        bundle.putString("typename", linkContent);
                        intent = new Intent(mContext, TShopListAct.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else {
                        mContext.startActivity(new Intent(mContext, TMainAct.class));
                    }
                }
                break;
        }
    }
}
