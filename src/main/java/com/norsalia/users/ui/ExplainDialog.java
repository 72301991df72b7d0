/*
 * Shows a fixed explanation layout in a dialog sized to 85% of the screen width. Tapping its read
 * text closes the dialog and then notifies an optional close listener.
 */
package com.norsalia.users.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norsalia.users.R;

public class ExplainDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private View dialogView;
    private TextView text_read;
    private LayoutInflater mInflater;
    private NewUserCancelListener newUserCancelListener;

    /**
     * The context is cast to Activity to read the display metrics, so any other Context type fails
     * with ClassCastException.
     */
    public ExplainDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initView();
        DisplayMetrics dm = new DisplayMetrics();// 获取屏幕分辨率
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        Window dialogWindow = getWindow();
        // The width becomes 85% of the screen width, for example 918 pixels on a 1080-pixel
        // screen; the height is left unchanged.
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // 获取对话框当前的参数值
        p.width = (int) (dm.widthPixels * 0.85);
        dialogWindow.setAttributes(p);
    }

    @SuppressLint("InflateParams")
    private void initView() {
        mInflater = LayoutInflater.from(mContext);
        // Inflated without a parent, which the lint suppression above covers.
        dialogView = mInflater.inflate(R.layout.dialog_explain, null);
        this.setContentView(dialogView);
        text_read = (TextView) dialogView.findViewById(R.id.text_read);
        text_read.setClickable(true);
        text_read.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_read:
                // The dialog is dismissed before the listener runs.
                this.dismiss();
                if (newUserCancelListener != null) {
                    newUserCancelListener.newUserDoClose();
                }
                break;
            default:
                break;
        }
    }

    public NewUserCancelListener getNewUserCancelListener() {
        return newUserCancelListener;
    }

    public void setNewUserCancelListener(NewUserCancelListener newUserCancelListener) {
        this.newUserCancelListener = newUserCancelListener;
    }

    public interface NewUserCancelListener {
        void newUserDoClose();
    }

}
