/*
 * Shows a shop's recommended goods as RecyclerView rows, each with a name, a price (the regular
 * price struck through when there is a discount), sales, a rating, a picture and add/minus
 * buttons. setTypesAndGoods supplies the goods list and the shop info, and it must run before any
 * row binds, because onBindViewHolder reads shopInfo to decide whether the cart controls appear.
 * The adapter itself is the click listener for every row's add, minus and item views.
 * onBindViewHolder stores the row's GoodsBean in each of those views' tags, and onClick reads it
 * back. It then either toasts the pre-sale times or passes the action to the OnGoodsClickListener.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.beans.QueryGoodsListResult;
import com.norsalia.users.beans.WaimaiShopInfoResult;
import com.norsalia.users.event.AddGoodsAnimEvent;
import com.norsalia.users.interfaces.OnGoodsClickListener;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.tools.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopTuiJianAdapter  extends RecyclerView.Adapter<ShopTuiJianAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * setTypesAndGoods replaces this list with the caller's own list. Until then the adapter
     * reports zero rows.
     */
    List<QueryGoodsListResult.GoodsBean> recommendList = new ArrayList<>();
    QueryGoodsListResult.GoodsListResultBean resultBean;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnGoodsClickListener mListener;
    private WaimaiShopInfoResult.WaimaiShopInfoBean shopInfo;
    /**
     * Pixel sizes for the first character of the price and for the rest of it, read once in the
     * constructor.
     */
    private int discountPriceSizeSmall;
    private int discountPriceSizeBig;
    /**
     * Format string resource used both for the struck-through regular price and for the span
     * price.
     */
    private String formatPrice;

    public ShopTuiJianAdapter(Context context){
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        formatPrice = context.getString(R.string.format_price);
        discountPriceSizeSmall = mContext.getResources().getDimensionPixelSize(R.dimen.sp_9);
        discountPriceSizeBig = mContext.getResources().getDimensionPixelSize(R.dimen.sp_16);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_shop_tuijian, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The strike-through flag is set once per created view, because every later bind reuses
        // the same TextView.
        viewHolder.oldprice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // One listener instance serves all holders. The tapped goods comes from the view tag set
        // in onBindViewHolder, so a recycled view always reports the goods it currently shows.
        viewHolder.addIv.setOnClickListener(this);
        viewHolder.minusIv.setOnClickListener(this);
        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QueryGoodsListResult.GoodsBean bean = recommendList.get(position);
        String name;
        // Names longer than 8 characters are cut to their first 8 plus "...". For example, a
        // 10-character name shows 8 characters and the ellipsis.
        if (bean.getName().length() > 8) {
            name = bean.getName().substring(0, 8) + "...";
        }else {
            name = bean.getName();
        }
        holder.name.setText(name);
        // Without a discount price, only the regular price shows. With one, the regular price is
        // shown struck through and the discount price becomes the large span price. Either way,
        // the span is also stored on the bean.
        if (TextUtils.isEmpty(bean.getDiscountPrice())) {
            holder.oldprice.setVisibility(View.GONE);
            bean.setSpanPrice(getSpanPrice(bean.getPrice()));
        } else {
            holder.oldprice.setVisibility(View.VISIBLE);
            holder.oldprice.setText(String.format(formatPrice, bean.getPrice()));
            bean.setSpanPrice(getSpanPrice(bean.getDiscountPrice()));
        }
        holder.price.setText(bean.getSpanPrice());
        holder.oldprice.setText(String.format(formatPrice,bean.getPrice()));
        holder.sale.setText("销售"+bean.getSaleNum()+"份");
        holder.comment.setText("好评率"+bean.getRate()+"%");
        int count=bean.getCount();
        holder.goodsNumberTv.setText(String.valueOf(count));
        // A zero or negative count hides the minus button and the number, leaving only the add
        // button.
        if (count<=0){
            holder.minusIv.setVisibility(View.INVISIBLE);
            holder.goodsNumberTv.setVisibility(View.INVISIBLE);
        }else {
            holder.minusIv.setVisibility(View.VISIBLE);
            holder.goodsNumberTv.setVisibility(View.VISIBLE);
        }
        // Pre-sale goods get a grey add icon and no quantity block. Their add click only toasts
        // when they can be bought.
        if (bean.getIsPreSale() == 1) {//是预售商品
            holder.addIv.setImageResource(R.drawable.ic_add_grey);
            holder.goods_number_layout.setVisibility(View.GONE);
        } else {//非预售商品
            holder.addIv.setImageResource(R.drawable.ic_add);
            holder.goods_number_layout.setVisibility(View.VISIBLE);
        }
        // Cart controls show only when the shop's business status is "1" and it either allows
        // pre-delivery or is in business. Every other combination hides them.
        if (!(shopInfo.getIsPreDelivery().equals("1") || shopInfo.getIsInBusiness().equals("1")) ||
                !shopInfo.getBusinessStatus().equals("1")) {
            holder.shopcar_ll.setVisibility(View.GONE);
        } else {
            holder.shopcar_ll.setVisibility(View.VISIBLE);
        }
        holder.addIv.setTag(bean);
        holder.minusIv.setTag(bean);
        holder.itemView.setTag(bean);

        Tools.loadImg(mContext,bean.getPicture(),holder.pic);
    }

    /**
     * Builds the price text from formatPrice. The first character gets the small size, and
     * everything after it is bold at the big size, so the format string is laid out with a
     * one-character prefix before the amount.
     */
    private SpannableString getSpanPrice(String price) {
        String s = String.format(formatPrice, price);
        SpannableString span = new SpannableString(s);
        span.setSpan(new AbsoluteSizeSpan(discountPriceSizeSmall), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(discountPriceSizeBig), 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
    @Override
    public int getItemCount() {
        return recommendList.size();
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row. Later changes to that list
     * appear only after another notify call.
     */
    public void setTypesAndGoods(List<QueryGoodsListResult.GoodsBean> goods,WaimaiShopInfoResult.WaimaiShopInfoBean shopInfo) {
        this.recommendList = goods;
        this.shopInfo = shopInfo;
        notifyDataSetChanged();
    }

    public void setOnGoodsClickListener(OnGoodsClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tag is the GoodsBean that onBindViewHolder set on each view this adapter listens to.
        QueryGoodsListResult.GoodsBean goodsBean = (QueryGoodsListResult.GoodsBean) v.getTag();
        switch (v.getId()) {
            case R.id.add_iv:
                if (goodsBean.getIsPreSale() == 1) {//是预售商品
                    StringBuffer stringBuffer = new StringBuffer();
                    String saleWeek = goodsBean.getSaleWeek();
                    // A week string listing all seven days means every day, so no weekday part is
                    // added. Otherwise digits 2 to 7 add Monday to Saturday and 1 adds Sunday,
                    // each followed by a separator.
                    if (!saleWeek.equals("2,3,4,5,6,7,1")) {
                        stringBuffer.append("每周")
                                .append(saleWeek.contains("2") ? "一、" : "")
                                .append(saleWeek.contains("3") ? "二、" : "")
                                .append(saleWeek.contains("4") ? "三、" : "")
                                .append(saleWeek.contains("5") ? "四、" : "")
                                .append(saleWeek.contains("6") ? "五、" : "")
                                .append(saleWeek.contains("7") ? "六、" : "")
                                .append(saleWeek.contains("1") ? "日、" : "");
                        // Drops the separator after the last day. For example, "2,4" builds the
                        // prefix, Monday, separator, Wednesday, separator, and this removes the
                        // final separator.
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    }
                    // The sale hours follow the day list, and the "可买" suffix is added only when
                    // something was written before it.
                    stringBuffer.append(TextUtils.isEmpty(goodsBean.getSaleHours())?"":goodsBean.getSaleHours());
                    if (stringBuffer.length() > 0)
                        stringBuffer.append("可买");
                    ToastUtils.getInstance(mContext).showMessage(stringBuffer.toString());
                } else {//非预售商品
                    // Besides a count of 999, a qty of 0 also stops the add silently, with no
                    // toast and no callback.
                    if (goodsBean.getCount() == 999||goodsBean.getQty()==0) {//已达限购数，不能再添加
                        return;
                    }
                    if (mListener != null) {
                        if(1 == goodsBean.getIsMultiSpec()){//多规格商品，直接走快捷选规格流程
                            mListener.onChooseSpecClick(goodsBean, true);
                        }else{
                            //如果不是多规格品就走简单商品的添加逻辑
                            mListener.onAddClick(goodsBean, true);

                            // The add button's position in the window is posted on EventBus so a
                            // subscriber can start the add-to-cart animation from there.
                            // Multi-spec goods post nothing, since they open the spec chooser
                            // instead.
                            int[] startLocation = new int[2];
                            v.getLocationInWindow(startLocation);
                            EventBus.getDefault().post(new AddGoodsAnimEvent(startLocation));
                        }
                    }
                }
                break;
            case R.id.minus_iv:
                if (mListener != null) {
                    // Multi-spec goods are not decremented directly here, so minus also opens the
                    // spec chooser.
                    if(1 == goodsBean.getIsMultiSpec()){
                        mListener.onChooseSpecClick(goodsBean, true);
                    }else {
                        //如果不是多规格品就走简单商品的减少逻辑
                        mListener.onMinusClick(goodsBean, true);
                    }
                }
                break;
            case R.id.goods_layout:
                if (mListener != null) {
                    mListener.onGoodsClick(goodsBean, true);
                }
                break;
            case R.id.choose_spec_tv:
                if (mListener != null) {
                    mListener.onChooseSpecClick(goodsBean, true);
                }
                break;
        }
    }

    /**
     * Holds the row's child views, looked up once by id when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        TextView name;
        TextView sale;
        TextView comment;
        TextView oldprice;
        TextView price;
        ImageView addIv;
        ImageView minusIv;
        TextView goodsNumberTv;
        /**
         * Quantity block, hidden for pre-sale goods.
         */
        LinearLayout goods_number_layout;
        /**
         * Container of the add/minus controls, hidden as a whole when the shop's state rules out
         * ordering.
         */
        FrameLayout shopcar_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.good_pic_iv);
            name = (TextView) itemView.findViewById(R.id.goods_name_tv);
            sale = (TextView) itemView.findViewById(R.id.goods_sales_tv);
            comment = (TextView) itemView.findViewById(R.id.goods_comment_tv);
            oldprice = (TextView) itemView.findViewById(R.id.goods_old_price_tv);
            price = (TextView) itemView.findViewById(R.id.goods_price_tv);
            addIv = (ImageView) itemView.findViewById(R.id.add_iv);
            minusIv = (ImageView) itemView.findViewById(R.id.minus_iv);
            goodsNumberTv = (TextView) itemView.findViewById(R.id.goods_number_tv);
            goods_number_layout = (LinearLayout) itemView.findViewById(R.id.goods_number_layout);
            shopcar_ll= (FrameLayout) itemView.findViewById(R.id.shopcar_ll);

        }
    }
}
