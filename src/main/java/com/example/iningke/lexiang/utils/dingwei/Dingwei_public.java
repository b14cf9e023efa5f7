/*
 * Starts a single-shot AMap location request that reports to the caller's listener.
 */
package com.example.iningke.lexiang.utils.dingwei;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位：定位一次，结果交给 listener.onLocationChanged（主线程）
 */
public class Dingwei_public {

    /**
     * Each call creates its own client, with options set before startLocation, so repeated calls
     * run separate single-shot requests.
     */
    public void initLocation(Context context, AMapLocationListener listener) {
        AMapLocationClient mLocationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        //只定位一次
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(listener);
        //启动定位
        mLocationClient.startLocation();
    }
}
