/*
 * Shows a shop's goods as a sectioned list. Each TypeBean in typesAndGoods is one section, with a
 * header showing the type name, and each GoodsBean is a row showing picture, text, price, discount
 * note, badge and quantity controls. A section whose type id is "2" instead gets a horizontal
 * ShopRightTopAdapter in its header, and its rows in section 0 are collapsed. Shop-state flags set
 * through setters decide which quantity controls appear. Row clicks read the GoodsBean back from
 * view tags and, with clicks forwarded from the top adapter, reach one OnGoodsClickListener.
 */
package com.norsalia.users.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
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
import com.norsalia.users.beans.WaimaiShopInfoResult;
import com.norsalia.users.event.AddGoodsAnimEvent;
import com.norsalia.users.interfaces.OnGoodsClickListener;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.tools.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.zakariya.stickyheaders.SectioningAdapter;

/**
 * Acts as its own click listener for every row control. It also acts as the OnGoodsClickListener
 * of the nested top adapter, relaying those callbacks to mListener.
 */
public class ShopRightRecyclerAdapter extends SectioningAdapter implements View.OnClickListener, OnGoodsClickListener {

    public static final int LIVE_HEADER = 0;
    public static final int LIVE_CONTENT = 1;
    private Context mContext;
    /**
     * Section data: list index equals section index, and each bean's goods list gives that
     * section's rows. It starts empty, so the list has no sections until setTypesAndGoods is
     * called.
     */
    List<QueryGoodsListResult.TypeBean> typesAndGoods = new ArrayList<>();
    /**
     * Created anew each time a type "2" header is bound. It stays null until then, which
     * notify(false) checks for.
     */
    private ShopRightTopAdapter topAdapter;
    private Activity mActivity;
    private Fragment mFragment;
    /**
     * Format strings are read once in the constructor and reused on every bind, to avoid a
     * resource lookup per row.
     */
    private String formatSaleNumber;
    private String formatRate;
    private String formatDiscountInfo;
    private String formatDiscountNoLimitedInfo;
    private String formatDiscountNoStartBuyNumInfo;
    private String formatLimitedStartInfo;
    private String formatPrice;
    /**
     * Pixel text sizes for the price spans: small for the first character, big for the number,
     * medium for the start-price suffix.
     */
    private int discountPriceSizeSmall;
    private int discountPriceSizeBig;
    private int roundRadius;
    private int discountPriceSizeMidium;
    private int mPosition;
    private OnGoodsClickListener mListener;
    private WaimaiShopInfoResult.WaimaiShopInfoBean shopInfo;
    /**
     * Together these three flags pick the quantity controls in onBindItemViewHolder. Changing them
     * does not redraw rows by itself, so notify(true) is needed afterwards.
     */
    private boolean isShopClosed=false;
    private boolean isInBusiness = true;
    private boolean isOpenPreDelivery = false;

    /**
     * The Activity serves both as context and as the source of strings and dimensions. mFragment
     * stays null on this path.
     */
    public ShopRightRecyclerAdapter(Activity activity) {

        this.mContext = activity;
        this.mActivity = activity;
        formatSaleNumber = mActivity.getString(R.string.sale_number);
        formatRate = mActivity.getString(R.string.format_goods_comment_rate);
        formatDiscountInfo = mActivity.getString(R.string.format_goods_discount_info);
        formatDiscountNoLimitedInfo = mActivity.getString(R.string.format_goods_discount_nolimited_info);
        formatDiscountNoStartBuyNumInfo = mActivity.getString(R.string.format_goods_discount_nobuystart_info);
        formatLimitedStartInfo = mActivity.getString(R.string.format_goods_discount_nodistance_info);
        formatPrice = mActivity.getString(R.string.format_price);
        discountPriceSizeSmall = mActivity.getResources().getDimensionPixelSize(R.dimen.sp_9);
        discountPriceSizeBig = mActivity.getResources().getDimensionPixelSize(R.dimen.sp_16);
        discountPriceSizeMidium = mActivity.getResources().getDimensionPixelSize(R.dimen.sp_11);
        roundRadius = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_4);
        // Declares stable ids. getItemId below returns the adapter position as the id.
        setHasStableIds(true);
    }

    /**
     * The fragment must already be attached: its context, strings and resources are all read here.
     * This path reads the medium price size from sp_12, where the Activity path uses sp_11.
     */
    public ShopRightRecyclerAdapter(Fragment fragment) {
        this.mContext = fragment.getContext();
        this.mFragment = fragment;
        formatSaleNumber = mFragment.getString(R.string.sale_number);
        formatRate = mFragment.getString(R.string.format_goods_comment_rate);
        formatDiscountInfo = mFragment.getString(R.string.format_goods_discount_info);
        formatDiscountNoLimitedInfo = mFragment.getString(R.string.format_goods_discount_nolimited_info);
        formatDiscountNoStartBuyNumInfo = mFragment.getString(R.string.format_goods_discount_nobuystart_info);
        formatLimitedStartInfo = mFragment.getString(R.string.format_goods_discount_nodistance_info);
        formatPrice = mFragment.getString(R.string.format_price);
        discountPriceSizeSmall = fragment.getResources().getDimensionPixelSize(R.dimen.sp_9);
        discountPriceSizeBig = fragment.getResources().getDimensionPixelSize(R.dimen.sp_16);
        discountPriceSizeMidium = fragment.getResources().getDimensionPixelSize(R.dimen.sp_12);
        roundRadius = fragment.getResources().getDimensionPixelSize(R.dimen.dp_4);
        setHasStableIds(true);
    }

    /**
     * Replaces the data and shop info by reference without notifying. Callers call notify(true)
     * afterwards so sections and rows are rebuilt.
     */
    public void setTypesAndGoods(List<QueryGoodsListResult.TypeBean> typesAndGoods,WaimaiShopInfoResult.WaimaiShopInfoBean shopInfo) {
        this.typesAndGoods = typesAndGoods;
        this.shopInfo = shopInfo;
    }

    public void setIsShopClosed(boolean isShopClosed) {
        this.isShopClosed = isShopClosed;
    }

    /**
     * Builds the styled price shown in goodsPriceTv. With hasStartPrice, the suffix 起 is appended
     * before formatting. The spans treat the first character as a prefix and, in that case, the
     * last character as the suffix.
     */
    private SpannableString getSpanPrice(String price, boolean hasStartPrice) {
        SpannableString spannableString = null;
        if (hasStartPrice) {
            String priceStart = price+"起";
            String discountPrice = String.format(formatPrice, priceStart);
            spannableString = new SpannableString(discountPrice);
            // Worked case: a six-character result, made of a one-character prefix, "12.5" and the
            // suffix. Index 0 gets the small size, indices 1 to 4 are bold and big, and index 5
            // gets the medium size.
            spannableString.setSpan(new AbsoluteSizeSpan(discountPriceSizeSmall),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),1,discountPrice.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(discountPriceSizeBig),1,discountPrice.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(discountPriceSizeMidium),discountPrice.length()-1,discountPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String discountPrice = String.format(formatPrice, price);
            spannableString = new SpannableString(discountPrice);
            spannableString.setSpan(new AbsoluteSizeSpan(discountPriceSizeSmall),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without a suffix, everything after the first character is bold and big.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),1,discountPrice.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(discountPriceSizeBig),1, discountPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    @Override
    public int getNumberOfSections() {
        // One section per type; an empty list gives no sections.
        return typesAndGoods.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        // The row count is the size of that type's goods list, which must not be null.
        return typesAndGoods.get(sectionIndex).getGoodsList().size();
    }


    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        return true;
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        // Only the last section gets a footer. This is the blank spacer built in
        // onCreateFooterViewHolder.
        return sectionIndex == typesAndGoods.size() - 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public ItemHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_w_shop_goods, parent, false);
        ItemHolder holder = new ItemHolder(view);
        // Old price is always drawn struck through. Binding only changes its text.
        holder.goodsOldPriceTv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // All four clickable views share this adapter's onClick, which tells them apart by view id
        // and finds the goods through the tag set at the end of binding.
        holder.chooseSpecTv.setOnClickListener(this);
        holder.addIv.setOnClickListener(this);
        holder.minusIv.setOnClickListener(this);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public TypeHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_right_recycler_type, parent, false);
        return new TypeHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
        mPosition=sectionIndex;
        Log.i("外卖店铺","sectionIndex:"+sectionIndex+"    itemIndex:"+itemIndex);
        final QueryGoodsListResult.TypeBean t=typesAndGoods.get(sectionIndex);
        final QueryGoodsListResult.GoodsBean goodsBean=t.getGoodsList().get(itemIndex);
        final ItemHolder ivh = (ItemHolder) viewHolder;
        // Rows in type "2" sections skip all of the content binding below. Other rows get
        // full-width, wrap-content params, which undoes a 0x0 size left on a recycled view.
        if(!TextUtils.equals(t.getTypeId(),"2")) {
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            ivh.itemView.setLayoutParams(layoutParams);
            // The picture URL last loaded into this view is kept as a tag. The image is reloaded
            // only when it differs, so rebinding the same goods does not reload it.
            String tagImg = (String) ivh.goodsIconIv.getTag(R.id.waimai_shop_list_pic);
            if (!goodsBean.getPicture().equals(tagImg)) {
                ivh.goodsIconIv.setTag(R.id.waimai_shop_list_pic, goodsBean.getPicture());
                ViewGroup.LayoutParams params = ivh.goodsIconIv.getLayoutParams();
                Tools.loadRoundImgWithDimen(goodsBean.getPicture(),params.width,params.height, ivh.goodsIconIv);
            }
            ivh.goodsNameTv.setText(goodsBean.getName());
            // An empty description hides the line completely (GONE), so it takes no space.
            if (TextUtils.isEmpty(goodsBean.getDescription())) {
                ivh.goodsSkuTv.setVisibility(View.GONE);
            } else {
                ivh.goodsSkuTv.setVisibility(View.VISIBLE);
                ivh.goodsSkuTv.setText(goodsBean.getDescription());
            }

            ivh.goodsSalesTv.setText(String.format(formatSaleNumber, goodsBean.getSaleNum()));
            String comment = null;
            // With no rate the comment text is cleared rather than formatted, so a recycled row
            // never keeps an old rating.
            if (TextUtils.isEmpty(goodsBean.getRate())) {
                comment = "";
            } else {
                comment = String.format(formatRate, goodsBean.getRate());
            }
            ivh.goodsCommentTv.setText(comment);

            // Discount branch: the big price is the discount price, and the struck-through old
            // price shows the regular price.
            if (!TextUtils.isEmpty(goodsBean.getDiscountPrice())) {//有折扣
                // The styled price is built once and cached on the bean. Later binds reuse it, so
                // a price change needs the cached span to be reset to null first.
                if (goodsBean.getSpanPrice() == null) {
                    if (1 == goodsBean.getIsMultiSpec()) {
                        goodsBean.setSpanPrice(getSpanPrice(goodsBean.getDiscountPrice(), true));
                    } else {
                        goodsBean.setSpanPrice(getSpanPrice(goodsBean.getDiscountPrice(), false));
                    }
                }
                ivh.goodsPriceTv.setText(goodsBean.getSpanPrice());
                ivh.goodsOldPriceTv.setText(String.format(formatPrice, goodsBean.getPrice()));
                ivh.goodsDiscountInfoTv.setVisibility(View.VISIBLE);

                String discountInfo = null;
                // A limited number of 9999 or more is shown as no limit, and a start sale of "1"
                // as no minimum. This picks one of four formats. For example, limit 9999 with
                // start sale "1" gives just the discount amount followed by 折.
                if (goodsBean.getLimitedNumber() >= 9999) {
                    if(!goodsBean.getStartSale().equals("1")) {
                        discountInfo = String.format(formatDiscountNoLimitedInfo, goodsBean.getDiscountAmount(), goodsBean.getStartSale());
                    } else {
                        discountInfo = String.format("%s折", goodsBean.getDiscountAmount());
                    }
                } else {
                    if(goodsBean.getStartSale().equals("1")) {
                        discountInfo = String.format(formatDiscountNoStartBuyNumInfo, goodsBean.getDiscountAmount(), goodsBean.getLimitedNumber());
                    } else {
                        discountInfo = String.format(formatDiscountInfo, goodsBean.getDiscountAmount(), goodsBean.getLimitedNumber(), goodsBean.getStartSale());
                    }
                }
                ivh.goodsDiscountInfoTv.setText(discountInfo);
                // A non-negative discount stock is placed before the text. For example, stock "5"
                // produces 前5份 followed by the discount note.
                if(!TextUtils.isEmpty(goodsBean.getDiscountStock()) && Integer.parseInt(goodsBean.getDiscountStock())>=0){
                    ivh.goodsDiscountInfoTv.setText("前"+goodsBean.getDiscountStock()+"份"+discountInfo);
                }
            } else {//无折扣
                // No-discount branch: the plain price is styled the same way and cached, and the
                // old-price text is cleared.
                if (goodsBean.getSpanPrice() == null) {
                    if (1 == goodsBean.getIsMultiSpec()) {//多规格且有起价的显示 “0.2起”
                        goodsBean.setSpanPrice(getSpanPrice(goodsBean.getPrice(), true));
                    } else {
                        goodsBean.setSpanPrice(getSpanPrice(goodsBean.getPrice(), false));
                    }
                }
                ivh.goodsPriceTv.setText(goodsBean.getSpanPrice());
                ivh.goodsOldPriceTv.setText("");
                ivh.goodsDiscountInfoTv.setVisibility(View.VISIBLE);
                String discountInfo = null;
                // With no limit and a start sale of "1", discountInfo stays null, so the note is
                // visible but empty.
                if (goodsBean.getLimitedNumber() >= 9999) {
                    if (!goodsBean.getStartSale().equals("1")) {
                        discountInfo = String.format(formatLimitedStartInfo, goodsBean.getLimitedNumber(), goodsBean.getStartSale());
                    }
                    ivh.goodsDiscountInfoTv.setText(discountInfo);
                } else {
                    // With a limit below 9999, a start sale of "1" hides the note. Any other start
                    // sale shows that count followed by 份起购.
                    if (goodsBean.getStartSale().equals("1")) {
                        ivh.goodsDiscountInfoTv.setVisibility(View.GONE);
                        ivh.goodsDiscountInfoTv.setText("");
                    } else {
                        discountInfo = goodsBean.getStartSale() + "份起购";
                        ivh.goodsDiscountInfoTv.setText(discountInfo);
                    }
                }
            }

            // Quantity controls: a closed shop hides both control groups. An open shop in
            // business, or out of business with pre-delivery on, shows the spec chooser when
            // isShow is 1 and the plus/minus stepper when isShow is 0. Any other case hides both.
            if(!isShopClosed) {
                if (isInBusiness) {
                    // For isShow values other than 0 or 1, neither group is touched, so a recycled
                    // view keeps its previous state.
                    if (1 == goodsBean.getIsShow()) {
                        ivh.goodsNumberLayout.setVisibility(View.INVISIBLE);
                        ivh.chooseSpecLayout.setVisibility(View.VISIBLE);
                    } else if (goodsBean.getIsShow() == 0) {
                        ivh.goodsNumberLayout.setVisibility(View.VISIBLE);
                        ivh.chooseSpecLayout.setVisibility(View.INVISIBLE);
                    }
                    
                    if (1 == goodsBean.getIsShow()) {//有多个规格的时候
                        ivh.goodsNumberLayout.setVisibility(View.INVISIBLE);
                        ivh.chooseSpecLayout.setVisibility(View.VISIBLE);
                        int count = goodsBean.getCount();
                        ivh.chooseSpecNumberTv.setText(String.valueOf(count));
                        // A count of zero or less hides the badge on the spec chooser instead of
                        // showing "0".
                        if (count <= 0) {
                            ivh.chooseSpecNumberTv.setVisibility(View.INVISIBLE);
                        } else {
                            ivh.chooseSpecNumberTv.setVisibility(View.VISIBLE);
                        }
                    } else if (goodsBean.getIsShow() == 0) {//没有多个规格的时候
                        ivh.goodsNumberLayout.setVisibility(View.VISIBLE);
                        ivh.chooseSpecLayout.setVisibility(View.INVISIBLE);
                        int count = goodsBean.getCount();
                        ivh.goodsNumberTv.setText(String.valueOf(count));
                        // With nothing in the cart, minus and the number are hidden and only the
                        // plus button stays.
                        if (count <= 0) {
                            ivh.minusIv.setVisibility(View.INVISIBLE);
                            ivh.goodsNumberTv.setVisibility(View.INVISIBLE);
                        } else {
                            ivh.minusIv.setVisibility(View.VISIBLE);
                            ivh.goodsNumberTv.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (isOpenPreDelivery) {
                        if (1 == goodsBean.getIsShow()) {
                            ivh.goodsNumberLayout.setVisibility(View.INVISIBLE);
                            ivh.chooseSpecLayout.setVisibility(View.VISIBLE);
                        } else if (goodsBean.getIsShow() == 0) {
                            ivh.goodsNumberLayout.setVisibility(View.VISIBLE);
                            ivh.chooseSpecLayout.setVisibility(View.INVISIBLE);
                        }

                        if (1 == goodsBean.getIsShow()) {//有多个规格的时候
                            ivh.goodsNumberLayout.setVisibility(View.INVISIBLE);
                            ivh.chooseSpecLayout.setVisibility(View.VISIBLE);
                            int count = goodsBean.getCount();
                            ivh.chooseSpecNumberTv.setText(String.valueOf(count));
                            if (count <= 0) {
                                ivh.chooseSpecNumberTv.setVisibility(View.INVISIBLE);
                            } else {
                                ivh.chooseSpecNumberTv.setVisibility(View.VISIBLE);
                            }
                        } else if (goodsBean.getIsShow() == 0) {//没有多个规格的时候
                            ivh.goodsNumberLayout.setVisibility(View.VISIBLE);
                            ivh.chooseSpecLayout.setVisibility(View.INVISIBLE);
                            int count = goodsBean.getCount();
                            ivh.goodsNumberTv.setText(String.valueOf(count));
                            if (count <= 0) {
                                ivh.minusIv.setVisibility(View.INVISIBLE);
                                ivh.goodsNumberTv.setVisibility(View.INVISIBLE);
                            } else {
                                ivh.minusIv.setVisibility(View.VISIBLE);
                                ivh.goodsNumberTv.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Out of business without pre-delivery, goods can be browsed but not
                        // added.
                        ivh.goodsNumberLayout.setVisibility(View.INVISIBLE);
                        ivh.chooseSpecLayout.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Shop closed: no controls, whatever the business flags say.
                ivh.goodsNumberLayout.setVisibility(View.INVISIBLE);
                ivh.chooseSpecLayout.setVisibility(View.INVISIBLE);
            }

            // Badge checks run in order and later ones overwrite earlier ones: new, then
            // signature, then presale, then sold out. A sold-out presale item shows only the
            // sold-out badge.
            if(goodsBean.getIsNew()==1) {
                ivh.sellOutTv.setVisibility(View.VISIBLE);
                ivh.sellOutTv.setText("新品");
                ivh.sellOutTv.setBackgroundResource(R.drawable.ic_new_bg);
            }
            if(goodsBean.getIsFacia()==1) {
                ivh.sellOutTv.setVisibility(View.VISIBLE);
                ivh.sellOutTv.setText("招牌");
                ivh.sellOutTv.setBackgroundResource(R.drawable.ic_facia_bg);
            }

            // Presale rows also get a grey spec-chooser style and a grey plus icon. onClick shows
            // the allowed sale times for these rows instead of adding them.
            if(goodsBean.getIsPreSale()==1) {//是否为预售商品0正常商品，1为预售商品
                ivh.sellOutTv.setVisibility(View.VISIBLE);
                ivh.sellOutTv.setText("预售");
                ivh.sellOutTv.setBackgroundResource(R.drawable.ic_presale_bg);
                ivh.chooseSpecTv.setBackgroundResource(R.drawable.shape_unchoose_spec_bg);
                ivh.chooseSpecTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_333333));
                ivh.addIv.setImageResource(R.drawable.ic_add_grey);
            } else {
                // Non-presale rows get the normal chooser colours and plus icon back, overriding a
                // presale style left on a recycled view.
                ivh.chooseSpecTv.setBackgroundResource(R.drawable.shape_choose_spec_bg);
                ivh.chooseSpecTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_ffffff));
                ivh.addIv.setImageResource(R.drawable.ic_add);
            }

            // Zero stock hides both control groups after the state-based choice above, so a
            // sold-out item can never be added from this row.
            if(goodsBean.getQty()==0) {
                ivh.sellOutTv.setVisibility(View.VISIBLE);
                ivh.sellOutTv.setText("已售罄");
                ivh.sellOutTv.setBackgroundResource(R.drawable.ic_qty);
                ivh.chooseSpecLayout.setVisibility(View.INVISIBLE);
                ivh.goodsNumberLayout.setVisibility(View.INVISIBLE);
            }

            // The badge is hidden only when none of the four badge conditions holds. The control
            // styling is set again here too.
            if(goodsBean.getQty()!=0&&goodsBean.getIsPreSale()!=1&&goodsBean.getIsNew()!=1&&goodsBean.getIsFacia()!=1) {
                ivh.sellOutTv.setVisibility(View.INVISIBLE);
                ivh.chooseSpecTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_ffffff));
                ivh.chooseSpecTv.setBackgroundResource(R.drawable.shape_choose_spec_bg);
                ivh.addIv.setImageResource(R.drawable.ic_add);
            }

            // The unit is shown after a slash, for example "/份", and cleared when empty.
            if (TextUtils.isEmpty(goodsBean.getUnit()) ) {
                ivh.goodsUnitTv.setText("");
            } else {
                ivh.goodsUnitTv.setText(String.format("/%s",goodsBean.getUnit()));
            }
        } else {
            // A type "2" row in section 0 is shrunk to 0x0. A type "2" row in another section
            // keeps whatever params its view already had.
            if(sectionIndex==0) {
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(0,0);
                ivh.itemView.setLayoutParams(layoutParams);
            }

        }
        // Tags are set on every row, type "2" rows included, so onClick always finds a GoodsBean
        // on these views.
        ivh.chooseSpecTv.setTag(goodsBean);
        ivh.addIv.setTag(goodsBean);
        ivh.minusIv.setTag(goodsBean);
        ivh.itemView.setTag(goodsBean);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, final int sectionIndex, int headerType) {
        final QueryGoodsListResult.TypeBean t=typesAndGoods.get(sectionIndex);
        final TypeHolder th= (TypeHolder) viewHolder;
        if(TextUtils.equals(t.getTypeId(),"2")) {

            // A new top adapter replaces the previous one on every such bind. Clicks in it come
            // back through this class's listener methods.
            topAdapter = new ShopRightTopAdapter(mContext,typesAndGoods,shopInfo);

            LinearLayoutManager manager=new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            th.recyclerView.setLayoutManager(manager);
            th.recyclerView.setHasFixedSize(false);
            th.recyclerView.setAdapter(topAdapter);
            th.recyclerView.setVisibility(View.VISIBLE);
            topAdapter.setOnGoodsClickListener(this);
            th.goodsTypeTv.setVisibility(View.GONE);
        } else {
            // The nested list must be hidden explicitly, because a recycled header may last have
            // shown it.
            th.recyclerView.setVisibility(View.GONE);
            th.goodsTypeTv.setText(t.getName());
            th.goodsTypeTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Row holder. Its fields are filled by ButterKnife.bind through the matching item view binding
     * class.
     */
    static class ItemHolder extends ItemViewHolder {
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
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;

        ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Header holder with the title text and the nested list used for type "2" sections.
     */
    static class TypeHolder extends HeaderViewHolder {
        @BindView(R.id.goods_type_tv)
        TextView goodsTypeTv;
        @BindView(R.id.right_top_rv)
        RecyclerView recyclerView;

        TypeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerUserType) {
        View view=new View(parent.getContext());
        int footerHeight = parent.getResources().getDimensionPixelOffset(R.dimen.dp_48) + parent.getResources().getDimensionPixelOffset(R.dimen.dp_30);
        RecyclerView.LayoutParams layoutParams=new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,footerHeight);
        view.setLayoutParams(layoutParams);
        return new FooterHolder(view);
    }

    static class FooterHolder extends FooterViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindFooterViewHolder(FooterViewHolder viewHolder, int sectionIndex, int footerUserType) {
        super.onBindFooterViewHolder(viewHolder, sectionIndex, footerUserType);
    }

    @Override
    public void onClick(View v) {
        QueryGoodsListResult.GoodsBean goodsBean = (QueryGoodsListResult.GoodsBean) v.getTag();
        switch (v.getId()) {
            case R.id.goods_layout://商品详情
                    if (mListener != null) {
                        mListener.onGoodsClick(goodsBean, true);
                    }
                break;
            case R.id.choose_spec_tv:
                //预售商品不可点击
                if(goodsBean.getIsPreSale()==1){
                    // Presale goods show when they can be bought instead of opening the spec
                    // chooser. The week codes map 2 to 7 to 一 to 六 and 1 to 日. If all seven are
                    // present, the day list is left out.
                    StringBuffer stringBuffer = new StringBuffer();
                    String saleWeek=goodsBean.getSaleWeek();
                    if(saleWeek.equals("2,3,4,5,6,7,1")){

                    } else {
                        // For example, saleWeek "2,4" builds 每周一、三、 and the trailing 、 is then
                        // removed, giving 每周一、三.
                        stringBuffer.append("每周"+(saleWeek.contains("2")?"一、":"")+(saleWeek.contains("3")?"二、":"")+(saleWeek.contains("4")?"三、":"")
                                +(saleWeek.contains("5")?"四、":"")+(saleWeek.contains("6")?"五、":"")+(saleWeek.contains("7")?"六、":"")
                                +(saleWeek.contains("1")?"日、":""));
                        stringBuffer.deleteCharAt(stringBuffer.length()-1);
                    }
                    stringBuffer.append(TextUtils.isEmpty(goodsBean.getSaleHours())?"":goodsBean.getSaleHours());

                    // 可买 is added only when a day list or sale hours were added. Otherwise the
                    // message is empty.
                    if(stringBuffer.length()>0){
                        stringBuffer.append("可买");
                    }
                    ToastUtils.getInstance(mContext).showMessage(stringBuffer.toString());
                    break;
                }
                    if (mListener != null) {
                        mListener.onChooseSpecClick(goodsBean, true);
                    }
                break;
            case R.id.add_iv:
                if(goodsBean.getIsPreSale()==1){
                    // Same presale message as for the spec chooser, so the plus button does not
                    // add presale goods either.
                    StringBuffer stringBuffer=new StringBuffer();
                    String saleWeek=goodsBean.getSaleWeek();
                    if(saleWeek.equals("2,3,4,5,6,7,1")){

                    } else {
                        stringBuffer.append("每周"+(saleWeek.contains("2")?"一、":"")+(saleWeek.contains("3")?"二、":"")+(saleWeek.contains("4")?"三、":"")
                                +(saleWeek.contains("5")?"四、":"")+(saleWeek.contains("6")?"五、":"")+(saleWeek.contains("7")?"六、":"")
                                +(saleWeek.contains("1")?"日、":""));
                        stringBuffer.deleteCharAt(stringBuffer.length()-1);
                    }
                    stringBuffer.append(TextUtils.isEmpty(goodsBean.getSaleHours())?"":goodsBean.getSaleHours());

                    if(stringBuffer.length()>0){
                        stringBuffer.append("可买");
                    }
                    ToastUtils.getInstance(mContext).showMessage(stringBuffer.toString());
                    break;
                }

                //数量不等于999且库存不等于0的时候才可以点击加号
                if(goodsBean.getCount()!=999&&goodsBean.getQty()!=0){
                    // Adding is allowed only when the count is not 999 and stock is not zero.
                    // Before adding, the discounted quantity is capped at the limit.
                    if(!TextUtils.isEmpty(goodsBean.getDiscountStock())&&Integer.parseInt(goodsBean.getDiscountStock())>=0){
                        int discountNum = Integer.parseInt(goodsBean.getDiscountStock());
                        int limitedNum = goodsBean.getLimitedNumber();
                        // discountNum is the smaller of discount stock and limit. For example,
                        // stock 5 and limit 3 give 3. When the current count equals it, the next
                        // unit is charged at full price, so a toast warns first.
                        discountNum = discountNum > limitedNum ? limitedNum : discountNum;
                        int countNum = goodsBean.getCount();
                        if(discountNum == countNum){
                            ToastUtils.getInstance(mContext).showMessage("超出"+ discountNum + "份后，将以原价购买。");
                        }
                    }
                    if(mListener != null){
                        mListener.onAddClick(goodsBean,true);
                    }
                    // The plus button's window position is posted through EventBus as an
                    // AddGoodsAnimEvent, after the listener has been called.
                    int[] location= new int[2];
                    v.getLocationInWindow(location);
                    EventBus.getDefault().post(new AddGoodsAnimEvent(location));
                }
                break;
            // Minus is passed straight to the listener; there are no stock or presale checks here.
            case R.id.minus_iv:
                if(mListener!=null){
                    mListener.onMinusClick(goodsBean,true);
                }
                break;
            default:
                break;
        }
    }

    public void setShopStatus(boolean closed) {

    }

    /**
     * Receives both the row clicks and the clicks relayed from the top adapter. It must be set
     * before the top adapter can be clicked, because the relay methods below do not check for
     * null.
     */
    public void setOnGoodsClickListener(OnGoodsClickListener listener) {
        mListener = listener;
    }

    /**
     * Used only when the shop is not closed, to choose between normal and pre-delivery control
     * rules.
     */
    public void setInBusiness(boolean inBusiness){
        isInBusiness = inBusiness;
    }

    /**
     * Only consulted when isInBusiness is false.
     */
    public void setOpenPreDelivery(boolean isOpen){
        isOpenPreDelivery = isOpen;
    }

    @Override
    public void onGoodsClick(QueryGoodsListResult.GoodsBean clickGoodsBean, boolean isRefresh) {
        mListener.onGoodsClick(clickGoodsBean, isRefresh);
    }

    @Override
    public void onChooseSpecClick(QueryGoodsListResult.GoodsBean clickGoodsBean, boolean isRefresh) {
        mListener.onChooseSpecClick(clickGoodsBean, isRefresh);
    }

    @Override
    public void onAddClick(QueryGoodsListResult.GoodsBean clickGoodsBean, boolean isRefresh) {
        mListener.onAddClick(clickGoodsBean, isRefresh);
    }

    @Override
    public void onMinusClick(QueryGoodsListResult.GoodsBean clickGoodsBean, boolean isRefresh) {
        mListener.onMinusClick(clickGoodsBean, isRefresh);
    }

    /**
     * true rebuilds every section and row. false refreshes only the horizontal top list with the
     * current data, and does nothing if no type "2" header has been bound yet.
     */
    public void notify(boolean isRefresh) {
        if (isRefresh) {
            notifyDataSetChanged();
        } else {
            if (topAdapter != null) {
                topAdapter.notify(typesAndGoods);
            }
        }
    }
}
