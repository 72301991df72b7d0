/*
 * Shows the address-choice screen: the user's saved addresses fetched from the server, the current
 * located place, and up to five nearby places found by an AMap POI search around it. Choices leave
 * the fragment as EventBus events (ChooseAddressAreaEvent, ChoosePoiEvent, ChooseCurrentLocEvent)
 * rather than as return values. State is shared through static ContactUtils fields: baseLocation
 * drives the location text and the POI search, and getLocation overwrites it together with
 * AREA_CODE and AREA_NAME. The server reply crosses from OkHttp's callback thread to mHandler,
 * which fills or hides the saved list. init starts both loads, and restartInit repeats them.
 */
package com.norsalia.users.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.norsalia.users.R;
import com.norsalia.users.activitys.AddAddressAct;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.adapters.PoisListAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.beans.AddressListResultBean;
import com.norsalia.users.beans.ChooseAddressAreaEvent;
import com.norsalia.users.beans.ChooseCurrentLocEvent;
import com.norsalia.users.beans.ChoosePoiEvent;
import com.norsalia.users.beans.LocationSuccessEvent;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.LocationUtils;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择地址列表
 */

public class AddressListFragment extends BaseFragment {
    @BindView(R.id.current_loc_ll)
    LinearLayout currentLocLl;
    @BindView(R.id.my_address_rv)
    RecyclerView myAddressRv;
    @BindView(R.id.my_addresslist_ll)
    LinearLayout myAddresslistLl;
    @BindView(R.id.near_address_rv)
    RecyclerView nearAddressRv;
    @BindView(R.id.near_addresslist_ll)
    LinearLayout nearAddresslistLl;
    @BindView(R.id.current_loc_tv)
    TextView currentLocTv;
    @BindView(R.id.restart_loc_tv)
    TextView restartLocTv;
    @BindView(R.id.add_address_tv)
    TextView addAddressTv;

    /**
     * Reset to 0 by every doSearchQuery call and only used as the page number of that request, so
     * the nearby list always comes from the first page.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    private PoiResult poiResult; // poi返回的结果
    /**
     * The most recent POI query; onPoiSearched compares each result's query against it, so a reply
     * to an earlier search that a later doSearchQuery call has replaced is dropped.
     */
    private com.amap.api.services.poisearch.PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Items of the first result page, at most five given the page size set in doSearchQuery; the
     * nearby adapter is built straight from this list.
     */
    private List<PoiItem> poiItems;// poi数据


    // 显示地址列表信息
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // A reply can arrive after the screen has started closing, so every view update is
            // skipped once the host activity is finishing.
            if (!mActivity.isFinishing()) {
                switch (msg.what) {
                    case ContactUtils.ON_SUCCESS: // 成功
                        hideLoading();
                        AddressListResultBean result = (AddressListResultBean) msg.obj;
                        // "0" is the only success code; any other code hides the saved section and
                        // toasts the server's resultdesc. A success with a null result or an empty
                        // list also hides it, so the section is visible only when at least one
                        // address came back.
                        if ("0".equals(result.getResultcode())) {
                            if (result.getResult() != null) {
                                ArrayList<AddressItemBean> addressLists = result.getResult().getList();
                                if (addressLists != null && addressLists.size() > 0) {
                                    myAddresslistLl.setVisibility(View.VISIBLE);
                                    setMyAddressList(addressLists);
                                } else {
                                    myAddresslistLl.setVisibility(View.GONE);
                                }
                            } else {
                                myAddresslistLl.setVisibility(View.GONE);
                            }
                        } else {
                            myAddresslistLl.setVisibility(View.GONE);
                            toast(result.getResultdesc());
                        }
                        break;
                    // Reached on a network error or a non-successful HTTP status; the section is
                    // hidden and a fixed failure message shown.
                    case ContactUtils.ON_FAIL: // 失败
                        hideLoading();
                        myAddresslistLl.setVisibility(View.GONE);
                        ToastUtils.getInstance(mContext).showMessage(R.string.add_address_fail);
                        break;
                    default:
                        break;
                }
            }
        }
    };


    /**
     * 填充我的收获地址列表
     *
     * @param addressLists
     */
    private void setMyAddressList(ArrayList<AddressItemBean> addressLists) {
        // A new adapter is built on every reply, so each load replaces the list as a whole instead
        // of appending to it.
        myAddressRv.setAdapter(new CommonAdapter<AddressItemBean>(mContext, R.layout.item_address_nochoose, addressLists) {
            @Override
            public void convert(ViewHolder holder, final AddressItemBean addressItemBean) {
                TextView addressTv = (TextView) holder.itemView.findViewById(R.id.address_tv);
                String showTxt;
                // The house number is joined to the place name with no separator, and only when it
                // is non-empty.
                if (!TextUtils.isEmpty(addressItemBean.getHouseNum())) {
                    showTxt = addressItemBean.getLbsName() + addressItemBean.getHouseNum();
                } else {
                    showTxt = addressItemBean.getLbsName();
                }

                // Tag 0 means no label icon; any other tag gets an icon appended after the text.
                if (addressItemBean.getTag() == 0) {
                    addressTv.setText(showTxt);
                } else {
                    // Two spaces are appended and the last one is replaced by the icon: for a
                    // 5-character showTxt the string is 7 long and the span covers 6 to 7, leaving
                    // one visible space between text and icon.
                    SpannableString ss = new SpannableString(showTxt + "  ");
                    int len = ss.length();
                    Drawable d;
                    // Tags 1 to 4 each pick their own icon; any other non-zero tag falls back to
                    // the tag-1 icon.
                    switch (addressItemBean.getTag()) {
                        case 1:
                            d = ContextCompat.getDrawable(mContext, R.drawable.changyong);
                            break;
                        case 2:
                            d = ContextCompat.getDrawable(mContext, R.drawable.gongsi);
                            break;
                        case 3:
                            d = ContextCompat.getDrawable(mContext, R.drawable.xuexiao);
                            break;
                        case 4:
                            d = ContextCompat.getDrawable(mContext, R.drawable.jia);
                            break;
                        default:
                            d = ContextCompat.getDrawable(mContext, R.drawable.changyong);
                            break;
                    }

                    // An ImageSpan draws its drawable within the drawable's bounds, so without
                    // setting them to the intrinsic size the icon would have no size.
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                    ss.setSpan(span, len - 1, len,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    addressTv.setText(ss);
                }

                // Sex "1" and "2" map to the two suffixes; an empty or any other value leaves the
                // name without a suffix.
                String sexStr = "";
                if (!TextUtils.isEmpty(addressItemBean.getSex())) {
                    if (addressItemBean.getSex().equals("1")) {
                        sexStr = "(先生)";
                    } else if (addressItemBean.getSex().equals("2")) {
                        sexStr = "(女士)";
                    }
                }

                holder.setText(R.id.name_tv, addressItemBean.getName() + sexStr);
                holder.setText(R.id.phone_tv, addressItemBean.getPhone());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped saved address goes out unchanged in a ChooseAddressAreaEvent;
                        // the fragment itself does nothing else with the choice.
                        EventBus.getDefault().post(new ChooseAddressAreaEvent(addressItemBean));
                    }
                });
            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_addresslist_layout;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        myAddressRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Both lists stop taking part in nested scrolling, which leaves scrolling to any enclosing
        // scrolling parent.
        myAddressRv.setNestedScrollingEnabled(false);

        nearAddressRv.setLayoutManager(new LinearLayoutManager(mContext));
        nearAddressRv.setNestedScrollingEnabled(false);

        // Only the saved-address list gets a divider; the nearby list has none.
        myAddressRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_ededed), 1));

        // The fragment itself is the listener for these two views, and widgetClick switches on
        // their ids.
        restartLocTv.setOnClickListener(this);
        addAddressTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        currentLocTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a location exists the tap does nothing, so ChooseCurrentLocEvent is never
                // posted while ContactUtils.baseLocation is null.
                if (ContactUtils.baseLocation != null) {
                    EventBus.getDefault().post(new ChooseCurrentLocEvent());
                }
            }
        });

        init();
    }


    private void init() {
        // With USERKEY empty or "0", no saved-address request is made and the section stays
        // hidden.
        if (TextUtils.isEmpty(ContactUtils.USERKEY) || TextUtils.equals("0", ContactUtils.USERKEY)) {
            myAddresslistLl.setVisibility(View.GONE);
        } else {
            getAddressList();
        }

        // doSearchQuery reads baseLocation without a null check, so this branch is what keeps it
        // from running when there is no location.
        if (ContactUtils.baseLocation != null) {
            doSearchQuery();
            currentLocTv.setText(ContactUtils.baseLocation.getPoiName());
        } else {
            currentLocTv.setText("定位失败");
            nearAddresslistLl.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the owner rerun init: the saved-address request (when USERKEY allows it) and either the
     * POI search or the failure text.
     */
    public void restartInit() {
        init();
    }


    /**
     * 开始进行poi搜索
     */
    private void doSearchQuery() {
        // Precondition: ContactUtils.baseLocation is non-null; both callers check it first.
        LatLonPoint lp = new LatLonPoint(ContactUtils.baseLocation.getLatitude(), ContactUtils.baseLocation.getLongitude());
        currentPage = 0;
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query = new com.amap.api.services.poisearch.PoiSearch.Query("", "", ContactUtils.baseLocation.getDistrict());
        // A page size of 5 caps the nearby list at five places.
        query.setPageSize(5);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        // A new PoiSearch and listener are created on every call; the query equality check below
        // is what ties a result to the latest call.
        poiSearch = new PoiSearch(mContext, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rcode) {
                if (rcode == AMapException.CODE_AMAP_SUCCESS) {// 返回成功
                    if (result != null && result.getQuery() != null) {// 搜索poi的结果
                        // A result for an older query falls through with no change to the views.
                        if (result.getQuery().equals(query)) {// 是否是同一条
                            poiResult = result;
                            poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                            if (poiItems != null && poiItems.size() > 0) {
                                nearAddresslistLl.setVisibility(View.VISIBLE);
                                // Taps on a nearby place are forwarded as a ChoosePoiEvent
                                // carrying that PoiItem.
                                final PoisListAdapter poisListAdapter = new PoisListAdapter(poiItems);
                                poisListAdapter.setPoiClickListener(new PoisListAdapter.PoiClickListener() {
                                    @Override
                                    public void poiClick(PoiItem poiItem) {
                                        EventBus.getDefault().post(new ChoosePoiEvent(poiItem));
                                    }
                                });
                                nearAddressRv.setAdapter(poisListAdapter);
                            } else {
                                nearAddresslistLl.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        nearAddresslistLl.setVisibility(View.GONE);
                    }
                } else {
                    // On an error code only a toast appears; the nearby section keeps whatever
                    // visibility and items it had before.
                    toast(getString(R.string.bad_network));
                }
            }

            // Left empty because this fragment only runs list searches through searchPOIAsyn,
            // never a single-item lookup.
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });

        // 设置搜索区域为以lp点为圆心，其周围5000米范围
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));
        // Returns at once; the listener above runs when the search completes.
        poiSearch.searchPOIAsyn();// 异步搜索
    }


    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        // Only the retry-location and add-address views are handled; clicks on any other id are
        // ignored.
        switch (v.getId()) {
            case R.id.restart_loc_tv: //重新定位
                getLocation();
                break;
            case R.id.add_address_tv: //添加地址
                startActivity(AddAddressAct.class);
                break;
        }
    }


    /**
     * 开始定位
     */
    private void getLocation() {
        currentLocTv.setText("正在获取位置...");

        LocationUtils.getInstance().startLocation(true, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null location is ignored and leaves the progress text in place.
                if (null != aMapLocation) {
                    if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) { // 定位成功
                        // The shared location and area fields are replaced before
                        // LocationSuccessEvent is posted, so subscribers read the new values.
                        ContactUtils.baseLocation = aMapLocation;
                        ContactUtils.AREA_CODE = ContactUtils.baseLocation.getAdCode();
                        ContactUtils.AREA_NAME = ContactUtils.baseLocation.getDistrict();
                        EventBus.getDefault().post(new LocationSuccessEvent());
                        currentLocTv.setText(ContactUtils.baseLocation.getPoiName());
                        // Each successful fix reruns the nearby search around the new position.
                        doSearchQuery();
                    } else { // 定位失败
                        // Only AREA_CODE is cleared on failure; baseLocation and AREA_NAME keep
                        // their earlier values, so the current-location tap and a later init still
                        // use the previous fix.
                        ContactUtils.AREA_CODE = ""; // 如果定位失败，则清空本地区域码
                        currentLocTv.setText("定位失败");
                    }
                }
            }
        });
    }


    /**
     * 获取地址列表
     */
    private void getAddressList() {
        showLoading();
        HashMap<String, Object> params = new HashMap<>(20);
        // The request carries only this flag; the command name and module are passed to
        // doPostWithObject below.
        params.put("flag", "3");// 用户
        okhttp3.Callback callback = new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp invokes this callback off the main thread, so the outcome is handed to
                // mHandler instead of touching views here.
                mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it; the parsed bean travels to the
                    // handler as msg.obj.
                    AddressListResultBean addressListResultBean = JSON.parseObject(response.body().string(), AddressListResultBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = ContactUtils.ON_SUCCESS;
                    message.obj = addressListResultBean;
                    mHandler.sendMessage(message);
                } else {
                    // On the failure path the body is never read, so the response is closed here
                    // before reporting ON_FAIL.
                    response.close();
                    mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                }
            }
        };
        // Sends queryAddressList in the address module with the params above; the callback defined
        // just before it receives the reply.
        OkHttpUtils.getInstance().doPostWithObject("http://api.example/read_interface/cmd/", "address", "queryAddressList", params, callback);
    }


    /**
     * 将经纬度实时转换地址
     *
     * @param addressItemBean
     */
    private void doGeocodeSearch(final AddressItemBean addressItemBean) {
        // Reverse-geocodes the bean's latitude and longitude, writes the resulting district name
        // and area code onto that same bean, then posts it in a ChooseAddressAreaEvent. The
        // loading indicator is shown first and hidden in whichever callback fires.
        showLoading();
        GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                hideLoading();
                //解析result获取地址描述信息
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    // A missing result, address or formatted address ends the search silently,
                    // with no event and no toast.
                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getFormatAddress() != null) {
                        addressItemBean.setAreaName(result.getRegeocodeAddress().getDistrict());
                        addressItemBean.setAreaCode(result.getRegeocodeAddress().getAdCode());

                        EventBus.getDefault().post(new ChooseAddressAreaEvent(addressItemBean));
                    }
                } else {
                    toast("获取地理位置失败," + rCode);
                }

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // Only a reverse geocode is requested, so this callback just clears the loading
                // state.
                hideLoading();
            }
        });
        LatLonPoint latLonPoint = new LatLonPoint(addressItemBean.latitude, addressItemBean.longitude);
        // 200 is the search radius in metres around the point, and GeocodeSearch.AMAP marks the
        // coordinates as AMap's own system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }


}
