/*
 * Shows a shopping cart grouped by shop in a list. Each row lists one shop's goods in an
 * expandable layout and shows the shop total. It also shows either the amount still missing to
 * reach the shop's start price, or that the order can be settled. convert fills a row from a
 * ShopCarListWrapper, and listeners set once in each ShopHolder look up the row's current item
 * when they fire. Those listeners open the shop screen, delete a shop or one item after a
 * confirmation dialog, toggle expansion, or post a TotalShopCartSettleEvent. expandShops is shared
 * by convert and the expand listener, and rowOfShop lets dialog callbacks find a shop's row again
 * by its id.
 */
package com.norsalia.users.adapters;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.library.ExpandableLinearLayout;
import com.norsalia.users.R;
import com.norsalia.users.activitys.WShopAct;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.base.ShopCarUtils;
import com.norsalia.users.event.TotalShopCartSettleEvent;
import com.norsalia.users.tools.MoneyUtils;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ExpandLinearLayout;
import com.norsalia.users.ui.NoticeDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/*满足起送价时可以去结算
* 未满足起送价时，去凑单
* */

public class TotalShopCartAdapter extends BaseQuickAdapter<ShopCar.ShopCarListWrapper, TotalShopCartAdapter.ShopHolder> {

    /**
     * Gray is used for labels and red for amounts in the spans convert builds; both are parsed
     * once per adapter as ARGB ints.
     */
    private int color_999999 = Color.parseColor("#ff999999");
    private int color_ff2422 = Color.parseColor("#ffff2422");

    //记录处于展开状态的店铺
    private HashSet<String> expandShops = new HashSet<>(20);

    public TotalShopCartAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public TotalShopCartAdapter(@LayoutRes int layoutResId, @Nullable List<ShopCar.ShopCarListWrapper> data) {
        super(layoutResId, data);
    }

    /**
     * Fills a recycled ShopHolder for one shop in a fixed order: first the expansion state, then
     * one inflated goods row per list item, then the colored total, and last the start-price check
     * that sets the button text and couldBeSettled.
     */
    @Override
    protected void convert(final ShopHolder shopHolder, ShopCar.ShopCarListWrapper shopCarListWrapper) {

        shopHolder.shopNameTv.setText(shopCarListWrapper.shopName);


        // Holders are reused across shops, so the expansion state is restored from expandShops by
        // shop id rather than kept in the holder; a shop never toggled is shown collapsed.
        if (expandShops.contains(shopCarListWrapper.shopId)) {
            shopHolder.goodsListExpandLayout.reset(false, true);//展开
        } else {
            shopHolder.goodsListExpandLayout.reset(false, false);//收起
        }

        List<ShopCar.ShopCarListItem> list = shopCarListWrapper.getList();

        if (list != null) {
            for (ShopCar.ShopCarListItem goodsSkuItem : list) {
                // Each goods row gets a fresh GoodsHolder. expandOperateLayout only supplies
                // layout parameters here (attachToRoot is false), and the view is added to
                // goodsListExpandLayout below.
                View view = mLayoutInflater.inflate(R.layout.item_total_shop_cart_shops_goods, shopHolder.expandOperateLayout, false);
                GoodsHolder goodsHolder = new GoodsHolder(view);

                // A list item with no skuKey gets only a fixed name and a price. Its image, sku
                // and count views keep their layout defaults, and the long-click handler also
                // ignores such items.
                if (goodsSkuItem.skuKey == null) {//餐盒费
                    goodsHolder.goodsNameTv.setText("餐盒费");
                    goodsHolder.priceTv.setText(MoneyUtils.formatMoneyWithSymbol(goodsSkuItem.totalPrice));
                    shopHolder.goodsListExpandLayout.addItem(view);
                    continue;
                }

                ShopCar.SkuKey skuKey = goodsSkuItem.skuKey;

                goodsHolder.goodsNameTv.setText(skuKey.goodsName);

                // The character class makes the plus sign literal, so a desc such as a+b is shown
                // as a,b.
                String skuName = goodsSkuItem.desc.replaceAll("[+]", ",");

                goodsHolder.skuNameTv.setText(skuName);
                goodsHolder.priceTv.setText(MoneyUtils.formatMoneyWithSymbol(goodsSkuItem.totalPrice));
                // The count is shown as x followed by the number, e.g. x2 for two units.
                goodsHolder.countTv.setText(String.format(Locale.CHINA, "x%d", goodsSkuItem.count));

                Tools.loadImg(mContext, goodsSkuItem.goodsPic, goodsHolder.goodsPicIv);

                shopHolder.goodsListExpandLayout.addItem(view);
            }
        }

        shopHolder.shopNameTv.setText(shopCarListWrapper.shopName);


        String totalPriceString = MoneyUtils.formatMoneyWithSymbol(shopCarListWrapper.totalPrice);//¥44
        // The label and the formatted price are joined so the spans below can color them by
        // character offsets.
        SpannableString spannableString_first = new SpannableString(String.format("合计：%s", totalPriceString));//合计：¥44
        //灰色字体
        spannableString_first.setSpan(new ForegroundColorSpan(color_999999), 0, "合计：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //红色字体
        spannableString_first.setSpan(new ForegroundColorSpan(color_ff2422), "合计：".length(), "合计：".length() + totalPriceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The red span covers exactly the price characters. If the price formatted as ¥44 (3
        // chars), gray would cover 0–3, red 3–6, and this trailing span 6–6 would be empty.
        spannableString_first.setSpan(new ForegroundColorSpan(color_999999), "合计：".length() + totalPriceString.length(), spannableString_first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        shopHolder.totalPriceTv.setText(spannableString_first);

        //未满足起送价
        if (shopCarListWrapper.totalPrice < shopCarListWrapper.startPrice) {
            // Only the shortfall is formatted, e.g. start price 20 and total 15 give 5. If that
            // formatted as 5, the text would be 还差5元起送, with red at offsets 2–3 and gray on the
            // rest.
            String needMoneyString = MoneyUtils.formatMoney(shopCarListWrapper.startPrice - shopCarListWrapper.totalPrice);

            SpannableString spannableString = new SpannableString(String.format("还差%s元起送", needMoneyString));
            //灰色字体
            spannableString.setSpan(new ForegroundColorSpan(color_999999), 0, "还差".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //红色字体
            spannableString.setSpan(new ForegroundColorSpan(color_ff2422), "还差".length(), "还差".length() + needMoneyString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(color_999999), "还差".length() + needMoneyString.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            shopHolder.needMoneyTv.setText(spannableString);

            shopHolder.settlementTv.setText("去凑单");

            // The flag is only read later by the settlement click, which passes it along in the
            // event, so the button stays clickable below the start price.
            shopHolder.couldBeSettled = false;//不可以去结算
        } else {
            // The text is cleared explicitly because a recycled holder may still show a shortfall
            // from the shop it displayed before.
            shopHolder.needMoneyTv.setText("");
            shopHolder.settlementTv.setText("去结算");

            shopHolder.couldBeSettled = true;//可以去结算
        }
    }

    /**
     * An inner, non-static class, so its listeners can reach the adapter's getItem, mContext,
     * expandShops and rowOfShop. Listeners are attached once here, and each looks up the item
     * through getAdapterPosition when it fires, because the holder is rebound to other shops
     * later.
     */
    class ShopHolder extends BaseViewHolder {
        @BindView(R.id.shopNameTv)
        TextView shopNameTv;
        @BindView(R.id.clearIv)
        ImageView clearIv;
        @BindView(R.id.goodsListExpandLayout)
        ExpandLinearLayout goodsListExpandLayout;
        @BindView(R.id.expandTipTv)
        TextView expandTipTv;
        @BindView(R.id.expandOperateLayout)
        FrameLayout expandOperateLayout;
        @BindView(R.id.needMoneyTv)
        TextView needMoneyTv;
        @BindView(R.id.totalPriceTv)
        TextView totalPriceTv;
        @BindView(R.id.settlementTv)
        TextView settlementTv;

        /**
         * Set on every bind by convert; true only when the total has reached the start price.
         */
        boolean couldBeSettled = false;

        ShopHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check covers a position with no item behind it, e.g. while the row
                    // is being removed.
                    ShopCar.ShopCarListWrapper shopCarListWrapper = getItem(getAdapterPosition());
                    if (shopCarListWrapper != null) {
                        Intent intent = new Intent(mContext, WShopAct.class);
                        // mContext need not be an Activity, and starting an activity from a
                        // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putString("shopId", shopCarListWrapper.shopId);
                        intent.putExtras(bundle);

                        mContext.startActivity(intent);
                    }
                }
            });

            //清空店铺所有商品
            clearIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The wrapper is captured before the dialog opens, so the confirm callback
                    // still knows which shop was tapped even if the holder is rebound meanwhile.
                    final ShopCar.ShopCarListWrapper clicked = getItem(getAdapterPosition());
                    if (clicked == null) return;
                    NoticeDialog noticeDialog = new NoticeDialog(mContext, R.style.SpecDialog);
                    noticeDialog.setTitleContent("删除商家", 0, "确认删除该商家所有商品?", 0);
                    noticeDialog.setBtnTv(R.string.cancel_str, 0, R.string.delete, R.color.color_ff2422);

                    noticeDialog.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void cancelBtn() {
                        }

                        @Override
                        public void sureBtn() {
                            // The shop tapped is found again by its id, since a refresh while the
                            // dialog was open may have moved or rebound this holder; the delete is
                            // skipped once its row is gone.
                            int position = rowOfShop(clicked.shopId);
                            if (position >= 0) {
                                ShopCar shopCar = ShopCar.getInstance();
                                // The cart model is cleared before the row is removed, so the two
                                // never disagree if the list is redrawn in between.
                                shopCar.clearShop(clicked.shopId, false);

                                TotalShopCartAdapter.this.remove(position);
                            }
                        }
                    });

                    noticeDialog.show();
                }
            });


            // Shows or hides the expand/collapse control. When it is shown collapsed, the tip
            // counts hidden items, e.g. a list of 5 with a default item count of 3 reads 还有2个商品.
            goodsListExpandLayout.setBottomChangeListener(new ExpandLinearLayout.OnBottomChangeListener() {
                @Override
                public void onBottomShow(boolean bottomShow, boolean isExpand) {
                    ShopCar.ShopCarListWrapper shopCarListWrapper = getItem(getAdapterPosition());
                    if (shopCarListWrapper == null) return;

                    List<ShopCar.ShopCarListItem> list = shopCarListWrapper.getList();
                    if (bottomShow) {//显示操作布局
                        if (isExpand) {//当前列表展开

                            expandOperateLayout.setVisibility(View.VISIBLE);
                            expandTipTv.setText("收起");
                            expandTipTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow, 0);
                        } else {//当前列表收起
                            expandOperateLayout.setVisibility(View.VISIBLE);
                            expandTipTv.setText(String.format(Locale.CHINA, "还有%d个商品", list.size() - goodsListExpandLayout.getDefaultItemCount()));
                            expandTipTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                        }
                    } else {//隐藏操作布局
                        expandOperateLayout.setVisibility(View.GONE);
                    }
                }
            });

            goodsListExpandLayout.setOnItemClickListener(new ExpandLinearLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A tap on any goods row opens the same shop screen as a tap on the shop row,
                    // with the shop id as its only extra.
                    ShopCar.ShopCarListWrapper shopCarListWrapper = getItem(getAdapterPosition());
                    if (shopCarListWrapper != null) {
                        Intent intent = new Intent(mContext, WShopAct.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putString("shopId", shopCarListWrapper.shopId);
                        intent.putExtras(bundle);

                        mContext.startActivity(intent);
                    }
                }
            });


            //长按删除商品
            goodsListExpandLayout.setOnItemLLongClickListener(new ExpandLinearLayout.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(final View view, int position) {
                    final ShopCar.ShopCarListWrapper wrapper = getItem(getAdapterPosition());
                    if (wrapper == null) return;

                    final List<ShopCar.ShopCarListItem> list = wrapper.getList();
                    // The position comes from the expandable layout and is checked against the
                    // current wrapper's list before use, so an out-of-range index ends here
                    // without a dialog.
                    if (list == null || position < 0 || position >= list.size()) return;

                    final ShopCar.ShopCarListItem shopCarListItem = list.get(position);

                    //餐盒费
                    if (shopCarListItem.skuKey == null) return;

                    // Only rows with a skuKey reach the dialog, so the packing-fee row cannot be
                    // deleted by long press.
                    final NoticeDialog noticeDialog = new NoticeDialog(mContext, R.style.SpecDialog);
                    noticeDialog.setTitleContent("删除商品", 0, "确认删除该商品?", 0);
                    noticeDialog.setBtnTv(R.string.cancel_str, 0, R.string.delete, R.color.color_ff2422);

                    noticeDialog.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void cancelBtn() {
                        }

                        @Override
                        public void sureBtn() {
                            ShopCar shopCar = ShopCar.getInstance();
                            // A fresh SkuItem carrying only the key is enough to name the goods to
                            // minusGoods.
                            ShopCar.SkuItem skuItem = new ShopCar.SkuItem();
                            skuItem.key = shopCarListItem.skuKey;

                            // minusGoods is called once per unit in count, e.g. three calls for a
                            // count of 3, to remove the item entirely.
                            for (int i = 0; i < shopCarListItem.count; i++) {
                                shopCar.minusGoods(skuItem, ShopCarUtils.FROM_SHOP_CAR_LIST, true);
                            }

                            // The shop's list is rebuilt from the cart after the removal, not
                            // taken from the stale wrapper the dialog captured.
                            ShopCar.ShopCarListWrapper freshWrapper = shopCar.getShopCarListWrapperForTotalShopCart(wrapper.shopId);
                            // The shop's row is found by its id, since a refresh while the dialog
                            // was open may have moved or rebound this holder.
                            int adapterPosition = rowOfShop(wrapper.shopId);
                            if (adapterPosition < 0) return;
                            // An empty rebuilt list removes the whole shop row; otherwise setData
                            // replaces the row's item so convert redraws it with the remaining
                            // goods.
                            if (freshWrapper.getList() == null || freshWrapper.getList().size() == 0) {
                                TotalShopCartAdapter.this.remove(adapterPosition);
                            } else {
                                setData(adapterPosition, freshWrapper);
                            }
                        }
                    });

                    noticeDialog.show();
                }
            });

            // Keeps expandShops in step with the layout, so convert restores the state after
            // recycling, and updates the tip text and arrow.
            goodsListExpandLayout.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                @Override
                public void onStateChanged(boolean isOpen) {
                    ShopCar.ShopCarListWrapper shopCarListWrapper = getItem(getAdapterPosition());
                    if (shopCarListWrapper == null) return;

                    if (isOpen) {//展开
                        expandShops.add(shopCarListWrapper.shopId);

                        expandTipTv.setText("收起");
                        expandTipTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow, 0);
                    } else {//收起
                        expandShops.remove(shopCarListWrapper.shopId);
                        List<ShopCar.ShopCarListItem> list = shopCarListWrapper.getList();
                        // The remaining-count tip is updated only when there are more items than
                        // the default visible count.
                        if (list != null && list.size() > goodsListExpandLayout.getDefaultItemCount()) {//超过默认展开数量，则显示剩余商品数量
                            expandTipTv.setText(String.format(Locale.CHINA, "还有%d个商品", list.size() - goodsListExpandLayout.getDefaultItemCount()));
                            expandTipTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                        }
                    }
                }
            });

            expandOperateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // toggle changes the layout's state, and the state listener above then updates
                    // the tip and expandShops.
                    goodsListExpandLayout.toggle();
                }
            });

            settlementTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check compares the displayed text as a whole. Only an exact match with
                    // that label and a zero total shows the toast, so it depends on how MoneyUtils
                    // formats a zero amount.
                    if (totalPriceTv.getText().toString().equals("合计：￥0")) {
                        ToastUtils toastUtils = ToastUtils.getInstance(mContext);
                        toastUtils.showMessage("订单价格不能为0");
                    } else {
                        ShopCar.ShopCarListWrapper shopCarListWrapper = getItem(getAdapterPosition());

                        if (shopCarListWrapper != null) {
                            // The event carries the shop and couldBeSettled, and whatever
                            // subscribes to the event decides between settling and adding more
                            // goods.
                            EventBus.getDefault().post(new TotalShopCartSettleEvent(shopCarListWrapper, couldBeSettled));
                        }
                    }
                }
            });
        }
    }

    /**
     * A plain holder, not a list view holder. convert creates a new one for every goods row it
     * inflates, and it only gives access to that row's five views.
     */
    class GoodsHolder {
        @BindView(R.id.goodsPicIv)
        ImageView goodsPicIv;
        @BindView(R.id.goodsNameTv)
        TextView goodsNameTv;
        @BindView(R.id.skuNameTv)
        TextView skuNameTv;
        @BindView(R.id.countTv)
        TextView countTv;
        @BindView(R.id.priceTv)
        TextView priceTv;

        GoodsHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The row that shows the shop with this id now, or -1 once no row shows it.
     */
    private int rowOfShop(String shopId) {
        // All rows are scanned and a later match overwrites an earlier one, so the last row with
        // the id is returned. Empty data or no match leaves -1, and callers then skip their
        // change.
        int position = -1;
        for (int i = 0; i < getData().size(); i++) {
            if (TextUtils.equals(getData().get(i).shopId, shopId)) position = i;
        }
        return position;
    }

    static class ViewHolder {
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
