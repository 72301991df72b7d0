/*
 * Wires the view fields of a ChooseJobAct to the views in its layout and clears them again. The
 * constructor looks up each view by id, and unbind nulls the same fields and then the stored
 * target, so each binding can be unbound only once.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class ChooseJobAct_ViewBinding<T extends ChooseJobAct> implements Unbinder {
  /**
   * The activity whose fields are set. It is null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public ChooseJobAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // has a different type, so a layout missing any of these views cannot bind.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // A plain View needs no cast, so no class is passed.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.linTitle = Utils.findRequiredViewAsType(source, R.id.lin_title, "field 'linTitle'", LinearLayout.class);
    target.emptyAll = Utils.findRequiredViewAsType(source, R.id.empty_all, "field 'emptyAll'", LinearLayout.class);
    target.fatherTypeRv = Utils.findRequiredViewAsType(source, R.id.father_type_rv, "field 'fatherTypeRv'", RecyclerView.class);
    target.addGoodIv = Utils.findRequiredViewAsType(source, R.id.add_good_iv, "field 'addGoodIv'", ImageView.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
    target.childTypeRv = Utils.findRequiredViewAsType(source, R.id.child_type_rv, "field 'childTypeRv'", RecyclerView.class);
    target.goodsLl = Utils.findRequiredViewAsType(source, R.id.goods_ll, "field 'goodsLl'", LinearLayout.class);
    target.jobLl = Utils.findRequiredViewAsType(source, R.id.job_ll, "field 'jobLl'", LinearLayout.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
    target.selectLl = Utils.findRequiredViewAsType(source, R.id.select_ll, "field 'selectLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references means the fields no longer keep the views reachable while the
    // activity object is still held.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.linTitle = null;
    target.emptyAll = null;
    target.fatherTypeRv = null;
    target.addGoodIv = null;
    target.emptyLl = null;
    target.childTypeRv = null;
    target.goodsLl = null;
    target.jobLl = null;
    target.commitBtn = null;
    target.selectLl = null;

    this.target = null;
  }
}
