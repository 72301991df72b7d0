/*
 * Shows a shop's position on an AMap 2D map, using coordinates, logo, order status, order id and
 * service phone read as strings from the launch extras. doBusiness builds a custom marker from an
 * inflated view, adds it after a delay and animates the camera onto the point. Tapping that marker
 * opens order tracking for the stored order id. The MapView receives this activity's lifecycle
 * calls, and any pending marker task is cancelled on destroy.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.tools.Tools;

/**
 * 商家位置
 */
public class ShopLocationActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.kf_iv)
    ImageView kfIv;
    @BindView(R.id.map)
    MapView mMapView;

    /**
     * Taken from mMapView in initView and used by every later map call, so it is null until
     * initView has run.
     */
    AMap aMap; // 地图对象
    private String mOrderId;
    private String mShopLogo;
    private String mOrderStatus;
    private String mServiceTel;
    /**
     * Coordinates arrive as strings and are parsed only in initShopLoc; a missing or non-numeric
     * value makes Double.parseDouble throw there.
     */
    private String shopLat;
    private String shopLng;

    /**
     * Null until the delayed task in addDdzqShopViewMarker adds the marker; initShopLoc checks it
     * before adding one.
     */
    private Marker mShopMarker;

    /**
     * Used only to delay marker creation; onDestroy removes its pending callbacks.
     */
    private final Handler mHandler = new Handler();

    @Override
    public void initParms(Bundle parms) {

        mOrderId = parms.getString("orderId");
        mShopLogo = parms.getString("shopLogo");
        mOrderStatus = parms.getString("orderStatus");
        mServiceTel = parms.getString("serviceTel");
        shopLat = parms.getString("shopLat");
        shopLng = parms.getString("shopLng");
    }

    @Override
    public int getLayout() {
        // requestWindowFeature only takes effect before content is set, so the no-title and
        // fullscreen settings are applied here before the layout id is returned.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.act_dispatch_location;
    }

    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        kfIv.setOnClickListener(this);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);

        // One info window view is inflated on first use, then reused for every marker and refilled
        // from that marker's snippet on each call.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            View infoWindow = null;

            @Override
            public View getInfoWindow(Marker marker) {
                if (infoWindow == null) {
                    infoWindow = LayoutInflater.from(ShopLocationActivity.this).inflate(
                            R.layout.dispatch_info_window, null);
                }
                render(marker, infoWindow);
                return infoWindow;
            }

            public void render(Marker marker, View view) {
                TextView tv = ((TextView) view.findViewById(R.id.infowindow_tv));
                tv.setText(Tools.getHtmlStr(marker.getSnippet()));
            }

            @Override
            public View getInfoContents(Marker marker) {
                // While getInfoWindow returns a view the map uses that whole view as the window,
                // so this null return has no effect.
                return null;
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        initShopLoc();

    }

    /**
     * 初始化位置
     */
    private void initShopLoc() {

        // Example: shopLat "34.3" and shopLng "108.9" give LatLng(34.3, 108.9), and the camera
        // then animates to zoom level 20 on that point.
        final LatLng shopLl = new LatLng(Double.parseDouble(shopLat), Double.parseDouble(shopLng));
        if (mShopMarker == null) {
            addDdzqShopViewMarker(shopLl);
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(shopLl, 20f));
        }

    }

    /**
     * 点击商家图标, 跳转到订单跟踪
     */
    private void addDdzqShopViewMarker(final LatLng shopLl) {
        // The marker view is inflated without a parent and filled with the status text and logo;
        // it is never shown itself, only turned into a bitmap.
        final View view = View.inflate(this, R.layout.ddzq_view_marker, null);

        ImageView shoplogoIv = (ImageView) view.findViewById(R.id.shoplogo_iv);

        TextView statusTv = (TextView) view.findViewById(R.id.status_tv);
        statusTv.setText(mOrderStatus);

        Tools.loadCircelImage(this, mShopLogo, shoplogoIv);
        // The bitmap is taken 1000 ms later, so the marker icon is whatever the view shows at that
        // moment; later changes to the view do not reach the marker.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mShopMarker = aMap.addMarker(initMrarker(shopLl, Tools.convertViewToBitmap(view), false));
            }
        }, 1000);

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                // A click can only arrive once a marker exists, and the one marker added here is
                // stored in mShopMarker in the same step, so the id comparison matches it.
                if (marker.getId().equals(mShopMarker.getId())) {
                    // 订单跟踪
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", mOrderId);
                    startActivity(WOrderTrackAct.class, bundle);
                }
                // Returning false leaves the event to the map's default marker handling after
                // tracking is opened.
                return false;
            }
        });
    }

    /**
     * Builds a draggable marker at latlng with bmp as its icon. Title and snippet are set only
     * when isShowInfoWindow is true, and both calls in this class pass false.
     */
    private MarkerOptions initMrarker(LatLng latlng, Bitmap bmp,
                                      boolean isShowInfoWindow) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latlng);
        if (isShowInfoWindow) {
            markerOption.title("西安市").snippet("西安市：34.341568, 108.940174");
        }
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(bmp));
        return markerOption;
    }

    /**
     * Adds a marker at once from a view holding the logo at Tools.getPngUrl(shopUrl), replacing
     * the reference held in mShopMarker.
     */
    private void addShopViewMarker(String shopUrl, LatLng shopLl) {
        View view = View.inflate(this, R.layout.view_marker, null);

        ImageView shoplogoIv = (ImageView) view.findViewById(R.id.shoplogo_iv);
        Tools.loadCircelImage(this, Tools.getPngUrl(shopUrl), shoplogoIv);

        mShopMarker = aMap.addMarker(initMrarker(shopLl, Tools.convertViewToBitmap(view), false));
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.kf_iv:
                // 拨打客服电话
                if (!TextUtils.isEmpty(mServiceTel)) {
                    // No call is made when the extras carried no phone number or an empty one.
                    Tools.callPhone(this, mServiceTel);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AMap's MapView must be given each of these lifecycle calls, starting here with the saved
        // state.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Pending marker tasks are dropped first so the delayed runnable cannot touch aMap after
        // the map view is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state in the same bundle the activity saves.
        mMapView.onSaveInstanceState(outState);
    }
}
