/*
 * Shows a list of nearby or keyword-matched places from the AMap point-of-interest search and
 * passes the tapped one to a listener. newInstance stores an AddressItemBean in the arguments, and
 * onCreate reads it back. initData turns that bean's coordinates, or a fixed fallback point, into
 * the search center, builds the list adapter and runs a first search. doSearchQuery sends an
 * asynchronous query, and poiSearchListener refills addressModels only when the reply matches the
 * latest query. setSearchKey changes the keyword used by both the query and the row highlighting,
 * then searches again.
 */
package com.norsalia.users.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.norsalia.users.R;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressFragment extends BaseFragment {
    /**
     * Argument key shared by newInstance, which writes the bean, and onCreate, which reads it
     * back.
     */
    private final static String KEY="key1";

    /**
     * Latest query sent; it is replaced on every search so the listener can tell current replies
     * from older ones.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private PoiResult poiResult;

    private AddressItemBean baseAddressItemBean=null;
    /**
     * Search center set in initData; it is applied as a bound only when the keyword is empty.
     */
    private LatLonPoint lp;
    /**
     * Reset to 0 on every search and never advanced here, so only the first page of up to 100
     * results is requested.
     */
    private int currentPage=0;
    private List<PoiItem> poiItems;

    private CommonAdapter<AddressItemBean> commonAdapter;
    /**
     * Backing list shared with the adapter; the listener clears and refills this same instance.
     */
    private ArrayList<AddressItemBean> addressModels=new ArrayList<>();
    @BindView(R.id.address_rv)
    RecyclerView addressRv;
    Unbinder unbinder;

    private AddressItemClickListener addressItemClickListener;
    /**
     * Empty by default, which means a nearby search with no highlighting; convert reads it each
     * time a row is bound.
     */
    private String keyword="";

    /**
     * The bean may be null; initData then falls back to the fixed coordinates.
     */
    public static SearchAddressFragment newInstance(AddressItemBean addressItemBean){
        SearchAddressFragment fragment=new SearchAddressFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable(KEY,addressItemBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseAddressItemBean= (AddressItemBean) getArguments().getSerializable(KEY);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_address;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        if (baseAddressItemBean!=null){
            // Uses the given bean's position as the center for the nearby search.
            lp =new LatLonPoint(baseAddressItemBean.getLatitude(),baseAddressItemBean.getLongitude());
        }else{
            lp =new LatLonPoint(31.828347,120.471142);
        }

        addressRv.setLayoutManager(new LinearLayoutManager(mContext));
        addressRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext,R.color.color_ededed),1));
        // Rows show the name and the address text, and report clicks through the listener.
        commonAdapter=new CommonAdapter<AddressItemBean>(mContext,R.layout.item_search_address,addressModels) {
            @Override
            public void convert(ViewHolder holder, final AddressItemBean addressItemBean) {
                TextView nameTv=holder.getView(R.id.name_tv);
                // With a keyword set, Tools.matcherSearchTitle receives the colour, the name and
                // the keyword. Because the keyword is read at bind time, rows bound after
                // setSearchKey use the new one.
                if (!"".equals(keyword)){
                    nameTv.setText(Tools.matcherSearchTitle(Color.parseColor("#ff2422"),addressItemBean.getName(),keyword));
                }else{
                    nameTv.setText(addressItemBean.getName());
                }

                holder.setText(R.id.address_tv,addressItemBean.getAddress());
                // The listener is looked up when the row is clicked, so one set after binding
                // still receives clicks; with none set, a click does nothing.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getAddressItemClickListener()!=null)
                            getAddressItemClickListener().itemClick(addressItemBean);
                    }
                });

            }
        };
        addressRv.setAdapter(commonAdapter);

        // The first search uses whatever keyword is set at this point, which is empty unless
        // setSearchKey ran earlier.
        doSearchQuery(keyword);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }
    /**
     * Builds a new query within the fixed city string, 100 results per page, and starts it
     * asynchronously; results arrive in poiSearchListener.
     */
    private void doSearchQuery(String keyword) {
        currentPage=0;
        query = new PoiSearch.Query(keyword, "", "江阴市");
        query.setPageSize(100);
        query.setPageNum(currentPage);
        poiSearch=new PoiSearch(mContext,query);
        poiSearch.setOnPoiSearchListener(poiSearchListener);
        // For example, keyword "" gives places within 5000 m of lp, while a non-empty keyword
        // searches the whole city with no radius.
        if (TextUtils.isEmpty(keyword) && lp != null) {
            /* search around a center point: lp is the center, radius is in meters */
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));
        }
        poiSearch.searchPOIAsyn();//Initiate the request for data from the network
    }

    private PoiSearch.OnPoiSearchListener poiSearchListener=new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult result, int rcode) {
            // Any other result code is ignored and the list keeps its previous contents.
            if (rcode == AMapException.CODE_AMAP_SUCCESS) {//1000 means the search succeeded
                if (result != null && result.getQuery() != null) {
                    // If setSearchKey runs twice quickly, the reply to the first query no longer
                    // equals query and is dropped, so older results cannot overwrite newer ones.
                    if (result.getQuery().equals(query)) {  // Only handle results of the current query
                        poiResult = result;
                        poiItems = poiResult.getPois();    //Get POI data (e.g., PoiItem) list on this page
                        // Clearing first makes each reply replace the list rather than add to it.
                        addressModels.clear();
                        // Each result's title fills both name and lbsName, its snippet becomes the
                        // address, and its point supplies the latitude and longitude.
                        for (int i = 0; i < poiItems.size(); i++) {
                            AddressItemBean addressItemBean=new AddressItemBean();
                            addressItemBean.setName(poiItems.get(i).getTitle());
                            addressItemBean.setProvinceName(poiItems.get(i).getProvinceName());
                            addressItemBean.setCity(poiItems.get(i).getCityName());
                            addressItemBean.setAreaName(poiItems.get(i).getAdName());
                            addressItemBean.setAddress(poiItems.get(i).getSnippet());
                            addressItemBean.setLbsName(poiItems.get(i).getTitle());
                            addressItemBean.setLatitude(poiItems.get(i).getLatLonPoint().getLatitude());
                            addressItemBean.setLongitude(poiItems.get(i).getLatLonPoint().getLongitude());
                            addressModels.add(addressItemBean);
                        }
                        commonAdapter.setDatas(addressModels);
                        commonAdapter.notifyDataSetChanged();

                    }
                }
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated fields to the view created by the base class; the returned Unbinder
        // is released in onDestroyView.
        View view=super.onCreateView(inflater,container,savedInstanceState);
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Changing the keyword starts a new search at once; the rows are highlighted with it once the
     * reply arrives.
     */
    public void setSearchKey(String searchKey){
        this.keyword=searchKey;
        doSearchQuery(keyword);
    }

    /**
     * Callback that receives the bean of the tapped row.
     */
    public interface AddressItemClickListener{
        void itemClick(AddressItemBean addressItemBean);
    }

    public AddressItemClickListener getAddressItemClickListener() {
        return addressItemClickListener;
    }

    public void setAddressItemClickListener(AddressItemClickListener addressItemClickListener) {
        this.addressItemClickListener = addressItemClickListener;
    }
}
