/*
 * Shows the shops of one parent category as a row of sub-category chips above a tab strip and a
 * pager that holds one list fragment per sub-category. The parent type id, the display name and
 * the delivery address come in through the start bundle. doBusiness posts a request for the
 * sub-categories, and the network callback hands the parsed result to mHandler so that views are
 * built on the main thread. The chip row, the tabs and the pager share one index space, which
 * starts with an added all-types entry. currentCheck holds the selected index, and chip clicks and
 * page changes both keep it in step.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.norsalia.users.R;
import com.norsalia.users.adapters.RecommendShopListAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.beans.WTypeBean;
import com.norsalia.users.beans.WTypeListResult;
import com.norsalia.users.fragments.WListByTypeFragment;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class WShopListAct extends BaseActivity {
	/**
	 * Message code for mHandler, used for a network failure, a non-success HTTP status and a read
	 * error; all three show the same toast.
	 */
	private final static int GET_SHOP_LIST_FAIL = 1;
	private RecommendShopListAdapter rsla;
	@BindView(R.id.content_ll)
	LinearLayout contentLl;
	@BindView(R.id.tab_layout)
	SlidingTabLayout tabLayout;
	@BindView(R.id.coordinator)
	CoordinatorLayout coordinator;
	@BindView(R.id.horizontalScrollView)
	HorizontalScrollView horizontalScrollView;
	@BindView(R.id.appbar)
	AppBarLayout appbar;
	@BindView(R.id.back_iv)
	ImageView backIv;
	@BindView(R.id.back_tv)
	TextView backTv;
	@BindView(R.id.title_tv)
	TextView titleTv;
	@BindView(R.id.right_tv)
	TextView rightTv;
	@BindView(R.id.right_iv)
	ImageView rightIv;
	@BindView(R.id.collapsing_toolbar)
	CollapsingToolbarLayout collapsingToolbarLayout;
	@BindView(R.id.view_pager)
	ViewPager vpager;
	@BindView(R.id.tab_line)
	View tab_line;

	private String mTypeId, mTypeName;
	private AddressItemBean choosedAddressBean;

	@Override
	public void initParms(Bundle parms) {

		// The address may come in the bundle. Without it, a bean holding only the coordinates of
		// ContactUtils.baseLocation is used. If that is also null, the address stays null and is
		// passed as null to every fragment.
		choosedAddressBean = (AddressItemBean) parms
				.getSerializable("chooseAddressBean");
		if (choosedAddressBean == null && ContactUtils.baseLocation != null) {
			choosedAddressBean = new AddressItemBean();
			choosedAddressBean.setLatitude(ContactUtils.baseLocation
					.getLatitude());
			choosedAddressBean.setLongitude(ContactUtils.baseLocation
					.getLongitude());
		}

		mTypeName = parms.getString("typename");
		mTypeId = parms.getString("typeid");
	}

	@Override
	public int getLayout() {
		return R.layout.act_waimai_shop_list;
	}

	@Override
	public void initView(View view) {
		setSheetStatusBar();
		titleTv.setVisibility(View.VISIBLE);

		rightTv.setVisibility(View.GONE);
		backTv.setVisibility(View.GONE);

		backIv.setVisibility(View.VISIBLE);
		rightIv.setVisibility(View.GONE);

		backIv.setOnClickListener(this);

		// An empty or missing type name falls back to the generic shop-list title.
		if (!TextUtils.isEmpty(mTypeName)) {
			titleTv.setText(mTypeName);
		} else {
			titleTv.setText(getString(R.string.shop_list_str));
		}

	}

	@Override
	public void doBusiness(Context mContext) {
		queryShopTypeApp();
	}

	private final static int GET_TYPE_SUCCESS = 2;
	/**
	 * Runs on the main thread; the OkHttp callbacks below only post messages here, so all view
	 * work happens on the main thread.
	 */
	private Handler mHandler  = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case GET_SHOP_LIST_FAIL:
					toast(R.string.bad_network);
					break;
				case GET_TYPE_SUCCESS:
					WTypeListResult wTypeListResult = (WTypeListResult) msg.obj;
					// setTypes must run first because it inserts the all-types entry at index 0 of
					// this same list. The tabs and fragments that setTitleTypes builds then line
					// up index for index with the chips.
					setTypes(wTypeListResult.getResult().getList());
					setTitleTypes(wTypeListResult.getResult().getList());
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 获得分类
	 */
	private void queryShopTypeApp() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "1");
		params.put("typeId", mTypeId);

		OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/",
				"rtShop", "queryTShopSecondType", params, new okhttp3.Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						mHandler.sendEmptyMessage(GET_SHOP_LIST_FAIL);
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						try {
							// Only a successful response is parsed and sent to the main thread as
							// msg.obj. Any other status closes the body and reports failure.
							if (response.isSuccessful()){
								String rv = response.body().string();
								WTypeListResult wTypeListResult = JSON.parseObject(rv, WTypeListResult.class);
								Message msg = mHandler.obtainMessage();
								msg.obj = wTypeListResult;
								msg.what = GET_TYPE_SUCCESS;
								msg.sendToTarget();
							}else {
								response.body().close();
								mHandler.sendEmptyMessage(GET_SHOP_LIST_FAIL);
							}
						} catch (IOException e) {
							e.printStackTrace();
							mHandler.sendEmptyMessage(GET_SHOP_LIST_FAIL);
						}
					}
				}

		);
	}


	private int currentCheck = 0;
	List<WTypeBean> wTypeBeens = new ArrayList<WTypeBean>();
	private List<WListByTypeFragment> fragments = new ArrayList<WListByTypeFragment>();

	private void setTypes(List<WTypeBean> list) {
		if (list == null) {
			return;
		}
		// The added first entry carries the parent type id, so its fragment is created with that
		// id instead of a sub-type id.
		WTypeBean allType = new WTypeBean();
		allType.setName("全部");
		allType.setTypeId(mTypeId);
		list.add(0, allType);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.setMargins(0, 0, Tools.dip2px(mContext, 10), 0);

		// Chips are built only when the server returned at least one sub-type. With just the
		// all-types entry, the row stays empty, but a tab and a fragment are still created for it.
		if (list.size() > 1) {
			for (int i = 0; i < list.size(); i++) {
				WTypeBean wTypeBean = list.get(i);
				View view = mInflater.inflate(R.layout.item_lable_type, null);
				TextView name = (TextView) view.findViewById(R.id.tv_name);
				ImageView typeIv = (ImageView) view.findViewById(R.id.type_iv);
				TextView typeTv = (TextView) view.findViewById(R.id.type_tv);
				name.setText(wTypeBean.getName());

				//分类图标加载，如果没有图片，就显示全部图标或文字
				if(list.get(i).getPicture() != null){
					typeIv.setVisibility(View.VISIBLE);
					typeTv.setVisibility(View.GONE);
					Tools.loadCircelImage(mContext ,list.get(i).getPicture(),typeIv);
				}else if(i == 0){
					typeIv.setVisibility(View.VISIBLE);
					typeTv.setVisibility(View.GONE);
					typeIv.setImageResource(R.drawable.type_all);
				}else {
					typeIv.setVisibility(View.GONE);
					typeTv.setVisibility(View.VISIBLE);
					if(list.get(i).getName().length()>4){
						typeTv.setText(list.get(i).getName().substring(0,4));
					}else {
						typeTv.setText(list.get(i).getName());
					}
				}

				// Copied into a final local so the listener captures this chip's index. A click
				// sets the shared index, redraws the highlight and moves the tab strip to the same
				// position.
				final int finalI = i;
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						currentCheck = finalI;
						setCheckedView();
						tabLayout.setCurrentTab(currentCheck);
					}
				});
				view.setLayoutParams(llp);
				// Inserted at index i so that child order matches list order, which setCheckedView
				// relies on.
				contentLl.addView(view, i);

			}
		}

		// Starts on the all-types chip; when no chips were built, setCheckedView has nothing to
		// walk.
		currentCheck = 0;
		setCheckedView();
	}


	private void setTitleTypes(List<WTypeBean> list) {
		wTypeBeens.clear();
		if (list != null) {
			// Each type, including the all-types entry, gets a fragment built with its type id and
			// the chosen address, in list order.
			wTypeBeens.addAll(list);

			for (WTypeBean wTypeBean : wTypeBeens) {
				fragments.add(WListByTypeFragment.newInstance(
						wTypeBean.getTypeId(), choosedAddressBean));
			}
			vpager.setAdapter(new OrdersPager(getSupportFragmentManager()));
			vpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {
				}

				@Override
				public void onPageSelected(int position) {
					// Swiping pages moves the chip highlight to match, the reverse direction of a
					// chip click.
					currentCheck = position;
					setCheckedView();
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
			// Binding the tab strip to the pager takes the tab titles from getPageTitle.
			tabLayout.setViewPager(vpager);
		}

	}

	private void setCheckedView() {
		// Walks every chip, giving the one at currentCheck the checked background and highlight
		// colour and the rest the unchecked background and plain colour. It assumes each child
		// holds a tv_name view.
		for (int i = 0; i < contentLl.getChildCount(); i++) {
			int resId = 0;
			int colorId = 0;

			if (i == currentCheck) {
				resId = R.drawable.type_checked;
				colorId = R.color.color_ff314a;
			} else {
				resId = R.drawable.type_nocheck;
				colorId = R.color.color_666666;
			}

			View view = contentLl.getChildAt(i);
			view.setBackgroundResource(resId);

			TextView tv = (TextView) view.findViewById(R.id.tv_name);
			tv.setTextColor(ContextCompat.getColor(mContext, colorId));
		}
	}

	/**
	 * Serves pages from the shared lists: the count and titles come from wTypeBeens, and each page
	 * is the fragment at the same index in fragments.
	 */
	private class OrdersPager extends FragmentPagerAdapter {

		OrdersPager(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return wTypeBeens.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return wTypeBeens.get(position).getName();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the annotated view fields to the views of the layout.
		ButterKnife.bind(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		if (rsla != null) {
			rsla.notifyDataSetChanged();
		}
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		// Opens the search screen with the same delivery address.
		case R.id.right_iv:
			Bundle b = new Bundle();
			b.putSerializable("chooseAddressBean", choosedAddressBean);
			startActivity(WSearchAct.class, b);
			break;

		default:
			break;
		}

	}

	public void setAppbarExpanded(boolean expanded) {
		if (appbar != null) {
			// Expanding the app bar hides the tab strip and its divider. Collapsing shows them
			// again only when there is more than one tab.
			if (expanded) {
				tabLayout.setVisibility(View.GONE);
				tab_line.setVisibility(View.GONE);

			} else {

				if (tabLayout.getTabCount() > 1) {
					tab_line.setVisibility(View.VISIBLE);
					tabLayout.setVisibility(View.VISIBLE);
				}
			}
			appbar.setExpanded(expanded);
		}
	}

	public void setAppbarVisible(boolean visible) {
		if (appbar != null) {
			// The app bar is shown only when asked for and there is more than one tab; in every
			// other case it is hidden.
			if (visible && tabLayout.getTabCount() > 1) {
				appbar.setVisibility(View.VISIBLE);
			} else {
				appbar.setVisibility(View.GONE);
			}
		}
	}

}
