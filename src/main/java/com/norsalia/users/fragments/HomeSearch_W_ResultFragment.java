/*
 * Runs a home search and shows its results in one RecyclerView through
 * HomeSearchResultMultiAdapter, as typed rows: waimai shops with see-all rows above and below
 * them, tuangou groups, youxuan rows, or a single type 6 row when neither shops nor groups came
 * back. initParms reads the search type and keyword, initData sets up the list and calls
 * newSearch, and newSearch's result goes to refreshConsumer. Scrolling to the end calls
 * loadMoreSearch, whose result goes to loadMoreConsumer. The two consumers share page, listYX and
 * adapter: the refresh decides whether more group pages exist and holds the youxuan rows back, and
 * each load-more advances page until a short page ends paging. Requests run on the io scheduler
 * and deliver on the main thread, and disposables lets each new request and onDestroyView drop
 * earlier ones.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.norsalia.users.beans.HomeSearchType;
import com.norsalia.users.beans.RankType;
import com.norsalia.users.beans.ShopListBean;
import com.norsalia.users.beans.ShopTypeBean;
import com.norsalia.users.beans.multipleitem.HomeSearchMultiItem;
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

public class HomeSearch_W_ResultFragment extends BaseFragment {
    private static final int GET_FAIL = -1;
   
    private List<TextView> childFiterViews = new ArrayList<>();
    private List<ShopTypeBean> mAllTypeBeen = new ArrayList<>();
    private static final int GET_ALL_TYPE_SUCCESS = 6;

    private String type;
    private String typeName;
    private String typeId;

    private CommonAdapter<ShopTypeBean> typeAdapter;
    private HomeSearchType searchType;
    private String keyword;
    String keyWords;
    private RankType rankType = RankType.SMART;

    private List<ShopListBean> listW;
    /**
     * The youxuan rows of the last refresh. A full first page of groups holds them back, and the
     * load-more that ends the group pages appends them.
     */
    private List<GroupListBean> listYX;
  
    @BindView(R.id.resultRv)
    RecyclerView resultRv;

    /**
     * Number of the next group page to request on load-more. refreshConsumer resets it to 1 and
     * moves it to 2 after a full first page, and loadMoreConsumer adds 1 after each further full
     * page.
     */
    private int page = 1;

    /**
     * A group page holding fewer than this many rows is taken as the last one, so 7 rows end
     * paging while exactly 10 keep load-more open.
     */
    private final int PAGE_SIZE = 10;

    private boolean isNewShop;
    private HomeSearchResultMultiAdapter adapter;
    /**
     * Holds the subscription of the request in flight. newSearch and loadMoreSearch clear it
     * before subscribing, so only the latest request's callbacks reach the list.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Turns a first-page result into the whole row list and installs it, replacing anything shown
     * before.
     */
    private Consumer<GeneralResultBean<HomeSearchResult>> refreshConsumer = new Consumer<GeneralResultBean<HomeSearchResult>>() {
        @Override
        public void accept(GeneralResultBean<HomeSearchResult> resultBean) throws Exception {
            page = 1;
            HomeSearchResult result = resultBean.getResult();
            boolean hasWaimai = false;
            List<ShopListBean> listW = result.getListW();
            List<HomeSearchMultiItem> multiList = new ArrayList<>();
            if (listW != null && listW.size() > 0) {
                hasWaimai = true;
                // An isMoreWShop of 1 wraps the shop rows in a type 1 row above and a type 7 row
                // below, both carrying the keyword; any other value shows the shops alone.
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
            // Stays true when no groups arrived, so the youxuan rows are shown at once and
            // load-more is closed below.
            boolean hasYouxuan = true;
            List<GroupListBean> listT = result.getListT();
            if (listT != null && listT.size() > 0) {
                hasTuangou = true;
                // The type 3 row between shops and groups is added only when shop rows sit above
                // it.
                if (hasWaimai) {
                    HomeSearchMultiItem item = new HomeSearchMultiItem(3);
                    multiList.add(item);
                }
                for (GroupListBean bean : listT) {
                    HomeSearchMultiItem item = new HomeSearchMultiItem(4);
                    item.setGroupListBean(bean);
                    multiList.add(item);
                }
                // Worked case: 4 groups leave hasYouxuan true, so the youxuan rows follow and
                // paging ends. 10 groups set it to false, move page to 2 and leave listYX stored
                // for the load-more that later gets a short page.
                if (listT.size() < PAGE_SIZE) {
                    hasYouxuan = true;
                } else {
                    hasYouxuan = false;
                    if (listT.size() >= PAGE_SIZE) {
                        page++;
                    }
                }
            }
            if (!hasWaimai && !hasTuangou) {
                HomeSearchMultiItem item = new HomeSearchMultiItem(6);
                multiList.add(item);
            }
            // Stored even when not shown yet, because loadMoreConsumer appends it later.
            listYX = result.getListYX();
            if (hasYouxuan && listYX != null && listYX.size() > 0) {
                HomeSearchMultiItem.addYouxuanRows(multiList, listYX);
            }

            // Listeners are wired on the first result for each view. Later searches reuse the
            // adapter and just swap its data.
            if (adapter == null) {
                adapter = new HomeSearchResultMultiAdapter(multiList);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Uses keyWords, which initParms sets to the same text as keyword.
                        loadMoreSearch(keyWords, "");
                    }
                }, resultRv);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // getData holds the list that was handed to the adapter, so position
                        // indexes straight into the items built above.
                        HomeSearchMultiItem o = (HomeSearchMultiItem) adapter.getData().get(position);
                        switch (o.getItemType()) {
                            case 2: {
                                ShopListBean wShopBean = o.getShopListBean();
                                if (wShopBean != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("shopId", wShopBean.getShopId());
                                    startActivity(WShopAct.class, bundle);
                                }
                                break;
                            }
                            case 4: {
                                GroupListBean tShopBean = o.getGroupListBean();
                                if (tShopBean != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("shopId", tShopBean.getShopId());
                                    bundle.putString("shopName", tShopBean.getShopName());
                                    startActivity(TShopDetailAct.class, bundle);
                                }
                                break;
                            }
                            // Both see-all rows open the full waimai search with the current
                            // keyword and the typeId field.
                            case 1:
                            case 7:
                                Bundle b = new Bundle();
                                b.putString("keyword", keyword);
                                b.putString("typeId", typeId);
                                startActivity(SeeAllWaimaiSearchAct.class,b);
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
                                // The expandable area of the tapped row is looked up by position.
                                // It is null when the adapter can't find that row's view, and then
                                // the tap does nothing.
                                ExpandLinearLayout activityContentLl = (ExpandLinearLayout) adapter.getViewByPosition(position, R.id.activity_content_ll);
                                if (activityContentLl != null) {
                                    activityContentLl.toggle();
                                }
                                break;
                        }
                    }
                });
                // The keyword is set before the adapter is attached, so the first bind already has
                // it.
                adapter.setKeyword(keyword);
                resultRv.setAdapter(adapter);
            } else {
                adapter.setKeyword(keyword);
                adapter.setNewData(multiList);
            }
            // Closes load-more when everything is already shown. After a full group page it stays
            // open, so scrolling to the end calls loadMoreSearch for page 2.
            if (hasYouxuan) {
                adapter.loadMoreEnd();
            }
        }
    };

    /**
     * Appends one more page of tuangou rows as type 4 items below what is already shown, and after
     * a short page the youxuan rows the first page held back.
     */
    private Consumer<GeneralResultBean<HomeSearchResult>> loadMoreConsumer = new Consumer<GeneralResultBean<HomeSearchResult>>() {
        @Override
        public void accept(GeneralResultBean<HomeSearchResult> resultBean) throws Exception {
            // Reads getResult without a null check, as refreshConsumer does.
            HomeSearchResult result = resultBean.getResult();
            List<GroupListBean> listT = result.getListT();
            List<HomeSearchMultiItem> addList = new ArrayList<>();
            if (listT != null) {
                for (GroupListBean bean : listT) {
                    HomeSearchMultiItem item = new HomeSearchMultiItem(4);
                    item.setGroupListBean(bean);
                    addList.add(item);
                }
                // A short page is the last one, so the held-back youxuan rows go into the same
                // addData call as the last groups and stay below all of them.
                if (listT.size() < PAGE_SIZE && listYX != null && listYX.size() > 0) {
                    HomeSearchMultiItem.addYouxuanRows(addList, listYX);
                }
                adapter.addData(addList);
                // Example: on page 2, 10 rows call loadMoreComplete and move page to 3, while 3
                // rows end paging and leave page unchanged.
                if (listT.size() < PAGE_SIZE) {
                    adapter.loadMoreEnd();
                } else if (listT.size() >= PAGE_SIZE) {
                    adapter.loadMoreComplete();
                    page++;
                }
            } else {
                // A missing group list is treated as the end: nothing is added and load-more
                // closes.
                adapter.loadMoreEnd();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_search_result;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // The layout manager and divider are set before newSearch, so the list can lay out rows as
        // soon as refreshConsumer attaches the adapter.
        resultRv.setLayoutManager(new LinearLayoutManager(mContext));
        // size(1) gives each divider a thickness of 1.
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration
                .Builder(mContext)
                .size(1)
                .build();
        resultRv.addItemDecoration(divider);
        // The first search sends no sort parameter, since an empty sort is skipped when the params
        // are built.
        newSearch(keyWords, "");
    }

    @Override
    public void initParms(Bundle parms) {
        // searchType must be present in the arguments, because both search methods call
        // getQueryType on it.
        searchType = (HomeSearchType) parms.getSerializable("searchType");
        keyWords = parms.getString("keyWords");
        // A missing or empty keyword becomes "", so searchValue goes out as an empty string rather
        // than the text "null" that "" + null would give.
        if (TextUtils.isEmpty(keyWords)) {
            keyWords = "";
        }
        keyword = keyWords;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onDestroyView() {
        // Clearing here stops the consumers from touching the old views. Setting adapter to null
        // makes the next view's first result build a fresh adapter and attach it to the new
        // resultRv.
        disposables.clear();
        adapter = null;
        super.onDestroyView();
    }


    /**
     * Requests page 1 of the combined search (allHomeSearch) and hands the result to
     * refreshConsumer.
     */
    private void newSearch(String searchValue, String sort) {
        disposables.clear();
        HashMap<String, Object> params = new HashMap<>();
        // The location from ContactUtils.baseLocation is sent as text along with the query.
        String longitude = ContactUtils.baseLocation.getLongitude() + "";
        String latitude = ContactUtils.baseLocation.getLatitude() + "";
        params.put("userLongitude", "" + longitude);
        params.put("userLatitude", "" + latitude);
        // This is always page 1; later pages come only through loadMoreSearch and the page field.
        params.put("page", "1");
        params.put("stype", searchType.getQueryType());
        params.put("searchValue", "" + searchValue);
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", sort);
        }
        Log.i("test2", params.toString());
        Observable.create(new GeneralOnSubscribe<>("http://read.example/read_interface/cmd/", "home", "allHomeSearch", params, HomeSearchResult.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refreshConsumer,
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideLoading();
                                // An IOException shows the bad-network string, and any other error
                                // shows its own message.
                                if (throwable instanceof IOException) {
                                    toast(R.string.bad_network);
                                } else {
                                    toast(throwable.getMessage());
                                }
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                hideLoading();
                            }
                        },
                        new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                // Runs on subscribe: the loading view goes up and the subscription
                                // is registered so a later clear can cancel it. onError and
                                // onComplete both hide the loading view.
                                showLoading();
                                disposables.add(disposable);
                            }
                        });
    }

    /**
     * Requests the next group page through mainHomeSearch with the current page field and hands
     * the result to loadMoreConsumer. page advances only there, so after a failed call the next
     * load-more asks for the same page again.
     */
    private void loadMoreSearch(String searchValue, String sort) {
        disposables.clear();
        HashMap<String, Object> params = new HashMap<>();
        String longitude = ContactUtils.baseLocation.getLongitude() + "";
        String latitude = ContactUtils.baseLocation.getLatitude() + "";
        params.put("userLongitude", "" + longitude);
        params.put("userLatitude", "" + latitude);
        // page goes in as an Integer, unlike the string "1" that newSearch sends.
        params.put("page", page);
        params.put("stype", searchType.getQueryType());
        params.put("searchValue", "" + searchValue);
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", sort);
        }
        Observable.create(new GeneralOnSubscribe<>("http://read.example/read_interface/cmd/", "home", "mainHomeSearch", params, HomeSearchResult.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loadMoreConsumer,
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideLoading();
                                // Marks the adapter's load-more as failed so it stops waiting for
                                // this page.
                                adapter.loadMoreFail();
                                if (throwable instanceof IOException) {
                                    toast(R.string.bad_network);
                                } else {
                                    toast(throwable.getMessage());
                                }
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                hideLoading();
                            }
                        },
                        new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                showLoading();
                                disposables.add(disposable);
                            }
                        });
    }
}
