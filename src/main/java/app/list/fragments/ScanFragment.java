/*
 * Scans QR codes, checks each decoded text with the server, and routes to the screen that matches
 * this scanner's type. The type comes from the arguments and defaults to 1; it sets both the title
 * and the code category that is accepted. When a code is decoded, it plays a beep, shows a loading
 * dialog and pauses frame analysis while checkQrCode runs. If the server's type equals ours, the
 * top fragment is replaced with the matching screen. Otherwise a message dialog is shown, and
 * clicking or dismissing it resumes analysis. Camera permission results either start the camera or
 * show a settings hint.
 */
package app.list.fragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog.Builder;

import com.google.zxing.Result;
import com.king.zxing.CaptureFragment;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.TypeEntity;
import com.privinor.staff.fragment.patrol.PatrolFragment;
import com.privinor.staff.fragment.unusual.FeedUpFragment;
import com.privinor.staff.fragment.walk.AddFragment;
import com.privinor.staff.widget.TitleBar;

import app.base.BaseFragmentActivity;
import app.core.dialog.DialogHelper;
import app.core.dialog.LoadingDialog;
import app.network.api.ApiRequests;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.WorkUtil;

import com.king.zxing.util.LogUtils;
import com.king.zxing.util.PermissionUtils;

public class ScanFragment extends CaptureFragment {

    private LoadingDialog loadingDialog;
    private int type;
    private TitleBar titleBar;
    private MediaPlayer beepPlayer;

    /**
     * Prepares a one-shot player for the raw beep resource on the music stream. On any failure,
     * the player is released and null is returned, which is why callers check for null before
     * playing.
     */
    private MediaPlayer createBeepPlayer(Context cxt) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor file = cxt.getResources().openRawResourceFd(R.raw.zxl_beep);
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();
        } catch (Exception e) {
            LogUtils.w(e);
            mediaPlayer.release();
            mediaPlayer = null;
        }
        return mediaPlayer;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_capture;
    }

    /**
     * Resumes the frame analysis that onScanResultCallback switched off.
     */
    private void enableAnalyze() {
        getCameraScan().setAnalyzeImage(true);
    }

    @Override
    public void initUI() {
        Bundle args = getArguments();
        if (args == null) args = new Bundle();
        // Read before super.initUI so the type is known for the title set below.
        type = args.getInt("type", 1);
        super.initUI();
        // Created once, then reused for every scan.
        if (beepPlayer == null) {
            beepPlayer = createBeepPlayer(getContext());
        }
        getCameraScan().setVibrate(true);
        // The title names the scan mode: 1 is equipment inspection, 2 is park patrol, and any
        // other type gets a plain scan title.
        titleBar = (TitleBar) getRootView().findViewById(R.id.nav_title_bar);
        //设备巡检
        if (type == 1) {
            titleBar.setTitle("设备巡检-" + "扫码");
        }
        //园区巡更
        else if (type == 2) {
            titleBar.setTitle("园区巡更-" + "扫码");
        } else titleBar.setTitle("扫码");

        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Sets the bundle on the fragment and also passes it to the activity's replace. The host
     * activity must be a BaseFragmentActivity for the cast to succeed.
     */
    public void openFragment(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        ((BaseFragmentActivity) getActivity()).replaceTopFragmentWithArgs(fragment, args);
    }

    @Override
    public boolean onScanResultCallback(final Result result) {
        if (beepPlayer != null) {
            beepPlayer.start();
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }

        loadingDialog.show();
        // Analysis is paused so that further frames are not decoded while the check is pending.
        // Each dialog path below turns it back on. A successful match opens a new screen instead.
        getCameraScan().setAnalyzeImage(false);

        // The decoded text is appended to the query as it is.
        ApiRequests.getByUrl("checkQrCode?noKey=" + result.getText()).enqueue(new ResponseCallback() {
            @Override
            public void onFailed() {
                try {
                    loadingDialog.dismiss();
                    // On a network failure, the dialog resumes scanning through both its button
                    // and its dismiss listener, so scanning resumes however the dialog closes.
                    Builder builder = DialogHelper.showHtmlDialog(getContext(), "网络异常,请重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            enableAnalyze();
                        }
                    });
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            enableAnalyze();
                        }
                    });
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    loadingDialog.dismiss();
                    // When this check fails, the code is not recognised by the system, and the
                    // branch at the end handles it.
                    if (AppUtils.checkResponse(response, false)) {
                        TypeEntity entity = AppContext.createGson().fromJson(response, TypeEntity.class);
                        int qrCodeType = entity.getData().getType();

                        Bundle b = new Bundle();
                        // Routing happens only when the server's type equals ours. Types 1 to 3
                        // forward the scanned text as noKey. Type 4 instead forwards the userKey
                        // and userAddress from the response, as noKey and title, to the order
                        // list.
                        if (qrCodeType == type) {
                            switch (type) {
                                case 1:
                                    b.putString("noKey", result.getText());
                                    openFragment(new PatrolFragment(), b);
                                    break;
                                case 2:
                                    b.putString("noKey", result.getText());
                                    openFragment(new AddFragment(), b);
                                    break;
                                case 3:
                                    b.putString("noKey", result.getText());
                                    openFragment(new FeedUpFragment(), b);
                                    break;
                                case 4:
                                    b.putString("noKey", entity.getData().getUserKey());
                                    b.putString("title", entity.getData().getUserAddress());
                                    openFragment(new OrderListFragment(), b);
                                    break;
                            }
                        } else {
                            // The mismatch message names the category this scanner expects. The
                            // default message covers type 4 and any other type.
                            String tips = "";
                            switch (type) {
                                case 1:
                                    tips = "二维码类别不对，请扫设备巡检的二维码！";
                                    break;
                                case 2:
                                    tips = "二维码类别不对，请扫园区巡更的二维码！";
                                    break;
                                case 3:
                                    tips = "二维码类别不对，请扫智卡点位的二维码！";
                                    break;
                                default:
                                    tips = "二维码类别不对，请扫青禾优选取货二维码！";
                                    break;
                            }

                            Builder builder = DialogHelper.showHtmlDialog(getContext(), tips, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    enableAnalyze();
                                }
                            });
                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    enableAnalyze();
                                }
                            });
                            builder.show();
                        }
                    } else {
                        // Shown when the response fails the check. Like the other dialogs, it
                        // resumes analysis on click or dismiss.
                        Builder builder = DialogHelper.showHtmlDialog(getContext(), "非系统二维码", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                enableAnalyze();
                            }
                        });
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                enableAnalyze();
                            }
                        });
                        builder.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

    /**
     * Starts the camera once the camera permission is granted; otherwise it shows a dialog saying
     * the permission must be enabled in settings.
     */
    @Override
    public void requestCameraPermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // 摄像头权限申请
        if (PermissionUtils.requestPermissionsResult(Manifest.permission.CAMERA, permissions, grantResults)) {
            // 获取到权限
            startCamera();
        } else {
            // 没有获取到权限
            WorkUtil.showPermissionMessageDialog(getActivity(), "扫码需要开启相机权限，请去设置中开启.");
        }
    }
}
