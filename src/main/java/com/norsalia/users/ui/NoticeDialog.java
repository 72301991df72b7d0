/*
 * Centred confirmation dialog with an optional title, an optional message and up to two buttons,
 * cancel and sure, separated by a divider image. init inflates and binds the layout and fixes the
 * window at 80% of the display width. The setters then show or hide each view: a zero resource id
 * or empty text hides it, and a zero colour id keeps the current colour. The divider stays visible
 * only when both buttons are visible, and it is recomputed by setBtnTv, setBtnVisiable and show.
 * Either button reports to the optional DialogBtnClickListener and then dismisses.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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

public class NoticeDialog extends Dialog {

    private LayoutInflater mInflater;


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
    /**
     * Optional. When it is null, button taps only dismiss the dialog.
     */
    private DialogBtnClickListener dialogBtnClick;

    public NoticeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    public NoticeDialog(@NonNull Context context) {
        super(context);
        init();
    }


    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.view_notice_dialog_view, null);
        // Binds against the inflated view rather than the dialog, so the fields are already set
        // before setContentView runs.
        ButterKnife.bind( this, view );
        setContentView( view );
        Window dialogWindow = getWindow();
        dialogWindow.setGravity( Gravity.CENTER );
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The cast truncates: a 1080-pixel-wide display gives 864, and a 1081-pixel one gives
        // 864.8, truncated to 864.
        lp.width = (int) (d.getWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Touches outside the window do not dismiss the dialog. Back-key cancellation keeps the
        // Dialog default.
        setCanceledOnTouchOutside( false );
    }

    /**
     * Resource-id form: a zero text id hides that TextView, and a zero colour id leaves its colour
     * unchanged. Any exception, such as an unknown resource id, is printed, and the remaining
     * updates are skipped.
     */
    public void setTitleContent(@StringRes int titleTxt, @android.support.annotation.ColorRes int titleColor, @StringRes int contentTxt, @ColorRes int contentColor) {
        try {
            if (titleTxt != 0) {
                dialogTitleTv.setVisibility( View.VISIBLE );
                dialogTitleTv.setText( titleTxt );
                if (titleColor != 0) {
                    dialogTitleTv.setTextColor( ContextCompat.getColor( getContext(), titleColor ) );
                }

            } else {
                dialogTitleTv.setVisibility( View.GONE );
            }

            if (contentTxt != 0) {
                dialogContentTv.setVisibility( View.VISIBLE );
                dialogContentTv.setText( contentTxt );
                if (contentColor != 0) {
                    dialogContentTv.setTextColor( ContextCompat.getColor( getContext(), contentColor ) );
                }
            } else {
                dialogContentTv.setVisibility( View.GONE );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Aligns only the message text inside its TextView; the window's own gravity stays CENTER.
     */
    public void setGravity(int gravity) {
        dialogContentTv.setGravity( gravity );
    }

    /**
     * Only the exact empty string hides a view, so whitespace such as " " still shows it. A null
     * argument throws from equals inside the try, so the exception is printed and nothing after
     * that point changes.
     */
    public void setTitleContent(@NonNull String titleTxt, @android.support.annotation.ColorRes int titleColor, @NonNull String contentTxt, @ColorRes int contentColor) {
        try {
            if (!titleTxt.equals( "" )) {
                dialogTitleTv.setVisibility( View.VISIBLE );
                dialogTitleTv.setText( titleTxt );
                if (titleColor != 0) {
                    dialogTitleTv.setTextColor( ContextCompat.getColor( getContext(), titleColor ) );
                }

            } else {
                dialogTitleTv.setVisibility( View.GONE );
            }

            if (!contentTxt.equals( "" )) {
                dialogContentTv.setVisibility( View.VISIBLE );
                dialogContentTv.setText( contentTxt );
                if (contentColor != 0) {
                    dialogContentTv.setTextColor( ContextCompat.getColor( getContext(), contentColor ) );
                }
            } else {
                dialogContentTv.setVisibility( View.GONE );
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chainable like the other setters that return this; a zero text id hides the cancel button.
     * The divider is not updated here, so it is settled by show() or by a later setBtnVisiable or
     * setBtnTv call.
     */
    public NoticeDialog setCancelTxtColor(@StringRes int cancelStr, @ColorRes int cancelColor) {
        if (cancelStr != 0) {
            cancelTv.setVisibility( View.VISIBLE );
            cancelTv.setText( getContext().getString( cancelStr ) );
            if (cancelColor != 0) {
                cancelTv.setTextColor( ContextCompat.getColor( getContext(), cancelColor ) );
            }
        } else {
            cancelTv.setVisibility( View.GONE );
        }
        return this;
    }

    /**
     * Follows the same hiding rule as setSureTxtColor but leaves the colour untouched.
     */
    public NoticeDialog setSureTxt(@StringRes int sureStr) {
        if (sureStr != 0) {
            sureTv.setVisibility( View.VISIBLE );
            sureTv.setText( getContext().getString( sureStr ) );
        } else {
            sureTv.setVisibility( View.GONE );
        }
        return this;
    }

    public NoticeDialog setSureTxtColor(@StringRes int sureStr, @ColorRes int sureColor) {
        if (sureStr != 0) {
            sureTv.setVisibility( View.VISIBLE );
            sureTv.setText( getContext().getString( sureStr ) );
            if (sureColor != 0) {
                sureTv.setTextColor( ContextCompat.getColor( getContext(), sureColor ) );
            }
        } else {
            sureTv.setVisibility( View.GONE );
        }
        return this;
    }

    public NoticeDialog setTitleStr(@StringRes int titleStr, @ColorRes int titleColor) {
        if (titleStr != 0) {
            dialogTitleTv.setVisibility( View.VISIBLE );
            dialogTitleTv.setText( getContext().getString( titleStr ) );
            if (titleColor != 0) {
                dialogTitleTv.setTextColor( ContextCompat.getColor( getContext(), titleColor ) );
            }
        } else {
            dialogTitleTv.setVisibility( View.GONE );
        }
        return this;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one hides the title instead of
     * throwing.
     */
    public NoticeDialog setTitleStr(String titleStr, @ColorRes int titleColor) {
        if (!TextUtils.isEmpty( titleStr )) {
            dialogTitleTv.setVisibility( View.VISIBLE );
            dialogTitleTv.setText( titleStr );
            if (titleColor != 0) {
                dialogTitleTv.setTextColor( ContextCompat.getColor( getContext(), titleColor ) );
            }
        } else {
            dialogTitleTv.setVisibility( View.GONE );
        }
        return this;
    }
    public NoticeDialog setContentStr(@StringRes int contentStr, @ColorRes int contentColor) {
        if (contentStr != 0) {
            dialogContentTv.setVisibility( View.VISIBLE );
            dialogContentTv.setText( getContext().getString( contentStr ) );
            if (contentColor != 0) {
                dialogContentTv.setTextColor( ContextCompat.getColor( getContext(), contentColor ) );
            }
        } else {
            dialogContentTv.setVisibility( View.GONE );
        }
        return this;
    }

    /**
     * Always makes the message visible, even for null or empty text, and keeps its current colour.
     */
    public NoticeDialog setContentStr(CharSequence contentStr) {
        dialogContentTv.setVisibility( View.VISIBLE );
        dialogContentTv.setText( contentStr );
        return this;
    }
    /**
     * The divider is recomputed after super.show so that visibility changes made by the chainable
     * setters, which do not touch it, are reflected. For example, sure visible with cancel GONE
     * hides it.
     */
    @Override
    public void show() {
        super.show();
        if (sureTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE) {
            dialogBtnFg.setVisibility( View.VISIBLE );
        } else {
            dialogBtnFg.setVisibility( View.GONE );
        }
    }

    /**
     * Sets both buttons in one call and then recomputes the divider. Failures are printed, as in
     * setTitleContent.
     */
    public void setBtnTv(@StringRes int cancelStr, @ColorRes int cancelColor, @StringRes int sureStr, @ColorRes int sureColor) {
        try {
            if (cancelStr != 0) {
                cancelTv.setVisibility( View.VISIBLE );
                cancelTv.setText( getContext().getString( cancelStr ) );
                if (cancelColor != 0) {
                    cancelTv.setTextColor( ContextCompat.getColor( getContext(), cancelColor ) );
                }
            } else {
                cancelTv.setVisibility( View.GONE );
            }

            if (sureStr != 0) {
                sureTv.setVisibility( View.VISIBLE );
                // Uses TextView's resource-id overload directly, unlike the cancel branch, and
                // gives the same displayed text.
                sureTv.setText( sureStr );
                if (sureColor != 0) {
                    sureTv.setTextColor( ContextCompat.getColor( getContext(), sureColor ) );
                }
            } else {
                sureTv.setVisibility( View.GONE );
            }
            if (sureTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE) {
                dialogBtnFg.setVisibility( View.VISIBLE );
            } else {
                dialogBtnFg.setVisibility( View.GONE );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setDialogBtnClick(DialogBtnClickListener dialogBtnClick) {
        this.dialogBtnClick = dialogBtnClick;
    }

    /**
     * Changes only visibility. Texts and colours set earlier are kept for when a button is shown
     * again.
     */
    public void setBtnVisiable(boolean isCancelBtnVisiable, boolean isSureBtnVisiable) {
        if (isCancelBtnVisiable) {
            cancelTv.setVisibility( View.VISIBLE );
        } else {
            cancelTv.setVisibility( View.GONE );
        }

        if (isSureBtnVisiable) {
            sureTv.setVisibility( View.VISIBLE );
        } else {
            sureTv.setVisibility( View.GONE );
        }

        if (sureTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE) {
            dialogBtnFg.setVisibility( View.VISIBLE );
        } else {
            dialogBtnFg.setVisibility( View.GONE );
        }

    }

    /**
     * sureBtn and cancelBtn are each called once per tap of the matching button, just before the
     * dialog dismisses.
     */
    public interface DialogBtnClickListener {
        void sureBtn();

        void cancelBtn();
    }

    /**
     * Reached through the debounced listeners set by the binding. The callback runs before
     * dismiss, and dismiss happens whether or not a listener is set.
     */
    @OnClick({R.id.sure_tv, R.id.cancel_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                if (dialogBtnClick != null) {
                    dialogBtnClick.sureBtn();
                }
                dismiss();
                break;
            case R.id.cancel_tv:
                if (dialogBtnClick != null) {
                    dialogBtnClick.cancelBtn();
                }
                dismiss();
                break;
        }
    }
}
