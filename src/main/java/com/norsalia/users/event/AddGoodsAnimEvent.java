/*
 * Carries one int array handed in and returned as is, so sender and receiver share that array.
 */
package com.norsalia.users.event;

/**
 * 加入购物车的动画，startLocation 是加号按钮在屏幕上的位置（getLocationInWindow 的 x、y）
 */
public class AddGoodsAnimEvent {

    private int[] startLocation;

    public AddGoodsAnimEvent(int[] startLocation) {
        this.startLocation = startLocation;
    }

    public int[] getStartLocation() {
        return startLocation;
    }
}
