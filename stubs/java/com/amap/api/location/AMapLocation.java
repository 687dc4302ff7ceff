// Stand-in for AMap location (com.amap.api:location, not served from Maven Central): only the members this app calls,
// handing on to Android's LocationManager. There is no geocoder behind it, so the AOI and POI names are empty.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;

    AMapLocation(Location location) {
        super(location);
        errorCode = 0;
        errorInfo = "success";
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAoiName() {
        return "";
    }

    public String getPoiName() {
        return "";
    }

    /**
     * Only these five fields are given, far fewer than AMap's own toStr reports.
     */
    public String toStr() {
        return "errorCode=" + errorCode + ", errorInfo=" + errorInfo + ", latitude=" + getLatitude()
                + ", longitude=" + getLongitude() + ", provider=" + getProvider();
    }
}
