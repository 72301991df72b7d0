/*
 * Shows one group-buy product screen: it loads the product detail and its reviews in parallel over
 * OkHttp, then fills the page from the replies. Both network callbacks run off the main thread, so
 * they only parse JSON with fastjson and post a Message to mHandler, which does every view update
 * on the main thread. setGoodDetail keeps the detail bean and copies its fields into
 * commitOrderBean, which the buy buttons pass on to the order screen; before a detail reply
 * arrives that bean is still empty. The favourite toggle, the share menu, phone dialling and map
 * navigation all read fields that setGoodDetail filled, and isCollect decides whether the next
 * favourite request adds or removes.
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

/**
 * Activity for a single product, with a scroll listener that swaps in a second buy bar once the
 * inline buy button scrolls up under the status bar.
 */
public class TGoodDetailAct extends BaseActivity implements HoveringScrollview.ScrollViewListener {
    /**
     * ButterKnife fills these view fields when onCreate calls ButterKnife.bind; none of them may
     * be touched before that bind has run.
     */
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.collect_iv)
    ImageView collectIv;
    @BindView(R.id.content_all)
    FrameLayout contentAll;
    @BindView(R.id.rlayout)
    FrameLayout rlayout;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.shop_call_iv)
    ImageView shopCallIv;
    @BindView(R.id.shop_address_tv)
    TextView shopAddressTv;
    @BindView(R.id.cash_RecyclerView)
    RecyclerView cashRecyclerView;
    @BindView(R.id.cash_tv)
    TextView cashTv;
    @BindView(R.id.meal_tv)
    TextView mealTv;
    @BindView(R.id.cash_recyclerView)
    RecyclerView cashDescRecyclerView;
    @BindView(R.id.cash_line)
    View cashLine;
    @BindView(R.id.meal_RecyclerView)
    RecyclerView mealRecyclerView;
    @BindView(R.id.search01)
    LinearLayout search01;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.cash_ll)
    LinearLayout cashLl;
    @BindView(R.id.search02)
    LinearLayout search02;
    @BindView(R.id.hoveringScrollview)
    HoveringScrollview hoveringScrollview;
    @BindView(R.id.hoveringLayout)
    LinearLayout hoveringLayout;
    @BindView(R.id.hoveringLayout1)
    LinearLayout hoveringLayout1;
    @BindView(R.id.buy_btn1)
    Button buyBtn1;
    @BindView(R.id.error_layout1)
    DefineErrorLayout errorLayout1;
    @BindView(R.id.buy_btn)
    Button buyBtn;
    @BindView(R.id.good_pic_iv)
    ImageView goodPicIv;
    @BindView(R.id.good_name_tv)
    TextView goodNameTv;
    @BindView(R.id.desc_tv)
    TextView descTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.price_tv1)
    TextView priceTv1;
    @BindView(R.id.old_price_tv)
    TextView oldPriceTv;
    @BindView(R.id.old_price_tv1)
    TextView oldPriceTv1;
    @BindView(R.id.sale_num_tv)
    TextView saleNumTv;
    @BindView(R.id.taocan_ll)
    LinearLayout taocanLl;
    @BindView(R.id.apprise_recyclerView)
    RecyclerView appriseRecyclerView;
    @BindView(R.id.apprise_ratingBar)
    RatingBar appriseRatingBar;
    @BindView(R.id.apprise_num_tv)
    TextView appriseNumTv;
    @BindView(R.id.shop_score_tv)
    TextView shopScoreTv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;

    @BindView(R.id.ratingBar1)
    RatingBar ratingBar1;
    @BindView(R.id.discount_content_ll)
    LinearLayout discountContentLl;
    @BindView(R.id.sale_top_tv)
    TextView saleTopTv;
    @BindView(R.id.sale_bottom_tv)
    TextView saleBottomTv;
    @BindView(R.id.other_group_ll)
    LinearLayout otherGroup;
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.limit_tv)
    TextView limitTv;
    @BindView(R.id.apprise_line)
    View appriseLine;
    @BindView(R.id.apprise_ll)
    LinearLayout appriseLl;
    @BindView(R.id.operate_iv)
    ImageView operateIv;
    @BindView(R.id.taocan_recyclerView)
    RecyclerView taocanRecyclerView;
    @BindView(R.id.taocan_desc_ll)
    LinearLayout taocanDescLl;
    @BindView(R.id.view_all_ll)
    LinearLayout viewAllLl;

    /**
     * Message codes for mHandler's what field, one per request outcome. ContactUtils.ON_FAIL
     * shares this space too, so a new code must not reuse its value.
     */
    private static final int COLLECT_SUCCESS = 1;
    private static final int COLLECT_FAIL = 2;
    private static final int APPRISE_LIST =3;
    private static final int Good_DETAIL =4;
    private static final int APPRISE_ON_FAIL = 5;
    private static final int CLICK_SUCCESS=6;
    private static final int CLICK_FAIL=7;
    /**
     * Review count above which the "view all" link shows: a count of 10 shows it, a count of 9
     * hides it.
     */
    private static final int APPRISE_NUM_MAX=9;

    @BindView(R.id.good_pic_ll)
    LinearLayout goodPicLl;
    @BindView(R.id.meal_pic_ll)
    LinearLayout mealPicLl;
    @BindView(R.id.type_name)
    TextView typeName;

    /**
     * Read from the launch extras; it is sent with every request and passed to every screen opened
     * from here.
     */
    private String shopId;
    /**
     * Set to rlayout's bottom edge each time the window gains focus.
     */
    private int searchLayoutTop;
    private String type = "1";
    /**
     * Total review count from the review reply; it drives the count label and the view-all link.
     */
    private int appriseNum = 0;
    /**
     * Shop phone numbers from the detail reply as one comma-separated string, split when the call
     * icon is tapped.
     */
    private String serviceTel;
    private String goodName;
    private String tgId;
    /**
     * Shop coordinates from the detail reply, used to build the destination point for navigation.
     */
    private String shopLon;
    private String shopLat;

    /**
     * Both lists are replaced by the detail reply's lists; the click handlers index into whichever
     * list is current.
     */
    private List<CashMealBean> cashCouponList = new ArrayList<>();
    private List<CashMealBean> setMealList = new ArrayList<>();
    private List<TaoCanListbean> gList = new ArrayList<>();
    private List<BuyTipBean> bList = new ArrayList<>();
    /**
     * Detail picture URLs, produced by splitting the detail's comma-separated picture string.
     */
    private List<String> gPic=new ArrayList<>();
    /**
     * Looked up by id in doBusiness, not bound by ButterKnife; setGoodDetail hides it when both
     * offer lists are empty.
     */
    LinearLayout discount_content_ll;
    private AppriseRecyclerAdapter appriseRecyclerAdapter=null;
    private ArrayList<UserAppriseBean> userAppriseBean=new ArrayList<>();
    /**
     * Favourite state: it starts from the launch extras, the detail reply overwrites it, and it
     * flips only after a successful add or remove reply.
     */
    private boolean isCollect=false;
    /**
     * Order draft handed to the order screen; setGoodDetail fills it, and until then it is a
     * fresh, empty instance.
     */
    private TCommitOrderBean commitOrderBean=new TCommitOrderBean();

    /**
     * Network callbacks hand results here as messages, so every view update runs on the thread
     * this Handler was created on, the main thread during activity construction. Each what value
     * maps to one request outcome; ON_FAIL is sent only by the detail request, on failure or a
     * non-2xx reply.
     */
    private Handler mHandler=new Handler(){
        // Runs on the main thread with the parsed bean in msg.obj, so the views can be changed
        // here directly.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case COLLECT_SUCCESS:
                    hideLoading();
                    ResultBean rb= (ResultBean) msg.obj;
                    // isCollect still holds the state from before the request, because collectShop
                    // chose add or remove from it, so a result code of "0" means the state flips.
                    if (isCollect){
                        if ("0".equals(rb.getResultcode())){
                            isCollect=false;
                            collectIv.setBackgroundResource(R.drawable.sc);
                            toast(R.string.collect_cancel);
                        }else {
                            toast(rb.getResultdesc());
                        }
                    }else {
                        if ("0".equals(rb.getResultcode())){
                            isCollect=true;
                            collectIv.setBackgroundResource(R.drawable.sc_yes);
                            toast(R.string.collect_success);
                        }else {
                            toast(rb.getResultdesc());
                        }
                    }
                    break;
                case COLLECT_FAIL:
                    hideLoading();
                    toast(getString(R.string.bad_network));
                    break;
                // Results of the click/share report are received but change nothing on screen.
                case CLICK_FAIL:
                    break;
                case CLICK_SUCCESS:
                    break;
                case APPRISE_LIST:
                    AppriseReturnBean resultBean= (AppriseReturnBean) msg.obj;
                    if ("0".equals(resultBean.getResultcode())) {//json格式返回成功
                        // The adapter is rebuilt from scratch on every reply, so this list
                        // replaces any earlier one.
                        userAppriseBean = resultBean.getResult().getList();
                        // The score is shown only when present; Float.parseFloat needs it to be a
                        // numeric string such as "4.5".
                        if (!TextUtils.isEmpty(resultBean.getResult().getScore())) {
                            shopScoreTv.setText(resultBean.getResult().getScore());
                            appriseRatingBar.setStar(Float.parseFloat(resultBean.getResult().getScore()));
                        }
                        if (userAppriseBean.size()>0){
                            errorLayout1.showSuccess();
                            appriseLine.setVisibility(View.VISIBLE);
                            appriseLl.setVisibility(View.VISIBLE);
                            appriseNum=resultBean.getResult().getCount();
                            appriseNumTv.setText(appriseNum+"人评价");
                            // With a count of 12 the link shows; with a count of 9 or fewer it is
                            // hidden.
                            viewAllLl.setVisibility(appriseNum>APPRISE_NUM_MAX?View.VISIBLE:View.GONE);
                            appriseRecyclerAdapter=new AppriseRecyclerAdapter(TGoodDetailAct.this,R.layout.item_user_apprise,userAppriseBean);
                            appriseRecyclerView.setAdapter(appriseRecyclerAdapter);
                            appriseRecyclerAdapter.setOnItemClickListener(new AppriseRecyclerAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                }
                            });
                            // Tapping a reviewer's info opens that user's profile, passing only
                            // the userId.
                            appriseRecyclerAdapter.setOnInfoClickListener(new AppriseRecyclerAdapter.OnInfoClickListener() {
                                @Override
                                public void OnInfoClick(String userId) {
                                    Bundle bundle=new Bundle();
                                    bundle.putString("userId",userId);
                                    startActivity(BbsUserDetailAct.class,bundle);
                                }
                            });
                        } else {
                            // A success reply with no reviews hides the divider and shows the
                            // empty state, not the error state.
                            appriseLine.setVisibility(View.GONE);
                            errorLayout1.showEmpty();
                        }
                    } else {
                        errorLayout1.showError();
                        toast(resultBean.getResultdesc());
                    }
                    break;
                // Transport failures and non-2xx replies for reviews show the empty state, not an
                // error.
                case APPRISE_ON_FAIL:
                    errorLayout1.showEmpty();
                    break;
                case Good_DETAIL:
                    hideLoading();
                    TGoodDetailResultBean detailResultBean= (TGoodDetailResultBean) msg.obj;
                    // Only result code "0" with a non-null result fills the page; any other reply
                    // leaves the page empty and hides the favourite and menu icons, so neither can
                    // act without detail data.
                    if ("0".equals(detailResultBean.getResultcode())){
                        if (detailResultBean.getResult()!=null){
                            errorLayout.showSuccess();
                            setGoodDetail(detailResultBean);
                        }else {
                            errorLayout.showEmpty();
                            collectIv.setVisibility(View.INVISIBLE);
                            operateIv.setVisibility(View.INVISIBLE);
                        }
                    }else {
                        errorLayout.showEmpty();
                        toast(detailResultBean.getResultdesc());
                        collectIv.setVisibility(View.INVISIBLE);
                        operateIv.setVisibility(View.INVISIBLE);
                    }
                    break;
                // Sent only by getGoodsDetail; it closes the loading dialog opened there and shows
                // the error state over the whole content area.
                case ContactUtils.ON_FAIL:
                    hideLoading();
                    errorLayout.showError();
                    break;
            }
        }
    };
     /**
      * Last successful detail reply; it stays null until one arrives, and doShare returns early
      * while it is null.
      */
     private TGoodDetailResultBean baseGoodDetailResultBean;
    /**
     * Copies one detail reply into the views, the order draft and the offer lists. It assumes
     * getResult() is non-null, which the Good_DETAIL case checks before calling it.
     */
    private void setGoodDetail(TGoodDetailResultBean detailResultBean) {
        baseGoodDetailResultBean=detailResultBean;
        shopLat=detailResultBean.getResult().getShopLatitude();
        shopLon=detailResultBean.getResult().getShopLongitude();
        Tools.loadImg(this,detailResultBean.getResult().getPic(),goodPicIv);
        shopAddressTv.setText(detailResultBean.getResult().getAddress());
        // "0" means not a favourite and any other non-empty value means favourite; null or empty
        // leaves the value taken from the launch extras.
        if (detailResultBean.getResult().getIsCollect() != null && !TextUtils.isEmpty(detailResultBean.getResult().getIsCollect())) {
            if (detailResultBean.getResult().getIsCollect().equals("0")) {
                isCollect = false;
                collectIv.setBackgroundResource(R.drawable.sc);
            } else {
                isCollect = true;
                collectIv.setBackgroundResource(R.drawable.sc_yes);
            }
        }
        // Only "1" shows the state tag; null leaves the tag as the layout declared it.
        if(detailResultBean.getResult().getIsBeforehand() !=null){
            if(TextUtils.equals("1",detailResultBean.getResult().getIsBeforehand())){
                stateTv.setVisibility(View.VISIBLE);
            }else {
                stateTv.setVisibility(View.GONE);
            }

        }
        // "-1" or empty hides the limit label; a value such as "3" shows it with 3 placed inside
        // the fixed text.
        if(detailResultBean.getResult().getLimitNum() !=null){
            if(!TextUtils.isEmpty(detailResultBean.getResult().getLimitNum()) && !detailResultBean.getResult().getLimitNum().equals("-1")){
                limitTv.setVisibility(View.VISIBLE);
                limitTv.setText("限购"+detailResultBean.getResult().getLimitNum()+"个");
            }else {
                limitTv.setVisibility(View.GONE);
            }

        }






        // The sold count appears in two places, top and bottom, and both show or hide together;
        // empty or "0" hides both.
        if (!TextUtils.isEmpty(detailResultBean.getResult().getAlreadySale())){
            if (!detailResultBean.getResult().getAlreadySale().equals("0")){//不为0时显示已售数
                saleTopTv.setVisibility(View.VISIBLE);
                saleBottomTv.setVisibility(View.VISIBLE);
                saleTopTv.setText("已售"+detailResultBean.getResult().getAlreadySale());
                saleBottomTv.setText("已售"+detailResultBean.getResult().getAlreadySale());
            }else {
                saleTopTv.setVisibility(View.GONE);
                saleBottomTv.setVisibility(View.GONE);
            }
        }else {
            saleTopTv.setVisibility(View.GONE);
            saleBottomTv.setVisibility(View.GONE);
        }

        // Each price field has a twin on the hovering bar, and both are set from the same value.
        priceTv.setText(detailResultBean.getResult().getPrice());
        priceTv1.setText(detailResultBean.getResult().getPrice());
        goodNameTv.setText(detailResultBean.getResult().getGoodsName());

        descTv.setText(detailResultBean.getResult().getSpecialDesc());
        shopNameTv.setText(detailResultBean.getResult().getShopName());

        // The order draft takes its values from this same reply, so what the order screen shows
        // matches this page.
        commitOrderBean.setShopName(detailResultBean.getResult().getShopName());
        commitOrderBean.setGoodName(detailResultBean.getResult().getGoodsName());
        commitOrderBean.setGoodDesc(detailResultBean.getResult().getSpecialDesc());
        commitOrderBean.setPrice(detailResultBean.getResult().getPrice());
        commitOrderBean.setOldPrice(detailResultBean.getResult().getOldPrice());
        commitOrderBean.setPic(detailResultBean.getResult().getPic());
        commitOrderBean.setTgId(detailResultBean.getResult().getTgId());
        commitOrderBean.setType(detailResultBean.getResult().getType());
        commitOrderBean.setLimitNum(detailResultBean.getResult().getLimitNum());
        commitOrderBean.setStock(detailResultBean.getResult().getStock());

        // A null old price leaves both labels unchanged; an empty string still writes the fixed
        // prefix with no number after it.
        if(detailResultBean.getResult().getOldPrice() !=null){
            oldPriceTv.setText("原价¥"+detailResultBean.getResult().getOldPrice());
            oldPriceTv1.setText("原价¥"+detailResultBean.getResult().getOldPrice());
        }
        // With no score the top bar is left untouched and the second bar defaults to 4.0 stars.
        if (!TextUtils.isEmpty(detailResultBean.getResult().getScore())) {
            ratingBar.setStar(Float.valueOf(detailResultBean.getResult().getScore()));
            ratingBar1.setStar(Float.valueOf(detailResultBean.getResult().getScore()));
        } else {
            ratingBar1.setStar(Float.valueOf("4.0"));
        }
        serviceTel=detailResultBean.getResult().getPhone();
        cashCouponList=detailResultBean.getResult().getCList();
        setMealList=detailResultBean.getResult().getTList();
        //商品宣传图
        if (detailResultBean.getResult().getGPic() != null && !TextUtils.isEmpty(detailResultBean.getResult().getGPic())) {
            // The comma-separated string becomes one entry per picture: "a.jpg,b.jpg" gives two
            // entries, and "a.jpg,,b.jpg" gives three, one of them empty.
            gPic= Arrays.asList(detailResultBean.getResult().getGPic().split(","));
            //如果有，显示
            if (gPic != null && gPic.size() > 0) {
                goodPicLl.setVisibility(View.VISIBLE);
                mealPicLl.setVisibility(View.VISIBLE);
                // Clearing first means a second reply replaces the pictures rather than adding to
                // them.
                mealPicLl.removeAllViews();
                for (int i = 0; i < gPic.size(); i++) {
                    final String url = gPic.get(i);
                    ImageView imageView = new ImageView(TGoodDetailAct.this);
                    // Each picture is the screen width less 20dp wide, with its height following
                    // the image through adjustViewBounds.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Tools.getScreenWidth(TGoodDetailAct.this) - Tools.dip2px(mContext, 20), LinearLayout.LayoutParams.WRAP_CONTENT);//改图片的宽高
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setLayoutParams(lp);
                    // An empty entry still adds a blank ImageView but loads nothing into it.
                    if (url != null && !url.equals("")) {
                        Tools.loadImg(TGoodDetailAct.this, gPic.get(i), imageView);
                    }
                    mealPicLl.addView(imageView);
                }
            } else {
                goodPicLl.setVisibility(View.GONE);
            }
        }

        // Tapping a cash coupon opens the coupon detail screen for that item and closes this one.
        if (cashCouponList.size() != 0) {
            cashLl.setVisibility(View.VISIBLE);
            cashRecyclerView.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
            ShopMealAdapter shopMealAdapter = new ShopMealAdapter(TGoodDetailAct.this, cashCouponList, 0);
            cashRecyclerView.setAdapter(shopMealAdapter);
            shopMealAdapter.setOnItemClickListener(new ShopMealAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    CashMealBean cashMealBean=cashCouponList.get(position);
                    Bundle bundle=new Bundle();
                    bundle.putString("tgId",cashMealBean.getTgId());
                    bundle.putString("type",cashMealBean.getType());
                    bundle.putString("name",cashMealBean.getGoodsName());
                    bundle.putString("shopId",shopId);
                    startActivity(TCashDetailAct.class,bundle);
                    finish();
                }
            });
        } else {
            cashLl.setVisibility(View.GONE);
            cashLine.setVisibility(View.GONE);
        }
        // Tapping a set meal opens a new instance of this same activity for that meal's tgId and
        // closes the current one.
        if (setMealList.size() != 0) {//有套餐显示
            taocanLl.setVisibility(View.VISIBLE);
            mealRecyclerView.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
            final ShopMealAdapter shopMealAdapter = new ShopMealAdapter(TGoodDetailAct.this, setMealList, 1);
            mealRecyclerView.setAdapter(shopMealAdapter);
            shopMealAdapter.setOnItemClickListener(new ShopMealAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    CashMealBean cashMealBean=setMealList.get(position);
                    Bundle bundle=new Bundle();
                    bundle.putString("tgId",cashMealBean.getTgId());
                    bundle.putString("type",cashMealBean.getType());
                    bundle.putString("name",cashMealBean.getGoodsName());
                    bundle.putString("shopId",shopId);
                    startActivity(TGoodDetailAct.class,bundle);
                    finish();
                }
            });
        } else {
            taocanLl.setVisibility(View.GONE);
        }
        // discount_content_ll must already be assigned, which holds because doBusiness looks it up
        // before it sends the detail request.
        if (setMealList.size() == 0 && cashCouponList.size() == 0) {
            discount_content_ll.setVisibility(View.GONE);
        }


        // Buy notes are shown only when the list is non-null and non-empty; otherwise the section
        // keeps its layout defaults.
        if(detailResultBean.getResult().getBList()!=null){
            bList=detailResultBean.getResult().getBList();
            if(bList.size()!=0){
                typeName.setText(R.string.buynotes_str);
                GoodCashAdapter goodCashAdapter = new GoodCashAdapter(this, bList);
                cashDescRecyclerView.setAdapter(goodCashAdapter);
            }
        }

        // A null package list leaves the package section as it is, and an empty list hides it.
        if(detailResultBean.getResult().getGList()!=null){
            gList =detailResultBean.getResult().getGList();
            if(gList.size()==0){
                taocanDescLl.setVisibility(View.GONE);
            }else{
                taocanDescLl.setVisibility(View.VISIBLE);
                taocanRecyclerView.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
                GoodTaoCanAdapter goodTaocanAdapter=new GoodTaoCanAdapter(this,gList);
                taocanRecyclerView.setAdapter(goodTaocanAdapter);
            }
        }
    }


    /**
     * Launch extras: tgId and shopId key every request made here, and isCollect seeds the
     * favourite icon until the detail reply overrides it.
     */
    @Override
    public void initParms(Bundle parms) {
        tgId=parms.getString("tgId");
        goodName=parms.getString("name");
        isCollect=parms.getBoolean("isCollect",false);
        shopId=parms.getString("shopId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_good_detail;
    }

    /**
     * Each RecyclerView gets its own manager from getLayoutManager, because one LayoutManager can
     * be attached to only one RecyclerView. Nested scrolling is turned off so the lists move with
     * the outer HoveringScrollview.
     */
    @Override
    public void initView(View view) {
        setSheetStatusBar();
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
        appriseRecyclerView.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(TGoodDetailAct.this, R.color.color_e0e0e0), 1));

        taocanRecyclerView.setHasFixedSize(true);
        taocanRecyclerView.setLayoutManager(getLayoutManager());
        taocanRecyclerView.setNestedScrollingEnabled(false);

        taocanDescLl = (LinearLayout) findViewById(R.id.taocan_desc_ll);
    }

    /**
     * Builds a new vertical manager on every call. Auto-measure lets a list inside a scroll view
     * take the height of its content.
     */
    private RecyclerView.LayoutManager getLayoutManager(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        return  layoutManager;
    }

    /**
     * Order matters: the lookups and listeners come first, then initOperateView builds the menu
     * that showPopWindow needs, and last the two requests go out. Their replies can come back in
     * either order, and each is handled by its own handler case.
     */
    @Override
    public void doBusiness(final Context mContext) {
        viewAllLl.setOnClickListener(this);
        otherGroup.setVisibility(View.VISIBLE);
        discount_content_ll = (LinearLayout) findViewById(R.id.discount_content_ll);
        // Each error layout is given the container it covers: the first covers the whole page, the
        // second only the review block.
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
        // One listener, this activity, serves all these views, and widgetClick picks the action by
        // view id.
        titleTv.setText(R.string.tao_can_detail);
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
        //默认显示套餐
        taocanLl.setVisibility(View.VISIBLE);
        // Coupons start hidden; setGoodDetail shows them if the reply contains any.
        cashLl.setVisibility(View.GONE);
        initOperateView();
        getGoodsDetail();
        getAppriseList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts shopId, tgId and type "1" to the read service's queryUserTGoods command. Success,
     * failure and non-2xx replies all end in a handler message, so the loading dialog always gets
     * closed.
     */
    private void getGoodsDetail(){
        HashMap<String, String> params=new HashMap<>();
        params.put("shopId",shopId);
        params.put("tgId",tgId);
        params.put("type","1");
        // Paired with hideLoading in the Good_DETAIL and ON_FAIL cases.
        showLoading();
        OkHttpUtils.getInstance().doPost("http://read.api.example/read_interface/cmd/","rtgoods", "queryUserTGoods", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // The body can be read only once, so it is read into a string first and
                        // then parsed.
                        String str = response.body().string();
                        TGoodDetailResultBean detailResultBean = JSON.parseObject(str, TGoodDetailResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = Good_DETAIL;
                        msg.obj = detailResultBean;
                        mHandler.sendMessage(msg);
                    }else {
                        // A non-2xx body is closed without being read, so the connection is
                        // released.
                        response.body().close();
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
        // Requests review list type "1" for this shop and product; every failure path sends
        // APPRISE_ON_FAIL.
        HashMap<String, String> params=new HashMap<>();
        params.put("shopId",shopId);
        params.put("listType","1");
        params.put("tgId",tgId);
        OkHttpUtils.getInstance().doPost("http://read.api.example/read_interface/cmd/", "commect", "queryAppCommectsList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(APPRISE_ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        AppriseReturnBean appriseReturnBean = JSON.parseObject(str, AppriseReturnBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = APPRISE_LIST;
                        msg.obj = appriseReturnBean;
                        mHandler.sendMessage(msg);
                    }else {
                        response.body().close();
                        mHandler.sendEmptyMessage(APPRISE_ON_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(APPRISE_ON_FAIL);
                }
            }
        });
    }

    private View customView;
    /**
     * Inflates the overflow menu once and wires its entries; the null check makes later calls do
     * nothing. showPopWindow wraps customView, so this must run before the menu icon can be
     * tapped.
     */
    private void initOperateView() {
        if (customView==null){
            customView=getLayoutInflater().inflate(R.layout.shop_detail_menu,null,false);
            TextView share_text= (TextView) customView.findViewById(R.id.share_tv);
            share_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing first closes the menu, then reports the share click to the server,
                    // then opens the share sheet.
                    if (popupwindow!=null&&popupwindow.isShowing()){
                        popupwindow.dismiss();
                    }
                    collectOrShare();
                    doShare();
                }
            });
            TextView mainTab= (TextView) customView.findViewById(R.id.main_tab_tv);
            mainTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts an event asking the main screen to switch tabs, then closes every
                    // activity except the main one.
                    EventBus.getDefault().post(new EventToMainTab());
                    removeALLActivityWithoutMain();
                }
            });
            TextView searchTv= (TextView) customView.findViewById(R.id.search_tv);
            searchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(TSearchAct.class);
                }
            });
            TextView contactTv= (TextView) customView.findViewById(R.id.contact_tv);
            contactTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Contact dials the global service number, not the shop's own numbers, and
                    // does nothing when that number is empty.
                    if (popupwindow!=null&&popupwindow.isShowing()){
                        popupwindow.dismiss();
                    }
                    if (!TextUtils.isEmpty(ContactUtils.SERVICE_TEL)){
                        Tools.callPhone(TGoodDetailAct.this, ContactUtils.SERVICE_TEL);
                    }
                }
            });
        }
    }

    /**
     * Opens the share sheet built in the base activity; nothing happens until a detail reply has
     * been stored. Id 0 posts inside the app, and ids 1 to 4 share the same web page to different
     * platforms.
     */
    private void doShare() {
        if (baseGoodDetailResultBean==null){
            return;
        }
        showShareActionSheetWithQQ(TGoodDetailAct.this,new SharePopupWindow.OnShareClickListener() {
            @Override
            public void onClick(int id) {
                switch (id){
                    case 0:
                        // An empty key or "0" counts as logged out and routes to login with
                        // request code LOGIN_RESULT.
                        if (TextUtils.isEmpty(ContactUtils.USERKEY)||ContactUtils.USERKEY.equals("0")){
                            startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
                        }else {
                            Bundle bundle=new Bundle();
                            // The shared logo is the raw comma-separated picture string from the
                            // detail, not a single URL.
                            bundle.putString("shopLogo",baseGoodDetailResultBean.getResult().getGPic());
                            bundle.putString("shopName",baseGoodDetailResultBean.getResult().getShopName());
                            bundle.putString("shopDesc",baseGoodDetailResultBean.getResult().getSpecialDesc());
                            bundle.putString("shopId",shopId);
                            bundle.putBoolean("isShare",true);
                            bundle.putSerializable("enlosureType", EnlosureType.TUANGOU);
                            startActivity(PublicSayAct.class,bundle);
                        }
                        break;
                    case 1://微信好友
                        // Each external share uses the product's web page as the link, the shop
                        // name as title, the goods name, a space and the special description as
                        // text, and the product picture as image; only the SHARE_MEDIA target
                        // changes.
                        ShareUtils.shareWeb(TGoodDetailAct.this, ContactUtils.getMealDetailWapUrl(shopId,baseGoodDetailResultBean.getResult().getTgId()),baseGoodDetailResultBean.getResult().getShopName(), baseGoodDetailResultBean.getResult().getGoodsName()+" "+baseGoodDetailResultBean.getResult().getSpecialDesc(),baseGoodDetailResultBean.getResult().getPic(),R.drawable.share_app_logo,SHARE_MEDIA.WEIXIN);
                        break;
                    case 2://微信朋友圈 WEIXIN_CIRCLE
                        ShareUtils.shareWeb(TGoodDetailAct.this, ContactUtils.getMealDetailWapUrl(shopId,baseGoodDetailResultBean.getResult().getTgId()),baseGoodDetailResultBean.getResult().getShopName(), baseGoodDetailResultBean.getResult().getGoodsName()+" "+baseGoodDetailResultBean.getResult().getSpecialDesc(),baseGoodDetailResultBean.getResult().getPic(),R.drawable.share_app_logo,SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case 3://QQ
                        ShareUtils.shareWeb(TGoodDetailAct.this, ContactUtils.getMealDetailWapUrl(shopId,baseGoodDetailResultBean.getResult().getTgId()),baseGoodDetailResultBean.getResult().getShopName(), baseGoodDetailResultBean.getResult().getGoodsName()+" "+baseGoodDetailResultBean.getResult().getSpecialDesc(),baseGoodDetailResultBean.getResult().getPic(),R.drawable.share_app_logo,SHARE_MEDIA.QQ);
                        break;
                    case 4://QQ zone
                        ShareUtils.shareWeb(TGoodDetailAct.this, ContactUtils.getMealDetailWapUrl(shopId,baseGoodDetailResultBean.getResult().getTgId()),baseGoodDetailResultBean.getResult().getShopName(), baseGoodDetailResultBean.getResult().getGoodsName()+" "+baseGoodDetailResultBean.getResult().getSpecialDesc(),baseGoodDetailResultBean.getResult().getPic(),R.drawable.share_app_logo,SHARE_MEDIA.QZONE);
                        break;
                }
            }
        });
    }

    /**
     * Reports a click or share for the shop with type "1" to the write service; its results reach
     * the handler, which ignores them. Both the share entry and the favourite icon call it.
     */
    private void collectOrShare() {
        Map<String,String> params=new HashMap<>();
        params.put("shopId",shopId);
        params.put("type",String.valueOf(1));
        OkHttpUtils.getInstance().doPost("http://write.api.example/write_interface/cmd/","writeShop", "updateClickOrSharing", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(CLICK_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    Message msg=mHandler.obtainMessage();
                    ResultBean rb= JSON.parseObject(response.body().string(), ResultBean.class);
                    msg.what=CLICK_SUCCESS;
                    msg.obj=rb;
                    msg.sendToTarget();
                }else {
                    response.body().close();
                    mHandler.sendEmptyMessage(CLICK_FAIL);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.collect_iv:
                // A favourite tap also sends the click report before it toggles the favourite.
                collectOrShare();
                collectShop();
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.shop_call_iv:
                if (!TextUtils.isEmpty(serviceTel)){
                    // The numbers are comma-separated: "123,456" gives two sheet items, each
                    // dialling its own number.
                    final String[] split = serviceTel.split(",");
                    final ActionSheetDialog asd=new ActionSheetDialog(mContext);
                    for (final String s : split) {
                        asd.addSheetItem(s, R.color.color_34AEFF, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Tools.callPhone(TGoodDetailAct.this, s);
                            }
                        });
                    }
                    asd.show();
                }else {
                    toast(R.string.no_shop_tel);
                }
                break;
            case R.id.view_all_ll:
                Bundle bundle2=new Bundle();
                bundle2.putString("shopId",shopId);
                bundle2.putString("tgId",tgId);
                startActivity(TAppriseListAct.class,bundle2);
                break;
            // Both buy buttons do the same thing: they hand over the order draft with goods type
            // "1", through a base-class start that checks login first.
            case R.id.buy_btn1:
                Bundle bundle1=new Bundle();
                bundle1.putSerializable("commitBean",commitOrderBean);
                bundle1.putString("goodsType","1");
                startActivityIfLogined(TCommitOrderAct.class,bundle1);
                break;
            case R.id.shop_address_tv:
                // Navigation needs the user's last known location; with none, the tap does
                // nothing.
                if (ContactUtils.baseLocation!=null){
                    String userPoint="";
                    String shopPoint="";
                    String longitude=String.valueOf(ContactUtils.baseLocation.getLongitude());
                    String latitude=String.valueOf(ContactUtils.baseLocation.getLatitude());
                    if (!TextUtils.isEmpty(longitude)&&!TextUtils.isEmpty(latitude)){
                        // Points are formatted as "longitude,latitude", for example 116.4 and 39.9
                        // become "116.4,39.9"; if the shop coordinates are missing, an empty shop
                        // point is passed on.
                        userPoint=String.format("%s,%s",longitude,latitude);
                    }
                    if (!TextUtils.isEmpty(shopLon)&&!TextUtils.isEmpty(shopLat)){
                        shopPoint=String.format("%s,%s",shopLon,shopLat);
                    }
                    Tools.wapNavigation(ContextUtil.getContext(),userPoint,"我的位置",shopPoint,shopAddressTv.getText().toString());
                }
                break;
            // Tapping the shop name closes this screen and returns to the previous one.
            case R.id.shop_name_tv:
                finish();
                break;
            case R.id.buy_btn:
                Bundle bundle=new Bundle();
                bundle.putSerializable("commitBean",commitOrderBean);
                bundle.putString("goodsType","1");
                startActivityIfLogined(TCommitOrderAct.class,bundle);
                break;
            case R.id.operate_iv:
                showPopWindow(operateIv);
                break;
        }
    }
    private PopupWindow popupwindow;
    /**
     * Builds the popup around customView on first use, then toggles it: shown below the icon if
     * hidden, dismissed if showing. Outside touch, focus and a background drawable together let a
     * tap outside close it.
     */
    private void showPopWindow(ImageView v) {
        if (popupwindow==null){
            popupwindow=new PopupWindow(customView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            popupwindow.setOutsideTouchable(true);
            popupwindow.setFocusable(true);
            popupwindow.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.transparent));
        }
        if (!popupwindow.isShowing()){
            // Offsets the popup 10dp to the left and 1dp up from the icon's bottom-left corner.
            popupwindow.showAsDropDown(v,-Tools.dip2px(this,10),-Tools.dip2px(this,1));
        }else {
            popupwindow.dismiss();
        }
    }

    /**
     * Opens the loading dialog, which both COLLECT results close, then sends add or remove
     * depending on the current isCollect. shopType "2" goes with both requests, and isCollect
     * itself changes only in the handler.
     */
    private void collectShop() {
        showLoading();
        Map<String,String> params=new HashMap<>();
        params.put("shopId",shopId);
        params.put("shopType","2");
        if (!isCollect){
            OkHttpUtils.getInstance().doPost("http://write.api.example/write_interface/cmd/","collect", "addShopCollect", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(COLLECT_FAIL);
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()){
                        Message msg=mHandler.obtainMessage();
                        ResultBean rb= JSON.parseObject(response.body().string(), ResultBean.class);
                        msg.what=COLLECT_SUCCESS;
                        msg.obj=rb;
                        msg.sendToTarget();
                    }else {
                        response.body().close();
                        mHandler.sendEmptyMessage(COLLECT_FAIL);
                    }
                }
            });
        }else {
            OkHttpUtils.getInstance().doPost("http://write.api.example/write_interface/cmd/","collect", "delShopCollect", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(COLLECT_FAIL);
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()){
                        Message msg=mHandler.obtainMessage();
                        ResultBean rb= JSON.parseObject(response.body().string(), ResultBean.class);
                        msg.what=COLLECT_SUCCESS;
                        msg.obj=rb;
                        msg.sendToTarget();
                    }else {
                        response.body().close();
                        mHandler.sendEmptyMessage(COLLECT_FAIL);
                    }
                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @BindView field to this activity's view tree.
        ButterKnife.bind(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            searchLayoutTop = rlayout.getBottom();
        }
    }

    @Override
    public void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {
        int[] location=new int[2];
        buyBtn.getLocationOnScreen(location);
        int i=location[0];
        int y2=location[1];
        int statusBarHeight=getStatusBarHeight();
        if (y2<=statusBarHeight){
            hoveringLayout1.setVisibility(View.VISIBLE);
        }else {
            hoveringLayout1.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up the platform status bar dimension by name and returns its pixel size, or 0 if there
     * is no such resource; with 0, the hovering bar shows only once the button's top reaches 0 or
     * less.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
