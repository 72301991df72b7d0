/*
 * Shows a full-width bottom dialog where the shopper picks one value for each spec dimension of a
 * product and a quantity, then confirms a purchase. setDatas must run after the themed constructor
 * has inflated and bound the views. It reads the product, buy type and open flag from a Bundle and
 * builds one row per spec name, holding the distinct values found in the product's spec
 * combinations. Each tap on a value updates that row's checked position and recomputes which
 * values in the other rows still form a real combination. Once every row is chosen, the matching
 * combination sets price, stock state and the confirm button. Confirming posts a
 * PinTuanSureOrderEvent on the default EventBus and dismisses the dialog.
 */
package com.norsalia.users.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.beans.PGoodsDetailResult;
import com.norsalia.users.beans.SkuBean;
import com.norsalia.users.beans.enumbeens.PinTuanBuyType;
import com.norsalia.users.event.PinTuanSureOrderEvent;
import com.norsalia.users.tools.DecimalUtil;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 弹出选sku和规格框
 */
public class TCityChooseSkuDialog extends Dialog {

    private Context context;
    private Activity activity;
    private android.view.LayoutInflater inflater;
    private View view;
    @BindView(R.id.goods_iv)
    ImageView goodsIv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.sku_desc_tv)
    TextView skuDescTv;
    @BindView(R.id.sku_rv)
    RecyclerView skuRv;
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.jian_tv)
    TextView jianTv;
    @BindView(R.id.jia_tv)
    TextView jiaTv;
    @BindView(R.id.number_tv)
    TextView numberTv;

    private CommonAdapter<SkuBean> skuAdapter;
    /**
     * One SkuBean per spec name, in getSpecNamesList order; a row's index is also the index into
     * each combination's getSpecs() list.
     */
    private List<SkuBean> skuDatas = new ArrayList<>();

    /**
     * "-1" marks that no complete combination is resolved; the confirm click refuses to proceed
     * while it holds.
     */
    private String goodsPrice = "-1";
    /**
     * Chosen value names, each followed by two spaces; empty until every row resolves to an
     * existing combination.
     */
    private String choosedSkuStrs = "";
    /**
     * When true, the quantity buttons are disabled; the flag is also carried in the confirm event.
     */
    private boolean isOpen = false;
    private DisplayMetrics metrics = new DisplayMetrics();
    PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean goodsInfoBean;
    private int goodsNumber = 1;
    private PinTuanBuyType buyType;// 当前购买方式
    private String specName = "";
    /**
     * Selected value per dimension index; null or empty means that row has no choice. Sized in
     * initData to the number of rows.
     */
    private String[] chooseTypeStrs;
    /**
     * Every combination of the product; availability checks in setSkuIsEnable read this list,
     * never the narrowed one.
     */
    List<PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean> baseSpecListBeen = new ArrayList<>();
    /**
     * Combinations that match all current selections, rebuilt from the base list on each
     * setSkuIsEnable call.
     */
    List<PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean> resultSpeclistBeen = new ArrayList<>();

    /**
     * -1 means stock is unknown, and the plus button then has no upper bound.
     */
    private int skuQty = -1;
    PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean choosedSpecBean = null;
    /**
     * Keys are the dimension indices that currently hold a choice; each value equals its key.
     */
    Map<Integer, Integer> checkedMap = new HashMap<>();


    /**
     * Keys read: "goodsInfoBean", "buyType" and "isOpne". The quantity starts at the product's
     * minimum sale number, so a non-numeric value throws NumberFormatException here.
     */
    public void setDatas(Bundle bundle){
        goodsInfoBean = (PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean) bundle.getSerializable("goodsInfoBean");
        buyType = (PinTuanBuyType) bundle.getSerializable("buyType");
        isOpen = bundle.getBoolean("isOpne");
        goodsNumber = Integer.parseInt(goodsInfoBean.getStartSaleNumber());
        initData();
    }

    /**
     * Unlike the themed constructor, this one does not call initDialog, so no layout is inflated
     * or bound.
     */
    public TCityChooseSkuDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // The cast throws ClassCastException unless the context is an Activity.
        this.activity = (Activity)context;
    }

    public TCityChooseSkuDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.activity = (Activity)context;
        initDialog();
    }

    /**
     * Inflates the layout, binds the views, docks the window at the bottom, wires the buttons and
     * builds the nested row/value lists.
     */
    private void initDialog(){
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        inflater = android.view.LayoutInflater.from(context);
        view = inflater.inflate(R.layout.dialog_tcity_choose_sku,null);
        setContentView(view);
        // Binding comes after setContentView so the @BindView fields resolve against this dialog's
        // content.
        ButterKnife.bind(this);

        final Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            // Full screen width from the display metrics, height wrapping the content, anchored to
            // the bottom edge.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = metrics.widthPixels;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }

        initClicks();

        skuRv.setLayoutManager(new LinearLayoutManager(context));
        skuRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL,
                ContextCompat.getColor(context, R.color.color_ededed), 1));
        skuAdapter = new CommonAdapter<SkuBean>(context, R.layout.item_tc_sku, skuDatas) {
            @Override
            public void convert(final ViewHolder fatherHolder, final SkuBean skuBean) {
                // Captured at bind time and used as the dimension index in the click handler
                // below.
                final int fatherPos = fatherHolder.getAdapterPosition();
                fatherHolder.setText(R.id.sku_name_tv, skuBean.getFatherTypeName());
                RecyclerView childSkuRv = fatherHolder.getView(R.id.child_sku_rv);
                final List<SkuBean.ChildSkuBean> childSkuName = skuBean.getChildSkuBeen();
                // Recycled holders keep their layout manager, so the guard stops a second spacing
                // decoration from stacking on each rebind.
                if (childSkuRv.getLayoutManager() == null){
                    childSkuRv.setLayoutManager(new GridLayoutManager(TCityChooseSkuDialog.this.context, 3));
                    childSkuRv.addItemDecoration(new GridSpacingItemDecoration(3,
                            Tools.dip2px(TCityChooseSkuDialog.this.context, 10), false));
                }
                // Builds a new 3-column value adapter on each bind, sharing the row's own child
                // list so canCheck and checkedPos changes show after a notify.
                childSkuRv.setAdapter(new CommonAdapter<SkuBean.ChildSkuBean>(TCityChooseSkuDialog.this.context,R.layout.item_child_skuname,childSkuName) {
                    @Override
                    public void convert(final ViewHolder childholder, final SkuBean.ChildSkuBean childSkuBean) {
                        final int childPos = childholder.getAdapterPosition();
                        final TextView childSkuNameTv = childholder.getView(R.id.child_skuname_tv);
                        childSkuNameTv.setText(childSkuBean.getTypeName());

                        // Selectable values are highlighted when they are the row's checked
                        // position; unavailable ones are greyed and made unclickable.
                        if (childSkuBean.isCanCheck()){
                            childholder.itemView.setEnabled(true);
                            childholder.itemView.setClickable(true);
                            if (childholder.getAdapterPosition() == skuBean.getCheckedPos()){
                                childSkuNameTv.setBackgroundResource(R.drawable.shape_round3_stoke_ffd9d9_fef4f4_bg);
                                childSkuNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
                            }else {
                                childSkuNameTv.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                                childSkuNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                            }
                        }else {
                            childSkuNameTv.setBackgroundResource(R.drawable.shape_round_dadada_bg);
                            childSkuNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                            childholder.itemView.setEnabled(false);
                            childholder.itemView.setClickable(false);
                        }

                        childholder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Three cases: a first choice in this row, a switch to a different
                                // value, or a tap on the already chosen value, which clears the
                                // row.
                                if (skuBean.getCheckedPos() == -1){//当前还未选择
                                    skuBean.setCheckedPos(childholder.getAdapterPosition());
                                    int checkedNum = 0;
                                    for (SkuBean skuBean : skuDatas){
                                        if (skuBean.getCheckedPos() != -1){
                                            checkedNum++;
                                        }
                                    }
                                    setSkuIsEnable(fatherPos, childSkuBean.getTypeName());
                                }else if (skuBean.getCheckedPos() != childholder.getAdapterPosition()){
                                    skuBean.setCheckedPos(childholder.getAdapterPosition());
                                    setSkuIsEnable(fatherPos, childSkuBean.getTypeName());
                                }else {
                                    // Clearing any row voids the resolved combination, so price,
                                    // stock and the description are reset before the remaining
                                    // rows are reapplied.
                                    skuBean.setCheckedPos(-1);
                                    choosedSkuStrs = "";
                                    goodsPrice = "-1";
                                    choosedSpecBean = null;
                                    skuQty = -1;
                                    unSelectSku(fatherPos);
                                }
                                // Refreshes this row's value list, then recomputes the
                                // description, price and confirm state from every row.
                                notifyDataSetChanged();
                                setCheckSkuInfo();
                            }
                        });
                    }
                });
            }
        };
        skuRv.setAdapter(skuAdapter);
    }

    /**
     * Collects the chosen names in row order; only when every row has a choice does it look for
     * the matching combination.
     */
    private void setCheckSkuInfo() {
        StringBuffer skuBuffer = new StringBuffer();
        List<String> checkedSkuList = new ArrayList<>();
        boolean isAllCheck = true;
        for (SkuBean skuBean : skuDatas){
            int checkedpos = skuBean.getCheckedPos();
            if (checkedpos != -1){
                String checkedName = skuBean.getChildSkuBeen().get(checkedpos).getTypeName();
                checkedSkuList.add(checkedName);
                skuBuffer.append(checkedName);
                skuBuffer.append("  ");
            }else {
                isAllCheck = false;
            }
        }
        if (isAllCheck){
            choosedSpecBean = null;
            choosedSkuStrs = "";
            goodsPrice = "-1";
            skuQty = -1;
            // Matching ignores order: chosen [Red, S] matches a combination whose specs are [S,
            // Red]. If several match, the last one in the list is kept.
            for (PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean specListBean : goodsInfoBean.getSpecList()){
                if (checkedSkuList.size() == specListBean.getSpecs().size()){
                    if (checkedSkuList.containsAll(specListBean.getSpecs())){
                        choosedSpecBean = specListBean;
                    }
                }
            }
            if (choosedSpecBean != null){
                int startSaleNumber = Integer.parseInt(goodsInfoBean.getStartSaleNumber());
                skuDescTv.setText("已选择  " + skuBuffer.toString());
                choosedSkuStrs = skuBuffer.toString();
                // Single purchase takes the single price and group purchase the group price; any
                // other buy type leaves goodsPrice at "-1".
                switch (buyType){
                    case DANDUGOU:
                        goodsPrice = choosedSpecBean.getSinglePrice();
                        break;
                    case PINTUANGOU:
                        goodsPrice = choosedSpecBean.getGroupPrice();
                        break;
                }

                // Example: stock "5" with a minimum sale of 10 disables confirm and shows the
                // out-of-stock text.
                if (choosedSpecBean.getQty().equals("0") ||
                        Integer.parseInt(choosedSpecBean.getQty()) < startSaleNumber){
                    sureTv.setEnabled(false);
                    sureTv.setBackgroundResource(R.drawable.shape_round_dadada_bg);
                    sureTv.setText("库存不足");
                }else {
                    sureTv.setEnabled(true);
                    sureTv.setBackgroundResource(R.drawable.shape_btn_ff314a_bg);
                    sureTv.setText("确    定");
                }

                setPrice();
            }
        }else {
            // With a row still open, the price shows as the min-max range for the current buy
            // type.
            if (buyType == PinTuanBuyType.DANDUGOU){
                priceTv.setText("￥" + goodsInfoBean.getSinglePrice() + "-¥" + goodsInfoBean.getMaxSinglePrice());
            }else {
                priceTv.setText("￥" + goodsInfoBean.getGroupPrice() + "-¥" + goodsInfoBean.getMaxGroupPrice());
            }
            if (!TextUtils.isEmpty(skuBuffer.toString())){
                skuDescTv.setText("已选择  " + skuBuffer.toString());
            }else {
                skuDescTv.setText("请选择  " + specName);
            }
        }
    }

    /**
     * Sets the quantity controls, image and price, then turns the spec names and combinations into
     * rows of distinct values.
     */
    private void initData() {
        if (isOpen){
            jianTv.setEnabled(false);
            jiaTv.setEnabled(false);
        }else {
            jianTv.setEnabled(true);
            jiaTv.setEnabled(true);
        }
        numberTv.setText(String.valueOf(goodsNumber));

        // Shows the first picture, so the picture list must not be empty.
        Tools.loadImg(context, goodsInfoBean.getPictureList().get(0), goodsIv);

        // No combination is chosen yet, so this shows the base price or range.
        setPrice();
        skuDatas.clear();
        StringBuilder specSb = new StringBuilder();
        if (goodsInfoBean.getSpecNamesList() != null && goodsInfoBean.getSpecNamesList().size() > 0){
            for (int i = 0; i < goodsInfoBean.getSpecNamesList().size(); i++){
                String fatherTypename = goodsInfoBean.getSpecNamesList().get(i);
                List<SkuBean.ChildSkuBean> childSkuBeen = new ArrayList<>();
                SkuBean skuBean = new SkuBean();
                skuBean.setFatherTypeName(fatherTypename);
                specSb.append(fatherTypename);
                specSb.append("    ");
                skuBean.setPos(i);
                // Collects distinct values for row i in first-seen order. Example: [Red,S],
                // [Red,M], [Blue,S] give rows Red, Blue and S, M. Each combination needs at least
                // as many specs as there are names.
                for (PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean specListBean : goodsInfoBean.getSpecList()){
                    boolean isExist = false;
                    for (SkuBean.ChildSkuBean childSkuBean : childSkuBeen){
                        if (childSkuBean.getTypeName().equals(specListBean.getSpecs().get(i))){
                            isExist = true;
                        }
                    }
                    if (!isExist){
                        SkuBean.ChildSkuBean childSkuBean = new SkuBean.ChildSkuBean();
                        childSkuBean.setTypeName(specListBean.getSpecs().get(i));
                        childSkuBeen.add(childSkuBean);
                    }
                }
                skuBean.setChildSkuBeen(childSkuBeen);
                skuDatas.add(skuBean);
            }

            chooseTypeStrs = new String[skuDatas.size()];
            // addAll appends, so the lists grow on each setDatas call.
            baseSpecListBeen.addAll(goodsInfoBean.getSpecList());
            resultSpeclistBeen.addAll(goodsInfoBean.getSpecList());
            specName = specSb.toString();
            skuDescTv.setText("请选择  " + specName);

            skuAdapter.setDatas(skuDatas);
            skuAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Records the choice for one row, narrows the matching combinations, then marks which values
     * in the other rows can still be picked.
     */
    private void setSkuIsEnable(int choosedParentPos, String choosedSkuName){
        if (!TextUtils.isEmpty(choosedSkuName)){
            checkedMap.put(choosedParentPos, choosedParentPos);
        }else {
            checkedMap.remove(choosedParentPos);
        }
        chooseTypeStrs[choosedParentPos] = choosedSkuName;
        List<PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean> tempSpecBeen = new ArrayList<>();
        resultSpeclistBeen.clear();
        resultSpeclistBeen.addAll(baseSpecListBeen);
        // Filters in row order, keeping only combinations that agree with every non-empty choice
        // so far.
        for (int i = 0; i < chooseTypeStrs.length; i++){
            if (!TextUtils.isEmpty(chooseTypeStrs[i])){
                tempSpecBeen.clear();
                for (int j = 0; j < resultSpeclistBeen.size(); j++){
                    PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean specListBean = resultSpeclistBeen.get(j);
                    List<String> specNames = specListBean.getSpecs();
                    if (specNames.get(i).equals(chooseTypeStrs[i])){
                        tempSpecBeen.add(specListBean);
                    }
                }
                resultSpeclistBeen.clear();
                resultSpeclistBeen.addAll(tempSpecBeen);
            }
        }
        // tempSpecBeen is non-empty only when the last chosen row matched something; otherwise
        // resultSpeclistBeen keeps the outcome of the loop.
        if (tempSpecBeen.size() > 0){
            resultSpeclistBeen.clear();
            resultSpeclistBeen.addAll(tempSpecBeen);
        }
        // Only the row just chosen counts here. Example: with [Red,S], [Red,M], [Blue,S], choosing
        // Blue leaves S checkable and disables M. The chosen row itself is left unchanged.
        for (int i = 0; i < skuDatas.size(); i++){
            if (i != choosedParentPos){
                List<SkuBean.ChildSkuBean> childSkuBeen = skuDatas.get(i).getChildSkuBeen();
                for (int j = 0; j < childSkuBeen.size(); j++){
                    SkuBean.ChildSkuBean childSkuBean = childSkuBeen.get(j);
                    boolean isCanCheck = false;
                    for (int m = 0; m < baseSpecListBeen.size(); m++){
                        PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean specListBean = baseSpecListBeen.get(m);
                        if (specListBean.getSpecs().get(choosedParentPos).equals(choosedSkuName)){
                            String name = specListBean.getSpecs().get(i);
                            if (childSkuBean.getTypeName().equals(name)){
                                isCanCheck = true;
                            }
                        }
                    }
                    childSkuBean.setCanCheck(isCanCheck);
                }
            }
        }
        skuAdapter.notifyDataSetChanged();
    }

    /**
     * Clears one row's choice and rebuilds availability from the rows still chosen.
     */
    private void unSelectSku(int choosedParentPos) {
        chooseTypeStrs[choosedParentPos] = "";
        boolean isAllEmpty = true;
        // Each setSkuIsEnable call rewrites availability of every other row, so the
        // highest-indexed remaining choice decides what the others show.
        for (int i = 0; i < chooseTypeStrs.length; i++){
            if (!TextUtils.isEmpty(chooseTypeStrs[i])){
                isAllEmpty = false;
                setSkuIsEnable(i, chooseTypeStrs[i]);
            }
        }
        // With nothing chosen, every row is cleared and every value made selectable again.
        if (isAllEmpty){
            for (SkuBean skuBean : skuDatas){
                skuBean.setCheckedPos(-1);
                for (SkuBean.ChildSkuBean bean : skuBean.getChildSkuBeen())
                    bean.setCanCheck(true);
                skuAdapter.notifyDataSetChanged();
            }

        }
    }

    private void initClicks(){
        closeIv.setOnClickListener(onClickListener);
        sureTv.setOnClickListener(onClickListener);
        jianTv.setOnClickListener(onClickListener);
        jiaTv.setOnClickListener(onClickListener);
    }

    /**
     * One handler for close, confirm and the two quantity buttons, dispatched by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.sure_tv:
                    // Both checks are needed: a non-empty string alone does not ensure a buy type
                    // that set a price.
                    if (TextUtils.isEmpty(choosedSkuStrs) || goodsPrice.equals("-1")){
                        ToastUtils.getInstance(context).showMessage("请先选择规格属性");
                    }else {
                        // The event carries the chosen combination's id, the value text, unit
                        // price, open flag and quantity.
                        EventBus.getDefault().post(new PinTuanSureOrderEvent(buyType, choosedSpecBean.getSpecId(),
                                choosedSkuStrs, goodsPrice, isOpen, goodsNumber));
                        dismiss();
                    }

                    break;
                case R.id.close_iv:
                    dismiss();
                    break;
                case R.id.jian_tv:
                    // The minus button stops at the minimum sale number rather than at 1.
                    if (goodsNumber > Integer.parseInt(goodsInfoBean.getStartSaleNumber())){
                        goodsNumber -= 1;
                    }else {
                        ToastUtils.getInstance(context).showMessage("不能小于最低购买数");
                    }
                    setPrice();
                    break;
                case R.id.jia_tv:
                    // The purchase limit is read on every plus tap; -1 means no limit applies.
                    int limitedNum = Integer.parseInt(goodsInfoBean.getLimitedNumber());
                    if (choosedSpecBean != null){
                        skuQty = Integer.parseInt(choosedSpecBean.getQty());
                    }
                    // Example: stock 10, limit 3 and quantity 3 show the limit message; with no
                    // limit, quantity rises up to the stock of 10.
                    if (skuQty != -1){
                        if (limitedNum != -1){
                            if (skuQty > limitedNum){
                                skuQty = limitedNum;
                            }
                        }
                        if (goodsNumber < skuQty){
                            goodsNumber += 1;
                        }else {
                            ToastUtils.getInstance(context).showMessage("不能超过限购数");
                        }
                    }else {
                        // Before a combination is chosen, stock is unknown and the quantity rises
                        // without a cap.
                        goodsNumber += 1;
                    }
                    setPrice();
                    break;
            }
        }
    };

    /**
     * Clamps the quantity to the chosen combination's stock, shows it, then shows either a total
     * or the base price text.
     */
    private void setPrice(){
        if (choosedSpecBean != null){
            skuQty = Integer.parseInt(choosedSpecBean.getQty());
            // Example: quantity 8 with stock 5 becomes 5; with stock 0 it becomes 1.
            if (goodsNumber > skuQty){
                if (skuQty != 0) {
                    goodsNumber = skuQty;
                }else {
                    goodsNumber = 1;
                }
            }
        }
        numberTv.setText(String.valueOf(goodsNumber));
        if (choosedSpecBean != null){
            // State "1" shows the product's current price as it is, not multiplied by the
            // quantity.
            if ("1".equals(goodsInfoBean.getState())){
                priceTv.setText("¥" + goodsInfoBean.getNowPrice());
            }else {
                String price;
                // Otherwise the unit price for the buy type and the quantity go to
                // DecimalUtil.multiplyWithScale with scale 2.
                if (buyType == PinTuanBuyType.DANDUGOU){
                    price = DecimalUtil.multiplyWithScale(choosedSpecBean.getSinglePrice(), String.valueOf(goodsNumber), 2);
                }else {
                    price = DecimalUtil.multiplyWithScale(choosedSpecBean.getGroupPrice(), String.valueOf(goodsNumber), 2);
                    priceTv.setText("¥" + price);
                }
                priceTv.setText("¥" + price);
            }
        }else {
            // With no combination, a single price shows when isSamePrice is 1, and a min-max range
            // otherwise.
            if (buyType == PinTuanBuyType.DANDUGOU){
                if (goodsInfoBean.getIsSamePrice() == 1){
                    priceTv.setText("¥" + goodsInfoBean.getSinglePrice());
                }else {
                    priceTv.setText("¥" + goodsInfoBean.getSinglePrice() + "-¥" + goodsInfoBean.getMaxSinglePrice());
                }
            }else {
                if (goodsInfoBean.getIsSamePrice() == 1){
                    priceTv.setText("¥" + goodsInfoBean.getGroupPrice());
                }else {
                    priceTv.setText("¥" + goodsInfoBean.getGroupPrice() + "-¥" + goodsInfoBean.getMaxGroupPrice());
                }
            }
        }
    }
}
