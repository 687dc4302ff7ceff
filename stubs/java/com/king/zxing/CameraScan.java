// Stand-in for ZXingLite 2.1.1 (com.github.jenly1314:zxing-lite; its CameraX is not served, so it cannot run here):
// only the members this app calls. With no camera frames there is nothing to analyse or vibrate for.
package com.king.zxing;

public class CameraScan {
    CameraScan() {
    }

    public CameraScan setAnalyzeImage(boolean analyze) {
        return this;
    }

    public CameraScan setVibrate(boolean vibrate) {
        return this;
    }
}
