/*
 * Links RiderInfoAct's @BindView fields to views in the inflated layout, and later releases them.
 * The constructor looks up every id in source and assigns each result straight into the activity's
 * package-visible fields. Missing or wrongly typed views make the lookup fail with a message
 * naming the field. unbind nulls the same fields and then its own target, so it can run only once
 * per binding.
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

public class RiderInfoAct_ViewBinding<T extends RiderInfoAct> implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Marked for the main thread because it reads the view hierarchy. Each assignment needs the
   * matching id to exist in source.
   */
  @UiThread
  public RiderInfoAct_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup here is required, so a layout lacking any of these ids makes construction fail
    // rather than leave a field null.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg is declared as a plain View, so it uses the untyped lookup with no cast.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.ridernameTv = Utils.findRequiredViewAsType(source, R.id.ridername_tv, "field 'ridernameTv'", TextView.class);
    target.heathPicTv = Utils.findRequiredViewAsType(source, R.id.heath_pic_tv, "field 'heathPicTv'", TextView.class);
    target.riderDsStatusTv = Utils.findRequiredViewAsType(source, R.id.rider_ds_status_tv, "field 'riderDsStatusTv'", TextView.class);
    target.psDescTv = Utils.findRequiredViewAsType(source, R.id.ps_desc_tv, "field 'psDescTv'", TextView.class);
    target.callIv = Utils.findRequiredViewAsType(source, R.id.call_iv, "field 'callIv'", ImageView.class);
    target.zslTv = Utils.findRequiredViewAsType(source, R.id.zsl_tv, "field 'zslTv'", TextView.class);
    target.qspfTv = Utils.findRequiredViewAsType(source, R.id.qspf_tv, "field 'qspfTv'", TextView.class);
    target.avgCountTv = Utils.findRequiredViewAsType(source, R.id.avg_count_tv, "field 'avgCountTv'", TextView.class);
    target.ds1Ll = Utils.findRequiredViewAsType(source, R.id.ds1_ll, "field 'ds1Ll'", LinearLayout.class);
    target.ds2Ll = Utils.findRequiredViewAsType(source, R.id.ds2_ll, "field 'ds2Ll'", LinearLayout.class);
    target.ds3Ll = Utils.findRequiredViewAsType(source, R.id.ds3_ll, "field 'ds3Ll'", LinearLayout.class);
    target.ds4Ll = Utils.findRequiredViewAsType(source, R.id.ds4_ll, "field 'ds4Ll'", LinearLayout.class);
    target.dsCountTv = Utils.findRequiredViewAsType(source, R.id.ds_count_tv, "field 'dsCountTv'", TextView.class);
    target.ll11 = Utils.findRequiredViewAsType(source, R.id.ll11, "field 'll11'", LinearLayout.class);
    target.ll22 = Utils.findRequiredViewAsType(source, R.id.ll22, "field 'll22'", LinearLayout.class);
    target.ll66 = Utils.findRequiredViewAsType(source, R.id.ll66, "field 'll66'", LinearLayout.class);
    target.qtjeLl = Utils.findRequiredViewAsType(source, R.id.qtje_ll, "field 'qtjeLl'", LinearLayout.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.day_tv, "field 'dayTv'", TextView.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'monthTv'", TextView.class);
    target.orderLl = Utils.findRequiredViewAsType(source, R.id.order_ll, "field 'orderLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views, after which any use of
    // them in RiderInfoAct would see null.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.ridernameTv = null;
    target.heathPicTv = null;
    target.riderDsStatusTv = null;
    target.psDescTv = null;
    target.callIv = null;
    target.zslTv = null;
    target.qspfTv = null;
    target.avgCountTv = null;
    target.ds1Ll = null;
    target.ds2Ll = null;
    target.ds3Ll = null;
    target.ds4Ll = null;
    target.dsCountTv = null;
    target.ll11 = null;
    target.ll22 = null;
    target.ll66 = null;
    target.qtjeLl = null;
    target.dayTv = null;
    target.monthTv = null;
    target.orderLl = null;

    // Done last, so the null check above rejects any later call.
    this.target = null;
  }
}
