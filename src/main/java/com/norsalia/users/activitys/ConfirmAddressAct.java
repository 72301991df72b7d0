/*
 * Lets the user confirm a delivery address on an AMap 2D map and returns it to the caller as an
 * AddressItemBean. The starting point comes from the passed-in bean, else from the stored
 * ContactUtils.baseLocation, else from fixed coordinates. Map taps, long presses, search results
 * from SearchAddressAct and a one-shot location fix all move a single marker and write into the
 * shared baseAddressBean and the two text views. On confirm, if a shop ID and freight were passed,
 * a server call compares the new delivery fee before updateLocation sets the result and finishes;
 * otherwise updateLocation runs directly.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.core.AMapException;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.beans.ChangeFreightResult;
import com.norsalia.users.beans.GeneralResultBean;
import com.norsalia.users.exception.InterfaceFailException;
import com.norsalia.users.net.GeneralOnSubscribe;
import com.norsalia.users.tools.MoneyUtils;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.NoticeDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 确认收货地址
 */

public class ConfirmAddressAct extends BaseActivity implements LocationSource, AMapLocationListener, AMap.OnMapClickListener, AMap.OnMapLongClickListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Map controller taken from mMapView in doBusiness; it stays null until then, and doBusiness
     * only sets it up when it is still null.
     */
    AMap aMap;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * Bound here and looked up again in doBusiness; onCreate, onResume, onPause and onDestroy are
     * forwarded to it by this activity.
     */
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.my_location)
    ImageView myLocation;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.location_address_tv)
    TextView locationAddressTv;
    @BindView(R.id.choose_address_layout)
    LinearLayout chooseAddressLayout;
    @BindView(R.id.detail_address_et)
    EditText detailAddressEt;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    /**
     * Border of the location accuracy circle, with alpha 180 of 255.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    /**
     * Fill of the accuracy circle, with alpha 10 of 255 so the map shows through.
     */
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Zoom level used for every camera move on this screen.
     */
    private static final int ZOOM_LEAVEL = 18;
    /**
     * The one marker on the map: addMarkersToMap clears the map before adding, so this always
     * points at the newest marker, and onRegeocodeSearched moves it.
     */
    Marker marker;
    /**
     * Last point chosen by tap, long press, location fix or search; onRegeocodeSearched drops any
     * result whose query point differs from it.
     */
    private LatLng chooseLatLng;
    /**
     * A new instance is made for each reverse-geocode request in getGeocodeSearch.
     */
    private GeocodeSearch geocoderSearch;

    /**
     * Created lazily in activate and destroyed and nulled in deactivate.
     */
    private AMapLocationClient mlocationClient;
    /**
     * Listener handed over by the map in activate; onLocationChanged ignores fixes while it is
     * null, as it is after deactivate.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClientOption mLocationOption;
    private LayoutInflater mInflater;
    /**
     * Options of the most recent marker, rebuilt on each addMarkersToMap call.
     */
    MarkerOptions markerOption;

    /**
     * Snapshot of the detail field taken when the address is confirmed.
     */
    private String detailAddressStr = "";
    /**
     * Holds the bundle given to initParms; doBusiness passes it to MapView.onCreate.
     */
    private Bundle savedInstanceState;

    //传进来的地址信息
    private AddressItemBean baseAddressBean;
    /**
     * When this or freight is null or empty, confirming skips the server fee check.
     */
    private String shopId;//商家ID
    private String freight;//配送费
    /**
     * When true, a changed delivery fee is accepted without asking the user.
     */
    private boolean isFreightFree;//配送费是否免单
    /**
     * Collects the fee-check subscription so onDestroy can dispose it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Reads the caller's extras; with no bean passed, an empty AddressItemBean is used, so
     * baseAddressBean is non-null afterwards. Missing shopId or freight read as null and a missing
     * isFreightFree reads as false.
     */
    @Override
    public void initParms(Bundle parms) {
        savedInstanceState = parms;
        if (parms.getSerializable("addressItemBean") != null) {
            baseAddressBean = (AddressItemBean) parms.getSerializable("addressItemBean");
        } else {
            baseAddressBean = new AddressItemBean();
        }
        shopId = parms.getString("shopId");
        freight = parms.getString("freight");
        isFreightFree = parms.getBoolean("isFreightFree");
    }

    @Override
    public int getLayout() {
        return R.layout.act_confirm_address;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
    }

    /**
     * onCreate is forwarded to the MapView before getMap is called so the view is created first.
     * All five clickable views route to widgetClick, and the closing isBtnEnable call sets the
     * confirm button for whatever text initMap placed in the detail field.
     */
    @Override
    public void doBusiness(Context mContext) {
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);

        if (aMap == null) {
            aMap = mMapView.getMap();
            setUpMap();
        }
        titleTv.setText(R.string.confirm_receive_address);

        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.drawable.ic_search);
        rightIv.setOnClickListener(this);

        sureBtn.setOnClickListener(this);
        backIv.setOnClickListener(this);
        chooseAddressLayout.setOnClickListener(this);
        myLocation.setOnClickListener(this);
        initEditText();
        isBtnEnable();
    }

    /**
     * Only afterTextChanged acts, so every edit, including setText calls made by this class,
     * re-evaluates the confirm button.
     */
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
     * Enables confirm only when a bean exists and the detail text is non-empty; for example an
     * empty field gives the no-click background and a disabled button.
     */
    private void isBtnEnable() {
        if (baseAddressBean != null && !TextUtils.isEmpty(detailAddressEt.getText().toString())) {
            sureBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
            sureBtn.setEnabled(true);
        } else {
            sureBtn.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
            sureBtn.setEnabled(false);
        }
    }

    @Override
    public void widgetClick(View v) {
        // Both the address row and the search icon open SearchAddressAct with the current bean and
        // the same request code, so onActivityResult handles them alike.
        switch (v.getId()) {
            case R.id.sure_btn:
                // TextUtils.isEmpty treats null and "" the same, so a missing shop ID or freight
                // sends the bean back without a fee check.
                if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(freight)) {
                    updateLocation();
                } else {
                    //请求接口判断变化的地址是否在商家配送范围然后再设置地址
                    checkAddress();
                }
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.my_location:
                setCurrentLocation();
                break;
            case R.id.choose_address_layout:
                Intent chooseIntent = new Intent(ConfirmAddressAct.this, SearchAddressAct.class);
                Bundle choose_bundle = new Bundle();
                choose_bundle.putSerializable("addressItemBean", baseAddressBean);
                chooseIntent.putExtras(choose_bundle);
                startActivityForResult(chooseIntent, ContactUtils.SEARCH_MAP_ADDRESS_RESULT);
                break;
            case R.id.right_iv:
                Intent searchIntent = new Intent(ConfirmAddressAct.this, SearchAddressAct.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("addressItemBean", baseAddressBean);
                searchIntent.putExtras(bundle);
                startActivityForResult(searchIntent, ContactUtils.SEARCH_MAP_ADDRESS_RESULT);
                break;
        }
    }

    /**
     * Three outcomes: with no network the fields get failure placeholder texts; with a stored
     * location the marker, bean, camera and texts move to it; otherwise nothing changes.
     */
    private void setCurrentLocation() {
        if (Tools.getNetWorkState(mContext) == -1) {
            toast(R.string.network_tip);
            locationAddressTv.setText("定位失败，请在网络良好的时候重试");
            // Setting this placeholder fires the text watcher, which enables confirm because the
            // field is no longer empty.
            detailAddressEt.setText("详细地址");
        } else if (ContactUtils.baseLocation != null) {
            //访问app属性保存的地址信息

            LatLng latLng = new LatLng(ContactUtils.baseLocation.getLatitude(), ContactUtils.baseLocation.getLongitude());

            if (aMap != null) {
                //绘制点
                addMarkersToMap(latLng);
            }

            // Only name, address and coordinates are copied here; province, city and area keep
            // their earlier values, unlike in initMap.
            baseAddressBean.setLbsName(ContactUtils.baseLocation.getPoiName());
            baseAddressBean.setAddress(ContactUtils.baseLocation.getAddress());
            baseAddressBean.setLatitude(ContactUtils.baseLocation.getLatitude());
            baseAddressBean.setLongitude(ContactUtils.baseLocation.getLongitude());

            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEAVEL));
            locationAddressTv.setText(ContactUtils.baseLocation.getPoiName());
            detailAddressEt.setText(ContactUtils.baseLocation.getDescription());
        }
    }

    /**
     * 初始化AMap对象
     */
    private void setUpMap() {
        // Taps and long presses both go through the same marker, camera and reverse-geocode steps
        // in onMapClick and onMapLongClick.
        aMap.setOnMapClickListener(this);
        aMap.setOnMapLongClickListener(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//显示默认的定位按钮
        //是否显示定位点
        if (baseAddressBean == null) {

            // With this activity as location source, enabling the layer makes the map call
            // activate, which starts a one-shot fix.
            aMap.setLocationSource(this);// 设置定位监听
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            aMap.setLocationSource(this);// 设置定位监听
        } else {
            //不显示定位点
            aMap.setMyLocationEnabled(false);
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);//设置放大缩小按钮是否显示
        // The dot style is set before initMap places the first marker and moves the camera.
        setupLocationStyle();
        initMap();
    }

    /**
     * 初始化地图 当前的离你位置，或者地址信息
     */
    private void initMap() {
        // A latitude or longitude of exactly 0 counts as unset: a bean at 30.1, 0 falls through to
        // the stored location. The "locating" text is overwritten by the bean's LbsName a few
        // lines later.
        if (baseAddressBean != null && baseAddressBean.getLatitude() != 0 && baseAddressBean.getLongitude() != 0) {
            LatLng latLng = new LatLng(baseAddressBean.getLatitude(), baseAddressBean.getLongitude());
            locationAddressTv.setText("正在获取地理位置...");
            if (aMap != null) {
                // 绘制点
                addMarkersToMap(latLng);
            }
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEAVEL));
            locationAddressTv.setText(baseAddressBean.getLbsName());
            detailAddressEt.setText(baseAddressBean.getAddress());
        } else if (ContactUtils.baseLocation != null) {// 地址信息为空，定位信息不为空
            if (baseAddressBean == null) {
                baseAddressBean = new AddressItemBean();
            }
            //访问app属性保存的地址信息
            LatLng latLng = new LatLng(ContactUtils.baseLocation.getLatitude(), ContactUtils.baseLocation.getLongitude());
            if (aMap != null) {
                //绘制点
                addMarkersToMap(latLng);
            }

            baseAddressBean.setLbsName(ContactUtils.baseLocation.getPoiName());
            baseAddressBean.setAddress(ContactUtils.baseLocation.getAddress());
            baseAddressBean.setLatitude(ContactUtils.baseLocation.getLatitude());
            baseAddressBean.setLongitude(ContactUtils.baseLocation.getLongitude());
            baseAddressBean.setProvinceName(ContactUtils.baseLocation.getProvince());
            baseAddressBean.setCity(ContactUtils.baseLocation.getCity());
            baseAddressBean.setAreaName(ContactUtils.baseLocation.getDistrict());

            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEAVEL));
            locationAddressTv.setText(ContactUtils.baseLocation.getPoiName());
            detailAddressEt.setText(ContactUtils.baseLocation.getDescription());
        } else {
            // Fallback with no saved or stored point: only the camera moves, no marker is drawn
            // and the bean keeps its values, while the label asks the user to pick a spot.
            LatLng latLng = new LatLng(31.828347, 120.471142);
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEAVEL));
            locationAddressTv.setText(R.string.clickto_choose_location);
        }

    }

    /**
     * 设置自定义定位蓝点
     */
    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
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
     * 启动定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The client is created only when none exists, so repeated activate calls reuse the
        // running one. It is set up for a single high-accuracy fix, delivered to
        // onLocationChanged.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //是否只定位一次
            mLocationOption.setOnceLocation(true);
            mLocationOption.setOnceLocationLatest(true);
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.
                    AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // Started only after the options are applied, so the single-fix and accuracy settings
            // take effect.
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The listener is cleared first, so a fix that still arrives is ignored by
        // onLocationChanged; onPause calls this too.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 定位结果回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix is used only with a success code and a non-empty address; otherwise
        // setCurrentLocation fills in the stored location and the error code and text are logged.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS && !TextUtils.isEmpty(amapLocation.getAddress())) {
                aMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM_LEAVEL));
                addMarkersToMap(amapLocation); //添加定位标记
                LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                chooseLatLng = latLng;
                // The fix's description serves as house number, name and both text fields, while
                // address, coordinates and region come from the fix itself.
                baseAddressBean.setHouseNum(amapLocation.getDescription());
                baseAddressBean.setAddress(amapLocation.getAddress());
                baseAddressBean.setName(amapLocation.getDescription());
                baseAddressBean.setLatitude(amapLocation.getLatitude());
                baseAddressBean.setLongitude(amapLocation.getLongitude());
                baseAddressBean.setProvinceName(amapLocation.getProvince());
                baseAddressBean.setCity(amapLocation.getCity());
                baseAddressBean.setAreaName(amapLocation.getDistrict());
                locationAddressTv.setText(amapLocation.getDescription());
                detailAddressEt.setText(amapLocation.getDescription());
                // Set directly as well as via the watcher, and without the null-bean check that
                // isBtnEnable makes.
                setSureBtnState();
            } else {
                setCurrentLocation();
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("Err", errText);
            }
        }
    }

    /**
     * 设置确认按钮的状态
     */
    private void setSureBtnState() {
        // Same rule as isBtnEnable minus the bean check, but the disabled state uses a different
        // background.
        if (!TextUtils.isEmpty(detailAddressEt.getText().toString())) {
            sureBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
            sureBtn.setEnabled(true);
        } else {
            sureBtn.setBackgroundResource(R.drawable.shape_address_btn_bg);
            sureBtn.setEnabled(false);
        }
    }

    /**
     * 添加MARKER
     */
    private void addMarkersToMap(AMapLocation amapLocation) {
        // Converts the fix to a LatLng and reuses the LatLng overload.
        LatLng latlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
        addMarkersToMap(latlng);
    }

    /**
     * 添加MARKER
     */
    private void addMarkersToMap(LatLng latLng) {
        // clear removes every overlay, including older markers, so only one marker exists after
        // this call.
        aMap.clear();
        markerOption = new MarkerOptions().
                icon(BitmapDescriptorFactory.fromResource(R.drawable.mj))
                .position(latLng)
                .draggable(true);
        marker = aMap.addMarker(markerOption);
        // The info window shows straight away, without waiting for a tap on the marker.
        marker.showInfoWindow();
    }

    @Override
    protected void onResume() {
        // Forwarded so the map view resumes drawing with the activity.
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // Pausing also stops location, so no fix is handled while the screen is in the background.
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
            //停止定位
            deactivate();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the map view and disposes any pending fee check so its callbacks do not touch
        // views that are gone.
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }

        disposables.clear();
        // A client still set here was not released by deactivate.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * 拖动地图后的位置变化
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // When this callback runs, it writes the camera position's text form into both the label
        // and the detail field.
        locationAddressTv.setText(cameraPosition.toString());
        detailAddressEt.setText(cameraPosition.toString());
    }

    /**
     * 移动地图后的位置变化
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The point is stored before the geocode starts so its result can be matched to the latest
        // choice.
        chooseLatLng = latLng;
        locationAddressTv.setText("正在获取地理位置...");
        if (aMap != null) {
            aMap.clear();
            // 绘制点
            addMarkersToMap(latLng);
        }
        // Centers the tapped point at the fixed zoom; the label keeps "locating" until
        // onRegeocodeSearched replaces it.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEAVEL));
        getGeocodeSearch(latLng);
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        // Long press behaves exactly like a tap.
        chooseLatLng = latLng;
        locationAddressTv.setText("正在获取地理位置...");
        if (aMap != null) {
            aMap.clear();
            // 绘制点
            addMarkersToMap(latLng);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEAVEL));
        getGeocodeSearch(latLng);
    }

    /**
     * 逆地址解析
     */
    private void getGeocodeSearch(LatLng latLng) {
        // A fresh searcher per request, reporting back to this activity's onRegeocodeSearched.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Searches within 200 metres of the point, using AMap's own "autonavi" coordinate type.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 逆地址解析的回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Runs only on the success code and when a formatted address exists; other codes are shown
        // as a toast.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                LatLng latLng = new LatLng(regeocodeResult.getRegeocodeQuery().getPoint().getLatitude(),
                        regeocodeResult.getRegeocodeQuery().getPoint().getLongitude());

                // Discards stale answers: tap A then quickly B, and A's late result sees
                // chooseLatLng equal to B and returns here. A null chooseLatLng accepts any
                // result.
                if (chooseLatLng != null && (chooseLatLng.latitude != latLng.latitude || chooseLatLng.longitude != latLng.longitude)) {
                    return;
                }
                marker.setPosition(latLng);
                List<PoiItem> poiItems = regeocodeResult.getRegeocodeAddress().getPois();
                // The first nearby POI gives title and snippet; with no POIs the formatted address
                // fills both fields.
                if (poiItems.size() > 0) {
                    PoiItem poiItem = poiItems.get(0);
                    locationAddressTv.setText(poiItem.getTitle());
                    detailAddressEt.setText(poiItem.getSnippet());
                } else {
                    locationAddressTv.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                    detailAddressEt.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                }
                // The bean takes its name and address from the fields just set, while province,
                // city and area stay unchanged.
                baseAddressBean.setLbsName(locationAddressTv.getText().toString());
                baseAddressBean.setAddress(detailAddressEt.getText().toString());
                baseAddressBean.setLatitude(regeocodeResult.getRegeocodeQuery().getPoint().getLatitude());
                baseAddressBean.setLongitude(regeocodeResult.getRegeocodeQuery().getPoint().getLongitude());
            }
        } else {
            // rCode 是错误码而非资源ID
            ToastUtils.getInstance(this).showMessage(String.valueOf(rCode));
        }

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Handles only the search screen's request code, acting whenever data is non-null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ContactUtils.SEARCH_MAP_ADDRESS_RESULT:
                if (data != null) {
                    Bundle bundleExtra = data.getExtras();
                    AddressItemBean addressItemBean = (AddressItemBean) bundleExtra.getSerializable("addressItemBean");
                    // The search result's name becomes the bean's LbsName, shown in the label, and
                    // all region fields are copied.
                    baseAddressBean.setLbsName(addressItemBean.getName());
                    baseAddressBean.setAddress(addressItemBean.getAddress());
                    baseAddressBean.setLatitude(addressItemBean.getLatitude());
                    baseAddressBean.setProvinceName(addressItemBean.getProvinceName());
                    baseAddressBean.setCity(addressItemBean.getCity());
                    baseAddressBean.setAreaName(addressItemBean.getAreaName());
                    baseAddressBean.setLongitude(addressItemBean.getLongitude());

                    LatLng latLng = new LatLng(baseAddressBean.getLatitude(), baseAddressBean.getLongitude());
                    // Updating chooseLatLng makes a reverse geocode still running for an earlier
                    // tap get discarded.
                    chooseLatLng = latLng;
                    if (aMap != null) {
                        aMap.clear();
                        // 绘制点
                        addMarkersToMap(latLng);
                    }
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(chooseLatLng, ZOOM_LEAVEL));
                    locationAddressTv.setText(baseAddressBean.getLbsName());
                    detailAddressEt.setText(baseAddressBean.getAddress());
                    setSureBtnState();
                }
                break;
        }
    }

    /**
     * 实际更新地址逻辑
     */
    private void updateLocation() {
        // The detail text the user typed replaces the bean's address. The bean goes back with
        // result code CHOOSE_MAP_ADDRESS_RESULT. Empty text shows a toast and keeps the screen open.
        detailAddressStr = detailAddressEt.getText().toString();
        if (!TextUtils.isEmpty(detailAddressStr)) {
            Intent addressIntent = new Intent();
            Bundle address_bundle = new Bundle();
            baseAddressBean.setAddress(detailAddressStr);
            address_bundle.putSerializable("addressItemBean", baseAddressBean);
            addressIntent.putExtras(address_bundle);
            setResult(ContactUtils.CHOOSE_MAP_ADDRESS_RESULT, addressIntent);
            finish();
        } else {
            ToastUtils.getInstance(this).showMessage(R.string.detail_address_cannot_empty);
        }
    }

    /**
     * 请求接口计算地址变更后的配送费
     */
    private void checkAddress() {

        // Sends the shop ID and the bean's current coordinates, so the fee is checked for the last
        // chosen point, not for text typed in the detail field.
        HashMap<String, Object> params = new HashMap<>(20);
        params.put("shopId", shopId);
        params.put("longitude", baseAddressBean.getLongitude());
        params.put("latitude", baseAddressBean.getLatitude());
        // The request is built by GeneralOnSubscribe, runs on the IO scheduler, and its callbacks
        // come back on the main thread.
        Observable.create(new GeneralOnSubscribe<>("http://read.example/read_interface/cmd/", "apporder", "calculateAfterChange", params, ChangeFreightResult.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<ChangeFreightResult>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registered for disposal in onDestroy; the loading view stays until
                        // onComplete or onError hides it.
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull GeneralResultBean<ChangeFreightResult> resultBean) {
                        // Both fees are compared as BigDecimal values with compareTo, which
                        // ignores scale, so "5" and "5.00" count as unchanged.
                        String freight = resultBean.getResult().getFreight();
                        BigDecimal freightBD = MoneyUtils.getBigDecimal(freight);

                        BigDecimal originalFreightBD = MoneyUtils.getBigDecimal(ConfirmAddressAct.this.freight);
                        if (originalFreightBD.compareTo(freightBD) != 0) {
                            //价格不同
                            if (!isFreightFree) {
                                String changeFormat = "配送费从%s变成%s";
                                String changeString = String.format(changeFormat, MoneyUtils.formatMoneyWithSymbol(originalFreightBD), MoneyUtils.formatMoneyWithSymbol(freightBD));

                                showNoticeDialog(R.string.cancel_str, 0, R.string.use_this_address, 0, changeString, 0, "使用该地址，配送费将发生变化，确定使用该地址下单吗？", 0, new NoticeDialog.DialogBtnClickListener() {
                                    @Override
                                    public void cancelBtn() {
                                    }

                                    @Override
                                    public void sureBtn() {
                                        updateLocation();
                                    }
                                });
                            } else {
                                updateLocation();
                            }
                        } else {
                            updateLocation();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Network failures toast a generic message; an InterfaceFailException with
                        // code "2001" opens the out-of-range dialog, other interface errors toast
                        // their message, and other exception types only hide the loading view.
                        hideLoading();
                        if (e instanceof IOException) {
                            toast(R.string.bad_network);
                        } else if (e instanceof InterfaceFailException) {
                            if ("2001".equals(((InterfaceFailException) e).getErrorCode())) {
                                NoticeDialog nd = new NoticeDialog(ConfirmAddressAct.this, R.style.CommonDialogStyle);
                                nd.setBtnTv(R.string.save_anyway, R.color.color_34AEFF, R.string.cancel_str, R.color.color_34AEFF);
                                nd.setTitleContent("超出商家配送范围", 0, "商家将无法配送到此地址，是否仍然保存？", 0);
                                nd.setBtnVisiable(true, true);
                                // In this dialog, the cancelBtn callback is the one that saves
                                // through updateLocation; sureBtn does nothing.
                                nd.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
                                    @Override
                                    public void cancelBtn() {
                                        updateLocation();
                                    }

                                    @Override
                                    public void sureBtn() {

                                    }
                                });
                                nd.show();
                            } else {
                                toast(e.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

}
