/*
 * Carries three shop status flags as an event payload, read through boolean getters.
 */
package com.norsalia.users.event;

public class OnGetShopInfoEvent {
    private boolean isShopClosed;
    private boolean isInBusiness;
    private boolean isOpenPreDelivery;//是否支持预约配送

    /**
     * Leaves all three flags false, Java's default for boolean fields.
     */
    public OnGetShopInfoEvent() {
    }

    public OnGetShopInfoEvent(boolean isShopClosed, boolean isInBusiness, boolean isOpenPreDelivery) {
        this.isShopClosed = isShopClosed;
        this.isInBusiness = isInBusiness;
        this.isOpenPreDelivery = isOpenPreDelivery;
    }

    public boolean isInBusiness() {
        return isInBusiness;
    }

    public boolean isOpenPreDelivery() {
        return isOpenPreDelivery;
    }

    public boolean isShopClosed() {
        return isShopClosed;
    }

    /**
     * Only the closed flag has a setter; isInBusiness and isOpenPreDelivery are fixed at
     * construction.
     */
    public void setShopClosed(boolean shopClosed) {
        isShopClosed = shopClosed;
    }
}
