/*
 * Runs the screen where staff start or complete a service on an order. It gets one location fix
 * from the AMap client and checks it against the order's coordinates and allowed range. It
 * collects up to three photos from the camera, then uploads them and sends the sign call with the
 * location result. The location listener writes the current coordinates, place name, status and
 * success flag, and the submit handler reads them. Submitting needs a photo, a photo no older than
 * 60 seconds, location permission and a successful fix, in that order. A self-reposting runnable
 * keeps the on-screen clock ticking between onResume and onPause.
 */
package com.privinor.staff.fragment.ky;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.privinor.staff.R;
import com.privinor.staff.bean.EventCenter;

import app.base.AppApplication;
import app.ui.fragment.BaseTitleFragment;
import app.core.dialog.DialogHelper;
import app.core.dialog.LoadingDialog;
import app.image.BitmapUtil;
import app.image.FileUtils;
import app.network.api.ApiRequests;
import app.util.AppLog;
import app.util.EmptyLayoutCallback;
import app.util.EventPoster;
import app.util.ResponseCallback;
import app.util.StringUtils;
import app.util.WorkUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class KyClockFragment extends BaseTitleFragment {
    /**
     * Holds the photo slots in order: index 0 is camera 1, index 1 is camera 2, index 2 is camera
     * 3. The list is uploaded as a whole on submit.
     */
    private ArrayList<String> photoPaths;
    /**
     * A value of 2 switches the labels to completion wording. Any value other than 1 sends the
     * sign call to the completion endpoint.
     */
    private int serviceType;
    private String photoPath;
    private String orderAddress;
    private String locationName;
    /**
     * When true, the next onResume skips the permission check and relocation. Cameras 2 and 3 set
     * it before launching, so returning from them does not trigger a new fix. Camera 1 does not
     * set it.
     */
    private boolean isFirstResume = true;
    private AMapLocationClient locationClient;
    private LoadingDialog locationDialog;
    /**
     * Selects which slot, 1 to 3, the next camera result fills. It is set by onClick just before
     * the camera is requested.
     */
    private int photoIndex = 1;
    private double currentLat, currentLng;
    private double orderLat, orderLng;
    /**
     * Set to 0 when the fix is inside the service range and 1 when it is outside. It is sent as-is
     * in the sign call and reset to 1 after a successful submit.
     */
    private int locationStatus;
    private int orderId;
    /**
     * Both flags gate submission. Permission is updated by the dialogs and by event 2596, and
     * success is updated only by the location listener.
     */
    private boolean locationPermitted, locationSuccess = false;
    /**
     * Seconds since the epoch when the last photo result arrived. Submit compares it with the
     * current time.
     */
    private long photoTime;
    /**
     * Passed unchanged to WorkUtil.isWithinRangeLimit. It defaults to 1000 when the argument is
     * absent.
     */
    private int serviceRange;
    @BindView(R.id.btnRefresh)
    public LinearLayout btnRefresh;
    @BindView(R.id.btnCheck)
    public Button btnCheck;
    @BindView(R.id.btnSubmit)
    public LinearLayout btnSubmit;
    @BindView(R.id.btnCamera1)
    public ImageView btnCamera1;
    @BindView(R.id.btnCamera2)
    public ImageView btnCamera2;
    @BindView(R.id.btnCamera3)
    public ImageView btnCamera3;
    @BindView(R.id.space2)
    public View space2;
    @BindView(R.id.space3)
    public View space3;
    @BindView(R.id.tvText)
    public TextView tvText;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tv_location)
    public TextView tvLocation;

    /**
     * Drives clockTicker. The runnable is posted in onResume and removed in onPause.
     */
    private final Handler handler = new Handler();

    private Runnable clockTicker;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_ky_clock;
    }

    @Override
    public int getTitleResId() {
        return R.string.ky_start;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView(View view) {
        // The order arguments are read before anything else, so the listener and the submit
        // handler can rely on them. Missing coordinates default to 0.
        orderId = args.getInt("id");
        serviceType = args.getInt("type", 1);
        serviceRange = args.getInt("dkfw", 1000);
        orderAddress = args.getString("orderAddress", "");
        orderLat = args.getDouble("lat", 0);
        orderLng = args.getDouble("lng", 0);

        super.initView(view);
        if (serviceType == 2) {
            tvText.setText("完成服务");
            setTitleText("完成服务");
        }

        photoPaths = new ArrayList<>();
        locationName = "";

        // Requests location permission again. On denial it keeps this button visible and opens the
        // app's system settings page. When the user comes back, onResume notices a granted
        // permission and hides the button.
        btnCheck.setOnClickListener(v -> {
            RxPermissions rxPermissions = new RxPermissions(activity);
            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> {
                        if (granted) {
                            locationPermitted = true;
                        } else { // 没有定位权限
                            locationPermitted = false;
                            btnCheck.setVisibility(View.VISIBLE);
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                            intent.setData(uri);
                            //Start new activity
                            try {
                                activity.startActivity(intent);
                            } catch (Exception excp) {
                                excp.printStackTrace();
                            }
                        }
                    });
        });

        locationDialog = new LoadingDialog(activity);
        locationDialog.setMessage("定位中...");
        locationDialog.setCanceledOnTouchOutside(false);

        // Any callback first dismisses the locating dialog. On error code 0 it stores the
        // coordinates and takes the AOI name, falling back to the POI name when the AOI is empty.
        // It then runs the range check. For example, with range 1000 and a fix inside it, status
        // becomes 0 and the order address replaces the place name. Otherwise status becomes 1 and
        // the shown text gets the out-of-range suffix. A non-zero error code clears the success
        // flag, so submit will refuse and request a new fix.
        AMapLocationListener mAmapLocationListener = aMapLocation -> {
            if (aMapLocation != null) {
                try {
                    AppLog.logError("api" + aMapLocation.toStr());
                    locationDialog.dismiss();
                    if (aMapLocation.getErrorCode() == 0) {
                        locationSuccess = true;
                        // 定位成功回调信息，设置相关消息
                        currentLng = aMapLocation.getLongitude();//获取经度
                        currentLat = aMapLocation.getLatitude();//获取纬度

                        if (StringUtils.isEmpty(aMapLocation.getAoiName())) {
                            locationName = aMapLocation.getPoiName();
                        } else {
                            locationName = aMapLocation.getAoiName();
                        }
                        if (WorkUtil.isWithinRangeLimit(serviceRange, orderLat, orderLng, currentLat, currentLng)) { //在服务范围内则显示订单地址
                            locationStatus = 0;
                            locationName = orderAddress;
                            tvLocation.setText(orderAddress);
                        } else {//服务范围之外，展示实时定位
                            if (locationSuccess) {
                                tvLocation.setText(locationName + "(范围外)");
                            } else {
                                locationName = "定位失败";
                                tvLocation.setText(locationName);
                            }
                            locationStatus = 1;
                        }
                        AppApplication.showToastCenter("定位成功");
                    } else {
                        locationSuccess = false;
                        tvLocation.setText("定位失败");
                        //ErrCode是错误码，errInfo是错误信息
                        AppLog.logError("location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                } catch (Exception excp) {
                    excp.printStackTrace();
                }
            }
        };

        // The privacy show and agree calls come before the client is built. If any step throws,
        // locationClient stays null, and a later startLocation fails inside startLocationRequest's
        // catch, which shows the location error toast.
        try {
            AMapLocationClient.updatePrivacyShow(activity, true, true);
            AMapLocationClient.updatePrivacyAgree(activity, true);

            locationClient = new AMapLocationClient(activity);
            locationClient.setLocationListener(mAmapLocationListener);
            AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
            locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Asks for a single, most recent, uncached high-accuracy fix, so each refresh produces
            // a new reading and calls the listener once.
            locationClientOption.setOnceLocation(true);
            locationClientOption.setOnceLocationLatest(true);
            locationClientOption.setLocationCacheEnable(false);
            locationClient.setLocationOption(locationClientOption);
        } catch (Exception excp) {
            excp.printStackTrace();
        }

        // Relocates only when WorkUtil reports GPS as enabled; otherwise nothing happens.
        btnRefresh.setOnClickListener(v -> {
            if (WorkUtil.checkGpsEnabled(activity)) {
                startLocationRequest();
            }
        });

        // Shows the time at once, because the ticker's first run comes one second after onResume.
        CharSequence timeDesc = new SimpleDateFormat("HH:mm:ss").format(new Date());
        tvTime.setText(timeDesc);

        // Reposts itself every 1000 ms, so the clock keeps running until onPause removes it.
        clockTicker = new Runnable() {
            @Override
            public void run() {
                CharSequence timeDesc = new SimpleDateFormat("HH:mm:ss").format(new Date());
                tvTime.setText(timeDesc);
                handler.postDelayed(this, 1000L);
            }
        };
    }

    /**
     * Waits 50 ms on tvLocation's queue, then requests permission. It posts the result as event
     * 2596 so that handleEvent updates locationPermitted. If permission is granted, it shows the
     * locating dialog unless it is already showing and starts one fix. The answer arrives in the
     * listener set up in initView.
     */
    private void startLocationRequest() {
        try {
            AppLog.logError("requestLocation");
            tvLocation.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RxPermissions rxPermissions = new RxPermissions(activity);
                    rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                            .subscribe(granted -> {
                                EventPoster.postEvent(2596, granted);
                                if (granted) {
                                    try {
                                        if (locationDialog != null && !locationDialog.isShowing()) {
                                            locationDialog.show();
                                        }
                                        locationClient.startLocation();
                                    } catch (Exception excp) {
                                        AppApplication.showResToastSimple(R.string.permissions_location_error);
                                    }
                                } else {
                                    tvLocation.setText("无法定位");
                                }
                            });
                }
            }, 50);
        }catch(Exception exp){
            exp.printStackTrace();
        }
    }

    /**
     * Used by onResume and by submit when no fix exists yet. It stays silent when GPS is off.
     */
    private void startLocationIfEnabled() {
        AppLog.logError("startLocation");
        if (WorkUtil.checkGpsEnabled(activity)) {
            startLocationRequest();
        }
    }

    @Override
    public void handleEvent(EventCenter event) {
        super.handleEvent(event);
        if (event.getEventCode() == 2596) {
            boolean granted = (Boolean) event.getData();
            if (granted) {
                locationPermitted = true;
            } else { // 没有定位权限
                locationPermitted = false;
                btnCheck.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        if (resultCode == 0) {
            return;
        }
        switch (resultCode) {
            case -1:
                switch (requestCode) {
                    case 145:
                        try {
                            photoTime = System.currentTimeMillis() / 1000;
                            photoPath = FileUtils.getImageDir() + "work" + photoIndex + ".jpg";
                            String path = FileUtils.getImageDir() + "work" + photoIndex + ".jpg";
                            path = BitmapUtil.compressImage(true, path);
                            // Each slot is replaced by removing the existing entry at its index
                            // and inserting at the same index. Retaking photo 1 while two photos
                            // exist keeps the size at 2 with the new path at index 0.
                            if (photoIndex == 1) {
                                if (photoPaths.size() > 0) {
                                    photoPaths.remove(0);
                                }
                                photoPaths.add(0, photoPath);
                                btnCamera1.setImageBitmap(BitmapUtil.getBitmap(path));
                                // The first photo reveals camera 2 and both spacers. Camera 3 is
                                // made visible but hidden only while the list holds exactly one
                                // photo.
                                space2.setVisibility(View.VISIBLE);
                                space3.setVisibility(View.VISIBLE);
                                btnCamera2.setVisibility(View.VISIBLE);
                                if (photoPaths.size() == 1)
                                    btnCamera3.setVisibility(View.INVISIBLE);
                            }
                            if (photoIndex == 2) {
                                if (photoPaths.size() > 1) {
                                    photoPaths.remove(1);
                                }
                                photoPaths.add(1, photoPath);
                                btnCamera2.setImageBitmap(BitmapUtil.getBitmap(path));
                                // A second photo reveals camera 3.
                                btnCamera3.setVisibility(View.VISIBLE);
                            }
                            if (photoIndex == 3) {
                                if (photoPaths.size() > 2) {
                                    photoPaths.remove(2);
                                }
                                photoPaths.add(2, photoPath);
                                btnCamera3.setImageBitmap(BitmapUtil.getBitmap(path));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            case 0:
                return;
        }
    }

    @OnClick({R.id.btnSubmit, R.id.btnCamera1, R.id.btnCamera2, R.id.btnCamera3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCamera1:
                photoIndex = 1;
                WorkUtil.requestCameraFragment(activity, this.getFragment(), photoIndex);
                break;
            case R.id.btnCamera2:
                photoIndex = 2;
                isFirstResume = true;
                WorkUtil.requestCameraFragment(activity, this.getFragment(), photoIndex);
                break;
            case R.id.btnCamera3:
                photoIndex = 3;
                isFirstResume = true;
                WorkUtil.requestCameraFragment(activity, this.getFragment(), photoIndex);
                break;
            case R.id.btnSubmit:
                // Disables the button so repeated taps cannot start a second submission. Every
                // early exit and every failure path calls enableSubmit to undo this.
                btnSubmit.setClickable(false);
                if (StringUtils.isEmpty(photoPath)) {
                    AppApplication.showToastCenter("请拍照上传服务地点图片");
                    enableSubmit();
                    return;
                }
                // Accepts the photo when no time has been recorded or when it is at most 60
                // seconds old. For example, a photo at 1000 and a tap at 1060 passes, while a tap
                // at 1061 shows the photo timeout dialog.
                if(photoTime == 0 || System.currentTimeMillis() / 1000 - photoTime <= 60) {
                    if (locationPermitted) {
                        // With permission but no successful fix, it asks the user to locate first,
                        // re-enables submit and starts a new fix.
                        if (!locationSuccess) {
                            AppApplication.showToastCenter("请先定位");
                            enableSubmit();
                            startLocationIfEnabled();
                            return;
                        }
                        final ProgressDialog dialog = DialogHelper.createProgressDialog(activity, "提交中，请稍后...");
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        // Handles the photo upload. A response code of 1 means the upload
                        // succeeded, and its data string is passed to the sign call. Any other
                        // code shows the server message. A parse error or network failure
                        // dismisses the progress dialog and re-enables submit.
                        ResponseCallback callback1 = new ResponseCallback() {
                            @Override
                            public void onFailed() {
                                try {
                                    dialog.dismiss();
                                    enableSubmit();
                                    DialogHelper.showOkDialog(activity, "网络异常，提交失败").show();
                                } catch (Exception excp) {
                                    excp.printStackTrace();
                                }
                            }

                            @Override
                            public void onSuccess(String responseString) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseString);
                                    if (jsonObject.optInt("code") != 1) {
                                        dialog.dismiss();
                                        enableSubmit();
                                        DialogHelper.showOkDialog(activity, jsonObject.optString("message")).show();
                                    } else {
                                        // Handles the sign call. A code other than 1 shows the
                                        // server message in a dialog that cannot be cancelled.
                                        EmptyLayoutCallback callback2 = new EmptyLayoutCallback() {

                                            @Override
                                            public void onFailed() {
                                                // A network failure on the sign call dismisses the
                                                // progress dialog and re-enables submit.
                                                dialog.dismiss();
                                                enableSubmit();
                                            }

                                            @Override
                                            public void onSuccess(String responseString) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(responseString);
                                                    if (jsonObject.optInt("code") != 1) {
                                                        dialog.dismiss();
                                                        androidx.appcompat.app.AlertDialog.Builder builder = DialogHelper.showOkDialog(activity, jsonObject.optString("message"));
                                                        builder.setCancelable(false);
                                                        builder.show();
                                                        enableSubmit();
                                                    } else {
                                                        // On success it posts event 2560 and clears the
                                                        // stored location. It then shows the start or finish
                                                        // message, and closing that message leaves the
                                                        // screen through onBackPressed.
                                                        dialog.dismiss();
                                                        EventPoster.postEvent(2560);
                                                        locationName = "";
                                                        currentLng = 0;
                                                        currentLat = 0;
                                                        locationStatus = 1;
                                                        String tip = "开始服务";
                                                        if (serviceType == 2) {
                                                            tip = "服务完成";
                                                        }
                                                        DialogHelper.showMessageOnDismiss(activity, tip, new DialogInterface.OnDismissListener() {
                                                            @Override
                                                            public void onDismiss(DialogInterface dialog) {
                                                                activity.onBackPressed();
                                                            }
                                                        }).show();
                                                    }
                                                } catch (Exception excp) {
                                                    excp.printStackTrace();
                                                    dialog.dismiss();
                                                    enableSubmit();
                                                    DialogHelper.showOkDialog(activity, "提交失败").show();
                                                }
                                            }
                                        };
                                        // Type 1 uses the start endpoint; any other type uses the
                                        // completion endpoint.
                                        String url = "ylOrder/startService";
                                        if (serviceType != 1)
                                            url = "ylOrder/completeOrder";
                                        ApiRequests.submitServiceSign(url, orderId, locationStatus, currentLng, currentLat, locationName, jsonObject.optString("data")).enqueue(callback2);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    dialog.dismiss();
                                    enableSubmit();
                                    DialogHelper.showOkDialog(activity, "提交失败").show();
                                }
                            }
                        };
                        // The upload runs first, and the sign call is queued only from its success
                        // callback, so the sign always carries the upload's data.
                        ApiRequests.uploadFileList(photoPaths, "ky").enqueue(callback1);
                    } else {
                        // Without permission it re-enables submit right away and asks for
                        // permission. The user has to tap submit again after granting it.
                        enableSubmit();
                        RxPermissions rxPermissions = new RxPermissions(activity);
                        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                                .subscribe(granted -> onLocationPermissionResult(granted));
                    }
                }else {
                    DialogHelper.showOkDialog(activity, "拍照超时，请重新拍照").show();
                    enableSubmit();
                }
                break;
        }
    }

    /**
     * Shares the denial handling of btnCheck: it shows the button and opens the app details
     * settings page. If that activity cannot start, the error is only printed.
     */
    private void onLocationPermissionResult(Boolean granted) throws Throwable {
        if (granted) {
            locationPermitted = true;
        } else { // 没有定位权限
            locationPermitted = false;
            btnCheck.setVisibility(View.VISIBLE);
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            //Start new activity
            try {
                activity.startActivity(intent);
            } catch (Exception excp) {
                excp.printStackTrace();
            }
        }
    }

    private void enableSubmit() {
        btnSubmit.setClickable(true);
    }

    /**
     * Dismisses any locating dialog still open and shuts down the location client. It is called
     * from onDestroy.
     */
    private void releaseLocation() {
        if (locationDialog != null) {
            locationDialog.dismiss();
        }
        locationClient.onDestroy();
    }

    @Override
    public void onDestroy() {
        releaseLocation();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the clock so it does not keep updating while the screen is not in front.
        handler.removeCallbacks(clockTicker);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.logError("onResume");
        if (!isFirstResume) {
            try {
                if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locationPermitted = true;
                    btnCheck.setVisibility(View.GONE);
                    startLocationIfEnabled();
                }
            } catch (Exception excp) {
                excp.printStackTrace();
            }
        }
        if (isFirstResume) {
            isFirstResume = false;
        }
        // Restarts the clock. The first tick lands one second later and then repeats through
        // clockTicker's own repost.
        handler.postDelayed(clockTicker, 1000L);
    }

}
