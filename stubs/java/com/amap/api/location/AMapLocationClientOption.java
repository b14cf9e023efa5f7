// Stand-in for the AMap location SDK (com.amap.api.location, not served by the registry):
// the options of an AMapLocationClient.
package com.amap.api.location;

public class AMapLocationClientOption {

    private boolean onceLocation;

    /** true：只定位一次，报告一次结果后停止 */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    boolean isOnceLocation() {
        return onceLocation;
    }
}
