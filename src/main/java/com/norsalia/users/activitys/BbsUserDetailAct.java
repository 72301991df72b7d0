/*
 * Shows another user's profile. The user id arrives in the start bundle, and getUserInfo posts it
 * to the server from doBusiness. The OkHttp callback hands the parsed bean, or a failure, to
 * mHandler, which runs on the main thread and calls setUserInfo to fill the bound views.
 * setUserInfo also stores the head portrait in headPic and fills the picture strip with at most
 * four thumbnails. Taps on the back icon, level text, say row and avatar all go through
 * widgetClick, which closes the screen, opens the say list, opens a web page or opens a photo
 * viewer with headPic.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.BbsUserBean;
import com.norsalia.users.beans.PictureListBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class BbsUserDetailAct extends BaseActivity {

	@BindView(R.id.back_iv)
	ImageView backIv;
	@BindView(R.id.title_tv)
	TextView titleTv;
	@BindView(R.id.icon_iv)
	RoundedImageView iconIv;
	@BindView(R.id.nickname_tv)
	TextView nicknameTv;
	@BindView(R.id.sex_iv)
	ImageView sexIv;
	@BindView(R.id.level_tv)
	TextView levelTv;
	@BindView(R.id.star_tv)
	TextView starTv;
	@BindView(R.id.birthday_tv)
	TextView birthdayTv;
	@BindView(R.id.sign_tv)
	TextView signTv;
	@BindView(R.id.say_img_ll)
	LinearLayout sayImgLl;
	@BindView(R.id.add_btn)
	TextView addBtn;
	@BindView(R.id.say_ll)
	LinearLayout sayLl;
	/**
	 * Message codes sent from the network callback to mHandler. SUCCESS carries the parsed
	 * BbsUserBean in msg.obj; FAIL carries nothing.
	 */
	private static final int GET_USER_INFO_SUCCESS = 1;
	private static final int GET_USER_INFO_FAIL = 2;
	private String userId;
	/**
	 * Starts empty so it is not null before the first response. setUserInfo replaces it only when
	 * the server sends a non-null list.
	 */
	private List<String> picList = new ArrayList<>();
	/**
	 * Avatar path from the last response. While it is null or empty, an avatar tap opens the
	 * viewer with an empty list.
	 */
	private String headPic;

	/**
	 * Created on the main thread while the activity is built, so the no-argument Handler uses the
	 * main looper. handleMessage may therefore touch views even though OkHttp delivers callbacks
	 * on its own threads.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case GET_USER_INFO_SUCCESS:
					hideLoading();
					BbsUserBean bbsUserBean = (BbsUserBean) msg.obj;
					// Result code "0" with a non-null result fills the views, and any other code
					// toasts the server's description. Code "0" with a null result leaves the
					// screen unchanged.
					if ("0".equals(bbsUserBean.getResultcode())) {
						if (bbsUserBean.getResult()!=null){
							setUserInfo(bbsUserBean.getResult());
						}
					} else {
						toast(bbsUserBean.getResultdesc());
					}
					break;
				case GET_USER_INFO_FAIL:
					hideLoading();
					toast(getString(R.string.bad_network));
					break;
			}
		}
	};

	private void setUserInfo(BbsUserBean.ResultBean result) {
		headPic = result.getHeadPortrait();
		Tools.loadImg(mContext, Tools.getPngUrl(result.getHeadPortrait()), iconIv);
		nicknameTv.setText(result.getNickName());
		levelTv.setText("LV." + result.getLevel());
		starTv.setText(result.getStar());
		birthdayTv.setText(result.getBirthday());
		// Newlines are stripped so the signature stays on one line; for example "a\nb" shows as
		// "ab". An empty signature leaves signTv as laid out.
		if (!TextUtils.isEmpty(result.getAutograph())) {
			if (result.getAutograph().contains("\n"))
				signTv.setText(result.getAutograph().replace("\n", ""));
			else
				signTv.setText(result.getAutograph());
		}
		// An isOfficial value of "1" picks the gf drawable over any sex icon. Otherwise sex "1"
		// picks nan and "2" picks nv, and any other value hides the icon with GONE so it takes no
		// space.
		if (!TextUtils.isEmpty(result.getIsOfficial())) {
			if (result.getIsOfficial().equals("1")) {
				sexIv.setBackgroundResource(R.drawable.gf);
			} else {
				if (result.getSex().equals("1")) {
					sexIv.setBackgroundResource(R.drawable.nan);
				} else if (result.getSex().equals("2")) {
					sexIv.setBackgroundResource(R.drawable.nv);
				} else {
					sexIv.setVisibility(View.GONE);
				}
			}
		} else {
			if (result.getSex().equals("1")) {
				sexIv.setBackgroundResource(R.drawable.nan);
			} else if (result.getSex().equals("2")) {
				sexIv.setBackgroundResource(R.drawable.nv);
			} else {
				sexIv.setVisibility(View.GONE);
			}
		}
		//说说图片
		if (result.getPicList() != null) {
			picList=result.getPicList();
			int size=picList.size();
			// Caps the strip at four thumbnails: a list of six shows the first four, and a list of
			// three shows all three.
			if (picList.size()>4){
				size=4;
			}
			if (picList.size() != 0) {
				// Each thumbnail is 50dp square with a 10dp right gap, converted to pixels for
				// this screen's density.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Tools.dip2px(this, 50), Tools.dip2px(this, 50));
				lp.setMargins(0, 0, Tools.dip2px(this, 10), 0);
				// Old thumbnails are cleared first so that a later response replaces the strip
				// instead of appending to it.
				sayImgLl.removeAllViews();
				for (int i = 0; i < size; i++) {
					String url = picList.get(i);
					View view = mInflater.inflate(R.layout.item_bbs_pic, null);
					view.setLayoutParams(lp);
					ImageView imageView = (ImageView) view.findViewById(R.id.icon_iv);
					// A null or empty URL still adds a thumbnail view, just with no image loaded,
					// so positions stay in step with the list.
					if (url != null && !url.equals("")) {
						Tools.loadImg(this, Tools.getPngUrl(url), imageView);
					}
					sayImgLl.addView(view);
				}
			}
		}
	}

	@Override
	public void initParms(Bundle parms) {
		// Read from the start bundle under "userId" and later sent unchanged as the request
		// parameter.
		userId = parms.getString("userId");
	}

	@Override
	public int getLayout() {
		return R.layout.act_bbs_user_info;
	}

	@Override
	public void initView(View view) {
		titleTv.setText(R.string.detail_info);
		backIv.setOnClickListener(this);
		levelTv.setOnClickListener(this);
		sayLl.setOnClickListener(this);
		iconIv.setOnClickListener(this);
	}

	@Override
	public void doBusiness(Context mContext) {
		getUserInfo();
	}

	private void getUserInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "readSquareSay", "queryUserDetail", params, new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				mHandler.sendEmptyMessage(GET_USER_INFO_FAIL);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// A 2xx reply with a non-empty body is parsed by fastjson into BbsUserBean and
				// sent as SUCCESS. An empty body is reported as FAIL, and a non-2xx reply is
				// closed and reported as FAIL.
				if (response.isSuccessful()) {
					// string() reads the whole body and closes it, so the body can be read only
					// once.
					String s = response.body().string();
					if (!TextUtils.isEmpty(s)) {
						BbsUserBean rb = JSON.parseObject(s, BbsUserBean.class);
						Message msg = mHandler.obtainMessage();
						msg.what = GET_USER_INFO_SUCCESS;
						msg.obj = rb;
						msg.sendToTarget();
					} else {
						mHandler.sendEmptyMessage(GET_USER_INFO_FAIL);
					}
				} else {
					response.close();
					mHandler.sendEmptyMessage(GET_USER_INFO_FAIL);
				}
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.back_iv:
				finish();
				break;
			case R.id.say_ll:
				Bundle bundle=new Bundle();
				bundle.putString("userId",userId);
				startActivity(MySayListAct.class, bundle);
				break;
			// Opens the level description page in WebViewAct with an empty share picture and
			// sharing turned off.
			case R.id.level_tv:
				Bundle wapBundle1 = new Bundle();
				wapBundle1.putString("title", getString(R.string.level_desc));
				wapBundle1.putString("sharePic", "");
				wapBundle1.putString("url", ContactUtils.getLevelUrl());
				wapBundle1.putBoolean("isShowShare", false);
				startActivity(WebViewAct.class, wapBundle1);
				break;
			// Builds a one-item list from headPic, or an empty list when it is unset, and opens
			// PhotoSlideAct at position 0.
			case R.id.icon_iv:
				List<PictureListBean> pictureList = new ArrayList<>();
				if (!TextUtils.isEmpty(headPic)) {
					PictureListBean pictureListBean = new PictureListBean();
					pictureListBean.setPicture(headPic);
					pictureList.add(pictureListBean);
				}
				if (pictureList != null) {
					List<String> selectList = new ArrayList<>();
					for (PictureListBean p : pictureList) {
						selectList.add(p.getPicture());
					}
					Bundle b = new Bundle();
					b.putInt("position", 0);
					b.putStringArrayList("urls", (ArrayList<String>) selectList);
					Intent intent = new Intent(mContext, PhotoSlideAct.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtras(b);
					startActivity(intent);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the @BindView fields to their views after the base onCreate has run; until then
		// those fields are null.
		ButterKnife.bind(this);
	}

}
