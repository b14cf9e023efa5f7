// Stand-in for the AMap location SDK (com.amap.api.location, not served by the registry):
// a device stand-in. startLocation() reports, on the main thread (Handler post), the location
// given by the system properties amap.province, amap.city, amap.district, amap.adcode, or
// error code 12 when none of them is set. Without setOnceLocation(true) it reports again every
// 2 seconds until stopLocation().
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final long INTERVAL_MS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, INTERVAL_MS);
            }
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    private static AMapLocation locate() {
        String province = System.getProperty("amap.province");
        String city = System.getProperty("amap.city");
        String district = System.getProperty("amap.district");
        String adCode = System.getProperty("amap.adcode");
        if (province == null && city == null && district == null && adCode == null) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION,
                    "no location: amap.province/amap.city/amap.district/amap.adcode not set", "", "", "", "");
        }
        return new AMapLocation(AMapLocation.LOCATION_SUCCESS, "success",
                nonNull(province), nonNull(city), nonNull(district), nonNull(adCode));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
