/*
 * Centred dialog that asks for a line of text, with an optional title, an editable content field,
 * and cancel and sure buttons. init mirrors NoticeDialog: it binds the layout, sizes the window to
 * 80% of the display width and ignores outside touches. On sure, non-empty text goes to the
 * listener and closes the dialog. Empty text shakes the field, shows a toast and keeps the dialog
 * open.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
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
import com.norsalia.users.tools.ToastUtils;

public class NoticeWithEditDialog extends Dialog {

    private LayoutInflater mInflater;


    @BindView( R.id.dialog_title_tv )
    TextView dialogTitleTv;
    @BindView( R.id.dialog_content_et )
    ClearEditText dialogContentEt;
    @BindView( R.id.cancel_tv )
    TextView cancelTv;
    @BindView( R.id.sure_tv )
    TextView sureTv;
    @BindView( R.id.dialog_btn_fg )
    ImageView dialogBtnFg;
    private DialogBtnClickListener dialogBtnClick;

    public NoticeWithEditDialog(@NonNull Context context, @StyleRes int themeResId) {
        super( context, themeResId );
        init();
    }

    public NoticeWithEditDialog(@NonNull Context context) {
        super( context );
        init();
    }


    private void init() {
        mInflater = LayoutInflater.from( getContext() );
        View view = mInflater.inflate( R.layout.view_notice_edit_dialog_view, null );
        ButterKnife.bind( this, view );
        setContentView( view );
        Window dialogWindow = getWindow();
        dialogWindow.setGravity( Gravity.CENTER );
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (d.getWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes( lp );
        setCanceledOnTouchOutside( false );
    }

    /**
     * isShown is false whenever the dialog is not on screen, so before show() the title is always
     * made VISIBLE. strValue must be a valid string id, or getString throws.
     */
    public void setDialogTitleTv(@StringRes int strValue) {
        if (!dialogTitleTv.isShown()){
            dialogTitleTv.setVisibility( View.VISIBLE );
        }
        dialogTitleTv.setText( getContext().getString( strValue ) );
    }

    /**
     * Prefills the editable field, which the user may change before tapping sure.
     */
    public void setDialogContentTv(String strValue) {
        if (!dialogContentEt.isShown()){
            dialogContentEt.setVisibility( View.VISIBLE );
        }
        dialogContentEt.setText( strValue );
    }

    public void setDialogBtnClick(DialogBtnClickListener dialogBtnClick) {
        this.dialogBtnClick = dialogBtnClick;
    }

    /**
     * sureBtn receives the field's text, which is never empty, as it stood at the moment of the
     * tap.
     */
    public interface DialogBtnClickListener {
        void sureBtn(String changeStr);

        void cancelBtn();
    }

    @OnClick({R.id.sure_tv, R.id.cancel_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                if (dialogBtnClick != null) {
                    // The text is not trimmed, so "  " counts as non-empty and is passed on. With
                    // no listener set, the sure tap neither validates nor dismisses.
                    if (!TextUtils.isEmpty( dialogContentEt.getText().toString() )) {
                        dialogBtnClick.sureBtn( dialogContentEt.getText().toString() );
                        dismiss();
                    } else {
                        // Leaves the dialog open so the user can correct the field.
                        dialogContentEt.startShakeAnimation();
                        ToastUtils.getInstance( getContext() ).showMessage( R.string.change_nickname_error );
                    }
                }
                break;
            case R.id.cancel_tv:
                if (dialogBtnClick != null) {
                    dialogBtnClick.cancelBtn();
                }
                // Cancel always dismisses, with or without a listener.
                dismiss();
                break;
        }
    }
}
