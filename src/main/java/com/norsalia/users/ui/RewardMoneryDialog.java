/*
 * Shows a fixed-size, centered dialog where the user types an amount and then confirms or cancels.
 * Both constructors run init, which inflates the layout, binds the views and attaches one shared
 * click listener to both buttons. Confirming passes the typed text, exactly as entered, to the
 * listener set with setInputRewardMoneryListener, so set that listener before the user can press
 * the confirm view.
 */
package com.norsalia.users.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.tools.Tools;

public class RewardMoneryDialog extends CustomDialog {
    /**
     * Receives the non-empty text on confirm. The dialog does not dismiss itself on confirm, so
     * the receiver decides when to close it.
     */
    private InputRewardMoneryListener inputRewardMoneryListener;
    @BindView(R.id.monery_et)
    EditText moneryEt;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.ok_tv)
    TextView okTv;
    private LayoutInflater mInflater;

    public RewardMoneryDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    public RewardMoneryDialog(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * ButterKnife.bind runs against the inflated view before setContentView, so the fields are
     * ready before the view is attached. The window is then given fixed dimensions by passing 275
     * and 145 through Tools.dip2px.
     */
    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.dialog_reward_monery, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = dialogWindow.getWindowManager();
        m.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = Tools.dip2px(getContext(), 275);
        lp.height =  Tools.dip2px(getContext(), 145);
        dialogWindow.setAttributes(lp);
        cancelTv.setOnClickListener(clickListener);
        okTv.setOnClickListener(clickListener);
    }

    /**
     * Field initializers run after the superclass constructor returns and before the constructor
     * body, so this listener already exists when init attaches it to both buttons.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.cancel_tv:
                    dismiss();
                    break;
                case R.id.ok_tv:
                    String monery = moneryEt.getText().toString();
                    // Empty text, including an untouched field, shows a toast and returns, leaving
                    // the dialog open and the listener uncalled. Any non-empty text, such as
                    // "12.5" or a single space " ", is passed on unchanged.
                    if(TextUtils.isEmpty(monery)){
                        ToastUtils.getInstance(getContext()).showMessage("请输入打赏的金额");
                        return;
                    }
                    inputRewardMoneryListener.inputRewardMoneryResult(monery);
                    break;
            }
        }
    };

    public InputRewardMoneryListener getInputRewardMoneryListener() {
        return inputRewardMoneryListener;
    }

    public void setInputRewardMoneryListener(InputRewardMoneryListener inputRewardMoneryListener) {
        this.inputRewardMoneryListener = inputRewardMoneryListener;
    }

    public interface InputRewardMoneryListener{
        void inputRewardMoneryResult(String monery);
    }
}
