// Stand-in for AMap location (com.amap.api:location, not served from Maven Central): only the members this app calls,
// handing on to Android's LocationManager. startLocation() uses GPS when it is on, else the network provider; in
// single-shot mode with the cache on, a last known fix is delivered at once. Results reach the listener on the
// main thread. Error codes here: 12 = location permission missing, 13 = no location provider enabled.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.onceLocation) {
                locationManager.removeUpdates(this);
            }
            deliver(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    // Privacy consent is shown and given by the app before it builds a client; nothing here needs it.
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            deliver(new AMapLocation(13, "no location provider enabled"));
            return;
        }
        try {
            Location last = option.locationCacheEnable ? locationManager.getLastKnownLocation(provider) : null;
            if (last != null && option.onceLocation) {
                deliver(new AMapLocation(last));
                return;
            }
            // The interval is fixed at 2000 ms whatever the option holds, and a minimum distance
            // of 0 passes on every fix.
            locationManager.requestLocationUpdates(provider, 2000, 0, updates, Looper.getMainLooper());
        } catch (SecurityException e) {
            deliver(new AMapLocation(12, "location permission missing"));
        }
    }

    public void onDestroy() {
        locationManager.removeUpdates(updates);
        listener = null;
    }

    private void deliver(final AMapLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
