/*
 * Runs the staff clock-in screen: it lists jobs, lets the user pick one, and records up to four
 * punches, each backed by a location check and a camera photo. parseResponse has two modes. If the
 * server already has a job bound, it shows only that job and its recorded punch times. Otherwise
 * it builds grouped job lists, filtered by the stored type. A button tap in onClick goes through
 * clockIn to the camera launcher, whose callback passes the photo and locator's coordinates to
 * WorkUtil.punchOut. clockIndex, clockJobId and clockTime are shared across these steps and are
 * saved and restored across recreation.
 */
package com.privinor.staff.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import app.adapter.CheckMultiAdapter;
import app.base.AppApplication;
import app.callback.IntCallback;
import app.core.dialog.DialogHelper;
import app.core.dialog.PermissionDialog;
import app.image.BitmapUtil;
import app.image.FileUtils;
import app.network.api.ApiRequests;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.StringUtils;
import app.util.WorkUtil;
import app.ui.header.LocationHeaderView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.JobEntity;
import com.privinor.staff.bean.JobSelect;
import com.privinor.staff.bean.JobTitle;

import java.util.ArrayList;
import java.util.List;

public class CheckFragment extends BaseRecyclerFragment {

    private Context context;
    /**
     * Header view that supplies location, scope and GPS values for punches; restoreState may
     * create it before initView runs.
     */
    private LocationHeaderView locator;
    /**
     * Every group title and job from the last response, or only the bound job; shown when
     * showAllJobs is true.
     */
    private List<MultiItemEntity> allJobs;
    /**
     * Only the groups whose id equals jobType; shown when showAllJobs is false.
     */
    private List<MultiItemEntity> jobsOfType;
    @BindView(R.id.btn1)
    public TextView btn1;
    @BindView(R.id.btn2)
    public TextView btn2;
    @BindView(R.id.btn3)
    public TextView btn3;
    @BindView(R.id.btn4)
    public TextView btn4;
    @BindView(R.id.btnCheck)
    public Button btnCheck;
    @BindView(R.id.space3)
    public Space space3;
    @BindView(R.id.space4)
    public Space space4;
    /**
     * The job punches go to; null means onClick refuses to punch and shows a toast.
     */
    private JobSelect selectedJob = null;
    /**
     * Which button (1 to 4) the current punch belongs to; 0 until the first tap, and it is saved
     * across recreation.
     */
    private int clockIndex;
    /**
     * The Clocked flags make a later tap on that button return at once.
     */
    private boolean oneClocked;
    private boolean twoClocked;
    private boolean threeClocked;
    private boolean fourClocked;
    private int clockJobId;
    /**
     * Set once the server reports a bound job; from then on onItemClick ignores row taps.
     */
    private boolean hasSelectedJob;
    private boolean showAllJobs = false;
    private boolean locationReady;
    /**
     * Epoch seconds when the camera was launched; 0 turns off the photo time check.
     */
    private long clockTime;
    /**
     * Read from the "type" preference in initView and matched against group ids in parseResponse.
     */
    private int jobType;
    private ActivityResultLauncher<Intent> cameraLauncher;
    /**
     * Starts true, so the first onResume skips its permission check; set true again whenever the
     * next onResume must not restart location.
     */
    private boolean pendingCheck = true;

    /**
     * Shared by btnCheck and onClick. The int argument is ignored. It asks for both location
     * permissions, and on denial it shows btnCheck again and opens this app's system settings
     * page.
     */
    public IntCallback permissionRequester = new IntCallback() {

        @Override
        public void onResult(int input) {
            new RxPermissions(activity).request(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            locationReady = true;
                        } else {
                            locationReady = false;
                            btnCheck.setVisibility(View.VISIBLE);
                            // Open the app's settings page so the user can grant the permission manually
                            final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                            // A missing settings screen is caught and printed, so the tap does not
                            // crash.
                            try {
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    };

    @Override
    public BaseQuickAdapter createAdapter() {
        // It receives the mixed JobTitle and JobSelect rows that parseResponse returns.
        return new CheckMultiAdapter(false);
    }

    @Override
    public void requestData(boolean pullToRefresh) {
        super.requestData(pullToRefresh);
        // The job list response comes back through the inherited requestCallback.
        ApiRequests.getJobList().enqueue(requestCallback);
    }

    /**
     * Returns the rows for the adapter, or null after a toast if parsing or any later step throws,
     * such as a missing data block.
     */
    @Override
    public List parseResponse(String raw) {
        try {
            JobEntity entity = AppContext.createGson().fromJson(raw, JobEntity.class);
            // A non-null selected job switches to the bound-job mode: only that job is listed and
            // its recorded punches are shown on the buttons.
            selectedJob = entity.getData().getJobSelected();
            if (selectedJob != null) {
                hasSelectedJob = true;
                setTitleText(selectedJob.getName());
                // Any turnTimes other than 1 shows the second pair of buttons; for example, 2
                // gives four buttons.
                if (selectedJob.getTurnTimes() != 1) {
                    btn3.setVisibility(View.VISIBLE);
                    btn4.setVisibility(View.VISIBLE);
                    space3.setVisibility(View.VISIBLE);
                    space4.setVisibility(View.VISIBLE);
                }
                if (locator != null) locator.bindJobAndCheck(selectedJob);
                if (entity.getData().getOne() != null) {
                    // The last argument picks numbered labels for jobs with more than one shift.
                    markClockButton(1, btn1, entity.getData().getOne(), selectedJob.getTurnTimes() != 1);
                    oneClocked = true;
                }
                if (entity.getData().getTwo() != null) {
                    markClockButton(2, btn2, entity.getData().getTwo(), selectedJob.getTurnTimes() != 1);
                    // twoClocked is set only for turnTimes 2. For a single-shift job with an end
                    // punch, btn2 stays tappable: it is marked selected, so onClick offers the
                    // update dialog.
                    if (selectedJob.getTurnTimes() == 2) {
                        twoClocked = true;
                    }
                }
                if (entity.getData().getThree() != null) {
                    markClockButton(3, btn3, entity.getData().getThree(), selectedJob.getTurnTimes() != 1);
                    threeClocked = true;
                }
                if (entity.getData().getFour() != null) {
                    markClockButton(4, btn4, entity.getData().getFour(), selectedJob.getTurnTimes() != 1);
                }
                // The bound job is returned already marked selected, under its service-name title.
                allJobs = new ArrayList<>();
                JobTitle title = new JobTitle(selectedJob.getServiceName());
                selectedJob.setSelect(true);
                allJobs.add(title);
                allJobs.add(selectedJob);
                return allJobs;
            } else {
                // Toggles the list between jobsOfType and allJobs and clears the selection, so the
                // user must pick a job again after switching.
                setRightTextAction("全部岗位", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (selectedJob != null) selectedJob.setSelect(false);
                            if (showAllJobs) {
                                setRightText("全部岗位");
                                adapter.setList(jobsOfType);
                                showAllJobs = false;
                            } else {
                                setRightText("相关岗位");
                                adapter.setList(allJobs);
                                showAllJobs = true;
                            }
                            selectedJob = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Location starts only in this mode; the bound-job mode hands the job to locator
                // instead.
                locator.startLocationAndCheck();
                allJobs = new ArrayList<>();
                jobsOfType = new ArrayList<>();
                List result = new ArrayList();
                JobTitle title;
                // For example, with groups whose ids are 1 and 2, jobType 2 and showAllJobs false,
                // the result and jobsOfType hold only group 2's title and jobs, while allJobs
                // holds both groups.
                for (JobEntity.JobList group : entity.getData().getJobList()) {
                    title = new JobTitle(group.getTitle());
                    allJobs.add(title);
                    allJobs.addAll(group.getJobList());
                    if (showAllJobs) {
                        // Fresh JobTitle objects are created for each list, so no title instance
                        // is shared between lists.
                        result.add(new JobTitle(group.getTitle()));
                        result.addAll(group.getJobList());
                    } else if (group.getId() == jobType) {
                        result.add(new JobTitle(group.getTitle()));
                        result.addAll(group.getJobList());
                    }

                    if (group.getId() == jobType) {
                        title = new JobTitle(group.getTitle());
                        jobsOfType.add(title);
                        jobsOfType.addAll(group.getJobList());
                    }
                }
                return result;
            }
        } catch (Exception e) {
            AppApplication.showToastCenter("数据异常，请检查！");
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void finishLoad() {
        super.finishLoad();
        // Ends the refresh animation with a 1000 argument after the base load handling.
        mRefreshLayout.finishRefresh(1000);
    }

    @Override
    public void onItemClick(int position, Object obj) {
        try {
            if (hasSelectedJob) return;
            JobSelect job = (JobSelect) obj;
            String msg;
            // The message has three cases: a time range when time1 is set, a bare label for a
            // fixed job without times, and the elastic label otherwise. Two-shift jobs show both
            // ranges.
            if (job.getTurnTimes() == 1) {
                if (!StringUtils.isEmpty(job.getTime1())) {
                    msg = "上班时间：" + job.getTime1() + "-" + job.getTime2() + "\n请在上班前打上班卡，下班后打下班卡！";
                } else if (!job.isElastic()) {
                    msg = "上班时间：";
                } else {
                    msg = "上班时间：弹性";
                }
            } else {
                if (!StringUtils.isEmpty(job.getTime1())) {
                    msg = "上班时间：" + job.getTime1() + "-" + job.getTime2() + "；" + job.getTime3() + "-" + job.getTime4() + "\n请在上班前打上班卡，下班后打下班卡！";
                } else if (!job.isElastic()) {
                    msg = "上班时间：";
                } else {
                    msg = "上班时间：弹性";
                }
            }
            // Only the confirm button has a listener; cancel leaves the current selection
            // unchanged.
            DialogHelper.showTitledOkCancelDialog(context, "您选择的岗位是" + job.getName(), msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (selectedJob != null) {
                            // Clears the previous row so that only one job is shown as selected.
                            selectedJob.setSelect(false);
                        }
                        if (job.getTurnTimes() == 1) {
                            btn3.setVisibility(View.GONE);
                            btn4.setVisibility(View.GONE);
                            space3.setVisibility(View.GONE);
                            space4.setVisibility(View.GONE);
                            // Elastic single-shift jobs show labels without times.
                            if (job.isElastic()) {
                                btn1.setText("上班打卡");
                                btn2.setText("下班打卡");
                            } else {
                                btn1.setText("上班打卡\n" + job.getTime1());
                                btn2.setText("下班打卡\n" + job.getTime2());
                            }
                        } else {
                            btn3.setVisibility(View.VISIBLE);
                            btn4.setVisibility(View.VISIBLE);
                            space3.setVisibility(View.VISIBLE);
                            space4.setVisibility(View.VISIBLE);
                            btn1.setText("上班打卡1\n" + job.getTime1());
                            btn2.setText("下班打卡1\n" + job.getTime2());
                            btn3.setText("上班打卡2\n" + job.getTime3());
                            btn4.setText("下班打卡2\n" + job.getTime4());
                        }
                        job.setSelect(true);
                        selectedJob = job;
                        // Kept separately from selectedJob because punchOut and saveState use this
                        // id.
                        clockJobId = job.getId();
                        // Redraws the rows so the selection change is shown.
                        adapter.notifyDataSetChanged();
                        if (locator != null) {
                            locator.setJob(selectedJob);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, null).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_check;
    }

    @Override
    public int getTitleResId() {
        return R.string.clock;
    }

    @Override
    public void initView(View view) {
        context = getContext();
        // These flags are set before super.initView, so the base setup sees them.
        loadMoreEnabled = false;
        jobType = AppApplication.getIntPref("type");
        emptyErrorEnabled = false;
        pullRefreshEnabled = false;
        super.initView(view);
        // Keeps a header that restoreState has already rebuilt with saved GPS values.
        if (locator == null) locator = new LocationHeaderView(activity);
        adapter.addHeaderView(locator);
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With permission already granted, the request runs again only to update
                // locationReady; otherwise an explanatory dialog comes first and calls the same
                // requester.
                if (WorkUtil.hasLocationPermission(activity)) {
                    permissionRequester.onResult(0);
                } else {
                    new PermissionDialog(activity, 1, permissionRequester).show();
                }
            }
        });
        // AndroidX requires registering here, during setup, before the fragment is started.
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // Stops the onResume that follows the camera's return from restarting location
                    // and resetting state.
                    pendingCheck = true;
                    // The photo must be taken within 60 seconds of starting the clock-in
                    if (clockTime == 0 || (System.currentTimeMillis() / 1000 - clockTime) <= 60) {
                        // The compressed copy of work.jpg is what punchOut uploads.
                        String path = BitmapUtil.compressImage(true, FileUtils.getImageDir() + "work.jpg");
                        if (clockIndex == 2 || clockIndex == 4) {
                            WorkUtil.punchOut(CheckFragment.this, clockIndex,
                                    clockJobId, locator.getIsInScope(),
                                    locator.getGPS_X(),
                                    locator.getGPS_Y(),
                                    locator.getLocation(),
                                    path);
                        } else {
                            WorkUtil.punchOut(CheckFragment.this, clockIndex,
                                    clockJobId, locator.getIsInScope(),
                                    locator.getGPS_X(),
                                    locator.getGPS_Y(),
                                    locator.getLocation(),
                                    path);
                        }
                        AppLog.logError("workOn");
                    } else {
                        DialogHelper.showOkDialog(activity, "拍照超时，请重新拍照打卡").show();
                        // After a timeout, location is refreshed and the tapped button can be used
                        // again.
                        locator.startLocation2();
                        enableClockButtons();
                    }
                } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                    // A cancelled camera re-enables only the button for clockIndex.
                    enableClockButtons();
                }
            }
        });
    }

    @Override
    public void handleEvent(EventCenter event) {
        super.handleEvent(event);
        // Event 2596 carries a Boolean that sets locationReady; false also shows btnCheck again.
        if (event.getEventCode() == 2596) {
            boolean locationValid = (Boolean) event.getData();
            if (locationValid) {
                locationReady = true;
            } else {
                locationReady = false;
                btnCheck.setVisibility(View.VISIBLE);
            }
        } else if (event.getEventCode() == 2597) {
            // Event 2597 also re-enables the tapped button. Event 2599 only stops the next
            // onResume from restarting location.
            pendingCheck = true;
            enableClockButtons();
        } else if (event.getEventCode() == 2599) {
            pendingCheck = true;
        }
    }

    /**
     * A tap first needs location readiness; otherwise it goes into the permission flow instead of
     * punching.
     */
    @OnClick({R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4})
    public void onClick(View view) {
        if (locationReady) {
            if (selectedJob == null) {
                AppApplication.showToastCenter("请选择岗位！");
                return;
            }
            switch (view.getId()) {
                case R.id.btn1:
                    if (oneClocked) return;
                    // Each button is made unclickable before clockIn, which blocks double taps
                    // until enableClockButtons runs.
                    clockIndex = 1;
                    btn1.setClickable(false);
                    clockIn();
                    break;
                case R.id.btn2:
                    if (twoClocked) return;
                    // isSelected is true only after markClockButton. So an end punch with no
                    // recorded start asks for confirmation, an existing end punch asks whether to
                    // update, and otherwise the punch goes straight through.
                    if (!btn1.isSelected()) {
                        DialogHelper.showOkCancelDialog(context, "当前未打上班卡，确认直接打下班卡？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // clockIndex is set only on confirm, so a cancel leaves the button
                                // clickable and clockIndex as it was.
                                clockIndex = 2;
                                btn2.setClickable(false);
                                clockIn();
                            }
                        }, null).show();
                    } else if (btn2.isSelected()) {
                        DialogHelper.showOkCancelDialog(context, "确定要更新下班打卡？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                clockIndex = 2;
                                btn2.setClickable(false);
                                clockIn();
                            }
                        }, null).show();
                    } else {
                        clockIndex = 2;
                        btn2.setClickable(false);
                        clockIn();
                    }
                    break;
                case R.id.btn3:
                    if (threeClocked) return;
                    clockIndex = 3;
                    btn3.setClickable(false);
                    clockIn();
                    break;
                case R.id.btn4:
                    if (fourClocked) return;
                    // Same rules as btn2, with btn3 as the matching start punch.
                    if (!btn3.isSelected()) {
                        DialogHelper.showOkCancelDialog(context, "当前未打上班卡，确认直接打下班卡？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                clockIndex = 4;
                                btn4.setClickable(false);
                                clockIn();
                            }
                        }, null).show();
                    } else if (btn4.isSelected()) {
                        DialogHelper.showOkCancelDialog(context, "确定要更新下班打卡？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                clockIndex = 4;
                                btn4.setClickable(false);
                                clockIn();
                            }
                        }, null).show();
                    } else {
                        clockIndex = 4;
                        btn4.setClickable(false);
                        clockIn();
                    }
                    break;
            }
        } else {
            if (WorkUtil.hasLocationPermission(activity)) {
                permissionRequester.onResult(0);
            } else {
                new PermissionDialog(activity, 1, permissionRequester).show();
            }
        }
    }

    /**
     * When locator.isOutOfScope() returns false, the punch stops with a location-failure toast.
     * When getIsInScope() returns 0, the user must confirm first; any other value opens the camera
     * at once.
     */
    private void clockIn() {
        if (locator.isOutOfScope()) {
            if (locator.getIsInScope() == 0) {
                DialogHelper.showOkCancelDialog(activity, "当前不在打卡范围内，是否继续打卡\n(若定位不准请刷新)", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The time is recorded just before the camera opens; the camera callback
                        // measures the 60 second window from here.
                        clockTime = System.currentTimeMillis() / 1000;
                        AppLog.logError("time1=" + clockTime);
                        WorkUtil.requestCameraLauncher(activity, cameraLauncher);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining re-enables the tapped button.
                        enableClockButtons();
                    }
                }).show();
            } else {
                clockTime = System.currentTimeMillis() / 1000;
                AppLog.logError("time1=" + clockTime);
                WorkUtil.requestCameraLauncher(activity, cameraLauncher);
            }
        } else {
            AppApplication.showToastSimple("定位失败，请刷新定位");
            enableClockButtons();
        }
    }

    private void enableClockButtons() {
        // A clockIndex of 0 matches no case, so nothing is re-enabled.
        switch (clockIndex) {
            case 1:
                btn1.setClickable(true);
                break;
            case 2:
                btn2.setClickable(true);
                break;
            case 3:
                btn3.setClickable(true);
                break;
            case 4:
                btn4.setClickable(true);
                break;
        }
    }

    /**
     * With dbc, labels are numbered by index. Without it, indexes 1 and 3 get the start label and
     * the others the end label; for example, index 3 without dbc reads as a start punch. The
     * selected state set here is what onClick reads.
     */
    private void markClockButton(int index, TextView button, JobEntity.Record get, boolean dbc) {
        if (dbc) {
            switch (index) {
                case 1:
                    button.setText("上班打卡1:\n" + StringUtils.formatMinute(get.getClockTime()));
                    break;
                case 2:
                    button.setText("下班打卡1:\n" + StringUtils.formatMinute(get.getClockTime()));
                    break;
                case 3:
                    button.setText("上班打卡2:\n" + StringUtils.formatMinute(get.getClockTime()));
                    break;
                case 4:
                    button.setText("下班打卡2:\n" + StringUtils.formatMinute(get.getClockTime()));
                    break;
            }
        } else {
            if (index == 1 || index == 3) {
                button.setText("上班打卡:\n" + StringUtils.formatMinute(get.getClockTime()));
            } else {
                button.setText("下班打卡:\n" + StringUtils.formatMinute(get.getClockTime()));
            }
        }
        button.setTextColor(AppUtils.textColor);
        button.setSelected(true);
        button.setBackgroundResource(R.drawable.circle_blue_gray);
    }

    @Override
    public void onDestroy() {
        // The header is released before the base teardown.
        if (locator != null) {
            locator.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean useEventBus() {
        // Opts into the event bus, so EventCenter posts reach handleEvent.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.logError("onResume");
        // On a normal return, for example from the settings page, a granted fine-location
        // permission hides btnCheck and restarts location.
        if (!pendingCheck) {
            try {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locationReady = true;
                    btnCheck.setVisibility(View.GONE);
                    locator.startLocation2();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The skip applies to one resume only.
        if (pendingCheck) pendingCheck = false;
    }

    /**
     * Restores the pending clock-in state after the fragment is recreated.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        // A fresh header is filled with the saved scope and GPS values, and clockTime comes back
        // with it, so the 60 second check still applies after recreation.
        if (savedInstanceState != null) {
            clockIndex = savedInstanceState.getInt("clockIndex");
            clockJobId = savedInstanceState.getInt("clockJobId");
            locator = new LocationHeaderView(activity);
            locator.setIsInScope(savedInstanceState.getInt("isInScope"));
            locator.setGps_x(savedInstanceState.getDouble("gps_x"));
            locator.setGps_y(savedInstanceState.getDouble("gps_y"));
            locator.setLocation(savedInstanceState.getString("location"));
            clockTime = savedInstanceState.getLong("time");
        }
        AppLog.logError("dev clock in onRestartInstance=" + clockJobId);
    }

    /**
     * Saves the pending clock-in state so it survives the fragment being recreated.
     */
    @Override
    public void saveState(Bundle outState) {
        AppLog.logError("dev clock savedInstanceState");
        // Reads from locator, so initView or restoreState must have created it before this runs.
        outState.putInt("clockIndex", clockIndex);
        outState.putInt("clockJobId", clockJobId);
        outState.putInt("isInScope", locator.getIsInScope());
        outState.putDouble("gps_x", locator.getGPS_X());
        outState.putDouble("gps_y", locator.getGPS_Y());
        outState.putString("location", locator.getLocation());
        outState.putLong("time", clockTime);
    }
}
