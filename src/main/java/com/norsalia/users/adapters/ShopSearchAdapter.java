/*
 * Shows goods search results as RecyclerView rows and turns taps on those rows into listener
 * callbacks, toasts and an EventBus event. setTypesAndGoods supplies the row list, and three flag
 * setters supply shop state (closed, in business, pre-delivery open). onBindViewHolder reads all
 * of these on every bind to choose the price text, discount wording, badge, and which add or spec
 * controls are visible. The adapter is the click listener for every tappable view in a row and
 * reads the goods bean back from the tag set during binding. Styled price text is built once per
 * bean and cached on the bean itself.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.beans.QueryGoodsListResult;
import com.norsalia.users.event.AddGoodsAnimEvent;
import com.norsalia.users.interfaces.OnGoodsClickListener;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.tools.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One adapter instance serves as the OnClickListener for all rows. It uses the clicked view's id
 * to tell the buttons apart.
 */
public class ShopSearchAdapter extends RecyclerView.Adapter<ShopSearchAdapter.ViewHolder> implements View.OnClickListener{

    /**
     * The context is used for string and dimension lookups in the constructor, colors during
     * binding, and toasts on click.
     */
    private Context mContext;
    /**
     * These format strings are read once in the constructor. Text formatted later always uses the
     * values resolved at construction time.
     */
    private String formatSaleNumber, formatRate, formatDiscountInfo, formatDiscountNoLimitedInfo,
            formatDiscountNoStartBuyNumInfo, formatLimitedStartInfo, formatPrice;
    /**
     * These are pixel sizes used by getSpanPrice: small for character 0, big for the main digits,
     * and medium for the trailing 起 suffix.
     */
    private int discountPriceSizeSmall, discountPriceSizeBig, discountPriceSizeMidium;
    private List<QueryGoodsListResult.TypeBean> typesAndGoods = new ArrayList<>();
    /**
     * This is the only list rows are drawn from, and its size is the item count. It starts empty,
     * so the adapter shows zero rows until setTypesAndGoods is called.
     */
    private List<QueryGoodsListResult.GoodsBean> searchGoodsBeans = new ArrayList<>();
    /**
     * The defaults describe an open shop that is in business with pre-delivery off, so the
     * controls show according to each item's isShow value.
     */
    private boolean isShopClosed = false, isInBusiness = true, isOpenPreDelivery = false;
    /**
     * The listener may be null; every click path checks it before calling.
     */
    private OnGoodsClickListener mListener;

    public ShopSearchAdapter(Context mContext) {
        this.mContext = mContext;
        formatSaleNumber = this.mContext.getString(R.string.sale_number);
        formatRate = this.mContext.getString(R.string.format_goods_comment_rate);
        formatDiscountInfo = this.mContext.getString(R.string.format_goods_discount_info);
        formatDiscountNoLimitedInfo = this.mContext.getString(R.string.format_goods_discount_nolimited_info);
        formatDiscountNoStartBuyNumInfo = this.mContext.getString(R.string.format_goods_discount_nobuystart_info);
        formatLimitedStartInfo = this.mContext.getString(R.string.format_goods_discount_nodistance_info);
        formatPrice = this.mContext.getString(R.string.format_price);
        discountPriceSizeSmall = this.mContext.getResources().getDimensionPixelSize(R.dimen.sp_9);
        discountPriceSizeBig = this.mContext.getResources().getDimensionPixelSize(R.dimen.sp_16);
        discountPriceSizeMidium = this.mContext.getResources().getDimensionPixelSize(R.dimen.sp_11);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_w_shop_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QueryGoodsListResult.GoodsBean goodsBean = searchGoodsBeans.get(position);
        // The loaded picture path is remembered as a keyed tag on the image view. A recycled
        // holder that gets the same path skips the reload, and only a changed path calls
        // loadRoundImgWithDimen, sized from the view's layout params. getPicture must not be null,
        // since equals is called on it.
        String oldPath = (String) holder.goodsIconIv.getTag(R.id.waimai_shop_list_pic);
        if(!goodsBean.getPicture().equals(oldPath)) {
            holder.goodsIconIv.setTag(R.id.waimai_shop_list_pic, goodsBean.getPicture());
            ViewGroup.LayoutParams layoutParams = holder.goodsIconIv.getLayoutParams();
            Tools.loadRoundImgWithDimen(goodsBean.getPicture(), layoutParams.width, layoutParams.height, holder.goodsIconIv);
        }

        // The divider is hidden on every search row.
        holder.line.setVisibility(View.GONE);

        //商品名
        holder.goodsNameTv.setText(goodsBean.getName());

        //商品规格
        if(TextUtils.isEmpty(goodsBean.getDescription())){
            holder.goodsSkuTv.setVisibility(View.GONE);
        } else {
            holder.goodsSkuTv.setVisibility(View.VISIBLE);
            holder.goodsSkuTv.setText(goodsBean.getDescription());
        }
        holder.goodsSkuTv.setText(goodsBean.getDescription());

        //销量
        holder.goodsSalesTv.setText(String.format(formatSaleNumber, goodsBean.getSaleNum()));

        //评论
        String rate;
        // A null or empty rate gives empty text, so the comment view stays in place but shows
        // nothing.
        if(TextUtils.isEmpty(goodsBean.getRate())){
            rate = "";
        } else {
            rate = String.format(formatRate, goodsBean.getRate());
        }
        holder.goodsCommentTv.setText(rate);

        //活动详情（价格、数量、折扣）
        if(!TextUtils.isEmpty(goodsBean.getDiscountPrice())) {
            // The span is built on first bind and stored on the bean through setSpanPrice, and
            // later binds reuse it. It is rebuilt only while getSpanPrice returns null. In this
            // branch it is built from the discount price.
            if(goodsBean.getSpanPrice() == null) {
                // A value of 1 for isMultiSpec makes getSpanPrice append 起 after the price.
                if(1 == goodsBean.getIsMultiSpec())
                    goodsBean.setSpanPrice(getSpanPrice(goodsBean.getDiscountPrice(), true));
                else
                    goodsBean.setSpanPrice(getSpanPrice(goodsBean.getDiscountPrice(), false));
            }

            holder.goodsPriceTv.setText(goodsBean.getSpanPrice());
            // The regular price is shown in formatPrice beside the discounted span.
            holder.goodsOldPriceTv.setText(String.format(formatPrice, goodsBean.getPrice()));

            holder.goodsDiscountInfoTv.setVisibility(View.VISIBLE);
            String discountInfo;
            // At 9999 or more, the limited number is left out of the text. Only the discount
            // amount, plus the start quantity when it is not "1", is shown.
            if(goodsBean.getLimitedNumber() >= 9999) {
                // startSale is compared as a string and must not be null. For example, discount
                // amount "8.5" with startSale "1" gives "8.5折".
                if(!goodsBean.getStartSale().equals("1")) {
                    discountInfo = String.format(formatDiscountNoLimitedInfo, goodsBean.getDiscountAmount(),
                            goodsBean.getStartSale());
                } else {
                    discountInfo = String.format("%s折", goodsBean.getDiscountAmount());
                }

                holder.goodsDiscountInfoTv.setText(discountInfo);
            } else {
                // Below 9999, the limited number always appears, and the start quantity is added
                // only when it is not "1".
                if(goodsBean.getStartSale().equals("1")) {
                    discountInfo = String.format(formatDiscountNoStartBuyNumInfo, goodsBean.getDiscountAmount(),
                            goodsBean.getLimitedNumber());
                } else {
                    discountInfo = String.format(formatDiscountInfo, goodsBean.getDiscountAmount(),
                            goodsBean.getLimitedNumber(), goodsBean.getStartSale());
                }

                holder.goodsDiscountInfoTv.setText(discountInfo);
            }
            // A non-negative integer in discountStock prefixes the text with a stock count. For
            // example, stock "5" gives "前5份" followed by discountInfo. A non-numeric value makes
            // parseInt throw NumberFormatException.
            if(!TextUtils.isEmpty(goodsBean.getDiscountStock())
                    &&Integer.parseInt(goodsBean.getDiscountStock()) >= 0) {
                holder.goodsDiscountInfoTv.setText("前"+goodsBean.getDiscountStock()+"份"+discountInfo);
            }

        } else {
            // Without a discount, the cached span comes from the regular price. The old-price text
            // is emptied so that a recycled row does not keep another item's value.
            if(goodsBean.getSpanPrice() == null) {
                if(1 == goodsBean.getIsMultiSpec())
                    goodsBean.setSpanPrice(getSpanPrice(goodsBean.getPrice(), true));
                else
                    goodsBean.setSpanPrice(getSpanPrice(goodsBean.getPrice(), false));
            }

            holder.goodsPriceTv.setText(goodsBean.getSpanPrice());
            holder.goodsOldPriceTv.setText("");
            holder.goodsDiscountInfoTv.setVisibility(View.VISIBLE);
            // With no discount and a limit of 9999 or more, text appears only when startSale is
            // not "1". Otherwise discountInfo stays null, and the view stays visible with empty
            // text.
            if(goodsBean.getLimitedNumber() >= 9999) {
                String discountInfo = null;
                if(!goodsBean.getStartSale().equals("1")) {
                    discountInfo = String.format(formatLimitedStartInfo, goodsBean.getLimitedNumber(),
                            goodsBean.getStartSale());
                }
                holder.goodsDiscountInfoTv.setText(discountInfo);
            } else {
                // With no discount and a limit below 9999, a start of "1" hides the line. Any
                // other value shows it as a start quantity, e.g. "3" gives "3份起购".
                if(goodsBean.getStartSale().equals("1")) {
                    holder.goodsDiscountInfoTv.setVisibility(View.GONE);
                    holder.goodsDiscountInfoTv.setText("");
                } else {
                    String discountInfo = goodsBean.getStartSale() + "份起购";
                    holder.goodsDiscountInfoTv.setText(discountInfo);
                }
            }
        }

        //是否展示规则和加减按钮
        if(isShopClosed) {
            // When the shop is closed, both control groups are hidden with INVISIBLE rather than
            // GONE, so the row keeps its layout.
            holder.goodsNumberLayout.setVisibility(View.INVISIBLE);
            holder.chooseSpecLayout.setVisibility(View.INVISIBLE);
        } else {
            // When the shop is in business or pre-delivery is open, isShow 1 shows the spec
            // chooser and isShow 0 shows the plus/minus group. Any other isShow value leaves both
            // groups as a previous bind set them.
            if(isInBusiness) {
                if(1 == goodsBean.getIsShow()) {
                    holder.goodsNumberLayout.setVisibility(View.INVISIBLE);
                    holder.chooseSpecLayout.setVisibility(View.VISIBLE);
                } else if(0 == goodsBean.getIsShow()){
                    holder.goodsNumberLayout.setVisibility(View.VISIBLE);
                    holder.chooseSpecLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                if(isOpenPreDelivery) {
                    if(1 == goodsBean.getIsShow()) {
                        holder.goodsNumberLayout.setVisibility(View.INVISIBLE);
                        holder.chooseSpecLayout.setVisibility(View.VISIBLE);
                    } else if(0 == goodsBean.getIsShow()){
                        holder.goodsNumberLayout.setVisibility(View.VISIBLE);
                        holder.chooseSpecLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // When the shop is out of business and pre-delivery is off, neither control is
                    // offered.
                    holder.goodsNumberLayout.setVisibility(View.INVISIBLE);
                    holder.chooseSpecLayout.setVisibility(View.INVISIBLE);
                }
            }
        }


        //已售罄或者新品
        if(goodsBean.getIsNew() == 1){
            // Badges are applied in the order 新品, 招牌, 预售, then 已售罄 below. Each later match
            // overwrites the text and background, so an item that is both new and presale shows
            // 预售.
            holder.sellOutTv.setVisibility(View.VISIBLE);
            holder.sellOutTv.setText("新品");
            holder.sellOutTv.setBackgroundResource(R.drawable.ic_new_bg);
        }

        if(goodsBean.getIsFacia() == 1){
            holder.sellOutTv.setVisibility(View.VISIBLE);
            holder.sellOutTv.setText("招牌");
            holder.sellOutTv.setBackgroundResource(R.drawable.ic_facia_bg);
        }

        if(goodsBean.getIsPreSale() == 1){
            holder.sellOutTv.setVisibility(View.VISIBLE);
            holder.sellOutTv.setText("预售");
            holder.sellOutTv.setBackgroundResource(R.drawable.ic_presale_bg);
            // A presale item gets a grey spec button and a grey add icon. The else branch restores
            // the normal look so that a recycled row does not stay grey.
            holder.chooseSpecTv.setBackgroundResource(R.drawable.shape_unchoose_spec_bg);
            holder.chooseSpecTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            holder.addIv.setImageResource(R.drawable.ic_add_grey);
        } else {
            holder.chooseSpecTv.setBackgroundResource(R.drawable.shape_choose_spec_bg);
            holder.chooseSpecTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
            holder.addIv.setImageResource(R.drawable.ic_add);
        }

        //已售罄
        if(goodsBean.getQty() == 0){
            // A quantity of 0 overrides any badge and hides both controls, whatever the shop-state
            // block above decided. For that reason this check must run after that block.
            holder.sellOutTv.setVisibility(View.VISIBLE);
            holder.sellOutTv.setText("已售罄");
            holder.sellOutTv.setBackgroundResource(R.drawable.ic_qty);
            holder.chooseSpecLayout.setVisibility(View.INVISIBLE);
            holder.goodsNumberLayout.setVisibility(View.INVISIBLE);
        }

        if(goodsBean.getQty() != 0 && goodsBean.getIsPreSale() != 1 && goodsBean.getIsNew() != 1
                && goodsBean.getIsFacia() != 1){
            // This runs only when no badge applies. It hides the badge with INVISIBLE, keeping its
            // space, and resets the spec button and add icon to their normal style.
            holder.sellOutTv.setVisibility(View.INVISIBLE);
            holder.chooseSpecTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
            holder.chooseSpecTv.setBackgroundResource(R.drawable.shape_choose_spec_bg);
            holder.addIv.setImageResource(R.drawable.ic_add);
        }

        //商品单位
        if(TextUtils.isEmpty(goodsBean.getUnit())){
            holder.goodsUnitTv.setText("");
        } else {
            // A unit such as "kg" is shown as "/kg" after the price.
            holder.goodsUnitTv.setText(String.format("/%s", goodsBean.getUnit()));
        }

        //购物车数量
        int count = goodsBean.getCount();
        holder.goodsNumberTv.setText(String.valueOf(count));
        if(count <= 0){
            // With nothing in the cart, only the add button remains visible, because the minus
            // button and the count are hidden.
            holder.minusIv.setVisibility(View.INVISIBLE);
            holder.goodsNumberTv.setVisibility(View.INVISIBLE);
        } else {
            holder.minusIv.setVisibility(View.VISIBLE);
            holder.goodsNumberTv.setVisibility(View.VISIBLE);
        }

        //绑定监听
        holder.addIv.setOnClickListener(this);
        // All four views share this adapter as their listener; onClick tells them apart by view
        // id.
        holder.minusIv.setOnClickListener(this);
        holder.chooseSpecTv.setOnClickListener(this);
        holder.itemView.setOnClickListener(this);
        // The bean is stored as each clickable view's plain tag for onClick to read. This unkeyed
        // tag does not clash with the keyed picture tag on the image view.
        holder.chooseSpecTv.setTag(goodsBean);
        holder.addIv.setTag(goodsBean);
        holder.minusIv.setTag(goodsBean);
        holder.itemView.setTag(goodsBean);
    }

    /**
     * Builds the price text with formatPrice. Character 0 gets the small size, and the rest is
     * bold at the big size. When isFirst is true, 起 is appended to the price first, and the final
     * character gets the medium size and is not bold. For a 6-character result, character 0 is
     * small, characters 1–4 are bold and big, and character 5 is medium.
     */
    private SpannableString getSpanPrice(String price, boolean isFirst){
        String priceStr;
        SpannableString priceSpanStr;
        if(isFirst){
            price += "起";
            priceStr = String.format(formatPrice, price);
            priceSpanStr = new SpannableString(priceStr);
            priceSpanStr.setSpan(new AbsoluteSizeSpan(discountPriceSizeSmall), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpanStr.setSpan(new StyleSpan(Typeface.BOLD), 1, priceStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpanStr.setSpan(new AbsoluteSizeSpan(discountPriceSizeBig), 1, priceStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpanStr.setSpan(new AbsoluteSizeSpan(discountPriceSizeMidium), priceStr.length() - 1, priceStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            priceStr = String.format(formatPrice, price);
            priceSpanStr = new SpannableString(priceStr);
            priceSpanStr.setSpan(new AbsoluteSizeSpan(discountPriceSizeSmall), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpanStr.setSpan(new StyleSpan(Typeface.BOLD), 1, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpanStr.setSpan(new AbsoluteSizeSpan(discountPriceSizeBig), 1, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return priceSpanStr;
    }

    @Override
    public int getItemCount() {
        // Only search results count as rows.
        return searchGoodsBeans.size();
    }

    /**
     * Both list references are stored as given, not copied, and every row is then refreshed.
     * Changes the caller makes to the list later show only after another notify.
     */
    public void setTypesAndGoods(List<QueryGoodsListResult.TypeBean> typesAndGoods,
                                 List<QueryGoodsListResult.GoodsBean> searchGoodsBeans) {
        this.typesAndGoods = typesAndGoods;
        this.searchGoodsBeans = searchGoodsBeans;
        notifyDataSetChanged();
    }

    /**
     * The flag setters do not refresh rows. A change takes effect on the next bind, such as after
     * setTypesAndGoods.
     */
    public void setIsShopClosed(boolean isShopClosed) {
        this.isShopClosed = isShopClosed;
    }

    public void setInBusiness(boolean inBusiness) {
        isInBusiness = inBusiness;
    }

    public void setOpenPreDelivery(boolean openPreDelivery) {
        isOpenPreDelivery = openPreDelivery;
    }

    public void setOnGoodsClickListener(OnGoodsClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View v) {
        // The bean comes from the tag set in onBindViewHolder, so a view is clickable only after
        // it has been bound.
        QueryGoodsListResult.GoodsBean goodsBean = (QueryGoodsListResult.GoodsBean) v.getTag();
        switch (v.getId()) {
            case R.id.add_iv: {
                // For a presale item, the add button only shows when the item can be bought. The
                // value "2,3,4,5,6,7,1" skips the weekday list. Otherwise, digit 2 maps to 一
                // through 7 to 六, and 1 maps to 日. For example, "2,4" builds "每周一、三、", and the
                // trailing 、 is then removed. saleWeek must not be null.
                if (goodsBean.getIsPreSale() == 1) {    //预售
                    StringBuffer stringBuffer = new StringBuffer();
                    String saleWeek = goodsBean.getSaleWeek();
                    if (!saleWeek.equals("2,3,4,5,6,7,1")) {
                        stringBuffer.append("每周").append(saleWeek.contains("2") ? "一、" : "").
                                append(saleWeek.contains("3") ? "二、" : "").
                                append(saleWeek.contains("4") ? "三、" : "").
                                append(saleWeek.contains("5") ? "四、" : "").
                                append(saleWeek.contains("6") ? "五、" : "").
                                append(saleWeek.contains("7") ? "六、" : "").
                                append(saleWeek.contains("1") ? "日、" : "");
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    }
                    stringBuffer.append(TextUtils.isEmpty(goodsBean.getSaleHours()) ? "" : goodsBean.getSaleHours());
                    // 可买 is added only when a weekday list or sale hours were written. If neither
                    // was written, the toast text is empty.
                    if (stringBuffer.length() > 0) {
                        stringBuffer.append("可买");
                    }
                    ToastUtils.getInstance(mContext).showMessage(stringBuffer.toString());
                } else {
                    // A count of 999 or a quantity of 0 makes the tap do nothing.
                    if (goodsBean.getCount() == 999 || goodsBean.getQty() == 0) {     //已售罄、超过最大限购数量999
                    } else {
                        if (!TextUtils.isEmpty(goodsBean.getDiscountStock())
                                && Integer.parseInt(goodsBean.getDiscountStock()) >= 0) {
                            // discountNum is the smaller of the discount stock and the limited
                            // number; for example, stock 3 and limit 5 give 3. When the cart count
                            // equals it, a toast warns that more units cost the original price,
                            // and the add still goes ahead.
                            int discountNum;
                            int stock = Integer.parseInt(goodsBean.getDiscountStock());
                            int limite = goodsBean.getLimitedNumber();
                            if (stock <= limite) {
                                discountNum = stock;
                            } else {
                                discountNum = limite;
                            }
                            if (discountNum == goodsBean.getCount()) {
                                ToastUtils.getInstance(mContext).showMessage("超出"+discountNum+"份后，将以原价购买。");
                            }
                        }

                        if (mListener != null) {
                            mListener.onAddClick(goodsBean, true);
                        }

                        // The tapped button's window coordinates are posted on the default
                        // EventBus as the start point for an AddGoodsAnimEvent subscriber.
                        int[] startLocation = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
                        v.getLocationInWindow(startLocation);// 这是获取购买按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）
                        EventBus.getDefault().post(new AddGoodsAnimEvent(startLocation));
                    }
                }
                break;
            }
            case R.id.minus_iv:
                // The minus, item and spec clicks just forward the bean to the listener, if one is
                // set.
                if (mListener != null) {
                    mListener.onMinusClick(goodsBean, true);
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
     * The fields are package-private so that the separate binding class can assign them.
     * ButterKnife.bind fills them from the item view when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;
        @BindView(R.id.goods_icon_iv)
        RoundedImageView goodsIconIv;
        @BindView(R.id.goods_name_tv)
        TextView goodsNameTv;
        @BindView(R.id.goods_sku_tv)
        TextView goodsSkuTv;
        @BindView(R.id.goods_sales_tv)
        TextView goodsSalesTv;
        @BindView(R.id.goods_comment_tv)
        TextView goodsCommentTv;
        @BindView(R.id.goods_old_price_tv)
        TextView goodsOldPriceTv;
        @BindView(R.id.goods_price_tv)
        TextView goodsPriceTv;
        @BindView(R.id.goods_discount_info_tv)
        TextView goodsDiscountInfoTv;
        @BindView(R.id.minus_iv)
        ImageView minusIv;
        @BindView(R.id.goods_number_tv)
        TextView goodsNumberTv;
        @BindView(R.id.add_iv)
        ImageView addIv;
        @BindView(R.id.choose_spec_tv)
        TextView chooseSpecTv;
        @BindView(R.id.goods_number_layout)
        LinearLayout goodsNumberLayout;
        @BindView(R.id.choose_spec_layout)
        FrameLayout chooseSpecLayout;
        @BindView(R.id.choose_spec_number_tv)
        TextView chooseSpecNumberTv;
        @BindView(R.id.goodsUnitTv)
        TextView goodsUnitTv;
        @BindView(R.id.sellOutTv)
        TextView sellOutTv;
        @BindView(R.id.line)
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
