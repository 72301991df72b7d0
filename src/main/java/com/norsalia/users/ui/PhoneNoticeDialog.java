/*
 * Shows a centered confirmation dialog with an optional title, an optional message, and up to two
 * buttons, cancel and sure, separated by a divider image. Most setters take string and color
 * resource ids: a 0 id hides the view, and a 0 color keeps its current text color. The string
 * variants hide a view only on an exact empty string. The divider is visible only when both
 * buttons are visible. setBtnTv, setBtnVisiable and show recompute it, while the single-button
 * setters leave that to show. A click on either button calls the registered listener, if one is
 * set, and then dismisses the dialog.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsalia.users.R;

public class PhoneNoticeDialog extends Dialog {
    /**
     * init fills these views through ButterKnife, and every setter below assumes init has run,
     * which both constructors ensure.
     */
    @BindView(R.id.dialog_title_tv)
    TextView dialogTitleTv;
    @BindView(R.id.dialog_content_tv)
    TextView dialogContentTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.dialog_btn_fg)
    ImageView dialogBtnFg;

    private LayoutInflater mInflater;
    /**
     * Optional; when it is null, a button click only dismisses the dialog.
     */
    private DialogBtnClickListener dialogBtnClick;

    public PhoneNoticeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    public PhoneNoticeDialog(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        // The view is inflated without a parent, so the root's XML layout parameters are dropped
        // and the window attributes below decide the size.
        View view = mInflater.inflate(R.layout.view_phone_dialog_view, null);
        ButterKnife.bind(this, view);

        setContentView(view);// 设置内容布局

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 60% of the display width, truncated; for example, a 720-pixel display gives
        // 432 pixels.
        lp.width = (int) (d.getWidth()*0.6);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(false);// 外部点击不取消
    }

    /**
     * Any exception, such as an unknown color id from ContextCompat.getColor, is printed and
     * swallowed. In that case the title may already be updated while the content is not.
     */
    public void setTitleContent(@StringRes int titleTxt, @ColorRes int titleColor, @StringRes int contentTxt, @ColorRes int contentColor){
        try{
            if(titleTxt != 0){
                dialogTitleTv.setVisibility(View.VISIBLE);
                dialogTitleTv.setText(titleTxt);
                if(titleColor != 0){
                    dialogTitleTv.setTextColor(ContextCompat.getColor(getContext(), titleColor));
                }
            }else{
                dialogTitleTv.setVisibility(View.GONE);
            }

            if(contentTxt != 0){
                dialogContentTv.setVisibility(View.VISIBLE);
                dialogContentTv.setText(contentTxt);
                if (contentColor != 0){
                    dialogContentTv.setTextColor(ContextCompat.getColor(getContext(), contentColor));
                }
            }else{
                dialogContentTv.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A null argument throws on equals inside the try, and the exception is printed and swallowed.
     * The views are left as they were, or with only the title updated.
     */
    public void setTitleContent(@NonNull String titleTxt, @ColorRes int titleColor, @NonNull String contentTxt, @ColorRes int contentColor){
        try{
            if(!titleTxt.equals("")){
                dialogTitleTv.setVisibility(View.VISIBLE);
                dialogTitleTv.setText(titleTxt);
                if(titleColor != 0){
                    dialogTitleTv.setTextColor(ContextCompat.getColor(getContext(), titleColor));
                }
            }else{
                dialogTitleTv.setVisibility(View.GONE);
            }

            if(!contentTxt.equals("")){
                dialogContentTv.setVisibility(View.VISIBLE);
                dialogContentTv.setText(contentTxt);
                if (contentColor != 0){
                    dialogContentTv.setTextColor(ContextCompat.getColor(getContext(), contentColor));
                }
            }else{
                dialogContentTv.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns this so calls can be chained before show. The divider is not updated here; show
     * recomputes it.
     */
    public PhoneNoticeDialog setCancelTxtColor(@StringRes int cancelStr, @ColorRes int cancelColor){
        if(cancelStr != 0){
            cancelTv.setVisibility(View.VISIBLE);
            cancelTv.setText(getContext().getString(cancelStr));

            if(cancelColor != 0){
                cancelTv.setTextColor(ContextCompat.getColor(getContext(), cancelColor));
            }
        }else{
            cancelTv.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * The sure button's text color is left unchanged; setSureTxtColor sets both text and color.
     */
    public PhoneNoticeDialog setSureTxt(@StringRes int sureStr){

        if(sureStr != 0){
            sureTv.setVisibility(View.VISIBLE);
            sureTv.setText(getContext().getString(sureStr));
        }else{
            sureTv.setVisibility(View.GONE);
        }
        return this;
    }

    public PhoneNoticeDialog setSureTxtColor(@StringRes int sureStr, @ColorRes int sureColor){
        if(sureStr != 0){
            sureTv.setVisibility(View.VISIBLE);
            sureTv.setText(getContext().getString(sureStr));
            if (sureColor != 0){
                sureTv.setTextColor(ContextCompat.getColor(getContext(), sureColor));
            }
        }else{
            sureTv.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Follows the same zero-hides rule as setTitleContent, but is chainable and touches only the
     * title.
     */
    public PhoneNoticeDialog setTitleStr(@StringRes int titleStr, @ColorRes int titleColor){
        if(titleStr != 0){
            dialogTitleTv.setVisibility(View.VISIBLE);
            dialogTitleTv.setText(getContext().getString(titleStr));

            if(titleColor != 0){
                dialogTitleTv.setTextColor(ContextCompat.getColor(getContext(), titleColor));
            }
        }else{
            dialogTitleTv.setVisibility(View.GONE);
        }
        return this;
    }

    public PhoneNoticeDialog setContentStr(@StringRes int contentStr, @ColorRes int contentColor ){
        if(contentStr != 0){
            dialogContentTv.setVisibility(View.VISIBLE);
            dialogContentTv.setText(getContext().getString(contentStr));

            if(contentColor != 0){
                dialogContentTv.setTextColor(ContextCompat.getColor(getContext(), contentColor));
            }
        }else{
            dialogContentTv.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Unlike the other content setters, this always makes the message visible, even for null or an
     * empty string.
     */
    public PhoneNoticeDialog setContentStr(String contentStr ){
        dialogContentTv.setVisibility(View.VISIBLE);
        dialogContentTv.setText(contentStr);

        return this;
    }

    @Override
    public void show() {
        // The divider check runs after super.show, so it reflects every visibility change made
        // before showing. For example, setCancelTxtColor(0, 0) hides cancel, and the divider then
        // stays gone.
        super.show();
        if(sureTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE){
            dialogBtnFg.setVisibility(View.VISIBLE);
        }else{
            dialogBtnFg.setVisibility(View.GONE);
        }
    }

    public void setBtnTv(@StringRes int cancelStr, @ColorRes int cancelColor, @StringRes int sureStr, @ColorRes int sureColor){
        try{
            if(cancelStr != 0){
                cancelTv.setVisibility(View.VISIBLE);
                cancelTv.setText(getContext().getString(cancelStr));

                if(cancelColor != 0){
                    cancelTv.setTextColor(ContextCompat.getColor(getContext(), cancelColor));
                }
            }else{
                cancelTv.setVisibility(View.GONE);
            }

            if(sureStr != 0){
                sureTv.setVisibility(View.VISIBLE);
                // setText(int) resolves the resource itself, which gives the same text that
                // getString gives for the cancel button above.
                sureTv.setText(sureStr);

                if(sureColor != 0){
                    sureTv.setTextColor(ContextCompat.getColor(getContext(), sureColor));
                }
            }else{
                sureTv.setVisibility(View.GONE);
            }

            // The divider depends on the state after both buttons are updated, so this check has
            // to come last.
            if(sureTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE){
                dialogBtnFg.setVisibility(View.VISIBLE);
            }else{
                dialogBtnFg.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setDialogBtnClick(DialogBtnClickListener dialogBtnClick) {
        this.dialogBtnClick = dialogBtnClick;
    }

    public interface DialogBtnClickListener{
        void cancelBtn();
        void sureBtn();
    }

    /**
     * Changes only visibility, and keeps the current button texts and colors.
     */
    public void setBtnVisiable(boolean isCancelBtnVisiable, boolean isSureBtnVisiable){
        if(isCancelBtnVisiable){
            cancelTv.setVisibility(View.VISIBLE);
        }else{
            cancelTv.setVisibility(View.GONE);
        }

        if(isSureBtnVisiable){
            sureTv.setVisibility(View.VISIBLE);
        }else{
            sureTv.setVisibility(View.GONE);
        }

        if(sureTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE){
            dialogBtnFg.setVisibility(View.VISIBLE);
        }else{
            dialogBtnFg.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.cancel_tv, R.id.sure_tv})
    public void onViewClicked(View view) {
        // In both branches the listener runs while the dialog is still showing, and dismiss
        // follows whether or not a listener is set.
        switch (view.getId()) {
            case R.id.cancel_tv:
                if(dialogBtnClick != null){
                    dialogBtnClick.cancelBtn();
                }
                dismiss();
                break;
            case R.id.sure_tv:
                if(dialogBtnClick != null){
                    dialogBtnClick.sureBtn();
                }
                dismiss();
                break;
        }
    }
}
