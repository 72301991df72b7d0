/*
 * Runs a home search for one keyword and query type, turns the typed server response into one flat
 * list of rows, and shows them in a RecyclerView with pull-to-refresh and load-more. initParms
 * stores searchType and keyWords, then initData wires the sort controls for that type and starts
 * the first request through allHomeSearch. The OkHttp callback parses the body into a bean chosen
 * by query type and posts it to mHandler. handleMessage rebuilds listBean through the AddList
 * helpers and marker-row helpers, then either creates a new adapter or appends to the current one.
 * The steps share page, listBean, searchResultAdapter, isOpenRun and the sort fields; sort clicks
 * change a field and go back through refreshList.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norsalia.users.R;
import com.norsalia.users.activitys.BargainGroupInfoAct;
import com.norsalia.users.activitys.BargainGroupShopInfoAct;
import com.norsalia.users.activitys.MainTabAct;
import com.norsalia.users.activitys.TShopDetailAct;
import com.norsalia.users.activitys.WShopAct;
import com.norsalia.users.activitys.pintuan.PinTuanShopDetailAct;
import com.norsalia.users.adapters.SearchResultAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.AllHomeSearchResultBean;
import com.norsalia.users.beans.HomeSearchKResultBean;
import com.norsalia.users.beans.HomeSearchPResultBean;
import com.norsalia.users.beans.HomeSearchSResultBean;
import com.norsalia.users.beans.HomeSearchTResultBean;
import com.norsalia.users.beans.HomeSearchType;
import com.norsalia.users.beans.HomeSearchWResultBean;
import com.norsalia.users.beans.SetTabBean;
import com.norsalia.users.event.SortEvent;
import com.norsalia.users.fragments.pintuan.PintuanGoodsDetailAct;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.ui.DefineErrorLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * EventBus registration in initView is paired with unregistration in onDestroyView, so both must
 * stay if either lifecycle method is changed.
 */
public class SearchResultFragment1 extends BaseFragment {
    /**
     * The views from here to filterLl form the sort bar shown only for query type "1".
     * filterZhpxTv opens and closes the drop-down filterListLl, whose four items pick SORT_ZONGHE
     * through SORT_PSZD. filterXlzgTv and filterZlzjTv sit outside the drop-down and pick
     * SORT_XLZG and SORT_JLZJ directly.
     */
    @BindView(R.id.filter_zlzj_tv)
    TextView filterZlzjTv;
    @BindView(R.id.filter_xlzg_tv)
    TextView filterXlzgTv;
    @BindView(R.id.filter_zhpx_tv)
    TextView filterZhpxTv;
    @BindView(R.id.filter_list_zhpx_tv)
    TextView filterListZhpxTv;
    @BindView(R.id.filter_list_pfzg_tv)
    TextView filterListPfzgTv;
    @BindView(R.id.filter_list_qsjzd_tv)
    TextView filterListQsjzdTv;
    @BindView(R.id.filter_list_psfzd_tv)
    TextView filterListPsfzdTv;
    @BindView(R.id.menu_layout)
    LinearLayout menuLayout;
    @BindView(R.id.filter_list_ll)
    LinearLayout filterListLl;
    @BindView(R.id.filter_ll)
    LinearLayout filterLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.refresh_sv)
    SmartRefreshLayout refreshSv;
    /**
     * A null adapter marks the next successful response as a first page. handleMessage then builds
     * a new adapter instead of calling LoadMore. allHomeSearch(true, ...) nulls it before sending
     * the request.
     */
    private SearchResultAdapter searchResultAdapter;
    @BindView(R.id.search_rv)
    RecyclerView searchRv;
    @BindView(R.id.v1)
    View v1;
    /**
     * The three tabs are used only for query types "3" and "4". They set sort to 0, 4 and 5,
     * values that equal SORT_ZONGHE, SORT_XLZG and SORT_JLZJ.
     */
    @BindView(R.id.tv_sort0)
    TextView tv_sort0;
    @BindView(R.id.tv_sort1)
    TextView tv_sort1;
    @BindView(R.id.tv_sort2)
    TextView tv_sort2;
    @BindView(R.id.filter_px)
    LinearLayout filter_px;

    /**
     * These values are sent as the "sort" parameter for query type "1". currentSort starts at 0,
     * which matches the drop-down item that initData highlights at first.
     */
    private static final int SORT_ZONGHE = 0;  // 综合排序
    private static final int SORT_PFZG = 1; // 评分最高
    private static final int SORT_QSZD = 2;  // 起送价最低
    private static final int SORT_PSZD = 3;   //配送费最低
    private static final int SORT_XLZG = 4;   //销量最高
    private static final int SORT_JLZJ = 5;   //距离最近
    private int currentSort = 0;

    /**
     * Replaced by a new ArrayList on every successful response, so it holds only the rows of the
     * latest page. Those rows become either the new adapter's data or the batch passed to
     * LoadMore.
     */
    List<AllHomeSearchResultBean.Result.AllListBean> listBean=null;
    /**
     * Message codes passed from the network callback to mHandler.
     */
    private static final int SEARCH_SUCCESS = 1;
    private static final int SEARCH_FAIL = 2;
    private HomeSearchType searchType;
    private String keyWords;
    /**
     * The sort value sent for query types "3" and "4"; currentSort plays the same role for type
     * "1".
     */
    private  int sort=0;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result1;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // initView must not register again without an onDestroyView in between, because EventBus
        // rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        errorLayout.bindView(refreshSv);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The results show as one vertical list; section headers, footers and marker rows are
        // ordinary rows in the same adapter.
        searchRv.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        // Query type "1" gets the drop-down sort bar and types "3" and "4" get the three tabs.
        // Every other type gets no sort controls, and no sort parameter is sent for it.
        if("1".equals(searchType.getQueryType())){
            //外卖
            filterLl.setVisibility(View.VISIBLE);
            v1.setVisibility(View.VISIBLE);
            filterZhpxTv.setOnClickListener(this);
            filterListLl.setOnClickListener(this);
            filterXlzgTv.setOnClickListener(this);
            filterZlzjTv.setOnClickListener(this);
            filterListZhpxTv.setOnClickListener(this);
            filterListPfzgTv.setOnClickListener(this);
            filterListQsjzdTv.setOnClickListener(this);
            filterListPsfzdTv.setOnClickListener(this);
            // Only the first drop-down item is highlighted at start, to match currentSort ==
            // SORT_ZONGHE.
            setCheckedColor(filterListZhpxTv);
        }else if ("3".equals(searchType.getQueryType()) || "4".equals(searchType.getQueryType())){
            //拼团or砍价团
            filter_px.setVisibility(View.VISIBLE);
            v1.setVisibility(View.VISIBLE);
            tv_sort0.setOnClickListener(this);
            tv_sort1.setOnClickListener(this);
            tv_sort2.setOnClickListener(this);
        }
        refreshSv.setEnableFooterFollowWhenLoadFinished(true);
        // Pull-to-refresh reloads from page 1 with a fresh adapter; load-more keeps the adapter
        // and asks for the current page value.
        refreshSv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                allHomeSearch(true,keyWords);
            }
        });
        refreshSv.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                allHomeSearch(false,keyWords);
            }
        });
        // For query type "0", load-more is switched off, so only the first page is ever fetched;
        // pull-to-refresh still reloads it.
        if("0".equals(searchType.getQueryType())){
            //全部
            refreshSv.setEnableRefresh(true);
            refreshSv.setEnableLoadmore(false);
        }
        // The first load uses the refresh path, so page is 1 and the adapter is created from this
        // response.
        allHomeSearch(true,keyWords);
    }
    /**
     * 收到排序事件时结束刷新
     * @param event
     */
    @Subscribe
    public void OnEvent(SortEvent event){
        refreshSv.finishRefresh();
    }

    @Override
    public void initParms(Bundle parms) {
        // initData and every request read searchType, so these parameters must be applied before
        // initData runs.
        searchType = (HomeSearchType) parms.getSerializable("searchType");
        keyWords = parms.getString("keyWords");
        // A missing or empty keyword becomes "", so searchValue and every row's keyWords are never
        // null.
        if(TextUtils.isEmpty(keyWords)){
            keyWords="";
        }
    }

    @Override
    public void widgetClick(View v) {
        // The tab cases refresh on every tap, even when the same tab is tapped again. The
        // drop-down and sort-bar cases refresh only when currentSort actually changes.
        switch (v.getId()){
            case R.id.tv_sort0:
                sort=0;
                setcolor(tv_sort0);
                // refreshList starts the layout's refresh, which calls onRefresh and then
                // allHomeSearch(true, ...). sort is assigned first so that request carries it.
                refreshList();
                break;
            case R.id.tv_sort1:
                sort=4;
                setcolor(tv_sort1);
                refreshList();
                break;
            case R.id.tv_sort2:
                sort=5;
                setcolor(tv_sort2);
                refreshList();
                break;
            case R.id.filter_list_zhpx_tv:
                // The drop-down closes first, so choosing the sort that is already active just
                // closes it and sends no request.
                hideFilterList();
                if (currentSort != SORT_ZONGHE) {
                    currentSort = SORT_ZONGHE;
                    refreshList();
                    // The header label shows the chosen drop-down sort. setCheckedColor then greys
                    // the header and every other option and highlights only the chosen list item.
                    filterZhpxTv.setText(R.string.zhpx_str);
                    setCheckedColor(filterListZhpxTv);
                }
                break;

            case R.id.filter_list_pfzg_tv:
                hideFilterList();
                if (currentSort != SORT_PFZG) {
                    currentSort = SORT_PFZG;
                    refreshList();
                    filterZhpxTv.setText(R.string.pfzg_str);
                    setCheckedColor(filterListPfzgTv);
                }
                break;

            case R.id.filter_list_qsjzd_tv:
                hideFilterList();
                if (currentSort != SORT_QSZD) {
                    currentSort = SORT_QSZD;
                    refreshList();
                    filterZhpxTv.setText(R.string.qsjzd_str);
                    setCheckedColor(filterListQsjzdTv);
                }
                break;

            case R.id.filter_list_psfzd_tv:
                hideFilterList();
                if (currentSort != SORT_PSZD) {
                    currentSort = SORT_PSZD;
                    refreshList();
                    filterZhpxTv.setText(R.string.psfzd_str);
                    setCheckedColor(filterListPsfzdTv);
                }
                break;

            // Tapping the drop-down's container outside its items only closes it.
            case R.id.filter_list_ll:
                hideFilterList();
                break;

            case R.id.filter_zhpx_tv:
                // Toggles the drop-down based on its visibility. Both helpers check visibility
                // themselves, so a repeated call is harmless.
                if (filterListLl.getVisibility() == View.VISIBLE) {
                    hideFilterList();
                } else {
                    showFilterList();
                }
                break;

            // The two direct sort buttons leave the header label unchanged and highlight
            // themselves instead.
            case R.id.filter_xlzg_tv:
                hideFilterList();
                if (currentSort != SORT_XLZG) {
                    currentSort = SORT_XLZG;
                    refreshList();
                    setCheckedColor(filterXlzgTv);
                }
                break;

            case R.id.filter_zlzj_tv:
                hideFilterList();
                if (currentSort != SORT_JLZJ) {
                    currentSort = SORT_JLZJ;
                    refreshList();
                    setCheckedColor(filterZlzjTv);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Set from every parsed response on the callback thread, but it reaches the adapter only when
     * a new one is built. Pages appended by load-more do not change the value the current adapter
     * was constructed with.
     */
    private int isOpenRun=0;

    private void  allHomeSearch(boolean isRefresh,final String searchValuestr){
        showLoading();
        // The reset happens before the request is sent. Whichever success arrives next therefore
        // builds a new adapter from page 1's numbering.
        if(isRefresh){
            searchResultAdapter=null;
            page=1;
        }
        String url = "http://read.shop.example/xtwl_read_interface/cmd/";
        String service = "home";
        String method = "allHomeSearch";
        Map<String,String> params = new HashMap<>();
        Log.i("test3","allHomeSearch");
        // Coordinates are resolved by precedence, and the last write wins. The current location is
        // used first, or a fixed fallback pair if there is none. MainTabAct's chosen address
        // overrides that, and WaimaiMainFragment's chosen address overrides both.
        if(ContactUtils.baseLocation!=null){
            params.put("userLongitude",ContactUtils.baseLocation.getLongitude()+"");
            params.put("userLatitude",ContactUtils.baseLocation.getLatitude()+"");
        }else {
            params.put("userLongitude","120.471142");
            params.put("userLatitude","31.828347");
        }
        // The isEmpty check on longitude+"" is false unless longitude is itself an empty string,
        // because null concatenates to "null".
        if(MainTabAct.mWaimaiChoosedAddress!=null && !TextUtils.isEmpty(MainTabAct.mWaimaiChoosedAddress.longitude+"")){
            params.put("userLongitude",MainTabAct.mWaimaiChoosedAddress.longitude+"");
            params.put("userLatitude",MainTabAct.mWaimaiChoosedAddress.latitude+"");
        }
        if(WaimaiMainFragment.mChoosedAddressBean!=null && !TextUtils.isEmpty(WaimaiMainFragment.mChoosedAddressBean.longitude+"")){
            params.put("userLongitude",WaimaiMainFragment.mChoosedAddressBean.longitude+"");
            params.put("userLatitude",WaimaiMainFragment.mChoosedAddressBean.latitude+"");
        }
        // page already holds the number to request: it is reset to 1 on refresh and incremented by
        // each successful response.
        params.put("page",page+"");
        params.put("stype",searchType.getQueryType());
        params.put("searchValue",searchValuestr+"");
        // Query type "1" sends currentSort, types "3" and "4" send sort, and the other types send
        // no sort key.
        if("1".equals(searchType.getQueryType())){
            params.put("sort", currentSort+"");
        }
        if("3".equals(searchType.getQueryType()) || "4".equals(searchType.getQueryType())){
            params.put("sort", sort+"");
        }
        // The callbacks do not touch the views or the list; they hand results to mHandler, which
        // runs on the Looper of the thread that created the fragment.
        OkHttpUtils.getInstance().doPost(url, service, method, params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure path hides loading, stops both the refresh and load-more animations,
                // and shows the network toast from the handler.
                mHandler.sendEmptyMessage(SEARCH_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                hideLoading();
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, which is why only the
                    // unsuccessful branch calls response.close().
                    String str = response.body().string();
                    Log.i("test2", "str=" + str);
                    Message msg = mHandler.obtainMessage();
                    msg.what = SEARCH_SUCCESS;
                    // Exactly one of these branches matches for query types "0" to "5", each
                    // parsing into its own bean and copying isOpenRun. For any other type, msg.obj
                    // stays null and handleMessage adds no rows, but it still increments page and
                    // creates or extends the adapter with an empty list.
                    if("0".equals(searchType.getQueryType())){
                        AllHomeSearchResultBean allHomeSearchResultBean = new AllHomeSearchResultBean();
                        JsonHelper.JSON(allHomeSearchResultBean, str);
                        msg.obj = allHomeSearchResultBean;
                        isOpenRun=allHomeSearchResultBean.result.isOpenRun;
                        Log.i("test2","isOpenRun="+isOpenRun);
                    }
                    if("1".equals(searchType.getQueryType())){
                        HomeSearchWResultBean searchWResultBean = new HomeSearchWResultBean();
                        JsonHelper.JSON(searchWResultBean, str);
                        msg.obj = searchWResultBean;
                        isOpenRun=searchWResultBean.result.isOpenRun;
                    }
                    if("2".equals(searchType.getQueryType())){
                        HomeSearchTResultBean searchTResultBean = new HomeSearchTResultBean();
                        JsonHelper.JSON(searchTResultBean, str);
                        msg.obj = searchTResultBean;
                        isOpenRun=searchTResultBean.result.isOpenRun;
                    }
                    if("3".equals(searchType.getQueryType())){
                        HomeSearchPResultBean searchPResultBean = new HomeSearchPResultBean();
                        JsonHelper.JSON(searchPResultBean, str);
                        msg.obj = searchPResultBean;
                        isOpenRun=searchPResultBean.result.isOpenRun;
                    }
                    if("4".equals(searchType.getQueryType())){
                        HomeSearchKResultBean searchKResultBean = new HomeSearchKResultBean();
                        JsonHelper.JSON(searchKResultBean, str);
                        msg.obj = searchKResultBean;
                        isOpenRun=searchKResultBean.result.isOpenRun;
                    }
                    if("5".equals(searchType.getQueryType())){
                        HomeSearchSResultBean searchSResultBean = new HomeSearchSResultBean();
                        JsonHelper.JSON(searchSResultBean, str);
                        msg.obj = searchSResultBean;
                        isOpenRun=searchSResultBean.result.isOpenRun;

                    }
                    msg.sendToTarget();
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(SEARCH_FAIL);
                }
            }
        });
    }
   /**
    * Starts at 1 and is incremented before rows are built. While a response is being turned into
    * rows, page == 2 therefore means it is the first page, which addnosearch and addtuijian rely
    * on.
    */
   int page = 1;
    int isMore=0;
    /**
     * Runs on the Looper thread of the thread that created the fragment, which is where listBean,
     * page and the adapter are changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEARCH_SUCCESS:
                    listBean=new ArrayList<>();
                    // Incremented even when resultcode is not "0" and no rows are added, so a
                    // failed server code still advances the page.
                    page++;
                    if("0".equals(searchType.getQueryType())){
                        //全部
                        AllHomeSearchResultBean resultBean = (AllHomeSearchResultBean) msg.obj;
                        // Only resultcode "0" produces rows; any other code leaves listBean empty.
                        if ("0".equals(resultBean.resultcode)) {
                            // For type "0", each non-empty section is wrapped by its AddList
                            // helper with a header row and a footer row, in the order W, T, K, P,
                            // S. For example, two listW items and one listT item give header, W,
                            // W, footer, header, T, footer: 7 rows.
                            if(resultBean.result.listW.size()>0 ||resultBean.result.listT.size()>0||
                                    resultBean.result.listK.size()>0||resultBean.result.listP.size()>0||resultBean.result.listS.size()>0){
                                if(resultBean.result.listW.size()>0){
                                    AddListW(resultBean.result.listW,resultBean.result.isMoreWShop);
                                }
                                if(resultBean.result.listT.size()>0){
                                    AddListT(resultBean.result.listT,resultBean.result.isMoreTShop,false);
                                }
                                if(resultBean.result.listK.size()>0){
                                    AddListK(resultBean.result.listK,resultBean.result.isMoreKShop);
                                }
                                if(resultBean.result.listP.size()>0){
                                    AddListP(resultBean.result.listP,resultBean.result.isMorePShop);
                                }
                                if(resultBean.result.listS.size()>0){
                                   AddListS(resultBean.result.listS,resultBean.result.isMoreSShop);
                                }
                            }else {
                                //没搜索到
                                addnosearch();
                                if(resultBean.result.listRW.size()>0||resultBean.result.listRT.size()>0
                                        ||resultBean.result.listRK.size()>0||resultBean.result.listRP.size()>0){
                                    //添加推荐
                                    addtuijian();
                                    if(resultBean.result.listRW.size()>0){
                                        AddListW(resultBean.result.listRW,resultBean.result.isMoreRWShop);
                                    }
                                    if(resultBean.result.listRT.size()>0){
                                        AddListT(resultBean.result.listRT,resultBean.result.isMoreRTShop,false);
                                    }
                                    if(resultBean.result.listRK.size()>0){
                                        AddListK(resultBean.result.listRK,resultBean.result.isMoreRKShop);
                                    }
                                    if(resultBean.result.listRP.size()>0){
                                        AddListP(resultBean.result.listRP,resultBean.result.isMoreRPShop);
                                    }
                                }
                            }
                        }
                    }
                    if("1".equals(searchType.getQueryType())){
                        HomeSearchWResultBean wResultBean = (HomeSearchWResultBean) msg.obj;
                        if ("0".equals(wResultBean.resultcode)) {
                            // oneList and twoList are both added as type-1 rows. The no-result
                            // marker is added only when both are empty, and threeList is appended
                            // as recommendations whenever it has items.
                            if (wResultBean.result.oneList.size()>0){
                                AddListW(wResultBean.result.oneList,isMore);
                            }
                            if (wResultBean.result.twoList.size()>0){
                                AddListW(wResultBean.result.twoList,isMore);
                            }
                            if (wResultBean.result.oneList.size()==0&&wResultBean.result.twoList.size()==0){
                                //没搜索到
                                 addnosearch();
                            }
                            if (wResultBean.result.threeList.size()>0){
                                //推荐
                                addtuijian();
                                AddListW(wResultBean.result.threeList,isMore);
                            }
                        }
                    }
                    if("2".equals(searchType.getQueryType())){
                        HomeSearchTResultBean tResultBean = (HomeSearchTResultBean) msg.obj;
                        if ("0".equals(tResultBean.resultcode)) {
                            // Matched rows get isshowview false and recommended rows get true; the
                            // adapter can use this to tell the two groups apart.
                            if (tResultBean.result.oneList.size()>0){
                                AddListT(tResultBean.result.oneList,isMore,false);
                            }else {
                                addnosearch();
                            }
                            if (tResultBean.result.twoList.size()>0){
                                //推荐
                                addtuijian();
                                AddListT(tResultBean.result.twoList,isMore,true);
                            }
                        }
                    }
                    if("3".equals(searchType.getQueryType())){
                        HomeSearchPResultBean pResultBean = (HomeSearchPResultBean) msg.obj;
                        if ("0".equals(pResultBean.resultcode)) {
                            if (pResultBean.result.oneList.size()>0){
                                AddListP(pResultBean.result.oneList,isMore);
                            }else {
                                addnosearch();
                            }
                            if (pResultBean.result.twoList.size()>0){
                                //推荐
                                addtuijian();
                                AddListP(pResultBean.result.twoList,isMore);
                            }
                        }
                    }
                    if("4".equals(searchType.getQueryType())){
                        HomeSearchKResultBean kResultBean = (HomeSearchKResultBean) msg.obj;
                        if ("0".equals(kResultBean.resultcode)) {
                            if (kResultBean.result.oneList.size()>0){
                                AddListK(kResultBean.result.oneList,isMore);
                            }else {
                                addnosearch();
                            }
                            if (kResultBean.result.twoList.size()>0){
                                //推荐
                                addtuijian();
                                AddListK(kResultBean.result.twoList,isMore);
                            }
                        }
                    }
                    // Query type "5" has only matched results, with no recommendation list.
                    if("5".equals(searchType.getQueryType())){
                        HomeSearchSResultBean sResultBean = (HomeSearchSResultBean) msg.obj;
                        if ("0".equals(sResultBean.resultcode)) {
                            if (sResultBean.result.oneList.size()>0){
                                AddListS(sResultBean.result.oneList,isMore);
                            }else {
                                addnosearch();
                            }
                        }
                    }
                    // On the first-page path the refresh animation is stopped and a new adapter is
                    // built with the current isOpenRun. On the load-more path only the load-more
                    // animation is stopped and the rows are appended.
                    if (searchResultAdapter == null) {
                        refreshSv.finishRefresh();
                        searchResultAdapter=new SearchResultAdapter(mContext,listBean,true,isOpenRun);
                        searchResultAdapter.setOnGoodsClick(new SearchResultAdapter.OnGoodsClick() {
                            @Override
                            public void OnClick(AllHomeSearchResultBean.Result.AllListBean bean) {
                                // Item clicks are routed by row type: 1 and 2 open shop screens by
                                // shopId, 3 and 4 open goods screens by goodId, and 5 routes again
                                // on businessType "1" to "4". Header, footer and marker rows, and
                                // any unmatched businessType, open nothing.
                                if(bean.type==1){
                                    Bundle bundle = new Bundle();
                                    bundle.putString("shopId",bean.shopId);
                                    startActivity(WShopAct.class,bundle);
                                }else if(bean.type==2){
                                    Bundle bundle = new Bundle();
                                    bundle.putString("shopId",bean.shopId);
                                    bundle.putString("shopName",bean.shopName);
                                    startActivity(TShopDetailAct.class,bundle);
                                }else if(bean.type==3){
                                    Bundle bundle = new Bundle();
                                    bundle.putString("goodsId",bean.goodId);
                                    startActivity(PintuanGoodsDetailAct.class,bundle);
                                }else if(bean.type==4){
                                    Bundle bundle = new Bundle();
                                    bundle.putString("goodsId",bean.goodId);
                                    startActivity(BargainGroupInfoAct.class,bundle);
                                }else if(bean.type==5){
                                    //商家 type=5
                                    //外卖1 团购2 拼团3 砍价4
                                    if("1".equals(bean.businessType)){
                                        Bundle bundle = new Bundle();
                                        bundle.putString("shopId",bean.shopId);
                                        startActivity(WShopAct.class,bundle);
                                    }else if("2".equals(bean.businessType)){
                                        Bundle bundle = new Bundle();
                                        bundle.putString("shopId",bean.shopId);
                                        bundle.putString("shopName",bean.shopName);
                                        startActivity(TShopDetailAct.class,bundle);
                                    }else if("3".equals(bean.businessType)){
                                        Bundle bundle = new Bundle();
                                        bundle.putString("shopId",bean.shopId);
                                        startActivity(PinTuanShopDetailAct.class,bundle);
                                    }else if("4".equals(bean.businessType)){
                                        Bundle bundle = new Bundle();
                                        bundle.putString("shopId",bean.shopId);
                                        startActivity(BargainGroupShopInfoAct.class,bundle);
                                    }
                                }
                            }
                        });
                        searchResultAdapter.setOnMoreClick(new SearchResultAdapter.OnMoreClick() {
                            @Override
                            public void click(int type,int ismore) {
                                // A "more" click posts a SetTabBean only when the row's ismore is
                                // 1, carrying the type the adapter passes; otherwise the click
                                // does nothing.
                                if(ismore==1){
                                    EventBus.getDefault().post(new SetTabBean(type));
                                }
                            }
                        });
                        searchRv.setAdapter(searchResultAdapter);
                    } else {
                        refreshSv.finishLoadmore();
                        searchResultAdapter.LoadMore(listBean);
                    }
                    break;

                // Leaves the adapter, page and listBean untouched, so the next pull or load-more
                // retries with the same page number.
                case SEARCH_FAIL:
                    hideLoading();
                    refreshSv.finishRefresh();
                    refreshSv.finishLoadmore();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    /**
     * Wraps the rows in a header and a footer only for query type "0". isshowdview is cleared on
     * the last shop alone: with three shops, i reaches 3 on the third, so only that row gets false
     * and the first two keep the bean's default.
     */
    public void AddListW(List<AllHomeSearchResultBean.Result.ListW> listw,int ismore){
        if("0".equals(searchType.getQueryType())){
            addlookmore(0,1,"外卖",ismore);
        }
       int i=0;
        for(AllHomeSearchResultBean.Result.ListW wgoods:listw){
            i++;
            AllHomeSearchResultBean.Result.AllListBean bean =new AllHomeSearchResultBean.Result.AllListBean();
            if(i==listw.size()){
                bean.isshowdview=false;
            }
            bean.type=1;
            bean.dispatchTime=wgoods.dispatchTime;
            bean.keyWords=keyWords;
            bean.shopId=wgoods.shopId;
            bean.longitude=wgoods.longitude;
            bean.latitude=wgoods.latitude;
            bean.isNew=wgoods.isNew;
            bean.dispatchScope=wgoods.dispatchScope;
            bean.isBrand=wgoods.isBrand;
            bean.shopName=wgoods.shopName;
            bean.logo=wgoods.logo;
            bean.isPickup=wgoods.isPickup;
            bean.businessHours=wgoods.businessHours;
            bean.businessWeek=wgoods.businessWeek;
            bean.deliveryType=wgoods.deliveryType;
            bean.startPrice=wgoods.startPrice;
            bean.startPrice=wgoods.startPrice;
            bean.freight=wgoods.freight;
            bean.distince=wgoods.distince;
            bean.iconList=wgoods.iconList;
            bean.businessStatus=wgoods.businessStatus;
            bean.isInBusiness=wgoods.isInBusiness;
            bean.startSend=wgoods.startSend;
            bean.avgShopScore=wgoods.avgShopScore;
            bean.sellCount=wgoods.sellCount;
            bean.avgPrice=wgoods.avgPrice;
            bean.specialDesc=wgoods.specialDesc;
            bean.tradingArea=wgoods.tradingArea;
            bean.businessHourDesc=wgoods.businessHourDesc;
            bean.platformStatus=wgoods.platformStatus;
            bean.isInArea=wgoods.isInArea;
            bean.totalRecord=wgoods.totalRecord;
            bean.isInScope=wgoods.isInScope;
            bean.isInPtScope=wgoods.isInPtScope;
            bean.isInShopScope=wgoods.isInShopScope;
            bean.shopTypeName=wgoods.shopTypeName;
            listBean.add(bean);
        }
        if("0".equals(searchType.getQueryType())) {
            addbottom();
        }
    }
    /**
     * The same isshowview flag is applied to every row in the batch; the header's type1 of 2
     * matches the rows' type of 2.
     */
    public void AddListT(List<AllHomeSearchResultBean.Result.ListT> listt,int ismore,boolean isshowview){
        if("0".equals(searchType.getQueryType())){
            addlookmore(0,2,"团购",ismore);
        }
        for(AllHomeSearchResultBean.Result.ListT goods:listt){
            AllHomeSearchResultBean.Result.AllListBean bean =new AllHomeSearchResultBean.Result.AllListBean();
            bean.type=2;
            bean.keyWords=keyWords;
            bean.isshowview=isshowview;
            bean.shopId=goods.shopId;
            bean.shopName=goods.shopName;
            bean.shopLogo=goods.shopLogo;
            bean.avgPrice=goods.avgPrice;
            bean.saleCount=goods.saleCount;
            bean.specialDesc=goods.specialDesc;
            bean.tradingArea=goods.tradingArea;
            bean.platformStatus=goods.platformStatus;
            bean.account=goods.account;
            bean.distince=goods.distince;
            bean.typeName=goods.typeName;
            bean.isTakeAway=goods.isTakeAway;
            bean.avgScore=goods.avgScore;
            bean.totalWeight=goods.totalWeight;
            bean.weight=goods.weight;
            bean.goodInfo=goods.goodInfo;
            bean.totalRecord=goods.totalRecord;
            listBean.add(bean);
        }
        if("0".equals(searchType.getQueryType())) {
            addbottom();
        }
    }
    /**
     * Bargain rows use type 4, and their header's type1 is also 4. The fields are copied the same
     * way as in AddListP.
     */
    public void AddListK(List<AllHomeSearchResultBean.Result.ListK> listk,int ismore){
        if("0".equals(searchType.getQueryType())){
            addlookmore(0,4,"砍价团",ismore);
        }
        for(AllHomeSearchResultBean.Result.ListK goods:listk){
            AllHomeSearchResultBean.Result.AllListBean bean =new AllHomeSearchResultBean.Result.AllListBean();
            bean.type=4;
            bean.keyWords=keyWords;

            bean.shopId=goods.shopId;
            bean.goodId=goods.goodId;
            bean.singlePrice=goods.singlePrice;
            bean.groupPrice=goods.groupPrice;
            bean.groupNumber=goods.groupNumber;
            bean.quantity=goods.quantity;
            bean.goodName=goods.goodName;
            bean.goodPicture=goods.goodPicture;
            bean.distance=goods.distance;
            bean.isIntegral=goods.isIntegral;
            bean.isCoupon=goods.isCoupon;
            bean.isSelect=goods.isSelect;
            bean.isInBusiness=goods.isInBusiness;
            bean.totalRecord=goods.totalRecord;
            bean.firstType=goods.firstType;
            bean.secondType=goods.secondType;
            bean.thirdType=goods.thirdType;
            bean.shopType=goods.shopType;
            listBean.add(bean);
        }
        if("0".equals(searchType.getQueryType())) {
            addbottom();
        }
    }
    /**
     * Group-buy rows use type 3, with a matching header type1 of 3. Unlike the bargain rows, they
     * also copy isPickup.
     */
    public void AddListP(List<AllHomeSearchResultBean.Result.ListP> listp,int ismore){
        if("0".equals(searchType.getQueryType())){
            addlookmore(0,3,"拼团",ismore);
        }
        for(AllHomeSearchResultBean.Result.ListP goods:listp){
            AllHomeSearchResultBean.Result.AllListBean bean =new AllHomeSearchResultBean.Result.AllListBean();
            bean.type=3;
            bean.keyWords=keyWords;

            bean.shopId=goods.shopId;
            bean.goodId=goods.goodId;
            bean.isPickup=goods.isPickup;
            bean.singlePrice=goods.singlePrice;
            bean.groupPrice=goods.groupPrice;
            bean.groupNumber=goods.groupNumber;
            bean.quantity=goods.quantity;
            bean.goodName=goods.goodName;
            bean.goodPicture=goods.goodPicture;
            bean.distance=goods.distance;
            bean.isIntegral=goods.isIntegral;
            bean.isCoupon=goods.isCoupon;
            bean.isSelect=goods.isSelect;
            bean.isInBusiness=goods.isInBusiness;
            bean.totalRecord=goods.totalRecord;
            bean.firstType=goods.firstType;
            bean.secondType=goods.secondType;
            bean.thirdType=goods.thirdType;
            bean.shopType=goods.shopType;
            listBean.add(bean);
        }
        if("0".equals(searchType.getQueryType())) {
            addbottom();
        }
    }
    /**
     * Shop rows use type 5. Their businessType is what the click handler uses to pick the shop
     * screen.
     */
    public void AddListS(List<AllHomeSearchResultBean.Result.ListS> lists,int ismore){
        if("0".equals(searchType.getQueryType())){
            addlookmore(0,5,"商家",ismore);
        }
        for(AllHomeSearchResultBean.Result.ListS goods:lists){
            AllHomeSearchResultBean.Result.AllListBean bean =new AllHomeSearchResultBean.Result.AllListBean();
            bean.type=5;
            bean.keyWords=keyWords;

            bean.logo=goods.logo;
            bean.shopName=goods.shopName;
            bean.saleCount=goods.saleCount;
            bean.shopId=goods.shopId;
            bean.businessType=goods.businessType;
            bean.distance=goods.distance;
            bean.goodsCount=goods.goodsCount;
            bean.isInBusiness=goods.isInBusiness;
            bean.totalRecord=goods.totalRecord;
            bean.isInScope=goods.isInScope;
            listBean.add(bean);
        }
        if("0".equals(searchType.getQueryType())) {
            addbottom(); 
        }
    }
    /**
     * The no-result marker (type -2) is added only while building the first page, so load-more
     * pages never repeat it.
     */
    public void addnosearch(){
        if(page==2){
            AllHomeSearchResultBean.Result.AllListBean norsearch =new AllHomeSearchResultBean.Result.AllListBean();
            norsearch.type=-2;
            listBean.add(norsearch);
        }
    }
    /**
     * The recommendation marker (type -3) follows the same first-page rule as addnosearch.
     */
    public void addtuijian(){
        if(page==2){
        AllHomeSearchResultBean.Result.AllListBean recommendHeaderBean =new AllHomeSearchResultBean.Result.AllListBean();
            recommendHeaderBean.type=-3;
        listBean.add(recommendHeaderBean);
        }
    }
    /**
     * The section footer (type -1) is added unconditionally; callers add it only for query type
     * "0".
     */
    public void addbottom(){

        AllHomeSearchResultBean.Result.AllListBean beanbottom =new AllHomeSearchResultBean.Result.AllListBean();
        beanbottom.type=-1;
        listBean.add(beanbottom);
    }
    /**
     * Every caller passes 0 as type, so headers are type-0 rows. type1 names the section (1 to 5,
     * matching the item rows' type), and ismore is what the "more" click checks.
     */
    public void addlookmore(int type,int type1,String typename,int ismore){
        AllHomeSearchResultBean.Result.AllListBean beantop =new AllHomeSearchResultBean.Result.AllListBean();
        beantop.type=type;
        beantop.type1=type1;
        beantop.typename=typename;
        beantop.keyWords=keyWords;
        beantop.ismore=ismore;
        listBean.add(beantop);
    }
    /**
     * Greys all seven sort-bar views, then highlights only the one passed in, so at most one of
     * them is ever highlighted.
     */
    private void setCheckedColor(TextView checkedView) {
        filterXlzgTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
        filterZlzjTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
        filterListZhpxTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
        filterZhpxTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
        filterListPfzgTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
        filterListQsjzdTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
        filterListPsfzdTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));

        checkedView.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
    }

    /**
     * Acts only when the drop-down is GONE, so it does nothing if the drop-down is already visible
     * or INVISIBLE. Each animation starts before its view's visibility changes.
     */
    private void showFilterList() {
        if (filterListLl.getVisibility() == View.GONE) {
            menuLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.filter_menu_in));
            menuLayout.setVisibility(View.VISIBLE);

            filterListLl.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.alaph_in));
            filterListLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only when the drop-down is VISIBLE, so calling it while closed does nothing and replays
     * no animation.
     */
    private void hideFilterList() {
        if (filterListLl.getVisibility() == View.VISIBLE) {
            menuLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.filter_menu_out));
            menuLayout.setVisibility(View.GONE);

            filterListLl.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.alaph_out));
            filterListLl.setVisibility(View.GONE);
        }
    }
    /**
     * Resets the three tabs to the normal color and highlights the tapped one, keeping one
     * highlighted tab.
     */
    public void setcolor(TextView tv){
        tv_sort0.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        tv_sort1.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        tv_sort2.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));

        tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
    }

    /**
     * Every sort change goes through the layout's own refresh, so the header animation and the
     * onRefresh request stay paired, and the request is always a page-1 reload.
     */
    public void refreshList() {
        refreshSv.autoRefresh();
    }
}
