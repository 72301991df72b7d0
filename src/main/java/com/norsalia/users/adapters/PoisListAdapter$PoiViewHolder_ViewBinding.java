/*
 * Looks up the holder's TextView and plain View by id in the row view when constructed, and clears
 * both references when unbound.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class PoisListAdapter$PoiViewHolder_ViewBinding<T extends PoisListAdapter.PoiViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PoisListAdapter$PoiViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.poinameTv = Utils.findRequiredViewAsType(source, R.id.poiname_tv, "field 'poinameTv'", TextView.class);
    target.poiFg = Utils.findRequiredView(source, R.id.poi_fg, "field 'poiFg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind nulls the stored target below, so a second call lands here and throws; each binding
    // can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.poinameTv = null;
    target.poiFg = null;

    this.target = null;
  }
}
