/*
 * Shows a centered invitation dialog with a title, an image and a description, 80% of the display
 * wide, with a height that wraps its content. init builds and wires the views in the constructor,
 * and setDialogDesc fills them afterwards, so it can be called at any time after construction. The
 * close icon only dismisses the dialog. The send view dismisses it and then notifies the
 * NewUserCancelListener, if one is set.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.tools.Tools;

/**
 * 跑腿分享邀请
 */
public class RunOrderShareDialog extends Dialog{
    @BindView(R.id.dialog_title_tv)
    TextView dialogTitleTv;
    @BindView(R.id.dialog_iv)
    ImageView dialogIv;
    @BindView(R.id.dialog_content_tv)
    TextView dialogContentTv;
    @BindView(R.id.send_tv)
    TextView sendTv;
    @BindView(R.id.close_iv)
    ImageView closeIv;
    private LayoutInflater mInflater;
    private NewUserCancelListener newUserCancelListener;

    public RunOrderShareDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    public RunOrderShareDialog(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.dialog_ordershare, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The product is truncated to an int: a 1080 px display gives 864 px, and a 1079 px
        // display gives 863 (863.2 truncated).
        lp.width = (int) (d.getWidth() * 0.8);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Outside touches do not close the dialog, so it closes only through the close icon, the
        // send view or the back key.
        setCanceledOnTouchOutside(false);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so the callback runs while the dialog is already closing.
                // With no listener set, send behaves exactly like close.
                dismiss();
                if(getNewUserCancelListener() != null){
                    getNewUserCancelListener().newUserDoClose();
                }
            }
        });
    }

    /**
     * The two texts are set directly, and the image is loaded from imgUrl into dialogIv through
     * Tools.loadImg.
     */
    public void setDialogDesc(String title, String imgUrl, String desc){
        dialogTitleTv.setText(title);
        Tools.loadImg(getContext(), imgUrl, dialogIv);
        dialogContentTv.setText(desc);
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
