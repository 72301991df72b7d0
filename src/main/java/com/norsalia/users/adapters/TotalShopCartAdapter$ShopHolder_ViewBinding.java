/*
 * Connects one shop row's eight views to a ShopHolder and releases them again. The constructor
 * looks up each view by id inside source, checks it against its expected type (including the
 * custom ExpandLinearLayout and a FrameLayout) and assigns it to the holder field of the same
 * name. unbind clears the same eight fields and then drops the target, so the stored target is the
 * only state.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;
import com.norsalia.users.ui.ExpandLinearLayout;

public class TotalShopCartAdapter$ShopHolder_ViewBinding<T extends TotalShopCartAdapter.ShopHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TotalShopCartAdapter$ShopHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is a required one: a layout that lacks one of these ids, or holds a view of
    // another type there, fails during construction rather than leaving a field null.
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shopNameTv, "field 'shopNameTv'", TextView.class);
    target.clearIv = Utils.findRequiredViewAsType(source, R.id.clearIv, "field 'clearIv'", ImageView.class);
    target.goodsListExpandLayout = Utils.findRequiredViewAsType(source, R.id.goodsListExpandLayout, "field 'goodsListExpandLayout'", ExpandLinearLayout.class);
    target.expandTipTv = Utils.findRequiredViewAsType(source, R.id.expandTipTv, "field 'expandTipTv'", TextView.class);
    target.expandOperateLayout = Utils.findRequiredViewAsType(source, R.id.expandOperateLayout, "field 'expandOperateLayout'", FrameLayout.class);
    target.needMoneyTv = Utils.findRequiredViewAsType(source, R.id.needMoneyTv, "field 'needMoneyTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.totalPriceTv, "field 'totalPriceTv'", TextView.class);
    target.settlementTv = Utils.findRequiredViewAsType(source, R.id.settlementTv, "field 'settlementTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null once unbind has run, so calling it twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopNameTv = null;
    target.clearIv = null;
    target.goodsListExpandLayout = null;
    target.expandTipTv = null;
    target.expandOperateLayout = null;
    target.needMoneyTv = null;
    target.totalPriceTv = null;
    target.settlementTv = null;

    this.target = null;
  }
}
