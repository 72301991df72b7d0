/*
 * Bottom-sheet dialog that lets the user pick a goods type, a goods value band and a weight, and
 * reports the choice as a "type/value/weight" string plus surcharge and weight-price arrays. The
 * constructor inflates and binds the layout, restores any earlier choice from the chooseGood
 * array, and builds two three-column grids whose adapters keep at most one checked item each. The
 * plus and minus buttons move currentWeight toward 1 or maxWeight. On confirm, saveWeightData
 * recomputes the weight price, the selections are checked, and the listener gets content,
 * specialStr and weightStr before the dialog closes. specialStr, weightStr and currentWeight are
 * shared by all these handlers.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.beans.ActivityBean;
import com.norsalia.users.beans.ChooseGoodsBean;
import com.norsalia.users.beans.RunGoodInfoBean;
import com.norsalia.users.beans.RunHomeResultBean;
import com.norsalia.users.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class ChooseGoodInfoDialog extends Dialog {
    /**
     * Last confirmed result, built as "type/value/weight text".
     */
    private String content;
    /**
     * Bounded by disabling the minus button at 1 and the plus button at maxWeight.
     */
    private int currentWeight = 1;

    /**
     * Surcharge of the selected type: its name, its price and the tip text. All three become empty
     * strings when a tap leaves no surcharged type selected.
     */
    private String[] specialStr = new String[3];

    /**
     * Index 0 holds the weight as text and index 1 the price of the weight band it falls in.
     * saveWeightData fills both, and the plus and minus handlers also write index 0.
     */
    private String[] weightStr = new String[2];

    private OnItemCheckListener onItemCheckListener;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.type_recyclerView)
    RecyclerView typeRecyclerView;

    @BindView(R.id.special_tip)
    TextView specialTip;

    @BindView(R.id.reduce_iv)
    ImageView reduceIv;

    @BindView(R.id.wight_tv)
    TextView wightTv;

    @BindView(R.id.add_iv)
    ImageView addIv;

    @BindView(R.id.sure_btn)
    Button sureBtn;

    @BindView(R.id.close_tv)
    ImageView closeTv;

    @BindView(R.id.max_volume)
    TextView maxVolume;

    private Context mContext;
    private View dialogView;
    /**
     * Upper limit for currentWeight, parsed from the home result; 0 when the value is absent.
     */
    private int maxWeight;

    private RunGoodInfoBean runGoodInfoBean;

    /**
     * chooseGood carries an earlier selection: index 0 the type name, 1 the value label, 2 the
     * weight text with its unit suffix, 3 the surcharge tip. It needs at least four elements, and
     * an empty entry means nothing to restore.
     */
    public ChooseGoodInfoDialog(@NonNull Context context, @StyleRes int themeResId, RunGoodInfoBean runGoodInfoBean, RunHomeResultBean.ResultBean info,String[] chooseGood){
        super(context , themeResId);
        LayoutInflater mInflater = LayoutInflater.from(context);
        mContext = context;

        this.runGoodInfoBean = runGoodInfoBean;

        dialogView = mInflater.inflate(R.layout.dialog_choose_good, null);
        // Binding must happen before any annotated field is read below.
        ButterKnife.bind(this, dialogView);
        setContentView(dialogView);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // ADJUST_NOTHING keeps the window from resizing or moving when a soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // The window takes the full display width and the height of its content, sits at the
        // bottom and uses the sheet animation.
        p.width = d.getWidth();
        p.height =WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);

        maxVolume.setText("体积超过"+info.getVolume()+"m³的货物不提供配送");

        // Integer.valueOf throws NumberFormatException for text that is not an integer, such as
        // "2.5".
        maxWeight = info.getWeight() != null && !TextUtils.isEmpty(info.getWeight()) ? Integer.valueOf(info.getWeight()) : 0;

        final List<ChooseGoodsBean> goodInfoBeans = runGoodInfoBean.getResult().getRGoodsList();
        // Marks every type whose name equals the earlier choice, so the grid opens with it
        // selected.
        for (int i=0;i<goodInfoBeans.size();i++){
            if (TextUtils.equals(chooseGood[0],goodInfoBeans.get(i).getName())){
                goodInfoBeans.get(i).setCheck(true);
            }
        }

        // Value labels are wrapped in ActivityBean so each can carry a checked flag; a null config
        // leaves this grid empty.
        final List<ActivityBean> priceBeans = new ArrayList<>();
        List<String> beans = runGoodInfoBean.getResult().getPriceCfg();
        if (beans != null) {
            for (int i = 0; i < beans.size(); i++) {
                ActivityBean bean = new ActivityBean();
                bean.setActivityName(beans.get(i));

                if (TextUtils.equals(chooseGood[1],beans.get(i))){
                    bean.setCheck(true);
                }

                priceBeans.add(bean);
            }
        }

        // Runs while currentWeight is still 1, before the earlier weight is restored, so weightStr
        // starts from the band that contains 1, if one does.
        saveWeightData();
        if (!TextUtils.isEmpty(chooseGood[2])) {
            wightTv.setText(chooseGood[2]);
            // strip the two-character unit suffix
            currentWeight = Integer.valueOf(chooseGood[2].substring(0, chooseGood[2].length() - 2));
            if (currentWeight == maxWeight) {
                addIv.setImageResource(R.drawable.ic_add_grey);
                addIv.setEnabled(false);
            }
            if (currentWeight != 1) {
                reduceIv.setEnabled(true);
                reduceIv.setImageResource(R.drawable.red_jh);
            }
        }

        // Only the tip view is restored here; specialStr keeps its null elements until a type is
        // tapped.
        if (!TextUtils.isEmpty(chooseGood[3])) {
            specialTip.setText(chooseGood[3]);
            specialTip.setVisibility(View.VISIBLE);
        }else {
            specialTip.setVisibility(View.GONE);
        }


        // Both grids use three columns, with 10 dp spacing converted to pixels.
        typeRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        typeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, Tools.dip2px(mContext, 10), false));

        CommonAdapter<ChooseGoodsBean> typeAdapter = new CommonAdapter<ChooseGoodsBean>(mContext, R.layout.item_filter, goodInfoBeans) {
            @Override
            public void convert(ViewHolder holder, final ChooseGoodsBean activityServiceBean) {
                TextView filterNameTv = holder.getView(R.id.filter_name_tv);
                if (activityServiceBean.isCheck()) {
                    filterNameTv.setBackgroundResource(R.drawable.shape_round3_fef4f4_bg);
                    filterNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
                } else {
                    filterNameTv.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    filterNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                }

                filterNameTv.setText(activityServiceBean.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap toggles the item: a checked item becomes unchecked and an
                        // unchecked one becomes checked.
                        boolean isCheck = activityServiceBean.isCheck() ? false : true;

                        // When selecting, every item is cleared first so at most one type stays
                        // checked; when deselecting, the loop changes nothing.
                        for (ChooseGoodsBean bean:goodInfoBeans){
                            if (isCheck) {
                                bean.setCheck(false);
                            }
                        }

                        // A surcharge applies only to a newly selected type whose price is
                        // non-empty and not "0". Any other case, deselection included, hides the
                        // tip and empties specialStr.
                        if (isCheck && !TextUtils.isEmpty(activityServiceBean.getPrice()) && !TextUtils.equals("0",activityServiceBean.getPrice())){
                            specialTip.setVisibility(View.VISIBLE);
                            specialTip.setText("“"+activityServiceBean.getName()+"”需支付特殊商品附加费"+activityServiceBean.getPrice());

                            specialStr[0] = activityServiceBean.getName();
                            specialStr[1] = activityServiceBean.getPrice();
                            specialStr[2] = "“"+activityServiceBean.getName()+"”需支付特殊商品附加费"+activityServiceBean.getPrice();
                        }else {
                            specialTip.setVisibility(View.GONE);

                            specialStr[0] = "";
                            specialStr[1] = "";
                            specialStr[2] = "";
                        }

                        activityServiceBean.setCheck(isCheck);

                        // Redraws all rows so the previous selection loses its highlight.
                        notifyDataSetChanged();
                    }
                });
            }
        };

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, Tools.dip2px(mContext, 10), false));

        CommonAdapter<ActivityBean> adapter = new CommonAdapter<ActivityBean>(mContext, R.layout.item_filter, priceBeans) {
            @Override
            public void convert(ViewHolder holder, final ActivityBean activityServiceBean) {
                TextView filterNameTv = holder.getView(R.id.filter_name_tv);
                if (activityServiceBean.isCheck()) {
                    filterNameTv.setBackgroundResource(R.drawable.shape_round3_fef4f4_bg);
                    filterNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
                } else {
                    filterNameTv.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    filterNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                }

                filterNameTv.setText(activityServiceBean.getActivityName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean isCheck = activityServiceBean.isCheck() ? false : true;

                        // Same single-selection toggle as the type grid, with no surcharge side
                        // effects.
                        for (ActivityBean bean:priceBeans){
                            if (isCheck) {
                                bean.setCheck(false);
                            }
                        }

                        activityServiceBean.setCheck(isCheck);

                        notifyDataSetChanged();
                    }
                });
            }
        };

        recyclerView.setAdapter(adapter);
        typeRecyclerView.setAdapter(typeAdapter);

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = null;
                String price = null;

                // Selection is single, so at most one name and one price are found; null means
                // nothing is checked.
                for (ChooseGoodsBean bean : goodInfoBeans){
                    if (bean.isCheck()){
                        name = bean.getName();
                    }
                }

                for (ActivityBean bean : priceBeans){
                    if (bean.isCheck()){
                        price = bean.getActivityName();
                    }
                }

                // Recomputes weightStr from the current weight before it is passed on.
                saveWeightData();

                // The type is checked before the value, so each tap shows at most one prompt; the
                // dialog stays open until both are chosen.
                if (TextUtils.isEmpty(name)){
                    Toast.makeText(mContext,"请选择物品类型",Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(price)){
                    Toast.makeText(mContext,"请选择物品价值",Toast.LENGTH_SHORT).show();
                }else {
                    // The weight part is the displayed text with its unit, the same form the
                    // constructor parses back from chooseGood[2].
                    content = name+"/"+price+"/"+wightTv.getText().toString();

                    // The listener is optional; without one the dialog simply closes.
                    if (getOnItemCheckListener() != null){
                        getOnItemCheckListener().onCheck(content,specialStr,weightStr);
                    }

                    dismiss();
                }
            }
        });

        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        reduceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code disables this button once the weight reaches 1, so further taps cannot
                // lower it.
                currentWeight--;
                wightTv.setText(currentWeight+"公斤");

                // weightStr[1] is not changed here; saveWeightData updates it on confirm.
                weightStr[0] = String.valueOf(currentWeight);

                // At 1 the minus button is greyed out and disabled, and the plus button is enabled
                // again.
                if (currentWeight == 1) {
                    reduceIv.setImageResource(R.drawable.jq);
                    addIv.setImageResource(R.drawable.tj);
                    reduceIv.setEnabled(false);
                    addIv.setEnabled(true);
                }

                // Any weight other than the limit re-enables plus, e.g. going from 5 to 4 with
                // maxWeight 5.
                if (currentWeight != maxWeight) {
                    addIv.setEnabled(true);
                    addIv.setImageResource(R.drawable.tj);
                }
            }
        });

        addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentWeight++;
                wightTv.setText(currentWeight+"公斤");

                weightStr[0] = String.valueOf(currentWeight);

                // Reaching maxWeight greys out and disables plus, so taps cannot raise the weight
                // past it.
                if (currentWeight == maxWeight) {
                    addIv.setImageResource(R.drawable.ic_add_grey);
                    reduceIv.setImageResource(R.drawable.red_jh);

                    addIv.setEnabled(false);
                    reduceIv.setEnabled(true);
                }

                if (currentWeight != 1) {
                    reduceIv.setEnabled(true);
                    reduceIv.setImageResource(R.drawable.red_jh);
                }
            }
        });
    }

    /**
     * Finds the weight band containing currentWeight and stores the weight and that band's price
     * in weightStr. Both bounds are exclusive: with minWeight 0 and maxWeight 5, weights 1 to 4
     * match and 5 does not. If several bands match, the last one wins; if none match, weightStr
     * keeps its previous contents.
     */
    private void saveWeightData(){
        List<RunGoodInfoBean.ResultBean.WeightPriceListBean> weightPriceList = runGoodInfoBean.getResult().getWeightPriceList();
        if (weightPriceList.size() != 0) {

            for (RunGoodInfoBean.ResultBean.WeightPriceListBean bean : weightPriceList) {

                if (bean.getMinWeight() < currentWeight && currentWeight < bean.getMaxWeight()) {
                    weightStr[0] = String.valueOf(currentWeight);
                    weightStr[1] = bean.getWPrice();
                }
            }
        }
    }

    /**
     * Receives content, specialStr and weightStr after a successful confirm; the arrays passed are
     * the dialog's own fields.
     */
    public interface OnItemCheckListener{
        public void onCheck(String content, String[] special, String[] weightStr);
    }

    public OnItemCheckListener getOnItemCheckListener() {
        return onItemCheckListener;
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }
}
