/*
 * Shows the service clause layout in a dialog 85% of the screen wide. Tapping the text_read view
 * closes it and then notifies NewUserCancelListener, if one is set. The constructor inflates the
 * content first, then sizes the window from the display metrics of the Activity that context must
 * be.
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

public class ServiceClauseDialog extends Dialog implements View.OnClickListener {

    private LayoutInflater mInflater;
    private View dialogView;
    private TextView text_read;
    private NewUserCancelListener newUserCancelListener;
    /**
     * Must be assigned before initView runs, because initView inflates the layout through this
     * context.
     */
    private Context mContext;

    public ServiceClauseDialog(Context context, int them) {
        super(context, them);
        mContext = context;
        initView();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // On a 1080 px wide screen this gives 918 px, with any fraction truncated.
        p.width = (int) (dm.widthPixels * 0.85); // 设置宽度为屏幕的0.85
        dialogWindow.setAttributes(p);
    }

    @SuppressLint("InflateParams")
    private void initView() {
        mInflater = LayoutInflater.from(mContext);
        dialogView = mInflater.inflate(R.layout.dialog_service_clause, null);
        setContentView(dialogView);

        text_read = (TextView) dialogView.findViewById(R.id.text_read);
        text_read.setClickable(true);
        text_read.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_read:
                // The dialog is dismissed before the callback, so the listener runs while the
                // dialog is already closing.
                dismiss();
                if(newUserCancelListener != null){
                    newUserCancelListener.newUserDoClose();
                }
                break;
        }
    }

    public interface NewUserCancelListener{
        void newUserDoClose();
    }

    public NewUserCancelListener getNewUserCancelListener() {
        return newUserCancelListener;
    }

    public void setNewUserCancelListener(NewUserCancelListener newUserCancelListener) {
        this.newUserCancelListener = newUserCancelListener;
    }
}
