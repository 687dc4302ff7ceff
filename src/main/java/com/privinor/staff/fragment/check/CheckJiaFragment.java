/*
 * Screen for clocking in and out with a photo and the current location. loadData fetches today's
 * status; a returned record marks btn1 as done with its time, and the location header then starts
 * locating. A btn1 or btn2 click needs location permission, which is requested, with the app
 * settings page opened on denial; once granted, the click records selectedType, disables that
 * button and calls handleSelection. A result with request code 145 passes the photo path, the type
 * and the header's location data to WorkUtil.punchIn, and every result re-enables the chosen
 * button. onResume checks fine-location permission again after the user returns from another
 * screen.
 */
package com.privinor.staff.fragment.check;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.JobEntity;
import com.privinor.staff.bean.JobJiaEntity;

import app.adapter.CheckMultiAdapter;
import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.image.BitmapUtil;
import app.image.FileUtils;
import app.ui.fragment.BaseEnergyReadFragment;
import app.health.history.JiaHistoryFragment;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.EmptyLayoutCallback;
import app.util.StringUtils;
import app.util.WorkUtil;
import app.ui.header.LocationHeaderView;

public class CheckJiaFragment extends BaseEnergyReadFragment {
    @BindView(R.id.btnCheck)
    public Button btnCheck;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.btn1)
    public TextView btn1;//上班
    @BindView(R.id.btn2)
    public TextView btn2;//下班

    /**
     * Today's record from loadData; it stays null until the server returns one, and btn2 refuses
     * clock-out while it is null.
     */
    private JobEntity.Record todayRecord;
    /**
     * Set when loadData receives a record; while true, btn1 clicks return at once.
     */
    private boolean checkedIn;
    /**
     * While true, btn2 clicks return at once.
     */
    private boolean checkedOut;
    private Context context;
    /**
     * List header that locates the device and supplies the scope flag, coordinates and location
     * text for punchIn; released in onDestroy.
     */
    private LocationHeaderView adapter;
    /**
     * Updated by the RxPermissions results, by event 2596 and by onResume's permission check; it
     * decides whether onClick clocks or asks for permission.
     */
    private boolean locationGranted;
    /**
     * 1 for btn1, 2 for btn2, set in onClick; it picks the punchIn arguments and the button that
     * resetButtonClickable re-enables.
     */
    private int selectedType;


    /**
     * Starts true so the first onResume after creation skips the permission recheck; onResume
     * clears it, and the 145 result sets it again, so the recheck runs only when the fragment
     * resumes after some other screen, such as system settings.
     */
    private boolean returningFromSettings = true;

    private boolean resumedOnce = false;

    private int jobType;//班次



    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_check_jia;
    }

    @Override
    public int getTitleResId() {
        return R.string.clock_jia;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView(View view) {
        // Stored before super.initView; the permission callbacks and onResume use it later.
        context = getContext();
        // jobType 班次
        jobType = AppApplication.getIntPref("type");

        super.initView(view);

        final BaseQuickAdapter<com.chad.library.adapter.base.entity.MultiItemEntity, BaseViewHolder> quickAdapter = new CheckMultiAdapter(false);

        // Only the first initView creates the header and attaches the list; later calls leave the
        // RecyclerView's existing adapter in place.
        if (adapter == null) {
            adapter = new LocationHeaderView(activity);
            quickAdapter.addHeaderView(adapter);

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(quickAdapter);
        }

        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查位置权限
                new RxPermissions(activity).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(granted -> {
                            if (granted) {
                                locationGranted = true;
                            } else {
                                locationGranted = false;
                                btnCheck.setVisibility(View.VISIBLE);
                                // 创建一个Intent 跳转到设置页面
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                                intent.setData(uri);
                                try {
                                    context.startActivity(intent);
                                } catch (Exception x) {
                                    x.printStackTrace();
                                }
                            }
                        });
            }
        });

        setRightTextAction(getString(R.string.jia_history), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckJiaFragment.this.addFragment(new JiaHistoryFragment());
            }
        });

        // Runs after the header exists, because the success callback calls startLocationAndCheck
        // on it.
        loadData();
    }

    @Override
    public void loadData() {
        ApiRequests.getOverTimeStatus().enqueue(new EmptyLayoutCallback() {
            @Override
            public void onSuccess(String content) {
                // 解析返回数据
                if (AppUtils.isResponseOk(content)) {

                    JobJiaEntity entity = AppContext.createGson().fromJson(content, JobJiaEntity.class);

                    // 设置今日状态
                    todayRecord = entity.getData();

                    // 绑定按钮状态和上下班打卡时间
                    if (entity.getData() != null) {
                        bindRecordButton(1, btn1, todayRecord);
                        checkedIn = true;
                    }

                    // Location lookup starts only after an ok status response.
                    adapter.startLocationAndCheck();

                    showNetworkError(errorLayout);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Type 1 or 3 gets the start-time label and any other type the end-time label, each followed
     * by the record's clock time from StringUtils.formatMinute; the button is then restyled as
     * done.
     */
    private void bindRecordButton(int type, TextView btn, JobEntity.Record record) {
        // 上班
        if (type == 1 || type == 3) {
            btn.setText("上班时间:\n" + (StringUtils.formatMinute(record.getClockTime())));
        } else {
            btn.setText("下班时间:\n" + (StringUtils.formatMinute(record.getClockTime())));
        }

        btn.setTextColor(AppUtils.textColor);
        btn.setBackgroundResource(R.drawable.circle_blue_gray);
    }


    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        if (eventCenter.getEventCode() == 2596) {// 位置权限结果
            // The event data must be a non-null Boolean; a denial here shows btnCheck but, unlike
            // the click path, does not open settings.
            boolean value = (Boolean) eventCenter.getData();
            if (value) {
                locationGranted = true;
            } else {
                locationGranted = false;
                btnCheck.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);

        try {
            // Runs for every result code, so the button disabled in onClick becomes clickable
            // again after a cancel too.
            resetButtonClickable();
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (requestCode == 145) { // 拍照签到
                        // Makes the onResume that follows this result skip the permission recheck.
                        returningFromSettings = true;
                        String imagePath = BitmapUtil.prepareImage(true, FileUtils.getImageDir() + "work.jpg");
                        // 准备照片、地点等信息，发送签到消息
                        if (selectedType == 2) {//下班
                            WorkUtil.punchIn(this, selectedType, -1, adapter.getIsInScope(), adapter.getGPS_X(), adapter.getGPS_Y(), adapter.getLocation(), imagePath);
                        } else { // 上班
                            WorkUtil.punchIn(this, selectedType, 1, adapter.getIsInScope(), adapter.getGPS_X(), adapter.getGPS_Y(), adapter.getLocation(), imagePath);
                        }
                        AppLog.logError("workOn");
                    }
                    break;
                case Activity.RESULT_CANCELED:
                default:
                    break;
            }
        } catch (Exception e) {
            // Any failure while preparing the image or punching in is only printed.
            e.printStackTrace();
        }
    }


    @OnClick({R.id.btn1, R.id.btn2})
    public void onClick(View v) {
        // Without permission the click only requests it; after a grant the user must tap again to
        // clock.
        if (locationGranted) {

            switch (v.getId()) {

                case R.id.btn1:

                    if (checkedIn) {
                        return;
                    }
                    selectedType = 1;
                    btn1.setClickable(false);

                    break;

                case R.id.btn2:
                    // The record check comes before checkedOut, so without a record the toast is
                    // shown even if checkedOut is set.
                    if (todayRecord == null) {
                        AppApplication.showToastCenter("请先打上班卡!");
                        return;
                    }

                    if (checkedOut) {
                        return;
                    }
                    selectedType = 2;
                    btn2.setClickable(false);

                    break;

            }
            // Reached only when a button was chosen; the early returns above skip it.
            handleSelection();
        } else {
            // 检查位置权限
            new RxPermissions(activity).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> {
                        if (granted) {
                            locationGranted = true;
                        } else {
                            locationGranted = false;
                            btnCheck.setVisibility(View.VISIBLE);
                            // 创建一个Intent 跳转到设置页面
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                            intent.setData(uri);
                            try {
                                context.startActivity(intent);
                            } catch (Exception x) {
                                x.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        // Releases the location header before the fragment is destroyed.
        if (adapter != null)
            adapter.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.logError("onResume");

        // On a resume after another screen, a fine-location grant hides btnCheck and starts
        // location through startLocation2; coarse permission alone does not count.
        if (!returningFromSettings) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationGranted = true;
                btnCheck.setVisibility(View.GONE);
                adapter.startLocation2();
            }
        }

        if (returningFromSettings) {
            returningFromSettings = false;
        }
    }


    private void handleSelection() {

    }


    /**
     * Re-enables only the button matching selectedType; with 0, before any choice, nothing
     * changes.
     */
    private void resetButtonClickable() {
        switch (selectedType) {
            case 1:
                btn1.setClickable(true);
                break;

            case 2:
                btn2.setClickable(true);
                break;
        }
    }
}
