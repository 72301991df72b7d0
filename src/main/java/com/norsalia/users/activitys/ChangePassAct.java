/*
 * Changes the account password. The incoming "pass" value decides whether an old password is
 * expected. Two text watchers show the clear and show icons and enable the confirm button once
 * both fields hold text. changeUserInfo checks the input, hashes it with MD5 and posts it; the
 * OkHttp callback passes the ResultBean or a failure to mHandler on the main thread. On result
 * code "0", the MD5 of the new password is saved under "password" in SPreUtils and the screen
 * closes.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.db.SPreUtils;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Title: ChangePassAct.java
 * @package com.norsalia.users.activitys
 * @Description: 修改密码界面
 */
public class ChangePassAct extends BaseActivity {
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
	@BindView(R.id.sure_btn)
	Button sureBtn;
	@BindView(R.id.new_password_et)
	EditText newPasswordEt;
	@BindView(R.id.clear_password_iv)
	ImageView clearPasswordIv;
	@BindView(R.id.show_password_iv)
	ImageView showPasswordIv;
	@BindView(R.id.old_password_et)
	EditText oldPasswordEt;
	@BindView(R.id.clear_old_iv)
	ImageView clearOldIv;
	@BindView(R.id.show_old_iv)
	ImageView showOldIv;

	/**
	 * Message codes from the network callback. SUCCESS carries a ResultBean in msg.obj.
	 */
	private static final int CHANGE_USERINFO_SUCCESS = 1;
	private static final int CHANGE_USERINFO_FAIL = 2;
	/**
	 * Plain text of the submitted new password, kept until the success message so that its MD5 can
	 * be stored locally.
	 */
	private String newPassword;
	private String pass;
	/**
	 * False when the incoming pass is empty or "0000". In that case the fields get other hints,
	 * and the request sends "0000" as oldPassword instead of a hash.
	 */
	private boolean havePass=true;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case CHANGE_USERINFO_SUCCESS:
					hideLoading();
					ResultBean rb = (ResultBean) msg.obj;
					if ("0".equals(rb.getResultcode())) {
						// Reached only with result code "0". It hashes newPassword from the latest
						// submit, so that field must be set before the request goes out.
						SPreUtils.setParam(getApplicationContext(),"password", Tools.md5(newPassword));
						toast("修改成功");
						finish();
					} else {
						toast(rb.getResultdesc());
					}
					break;
				case CHANGE_USERINFO_FAIL:
					hideLoading();
					toast(getString(R.string.bad_network));
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void initParms(Bundle parms) {
		pass=parms.getString("pass");
	}

	@Override
	public int getLayout() {
		return R.layout.act_change_password;
	}

	@Override
	public void initView(View view) {
		setSheetStatusBar();
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setText(getString(R.string.change_password));
		backIv.setOnClickListener(this);
		sureBtn.setOnClickListener(this);

		clearOldIv.setOnClickListener(this);
		showOldIv.setOnClickListener(this);

		clearPasswordIv.setOnClickListener(this);
		showPasswordIv.setOnClickListener(this);
		// Only the old field is masked here; the new field starts with whatever mask the layout
		// sets.
		oldPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
		//判断密码是否为空
		if (TextUtils.isEmpty(pass)||(TextUtils.equals("0000",pass))){
			oldPasswordEt.setHint(R.string.pass_tip2);
			newPasswordEt.setHint(R.string.pass_tip3);
			havePass=false;
		}else{
			havePass=true;
		}

	}

	@Override
	public void doBusiness(Context mContext) {
		// Added here so that every later edit keeps the icons and the confirm button in step with
		// the text.
		oldPasswordEt.addTextChangedListener(new EditChangedListener());
		newPasswordEt.addTextChangedListener(new EditChangedListener1());
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.sure_btn:
				changeUserInfo(1);
				break;
			case R.id.back_iv:
				finish();
				break;
			case R.id.clear_old_iv:
				oldPasswordEt.setText("");
				break;
			case R.id.show_old_iv:
				showAndHideOldPassword();
				break;
			case R.id.clear_password_iv:
				newPasswordEt.setText("");
				break;
			case R.id.show_password_iv:
				showAndHidePassword();
				break;
			default:
				break;
		}
	}

	/**
	 * 控制新密码明文显示/密文显示
	 */
	private void showAndHidePassword() {

		// Does nothing while the field is empty. Otherwise it flips between masked and plain text
		// and swaps the icon to match.
		if (newPasswordEt.getText().length() != 0) {
			if (newPasswordEt.getTransformationMethod() instanceof PasswordTransformationMethod) {
				newPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				showPasswordIv.setImageResource(R.drawable.ic_show_password);
			} else {
				newPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
				showPasswordIv.setImageResource(R.drawable.ic_show_password_grey);
			}
		}
	}

	/**
	 * 控制旧密码明文显示/密文显示
	 */
	private void showAndHideOldPassword() {

		// The same toggle for the old field, and it also does nothing while that field is empty.
		if (oldPasswordEt.getText().length() != 0) {
			if (oldPasswordEt.getTransformationMethod() instanceof PasswordTransformationMethod) {
				oldPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				showOldIv.setImageResource(R.drawable.ic_show_password);
			} else {
				oldPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
				showOldIv.setImageResource(R.drawable.ic_show_password_grey);
			}
		}
	}

	/**
	 * type:1密码
	 */
	public void changeUserInfo(int type) {
		// Checks run in order and stop at the first failure: old field empty, new field empty,
		// then new password shorter than six characters. For example, "abc12" (5) is rejected and
		// "abc123" passes. The old field must be filled even when havePass is false, though its
		// text is then not sent.
		if (TextUtils.isEmpty(oldPasswordEt.getText().toString())) {
			if (!havePass){
				toast(getString(R.string.pass_tip2));
			}else {
				toast(getString(R.string.change_pass_error1));
			}
		} else if (TextUtils.isEmpty(newPasswordEt.getText().toString())) {
			toast(getString(R.string.change_pass_error2));
		} else if (newPasswordEt.getText().toString().length() < 6) {
			toast(getString(R.string.change_pass_error3));
		} else {
			newPassword = newPasswordEt.getText().toString();
			showLoading();
			Map<String, String> params = new HashMap<String, String>();
			// The only caller passes 1, which is sent as the string "1".
			params.put("type", String.valueOf(type));
			params.put("password", Tools.md5(newPasswordEt.getText().toString()));
			if (havePass){
				params.put("oldPassword", Tools.md5(oldPasswordEt.getText().toString()));
			}else {
				params.put("oldPassword", "0000");
			}
			OkHttpUtils.getInstance().doPost("https://write.example/write_interface/cmd/", "wuseraccount", "updateAccountByUserKey", params, new okhttp3.Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					mHandler.sendEmptyMessage(CHANGE_USERINFO_FAIL);
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// A 2xx body is parsed and handed to mHandler as SUCCESS. Any other status
					// closes the response and reports FAIL.
					if (response.isSuccessful()) {
						Message msg = mHandler.obtainMessage();
						ResultBean rb = JSON.parseObject(response.body().string(), ResultBean.class);
						msg.what = CHANGE_USERINFO_SUCCESS;
						msg.obj = rb;
						msg.sendToTarget();
					} else {
						response.close();
						mHandler.sendEmptyMessage(CHANGE_USERINFO_FAIL);
					}
				}
			});
		}
	}

	/**
	 * Runs after every edit of either field. The button is grey and disabled while either field is
	 * empty, and becomes enabled with the focus background once both hold text.
	 */
	private void setSureBtnStatus() {
		if (TextUtils.isEmpty(oldPasswordEt.getText().toString()) || TextUtils.isEmpty(newPasswordEt.getText().toString())) {
			sureBtn.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
			sureBtn.setTextColor(getResources().getColor(R.color.color_999999));
			sureBtn.setEnabled(false);
		} else {
			sureBtn.setEnabled(true);
			sureBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
			sureBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	private class EditChangedListener1 implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// INVISIBLE, rather than GONE, keeps the icons' space, so the field does not change
			// width as text is typed or cleared.
			if (s.length() > 0) {
				showPasswordIv.setVisibility(View.VISIBLE);
				clearPasswordIv.setVisibility(View.VISIBLE);
			} else {
				showPasswordIv.setVisibility(View.INVISIBLE);
				clearPasswordIv.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

			setSureBtnStatus();
		}

	}

	/**
	 * Watches the old password field, while EditChangedListener1 does the same for the new one;
	 * both end by recomputing the confirm button.
	 */
	private class EditChangedListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.length() > 0) {
				showOldIv.setVisibility(View.VISIBLE);
				clearOldIv.setVisibility(View.VISIBLE);
			} else {
				showOldIv.setVisibility(View.INVISIBLE);
				clearOldIv.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			setSureBtnStatus();
		}

	}
}
