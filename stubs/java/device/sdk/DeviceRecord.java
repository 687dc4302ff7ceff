// Stand-in for the vendor door SDK (device.sdk; its jar is not in the tree and not served; the Bluetooth door device
// is not rebuilt): only the members this app calls. No door device is ever found, so each request is accepted
// (returns 0) and reports failure through the callback, as DoorOpenHelper.openDoor does.
package device.sdk;

import android.app.Activity;

public class DeviceRecord {
    public String devSn;
    public String eKey;

    public static int getDeviceConfig(Activity activity, DeviceRecord device, DoorOpenHelper.DoorOpenCallback callback) {
        return DoorOpenHelper.reportNoDevice(callback);
    }

    public static int setReadSectorKey(Activity activity, DeviceRecord device, int value1, int value2, String key,
                                       DoorOpenHelper.DoorOpenCallback callback) {
        return DoorOpenHelper.reportNoDevice(callback);
    }

    public static int syncDeviceTime(Activity activity, DeviceRecord device, String time, DoorOpenHelper.DoorOpenCallback callback) {
        return DoorOpenHelper.reportNoDevice(callback);
    }
}
