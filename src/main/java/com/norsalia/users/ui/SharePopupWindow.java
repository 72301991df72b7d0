/*
 * Builds a share sheet on a plain Dialog that sits at the bottom of the screen and spans its
 * width, with five share options. Each option dismisses the dialog and then reports a fixed index,
 * from 0 to 4, to the OnShareClickListener that the caller set. The constructor inflates the
 * layout, attaches the click handlers and creates the dialog last. The handlers read the dialog
 * and listener fields only when a click happens, so they see the finished dialog. They call the
 * listener without a null check, so setOnShareClickListener has to be called before the sheet is
 * shown.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.norsalia.users.R;

/**
 * 分享弹窗
 */
public class SharePopupWindow implements View.OnClickListener {
    private Context context;// 上下文对象
    private Dialog dialog;// 窗体
    private LayoutInflater mInflater;// 获取系统服务
    private Display display;// 屏幕相关信息
    private LinearLayout sayShare,// "说说"分享
            weiFriend,//微信好友
            weiCircle,//微信朋友圈
            qqFriend,//qq好友
            qqCircle;//qq空间

    private boolean showTitle = false;

    /**
     * 分享点击
     */
    private OnShareClickListener onShareClickListener = null;

    public SharePopupWindow(Context context) {
        // 获取手机窗口信息
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.share_view, null);
        Log.i("test2", "share_view");
        // The content's minimum width is the screen width in pixels, so on a 1080-pixel-wide
        // display the layout is at least 1080 wide.
        view.setMinimumWidth(display.getWidth());

        sayShare = (LinearLayout) view.findViewById(R.id.say_ll);
        weiFriend = (LinearLayout) view.findViewById(R.id.wei_friend_ll);
        weiCircle = (LinearLayout) view.findViewById(R.id.wei_circle_ll);
        qqFriend = (LinearLayout) view.findViewById(R.id.qq_friend_ll);
        qqCircle = (LinearLayout) view.findViewById(R.id.qq_circle_ll);

        // The handler dismisses the sheet first and then calls the listener, so the sheet is
        // already closed when the caller acts on the choice.
        sayShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Index 0 is the option's position in the list, as the interface describes. The
                // other options pass 1 to 4 in layout order.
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
                // The getter returns the same field that the first two handlers read directly.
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

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // The dialog is created after the handlers were attached. This works because they
        // dereference dialog only at click time, not when they are built.
        dialog.setContentView(view);

        // 设置相关位置
        Window dialogWindow = dialog.getWindow();
        // Bottom plus horizontal-centre gravity anchors the window to the bottom edge of the
        // screen.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is set to the display width and the height wraps the content, so hiding
        // options makes the sheet shorter.
        lp.width = d.getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Returning this allows chained calls such as setCanceledOnTouchOutside(true) followed by
     * show().
     */
    public SharePopupWindow setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * qq按钮是否显示
     *
     * @param isShow
     */
    public void isShowQq(boolean isShow) {
        // GONE, unlike INVISIBLE, frees the options' space, so the remaining options close up. The
        // two QQ options always switch together.
        qqCircle.setVisibility(isShow ? View.VISIBLE : View.GONE);
        qqFriend.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
    /**
     * say说是否显示
     *
     * @param isShow
     */
    public void isShowBbs(boolean isShow) {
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

    /**
     * 分享点击事件
     */
    public interface OnShareClickListener {
        void onClick(int shareTypeNum);// shareTypeNum-要分享的方式；是根据点击事件列表的索引值

    }


}
