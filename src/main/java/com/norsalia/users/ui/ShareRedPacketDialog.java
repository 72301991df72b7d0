/*
 * Shows a full-screen dialog for a share promotion described by a ShareActInfo, with a title, a
 * description, an optional picture, a close area and a send button. The constructor stores info
 * before calling initView, because initView reads its fields to fill the views. It then stretches
 * the window to MATCH_PARENT in both directions. A tap on the close area dismisses the dialog. A
 * tap on send leaves it open and only forwards to the NewUserCancelListener, if one is set.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.beans.RunOrderInfoBean;
import com.norsalia.users.tools.Tools;

public class ShareRedPacketDialog extends Dialog implements View.OnClickListener {

    private ImageView img_picture;
    private Button but_send;
    private View dialogView;
    private LayoutInflater mInflater;
    private Context mContext;
    private RelativeLayout rel_close;
    private TextView tv_title;
    private TextView tv_desc;
    private RunOrderInfoBean.Result.ShareActInfo info;

    public ShareRedPacketDialog(Context context, int them, RunOrderInfoBean.Result.ShareActInfo info) {
        super(context, them);
        mContext = context;
        // info must be assigned before initView runs, because initView reads popupTitle, popupDesc
        // and popupPic from it.
        this.info = info;
        initView();
        // The next statement casts context to Activity, so this dialog needs an Activity context
        // and a plain Context throws ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        // 取得窗口属性
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度充满屏幕
        p.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度充满屏幕
        dialogWindow.setAttributes(p);
    }

    /**
     * 初始化View
     */
    @SuppressLint("InflateParams")
    private void initView() {
        mInflater = LayoutInflater.from(mContext);
        dialogView = mInflater.inflate(R.layout.dialog_share_red_packet, null);
        tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        tv_title.setText(info.popupTitle);
        tv_desc = (TextView) dialogView.findViewById(R.id.tv_desc);
        tv_desc.setText(info.popupDesc);
        img_picture = (ImageView) dialogView.findViewById(R.id.img_picture);
        // The picture is loaded only when popupPic is neither null nor empty. Otherwise the
        // ImageView keeps what the layout gives it.
        if(!TextUtils.isEmpty(info.popupPic)){
            Tools.loadImg(mContext,info.popupPic,img_picture);
        }
        rel_close = (RelativeLayout) dialogView.findViewById(R.id.rel_close);
        rel_close.setOnClickListener(this);
        but_send = (Button) dialogView.findViewById(R.id.but_send);
        but_send.setOnClickListener(this);

        // The content is set only after every lookup and listener is in place on dialogView.
        setContentView(dialogView);
    }

    @Override
    public void onClick(View v) {
        // Only rel_close and but_send have this object as their click listener, so those two ids
        // are the only cases.
        switch (v.getId()) {
            case R.id.rel_close:
                dismiss();
                break;
            // Send does not dismiss the dialog. Closing it, if needed, is left to the listener.
            case R.id.but_send:
                if (getNewUserCancelListener() != null) {
                    getNewUserCancelListener().newUserDoClose();
                }
                break;
        }
    }


    /**
     * 发送按钮监听器
     */
    public interface NewUserCancelListener {
        // 分享
        void newUserDoClose();
    }

    /**
     * Stays null until setNewUserCancelListener is called. onClick checks it, so a send tap with
     * no listener does nothing.
     */
    private NewUserCancelListener newUserCancelListener;

    public NewUserCancelListener getNewUserCancelListener() {
        return newUserCancelListener;
    }

    public void setNewUserCancelListener(NewUserCancelListener newUserCancelListener) {
        this.newUserCancelListener = newUserCancelListener;
    }
}
