package com.norsalia.users.tools;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Toast提示工具类
 * One Toast for the whole app: a new message replaces the one on screen instead of queueing
 * behind it.
 */
public class ToastUtils {

    private static ToastUtils instance;
    private Context mContext;
    private Toast mToast;

    private ToastUtils(Context context) {
        // The application context outlives every screen that asks for a toast.
        mContext = appContext(context);
    }

    private static Context appContext(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ToastUtils getInstance(Context context) {
        // A new application (as each Robolectric test has) gets a new instance.
        if (instance == null || instance.mContext != appContext(context)) {
            instance = new ToastUtils(context);
        }
        return instance;
    }

    /**
     * 显示提示
     */
    public void showMessage(String message) {
        if (mToast == null) {
            mToast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public void showMessage(@StringRes int resId) {
        showMessage(mContext.getString(resId));
    }
}
