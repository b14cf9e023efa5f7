// Stand-in for the AMap location SDK (com.amap.api.location, not served by the registry):
// receives each location result on the main thread.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
