/*
 * Pairs an optional cart list wrapper with a flag saying whether the cart can be settled, as an
 * event payload.
 */
package com.norsalia.users.event;

import android.support.annotation.Nullable;

import com.norsalia.users.base.ShopCar;

public class TotalShopCartSettleEvent {
    /**
     * Stays false unless set through the two-argument constructor or the setter.
     */
    private boolean couldBeSettled = false;
    @Nullable
    private ShopCar.ShopCarListWrapper wrapper;

    /**
     * Leaves wrapper null and couldBeSettled false, so readers of getWrapper must handle null, as
     * its annotation says.
     */
    public TotalShopCartSettleEvent() {
    }

    public TotalShopCartSettleEvent(@Nullable ShopCar.ShopCarListWrapper wrapper, boolean couldBeSettled) {
        this.wrapper = wrapper;
        this.couldBeSettled = couldBeSettled;
    }

    @Nullable
    public ShopCar.ShopCarListWrapper getWrapper() {
        return wrapper;
    }

    public void setWrapper(@Nullable ShopCar.ShopCarListWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public boolean isCouldBeSettled() {
        return couldBeSettled;
    }

    public void setCouldBeSettled(boolean couldBeSettled) {
        this.couldBeSettled = couldBeSettled;
    }
}
