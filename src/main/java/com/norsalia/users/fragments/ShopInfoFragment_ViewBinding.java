/*
 * Binds the view fields of a ShopInfoFragment with Butterknife and clears them again. The
 * constructor looks up each id in the given root view and assigns it to the matching field of the
 * target. unbind sets those same fields to null and can succeed only once.
 */
package com.norsalia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class ShopInfoFragment_ViewBinding<T extends ShopInfoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShopInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // class, so a layout change that drops or retypes any of these ids fails here.
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.callShopIv = Utils.findRequiredViewAsType(source, R.id.call_shop_iv, "field 'callShopIv'", ImageView.class);
    target.shopQualityLayout = Utils.findRequiredViewAsType(source, R.id.shop_quality_layout, "field 'shopQualityLayout'", FrameLayout.class);
    target.shopPhotoLayout = Utils.findRequiredViewAsType(source, R.id.shop_photo_layout, "field 'shopPhotoLayout'", FrameLayout.class);
    target.shopTimeTv = Utils.findRequiredViewAsType(source, R.id.shop_time_tv, "field 'shopTimeTv'", TextView.class);
    target.shopDispatchTv = Utils.findRequiredViewAsType(source, R.id.shop_dispatch_tv, "field 'shopDispatchTv'", TextView.class);
    target.shopAnnounceTv = Utils.findRequiredViewAsType(source, R.id.shop_announce_tv, "field 'shopAnnounceTv'", TextView.class);
    target.announceLayout = Utils.findRequiredViewAsType(source, R.id.announce_layout, "field 'announceLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding may be released once
    // only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopAddressTv = null;
    target.callShopIv = null;
    target.shopQualityLayout = null;
    target.shopPhotoLayout = null;
    target.shopTimeTv = null;
    target.shopDispatchTv = null;
    target.shopAnnounceTv = null;
    target.announceLayout = null;

    // Dropping the reference ends the link to the fragment and marks this binding as already
    // cleared.
    this.target = null;
  }
}
