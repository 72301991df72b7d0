/*
 * Lists the entries of a shop's cart, one row per entry of the wrapper's list, with name, optional
 * spec text, total price, count and plus/minus buttons. A row whose SKU key is null is shown as
 * the food-pack line and has no count controls. The plus and minus clicks do not change the
 * adapter's data. They call the ShopCar singleton, and the new state reaches the list only through
 * refresh, which swaps the wrapper and redraws every row. The normal-count format string is read
 * once at construction.
 */
package com.norsalia.users.adapters;

import android.content.Context;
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

import com.norsalia.users.R;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.base.ShopCarUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class ShopCarListRecyclerAdapter extends RecyclerView.Adapter<ShopCarListRecyclerAdapter.ShopCarItemHolder> {

    Context mContext;
    String shopId;
    ShopCar.ShopCarListWrapper shopCarListWrapper;

    private String formatNormalCount;

    public ShopCarListRecyclerAdapter(Context context, String shopId, ShopCar.ShopCarListWrapper shopCarListWrapper) {
        this.shopId = shopId;
        mContext = context;
        this.shopCarListWrapper = shopCarListWrapper;

        initResource();
    }

    private void initResource() {
        // Must run after mContext is assigned, because it reads the string resource through it.
        formatNormalCount = mContext.getString(R.string.normal_count);
    }

    public void refresh(ShopCar.ShopCarListWrapper shopCarListWrapper) {
        this.shopCarListWrapper = shopCarListWrapper;
        // Redraws all rows, because the new wrapper may differ in size and order.
        notifyDataSetChanged();
    }

    public ShopCar.ShopCarListWrapper getShopCarListWrapper() {
        return shopCarListWrapper;
    }

    @Override
    public ShopCarItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         return new ShopCarItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopcar_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ShopCarItemHolder holder, int position) {
        ShopCar.ShopCarListItem shopCarListItem = shopCarListWrapper.getList().get(position);
        ShopCar.SkuKey key = shopCarListItem.skuKey;
        // Entries without a key form the packing line, with a fixed name and a price. Its count
        // controls become INVISIBLE rather than GONE, so they keep their space in the layout.
        if(key == null) {
            holder.shopcarItemGoodsName.setText(R.string.food_pack);
            holder.shopcarItemPrice.setText(formatPrice(shopCarListItem.totalPrice));
            holder.shopcarGoodsSkuTv.setVisibility(View.GONE);
            holder.shopcarItemNumberLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.shopcarItemNumberLayout.setVisibility(View.VISIBLE);
            holder.shopcarItemGoodsName.setText(key.goodsName);

            String info = shopCarListItem.desc;

            // The normal-price count is added only for discounted SKUs that have some units at the
            // old price. For example, oldPriceCount 2 appends formatNormalCount formatted with 2
            // after the description.
            if(!TextUtils.isEmpty(key.discountPrice) && shopCarListItem.oldPriceCount > 0) {
                info = info.concat(String.format(formatNormalCount, shopCarListItem.oldPriceCount));
            }

            // Both branches set visibility and text, because a recycled holder may still carry the
            // previous row's spec text.
            if(info.length() == 0) {
                holder.shopcarGoodsSkuTv.setVisibility(View.GONE);
                holder.shopcarGoodsSkuTv.setText("");
            } else {
                holder.shopcarGoodsSkuTv.setVisibility(View.VISIBLE);
                holder.shopcarGoodsSkuTv.setText(info);
            }
            holder.shopcarItemPrice.setText(formatPrice(shopCarListItem.totalPrice));
            holder.shopcarItemNumber.setText(String.valueOf(shopCarListItem.count));
        }
    }

    @Override
    public int getItemCount() {
        return shopCarListWrapper.getList().size();
    }

    class ShopCarItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.shopcar_goods_sku_tv)
        TextView shopcarGoodsSkuTv;
        @BindView(R.id.shopcar_item_add)
        ImageView shopcarItemAdd;
        @BindView(R.id.shopcar_item_goods_name)
        TextView shopcarItemGoodsName;
        @BindView(R.id.shopcar_item_minus)
        ImageView shopcarItemMinus;
        @BindView(R.id.shopcar_item_number)
        TextView shopcarItemNumber;
        @BindView(R.id.shopcar_item_number_layout)
        LinearLayout shopcarItemNumberLayout;
        @BindView(R.id.shopcar_item_price)
        TextView shopcarItemPrice;

        ShopCarItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            init();
        }

        void init() {
            shopcarItemAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips clicks while the holder has no adapter position, such as during a
                    // pending data change, which would otherwise index the list with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    ShopCar.ShopCarListItem shopCarListItem = shopCarListWrapper.getList().get(getAdapterPosition());

                    ShopCar.SkuItem operateItem = new ShopCar.SkuItem(shopCarListItem);

                    // The limit is read from the displayed count. The text "999" blocks the add,
                    // while unparsable text leaves number at 0 and the add goes ahead.
                    String s = shopcarItemNumber.getText().toString();
                    int number = 0;
                    try {
                        number = Integer.valueOf(s);
                    } catch (NumberFormatException e) { }
                    if(number != 999) {
                        ShopCar.getInstance().addGoods(operateItem, ShopCarUtils.FROM_SHOP_CAR_LIST, true);
                    }
                }
            });
            shopcarItemMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    ShopCar.ShopCarListItem shopCarListItem = shopCarListWrapper.getList().get(getAdapterPosition());

                    // The minus operation needs only the SKU key, so a bare item is created and
                    // only its key is filled.
                    ShopCar.SkuItem operateItem = new ShopCar.SkuItem();
                    operateItem.key = shopCarListItem.skuKey;

                    ShopCar.getInstance().minusGoods(operateItem, ShopCarUtils.FROM_SHOP_CAR_LIST, true);
                }
            });
        }
    }

    private String formatPrice(double d) {
        // Shows at most two decimals, rounded half up, with trailing zeros dropped: 2.456 gives
        // ￥2.46, 12.5 gives ￥12.5 and 3.0 gives ￥3.
        DecimalFormat df = new DecimalFormat("￥0.##");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(d);

    }
}
