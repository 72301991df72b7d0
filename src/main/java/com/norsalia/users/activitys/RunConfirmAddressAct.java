/*
 * Lets the user pick an address on an AMap map and returns it to the calling screen as an
 * AddressItemBean. The bean comes from the start bundle, or is a new empty one, and is filled from
 * one of four places: its own coordinates, the shared ContactUtils.baseLocation, a map tap with
 * reverse geocoding, or the result of the search screen. The pin, the label and the detail field
 * are kept in step with the bean. On confirm, type 1 first posts the coordinates to a range check
 * whose reply reaches the main thread through mHandler, while other types return at once. MapView
 * and location-client lifecycles follow the activity's resume, pause and destroy.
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
 * One activity serves as location source, location listener, map click listener and
 * reverse-geocode listener. baseAddressBean is the single object that every path writes into and
 * that is finally returned.
 */
public class RunConfirmAddressAct extends BaseActivity implements LocationSource, AMapLocationListener, AMap.OnMapClickListener, AMap.OnMapLongClickListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.search_et)
    ClearEditText searchEt;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.choose_address_layout)
    LinearLayout chooseAddressLayout;
    @BindView(R.id.my_location)
    ImageView myLocation;
    @BindView(R.id.location_address_tv)
    TextView locationAddressTv;
    @BindView(R.id.detail_address_et)
    EditText detailAddressEt;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.map)
    MapView mMapView;
    AMap aMap;
    Marker marker;
    MarkerOptions markerOption;

    /**
     * Holds the most recently chosen point, set by a location fix, a tap or a search result.
     * onRegeocodeSearched compares each reply against it so that replies for earlier points are
     * dropped.
     */
    private LatLng chooseLatLng;
    /**
     * Set in activate and cleared in deactivate. onLocationChanged ignores fixes while it is null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Keeps the bundle given to initParms so that doBusiness can pass it to MapView.onCreate.
     */
    private Bundle savedInstanceState;//封装的数据
    private LayoutInflater mInflater;//视图加载器

    /**
     * The accuracy circle's border alpha is 180 of 255, so it is mostly opaque, while FILL_COLOR
     * uses alpha 10 and is almost transparent.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * At zoom level 18, the map shows street-level detail.
     */
    private static final int ZOOM_LEAVEL = 18;
    private GeocodeSearch geocoderSearch;
    /**
     * initParms always replaces this null default, with either the passed bean or a new empty one.
     */
    private AddressItemBean baseAddressBean = null;
    /**
     * Captured when confirm is clicked and written into the bean as its address once the range
     * check answers. Text edited while the request is in flight is not included.
     */
    private String detailAddressStr = "";
    private int flag = 0;
    /**
     * Read from the bundle with a default of 1. The value 1 routes confirm through the server
     * range check.
     */
    private int type;
    /**
     * Overwritten with the server's isOutScope value. 0 shows the out-of-range dialog, and any
     * other value returns the address directly.
     */
    private int isOutRange = 1;

    /**
     * 地址查询结果：0成功；1失败。
     */
    private static final int CHECK_ADDR_SUCCESS = 0;
    private static final int CHECK_ADDR_FAIL = 1;

    @Override
    public void initParms(Bundle bundle) {
        // An absent "addressItemBean" extra yields a new bean with zero coordinates. That makes
        // initMap fall through to the cached location or the fixed fallback point.
        this.savedInstanceState = bundle;
        if (bundle.getSerializable("addressItemBean") != null)
            this.baseAddressBean = (AddressItemBean) bundle.getSerializable("addressItemBean");
        else
            this.baseAddressBean = new AddressItemBean();
        // A missing "type" key counts as 1, so the range check runs unless the caller passes
        // another value.
        type = bundle.getInt("type", 1);
    }

    @Override
    public int getLayout() {
        return R.layout.act_new_confirm_address;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
    }

    @Override
    public void doBusiness(Context mContext) {
        // The MapView must receive onCreate before getMap and before the lifecycle calls forwarded
        // in onResume, onPause and onDestroy.
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(this.savedInstanceState);
        // The guard makes setUpMap, and with it initMap's prefill, run only once per AMap
        // instance.
        if (aMap == null) {
            aMap = mMapView.getMap();
            setUpMap();
        }

        // The activity is the click listener for all six views, and widgetClick dispatches on
        // their view ids.
        searchTv.setOnClickListener(this);
        searchEt.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        backIv.setOnClickListener(this);
        chooseAddressLayout.setOnClickListener(this);
        myLocation.setOnClickListener(this);
        // The watcher is attached first, and then the button is set once to match whatever text
        // initMap already put in the detail field.
        initEditText();
        isBtnEnable();
    }

    private void initEditText() {
        detailAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                isBtnEnable();
            }
        });
    }

    /**
     * Enables confirm only when the bean exists and the detail text is non-empty. The TextWatcher
     * runs this after every change, including setText calls made by code.
     */
    private void isBtnEnable() {
        if (baseAddressBean != null && !TextUtils.isEmpty(detailAddressEt.getText().toString())) {
            sureBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
            sureBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            sureBtn.setEnabled(true);
        } else {
            sureBtn.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
            sureBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            sureBtn.setEnabled(false);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.sure_btn:
                // With no network, confirm stops after a toast and neither the bean nor the result
                // is touched.
                if (Tools.getNetWorkState(mContext) == -1) {
                    toast(R.string.network_tip);
                    return;
                }
                detailAddressStr = detailAddressEt.getText().toString();
                if (!TextUtils.isEmpty(detailAddressStr)) {
                    // Type 1 waits for the asynchronous range check and finishes from mHandler,
                    // while every other type returns the bean here straight away.
                    if (type==1) {
                        // 检测当前地址是否覆盖
                        checkIsOutRange();
                    } else {
                        Intent addressIntent = new Intent();
                        Bundle address_bundle = new Bundle();
                        baseAddressBean.setAddress(detailAddressStr);
                        address_bundle.putSerializable("addressItemBean", baseAddressBean);
                        addressIntent.putExtras(address_bundle);
                        // Result code CHOOSE_MAP_ADDRESS_RESULT with the "addressItemBean" extra is the only result this
                        // screen sets. The detail text typed by the user replaces the bean's
                        // address.
                        setResult(ContactUtils.CHOOSE_MAP_ADDRESS_RESULT, addressIntent);
                        finish();
                    }
                } else {
                    ToastUtils.getInstance(this).showMessage(R.string.detail_address_cannot_empty);
                }
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_tv:
            // Both search views open the search screen and hand it the current bean.
            case R.id.search_et:
                Intent searchIntent = new Intent(this, RunSearchAddressAct.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("addressItemBean", baseAddressBean);
                searchIntent.putExtras(bundle);
                // Request code SEARCH_MAP_ADDRESS_RESULT is matched in onActivityResult, which copies the picked address
                // into baseAddressBean.
                startActivityForResult(searchIntent, ContactUtils.SEARCH_MAP_ADDRESS_RESULT);
                break;
            case R.id.my_location:
                // With no network, the label and detail field get fixed texts and the bean keeps
                // its previous values.
                if (Tools.getNetWorkState(mContext) == -1) {
                    toast(R.string.network_tip);
                    locationAddressTv.setText("定位失败，请在网络良好的时候重试");
                    detailAddressEt.setText("详细地址");
                    return;
                }
                // ContactUtils.baseLocation is a shared last-known location. While it is null,
                // only the prompt label changes.
                if (ContactUtils.baseLocation == null) {
                    locationAddressTv.setText(R.string.clickto_choose_location);
                    return;
                }
                LatLng latLng = new LatLng(ContactUtils.baseLocation.getLatitude(), ContactUtils.baseLocation.getLongitude());
                if (aMap != null) {
                    addMarkersToMap(latLng);
                }
                // Copies the cached fix into the bean so that confirming right away returns this
                // location.
                baseAddressBean.setLbsName(ContactUtils.baseLocation.getPoiName());
                baseAddressBean.setAddress(ContactUtils.baseLocation.getAddress());
                baseAddressBean.setLatitude(ContactUtils.baseLocation.getLatitude());
                baseAddressBean.setLongitude(ContactUtils.baseLocation.getLongitude());
                // Animates to zoom level 18, while tap and search results use moveCamera and jump
                // without animation.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEAVEL));
                locationAddressTv.setText(ContactUtils.baseLocation.getPoiName());
                detailAddressEt.setText(ContactUtils.baseLocation.getAddress());
                break;
            // Does the same as the search views and uses the same request code, so
            // onActivityResult handles both.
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
     * 外卖/跑腿地址选择是否在配送范围内
     */
    private void checkIsOutRange() {
        // Coordinates are sent as decimal strings, for example 31.8 becomes "31.8". An empty bean
        // sends "0.0" for both.
        HashMap<String, String> params = new HashMap<>();
        params.put("longitude", String.valueOf(baseAddressBean.getLongitude()));
        params.put("latitude", String.valueOf(baseAddressBean.getLatitude()));
        // The loading indicator shown here is hidden in both handler branches once any message
        // arrives.
        showLoading();
        OkHttpUtils.getInstance().doPost("http://api.example/write_interface/cmd/", "address", "addErrandAddress", params, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs these callbacks off the main thread, so results are passed to
                // mHandler instead of touching views here.
                mHandler.sendEmptyMessage(CHECK_ADDR_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it. The unsuccessful branch closes
                    // the response explicitly instead.
                    String rv = response.body().string();
                    CheckAddressBean resultBean = JSON.parseObject(rv, CheckAddressBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = CHECK_ADDR_SUCCESS;
                    message.obj = resultBean;
                    mHandler.sendMessage(message);
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(CHECK_ADDR_FAIL);
                }
            }
        });
    }

    /**
     * A Handler built with no Looper argument binds to the thread that creates it, so this one,
     * created with the activity, runs handleMessage on the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            ResultBean obj = (ResultBean) msg.obj;
            switch (msg.what) {
                case CHECK_ADDR_SUCCESS:
                    hideLoading();
                    CheckAddressBean checkAddressBean = (CheckAddressBean) msg.obj;
                    if (checkAddressBean != null) {
                        // A result code other than "0", or a null bean, only hides the loading
                        // indicator and leaves the user on this screen.
                        if ("0".equals(checkAddressBean.getResultcode())) {
                            isOutRange = checkAddressBean.getResult().getIsOutScope();
                            if (isOutRange == 0) {
                                // Out of range does not block the choice. The dialog's cancel
                                // button still returns the address with result code CHOOSE_MAP_ADDRESS_RESULT, and its
                                // sure button does nothing, leaving the user on this screen.
                                showAddressOutNoticeDialog("该地址不在配送范围内", new NoticeDialog.DialogBtnClickListener() {
                                    @Override
                                    public void cancelBtn() {
                                        Intent addressIntent=new Intent();
                                        Bundle address_bundle=new Bundle();
                                        baseAddressBean.setAddress(detailAddressStr);
                                        address_bundle.putSerializable("addressItemBean",baseAddressBean);
                                        addressIntent.putExtras(address_bundle);
                                        setResult(ContactUtils.CHOOSE_MAP_ADDRESS_RESULT,addressIntent);
                                        finish();
                                    }

                                    @Override
                                    public void sureBtn() {

                                    }
                                });
                            } else {
                                // An in-range address returns the same result as the non-type-1
                                // path in widgetClick.
                                Intent addressIntent=new Intent();
                                Bundle address_bundle=new Bundle();
                                baseAddressBean.setAddress(detailAddressStr);
                                address_bundle.putSerializable("addressItemBean",baseAddressBean);
                                addressIntent.putExtras(address_bundle);
                                setResult(ContactUtils.CHOOSE_MAP_ADDRESS_RESULT,addressIntent);
                                finish();
                            }
                        }
                    }
                    break;
                case CHECK_ADDR_FAIL:
                    hideLoading();
                    break;
            }
        }
    };

    /**
     * Both tap and long press are routed to handlers that drop a pin and start reverse geocoding.
     * initMap runs last, so listeners and style are in place before the first camera move.
     */
    private void setUpMap() {

        //设置点击监听地图
        aMap.setOnMapClickListener(this);
        aMap.setOnMapLongClickListener(this);
        //显示默认的定位按钮  在地图
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        if (baseAddressBean == null) {
            aMap.setLocationSource(this);// 设置定位监听
            aMap.setMyLocationEnabled(true);// 可触发定位并显示定位层
            aMap.setLocationSource(this);// 设置定位监听
        } else {
            aMap.setMyLocationEnabled(false);// 关闭定位层
        }
        //是否显示缩放控件
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //改变蓝点样式
        setupLocationStyle();
        //初始化地图的位置信息
        initMap();
    }

    /**
     * Picks the starting point in priority order: the bean's own coordinates when both are
     * non-zero, then the cached ContactUtils.baseLocation, then a fixed point. For example,
     * latitude 31.8 with longitude 0 counts as missing and falls through to the cache.
     */
    private void initMap() {
        if (baseAddressBean != null && (baseAddressBean.getLatitude() != 0 && baseAddressBean.getLongitude() != 0)) {
            LatLng latLng = new LatLng(baseAddressBean.getLatitude(), baseAddressBean.getLongitude());
            // The "fetching" label is replaced a few lines later by the bean's lbsName.
            locationAddressTv.setText("正在获取地理位置...");
            if (aMap != null) {
                addMarkersToMap(latLng);
            }
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEAVEL));
            locationAddressTv.setText(baseAddressBean.getLbsName());
            detailAddressEt.setText(baseAddressBean.getAddress());
        } else if (ContactUtils.baseLocation != null) {
            // The cached location is copied into the bean, so confirming right away returns it.
            LatLng latLng = new LatLng(ContactUtils.baseLocation.getLatitude(), ContactUtils.baseLocation.getLongitude());
            if (aMap != null) {
                addMarkersToMap(latLng);
            }
            baseAddressBean.setLbsName(ContactUtils.baseLocation.getPoiName());
            baseAddressBean.setAddress(ContactUtils.baseLocation.getAddress());
            baseAddressBean.setLatitude(ContactUtils.baseLocation.getLatitude());
            baseAddressBean.setLongitude(ContactUtils.baseLocation.getLongitude());
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEAVEL));
            locationAddressTv.setText(ContactUtils.baseLocation.getPoiName());
            detailAddressEt.setText(ContactUtils.baseLocation.getAddress());
        } else {
            // The fixed fallback point only moves the camera. No pin is added and the bean keeps
            // zero coordinates until the user taps or searches.
            LatLng latLng = new LatLng(31.828347, 120.471142);
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEAVEL));
            locationAddressTv.setText(R.string.clickto_choose_location);
        }
    }

    /**
     * 设置自定义定位蓝点图标
     */
    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(
                BitmapDescriptorFactory.fromResource(R.drawable.ic_gps_point));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(STROKE_COLOR);
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(5);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(FILL_COLOR);
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
    }

    //监听方法
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The client is created only once while mlocationClient is null. Because it is set to a
        // single, latest, high-accuracy fix, each activation gives at most one callback to
        // onLocationChanged.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置单次定位
            mLocationOption.setOnceLocation(true);
            //设置最新的一次定位
            mLocationOption.setOnceLocationLatest(true);
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // The options must be applied before startLocation for the single-fix and accuracy
            // settings to take effect.
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    //停止定位后 重置监听器  客户端 关闭
    @Override
    public void deactivate() {
        // Stopping, destroying and nulling the client means the next activate builds a fresh one.
        // onPause calls this, so a fix that is still pending at pause is dropped.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    //定位成功回调信息，设置相关消息

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are handled only between activate and deactivate.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                // The camera zooms first, and then addMarkersToMap clears the map and drops the
                // pin at the fix.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM_LEAVEL));
                addMarkersToMap(amapLocation);
                LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                chooseLatLng = latLng;
                // The location description is used as both the house number and the name, while
                // the full address goes to the detail field.
                baseAddressBean.setHouseNum(amapLocation.getDescription());
                baseAddressBean.setAddress(amapLocation.getAddress());
                baseAddressBean.setName(amapLocation.getDescription());
                baseAddressBean.setLatitude(amapLocation.getLatitude());
                baseAddressBean.setLongitude(amapLocation.getLongitude());
                locationAddressTv.setText(amapLocation.getDescription());
                detailAddressEt.setText(amapLocation.getAddress());
                // Runs after setText so that this method sets the button state last, after the
                // watcher's isBtnEnable.
                setSureBtnState();
            } else {
                // A failed fix is only logged, with its error code and info, and the bean and
                // views stay unchanged.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("Err", errText);
            }
        }
    }

    /**
     * Uses the same rule as isBtnEnable without the bean null check, but shows a different
     * background when disabled.
     */
    private void setSureBtnState() {
        if (!TextUtils.isEmpty(detailAddressEt.getText().toString())) {
            sureBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
            sureBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            sureBtn.setEnabled(true);
        } else {
            sureBtn.setBackgroundResource(R.drawable.shape_address_btn_bg);
            sureBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            sureBtn.setEnabled(false);
        }
    }


    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap(AMapLocation amapLocation) {
        // Converts the fix to a LatLng and reuses the single-pin logic.
        LatLng latlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
        addMarkersToMap(latlng);
    }

    private void addMarkersToMap(LatLng latLng) {
        // clear removes every overlay, including the previous pin, so only one marker ever exists.
        // The marker field then points to the new one.
        aMap.clear();
        markerOption = new MarkerOptions().icon(BitmapDescriptorFactory
                .fromResource(R.drawable.mj)).position(latLng).draggable(true);
        marker = aMap.addMarker(markerOption);
        marker.showInfoWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs these lifecycle calls forwarded to manage its rendering.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stopping location on pause keeps the client from running in the background.
        deactivate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // deactivate usually has already nulled the client in onPause, so the check skips it in
        // that case.
        mMapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    //地图移动时 调用
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        locationAddressTv.setText(cameraPosition.toString());
        detailAddressEt.setText(cameraPosition.toString());
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * 单击 确认当前点
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // chooseLatLng is recorded before the query starts, so an earlier tap whose reply arrives
        // later is discarded in onRegeocodeSearched.
        chooseLatLng = latLng;
        locationAddressTv.setText("正在获取地理位置...");
        if (aMap != null) {
            aMap.clear();
            addMarkersToMap(latLng);
        }
        // The camera re-centres on the tapped point at zoom level 18 without animation.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEAVEL));
        getGeocodeSearch(latLng);//逆地理编码
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        // A long press behaves exactly like a single tap.
        chooseLatLng = latLng;
        locationAddressTv.setText("正在获取地理位置...");
        if (aMap != null) {
            aMap.clear();
            addMarkersToMap(latLng);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEAVEL));
        getGeocodeSearch(latLng);//逆地理编码
    }

    private void getGeocodeSearch(LatLng latLng) {
        // A new GeocodeSearch is made for each query. Its reply arrives in onRegeocodeSearched.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // The search radius is 200 metres around the point. GeocodeSearch.AMAP is the AMap
        // coordinate type, which matches the map's LatLng values.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A failing result code shows a toast with the code, and the bean keeps its previous
        // values.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                LatLng latLng = new LatLng(result.getRegeocodeQuery().getPoint().getLatitude(), result.getRegeocodeQuery().getPoint().getLongitude());
                // Exact double comparison. For example, after tapping A and then B, the reply for
                // A carries A's point, which differs from chooseLatLng (B), so it returns without
                // changes. A null chooseLatLng accepts any reply.
                if (chooseLatLng != null && (chooseLatLng.latitude != latLng.latitude || chooseLatLng.longitude != latLng.longitude)) {
                    return;
                }
                // The marker exists here because every path that starts a query calls
                // addMarkersToMap first.
                marker.setPosition(latLng);
                List<PoiItem> poiItems = result.getRegeocodeAddress().getPois();
                // The first nearby POI gives the label and detail texts. With no POIs, the
                // formatted address fills both.
                if (poiItems.size() > 0) {
                    PoiItem poiItem = poiItems.get(0);
                    locationAddressTv.setText(poiItem.getTitle());
                    detailAddressEt.setText(poiItem.getSnippet());
                } else {
                    locationAddressTv.setText(result.getRegeocodeAddress().getFormatAddress());
                    detailAddressEt.setText(result.getRegeocodeAddress().getFormatAddress());
                }
                // The bean is filled from the text views, so the setText calls above must run
                // first.
                baseAddressBean.setLbsName(locationAddressTv.getText().toString());
                baseAddressBean.setAddress(detailAddressEt.getText().toString());
                // Coordinates come from the query, which matches the latest chosen point.
                baseAddressBean.setLatitude(result.getRegeocodeQuery().getPoint().getLatitude());
                baseAddressBean.setLongitude(result.getRegeocodeQuery().getPoint().getLongitude());
            }
        } else {
            ToastUtils.getInstance(this).showMessage("获取地理位置失败," + rCode);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    /**
     * For the search request code, any resultCode with non-null data is accepted. The picked
     * bean's name becomes lbsName, and the view, camera and button are updated to match.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ContactUtils.SEARCH_MAP_ADDRESS_RESULT:
                if (data != null) {
                    // getExtras is assumed non-null and to hold an AddressItemBean under
                    // "addressItemBean".
                    AddressItemBean addressItemBean = (AddressItemBean) data.getExtras().getSerializable("addressItemBean");
                    baseAddressBean.setLbsName(addressItemBean.getName());
                    baseAddressBean.setAddress(addressItemBean.getAddress());
                    baseAddressBean.setLatitude(addressItemBean.getLatitude());
                    baseAddressBean.setLongitude(addressItemBean.getLongitude());
                    LatLng latLng = new LatLng(baseAddressBean.getLatitude(), baseAddressBean.getLongitude());
                    chooseLatLng = latLng;
                    if (aMap != null) {
                        aMap.clear();
                        addMarkersToMap(latLng);
                    }
                    // chooseLatLng was set just above, so a reverse-geocode reply still in flight
                    // for an older tap is discarded.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(chooseLatLng, ZOOM_LEAVEL));
                    locationAddressTv.setText(baseAddressBean.getLbsName());
                    detailAddressEt.setText(baseAddressBean.getAddress());
                    // Runs after setText so that this method sets the button state last.
                    setSureBtnState();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to views in the activity's layout.
        ButterKnife.bind(this);
    }
}
