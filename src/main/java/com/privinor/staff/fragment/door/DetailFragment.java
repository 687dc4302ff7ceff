/*
 * Shows a door device passed in the arguments and runs Bluetooth requests on it through
 * DeviceRecord. btnGet reads the device configuration as step 1. btnSet syncs the clock as step 2,
 * and when that succeeds the callback chains a sector key write as step 3. The shared fields busy
 * and step link each request to its reply: busy refuses a new tap while a request is pending, and
 * step tells the callback which reply arrived. A request return value of 0 or 1 keeps the dialog
 * waiting; any other value ends the wait at once.
 */
package com.privinor.staff.fragment.door;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.R;
import com.privinor.staff.bean.DoorDev;

import device.sdk.DeviceRecord;
import device.sdk.DoorOpenHelper;

import app.base.AppApplication;
import app.ui.fragment.BaseTitleFragment;
import app.util.AppLog;
import app.util.DateUtils;
import app.core.dialog.LoadingDialog;

import java.util.Calendar;

public class DetailFragment extends BaseTitleFragment {

    @BindView(R.id.tvTypeName)
    public TextView tvTypeName;
    @BindView(R.id.tvBrand)
    public TextView tvBrand;
    @BindView(R.id.tvCode)
    public TextView tvCode;
    @BindView(R.id.tvDoor)
    public TextView tvDoor;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvKey)
    public TextView tvKey;
    @BindView(R.id.btnGet)
    public Button btnGet;
    @BindView(R.id.lPost)
    public LinearLayout lPost;
    private LoadingDialog loadingDialog;
    private DoorDev device;
    /**
     * The callback clears this at its start, whatever the code, so a timed-out or failed operation
     * can be tapped again.
     */
    private boolean busy = false;
    /**
     * 1 means config read, 2 means time sync, 3 means the sector key write that follows a
     * successful sync.
     */
    private int step;
    public DoorOpenHelper.DoorOpenCallback syncCallback = new DoorOpenHelper.DoorOpenCallback() {
        @Override
        public void onResult(int code, Bundle bundle) {
            try {
                busy = false;
                // Only code 0 advances. Code 48 is reported as a timeout, and any other code is
                // shown as a number. In both of those cases the dialog stays open showing the
                // message.
                if (code == 0) {
                    if (step == 1) {
                        loadingDialog.dismiss();
                        // The keys are read with their literal names from the result bundle. A
                        // missing date makes formatDeviceTime return an empty string.
                        String time = bundle.getString("com.synotor.sdk.ConstantsUtils.DEVICE_DATE");
                        tvTime.setText(formatDeviceTime(time));
                        tvKey.setText(bundle.getString("com.synotor.sdk.ConstantsUtils.TMP_DEV_KEY"));
                        AppApplication.showToastCenter("获取设备信息成功");
                    } else if (step == 2) {
                        step = 3;
                        // The sector key from the device is written through the same callback, so
                        // its reply arrives with step 3.
                        int result = DeviceRecord.setReadSectorKey(activity, device, 1, 1, device.getSectorKey(), syncCallback);
                        // Results 0 and 1 count as the request being accepted. Any other value
                        // ends the wait and shows a hint.
                        if (result != 0 && result != 1) {
                            busy = false;
                            loadingDialog.dismiss();
                            AppApplication.showToastCenter("请耐心等待");
                        }
                    } else {
                        loadingDialog.dismiss();
                        busy = false;
                        AppApplication.showToastCenter("操作成功");
                    }
                } else if (code == 48) {
                    loadingDialog.setMessage("操作超时，请检查");
                    AppApplication.showToastCenter("操作超时，请检查");
                } else {
                    loadingDialog.setMessage("错误：" + code);
                    AppApplication.showToastCenter("错误：" + code);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Turns a 14-digit yyyyMMddHHmmss string into yyyy-MM-dd HH:mm:ss and drops any characters
     * after the 14th. A null or shorter input throws inside the try and yields an empty string.
     */
    private String formatDeviceTime(String t) {
        try {
            return t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8) + " " + t.substring(8, 10) + ":" + t.substring(10, 12) + ":" + t.substring(12, 14);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        try {
            // If the door argument is missing or of the wrong type, the exception is printed and
            // the text views keep their layout content.
            device = (DoorDev) args.getSerializable("door");
            // eKey is copied from getDevKey here, before any request uses the device.
            device.eKey = device.getDevKey();
            tvDoor.setText(device.getName());
            tvCode.setText(device.devSn);
            tvBrand.setText(device.getBrand());
            tvTypeName.setText(device.getDevName());
            loadingDialog = new LoadingDialog(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btnGet, R.id.btnSet})
    public void onViewClicked(View view) {
        // If Bluetooth is off, this tap only asks to turn it on and the user must tap again.
        // Without an adapter, no request is sent.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            if (!adapter.isEnabled()) {
                adapter.enable();
                return;
            }
        } else {
            AppApplication.showToastCenter("设备不支持蓝牙或没有蓝牙模块");
            return;
        }
        switch (view.getId()) {
            case R.id.btnGet:
                if (busy) {
                    AppApplication.showToastSimple("正在请求请耐心等待...");
                    return;
                }
                loadingDialog.setMessage("请稍后...");
                loadingDialog.show();
                busy = true;
                step = 1;
                int stat = DeviceRecord.getDeviceConfig(activity, device, syncCallback);
                if (stat != 0 && stat != 1) {
                    busy = false;
                    loadingDialog.dismiss();
                    AppApplication.showToastCenter("请耐心等待");
                }
                break;
            case R.id.btnSet:
                try {
                    // Device time plus weekday digit (Sunday = 0)
                    String now = DateUtils.formatNow("yyyyMMddHHmmss0") + (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
                    AppLog.logError("time=" + now);
                    // The time string is built and logged before the busy check, so it is logged
                    // even when the tap is refused.
                    if (busy) {
                        AppApplication.showToastSimple("正在请求请耐心等待...");
                        return;
                    }
                    loadingDialog.setMessage("请稍后...");
                    loadingDialog.show();
                    busy = true;
                    step = 2;
                    // The time is sent as built above. The reply arrives with step 2 and triggers
                    // the sector key write.
                    int result = DeviceRecord.syncDeviceTime(activity, device, now, syncCallback);
                    if (result != 0 && result != 1) {
                        busy = false;
                        loadingDialog.dismiss();
                        AppApplication.showToastCenter("请耐心等待");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_door_detail;
    }

    @Override
    public int getTitleResId() {
        return R.string.door_detail;
    }
}
