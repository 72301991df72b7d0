package com.norsalia.users.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

import com.norsalia.users.R;

/**
 * 加载中对话框
 */
public class LoadingUtils {

    /**
     * Builds, but does not show, a spinner dialog. Back cancels it; taps outside do not.
     */
    public static Dialog LoadingDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.CommonDialogStyle);
        dialog.setContentView(new ProgressBar(activity));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
