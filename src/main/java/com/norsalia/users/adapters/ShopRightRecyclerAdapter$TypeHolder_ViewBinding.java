/*
 * Fills a section header holder's two fields, the type title and the nested horizontal
 * RecyclerView, from its inflated view by id. unbind clears both again. A second unbind throws
 * because target is already null.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class ShopRightRecyclerAdapter$TypeHolder_ViewBinding<T extends ShopRightRecyclerAdapter.TypeHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopRightRecyclerAdapter$TypeHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.goodsTypeTv = Utils.findRequiredViewAsType(source, R.id.goods_type_tv, "field 'goodsTypeTv'", TextView.class);
    // The header layout must contain a RecyclerView with this id, or holder creation fails here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.right_top_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsTypeTv = null;
    target.recyclerView = null;

    this.target = null;
  }
}
