/*
 * Shows the dialog_agreement layout in a dialog sized to 85% of the screen width. Tapping its
 * text_read view closes the dialog and then notifies an optional NewUserCancelListener.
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

public class AgreementDialog extends Dialog implements View.OnClickListener {
    private LayoutInflater mInflater;
    private Context mContext;
    private View dialogView;
    
    private TextView text_read;
    private NewUserCancelListener newUserCancelListener;

    /**
     * The context must be an Activity, because it is cast to one to read the screen size; any
     * other Context throws ClassCastException. initView runs first, so the content is set before
     * the window is resized. For example, a screen 1080 px wide gives a dialog width of (int)(1080
     * × 0.85) = 918 px.
     */
    public AgreementDialog(Context context, int them) {
        super(context, them);
        mContext = context;
        initView();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (dm.widthPixels * 0.85);
        dialogWindow.setAttributes(lp);
    }

    @SuppressLint("InflateParams")
    private void initView() {
        mInflater = LayoutInflater.from(mContext);
        dialogView = mInflater.inflate(R.layout.dialog_agreement, null);
        setContentView(dialogView);
        text_read = (TextView) dialogView.findViewById(R.id.text_read);
        text_read.setClickable(true); 
        text_read.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_read:
            	// The dialog is dismissed before the listener runs. A listener that was never set,
            	// or was set to null, is skipped.
            	dismiss();
    			if (newUserCancelListener != null) {
    				newUserCancelListener.newUserDoClose();
    			}
                break;
            default:
                break;
        }
    }

    /**
     * Receives one call each time text_read closes the dialog.
     */
    public interface NewUserCancelListener {
        void newUserDoClose();
    }

	public NewUserCancelListener getNewUserCancelListener() {
		return newUserCancelListener;
	}

	public void setNewUserCancelListener(NewUserCancelListener newUserCancelListener) {
		this.newUserCancelListener = newUserCancelListener;
	}
}
