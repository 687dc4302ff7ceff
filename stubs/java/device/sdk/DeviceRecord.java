// Stand-in for the vendor door SDK (device.sdk; its jar is not in the tree and not served): only the members this app
// calls. A device record names the door by its serial number and key; the requests are answered by the device in
// range that DoorOpenHelper plays.
package device.sdk;

import android.app.Activity;
import android.os.Bundle;

public class DeviceRecord {
    public String devSn;
    public String eKey;

    public static int getDeviceConfig(Activity activity, final DeviceRecord device, DoorOpenHelper.DoorOpenCallback callback) {
        return DoorOpenHelper.request(device, callback, new DoorOpenHelper.Request() {
            @Override
            public Bundle run(String sn) {
                return DoorOpenHelper.config(device);
            }
        });
    }

    public static int setReadSectorKey(Activity activity, DeviceRecord device, int value1, int value2, String key,
                                       DoorOpenHelper.DoorOpenCallback callback) {
        return DoorOpenHelper.request(device, callback, new DoorOpenHelper.Request() {
            @Override
            public Bundle run(String sn) {
                Logger.debug("sector key " + sn);
                return null;
            }
        });
    }

    public static int syncDeviceTime(Activity activity, DeviceRecord device, final String time, DoorOpenHelper.DoorOpenCallback callback) {
        return DoorOpenHelper.request(device, callback, new DoorOpenHelper.Request() {
            @Override
            public Bundle run(String sn) {
                DoorOpenHelper.setClock(sn, time);
                return null;
            }
        });
    }
}
