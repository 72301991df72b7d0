/*
 * Shows the shared shop cart as one row per shop, reading the ShopCar singleton each time the
 * screen resumes. Clearing the cart goes through a confirm dialog and ShopCar, and this screen
 * empties its rows only when ShopCar.AllClearFinishEvent arrives. A TotalShopCartSettleEvent from
 * a row leads to login, to that shop's page, or to commitOrder. commitOrder builds the goods list
 * and asks the server to check the order, and on success opens CommitOrderAct with the checked
 * result and the same parameters. EventBus registration in doBusiness is paired with unregister in
 * onDestroy, which also cancels pending requests.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.adapters.TotalShopCartAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.CheckOrderResult;
import com.norsalia.users.beans.CommitGoodsBean;
import com.norsalia.users.beans.GeneralResultBean;
import com.norsalia.users.event.TotalShopCartSettleEvent;
import com.norsalia.users.exception.InterfaceFailException;
import com.norsalia.users.net.GeneralOnSubscribe;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.NoticeDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TotalShopCartAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.totalShopCartGoodsListRv)
    RecyclerView totalShopCartGoodsListRv;

    /**
     * Created on the first getDataList call, so it is null until the screen first resumes;
     * widgetClick checks for that before reading its data.
     */
    private TotalShopCartAdapter adapter;
    /**
     * Rows shared with the adapter. It is refilled in place on each resume, and set to null after
     * a full clear so the next getDataList builds a fresh one.
     */
    private List<ShopCar.ShopCarListWrapper> list;
    /**
     * Holds the subscription of every checkOrder and closePreNewUserOrder request so onDestroy can
     * cancel them all at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();


    @Override
    public void initParms(Bundle parms) {

    }


    @Override
    public int getLayout() {
        return R.layout.act_total_shop_cart;
    }

    @Override
    public void initView(View view) {
        titleTv.setText("购物车");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("清空");
        // The activity itself is the click listener for both the clear text and the back icon;
        // widgetClick tells them apart by view id.
        rightTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        totalShopCartGoodsListRv.setLayoutManager(new LinearLayoutManager(this));
        // A transparent 15dp divider, which acts only as spacing between shop cards.
        totalShopCartGoodsListRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.transparent)
                .size(Tools.dip2px(this, 15)).build());
    }

    @Override
    public void doBusiness(Context mContext) {
        // Without this registration, onAllClearFinishEvent and onSettleClick never run; it must
        // stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume so that cart changes made while this screen was hidden appear
        // when the user returns.
        getDataList();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_tv:
                // Clearing is offered only when the adapter has at least one row; an empty or not
                // yet created adapter gets a toast instead.
                if (adapter != null && adapter.getData().size() > 0) {
                    final NoticeDialog dialog = new NoticeDialog(mContext, R.style.SpecDialog);
                    dialog.setContentStr("确认清空购物车所有商品");
                    dialog.setBtnTv(R.string.cancel_str, 0, R.string.delete, R.color.color_ff2422);
                    dialog.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void cancelBtn() {

                        }

                        @Override
                        public void sureBtn() {
                            // Only asks ShopCar to clear. The rows here are emptied later in
                            // onAllClearFinishEvent, not in this callback.
                            ShopCar.getInstance().clearShopCar();
                        }
                    });
                    dialog.show();
                } else {
                    toast("购物车空空如也哦");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels any request still in flight so its callbacks do not show dialogs or toasts on a
        // destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Turns each shop id in ShopCar.shops into a wrapper row built by ShopCar, then hands the rows
     * to the adapter, creating it on the first call. When shops is null the list keeps whatever it
     * held before.
     */
    private void getDataList() {
        ShopCar shopCar = ShopCar.getInstance();
        Map<String, ShopCar.ShopStat> shops = shopCar.shops;
        if (shops != null) {
            Set<Map.Entry<String, ShopCar.ShopStat>> entries = shops.entrySet();
            ArrayList<Map.Entry<String, ShopCar.ShopStat>> shopList = new ArrayList<>(entries);
            // Rows come out in the reverse of the map's iteration order; if the map iterates shops
            // A, B, C, the screen shows C, B, A.
            Collections.reverse(shopList);
            // The list is cleared, not replaced, so the adapter keeps the same instance, and no
            // row is duplicated on a second resume.
            if (entries.size() > 0) {
                if (list == null) {
                    list = new ArrayList<>();
                } else {
                    list.clear();
                }
            } else if (list != null) {
                list.clear();
            }
            for (Map.Entry<String, ShopCar.ShopStat> entry : shopList) {
                list.add(shopCar.getShopCarListWrapperForTotalShopCart(entry.getKey()));
            }
        }
        if (adapter == null) {
            adapter = new TotalShopCartAdapter(R.layout.item_total_shop_cart_shops, list);
            // The adapter's current empty view is passed only as the parent for layout params;
            // attachToRoot is false, so setEmptyView does the attaching.
            View view = getLayoutInflater().inflate(R.layout.view_total_shopcart_empty, ((ViewGroup) adapter.getEmptyView()), false);
            adapter.setEmptyView(view);
            adapter.bindToRecyclerView(totalShopCartGoodsListRv);
        } else {
            adapter.setNewData(list);
        }
    }

    @Subscribe
    public void onAllClearFinishEvent(ShopCar.AllClearFinishEvent event) {
        // The adapter gets null data so it shows its empty view. The next getDataList then
        // allocates a new list.
        if (list != null) {
            list.clear();
        }
        list = null;
        adapter.setNewData(null);
    }

    @Subscribe
    public void onSettleClick(TotalShopCartSettleEvent event) {
        // A blank user key or the string "0" counts as not logged in, so the user is sent to the
        // login screen first.
        if (TextUtils.isEmpty(ContactUtils.USERKEY) || "0".equals(ContactUtils.USERKEY)) {
            startActivity(LoginByCodeAct.class);
        } else {
            if (event.isCouldBeSettled()) {
                if (event.getWrapper() != null) {
                    commitOrder(event.getWrapper());
                }
            } else {
                // A row that cannot be settled opens WShopAct for that shop, passing the shop id
                // under "shopId".
                if (event.getWrapper() != null) {
                    Bundle b = new Bundle();
                    b.putString("shopId", event.getWrapper().shopId);
                    startActivity(WShopAct.class, b);
                }
            }
        }
    }

    /**
     * Splits the shop's cart items into a box fee and CommitGoodsBean entries. It sends them to
     * the checkOrder endpoint and branches on the reply. The wrapper's list is read each time, so
     * a retry from closeLastNewUserOrder uses the cart as it is then.
     */
    private void commitOrder(@NonNull final ShopCar.ShopCarListWrapper wrapper) {
        List<ShopCar.ShopCarListItem> shopcarList = wrapper.getList();
        ArrayList<CommitGoodsBean> goodsList = new ArrayList<>();
        String boxFee = "";
        for (ShopCar.ShopCarListItem shopCarListItem : shopcarList) {
            // An item without a sku key is the box fee. If there are several, the last one wins,
            // and boxFee stays "" when there is none.
            if (shopCarListItem.skuKey == null) {
                //餐盒费
                boxFee = String.valueOf(shopCarListItem.totalPrice);
            } else {
                CommitGoodsBean goodsBean = new CommitGoodsBean();
                goodsBean.setGoodId(shopCarListItem.skuKey.goodsId);
                goodsBean.setGoodsName(shopCarListItem.skuKey.goodsName);
                goodsBean.setGoodPrice(String.valueOf(shopCarListItem.totalPrice));
                goodsBean.setGoodNumber(String.valueOf(shopCarListItem.count));
                // The brackets stop "+" being read as a regex quantifier; for example, a desc of
                // "Large+Hot" becomes "Large,Hot".
                String pros = shopCarListItem.desc.replaceAll("[+]", ",");
                goodsBean.setSkuAttributes(pros);
                // Any non-empty discountPrice marks the item as discounted and also sends its
                // original price and limit. Otherwise only isDiscount "0" is set.
                if (TextUtils.isEmpty(shopCarListItem.skuKey.discountPrice)) {
                    goodsBean.setIsDiscount("0");
                } else {
                    goodsBean.setIsDiscount("1");
                    goodsBean.setGoodOriginalPrice(shopCarListItem.skuKey.price);
                    goodsBean.setLimitedNumber(String.valueOf(shopCarListItem.skuKey.discountLimit));
                }
                if (TextUtils.isEmpty(shopCarListItem.skuKey.skuId)) {
                    goodsBean.setSkuId("");
                } else {
                    goodsBean.setSkuId(shopCarListItem.skuKey.skuId);
                }
                goodsList.add(goodsBean);
            }
        }
        // params goes to the server and bundleParams is forwarded to CommitOrderAct. They carry
        // the same values except flag and the user coordinates, which only the server receives.
        HashMap<String, Object> params = new HashMap<>(20);
        final Bundle bundleParams = new Bundle();
        params.put("shopId", wrapper.shopId);
        bundleParams.putString("shopId", wrapper.shopId);
        params.put("boxFee", boxFee);
        bundleParams.putString("boxFee", boxFee);
        params.put("userId", ContactUtils.USERKEY);
        bundleParams.putString("userId", ContactUtils.USERKEY);
        params.put("goods", goodsList);
        bundleParams.putParcelableArrayList("goods", goodsList);
        String deviceId = Tools.getDeviceId(getApplicationContext());
        params.put("phoneImei", deviceId);
        bundleParams.putString("phoneImei", deviceId);
        params.put("flag", "0");
        // Coordinates are sent only when a base location is known; otherwise the keys are left out
        // entirely.
        if (ContactUtils.baseLocation != null) {
            params.put("userLatitude", String.valueOf(ContactUtils.baseLocation.getLatitude()));
            params.put("userLongitude", String.valueOf(ContactUtils.baseLocation.getLongitude()));
        }
        // The request runs on the io scheduler, and every callback below runs on the main thread,
        // so dialogs and toasts can be shown from them directly.
        Observable.create(new GeneralOnSubscribe<>("http://read.api.example/read_interface/cmd/", "apporder", "checkOrder",
                params, CheckOrderResult.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<CheckOrderResult>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Showing the loading view here pairs with hideLoading in onError or
                        // onComplete.
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull GeneralResultBean<CheckOrderResult> resultBean) {
                        String resultdesc = resultBean.getResultdesc();
                        // Only "success" and "fail" are handled; any other resultdesc does nothing
                        // here, and onComplete still hides the loading view.
                        if ("success".equals(resultdesc)) {
                            jump(bundleParams, resultBean.getResult());
                        } else if ("fail".equals(resultdesc)) {
                            final CheckOrderResult result = resultBean.getResult();

                            NoticeDialog nd = new NoticeDialog(TotalShopCartAct.this, R.style.CommonDialogStyle);
                            nd.setBtnTv(0, R.color.color_34AEFF, R.string.sure, R.color.color_34AEFF);
                            // The dialog body is the server's changeInfo text, with an empty
                            // title.
                            nd.setTitleContent("", 0, result.getChangeInfo(), 0);
                            nd.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
                                @Override
                                public void cancelBtn() {

                                }

                                @Override
                                public void sureBtn() {
                                    // On confirm, each goods id the server reported as changed is
                                    // removed from this shop's cart. A RemoveInvalidGoodsEvent
                                    // carrying the shop id is then posted.
                                    List<CheckOrderResult.GoodsBean> goodsChange = result.getGoodsChange();
                                    for (CheckOrderResult.GoodsBean g : goodsChange) {
                                        ShopCar.getInstance().removeGoods(wrapper.shopId, g.getGoodsId());
                                    }
                                    EventBus.getDefault().post(new ShopCar.RemoveInvalidGoodsEvent(wrapper.shopId));
                                }
                            });
                            nd.show();
                        }

                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        hideLoading();
                        // Network failures, server error codes and everything else each get their
                        // own message. Only the two codes below get a dialog.
                        if (e instanceof IOException) {
                            toast(R.string.bad_network);
                        } else if (e instanceof InterfaceFailException) {
                            InterfaceFailException ife = (InterfaceFailException) e;
                            // Code "0002" shows a notice dialog with the button visibility set to
                            // (false, true) and no click handler.
                            if ("0002".equals(ife.getErrorCode())) {
                                NoticeDialog nd = new NoticeDialog(TotalShopCartAct.this, R.style.CommonDialogStyle);
                                nd.setBtnTv(0, R.color.color_34AEFF, R.string.sure, R.color.color_34AEFF);
                                nd.setTitleContent("店铺已暂停接单", 0, "商家已经停止接单", 0);
                                nd.setBtnVisiable(false, true);
                                nd.show();
                            } else if ("1002".equals(ife.getErrorCode())) {
                                NoticeDialog nd = new NoticeDialog(TotalShopCartAct.this, R.style.CommonDialogStyle);
                                nd.setBtnTv(0, R.color.color_34AEFF, R.string.sure, R.color.color_34AEFF);
                                nd.setTitleContent("只可以享受一次新用户立减优惠", 0, "将为你取消上笔享受新用户立减的待支付订单", 0);
                                nd.setBtnVisiable(false, true);
                                nd.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
                                    @Override
                                    public void cancelBtn() {

                                    }

                                    @Override
                                    public void sureBtn() {
                                        closeLastNewUserOrder(wrapper);
                                    }
                                });
                                nd.show();
                            } else {
                                // Any other server error code is shown as the exception's own
                                // message.
                                toast(e.getMessage());
                            }
                        } else if (e instanceof NullPointerException) {
                            toast(R.string.operate_fail);
                        } else {
                            toast(R.string.operate_fail);
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    /**
     * Packs the checked result, the forwarded request parameters and the shop's pickup flag,
     * address, coordinates, logo and distance as strings into one Bundle for CommitOrderAct.
     */
    private void jump(Bundle bundleParams, CheckOrderResult result) {
        Bundle b = new Bundle();
        b.putParcelable("checkOrder", result);
        b.putString("isPickup", result.getIsPickup());
        b.putBundle("bundleParams", bundleParams);
        b.putString("shopAddress", result.getShopAddress());
        b.putString("longitude", result.getShopLongitude());
        b.putString("latitude", result.getShopLatitude());
        b.putString("shopLogo", result.getShopLogo());
        b.putString("actualDistance", result.getActualDistance());
        startActivity(CommitOrderAct.class, b);
    }

    /**
     * 关闭上次的新人的单子
     */
    private void closeLastNewUserOrder(@NonNull final ShopCar.ShopCarListWrapper wrapper) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("shopId", wrapper.shopId);
        params.put("userId", ContactUtils.USERKEY);
        params.put("phoneImei", Tools.getDeviceId(getApplicationContext()));
        Observable.create(new GeneralOnSubscribe<>("http://write.api.example/write_interface/cmd/", "order", "closePreNewUserOrder",
                params, Object.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<Object>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull GeneralResultBean<Object> resultBean) {
                        // The reply body is not inspected; reaching onNext at all is what triggers
                        // the retry.
                        commitOrder(wrapper);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        hideLoading();
                        // Unlike commitOrder, no error code gets special handling here; a server
                        // failure just shows its message.
                        if (e instanceof IOException) {
                            toast(R.string.bad_network);
                        } else if (e instanceof NullPointerException) {
                            toast(R.string.operate_fail);
                        } else if (e instanceof InterfaceFailException) {
                            toast(e.getMessage());
                        } else {
                            toast(R.string.operate_fail);
                        }
                    }


                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }
}
