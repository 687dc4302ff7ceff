// Stand-in for AMap location (com.amap.api:location, not served from Maven Central): only the members this app calls,
// handing on to Android's LocationManager.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
