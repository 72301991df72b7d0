/*
 * Base dialog: the one-argument constructor applies the shared CommonDialogStyle theme, and the
 * two-argument constructor takes any theme.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

/**
 * 自定义对话框的基类。Subclasses set their own content view and window size.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * This is the same style that LoadingUtils gives its spinner dialog.
     */
    public CustomDialog(@NonNull Context context) {
        super(context, com.norsalia.users.R.style.CommonDialogStyle);
    }
}
