/*
 * Wires the nickname text and the avatar image of a review row to the holder's onUserClick, and
 * takes that wiring down again in unbind. The constructor finds both views by id in the inflated
 * row, keeps them in fields and gives each a DebouncingOnClickListener that passes the tapped view
 * on. unbind clears both listeners, drops the views and the target, and a second call throws
 * because target is already null.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class WShopAppriseAdapter$MyViewHolder_ViewBinding<T extends WShopAppriseAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the click listener from this view.
   */
  private View view2131755864;

  private View view2131755863;

  @UiThread
  public WShopAppriseAdapter$MyViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the row layout lacks this id, so a missing view fails when the
    // holder is built rather than on the first tap.
    view = Utils.findRequiredView(source, R.id.nickname_tv, "method 'onUserClick'");
    view2131755864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_iv, "method 'onUserClick'");
    view2131755863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks bindings already cleared, which makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131755864.setOnClickListener(null);
    view2131755864 = null;
    view2131755863.setOnClickListener(null);
    view2131755863 = null;

    this.target = null;
  }
}
