/*
 * Binds the views of a SayDetailAct layout to the activity's fields and releases them again. The
 * constructor looks up each id inside source through Utils.findRequiredView or
 * findRequiredViewAsType. These throw IllegalStateException naming the field when a view is
 * missing or has another type, so a layout change has to keep these ids and types. unbind sets
 * each field the constructor filled back to null and drops the target, after which a second unbind
 * throws.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norsalia.users.R;

public class SayDetailAct_ViewBinding<T extends SayDetailAct> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks that the bindings are already cleared.
   */
  protected T target;

  @UiThread
  public SayDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted "field 'backIv'" text appears only in the exception message if the lookup fails.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg and replyLine are fetched as plain View, so any widget type with these ids is
    // accepted.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.contentSv = Utils.findRequiredViewAsType(source, R.id.content_sv, "field 'contentSv'", NestedScrollView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SmartRefreshLayout.class);
    // The apprise_edit view must be an AppCompatEditText or a subclass of it, otherwise the typed
    // lookup throws.
    target.appriseEdit = Utils.findRequiredViewAsType(source, R.id.apprise_edit, "field 'appriseEdit'", AppCompatEditText.class);
    target.zanBtn = Utils.findRequiredViewAsType(source, R.id.zan_btn, "field 'zanBtn'", ImageView.class);
    target.replyLl = Utils.findRequiredViewAsType(source, R.id.reply_ll, "field 'replyLl'", LinearLayout.class);
    target.replyLine = Utils.findRequiredView(source, R.id.reply_line, "field 'replyLine'");
    target.expandTv = Utils.findRequiredViewAsType(source, R.id.expand_tv, "field 'expandTv'", TextView.class);
    target.phoneTypeTv = Utils.findRequiredViewAsType(source, R.id.phone_type_tv, "field 'phoneTypeTv'", TextView.class);
    target.tagNameTv = Utils.findRequiredViewAsType(source, R.id.tag_name_tv, "field 'tagNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the guard and the clearing work on one reference while the field itself is
    // nulled at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.contentLl = null;
    target.contentSv = null;
    target.springView = null;
    target.appriseEdit = null;
    target.zanBtn = null;
    target.replyLl = null;
    target.replyLine = null;
    target.expandTv = null;
    target.phoneTypeTv = null;
    target.tagNameTv = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
