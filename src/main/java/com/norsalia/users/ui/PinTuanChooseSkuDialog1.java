/*
 * Bottom-sheet dialog for choosing one value in each spec group of a group-buy item, choosing a
 * quantity, and posting the resulting order on EventBus. After a constructor builds the window and
 * the nested group/value lists, setDatas must be called to load the goods; it fills skuDatas with
 * one group per spec name, holding the distinct values found at that index of the spec entries.
 * Each value click updates the group's checkedPos, then setSkuIsEnable narrows which values stay
 * selectable and setCheckSkuInfo resolves the matching spec, price and stock state once every
 * group has a choice. setPrice keeps the quantity within stock and redraws the price, and the
 * confirm button posts PinTuanSureOrderEvent only after a spec and price are resolved.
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
 * Views are bound by ButterKnife in initDialog. The fields below hold the selection state that the
 * value click handler, setSkuIsEnable, setCheckSkuInfo and setPrice all read and reset.
 */
public class PinTuanChooseSkuDialog1 extends Dialog {
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.goods_iv)
    ImageView goodsIv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.sku_desc_tv)
    TextView skuDescTv;
    @BindView(R.id.sku_rv)
    RecyclerView skuRv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.jian_tv)
    TextView jianTv;
    @BindView(R.id.number_tv)
    TextView numberTv;
    @BindView(R.id.jia_tv)
    TextView jiaTv;
    private View view;
    private LayoutInflater inflater;
    private List<SkuBean> skuDatas = new ArrayList<>();
    private CommonAdapter<SkuBean> skuAdapter;
    /**
     * Chosen value name per group index, sized in initData. A null or empty slot means that group
     * adds no filter in setSkuIsEnable.
     */
    private String[] chooseTypeStrs;
    private PinTuanBuyType buyType;
    /**
     * "-1" marks that no price is resolved; the confirm handler refuses to post while it holds
     * this value.
     */
    private String goodsPrice = "-1";
    private Context context;
    /**
     * Chosen value names joined by two spaces. It stays empty until setCheckSkuInfo finds a full
     * match, and it is cleared on deselect or switch.
     */
    private String choosedSkuStrs = "";
    private Activity activity;
    /**
     * Read from the bundle. When true, initData disables both quantity buttons.
     */
    private boolean isOpen = false;
    private DisplayMetrics metrics = new DisplayMetrics();
    /**
     * Starts at the goods' starting sale number in setDatas. The minus/plus handlers change it and
     * setPrice clamps it to stock.
     */
    private int goodsNumber = 1;
    /**
     * Spec names joined by four spaces, shown after the "please choose" prompt.
     */
    private String specName = "";
    /**
     * Every spec entry of the goods; each setSkuIsEnable pass restarts its filtering from this
     * list.
     */
    List<PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean> baseSpecListBeen = new ArrayList<>();
    /**
     * Spec entries that match all recorded choices, rebuilt on each setSkuIsEnable call.
     */
    List<PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean> resultSpeclistBeen = new ArrayList<>();
    /**
     * Stock of the chosen spec, or -1 when none is resolved. The plus handler treats -1 as no
     * stock cap.
     */
    private int skuQty = -1;

    PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean goodsInfoBean;
    /**
     * Spec entry whose values match every chosen value. It is null until setCheckSkuInfo finds
     * one, and it is set back to null on deselect or switch.
     */
    PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean choosedSpecBean = null;

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    public PinTuanChooseSkuDialog1(@NonNull Context context) {
        super(context);
        this.context = context;
        activity = (Activity) context;
        initDialog();
    }

    public PinTuanChooseSkuDialog1(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        activity = (Activity) context;
        initDialog();
    }

    /**
     * Inflates the layout and binds the views, then sizes the window to full screen width and
     * wrap-content height, docked at the bottom. The display metrics must be filled before
     * lp.width reads them.
     */
    private void initDialog() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.dialog_pintuan_choose_sku, null);
        setContentView(view);
        ButterKnife.bind(this);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = metrics.widthPixels;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }

        // Click listeners need the bound views, so this runs after ButterKnife.bind.
        initClicks();
        skuRv.setLayoutManager(new LinearLayoutManager(context));
        skuRv.addItemDecoration(new ItemDecoration(
                LinearLayoutManager.VERTICAL, ContextCompat.getColor(context, R.color.color_ededed), 1));
        // Outer rows are spec groups, and each row binds its own grid adapter over that group's
        // values. Refreshing this outer adapter therefore rebuilds every grid.
        skuAdapter = new CommonAdapter<SkuBean>(context, R.layout.item_sku, skuDatas) {
            @Override
            public void convert(ViewHolder fatherHolder, final SkuBean skuBean) {
                // Captured at bind time and used as the group index into chooseTypeStrs and
                // checkedMap.
                final int fatherPos = fatherHolder.getAdapterPosition();
                fatherHolder.setText(R.id.sku_name_tv, skuBean.getFatherTypeName());
                RecyclerView childSkuRv = fatherHolder.getView(R.id.child_sku_rv);
                final List<SkuBean.ChildSkuBean> childSkuName = skuBean.getChildSkuBeen();
                // Only the first bind of a recycled row sets the grid and its spacing; repeating
                // this on every bind would stack decorations.
                if (childSkuRv.getLayoutManager() == null) {
                    childSkuRv.setLayoutManager(new GridLayoutManager(context, 3));
                    childSkuRv.addItemDecoration(new GridSpacingItemDecoration(3, Tools.dip2px(context, 10), false));
                }
                childSkuRv.setAdapter(new CommonAdapter<SkuBean.ChildSkuBean>(context, R.layout.item_child_skuname, childSkuName) {
                    @Override
                    public void convert(final ViewHolder childholder, final SkuBean.ChildSkuBean childSkuBean) {
                        int childPos = childholder.getAdapterPosition();
                        TextView childSkuNameTv = childholder.getView(R.id.child_skuname_tv);
                        childSkuNameTv.setText(childSkuBean.getTypeName());
                        // A selectable value shows the selected or plain background by comparing
                        // its position with the group's checkedPos. An unselectable value gets the
                        // grey background and is disabled.
                        if (childSkuBean.isCanCheck()){
                            childholder.itemView.setEnabled(true);
                            childholder.itemView.setClickable(true);
                            if (childholder.getAdapterPosition() == skuBean.getCheckedPos()){
                                childSkuNameTv.setBackgroundResource(R.drawable.shape_round3_stoke_ff314a_fef7f8_bg);
                            }else {
                                childSkuNameTv.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                            }
                        }else {
                            childSkuNameTv.setBackgroundResource(R.drawable.shape_round_dadada_bg);
                            childholder.itemView.setEnabled(false);
                            childholder.itemView.setClickable(false);
                        }

                        childholder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // First choice in this group: count the groups that have a choice,
                                // and while some group is still open, recompute which values stay
                                // selectable. When this click completes the set, only
                                // setCheckSkuInfo runs.
                                if (skuBean.getCheckedPos() == -1) {
                                    skuBean.setCheckedPos(childholder.getAdapterPosition());
                                    int checkedNum = 0;
                                    for (SkuBean skuBean : skuDatas) {
                                        if (skuBean.getCheckedPos() != -1) {
                                            checkedNum++;
                                        }
                                    }
                                    if (checkedNum != goodsInfoBean.getSpecNamesList().size()){
                                        setSkuIsEnable(fatherPos, childSkuBean.getTypeName());
                                    }
                                } else {
                                    // Tapping the already-selected value clears it and every
                                    // resolved order field, then unSelectSku recomputes
                                    // availability without this group.
                                    if (skuBean.getCheckedPos() == childholder.getAdapterPosition()) {
                                        skuBean.setCheckedPos(-1);
                                        choosedSkuStrs = "";
                                        goodsPrice = "-1";
                                        choosedSpecBean = null;
                                        skuQty = -1;
                                        unSelectSku(fatherPos);
                                    } else {
                                        // Switching to another value in the same group clears the
                                        // choices in all other groups, because they may not
                                        // combine with the new value. Filtering then starts again
                                        // from this group alone.
                                        skuBean.setCheckedPos(childholder.getAdapterPosition());
                                        for (int i = 0; i < skuDatas.size(); i++) {
                                            if (skuDatas.get(i).getPos() != skuBean.getPos()) {
                                                skuDatas.get(i).setCheckedPos(-1);
                                                chooseTypeStrs[i] = null;
                                                checkedMap.remove(i);
                                            }
                                        }
                                        choosedSkuStrs = "";
                                        goodsPrice = "-1";
                                        choosedSpecBean = null;
                                        skuQty = -1;
                                        setSkuIsEnable(fatherPos, childSkuBean.getTypeName());
                                    }
                                }
                                // Refreshes this group's grid; the group row adapter is refreshed
                                // inside setSkuIsEnable.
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
     * Reads the bundle keys "goodsInfoBean", "buyType" and "isOpne", spelled as read here. The
     * quantity resets to the starting sale number, which must parse as an int. Views are bound in
     * initDialog, which both constructors call.
     */
    public void setDatas(Bundle bundle) {
        goodsInfoBean = (PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean) bundle.getSerializable("goodsInfoBean");
        buyType = (PinTuanBuyType) bundle.getSerializable("buyType");
        isOpen = bundle.getBoolean("isOpne");
        goodsNumber = Integer.parseInt(goodsInfoBean.getStartSaleNumber());
        initData();
    }

    /**
     * Builds the summary from each group's checkedPos. With every group chosen, it looks for the
     * spec entry whose value list has the same size and holds all the chosen names. If it finds
     * one, it fixes choosedSkuStrs, the unit price for the buy type and the confirm button state.
     * Otherwise it shows the price range and either the partial choice or the prompt.
     */
    private void setCheckSkuInfo() {
        StringBuffer skuBuffer = new StringBuffer();
        List<String> checkedSkuList = new ArrayList<>();
        boolean isAllCheck = true;
        for (SkuBean skuBean : skuDatas) {
            int checkedpos = skuBean.getCheckedPos();
            if (checkedpos != -1) {
                String checkedName = skuBean.getChildSkuBeen().get(checkedpos).getTypeName();
                checkedSkuList.add(checkedName);
                skuBuffer.append(checkedName);
                skuBuffer.append("  ");
            } else {
                isAllCheck = false;
            }
        }

        if (isAllCheck) {
            for (PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean specListBean : goodsInfoBean.getSpecList()) {
                // Order is ignored, so chosen [M, Red] matches an entry with specs [Red, M]. When
                // several entries match, the last one wins.
                if (checkedSkuList.size() == specListBean.getSpecs().size() && checkedSkuList.containsAll(specListBean.getSpecs())){
                    choosedSpecBean = specListBean;
                }
            }
            if (choosedSpecBean != null) {
                int startSaleNumber = Integer.parseInt(goodsInfoBean.getStartSaleNumber());
                skuDescTv.setText("已选择  " + skuBuffer.toString());
                choosedSkuStrs = skuBuffer.toString();
                switch (buyType) {
                    case DANDUGOU:
                        goodsPrice = choosedSpecBean.getSinglePrice();
                        break;
                    case PINTUANGOU:
                        goodsPrice = choosedSpecBean.getGroupPrice();
                        break;
                }
                // Confirm is enabled only when stock is nonzero and at least the starting sale
                // number. For example, qty 2 with a start of 3 disables it and shows the
                // insufficient-stock text.
                if (!choosedSpecBean.getQty().equals("0") && Integer.parseInt(choosedSpecBean.getQty()) >= startSaleNumber) {
                    sureTv.setEnabled(true);
                    sureTv.setBackgroundResource(R.drawable.shape_btn_ff314a_bg);
                    sureTv.setText("确    定");
                } else {
                    sureTv.setEnabled(false);
                    sureTv.setBackgroundResource(R.drawable.shape_round_dadada_bg);
                    sureTv.setText("库存不足");
                }
                setPrice();
            }
        } else {
            // With a partial choice, the min-max price range for the buy type is shown whatever
            // isSamePrice says.
            if (buyType == PinTuanBuyType.DANDUGOU) {
                priceTv.setText("￥" + goodsInfoBean.getSinglePrice() + "-¥" + goodsInfoBean.getMaxSinglePrice());
            } else {
                priceTv.setText("￥" + goodsInfoBean.getGroupPrice() + "-¥" + goodsInfoBean.getMaxGroupPrice());
            }
            if (!TextUtils.isEmpty(skuBuffer.toString())) {
                skuDescTv.setText("已选择  " + skuBuffer.toString());
            } else {
                skuDescTv.setText("请选择  " + specName);
            }
        }
    }

    /**
     * Resets the quantity buttons, the number and the price, then builds one SkuBean per spec
     * name. With no spec names nothing is built and chooseTypeStrs stays unset.
     */
    private void initData() {
        if (isOpen) {
            jianTv.setEnabled(false);
            jiaTv.setEnabled(false);
        } else {
            jianTv.setEnabled(true);
            jiaTv.setEnabled(true);
        }
        numberTv.setText(String.valueOf(goodsNumber));
        // Needs at least one picture; an empty list throws here.
        Tools.loadImg(context, goodsInfoBean.getPictureList().get(0), goodsIv);
        setPrice();
        skuDatas.clear();
        StringBuilder specSb = new StringBuilder();
        if (goodsInfoBean.getSpecNamesList() == null || goodsInfoBean.getSpecNamesList().size() <= 0) {

        } else {
            for (int i = 0; i < goodsInfoBean.getSpecNamesList().size(); i++) {
                String fatherTypename = goodsInfoBean.getSpecNamesList().get(i);
                List<SkuBean.ChildSkuBean> childSkuBeen = new ArrayList<>();
                SkuBean skuBean = new SkuBean();
                skuBean.setFatherTypeName(fatherTypename);
                specSb.append(fatherTypename);
                specSb.append("    ");
                skuBean.setPos(i);
                // Collects the distinct values at index i across all spec entries, in first-seen
                // order. For example, entries [Red,S], [Red,M] and [Blue,S] give Red, Blue for
                // group 0 and S, M for group 1.
                for (PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean specListBean : goodsInfoBean.getSpecList()) {
                    boolean isExist = false;
                    for (SkuBean.ChildSkuBean childSkuBean : childSkuBeen) {
                        if (childSkuBean.getTypeName().equals(specListBean.getSpecs().get(i))) {
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        SkuBean.ChildSkuBean childSkuBean = new SkuBean.ChildSkuBean();
                        childSkuBean.setTypeName(specListBean.getSpecs().get(i));
                        childSkuBeen.add(childSkuBean);
                    }
                }
                skuBean.setChildSkuBeen(childSkuBeen);
                skuDatas.add(skuBean);
            }
            // One slot per group, so setSkuIsEnable can index it by group position.
            chooseTypeStrs = new String[skuDatas.size()];
            baseSpecListBeen.addAll(goodsInfoBean.getSpecList());
            resultSpeclistBeen.addAll(goodsInfoBean.getSpecList());
            specName = specSb.toString();
            skuDescTv.setText("请选择  " + specName);
            skuAdapter.setDatas(skuDatas);
            skuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Groups that hold a choice, keyed and valued by group index. Its size decides whether one
     * group is left fully selectable.
     */
    Map<Integer, Integer> checkedMap = new HashMap<>();

    /**
     * Records or clears the choice for one group, then filters the spec entries to those that
     * match every recorded choice at its index. A value is then selectable only if some remaining
     * entry has it at that group's index. The exception is when exactly one group is chosen: that
     * group stays fully selectable so the user can switch within it.
     */
    private void setSkuIsEnable(int choosedParentPos, String choosedSkuName) {
        if (!TextUtils.isEmpty(choosedSkuName)) {
            checkedMap.put(choosedParentPos, choosedParentPos);
        } else {
            checkedMap.remove(choosedParentPos);
        }
        chooseTypeStrs[choosedParentPos] = choosedSkuName;
        List<PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean> tempSpecBeen = new ArrayList<>();
        resultSpeclistBeen.clear();
        resultSpeclistBeen.addAll(baseSpecListBeen);
        for (int i = 0; i < chooseTypeStrs.length; i++) {
            if (!TextUtils.isEmpty(chooseTypeStrs[i])) {
                tempSpecBeen.clear();
                for (int j = 0; j < resultSpeclistBeen.size(); j++) {
                    PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean specListBean = resultSpeclistBeen.get(j);
                    List<String> specNames = specListBean.getSpecs();
                    if (specNames.get(i).equals(chooseTypeStrs[i])) {
                        tempSpecBeen.add(specListBean);
                    }
                }
                resultSpeclistBeen.clear();
                resultSpeclistBeen.addAll(tempSpecBeen);
            }
        }
        if (tempSpecBeen.size() > 0) {
            resultSpeclistBeen.clear();
            resultSpeclistBeen.addAll(tempSpecBeen);
        }

        int singleChoosePos = -1;

        // With [Red,S], [Red,M] and [Blue,S] and only Blue chosen, group 0 keeps Red and Blue open
        // while group 1 disables M.
        if (checkedMap.size() == 1) {
            for (Integer key : checkedMap.keySet()) {
                singleChoosePos = key;
            }
        }
        for (int i = 0; i < skuDatas.size(); i++) {
            List<SkuBean.ChildSkuBean> childSkuBeen = skuDatas.get(i).getChildSkuBeen();
            for (int j = 0; j < childSkuBeen.size(); j++) {
                if (i != singleChoosePos){
                    boolean isCanCheck = false;
                    for (int m = 0; m < resultSpeclistBeen.size(); m++) {
                        if (childSkuBeen.get(j).getTypeName().equals(resultSpeclistBeen.get(m).getSpecs().get(i))) {
                            isCanCheck = true;
                        }
                    }
                    childSkuBeen.get(j).setCanCheck(isCanCheck);
                }else {
                    childSkuBeen.get(j).setCanCheck(true);
                }
            }
        }
        skuAdapter.notifyDataSetChanged();
    }

    /**
     * An empty name removes the group from checkedMap and from the filter.
     */
    private void unSelectSku(int choosedParentPos) {
        setSkuIsEnable(choosedParentPos, "");
    }

    private void initClicks() {
        closeIv.setOnClickListener(onClickListener);
        sureTv.setOnClickListener(onClickListener);
        jianTv.setOnClickListener(onClickListener);
        jiaTv.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close_iv:
                    dismiss();
                    break;
                case R.id.sure_tv:
                    // Both the joined names and a real price must be set, and only setCheckSkuInfo
                    // sets them after a full match.
                    if (TextUtils.isEmpty(choosedSkuStrs) || goodsPrice.equals("-1")) {
                        ToastUtils.getInstance(context).showMessage("请先选择规格属性");
                    } else {
                        EventBus.getDefault().post(new PinTuanSureOrderEvent(buyType, choosedSpecBean.getSpecId(), choosedSkuStrs, goodsPrice, isOpen, goodsNumber));
                        dismiss();
                    }
                    break;
                case R.id.jian_tv:
                    // Decrements only while above the starting sale number, so the quantity never
                    // drops below it here.
                    if (goodsNumber > Integer.parseInt(goodsInfoBean.getStartSaleNumber())) {
                        goodsNumber--;
                    } else {
                        ToastUtils.getInstance(context).showMessage("不能小于最低购买数");
                    }
                    setPrice();
                    break;
                case R.id.jia_tv:
                    // Parsed from the goods; -1 means no purchase limit.
                    int limitedNum = Integer.parseInt(goodsInfoBean.getLimitedNumber());
                    if (choosedSpecBean!=null){
                        skuQty = Integer.parseInt(choosedSpecBean.getQty());
                    }
                    // The cap is the lower of stock and limit; for example, stock 10 with limit 3
                    // stops at 3. With no resolved spec the quantity rises without a cap, and
                    // setPrice clamps it once a spec is chosen.
                    if (skuQty != -1) {
                        if (limitedNum!= -1 &&  skuQty > limitedNum){
                            skuQty = limitedNum;
                        }
                        if (goodsNumber < skuQty) {
                            goodsNumber++;
                        } else {
                            ToastUtils.getInstance(context).showMessage("不能超过限购数");
                        }
                    } else {
                        goodsNumber++;
                    }
                    setPrice();
                    break;
            }
        }
    };

    /**
     * Clamps the quantity to the chosen spec's stock, using 1 when stock is zero; for example, 5
     * with stock 3 becomes 3. It then redraws the number and the price for the current choice.
     */
    private void setPrice(){
        if (choosedSpecBean!=null){
            skuQty = Integer.parseInt(choosedSpecBean.getQty());
            if (goodsNumber > skuQty){
                if (skuQty != 0){
                    goodsNumber = skuQty;
                }else {
                    goodsNumber = 1;
                }
            }
        }
        numberTv.setText(String.valueOf(goodsNumber));
        if (choosedSpecBean!=null){
            // State "1" shows the flat nowPrice, not multiplied by the quantity.
            if ("1".equals(goodsInfoBean.getState())){
                priceTv.setText("¥" + goodsInfoBean.getNowPrice());
            }else {
                String price;
                if (buyType == PinTuanBuyType.DANDUGOU) {
                    // Unit price times quantity at two decimals; for example, 12.50 × 3 gives
                    // 37.50.
                    price = DecimalUtil.multiplyWithScale(choosedSpecBean.getSinglePrice(), String.valueOf(goodsNumber), 2);
                } else {
                    price = DecimalUtil.multiplyWithScale(choosedSpecBean.getGroupPrice(), String.valueOf(goodsNumber), 2);
                    priceTv.setText("¥" + price);
                }
                priceTv.setText("¥" + price);
            }
        }else {
            if (buyType == PinTuanBuyType.DANDUGOU) {
                // Without a chosen spec, a single price is shown when isSamePrice is 1, otherwise
                // the min-max range.
                if (goodsInfoBean.getIsSamePrice() == 1){
                    priceTv.setText("¥" + goodsInfoBean.getSinglePrice());
                }else {
                    priceTv.setText("¥" + goodsInfoBean.getSinglePrice() + "-¥" + goodsInfoBean.getMaxSinglePrice());
                }
            } else {
                if (goodsInfoBean.getIsSamePrice() == 1){
                    priceTv.setText("¥" + goodsInfoBean.getGroupPrice());
                }else {
                    priceTv.setText("¥" + goodsInfoBean.getGroupPrice() + "-¥" + goodsInfoBean.getMaxGroupPrice());
                }
            }
        }
    }
}
