/*
 * Edits an order remark in a full-width bottom dialog with a fixed style. The constructor puts the
 * given remark in the EditText with the cursor after its last character. The sure button passes
 * the trimmed text to the OnReturnMessageListener if one is set, then dismisses; cancel only
 * dismisses. setListener can be called any time before the sure button is pressed.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsalia.users.R;

/**
 * 订单备注输入框。It opens with the current remark; Sure hands the edited text back and closes,
 * Cancel closes without a callback.
 */
public class RemarkDialog extends Dialog {
    @BindView(R.id.remark_et)
    EditText remarkEt;
    @BindView(R.id.remark_cancel_tv)
    TextView remarkCancelTv;
    @BindView(R.id.remark_sure_tv)
    TextView remarkSureTv;

    private OnReturnMessageListener listener;

    public RemarkDialog(@NonNull Context context, String remark) {
        // The theme is fixed to ActionSheetDialogStyle here, while the two refund dialogs take a
        // theme id from the caller.
        super(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_remark, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        remarkEt.setText(remark);
        // The cursor goes to the end of the text the EditText now holds, e.g. remark "no ice" puts
        // it at 6; a null remark leaves empty text and position 0.
        remarkEt.setSelection(remarkEt.getText().length());
    }

    public void setListener(OnReturnMessageListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.remark_cancel_tv, R.id.remark_sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.remark_sure_tv:
                if (listener != null) {
                    // The text is trimmed, so "  less spicy  " comes back as "less spicy" and
                    // whitespace-only input as an empty string.
                    listener.onReturn(remarkEt.getText().toString().trim());
                }
                dismiss();
                break;
            case R.id.remark_cancel_tv:
                dismiss();
                break;
        }
    }

    public interface OnReturnMessageListener {
        void onReturn(String message);
    }
}
