// Stand-in for ZXingLite 2.1.1 (com.github.jenly1314:zxing-lite; its CameraX is not served, so it cannot run here):
// only the members this app calls.
package com.king.zxing.util;

import android.content.pm.PackageManager;

public class PermissionUtils {
    private PermissionUtils() {
    }

    // True when the permission is among the results and was granted.
    public static boolean requestPermissionsResult(String permission, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (permission.equals(permissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }
}
