/*
 * Connects a NoticeWithEditDialog to its layout. Each required view, including the ClearEditText
 * content field, is found by id, cast and assigned to the dialog's field, and taps on cancel and
 * sure are forwarded to onViewClicked. unbind clears those fields and detaches both listeners.
 */
package com.norsalia.users.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class NoticeWithEditDialog_ViewBinding<T extends NoticeWithEditDialog> implements Unbinder {
  protected T target;

  /**
   * This field and view2131689679 hold the cancel and sure views respectively, so unbind can
   * detach their listeners.
   */
  private View view2131690706;

  private View view2131689679;

  @UiThread
  public NoticeWithEditDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.dialogTitleTv = Utils.findRequiredViewAsType(source, R.id.dialog_title_tv, "field 'dialogTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    view2131690706 = view;
    // Debounced so a rapid second tap is ignored; for example, a double tap on sure runs the
    // empty-text check once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    view2131689679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dialogBtnFg = Utils.findRequiredViewAsType(source, R.id.dialog_btn_fg, "field 'dialogBtnFg'", ImageView.class);
    // A missing id, or a view of another type, makes construction throw, naming the field in the
    // message.
    target.dialogContentEt = Utils.findRequiredViewAsType(source, R.id.dialog_content_et, "field 'dialogContentEt'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogTitleTv = null;
    target.cancelTv = null;
    target.sureTv = null;
    target.dialogBtnFg = null;
    target.dialogContentEt = null;

    view2131690706.setOnClickListener(null);
    view2131690706 = null;
    view2131689679.setOnClickListener(null);
    view2131689679 = null;

    this.target = null;
  }
}
