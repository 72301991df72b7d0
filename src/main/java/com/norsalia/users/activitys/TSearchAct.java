/*
 * Reuses the parent search screen with type forced to 2. The extra is written into the intent
 * before super.onCreate runs.
 */
package com.norsalia.users.activitys;

import android.os.Bundle;

/**
 * 团购搜索（团购店铺、套餐页的菜单进入）：即团购分类（type 2）的搜索页
 */
public class TSearchAct extends HomeSearchAct1 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("type", 2);
        super.onCreate(savedInstanceState);
    }
}
