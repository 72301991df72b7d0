/*
 * Activity that only runs BaseActivity's setup and initBaseView, setting no content layout of its
 * own.
 */
package com.norsalia.jy.client.activity.mainpage.shop;

import android.os.Bundle;

import com.norsalia.jy.client.common.BaseActivity;

public class MainPageShopList extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBaseView();
	}
}
