/*
 * Lists the goods of the first category in a takeaway shop's goods result, each row with a name, a
 * styled price, a count and plus/minus buttons. Each bind stores the goods bean as the tag of the
 * row and of both buttons, and the adapter itself handles their clicks. Minus and add go to an
 * OnGoodsClickListener. A direct add also posts an AddGoodsAnimEvent on the default EventBus with
 * the button's window position. Tapping add on a pre-sale item shows a toast with its buying days
 * and hours instead of adding it.
 */
package com.norsalia.users.adapters;

import android.content.Context;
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

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商家外卖 右侧全部商品列表 的Adapter
 */
public class ShopRightTopAdapter extends RecyclerView.Adapter<ShopRightTopAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Kept as given, but only its first category's goods list is shown, through mDatas.
     */
    private List<QueryGoodsListResult.TypeBean> typesAndGoods;
    private List<QueryGoodsListResult.GoodsBean> mDatas;
    private OnGoodsClickListener mListener;
    private WaimaiShopInfoResult.WaimaiShopInfoBean shopInfo;

    private String formatPrice;
    private int discountPriceSizeSmall;
    private int discountPriceSizeBig;

    public ShopRightTopAdapter(Context context, List<QueryGoodsListResult.TypeBean> goodsBeans,
                               WaimaiShopInfoResult.WaimaiShopInfoBean shopInfo) {
        typesAndGoods = goodsBeans;
        // The list must hold at least one category, since only index 0 is read.
        mDatas = goodsBeans.get(0).getGoodsList();
        mContext = context;
        this.shopInfo = shopInfo;

        formatPrice = mContext.getString(R.string.format_price);
        // Pixel sizes are resolved once here, so getSpanPrice does not read resources on every
        // bind.
        discountPriceSizeSmall = mContext.getResources().getDimensionPixelSize(R.dimen.sp_9);
        discountPriceSizeBig = mContext.getResources().getDimensionPixelSize(R.dimen.sp_16);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_w_shop_goods_top, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QueryGoodsListResult.GoodsBean goodsBean = mDatas.get(position);
        holder.goods_name_tv.setText(goodsBean.getName());
        // The discount price is used when non-empty, otherwise the regular price. The spanned
        // result is also stored back on the bean.
        goodsBean.setSpanPrice(getSpanPrice(TextUtils.isEmpty(goodsBean.getDiscountPrice()) ? goodsBean.getPrice() : goodsBean.getDiscountPrice()));
        holder.goods_price_tv.setText(goodsBean.getSpanPrice());
        int count = goodsBean.getCount();
        holder.goods_number_tv.setText(String.valueOf(count));
        // A count of zero or less hides minus and the number with INVISIBLE, so they keep their
        // space in the layout.
        if (count <= 0) {
            holder.minus_iv.setVisibility(View.INVISIBLE);
            holder.goods_number_tv.setVisibility(View.INVISIBLE);
        } else {
            holder.minus_iv.setVisibility(View.VISIBLE);
            holder.goods_number_tv.setVisibility(View.VISIBLE);
        }
        if (goodsBean.getIsPreSale() == 1) {
            //判断商品可否预售
            holder.add_iv.setImageResource(R.drawable.ic_add_grey);
            //可预售时将商品数量隐藏
            holder.goods_number_layout.setVisibility(View.GONE);
        } else {
            holder.add_iv.setImageResource(R.drawable.ic_add);
            holder.goods_number_layout.setVisibility(View.VISIBLE);
        }
        // By operator precedence this reads as (neither pre-delivery nor in business) or business
        // status not "1". For example, pre-delivery "0", in business "1" and status "1" keeps the
        // controls, while status "0" hides them whatever the other two are.
        if (!shopInfo.getIsPreDelivery().equals("1") && !shopInfo.getIsInBusiness().equals("1") || !shopInfo.getBusinessStatus().equals("1")) {
            //商家既不可预定又不在营业时间内，或商家未营业时，隐藏购物车操作
            holder.shopcar_ll.setVisibility(View.GONE);
        }
        // The adapter listens to both buttons, and the tags set just below let onClick find the
        // bean without looking up a position.
        holder.minus_iv.setOnClickListener(this);
        holder.add_iv.setOnClickListener(this);
        holder.add_iv.setTag(goodsBean);
        holder.minus_iv.setTag(goodsBean);
        holder.itemView.setTag(goodsBean);
    }

    private SpannableString getSpanPrice(String price) {
        String s = String.format(formatPrice, price);
        SpannableString span = new SpannableString(s);
        // The first character of the formatted string gets the small size, and every later
        // character is bold at the big size. For example, a five-character result has index 0
        // small and indices 1 to 4 bold and large.
        span.setSpan(new AbsoluteSizeSpan(discountPriceSizeSmall), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(discountPriceSizeBig), 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onClick(View v) {
        // Both handled views carry the bean that onBindViewHolder set as their tag.
        QueryGoodsListResult.GoodsBean goodsBean = (QueryGoodsListResult.GoodsBean) v.getTag();
        switch (v.getId()) {
            case R.id.minus_iv:
                if (mListener != null) {
                    mListener.onMinusClick(goodsBean, false);
                }
                break;
            case R.id.add_iv:
                if (goodsBean.getIsPreSale() == 1) {
                    //判断商品可否预售
                    StringBuffer stringBuffer = new StringBuffer();
                    String saleWeek = goodsBean.getSaleWeek();
                    // The full-week value skips the day list. Otherwise each digit present adds a
                    // day, with 2 to 7 mapped to 一 to 六 and 1 to 日. For example, "2,4" builds
                    // 每周一、三、, and the trailing 、 is then deleted.
                    if (!saleWeek.equals("2,3,4,5,6,7,1")) {
                        stringBuffer.append("每周")
                                .append(saleWeek.contains("2") ? "一、" : "")
                                .append(saleWeek.contains("3") ? "二、" : "")
                                .append(saleWeek.contains("4") ? "三、" : "")
                                .append(saleWeek.contains("5") ? "四、" : "")
                                .append(saleWeek.contains("6") ? "五、" : "")
                                .append(saleWeek.contains("7") ? "六、" : "")
                                .append(saleWeek.contains("1") ? "日、" : "");
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    }
                    stringBuffer.append(TextUtils.isEmpty(goodsBean.getSaleHours()) ? "" : goodsBean.getSaleHours());
                    // 可买 is appended only when days or hours were written, so a full-week item
                    // without hours gets an empty message.
                    if (stringBuffer.length() > 0) {
                        stringBuffer.append("可买");
                    }
                    ToastUtils.getInstance(mContext).showMessage(stringBuffer.toString());
                } else {
                    // Adding stops at a count of 999 or when qty is 0. isShow 1 routes to spec
                    // choice instead of a direct add.
                    if (goodsBean.getCount() != 999 && goodsBean.getQty() != 0){
                        if (1 == goodsBean.getIsShow()) { //有规格选择
                            if (mListener != null) {
                                mListener.onChooseSpecClick(goodsBean,false);
                            }
                        }else{
                            if (mListener != null) {
                                mListener.onAddClick(goodsBean, false);
                                int[] startLocation = new int[2];
                                // The add button's position in the window is where the
                                // falling-ball animation starts. The event is posted only when a
                                // listener took the add.
                                v.getLocationInWindow(startLocation);
                                //加上小球掉下去的动画
                                EventBus.getDefault().post(new AddGoodsAnimEvent(startLocation));
                            }
                        }
                    }
                }
                break;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView goods_name_tv;
        TextView goods_price_tv;
        TextView goods_number_tv;
        ImageView minus_iv;
        ImageView add_iv;
        LinearLayout goods_number_layout;
        FrameLayout shopcar_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            goods_name_tv = (TextView) itemView.findViewById(R.id.goods_name_tv);
            goods_price_tv = (TextView) itemView.findViewById(R.id.goods_price_tv);
            goods_number_tv = (TextView) itemView.findViewById(R.id.goods_number_tv);
            minus_iv = (ImageView) itemView.findViewById(R.id.minus_iv);
            add_iv = (ImageView) itemView.findViewById(R.id.add_iv);
            goods_number_layout = (LinearLayout) itemView.findViewById(R.id.goods_number_layout);
            shopcar_ll = (FrameLayout) itemView.findViewById(R.id.shopcar_ll);
        }
    }

    public void setOnGoodsClickListener(OnGoodsClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Like the constructor, shows only the first category of the new list and rebinds every row.
     */
    public void notify(List<QueryGoodsListResult.TypeBean> typesAndGoods) {
        this.typesAndGoods = typesAndGoods;
        mDatas = typesAndGoods.get(0).getGoodsList();
        notifyDataSetChanged();
    }
}
