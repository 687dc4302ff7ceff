/*
 * Runs a camera QR-code scanner and routes the decoded code to a follow-up screen. onResume or
 * being shown calls initCamera, which opens the camera driver at once if the preview surface
 * exists or else waits for surfaceCreated; opening builds a CaptureActivityHandler, and onPause or
 * being hidden tears both down. A decoded result arrives in handleDecode, which beeps, vibrates,
 * closes the camera and asks the server to classify the code. A matching type opens the screen for
 * the scan type from the arguments; a failure or mismatch shows a dialog whose button calls
 * initCamera to resume scanning.
 */
package com.privinor.staff.widget.scancode;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseBackFragment;
import com.privinor.staff.bean.TypeEntity;
import com.privinor.staff.fragment.patrol.PatrolFragment;
import com.privinor.staff.fragment.unusual.FeedUpFragment;
import com.privinor.staff.fragment.walk.AddFragment;
import com.privinor.staff.widget.scancode.zxing.decoding.CaptureActivityHandler;
import com.privinor.staff.widget.scancode.zxing.view.ViewfinderView;

import app.staff.core.api.ApiClient;
import app.staff.core.ui.ToastUtils;
import app.staff.core.utils.ColorUtils;
import app.staff.core.utils.LogUtils;
import app.staff.core.utils.ResponseCallback;
import app.staff.core.widget.DialogUtils;
import app.staff.core.widget.scan.zxing.camera.CameraManager;
import app.staff.core.widget.scan.zxing.decoding.InactivityTimer;

import java.io.IOException;
import java.util.Vector;

public class MipcaActivityCapture extends BaseBackFragment implements SurfaceHolder.Callback {

    /**
     * Non-null only between a successful openCamera and the next closeCamera; getHandler exposes
     * it.
     */
    private CaptureActivityHandler captureHandler;
    @BindView(R.id.viewfinder_view)
    public ViewfinderView viewfinderView;
    /**
     * Set and cleared by the surface callbacks so initCamera knows whether to open the camera now
     * or wait for surfaceCreated.
     */
    private boolean hasSurface;
    /**
     * Passed to CaptureActivityHandler; initCamera resets both to null on each call.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed by initCamera from the ringer mode each time the camera starts.
     */
    private boolean playBeep;
    private boolean vibrate;
    private static final float BEEP_VOLUME = 0.10f;
    private static final long VIBRATE_DURATION_MS = 200L;
    /**
     * Scan purpose from the fragment argument "type"; 1, 2 and 3 select the title and follow-up
     * screen.
     */
    private int scanType;
    @BindView(R.id.preview_view)
    public SurfaceView surfaceView;

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Builds the player only once: later calls do nothing while mediaPlayer exists, and nothing at
     * all when playBeep is false. The beep raw resource is opened as a file-descriptor region and
     * played at a tenth of full volume on the music stream, which the hardware volume keys are
     * also pointed at.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * Each decode starts the prepared player from position 0, which beepListener restored after
     * the previous play.
     */
    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION_MS);
        }
    }

    /**
     * An IOException or RuntimeException from openDriver is swallowed and leaves captureHandler
     * unset. A handler is built only if none exists; closeCamera clears it, so each reopen gets a
     * fresh one.
     */
    private void openCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    /**
     * Can run when nothing is open: the handler step is skipped and closeDriver is still called.
     * The handler is stopped and nulled before the driver closes.
     */
    private void closeCamera() {
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    private void initCamera() {
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The surface already exists, so surfaceCreated() won't be
            // called; init the camera here.
            openCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getContext().getSystemService(
                Context.AUDIO_SERVICE);
        // Silent and vibrate ringer modes both suppress the beep; vibration is enabled regardless.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment releases the camera; showing it again reopens it through initCamera.
        if (hidden) {
            closeCamera();
        } else {
            initCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released whenever the fragment pauses; onResume reopens it.
        closeCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("onResume");
        initCamera();
    }

    @Override
    public void onDestroyView() {
        // The timer is created once in onCreate but shut down with the view, before the base
        // teardown.
        inactivityTimer.shutdown();
        super.onDestroyView();
    }

    @Override
    public int getTitleRes() {
        return R.string.scan;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // Types 1 and 2 get their own titles; any other type keeps the title from getTitleRes.
        if (scanType == 1) {
            setTitleText("设备巡检-扫码");
        }
        if (scanType == 2) {
            setTitleText("园区巡更-扫码");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "type" argument defaults to 1. CameraManager.init runs here, before initCamera
        // can reach openDriver.
        scanType = args.getInt("type", 1);
        // Init the CameraManager
        CameraManager.init(getContext());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d("onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void refreshViewfinder() {
        viewfinderView.refresh();
    }

    /**
     * Returns null while the camera is closed or after it failed to open.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard opens the camera once per surface; surfaceDestroyed clears the flag so a new
        // surface reopens it.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is reset; the camera itself is closed by onPause or onHiddenChanged.
        hasSurface = false;
    }

    /**
     * Handler scan result
     *
     * @param result
     * @param barcode
     */
    public void handleDecode(Result result, Bitmap barcode) {
        BarcodeFormat barcodeFormat = result.getBarcodeFormat();
        String strCodeFormat = barcodeFormat.toString();
        // Activity is recorded and feedback given before the text is checked, so even an empty
        // result beeps.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String resultString = result.getText();
        // 判断是否为空
        if (resultString.equals("")) {
            // Empty text only shows a toast and leaves the camera open.
            ToastUtils.showToast("Scan failed!");
        } else {
            // The camera is closed before the server check; the dialog buttons below call
            // initCamera to reopen it.
            closeCamera();
            // The scanned text is sent as the noKey query value of checkQrCode.
            ApiClient.get("checkQrCode?noKey=" + resultString).enqueue(new ResponseCallback() {
                @Override
                public void onFailure() {
                    try {
                        // A network failure shows a retry dialog whose button restarts scanning;
                        // exceptions while showing it are printed.
                        DialogUtils.createDialog(activity, "网络异常,请重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                initCamera();
                            }
                        }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(String data) {
                    try {
                        // Only responses accepted by ColorUtils.isSuccess are parsed into
                        // TypeEntity; others get a dialog that reopens the camera.
                        if (ColorUtils.isSuccess(data, false)) {
                            TypeEntity entity = AppContext.getGson().fromJson(data, TypeEntity.class);
                            int type = entity.getData().getType();
                            Bundle bundle = new Bundle();
                            // The server type must equal scanType. When they differ, a dialog
                            // appears and its button restarts scanning.
                            if (type == scanType) {
                                // Type 1 opens PatrolFragment, 2 AddFragment and 3 FeedUpFragment,
                                // each receiving the scanned text under noKey through
                                // removeFragment.
                                switch (scanType) {
                                    case 1:
                                        bundle.putString("noKey", resultString);
                                        removeFragment(new PatrolFragment(), bundle);
                                        break;
                                    case 2:
                                        bundle.putString("noKey", resultString);
                                        removeFragment(new AddFragment(), bundle);
                                        break;
                                    case 3:
                                        bundle.putString("noKey", resultString);
                                        removeFragment(new FeedUpFragment(), bundle);
                                        break;
                                }
                            } else {
                                // The mismatch message names the expected code kind for types 1
                                // and 2; type 3 and any other type get a generic rescan message.
                                switch (scanType) {
                                    case 1:
                                        DialogUtils.createDialog(activity, "二维码类别不对，请扫设备巡检的二维码！", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                initCamera();
                                            }
                                        }).show();
                                        break;
                                    case 2:
                                        DialogUtils.createDialog(activity, "二维码类别不对，请扫园区巡更的二维码！", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                initCamera();
                                            }
                                        }).show();
                                        break;
                                    default:
                                        DialogUtils.createDialog(activity, "二维码类别不对，请重新扫描！", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                initCamera();
                                            }
                                        }).show();
                                        break;
                                }
                            }
                        } else {
                            DialogUtils.createDialog(activity, "非系统二维码", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    initCamera();
                                }
                            }).show();
                        }
                    } catch (Exception e) {
                        // Parsing or navigation errors are printed, not rethrown, and no dialog is
                        // shown in that case.
                        e.printStackTrace();
                    }
                }
            });
        }

    }
}
