/*
 * Binds the twenty-three views of a PinTuanDetailAct layout to the activity's fields and releases
 * them on unbind. These include a MaxRecyclerView list, a SpringView pull container, a
 * NestedScrollView, a DefineErrorLayout and several text, image and layout views. The constructor
 * stores target first, then assigns each field from source by id. unbind checks that target is
 * still set, sets the same twenty-three fields to null and finally clears target, so a second
 * unbind throws IllegalStateException.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.tools.MaxRecyclerView;
import com.norsalia.users.ui.DefineErrorLayout;

/**
 * T is bounded by PinTuanDetailAct, so each assignment below is checked at compile time against
 * the activity's declared field types.
 */
public class PinTuanDetailAct_ViewBinding<T extends PinTuanDetailAct> implements Unbinder {
  protected T target;

  /**
   * Must run on the main thread because it reads the view hierarchy of source.
   */
  @UiThread
  public PinTuanDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run top to bottom and stop at the first id that is absent or has the wrong type,
    // throwing with the quoted field description in the message; fields assigned before that point
    // stay set.
    target.list_rv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'list_rv'", MaxRecyclerView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tv_person = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tv_person'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_group_price = Utils.findRequiredViewAsType(source, R.id.tv_group_price, "field 'tv_group_price'", TextView.class);
    target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    target.lin_member = Utils.findRequiredViewAsType(source, R.id.lin_member, "field 'lin_member'", LinearLayout.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tv_goods'", TextView.class);
    // img_goods is requested as a RoundedImageView, so the layout must use that view class for
    // this id or the lookup fails.
    target.img_goods = Utils.findRequiredViewAsType(source, R.id.img_goods, "field 'img_goods'", RoundedImageView.class);
    target.lin_goods_name = Utils.findRequiredViewAsType(source, R.id.lin_goods_name, "field 'lin_goods_name'", LinearLayout.class);
    target.lin_top = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'lin_top'", LinearLayout.class);
    target.lin_countdown = Utils.findRequiredViewAsType(source, R.id.lin_countdown, "field 'lin_countdown'", LinearLayout.class);
    target.lin_suc = Utils.findRequiredViewAsType(source, R.id.lin_suc, "field 'lin_suc'", LinearLayout.class);
    target.tv_button = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tv_button'", TextView.class);
    target.error_layout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'error_layout'", DefineErrorLayout.class);
    target.main_content_sv = Utils.findRequiredViewAsType(source, R.id.main_content_sv, "field 'main_content_sv'", NestedScrollView.class);
    target.tv_missing_number = Utils.findRequiredViewAsType(source, R.id.tv_missing_number, "field 'tv_missing_number'", TextView.class);
    target.homeSpringView = Utils.findRequiredViewAsType(source, R.id.home_spring_view, "field 'homeSpringView'", SpringView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv0, "field 'tv0'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before the check lets the method clear the fields and this.target from
    // the same reference in one pass.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list_rv = null;
    target.backIv = null;
    target.titleTv = null;
    target.tv_person = null;
    target.tv_price = null;
    target.tv_group_price = null;
    target.tv_count_down = null;
    target.lin_member = null;
    target.tv_goods_name = null;
    target.tv_goods = null;
    target.img_goods = null;
    target.lin_goods_name = null;
    target.lin_top = null;
    target.lin_countdown = null;
    target.lin_suc = null;
    target.tv_button = null;
    target.error_layout = null;
    target.main_content_sv = null;
    target.tv_missing_number = null;
    target.homeSpringView = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv0 = null;

    // Done last, after all fields are cleared; any later unbind call then hits the check above.
    this.target = null;
  }
}
