// Stand-in for AndPermission 2.0.0-rc4 (com.yanzhenjie:permission; the served build takes support-library Fragments,
// which this app does not have): only the members this app calls, handing on to Android's permission check.
// It asks no questions: start() calls onGranted with all the permissions when every one is already granted, else
// onDenied with those that are not.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Request {
    private final Activity activity;
    private final Fragment fragment;
    private String[] permissions = new String[0];
    private Action granted;
    private Action denied;

    Request(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public Request permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Request onGranted(Action granted) {
        this.granted = granted;
        return this;
    }

    public Request onDenied(Action denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        Context context = activity != null ? activity : fragment.requireContext();
        List<String> refused = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                refused.add(permission);
            }
        }
        if (refused.isEmpty()) {
            if (granted != null) {
                granted.onAction(Arrays.asList(permissions));
            }
        } else if (denied != null) {
            denied.onAction(refused);
        }
    }
}
