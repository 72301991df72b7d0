/*
 * Renders rows of a shop list: logo, name, badges, rating, sales, delivery cost, distance,
 * business state, cart count and a collapsible list of activities. BaseQuickAdapter inflates
 * item_recommend_shop_list_copy and calls convert for each ShopListBean. ButterKnife fills the
 * ShopHolder's fields when the holder is built. The cart badge number comes from the shared
 * ShopCar instance, so it reflects the cart at bind time and changes only when the row is bound
 * again.
 */
package com.norsalia.users.adapters;

import android.animation.ObjectAnimator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.library.ExpandableLinearLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.ShopListBean;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ExpandLinearLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class SimpleWShopAdapter extends BaseQuickAdapter<ShopListBean,SimpleWShopAdapter.ShopHolder>{

    public SimpleWShopAdapter(@Nullable List<ShopListBean> data) {
        super(R.layout.item_recommend_shop_list_copy, data);
    }

    @Override
    protected void convert(final ShopHolder shopHolder, final ShopListBean shopListBean) {
        // Number of this shop's goods in the cart. The badge is hidden at zero and shows at most
        // "99", so 150 appears as 99.
        int shopCartNum = ShopCar.getInstance().getGoodsCountInShop(shopListBean.getShopId());
        shopHolder.shopcartNumTv.setVisibility(shopCartNum>0?View.VISIBLE:View.INVISIBLE);
        if(shopCartNum>99){
            shopHolder.shopcartNumTv.setText("99");
        }else {
            shopHolder.shopcartNumTv.setText(String.valueOf(shopCartNum));
        }
        // A new shop shows only the new badge. The brand slogan is considered only for shops that
        // are not new.
        if (shopListBean.getIsNew().equals("1")) {//新店
            shopHolder.newshopTv.setVisibility(View.VISIBLE);
        }else{
            shopHolder.newshopTv.setVisibility(View.GONE);
            if (shopListBean.getIsBrand().equals("1")) {//品牌店
                shopHolder.sloganTv.setVisibility(View.VISIBLE);
            }else {
                shopHolder.sloganTv.setVisibility(View.GONE);
            }
        }
        Tools.loadRoundImg(mContext,shopListBean.getLogo(),shopHolder.roundedImageView);
        shopHolder.nameTv.setText(shopListBean.getShopName());
        // Delivery type "1" shows the ptps badge, and any other value hides it.
        if (shopListBean.getDeliveryType().equals("1")) {
            shopHolder.ptpsTv.setVisibility(View.VISIBLE);
        }else{
            shopHolder.ptpsTv.setVisibility(View.GONE);
        }
        String feightStr;
        // An empty or "0" freight shows the free-delivery text. Any other value is shown after the
        // currency symbol; for example, freight "5" shows the delivery prefix, the symbol and 5.
        if(!TextUtils.isEmpty(shopListBean.getFreight()) && !"0".equals(shopListBean.getFreight())){
            feightStr = "配送" + mContext.getString(R.string.rmb_str) + shopListBean.getFreight();
        }else{
            feightStr = "免配送费";
        }
        shopHolder.serviceDescTv.setText("起送" + mContext.getString(R.string.rmb_str) + shopListBean.getStartPrice() + " | " + feightStr);
        shopHolder.saleNumTv.setText("30天售"+shopListBean.getSellCount()+"单");
        shopHolder.ratingTv.setText(shopListBean.getAvgShopScore());

        // The distance is treated as metres. An empty value hides the label but keeps its space.
        if (!TextUtils.isEmpty(shopListBean.getDistince())) {//有距离
            shopHolder.distanceTv.setVisibility(View.VISIBLE);
            double distanceValue = Double.parseDouble(shopListBean.getDistince());
            // Up to 1000, the whole-metre value shows; for example, 856.7 becomes "856m". Exactly
            // 1000 still shows as "1000m".
            if (distanceValue > 1000) {
                // Locale.US fixes the decimal separator as '.', which the split below relies on.
                DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));//格式化小数
                // Anything beyond 9.9 km, such as 12000 m, is shown as "9.9+km" instead of a
                // number.
                if (distanceValue / 1000 > 9.9) {
                    shopHolder.distanceTv.setText("9.9+km");
                } else {
                    String distanceStr = df.format(distanceValue / 1000);
                    String[] strs = distanceStr.split("\\.");
                    // A trailing ".0" is dropped. For example, 2040 m formats as "2.0" and shows
                    // "2km", while 3456 m shows "3.5km".
                    if ("0".equals(strs[1])) {
                        distanceStr = strs[0];
                    }
                    shopHolder.distanceTv.setText(distanceStr + "km");
                }
            } else {
                shopHolder.distanceTv.setText((int) distanceValue + "m");
            }
        }else{
            shopHolder.distanceTv.setVisibility(View.INVISIBLE);
        }

        // An empty score resets the bar to 0, so a recycled row does not keep the previous shop's
        // stars.
        if (!TextUtils.isEmpty(shopListBean.getAvgShopScore())){
            shopHolder.scoreRb.setRating(Float.parseFloat(shopListBean.getAvgShopScore()));
        }else {
            shopHolder.scoreRb.setRating(0);
        }

        // Status "0" shows the closed text. An open shop outside its business hours shows its
        // startSend text. Only an open shop that is in business hides the label.
        if (shopListBean.getBusinessStatus().equals("0")){//打烊
            shopHolder.businessStateTv.setVisibility(View.VISIBLE);
            shopHolder.businessStateTv.setText(R.string.noopen_str);
        }else if(!shopListBean.getIsInBusiness().equals("1")){//营业中&非营业时间
            shopHolder.businessStateTv.setVisibility(View.VISIBLE);
                shopHolder.businessStateTv.setText(shopListBean.getStartSend());
        }else {
            shopHolder.businessStateTv.setVisibility(View.GONE);
        }

        final List<ShopListBean.ActivityListBean> iconList = shopListBean.getIconList();
        // With more than two activities, the more row shows the count and toggles the expandable
        // list. The listeners are set again on every bind, so they always refer to this holder's
        // views.
        if(iconList != null && iconList.size() > 2){//超过两条活动
            shopHolder.moreLayout.setVisibility(View.VISIBLE);
            shopHolder.activityNumTv.setText(iconList.size() + "个活动");
            shopHolder.activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                @Override
                public void onStateChanged(boolean isExpanded) {
                    if(isExpanded){
                        // The arrow ends upside down after expanding and upright after collapsing.
                        ObjectAnimator.ofFloat(shopHolder.arrowImg, "rotation", 0F, 180F).start();
                    }else{
                        ObjectAnimator.ofFloat(shopHolder.arrowImg, "rotation",  -180F, 0F).start();
                    }
                }
            });
            shopHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shopHolder.activityContentLl.toggle();
                }
            });
        }else{
            shopHolder.moreLayout.setVisibility(View.INVISIBLE);
        }

        // The expandable list is reset to collapsed first. Then each activity is inflated from
        // include_activity_list_item with its content text and icon, and added to the list.
        if (iconList != null && iconList.size() > 0) {
            shopHolder.activityLl.setVisibility(View.VISIBLE);
            shopHolder.activityContentLl.reset();//重置为收起状态
            for (int i=0;i<iconList.size();i++){
                ShopListBean.ActivityListBean activityListBean = iconList.get(i);
                View activityItemView = mLayoutInflater.inflate(R.layout.include_activity_list_item,null);
                TextView activityDescTv = (TextView) activityItemView.findViewById(R.id.activity_desc_tv);
                ImageView activityImg = (ImageView) activityItemView.findViewById(R.id.activity_img);
                activityDescTv.setText(activityListBean.getContent());
                Tools.loadImg(mContext,activityListBean.getIcon(),activityImg);
                shopHolder.activityContentLl.addItem(activityItemView);
            }
        }else{
            shopHolder.activityLl.setVisibility(View.GONE);
        }

    }

    /**
     * Row holder whose views ButterKnife injects in its constructor through the generated binding
     * class. convert reads these fields directly.
     */
    public class ShopHolder extends BaseViewHolder {

        @BindView(R.id.roundedImageView)
        RoundedImageView roundedImageView;
        @BindView(R.id.business_state_tv)
        TextView businessStateTv;
        @BindView(R.id.slogan_tv)
        TextView sloganTv;
        @BindView(R.id.newshop_tv)
        TextView newshopTv;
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
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.activity_content_ll)
        ExpandLinearLayout activityContentLl;
        @BindView(R.id.activity_num_tv)
        TextView activityNumTv;
        @BindView(R.id.arrow_img)
        ImageView arrowImg;
        @BindView(R.id.more_layout)
        LinearLayout moreLayout;
        @BindView(R.id.activity_ll)
        LinearLayout activityLl;
        @BindView(R.id.shopcart_num_tv)
        TextView shopcartNumTv;
        @BindView(R.id.ptps_tv)
        TextView ptpsTv;

        public ShopHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
