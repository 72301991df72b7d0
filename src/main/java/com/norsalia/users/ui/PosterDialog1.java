/*
 * Shows a full-screen poster made of a single image loaded from a URL, with three share buttons
 * and a close icon. The constructor builds the views in initView and then sizes the window to the
 * display. Each share button reports index 0, 1 or 2 with the poster layout lin to an
 * OnButtonClick listener, and close dismisses the dialog.
 */
package com.norsalia.users.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.tools.Tools;

public class PosterDialog1 extends Dialog implements View.OnClickListener {
    private Context mContext;
    private View dialogView;
    private LayoutInflater mInflater;
    private TextView wei_friend_tv, wei_circle_tv, save_tv;
    private ImageView img, close;
    private LinearLayout lin;
    private OnButtonClick onButtonClick;

    /**
     * The context must be an Activity, as it is cast to one to read the display metrics.
     */
    public PosterDialog1(Context context, int them) {
        super(context, them);
        this.mContext = context;
        initView();
        DisplayMetrics dm = new DisplayMetrics();
        /**获取窗口管理器*/
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        /**获取Dialog对应窗口的属性*/
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The window matches the display size, e.g. 1080 by 1920 px.
        p.height = dm.heightPixels;
        p.width = dm.widthPixels;
        dialogWindow.setAttributes(p);
    }

    @SuppressLint("InflateParams")
    private void initView() {
        this.mInflater = LayoutInflater.from(this.mContext);
        this.dialogView = this.mInflater.inflate(R.layout.dialog_poster1, null);
        img = (ImageView) dialogView.findViewById(R.id.img);
        close = (ImageView) dialogView.findViewById(R.id.close);
        lin = (LinearLayout) dialogView.findViewById(R.id.lin);
        // The dialog is the click listener for all four views and dispatches on id in onClick.
        close.setOnClickListener(this);
        wei_friend_tv = (TextView) dialogView.findViewById(R.id.wei_friend_tv);
        wei_circle_tv = (TextView) dialogView.findViewById(R.id.wei_circle_tv);
        save_tv = (TextView) dialogView.findViewById(R.id.save_tv);
        wei_friend_tv.setOnClickListener(this);
        wei_circle_tv.setOnClickListener(this);
        save_tv.setOnClickListener(this);
        this.setContentView(dialogView);
    }

    /**
     * An empty or null URL leaves the image view unchanged.
     */
    public void setdata(String picurl) {
        if (!TextUtils.isEmpty(picurl)) {
            Tools.loadImg(mContext, picurl, img);
        }
    }

    @Override
    public void onClick(View view) {
        // Share buttons hand their index and the poster layout lin to the listener; close
        // dismisses.
        switch (view.getId()) {
            case R.id.wei_friend_tv:
                //微信好友
                if (getOnButtonClick() != null)
                    getOnButtonClick().click(0, lin);
                break;
            case R.id.wei_circle_tv:
                //微信朋友圈
                getOnButtonClick().click(1, lin);
                break;
            case R.id.save_tv:
                //保存
                getOnButtonClick().click(2, lin);
                break;
            case R.id.close:
                dismiss();
                break;
        }

    }

    public OnButtonClick getOnButtonClick() {
        return onButtonClick;
    }

    public void setOnButtonClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    /**
     * Gets the button index and the poster layout that holds the image.
     */
    public interface OnButtonClick {
        //参数  0:微信好友  1:微信朋友圈  2  保存
        void click(int id, LinearLayout poster_lin);
    }
}
