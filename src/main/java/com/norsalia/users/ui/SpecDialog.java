/*
 * Shows a full-screen dialog where the user picks one SKU and one value in each property group for
 * a goods item, sees the price and the chosen combination, and adds or removes that combination in
 * the shared ShopCar through EventBus events. The constructor inflates and binds the layout, then
 * builds radio groups whose checked buttons are read back by setPropertiesInfo and generateSkuKey
 * to describe the current choice. The quantity shown is looked up in ShopCar by shop, goods and a
 * SkuKey built from that choice. Add and minus clicks post events, and the AddFinish and
 * MinusFinish subscribers refresh the count. show() registers with EventBus and every way of
 * closing unregisters, so show and close must alternate; adding also flies a red dot toward the
 * cart position.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nex3z.flowlayout.FlowLayout;
import com.norsalia.users.R;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.GoodsProperties;
import com.norsalia.users.beans.QueryGoodsDetailResult;
import com.norsalia.users.beans.QueryGoodsListResult;
import com.norsalia.users.beans.WaimaiShopInfoResult;
import com.norsalia.users.tools.MoneyUtils;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.tools.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SpecDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog dialog;
    private LayoutInflater mInflater;
    /**
     * Captured once in the constructor; setWindowSize sizes the dialog window from these pixel
     * dimensions.
     */
    private DisplayMetrics displayMetrics;

    @BindView(R.id.dialog_goods_name_tv)
    TextView dialogGoodsNameTv;
    @BindView(R.id.dialog_spec_main_layout)
    LinearLayout dialogSpecMainLayout;
    @BindView(R.id.dialog_spec_frame_layout)
    FrameLayout dialogSpecFrameLayout;
    @BindView(R.id.dialog_spec_close_iv)
    ImageView dialogSpecCloseIv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.oldPrice_tv)
    TextView oldPriceTv;
    @BindView(R.id.add_to_shopcar_tv)
    TextView addToShopcarTv;
    @BindView(R.id.properties_tv)
    TextView propertiesTv;
    @BindView(R.id.goods_number_layout)
    LinearLayout goodsNumberLayout;
    @BindView(R.id.minus_iv)
    ImageView minusIv;
    @BindView(R.id.add_iv)
    ImageView addIv;
    @BindView(R.id.goods_number_tv)
    TextView goodsNumberTv;

    /**
     * Goods being chosen, set by the Builder; initData skips all group building when it is null
     * and onClick ignores clicks.
     */
    QueryGoodsListResult.GoodsBean detailBean;
    private WaimaiShopInfoResult.WaimaiShopInfoBean shopInfo;
    /**
     * Window x and y of the cart icon, the target of the add animation; only the first two entries
     * are read, and setAnim skips the animation when fewer than two are given.
     */
    private int[] shopCartPosition;
    /**
     * Format string that takes the price as its one argument; getSpanPrice sizes the first
     * character of the result small and the rest big.
     */
    private String formatPrice;
    private int discountPriceSizeSmall;
    private int discountPriceSizeBig;
    private int discountPriceSizeMidium;

    /**
     * The SKU radio group, left null when the goods have no SKU list; setPropertiesInfo and
     * generateSkuKey include the SKU part only when it is set.
     */
    private MultiRadioGroup skuRG;

    /**
     * One group per property, in property-list order; that order fixes both the summary text and
     * the order of SkuKey.properties.
     */
    private List<MultiRadioGroup> rgs = new ArrayList<>();

    // A Java programmer needs to implement app-wide unique ID generation.
    // Currently we generate consecutive integers. If new IDs are
    // created faster than the framework consumes them,
    // it will eventually cycle back and overlap with some older IDs still
    // floating around in the system or the current application.
    private final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Overlay for the flying dot, created on the first animation and reused by later ones.
     */
    private ViewGroup anim_mask_layout;


    /**
     * Collects the inputs and hands them to the private constructor, which builds the views at
     * once, so every setter must be called before build(). shopInfo must be set whenever goods
     * are, because setPreSale and setGoodsNumberLayout read it without a null check.
     */
    public static class Builder {

        Context mContext;
        QueryGoodsListResult.GoodsBean detailBean;
        WaimaiShopInfoResult.WaimaiShopInfoBean shopInfo;
        int[] shopCartPosition;

        public Builder(Context mContext) {
            this.mContext = mContext;
        }

        public Builder setGoods(QueryGoodsListResult.GoodsBean detailBean) {
            this.detailBean = detailBean;
            return this;
        }

        public Builder setShopCartPosition(int[] shopCartPosition) {
            this.shopCartPosition = shopCartPosition;
            return this;
        }

        public Builder setShopInfo(WaimaiShopInfoResult.WaimaiShopInfoBean shopInfo) {
            this.shopInfo = shopInfo;
            return this;
        }


        public SpecDialog build() {
            return new SpecDialog(this);
        }
    }

    /**
     * Order matters: initResource loads the format and sizes that getSpanPrice needs, and initView
     * binds the fields before initData fills them.
     */
    private SpecDialog(Builder builder) {
        this.mContext = builder.mContext;
        this.detailBean = builder.detailBean;
        this.shopCartPosition = builder.shopCartPosition;
        this.shopInfo = builder.shopInfo;

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        mInflater = LayoutInflater.from(mContext);
        // Inflated without a parent; the dialog becomes its parent through setContentView.
        View view = mInflater.inflate(R.layout.dialog_choose_spec, null);
        dialog = new Dialog(mContext, R.style.SpecDialog);
        dialog.setContentView(view);
        // Catches closes that bypass dismiss(), such as the back key. The isRegistered guard skips
        // a second unregister, since dismiss() has already unregistered before it closes the
        // dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (EventBus.getDefault().isRegistered(SpecDialog.this)) {
                    EventBus.getDefault().unregister(SpecDialog.this);
                }
            }
        });
        initResource();
        initView(view);
        initData();
    }


    private void initResource() {
        formatPrice = mContext.getString(R.string.format_price);
        discountPriceSizeSmall = mContext.getResources().getDimensionPixelSize(R.dimen.sp_9);// 折扣价格和原价大小
        discountPriceSizeBig = mContext.getResources().getDimensionPixelSize(R.dimen.sp_16);// 折扣价格和原价大小
        discountPriceSizeMidium = mContext.getResources().getDimensionPixelSize(R.dimen.sp_11);// 折扣价格和原价大小
    }

    private void initView(View view) {
        // Fills every @BindView field from the inflated view; no bound field may be used before
        // this.
        ButterKnife.bind(this, view);
        dialogSpecCloseIv.setOnClickListener(this);
        dialogGoodsNameTv.setText(detailBean.getName());
        oldPriceTv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 设置删除线

        addToShopcarTv.setOnClickListener(this);
        addIv.setOnClickListener(this);
        minusIv.setOnClickListener(this);
    }

    /**
     * 检查商品是否是预售商品，并作出对应的操作
     */
    private void setPreSale() {

        // 是预售，变为灰色的加入购物车
        if (detailBean.getIsPreSale() == 1) {
            addToShopcarTv.setBackgroundResource(R.drawable.shape_unchoose_spec_bg);
            addIv.setImageResource(R.drawable.ic_add_grey);
            addToShopcarTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            addToShopcarTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shopcar_small_grey, 0, 0, 0);
        } else {
            addToShopcarTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
            addIv.setImageResource(R.drawable.ic_add);
            addToShopcarTv.setBackgroundResource(R.drawable.shape_choose_spec_bg);
            addToShopcarTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shopcar_small, 0, 0, 0);
        }
        // Because && binds tighter than ||, both buttons are hidden when the shop is neither
        // pre-delivery nor in business, or when its business status is not "1". Example:
        // pre-delivery "1", in business "0", status "1" leaves them shown.
        if (!shopInfo.getIsPreDelivery().equals("1") && !shopInfo.getIsInBusiness().equals("1") || !shopInfo.getBusinessStatus().equals("1")) {
            addToShopcarTv.setVisibility(View.GONE);
            goodsNumberLayout.setVisibility(View.GONE);
        }
    }

    /**
     * addSku runs first so skuRG is set before the summary and key read it. setPreSale runs after
     * setGoodsNumberLayout, so its greying and hiding are applied last.
     */
    private void initData() {
        if (detailBean != null) {
            addSku();
            addProperties();
            setPropertiesInfo();
            setGoodsNumberLayout(getNumber());
            setPreSale();
        }
    }

    /**
     * 用FlowLayout添加SKU控件
     */
    private void addSku() {


        // Goods without SKUs show a single price: the discount price with the original struck
        // through, or the plain price when there is no discount.
        if (detailBean.getList() == null || detailBean.getList().size() == 0) {

            String discountPrice = detailBean.getDiscountPrice();
            if (!TextUtils.isEmpty(discountPrice)) {
                // Writes to the bean the Builder received, so the holder of that object sees the
                // change too.
                detailBean.setTypeId("-1");
                priceTv.setText(getSpanPrice(detailBean.getDiscountPrice()));
                String price = detailBean.getPrice();
                if (TextUtils.isEmpty(price)) {
                    oldPriceTv.setVisibility(View.GONE);
                } else {
                    oldPriceTv.setVisibility(View.VISIBLE);
                    oldPriceTv.setText(String.format(formatPrice, detailBean.getPrice()));
                }
            } else {
                priceTv.setText(getSpanPrice(detailBean.getPrice()));
            }

            return;
        }

        // The first SKU's price is shown up front, matching the first button that is checked at
        // the end of this method.
        QueryGoodsDetailResult.GoodsDetailBean.GoodsSkuBean skuBean = detailBean.getList().get(0);
        priceTv.setText(getSpanPrice(skuBean.getSkuPrice()));

        LinearLayout layoutSpec = (LinearLayout) mInflater.inflate(R.layout.layout_spec, dialogSpecMainLayout, false);
        MultiRadioGroup specGroup = (MultiRadioGroup) layoutSpec.findViewById(R.id.spec_group);
        TextView groupName = (TextView) layoutSpec.findViewById(R.id.spec_group_name_tv);
        groupName.setText(R.string.spec);
        FlowLayout flowLayout = (FlowLayout) mInflater.inflate(R.layout.layout_flow_spec, specGroup, false);
        // The list is non-empty here, so id ends as the first button's id.
        int id = -1;
        for (int i = 0; i < detailBean.getList().size(); i++) {
            QueryGoodsDetailResult.GoodsDetailBean.GoodsSkuBean sku = detailBean.getList().get(i);
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.item_spec, flowLayout, false);
            // Each button needs its own id because the group tracks the checked button by id. The
            // tag keeps the SKU bean so the listener and generateSkuKey can read its fields.
            rb.setId(generateViewId());
            rb.setText(sku.getSkuName());
            rb.setTag(sku);
            flowLayout.addView(rb);
            if (i == 0) {
                id = rb.getId();
            }
        }

        dialogSpecMainLayout.addView(layoutSpec);
        // A SKU change updates the price, the summary and the count, since the count is keyed by
        // the selected SKU.
        specGroup.setOnCheckedChangeListener(new MultiRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiRadioGroup group, int checkedId) {

                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                QueryGoodsDetailResult.GoodsDetailBean.GoodsSkuBean sku = (QueryGoodsDetailResult.GoodsDetailBean.GoodsSkuBean) rb.getTag();
                priceTv.setText(getSpanPrice(sku.getSkuPrice()));
                setPropertiesInfo();
                setGoodsNumberLayout(getNumber());
            }
        });
        specGroup.addView(flowLayout);
        skuRG = specGroup;
        // Checks the first SKU once its buttons are inside the group; the price for it was already
        // set above.
        specGroup.setCheckWithoutNotif(id);


    }

    /**
     * 添加属性
     */
    private void addProperties() {
        // A null or empty list adds no groups and returns before the summary refresh; initData
        // refreshes the summary anyway.
        List<GoodsProperties> propertyList = ShopCar.getGoodsProperties(detailBean.getPropertys());
        if (propertyList == null || propertyList.size() == 0)
            return;
        for (int i = 0; i < propertyList.size(); i++) {
            GoodsProperties p = propertyList.get(i);

            LinearLayout layoutSpec = (LinearLayout) mInflater.inflate(R.layout.layout_spec, dialogSpecMainLayout, false);
            MultiRadioGroup specGroup = (MultiRadioGroup) layoutSpec.findViewById(R.id.spec_group);
            TextView groupName = (TextView) layoutSpec.findViewById(R.id.spec_group_name_tv);
            groupName.setText(p.getGroupName());
            FlowLayout flowLayout = (FlowLayout) mInflater.inflate(R.layout.layout_flow_spec, specGroup, false);
            int id = -1;
            // One button per value name; the first one becomes the default choice.
            for (int j = 0; j < p.getpNames().length; j++) {
                String pName = p.getpNames()[j];
                RadioButton rb = (RadioButton) mInflater.inflate(R.layout.item_spec, flowLayout, false);
                rb.setId(generateViewId());
                rb.setText(pName);
                flowLayout.addView(rb);

                if (j == 0) {
                    id = rb.getId();
                }
            }
            specGroup.addView(flowLayout);
            // A property change leaves the price alone but refreshes the summary and count,
            // because the cart key includes the property texts.
            specGroup.setOnCheckedChangeListener(new MultiRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(MultiRadioGroup group, int checkedId) {
                    setPropertiesInfo();
                    setGoodsNumberLayout(getNumber());
                }
            });
            dialogSpecMainLayout.addView(layoutSpec);
            rgs.add(specGroup);
            specGroup.setCheckWithoutNotif(id);
        }
        setPropertiesInfo();
    }

    /**
     * 获取带有不同字号的文字
     */
    private SpannableString getSpanPrice(String price) {
        // Span ends are exclusive: for a formatted text of 6 characters, index 0 gets the small
        // size and indices 1 to 5 the big one.
        String s = String.format(formatPrice, price);
        SpannableString span = new SpannableString(s);
        span.setSpan(new AbsoluteSizeSpan(discountPriceSizeSmall), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(discountPriceSizeBig), 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 显示所有属性信息
     */
    private void setPropertiesInfo() {

        // Joins the SKU name and every property text with "+". Example: SKU "Large" with
        // properties "Hot" and "Less sugar" gives "Large+Hot+Less sugar"; without a SKU group it
        // gives "Hot+Less sugar".
        String p = "";
        if (skuRG != null) {
            int checkedId = skuRG.getCheckedRadioButtonId();
            RadioButton rb = (RadioButton) skuRG.findViewById(checkedId);
            p = p.concat(rb.getText().toString());
        }


        // Adds the separator between the SKU and the first property only when both exist.
        if (p.length() > 0 && rgs.size() > 0)
            p = p.concat("+");

        for (int i = 0; i < rgs.size(); i++) {
            MultiRadioGroup mrg = rgs.get(i);
            int checkedId = mrg.getCheckedRadioButtonId();
            RadioButton rb = (RadioButton) mrg.findViewById(checkedId);
            p = p.concat(rb.getText().toString()).concat(i == rgs.size() - 1 ? "" : "+");
        }
        propertiesTv.setText(p);
    }

    /**
     * The count is the size of the cart's item list for the current SkuKey, so a match depends on
     * how ShopCar's skus map compares keys. A missing shop, goods or key at any level gives 0.
     */
    private int getNumber() {
        if (detailBean != null) {
            ShopCar.ShopStat shopStat = ShopCar.getInstance().shops.get(detailBean.getShopId());
            if (shopStat != null && shopStat.goods != null) {
                ShopCar.GoodsStat goodsStat = shopStat.goods.get(detailBean.getGoodsId());
                if (goodsStat != null) {
                    List<ShopCar.SkuItem> skuItems = goodsStat.skus.get(generateSkuKey());
                    if (skuItems != null)
                        return skuItems.size();
                }
            }
        }
        return 0;
    }

    /**
     * A count of 0 shows the add-to-cart button; otherwise the counter is shown. INVISIBLE keeps
     * the hidden view's space, so the layout does not jump.
     */
    private void setGoodsNumberLayout(int number) {
        if (number == 0) {
            addToShopcarTv.setVisibility(View.VISIBLE);
            goodsNumberLayout.setVisibility(View.INVISIBLE);
        } else {
            addToShopcarTv.setVisibility(View.INVISIBLE);
            goodsNumberLayout.setVisibility(View.VISIBLE);
        }


        // The same shop-status check as in setPreSale, repeated so a later count refresh cannot
        // show the buttons again for a closed shop.
        if (!shopInfo.getIsPreDelivery().equals("1") && !shopInfo.getIsInBusiness().equals("1") || !shopInfo.getBusinessStatus().equals("1")) {
            addToShopcarTv.setVisibility(View.GONE);
            goodsNumberLayout.setVisibility(View.GONE);
        }

        goodsNumberTv.setText(String.valueOf(number));
    }


    /**
     * 根据商品信息和属性信息生成SkuKey
     */
    private ShopCar.SkuKey generateSkuKey() {
        // Builds the cart key from the goods fields, the selected SKU and the selected property
        // texts, so every distinct combination is counted separately.
        ShopCar.SkuKey skuKey = new ShopCar.SkuKey();

        skuKey.shopId = detailBean.getShopId();
        skuKey.goodsId = detailBean.getGoodsId();
        skuKey.goodsName = detailBean.getName();
        skuKey.price = detailBean.getPrice(); // 原价
        skuKey.discountPrice = detailBean.getDiscountPrice(); //折扣价，如果有的话，即没有sku存在的单件商品
        skuKey.discountLimit = detailBean.getLimitedNumber(); // 折扣限购，商品购买大于折扣限购后按照原价计算
        // Integer.parseInt throws NumberFormatException when the discount stock is null, empty or
        // not an integer string.
        skuKey.stockLimit = Integer.parseInt(detailBean.getDiscountStock()); // 折扣库存
        skuKey.boxPrice = detailBean.getBoxPrice(); // 包装费


        // With no SKU group, the SKU id, name and price stay unset on the key.
        if (skuRG != null) {
            int radioBtnId = skuRG.getCheckedRadioButtonId();
            RadioButton rb = (RadioButton) skuRG.findViewById(radioBtnId);
            QueryGoodsDetailResult.GoodsDetailBean.GoodsSkuBean sku = (QueryGoodsDetailResult.GoodsDetailBean.GoodsSkuBean) rb.getTag();
            skuKey.skuId = sku.getSkuId();
            skuKey.skuName = sku.getSkuName();
            skuKey.skuPrice = sku.getSkuPrice();

        }
        // Texts follow rgs order, one entry per property group; with no groups the array is empty.
        String[] pros = new String[rgs.size()];
        for (int i = 0; i < pros.length; i++) {
            MultiRadioGroup mrg = rgs.get(i);
            int radioBtnId = mrg.getCheckedRadioButtonId();
            RadioButton rb = (RadioButton) mrg.findViewById(radioBtnId);
            pros[i] = rb.getText().toString();
        }
        skuKey.properties = pros;
        return skuKey;
    }

    /**
     * 添加购物车商品
     */
    private ShopCar.SkuItem generateSkuItem() {
        // Shop fields are filled only when shopInfo is present; the start price is converted
        // through MoneyUtils to a double.
        ShopCar.SkuItem skuItem = new ShopCar.SkuItem();
        skuItem.key = generateSkuKey();
        if (shopInfo != null) {
            skuItem.startPrice = MoneyUtils.getBigDecimal(shopInfo.getStartPrice()).doubleValue();
            skuItem.shopPic = shopInfo.getLogo();
            skuItem.shopName = shopInfo.getShopName();
        }
        skuItem.goodsPic = detailBean.getPicture();
        skuItem.minCount = detailBean.getStartSaleNumber();


        return skuItem;
    }

    public void show() {
        if (dialog != null) {
            // Every way of closing the dialog unregisters, so show and close alternate. EventBus
            // throws if the same subscriber registers twice.
            EventBus.getDefault().register(this);
            dialog.show();
            setWindowSize();
        }
    }

    /**
     * Unregisters before closing, so the dismiss listener then finds nothing registered and skips
     * its own unregister.
     */
    public void dismiss() {
        if (dialog != null) {
            EventBus.getDefault().unregister(this);
            dialog.dismiss();
        }
    }

    /**
     * Fills the whole display using metrics read at construction; a later change in screen size is
     * not picked up.
     */
    private void setWindowSize() {
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = displayMetrics.widthPixels;
            lp.height = displayMetrics.heightPixels;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Generate a value suitable for use in {@link View#setId(int)}. This value
     * will not collide with ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    private int generateViewId() {
        // The loop repeats only when compareAndSet fails because the counter changed between get
        // and set. On API 17 and above, the platform's generator is used instead.
        for (; ; ) {
            if (Build.VERSION.SDK_INT < 17) {
                final int result = sNextGeneratedId.get();
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                int newValue = result + 1;
                // Example: result 0x00FFFFFF gives 0x01000000, which is over the limit, so the
                // counter resets to 1 and 0x00FFFFFF is returned.
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result;
                }
            } else {
                return View.generateViewId();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (detailBean == null) {
            return;
        }
        // Close dismisses the dialog. Add and add-to-cart either add one item or, for presale
        // goods, show when the goods can be bought.
        switch (v.getId()) {
            case R.id.dialog_spec_close_iv:
                dismiss();
                break;
            case R.id.minus_iv:
                onMinusClick();
                break;
            case R.id.add_to_shopcar_tv:
                if (detailBean.getIsPreSale() == 1) {
                    StringBuffer stringBuffer = new StringBuffer();
                    String saleWeek = detailBean.getSaleWeek();
                    // Maps day codes to week-day names: "2" through "7" become Monday through
                    // Saturday and "1" Sunday. The full-week string skips the day list. Example:
                    // "2,4" builds the prefix with Monday and Wednesday, and the trailing
                    // separator is then deleted.
                    if (!saleWeek.equals("2,3,4,5,6,7,1")) {
                        stringBuffer.append("每周").append(saleWeek.contains("2") ? "一、" : "").append(saleWeek.contains("3") ? "二、" : "").append(saleWeek.contains("4") ? "三、" : "").append(saleWeek.contains("5") ? "四、" : "").append(saleWeek.contains("6") ? "五、" : "").append(saleWeek.contains("7") ? "六、" : "").append(saleWeek.contains("1") ? "日、" : "");
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    }

                    stringBuffer.append(TextUtils.isEmpty(detailBean.getSaleHours()) ? "" : detailBean.getSaleHours());

                    // The suffix is added only when days or hours were written, so full-week goods
                    // with no hours give an empty message.
                    if (stringBuffer.length() > 0) {
                        stringBuffer = stringBuffer.append("可买");
                    }

                    ToastUtils.getInstance(mContext).showMessage(stringBuffer.toString());

                } else {
                    onAddClick();
                }
                break;
            case R.id.add_iv:
                // 是预售
                if (detailBean.getIsPreSale() == 1) {
                    // Same presale message as the add-to-cart branch.
                    StringBuffer stringBuffer = new StringBuffer();
                    String saleWeek = detailBean.getSaleWeek();
                    if (!saleWeek.equals("2,3,4,5,6,7,1")) {
                        stringBuffer.append("每周").append(saleWeek.contains("2") ? "一、" : "").append(saleWeek.contains("3") ? "二、" : "").append(saleWeek.contains("4") ? "三、" : "").append(saleWeek.contains("5") ? "四、" : "").append(saleWeek.contains("6") ? "五、" : "").append(saleWeek.contains("7") ? "六、" : "").append(saleWeek.contains("1") ? "日、" : "");
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    }

                    stringBuffer.append(TextUtils.isEmpty(detailBean.getSaleHours()) ? "" : detailBean.getSaleHours());

                    if (stringBuffer.length() > 0) {
                        stringBuffer = stringBuffer.append("可买");
                    }
                    ToastUtils.getInstance(mContext).showMessage(stringBuffer.toString());

                } else {
                    // Reads the count back from the display; unparsable text counts as 0, and 999
                    // stops further adds.
                    String s = goodsNumberTv.getText().toString();
                    int number = 0;
                    try {
                        number = Integer.valueOf(s);
                    } catch (NumberFormatException e) {
                    }
                    if (number == 999) {
                        break;
                    }
                    onAddClick();
                }

                break;
            default:

        }
    }

    /**
     * Starts the dot at the add button's window position and posts the add request; the counter
     * changes only when onAddFinish arrives.
     */
    private void onAddClick() {
        int[] addButtonPosition = new int[2];
        addIv.getLocationInWindow(addButtonPosition);
        setAnim(addButtonPosition);
        EventBus.getDefault().post(new ShopCar.AddGoodsEventWithIndex(detailBean, generateSkuItem(), true));
    }

    /**
     * The minus button sits inside the counter layout, which setGoodsNumberLayout shows only when
     * the count is above 0.
     */
    private void onMinusClick() {
        EventBus.getDefault().post(new ShopCar.MinusGoodsEventWithIndex(detailBean, generateSkuItem(), true));
    }

    /**
     * Delivered only while registered, between show() and the next close. Both handlers recount
     * from ShopCar rather than reading the event.
     */
    @Subscribe
    public void onAddFinish(ShopCar.AddFinishEvent event) {
        setGoodsNumberLayout(getNumber());
    }

    @Subscribe
    public void onMinusFinish(ShopCar.MinusFinishEvent event) {
        setGoodsNumberLayout(getNumber());
    }

    /**
     * 创建动画层
     */
    private ViewGroup createAnimLayout() {
        // Attaching to the decor view lets the dot cross the whole dialog window, above the
        // content views.
        ViewGroup rootView = (ViewGroup) dialog.getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(mContext);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 将要执行动画的view 添加到动画层
     */
    private View addViewToAnimLayout(final ViewGroup vg, int[] position) {

        // Margins equal the start window coordinates, placing the dot over the add button inside
        // the full-size overlay.
        final ImageView view = new ImageView(mContext);
        view.setImageResource(R.drawable.shape_add_goods_red_point);
        int x = position[0];
        int y = position[1];
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        vg.addView(view);

        return view;
    }


    /**
     * 设置动画
     */
    public void setAnim(int[] startPosition) {
        // Without a cart position no dot is drawn, but onAddClick still posts the add event.
        if (shopCartPosition == null || shopCartPosition.length < 2) {
            return;
        }

        if (anim_mask_layout == null) {
            anim_mask_layout = createAnimLayout();
        }

        final View view = addViewToAnimLayout(anim_mask_layout, startPosition);

        int[] endPosition = new int[2];// 存储动画[stop]位置的 x,y 坐标
        System.arraycopy(shopCartPosition, 0, endPosition, 0, 2);


        // Example: a start of (100, 800), a cart at (40, 1500) and 25dp as 75px give endX = -60
        // and endY = 1500 - 800 - 75 = 625.
        int endX = endPosition[0] - startPosition[0];// 动画移动的量
        int endY = endPosition[1] - startPosition[1] - Tools.dp2px(mContext, 25);


        // Linear horizontal motion combined with accelerating vertical motion makes the dot follow
        // a curve that speeds up as it falls.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationY.setFillAfter(true);

        // false keeps each child's own interpolator; the 400 ms duration set on the set applies to
        // both moves.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(true);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(400);
        view.startAnimation(set);

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted so the view is not taken out of the overlay while the
                // animation callback is running inside drawing.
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
