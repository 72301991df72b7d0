/*
 * Connects the views of the MyMessageAct layout to the activity's fields, and later releases them.
 * The constructor looks up each id under source and writes the match into the target's field, cast
 * to the expected widget type. unbind then nulls the same nineteen fields and drops the target.
 * Construction must come first, and unbind can succeed only once, because a second call throws.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class MyMessageAct_ViewBinding<T extends MyMessageAct> implements Unbinder {
  /**
   * The activity whose fields receive the views. It is null once unbind has run, and that is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Call on the UI thread once source holds the inflated layout. Each lookup searches beneath
   * source, and an id that is not found makes its lookup throw with the quoted field description
   * in the message.
   */
  @UiThread
  public MyMessageAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.hdxxReddotIv = Utils.findRequiredViewAsType(source, R.id.hdxx_reddot_iv, "field 'hdxxReddotIv'", ImageView.class);
    target.hdxxTimeStr = Utils.findRequiredViewAsType(source, R.id.hdxx_time_str, "field 'hdxxTimeStr'", TextView.class);
    target.hdxxDescTv = Utils.findRequiredViewAsType(source, R.id.hdxx_desc_tv, "field 'hdxxDescTv'", TextView.class);
    target.hdxxLl = Utils.findRequiredViewAsType(source, R.id.hdxx_ll, "field 'hdxxLl'", LinearLayout.class);
    target.ddzsReddotIv = Utils.findRequiredViewAsType(source, R.id.ddzs_reddot_iv, "field 'ddzsReddotIv'", ImageView.class);
    target.ddzsTimeStr = Utils.findRequiredViewAsType(source, R.id.ddzs_time_str, "field 'ddzsTimeStr'", TextView.class);
    target.ddzsDescTv = Utils.findRequiredViewAsType(source, R.id.ddzs_desc_tv, "field 'ddzsDescTv'", TextView.class);
    target.ddzsLl = Utils.findRequiredViewAsType(source, R.id.ddzs_ll, "field 'ddzsLl'", LinearLayout.class);
    target.tzxxReddotIv = Utils.findRequiredViewAsType(source, R.id.tzxx_reddot_iv, "field 'tzxxReddotIv'", ImageView.class);
    target.tzxxTimeStr = Utils.findRequiredViewAsType(source, R.id.tzxx_time_str, "field 'tzxxTimeStr'", TextView.class);
    target.tzxxDescTv = Utils.findRequiredViewAsType(source, R.id.tzxx_desc_tv, "field 'tzxxDescTv'", TextView.class);
    target.tzxxLl = Utils.findRequiredViewAsType(source, R.id.tzxx_ll, "field 'tzxxLl'", LinearLayout.class);
    target.zichanNewIv = Utils.findRequiredViewAsType(source, R.id.zichan_new_iv, "field 'zichanNewIv'", ImageView.class);
    target.zichanTimeTv = Utils.findRequiredViewAsType(source, R.id.zichan_time_tv, "field 'zichanTimeTv'", TextView.class);
    target.zichanDescTv = Utils.findRequiredViewAsType(source, R.id.zichan_desc_tv, "field 'zichanDescTv'", TextView.class);
    target.zichanLl = Utils.findRequiredViewAsType(source, R.id.zichan_ll, "field 'zichanLl'", LinearLayout.class);
    // zichanLine is kept as a plain View, so no widget type is checked for it.
    target.zichanLine = Utils.findRequiredView(source, R.id.zichan_line, "field 'zichanLine'");
  }

  /**
   * Overrides must call through to this. It nulls every field the constructor set, so the activity
   * holds no view references after teardown.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.backIv = null;
    target.titleTv = null;
    target.hdxxReddotIv = null;
    target.hdxxTimeStr = null;
    target.hdxxDescTv = null;
    target.hdxxLl = null;
    target.ddzsReddotIv = null;
    target.ddzsTimeStr = null;
    target.ddzsDescTv = null;
    target.ddzsLl = null;
    target.tzxxReddotIv = null;
    target.tzxxTimeStr = null;
    target.tzxxDescTv = null;
    target.tzxxLl = null;
    target.zichanNewIv = null;
    target.zichanTimeTv = null;
    target.zichanDescTv = null;
    target.zichanLl = null;
    target.zichanLine = null;

    // Clearing the target last marks this binding as spent for the check above.
    this.target = null;
  }
}
