/*
 * Shows one shop's goods as two linked lists: categories on the left and a sectioned goods list
 * with sticky headers on the right. A goods-list result arriving over EventBus is stored, each
 * goods and category gets its count from the ShopCar singleton, and both adapters are then bound.
 * Scrolling the right list moves the left selection, and tapping a category scrolls the right
 * list. Add and minus taps change the counts at once and pass a SkuItem to ShopCar; its finish
 * events make the fragment recount from the cart and refresh both lists. Goods taps fetch details
 * over HTTP, and the result goes through a Handler that opens the spec dialog or the detail
 * dialog.
 */
package com.norsalia.users.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.activitys.WShopAct;
import com.norsalia.users.adapters.ShopLeftRecyclerAdapter;
import com.norsalia.users.adapters.ShopRightRecyclerAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.base.ShopCarUtils;
import com.norsalia.users.beans.QueryGoodsDetailResult;
import com.norsalia.users.beans.QueryGoodsListResult;
import com.norsalia.users.beans.WaimaiShopInfoResult;
import com.norsalia.users.event.DetailDialogToSpecDialogEvent;
import com.norsalia.users.event.OnGetShopInfoEvent;
import com.norsalia.users.interfaces.OnGoodsClickListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.MoneyUtils;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.ui.MyStickyHeaderLayoutManager;
import com.norsalia.users.ui.SpecDialog;
import com.norsalia.users.ui.WGoodsDetailDialog;
import com.norsalia.users.base.ContactUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.zakariya.stickyheaders.SectioningAdapter;

/**
 * 商家首页 --> 商品Fragment
 *
 */
@SuppressWarnings("all")
public class ShopGoodsFragment extends BaseFragment
        implements ShopLeftRecyclerAdapter.OnTypeClickListener, OnGoodsClickListener {
    private static final String KEY_SHOP_ID = "shopId";
    private static final String KEY_GOODS_ID = "goodsId";
    private static final String KEY_INDEX_WRAPPER = "indexWrapper";
    /**
     * Passed as arg1 of the detail request to mark whether it came from a goods tap or a spec tap.
     */
    private static final int ARG_GOODS_DETAIL = 241;
    private static final int ARG_GOODS_SPEC = 242;
    private static final int GET_GOODS_LIST = 0x1;
    /**
     * The what code the Handler uses for goods detail responses.
     */
    private static final int GET_GOODS_INFO = 0x2;

    /**
     * One entry per category, each holding its goods; replaced on every list result, while counts
     * and parent types are written into its beans in place.
     */
    List<QueryGoodsListResult.TypeBean> typesAndGoods;
    List<QueryGoodsListResult.GoodsBean> recommendList;

    @BindView(R.id.left_rv)
    RecyclerView leftRv;
    @BindView(R.id.right_rv)
    RecyclerView rightRv;

    /**
     * Filled by scanning typesAndGoods for the type ids "0", "-1" and "2"; never cleared, so a
     * value from an earlier list stays if a new list lacks that id.
     */
    QueryGoodsListResult.TypeBean hotSale, discount, bought;
    private MyStickyHeaderLayoutManager.HeaderPositionChangedCallback headerCallback;
    /**
     * True only while the right list is in the DRAGGING or SETTLING state; the header callback
     * ignores sticky changes at other times.
     */
    private boolean isScrolling = false;
    /**
     * The three shop flags come from OnGetShopInfoEvent and are copied into the adapters when a
     * list is bound, so they must be set before the list arrives.
     */
    private boolean isShopClosed = false;
    private boolean isInBusiness = false;
    private boolean isOpenPreDelivery = false;
    /**
     * Key into ShopCar.shops for cart counts, and the filter for RemoveInvalidGoodsEvent.
     */
    private String shopId;
    private WaimaiShopInfoResult.WaimaiShopInfoBean shopInfo;
    /**
     * Passed unchanged to both dialog builders.
     */
    private int[] shopCartPosition;

    private CompositeDisposable disposables = new CompositeDisposable();


    /**
     * The id goes into the arguments Bundle so that onCreate can read it back even when the
     * framework re-creates the fragment.
     */
    public static ShopGoodsFragment newInstance(String shopId) {
        ShopGoodsFragment goodsFragment = new ShopGoodsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_SHOP_ID, shopId);
        goodsFragment.setArguments(args);
        return goodsFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_goods;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments shopId stays null; with arguments but no such key it becomes "".
        if (args != null) {
            shopId = args.getString(KEY_SHOP_ID, "");
        }


        // Registered from onCreate until onDestroy, so every @Subscribe method here gets events
        // during that whole span.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initParms(Bundle bundle) {
    }


    @Override
    public void widgetClick(View view) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //1、使用MyStickyHeaderLayoutManager替换系统的StickyHeaderLayoutManager
        MyStickyHeaderLayoutManager layoutManager = new MyStickyHeaderLayoutManager();
        //2、使用HeaderPositionChangedCallback回调，来处理选中项
        headerCallback = new MyStickyHeaderLayoutManager.HeaderPositionChangedCallback() {
            @Override
            public void onHeaderPositionChanged(int sectionIndex, View header, MyStickyHeaderLayoutManager.HeaderPosition oldPosition, MyStickyHeaderLayoutManager.HeaderPosition newPosition) {
                Log.i("ShopGoodsFragment", "onHeaderPositionChanged: section: " + sectionIndex + " -> old: " + oldPosition.name() + " new: " + newPosition.name());


                // Left position i and right section i are the same category because both adapters
                // are built from the same typesAndGoods list; that is why sectionIndex can be used
                // directly as the left index.
                if (isScrolling && newPosition == MyStickyHeaderLayoutManager.HeaderPosition.STICKY) {
                    // The left adapter is null until the first goods list has been bound.
                    ShopLeftRecyclerAdapter adapter = (ShopLeftRecyclerAdapter) leftRv.getAdapter();
                    if (adapter != null) {
                        adapter.chooseType(sectionIndex);
                        leftRv.smoothScrollToPosition(sectionIndex);
                    }
                }
            }
        };

        layoutManager.setHeaderPositionChangedCallback(headerCallback);

        rightRv.setLayoutManager(layoutManager);
        rightRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isScrolling = newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING;

            }
        });

        // One-pixel divider between rows of the right list.
        rightRv.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .color(getResources().getColor(R.color.color_ededed))
                        .size(1)
                        .build()
        );

        //左侧 RecyclerView
        leftRv.setLayoutManager(new LinearLayoutManager(getContext()));

    }


    public void setShopInfo(WaimaiShopInfoResult.WaimaiShopInfoBean shopInfo) {
        this.shopInfo = shopInfo;
    }

    private void setTypesAndGoods(QueryGoodsListResult.GoodsListResultBean result) {
        // The host activity gets the raw result only if it implements onTypesAndGoods.
        if (getActivity() instanceof onTypesAndGoods) {
            ((onTypesAndGoods) getActivity()).setTypesAndGoods(result);
        }
        typesAndGoods = result.getList();

        recommendList = result.getRecommendList();
        // The loop stops as soon as hotSale and discount are both found, so a later type with id
        // "2" is then not reached.
        for (QueryGoodsListResult.TypeBean tb : typesAndGoods) {
            if ("0".equals(tb.getTypeId())) {
                hotSale = tb;
            }

            if ("-1".equals(tb.getTypeId())) {
                discount = tb;
            }

            if ("2".equals(tb.getTypeId())) {
                bought = tb;
            }

            if (hotSale != null && discount != null) {
                break;
            }
        }


        //为每一个商品安排count，这很重要！！
        ultimateSetGoods();


        //设置左侧列表
        ShopLeftRecyclerAdapter leftAdapter = (ShopLeftRecyclerAdapter) leftRv.getAdapter();
        // The left adapter is created, with its listener and closed flag, only once; later results
        // only swap its types and refresh it.
        if (leftAdapter == null) {
            leftAdapter = new ShopLeftRecyclerAdapter(mContext);
            leftAdapter.setTypes(typesAndGoods);
            leftAdapter.setIsShopClosed(isShopClosed);
            leftAdapter.setOnTypeClickListener(this);
            leftRv.setAdapter(leftAdapter);
        } else {
            leftAdapter.setTypes(typesAndGoods);
            leftAdapter.notifyDataSetChanged();
        }


        // A new right adapter is built every time, so the current shopInfo and shop flags reach
        // it.
        ShopRightRecyclerAdapter rightAdapter = new ShopRightRecyclerAdapter(this);
        rightAdapter.setTypesAndGoods(typesAndGoods, shopInfo);
        rightAdapter.setIsShopClosed(isShopClosed);
        rightAdapter.setInBusiness(isInBusiness);
        rightAdapter.setOpenPreDelivery(isOpenPreDelivery);
        rightAdapter.setOnGoodsClickListener(this);
        rightRv.setAdapter(rightAdapter);

    }

    /**
     * 给商品list塞入 各自的count值（取自购物车） 和 typeBean
     */
    private void ultimateSetGoods() {
        // Counts are overwritten from the cart, not added to, so the method can be rerun after
        // every cart change. Example: if the cart holds goods A twice and goods B three times,
        // both in type T, then A=2, B=3, T=5, and goods not in the cart get 0.
        List<QueryGoodsListResult.TypeBean> typesAndGoods = this.typesAndGoods;
        Map<String, ShopCar.GoodsStat> goodsInShopCar = null;
        // When the cart has no entry for this shop, goodsInShopCar stays null and every count
        // becomes 0.
        ShopCar.ShopStat shopStat = ShopCar.getInstance().shops.get(shopId);
        if (shopStat != null) {
            goodsInShopCar = shopStat.goods;
        }


        for (int i = 0; i < typesAndGoods.size(); i++) {
            QueryGoodsListResult.TypeBean typeWithGoodsList = typesAndGoods.get(i);
            int typeCount = 0;
            List<QueryGoodsListResult.GoodsBean> goodsList = typeWithGoodsList.getGoodsList();
            if (goodsList != null){
                for (int j = 0; j < goodsList.size(); j++) {
                    QueryGoodsListResult.GoodsBean goodsBean = goodsList.get(j);
                    //防止重复赋值
                    if (goodsBean.getParentType() == null) {
                        // The parent link lets onAdd and onMinus change the category count without
                        // searching for it.
                        goodsBean.setParentType(typeWithGoodsList);
                    }

                    ShopCar.GoodsStat goodsStat = null;
                    if (goodsInShopCar != null) {
                        goodsStat = goodsInShopCar.get(goodsBean.getGoodsId());
                    }
                    int goodsCount = goodsStat == null ? 0 : goodsStat.count;
                    goodsBean.setCount(goodsCount);
                    typeCount += goodsCount;

                }
            }

            typeWithGoodsList.setCount(typeCount);
        }
    }


    /**
     * A Handler built with no Looper binds to the thread that creates the fragment, which is where
     * handleMessage runs.
     */
    @SuppressLint("HandlerLeak")
    private GoodsFragmentHandler mHandler = new GoodsFragmentHandler(this);

    /**
     * Static, holding the fragment only by WeakReference, so queued messages do not keep a
     * destroyed fragment alive.
     */
    private static class GoodsFragmentHandler extends Handler {
        private WeakReference<ShopGoodsFragment> mFragment;

        public GoodsFragmentHandler(ShopGoodsFragment mFragment) {
            this.mFragment = new WeakReference<>(mFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages for a collected or removing fragment are dropped.
            if (mFragment.get() == null || mFragment.get().isRemoving()) {
                return;
            }
            // Hides the loading view for every message, matching the showLoading in getGoodsInfo.
            mFragment.get().hideLoading();
            switch (msg.what) {
                // ON_FAIL is sent both on network failure and on a non-2xx response.
                case ContactUtils.ON_FAIL:
                    mFragment.get().toast(R.string.bad_network);
                    break;
                case GET_GOODS_INFO:
                    QueryGoodsDetailResult detailResult = (QueryGoodsDetailResult) msg.obj;
                    // A result code other than "0" opens no dialog; its resultdesc is shown as a
                    // toast instead.
                    if ("0".equals(detailResult.getResultcode())) {
                        QueryGoodsListResult.GoodsBean goodsDetailBean = detailResult.getResult();
                        // The detail bean gets the requested goodsId, which travels in the message
                        // Bundle.
                        String goodsId = (String) msg.getData().get(KEY_GOODS_ID);
                        goodsDetailBean.setGoodsId(goodsId);
                        //有传入count值就设置count
                        if (msg.arg2 != 0) {
                            goodsDetailBean.setCount(msg.arg2);
                        }

                        // isShow of 1 opens the spec dialog; any other value opens the detail
                        // dialog.
                        if (1 == goodsDetailBean.getIsShow()) {
                            mFragment.get().showSpecDialog(goodsDetailBean);
                        } else {
                            mFragment.get().showDetailDialog(goodsDetailBean);
                        }
                    } else {
                        mFragment.get().toast(detailResult.getResultdesc());
                    }
                    break;
            }
        }
    }

    /**
     * UI work from the callbacks goes through mHandler, so only the handler's thread touches views
     * and dialogs.
     */
    private void getGoodsInfo(int count, final String goodsId, final int arg) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("goodsId", goodsId);
        OkHttpUtils.getInstance().doPost("http://shop-api.example/read_interface/cmd/", "goods", "queryGoodsDetail", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a successful response is parsed with fastjson; its goodsId and count are
                // packed into the message for handleMessage.
                if (response.isSuccessful()) {
                    Message msg = mHandler.obtainMessage();
                    String result = response.body().string();
                    QueryGoodsDetailResult queryGoodsDetailResult = JSON.parseObject(result, QueryGoodsDetailResult.class);
                    msg.what = GET_GOODS_INFO;
                    msg.obj = queryGoodsDetailResult;
                    msg.arg1 = arg;
                    msg.arg2 = count;
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_GOODS_ID, goodsId);
                    msg.setData(bundle);
                    msg.sendToTarget();
                } else {
                    // The unread response is closed before the failure message is sent.
                    response.close();
                    mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                }
            }


        });
    }

    public void setShopCartPosition(int[] ints) {
        this.shopCartPosition = ints;
    }

    private void showSpecDialog(QueryGoodsListResult.GoodsBean detail) {
        SpecDialog dialog = new SpecDialog.Builder(mActivity)
                .setGoods(detail)
                .setShopCartPosition(shopCartPosition)
                .setShopInfo(shopInfo)
                .build();
        dialog.show();
    }

    /**
     * The detail dialog posts this event to switch to the spec dialog for the same goods.
     */
    @Subscribe
    public void onDetailDialogToSpecDialogEvent(DetailDialogToSpecDialogEvent event) {
        showSpecDialog(event.getDetail());
    }

    private void showDetailDialog(QueryGoodsListResult.GoodsBean detail) {
        WGoodsDetailDialog dialog = new WGoodsDetailDialog.Builder(mActivity)
                .setIsShopClosed(isShopClosed)
                .setGoods(detail)
                .setShopCartPosition(shopCartPosition)
                .setShopInfo(shopInfo)
                .build();
        dialog.show();
    }


    public interface onTypesAndGoods {
        void setTypesAndGoods(QueryGoodsListResult.GoodsListResultBean result);
    }


    @Override
    public void onTypeClick(View v, int position) {
        if (rightRv.getAdapter() != null) {
            SectioningAdapter adapter = (SectioningAdapter) rightRv.getAdapter();
            // position is a section index here and must be turned into the adapter position of
            // that section's header before scrolling.
            int pos = adapter.getAdapterPositionForSectionHeader(position);
            rightRv.scrollToPosition(pos);
        }

    }

    /**
     * 查看商品详情
     */
    @Override
    public void onGoodsClick(QueryGoodsListResult.GoodsBean clickGoodsBean, boolean isRefresh) {
        // The current cart count goes along so the dialog opens with it.
        getGoodsInfo(clickGoodsBean.getCount(), clickGoodsBean.getGoodsId(), ARG_GOODS_DETAIL);

    }


    @Override
    public void onChooseSpecClick(QueryGoodsListResult.GoodsBean clickGoodsBean, boolean isRefresh) {
        getGoodsInfo(clickGoodsBean.getCount(), clickGoodsBean.getGoodsId(), ARG_GOODS_SPEC);
    }

    @Override
    public void onAddClick(QueryGoodsListResult.GoodsBean clickGoodsBean, boolean isRefresh) {
        onAdd(clickGoodsBean, null, isRefresh);
    }

    @Subscribe
    public void onAddWithIndex(ShopCar.AddGoodsEventWithIndex event) {
        onAdd(event.clickGoodsBean, event.skuItem, event.isRefresh);
    }

    /**
     * Counts change at once, before ShopCar finishes. Example: goods count 2 becomes 3 and its
     * category 5 becomes 6; the later AddFinishEvent then recounts both from the cart.
     */
    public void onAdd(QueryGoodsListResult.GoodsBean clickGoodsBean, @Nullable ShopCar.SkuItem skuItem, boolean isRefresh) {
        //让count实时变化
        int nowCount = clickGoodsBean.getCount();
        clickGoodsBean.setCount(nowCount + 1);


        QueryGoodsListResult.TypeBean typeShouldChangeCount = clickGoodsBean.getParentType();
        if (typeShouldChangeCount != null) {
            typeShouldChangeCount.setCount(typeShouldChangeCount.getCount() + 1);
        }

        // A null skuItem means a plain list tap, which adds the goods as a default single SKU.
        ShopCar.SkuItem item = skuItem == null ? generateDefaultSkuItem(clickGoodsBean) : skuItem;
        ShopCar.getInstance().addGoods(item, ShopCarUtils.FROM_GOODS_LIST, isRefresh);
    }

    @Override
    public void onMinusClick(QueryGoodsListResult.GoodsBean clickGoodsBean, boolean isRefresh) {
        onMinus(clickGoodsBean, null, isRefresh);
    }

    @Subscribe
    public void onMinusWithIndex(ShopCar.MinusGoodsEventWithIndex event) {
        onMinus(event.clickGoodsBean, event.skuItem, event.isRefresh);
    }

    /**
     * Mirrors onAdd, but both counts go through ShopCarUtils.minusOne before ShopCar.minusGoods is
     * called.
     */
    public void onMinus(QueryGoodsListResult.GoodsBean clickGoodsBean, @Nullable ShopCar.SkuItem skuItem, boolean isRefresh) {
        //让count实时变化
        clickGoodsBean.setCount(ShopCarUtils.minusOne(clickGoodsBean.getCount()));
        QueryGoodsListResult.TypeBean typeShouldChangeCount = clickGoodsBean.getParentType();
        if (typeShouldChangeCount != null) {
            typeShouldChangeCount.setCount(ShopCarUtils.minusOne(typeShouldChangeCount.getCount()));
        }

        //生成 SkuItem
        ShopCar.SkuItem item = skuItem == null ? generateDefaultSkuItem(clickGoodsBean) : skuItem;
        ShopCar.getInstance().minusGoods(item, ShopCarUtils.FROM_GOODS_LIST, isRefresh);
    }


    /**
     * Builds a when-buyable message. Example: saleWeek "2,4" with empty saleHours gives "每周一、三、",
     * then "每周一、三" after the last character is cut, then "每周一、三可买".
     */
    private void showPreSale(QueryGoodsListResult.GoodsBean clickGoodsBean) {
            StringBuffer stringBuffer = new StringBuffer();
            String saleWeek = clickGoodsBean.getSaleWeek();

            // Only the exact string "2,3,4,5,6,7,1" skips the weekday part; every other value is
            // checked digit by digit with contains.
            if (!saleWeek.equals("2,3,4,5,6,7,1")) {
                stringBuffer.append("每周").
                        append(saleWeek.contains("2") ? "一、" : "").
                        append(saleWeek.contains("3") ? "二、" : "").
                        append(saleWeek.contains("4") ? "三、" : "").
                        append(saleWeek.contains("5") ? "四、" : "").
                        append(saleWeek.contains("6") ? "五、" : "").
                        append(saleWeek.contains("7") ? "六、" : "").
                        append(saleWeek.contains("1") ? "日、" : "");
                // Cuts the trailing "、" left by the last weekday.
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }

            stringBuffer.append(TextUtils.isEmpty(clickGoodsBean.getSaleHours()) ? "" : clickGoodsBean.getSaleHours());

            // "可买" is added only when a weekday part or sale hours were added.
            if (stringBuffer.length() > 0){
                stringBuffer.append("可买");
            }

            ToastUtils.getInstance(mContext).showMessage(stringBuffer.toString());
    }

    /**
     * Builds the cart key from the goods fields; the shop name, logo and start price are filled in
     * only once setShopInfo has been called.
     */
    private ShopCar.SkuItem generateDefaultSkuItem(QueryGoodsListResult.GoodsBean clickGoodsBean) {
        //生成一个单独的sku
        ShopCar.SkuItem skuItem = new ShopCar.SkuItem();

        skuItem.key = new ShopCar.SkuKey();
        skuItem.key.shopId = clickGoodsBean.getShopId();
        skuItem.key.goodsId = clickGoodsBean.getGoodsId();
        skuItem.key.goodsName = clickGoodsBean.getName();
        skuItem.key.price = clickGoodsBean.getPrice();
        skuItem.key.discountPrice = clickGoodsBean.getDiscountPrice();
        skuItem.key.discountLimit = clickGoodsBean.getLimitedNumber();
        // getDiscountStock must hold an integer string, or Integer.parseInt throws
        // NumberFormatException.
        skuItem.key.stockLimit = Integer.parseInt(clickGoodsBean.getDiscountStock());
        skuItem.key.boxPrice = clickGoodsBean.getBoxPrice();

        if (shopInfo != null) {
            skuItem.startPrice = MoneyUtils.getBigDecimal(shopInfo.getStartPrice()).doubleValue();
            skuItem.shopPic = shopInfo.getLogo(); //商家图片
            skuItem.shopName = shopInfo.getShopName();//商家名称
        }

        skuItem.goodsPic = clickGoodsBean.getPicture(); //商品图片
        // intValue keeps only the integer part of startSale.
        skuItem.minCount = MoneyUtils.getBigDecimal(clickGoodsBean.getStartSale()).intValue();
        return skuItem;
    }


    /**
     * ShopCar is the source of truth: after it finishes, all counts are rebuilt from the cart,
     * which overwrites the early changes made in onAdd.
     */
    @Subscribe
    public void onAddFinish(ShopCar.AddFinishEvent event) {
        ultimateSetGoods();
        notifyDataSetChanged(event.isRefresh);
    }

    @Subscribe
    public void onMinusFinish(ShopCar.MinusFinishEvent event) {
        ultimateSetGoods();
        notifyDataSetChanged(event.isRefresh);
    }

    /**
     * Either asks the activity to reload the goods list, or recounts from the now cleared cart and
     * refreshes both lists.
     */
    @Subscribe
    public void onClearFinish(ShopCar.OneShopClearFinishEvent event) {
        if (event.isReloadData()) {
            // mContext must be a WShopAct, or the cast throws ClassCastException.
            WShopAct act = (WShopAct) mContext;
            act.getGoodsListData();
        } else {
            ultimateSetGoods();
            notifyDataSetChanged(true);
        }
    }

    /**
     * The flags are stored before the reload is requested, so the list bound next uses them.
     */
    @Subscribe
    public void onGetShopInfo(OnGetShopInfoEvent event) {
        isShopClosed = event.isShopClosed();
        isInBusiness = event.isInBusiness();
        isOpenPreDelivery = event.isOpenPreDelivery();
        WShopAct act = (WShopAct) mContext;
        act.getGoodsListData();

    }

    @Subscribe
    public void onRemoveInvalidGoodsEvent(ShopCar.RemoveInvalidGoodsEvent event) {
        String shopId = event.getShopId();
        // Only a removal for this fragment's shop triggers a reload.
        if (shopId != null && shopId.equals(this.shopId)) {
            WShopAct act = (WShopAct) mContext;
            act.getGoodsListData();
        }
    }

    /**
     * Every goods-list result posted on EventBus rebuilds both lists.
     */
    @Subscribe
    public void onGetGoodsListData(QueryGoodsListResult.GoodsListResultBean event) {
        setTypesAndGoods(event);
    }

    /**
     * The left list is always fully refreshed; the right adapter receives isRefresh through its
     * own notify method.
     */
    public void notifyDataSetChanged(boolean isRefresh) {
        ShopLeftRecyclerAdapter leftAdapter = (ShopLeftRecyclerAdapter) leftRv.getAdapter();
        if (leftAdapter != null) {
            leftAdapter.notifyDataSetChanged();
        }
        ShopRightRecyclerAdapter rightAdapter = (ShopRightRecyclerAdapter) rightRv.getAdapter();
        if (rightAdapter != null) {
            rightAdapter.notify(isRefresh);
        }
    }
}
