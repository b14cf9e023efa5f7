// Stand-in for the AMap location SDK (com.amap.api.location, not served by the registry):
// one location result: error code (0 = located) and the region names and code.
package com.amap.api.location;

public class AMapLocation {

    /** 定位成功 */
    static final int LOCATION_SUCCESS = 0;
    /** 没有可用的位置（本替身：未给出 amap.* 系统属性） */
    static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private final int errorCode;
    private final String errorInfo;
    private final String province;
    private final String city;
    private final String district;
    private final String adCode;

    AMapLocation(int errorCode, String errorInfo, String province, String city, String district, String adCode) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.province = province;
        this.city = city;
        this.district = district;
        this.adCode = adCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** 区县行政区划代码 */
    public String getAdCode() {
        return adCode;
    }
}
