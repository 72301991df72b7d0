/*
 * Shows the current phone number with its middle digits hidden. The change button opens
 * CheckPhoneAct with the full number from the start bundle, and the back icon closes the screen.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;

public class ChangePhoneAct extends BaseActivity {
	@BindView(R.id.title_fg)
	View titleFg;
	@BindView(R.id.title_tv)
	TextView titleTv;
	@BindView(R.id.back_iv)
	ImageView backIv;
	@BindView(R.id.back_tv)
	TextView backTv;
	@BindView(R.id.right_iv)
	ImageView rightIv;
	@BindView(R.id.right_tv)
	TextView rightTv;
	@BindView(R.id.phone_tv)
	TextView phoneTv;
	@BindView(R.id.change_phone_btn)
	Button changePhoneBtn;
	private String phoneStr;

	@Override
	public void initParms(Bundle parms) {
		phoneStr = parms.getString("phone");
	}

	@Override
	public int getLayout() {
		return R.layout.act_change_phone;
	}

	@Override
	public void initView(View view) {
		addActivity();
		titleTv.setText(R.string.change_mobile);
		backIv.setOnClickListener(this);
		changePhoneBtn.setOnClickListener(this);
		// Only an 11-character number is masked and shown, keeping the first three and last four
		// characters. For example, "12345678901" shows as "123****8901"; any other length leaves
		// phoneTv as laid out.
		if (!TextUtils.isEmpty(phoneStr) && phoneStr.length() == 11) {
			String phone = phoneStr.substring(0, 3) + "****" + phoneStr.substring(7, phoneStr.length());
			phoneTv.setText(phone);
		}
	}

	@Override
	public void doBusiness(Context mContext) {

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.back_iv:
				finish();
				break;
			case R.id.change_phone_btn:
				Bundle bundle=new Bundle();
				// Passes on the unmasked phoneStr, not the masked text shown in phoneTv.
				bundle.putString("phone",phoneStr);
				startActivity(CheckPhoneAct.class,bundle);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}
}
