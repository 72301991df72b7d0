/*
 * Shows a group-buy cash-coupon detail screen, lets the user favourite the shop, share the coupon
 * or go on to place an order. doBusiness wires the click listeners, builds the overflow menu and
 * sends two POST requests, one for the coupon detail and one for reviews; their callbacks parse
 * the JSON with fastjson and pass the result to mHandler as a Message instead of touching views.
 * The handler fills the views, and setGoodDetail also stores baseDetailResultBean for sharing and
 * fills commitOrderBean for the buy buttons. isCollect is shared state: collectShop reads it to
 * choose add or delete, and the handler reads it again to decide how to flip it. A scroll listener
 * shows a hovering buy bar once the inline buy button has scrolled under the status bar.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.hedgehog.ratingbar.RatingBar;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;
import com.norsalia.users.R;
import com.norsalia.users.adapters.AppriseRecyclerAdapter;
import com.norsalia.users.adapters.GoodCashAdapter;
import com.norsalia.users.adapters.GoodTaoCanAdapter;
import com.norsalia.users.adapters.ShopMealAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.AppriseReturnBean;
import com.norsalia.users.beans.BuyTipBean;
import com.norsalia.users.beans.CashMealBean;
import com.norsalia.users.beans.EnlosureType;
import com.norsalia.users.beans.EventToMainTab;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.beans.TCommitOrderBean;
import com.norsalia.users.beans.TGoodDetailResultBean;
import com.norsalia.users.beans.TaoCanListbean;
import com.norsalia.users.beans.UserAppriseBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.ShareUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ActionSheetDialog;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.HoveringScrollview;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.SharePopupWindow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class TCashDetailAct extends BaseActivity implements HoveringScrollview.ScrollViewListener{
	@BindView(R.id.back_iv)
	ImageView backIv;
	@BindView(R.id.title_tv)
	TextView titleTv;
	@BindView(R.id.collect_iv)
	ImageView collectIv;
	@BindView(R.id.operate_iv)
	ImageView operateIv;
	@BindView(R.id.hoveringScrollview)
	HoveringScrollview hoveringScrollview;
	@BindView(R.id.hoveringLayout)
	LinearLayout hoveringLayout;
	@BindView(R.id.hoveringLayout1)
	LinearLayout hoveringLayout1;
	@BindView(R.id.cash_tv)
	TextView cashTv;
	@BindView(R.id.meal_tv)
	TextView mealTv;
	@BindView(R.id.search01)
	LinearLayout search01;
	@BindView(R.id.search02)
	LinearLayout search02;
	@BindView(R.id.type_name)
	TextView typeName;
	@BindView(R.id.cash_recyclerView)
	RecyclerView cashDescRecyclerView;
	@BindView(R.id.buy_btn)
	Button buyBtn;
	@BindView(R.id.buy_btn1)
	Button buyBtn1;
	@BindView(R.id.shop_call_iv)
	ImageView shopCallIv;
	@BindView(R.id.desc_tv)
	TextView descTv;
	@BindView(R.id.cash_ll)
	LinearLayout cashLl;
	@BindView(R.id.cash_RecyclerView)
	RecyclerView cashRecyclerView;
	@BindView(R.id.rlayout)
	FrameLayout rlayout;
	@BindView(R.id.apprise_ratingBar)
	RatingBar appriseRatingBar;
	@BindView(R.id.shop_address_tv)
	TextView shopAddressTv;
	@BindView(R.id.shop_name_tv)
	TextView shopNameTv;
	@BindView(R.id.price_tv)
	TextView priceTv;
	@BindView(R.id.sale_num_tv)
	TextView saleNumTv;
	@BindView(R.id.sale_top_tv)
	TextView saleTopTv;
	@BindView(R.id.apprise_recyclerView)
	RecyclerView appriseRecyclerView;
	@BindView(R.id.view_all_ll)
	LinearLayout viewAllLl;
	@BindView(R.id.apprise_num_tv)
	TextView appriseNumTv;
	@BindView(R.id.meal_RecyclerView)
	RecyclerView mealRecyclerView;
	@BindView(R.id.good_pic_iv)
	ImageView goodPicIv;
	@BindView(R.id.good_name_tv)
	TextView goodNameTv;
	@BindView(R.id.cash_detail_tv)
	TextView cashDetailTv;
	@BindView(R.id.shop_score_tv)
	TextView shopScoreTv;
	@BindView(R.id.ratingBar)
	RatingBar ratingBar;
	@BindView(R.id.goodsname_tv)
	TextView goodsnameTv;
	@BindView(R.id.goodsprice_tv)
	TextView goodspriceTv;
	@BindView(R.id.price_tv1)
	TextView priceTv1;
	@BindView(R.id.goodsnum_tv)
	TextView goodsnumTv;
	@BindView(R.id.apprise_ll)
	LinearLayout appriseLl;
	@BindView(R.id.cash_line)
	View cashLine;
	@BindView(R.id.apprise_line)
	View appriseLine;
	@BindView(R.id.ratingBar1)
	RatingBar ratingBar1;
	@BindView(R.id.error_layout)
	DefineErrorLayout errorLayout;
	@BindView(R.id.error_layout1)
	DefineErrorLayout errorLayout1;
	@BindView(R.id.sale_bottom_tv)
	TextView saleBottomTv;
	@BindView(R.id.taocan_ll)
	LinearLayout taocanLl;
	@BindView(R.id.taocan_recyclerView)
	RecyclerView taocanRecyclerView;
	@BindView(R.id.state_tv)
	TextView stateTv;
	@BindView(R.id.limit_tv)
	TextView limitTv;
	@BindView(R.id.good_pic_ll)
	LinearLayout goodPicLl;
	@BindView(R.id.meal_pic_ll)
	LinearLayout mealPicLl;
	@BindView(R.id.old_price_tv)
	TextView oldPriceTv;
	@BindView(R.id.old_price_tv1)
	TextView oldPriceTv1;
	@BindView(R.id.content_all)
	FrameLayout contentAll;
	@BindView(R.id.content_ll)
	LinearLayout contentLl;
	@BindView(R.id.other_group_ll)
	LinearLayout otherGroup;
	private String type = "1";
	// 是否收藏过
	private boolean isCollect;

	/**
	 * Holds one or more phone numbers separated by commas, filled from the detail response; the
	 * call button offers one entry per number.
	 */
	private String serviceTel;

	/**
	 * tgId and shopId are both sent as parameters of every request and forwarded to the screens
	 * opened from here.
	 */
	private String tgId;
	private String goodName;

	private String shopId;

	// 店铺经度
	private String shopLon;
	// 店铺纬度
	private String shopLat;

	/**
	 * what codes for mHandler; the network callbacks send these, and the handler switches on them
	 * together with ContactUtils.ON_FAIL.
	 */
	private static final int COLLECT_SUCCESS = 1;
	private static final int COLLECT_FAIL = 2;
	private static final int APPRISE_LIST = 3;
	private static final int Good_DETAIL = 4;
	private static final int APPRISE_ON_FAIL = 5;
	private static final int CLICK_SUCCESS = 6;
	private static final int CLICK_FAIL = 7;

	/**
	 * Looked up by hand in doBusiness rather than bound, and hidden by setGoodDetail when the
	 * response has neither cash coupons nor set meals.
	 */
	private LinearLayout discount_content_ll;

	// 优惠详情
	private TGoodDetailResultBean baseDetailResultBean;

	/**
	 * popupwindow is created lazily in showPopWindow around customView, which initOperateView
	 * inflates once.
	 */
	private PopupWindow popupwindow;
	private View customView;
	private int searchLayoutTop;

	/**
	 * The "view all" link is shown only when the review count is above this limit: a count of 12
	 * shows it, a count of 9 hides it.
	 */
	private static final int APPRISE_NUM_MAX = 9;
	private int appriseNum = 0;
	/**
	 * 团购代金券套餐优惠
	 */
	private List<CashMealBean> cashCouponList = new ArrayList<CashMealBean>();
	private List<CashMealBean> setMealList = new ArrayList<CashMealBean>();
	// 团购套餐商品详情数据集合
	private List<TaoCanListbean> gList = new ArrayList<TaoCanListbean>();
	// 购买须知
	private List<BuyTipBean> bList = new ArrayList<BuyTipBean>();
	private List<String> gPic = new ArrayList<String>();

	private AppriseRecyclerAdapter appriseRecyclerAdapter = null;
	private ArrayList<UserAppriseBean> userAppriseBean = new ArrayList<UserAppriseBean>();

	/**
	 * One shared object passed to the order screen by both buy buttons; its fields stay unset
	 * until setGoodDetail fills them from a detail response.
	 */
	private TCommitOrderBean commitOrderBean = new TCommitOrderBean();
	/**
	 * Created with no Looper argument, so it binds to the looper of the thread that builds the
	 * activity; the network callbacks post here so that views are only changed on that thread.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				// isCollect still holds the state from before the request, so it tells which
				// action this result belongs to: if it was true and the code is "0", the shop was
				// removed from favourites and the state flips to false.
				case COLLECT_SUCCESS:
					hideLoading();
					ResultBean rb = (ResultBean)msg.obj;
					if (isCollect) {
						if ("0".equals(rb.getResultcode())) {
							isCollect = false;
							collectIv.setBackgroundResource(R.drawable.sc);
							toast(R.string.collect_cancel);
						} else {
							toast(rb.getResultdesc());
						}
					} else {
						if ("0".equals(rb.getResultcode())) {
							isCollect = true;
							collectIv.setBackgroundResource(R.drawable.sc_yes);
							toast(R.string.collect_success);
						} else {
							toast(rb.getResultdesc());
						}

					}

					break;

				case COLLECT_FAIL:
					hideLoading();
					toast(getString(R.string.bad_network));

					break;

				// No hideLoading here, because getAppriseList never shows the loading indicator.
				case APPRISE_LIST:

					AppriseReturnBean resultBean = (AppriseReturnBean)msg.obj;
					if ("0".equals(resultBean.getResultcode())) {

						// The score string is parsed as a float for the star bar, for example
						// "4.5" gives four and a half stars; an empty score leaves the text and
						// the bar as they were.
						if (!TextUtils.isEmpty(resultBean.getResult().getScore())) {
							shopScoreTv.setText(resultBean.getResult().getScore());
							appriseRatingBar.setStar(Float.parseFloat(resultBean.getResult().getScore()));
						}
						// Replaces the list reference, and a new adapter is built from it, so each
						// response fully replaces the review list.
						userAppriseBean = resultBean.getResult().getList();
						if (userAppriseBean.size() > 0) {
							errorLayout1.showSuccess();
							appriseLine.setVisibility(View.VISIBLE);
							appriseLl.setVisibility(View.VISIBLE);
							// The count is the server's total, which can be larger than the number
							// of items returned; it sets both the label and whether the view-all
							// link is shown.
							appriseNum = resultBean.getResult().getCount();
							appriseNumTv.setText(appriseNum + "人评价");
							if (appriseNum > APPRISE_NUM_MAX) {
								viewAllLl.setVisibility(View.VISIBLE);
							} else {
								viewAllLl.setVisibility(View.GONE);
							}
							appriseRecyclerAdapter = new AppriseRecyclerAdapter(TCashDetailAct.this, R.layout.item_user_apprise, userAppriseBean);

							appriseRecyclerView.setAdapter(appriseRecyclerAdapter);

							appriseRecyclerAdapter.setOnItemClickListener(new AppriseRecyclerAdapter.OnItemClickListener() {
								@Override
								public void onItemClick(View view, int position) {

								}
							});
							appriseRecyclerAdapter.setOnInfoClickListener(new AppriseRecyclerAdapter.OnInfoClickListener() {
								@Override
								public void OnInfoClick(String userId) {
									Bundle bundle = new Bundle();
									bundle.putString("userId", userId);
									startActivity(BbsUserDetailAct.class, bundle);
								}
							});

						} else {
							errorLayout1.showEmpty();
							appriseLine.setVisibility(View.GONE);
						}
					} else {
						errorLayout1.showError();
						toast(resultBean.getResultdesc());
					}
					break;

				case Good_DETAIL:

					hideLoading();
					TGoodDetailResultBean detailResultBean = (TGoodDetailResultBean)msg.obj;

					// Only a "0" result code with a non-null result fills the page; every other
					// case shows the empty state and hides the favourite and share icons, so those
					// actions cannot run without detail data.
					if ("0".equals(detailResultBean.getResultcode())) {
						if (detailResultBean.getResult() != null) {
							errorLayout.showSuccess();
							setGoodDetail(detailResultBean);
						} else {
							errorLayout.showEmpty();
							// 隐藏收藏，分享
							collectIv.setVisibility(View.INVISIBLE);
							operateIv.setVisibility(View.INVISIBLE);
						}
					} else {
						errorLayout.showEmpty();
						toast(detailResultBean.getResultdesc());
						// 隐藏收藏，分享
						collectIv.setVisibility(View.INVISIBLE);
						operateIv.setVisibility(View.INVISIBLE);
					}
					break;
				// A failed review request shows the empty state in the review area, not the error
				// state, so the rest of the page stays usable.
				case APPRISE_ON_FAIL:
					errorLayout1.showEmpty();
					break;
				// The click/share counter results are ignored; collectOrShare only reports the
				// event to the server.
				case CLICK_SUCCESS:
					break;
				case CLICK_FAIL:
					break;
				// Sent only by getGoodsDetail when the request fails, when the HTTP status is not
				// successful, or when reading the body throws; it hides the loader and shows the
				// error layout over contentAll.
				case ContactUtils.ON_FAIL:
					hideLoading();
					errorLayout.showError();
					break;
				default:
					break;
			}
		};
	};
	/**
	 * Called only from the Good_DETAIL branch with a non-null result. It copies the response into
	 * the views, into commitOrderBean and into the fields that sharing, calling and navigation
	 * read later, then builds the coupon, set-meal, buying-notes and package lists.
	 */
	private void setGoodDetail(TGoodDetailResultBean detailResultBean) {
		baseDetailResultBean = detailResultBean;
		shopLon = detailResultBean.getResult().getShopLongitude();
		shopLat = detailResultBean.getResult().getShopLatitude();

		Tools.loadImg(this,detailResultBean.getResult().getPic(),goodPicIv);
		shopAddressTv.setText(detailResultBean.getResult().getAddress());
		// The server value "0" means not favourited and any other non-empty value means
		// favourited; null or empty keeps the value that came in with the extras.
		if (detailResultBean.getResult().getIsCollect() != null && !TextUtils.isEmpty(detailResultBean.getResult().getIsCollect())) {
			if (detailResultBean.getResult().getIsCollect().equals("0")) {
				isCollect = false;
				collectIv.setBackgroundResource(R.drawable.sc);
			} else {
				isCollect = true;
				collectIv.setBackgroundResource(R.drawable.sc_yes);
			}
		}

		// 绘制标签部分
		if(detailResultBean.getResult().getIsBeforehand()!=null){
			if(TextUtils.equals("1",detailResultBean.getResult().getIsBeforehand())){
				stateTv.setVisibility(View.VISIBLE);
			}else{
				stateTv.setVisibility(View.GONE);
			}
		}
		if(detailResultBean.getResult().getLimitNum()!=null){
			// An empty limit or "-1" hides the limit tag; for example "3" shows "限购3个".
			if(TextUtils.isEmpty(detailResultBean.getResult().getLimitNum())||detailResultBean.getResult().getLimitNum().equals("-1")){
				limitTv.setVisibility(View.GONE);
			}else{
				limitTv.setVisibility(View.VISIBLE);
				limitTv.setText("限购"+detailResultBean.getResult().getLimitNum()+"个");
			}
		}
		// Both sold labels are hidden when the count is empty or "0"; "25" shows "已售25" in both
		// places.
		if (!TextUtils.isEmpty(detailResultBean.getResult().getAlreadySale())) {
			if(!detailResultBean.getResult().getAlreadySale().equals("0")) {
				saleTopTv.setVisibility(View.VISIBLE);
				saleBottomTv.setVisibility(View.VISIBLE);
				saleTopTv.setText("已售" + detailResultBean.getResult().getAlreadySale());
				saleBottomTv.setText("已售" + detailResultBean.getResult().getAlreadySale());
			}else{
				saleTopTv.setVisibility(View.GONE);
				saleBottomTv.setVisibility(View.GONE);
			}
		}else {
			saleTopTv.setVisibility(View.GONE);
			saleBottomTv.setVisibility(View.GONE);
		}
		priceTv.setText(detailResultBean.getResult().getPrice());
		priceTv1.setText(detailResultBean.getResult().getPrice());
		goodNameTv.setText(detailResultBean.getResult().getGoodsName());
		descTv.setText(detailResultBean.getResult().getSpecialDesc());
		shopNameTv.setText(detailResultBean.getResult().getShopName());
		goodsnameTv.setText(detailResultBean.getResult().getGoodsName());
		goodspriceTv.setText("¥"+detailResultBean.getResult().getFaceValue());

		if(!TextUtils.isEmpty(detailResultBean.getResult().getIntroduction())){
			cashDetailTv.setText(detailResultBean.getResult().getIntroduction());
		}else{
			cashDetailTv.setVisibility(View.GONE);
			cashLine.setVisibility(View.GONE);
		}

		// A score such as "4.5" sets both bars; with no score only ratingBar1 gets the default 4.0
		// and ratingBar keeps its previous state.
		if (!TextUtils.isEmpty(detailResultBean.getResult().getScore())) {
			ratingBar.setStar(Float.valueOf(detailResultBean.getResult().getScore()));
			ratingBar1.setStar(Float.valueOf(detailResultBean.getResult().getScore()));
		} else {
			ratingBar1.setStar(Float.valueOf("4.0"));
		}

		// Fills the shared order bean that both buy buttons pass on to TCommitOrderAct.
		commitOrderBean.setShopName(detailResultBean.getResult().getShopName());
		commitOrderBean.setGoodName(detailResultBean.getResult().getGoodsName());
		commitOrderBean.setGoodDesc(detailResultBean.getResult().getSpecialDesc());
		commitOrderBean.setPrice(detailResultBean.getResult().getPrice());
		commitOrderBean.setOldPrice(detailResultBean.getResult().getOldPrice());
		commitOrderBean.setPic(detailResultBean.getResult().getPic());
		commitOrderBean.setTgId(detailResultBean.getResult().getTgId());
		commitOrderBean.setType(detailResultBean.getResult().getType());
		commitOrderBean.setLimitNum(detailResultBean.getResult().getLimitNum());

		// With a null old price both "原价" labels keep their layout text.
		if (detailResultBean.getResult().getOldPrice() != null) {
			oldPriceTv.setText("原价¥"+detailResultBean.getResult().getOldPrice());
			oldPriceTv1.setText("原价¥"+detailResultBean.getResult().getOldPrice());
		}

		serviceTel = detailResultBean.getResult().getPhone();
		cashCouponList = detailResultBean.getResult().getCList();
		setMealList = detailResultBean.getResult().getTList();
		// 套餐部分图片展示
		if(detailResultBean.getResult().getGPic()!=null&&!TextUtils.isEmpty(detailResultBean.getResult().getGPic())){
			gPic=Arrays.asList(detailResultBean.getResult().getGPic().split(","));
			if(gPic!=null&&gPic.size()>0){
				goodPicLl.setVisibility(View.VISIBLE);
				mealPicLl.setVisibility(View.VISIBLE);
				// Existing image views are removed before adding new ones, so filling the page
				// again does not repeat the pictures.
				mealPicLl.removeAllViews();
				for(int i=0;i<gPic.size();i++){
					String url=gPic.get(i);
					ImageView imageView=new ImageView(this);
					LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(Tools.getScreenWidth(this)-Tools.dip2px(mContext,20.0F),ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.gravity=Gravity.CENTER;
					imageView.setAdjustViewBounds(true);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setLayoutParams(lp);
					// An empty entry, as in ",a.jpg", still adds an ImageView, but no picture is
					// loaded into it.
					if(url!=null&&!url.equals("")){
						Tools.loadImg(this,gPic.get(i),imageView);
					}
					mealPicLl.addView(imageView);
				}
			}else{
				goodPicLl.setVisibility(View.GONE);
			}
		}
		// Flag 0 builds the cash-coupon version of the shared ShopMealAdapter; the set-meal list
		// below uses flag 1.
		if (cashCouponList.size() != 0) {

			cashLl.setVisibility(View.VISIBLE);
			cashRecyclerView.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL,ContextCompat.getColor(mContext, R.color.color_ededed), 1));
			ShopMealAdapter shopMealAdapter1 = new ShopMealAdapter(this,cashCouponList,0);
			cashRecyclerView.setAdapter(shopMealAdapter1);
			shopMealAdapter1.setOnItemClickListener(new ShopMealAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					// Another cash coupon opens a new instance of this screen with that coupon's
					// ids and closes this one, so each coupon viewed does not stay on the back
					// stack.
					CashMealBean cashMealBean = cashCouponList.get(position);
					Bundle bundle = new Bundle();
					bundle.putString("tgId", cashMealBean.getTgId());
					bundle.putString("type", cashMealBean.getType());
					bundle.putString("name", cashMealBean.getGoodsName());
					bundle.putString("shopId", shopId);
					startActivity(TCashDetailAct.class, bundle);
					finish();
				}
			});
		}else{
			cashLl.setVisibility(View.GONE);
			cashLine.setVisibility(View.GONE);
		}
		if (setMealList.size() != 0) {
			taocanLl.setVisibility(View.VISIBLE);
			mealRecyclerView.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL,ContextCompat.getColor(mContext, R.color.color_ededed), 1));
			ShopMealAdapter shopMealAdapter = new ShopMealAdapter(this,setMealList,1);
			mealRecyclerView.setAdapter(shopMealAdapter);
			shopMealAdapter.setOnItemClickListener(new ShopMealAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					// A set meal opens the goods detail screen instead of this one, with the same
					// extras, and this screen is closed.
					CashMealBean cashMealBean = setMealList.get(position);

					Bundle bundle = new Bundle();
					bundle.putString("tgId", cashMealBean.getTgId());
					bundle.putString("type", cashMealBean.getType());
					bundle.putString("name", cashMealBean.getGoodsName());
					bundle.putString("shopId", shopId);
					startActivity(TGoodDetailAct.class, bundle);
					finish();
				}
			});
		}else{
			taocanLl.setVisibility(View.GONE);
		}

		// 优惠券代金券和疗程
		if(setMealList.size()==0&&cashCouponList.size()==0){
			discount_content_ll.setVisibility(View.GONE);
		}
		// 购买须知
		if (detailResultBean.getResult().getBList() != null) {
			bList = detailResultBean.getResult().getBList();
			if (bList.size() != 0) {
				typeName.setText(R.string.buynotes_str);
				GoodCashAdapter goodCashAdapter=new GoodCashAdapter(TCashDetailAct.this,bList);
				cashDescRecyclerView.setAdapter(goodCashAdapter);
			}
		}
		// 套餐列表部分
		if (detailResultBean.getResult().getGList() != null) {
			gList = detailResultBean.getResult().getGList();

			if (gList.size() != 0) {
				taocanLl.setVisibility(View.VISIBLE);
				taocanRecyclerView.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL,ContextCompat.getColor(mContext, R.color.color_ededed), 1));
				GoodTaoCanAdapter goodTaocanAdapter=new GoodTaoCanAdapter(TCashDetailAct.this,gList);
				taocanRecyclerView.setAdapter(goodTaocanAdapter);
			} else {
				taocanLl.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void initParms(Bundle parms) {
		// These keys match the extras that the coupon item clicks put in their Bundle; a missing
		// "isCollect" defaults to false until the detail response arrives.
		tgId = parms.getString("tgId");
		goodName = parms.getString("name");
		isCollect = parms.getBoolean("isCollect", false);
		shopId = parms.getString("shopId");

	}

	@Override
	public int getLayout() {
		return R.layout.act_cash_detail;
	}

	@Override
	public void initView(View view) {
		// Each RecyclerView gets its own manager from getLayoutManager, because a RecyclerView
		// cannot share a LayoutManager with another one. Nested scrolling is off so that the outer
		// hovering scroll view does all the scrolling.
		setSheetStatusBar();
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		typeName.setText(R.string.buynotes_str);
		cashDescRecyclerView.setHasFixedSize(true);
		cashDescRecyclerView.setLayoutManager(getLayoutManager());
		cashDescRecyclerView.setNestedScrollingEnabled(false);

		mealRecyclerView.setHasFixedSize(true);
		mealRecyclerView.setLayoutManager(getLayoutManager());
		mealRecyclerView.setNestedScrollingEnabled(false);

		cashRecyclerView.setHasFixedSize(true);
		cashRecyclerView.setLayoutManager(getLayoutManager());
		cashRecyclerView.setNestedScrollingEnabled(false);

		appriseRecyclerView.setHasFixedSize(true);
		appriseRecyclerView.setLayoutManager(getLayoutManager());
		appriseRecyclerView.setNestedScrollingEnabled(false);
		// Only the review list gets its divider here; the coupon, meal and package lists get
		// theirs in setGoodDetail when they have data.
		appriseRecyclerView.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(this,R.color.color_e0e0e0), 1));

		taocanRecyclerView.setHasFixedSize(true);
		taocanRecyclerView.setLayoutManager(getLayoutManager());
		taocanRecyclerView.setNestedScrollingEnabled(false);
	}
	/**
	 * Auto-measure lets each list take the height of all its rows inside the scroll view instead
	 * of scrolling on its own.
	 */
	private RecyclerView.LayoutManager getLayoutManager(){
		LinearLayoutManager layoutManager=new LinearLayoutManager(this);
		layoutManager.setSmoothScrollbarEnabled(true);
		layoutManager.setAutoMeasureEnabled(true);
		return layoutManager;
	}
	@Override
	public void doBusiness(Context mContext) {
		// Each registered view uses this activity as its listener, and widgetClick switches on
		// their ids; a view not registered here never reaches that switch.
		viewAllLl.setOnClickListener(this);
		otherGroup.setVisibility(View.VISIBLE);

		discount_content_ll = (LinearLayout)findViewById(R.id.discount_content_ll);

		// The error layouts cover contentAll (the whole page) and contentLl (the review area) for
		// the loading, empty and error states.
		errorLayout.bindView(contentAll);
		errorLayout.setOnButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		errorLayout1.bindView(contentLl);
		errorLayout1.setOnButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		titleTv.setText(R.string.cash_detail);
		hoveringScrollview.setScrollViewListener(this);
		backIv.setOnClickListener(this);
		collectIv.setOnClickListener(this);
		operateIv.setOnClickListener(this);
		shopCallIv.setOnClickListener(this);
		cashTv.setOnClickListener(this);
		mealTv.setOnClickListener(this);
		buyBtn.setOnClickListener(this);
		buyBtn1.setOnClickListener(this);
		shopAddressTv.setOnClickListener(this);
		shopNameTv.setOnClickListener(this);
		// These starting visibilities hold until setGoodDetail applies the real list contents.
		taocanLl.setVisibility(View.VISIBLE);
		cashLl.setVisibility(View.GONE);
		// The menu view must be built before showPopWindow can wrap it, so it is inflated here
		// ahead of any operate_iv tap.
		initOperateView();
		// Both requests go out together and their responses may arrive in any order; each one
		// updates its own views, so the order does not matter.
		getGoodsDetail();
		getAppriseList();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * 获取团购优惠详情
	 */
	private void getGoodsDetail() {

		// type "2" is fixed for this query, whatever type came with the extras.
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId", shopId);
		params.put("tgId", tgId);
		params.put("type", "2");

		// The loader is hidden by the handler on Good_DETAIL or ON_FAIL, which are the only
		// messages this request sends.
		showLoading();

		OkHttpUtils.getInstance().doPost("https://read.backend.example/read_interface/cmd/", "rtgoods", "queryUserTGoods", params, new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {

				mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
			}

			@Override
			public void onResponse(Call call, Response respose) throws IOException {
				try {

					if (respose.isSuccessful()) {
						String str = respose.body().string();
						TGoodDetailResultBean detailResultBean = JSON.parseObject(str, TGoodDetailResultBean.class);

						Message msg = mHandler.obtainMessage();
						msg.what = Good_DETAIL;
						msg.obj = detailResultBean;
						mHandler.sendMessage(msg);
					} else {
						// The body is closed on the failure path so the connection is released; on
						// success, string() reads the body fully.
						respose.body().close();
						mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
					}
				} catch (IOException e) {

					e.printStackTrace();
					mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
				}

			}
		});
	}

	/**
	 * 获取评价列表
	 */
	private void getAppriseList() {

		// listType "1" together with tgId asks for the reviews of this coupon in this shop.
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId", shopId);
		params.put("listType", "1");
		params.put("tgId", tgId);

		OkHttpUtils.getInstance().doPost("https://read.backend.example/read_interface/cmd/", "commect", "queryAppCommectsList", params, new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {

				mHandler.sendEmptyMessage(APPRISE_ON_FAIL);
			}

			@Override
			public void onResponse(Call call, Response respose) throws IOException {
				try {

					if (respose.isSuccessful()) {
						String str = respose.body().string();
						AppriseReturnBean appriseReturnBean = JSON.parseObject(str, AppriseReturnBean.class);

						Message msg = mHandler.obtainMessage();
						msg.what = APPRISE_LIST;
						msg.obj = appriseReturnBean;
						mHandler.sendMessage(msg);
					} else {
						mHandler.sendEmptyMessage(APPRISE_ON_FAIL);
					}
				} catch (IOException e) {

					e.printStackTrace();
					mHandler.sendEmptyMessage(APPRISE_ON_FAIL);
				}

			}
		});
	}
	/**
	 * Builds the overflow menu only once; each item gets its own click action. Share closes the
	 * popup, stops if no detail has loaded, records a share event, then opens the share sheet.
	 */
	private void initOperateView() {
		if (customView == null) {
			customView = getLayoutInflater().inflate(R.layout.shop_detail_menu, null, false);
			TextView share_text = (TextView)customView.findViewById(R.id.share_tv);
			share_text.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (popupwindow != null && popupwindow.isShowing()) {
						popupwindow.dismiss();
					}
					if (baseDetailResultBean == null) {
						return;
					}
					collectOrShare();
					doShare();
				}
			});
			TextView mainTab = (TextView)customView.findViewById(R.id.main_tab_tv);
			mainTab.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The event is posted before the other activities are removed, so the main
					// screen can react and switch tabs.
					EventBus.getDefault().post(new EventToMainTab());
					removeALLActivityWithoutMain();
				}
			});
			TextView searchTv = (TextView)customView.findViewById(R.id.search_tv);
			searchTv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(TSearchAct.class);

				}
			});
			TextView contactTv = (TextView)customView.findViewById(R.id.contact_tv);
			contactTv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (popupwindow != null && popupwindow.isShowing()) {
						popupwindow.dismiss();
					}
					// This uses the app-wide service number from ContactUtils, not the shop
					// numbers in serviceTel.
					if (!TextUtils.isEmpty(ContactUtils.SERVICE_TEL))
						Tools.callPhone(TCashDetailAct.this, ContactUtils.SERVICE_TEL);
				}
			});
		}

	}
	/**
	 * Every option reads baseDetailResultBean, which is reachable only after a detail load has
	 * succeeded, since the share item opens this only when that bean is set.
	 */
	private void doShare() {
		showShareActionSheetWithQQ(this, new SharePopupWindow.OnShareClickListener() {
			@Override
			public void onClick(int id) {
				switch (id) {
					case 0:
						// An empty key or "0" means not logged in. Login starts with request code
						// LOGIN_RESULT and nothing is posted.
						if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {// 如果没有登录，去登录
							startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
						} else {
							Bundle bundle = new Bundle();
							// shopLogo receives the raw gPic value, which is the same
							// comma-separated string that setGoodDetail splits into pictures.
							bundle.putString("shopLogo", baseDetailResultBean.getResult().getGPic());
							bundle.putString("shopName", baseDetailResultBean.getResult().getShopName());
							bundle.putString("shopDesc", baseDetailResultBean.getResult().getSpecialDesc());
							bundle.putString("shopId", shopId);
							bundle.putBoolean("isShare", true);
							bundle.putSerializable("enlosureType", EnlosureType.TUANGOU);
							startActivity(PublicSayAct.class, bundle);
						}

						break;
					case 1:
						// All four web shares use the same link, built from shopId and tgId; the
						// title is the shop name, the text is the goods name, a space and the
						// special description, and the image is the coupon picture with the app
						// logo as fallback. Only the target platform differs between the cases.
						String wapUrl=ContactUtils.getCouponDetailWapUrl(shopId,baseDetailResultBean.getResult().getTgId());
						ShareUtils.shareWeb(TCashDetailAct.this,wapUrl , baseDetailResultBean.getResult().getShopName(),
								baseDetailResultBean.getResult().getGoodsName()+" "+baseDetailResultBean.getResult().getSpecialDesc(),
								baseDetailResultBean.getResult().getPic(), R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
						break;

					case 2:
						ShareUtils.shareWeb(TCashDetailAct.this, ContactUtils.getCouponDetailWapUrl(shopId,baseDetailResultBean.getResult().getTgId()),
								baseDetailResultBean.getResult().getShopName(),
								baseDetailResultBean.getResult().getGoodsName()+" "+baseDetailResultBean.getResult().getSpecialDesc(),
								baseDetailResultBean.getResult().getPic(), R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
						break;
					case 3:
						ShareUtils.shareWeb(TCashDetailAct.this, ContactUtils.getCouponDetailWapUrl(shopId,baseDetailResultBean.getResult().getTgId()),
								baseDetailResultBean.getResult().getShopName(),
								baseDetailResultBean.getResult().getGoodsName()+" "+baseDetailResultBean.getResult().getSpecialDesc(),
								baseDetailResultBean.getResult().getPic(), R.drawable.share_app_logo, SHARE_MEDIA.QQ);
						break;
					case 4:
						ShareUtils.shareWeb(TCashDetailAct.this, ContactUtils.getCouponDetailWapUrl(shopId,baseDetailResultBean.getResult().getTgId()),
								baseDetailResultBean.getResult().getShopName(),
								baseDetailResultBean.getResult().getGoodsName()+" "+baseDetailResultBean.getResult().getSpecialDesc(),
								baseDetailResultBean.getResult().getPic(), R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
						break;
				}
			}
		});
	}
	/**
	 * Reports a share event for this shop with type "2" and shopType "2"; the results come back as
	 * CLICK_SUCCESS or CLICK_FAIL, and the handler ignores both.
	 */
	private void collectOrShare() {
		Map<String, String> params = new HashMap<>();
		params.put("shopId", shopId);
		params.put("type", String.valueOf(2));
		params.put("shopType", "2");
		OkHttpUtils.getInstance().doPost("https://write.backend.example/write_interface/cmd/", "writeShop", "updateClickOrSharing",
				params, new Callback() {


					@Override
					public void onFailure(Call call, IOException e) {
						mHandler.sendEmptyMessage(CLICK_FAIL);
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						if (response.isSuccessful()) {
							Message msg = mHandler.obtainMessage();
							ResultBean rb = JSON.parseObject(response.body().string(), ResultBean.class);
							msg.what = CLICK_SUCCESS;
							msg.obj = rb;
							msg.sendToTarget();
						} else {
							mHandler.sendEmptyMessage(CLICK_FAIL);
						}
					}
				});
	}
	@Override
	public void widgetClick(View v) {

		switch (v.getId()) {
			// The favourite toggle goes through collectShop, and the result is applied in the
			// COLLECT_SUCCESS branch of the handler.
			case R.id.collect_iv:
				collectShop();
				break;

			case R.id.back_iv:
				finish();
				break;
			case R.id.shop_call_iv:
				if (!TextUtils.isEmpty(serviceTel)) {
					// Each number gets its own sheet item: "123,456" gives two items, and each
					// listener calls the number it captured in s.
					final String[] split = serviceTel.split(",");
					ActionSheetDialog asd = new ActionSheetDialog(mContext);
					for(final String s:split){
						asd.addSheetItem(s, R.color.color_34AEFF, new ActionSheetDialog.OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {
								Tools.callPhone(TCashDetailAct.this, s);

							}
						});
					}
					asd.show();
				}else{
					toast(R.string.no_shop_tel);
				}
				break;
			case R.id.view_all_ll:

				Bundle bundle2 = new Bundle();

				bundle2.putString("shopId", shopId);
				bundle2.putString("tgId", tgId);

				startActivity(TAppriseListAct.class, bundle2);
				break;
			// buy_btn1 is the buy button in the hovering bar and buy_btn is the one inside the
			// page; both open the order screen with the same commitOrderBean and goods type "2",
			// through the login-checking start call.
			case R.id.buy_btn1:

				Bundle bundle1 = new Bundle();

				bundle1.putSerializable("commitBean", commitOrderBean);
				bundle1.putString("goodsType", "2");
				startActivityIfLogined(TCommitOrderAct.class, bundle1);
				break;
			case R.id.shop_address_tv:
				// Navigation starts only when a device location is known. Points are written as
				// "longitude,latitude", for example 116.4 and 39.9 give "116.4,39.9".
				if (ContactUtils.baseLocation != null) {
					String userPoint="";
					String shopPoint="";
					String longitude = String.valueOf(ContactUtils.baseLocation.getLongitude());
					String latitude = String.valueOf(ContactUtils.baseLocation.getLatitude());
					// String.valueOf of a double is never empty, so userPoint is always set here;
					// shopPoint stays empty when the detail response did not include shop
					// coordinates.
					if (!TextUtils.isEmpty(longitude)&&!TextUtils.isEmpty(latitude)){
						userPoint=String.format("%s,%s",longitude,latitude);
					}
					if (!TextUtils.isEmpty(shopLon)&&!TextUtils.isEmpty(shopLat)){
						shopPoint=String.format("%s,%s",shopLon,shopLat);
					}
					Tools.wapNavigation(ContextUtil.getContext(), userPoint, "我的位置", shopPoint, shopAddressTv.getText().toString());
				}

				break;
			// Tapping the shop name only closes this screen.
			case R.id.shop_name_tv:
				finish();
				break;
			case R.id.buy_btn:

				Bundle bundle = new Bundle();

				bundle.putSerializable("commitBean", commitOrderBean);
				bundle.putString("goodsType", "2");
				startActivityIfLogined(TCommitOrderAct.class, bundle);
				break;
			case R.id.operate_iv:
				showPopWindow(operateIv);
				break;
			default:
				break;
		}

	}
	/**
	 * The popup is created once around customView and then toggled. Focusable and
	 * outside-touchable with a background drawable let a tap outside close it. It drops 10dp left
	 * and 1dp up from the anchor.
	 */
	private void showPopWindow(ImageView v) {
		if (popupwindow == null) {
			popupwindow = new PopupWindow(customView, LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			popupwindow.setOutsideTouchable(true);
			popupwindow.setFocusable(true);
			popupwindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent));
		}
		if (!popupwindow.isShowing()) {
			popupwindow.showAsDropDown(v, -Tools.dip2px(this, 10), -Tools.dip2px(this, 1));
		} else {
			popupwindow.dismiss();
		}
	}

	/**
	 * 收藏或者取消收藏店铺
	 */
	private void collectShop() {
		showLoading();

		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId", shopId);
		params.put("shopType", "2");
		// isCollect picks the endpoint, addShopCollect or delShopCollect; both report through
		// COLLECT_SUCCESS, and the handler reads isCollect again to know which action succeeded.
		// It stays unchanged until the response comes back.
		if (!isCollect) {

			OkHttpUtils.getInstance().doPost("https://write.backend.example/write_interface/cmd/", "collect", "addShopCollect", params,
				new Callback() {


					@Override
					public void onFailure(Call call, IOException e) {
						mHandler.sendEmptyMessage(COLLECT_FAIL);
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						if (response.isSuccessful()) {
							Message msg = mHandler.obtainMessage();
							ResultBean rb = JSON.parseObject(response.body().string(), ResultBean.class);
							msg.what = COLLECT_SUCCESS;
							msg.obj = rb;
							msg.sendToTarget();
						} else {
							mHandler.sendEmptyMessage(COLLECT_FAIL);
						}
					}
				});

		} else {
			OkHttpUtils.getInstance().doPost("https://write.backend.example/write_interface/cmd/", "collect", "delShopCollect", params, new Callback() {


				@Override
				public void onFailure(Call call, IOException e) {
					mHandler.sendEmptyMessage(COLLECT_FAIL);
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					if (response.isSuccessful()) {
						Message msg = mHandler.obtainMessage();
						ResultBean rb = JSON.parseObject(response.body().string(), ResultBean.class);
						msg.what = COLLECT_SUCCESS;
						msg.obj = rb;
						msg.sendToTarget();
					} else {
						mHandler.sendEmptyMessage(COLLECT_FAIL);
					}
				}
			});

		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// rlayout.getBottom() is read only once the window has focus, because before layout it
		// returns 0.
		if (hasFocus) {
			searchLayoutTop = rlayout.getBottom();
		}
	}
	@Override
	public void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {
		// When the inline buy button's screen y is at or above the status bar bottom, the button
		// has scrolled under the top and the hovering bar is shown. For example, with a 72px
		// status bar, y 50 shows the bar and y 300 hides it.
		int[] location = new int[2];
		buyBtn.getLocationOnScreen(location);//获取在屏幕上的绝对坐标
		int x_after = location[0];
		int y_after = location[1];
		int StatusBarHeight=getStatusBarHeight();
		if (y_after<=StatusBarHeight){
			hoveringLayout1.setVisibility(View.VISIBLE);
		}else{
			hoveringLayout1.setVisibility(View.GONE);
		}
	}
	/**
	 * Looks up the framework dimension "status_bar_height"; if the id is not found it returns 0,
	 * and the hovering bar then shows only once the button reaches the top edge of the screen or
	 * goes past it.
	 */
	private int getStatusBarHeight(){
		int result = 0;
		int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = mContext.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

}
