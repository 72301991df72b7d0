/*
 * Shows the child addresses of the ReceiveAddressModel passed in as "receiveAddressModel" and lets
 * the user pick one. A tap returns the chosen street plus that parent model to the caller with
 * result code 10 and closes the screen. The back image closes it without setting a result.
 */
package com.norsalia.jy.client.activity.mainpage.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norsalia.jy.client.activity.mainpage.shopping.adapter.AreaListAdapter_New;
import com.norsalia.jy.client.activity.mainpage.shopping.model.ReceiveAddressModel;
import com.norsalia.jy.client.common.BaseActivity;
import com.norsalia.jy.client.main.R;

import java.util.ArrayList;

public class StreetList extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView streetList;
	private AreaListAdapter_New areaListAdapter;

	private ArrayList<ReceiveAddressModel> childAddressModels;
	private ReceiveAddressModel zhenReceiveAddressModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry extras holding a serializable "receiveAddressModel"; its child
		// list becomes the list's data.
		zhenReceiveAddressModel = (ReceiveAddressModel) getIntent().getExtras().getSerializable("receiveAddressModel");
		childAddressModels = zhenReceiveAddressModel.getReceiveAddressModels();
		setContentView(R.layout.provice_list);
		setClickListener(this);
		initBaseView();
		initView();

	}

	private void initView() {
		showLeftImg(R.drawable.bbs_return);
		setTitleText("街道");

		streetList = (ListView) findViewById(R.id.provice_list);
		streetList.setOnItemClickListener(this);

		// The adapter is null on the first call, so it is created here; the else branch only
		// refreshes an existing adapter.
		if (areaListAdapter == null) {

			areaListAdapter = new AreaListAdapter_New(this, childAddressModels, false);
			streetList.setAdapter(areaListAdapter);
		} else {
			areaListAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img:
			finish();
			break;

		default:
			break;

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int pos, long arg3) {
		ReceiveAddressModel streetAddressModel = (ReceiveAddressModel) parent.getAdapter().getItem(pos);
		Intent resultIntent = new Intent(this, AreaList_New.class);
		resultIntent.putExtra("streetAddressModel", streetAddressModel);
		resultIntent.putExtra("zhenReceiveAddressModel", zhenReceiveAddressModel);
		// The caller must match result code 10. The class named in the intent starts nothing;
		// setResult only delivers its extras.
		setResult(10, resultIntent);
		finish();

	}

}
