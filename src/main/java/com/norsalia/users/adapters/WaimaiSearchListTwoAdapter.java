/*
 * Feeds a RecyclerView of search results. Each shop from the given list gets one row showing its
 * matching goods. When the recommended list is non-empty, one extra row holding every recommended
 * shop follows the shops. `getItemCount` and `getItemViewType` agree on that layout: the position
 * equal to the shop count is the recommendation row, and every other position indexes the shop
 * list. `onBindViewHolder` rebuilds child views on each bind because holders are recycled, and
 * both row kinds open `WShopAct` with the tapped shop's id. `loadMore` appends shops to the same
 * list, so the recommendation row stays last.
 */
package com.norsalia.users.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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

import com.chaychan.library.ExpandableLinearLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.activitys.WShopAct;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.ShopListBean;
import com.norsalia.users.beans.WaimaiSearchResult;
import com.norsalia.users.fragments.WaimaiMainFragment;
import com.norsalia.users.tools.Tools;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class WaimaiSearchListTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Shop rows, held by reference: `loadMore` adds to this same list object, so the caller's list
     * grows too.
     */
    private List<WaimaiSearchResult.ResultBean.TwoListBean> listBeen;
    private List<ShopListBean> recommendListBeen;
    /**
     * Search keyword; matching parts of each goods name are coloured with the `color_ff2422`
     * resource through `Tools.matcherKeyWord`.
     */
    private String mSearchKey;
    /**
     * View type codes: RECOMMEND is used only for the single trailing row, SHOP for every indexed
     * shop row.
     */
    private static final int RECOMMEND_TYPE_FLAG=1;
    private static final int SHOP_TYPE_FLAG=2;
    private LinearLayout.LayoutParams activityLp;
    public WaimaiSearchListTwoAdapter(Context context,String searchKey,List<WaimaiSearchResult.ResultBean.TwoListBean> listBeen,List<ShopListBean> recommendListBeen) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.listBeen = listBeen;
        this.recommendListBeen = recommendListBeen;
        this.mSearchKey=searchKey;
        activityLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        activityLp.setMargins(0, Tools.dp2px(mContext,8),0,0);
    }

    /**
     * Counts shop rows only, excluding the recommendation row that `getItemCount` may add.
     */
    public int getTwoListCount(){
        return listBeen.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two codes, which `getItemViewType` never
        // returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case RECOMMEND_TYPE_FLAG:
                View recommendView = mInflater.inflate(R.layout.item_wntj_layout, parent,
                        false);
                holder=new RecommendViewHolder(recommendView);
                break;
            case SHOP_TYPE_FLAG:
                View view = mInflater.inflate(R.layout.item_shop_goods_list, parent,
                        false);
                holder = new ShopGoodsViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 shops, positions 0 to 3 are shop rows and 4 is the recommendation row. When the
        // recommended list is null or empty, `getItemCount` returns 4, so position 4 is never
        // asked for.
        return position==listBeen.size()?RECOMMEND_TYPE_FLAG:SHOP_TYPE_FLAG;
    }

    @Override
    public int getItemCount() {
        // Checks the recommended list for null before its size; the extra row exists only when it
        // holds at least one shop.
        return recommendListBeen!=null&&recommendListBeen.size()>0?listBeen.size()+1:listBeen.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       if(holder instanceof  ShopGoodsViewHolder){
           final ShopGoodsViewHolder shopGoodsViewHolder=(ShopGoodsViewHolder)holder;
           WaimaiSearchResult.ResultBean.TwoListBean twoListBean=listBeen.get(position);
           Tools.loadRoundImg(mContext,twoListBean.getLogo(),shopGoodsViewHolder.roundedImageView);
           shopGoodsViewHolder.shopNameTv.setText(twoListBean.getShopName());
           String feightStr;
           // An empty freight or "0" shows the free-delivery text; anything else shows the
           // currency string followed by the raw freight value.
           if(TextUtils.isEmpty(twoListBean.getFreight())||"0".equals(twoListBean.getFreight())){
               feightStr="免配送费";
           }else{
               feightStr="配送"+mContext.getString(R.string.rmb_str)+twoListBean.getFreight();
           }
           shopGoodsViewHolder.shopDescTv.setText("评分 "+twoListBean.getAvgShopScore()+" | 起送"+mContext.getString(R.string.rmb_str)+twoListBean.getStartPrice()+" | "+feightStr);
           if(!TextUtils.isEmpty(twoListBean.getDistince())){
               shopGoodsViewHolder.distanceTv.setVisibility(View.VISIBLE);
               // The distance string is read as meters; a non-numeric value makes `parseDouble`
               // throw `NumberFormatException`.
               double distanceValue=Double.parseDouble(twoListBean.getDistince());
               // Only values above 1000 switch to kilometres; 1000 itself, or 850.7, stays in
               // whole meters with the fraction cut off, giving "1000m" or "850m".
               if(distanceValue>1000){
                   DecimalFormat df=new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                   // Caps the label: 12000 gives 12.0 > 9.9, so "9.9+km"; 9900 gives exactly 9.9,
                   // which is not greater, so it is formatted normally.
                   if((distanceValue/1000d)>9.9){
                       shopGoodsViewHolder.distanceTv.setText("9.9+km");
                   }else{
                       String distanceStr=df.format(distanceValue/1000d);
                       // Formats with '.' whatever the default locale. The one-digit fraction is
                       // then dropped when it is "0", so "3.0" becomes "3".
                       String[] strs = distanceStr.split("\\.");
                       // `strs[1]` always exists because the "0.0" pattern always writes one
                       // fraction digit; 2500 gives "2.5" and keeps it.
                       if("0".equals(strs[1])){
                           distanceStr=strs[0];
                       }
                       shopGoodsViewHolder.distanceTv.setText(distanceStr+ "km");
                   }
               }else{
                   shopGoodsViewHolder.distanceTv.setText((int)distanceValue+ "m");
               }
           }else{
               // INVISIBLE rather than GONE, so the row keeps the space the distance would take.
               shopGoodsViewHolder.distanceTv.setVisibility(View.INVISIBLE);
           }

           List<WaimaiSearchResult.ResultBean.TwoListBean.GoodListBean> goodListBeen=twoListBean.getGoodList();
           if(goodListBeen!=null&&goodListBeen.size()>0){
               shopGoodsViewHolder.goodsLayout.setVisibility(View.VISIBLE);
               // The toggle row shows how many goods sit beyond the first two, so 5 goods read as
               // 3 more.
               if(goodListBeen.size()>2){//商品有2个以上，进行折叠显示
                   shopGoodsViewHolder.moreLl.setVisibility(View.VISIBLE);
                   shopGoodsViewHolder.expanableTv.setText("展开更多商品"+(goodListBeen.size()-2)+"个");
                   // Replaced on each bind. It turns the arrow from 0 to 180 degrees on expand and
                   // from -180 back to 0 on collapse, and restores the count label on collapse.
                   shopGoodsViewHolder.goodsContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                       @Override
                       public void onStateChanged(boolean isExpanded) {
                           if(isExpanded){//展开状态
                               ObjectAnimator.ofFloat(shopGoodsViewHolder.arrowImg, "rotation", 0f,180f).start();
                               shopGoodsViewHolder.expanableTv.setText("收起");
                           }else{//折叠状态
                               ObjectAnimator.ofFloat(shopGoodsViewHolder.arrowImg, "rotation", -180f,0f).start();
                               shopGoodsViewHolder.expanableTv.setText("展开更多商品"+(goodListBeen.size()-2)+"个");
                           }
                       }
                   });
                   // A tap toggles the goods container; the label and arrow then change through
                   // the state listener above, not here.
                   shopGoodsViewHolder.moreLl.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           shopGoodsViewHolder.goodsContentLl.toggle();
                       }
                   });
               }else{
                   shopGoodsViewHolder.moreLl.setVisibility(View.GONE);
               }

               //开始添加商品信息
               shopGoodsViewHolder.goodsContentLl.removeAllViews();
               // Goods views are added only after the container was cleared just above, so a
               // recycled holder never keeps the previous shop's goods.
               for(WaimaiSearchResult.ResultBean.TwoListBean.GoodListBean goodListBean:goodListBeen){
                   // A fresh view is inflated per good on every bind; nothing is reused between
                   // binds.
                   View goodsItemView= mInflater.inflate(R.layout.item_goods_list, null);
                   RoundedImageView goodsImg=(RoundedImageView) goodsItemView.findViewById(R.id.goods_img);
                   TextView goodsNameTv=(TextView) goodsItemView.findViewById(R.id.name_tv);
                   TextView saleNumTv=(TextView) goodsItemView.findViewById(R.id.sale_num_tv);
                   TextView priceTv=(TextView) goodsItemView.findViewById(R.id.price_tv);
                   Tools.loadRoundImg(mContext,goodListBean.getGoodPicture(),goodsImg);
                   goodsNameTv.setText(Tools.matcherKeyWord(ContextCompat.getColor(mContext, R.color.color_ff2422),goodListBean.getGoodName(),mSearchKey));
                   saleNumTv.setText("销售"+goodListBean.getGoodSaleNumber()+"单");
                   priceTv.setText(goodListBean.getGoodPrice());
                   shopGoodsViewHolder.goodsContentLl.addItem(goodsItemView);
               }
           }else{
               shopGoodsViewHolder.goodsLayout.setVisibility(View.GONE);
           }


           // The bean is stored on the row view, and the click listener reads it back from the
           // tag. The listener therefore opens whichever shop the view shows when tapped.
           shopGoodsViewHolder.itemView.setTag(twoListBean);
           shopGoodsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   final WaimaiSearchResult.ResultBean.TwoListBean listBean=(WaimaiSearchResult.ResultBean.TwoListBean)v.getTag();
                   Bundle b = new Bundle();
                   b.putString("shopId", listBean.getShopId());
                   // The chosen address is taken from a static field of `WaimaiMainFragment` at
                   // click time, so it reflects that field's value then.
                   b.putSerializable("choosedAddress", WaimaiMainFragment.mChoosedAddressBean);
                   Intent intent = new Intent(mContext, WShopAct.class);
                   intent.putExtras(b);
                   mContext.startActivity(intent);
               }
           });
       }else if(holder instanceof  RecommendViewHolder){
            // The whole recommendation block is rebuilt on each bind: old children are removed,
            // then one view per recommended shop is inflated.
            RecommendViewHolder recommendViewHolder=(RecommendViewHolder)holder;
            recommendViewHolder.recommendLl.removeAllViews();
            for(int p=0;p<recommendListBeen.size();p++){
                ShopListBean threeListBean=recommendListBeen.get(p);
                View shopView= mInflater.inflate(R.layout.item_recommend_shop_list, null);
                RoundedImageView roundedImageView = (RoundedImageView) shopView.findViewById(R.id.roundedImageView);
                TextView businessStateTv = (TextView) shopView.findViewById(R.id.business_state_tv);//商铺营业状态
                TextView nameTv = (TextView) shopView.findViewById(R.id.name_tv);//商铺名称
                RatingBar scoreRb = (RatingBar) shopView.findViewById(R.id.score_rb);//店铺评分
                TextView ratingTv = (TextView) shopView.findViewById(R.id.rating_tv);//店铺评分

                TextView saleNumTv = (TextView) shopView.findViewById(R.id.sale_num_tv);//销售单数
                TextView serviceDescTv = (TextView) shopView.findViewById(R.id.service_desc_tv);//服务描述
                TextView distanceTv = (TextView) shopView.findViewById(R.id.distance_tv);//距离
                ExpandableLinearLayout layout = (ExpandableLinearLayout) shopView.findViewById(R.id.activity_content_ll);
                TextView shopTypeName = (TextView) shopView.findViewById(R.id.shoptype_name);
                FlexboxLayout activityFbl = (FlexboxLayout) shopView.findViewById(R.id.activity_fbl);
                TextView shopcartNumTv = (TextView) shopView.findViewById(R.id.shopcart_num_tv);
                TextView newShopTv = (TextView) shopView.findViewById(R.id.newshop_tv);
                TextView sloganTv = (TextView) shopView.findViewById(R.id.slogan_tv);
                Tools.loadRoundImg(mContext,threeListBean.getLogo(),roundedImageView);
                int shopCartNum;
                // Reads the shop's count from the `ShopCar` singleton and caps it at 99, so 150
                // shows as 99. A count of 0 hides the badge but keeps its space.
                if (ShopCar.getInstance().getGoodsCountInShop(threeListBean.getShopId())>99){
                    shopCartNum=99;
                }else{
                    shopCartNum= ShopCar.getInstance().getGoodsCountInShop(threeListBean.getShopId());
                }
                shopTypeName.setText(threeListBean.getShopTypeName());
                shopcartNumTv.setVisibility(shopCartNum>0?View.VISIBLE:View.INVISIBLE);
                shopcartNumTv.setText(String.valueOf(shopCartNum));
                nameTv.setText(threeListBean.getShopName());
                String deliveryStr="";
                String freightStr="";
                // These flag checks call `equals` on the getter result, so the delivery type, new,
                // brand, in-area, status and in-business values must be non-null. Delivery type
                // "1" appends the `ptwl_str` text to the service line.
                if (threeListBean.getDeliveryType().equals("1")){
                    deliveryStr=" | "+mContext.getString(R.string.ptwl_str);
                }
                if(TextUtils.isEmpty(threeListBean.getFreight())||"0".equals(threeListBean.getFreight())){
                    freightStr="免配送费";
                }else{
                    freightStr="配送"+mContext.getString(R.string.rmb_str)+threeListBean.getFreight();
                }

                // The new-shop badge wins: the slogan's visibility is only decided for shops that
                // are not new. For new shops it keeps the state from the freshly inflated layout.
                if (threeListBean.getIsNew().equals("1")) {
                    newShopTv.setVisibility(View.VISIBLE);
                }else{
                    newShopTv.setVisibility(View.GONE);

                    if (threeListBean.getIsBrand().equals("1")){
                        sloganTv.setVisibility(View.VISIBLE);
                    }else{
                        sloganTv.setVisibility(View.GONE);
                    }
                }
                serviceDescTv.setText("起送" + mContext.getString(R.string.rmb_str)  + threeListBean.getStartPrice()+" | "+freightStr
                        + deliveryStr);
                saleNumTv.setText("销售"+threeListBean.getSellCount()+"单");
                // Concatenating with "" turns the score into text; the rating bar below is set
                // only when that score is non-empty.
                ratingTv.setText("" + threeListBean.getAvgShopScore());
                if (!TextUtils.isEmpty(threeListBean.getDistince())) {
                    distanceTv.setVisibility(View.VISIBLE);
                    double distanceValue=Double.parseDouble(threeListBean.getDistince());
                    if(distanceValue>1000){
                        DecimalFormat df=new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                        if((distanceValue/1000d)>9.9){
                            distanceTv.setText( "9.9+km");
                        }else{
                            String distanceStr=df.format(distanceValue/1000d);
                            String[] strs = distanceStr.split("\\.");
                            if("0".equals(strs[1])){
                                distanceStr=strs[0];
                            }
                            distanceTv.setText(distanceStr + "km");
                        }
                    }else{
                        distanceTv.setText((int)distanceValue + "m");
                    }
                }else{
                    distanceTv.setVisibility(View.INVISIBLE);
                }
                if(!TextUtils.isEmpty(threeListBean.getAvgShopScore())){
                    // The score must parse as a float; the rating bar takes it as the number of
                    // stars.
                    scoreRb.setRating(Float.parseFloat(threeListBean.getAvgShopScore()));
                }

                // Order of checks: a shop outside the area always shows the fixed out-of-range
                // text. Inside the area, status "0" shows the not-open string. Otherwise
                // in-business "0" shows the start-send text, and any other value hides the label.
                if (threeListBean.getIsInArea().equals("1")) {//在配送区域
                    if (threeListBean.getBusinessStatus().equals("0")) {// 不营业
                        businessStateTv.setVisibility(View.VISIBLE);
                        businessStateTv.setText(R.string.noopen_str);
                    }else{
                        if (threeListBean.getIsInBusiness().equals("0")){
                            businessStateTv.setVisibility(View.VISIBLE);
                            businessStateTv.setText(threeListBean.getStartSend());
                        }else{
                            businessStateTv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    businessStateTv.setVisibility(View.VISIBLE);
                    businessStateTv.setText("不在配送范围内 ");
                }

                //开始显示活动信息
                List<ShopListBean.ActivityListBean> iconList=threeListBean.getIconList();
                // One params object is shared by every activity tag, and its margins are set to
                // the same 5dp top and right on each pass.
                FlexboxLayout.LayoutParams layoutParams =new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin = Tools.dip2px(mContext, 5);
                int marginTop = Tools.dip2px(mContext, 5);
                activityFbl.removeAllViews();
                // The icon list must be non-null; an empty list just leaves the flexbox empty.
                for(int i=0;i < iconList.size();i++){
                    ShopListBean.ActivityListBean activityListBean=iconList.get(i);
                    View actView= mInflater.inflate(R.layout.item_grid_activity, null);
                    layoutParams.setMargins(0, marginTop, margin, 0);
                    actView.setLayoutParams(layoutParams);
                    TextView actName=(TextView) actView.findViewById(R.id.activity_name_tv);
                    actName.setText(activityListBean.getContent());
                    activityFbl.addView(actView);
                }

                // Same tag-then-read pattern as the shop rows, so each recommended entry opens its
                // own shop.
                shopView.setTag(threeListBean);
                shopView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ShopListBean listBean=(ShopListBean)v.getTag();
                        Bundle b = new Bundle();
                        b.putString("shopId", listBean.getShopId());
                        b.putSerializable("choosedAddress", WaimaiMainFragment.mChoosedAddressBean);
                        Intent intent = new Intent(mContext, WShopAct.class);
                        intent.putExtras(b);
                        mContext.startActivity(intent);
                    }
                });
                recommendViewHolder.recommendLl.addView(shopView);
                // Dividers go only between entries, so 3 recommended shops get 2 dividers and none
                // follows the last.
                if (p!=recommendListBeen.size()-1){
                    recommendViewHolder.recommendLl.addView(mInflater.inflate(R.layout.include_gray_fg, null));
                }
            }

       }
    }

    /**
     * Appends every shop and refreshes the whole list. The recommendation row moves to the new end
     * because its position equals the grown list size.
     */
    public void loadMore(List<WaimaiSearchResult.ResultBean.TwoListBean> twoList) {
        for(WaimaiSearchResult.ResultBean.TwoListBean twoListBean:twoList){
            listBeen.add(twoListBean);
        }
        notifyDataSetChanged();
    }

    /**
     * `ButterKnife.bind` fills each annotated field from the row view by id, so
     * `item_shop_goods_list` must contain all of these ids.
     */
    static class ShopGoodsViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.roundedImageView)
        RoundedImageView roundedImageView;
        @BindView(R.id.shop_name_tv)
        TextView shopNameTv;
        @BindView(R.id.shop_desc_tv)
        TextView shopDescTv;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.goods_layout)
        LinearLayout goodsLayout;
        @BindView(R.id.expanable_tv)
        TextView expanableTv;
        @BindView(R.id.arrow_img)
        ImageView arrowImg;
        @BindView(R.id.more_ll)
        LinearLayout moreLl;
        @BindView(R.id.goods_content_ll)
        ExpandableLinearLayout goodsContentLl;
        ShopGoodsViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Holds only the container into which each bind adds the recommended shop views and dividers.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.recommend_ll)
        LinearLayout recommendLl;
        RecommendViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
