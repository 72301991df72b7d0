/*
 * A bottom-anchored, full-width dialog for entering a price. It is prefilled from price and shows
 * a hint built from maxPriceDG. init inflates the layout, binds the two buttons' clicks to
 * onViewClicked and sets up the window. It then attaches a watcher that clears a lone "0" and only
 * after that sets the prefill text. Cancel notifies the DialogBtnClickListener and dismisses.
 * Confirm passes the raw input text and leaves the dialog open.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsalia.users.R;

public class ShopPriceDialog extends Dialog {
    private LayoutInflater mInflater;
    private EditText et_price;
    private String price;
    private String maxPriceDG;
    private DialogBtnClickListener dialogBtnClick;

    public ShopPriceDialog(@NonNull Context context, @StyleRes int themeResId, String price,String maxPriceDG) {
        super(context, themeResId);
        this.price = price;
        // Both strings are assigned before init, because init reads them for the hint and the
        // prefill.
        this.maxPriceDG = maxPriceDG;
        init();
    }

    public ShopPriceDialog(@NonNull Context context) {
        super(context);
        // price and maxPriceDG stay null on this path, so the field shows no hint and no starting
        // text.
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.view_shopprice_dialog_view, null);
        // Binding routes clicks on rel_qx and rel_sure to onViewClicked through its @OnClick
        // annotation.
        ButterKnife.bind(this, view);
        setContentView(view);

        // 设置相关位置
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = dialogWindow.getWindowManager();
        m.getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width matches the parent and the gravity is bottom, so the dialog lies across the
        // bottom of the screen.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        et_price = (EditText) view.findViewById(R.id.et_price);
        if (maxPriceDG != null) {
            // For example, a maxPriceDG of "500" gives the hint "最高500".
            et_price.setHint("最高"+maxPriceDG);
        }
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 不允许以单个0开头
                if(count==1){
                    String inputContent = s.toString();
                    if(inputContent.length()==1&&"0".equals(inputContent)){
                        et_price.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        if (!TextUtils.isEmpty(price)) {
            // This runs after the watcher is attached, so a prefilled "0" is inserted with count 1
            // and is cleared at once.
            et_price.setText(price);
        }
    }

    public void setDialogBtnClick(DialogBtnClickListener dialogBtnClick) {
        this.dialogBtnClick = dialogBtnClick;
    }

    @OnClick({R.id.rel_qx, R.id.rel_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_qx:
                if (dialogBtnClick != null) {
                    dialogBtnClick.cancelBtn();
                }
                // The listener is told about the cancel before the dialog closes.
                dismiss();
                break;
            case R.id.rel_sure:
                if (dialogBtnClick != null) {
                    // The text is passed as typed, possibly empty or above maxPriceDG, and the
                    // dialog is not dismissed here. The caller validates the text and closes the
                    // dialog.
                    dialogBtnClick.submitBut(et_price.getText().toString());
                }
                break;
        }
    }

    public interface DialogBtnClickListener {
        //取消
        void cancelBtn();

        //确认
        void submitBut(String content);
    }
}
