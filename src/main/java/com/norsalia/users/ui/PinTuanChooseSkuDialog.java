/*
 * A bottom-anchored dialog where the user picks one value per spec dimension of a group-buy
 * product and a purchase quantity, then confirms the order. The themed constructor inflates and
 * binds the views and builds a nested list (one row per dimension, each with a three-column grid
 * of values); setDatas must then be called to load the goods bean and build those rows. Each tap
 * on a value updates that row's checkedPos, recomputes which values in other rows stay selectable,
 * and calls setCheckSkuInfo, which matches a complete selection to one SpecListBean and sets
 * price, stock state and the confirm button. Confirm posts a PinTuanSureOrderEvent on EventBus,
 * built from the shared fields choosedSpecBean, choosedSkuStrs, goodsPrice and goodsNumber.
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
import android.view.ViewGroup;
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
 * 拼团选择DIALOG
 */

public class PinTuanChooseSkuDialog extends Dialog {
    //主布局
    private View view;
    //Context与Activity
    private Context context;
    private Activity activity;
    //界面所需的View与LayoutInflater
    private LayoutInflater inflater;

    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.goods_iv)
    ImageView goodsIv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.sku_desc_tv)
    TextView skuDescTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.sku_rv)
    RecyclerView skuRv;
    /**
     * Outer adapter over skuDatas; each SkuBean is one spec dimension, and its checkedPos is the
     * index of the chosen child value or -1.
     */
    private CommonAdapter<SkuBean> skuAdapter;
    private List<SkuBean> skuDatas = new ArrayList<>();
    
    //需要的数据，拼团当前选择购买类型（独单购，拼团购），商品的当前价格（独单爱=单独购的价格，拼团购=团购的价格 默认是 ‘-1’，如果此数据发送出去是-1的 以上数据不完整），
    //已选择的SKU拼接字段（形如 ：白色 M ）
    private PinTuanBuyType buyType;
    private String goodsPrice = "-1";
    /**
     * Holds the chosen value names joined by two spaces; it is non-empty only while
     * choosedSpecBean matches a complete selection, and the confirm handler relies on that.
     */
    private String choosedSkuStrs ="";

    //数据仓库
    PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean goodsInfoBean;
    /**
     * Indexed by dimension position, holding the chosen value name or empty; allocated in initData
     * with one slot per spec name, and left null when the goods has no spec names.
     */
    private String[] chooseTypeStrs;
    //是否是开团，开团行为不能够动态设置数量
    private boolean isOpen;
    //是否是单独购,如果是单独购值不使用库存
    private boolean isSingleBuy;

    /**
     * Filled in initDialog so the dialog window can span the full screen width.
     */
    private DisplayMetrics metrics = new DisplayMetrics();

    /**
     * Purchase quantity; reset to the start-sale number in setDatas, changed by the minus and plus
     * buttons, and clamped to stock in setPrice.
     */
    private int goodsNumber = 1;

    /**
     * Dimension names joined by four spaces, shown in the "请选择" prompt while nothing is selected.
     */
    private String specName = "";


    /***************************************************************************************************************************************************************************
     *********************************************************************************  SKU  ***********************************************************************
     ***************************************************************************************************************************************************************************/

    List<PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean> baseSpecListBeen = new ArrayList<>();
    /**
     * Copy of the spec list narrowed in setSkuIsEnable to the specs that agree with every chosen
     * dimension value.
     */
    List<PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean> resultSpeclistBeen = new ArrayList<>();
    /**
     * Stock of the matched spec; -1 means no complete selection is known, which lets the plus
     * button increment without a stock cap.
     */
    private int skuQty = -1;
    /**
     * The spec whose values exactly match the full selection, or null while the selection is
     * partial or matches no spec.
     */
    PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean choosedSpecBean = null;

    @BindView(R.id.jian_tv)
    TextView jianTv;
    @BindView(R.id.number_tv)
    TextView numberTv;
    @BindView(R.id.jia_tv)
    TextView jiaTv;
    /**
     * Keys are dimension positions that currently have a value chosen; each value equals its key.
     * Written only in setSkuIsEnable.
     */
    Map<Integer, Integer> checkedMap = new HashMap<>();


    /**
     * Casts the context to Activity, so a non-Activity context throws ClassCastException. This
     * constructor does not call initDialog.
     */
    public PinTuanChooseSkuDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        this.activity = (Activity) context;
    }

    /**
     * Casts the context to Activity and calls initDialog, so the views and adapters exist before
     * setDatas is called.
     */
    public PinTuanChooseSkuDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.activity = (Activity) context;
        initDialog();
    }

    /**
     * Order matters: the layout must be set as content before ButterKnife.bind, and initClicks
     * must run after binding, or the bound views would be null.
     */
    private void initDialog() {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        wm.getDefaultDisplay().getMetrics(metrics);
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.dialog_pintuan_choose_sku, null);
        setContentView(view);
        ButterKnife.bind(this);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width=metrics.widthPixels; // 设置宽度，不设置默认时wrap_content
            lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            // Anchors the dialog to the bottom edge; with the full-width size it appears as a
            // bottom sheet.
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);

        }
        //设置点击事件
        initClicks();

        skuRv.setLayoutManager(new LinearLayoutManager(context));

        skuRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(context, R.color.color_ededed), 1));

        // Binds each dimension row: the name, then a child grid of its values whose click handler
        // edits the row's checkedPos and recomputes availability.
        skuAdapter = new CommonAdapter<SkuBean>(context, R.layout.item_sku, skuDatas) {
            @Override
            public void convert(ViewHolder fatherHolder, SkuBean skuBean) {
                // Captured when the row is bound; the child click handlers use it as the dimension
                // index into chooseTypeStrs and skuDatas.
                int fatherPos = fatherHolder.getAdapterPosition();
                fatherHolder.setText(R.id.sku_name_tv, skuBean.getFatherTypeName());

                RecyclerView childSkuRv = (RecyclerView) fatherHolder.getView(R.id.child_sku_rv);
                List<SkuBean.ChildSkuBean> childSkuName = skuBean.getChildSkuBeen();

                // The row's RecyclerView is reused when rows are rebound, so the layout manager
                // and spacing decoration are added only on first bind; adding them on every bind
                // would stack the spacing.
                if (childSkuRv.getLayoutManager() == null) {
                    childSkuRv.setLayoutManager(new GridLayoutManager(context, 3));
                    childSkuRv.addItemDecoration(new GridSpacingItemDecoration(3, Tools.dip2px(context, 10), false));
                }

                // A new child adapter is created on every bind of the row, so child state lives
                // only in the SkuBean.ChildSkuBean objects.
                childSkuRv.setAdapter(new CommonAdapter<SkuBean.ChildSkuBean>(context, R.layout.item_child_skuname, childSkuName) {
                    @Override
                    public void convert(ViewHolder childholder, SkuBean.ChildSkuBean childSkuBean) {

                        childholder.getAdapterPosition();
                        TextView childSkuNameTv = (TextView) childholder.getView(R.id.child_skuname_tv);

                        childSkuNameTv.setText(childSkuBean.getTypeName());
                        // Selectable values get highlighted or plain styling depending on
                        // checkedPos; values ruled out by the current selection are greyed and
                        // neither enabled nor clickable.
                        if (childSkuBean.isCanCheck()) {
                            childholder.itemView.setEnabled(true);
                            childholder.itemView.setClickable(true);

                            if (childholder.getAdapterPosition() == skuBean.getCheckedPos()) {
                                childSkuNameTv.setBackgroundResource(R.drawable.shape_round3_stoke_ffd9d9_fef4f4_bg);
                                childSkuNameTv.setTextColor(ContextCompat.getColor(context, R.color.color_ff314a));
                            } else {
                                childSkuNameTv.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                                childSkuNameTv.setTextColor(ContextCompat.getColor(context, R.color.color_606060));
                            }

                        } else {
                            childSkuNameTv.setBackgroundResource(R.drawable.shape_round_dadada_bg);
                            childSkuNameTv.setTextColor(ContextCompat.getColor(context, R.color.color_606060));
                            childholder.itemView.setEnabled(false);
                            childholder.itemView.setClickable(false);
                        }


                        childholder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Three cases: the row has no choice yet, so select the tapped
                                // value; another value is chosen, so switch to the tapped one; the
                                // tapped value is already chosen, so clear it.
                                if (skuBean.getCheckedPos() == -1) {

                                    skuBean.setCheckedPos(childholder.getAdapterPosition());

                                    int checkedNum = 0;
                                    for (SkuBean skuBean1 : skuDatas) {
                                        if (skuBean1.getCheckedPos() != -1) {
                                            checkedNum += 1;
                                        }
                                    }

                                    setSkuIsEnable(fatherPos, childSkuBean.getTypeName());

                                } else if (skuBean.getCheckedPos() != childholder.getAdapterPosition()) {


                                    skuBean.setCheckedPos(childholder.getAdapterPosition());
                                    setSkuIsEnable(fatherPos, childSkuBean.getTypeName());


                                } else {


                                    // Clearing any one dimension drops the complete-selection
                                    // state, so the confirm handler will show the prompt instead
                                    // of posting until every dimension is chosen again.
                                    skuBean.setCheckedPos(-1);

                                    choosedSkuStrs = "";
                                    goodsPrice = "-1";
                                    choosedSpecBean = null;
                                    skuQty = -1;

                                    unSelectSku(fatherPos);
                                }

                                // Refreshes this child grid; setSkuIsEnable and unSelectSku
                                // refresh the outer list themselves.
                                notifyDataSetChanged();

                                // Runs last so it reads the checkedPos values just written.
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
     * Reads the bundle under the keys "goodsInfoBean", "buyType", "isOpne" and "isSingleBuy".
     * Integer.parseInt throws NumberFormatException if the start-sale number is not a whole
     * number. initData then uses the bound views and skuAdapter.
     */
    public void setDatas(Bundle bundle) {

        goodsInfoBean = (PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean) bundle.getSerializable("goodsInfoBean");
        buyType = (PinTuanBuyType) bundle.getSerializable("buyType");

        isOpen = bundle.getBoolean("isOpne");

        isSingleBuy = bundle.getBoolean("isSingleBuy");

        goodsNumber = Integer.parseInt(goodsInfoBean.getStartSaleNumber());

        initData();

    }

    /**
     * Joins the chosen names of all rows, e.g. choices White and M give "White  M  " and the list
     * [White, M]. With every row chosen it searches the spec list for a spec of the same size
     * containing all of them, so the match ignores order; if several specs match, the last one
     * wins.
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
                skuBuffer.append(checkedName).append("  ");
            } else {
                isAllCheck = false;
            }
        }

        // Clears the previous match first, so a complete selection that matches no spec leaves the
        // confirm handler blocked.
        if (isAllCheck) {
            choosedSpecBean = null;
            choosedSkuStrs = "";
            goodsPrice = "-1";
            skuQty = -1;

            //处理当前选择的情况
            for (PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean specListBean : goodsInfoBean.getSpecList()) {
                if (checkedSkuList.size() == specListBean.getSpecs().size()) {
                    if (checkedSkuList.containsAll(specListBean.getSpecs())){
                        choosedSpecBean = specListBean;
                    }

                }
            }

            if (choosedSpecBean != null) {

                int startSaleNumber = Integer.parseInt(goodsInfoBean.getStartSaleNumber());
                skuDescTv.setText("已选择  " + skuBuffer.toString());
                choosedSkuStrs = skuBuffer.toString();

                // Picks the per-spec single or group price by buy type; any other buy type leaves
                // goodsPrice at "-1".
                switch (buyType) {

                    case DANDUGOU:

                        goodsPrice = choosedSpecBean.getSinglePrice();

                        break;
                    case PINTUANGOU:


                        goodsPrice = choosedSpecBean.getGroupPrice();

                        break;
                }

                // Blocks confirming when stock is zero or below the start-sale number; e.g.
                // start-sale 2 and qty "1" disables the button and shows "库存不足".
                if (choosedSpecBean.getQty().equals("0") || Integer.parseInt(choosedSpecBean.getQty()) < startSaleNumber) {

                    sureTv.setEnabled(false);
                    sureTv.setBackgroundResource(R.drawable.shape_round_dadada_bg);
                    sureTv.setText("库存不足");


                } else {

                    sureTv.setEnabled(true);
                    sureTv.setBackgroundResource(R.drawable.shape_btn_ff314a_bg);
                    sureTv.setText("确    定");


                }

                // Recomputes the quantity clamp and the total price shown for the matched spec.
                setPrice();
            }
        } else {

            // With a partial selection the price shows the min-to-max range for the current buy
            // type.
            if (buyType == PinTuanBuyType.DANDUGOU) {

                priceTv.setText("￥" + goodsInfoBean.getSinglePrice() + "-¥" + goodsInfoBean.getMaxSinglePrice());

            } else {
                priceTv.setText("￥" + goodsInfoBean.getGroupPrice() + "-¥" + goodsInfoBean.getMaxGroupPrice());
            }
            // An empty buffer means no row is chosen, so the prompt lists the dimension names
            // instead.
            if (!TextUtils.isEmpty(skuBuffer.toString())) {
                skuDescTv.setText("已选择  " + skuBuffer.toString());
            } else {
                skuDescTv.setText("请选择  " + specName);
            }
        }

    }

    /**
     * In open-group mode the minus and plus buttons are disabled, so the quantity stays at the
     * start-sale number. The first picture is loaded, so the picture list must not be empty.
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
        Tools.loadImg(context, goodsInfoBean.getPictureList().get(0), goodsIv);
        //设置价格
        setPrice();
        //构建关系
        skuDatas.clear();
        // Builds dimension i's values from specs.get(i) of every spec, keeping first-seen order
        // and skipping repeats; e.g. specs [White,M], [White,L], [Black,M] give White, Black for
        // dimension 0 and M, L for dimension 1.
        StringBuilder specSb = new StringBuilder();
        if(goodsInfoBean.getSpecNamesList()!=null&&goodsInfoBean.getSpecNamesList().size()>0){
            for (int i = 0; i < goodsInfoBean.getSpecNamesList().size(); i++) {

                //搜索父类
                String fatherTypename = goodsInfoBean.getSpecNamesList().get(i);

                List<SkuBean.ChildSkuBean> childSkuBeen = new ArrayList<>();

                SkuBean skuBean = new SkuBean();
                skuBean.setFatherTypeName(fatherTypename);
                specSb.append(fatherTypename).append("    ");
                skuBean.setPos(i);
                for (PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean specListBean : goodsInfoBean.getSpecList()) {
                    boolean isExist = false;

                    // Linear scan of the values collected so far; a match marks the value as
                    // already present.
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

            chooseTypeStrs = new String[skuDatas.size()];
            // Both lists start as full copies; only resultSpeclistBeen is narrowed later.
            baseSpecListBeen.addAll(goodsInfoBean.getSpecList());
            resultSpeclistBeen.addAll(goodsInfoBean.getSpecList());

            specName = specSb.toString();
            skuDescTv.setText("请选择  " + specName);

            skuAdapter.setDatas(skuDatas);
            skuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Records the choice, then narrows resultSpeclistBeen by each chosen dimension in index order.
     * Afterwards each value in every other dimension is marked selectable only if some base spec
     * has choosedSkuName at choosedParentPos and that value at its own position. With the specs
     * above, choosing White leaves M and L selectable, while choosing Black leaves only M. The
     * chosen dimension's own values keep their flags.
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


        // tempSpecBeen holds the result of the last dimension filtered, which also ends up in
        // resultSpeclistBeen.
        if (tempSpecBeen.size() > 0) {
            resultSpeclistBeen.clear();
            resultSpeclistBeen.addAll(tempSpecBeen);
        }

        for (int i = 0; i < skuDatas.size(); i++) {

            if (i != choosedParentPos) {

                List<SkuBean.ChildSkuBean> childSkuBeen = skuDatas.get(i).getChildSkuBeen();
                for (int j = 0; j < childSkuBeen.size(); j++) {

                    SkuBean.ChildSkuBean childSkuBean = childSkuBeen.get(j);
                    boolean isCanCheck = false;

                    for (int m = 0; m < baseSpecListBeen.size(); m++) {
                        PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.SpecListBean specListBean = baseSpecListBeen.get(m);

                        if (specListBean.getSpecs().get(choosedParentPos).equals(choosedSkuName)) {


                            String name = specListBean.getSpecs().get(i);

                            if (childSkuBean.getTypeName().equals(name)) {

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
     * Clears one dimension, then replays setSkuIsEnable for each remaining choice in index order.
     * Each replay rewrites the flags of the other dimensions, so the last remaining choice decides
     * the final flags. If nothing remains chosen, every value becomes selectable again and every
     * row is reset to -1.
     */
    private void unSelectSku(int choosedParentPos) {
        chooseTypeStrs[choosedParentPos] = "";

        boolean isAllEmpty = true;
        for (int i = 0; i < chooseTypeStrs.length; i++) {
            if (!TextUtils.isEmpty(chooseTypeStrs[i])) {
                isAllEmpty = false;
                setSkuIsEnable(i, chooseTypeStrs[i]);


            }
        }

        if (isAllEmpty) {

            for (SkuBean skuBean : skuDatas) {
                skuBean.setCheckedPos(-1);
                List<SkuBean.ChildSkuBean> childSkuBeans = skuBean.getChildSkuBeen();
                for (SkuBean.ChildSkuBean bean : childSkuBeans) {
                    bean.setCanCheck(true);
                }

                skuAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Routes all four buttons through the single listener below, which switches on the view id.
     */
    private void initClicks() {
        closeIv.setOnClickListener(onClickListener);
        sureTv.setOnClickListener(onClickListener);
        jianTv.setOnClickListener(onClickListener);
        jiaTv.setOnClickListener(onClickListener);
    }


    /**
     * Handles close, confirm, minus and plus; the minus and plus branches end with setPrice so the
     * quantity and total stay in sync.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close_iv:

                    dismiss();

                    break;
                case R.id.sure_tv:


                    // choosedSkuStrs becomes non-empty only together with a non-null
                    // choosedSpecBean, so getSpecId is reached only after a spec match.
                    if (!TextUtils.isEmpty(choosedSkuStrs) && !goodsPrice.equals("-1")) {

                        EventBus.getDefault().post(new PinTuanSureOrderEvent(buyType,choosedSpecBean.getSpecId(), choosedSkuStrs, goodsPrice,isOpen,goodsNumber));
                        dismiss();

                    } else {

                        ToastUtils.getInstance(context).showMessage("请先选择规格属性");
                    }


                    break;
                case R.id.jian_tv:

                    // Never goes below the start-sale number; e.g. start-sale 2 and quantity 2
                    // shows the toast and keeps 2.
                    if (goodsNumber > Integer.parseInt(goodsInfoBean.getStartSaleNumber())) {
                        goodsNumber -= 1;
                    } else {
                        ToastUtils.getInstance(context).showMessage("不能小于最低购买数");
                    }
                    setPrice();
                    break;
                case R.id.jia_tv:

                    // A limited number of -1 means no purchase limit.
                    int limitedNum = Integer.parseInt(goodsInfoBean.getLimitedNumber());

                    if (choosedSpecBean != null){
                        skuQty = Integer.parseInt(choosedSpecBean.getQty());
                    }

                    // Single buy or unknown stock increments without a cap here; setPrice may
                    // still clamp it to the matched spec's stock. Otherwise the cap is the smaller
                    // of stock and limit: e.g. qty 10, limit 3 and quantity 3 shows "不能超过限购数" and
                    // keeps 3.
                    if (isSingleBuy || skuQty==-1){
                        goodsNumber+=1;
                    }else {
                        if (limitedNum!=-1&&skuQty>limitedNum){
                            skuQty = limitedNum;
                        }
                        if (goodsNumber < skuQty) {
                            goodsNumber += 1;
                        } else {
                            ToastUtils.getInstance(context).showMessage("不能超过限购数");
                        }
                    }

                    setPrice();
                    break;
            }
        }
    };

    /**
     * With a matched spec, the quantity is first clamped to its stock, e.g. quantity 5 and qty 3
     * become 3, and stock 0 forces 1. Then the shown price is the goods' now price when its state
     * is "1", or the spec's unit price for the buy type and the quantity passed to
     * DecimalUtil.multiplyWithScale at scale 2.
     */
    private void setPrice() {
        //设置带buy的价格
        if (choosedSpecBean != null) {
            skuQty = Integer.parseInt(choosedSpecBean.getQty());
            if (goodsNumber>skuQty){
                if (skuQty!=0){
                    goodsNumber = skuQty;

                }else {
                    goodsNumber = 1;
                }
            }
        }

        numberTv.setText(String.valueOf(goodsNumber));
        if (choosedSpecBean != null) {
            if ("1".equals(goodsInfoBean.getState())) {

                priceTv.setText("¥" + goodsInfoBean.getNowPrice());
            } else {
                //根据规格动态改变价格

                String price;
                if (buyType == PinTuanBuyType.DANDUGOU) {

                    price = DecimalUtil.multiplyWithScale(choosedSpecBean.getSinglePrice(), String.valueOf(goodsNumber), 2);


                } else {

                    price = DecimalUtil.multiplyWithScale(choosedSpecBean.getGroupPrice(), String.valueOf(goodsNumber), 2);
                    priceTv.setText("¥" + price);
                }

                priceTv.setText("¥" + price);
            }
        } else {
            // Without a matched spec, the base price shows as one value when getIsSamePrice is 1,
            // and as a min-to-max range otherwise.
            if (buyType == PinTuanBuyType.DANDUGOU) {
                //设置单价
                if (goodsInfoBean.getIsSamePrice() == 1) {

                    priceTv.setText("¥" + goodsInfoBean.getSinglePrice());

                } else {
                    priceTv.setText("¥" + goodsInfoBean.getSinglePrice() + "-¥" + goodsInfoBean.getMaxSinglePrice());
                }
            } else {

                if (goodsInfoBean.getIsSamePrice() == 1) {

                    priceTv.setText("¥" + goodsInfoBean.getGroupPrice());

                } else {
                    priceTv.setText("¥" + goodsInfoBean.getGroupPrice() + "-¥" + goodsInfoBean.getMaxGroupPrice());
                }
            }
        }
    }

}
