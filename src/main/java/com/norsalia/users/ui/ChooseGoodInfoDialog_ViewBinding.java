/*
 * Binds the nine views of the goods-information dialog layout to the package-visible fields of a
 * ChooseGoodInfoDialog, then clears them on unbind. ButterKnife.bind in that dialog's constructor
 * leads here with the inflated layout as source. unbind nulls every field and the target, so it
 * can succeed only once.
 */
package com.norsalia.users.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class ChooseGoodInfoDialog_ViewBinding<T extends ChooseGoodInfoDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseGoodInfoDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, so the layout must
    // contain all these ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.typeRecyclerView = Utils.findRequiredViewAsType(source, R.id.type_recyclerView, "field 'typeRecyclerView'", RecyclerView.class);
    target.specialTip = Utils.findRequiredViewAsType(source, R.id.special_tip, "field 'specialTip'", TextView.class);
    target.reduceIv = Utils.findRequiredViewAsType(source, R.id.reduce_iv, "field 'reduceIv'", ImageView.class);
    target.wightTv = Utils.findRequiredViewAsType(source, R.id.wight_tv, "field 'wightTv'", TextView.class);
    target.addIv = Utils.findRequiredViewAsType(source, R.id.add_iv, "field 'addIv'", ImageView.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sureBtn'", Button.class);
    target.closeTv = Utils.findRequiredViewAsType(source, R.id.close_tv, "field 'closeTv'", ImageView.class);
    target.maxVolume = Utils.findRequiredViewAsType(source, R.id.max_volume, "field 'maxVolume'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.typeRecyclerView = null;
    target.specialTip = null;
    target.reduceIv = null;
    target.wightTv = null;
    target.addIv = null;
    target.sureBtn = null;
    target.closeTv = null;
    target.maxVolume = null;

    this.target = null;
  }
}
