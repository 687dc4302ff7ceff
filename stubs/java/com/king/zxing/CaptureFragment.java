// Stand-in for ZXingLite 2.1.1 (com.github.jenly1314:zxing-lite; its CameraX is not served, so it cannot run here):
// only the members this app calls. The camera is a device: startCamera() opens nothing, so no scan result arrives.
package com.king.zxing;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.zxing.Result;
import com.king.zxing.util.PermissionUtils;

public abstract class CaptureFragment extends Fragment {
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 0x86;

    private View rootView;
    private CameraScan cameraScan;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initUI();
        return rootView;
    }

    // Sets up the scanner, then starts the camera or asks for the camera permission.
    public void initUI() {
        // No preview, viewfinder or flashlight views are looked up in the root layout here, unlike
        // ZXingLite's initUI.
        cameraScan = new CameraScan();
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        }
    }

    public void startCamera() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            requestCameraPermissionResult(permissions, grantResults);
        }
    }

    public void requestCameraPermissionResult(String[] permissions, int[] grantResults) {
        if (PermissionUtils.requestPermissionsResult(Manifest.permission.CAMERA, permissions, grantResults)) {
            startCamera();
        }
    }

    public CameraScan getCameraScan() {
        return cameraScan;
    }

    // Returning true keeps the result for this fragment.
    public boolean onScanResultCallback(Result result) {
        return false;
    }

    public View getRootView() {
        return rootView;
    }
}
