/*
 * ButterKnife binder that fills AddressListFragment's eight @BindView fields from the inflated
 * view and clears them again on unbind. Each lookup goes through findRequiredViewAsType, which
 * throws with the field name in its message if the id is absent or the view has a different type,
 * so a layout mismatch surfaces at bind time rather than as a later null field.
 */
package com.norsalia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class AddressListFragment_ViewBinding<T extends AddressListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AddressListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.currentLocLl = Utils.findRequiredViewAsType(source, R.id.current_loc_ll, "field 'currentLocLl'", LinearLayout.class);
    target.myAddressRv = Utils.findRequiredViewAsType(source, R.id.my_address_rv, "field 'myAddressRv'", RecyclerView.class);
    target.myAddresslistLl = Utils.findRequiredViewAsType(source, R.id.my_addresslist_ll, "field 'myAddresslistLl'", LinearLayout.class);
    target.nearAddressRv = Utils.findRequiredViewAsType(source, R.id.near_address_rv, "field 'nearAddressRv'", RecyclerView.class);
    target.nearAddresslistLl = Utils.findRequiredViewAsType(source, R.id.near_addresslist_ll, "field 'nearAddresslistLl'", LinearLayout.class);
    target.currentLocTv = Utils.findRequiredViewAsType(source, R.id.current_loc_tv, "field 'currentLocTv'", TextView.class);
    target.restartLocTv = Utils.findRequiredViewAsType(source, R.id.restart_loc_tv, "field 'restartLocTv'", TextView.class);
    target.addAddressTv = Utils.findRequiredViewAsType(source, R.id.add_address_tv, "field 'addAddressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once: target is set to null at the end, so a second call throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field drops the fragment's references to views of a layout that is
    // going away.
    target.currentLocLl = null;
    target.myAddressRv = null;
    target.myAddresslistLl = null;
    target.nearAddressRv = null;
    target.nearAddresslistLl = null;
    target.currentLocTv = null;
    target.restartLocTv = null;
    target.addAddressTv = null;

    this.target = null;
  }
}
