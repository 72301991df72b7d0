/*
 * Shows one takeaway item in a full-screen dialog with its picture, name, sales, price and cart
 * controls, and lets the user add it to or remove it from the cart. The nested Builder collects
 * the context, item, shop-closed flag, cart position and shop info; the constructor then measures
 * the screen, inflates and binds the views, reads the price text sizes and renders the item
 * through setData. Cart changes are posted as EventBus events, and the displayed count is re-read
 * from the shared ShopCar singleton when the matching finish events arrive. The dialog is
 * registered with EventBus only between show and dismiss. Items with specs or properties close
 * this dialog and post a DetailDialogToSpecDialogEvent instead, and direct adds fly a red dot
 * toward the cart position.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.QueryGoodsListResult.GoodsBean;
import com.norsalia.users.beans.WaimaiShopInfoResult.WaimaiShopInfoBean;
import com.norsalia.users.event.DetailDialogToSpecDialogEvent;
import com.norsalia.users.tools.MoneyUtils;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.tools.Tools;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：顾客端外卖外卖商品详情弹窗
 */
public class WGoodsDetailDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.goods_pic_iv)
    RoundedImageView goodsPicIv;
    @BindView(R.id.goods_desc_tv)
    TextView goodsDescTv;
    @BindView(R.id.goods_name_tv)
    TextView goodsNameTv;
    @BindView(R.id.goods_sales_tv)
    TextView goodsSalesTv;
    @BindView(R.id.goods_price_tv)
    TextView goodsPriceTv;
    @BindView(R.id.goods_old_price_tv)
    TextView goodsOldPriceTv;
    @BindView(R.id.minus_iv)
    ImageView minusIv;
    @BindView(R.id.goods_number_tv)
    TextView goodsNumberTv;
    @BindView(R.id.add_iv)
    ImageView addIv;
    @BindView(R.id.goods_number_layout)
    LinearLayout goodsNumberLayout;
    @BindView(R.id.add_to_shopcar_tv)
    TextView addToShopcarTv;
    @BindView(R.id.background)
    FrameLayout background;
    @BindView(R.id.startSaleTv)
    TextView startSaleTv;
    @BindView(R.id.goodsUnitTv)
    TextView goodsUnitTv;
    /**
     * 屏幕宽高
     */
    private DisplayMetrics displayMetrics;
    /**
     * 商品详情
     */
    private GoodsBean detailBean;
    /**
     * 商店是否已经关闭
     */
    private boolean isShopClosed;
    /**
     * 商品详情（规格）点好之后添加到左侧分类列表的小红点动画
     */
    private ViewGroup anim_mask_layout;
    /**
     * 购物车在屏幕中的位置
     */
    private int[] shopCartPosition;
    /**
     * 商家详情
     */
    private WaimaiShopInfoBean shopInfo;
    /**
     * Pixel sizes read by initRes; setData uses the big size for the price digits and the medium
     * size for the trailing "起" suffix.
     */
    private int discountPriceSizeBig;
    private int discountPriceSizeSmall;
    private int discountPriceSizeMidium;

    /**
     * Order matters: the fields must be copied before initView and initData, because setData reads
     * detailBean and shopInfo, and initRes must run before initData, because the price spans use
     * its sizes. When a goods bean is set, shopInfo must be non-null, since setData dereferences
     * it without a check. The display metrics are captured here but only applied to the window in
     * show.
     */
    public WGoodsDetailDialog(Builder builder) {
        this(builder.mContext);
        this.detailBean = builder.detailBean;
        this.isShopClosed = builder.isShopClosed;
        this.displayMetrics = new DisplayMetrics();
        this.shopCartPosition = builder.shopCartPosition;
        this.shopInfo = builder.shopInfo;
        WindowManager windowManager = (WindowManager) builder.mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        initView();
        initRes();
        initData();
    }

    /**
     * Applies the SpecDialog style; this constructor is only reached through the Builder
     * constructor.
     */
    private WGoodsDetailDialog(@NonNull Context context) {
        super(context, R.style.SpecDialog);
    }

    @Override
    public void show() {
        // Registration is paired with the unregister in dismiss, so the add and minus finish
        // events are only received while the dialog is showing.
        EventBus.getDefault().register(this);
        super.show();
        // Runs after super.show and stretches the window to the screen pixel size captured in the
        // constructor.
        setWindowSize();
    }

    @Override
    public void dismiss() {
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_wgoods_detail, null);
        setContentView(view);
        ButterKnife.bind(this);
        // ORs the strike-through flag into the existing paint flags, so the old price is drawn
        // crossed out without losing any other flags.
        goodsOldPriceTv.getPaint().setFlags(goodsOldPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        addToShopcarTv.setOnClickListener(this);
        addIv.setOnClickListener(this);
        minusIv.setOnClickListener(this);
        // The background fills the window, so a tap outside the content reaches onClick and closes
        // the dialog.
        background.setOnClickListener(this);
    }

    private void initRes() {
        // The dimension resources are converted to whole pixels because AbsoluteSizeSpan's
        // single-argument constructor takes a size in pixels.
        discountPriceSizeSmall = getContext().getResources().getDimensionPixelSize(R.dimen.sp_9);
        discountPriceSizeBig = getContext().getResources().getDimensionPixelSize(R.dimen.sp_16);
        discountPriceSizeMidium = getContext().getResources().getDimensionPixelSize(R.dimen.sp_11);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Re-renders the whole view from the current detailBean and can be called again after
        // construction.
        setData(detailBean);
    }

    /**
     * Does nothing for a null bean. When a discount price exists, it sets the bean's type id to
     * "-1" in place, so other holders of the same bean also see that change.
     */
    private void setData(GoodsBean detailBean) {
        if (detailBean != null) {
            this.detailBean = detailBean;
            if (!TextUtils.isEmpty(detailBean.getDiscountPrice())) {
                detailBean.setTypeId("-1");
            }
            ViewGroup.LayoutParams layoutParams = goodsPicIv.getLayoutParams();
            // The image is requested at the view's layout size rather than its measured size,
            // because the view has not been laid out yet.
            Tools.loadRoundImgWithDimen(getContext(), detailBean.getPicture(), layoutParams.width,
                    layoutParams.height, goodsPicIv);
            goodsDescTv.setText(detailBean.getDescription());
            goodsNameTv.setText(detailBean.getName());
            String format = "销售%s份";
            goodsSalesTv.setText(String.format(format, detailBean.getSaleNumber()));
            int startSaleNumber = detailBean.getStartSaleNumber();
            // The minimum-purchase hint is only written when more than one unit is required;
            // otherwise startSaleTv keeps its layout text.
            if (startSaleNumber > 1) {
                startSaleTv.setText(String.format(Locale.CHINA, "至少购买%d份", startSaleNumber));
            }
            if (!TextUtils.isEmpty(detailBean.getUnit())) {
                goodsUnitTv.setText(String.format("/%s", detailBean.getUnit()));
            }
            String priceFormat = "¥%s";
            // There are four cases, depending on whether a discount exists and whether the item
            // has a spec list. The discounted price is shown when present, otherwise the normal
            // price. With specs, "起" is appended: for discount "12.5" the string "¥12.5起" has
            // length 7, so the range 0–6 ("¥12.5") is big and bold, and the range 6–7 ("起") uses
            // the medium size.
            if (!TextUtils.isEmpty(detailBean.getDiscountPrice())) { //有优惠价
                if (detailBean.getList() != null && detailBean.getList().size() > 0) { //有规格
                    String s = String.format(priceFormat, detailBean.getDiscountPrice()) + "起";
                    SpannableString span = new SpannableString(s);
                    span.setSpan(new AbsoluteSizeSpan(discountPriceSizeBig), 0, (s.length() - 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new StyleSpan(Typeface.BOLD), 0, (s.length() - 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new AbsoluteSizeSpan(discountPriceSizeMidium), (s.length() - 1), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    goodsPriceTv.setText(span);
                } else { //无规格
                    String s = String.format(priceFormat, detailBean.getDiscountPrice());
                    SpannableString span = new SpannableString(s);
                    span.setSpan(new AbsoluteSizeSpan(discountPriceSizeBig), 0, (s.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    goodsPriceTv.setText(span);
                }
                // The crossed-out original price is only filled when a discount exists; otherwise
                // it is cleared.
                goodsOldPriceTv.setText(String.format(priceFormat, detailBean.getPrice()));
            } else { //无优惠价
                if (detailBean.getList() != null && detailBean.getList().size() > 0) { //有规格
                    String s = String.format(priceFormat, detailBean.getPrice()) + "起";
                    SpannableString span = new SpannableString(s);
                    span.setSpan(new AbsoluteSizeSpan(discountPriceSizeBig), 0, (s.length() - 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new StyleSpan(Typeface.BOLD), 0, (s.length() - 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new AbsoluteSizeSpan(discountPriceSizeMidium), (s.length() - 1), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    goodsPriceTv.setText(span);
                } else { //无规格
                    String s = String.format(priceFormat, detailBean.getPrice());
                    SpannableString span = new SpannableString(s);
                    span.setSpan(new AbsoluteSizeSpan(discountPriceSizeBig), 0, (s.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    goodsPriceTv.setText(span);
                }
                goodsOldPriceTv.setText("");
            }
            // The count currently held in the cart for this goods id, or 0 when it is absent.
            int count = getNumber();
            if (!isShopClosed) { //商家营业中
                // Items with a spec list or a non-empty property string never show the stepper
                // here; their add button leads to the spec dialog instead.
                if ((detailBean.getList() != null && detailBean.getList().size() > 0)
                        || !TextUtils.isEmpty(detailBean.getPropertys())) { //有规格或者属性
                    goodsNumberLayout.setVisibility(View.INVISIBLE);
                    addToShopcarTv.setVisibility(View.VISIBLE);
                } else {
                    // Within this branch the count is positive, so the minus icon and number are
                    // always made visible and the stepper replaces the add button.
                    if (count > 0) {
                        goodsNumberLayout.setVisibility(View.VISIBLE);
                        addToShopcarTv.setVisibility(View.INVISIBLE);
                        goodsNumberTv.setText(String.valueOf(count));
                        if (count <= 0) {
                            minusIv.setVisibility(View.INVISIBLE);
                            goodsNumberTv.setVisibility(View.INVISIBLE);
                        } else {
                            minusIv.setVisibility(View.VISIBLE);
                            goodsNumberTv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        goodsNumberLayout.setVisibility(View.INVISIBLE);
                        addToShopcarTv.setVisibility(View.VISIBLE);
                    }
                }
            } else { //商家关店，不允许添加商品到购物车
                goodsNumberLayout.setVisibility(View.INVISIBLE);
                addToShopcarTv.setVisibility(View.INVISIBLE);
            }
            // Zero quantity hides both controls whatever the shop state, overriding the choices
            // made above.
            if (detailBean.getQty() == 0) {
                goodsNumberLayout.setVisibility(View.INVISIBLE);
                addToShopcarTv.setVisibility(View.INVISIBLE);
            }
            // Pre-sale items get the grey style but stay clickable; in onClick they show their
            // sale times instead of adding to the cart.
            if (detailBean.getIsPreSale() == 1) {//预售商品
                addToShopcarTv.setBackgroundResource(R.drawable.shape_unchoose_spec_bg);
                addToShopcarTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                addToShopcarTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shopcar_small_grey, 0, 0, 0);
            } else {//普通商品
                addToShopcarTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffffff));
                addToShopcarTv.setBackgroundResource(R.drawable.shape_choose_spec_bg);
                addToShopcarTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shopcar_small, 0, 0, 0);
            }
            //非预售且休息,或非营业中
            if (!shopInfo.getIsPreDelivery().equals("1")
                    && !shopInfo.getIsInBusiness().equals("1")
                    || !shopInfo.getBusinessStatus().equals("1")) {
                // Because && binds tighter than ||, the button is removed when the shop is neither
                // pre-delivering nor in business, or whenever its business status is not "1". GONE
                // here wins over every visibility set earlier.
                addToShopcarTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置窗口尺寸，这里要铺满整个屏幕
     */
    private void setWindowSize() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The screen size in pixels captured at construction time; a later rotation is not
            // picked up.
            lp.width = displayMetrics.widthPixels;
            lp.height = displayMetrics.heightPixels;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * 获取当前商品在购物车中的数量
     */
    private int getNumber() {
        // Looks up the item by shop id and then by goods id in the cart singleton's maps, and
        // returns 0 when the bean, shop, goods map or entry is missing.
        if (detailBean != null) {
            ShopCar.ShopStat shopStat = ShopCar.getInstance().shops.get(detailBean.getShopId());
            if (shopStat != null && shopStat.goods != null) {
                ShopCar.GoodsStat goodsStat = shopStat.goods.get(detailBean.getGoodsId());
                if (goodsStat != null) {
                    return goodsStat.count;
                }
            }
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Execution continues into the switch after dismiss, but the background id matches no
        // case, so nothing more happens.
        if (v.getId() == R.id.background) {
            dismiss();
        }
        if (detailBean != null) {
            switch (v.getId()) {
                case R.id.add_iv:
                    // Reads the displayed count; if the text cannot be parsed, the number stays 0.
                    // A displayed 999 ignores further taps, which caps the count through this
                    // button.
                    String s = goodsNumberTv.getText().toString();
                    int number = 0;
                    try {
                        number = Integer.valueOf(s);
                    } catch (NumberFormatException e) {
                    }
                    if (number != 999) {
                        onAddClick();
                    }
                    break;
                case R.id.minus_iv:
                    onMinusClick();
                    break;
                case R.id.add_to_shopcar_tv:
                    // For pre-sale items, builds a toast from the sale weekdays and hours. Digits
                    // 2–7 map to Monday–Saturday and 1 maps to Sunday. For saleWeek "2,4" the text
                    // is "每周一、三、", then the trailing separator is removed. The full-week string
                    // skips the weekday part. saleWeek must be non-null here.
                    if (detailBean.getIsPreSale() == 1) {//预售商品
                        StringBuffer stringBuffer = new StringBuffer();
                        String saleWeek = detailBean.getSaleWeek();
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
                        stringBuffer.append(TextUtils.isEmpty(detailBean.getSaleHours()) ? "" : detailBean.getSaleHours());
                        // "可买" is only appended when something was written, so a full-week item
                        // with no hours gets an empty message.
                        if (stringBuffer.length() > 0) {
                            stringBuffer.append("可买");
                        }
                        ToastUtils.getInstance(getContext()).showMessage(stringBuffer.toString());
                    } else {
                        if ((detailBean.getList() != null && detailBean.getList().size() > 0) ||
                                !TextUtils.isEmpty(detailBean.getPropertys())) {
                            // The dialog closes before handing the bean to subscribers of
                            // DetailDialogToSpecDialogEvent, so the spec dialog replaces this one
                            // rather than stacking on top of it.
                            dismiss();
                            EventBus.getDefault().post(new DetailDialogToSpecDialogEvent(detailBean));
                        } else {
                            // Items without specs or properties are added directly, just as with
                            // the plus icon.
                            onAddClick();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 点击添加按钮
     */
    private void onAddClick() {
        // The animation always starts from the plus icon's window position, even when the
        // add-to-cart button was tapped.
        int[] endLocation = new int[2];
        addIv.getLocationInWindow(endLocation);
        setAnim(endLocation);
        // The count shown here is not changed directly; it updates only when the cart answers with
        // an AddFinishEvent.
        EventBus.getDefault().post(new ShopCar.AddGoodsEventWithIndex(this.detailBean, generateSkuItem(), true));
    }

    /**
     * 点击减少按钮
     */
    private void onMinusClick() {
        // No lower bound is checked here; the displayed count is refreshed when a MinusFinishEvent
        // arrives.
        EventBus.getDefault().post(new ShopCar.MinusGoodsEventWithIndex(detailBean, generateSkuItem(), true));
    }

    /**
     * 事件通知添加货物完毕
     */
    @Subscribe
    public void onAddFinish(ShopCar.AddFinishEvent event) {
        // The event content is ignored and the count is re-read from the cart, so an
        // AddFinishEvent for any item refreshes this view.
        setGoodsNumberLayout(getNumber());
    }

    /**
     * 事件通知减少货物完毕
     */
    @Subscribe
    public void onMinusFinish(ShopCar.MinusFinishEvent event) {
        setGoodsNumberLayout(getNumber());
    }

    /**
     * 设置商品数量布局
     */
    private void setGoodsNumberLayout(int number) {
        // A count of 0 shows the add button; any other count shows the stepper. Specs, stock and
        // isShopClosed are not considered here; only the shop-info check below can hide the
        // button.
        if (number == 0) {
            addToShopcarTv.setVisibility(View.VISIBLE);
            goodsNumberLayout.setVisibility(View.INVISIBLE);
        } else {
            addToShopcarTv.setVisibility(View.INVISIBLE);
            goodsNumberLayout.setVisibility(View.VISIBLE);
        }
        //商家预售,商家休息状态区分
        if (!shopInfo.getIsPreDelivery().equals("1")
                && !shopInfo.getIsInBusiness().equals("1")
                || !shopInfo.getBusinessStatus().equals("1")) {
            addToShopcarTv.setVisibility(View.GONE);
        }
        goodsNumberTv.setText(String.valueOf(number));
    }

    /**
     * 生成规格
     */
    private ShopCar.SkuKey generateSkuKey() {
        // Copies price, discount and limits from the bean. Integer.parseInt throws
        // NumberFormatException when the discount stock is null or not an integer, which would
        // abort both add and minus.
        ShopCar.SkuKey skuKey = new ShopCar.SkuKey();
        skuKey.shopId = detailBean.getShopId();
        skuKey.goodsId = detailBean.getGoodsId();
        skuKey.goodsName = detailBean.getName();
        skuKey.price = detailBean.getPrice();
        skuKey.discountPrice = detailBean.getDiscountPrice();
        skuKey.discountLimit = detailBean.getLimitedNumber();
        skuKey.stockLimit = Integer.parseInt(detailBean.getDiscountStock());
        skuKey.boxPrice = detailBean.getBoxPrice();
        return skuKey;
    }

    /**
     * 生成集合
     */
    private ShopCar.SkuItem generateSkuItem() {
        ShopCar.SkuItem skuItem = new ShopCar.SkuItem();
        skuItem.key = generateSkuKey();
        // Without shop info, the shop fields stay at their defaults and the item is still built.
        if (shopInfo != null) {
            skuItem.startPrice = MoneyUtils.getBigDecimal(shopInfo.getStartPrice()).doubleValue();
            skuItem.shopPic = shopInfo.getLogo();
            skuItem.shopName = shopInfo.getShopName();

        }
        skuItem.goodsPic = detailBean.getPicture();
        // Carries the minimum purchase count into the cart item.
        skuItem.minCount = detailBean.getStartSaleNumber();
        return skuItem;
    }

    /**
     * 点击加号后，添加到货物列表的动画控件
     */
    private ViewGroup createAnimLayout() {
        // Adds a transparent full-size overlay to the decor view so the red dot can move across
        // the whole window above the content. setAnim creates it once and keeps it in
        // anim_mask_layout.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Places the red dot in the overlay, using the given window coordinates as its left and top
     * margins.
     */
    private View addViewToAnimLayout(ViewGroup parent, int[] location) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(R.drawable.shape_add_goods_red_point);
        int x = location[0];
        int y = location[1];
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        parent.addView(view);
        return view;
    }

    /**
     * 点击加号后，添加到货物列表的动画
     */
    public void setAnim(int[] startLocation) {
        // Without a cart position of at least two values, no animation runs and no overlay is
        // created; only the first two values are copied.
        if (shopCartPosition != null && shopCartPosition.length >= 2) {
            if (anim_mask_layout == null) {
                anim_mask_layout = createAnimLayout();
            }
            final View view = addViewToAnimLayout(anim_mask_layout, startLocation);

            int[] endLocation = new int[2];// 存储动画结束位置的x，y坐标
            System.arraycopy(shopCartPosition, 0, endLocation, 0, 2);

            int endX = endLocation[0] - startLocation[0];// 动画位移的x坐标
            // Offsets are relative to the start point, with the vertical end raised by
            // Tools.dp2px(getContext(), 25). For example, start (600, 1200), cart (80, 1800) and
            // an offset of 75 give endX -520 and endY 525.
            int endY = endLocation[1] - startLocation[1] - Tools.dp2px(getContext(), 25);// 动画位移的y坐标

            // The horizontal move is linear while the vertical move accelerates, so the combined
            // path curves downward toward the cart.
            TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
            translateAnimationX.setInterpolator(new LinearInterpolator());// 匀速
            translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
            translateAnimationX.setFillAfter(true);

            TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
            translateAnimationY.setInterpolator(new AccelerateInterpolator());
            translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
            translateAnimationY.setFillAfter(true);

            // false keeps each child's own interpolator; the 400 ms duration set on the set is
            // applied to both children.
            AnimationSet set = new AnimationSet(false);
            set.setFillAfter(true);
            set.addAnimation(translateAnimationY);
            set.addAnimation(translateAnimationX);
            set.setDuration(400);// 动画的执行时间
            view.startAnimation(set);
            // 动画监听事件
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                // 动画的结束调用
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The removal is posted to the overlay's queue, so the dot is detached after
                    // the end callback returns instead of during it.
                    anim_mask_layout.post(new Runnable() {
                        @Override
                        public void run() {
                            anim_mask_layout.removeView(view);
                        }
                    });
                }
            });
        }
    }

    /**
     * 商品详情（规格）弹窗使用的构造器
     */
    public static class Builder {
        /**
         * Package-private fields read directly by the dialog constructor; any field left unset
         * stays null or false.
         */
        Context mContext;
        GoodsBean detailBean;
        boolean isShopClosed;
        int[] shopCartPosition;
        WaimaiShopInfoBean shopInfo;

        public Builder(Context c) {
            this.mContext = c;
        }

        public Builder setGoods(GoodsBean detailBean) {
            this.detailBean = detailBean;
            return this;
        }

        public Builder setIsShopClosed(boolean isShopClosed) {
            this.isShopClosed = isShopClosed;
            return this;
        }

        public Builder setShopCartPosition(int[] shopCartPosition) {
            this.shopCartPosition = shopCartPosition;
            return this;
        }

        public Builder setShopInfo(WaimaiShopInfoBean shopInfo) {
            this.shopInfo = shopInfo;
            return this;
        }

        public WGoodsDetailDialog build() {
            return new WGoodsDetailDialog(this);
        }
    }
}
