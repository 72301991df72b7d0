/*
 * Fills the header holder's view fields from the inflated header layout. These are the overall
 * score text, two rating bars with their score labels, five filter radio buttons and their radio
 * group. Each lookup uses findRequiredViewAsType, which throws if the id is missing or the view is
 * not of the given class, so a layout mismatch fails when the holder is built. unbind nulls every
 * field and then the target, so a second unbind throws.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.norsalia.users.R;

public class WShopAppriseAdapter$ScoreHolder_ViewBinding<T extends WShopAppriseAdapter.ScoreHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WShopAppriseAdapter$ScoreHolder_ViewBinding(T target, View source) {
    // The target is kept so that unbind can null the same fields it fills here.
    this.target = target;

    target.shopScoreTv = Utils.findRequiredViewAsType(source, R.id.shop_score_tv, "field 'shopScoreTv'", TextView.class);
    target.kwRatingbar = Utils.findRequiredViewAsType(source, R.id.kw_ratingbar, "field 'kwRatingbar'", RatingBar.class);
    target.kwScoreTv = Utils.findRequiredViewAsType(source, R.id.kw_score_tv, "field 'kwScoreTv'", TextView.class);
    target.bzRatingbar = Utils.findRequiredViewAsType(source, R.id.bz_ratingbar, "field 'bzRatingbar'", RatingBar.class);
    target.bzScoreTv = Utils.findRequiredViewAsType(source, R.id.bz_score_tv, "field 'bzScoreTv'", TextView.class);
    // The five buttons must be children of filterRg, because the adapter's checked-change listener
    // on the group is what reacts to them.
    target.qbRb = Utils.findRequiredViewAsType(source, R.id.qb_rb, "field 'qbRb'", RadioButton.class);
    target.hpRb = Utils.findRequiredViewAsType(source, R.id.hp_rb, "field 'hpRb'", RadioButton.class);
    target.zpRb = Utils.findRequiredViewAsType(source, R.id.zp_rb, "field 'zpRb'", RadioButton.class);
    target.cpRb = Utils.findRequiredViewAsType(source, R.id.cp_rb, "field 'cpRb'", RadioButton.class);
    target.ytRb = Utils.findRequiredViewAsType(source, R.id.yt_rb, "field 'ytRb'", RadioButton.class);
    target.filterRg = Utils.findRequiredViewAsType(source, R.id.filter_rg, "field 'filterRg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already cleared, and the exception keeps a double
    // unbind from passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopScoreTv = null;
    target.kwRatingbar = null;
    target.kwScoreTv = null;
    target.bzRatingbar = null;
    target.bzScoreTv = null;
    target.qbRb = null;
    target.hpRb = null;
    target.zpRb = null;
    target.cpRb = null;
    target.ytRb = null;
    target.filterRg = null;

    // Clearing the target last leaves the holder without view references once the header is
    // recycled for good.
    this.target = null;
  }
}
