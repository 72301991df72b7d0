/*
 * A dialog pinned to the bottom of the screen where the user picks one value per spec group of a
 * product, picks a quantity, and confirms with an order event posted on EventBus. The themed
 * constructor builds the views and a two-level list: each row is a spec group, and each row holds
 * a grid of its values. setDatas then reads the product from a Bundle, and initData fills skuDatas
 * from the spec names and spec combinations. Clicking a value updates that group's checkedPos.
 * setSkuIsEnable then narrows the combinations to grey out impossible values, and setCheckSkuInfo
 * matches a complete selection to one spec to set the price, the stock state and the confirm
 * button. The plus and minus buttons change goodsNumber, and setPrice clamps it against stock.
 */
package com.norsalia.users.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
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

public class TcChooseSkuDialog extends Dialog {
    private Context context;
    private View view;
    private LayoutInflater inflater;
    /**
     * One SkuBean per spec group, in the order of getSpecNamesList. Each bean holds its distinct
     * values and the index of the checked value, or -1 when none is checked.
     */
    private List<SkuBean> skuDatas = new ArrayList<>();
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.sku_desc_tv)
    TextView skuDescTv;
    @BindView(R.id.sku_rv)
    RecyclerView skuRv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.goods_iv)
    ImageView goodsIv;
    @BindView(R.id.jian_tv)
    TextView jianTv;
    @BindView(R.id.number_tv)
    TextView numberTv;
    @BindView(R.id.jia_tv)
    TextView jiaTv;
    /**
     * The string "-1" means no spec has been matched. The confirm handler refuses to post while it
     * holds this value.
     */
    private String goodsPrice = "-1";
    /**
     * Set only when every group is checked and a spec matches. It is emptied again when a value is
     * unchecked.
     */
    private String choosedSkuStrs = "";
    /**
     * Read from the bundle key "isOpne". When it is true, both quantity buttons are disabled.
     */
    private boolean isOpen = false;
    private CommonAdapter<SkuBean> skuAdapter;
    private DisplayMetrics metrics = new DisplayMetrics();
    private Activity activity;
    private int goodsNumber = 1;
    /**
     * The group names joined with four spaces. It is shown after the "请选择" prompt while nothing is
     * chosen.
     */
    private String specName = "";
    /**
     * The full list of spec combinations, used as the starting point for every filtering pass.
     * resultSpeclistBeen holds the combinations still consistent with the current picks.
     */
    List<PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean> baseSpecListBeen = new ArrayList<>();
    List<PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean> resultSpeclistBeen = new ArrayList<>();
    private PinTuanBuyType buyType;
    /**
     * Stays -1 until a spec is matched, and the plus handler treats -1 as having no upper bound.
     * Once a spec is matched it holds the stock of that spec, which the plus handler may lower to
     * the purchase limit.
     */
    private int skuQty = -1;
    /**
     * Assigned only by setCheckSkuInfo. No shown path sets it back to null.
     */
    PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean choosedSpecBean = null;
    PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean goodsInfoBean;
    /**
     * Keys are the indices of groups that have a value recorded by setSkuIsEnable, and each value
     * equals its key. When the map holds exactly one entry, that group keeps all of its values
     * enabled.
     */
    Map<Integer, Integer> checkedMap = new HashMap<>();

    public TcChooseSkuDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // This cast needs an Activity context; any other Context throws ClassCastException. This
        // constructor does not call initDialog, so it leaves the views, listeners and adapter
        // unset.
        activity = (Activity) context;
    }

    public TcChooseSkuDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        activity = (Activity) context;
        initDialog();

    }

    /**
     * Holds the selected value name per group index and is sized in initData. A null or empty
     * entry means that group does not filter the combinations.
     */
    private String[] chooseTypeStrs;

    /**
     * Inflates the layout, binds the views, sizes the window and sets up the nested adapters.
     * Everything that follows relies on the bound views.
     */
    private void initDialog() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.dialog_tc_choose_sku, null);
        setContentView(view);
        // ButterKnife reads the views from the dialog's window content, so this call has to come
        // after setContentView. The click listeners and skuRv used below need the fields it fills.
        ButterKnife.bind(this);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Full screen width taken from the metrics read above, with the dialog anchored to the
            // bottom and its height wrapping the content.
            lp.width = metrics.widthPixels;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
        initClicks();
        skuRv.setLayoutManager(new LinearLayoutManager(context));
        skuRv.addItemDecoration(new ItemDecoration(DividerItemDecoration.VERTICAL, ContextCompat.getColor(context, R.color.color_ededed), 1));
        skuAdapter = new CommonAdapter<SkuBean>(context, R.layout.item_sku, skuDatas) {
            @Override
            public void convert(ViewHolder fatherHolder, SkuBean skuBean) {
                // Captured at bind time and passed as the group index to setSkuIsEnable. It
                // matches the SkuBean pos because skuDatas is built in group order.
                int fatherPos = fatherHolder.getAdapterPosition();
                fatherHolder.setText(R.id.sku_name_tv, skuBean.getFatherTypeName());
                RecyclerView childSkuRv = fatherHolder.getView(R.id.child_sku_rv);
                List<SkuBean.ChildSkuBean> childSkuName = skuBean.getChildSkuBeen();
                // Recycled rows keep their grid layout manager. The check stops a second spacing
                // decoration from being added each time a row is bound.
                if (childSkuRv.getLayoutManager() == null) {
                    childSkuRv.setLayoutManager(new GridLayoutManager(context, 3));
                    childSkuRv.addItemDecoration(new GridSpacingItemDecoration(3, Tools.dip2px(context, 20), false));
                }
                // A new child adapter is created on every bind, over the bean's own value list.
                // All checked and enabled state therefore lives in the beans rather than in the
                // adapters.
                childSkuRv.setAdapter(new CommonAdapter<SkuBean.ChildSkuBean>(context, R.layout.item_child_skuname, childSkuName) {
                    @Override
                    public void convert(ViewHolder childholder, SkuBean.ChildSkuBean childSkuBean) {
                        childholder.getAdapterPosition();
                        TextView childSkuNameTv = childholder.getView(R.id.child_skuname_tv);
                        childSkuNameTv.setText(childSkuBean.getTypeName());
                        // canCheck is set by setSkuIsEnable. Values that appear in no remaining
                        // combination are greyed out and cannot be clicked.
                        if (childSkuBean.isCanCheck()) {
                            childholder.itemView.setEnabled(true);
                            childholder.itemView.setClickable(true);
                            if (childholder.getAdapterPosition() == skuBean.getCheckedPos()) {
                                childSkuNameTv.setBackgroundResource(R.drawable.shape_round3_stoke_ff314a_fef7f8_bg);
                            } else {
                                childSkuNameTv.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                            }
                        } else {
                            childSkuNameTv.setBackgroundResource(R.drawable.shape_round_dadada_bg);
                            childholder.itemView.setEnabled(false);
                            childholder.itemView.setClickable(false);
                        }
                        childholder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // First pick in this group. It counts the groups that are now
                                // checked; when every group is checked the filter is skipped and
                                // setCheckSkuInfo resolves the spec. Example with two groups:
                                // picking a colour and then a size gives checkedNum 2, which
                                // equals the size of the group-name list, so no filtering runs.
                                if (skuBean.getCheckedPos() == -1) {
                                    skuBean.setCheckedPos(childholder.getAdapterPosition());
                                    int checkedNum = 0;
                                    for (SkuBean skuBean : skuDatas) {
                                        if (skuBean.getCheckedPos() != -1) {
                                            checkedNum++;
                                        }
                                    }
                                    if (checkedNum != goodsInfoBean.getSpecNamesList().size()) {
                                        setSkuIsEnable(fatherPos, childSkuBean.getTypeName());
                                    }
                                } else if (skuBean.getCheckedPos() != childholder.getAdapterPosition()) {
                                    skuBean.setCheckedPos(childholder.getAdapterPosition());
                                    // Switching to another value in a group clears the checks in
                                    // every other group. The filter then runs with only this
                                    // group's new value as the user's current pick.
                                    for (int i = 0; i < skuDatas.size(); i++) {
                                        if (skuDatas.get(i).getPos() != skuBean.getPos()) {
                                            skuDatas.get(i).setCheckedPos(-1);
                                        }
                                    }
                                    setSkuIsEnable(fatherPos, childSkuBean.getTypeName());
                                } else {
                                    // Unchecking the current value empties the result text and
                                    // resets the price, so confirm is refused until a full match
                                    // is made again.
                                    skuBean.setCheckedPos(-1);
                                    choosedSkuStrs = "";
                                    goodsPrice = "-1";
                                    unSelectSku(fatherPos);
                                }
                                // Inside the listener this call reaches the child grid's adapter.
                                // The group rows are refreshed by setSkuIsEnable.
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
     * Expects the keys "goodsInfoBean", "buyType" and "isOpne". It must follow the themed
     * constructor, because initData writes to bound views. A start sale number that is not an
     * integer throws NumberFormatException.
     */
    public void setDatas(Bundle bundle) {
        goodsInfoBean = (PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean) bundle.getSerializable("goodsInfoBean");
        buyType = (PinTuanBuyType) bundle.getSerializable("buyType");
        isOpen = bundle.getBoolean("isOpne");
        goodsNumber = Integer.parseInt(goodsInfoBean.getStartSaleNumber());
        initData();
    }


    /**
     * Collects checked value names in group order, each followed by two spaces. If every group is
     * checked, it looks for a spec with the same number of values that contains all of them,
     * ignoring order; if several match, the last one wins. Example: checked "red" and "L" match a
     * spec whose values are "L", "red".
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
                if ((checkedSkuList.size() == specListBean.getSpecs().size()) && (checkedSkuList.containsAll(specListBean.getSpecs()))) {
                    choosedSpecBean = specListBean;
                }
            }
            if (choosedSpecBean != null) {
                skuDescTv.setText("已选择  " + skuBuffer.toString());
                choosedSkuStrs = skuBuffer.toString();
                // buyType must be non-null here, because switching on null throws
                // NullPointerException. A type other than the two listed leaves goodsPrice
                // unchanged.
                switch (buyType) {
                    case DANDUGOU:
                        goodsPrice = choosedSpecBean.getSinglePrice();
                        break;
                    case PINTUANGOU:
                        goodsPrice = choosedSpecBean.getGroupPrice();
                        break;
                }
                // Stock is compared as text. Exactly "0" disables confirm and shows the
                // out-of-stock label.
                if (choosedSpecBean.getQty().equals("0")) {
                    sureTv.setEnabled(false);
                    sureTv.setBackgroundResource(R.drawable.shape_round_dadada_bg);
                    sureTv.setText("库存不足");
                } else {
                    sureTv.setEnabled(true);
                    sureTv.setBackgroundResource(R.drawable.shape_btn_ff314a_bg);
                    sureTv.setText("确    定");
                }
                // Recomputes the total for the matched spec and clamps the quantity to its stock.
                setPrice();
            }
        } else {
            // A partial selection always shows the min-max range for the buy type, even when
            // isSamePrice would show a single price in setPrice.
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
     * Sets the quantity buttons, quantity, first image and initial price, then rebuilds the group
     * rows. An empty picture list throws IndexOutOfBoundsException.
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
        Tools.loadImg(context, goodsInfoBean.getPictureList().get(0), goodsIv);
        // At the first call choosedSpecBean is still null, so this shows the base price or the
        // price range.
        setPrice();
        skuDatas.clear();
        StringBuilder specSb = new StringBuilder();
        if (goodsInfoBean.getSpecNamesList() != null) {
            if (goodsInfoBean.getSpecNamesList().size() > 0) {
                // For group i, collects the distinct i-th values across all specs in first-seen
                // order. Example: specs (red,S), (red,M), (blue,S) give group 0 the values red and
                // blue, and group 1 the values S and M. Each spec needs at least as many values as
                // there are group names, or get(i) throws.
                for (int i = 0; i < goodsInfoBean.getSpecNamesList().size(); i++) {
                    String fatherTypename = goodsInfoBean.getSpecNamesList().get(i);//父类型
                    List<SkuBean.ChildSkuBean> childSkuBeen = new ArrayList<>();
                    SkuBean skuBean = new SkuBean();
                    skuBean.setFatherTypeName(fatherTypename);
                    specSb.append(fatherTypename);
                    specSb.append("    ");
                    skuBean.setPos(i);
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
                // One slot per group, all null at first, so no filter applies until a value is
                // picked.
                chooseTypeStrs = new String[skuDatas.size()];
                baseSpecListBeen.addAll(goodsInfoBean.getSpecList());
                resultSpeclistBeen.addAll(goodsInfoBean.getSpecList());
                specName = specSb.toString();
                skuDescTv.setText("请选择  " + specName);
                skuAdapter.setDatas(skuDatas);
                skuAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Records the choice for a group, then filters from the full combination list one group at a
     * time, keeping only combinations whose value at that group equals the choice. Afterwards a
     * value is enabled only if some remaining combination has it at its group index. Example: with
     * (red,S), (red,M), (blue,S), picking blue leaves (blue,S). Group 0 is then the only recorded
     * group, so blue and red stay enabled; in group 1, S stays enabled and M is disabled.
     */
    private void setSkuIsEnable(int choosedParentPos, String choosedSkuName) {
        if (!TextUtils.isEmpty(choosedSkuName)) {
            checkedMap.put(choosedParentPos, choosedParentPos);
        } else {
            checkedMap.remove(choosedParentPos);
        }
        chooseTypeStrs[choosedParentPos] = choosedSkuName;//各规格选中的名称
        List<PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean> tempSpecBeen = new ArrayList<>();//结果集合
        // Starts again from the full list each time, so removing a choice widens the set of
        // possibilities again.
        resultSpeclistBeen.clear();
        resultSpeclistBeen.addAll(baseSpecListBeen);
        for (int i = 0; i < chooseTypeStrs.length; i++) { //遍历选中的数据
            if (!TextUtils.isEmpty(chooseTypeStrs[i])) {//如果有内容则进入循环
                tempSpecBeen.clear();
                for (int j = 0; j < resultSpeclistBeen.size(); j++) {//遍历结果集合，比如：【（遥控器，秒杀），（遥控器，双11），（路由器，秒杀），（遥控器，双11）】
                    PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean specListBean = resultSpeclistBeen.get(j);
                    List<String> specNames = specListBean.getSpecs();
                    if (specNames.get(i).equals(chooseTypeStrs[i])) {//如果结果集合中存在该数据，则添加到结果中
                        tempSpecBeen.add(specListBean);
                    }
                }
                resultSpeclistBeen.clear();
                resultSpeclistBeen.addAll(tempSpecBeen);
            }
        }
        // When no group holds a value, tempSpecBeen stays empty and the result keeps the full list
        // copied above, so every value becomes enabled.
        if (tempSpecBeen.size() > 0) {//如果有结果时，需要保存在数据源集合中
            resultSpeclistBeen.clear();
            resultSpeclistBeen.addAll(tempSpecBeen);
        }
        int singleChoosePos = -1;
        // The group is taken only when exactly one group is recorded; otherwise singleChoosePos
        // stays -1 and every group is filtered.
        if (checkedMap.size() == 1) {
            for (Integer key : checkedMap.keySet()) {
                singleChoosePos = key;
            }
        }
        for (int i = 0; i < skuDatas.size(); i++) {
            List<SkuBean.ChildSkuBean> childSkuBeen = skuDatas.get(i).getChildSkuBeen();
            for (int j = 0; j < childSkuBeen.size(); j++) {
                //如果选中的是单一其中一项，则该项所在规格全部可选
                if (i != singleChoosePos) {
                    boolean isCanCheck = false;
                    for (int m = 0; m < resultSpeclistBeen.size(); m++) {
                        if (childSkuBeen.get(j).getTypeName().equals(resultSpeclistBeen.get(m).getSpecs().get(i))) {
                            isCanCheck = true;
                        }
                    }
                    childSkuBeen.get(j).setCanCheck(isCanCheck);
                } else {
                    childSkuBeen.get(j).setCanCheck(true);
                }
            }
        }
        skuAdapter.notifyDataSetChanged();
    }

    /**
     * An empty name removes the group from checkedMap and leaves a slot that TextUtils.isEmpty
     * treats as no filter.
     */
    private void unSelectSku(int choosedParentPos) {
        setSkuIsEnable(choosedParentPos, "");
    }

    /**
     * Requires the views bound in initDialog, which calls this method after binding.
     */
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
                    // choosedSkuStrs and goodsPrice are set together with choosedSpecBean, so a
                    // non-empty text means a spec id is available for the event.
                    if (!TextUtils.isEmpty(choosedSkuStrs) && (!goodsPrice.equals("-1"))) {
                        // Posts to the default EventBus with the buy type, spec id, selection
                        // text, price, open flag and quantity, then dismisses the dialog.
                        EventBus.getDefault().post(new PinTuanSureOrderEvent(
                                buyType, choosedSpecBean.getSpecId(), choosedSkuStrs, goodsPrice, isOpen, goodsNumber));
                        dismiss();
                    } else {
                        ToastUtils.getInstance(context).showMessage("请先选择规格属性");
                    }
                    break;
                case R.id.jian_tv:
                    // The floor is the start sale number, parsed again on each click. setPrice
                    // runs afterwards to refresh the number and the price.
                    if (goodsNumber > Integer.parseInt(goodsInfoBean.getStartSaleNumber())) {
                        goodsNumber--;
                    } else {
                        ToastUtils.getInstance(context).showMessage("不能小于最低购买数");
                    }
                    setPrice();
                    break;
                case R.id.jia_tv:
                    // A limit of -1 means no purchase limit. The upper bound is the stock of the
                    // matched spec, lowered to the limit when the limit is smaller. Example: stock
                    // 10 and limit 3 give a cap of 3, so at quantity 3 the click only shows the
                    // limit message.
                    int limitedNum = Integer.parseInt(goodsInfoBean.getLimitedNumber());
                    if (choosedSpecBean != null) {
                        skuQty = Integer.parseInt(choosedSpecBean.getQty());
                    }
                    if (skuQty != -1) {
                        if (limitedNum != -1) {
                            if (skuQty > limitedNum) {
                                skuQty = limitedNum;
                            }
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
     * With a matched spec, a quantity above its stock is lowered to the stock, or to 1 when the
     * stock is zero. Example: stock 5 and quantity 8 give 5. The price then shows nowPrice when
     * state is "1"; otherwise it shows the unit price for the buy type multiplied by the quantity
     * with scale 2.
     */
    private void setPrice() {
        if (choosedSpecBean != null) {
            skuQty = Integer.parseInt(choosedSpecBean.getQty());
            if (goodsNumber > skuQty) {
                if (skuQty != 0) {
                    goodsNumber = skuQty;
                } else {
                    goodsNumber = 1;
                }
            }
        }
        numberTv.setText(String.valueOf(goodsNumber));
        String price = "";
        if (choosedSpecBean != null) {
            if ("1".equals(goodsInfoBean.getState())) {
                priceTv.setText("¥" + goodsInfoBean.getNowPrice());
            } else {
                if (buyType == PinTuanBuyType.DANDUGOU) {
                    price = DecimalUtil.multiplyWithScale(choosedSpecBean.getSinglePrice(), String.valueOf(goodsNumber), 2);
                } else {
                    price = DecimalUtil.multiplyWithScale(choosedSpecBean.getGroupPrice(), String.valueOf(goodsNumber), 2);
                    priceTv.setText("¥" + price);
                }
                priceTv.setText("¥" + price);
            }
        } else {
            // With no matched spec, isSamePrice equal to 1 shows a single price; any other value
            // shows the min-max range.
            if (buyType == PinTuanBuyType.DANDUGOU) {
                if (goodsInfoBean.getIsSamePrice() == 1) {//单价相同显示单个单价，不同显示区间
                    priceTv.setText("¥" + goodsInfoBean.getSinglePrice());
                } else {
                    priceTv.setText("¥" + goodsInfoBean.getSinglePrice() + "-¥" + goodsInfoBean.getMaxSinglePrice());
                }
            } else {
                if (goodsInfoBean.getIsSamePrice() == 1) {//单价相同显示单个单价，不同显示区间
                    priceTv.setText("¥" + goodsInfoBean.getGroupPrice());
                } else {
                    priceTv.setText("¥" + goodsInfoBean.getGroupPrice() + "-¥" + goodsInfoBean.getMaxGroupPrice());

                }
            }

        }
    }


}
