/*
 * Builds a bottom-anchored, full-width share sheet inside a wrapped Dialog with five options. Each
 * tap dismisses the dialog and reports an integer code to the OnShareClickListener. The codes are
 * 0 for say_tv, 1 for wei_friend_tv, 2 for wei_circle_tv, 3 for qq_friend_tv and 4 for
 * qq_circle_tv. The constructor builds the whole sheet, so callers only set the listener and call
 * show(). The option handlers call the listener without a null check, so a listener must be set
 * before any option can be tapped.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norsalia.users.R;

public class BbsSharePopupWindow implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private Display display;
    private LayoutInflater mInflater;

    private TextView sayShare;
    private TextView weiFriend;
    private TextView weiCircle;
    private TextView qqFriend;
    private TextView qqCircle;

    private boolean showTitle = false;
    private OnShareClickListener onShareClickListener = null;

    public BbsSharePopupWindow(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.bbs_share_view, null);
        // Makes the inflated content at least as wide as the display in pixels, to match the
        // full-width window set below.
        view.setMinimumWidth(display.getWidth());
        sayShare = (TextView) view.findViewById(R.id.say_tv);
        weiFriend = (TextView) view.findViewById(R.id.wei_friend_tv);
        weiCircle = (TextView) view.findViewById(R.id.wei_circle_tv);
        qqFriend = (TextView) view.findViewById(R.id.qq_friend_tv);
        qqCircle = (TextView) view.findViewById(R.id.qq_circle_tv);
        sayShare.setVisibility(View.VISIBLE);
        qqFriend.setVisibility(View.VISIBLE);
        qqCircle.setVisibility(View.VISIBLE);
        
        //口令
        sayShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog field is assigned only after these handlers are attached. A tap can
				// only happen after show(), and by then dialog is set.
				dialog.dismiss();
				onShareClickListener.onClick(0);
			}
		});
        //微信好友
        weiFriend.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
        	public void onClick(View v) {
	            dialog.dismiss();
	            onShareClickListener.onClick(1);
        	}
        });
        //微信朋友圈
        weiCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getOnShareClickListener().onClick(2);
            }
        });
        //qq好友
        qqFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getOnShareClickListener().onClick(3);
            }
        });
        //qq空间
        qqCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getOnShareClickListener().onClick(4);
            }
        });

        // ActionSheetDialogStyle is the dialog theme, and the window settings below depend on
        // getWindow() of this Dialog.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Gravity BOTTOM together with a width equal to the display width and a WRAP_CONTENT
        // height pins the sheet to the bottom edge, spanning the screen.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        WindowManager windowManager1 = dialogWindow.getWindowManager();
        Display display = windowManager1.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = display.getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

    }

    /**
     * Returns this so the call can be chained, for example new
     * BbsSharePopupWindow(ctx).setCanceledOnTouchOutside(true).show().
     */
    public BbsSharePopupWindow setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void close() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {

    }

    public OnShareClickListener getOnShareClickListener() {
        return onShareClickListener;
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    /**
     * shareType is one of the codes 0–4 listed above.
     */
    public interface OnShareClickListener {

        void onClick(int shareType);
    }
}
