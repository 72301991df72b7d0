/*
 * Connects a PddJingXuanFragment's banner, two lists, sort radio buttons, refresh layout and
 * banner container to views found by id, and clears them on unbind. A missing id or a wrong view
 * type makes the constructor throw. unbind works only once.
 */
package com.norsalia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norsalia.users.R;
import com.youth.banner.Banner;

public class PddJingXuanFragment_ViewBinding<T extends PddJingXuanFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PddJingXuanFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Field names do not match the ids here: banner comes from home_banner and configRv from
    // jrbp_rv. Renaming an id in the layout means changing it here too.
    target.banner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'banner'", Banner.class);
    target.configRv = Utils.findRequiredViewAsType(source, R.id.jrbp_rv, "field 'configRv'", RecyclerView.class);
    target.recommendRv = Utils.findRequiredViewAsType(source, R.id.recommend_rv, "field 'recommendRv'", RecyclerView.class);
    // The four radio buttons and their group rgPx are bound separately, so the fragment can reach
    // both the group and each single option.
    target.radioDefault = Utils.findRequiredViewAsType(source, R.id.radio_default, "field 'radioDefault'", RadioButton.class);
    target.radioYongJin = Utils.findRequiredViewAsType(source, R.id.radio_yongjin, "field 'radioYongJin'", RadioButton.class);
    target.radioPrice = Utils.findRequiredViewAsType(source, R.id.radio_price, "field 'radioPrice'", RadioButton.class);
    target.radioSale = Utils.findRequiredViewAsType(source, R.id.radio_sale, "field 'radioSale'", RadioButton.class);
    target.rgPx = Utils.findRequiredViewAsType(source, R.id.rg_px, "field 'rgPx'", RadioGroup.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
    target.bannerLl = Utils.findRequiredViewAsType(source, R.id.banner_ll, "field 'bannerLl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first call cleared target after nulling every field
    // the constructor set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.configRv = null;
    target.recommendRv = null;
    target.radioDefault = null;
    target.radioYongJin = null;
    target.radioPrice = null;
    target.radioSale = null;
    target.rgPx = null;
    target.refreshView = null;
    target.bannerLl = null;

    this.target = null;
  }
}
