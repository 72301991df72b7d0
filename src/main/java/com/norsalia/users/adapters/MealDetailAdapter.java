/*
 * Reuses GoodTaoCanAdapter unchanged, passing the context and the TaoCanListbean list straight to
 * its constructor.
 */
package com.norsalia.users.adapters;

import android.content.Context;

import com.norsalia.users.beans.TaoCanListbean;

import java.util.List;

/**
 * 订单详情里的套餐内容：the same grouped rows as GoodTaoCanAdapter.
 */
public class MealDetailAdapter extends GoodTaoCanAdapter {

    public MealDetailAdapter(Context context, List<TaoCanListbean> mealBeans) {
        super(context, mealBeans);
    }
}
