/*
 * Adds nothing to GoodCashAdapter; the tips go straight to its constructor, so the rows look and
 * behave the same.
 */
package com.norsalia.users.adapters;

import android.content.Context;

import com.norsalia.users.beans.BuyTipBean;

import java.util.List;

/**
 * 订单详情里的购买须知：the same rows as GoodCashAdapter.
 */
public class BuyNotesAdapter extends GoodCashAdapter {

    public BuyNotesAdapter(Context context, List<BuyTipBean> tips) {
        super(context, tips);
    }
}
