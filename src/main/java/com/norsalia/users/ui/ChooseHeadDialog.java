/*
 * Shows a full-screen chooser anchored at the top with four preset avatar images, a take-photo row
 * and an album row, and reports which one was tapped as an integer code. The constructor inflates
 * the layout and attaches a click handler to each view, then builds the Dialog and sizes its
 * window to the display. Callers set a listener and then call show. Each option handler closes the
 * dialog and passes a fixed code from 0 to 5 to the listener, while the close icon only dismisses.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsalia.users.R;

public class ChooseHeadDialog implements View.OnClickListener {
    private Context context;
    /**
     * Assigned at the end of the constructor; the click handlers read this field only when tapped,
     * by which time it is set.
     */
    private Dialog dialog;
    private LayoutInflater mInflater;
    private Display display;
    /**
     * Null until setOnShareClickListener is called. The option handlers call it without a check,
     * so it must be set before the dialog is shown.
     */
    private OnShareClickListener onShareClickListener = null;

    private ImageView oldMan;
    private ImageView oldWoman;
    private ImageView yongMan;
    private ImageView yongWoman;

    private ImageView closeIv;

    private LinearLayout takePhotoLl;
    private LinearLayout albumLl;

    public ChooseHeadDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.dialog_choose_head, null);

        // Makes the content at least as wide as the display.
        view.setMinimumWidth(display.getWidth());

        closeIv = (ImageView)view.findViewById(R.id.close_iv);

        oldMan = (ImageView)view.findViewById(R.id.old_man);
        oldWoman = (ImageView)view.findViewById(R.id.old_woman);
        yongMan = (ImageView)view.findViewById(R.id.yong_man);
        yongWoman = (ImageView)view.findViewById(R.id.yong_woman);
        takePhotoLl = (LinearLayout)view.findViewById(R.id.take_photo_ll);
        albumLl = (LinearLayout)view.findViewById(R.id.album_ll);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        oldMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // oldMan sends 0, oldWoman 1, yongMan 2, yongWoman 3, takePhotoLl 4 and albumLl 5.
                // The first two notify before dismissing; the rest dismiss first, then notify.
                onShareClickListener.onClick(0);
                dialog.dismiss();
            }
        });

        oldWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareClickListener.onClick(1);
                dialog.dismiss();
            }
        });

        yongMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getOnShareClickListener().onClick(2);
            }
        });

        yongWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getOnShareClickListener().onClick(3);
            }
        });

        takePhotoLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getOnShareClickListener().onClick(4);
            }
        });

        albumLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getOnShareClickListener().onClick(5);
            }
        });

        // Every handler above refers to the dialog field rather than a copied value, so they all
        // act on this instance.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        // Width and height both take the full display size, so the window covers the screen.
        lp.width = d.getWidth(); // 宽度
        lp.height = d.getHeight(); // 高度

        dialogWindow.setAttributes(lp);
    }

    /**
     * Returns this so the setting can be chained before show, e.g. new
     * ChooseHeadDialog(context).setCanceledOnTouchOutside(true).show().
     */
    public ChooseHeadDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void close(){
        dialog.dismiss();
    }

    public OnShareClickListener getOnShareClickListener() {
        return onShareClickListener;
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    @Override
    public void onClick(View view) {

    }

    public interface OnShareClickListener{
        public void onClick(int type);
    }
}
