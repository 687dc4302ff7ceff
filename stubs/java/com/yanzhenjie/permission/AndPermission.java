// Stand-in for AndPermission 2.0.0-rc4 (com.yanzhenjie:permission; the served build takes support-library Fragments,
// which this app does not have): only the members this app calls, handing on to Android's permission check.
package com.yanzhenjie.permission;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class AndPermission {
    private AndPermission() {
    }

    public static Request with(Activity activity) {
        return new Request(activity, null);
    }

    public static Request with(Fragment fragment) {
        return new Request(null, fragment);
    }
}
