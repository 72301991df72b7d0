/*
 * Builds a bottom-sheet dialog for choosing a fee, either from six preset check boxes (0, 5, 10,
 * 15, 20, 25) or from an amount typed into money_et. The current choice is kept as the string
 * feeStr. The check listeners, the text watcher and refreshFeeStr all update feeStr and also
 * enable or grey out sure_tv. Checking one box does not uncheck the others, so several can be
 * checked at once; when that happens, refreshFeeStr lets the lowest preset win. Tapping money_ll
 * reveals the input and clears every preset. Tapping sure_tv dismisses the dialog and hands feeStr
 * to the OnSureClickListener.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;

public class ChooseFeeDialog extends Dialog {


    @BindView(R.id.add0)
    CheckBox add0;
    @BindView(R.id.add5)
    CheckBox add5;
    @BindView(R.id.add10)
    CheckBox add10;
    @BindView(R.id.add15)
    CheckBox add15;
    @BindView(R.id.add20)
    CheckBox add20;
    @BindView(R.id.add25)
    CheckBox add25;
    @BindView(R.id.other_tv)
    TextView otherTv;
    @BindView(R.id.tip_iv)
    ImageView tipIv;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.money_ll)
    LinearLayout moneyLl;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;

    private View dialogView;
    private Context mContext;
    /**
     * Holds the selected fee as text: a preset such as "15" or the raw typed string. It stays null
     * until a preset is checked or text is typed.
     */
    private String feeStr;

    @BindView(R.id.rmb_tv)
    TextView rmbTv;
    @BindView(R.id.money_et)
    EditText moneyEt;
    private OnSureClickListener onSureClickListener;

    public ChooseFeeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        LayoutInflater mInflater = LayoutInflater.from(context);
        mContext = context;
        dialogView = mInflater.inflate(R.layout.dialog_choose_fee, null);
        // The bind must come before any listener is attached below, because all @BindView fields
        // are null until then. It binds against dialogView, so it does not depend on
        // setContentView having run.
        ButterKnife.bind(this, dialogView);
        setContentView(dialogView);
        WindowManager m = getWindow().getWindowManager();
        //屏幕高度
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // With ADJUST_NOTHING, the window keeps its size and position when the soft keyboard opens
        // for money_et.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // The width is taken from the display in pixels, so the sheet spans the screen. Together
        // with BOTTOM gravity it sits on the bottom edge.
        p.width = d.getWidth();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;  //高度
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Tapping outside the sheet dismisses it the same way cancel_tv does, without calling the
        // listener.
        setCanceledOnTouchOutside(true);
        // The six preset listeners share one pattern. When a box is checked, it gets the highlight
        // background, the other five get the plain one, sure_tv is enabled and feeStr is set to
        // that preset. When a box is unchecked, feeStr falls back to a box still checked or to the
        // typed amount.
        add0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    add0.setBackgroundResource(R.drawable.shape_round3_fef4f4_bg);
                    add5.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    add10.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    add15.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    add20.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    add25.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    sureTv.setEnabled(true);
                    sureTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    // The value is stored as the string "0", not as a number. The listener
                    // receives it exactly as written here.
                    feeStr = "0";
                }else{
                    add0.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    // Unchecking falls back to another source. For example, with add5 and add10
                    // both checked, unchecking add5 makes refreshFeeStr find add10, so feeStr
                    // becomes "10". If no box is checked and the text is empty, feeStr keeps its
                    // old value but sure_tv is greyed out below.
                    refreshFeeStr();
                    // sure_tv is disabled only when none of the other five boxes is checked and
                    // money_et is empty. The box being unchecked is already known to be false.
                    if (!add25.isChecked() && !add5.isChecked() && !add10.isChecked() && !add15.isChecked() && !add20.isChecked() && TextUtils.isEmpty(moneyEt.getText().toString())){
                        sureTv.setEnabled(false);
                        sureTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
                    }
                }
            }
        });
        add5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    add5.setBackgroundResource(R.drawable.shape_round3_fef4f4_bg);
                    add0.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    add10.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    add15.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    add20.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    add25.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    sureTv.setEnabled(true);
                    sureTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    feeStr = "5";
                }else {
                    add5.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    refreshFeeStr();

                    // Same check as in add0's listener, with add0 taking add5's place in the list.
                    if (!add0.isChecked() && !add25.isChecked() && !add10.isChecked() && !add15.isChecked() && !add20.isChecked() && TextUtils.isEmpty(moneyEt.getText().toString())){
                        sureTv.setEnabled(false);
                        sureTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
                    }
                }
            }
        });

        add10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    add10.setBackgroundResource(R.drawable.shape_round3_fef4f4_bg);
                    add0.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    add5.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    add15.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    add20.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    add25.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    sureTv.setEnabled(true);
                    sureTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    feeStr = "10";
                }else {
                    add10.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    refreshFeeStr();

                    if (!add0.isChecked() && !add5.isChecked() && !add25.isChecked() && !add15.isChecked() && !add20.isChecked() && TextUtils.isEmpty(moneyEt.getText().toString())){
                        sureTv.setEnabled(false);
                        sureTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
                    }
                }
            }
        });

        add15.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    add15.setBackgroundResource(R.drawable.shape_round3_fef4f4_bg);
                    add0.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    add5.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    add10.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    add20.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    add25.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    sureTv.setEnabled(true);
                    sureTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    feeStr = "15";
                }else {
                    add15.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    refreshFeeStr();
                    // Same check, this time skipping add15, whose own state is already false.
                    if (!add0.isChecked() && !add5.isChecked() && !add10.isChecked() && !add25.isChecked() && !add20.isChecked() && TextUtils.isEmpty(moneyEt.getText().toString())){
                        sureTv.setEnabled(false);
                        sureTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
                    }
                }
            }
        });

        add20.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    add20.setBackgroundResource(R.drawable.shape_round3_fef4f4_bg);
                    add0.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    add5.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    add10.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    add15.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    add25.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    sureTv.setEnabled(true);
                    sureTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    feeStr = "20";
                }else {
                    add20.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    refreshFeeStr();

                    if (!add0.isChecked() && !add5.isChecked() && !add10.isChecked() && !add15.isChecked() && !add25.isChecked() && TextUtils.isEmpty(moneyEt.getText().toString())){
                        sureTv.setEnabled(false);
                        sureTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
                    }
                }
            }
        });

        add25.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    add25.setBackgroundResource(R.drawable.shape_round3_fef4f4_bg);
                    add0.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    add5.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    add10.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    add15.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    add20.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    sureTv.setEnabled(true);
                    sureTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    feeStr = "25";
                }else {
                    add25.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    refreshFeeStr();
                    if (!add0.isChecked() && !add5.isChecked() && !add10.isChecked() && !add15.isChecked() && !add20.isChecked() && TextUtils.isEmpty(moneyEt.getText().toString())){
                        sureTv.setEnabled(false);
                        sureTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
                    }
                }
            }
        });

        // Typed text always takes priority while it is non-empty. For example, typing "8" sets
        // feeStr to "8" even if add15 is checked. Checking a preset afterwards switches feeStr
        // back to that preset, while the text stays in the field.
        moneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0){
                    sureTv.setEnabled(true);
                    sureTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    // The text is taken as typed, with no numeric parsing or range check here.
                    feeStr = s.toString();
                }else{
                    // When the field is cleared, the fee falls back to the first checked preset.
                    // For example, deleting "8" while add15 is checked gives "15". If no preset is
                    // checked, feeStr keeps the cleared text's previous value and sure_tv is
                    // greyed out.
                    refreshFeeStr();
                    if (!add0.isChecked() && !add5.isChecked() && !add10.isChecked() && !add15.isChecked() && !add20.isChecked() && !add25.isChecked()){
                        sureTv.setEnabled(false);
                        sureTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Switches the sheet to the custom-amount mode by restyling money_ll, showing rmb_tv and
        // money_et, and then clearing all six presets.
        moneyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moneyLl.setBackgroundResource(R.drawable.shape_btn_ff2422_white_bg);
                otherTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2422));
                otherTv.setText("其他金额：");
                rmbTv.setVisibility(View.VISIBLE);
                moneyEt.setVisibility(View.VISIBLE);
                moneyEt.setFocusable(true);
                tipIv.setBackgroundResource(R.drawable.rq);
                tipTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff2422));
                // setChecked(false) fires a box's listener only if that box was checked. Boxes are
                // cleared from add0 to add25, so each refreshFeeStr still sees the later boxes.
                // After the last one, feeStr falls back to the typed text, and sure_tv is disabled
                // if the text is empty.
                add0.setChecked(false);
                add5.setChecked(false);
                add10.setChecked(false);
                add15.setChecked(false);
                add20.setChecked(false);
                add25.setChecked(false);
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the fee is reported. If no listener is set, the
                // choice is simply discarded.
                dismiss();
                if (getOnSureClickListener() != null){
                    getOnSureClickListener().sure(feeStr);
                }
            }
        });
    }

    /**
     * Picks the fee in a fixed priority: add0, then add5 through add25, then non-empty text. For
     * example, with add10 and add20 both checked it yields "10". When nothing is checked and the
     * text is empty, feeStr is left unchanged.
     */
    private void refreshFeeStr() {
        if (add0.isChecked()) {
            feeStr = "0";
        } else if (add5.isChecked()) {
            feeStr = "5";
        } else if (add10.isChecked()) {
            feeStr = "10";
        } else if (add15.isChecked()) {
            feeStr = "15";
        } else if (add20.isChecked()) {
            feeStr = "20";
        } else if (add25.isChecked()) {
            feeStr = "25";
        } else if (!TextUtils.isEmpty(moneyEt.getText().toString())) {
            feeStr = moneyEt.getText().toString();
        }
    }

    public OnSureClickListener getOnSureClickListener() {
        return onSureClickListener;
    }

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    /**
     * fee is the feeStr string at the moment sure_tv was tapped, either a preset value or the raw
     * typed text.
     */
    public interface OnSureClickListener{
        void sure(String fee);
    }
}
