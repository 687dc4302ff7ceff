// Stand-in for the vendor door SDK (device.sdk; its jar is not in the tree and not served; the Bluetooth door device
// is not rebuilt): only the members this app calls. No door device is ever found, so every request is accepted
// (returns 0) and its result is reported at once through the callback as a failure.
package device.sdk;

import android.app.Activity;
import android.os.Bundle;

public class DoorOpenHelper {
    /**
     * The stand-in's own result code for "no device found"; any code other than 0 is a failure to the callers.
     */
    private static final int NO_DEVICE = -1;

    public static int openDoor(Activity activity, DeviceRecord device, DoorOpenCallback callback) {
        return reportNoDevice(callback);
    }

    static int reportNoDevice(DoorOpenCallback callback) {
        Logger.debug("no device");
        callback.onResult(NO_DEVICE, null);
        return 0;
    }

    /**
     * Receives the result of one request: code 0 is success, and the bundle carries the values read.
     */
    public interface DoorOpenCallback {
        void onResult(int code, Bundle bundle);
    }
}
