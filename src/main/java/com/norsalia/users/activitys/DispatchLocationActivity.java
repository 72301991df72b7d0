/*
 * Tracks a takeaway order's delivery on an AMap 2D map, with markers for the shop, the buyer and
 * the rider, and shows the rider's distance in an info window. While the screen is resumed,
 * refreshRunnable polls the order coordinates every TIME milliseconds. The OkHttp callback parses
 * the reply into RunnerLocationResult, and mHandler passes it to initMap on the main thread.
 * initMap adds the shop and buyer markers once and rebuilds the rider marker on each reply, with
 * distanceStr wording the distance by order status. The MapView receives the activity's create,
 * resume, pause, save-state and destroy calls.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.RunnerLocationResult;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.DecimalUtil;
import com.norsalia.users.tools.Tools;

import java.io.IOException;
import java.math.RoundingMode;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 外卖订单配送位置：地图上显示商家、收货人和骑手（apporder/getOrderDetailCoordinate），页面显示期间定时刷新骑手位置
 */
public class DispatchLocationActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.kf_iv)
    ImageView kfIv;
    @BindView(R.id.map)
    MapView mMapView;

    /**
     * 刷新骑手位置的间隔
     */
    private static final long TIME = 10 * 1000;
    private static final int GET_LATLNG_SUCCESS = 1;
    private static final int GET_LATLNG_FAIL = 2;

    private AMap aMap;
    private String mOrderId;
    private String mShopLogo;
    private String mOrderStatus;
    private String mServiceTel;
    /**
     * The shop and buyer markers are kept so they are not added twice; the rider marker is kept so
     * the previous one can be removed before each redraw.
     */
    private Marker mShopMarker;
    private Marker mBuyerMarker;
    private Marker mRunnerMarker;

    /**
     * Failures are dropped without a message; the next scheduled refresh simply tries again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_LATLNG_SUCCESS:
                    RunnerLocationResult runnerLocationResult = (RunnerLocationResult) msg.obj;
                    if (runnerLocationResult != null && "0".equals(runnerLocationResult.getResultcode())) {
                        if (runnerLocationResult.getResult() != null) {
                            initMap(runnerLocationResult.getResult());
                        }
                    } else if (runnerLocationResult != null) {
                        toast(runnerLocationResult.getResultdesc());
                    }
                    break;
                case GET_LATLNG_FAIL:
                    break;
            }
        }
    };

    /**
     * 先排下一次再查询，onPause里移除
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Because the next run is queued before the request, polling keeps a steady interval
            // whether or not this request succeeds.
            mHandler.postDelayed(this, TIME);
            getRunnerLocation();
        }
    };

    @Override
    public void initParms(Bundle parms) {
        mOrderId = parms.getString("orderId");
        mShopLogo = parms.getString("shopLogo");
        mOrderStatus = parms.getString("orderStatus");
        mServiceTel = parms.getString("serviceTel");
    }

    @Override
    public int getLayout() {
        return R.layout.act_dispatch_location;
    }

    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        kfIv.setOnClickListener(this);
        aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // One info window view is inflated on first use and reused for every marker; its text is
        // replaced from the marker's snippet on each call.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            View infoWindow = null;

            @Override
            public View getInfoWindow(Marker marker) {
                if (infoWindow == null) {
                    infoWindow = LayoutInflater.from(DispatchLocationActivity.this).inflate(R.layout.dispatch_info_window, null);
                }
                ((TextView) infoWindow.findViewById(R.id.infowindow_tv)).setText(Tools.getHtmlStr(marker.getSnippet()));
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView gets onCreate with the saved state here; onSaveInstanceState below writes
        // that state.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private void getRunnerLocation() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", mOrderId);
        // Polling runs without showLoading, so no dialog appears on each refresh.
        OkHttpUtils.getInstance().doPost("https://read.orders.example/read_interface/cmd/", "apporder", "getOrderDetailCoordinate", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_LATLNG_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    // An empty body is treated as a failure rather than parsed.
                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_LATLNG_SUCCESS;
                        msg.obj = JSON.parseObject(rv, RunnerLocationResult.class);
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_LATLNG_FAIL);
                    }
                } else {
                    response.body().close();
                    mHandler.sendEmptyMessage(GET_LATLNG_FAIL);
                }
            }
        });
    }

    /**
     * 坐标都是"经度,纬度"；商家和收货人只放一次，骑手每次刷新
     */
    private void initMap(RunnerLocationResult.RunnerLocationBean bean) {
        LatLng shopLl = toLatLng(bean.getShopCoordinate());
        // The shop icon is a view holding the shop logo, converted to a bitmap. It and the buyer
        // marker are created only on the first reply that carries their coordinates.
        if (shopLl != null && mShopMarker == null) {
            View view = View.inflate(this, R.layout.view_marker, null);
            Tools.loadCircelImage(this, mShopLogo, (ImageView) view.findViewById(R.id.shoplogo_iv));
            mShopMarker = aMap.addMarker(initMarker(shopLl).icon(BitmapDescriptorFactory.fromBitmap(Tools.convertViewToBitmap(view))));
        }
        LatLng buyerLl = toLatLng(bean.getUserCoordinate());
        if (buyerLl != null && mBuyerMarker == null) {
            mBuyerMarker = aMap.addMarker(initMarker(buyerLl).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mj))));
        }
        LatLng runnerLl = toLatLng(bean.getRiderCoordinate());
        if (runnerLl != null) {
            // Removing and re-adding the rider marker refreshes both its position and its distance
            // snippet; showInfoWindow keeps the distance visible after each refresh.
            if (mRunnerMarker != null) {
                mRunnerMarker.remove();
            }
            MarkerOptions options = initMarker(runnerLl).icon(BitmapDescriptorFactory.fromResource(R.drawable.psy1));
            options.title("").snippet(distanceStr(bean.getDistance()));
            mRunnerMarker = aMap.addMarker(options);
            mRunnerMarker.showInfoWindow();
            // The camera follows the rider at zoom 16 on every refresh. With no rider position it
            // centres on the shop, and with neither it does not move.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(runnerLl, 16));
        } else if (shopLl != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(shopLl, 16));
        }
    }

    private LatLng toLatLng(String coordinate) {
        if (TextUtils.isEmpty(coordinate) || !coordinate.contains(",")) {
            return null;
        }
        String[] strs = coordinate.split(",");
        try {
            // Index 0 is longitude and index 1 is latitude, so 120.15,30.28 becomes LatLng(30.28,
            // 120.15). A non-numeric part yields null, and that marker is skipped.
            return new LatLng(Double.parseDouble(strs[1]), Double.parseDouble(strs[0]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private MarkerOptions initMarker(LatLng latLng) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.draggable(false);
        return markerOption;
    }

    /**
     * 与订单详情相同：取餐中（11、13）显示距商家，配送中（12）显示离你；超过1000米用公里，最多9.9+km
     */
    private String distanceStr(String distance) {
        String distanceStr = "0";
        String unitName = "m";
        if (!TextUtils.isEmpty(distance)) {
            // Worked values: 850.7 gives 850m (truncated). 1000 stays 1000m, since only values
            // above 1000 switch to km. 2345 gives 2.4km (rounded up to one decimal), and 12000
            // gives 9.9+km. A null or empty distance gives 0m.
            double value = Double.parseDouble(distance);
            if (value > 1000) {
                distanceStr = value / 1000 > 9.9 ? "9.9+" : DecimalUtil.divideWithRoundingModeAndScale(distance, "1000", RoundingMode.UP, 1);
                unitName = "km";
            } else {
                distanceStr = String.valueOf((int) value);
            }
        }
        if ("11".equals(mOrderStatus) || "13".equals(mOrderStatus)) {
            return "<font color='#999999'>距离商家</font><font color='#ff2422'>" + distanceStr + unitName + "</font>";
        } else if ("12".equals(mOrderStatus)) {
            return "<font color='#999999'>离你</font><font color='#ff2422'>" + distanceStr + unitName + "</font>";
        }
        // Any other status yields an empty snippet, so the info window shows no text.
        return "";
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
                    Tools.callPhone(this, mServiceTel);
                } else {
                    toast(R.string.call_phone_error);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Posting at once on resume starts the first fetch immediately; onPause removes the
        // runnable, so polling stops while the screen is hidden.
        mHandler.post(refreshRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        mHandler.removeCallbacks(refreshRunnable);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
