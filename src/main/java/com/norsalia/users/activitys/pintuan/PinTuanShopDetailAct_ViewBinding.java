/*
 * Connects a shop detail activity to its layout. The constructor looks up 35 views by resource id
 * inside the given root view and stores each one, cast to its declared type, in a field of the
 * target activity. unbind sets those same 35 fields back to null. The binding holds the target
 * between these two calls, and unbind may run only once.
 */
package com.norsalia.users.activitys.pintuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norsalia.users.R;

/**
 * Generic on T, so one binding class serves the activity type and any subclass of it; all work
 * happens against the fields of T.
 */
public class PinTuanShopDetailAct_ViewBinding<T extends PinTuanShopDetailAct> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards, and that null is what marks the
   * bindings as cleared.
   */
  protected T target;

  @UiThread
  public PinTuanShopDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.collectIv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collectIv'", ImageView.class);
    target.operateIv = Utils.findRequiredViewAsType(source, R.id.operate_iv, "field 'operateIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.shopIv = Utils.findRequiredViewAsType(source, R.id.shop_iv, "field 'shopIv'", ImageView.class);
    target.shopnameTv = Utils.findRequiredViewAsType(source, R.id.shopname_tv, "field 'shopnameTv'", TextView.class);
    target.salerNumberTv = Utils.findRequiredViewAsType(source, R.id.saler_number_tv, "field 'salerNumberTv'", TextView.class);
    target.focusNumberTv = Utils.findRequiredViewAsType(source, R.id.focus_number_tv, "field 'focusNumberTv'", TextView.class);
    target.zzpRv = Utils.findRequiredViewAsType(source, R.id.zzp_rv, "field 'zzpRv'", RecyclerView.class);
    target.tabLl = Utils.findRequiredViewAsType(source, R.id.tab_ll, "field 'tabLl'", CommonTabLayout.class);
    target.recommendVp = Utils.findRequiredViewAsType(source, R.id.recommend_vp, "field 'recommendVp'", ViewPager.class);
    target.shopRecommendLl = Utils.findRequiredViewAsType(source, R.id.shop_recommend_ll, "field 'shopRecommendLl'", LinearLayout.class);
    target.recommendRv = Utils.findRequiredViewAsType(source, R.id.recommend_rv, "field 'recommendRv'", RecyclerView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.callIv = Utils.findRequiredViewAsType(source, R.id.call_iv, "field 'callIv'", ImageView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
    target.seeAllZzpTv = Utils.findRequiredViewAsType(source, R.id.see_all_zzp_tv, "field 'seeAllZzpTv'", TextView.class);
    target.tvSort0 = Utils.findRequiredViewAsType(source, R.id.tv_sort0, "field 'tvSort0'", TextView.class);
    target.imgPrice = Utils.findRequiredViewAsType(source, R.id.img_price, "field 'imgPrice'", ImageView.class);
    target.linPrice = Utils.findRequiredViewAsType(source, R.id.lin_price, "field 'linPrice'", LinearLayout.class);
    target.tvSort1 = Utils.findRequiredViewAsType(source, R.id.tv_sort1, "field 'tvSort1'", TextView.class);
    target.tvSort2 = Utils.findRequiredViewAsType(source, R.id.tv_sort2, "field 'tvSort2'", TextView.class);
    target.zzpLl = Utils.findRequiredViewAsType(source, R.id.zzp_ll, "field 'zzpLl'", LinearLayout.class);
    // An untyped lookup, so entranceFg gets a plain View with no cast and no type check.
    target.entranceFg = Utils.findRequiredView(source, R.id.entrance_fg, "field 'entranceFg'");
    target.wmActIv = Utils.findRequiredViewAsType(source, R.id.wm_act_iv, "field 'wmActIv'", ImageView.class);
    target.wmLl = Utils.findRequiredViewAsType(source, R.id.wm_ll, "field 'wmLl'", LinearLayout.class);
    target.tgActIv = Utils.findRequiredViewAsType(source, R.id.tg_act_iv, "field 'tgActIv'", ImageView.class);
    target.tgLl = Utils.findRequiredViewAsType(source, R.id.tg_ll, "field 'tgLl'", LinearLayout.class);
    target.entranceLl = Utils.findRequiredViewAsType(source, R.id.entrance_ll, "field 'entranceLl'", LinearLayout.class);
    target.wmActIvLl = Utils.findRequiredViewAsType(source, R.id.wm_act_iv_ll, "field 'wmActIvLl'", LinearLayout.class);
    target.wmSalenumTv = Utils.findRequiredViewAsType(source, R.id.wm_salenum_tv, "field 'wmSalenumTv'", TextView.class);
    target.wmLl1 = Utils.findRequiredViewAsType(source, R.id.wm_ll1, "field 'wmLl1'", LinearLayout.class);
    target.tgActIvLl = Utils.findRequiredViewAsType(source, R.id.tg_act_iv_ll, "field 'tgActIvLl'", LinearLayout.class);
    target.tgSalenumTv = Utils.findRequiredViewAsType(source, R.id.tg_salenum_tv, "field 'tgSalenumTv'", TextView.class);
    target.tgLl1 = Utils.findRequiredViewAsType(source, R.id.tg_ll1, "field 'tgLl1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and the field clearing below work on one reference.
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field means the activity no longer reaches the old view hierarchy
    // through them once unbinding is done.
    target.backIv = null;
    target.collectIv = null;
    target.operateIv = null;
    target.titleTv = null;
    target.shopIv = null;
    target.shopnameTv = null;
    target.salerNumberTv = null;
    target.focusNumberTv = null;
    target.zzpRv = null;
    target.tabLl = null;
    target.recommendVp = null;
    target.shopRecommendLl = null;
    target.recommendRv = null;
    target.shopAddressTv = null;
    target.callIv = null;
    target.refreshView = null;
    target.seeAllZzpTv = null;
    target.tvSort0 = null;
    target.imgPrice = null;
    target.linPrice = null;
    target.tvSort1 = null;
    target.tvSort2 = null;
    target.zzpLl = null;
    target.entranceFg = null;
    target.wmActIv = null;
    target.wmLl = null;
    target.tgActIv = null;
    target.tgLl = null;
    target.entranceLl = null;
    target.wmActIvLl = null;
    target.wmSalenumTv = null;
    target.wmLl1 = null;
    target.tgActIvLl = null;
    target.tgSalenumTv = null;
    target.tgLl1 = null;

    // Cleared last, so any further unbind call fails the check above.
    this.target = null;
  }
}
