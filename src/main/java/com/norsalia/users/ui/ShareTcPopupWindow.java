/*
 * Builds a bottom-anchored, full-width share sheet on a Dialog, with six TextView options. The
 * five share options report the indexes 0 to 4, and a poster option reports 5. Each option first
 * dismisses the dialog and then passes its index to the caller's OnShareClickListener. The
 * constructor inflates share_tc_view, attaches the handlers and creates the dialog last. The
 * handlers dereference the dialog and the listener only when clicked, without a null check, so a
 * listener has to be set before show(). isShowQq and isShowBbs hide the poster and "说说" options.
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

/**
 * 活动分享弹窗
 */
public class ShareTcPopupWindow implements View.OnClickListener {
    private Context context;// 上下文对象
    private Dialog dialog;// 窗体
    private LayoutInflater mInflater;// 获取系统服务
    private Display display;// 屏幕相关信息
    private TextView sayShare,                              //"说说"分享
            weiFriend,                             //微信好友
            weiCircle,                             //微信朋友圈
            qqFriend,                                //qq好友
            qqCircle,//qq空间
            poster;                               //保存海报

    private boolean showTitle = false;

    /**
     * 分享点击
     */
    private OnShareClickListener onShareClickListener = null;

    public ShareTcPopupWindow(Context context) {
        // 获得手机窗口信息
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        mInflater = LayoutInflater.from(context);
        // 获取自定义布局
        View view = mInflater.inflate(R.layout.share_tc_view, null);
        // Makes the content at least as wide as the default display, measured in pixels.
        view.setMinimumWidth(display.getWidth());

        sayShare = (TextView) view.findViewById(R.id.say_tv);
        weiFriend = (TextView) view.findViewById(R.id.wei_friend_tv);
        weiCircle = (TextView) view.findViewById(R.id.wei_circle_tv);
        qqFriend = (TextView) view.findViewById(R.id.qq_friend_tv);
        qqCircle = (TextView) view.findViewById(R.id.qq_circle_tv);
        poster = (TextView) view.findViewById(R.id.poster_tv);

        // The handler dismisses first and then notifies, so the sheet is already gone when the
        // caller reacts. Index 0 is the "说说" option.
        sayShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onShareClickListener.onClick(0);
            }
        });
        weiFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onShareClickListener.onClick(1);
            }
        });
        weiCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The getter and the direct field read refer to the same listener, so indexes 0 to
                // 5 all reach one callback.
                getOnShareClickListener().onClick(2);
            }
        });
        qqFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getOnShareClickListener().onClick(3);
            }
        });
        qqCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getOnShareClickListener().onClick(4);
            }
        });

        // 海报
        poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Index 5 comes after the five share options, so a caller's switch over
                // shareTypeNum needs a case for 5 to handle the poster.
                getOnShareClickListener().onClick(5);
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // The dialog field is set after the handlers were created. They read it only at click
        // time, so they see this instance.
        dialog.setContentView(view);

        // 设置相关位置
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity with horizontal centring places the sheet along the bottom edge of the
        // screen.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is the display width in pixels and the height wraps the visible options, so
        // options set to GONE shrink the sheet.
        lp.width = d.getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
    }

    /**
     * Returns this so that calls can be chained before show().
     */
    public ShareTcPopupWindow setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 海报按钮是否显示
     * @param isShow
     */
    public void isShowQq(boolean isShow) {
        // Despite its name, this method toggles only the poster option. The QQ options keep the
        // visibility they have in the layout.
        poster.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
    /**
     * say说是否显示
     *
     * @param isShow
     */
    public void isShowBbs(boolean isShow) {
        // GONE removes the option's space, so the options after it shift to fill the gap.
        sayShare.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    public void show() {
        dialog.show();
    }

    public void close() {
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

    /**
     * 分享点击事件
     */
    public interface OnShareClickListener {
        void onClick(int shareTypeNum);// shareTypeNum-要分享的方式；是根据点击事件列表的索引值

    }


}
