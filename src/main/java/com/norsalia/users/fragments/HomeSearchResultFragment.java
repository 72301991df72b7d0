/*
 * Runs a home search each time a HomeSearchEvent arrives on the EventBus and shows the result as
 * one mixed list in resultRv. newSearch asks for page 1, and refreshConsumer rebuilds the whole
 * list from the waimai shops (listW), the group shops (listT) and the youxuan rows (listYX).
 * loadMoreSearch asks for the current page, and loadMoreConsumer appends the further group items.
 * The two consumers share page and listYX: a refresh sets page to 1, or to 2 after a full first
 * page, and keeps listYX for the load-more that ends paging. Item clicks open a shop or a see-all
 * screen, chosen by item type.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norsalia.users.R;
import com.norsalia.users.activitys.SeeAllWaimaiSearchAct;
import com.norsalia.users.activitys.TShopDetailAct;
import com.norsalia.users.activitys.WShopAct;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.adapters.HomeSearchResultMultiAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.GeneralResultBean;
import com.norsalia.users.beans.GroupListBean;
import com.norsalia.users.beans.HomeSearchResult;
import com.norsalia.users.beans.RankType;
import com.norsalia.users.beans.ShopListBean;
import com.norsalia.users.beans.ShopTypeBean;
import com.norsalia.users.beans.ShopTypeListResult;
import com.norsalia.users.beans.multipleitem.HomeSearchMultiItem;
import com.norsalia.users.event.HomeSearchEvent;
import com.norsalia.users.net.GeneralOnSubscribe;
import com.norsalia.users.ui.ExpandLinearLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeSearchResultFragment extends BaseFragment {
    /**
     * These are the message codes that mHandler handles; for GET_ALL_TYPE_SUCCESS, msg.obj carries
     * a ShopTypeListResult.
     */
    private static final int GET_ALL_TYPE_SUCCESS = 6;
    private static final int GET_FAIL = -1;


    private List<TextView> childFiterViews = new ArrayList<>();

    private CommonAdapter<ShopTypeBean> typeAdapter;

    private List<ShopTypeBean> mAllTypeBeen = new ArrayList<>();
    private String keyword;
    private String typeId;
    private List<ShopListBean> listW;
    /**
     * The youxuan rows of the last refresh. A full first page of groups holds them back, and the
     * load-more that ends the group pages appends them.
     */
    private List<GroupListBean> listYX;
    private String typeName;

    private RankType rankType = RankType.SMART;
    private String type;

    private HomeSearchResultMultiAdapter adapter;
    /**
     * This is the page number that loadMoreSearch requests next; each refresh sets it to 1, and
     * each full page raises it once.
     */
    private int page = 1;
    /**
     * A group page with at least this many items counts as full, so further pages may follow; a
     * shorter page ends paging.
     */
    private final int PAGE_SIZE = 10;

    private boolean isNewShop;
    @BindView(R.id.resultRv)
    RecyclerView resultRv;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * This is the subscription of the latest newSearch request; loadMoreSearch checks it so that
     * no load-more starts while a refresh is still running.
     */
    private Disposable refreshDisposable;

    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment, and it
     * skips every message once the activity is finishing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!mActivity.isFinishing()) {
                switch (msg.what) {
                    case GET_FAIL:
                        toast("\u7f51\u7edc\u4e0d\u7ed9\u529b");
                        break;
                    case GET_ALL_TYPE_SUCCESS:
                        ShopTypeListResult shopTypeListResult = (ShopTypeListResult) msg.obj;
                        // A result code of "0" replaces the type list and redraws typeAdapter; any
                        // other code shows the server's description instead.
                        if (shopTypeListResult.getResultcode().equals("0")) {
                            mAllTypeBeen = shopTypeListResult.getResult().getList();
                            typeAdapter.setDatas(mAllTypeBeen);
                            typeAdapter.notifyDataSetChanged();
                            break;
                        }
                        toast(shopTypeListResult.getResultdesc());
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_search_result;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // It is registered here and unregistered in onDestroyView, so events reach this fragment
        // only while its view exists.
        EventBus.getDefault().register(this);
        resultRv.setLayoutManager(new LinearLayoutManager(mContext));
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(mContext)
                .size(1)
                .build();
        resultRv.addItemDecoration(divider);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Cancelling pending requests keeps their consumers from touching resultRv after the view
        // is gone.
        disposables.clear();
        // Dropping the adapter makes the first result for a new view build a fresh adapter bound
        // to the new RecyclerView.
        adapter = null;
        super.onDestroyView();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    /**
     * Each event replaces all three filters and then starts a fresh page-1 search.
     */
    @Subscribe
    public void onHomeSearchEvent(HomeSearchEvent event) {
        keyword = event.getSearchWords();
        type = event.getType();
        typeId = event.getTypeId();
        newSearch();
    }

    /**
     * Rebuilds the whole list from a page-1 result. Types 1 and 7 are see-all rows above and below
     * the shops, 2 is a waimai shop, 3 is a row placed between shops and group items, 4 is a group
     * shop, and 6 is the row shown when neither list has entries.
     */
    private Consumer<GeneralResultBean<HomeSearchResult>> refreshConsumer = new Consumer<GeneralResultBean<HomeSearchResult>>() {
        @Override
        public void accept(GeneralResultBean<HomeSearchResult> resultBean) throws Exception {
            // Resetting page first makes a later load-more continue from this result rather than
            // from an earlier search.
            page = 1;
            HomeSearchResult result = resultBean.getResult();
            boolean hasWaimai = false;
            List<ShopListBean> listW = result.getListW();
            List<HomeSearchMultiItem> multiList = new ArrayList<>();
            if (listW != null && listW.size() > 0) {
                hasWaimai = true;
                // An isMoreWShop value of 1 wraps the shops in see-all rows at the top and bottom,
                // and both rows carry the current keyword.
                if (result.getIsMoreWShop() == 1) {
                    HomeSearchMultiItem seeAllWaimai = new HomeSearchMultiItem(1);
                    seeAllWaimai.setKeyword(keyword);
                    multiList.add(seeAllWaimai);
                }
                for (ShopListBean bean : listW) {
                    HomeSearchMultiItem item = new HomeSearchMultiItem(2);
                    item.setShopListBean(bean);
                    multiList.add(item);
                }
                if (result.getIsMoreWShop() == 1) {
                    HomeSearchMultiItem seeAllWaimaiBottom = new HomeSearchMultiItem(7);
                    seeAllWaimaiBottom.setKeyword(keyword);
                    multiList.add(seeAllWaimaiBottom);
                }
            }
            boolean hasTuangou = false;
            // This stays true unless the first group page is full; it decides both whether listYX
            // is shown now and whether load-more is ended at once.
            boolean hasYouxuan = true;
            List<GroupListBean> listT = result.getListT();
            if (listT != null && listT.size() > 0) {
                hasTuangou = true;
                if (hasWaimai) {
                    HomeSearchMultiItem item = new HomeSearchMultiItem(3);
                    multiList.add(item);
                }
                for (GroupListBean bean : listT) {
                    HomeSearchMultiItem item = new HomeSearchMultiItem(4);
                    item.setGroupListBean(bean);
                    multiList.add(item);
                }
                // For example, 10 groups make page 2 and hold listYX back for the last group page,
                // while 9 groups show listYX now and end paging.
                if (listT.size() >= PAGE_SIZE) {
                    hasYouxuan = false;
                    if (listT.size() >= PAGE_SIZE) {
                        page++;
                    }
                }
            }

            // Type 6 is added only when both the shop list and the group list are empty or null.
            if (!hasWaimai && !hasTuangou) {
                HomeSearchMultiItem item = new HomeSearchMultiItem(6);
                multiList.add(item);
            }
            // listYX is stored even when held back, so loadMoreConsumer can append it after the
            // last group page.
            listYX = result.getListYX();
            if (hasYouxuan && listYX != null && listYX.size() > 0) {
                HomeSearchMultiItem.addYouxuanRows(multiList, listYX);
            }
            // The adapter and its listeners are created on the first result for each view. Later
            // searches only swap the data and keyword.
            if (adapter == null) {
                adapter = new HomeSearchResultMultiAdapter(multiList);
                // Reaching the end of resultRv calls loadMoreSearch, which asks for the page held
                // in page.
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        loadMoreSearch();
                    }
                }, resultRv);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Clicks are routed by item type: 1 and 7 open the full waimai search with
                        // keyword and typeId, 2 opens the waimai shop, and 4 opens the group shop
                        // with its id and name; other types ignore clicks.
                        HomeSearchMultiItem o = (HomeSearchMultiItem) adapter.getData().get(position);
                        switch (o.getItemType()) {
                            case 1:
                            case 7:
                                Bundle b = new Bundle();
                                b.putString("keyword", keyword);
                                b.putString("typeId", typeId);
                                startActivity(SeeAllWaimaiSearchAct.class, b);
                                break;
                            case 2:
                                ShopListBean wShopBean = o.getShopListBean();
                                if (wShopBean != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("shopId", wShopBean.getShopId());
                                    startActivity(WShopAct.class, bundle);
                                }
                                break;
                            case 4:
                                GroupListBean tShopBean = o.getGroupListBean();
                                if (tShopBean != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("shopId", tShopBean.getShopId());
                                    bundle.putString("shopName", tShopBean.getShopName());
                                    startActivity(TShopDetailAct.class, bundle);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.more_layout:
                                // more_layout expands or collapses the activity list of the row at
                                // that position; when no view is found, the toggle is skipped.
                                ExpandLinearLayout activityContentLl = (ExpandLinearLayout) adapter.getViewByPosition(position, R.id.activity_content_ll);
                                if (activityContentLl != null) {
                                    activityContentLl.toggle();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                adapter.setKeyword(keyword);
                resultRv.setAdapter(adapter);
            } else {
                adapter.setKeyword(keyword);
                // setNewData replaces every row, and below, load-more is ended again when no
                // further group page is expected.
                adapter.setNewData(multiList);
            }

            // With no group page to follow, load-more is ended right away, so scrolling to the end
            // requests nothing.
            if (hasYouxuan) {
                adapter.loadMoreEnd();
            }

        }
    };

    /**
     * Appends one further page of group items, each as type 4, and after a short page the listYX
     * section the first page held back. When listT is null nothing is appended and load-more is
     * ended.
     */
    private Consumer<GeneralResultBean<HomeSearchResult>> loadMoreConsumer = new Consumer<GeneralResultBean<HomeSearchResult>>() {
        @Override
        public void accept(GeneralResultBean<HomeSearchResult> resultBean) throws Exception {
            HomeSearchResult result = resultBean.getResult();
            List<GroupListBean> listT = result.getListT();
            List<HomeSearchMultiItem> addList = new ArrayList<>();
            if (listT != null) {
                for (GroupListBean bean : listT) {
                    HomeSearchMultiItem item = new HomeSearchMultiItem(4);
                    item.setGroupListBean(bean);
                    addList.add(item);
                }
                // For example, if page 2 brings 4 groups, listYX follows them and paging ends; if
                // it brings 10 groups, more may follow and listYX still waits.
                if (listT.size() < PAGE_SIZE && listYX != null && listYX.size() > 0) {
                    HomeSearchMultiItem.addYouxuanRows(addList, listYX);
                }
                adapter.addData(addList);
                if (listT.size() < PAGE_SIZE) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                    // page advances only after a full page, so a retry after a failed load asks
                    // for the same page again.
                    page++;
                }
            } else {
                adapter.loadMoreEnd();
            }
        }
    };


    /**
     * Clears every pending request, a running load-more included, before asking for page 1, so an
     * older response cannot replace or extend the new list.
     */
    private void newSearch() {
        disposables.clear();
        HashMap<String, Object> params = new HashMap<>();
        // A null type or "-1" sends no searchType, and typeId is sent only for types "2" and "3".
        if (type != null && !"-1".equals(type)) {
            params.put("searchType", type);
            if ("2".equals(type) || "3".equals(type)) {
                params.put("typeId", typeId);
            }
        }
        // Coordinates are added only when a base location is known.
        if (ContactUtils.baseLocation != null) {
            params.put("userLongitude", ContactUtils.baseLocation.getLongitude());
            params.put("userLatitude", ContactUtils.baseLocation.getLatitude());
        }
        params.put("page", 1);
        params.put("searchValue", keyword);
        // The request runs on the io scheduler and its callbacks run on the main thread, where
        // they touch the adapter and the views.
        Observable.create(new GeneralOnSubscribe<>("http://read.shop.example/read_interface/cmd/", "home", "mainHomeSearch",
                params, HomeSearchResult.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refreshConsumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Rx calls either the error handler or the completion action, so both hide
                        // the loading view; an IOException shows bad_network, and any other error
                        // shows its message.
                        hideLoading();
                        if (throwable instanceof IOException) {
                            toast(R.string.bad_network);
                        } else {
                            toast(throwable.getMessage());
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                }, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // This runs on subscribe, before the request, so the loading view appears
                        // and the subscription is tracked both for clearing and for the refresh
                        // check in loadMoreSearch.
                        showLoading();
                        refreshDisposable = disposable;
                        disposables.add(disposable);
                    }
                });
    }

    /**
     * Uses the same filters as newSearch but the current page. Nothing is requested while a
     * refresh is pending.
     */
    private void loadMoreSearch() {
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            return;
        }
        // Because a pending refresh returned above, clearing here disposes only finished or
        // load-more subscriptions.
        disposables.clear();
        HashMap<String, Object> params = new HashMap<>();
        if (type != null && !"-1".equals(type)) {
            params.put("searchType", type);
            if ("2".equals(type) || "3".equals(type)) {
                params.put("typeId", typeId);
            }
        }
        if (ContactUtils.baseLocation != null) {
            params.put("userLongitude", ContactUtils.baseLocation.getLongitude());
            params.put("userLatitude", ContactUtils.baseLocation.getLatitude());
        }
        params.put("page", page);
        params.put("searchValue", keyword);
        Observable.create(new GeneralOnSubscribe<>("http://read.shop.example/read_interface/cmd/", "home", "mainHomeSearch",
                params, HomeSearchResult.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loadMoreConsumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        // loadMoreFail puts the adapter into its failed load-more state; page is
                        // unchanged, so a retry requests the same page.
                        adapter.loadMoreFail();
                        if (throwable instanceof IOException) {
                            toast(R.string.bad_network);
                        } else {
                            toast(throwable.getMessage());
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                }, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading();
                        disposables.add(disposable);
                    }
                });
    }


}
