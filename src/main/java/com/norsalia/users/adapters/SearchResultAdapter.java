/*
 * Binds a mixed list of search-result beans into a RecyclerView, one row per bean, with the row
 * kind taken from each bean's integer type field. getItemViewType returns that type,
 * onCreateViewHolder inflates a matching layout and holder, and onBindViewHolder picks a setter by
 * holder class that fills the row and sets its click listener. Taps on result rows go to
 * OnGoodsClick with the whole bean. Taps on header rows go to OnMoreClick with type1 and ismore.
 * The errand entry row starts activities itself, depending on the login key. LoadMore appends to
 * the same list object the adapter was built with and rebinds every row, so the caller's list and
 * the adapter share state.
 */
package com.norsalia.users.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.library.ExpandableLinearLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.activitys.LoginByCodeAct;
import com.norsalia.users.activitys.RunHomePageAct;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.AllHomeSearchResultBean;
import com.norsalia.users.tools.KeywordUtil;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ExpandLinearLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Codes 1 to 5 select the W, T, P, K and S holders. onCreateViewHolder also handles 0 for a
     * header and -1, -2 and -3 for fixed rows, and a code outside these reaches no case.
     */
    private static final int W_TYPE = 1;
    private static final int K_TYPE = 4;
    private static final int T_TYPE = 2;
    private static final int P_TYPE = 3;
    private static final int EMPTY_FLAG = 4;
    private static final int S_TYPE = 5;
    private LayoutInflater mInflater;
    private Context mContext;
    public OnGoodsClick onGoodsClick;
    public OnMoreClick onMoreClick;
    /**
     * The caller's list, kept by reference: getItemViewType and onBindViewHolder index it and
     * LoadMore grows it.
     */
    private List<AllHomeSearchResultBean.Result.AllListBean> beans;
    private boolean top;
    /**
     * Highlight colour passed to KeywordUtil.matcherSearchTitle, together with a name and the
     * search keywords, for the title of every W, T, P, K and S row.
     */
    private int color_ff2422 = Color.parseColor("#ffff2422");
    /**
     * Read only when a -2 row is created: 1 selects the errand layout and PaoTuiHolder, and any
     * other value selects the plain empty layout.
     */
    private int isOpenRun = 0;

    /**
     * The list is stored as given, not copied, so it must support add for LoadMore, and outside
     * changes to it show up here.
     */
    public SearchResultAdapter(Context context, List<AllHomeSearchResultBean.Result.AllListBean> beans, boolean top, int isOpenRun) {

        mInflater = LayoutInflater.from(context);
        this.top = top;
        this.beans = beans;
        mContext = context;
        this.isOpenRun = isOpenRun;
    }

    /**
     * The header click handler calls this getter at tap time, so a listener set after binding
     * still receives taps from rows already on screen.
     */
    public OnMoreClick getOnMoreClick() {
        return onMoreClick;
    }

    public void setOnMoreClick(OnMoreClick onMoreClick) {
        this.onMoreClick = onMoreClick;
    }

    /**
     * Each layout is inflated with attachToRoot false so RecyclerView can attach the row itself.
     * Rows -1 and -3, and -2 when not in errand mode, get a plain ViewHolder with no bound fields
     * that onBindViewHolder never fills, so they show only what their layout holds.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        switch (viewType){
            case -2:

                // The errand variant uses PaoTuiHolder so that binding attaches the login-aware
                // click handler; the other variant stays inert.
                if(isOpenRun==1)
                {
                    View search_empty = mInflater.inflate(R.layout.item_group_search_empty1, parent, false);
                    holder = new PaoTuiHolder(search_empty);
                }
                else {
                    View search_empty = mInflater.inflate(R.layout.item_group_search_empty, parent, false);
                    holder = new ViewHolder(search_empty);
                }

                break;
            case -1:
                View view = mInflater.inflate(R.layout.item_hui_bottom, parent, false);
                holder = new ViewHolder(view);
                break;

            case -3:
                View tuijian = mInflater.inflate(R.layout.item_tuijian, parent, false);
                holder = new ViewHolder(tuijian);

                break;

            case 0:
                View MoreView = mInflater.inflate(R.layout.include_search_all_goods_top, parent, false);
                holder = new MoreViewHolder(MoreView);

                break;

            case W_TYPE:
                View WshopView = mInflater.inflate(R.layout.item_w_goods_list1, parent, false);
                holder = new WGoodsViewHolder(WshopView);

                break;
            case K_TYPE:
                View KgoodsView = mInflater.inflate(R.layout.item_k_goods_list, parent, false);
                holder = new KGoodsViewHolder(KgoodsView);
                break;
            case T_TYPE:
                View TgoodsView = mInflater.inflate(R.layout.item_t_goods_list, parent, false);
                holder = new TGoodsViewHolder(TgoodsView);
                break;
            // P rows reuse the K layout. PGoodsViewHolder binds the same ids as KGoodsViewHolder,
            // plus zq_tv.
            case P_TYPE:
                View PgoodsView = mInflater.inflate(R.layout.item_k_goods_list, parent, false);
                holder = new PGoodsViewHolder(PgoodsView);
                break;

            case S_TYPE:
                View SgoodsView=mInflater.inflate(R.layout.item_s_shop_list,parent,false);
                holder=new ShopViewHolder(SgoodsView);
                break;


        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // None of the holder classes extends another, so at most one of the instanceof branches
        // below runs for a row, and plain ViewHolder rows match none of them.
        final AllHomeSearchResultBean.Result.AllListBean bean = beans.get(position);

                   if(holder instanceof PaoTuiHolder)
        {
            PaoTuiHolder paoTuiHolder= (PaoTuiHolder) holder;
            setPTGoods(paoTuiHolder,bean);
        }

        if (holder instanceof WGoodsViewHolder) {
            WGoodsViewHolder wGoodsViewHolder = (WGoodsViewHolder) holder;
            setWGoods(wGoodsViewHolder,bean);

        }

        if (holder instanceof TGoodsViewHolder)
        {
            TGoodsViewHolder tGoodsViewHolder= (TGoodsViewHolder) holder;
            setTGoods(tGoodsViewHolder,bean);
        }

        if (holder instanceof PGoodsViewHolder)
        {
            PGoodsViewHolder pGoodsViewHolder= (PGoodsViewHolder) holder;
            setPGoods(pGoodsViewHolder,bean);
        }

        if (holder instanceof KGoodsViewHolder)
        {
            KGoodsViewHolder kGoodsViewHolder= (KGoodsViewHolder) holder;
            setKGoods(kGoodsViewHolder,bean);


        }
        if (holder instanceof ShopViewHolder)
        {
            ShopViewHolder shopViewHolder= (ShopViewHolder) holder;
            setShop(shopViewHolder,bean);


        }

        if (holder instanceof MoreViewHolder)
        {
            MoreViewHolder moreViewHolder= (MoreViewHolder) holder;
            moreViewHolder.tv_search_name.setText(bean.keyWords);
            moreViewHolder.tv_typename.setText("-"+bean.typename);


            // The look-more label needs ismore to be exactly 1. The row tap below fires either way
            // and passes ismore along, leaving the decision to the listener.
            if(bean.ismore==1)
            {
                moreViewHolder.tv_look_more.setVisibility(View.VISIBLE);
            }
            else
                moreViewHolder.tv_look_more.setVisibility(View.GONE);

            // A fresh listener is set on each bind because holders are recycled. It captures this
            // position's final bean, so type1 always belongs to the row currently shown.
            moreViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getOnMoreClick()!=null)
                    {
                        getOnMoreClick().click(bean.type1,bean.ismore);
                    }
                }
            });

        }

    }



    /**
     * 设置跑腿入口点击
     * @param helper
     * @param bean
     */

    private void setPTGoods(PaoTuiHolder helper, AllHomeSearchResultBean.Result.AllListBean bean)
    {
        // Each tap re-reads ContactUtils.USERKEY, so logging in or out changes where the next tap
        // leads without a rebind. An empty key and the string "0" both count as signed out, and
        // the return stops the run home screen from also opening.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断未登录时进入登录页面
                if (TextUtils.isEmpty(ContactUtils.USERKEY) || TextUtils.equals("0", ContactUtils.USERKEY)) {
                    mContext.startActivity(new Intent(mContext, LoginByCodeAct.class));
                    return;
                }
                mContext.startActivity(new Intent(mContext,RunHomePageAct.class));
            }
        });
    }


    /**
     * 设置外卖商品
     *
     * @param helper
     * @param bean
     */

    private void setWGoods(final WGoodsViewHolder helper, final AllHomeSearchResultBean.Result.AllListBean bean) {

        // The badge count comes from the shared ShopCar singleton for this shopId. The badge is
        // hidden at 0 and its text is capped, so 7 shows "7" and 120 shows "99".
        int num = ShopCar.getInstance().getGoodsCountInShop(bean.shopId);
        helper.setVisible(R.id.shopcart_num_tv, num > 0);
        if(num > 99) {
            helper.setText(R.id.shopcart_num_tv, "99");
        } else {
            helper.setText(R.id.shopcart_num_tv, String.valueOf(num));

        }

        // INVISIBLE, not GONE, keeps the divider's space, so row height does not change with
        // isshowdview.
        if(!bean.isshowdview)
        {
            helper.v1.setVisibility(View.INVISIBLE);
        }
        else
        {
            helper.v1.setVisibility(View.VISIBLE);
        }
        Tools.loadRoundImg(mContext, bean.logo,
                (RoundedImageView) helper.getView(R.id.roundedImageView));
        helper.setText(R.id.name_tv, KeywordUtil.matcherSearchTitle(color_ff2422, bean.shopName, bean.keyWords));
        if ("1".equals(bean.deliveryType)) {
            helper.setVisible(R.id.ptps_tv, true);
        } else {
            helper.setVisible(R.id.ptps_tv, false);
        }
        // For example, dispatchTime "30" becomes "30分钟 | ". An empty value clears the text so a
        // recycled row does not keep an old time.
        if (!TextUtils.isEmpty(bean.dispatchTime)) {
            helper.setText(R.id.dispatchTime, bean.dispatchTime + "分钟 | ");
        } else {
            helper.setText(R.id.dispatchTime, "");
        }

        String str = "";
        // Only an empty freight or exactly "0" counts as free delivery. For example, "3" gives
        // "配送" plus the currency string plus "3", which is then appended after the start price and
        // a bar.
        if (!TextUtils.isEmpty(bean.freight) && !"0".equals(bean.freight)) {
            str = "配送" + mContext.getString(R.string.rmb_str) + bean.freight;
        } else {
            str = "免配送费";
        }


        helper.setText(R.id.tv_shop_type_name,bean.shopTypeName);
        helper.setText(R.id.service_desc_tv, "起送" + mContext.getString(R.string.rmb_str) + bean.startPrice + " | " + str);
        helper.setText(R.id.sale_num_tv, "销售" + bean.sellCount + "单");
        helper.setText(R.id.rating_tv, bean.avgShopScore);


        // Distance is in metres. Above 1000 it is shown in kilometres with one decimal, formatted
        // in Locale.US so the separator is always the dot that split looks for. A trailing .0 is
        // dropped and anything above 9.9 km is capped: 1500 gives "1.5km", 2000 gives "2km", 12000
        // gives "9.9+km", and exactly 1000 stays "1000m".
        if (!TextUtils.isEmpty(bean.distince)) {
            helper.setVisible(R.id.distance_tv, true);
            double d = Double.parseDouble(bean.distince);
            if (d > 1000) {
                DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                if ((d / 1000) > 9.9) {
                    helper.setText(R.id.distance_tv, "9.9+km");
                } else {
                    String distanceStr = df.format(d / 1000);
                    // The pattern "0.0" always produces one fraction digit, so strs[1] always
                    // exists.
                    String[] strs = distanceStr.split("\\.");
                    if ("0".equals(strs[1])) {
                        distanceStr = strs[0];
                    }
                    helper.setText(R.id.distance_tv, distanceStr + "km");
                }
            } else {
                // The int cast truncates, so 350.7 shows as "350m".
                helper.setText(R.id.distance_tv, ((int) d) + "m");
            }
        } else {
            helper.setVisible(R.id.distance_tv, false);
        }


        // With an empty avgShopScore the rating bar is not written, so a recycled row keeps the
        // rating it showed before.
        if (!TextUtils.isEmpty(bean.avgShopScore)) {
            helper.setRating(R.id.score_rb, Float.parseFloat(bean.avgShopScore));
        }

        // Being outside the service area takes precedence. Inside it, businessStatus "0" shows the
        // not-open text before isInBusiness is checked, and the label is hidden only when both
        // pass. For example, isInArea "1", businessStatus "1" and isInBusiness "0" show startSend.
        if ("1".equals(bean.isInArea)) {

            if ("0".equals(bean.businessStatus)) {
                helper.setVisible(R.id.business_state_tv, true);
                helper.setText(R.id.business_state_tv, R.string.noopen_str);
            } else if ("0".equals(bean.isInBusiness)) {
                helper.setVisible(R.id.business_state_tv, true);
                helper.setText(R.id.business_state_tv, bean.startSend);
            } else {
                helper.setVisible(R.id.business_state_tv, false);
            }
        } else {
            helper.setVisible(R.id.business_state_tv, true);
            helper.setText(R.id.business_state_tv, R.string.no_fw);
        }

        // A new shop shows the new tag and skips the brand check, so slogan_tv visibility is set
        // only for shops that are not new.
        if ("1".equals(bean.isNew)) {
            helper.setVisible(R.id.newshop_tv, true);
        } else {
            helper.setVisible(R.id.newshop_tv, false);
            if ("1".equals(bean.isBrand)) {
                helper.setVisible(R.id.slogan_tv, true);
            } else {
                helper.setVisible(R.id.slogan_tv, false);
            }
        }


        // The chips are rebuilt from iconList on every bind. removeAllViews first clears chips
        // left from the row this holder showed before.
        List<AllHomeSearchResultBean.Result.AllListBean.ActivityListBean> iconList = bean.iconList;
        // One LayoutParams instance is shared by every chip, each with a 5dp top margin and a 5dp
        // right margin.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        int margin = Tools.dip2px(mContext, 5f);
        int marginTop = Tools.dip2px(mContext, 5f);
        FlexboxLayout activityContentFbl = (FlexboxLayout) helper.getView(R.id.activity_fbl);
        activityContentFbl.removeAllViews();
        for (int j = 0; j < iconList.size(); j++) {
            AllHomeSearchResultBean.Result.AllListBean.ActivityListBean activityListBean = iconList.get(j);
            // Inflating with a null parent ignores the layout root's own layout params, so the
            // shared params set next decide the chip's size and margins.
            View actView = mInflater.inflate(R.layout.item_grid_activity, null);
            layoutParams.setMargins(0, marginTop, margin, 0);//设置margin
            actView.setLayoutParams(layoutParams);
            TextView actNameTv = (TextView) actView.findViewById(R.id.activity_name_tv);
            actNameTv.setText(activityListBean.content);
            activityContentFbl.addView(actView);
        }

        // The pickup chip goes after the activity chips, on its own freshly inflated view with an
        // outlined background and grey text.
        if ("1".equals(bean.isPickup))
        {
            View actView = mInflater.inflate(R.layout.item_grid_activity, null);
            layoutParams.setMargins(0, marginTop, margin, 0);//设置margin
            LinearLayout ll = (LinearLayout) actView.findViewById(R.id.ll);
            ll.setBackgroundResource(R.drawable.shape_round3_606060_stoke_bg);
            actView.setLayoutParams(layoutParams);
            TextView actNameTv = (TextView) actView.findViewById(R.id.activity_name_tv);
            actNameTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_606060));
            actNameTv.setText("到店自取");
            activityContentFbl.addView(actView);
        }

     // A tap hands the whole bean to OnGoodsClick. The getter is read at tap time, and a null
     // listener means the tap does nothing.
     helper.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             if(getOnGoodsClick()!=null) {
                 getOnGoodsClick().OnClick(bean);
             }
         }
     });

    }





    /**
     * Header holder. ButterKnife looks up its three text views once at creation, and they are
     * reused for each header it is recycled into.
     */
    class  MoreViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_search_name)
        TextView tv_search_name;

        @BindView(R.id.tv_look_more)
        TextView tv_look_more;

        @BindView(R.id.tv_typename)
        TextView tv_typename;

        MoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Holder for S rows. setShop writes these fields directly, and v1 is the divider hidden for
     * adapter position 0.
     */
    class  ShopViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.v1)
        View v1;

        @BindView(R.id.img)
        ImageView imageView;


      @BindView(R.id.roundedImageView)
        RoundedImageView roundedImageView;
      @BindView(R.id.tv_shop_name)
        TextView tv_shop_name;
      @BindView(R.id.tv_goods_number)
        TextView tv_goods_number;
        @BindView(R.id.tv_distance)
        TextView tv_distance;
        @BindView(R.id.tv_sale_count)
        TextView tv_sale_count;
        @BindView(R.id.tv_type)
        TextView tv_type;


        ShopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


   /**
    * Holder for P rows on the shared goods layout; setPGoods fills these fields directly.
    */
   class PGoodsViewHolder extends  RecyclerView.ViewHolder
    {
        @BindView(R.id.v1)
        View v1;


        @BindView(R.id.user_head_iv)
        RoundedImageView user_head_iv;

        @BindView(R.id.tv_total_price)
        TextView tv_total_price;


        @BindView(R.id.tv_pay_price)
        TextView tv_pay_price;


        @BindView(R.id.tv_distance)
        TextView tv_distance;


        @BindView(R.id.img_jifen)
        ImageView img_jifen;

        @BindView(R.id.img_jin)
        ImageView img_jin;

        @BindView(R.id.img_juan)
        ImageView img_juan;

        @BindView(R.id.ddzq)
        ImageView ddzq;


        @BindView(R.id.tv_no_start)
        TextView tv_no_start;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.zq_tv)
        TextView zq_tv;


        PGoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Holder for K rows; setKGoods fills these fields and always hides ddzq.
     */
    class KGoodsViewHolder extends  RecyclerView.ViewHolder
    {
        @BindView(R.id.v1)
        View v1;

        @BindView(R.id.user_head_iv)
        RoundedImageView user_head_iv;

        @BindView(R.id.tv_total_price)
        TextView tv_total_price;


        @BindView(R.id.tv_pay_price)
        TextView tv_pay_price;


        @BindView(R.id.tv_distance)
        TextView tv_distance;


        @BindView(R.id.img_jifen)
        ImageView img_jifen;

        @BindView(R.id.img_jin)
        ImageView img_jin;

        @BindView(R.id.img_juan)
        ImageView img_juan;

        @BindView(R.id.ddzq)
        ImageView ddzq;


        @BindView(R.id.tv_no_start)
        TextView tv_no_start;

        @BindView(R.id.tv_name)
        TextView tv_name;


        KGoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Extending BaseViewHolder lets setTGoods reach views by id through getView, setText,
     * setVisible and setGone. lin and more_layout are bound fields because their visibility and
     * click listener are set on them directly.
     */
    class TGoodsViewHolder extends BaseViewHolder {
        @BindView(R.id.lin)
        LinearLayout lin;
        @BindView(R.id.more_layout)
        LinearLayout more_layout;
        TGoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Also a BaseViewHolder, so setWGoods addresses most views by id; only the divider v1 is a
     * bound field.
     */
    class WGoodsViewHolder extends BaseViewHolder {


        @BindView(R.id.v1)
        View v1;



        WGoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

  /**
   * Used for the -1 and -3 rows and the non-errand -2 row. It has no annotated fields and
   * onBindViewHolder does nothing with it.
   */
  class  ViewHolder extends RecyclerView.ViewHolder{

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    /**
     * Marks the errand -2 row so onBindViewHolder routes it to setPTGoods; it holds no fields.
     */
    class PaoTuiHolder extends RecyclerView.ViewHolder {

        PaoTuiHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * 设置团购商品
     *
     * @param helper
     * @param shopListBean
     */
    private void setTGoods(final TGoodsViewHolder helper, final AllHomeSearchResultBean.Result.AllListBean shopListBean) {
        // T rows take their image from shopLogo, while W and S rows read logo.
        Tools.loadRoundImg(mContext, shopListBean.shopLogo,
                (RoundedImageView) helper.getView(R.id.roundedImageView));
        helper.setText(R.id.name_tv, KeywordUtil.matcherSearchTitle(color_ff2422,shopListBean.shopName,shopListBean.keyWords));
        // The average price shows only when present and not the literal "0.00". For example,
        // "35.00" gives the currency string plus "35.00/人".
        if (!TextUtils.isEmpty(shopListBean.avgPrice) && !"0.00".equals(shopListBean.avgPrice)) {
            helper.setVisible(R.id.avg_tv, true);
            helper.setText(R.id.avg_tv, mContext.getString(R.string.rmb_str) + shopListBean.avgPrice + "/人");
        } else {
            helper.setVisible(R.id.avg_tv, false);
        }
        // Here the divider uses GONE, so hiding it also removes its space.
        if (shopListBean.isshowview) {
            helper.lin.setVisibility(View.VISIBLE);
        } else {
            helper.lin.setVisibility(View.GONE);
        }
        // Same metre-to-kilometre rule as W rows, but capped at 99 km: 25300 gives "25.3km" and
        // 150000 gives "99+km". A missing distance clears the text.
        if (shopListBean.distince != null && !TextUtils.isEmpty(shopListBean.distince)) {

            double d = Double.parseDouble(shopListBean.distince);
            if (d > 1000) {
                DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                if ((d / 1000) > 99) {
                    helper.setText(R.id.distance_tv, "99+km");
                } else {
                    String s = df.format(d / 1000);
                    String[] strs = s.split("\\.");

                    if ("0".equals(strs[1])) {
                        s = strs[0];
                    }
                    helper.setText(R.id.distance_tv, s + "km");
                }
            } else {
                helper.setText(R.id.distance_tv, ((int) d) + "m");
            }
        } else {
            helper.setText(R.id.distance_tv, "");
        }

        // With no tradingArea the text view is not written, so a recycled row keeps the previous
        // area text.
        if (shopListBean.tradingArea != null && !TextUtils.isEmpty(shopListBean.tradingArea)) {
            helper.setText(R.id.trading_area_tv, shopListBean.tradingArea);
        }
        //没有评分时默认4.8
        if (shopListBean.avgShopScore != null) {
            helper.setRating(R.id.score_rb, Float.parseFloat(shopListBean.avgShopScore));
        } else {
            helper.setRating(R.id.score_rb, Float.parseFloat(String.valueOf(4.8)));
        }

        if ("1".equals(shopListBean.isNew)) {
            helper.setGone(R.id.isnew_tv, true);
        } else {
            helper.setGone(R.id.isnew_tv, false);
        }
        helper.setText(R.id.special_desc_tv, shopListBean.specialDesc);

        // The expandable list is filled only when there are goods. Its state listener and toggle
        // are set again on each bind because the holder may have served another shop.
        List<AllHomeSearchResultBean.Result.AllListBean.GoodInfo> GoodInfo = shopListBean.goodInfo;
        if (GoodInfo != null && GoodInfo.size() > 0) {
            final ExpandLinearLayout activityContentLl = (ExpandLinearLayout) helper.getView(R.id.activity_content_ll);
            // On expand the arrow animates from 0 to 180 degrees and more_layout is hidden. On
            // collapse it animates from -180 to 0 and more_layout is shown again. more_fg gets the
            // same boolean as more_layout in both cases.
            activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                @Override
                public void onStateChanged(boolean isExpanded) {
                    if (isExpanded) {
                        ObjectAnimator.ofFloat(helper.getView(R.id.arrow_img), "rotation", 0, 180).start();
                        helper.setGone(R.id.more_fg, false);
                        helper.setVisible(R.id.more_layout, false);
                    } else {
                        ObjectAnimator.ofFloat(helper.getView(R.id.arrow_img), "rotation", -180, 0).start();
                        helper.setGone(R.id.more_fg, true);
                        helper.setVisible(R.id.more_layout, true);
                    }
                }
            });
            // more_layout is the tap target that toggles the expandable list captured above.
            helper.more_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activityContentLl.toggle();
                }
            });
            // reset runs before this bean's goods are added, and the else branch below also calls
            // it when there are none, so every bind of a T row calls it.
            activityContentLl.reset();
            for (AllHomeSearchResultBean.Result.AllListBean.GoodInfo goodInfoBean : GoodInfo) {
                View shopitemLayout = mInflater.inflate(R.layout.item_shop_ticket, null);
                RoundedImageView mealIcon = (RoundedImageView) shopitemLayout.findViewById(R.id.meal_icon);
                TextView priceTv = (TextView) shopitemLayout.findViewById(R.id.price_tv);
                TextView oldPriceTv = (TextView) shopitemLayout.findViewById(R.id.old_price_tv);
                TextView descTv = (TextView) shopitemLayout.findViewById(R.id.desc_tv);
                Tools.loadRoundImg(mContext, goodInfoBean.picture, mealIcon);

                // Goods of type "3" show no prices. Other types show the price and a
                // struck-through faceValue, and an empty value leaves only the currency string.
                if ("3".equals(goodInfoBean.type)) {
                    priceTv.setVisibility(View.GONE);
                    oldPriceTv.setVisibility(View.GONE);
                } else {
                    priceTv.setVisibility(View.VISIBLE);
                    oldPriceTv.setVisibility(View.VISIBLE);
                    priceTv.setText(mContext.getString(R.string.rmb_str) + (TextUtils.isEmpty(goodInfoBean.price) ? "" : goodInfoBean.price));

                    oldPriceTv.setText(mContext.getString(R.string.rmb_str) + (TextUtils.isEmpty(goodInfoBean.faceValue) ? "" : goodInfoBean.faceValue));
                    // setFlags replaces the paint's flags as a whole, so anti-aliasing is set
                    // together with strike-through here.
                    oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);

                }



                descTv.setText(TextUtils.isEmpty(goodInfoBean.desc) ? "" : goodInfoBean.desc);
                activityContentLl.addItem(shopitemLayout);
            }
        } else {
            ((ExpandLinearLayout) helper.getView(R.id.activity_content_ll)).reset();
        }

        // More than two goods shows how many remain, so 5 goods give "查看其它3个团购". The arrow
        // rotation is reset to 0 because an earlier expand animation on this recycled view may
        // have left it at 180.
        if (GoodInfo != null && GoodInfo.size() > 2) {
            int viewNum = GoodInfo.size() - 2;

            helper.setGone(R.id.more_fg, false);
            helper.setGone(R.id.more_layout, true);
            View view = helper.getView(R.id.arrow_img);
            view.setRotation(0);// 箭头向下
            helper.setText(R.id.goods_num_tv, "查看其它" + viewNum + "个团购");

        } else {
            // With two goods or fewer, both more controls get false.
            helper.setGone(R.id.more_fg, false);
            helper.setGone(R.id.more_layout, false);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getOnGoodsClick()!=null) {
                    getOnGoodsClick().OnClick(shopListBean);
                }
            }
        });

    }


    /**
     * 设置拼团商品
     * @param PGroupViewHolder
     * @param info
     */
    private void setPGoods(final PGoodsViewHolder PGroupViewHolder,final AllHomeSearchResultBean.Result.AllListBean info)
    {
        // Prices are prefixed with U+00A5, the yen/yuan sign, rather than the rmb_str resource
        // that T and W rows use.
        Tools.loadRoundImg(mContext, info.goodPicture, PGroupViewHolder.user_head_iv);
        PGroupViewHolder.tv_total_price.setText("\u00A5" + info.singlePrice);
        // setFlags replaces every paint flag, so this sets strike-through alone, without the
        // anti-alias flag that T rows add.
        PGroupViewHolder.tv_total_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        PGroupViewHolder.tv_pay_price.setText("\u00A5" + info.groupPrice);
        PGroupViewHolder.tv_name.setText(info.goodName);
        // This second setText replaces the plain name with the keyword-highlighted one.
        PGroupViewHolder.tv_name
                .setText(KeywordUtil.matcherSearchTitle(color_ff2422, info.goodName, info.keyWords));




        // getAdapterPosition gives the bound position, so only the first row of the whole list
        // hides its divider.
        if (PGroupViewHolder.getAdapterPosition() == 0) {
            PGroupViewHolder.v1.setVisibility(View.GONE);
        } else {
            PGroupViewHolder.v1.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(info.distance)) {
            PGroupViewHolder.tv_distance.setText("");
        } else {
            // A distance that fails to parse falls back to 0.0 and shows "0.0m". At or below 1000
            // the double is printed as is, so 350 shows "350.0m", while W rows truncate to "350m".
            double p = 0.0;
            try {
                p = Double.parseDouble(info.distance.trim());
            } catch (Exception e) {
            }
            // Same kilometre rule as W rows: 1500 gives "1.5km", 3000 gives "3km" and 12000 gives
            // "9.9+km".
            if (p > 1000) {
                // 米要转换千米
                DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                if ((p / 1000) > 9.9) {
                    PGroupViewHolder.tv_distance.setText("9.9+km");
                } else {
                    String str = df.format(p / 1000);
                    String[] strs = str.split("\\.");
                    if ("0".equals(strs[1])) {
                        str = strs[0];
                    }

                    PGroupViewHolder.tv_distance.setText(str + "km");
                }
            } else {
                PGroupViewHolder.tv_distance.setText(p + "m");
            }

        }


        if ("1".equals(info.isPickup)) {
            PGroupViewHolder.ddzq.setVisibility(View.VISIBLE);
        } else {
            PGroupViewHolder.ddzq.setVisibility(View.GONE);
        }


        // Each badge is hidden only for the exact string "0"; any other value, null included,
        // shows it.
        if ("0".equals(info.isIntegral)) {
            PGroupViewHolder.img_jifen.setVisibility(View.GONE);
        } else {
            PGroupViewHolder.img_jifen.setVisibility(View.VISIBLE);
        }


        if ("0".equals(info.isCoupon)) {
            PGroupViewHolder.img_juan.setVisibility(View.GONE);
        } else {
            PGroupViewHolder.img_juan.setVisibility(View.VISIBLE);
        }
        if ("0".equals(info.isSelect)) {
            PGroupViewHolder.img_jin.setVisibility(View.GONE);
        } else {
            PGroupViewHolder.img_jin.setVisibility(View.VISIBLE);
        }

        // For example, groupNumber 3 with quantity "0" gives "3人拼", and with quantity "12" gives
        // "3人拼 已拼12件".
        if ("0".equals(info.quantity)) {
            PGroupViewHolder.tv_no_start.setText(info.groupNumber + "人拼");
        } else {
            PGroupViewHolder.tv_no_start.setText(info.groupNumber + "人拼 已拼" + info.quantity + "件");
        }

        PGroupViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getOnGoodsClick()!=null) {
                    getOnGoodsClick().OnClick(info);
                }
            }
        });


    }


    /**
     * 设置砍价商品
     * @param KGroupViewHolder
     * @param info
     */
    private void setKGoods(final KGoodsViewHolder KGroupViewHolder,final AllHomeSearchResultBean.Result.AllListBean info)
    {
        // Filled like P rows, with different group-count text and the pickup icon always hidden.
        Tools.loadRoundImg(mContext, info.goodPicture, KGroupViewHolder.user_head_iv);
        KGroupViewHolder.tv_total_price.setText("\u00A5" + info.singlePrice);
        KGroupViewHolder.tv_total_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        KGroupViewHolder.tv_pay_price.setText("\u00A5" + info.groupPrice);
        // The plain name set here is overwritten a few lines below by the highlighted version.
        KGroupViewHolder.tv_name.setText(info.goodName);

        if (KGroupViewHolder.getAdapterPosition() == 0) {
            KGroupViewHolder.v1.setVisibility(View.GONE);
        } else {
            KGroupViewHolder.v1.setVisibility(View.VISIBLE);
        }
        KGroupViewHolder.tv_name
                .setText(KeywordUtil.matcherSearchTitle(color_ff2422, info.goodName, info.keyWords));

        if (TextUtils.isEmpty(info.distance)) {
            KGroupViewHolder.tv_distance.setText("");
        } else {
            // Same metre and kilometre rule and 9.9 km cap as P rows: 800 shows "800.0m" and 4300
            // shows "4.3km".
            double p = Double.parseDouble(info.distance.trim());
            if (p > 1000) {
                // 米要转换千米
                DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                if ((p / 1000) > 9.9) {
                    KGroupViewHolder.tv_distance.setText("9.9+km");
                } else {
                    String str = df.format(p / 1000);
                    String[] strs = str.split("\\.");
                    if ("0".equals(strs[1])) {
                        str = strs[0];
                    }

                    KGroupViewHolder.tv_distance.setText(str + "km");
                }
            } else {
                KGroupViewHolder.tv_distance.setText(p + "m");
            }

        }


        if ("0".equals(info.isIntegral)) {
            KGroupViewHolder.img_jifen.setVisibility(View.GONE);
        } else {
            KGroupViewHolder.img_jifen.setVisibility(View.VISIBLE);
        }


        if ("0".equals(info.isCoupon)) {
            KGroupViewHolder.img_juan.setVisibility(View.GONE);
        } else {
            KGroupViewHolder.img_juan.setVisibility(View.VISIBLE);
        }
        if ("0".equals(info.isSelect)) {
            KGroupViewHolder.img_jin.setVisibility(View.GONE);
        } else {
            KGroupViewHolder.img_jin.setVisibility(View.VISIBLE);
        }

        // For example, groupNumber 2 with quantity "0" gives "2人成团", and with quantity "5" gives
        // "2人成团 已砍5件".
        if ("0".equals(info.quantity)) {
            KGroupViewHolder.tv_no_start.setText(info.groupNumber + "人成团");
        } else {
            KGroupViewHolder.tv_no_start.setText(info.groupNumber + "人成团 已砍" + info.quantity + "件");
        }

        // K rows never show the pickup icon, whatever isPickup holds.
        KGroupViewHolder.ddzq.setVisibility(View.GONE);
        KGroupViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getOnGoodsClick()!=null){
                    getOnGoodsClick().OnClick(info);
                }
            }
        });
    }

    /**
     * Binds an S row: the highlighted shop name, goods count, divider, distance, sales count and a
     * one-character business badge with a matching icon, then the row tap.
     */
    private void setShop(final ShopViewHolder shopViewHolder,final AllHomeSearchResultBean.Result.AllListBean info)
    {
        Tools.loadRoundImg(mContext, info.logo,
        shopViewHolder.roundedImageView);
        shopViewHolder.tv_shop_name.setText(KeywordUtil.matcherSearchTitle(color_ff2422,info.shopName,info.keyWords));
        shopViewHolder.tv_goods_number.setText("商品数量："+info.goodsCount);
        if (shopViewHolder.getAdapterPosition() == 0) {
            shopViewHolder.v1.setVisibility(View.GONE);
        } else {
            shopViewHolder.v1.setVisibility(View.VISIBLE);
        }
        // Besides an empty value, the literal text "null" also counts as no distance. Metres print
        // as a double, so 120 gives "120.0m".
        if(TextUtils.isEmpty(info.distance)||"null".equals(info.distance)) {
            shopViewHolder.tv_distance.setText("");
        }else {
            double p = Double.parseDouble(info.distance.trim());
            if (p > 1000) {
                // 米要转换千米
                DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                if ((p / 1000) > 9.9) {
                    shopViewHolder.tv_distance.setText("9.9+km");
                } else {
                    String str = df.format(p / 1000);
                    String[] strs = str.split("\\.");
                    if ("0".equals(strs[1])) {
                        str = strs[0];
                    }
                    shopViewHolder.tv_distance.setText(str + "km");
                }
            } else {
                shopViewHolder.tv_distance.setText(p + "m");
            }
        }
        shopViewHolder.tv_sale_count.setText("已售："+info.saleCount+"件");


        // businessType "1" to "4" each set a badge character and an icon. The checks are separate
        // ifs, but the values differ, so at most one applies. Any other value sets empty text and
        // leaves the image from the row this holder showed before.
        String str="";
        if("1".equals(info.businessType)) {
            str="外";
            shopViewHolder.imageView.setImageResource(R.drawable.yh1);
        }
        if("2".equals(info.businessType)) {
            str="团";
            shopViewHolder.imageView.setImageResource(R.drawable.yh2);
        }
        if("3".equals(info.businessType)) {
            str="拼";
            shopViewHolder.imageView.setImageResource(R.drawable.yh4);
        }
        if("4".equals(info.businessType)) {
            str="砍";
            shopViewHolder.imageView.setImageResource(R.drawable.yh3);
        }
        shopViewHolder.tv_type.setText(str);

       shopViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               if(getOnGoodsClick()!=null) {
                   getOnGoodsClick().OnClick(info);
               }
           }
       });

    }



    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows until data is supplied.
        return (beans != null) ? beans.size() : 0;
    }



    /**
     * Receives the tapped bean for W, T, P, K and S rows.
     */
    public interface OnGoodsClick
    {
        public void OnClick(AllHomeSearchResultBean.Result.AllListBean info);
    }

    /**
     * Receives the header bean's type1 and ismore when a 0 row is tapped.
     */
    public interface  OnMoreClick
    {
        public void click(int type,int ismore);
    }

    /**
     * Every row listener reads this at tap time, so replacing the listener takes effect without a
     * rebind.
     */
    public OnGoodsClick getOnGoodsClick() {
        return onGoodsClick;
    }

    public void setOnGoodsClick(OnGoodsClick onGoodsClick) {
        this.onGoodsClick = onGoodsClick;
    }


    /**
     * The bean's type is returned unchanged, so it must be one of the codes onCreateViewHolder
     * handles.
     */
    @Override
    public int getItemViewType(int position) {

        return beans.get(position).type;


    }

    /**
     * Appends each bean in order to the shared list, then calls notifyDataSetChanged, so every
     * row, old and new, is rebound.
     */
    public void  LoadMore(List<AllHomeSearchResultBean.Result.AllListBean> listBean)
    {
        for (AllHomeSearchResultBean.Result.AllListBean b:listBean
             ) {
            beans.add(b);
        }

        notifyDataSetChanged();

    }

    /**
     * Returns the current list length, including beans appended by LoadMore.
     */
    public int  size()
    {
        return beans.size();
    }
}
