/*
 * Assigns each view field of a JingxuanFragment from a root view by id, and clears those fields on
 * unbind. Every lookup is required: ButterKnife's Utils throws IllegalStateException when an id is
 * missing or when the view found is not the expected class. The fragment is held from the
 * constructor until unbind. unbind then nulls every field and the reference itself, so a second
 * call fails with "Bindings already cleared."
 */
package com.norsalia.users.fragments.pintuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norsalia.users.R;
import com.youth.banner.Banner;

/**
 * Bounded by JingxuanFragment, so the binding also accepts a subclass of that fragment as its
 * target.
 */
public class JingxuanFragment_ViewBinding<T extends JingxuanFragment> implements Unbinder {
  /**
   * Non-null only between the constructor and the end of unbind; unbind uses the null state to
   * reject a repeated call.
   */
  protected T target;

  @UiThread
  public JingxuanFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The banner field is read from the id home_banner, not from an id with the field's own name.
    // The view must be the com.youth.banner Banner class.
    target.banner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'banner'", Banner.class);
    target.jrbpRv = Utils.findRequiredViewAsType(source, R.id.jrbp_rv, "field 'jrbpRv'", RecyclerView.class);
    target.jrbqLl = Utils.findRequiredViewAsType(source, R.id.jrbq_ll, "field 'jrbqLl'", LinearLayout.class);
    target.recommendRv = Utils.findRequiredViewAsType(source, R.id.recommend_rv, "field 'recommendRv'", RecyclerView.class);
    target.recommendLl = Utils.findRequiredViewAsType(source, R.id.recommend_ll, "field 'recommendLl'", LinearLayout.class);
    // Each RadioButton and its RadioGroup rgPx are bound as separate fields, so the fragment can
    // reach the group and each button directly.
    target.radioZh = Utils.findRequiredViewAsType(source, R.id.radio_zh, "field 'radioZh'", RadioButton.class);
    target.radioXl = Utils.findRequiredViewAsType(source, R.id.radio_xl, "field 'radioXl'", RadioButton.class);
    target.radioJl = Utils.findRequiredViewAsType(source, R.id.radio_jl, "field 'radioJl'", RadioButton.class);
    target.rgPx = Utils.findRequiredViewAsType(source, R.id.rg_px, "field 'rgPx'", RadioGroup.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
    target.toastHeadIv = Utils.findRequiredViewAsType(source, R.id.toast_head_iv, "field 'toastHeadIv'", ImageView.class);
    target.toastContentTv = Utils.findRequiredViewAsType(source, R.id.toast_content_tv, "field 'toastContentTv'", TextView.class);
    target.toastLl = Utils.findRequiredViewAsType(source, R.id.toast_ll, "field 'toastLl'", LinearLayout.class);
    target.bannerLl = Utils.findRequiredViewAsType(source, R.id.banner_ll, "field 'bannerLl'", FrameLayout.class);
    // Lookups run in order and stop at the first failure, leaving the fields above assigned and
    // the ones below unchanged. Fields ending in 1 or 2 read ids with the same suffix, so swapping
    // those ids in the layout swaps which field gets which view.
    target.kjIv1 = Utils.findRequiredViewAsType(source, R.id.kj_iv1, "field 'kjIv1'", ImageView.class);
    target.kjIv2 = Utils.findRequiredViewAsType(source, R.id.kj_iv2, "field 'kjIv2'", ImageView.class);
    target.tckjLl = Utils.findRequiredViewAsType(source, R.id.tckj_ll, "field 'tckjLl'", LinearLayout.class);
    target.priceTv1 = Utils.findRequiredViewAsType(source, R.id.price_tv1, "field 'priceTv1'", TextView.class);
    target.priceNumber1 = Utils.findRequiredViewAsType(source, R.id.price_number1, "field 'priceNumber1'", TextView.class);
    target.kjLl1 = Utils.findRequiredViewAsType(source, R.id.kj_ll1, "field 'kjLl1'", LinearLayout.class);
    target.priceTv2 = Utils.findRequiredViewAsType(source, R.id.price_tv2, "field 'priceTv2'", TextView.class);
    target.priceNumber2 = Utils.findRequiredViewAsType(source, R.id.price_number2, "field 'priceNumber2'", TextView.class);
    target.kjLl2 = Utils.findRequiredViewAsType(source, R.id.kj_ll2, "field 'kjLl2'", LinearLayout.class);
    target.tckjEnterIv = Utils.findRequiredViewAsType(source, R.id.tckj_enter_iv, "field 'tckjEnterIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, so a repeated call stops here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the old views. The order of these
    // assignments has no effect.
    target.banner = null;
    target.jrbpRv = null;
    target.jrbqLl = null;
    target.recommendRv = null;
    target.recommendLl = null;
    target.radioZh = null;
    target.radioXl = null;
    target.radioJl = null;
    target.rgPx = null;
    target.refreshView = null;
    target.toastHeadIv = null;
    target.toastContentTv = null;
    target.toastLl = null;
    target.bannerLl = null;
    target.kjIv1 = null;
    target.kjIv2 = null;
    target.tckjLl = null;
    target.priceTv1 = null;
    target.priceNumber1 = null;
    target.kjLl1 = null;
    target.priceTv2 = null;
    target.priceNumber2 = null;
    target.kjLl2 = null;
    target.tckjEnterIv = null;

    // Cleared only after the fields, so the guard above trips only on a real second call. It also
    // releases the reference to the fragment.
    this.target = null;
  }
}
