/*
 * Fills a RecyclerView of search results that mixes several item types, and the constructor maps
 * each type to its own layout. convert dispatches on the item type. Type 2 fills a shop row with
 * delivery fee, timing and opening state from a ShopListBean. Type 4 fills a shop row with an
 * expandable list of priced offers from a GroupListBean. Type 1 writes a tip line with the item's
 * keyword highlighted. Shop names are highlighted with the adapter-wide keyword, which is read at
 * bind time. Rows are recycled, so both fill methods clear their expandable list before adding
 * data.
 */
package com.norsalia.users.adapters;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.library.ExpandableLinearLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.GroupListBean;
import com.norsalia.users.beans.ShopListBean;
import com.norsalia.users.beans.multipleitem.HomeSearchMultiItem;
import com.norsalia.users.tools.KeywordUtil;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ExpandLinearLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class HomeSearchResultMultiAdapter extends BaseMultiItemQuickAdapter<HomeSearchMultiItem, BaseViewHolder> {

    /**
     * Highlight colour is parsed once per adapter and passed to every matcherSearchTitle call.
     */
    private int color_ff2422 = Color.parseColor("#ffff2422");
    /**
     * Search term that highlights shop names in type 2 and 4 rows; it is null until setKeyword is
     * called, and a change affects only rows bound afterwards.
     */
    private String keyword;

    public HomeSearchResultMultiAdapter(List<HomeSearchMultiItem> data) {
        super(data);
        // Only types 1, 2 and 4 get data in convert; types 3, 5, 6 and 7 are shown exactly as
        // their layouts inflate.
        addItemType(6, R.layout.item_group_search_empty);
        addItemType(1, R.layout.item_see_all_waimai);
        addItemType(7, R.layout.item_see_all_waimai_bottom);
        addItemType(2, R.layout.item_recommend_shop_list_copy);
        addItemType(3, R.layout.item_block_divider);
        addItemType(4, R.layout.item_group_shop_list);
        addItemType(5, R.layout.item_youxuan_title);
    }

    /**
     * Every view type falls through to the base class, so holders on this path are plain
     * BaseViewHolder instances.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            default:
                return super.onCreateDefViewHolder(parent, viewType);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSearchMultiItem item) {
        switch (item.getItemType()){
            case 2 : {
                setWShop(helper, item);
            }
            break;
            case 4 : {
                setTShop(helper, item);
            }
            break;

            case 1 : {
                // The %s is filled with the item's own keyword, not the adapter field, and
                // matcherSearchTitle then colours that keyword inside the formatted text.
                String tipsStr = "查看所有%s外卖";
                String keywordStr = item.getKeyword();
                tipsStr = String.format(tipsStr,keywordStr);
                SpannableString spannableString = KeywordUtil.matcherSearchTitle(color_ff2422,
                        tipsStr, keywordStr);
                helper.setText(R.id.allWaimaiTips, spannableString);
            }
            break;
            default:
                break;
        }
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * item.getShopListBean() must be non-null, and so must the delivery type, business status,
     * in-business flag and isNew strings, because equals is called on each; isBrand must also be
     * non-null when the shop is not new.
     */
    private void setWShop(final BaseViewHolder helper, HomeSearchMultiItem item) {
        ShopListBean shopListBean = item.getShopListBean();
        // The cart count comes from the ShopCar singleton by shop id at bind time, so the badge
        // changes only when the row is bound again.
        int shopCartNum = ShopCar.getInstance().getGoodsCountInShop(shopListBean.getShopId());
        helper.setVisible(R.id.shopcart_num_tv, shopCartNum > 0);
        // Counts above 99 are shown as 99, so 150 gives "99"; a count of 0 or less hides the badge
        // but still writes its text.
        if(shopCartNum > 99){
            helper.setText(R.id.shopcart_num_tv,"99");
        }else {
            helper.setText(R.id.shopcart_num_tv,String.valueOf(shopCartNum));
        }
        Tools.loadRoundImg(mContext, shopListBean.getLogo(), (RoundedImageView) helper.getView(R.id.roundedImageView));//店铺logo
        helper.setText(R.id.name_tv, KeywordUtil.matcherSearchTitle(color_ff2422,shopListBean.getShopName() ,
                keyword));//店铺名称
        //是否是配送平台
        if(shopListBean.getDeliveryType().equals("1")){
            helper.setVisible(R.id.ptps_tv, true);
        }else{
            helper.setVisible(R.id.ptps_tv, false);
        }
        //配送时间
        if(!TextUtils.isEmpty(shopListBean.getDispatchTime())){
            helper.setText(R.id.dispatchTime,shopListBean.getDispatchTime()+"分钟"+" | ");
        }else{
            helper.setText(R.id.dispatchTime,"");
        }
        //配送费
        String feightStr;
        // Freight that is empty or exactly "0" gets the free-delivery text; any other value,
        // including "0.00", is shown after the currency prefix.
        if(TextUtils.isEmpty(shopListBean.getFreight()) || "0".equals(shopListBean.getFreight())){
            feightStr = "免配送费";
        }else{
            feightStr = "配送" +mContext.getString(R.string.rmb_str)+shopListBean.getFreight();
        }
        //店铺最低价
        helper.setText(R.id.service_desc_tv, "起送"
                + mContext.getString(R.string.rmb_str) + shopListBean.getStartPrice() + " | " + feightStr);//服务描述
        //销售量
        helper.setText(R.id.sale_num_tv, "30天售" + shopListBean.getSellCount() + "单");//销售单数
        //评分
        helper.setText(R.id.rating_tv, shopListBean.getAvgShopScore());//描述评分
        // Distance is treated as metres; a non-empty value must parse as a double, or parseDouble
        // throws NumberFormatException.
        if(!TextUtils.isEmpty(shopListBean.getDistince())){
            helper.setVisible(R.id.distance_tv,true);
            double distanceValue = Double.parseDouble(shopListBean.getDistince());
            // Values up to and including 1000 print as whole metres truncated by the int cast, so
            // 850.7 gives "850m" and 1000 gives "1000m".
            if(distanceValue>1000){
                // Locale.US fixes the decimal separator to a dot, which the split below relies on;
                // the "0.0" pattern keeps exactly one decimal.
                DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                // Anything over 9.9 km is capped, so 10500 and 9950 both give "9.9+km", while 9940
                // formats as "9.9km".
                if(distanceValue/1000>9.9){
                    helper.setText(R.id.distance_tv,"9.9+km");
                }else {
                    String distanceStr = df.format(distanceValue/1000);
                    // A zero decimal is dropped: 2000 formats to "2.0" and is shown as "2km",
                    // while 1500 stays "1.5km".
                    String[] strs = distanceStr.split("\\.");
                    if("0".equals(strs[1])){
                        distanceStr = strs[0];
                    }

                    helper.setText(R.id.distance_tv,distanceStr+"km");
                }
            }else{
                helper.setText(R.id.distance_tv,(int)distanceValue+"m");
            }
        }else{
            helper.setVisible(R.id.distance_tv,false);
        }
        //评价分数
        if(!TextUtils.isEmpty(shopListBean.getAvgShopScore())){
            // A non-empty score must parse as a float; an empty one sets the bar to 0.
            helper.setRating(R.id.score_rb,Float.parseFloat(shopListBean.getAvgShopScore()));
        }else{
            helper.setRating(R.id.score_rb,0);
        }

        //店铺配送时间，起送时间，是否营业
        if(shopListBean.getBusinessStatus().equals("0")){//不营业
            // Status "0" wins over the in-business flag; otherwise an in-business flag of "1"
            // hides the label, and any other value shows the bean's start-send text.
            helper.setVisible(R.id.business_state_tv,true);
            helper.setText(R.id.business_state_tv, R.string.noopen_str);//未营业提示文字
        }else if(shopListBean.getIsInBusiness().equals("1")){//营业时
            helper.setVisible(R.id.business_state_tv,false);

        }else{//未处在营业时间
            helper.setVisible(R.id.business_state_tv,true);
            helper.setText(R.id.business_state_tv, shopListBean.getStartSend());
        }

        //商铺标签
        if(shopListBean.getIsNew().equals("1")){
            helper.setVisible(R.id.newshop_tv,true);
            helper.setVisible(R.id.slogan_tv,false);
        }else{
            helper.setVisible(R.id.newshop_tv,false);
            // The brand tag is only decided when the shop is not new. For a new shop, slogan_tv
            // is hidden.
            if(shopListBean.getIsBrand().equals("1")){
                helper.setVisible(R.id.slogan_tv,true);//品牌商
            }else{
                helper.setVisible(R.id.slogan_tv,false);
            }
        }
        // A null icon list is treated like an empty one below.
        final List<ShopListBean.ActivityListBean> iconList = shopListBean.getIconList();
        final ExpandLinearLayout activityContentLl = (ExpandLinearLayout) helper.getView(R.id.activity_content_ll);//活动列表
        // The layout is cleared first because a recycled holder still holds the previous shop's
        // activity rows, and addItem would append to them.
        activityContentLl.reset();

        // The expand control appears only for more than two activities; three icons show it with a
        // count of 3.
        if(iconList != null && iconList.size()>2){
            helper.setVisible(R.id.more_layout,true);
            // Rotation goes back to 0 because a recycled holder may still show the arrow turned by
            // an earlier expansion.
            helper.getView(R.id.arrow_img).setRotation(0);
            helper.setText(R.id.activity_num_tv,iconList.size()+"个活动");
            // The listener and click handler are set again on every bind, so they refer to this
            // row's helper and layout. Expanding turns the arrow from 0 to 180 degrees, and
            // collapsing turns it from -180 to 0.
            activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                @Override
                public void onStateChanged(boolean isExpanded) {
                    if (isExpanded) {
                        ObjectAnimator.ofFloat(helper.getView(R.id.arrow_img), "rotation", 0, 180).start();
                    } else {
                        ObjectAnimator.ofFloat(helper.getView(R.id.arrow_img), "rotation", -180, 0).start();
                    }
                }
            });

            helper.setOnClickListener(R.id.more_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activityContentLl.toggle();
                }
            });
        }else {
            helper.setVisible(R.id.more_layout, false);
        }

        if(iconList!=null && iconList.size()>0){
            // The container is shown with setVisible but hidden with setGone, so an empty list
            // removes it from the layout instead of leaving blank space.
            helper.setVisible(R.id.activity_ll,true);

            for (int i = 0;i< iconList.size();i++){
                ShopListBean.ActivityListBean activityListBean = iconList.get(i);

                // Each activity gets a newly inflated row, which addItem appends in list order.
                View convertView = mLayoutInflater.inflate(R.layout.include_activity_list_item, null);
                TextView activityDescTv = (TextView) convertView.findViewById(R.id.activity_desc_tv);
                ImageView activityImg = (ImageView) convertView.findViewById(R.id.activity_img);

                activityDescTv.setText(activityListBean.getContent());
                Tools.loadImg(mContext,activityListBean.getIcon(),activityImg);
                activityContentLl.addItem(convertView);
            }
        }else{
            helper.setGone(R.id.activity_ll,false);
        }


    }

    /**
     * item.getGroupListBean() must be non-null, each offer's type must be non-null, and the
     * distance and score strings must be numeric when they are non-empty.
     */
    private void setTShop(final BaseViewHolder helper, final HomeSearchMultiItem item) {
        final GroupListBean shopListBean = item.getGroupListBean();

        Tools.loadRoundImg(mContext, shopListBean.getShopLogo(), (RoundedImageView) helper.getView(R.id.roundedImageView));//店铺logo
        helper.setText(R.id.name_tv, KeywordUtil.matcherSearchTitle(color_ff2422,
                shopListBean.getShopName(), keyword));//店铺名称

        // Only an empty value or the exact string "0.00" hides the average price; other zero
        // spellings such as "0" are shown.
        if(TextUtils.isEmpty(shopListBean.getAvgPrice()) || "0.00".equals(shopListBean.getAvgPrice())){
            helper.setVisible(R.id.avg_tv, false);//店铺人均价格设置不显示
        }else{
            helper.setVisible(R.id.avg_tv, true);
            helper.setText(R.id.avg_tv, mContext.getString(R.string.rmb_str)+shopListBean.getAvgPrice()+"/人");//店铺人均价格
        }

        // With no distance the label is not written, so it keeps whatever text the view already
        // held.
        if(shopListBean.getDistince() != null && !TextUtils.isEmpty(shopListBean.getDistince())){
            double distance = Double.parseDouble(shopListBean.getDistince());
            if(distance > 1000){
                DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                // This path caps at 99 km rather than 9.9: 120000 gives "99+km", 15300 gives
                // "15.3km" and 3000 gives "3km".
                if(distance/1000 > 99){
                    helper.setText(R.id.distance_tv,"99+km");
                }else {
                    String distanceStr = df.format(distance/1000);
                    String[] strs = distanceStr.split("\\.");
                    if("0".equals(strs[1])){
                        distanceStr = strs[0];
                    }

                    helper.setText(R.id.distance_tv,distanceStr+"km");
                }
            }else{
                helper.setText(R.id.distance_tv,(int)distance+"m");
            }

        }

        // As with distance, an empty trading area leaves the earlier text in place.
        if(shopListBean.getTradingArea() != null && !TextUtils.isEmpty(shopListBean.getTradingArea())){
            helper.setText(R.id.trading_area_tv, shopListBean.getTradingArea());//商圈
        }

        //门店的特色说明
        helper.setText(R.id.special_desc_tv, shopListBean.getSpecialDesc());//门店的特色说明

        if(!TextUtils.isEmpty(shopListBean.getAvgScore())){
            helper.setRating(R.id.score_rb, Float.parseFloat(shopListBean.getAvgScore()));
        }else{//无评分时默认4.8
            // An empty score shows 4.8 stars; the String.valueOf round trip only turns 4.8 into a
            // float.
            helper.setRating(R.id.score_rb, Float.parseFloat(String.valueOf(4.8)));
        }

        // setGone with true shows the label and with false sets it to GONE; a null isNew counts as
        // not new.
        if("1".equals(shopListBean.getIsNew())){
            helper.setGone(R.id.isnew_tv, true);
        }else{
            helper.setGone(R.id.isnew_tv, false);
        }

        //团购活动列表
        List<GroupListBean.GoodInfoBean> goodList = shopListBean.getGoodInfo();
        // Only a non-empty goods list sets the listener and click handler; otherwise the layout is
        // just cleared and the view keeps the listeners it already had.
        if(goodList != null && goodList.size() > 0){
            final ExpandLinearLayout activityContentLl = (ExpandLinearLayout) helper.getView(R.id.activity_content_ll);
            // Expanding turns the arrow to 180 and hides more_fg (GONE) and more_layout
            // (INVISIBLE, so its space is kept); collapsing reverses all three.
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

            helper.setOnClickListener(R.id.more_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activityContentLl.toggle();
                }
            });


            helper.addOnClickListener(R.id.more_layout);

            // Reset runs before the goods are added; with an empty list the layout is
            // cleared below.
            activityContentLl.reset();
            // Each offer inflates its own row, which is filled and then appended.
            for (GroupListBean.GoodInfoBean activityListBean : goodList) {

                View convertView = mLayoutInflater.inflate(R.layout.item_shop_ticket, null);
                RoundedImageView mealIcon = (RoundedImageView) convertView.findViewById(R.id.meal_icon);
                TextView priceTv = (TextView) convertView.findViewById(R.id.price_tv);
                TextView oldPriceTv = (TextView) convertView.findViewById(R.id.old_price_tv);//原价
                TextView descTv = (TextView) convertView.findViewById(R.id.desc_tv);
                Tools.loadRoundImg(mContext, activityListBean.getPicture(), mealIcon);
                if(activityListBean.getType().equals("3")){//特惠没有售价和原价
                    priceTv.setVisibility(View.GONE);
                    oldPriceTv.setVisibility(View.GONE);
                }else{
                    priceTv.setVisibility(View.VISIBLE);
                    oldPriceTv.setVisibility(View.VISIBLE);
                    // An empty price or face value leaves only the currency prefix.
                    priceTv.setText(mContext.getString(R.string.rmb_str) + (TextUtils.isEmpty(activityListBean.getPrice())?"":activityListBean.getPrice()));//特惠、团购售价
                    oldPriceTv.setText(mContext.getString(R.string.rmb_str) + (TextUtils.isEmpty(activityListBean.getFaceValue())? "":activityListBean.getFaceValue()));//特惠、团购原价
                    // setFlags replaces all of the paint's flags with strike-through plus
                    // anti-aliasing.
                    oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //原价显示删除线

                }
                descTv.setText((TextUtils.isEmpty(activityListBean.getDesc()) ? "" : activityListBean.getDesc()));//描述

                activityContentLl.addItem(convertView);
            }
        }else{
            ((ExpandLinearLayout) helper.getView(R.id.activity_content_ll)).reset();
        }

        // More than two offers show the footer, counting the offers beyond the first two, so five
        // offers give viewNum 3. This runs after the listener setup, so the footer state set here
        // replaces whatever an earlier expansion left.
        if(goodList != null && goodList.size() > 2){
            int viewNum = goodList.size() - 2;
            helper.setGone(R.id.more_fg, true);
            helper.setGone(R.id.more_layout, true);
            final View arrowImg = helper.getView(R.id.arrow_img);
            // Reset to 0 to match the shown footer, since a recycled row may still hold 180 from
            // an earlier expansion.
            arrowImg.setRotation(0);
            helper.setText(R.id.goods_num_tv, "查看其它" + viewNum + "个团购");
        }else{
            helper.setGone(R.id.more_fg, false);
            helper.setGone(R.id.more_layout, false);
        }
    }

    /**
     * ButterKnife.bind fills these fields through
     * HomeSearchResultMultiAdapter$TShopHolder_ViewBinding, so they are package-private for that
     * class to assign. As an inner class, the holder needs an adapter instance to be created.
     */
    public class TShopHolder extends BaseViewHolder {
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
        @BindView(R.id.isnew_tv)
        TextView isNewTv;
        @BindView(R.id.ptps_tv)
        TextView ptpsTv;

        public TShopHolder(View view) {
            super(view);
            // Binding in the constructor means every listed id must exist in view, or construction
            // fails.
            ButterKnife.bind(this, view);
        }
    }

}
