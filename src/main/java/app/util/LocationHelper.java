/*
 * Keeps one process-wide helper that picks a location provider, reads the device's last known
 * position and reports it, with its reverse-geocoded address, to a single AddressCallback.
 * Construction runs provider setup: with permission it prefers GPS over network, tries the network
 * provider when no cached fix exists, and registers the shared listener for periodic updates. With
 * no enabled provider it opens the location settings screen. The static lastLocation is the only
 * position reported, and when it is null, notifyLocation sends control back into provider setup.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationHelper {

    /**
     * Double-checked singleton; volatile makes the fully built instance visible to threads that
     * skip the lock.
     */
    private volatile static LocationHelper instance;
    /**
     * 定位和解析地址事件处理的回调
     */
    private static ArrayList<AddressCallback> callbacks;
    /**
     * Static, so the last fix outlives release and is reused by the next instance.
     */
    private static Location lastLocation;

    private LocationManager locationManager;
    private Context context;
    /**
     * Only this field receives onLocation and onAddress.
     */
    private AddressCallback callback;
    /**
     * False until the first setCallback; after that, every setCallback notifies at once.
     */
    private boolean locationRequested = false;
    private LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            // Updates requested below arrive here but are only logged; lastLocation is not
            // changed.
            System.out.println("==onLocationChanged==");
        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };

    private LocationHelper(Context context) {
        this.context = context;
        // Setup runs immediately while callback is still null, so a fix found here is stored and
        // geocoded but not delivered.
        initLocationManager();
    }

    private void addCallback(AddressCallback callback) {
        callbacks.add(callback);
        if (locationRequested) {
            notifyLocation();
        }
    }

    /**
     * 根据给定的经纬度坐标解析出 位置信息
     *
     * @param lati  纬度
     * @param longi 经度
     */
    private void reverseGeocode(double lati, double longi) {
        //取得Geocoder对象
        Geocoder gc = new Geocoder(context, Locale.getDefault());
        List<Address> address;
        try {
            // 取得几个位置信息列表
            address = gc.getFromLocation(lati, longi, 1);
            // At most one result is asked for and the lookup runs synchronously on the calling
            // thread; an empty list or an IOException means onAddress is not called.
            if (address != null && !address.isEmpty()) {
                //取得其中一条位置信息
                Address addr = address.get(0);
                String countryName = addr.getCountryName();
                String countryCode = addr.getCountryCode();
                String adminArea = addr.getAdminArea();
                String locality = addr.getLocality();
                String subLocality = addr.getSubLocality();
                String featureName = addr.getFeatureName();

                int line = 0;
                // getAddressLine returns null once the index passes the last line, which ends the
                // loop.
                while (addr.getAddressLine(line) != null) {
                    String addrLine = addr.getAddressLine(line);
                    System.out.println("addressLine=====" + addrLine);
                    line++;
                }

                //再次回调
                if (callback != null)
                    callback.onAddress(addr);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    // The static callback list is created only along with a new instance,
                    // including the one built after release cleared instance.
                    callbacks = new ArrayList<>();
                    instance = new LocationHelper(context);
                }
            }
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    private void requestNetworkLocation() {

        //检查权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Returns without doing anything when neither fine nor coarse location is granted.
            return;
        }

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Updates come at most every 5000 ms or every 10 m and go to the same listener as the main
        // provider.
        lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000L, 10F, locationListener);
        // Replaces lastLocation, possibly with null, from the network provider's cache.
        lastLocation = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (lastLocation != null) {
            notifyLocation();
        }
    }

    @SuppressLint("MissingPermission")
    private void initLocationManager() {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //检查权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Without either permission only the manager is stored; no fix is read and no updates
            // are requested.
            return;
        }
        List<String> providers = locationManager.getProviders(true);

        //定位提供者
        String locationProvider = null;

        // Candidates come from the enabled providers only, and GPS is chosen before network.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            /*如果是GPS*/
            System.out.println("=====GPS_PROVIDER=====");
            locationProvider = LocationManager.GPS_PROVIDER;

        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            /*如果是Network*/
            System.out.println("=====NETWORK_PROVIDER=====");
            locationProvider = LocationManager.NETWORK_PROVIDER;

        } else {
            System.out.println("=====NO_PROVIDER=====");
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // With no enabled provider the settings screen opens and setup stops, so no listener
            // is registered.
            context.startActivity(intent);
            return;
        }

        lastLocation = locationManager.getLastKnownLocation(locationProvider);
        if (lastLocation != null) {
            System.out.println("==显示当前设备的位置信息==");
            notifyLocation();
        } else {
            System.out.println("==Google服务被墙的解决办法==");
            // With no cached fix the network provider is tried too, so a GPS setup can end with
            // the listener registered for both providers.
            requestNetworkLocation();
        }

        // This runs after any notification above, so updates are registered even when a cached fix
        // was already reported.
        locationManager.requestLocationUpdates(locationProvider, 5000L, 10F, locationListener);
    }

    @SuppressLint("MissingPermission")
    private void stopLocation() {
        if (locationManager != null) {
            // Clearing instance makes the next getInstance build a new helper and a new callback
            // list.
            instance = null;
            try {
                locationManager.removeUpdates(locationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyLocation() {
        Location location = lastLocation;
        if (location == null) {
            // With no fix, provider setup runs again instead of notifying; setup only calls back
            // here with a non-null fix, so this does not recurse.
            initLocationManager();
            return;
        }
        double latitude = location.getLatitude(); //纬度
        double longitude = lastLocation.getLongitude(); //经度
        if (callback != null)
            callback.onLocation(latitude, longitude);
        // Geocoding follows onLocation, so a callback gets the coordinates before the address.
        reverseGeocode(latitude, longitude);
    }

    public void release() {
        stopLocation();
        // The static list is emptied after the listener is removed, while lastLocation is kept.
        callbacks.clear();
    }

    public AddressCallback getCallback() {
        return callback;
    }

    public void removeCallback(AddressCallback callback) {
        // ArrayList.remove drops only the first equal entry, so a callback added twice stays in
        // the list once.
        if (callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
    }

    /**
     * Only one callback is held, and a later call replaces the earlier one instead of adding to
     * it.
     */
    public void setCallback(AddressCallback callback) {
        this.callback = callback;
        // The first call marks the request and delivers any location already found; later calls
        // notify right away with the last location.
        if (locationRequested) {
            notifyLocation();
        } else {
            locationRequested = true;
            if (lastLocation != null) {
                notifyLocation();
            }
        }
    }

    public interface AddressCallback {

        void onLocation(double latitude, double longitude);

        void onAddress(Address address);
    }

}
