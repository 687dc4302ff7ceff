// Stand-in for AMap location (com.amap.api:location, not served from Maven Central): only the members this app calls,
// handing on to Android's LocationManager.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean onceLocation;
    boolean locationCacheEnable = true;

    // The client always tries GPS first and then the network, which is the high-accuracy mode.
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    // Every fix comes straight from the LocationManager here, so waiting for the latest one needs no setting.
    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        locationCacheEnable = enable;
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
