package com.norsalia.users.tools;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norsalia.users.base.CommonApplication;

/**
 * 高德定位工具类
 * Runs on the client that CommonApplication creates at start, so it works once the application
 * is up.
 */
public class LocationUtils {

    private static LocationUtils instance;
    private AMapLocationListener mListener;

    private LocationUtils() {
    }

    public static synchronized LocationUtils getInstance() {
        if (instance == null) {
            instance = new LocationUtils();
        }
        return instance;
    }

    /**
     * 开始定位
     *
     * @param isOnce   是否只定位一次
     * @param listener 定位结果回调
     */
    public void startLocation(boolean isOnce, AMapLocationListener listener) {
        AMapLocationClient client = CommonApplication.mLocationClient;
        if (client == null) {
            return;
        }
        // Only the latest listener hears the result; the one before it is dropped.
        if (mListener != null) {
            client.unRegisterLocationListener(mListener);
        }
        mListener = listener;
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置为高精度定位模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(isOnce);
        option.setOnceLocationLatest(isOnce);
        client.setLocationOption(option);
        client.setLocationListener(listener);
        client.stopLocation();
        client.startLocation();
    }

    /**
     * 停止定位
     * The shared client stays alive for the next startLocation; only the request and its
     * listener end here.
     */
    public void destoryLocation() {
        AMapLocationClient client = CommonApplication.mLocationClient;
        if (client == null) {
            return;
        }
        client.stopLocation();
        if (mListener != null) {
            client.unRegisterLocationListener(mListener);
            mListener = null;
        }
    }
}
