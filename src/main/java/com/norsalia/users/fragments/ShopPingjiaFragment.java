/*
 * Loads and shows a shop's review list page by page. The first page is requested lazily: only once
 * the fragment is visible and its activity has been created, and only once unless a MoveEvent
 * arrives on EventBus. Such an event sets a new review type, resets the page, and reloads the
 * first page. Each request runs the blocking HTTP call on an IO thread and parses the JSON into
 * AppriseReturnBean. The result is handled on the main thread: a first-page request builds a new
 * adapter and switches between loading, content and error layouts, while a load-more request
 * appends to the existing adapter. pageIndex and type are the shared state that every request
 * reads.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norsalia.users.R;
import com.norsalia.users.adapters.WShopAppriseAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.AppriseReturnBean;
import com.norsalia.users.event.MoveEvent;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.WShopAppriseItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopPingjiaFragment extends BaseFragment {

    private String shopId;
    @BindView(R.id.apprise_list_rv)
    RecyclerView appriseListRv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loading_layout)
    NestedScrollView loadingLayout;
    @BindView(R.id.error_layout)
    NestedScrollView errorLayout;
    @BindView(R.id.reload_btn)
    Button reloadBtn;
    @BindView(R.id.content_layout)
    FrameLayout contentLayout;
    /**
     * Set after the first automatic load, so later visibility changes do not request again.
     */
    private boolean isDataLoaded = false;
    // 用来判断界面已经初始化了
    private boolean isViewInitiated = false;
    /**
     * The next page to request; it starts at 1 and moves forward only after a page that held
     * items.
     */
    private int pageIndex = 1;
    /**
     * The review type sent to the server; -1 means no type has been chosen, and it is then sent as
     * an empty value.
     */
    private int type = -1;
    /**
     * Holds every request's subscription so that onDestroy can drop all pending results at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public static ShopPingjiaFragment newInstance(String shopId) {
        ShopPingjiaFragment fragment = new ShopPingjiaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives an empty shopId rather than null.
            this.shopId = bundle.getString("shopId", "");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUserVisibleHint can arrive before this point, so loading waits for this flag as well
        // as for visibility.
        isViewInitiated = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_pingjia;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The check avoids registering twice if the view is created again for the same fragment
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout.setEnableNestedScroll(true);
        // Pull-to-refresh is off and its listener is empty, so the list only grows by load-more or
        // is replaced by a MoveEvent.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableAutoLoadmore(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
        // This lets load-more work even when the first page is too short to fill the screen.
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                requestData(true);
            }
        });
        appriseListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        appriseListRv.addItemDecoration(new WShopAppriseItemDecoration());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        prepareRequestData();
    }

    private boolean prepareRequestData() {
        return prepareRequestData(false);
    }

    /**
     * Loads only when the fragment is visible, the activity exists, and either nothing has been
     * loaded yet or forceUpdate is set; it returns whether a request was started.
     */
    private boolean prepareRequestData(boolean forceUpdate) {
        if (getUserVisibleHint() && isViewInitiated && (!isDataLoaded || forceUpdate)) {
            requestData(false);
            isDataLoaded = true;
            return true;
        }

        return false;
    }

    /**
     * isLoadMore decides between replacing the adapter from scratch and appending to it; the page
     * and type are read when the request runs, not when it is created.
     */
    private void requestData(boolean isLoadMore) {
        Observable.create(new ObservableOnSubscribe<AppriseReturnBean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AppriseReturnBean> e) throws Exception {
                HashMap<String, Object> params = new HashMap<>(15);
                params.put("shopId", shopId);
                params.put("page", pageIndex);
                // The map takes Object values, so the int type and the empty string can share the
                // same key.
                params.put("type", type != -1 ? type : "");

                Response response = OkHttpUtils.getInstance().doPostExcute("http://read.example/read_interface/cmd/", "commect", "queryShopCommectList", params);
                if (response.isSuccessful()) {
                    ResponseBody body = null;
                    try {
                        body = response.body();
                        String rv = body.string();

                        AppriseReturnBean resultBean = JSON.parseObject(rv, AppriseReturnBean.class);
                        e.onNext(resultBean);
                        e.onComplete();
                    } finally {
                        if (body != null) {
                            body.close();
                        }
                    }
                } else {
                    // A non-2xx response is closed and turned into an IOException, so it reaches
                    // onError just like a network failure.
                    response.close();
                    throw new IOException();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AppriseReturnBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposables.add(d);
                // Only first-page loads switch to the loading layout; during load-more the list
                // stays on screen under the refresh footer.
                if (!isLoadMore) {
                    showLoadingLayout();
                }
            }

            @Override
            public void onNext(@NonNull AppriseReturnBean appriseReturnBean) {
                if ("0".equals(appriseReturnBean.getResultcode())) {
                    AppriseReturnBean.AppriseBean result = appriseReturnBean.getResult();
                    if (result != null) {
                        if (!isLoadMore) {
                            showSuccess();
                            WShopAppriseAdapter adapter = new WShopAppriseAdapter(getContext(), result.getList(), result, type);
                            appriseListRv.setAdapter(adapter);
                            // An empty first page turns load-more off; otherwise the next page is
                            // queued. For example, 10 reviews on page 1 move pageIndex to 2.
                            if (result.getList() == null || result.getList().size() == 0) {
                                refreshLayout.setEnableLoadmore(false);
                            } else {
                                pageIndex++;
                            }
                        } else {
                            WShopAppriseAdapter adapter = (WShopAppriseAdapter) appriseListRv.getAdapter();
                            // An empty later page leaves pageIndex as it is and does not turn
                            // load-more off, so the next pull asks for the same page again.
                            if (result.getList() != null && result.getList().size() > 0) {
                                adapter.loadMore(result.getList());
                                pageIndex++;
                            }
                        }
                    } else {
                        // A success code with no result body still shows an empty list on the
                        // first page, with load-more off.
                        if (!isLoadMore) {
                            showSuccess();
                            WShopAppriseAdapter adapter = new WShopAppriseAdapter(getContext(), null, null, type);
                            appriseListRv.setAdapter(adapter);
                            refreshLayout.setEnableLoadmore(false);
                        }
                        toast(R.string.operate_fail);
                    }
                } else {
                    // Any result code other than "0" is shown to the user through its description
                    // text.
                    if (!isLoadMore) {
                        showSuccess();
                        WShopAppriseAdapter adapter = new WShopAppriseAdapter(getContext(), null, null, type);
                        appriseListRv.setAdapter(adapter);
                        refreshLayout.setEnableLoadmore(false);
                    }
                    toast(appriseReturnBean.getResultdesc());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Both load-more and first-page errors end on the error layout, which hides the
                // list.
                if (isLoadMore) {
                    refreshLayout.finishLoadmore();
                }
                showError();
            }

            @Override
            public void onComplete() {
                // The load-more footer is released here because onNext does not finish it.
                if (isLoadMore) {
                    refreshLayout.finishLoadmore();
                }
            }
        });

    }

    private void showError() {
        errorLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    private void showSuccess() {
        refreshLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    private void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.INVISIBLE);
        errorLayout.setVisibility(View.INVISIBLE);
    }

    @Subscribe
    public void doEvent(Object object) {
        // The subscriber accepts any posted object and acts only on MoveEvent.
        if (object instanceof MoveEvent) {
            MoveEvent sortEvent = (MoveEvent) object;
            this.type = sortEvent.type;
            // Going back to page 1 and turning load-more on again makes the reload act as a fresh
            // first load, which replaces the adapter.
            this.pageIndex = 1;
            refreshLayout.setEnableLoadmore(true);
            requestData(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes pending requests so their callbacks do not touch the views after
        // destruction; unregistering stops MoveEvent delivery.
        disposables.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }
}
