// Stand-in for the vendor door SDK (device.sdk; its jar is not in the tree and not served): only the members this app
// calls. It plays a Bluetooth door device in range: each request is accepted (returns 0) and answered through the
// callback on the main thread once the Bluetooth exchange would end. While Android's BluetoothAdapter is on, a request
// for a device record with a serial number (devSn) and key (eKey) succeeds: the door opens, and the device keeps the
// clock it is set to (running on from there; one never set runs from 2000-01-01 00:00:00 since it was first reached),
// and its configuration read gives that clock and the record's key. With Bluetooth off, or for a record without serial
// or key, each request fails.
package device.sdk;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DoorOpenHelper {
    /** The stand-in's own result codes; any code other than 0 is a failure to the callers. */
    private static final int NO_BLUETOOTH = -1;
    private static final int NO_DEVICE = -2;

    static final String DEVICE_DATE = "com.synotor.sdk.ConstantsUtils.DEVICE_DATE";
    static final String TMP_DEV_KEY = "com.synotor.sdk.ConstantsUtils.TMP_DEV_KEY";

    /** The offset from now of each device's clock, by serial number. */
    private static final Map<String, Long> clocks = new HashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static int openDoor(Activity activity, DeviceRecord device, DoorOpenCallback callback) {
        return request(device, callback, new Request() {
            @Override
            public Bundle run(String sn) {
                Logger.debug("open " + sn);
                return null;
            }
        });
    }

    /** Answers later on the main thread: the failure code, or 0 with what run gives for the device. */
    static int request(final DeviceRecord device, final DoorOpenCallback callback, final Request request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter == null || !adapter.isEnabled()) {
                    Logger.debug("bluetooth off");
                    callback.onResult(NO_BLUETOOTH, null);
                } else if (device == null || isEmpty(device.devSn) || isEmpty(device.eKey)) {
                    Logger.debug("no device");
                    callback.onResult(NO_DEVICE, null);
                } else {
                    if (!clocks.containsKey(device.devSn)) {
                        clocks.put(device.devSn, parse("20000101000000") - System.currentTimeMillis());
                    }
                    callback.onResult(0, request.run(device.devSn));
                }
            }
        });
        return 0;
    }

    /** The device's configuration: its clock (yyyyMMddHHmmss) and its key. */
    static Bundle config(DeviceRecord device) {
        Bundle bundle = new Bundle();
        bundle.putString(DEVICE_DATE, format(System.currentTimeMillis() + clocks.get(device.devSn)));
        bundle.putString(TMP_DEV_KEY, device.eKey);
        return bundle;
    }

    /** Sets the device's clock to time, whose first 14 digits are yyyyMMddHHmmss. */
    static void setClock(String sn, String time) {
        clocks.put(sn, parse(time.substring(0, 14)) - System.currentTimeMillis());
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(time);
        }
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(millis));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    interface Request {
        Bundle run(String sn);
    }

    /**
     * Receives the result of one request: code 0 is success, and the bundle carries the values read.
     */
    public interface DoorOpenCallback {
        void onResult(int code, Bundle bundle);
    }
}
