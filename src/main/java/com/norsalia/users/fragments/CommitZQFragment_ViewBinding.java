/*
 * Connects CommitZQFragment's eight view fields, including a map view and a phone input, to views
 * found by id in the inflated layout, and nulls them on unbind. The field names do not always
 * match the ids, so the id on each line is the one the layout must contain.
 */
package com.norsalia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.norsalia.users.R;

public class CommitZQFragment_ViewBinding<T extends CommitZQFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CommitZQFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The map view is bound like any other view.
    target.textureMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'textureMapView'", TextureMapView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.zqfwxyTv = Utils.findRequiredViewAsType(source, R.id.zqfwxy_tv, "field 'zqfwxyTv'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // chooseTimeLayout is a RelativeLayout bound to layout_ziti; changing the layout element's
    // class breaks this cast.
    target.chooseTimeLayout = Utils.findRequiredViewAsType(source, R.id.layout_ziti, "field 'chooseTimeLayout'", RelativeLayout.class);
    target.timeArrowRIv = Utils.findRequiredViewAsType(source, R.id.timeArrowRIv, "field 'timeArrowRIv'", ImageView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.edit_phone_et, "field 'phoneEt'", EditText.class);
    target.zitiTimeTv = Utils.findRequiredViewAsType(source, R.id.ziti_time_tv, "field 'zitiTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textureMapView = null;
    target.shopAddressTv = null;
    target.zqfwxyTv = null;
    target.checkbox = null;
    target.chooseTimeLayout = null;
    target.timeArrowRIv = null;
    target.phoneEt = null;
    target.zitiTimeTv = null;

    // Clearing target ends the binding so the fragment can be released.
    this.target = null;
  }
}
