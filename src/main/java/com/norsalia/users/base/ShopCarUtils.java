/*
 * Shopping-cart constants for item types, display modes, recommend flags and origin screens, plus
 * a counter helper that never goes below zero.
 */
package com.norsalia.users.base;

public class ShopCarUtils {
    public static final String TYPE_HOT_SALE = "0";
    public static final String TYPE_MUST_BUY = "1";
    public static final String TYPE_BOUGHT = "2";
    public static final String TYPE_DISCOUNT = "-1";//特惠


    public static final int SHOW_NUMBER = 0;
    public static final int SHOW_SPEC = 1;

    public static final int RECOMMEND = 1;
    public static final int NOT_RECOMMEND = 0;

    public static final int FROM_GOODS_LIST = 1;
    public static final int FROM_SHOP_CAR_LIST = 2;

    public static int minusOne(int current) {
        // Clamps the decrement: minusOne(0) gives 0 and minusOne(3) gives 2.
        if (current - 1 < 0) return 0;
        return current - 1;
    }
}
