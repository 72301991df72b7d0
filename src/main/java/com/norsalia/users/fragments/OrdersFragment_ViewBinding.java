/*
 * Connects an OrdersFragment's view fields to the views with matching ids under a source view, and
 * clears them on unbind. The constructor runs on the UI thread and needs a view tree that holds
 * every id listed. unbind works once, after which all 22 fields it set are null.
 */
package com.norsalia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class OrdersFragment_ViewBinding<T extends OrdersFragment> implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each lookup uses ButterKnife's findRequiredViewAsType, which throws if the id is missing from
   * source or the view has another type. The quoted field name only appears in that error message.
   */
  @UiThread
  public OrdersFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleArrowIv = Utils.findRequiredViewAsType(source, R.id.title_arrow_iv, "field 'titleArrowIv'", ImageView.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'menuLayout'", LinearLayout.class);
    target.Waimai = Utils.findRequiredViewAsType(source, R.id.Waimai, "field 'Waimai'", RelativeLayout.class);
    target.Tuangou = Utils.findRequiredViewAsType(source, R.id.Tuangou, "field 'Tuangou'", RelativeLayout.class);
    target.Paotui = Utils.findRequiredViewAsType(source, R.id.Paotui, "field 'Paotui'", RelativeLayout.class);
    target.Pintuan = Utils.findRequiredViewAsType(source, R.id.Pintuan, "field 'Pintuan'", RelativeLayout.class);
    target.Kanjiatuan = Utils.findRequiredViewAsType(source, R.id.Kanjiatuan, "field 'Kanjiatuan'", RelativeLayout.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.noReadIv = Utils.findRequiredViewAsType(source, R.id.no_read_iv, "field 'noReadIv'", ImageView.class);
    // titleFg is declared as a plain View, so findRequiredView is used and no type check or cast
    // is needed.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.fragmentContentLl = Utils.findRequiredViewAsType(source, R.id.fragment_content_ll, "field 'fragmentContentLl'", LinearLayout.class);
    target.fra = Utils.findRequiredViewAsType(source, R.id.fra, "field 'fra'", FrameLayout.class);
    target.All = Utils.findRequiredViewAsType(source, R.id.All, "field 'All'", RelativeLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    target.allTv = Utils.findRequiredViewAsType(source, R.id.all_tv, "field 'allTv'", TextView.class);
    target.waimaiTv = Utils.findRequiredViewAsType(source, R.id.waimai_tv, "field 'waimaiTv'", TextView.class);
    target.tuangouTv = Utils.findRequiredViewAsType(source, R.id.tuangou_tv, "field 'tuangouTv'", TextView.class);
    target.paotuiTv = Utils.findRequiredViewAsType(source, R.id.paotui_tv, "field 'paotuiTv'", TextView.class);
    target.pintuanTv = Utils.findRequiredViewAsType(source, R.id.pintuan_tv, "field 'pintuanTv'", TextView.class);
    target.kanjiaTv = Utils.findRequiredViewAsType(source, R.id.kanjia_tv, "field 'kanjiaTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.titleArrowIv = null;
    target.menuLayout = null;
    target.Waimai = null;
    target.Tuangou = null;
    target.Paotui = null;
    target.Pintuan = null;
    target.Kanjiatuan = null;
    target.rightIv = null;
    target.noReadIv = null;
    target.titleFg = null;
    target.fragmentContentLl = null;
    target.fra = null;
    target.All = null;
    target.backIv = null;
    target.framelayout = null;
    target.allTv = null;
    target.waimaiTv = null;
    target.tuangouTv = null;
    target.paotuiTv = null;
    target.pintuanTv = null;
    target.kanjiaTv = null;

    // Cleared only after the fields, so any later call trips the check above.
    this.target = null;
  }
}
