/*
 * Bottom-anchored, full-width dialog that shows a freight amount, an optional discount and a
 * total, each with a currency sign in front, and offers submit and cancel actions. ButterKnife
 * binds the three tappable areas and the onViewClicked handler, while the text views are looked up
 * by hand. The click handler passes submit and cancel on to a DialogBtnClickListener.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsalia.users.R;

public class FetchDataDialog extends Dialog {


    @BindView(R.id.lin_top)
    LinearLayout lin_top;

    @BindView(R.id.rel_submit)
    RelativeLayout rel_submit;

    @BindView(R.id.lin_pay_price)
    LinearLayout lin_pay_price;
    private DialogBtnClickListener dialogBtnClick;
    private LayoutInflater mInflater;
    private TextView tv_Total;
    private String freight;
    private TextView tv_Discountprice;
    private String totalAmount;
    private String DiscountPrice;
    private TextView tv_Freight;
    private LinearLayout lin_discountprice;

    /**
     * The amounts must be stored before init runs, because init writes them into the views
     * straight away.
     */
    public FetchDataDialog(@NonNull Context context, @StyleRes int themeResId, String freight, String totalAmount, String DiscountPrice) {
        super(context, themeResId);
        this.freight = freight;
        this.totalAmount = totalAmount;
        this.DiscountPrice = DiscountPrice;
        init();
    }

    /**
     * Leaves all three amount strings null, so string concatenation makes the freight and total
     * read as the currency sign followed by the word null, and the discount row is hidden.
     */
    public FetchDataDialog(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.view_fechdata_dialog_view, null);
        // Binds the annotated fields and the @OnClick method against the inflated view.
        ButterKnife.bind(this, view);
        setContentView(view);
        tv_Total = (TextView) view.findViewById(R.id.tv_total);
        tv_Discountprice = (TextView) view.findViewById(R.id.tv_discountprice);
        tv_Freight = (TextView) view.findViewById(R.id.tv_freight);
        lin_discountprice = (LinearLayout) view.findViewById(R.id.lin_discountprice);
        tv_Freight.setText("¥"+freight);
        // TextUtils.isEmpty treats null and an empty string alike, so either hides the discount
        // row; a value such as 5 is shown with a minus and a currency sign in front.
        if (TextUtils.isEmpty(DiscountPrice)) {
            lin_discountprice.setVisibility(View.GONE);
        } else {
            lin_discountprice.setVisibility(View.VISIBLE);
            tv_Discountprice.setText("-¥"+ DiscountPrice);
        }
        tv_Total.setText("¥"+totalAmount);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = dialogWindow.getWindowManager();
        m.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width and content height, anchored to the bottom of the screen by the gravity
        // above.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public void setDialogBtnClick(DialogBtnClickListener dialogBtnClick) {
        this.dialogBtnClick = dialogBtnClick;
    }

    @OnClick({R.id.lin_pay_price, R.id.rel_submit, R.id.lin_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_pay_price:
                // Dismisses without notifying the listener.
                dismiss();
                break;
            case R.id.rel_submit:
                if (dialogBtnClick != null) {
                    // Submit does not dismiss; closing is left to the listener.
                    dialogBtnClick.submitBut();
                }
                break;
            case R.id.lin_top:
                if (dialogBtnClick != null) {
                    // Cancel notifies the listener first, then dismisses.
                    dialogBtnClick.cancelBtn();
                }
                dismiss();
                break;
        }
    }

    public interface DialogBtnClickListener {

        void submitBut();

        void cancelBtn();
    }
}
