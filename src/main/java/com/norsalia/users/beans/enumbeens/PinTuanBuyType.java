package com.norsalia.users.beans.enumbeens;

/**
 * 描述：拼团商品的购买方式
 */
public enum PinTuanBuyType {
    DANDUGOU,//单独购买
    PINTUANGOU//拼团购买
}
