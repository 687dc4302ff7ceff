// Stand-in for the vendor door SDK (device.sdk; its jar is not in the tree and not served): only the members this app
// calls. Debug lines go to Android's log.
package device.sdk;

import android.util.Log;

public class Logger {
    public static void debug(String message) {
        Log.d("device.sdk", message);
    }
}
