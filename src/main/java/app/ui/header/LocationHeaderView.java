/*
 * Gets one high-accuracy location fix after permission prompts and shows whether the device is in
 * check-in range, either of a bound job's address or of the stored zone. requestLocation shows a
 * loading dialog and starts the location client. The listener stores the coordinates and a place
 * name, then runs refreshJobLocation when a job is set or refreshZoneLocation otherwise. Those two
 * write the label and the scope state, and the public getters read them back from the job when
 * hasJob is set. release() dismisses the dialog and destroys the client when the host is done.
 */
package app.ui.header;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.JobSelect;

import app.common.AppPreferences;
import app.base.AppApplication;
import app.callback.IntCallback;
import app.core.dialog.LoadingDialog;
import app.core.dialog.PermissionDialog;
import app.util.AppLog;
import app.util.EventPoster;
import app.util.StringUtils;
import app.util.WorkUtil;
import androidx.appcompat.app.AlertDialog;

/**
 * 工作 位置
 */
public class LocationHeaderView extends LinearLayout {

    /**
     * Held as a FragmentActivity because RxPermissions and the dialogs need an activity, not a
     * plain context.
     */
    private FragmentActivity context;
    private AMapLocationClient locationClient;
    private LoadingDialog loadingDialog;
    private TextView locationText;
    private Location lastLocation;
    /**
     * Starts empty. A successful fix replaces it with the place name, setLocation with a caller's
     * value, and the range checks with failure text.
     */
    private String locationAddress = "";
    private String lastAddress;
    /**
     * Each successful fix resets this to the fresh place name, which the range checks then show
     * with the out-of-range suffix.
     */
    private String addressPrefix = ""; //地址前缀 （用于用户离开定位范围内
    private JobSelect job; // 任务模式下
    /**
     * True after a successful fix and false after a failed one. Out of range, it decides between
     * the prefix with the suffix and the plain failure text.
     */
    private boolean outOfScope = false;
    /**
     * Set by refreshJobLocation; when true, the getters read scope and address from the job
     * instead of this view's own fields.
     */
    private boolean hasJob = false;
    private boolean hasLocated;
    /**
     * gpsX holds longitude and gpsY latitude, as the listener assigns them.
     */
    private double gpsX, gpsY;
    /**
     * 1 inside the stored zone, 0 outside; used only when no job with an address is bound.
     */
    private int scopeState; //是否在范围内
    private Integer scopeCode;
    private int jobType; // 职场岗位
    private int roleCode;
    private int zoneSys;
    private LocationManager locationManager;
    private boolean hasZone;
    private AlertDialog scopeOwner;

    public LocationHeaderView(FragmentActivity context) {
        super(context);
        this.init(context);
    }

    @SuppressLint("MissingPermission")
    private void attachContext(Context context) {
    }

    public void init(FragmentActivity context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_check_header, this);

        locationText = rootView.findViewById(R.id.tv_location);
        View btnRefresh = rootView.findViewById(R.id.btnRefresh);

        jobType = AppApplication.getIntPref("job_type");

        // 定位的dialog
        loadingDialog = new LoadingDialog(context);
        // Cannot be dismissed by an outside tap, so it stays up until a location result arrives.
        loadingDialog.setLoadingMessage("定位中...");
        loadingDialog.setCanceledOnTouchOutside(false);

        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null) {
                    try {
                        AppLog.logError("api" + location.toStr());
                        // Dismissed for any non-null result, whether the fix succeeded or failed.
                        getLoadingDialog().dismiss();
                        if (location.getErrorCode() == 0) {
                            //可在其中解析amapLocation获取相应内容。
                            outOfScope = true;
                            gpsX = location.getLongitude();
                            gpsY = location.getLatitude();
                            // Prefers the area-of-interest name and falls back to the POI name
                            // when it is empty.
                            if (StringUtils.isEmpty(location.getAoiName())) {
                                locationAddress = location.getPoiName();
                            } else {
                                locationAddress = location.getAoiName();
                            }
                            addressPrefix = locationAddress;
                            // The job path is tried first; refreshJobLocation itself drops to the
                            // zone check when the job has no real address.
                            if (getJob() != null) {
                                refreshJobLocation();
                            } else {
                                refreshZoneLocation();
                            }
                            AppApplication.showToastCenter("定位成功");
                        } else {
                            // On failure the stored coordinates and address keep their previous
                            // values; only the flag and label change.
                            outOfScope = false;
                            getLocationText().setText("定位失败");
                            //定位失败
                            AppLog.logError("location Error, ErrCode:"
                                    + location.getErrorCode() + ", errInfo:"
                                    + location.getErrorInfo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        try {
            // The client constructor can throw, so setup is wrapped; if it fails, locationClient
            // stays null and later starts fail.
            AMapLocationClient.updatePrivacyShow(context, true, true);
            AMapLocationClient.updatePrivacyAgree(context, true);
            locationClient = new AMapLocationClient(context);
            locationClient.setLocationListener(mLocationListener);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Once-location returns a single fix and stops. With the cache disabled, each refresh
            // waits for a new fix instead of reusing an old one.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setOnceLocationLatest(true);
            mLocationOption.setLocationCacheEnable(false);
            locationClient.setLocationOption(mLocationOption);
        } catch (Exception e) {
            e.printStackTrace();
        }
        btnRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is requested unless GPS is reported enabled.
                if (WorkUtil.checkGpsEnabled(context)) {
                    requestLocation();
                }
            }
        });
    }

    public boolean isOutOfScope() {
        return outOfScope;
    }

    /**
     * 设置任务
     */
    public void setJob(JobSelect job) {
        // Recomputes the label at once from the current coordinates; it does not request a new
        // fix.
        this.job = job;
        refreshJobLocation();
    }

    /**
     * 设置地点
     */
    public void setGps_x(double gpsX) {
        // These setters only store values; the label does not change until the next fix or setJob.
        this.gpsX = gpsX;
    }

    public void setGps_y(double gpsY) {
        this.gpsY = gpsY;
    }

    public void setIsInScope(int scopeState) {
        this.scopeState = scopeState;
    }

    public void setLocation(String address) {
        this.locationAddress = address;
    }


    private void setLocation(Location location) {
    }

    public void requestLocation() {
        try {
            AppLog.logError("requestLocation");
            // Runs 50 ms later on the UI thread. With permission already granted the callback runs
            // at once; otherwise a PermissionDialog is shown and calls it. The callback asks for
            // fine and coarse location, posts the result as event 2596, then starts the client or
            // shows failure text.
            locationText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    IntCallback callback = new IntCallback() {
                        @Override
                        public void onResult(int id) {
                            new RxPermissions(context)
                                    .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                                    .subscribe(granted -> {
                                        EventPoster.postEvent(2596, granted);
                                        if (granted) {
                                            try {
                                                // Skips show() when the dialog is already up, so
                                                // repeated refresh taps do not stack it.
                                                if (getLoadingDialog() != null && !getLoadingDialog().isShowing()) {
                                                    getLoadingDialog().show();
                                                }
                                                getLocationClient().startLocation();
                                            } catch (Exception e) {
                                                // Any failure to start, including a client that was
                                                // never created, ends in an error toast instead of a
                                                // crash.
                                                AppApplication.showResToastSimple(R.string.permissions_location_error);
                                            }
                                        } else {
                                            getLocationText().setText("无法定位");
                                        }
                                    });
                        }
                    };
                    if (WorkUtil.hasLocationPermission(context)) {
                        callback.onResult(0);
                    } else {
                        new PermissionDialog(context, 1, callback).show();
                    }
                }


            }, 50);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshJobLocation() {
        if (job != null && !StringUtils.isEmpty(job.getRealAddress())) {
            hasJob = true;
            // Latitude goes first, hence gpsY before gpsX.
            if (WorkUtil.isWithinRangeAt(gpsY, gpsX, job.getLat(), job.getLng())) {
                getLocationText().setText(job.getRealAddress());
                job.setLocation(job.getRealAddress());
                job.setIsInScope(1);
            } else {
                if (outOfScope) {
                    getLocationText().setText(addressPrefix + "(不在打卡范围内)");
                } else {
                    locationAddress = "定位失败";
                    getLocationText().setText(locationAddress);
                }
                // The job stores the bare locationAddress, not the label. After a successful fix
                // outside range, the label shows the place name with the out-of-range suffix,
                // while the job stores just the place name.
                job.setLocation(locationAddress);
                job.setIsInScope(0);
            }
        } else {
            // A job with no real address counts as no job, so the zone check decides the scope.
            hasJob = false;
            refreshZoneLocation();
        }
    }

    private void refreshZoneLocation() {
        if (WorkUtil.isWithinRange(gpsY, gpsX)) {
            // Inside range, the stored "zone" name replaces the place name for both the label and
            // getLocation().
            locationAddress = AppPreferences.getString("zone");
            getLocationText().setText(locationAddress);
            scopeState = 1;
        } else {
            if (outOfScope) {
                getLocationText().setText(addressPrefix + "(不在打卡范围内)");
            } else {
                locationAddress = "定位失败";
                getLocationText().setText(locationAddress);
            }
            scopeState = 0;
        }
    }

    /**
     * Unlike setJob, this stores the job and starts a new fix; the label updates only when that
     * fix arrives.
     */
    public void bindJobAndCheck(JobSelect job) {
        this.job = job;
        startLocationAndCheck();
    }

    // 开启定位
    public void startLocation2() {
        AppLog.logError("startLocation");
        if (WorkUtil.checkGpsEnabled(context)) {
            requestLocation();
        }
    }

    public void startLocationAndCheck() {
        AppLog.logError("startLocationAndCheck");
        if (WorkUtil.checkGpsEnabled(context)) {
            requestLocation();
        }
    }

    /**
     * Returns gpsX, the longitude, after copying it into AppContext.latitude; getGPS_Y likewise
     * copies gpsY, the latitude, into AppContext.longitude.
     */
    public double getGPS_X() {
        AppContext.latitude = gpsX;
        return AppContext.latitude;
    }

    public double getGPS_Y() {
        AppContext.longitude = gpsY;
        return AppContext.longitude;
    }

    /**
     * Returns the job's scope when hasJob is set and scopeState otherwise, also storing it in
     * AppContext.screenHeight.
     */
    public int getIsInScope() {
        if (hasJob) {
            AppContext.screenHeight = job.getIsInScope();
        } else {
            AppContext.screenHeight = scopeState;
        }
        return AppContext.screenHeight;
    }

    /**
     * Returns the job's stored location or this view's address by the same hasJob rule, also
     * storing it in AppContext.userAvatar.
     */
    public String getLocation() {
        if (hasJob) {
            AppContext.userAvatar = job.getLocation();
        } else {
            AppContext.userAvatar = locationAddress;
        }

        return AppContext.userAvatar;
    }

    @SuppressLint("MissingPermission")
    public void release() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // After this the client is destroyed, so requestLocation should not be called again on
        // this view.
        locationClient.onDestroy();
    }


    private TextView getLocationText() {
        return locationText;
    }

    private LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    private JobSelect getJob() {
        return job;
    }

    private AMapLocationClient getLocationClient() {
        return locationClient;
    }


}
