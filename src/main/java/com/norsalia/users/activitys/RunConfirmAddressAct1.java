/*
 * Lets the user pick an address on a map and returns it to the calling screen as a serialized
 * AddressItemBean. initParms loads the bean from the incoming bundle, and doBusiness builds the
 * map and centres it on that bean, on the shared ContactUtils.baseLocation, or on a fixed fallback
 * point. Map taps start a reverse geocode, a search screen result arrives through
 * onActivityResult, and the "my location" button copies the cached location; each of these writes
 * into both the text fields and the same bean. On confirm, type 1 first posts the coordinates to a
 * server range check whose reply reaches mHandler on the main thread, and other types return at
 * once. initParms must run before doBusiness, because setUpMap and initMap read baseAddressBean.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.beans.CheckAddressBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ClearEditText;
import com.norsalia.users.ui.NoticeDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 确认地址
 */
public class RunConfirmAddressAct1 extends BaseActivity  implements LocationSource, AMapLocationListener, AMap.OnMapClickListener, AMap.OnMapLongClickListener,
        AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener{

    /**
     * Bound by ButterKnife and assigned again by findViewById in doBusiness; its lifecycle calls
     * are forwarded by hand in onResume, onPause and onDestroy.
     */
    @BindView(R.id.map)
    MapView mMapView;

    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.detail_address_et)
    EditText detailAddressEt;
    @BindView(R.id.search_et)
    ClearEditText searchEt;
    @BindView(R.id.location_address_tv)
    TextView locationAddressTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.choose_address_layout)
    LinearLayout chooseAddressLayout;
    @BindView(R.id.my_location)
    ImageView myLocation;
    @BindView(R.id.search_tv)
    TextView searchTv;


    /**
     * Holds the bundle that initParms received, and is passed unchanged to mMapView.onCreate.
     */
    private Bundle savedInstanceState;
    /**
     * Fetched once from the MapView; the null check in doBusiness keeps setUpMap from running
     * twice.
     */
    AMap aMap;

    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while this is
     * null.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created lazily in activate; null means no client is running, which is why deactivate resets
     * it to null.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private LayoutInflater mInflater;
    /**
     * The point the user last chose by tap, long-press, search result or location fix;
     * onRegeocodeSearched compares each reply against it to drop replies for older points.
     */
    private LatLng chooseLatLng;
    /**
     * The only marker on the map, because addMarkersToMap clears the map before adding it;
     * onRegeocodeSearched moves it.
     */
    Marker marker;
    MarkerOptions markerOption;
    // 逆地理编码搜索
    private GeocodeSearch geocoderSearch;

    /**
     * The address being edited, and what is returned. The location fix, reverse geocode, search
     * result and my-location button all overwrite its fields. initParms guarantees it is non-null.
     */
    private AddressItemBean baseAddressBean;

    /**
     * Read from the bundle with default 1; only 1 sends confirm through the server range check.
     */
    private int type;
    /**
     * what codes that the OkHttp callbacks post to mHandler.
     */
    private static final int CHECK_ADDR_SUCCESS = 0;
    private static final int CHECK_ADDR_FAIL = 1;
    /**
     * Stroke of the accuracy circle: alpha 180 of 255, so mostly opaque; the fill below uses alpha
     * 10 and is almost transparent.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Zoom used for every camera move on this screen.
     */
    private static final int ZOOM_LEAVEL = 18;
    // 详细地址字符串
    private String detailAddressStr = "";

    private int flag = 0;
    /**
     * Starts at 1 and is overwritten with the server's isOutScope; 0 is the value that shows the
     * out-of-range notice.
     */
    private int isOutRange=1;

    /**
     * Created on the main thread while the activity is constructed, so the messages posted from
     * OkHttp's background callbacks run their UI work here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ResultBean obj = (ResultBean) msg.obj;
            switch (msg.what) {
                case CHECK_ADDR_SUCCESS:
                    // Pairs with showLoading in checkIsOutRange; both message types hide it.
                    hideLoading();
                    CheckAddressBean checkAddressBean = (CheckAddressBean) msg.obj;
                    // Only resultcode "0" leads anywhere. A null bean or any other code leaves the
                    // screen open, with only the spinner hidden.
                    if (checkAddressBean != null) {
                        if ("0".equals(checkAddressBean.getResultcode())) {
                            isOutRange = checkAddressBean.getResult().getIsOutScope();
                            if (isOutRange == 0) {
                                // Even out of range, cancelBtn still returns the address and
                                // finishes. The sureBtn callback is empty, so that choice leaves
                                // the user on the map.
                                showAddressOutNoticeDialog("该地址不在配送范围内", new NoticeDialog.DialogBtnClickListener() {
                                    @Override
                                    public void cancelBtn() {
                                        Intent addressIntent = new Intent();
                                        Bundle address_bundle = new Bundle();
                                        // Overwrites the bean's address with the text saved at
                                        // confirm time, so the user's edits win over geocoder
                                        // text.
                                        baseAddressBean.setAddress(detailAddressStr);
                                        address_bundle.putSerializable("addressItemBean", baseAddressBean);
                                        addressIntent.putExtras(address_bundle);
                                        // All three return paths use result code CHOOSE_MAP_ADDRESS_RESULT and the key
                                        // "addressItemBean"; keep them the same so the caller
                                        // reads one format.
                                        setResult(ContactUtils.CHOOSE_MAP_ADDRESS_RESULT, addressIntent);
                                        finish();
                                    }

                                    @Override
                                    public void sureBtn() {

                                    }
                                });
                            } else {
                                // In range, or any isOutScope other than 0: return the address
                                // straight away.
                                Intent addressIntent = new Intent();
                                Bundle address_bundle = new Bundle();
                                baseAddressBean.setAddress(detailAddressStr);
                                address_bundle.putSerializable("addressItemBean", baseAddressBean);
                                addressIntent.putExtras(address_bundle);
                                setResult(ContactUtils.CHOOSE_MAP_ADDRESS_RESULT, addressIntent);
                                finish();
                            }

                        }
                    }
                    break;
                // Network failure or a non-2xx reply only hides the spinner; the user gets no
                // message and can press confirm again.
                case CHECK_ADDR_FAIL:
                    hideLoading();
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle bundle) {
        this.savedInstanceState = bundle;
        // Without an incoming bean, a new one with zero coordinates is used, so initMap falls
        // through to the cached location or the fixed point.
        if (bundle.getSerializable("addressItemBean") != null) {
            baseAddressBean = (AddressItemBean) bundle.getSerializable("addressItemBean");
        } else {
            baseAddressBean = new AddressItemBean();
        }

        type = bundle.getInt("type", 1);


    }


    @Override
    public int getLayout() {
        return R.layout.act_new_confirm_address;
    }

    @Override
    public void initView( View view) {
        setSheetStatusBar();
    }




    @Override
    public void doBusiness(Context mContext) {
        // onCreate must reach the MapView before getMap is called.
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        if (aMap == null) {
            aMap = mMapView.getMap();
            setUpMap();
        }
        // Each of these ids is handled by a case in widgetClick.
        searchTv.setOnClickListener(this);
        searchEt.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        backIv.setOnClickListener(this);
        chooseAddressLayout.setOnClickListener(this);
        myLocation.setOnClickListener(this);
      // The watcher is installed first and the button state is then computed once, so the button
      // matches the text that initMap already set.
      initEditText();
      isBtnEnable();


    }

    /**
     * afterTextChanged fires on typing and on every programmatic setText, so geocode and search
     * results re-evaluate the button too.
     */
    private void initEditText() {
        detailAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                isBtnEnable();
            }
        });
    }


    /**
     * Enables confirm only when the bean exists and the detail text is non-empty. setSureBtnState
     * makes the same check on the text alone and uses a different disabled background.
     */
    private void isBtnEnable() {
        if(baseAddressBean!=null && !TextUtils.isEmpty(detailAddressEt.getText().toString())){
            //确定按钮背景色
            sureBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
            //确定按钮字体颜色
            sureBtn.setTextColor(ContextCompat.getColor(mContext , R.color.color_333333));
            //确定按钮可用状态
            sureBtn.setEnabled(true);
        }else{
            //确定按钮背景色
            sureBtn.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
            //确定按钮字体颜色
            sureBtn.setTextColor(ContextCompat.getColor(mContext , R.color.color_999999));
            //确定按钮不可用状态
            sureBtn.setEnabled(false);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.sure_btn://确定按钮逻辑
                //查看网络连接状态，若出现异常，则会return，不走下面逻辑
                if (Tools.getNetWorkState(mContext) == -1) {
                    toast(R.string.network_tip);
                    return;
                }
                //获取用户输入的详细地址，若为空字符串，则提示地址不能为空
               detailAddressStr = detailAddressEt.getText().toString();
                if (TextUtils.isEmpty(detailAddressStr)) {
                    ToastUtils.getInstance(this).showMessage(R.string.detail_address_cannot_empty);
               }else{
                   // Type 1 waits for the server check; the result is returned from mHandler.
                   if (type == 1) {
                        checkIsOutRange();
                    } else {
                        // For any other type no range check runs, and the bean is returned with
                        // the typed detail address.
                        Intent addressIntent = new Intent();
                        Bundle address_bundle = new Bundle();
                        baseAddressBean.setAddress(detailAddressStr);
                        address_bundle.putSerializable("addressItemBean", baseAddressBean);
                        addressIntent.putExtras(address_bundle);
                        setResult(ContactUtils.CHOOSE_MAP_ADDRESS_RESULT, addressIntent);
                        finish();
                    }
               }
                break;
            case R.id.back_iv://返回按钮逻辑
                finish();
                break;
            // Both search entries open the search screen with the current bean, and its reply
            // comes back through onActivityResult.
            case R.id.search_tv:
            case R.id.search_et:
                //跳转到搜索地址界面
                Intent searchIntent = new Intent(this, RunSearchAddressAct.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("addressItemBean", baseAddressBean);
                searchIntent.putExtras(bundle);
                // Request code SEARCH_MAP_ADDRESS_RESULT is the one onActivityResult handles; both search entries share
                // it.
                startActivityForResult(searchIntent, ContactUtils.SEARCH_MAP_ADDRESS_RESULT);
                break;
            case R.id.my_location://定位按钮点击逻辑
                if (Tools.getNetWorkState(mContext) == -1) {
                    toast(R.string.network_tip);
                    locationAddressTv.setText("定位失败，请在网络良好的时候重试");
                    detailAddressEt.setText("详细地址");
                    return;
                }
                // baseLocation is a static cache shared through ContactUtils; null means no fix is
                // stored yet, so only the prompt text changes.
                if (ContactUtils.baseLocation == null) {
                    locationAddressTv.setText(R.string.clickto_choose_location);
                    return;
                }
                // 若网络连接正常，则展示定位信息
                LatLng latLng = new LatLng(ContactUtils.baseLocation.getLatitude(), ContactUtils.baseLocation.getLongitude());
                if (aMap != null) {
                    addMarkersToMap(latLng);// 往地图上添加marker
                }
                baseAddressBean.setLbsName(ContactUtils.baseLocation.getPoiName());
                baseAddressBean.setAddress(ContactUtils.baseLocation.getAddress());
                baseAddressBean.setLatitude(ContactUtils.baseLocation.getLatitude());
                baseAddressBean.setLongitude(ContactUtils.baseLocation.getLongitude());
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEAVEL));
                locationAddressTv.setText(ContactUtils.baseLocation.getPoiName());
                detailAddressEt.setText(ContactUtils.baseLocation.getAddress());
                break;
            // Same search flow and request code as the search entries above.
            case R.id.choose_address_layout:
                Intent chooseIntent = new Intent(this, RunSearchAddressAct.class);
                Bundle choose_bundle = new Bundle();
                choose_bundle.putSerializable("addressItemBean", baseAddressBean);
                chooseIntent.putExtras(choose_bundle);
                startActivityForResult(chooseIntent, ContactUtils.SEARCH_MAP_ADDRESS_RESULT);
                break;
        }
    }
    /**
     * 计算地址是否在配送范围内
     */
    private void checkIsOutRange() {
        // Sends the bean's coordinates, not the typed text, as decimal strings; for example 31.5
        // becomes "31.5".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("longitude", String.valueOf(baseAddressBean.getLongitude()));
        params.put("latitude", String.valueOf(baseAddressBean.getLatitude()));
        // The spinner stays up until either handler message arrives.
        showLoading();
        // OkHttp runs these callbacks off the main thread, so they only build and post messages.
        OkHttpUtils.getInstance().doPost("http://write.example/write_interface/cmd/", "address",
                "addErrandAddress", params, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(CHECK_ADDR_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // The response body can be read only once, so its text is parsed right
                            // here.
                            String rv = response.body().string();
                            CheckAddressBean resultBean = JSON.parseObject(rv, CheckAddressBean.class);
                            Message message = mHandler.obtainMessage();
                            message.what = CHECK_ADDR_SUCCESS;
                            message.obj = resultBean;
                            mHandler.sendMessage(message);
                        } else {
                            mHandler.sendEmptyMessage(CHECK_ADDR_FAIL);
                        }
                    }
                });
    }

    /*****  地图定位使用    *****/
    private void setUpMap() {
        // Tap and long-press both end in a reverse geocode of the chosen point.
        aMap.setOnMapClickListener(this);
        aMap.setOnMapLongClickListener(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // Only a null bean registers this activity as the location source and turns the location
        // layer on; otherwise the layer stays off.
        if (baseAddressBean == null) {
            aMap.setLocationSource(this);
            aMap.setMyLocationEnabled(true);
            aMap.setLocationSource(this);
        } else {
            aMap.setMyLocationEnabled(false);
        }
        // The built-in zoom buttons are hidden; the my_location view provides the recentre action.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // The location style is set before initMap moves the camera.
        setupLocationStyle();
        initMap();
    }

    /**
     * Priority order: a bean with both coordinates non-zero (an edit), then the cached location,
     * then a fixed point. A bean whose latitude is 0 counts as having no position.
     */
    private void initMap() {
        if (baseAddressBean != null && baseAddressBean.getLatitude() != 0 && baseAddressBean.getLongitude() !=0) {//进来为编辑地址
            //当前位置
            LatLng latLng = new LatLng(baseAddressBean.getLatitude(), baseAddressBean.getLongitude());
            locationAddressTv.setText("正在获取地理位置...");
            if (aMap != null) {
                addMarkersToMap(latLng);// 往地图上添加marker
            }
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEAVEL));
            locationAddressTv.setText(baseAddressBean.getLbsName());
            detailAddressEt.setText(baseAddressBean.getAddress());
        } else if (ContactUtils.baseLocation != null) {
            //当前位置
            LatLng latLng = new LatLng(ContactUtils.baseLocation.getLatitude(), ContactUtils.baseLocation.getLongitude());
            if (aMap != null) {
                addMarkersToMap(latLng);// 往地图上添加marker
            }
            // The cached location is written into the bean, so confirming without tapping still
            // sends these coordinates.
            baseAddressBean.setLbsName(ContactUtils.baseLocation.getPoiName());
            baseAddressBean.setAddress(ContactUtils.baseLocation.getAddress());
            baseAddressBean.setLatitude(ContactUtils.baseLocation.getLatitude());
            baseAddressBean.setLongitude(ContactUtils.baseLocation.getLongitude());
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEAVEL));
            locationAddressTv.setText(ContactUtils.baseLocation.getPoiName());
            detailAddressEt.setText(ContactUtils.baseLocation.getAddress());
        } else {
            // Fallback: no marker is added and the bean keeps zero coordinates until the user
            // picks a point.
            LatLng latLng = new LatLng(31.828347, 120.471142);
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEAVEL));
            locationAddressTv.setText(R.string.clickto_choose_location);
        }

    }

    /**
     * 设置定位蓝点的样式
     */
    private void setupLocationStyle() {
        // 自定义定位蓝点图标
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Custom icon, stroke width 5 and the two colour constants set how the location dot and
        // its accuracy circle look.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.ic_gps_point));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(STROKE_COLOR);
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(5);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(FILL_COLOR);
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The client is built only while none exists; after deactivate nulls it, the next activate
        // builds a fresh one.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //单次定位
            mLocationOption.setOnceLocation(true);
            mLocationOption.setOnceLocationLatest(true);
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Also called from onPause, so location stops whenever the screen leaves the foreground.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Reset to null so that activate and onDestroy see that no client is held.
        mlocationClient = null;
    }

    /**
     * 位置定位的回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are handled only while a listener is registered; a failed fix is logged and
        // changes nothing on screen.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                // zoomTo changes only the zoom level and keeps the current camera centre.
                aMap.moveCamera(CameraUpdateFactory
                        .zoomTo(ZOOM_LEAVEL));

                addMarkersToMap(amapLocation);// 添加定位图标
                LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // The fix becomes the chosen point, so a geocode reply for an earlier tap is
                // dropped.
                chooseLatLng = latLng;
                // The fix's description fills house number, name and the location label, and its
                // address fills the detail field.
                baseAddressBean.setHouseNum(amapLocation.getDescription());
                baseAddressBean.setAddress(amapLocation.getAddress());
                baseAddressBean.setName(amapLocation.getDescription());
                baseAddressBean.setLatitude(amapLocation.getLatitude());
                baseAddressBean.setLongitude(amapLocation.getLongitude());
                locationAddressTv.setText(amapLocation.getDescription());
                detailAddressEt.setText(amapLocation.getAddress());
                // setText above has already run isBtnEnable through the watcher; this call runs
                // last, so its styling is what stays.
                setSureBtnState();
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("Err", errText);
            }
        }
    }

    // 设置"确定"按钮的样式
    private void setSureBtnState() {
        // Checks only the detail text and ignores the bean.
        if (!TextUtils.isEmpty(detailAddressEt.getText().toString())) {
            //确定按钮背景色
            sureBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
            //确定按钮字体颜色
            sureBtn.setTextColor(ContextCompat.getColor(mContext , R.color.color_333333));
            //确定按钮可用状态
            sureBtn.setEnabled(true);
        } else {
            //确定按钮背景色
            sureBtn.setBackgroundResource(R.drawable.shape_address_btn_bg);
            //确定按钮字体颜色
            sureBtn.setTextColor(ContextCompat.getColor(mContext , R.color.color_999999));
            //确定按钮不可用状态
            sureBtn.setEnabled(false);
        }
    }
    /*****  地图定位使用    *****/


    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap(AMapLocation amapLocation) {
        // Converts the fix to a LatLng and reuses the LatLng overload.
        LatLng latlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
        addMarkersToMap(latlng);
    }


    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap(LatLng latLng) {
        // clear removes every overlay, including the previous marker, so exactly one marker
        // remains.
        aMap.clear();
        markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.mj)).position(latLng).draggable(true);
        marker = aMap.addMarker(markerOption);
        marker.showInfoWindow();
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs its activity lifecycle forwarded to keep rendering correctly.
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stops and releases the location client, so no fix arrives while the screen is paused.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is destroyed, and the location client is released if deactivate has not already
        // released it.
        mMapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // While the camera moves, both fields show the raw CameraPosition text, and the watcher
        // re-evaluates the button on each update.
        locationAddressTv.setText(cameraPosition.toString());
        detailAddressEt.setText(cameraPosition.toString());
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * 单击地图，获取位置
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // The point is recorded before the query starts, so the stale-reply check already has the
        // newest target.
        chooseLatLng = latLng;
        locationAddressTv.setText("正在获取地理位置...");

        if (aMap != null) {
            aMap.clear();
            addMarkersToMap(latLng);// 往地图上添加marker
        }
        // moveCamera jumps to the point at once, with no animation.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEAVEL));

        // The labels stay at the loading text until the asynchronous reply arrives.
        getGeocodeSearch(latLng);
    }

    /**
     * 长按地图，获取位置
     *
     * @param latLng
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        // Same sequence as a single tap.
        chooseLatLng = latLng;
        locationAddressTv.setText("正在获取地理位置...");
        if (aMap != null) {
            aMap.clear();
            addMarkersToMap(latLng);// 往地图上添加marker
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEAVEL));
        getGeocodeSearch(latLng);

    }

    /**
     * 对点击的位置发起逆地理编码查询
     */
    private void getGeocodeSearch(LatLng latLng) {
        // Each tap makes a new GeocodeSearch, so replies to earlier taps can still arrive;
        // chooseLatLng filters them out.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // 逆向地理编码查询条件：latLonPoint - 要逆编码的点
        // 搜索半径radius - 查询范围
        // GeocodeSearch.AMAP - 坐标系，为第一个参数中坐标的坐标系（高德坐标系）
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        // Asynchronous: the result arrives in onRegeocodeSearched.
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 逆向地理编码回调
     *
     * @param result
     * @param rCode
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A failed search shows the numeric code and leaves the bean and fields unchanged.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // The point comes from the query that produced this result; a reply for an earlier
                // tap than the latest is ignored.
                LatLng latLng = new LatLng(result.getRegeocodeQuery().getPoint().getLatitude(), result.getRegeocodeQuery().getPoint().getLongitude());
                // Example: tap A, then B. chooseLatLng is now B, so A's reply fails this exact
                // comparison and returns, and the screen shows B's result. Equality is exact
                // because the query point is built from the same doubles.
                if (chooseLatLng != null && (chooseLatLng.latitude != latLng.latitude || chooseLatLng.longitude != latLng.longitude)) {
                    return;
                }
                // The marker is moved to the query point that answered.
                marker.setPosition(latLng);
                List<PoiItem> poiItems = result.getRegeocodeAddress().getPois();
                // The first POI is preferred, with its title as the label and its snippet as the
                // detail; with no POIs, the formatted address fills both fields.
                if (poiItems.size() > 0) {
                    PoiItem poiItem = poiItems.get(0);
                    locationAddressTv.setText(poiItem.getTitle());
                    detailAddressEt.setText(poiItem.getSnippet());
                } else {
                    locationAddressTv.setText(result.getRegeocodeAddress().getFormatAddress());
                    detailAddressEt.setText(result.getRegeocodeAddress().getFormatAddress());
                }
                // The bean is read back from the text views, so it matches what is displayed. Its
                // coordinates come from the query point, not from the POI.
                baseAddressBean.setLbsName(locationAddressTv.getText().toString());
                baseAddressBean.setAddress(detailAddressEt.getText().toString());
                baseAddressBean.setLatitude(result.getRegeocodeQuery().getPoint().getLatitude());
                baseAddressBean.setLongitude(result.getRegeocodeQuery().getPoint().getLongitude());
            }
        } else {
            // rCode 是错误码而不是资源 id
            ToastUtils.getInstance(this).showMessage(String.valueOf(rCode));
        }

    }

    /**
     * 地理编码查询回调
     *
     * @param result
     * @param rCode
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the search request code is handled. resultCode is not checked, and null data (the
        // search screen closed without a reply) changes nothing.
        switch (requestCode) {
            case ContactUtils.SEARCH_MAP_ADDRESS_RESULT:
                if (data != null) {
                    // The search result's name becomes the bean's lbsName; the other fields map
                    // across directly.
                    AddressItemBean addressItemBean = (AddressItemBean) data.getExtras().getSerializable("addressItemBean");
                    baseAddressBean.setLbsName(addressItemBean.getName());
                    baseAddressBean.setAddress(addressItemBean.getAddress());
                    baseAddressBean.setLatitude(addressItemBean.getLatitude());
                    baseAddressBean.setLongitude(addressItemBean.getLongitude());
                    LatLng latLng = new LatLng(baseAddressBean.getLatitude(), baseAddressBean.getLongitude());
                    // The search point becomes the chosen point, so any geocode reply still
                    // pending for an earlier tap is dropped.
                    chooseLatLng = latLng;
                    if (aMap != null) {
                        aMap.clear();
                        addMarkersToMap(latLng);// 往地图上添加marker
                    }
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(chooseLatLng, ZOOM_LEAVEL));
                    locationAddressTv.setText(baseAddressBean.getLbsName());
                    detailAddressEt.setText(baseAddressBean.getAddress());
                    // Runs after both setText calls, so the button reflects the new detail text.
                    setSureBtnState();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after super.onCreate.
        ButterKnife.bind(this);
    }
}
