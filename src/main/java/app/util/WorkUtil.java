/*
 * Static helpers for the staff app's work screens. They build query URLs for web-based approval,
 * salary and process pages, check and request location, storage, camera and call permissions,
 * start camera captures into the pictures directory, keep offline drafts, and turn numeric status
 * codes into labels and colors. Drafts live in two stores that must stay in step: a comma-joined
 * key list under "draft_key" in the default preferences, and a JSON array cached as "Draft_list".
 * Clocking in or out is two chained requests, a photo upload and then a clock submission carrying
 * the upload's data string, and a success resets several static AppContext fields. getReportTypes,
 * mapOption and setSourceText share one ordering of report source codes and must be changed
 * together.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions3.RxPermissions;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.Bag;
import com.privinor.staff.bean.Base;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.ExamineListEntity;
import com.privinor.staff.bean.Flow;
import com.privinor.staff.bean.LatLng;
import com.privinor.staff.bean.MonitorDeviceEntity;
import com.privinor.staff.bean.Task;
import com.privinor.staff.bean.TaskTran;
import com.privinor.staff.easyphotos.models.album.entity.Photo;
import com.privinor.staff.fragment.check.CheckCaptureActivity;
import com.privinor.staff.fragment.monitor.MonitorDetailFragment;
import com.privinor.staff.fragment.task.DetailFragment;
import com.privinor.staff.fragment.task.GetFragment;
import com.privinor.staff.main.MainActivity;
import com.privinor.staff.main.tabs.IndexFragment;
import com.privinor.staff.main.tabs.RecordFragment;

import app.common.AppPreferences;
import app.common.BackgroundExecutor;
import app.base.AppApplication;
import app.base.BaseFragmentActivity;
import app.ui.fragment.BaseTitleFragment;
import app.cache.CacheStore;
import app.core.dialog.DialogHelper;
import app.core.dialog.FlowChoiceDialog;
import app.image.FileUtils;
import app.network.api.ApiRequests;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkUtil {

    /**
     * Request code sent with every system camera capture started here, whether from an Activity or
     * a Fragment; the matching onActivityResult must compare against this value to pick up the
     * photo file.
     */
    public static final int CAMERA_REQUEST_CODE = 145;

    /**
     * Builds the startProcess page URL from OAM_URL plus the flow name and id, the signed-in user
     * as eid, uid as launchEid, and the zone and type values, then opens it in the app's web view.
     * Parameter values are appended exactly as given, in the order shown.
     */
    public static void openStartProcess(Activity cxt, String title, Flow item, int uid, String name, int type, int zid, String zoneName) {
        String url = AppPreferences.OAM_URL + "pages/startProcess/startProcess?flowName=" + item.getFlowName() + "&id=" + item.getId() + "&eid=" + AppContext.userId + "&name=" + name + "&launchEid=" + uid + "&zoneId=" + zid + "&type=" + type + "&zoneName=" + zoneName;
        AppLog.logError("url=" + url);
        // A BaseFragmentActivity host gets the page as a fragment inside the current activity; any
        // other Activity goes through openWebCheck instead.
        if (cxt instanceof BaseFragmentActivity) {
            IntentRouter.openWebCheckFragment((BaseFragmentActivity) cxt, title, url);
        } else {
            IntentRouter.openWebCheck(cxt, title, url);
        }
    }

    /**
     * Opens the approval detail page for one flow instance, identified by flowDefineId and noKey,
     * with the signed-in user's id as eid and the fixed title "流程详情".
     */
    public static void openApprovalDetail(Activity cxt, int flowId, String noKey) {
        String url = AppPreferences.OAM_URL + "pages/approvalDetail/approvalDetail?flowDefineId=" + flowId + "&noKey=" + noKey + "&eid=" + AppContext.userId;
        AppLog.logError("url=" + url);
        if (cxt instanceof BaseFragmentActivity) {
            IntentRouter.openWebCheckFragment((BaseFragmentActivity) cxt, "流程详情", url);
        } else {
            IntentRouter.openWebCheck(cxt, "流程详情", url);
        }
    }

    /**
     * Opens the salary page; the pwd parameter is the MD5 digest, from Md5Utils, of the value
     * stored under "password" in AppPreferences, computed fresh on each call.
     */
    public static void openSalaryDetail(Activity cxt) {
        String url = AppPreferences.OAM_URL + "pages/salaryDetail/salaryDetail?eid=" + AppContext.userId + "&pwd=" + Md5Utils.md5(AppPreferences.getString("password"));
        // The logged URL is rebuilt without the pwd parameter, so the digest does not reach the
        // log.
        AppLog.logError("url=" + AppPreferences.OAM_URL + "pages/salaryDetail/salaryDetail?eid=" + AppContext.userId);
        if (cxt instanceof BaseFragmentActivity) {
            IntentRouter.openWebCheckFragment((BaseFragmentActivity) cxt, "工资条", url);
        } else {
            IntentRouter.openWebCheck(cxt, "工资条", url);
        }
    }

    /**
     * Asks LocationManager whether the GPS provider is on; any exception from the service lookup
     * or the query is printed and treated as disabled, so callers get false instead of a crash.
     */
    private static boolean isGpsEnabled(Context context) {
        LocationManager mlocManager;
        try {
            mlocManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            return mlocManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Compares the given point with the reference point stored as the float preferences "gps_y"
     * (latitude) and "gps_x" (longitude). Returns true when the distance in meters is strictly
     * below the integer preference "dkfw". Example: 149.8 m truncates to 149 and passes a limit of
     * 150, while exactly 150 does not.
     */
    public static boolean isWithinRange(double lat, double lng) {
        float gps_y = AppApplication.getFloatPref("gps_y");
        float gps_x = AppApplication.getFloatPref("gps_x");

        // Argument order is LatLng(latitude, longitude), the same order isWithinRangeAt uses for
        // its lat and lng parameters.
        LatLng point = new LatLng(gps_y, gps_x);
        LatLng at = new LatLng(lat, lng);
        // The cast drops the fraction rather than rounding, so 99.9 m counts as 99.
        int distance = (int) distanceMeters(point, at);
        AppLog.logError("距离：" + distance);
        return distance < AppApplication.getIntPref("dkfw");
    }

    /**
     * Same strict less-than test against "dkfw" as isWithinRange, but the caller supplies both
     * endpoints instead of one coming from preferences.
     */
    public static boolean isWithinRangeAt(double myLat, double myLng, double lat, double lng) {
        LatLng point = new LatLng(myLat, myLng);
        LatLng at = new LatLng(lat, lng);
        int distance = (int) distanceMeters(point, at);
        AppLog.logError("距离：" + distance);
        return distance < AppApplication.getIntPref("dkfw");
    }

    /**
     * Variant with a caller-supplied limit; the comparison is still strict, so a distance equal to
     * limit returns false, and a limit of 0 or below never passes.
     */
    public static boolean isWithinRangeLimit(int limit, double myLat, double myLng, double lat, double lng) {
        LatLng point = new LatLng(myLat, myLng);
        LatLng at = new LatLng(lat, lng);
        int distance = (int) distanceMeters(point, at);
        AppLog.logError("距离：" + distance);
        return distance < limit;
    }

    /**
     * Passes four device fields to MonitorDetailFragment in a Bundle under the keys devEui,
     * devName, devType and address. The detail screen reads them by those exact names, so renaming
     * a key here breaks it.
     */
    public static void openMonitorDetail(BaseTitleFragment cxt, MonitorDeviceEntity.Device item) {
        Bundle bundle = new Bundle();
        bundle.putString("devEui", item.getDev_eui());
        bundle.putString("devName", item.getNode_name());
        bundle.putString("devType", item.getNode_cn_type());
        bundle.putString("address", item.getLocation_name());
        cxt.addFragmentWithBundle(new MonitorDetailFragment(), bundle);
    }

    /**
     * Builds a Photo that holds only the url, with zero or null in every other constructor slot,
     * and sets fromUrl; the flag goes into the last slot as its decimal string.
     */
    public static Photo createPhotoWithFlag(int flag, String url) {
        Photo photo = new Photo(null, null, url, 0L, 0, 0, 0, 0L, 0L, String.valueOf(flag));
        photo.fromUrl = true;
        return photo;
    }

    /**
     * Same as createPhotoWithFlag, but the last constructor slot gets null instead of a flag
     * string.
     */
    public static Photo createPhoto(String url) {
        Photo photo = new Photo(null, null, url, 0L, 0, 0, 0, 0L, 0L, null);
        photo.fromUrl = true;
        return photo;
    }

    /**
     * Modal GPS prompt that back and outside touches cannot dismiss. "取消" finishes the activity.
     * "开启" opens the system location settings with request code 887, which the activity receives
     * in onActivityResult when the user comes back.
     */
    private static void showGpsDialog(final Activity activity) {
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setCancelable(false)
                .setTitle("请开启GPS")
                .setNegativeButton("取消", (dialog, id) -> activity.finish())
                .setPositiveButton("开启", (dialogInterface, i) -> {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    activity.startActivityForResult(intent, 887);
                    dialogInterface.dismiss();
                }).create().show();
    }

    /**
     * Plays through MainActivity.instance; when that static is null, playSoundWithContext returns
     * without doing anything.
     */
    public static void playSound(int resId) {
        playSoundWithContext(MainActivity.instance, resId);
    }

    /**
     * Plays one raw resource on the ring stream. When the signed-in user id is above 1, it first
     * raises the ring volume to 70 percent of its maximum if the volume is lower. It then loads
     * the sound into a new SoundPool and plays it once loading finishes. All failures are printed
     * and ignored.
     */
    @SuppressLint("NewApi")
    public static void playSoundWithContext(Context context, int resId) {
        if (context == null) return;
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (AppContext.userId > 1) {
                AudioManager audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
                if (audioManager != null) {
                    // Example: a ring stream maximum of 7 gives (int)(7 * 0.7) = 4, so a current
                    // volume of 3 is raised to 4 and a volume of 5 is left alone.
                    int maxVolume = (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) * 0.7f);
                    int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                    //修改系统铃声音量
                    if (currentVolume < maxVolume && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The volume change is attempted only with notification policy access
                        // granted; without it the sound still plays at the current ring volume.
                        if (notificationManager != null && notificationManager.isNotificationPolicyAccessGranted()) {
                            audioManager.setStreamVolume(AudioManager.STREAM_RING, maxVolume, AudioManager.FLAG_SHOW_UI);
                        }
                    }
                }
            }
            // setLegacyStreamType ties the pool to the ring stream, so playback follows the ring
            // volume adjusted above rather than the media volume.
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_RING).build());

            SoundPool soundPool = builder.build();
            int soundId = soundPool.load(context, resId, 1);
            // load is asynchronous, so play waits for the completion callback. Status 0 means the
            // sample loaded; any other status skips playback silently.
            soundPool.setOnLoadCompleteListener((soundPool1, sampleId, status) -> {
                if (status == 0) {
                    // Plays the captured soundId at full left and right volume, priority 1, no
                    // loop and normal rate.
                    soundPool1.play(soundId, 1, 1, 1, 0, 1f);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes one draft from both stores. time_skey is removed from the comma-joined "draft_key"
     * preference, and the entry at position is removed from the cached "Draft_list" JSON array.
     * The two are not checked against each other, so position must point at the draft the key
     * names. On success the handler gets a message with the caller's what and the new array text
     * as obj. On any exception it gets an empty message with what 0.
     */
    public static void removeDraft(final Context mContext, final String time_skey, final int position, final CallbackHandler handler, final int what) {
        BackgroundExecutor executor = null;
        executor.execute2(new Runnable() {
            public void run() {
                try {
                    SharedPreferences d_share = AppApplication.getDefaultPrefs();
                    SharedPreferences.Editor d_edit = d_share.edit();

                    // An absent preference reads as "", which split turns into a one-element list
                    // holding an empty string.
                    String draft_keyStr = d_share.getString("draft_key", "");

                    List<String> draft_keyList = new ArrayList<>();

                    Collections.addAll(draft_keyList, draft_keyStr.split(","));

                    // Only the first occurrence of time_skey is removed. The loop breaks right
                    // after the removal, so the for-each never continues over the list it just
                    // changed.
                    for (String s : draft_keyList) {
                        if (s.equals(time_skey)) {
                            draft_keyList.remove(time_skey);
                            break;
                        }
                    }

                    // Rejoined with commas in the original order, minus the removed key.
                    String draft_new_keyStr = StringUtils.joinList(draft_keyList, ",");

                    d_edit.putString("draft_key", draft_new_keyStr);
                    d_edit.apply();

                    CacheStore cacheStore = null;
                    String bodyValue = (String) cacheStore.get(mContext, "Draft_list");

                    // The cached value must be JSON array text; a null or malformed value throws
                    // here and ends in the catch, which reports what 0.
                    JSONArray jsonArray = new JSONArray(bodyValue);

                    // AppUtils.removeJsonArrayItem drops the element at position, and the
                    // resulting text replaces the whole "Draft_list" entry.
                    String del_json = AppUtils.removeJsonArrayItem(jsonArray, position).toString();
                    cacheStore.put(mContext, del_json, "Draft_list");

                    //通知Index界面更新数据
                    sendAction(mContext, IndexFragment.class.getSimpleName());
                    // DetailFragment is notified the same way as IndexFragment, with its simple
                    // class name as the action, so its receiver must register for that exact
                    // string.
                    sendAction(mContext, DetailFragment.class.getSimpleName());
                    // The message carries the caller's what and the updated array text, so the
                    // caller can refresh its list without reading the cache again.
                    Message message = new Message();
                    message.what = what;
                    message.obj = del_json;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // what 0 is the failure signal, so callers should not use 0 as their own
                    // success code.
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Says a permission is absent and, on the positive button, opens this app's details page in
     * system settings. No cancel listener is attached, so cancelling only closes the dialog.
     */
    public static void showPermissionDialog(final Activity activity) {
        DialogHelper.showOkCancelDialog(activity,
                "没有权限, 你需要去设置中开启" + activity.getString(R.string.app_name) + "应用权限.",
                (dialog, which) -> {
                    Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The settings screen starts as a new task; a failure to start it is printed
                    // and ignored.
                    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The package: URI with this app's package name selects the app's own details
                    // page.
                    localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    try {
                        activity.startActivity(localIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                null)
                .show();
    }

    /**
     * Same dialog as showPermissionDialog, but the caller's listener runs on the negative button;
     * the camera request methods use it to post an event when the user declines.
     */
    public static void showPermissionDialogWithCancel(final Activity activity, DialogInterface.OnClickListener dismissListener) {
        DialogHelper.showOkCancelDialog(activity,
                "没有权限, 你需要去设置中开启" + activity.getString(R.string.app_name) + "应用权限.",
                (dialog, which) -> {
                    Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    try {
                        activity.startActivity(localIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                dismissListener)
                .show();
    }

    /**
     * The caller's message goes through DialogHelper.showHtmlDialog, so it is rendered as HTML;
     * the button opens the app details settings like the other permission dialogs.
     */
    public static void showPermissionMessageDialog(final Activity activity, String message) {
        DialogHelper.showHtmlDialog(activity, message, (dialog, which) -> {
            Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            try {
                activity.startActivity(localIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).show();
    }

    /**
     * Appends a new draft to both stores and reports 1 to the handler on success or 0 on any
     * exception. mContent must be the text of a JSON object. The draft fields are added to that
     * object before it is appended to "Draft_list", and its key is appended to "draft_key".
     */
    private static void saveDraftAsync(final Context mContext, final int id, final String mContent, final String mParams, final Long
            time, final int mDraft_type, final String mDraft_content, final String mLocation, final String
                                               mDepart_name, final String mImgPath, final CallbackHandler handler) {
        BackgroundExecutor executor = null;
        executor.execute2(new Runnable() {
            public void run() {
                try {
                    SharedPreferences d_share = AppApplication.getDefaultPrefs();
                    SharedPreferences.Editor d_edit = d_share.edit();

                    String time_skey;
                    // Key shape: id 12 and time 1000 give "draft_12_1000", while an id of 0 or
                    // below gives "draft_1000_watch". Two drafts saved for the same id in the same
                    // second share a key, and removeDraft removes only the first match.
                    if (id > 0) {
                        time_skey = "draft_" +
                                id +
                                "_" + time;
                    } else {
                        time_skey = "draft_" + time + "_watch";
                    }
                    String draft_keyStr = d_share.getString("draft_key", "");
                    // The first key is stored alone and later ones are appended after a comma, so
                    // the list never starts with a separator.
                    d_edit.putString("draft_key", StringUtils.isEmpty(draft_keyStr) ? time_skey : draft_keyStr + "," + time_skey);
                    d_edit.apply();
                    CacheStore cacheStore = null;
                    String bodyValue = (String) cacheStore.get(mContext, "Draft_list");
                    JSONArray bodyArray;
                    // An empty cache starts a fresh array; otherwise the existing text is parsed
                    // and the new draft goes at the end, which makes array index order the save
                    // order.
                    if (StringUtils.isEmpty(bodyValue)) {
                        bodyArray = new JSONArray();
                    } else {
                        bodyArray = new JSONArray(bodyValue);
                    }
                    // The metadata fields below are put into the parsed content object, replacing
                    // any keys of the same name it already has.
                    JSONObject obj = new JSONObject(mContent);
                    obj.put("draft_time", time);
                    obj.put("draft_content", mDraft_content);
                    obj.put("draft_type", mDraft_type);
                    obj.put("draft_key", time_skey);
                    obj.put("params", mParams);
                    obj.put("draft_imgs", mImgPath);
                    // Location and department name are stored only together and only when a
                    // location is present, so readers must treat both as optional.
                    if (!StringUtils.isEmpty(mLocation)) {
                        obj.put("draft_location", mLocation);
                        obj.put("draft_depart_name", mDepart_name);
                    }
                    bodyArray.put(obj);
                    cacheStore.put(mContext, bodyArray.toString(), "Draft_list");
                    //通知Index界面更新数据
                    sendAction(mContext, IndexFragment.class.getSimpleName());
                    sendAction(mContext, DetailFragment.class.getSimpleName());
                    // 1 tells the handler the draft was stored; the catch sends 0 instead.
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    handler.sendEmptyMessage(0);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stamps the current time in whole seconds into params under "time", serializes params, and
     * passes everything to saveDraftAsync. Only the dialog's message is set here; showing and
     * dismissing it is left to the caller.
     */
    public static void saveDraft(final Context mContext, final int id, final String mContent, final Map<String, String> params, final int mDraft_type, final String mDraft_content, final String mLocation, final String mDepart_name, final String mImgPath, final CallbackHandler handler, ProgressDialog dialog) {
        dialog.setMessage("正在存入草稿箱...");
        // Seconds, not milliseconds: the same value goes into params and into the draft key and
        // draft_time field.
        Long time = System.currentTimeMillis() / 1000;
        ParamUtil.put(params, "time", time);
        // In the k=v&k=v form parseParams reads back when the draft is uploaded.
        String paramsJson = ParamUtil.toQueryString(params);
        saveDraftAsync(mContext, id, mContent, paramsJson, time, mDraft_type, mDraft_content, mLocation, mDepart_name, mImgPath, handler);
    }

    /**
     * Broadcast with no payload; the action string alone identifies the receiver.
     */
    public static void sendAction(Context mContext, String action) {
        sendActionWithBean(mContext, action, null);
    }

    /**
     * Sends an app-wide broadcast whose action is the given string, in this code always a
     * fragment's simple class name. A non-null model travels as a Serializable extra under "bean".
     * Any failure is printed and ignored, so callers get no signal that nothing was sent.
     */
    public static void sendActionWithBean(Context mContext, String action, Base model) {
        try {
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction(action);
            if (model != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", model);
                broadcastIntent.putExtras(bundle);
            }
            mContext.sendBroadcast(broadcastIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps code and data in an EventCenter and posts it on the default EventBus, where
     * subscribers tell events apart by the code; the data is logged first.
     */
    public static void postEvent(int code, String data) {
        AppLog.logError("sendEvent:" + data);
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventCenter<>(code, data));
    }

    /**
     * Shorthand for postEvent with code 2560.
     */
    public static void postEventData(String data) {
        postEvent(2560, data);
    }

    /**
     * Builds title followed by number, with only the number clickable. A click requests CALL_PHONE
     * at that moment. When granted, a confirmation dialog titled with message shows the number,
     * and its button places the call; when denied, the showPermissionDialog prompt appears. The
     * TextView showing the span needs a movement method such as LinkMovementMethod for clicks to
     * reach it.
     */
    public static SpannableStringBuilder makeCallSpan(androidx.fragment.app.FragmentActivity activity, String message, String title, String number) {

        SpannableStringBuilder span = new SpannableStringBuilder(title + number);

        // The number starts right after the title; for a three-character title and an 11-digit
        // number the span covers indices 3 to 14.
        final int index = title.length();
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // A new RxPermissions is created on every click, and the grant result reaches
                // dialCall through subscribe.
                @SuppressLint("CheckResult") RxPermissions rxPermissions = new RxPermissions(activity);
                try {
                    rxPermissions.request(Manifest.permission.CALL_PHONE)
                            .subscribe(granted -> dialCall(activity, message, number, granted));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void dialCall(androidx.fragment.app.FragmentActivity hostActivity, String msg, String phoneNumber, Boolean hasPermission) throws
                    Throwable {
                if (hasPermission) {
                    DialogHelper.showTitledOkDialog(hostActivity, msg, phoneNumber, (dialogInterface, i) -> {
                        // ACTION_CALL dials at once, so the dialog above is the only confirmation
                        // step; if starting it fails, a toast shows permissions_call_error.
                        Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber));
                        try {
                            hostActivity.startActivity(phoneIntent);
                        } catch (Exception e) {
                            AppApplication.showResToastSimple(R.string.permissions_call_error);
                        }
                    }).show();
                } else {

                    showPermissionDialog(hostActivity);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // After super applies the default link style, the color is replaced with
                // AppUtils.textActiveBlue and the underline is removed.
                ds.setColor(AppUtils.textActiveBlue);
                ds.setUnderlineText(false);
            }
        };

        span.setSpan(clickSpan, index, index + number.length(), 0);

        return span;
    }

    /**
     * Picks a background by score: at or above noticeScore is green, otherwise at or above 60 is
     * yellow, otherwise red. A null noticeScore means 80, so 75 is yellow and 80 is green. score
     * must not be null. A noticeScore below 60 makes scores between it and 60 green, because that
     * test runs first.
     */
    public static void setScoreBackground(View view, Double score, Double noticeScore) {
        if (noticeScore == null) noticeScore = 80.0;
        if (score >= noticeScore)
            view.setBackgroundResource(R.drawable.bg_analyse_green);
        else if (score >= 60)
            view.setBackgroundResource(R.drawable.bg_analyse_yellow);
        else
            view.setBackgroundResource(R.drawable.bg_analyse_red);
    }

    /**
     * Great-circle distance in meters between two points given in degrees. Each point becomes a
     * unit vector, the straight chord between the vectors is measured, and the arc is recovered as
     * asin(chord / 2) times the earth diameter, which equals 2R·asin(chord / 2). A null point is
     * logged and yields 0, and so does any Throwable during the math, so callers see 0 in both
     * cases.
     */
    private static float distanceMeters(LatLng point, LatLng at) {
        if (point != null && at != null) {
            // Diameter in meters, about 12,742 km, twice the mean radius the arc formula needs.
            double earthDiameter = 1.27420015798544E07;
            try {
                double lng1 = point.longitude;
                double lat1 = point.latitude;
                double lng2 = at.longitude;
                double lat2 = at.latitude;
                // 0.01745329251994329 is π/180, converting degrees to radians.
                lng1 = lng1 * 0.01745329251994329;
                lat1 = lat1 * 0.01745329251994329;
                lng2 = lng2 * 0.01745329251994329;
                lat2 = lat2 * 0.01745329251994329;
                double sinLng1 = Math.sin(lng1);
                double sinLat1 = Math.sin(lat1);
                double cosLng1 = Math.cos(lng1);
                double cosLat1 = Math.cos(lat1);
                double sinLng2 = Math.sin(lng2);
                double sinLat2 = Math.sin(lat2);
                double cosLng2 = Math.cos(lng2);
                double cosLat2 = Math.cos(lat2);
                double[] pointArray = new double[3];
                // The unit vector's components are cos(lat)·cos(lng), cos(lat)·sin(lng) and
                // sin(lat).
                pointArray[0] = cosLng1 * cosLat1;
                pointArray[1] = cosLat1 * sinLng1;
                pointArray[2] = sinLat1;
                double[] atArray = new double[3];
                atArray[0] = cosLng2 * cosLat2;
                atArray[1] = cosLat2 * sinLng2;
                atArray[2] = sinLat2;
                // great-circle distance from the chord between both points on the unit sphere
                double squares = (pointArray[0] - atArray[0]) * (pointArray[0] - atArray[0]) + (pointArray[1] - atArray[1]) * (pointArray[1] - atArray[1]) + (pointArray[2] - atArray[2]) * (pointArray[2] - atArray[2]);
                // Example: two equator points one degree of longitude apart give a chord of about
                // 0.017453; asin(0.0087265) ≈ 0.0087266, and times 12,742,001.6 that is about
                // 111,195 m.
                double distance = Math.asin(Math.sqrt(squares) / 2.0) * earthDiameter;
                return (float) distance;
            } catch (Throwable e) {
                e.printStackTrace();
                return 0.0f;
            }

        }
        // Reached only when either point is null; the message is logged and 0 returned.
        try {
            AppLog.logError("非法坐标值");
            return 0.0f;
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0f;
        }
    }


    /**
     * Maps a handling state to a label and color: -1 and 2 use the info color, while 0 and 1 use
     * the active blue. Any other value leaves the TextView's previous text and color untouched, so
     * a reused view keeps whatever it showed before.
     */
    public static void setHandleStatus(TextView tvStatus, int isHandle) {
        switch (isHandle) {
            case -1:
                tvStatus.setText("无法处理");
                tvStatus.setTextColor(AppUtils.infoTextColor);
                break;
            case 0:
                tvStatus.setText("待处理");
                tvStatus.setTextColor(AppUtils.textActiveBlue);
                break;
            case 1:
                tvStatus.setText("处理中");
                tvStatus.setTextColor(AppUtils.textActiveBlue);
                break;
            case 2:
                tvStatus.setText("已完成");
                tvStatus.setTextColor(AppUtils.infoTextColor);
                break;
        }
    }

    /**
     * Requests CALL_PHONE. When granted, a confirmation dialog's button places the call to phone
     * with ACTION_CALL; when denied, the settings prompt appears. This is the same flow as the
     * span click in makeCallSpan.
     */
    public static void callPhone(final androidx.fragment.app.FragmentActivity activity, final String message, final String phone) {
        @SuppressLint("CheckResult") RxPermissions rxPermissions = new RxPermissions(activity);
        try {
            rxPermissions.request(Manifest.permission.CALL_PHONE)
                    .subscribe(granted -> {
                        if (granted) {
                            DialogHelper.showTitledOkDialog(activity, message, phone, (dialogInterface, i) -> {
                                Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
                                try {
                                    activity.startActivity(phoneIntent);
                                } catch (Exception e) {
                                    AppApplication.showResToastSimple(R.string.permissions_call_error);
                                }
                            }).show();
                        } else {
                            showPermissionDialog(activity);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recall status 1 overrides everything and shows "已撤销". Otherwise flowStatus -1 is red, 1 is
     * green, and 0 is yellow "审批中", or red "被回退" when tempDelete is set. Unlisted flow statuses
     * leave the view unchanged.
     */
    public static void setExamineStatus(Context mContext, TextView tvStatus, ExamineListEntity.Examine item) {
        if (item.getRecallStatus() == 1) {
            tvStatus.setText("已撤销");
            tvStatus.setTextColor(AppUtils.infoTextColor);
        } else {
            switch (item.getFlowStatus()) {
                case -1:
                    tvStatus.setText("不批准");
                    tvStatus.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.red_oa));
                    break;
                case 0:
                    if (item.getTempDelete()) {
                        tvStatus.setText("被回退");
                        tvStatus.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.red_oa));
                    } else {
                        tvStatus.setText("审批中");
                        tvStatus.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.yellow_oa));
                    }
                    break;
                case 1:
                    tvStatus.setText("批准");
                    tvStatus.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.green_oa));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns true when GPS is on. Otherwise it shows the blocking GPS dialog and returns false,
     * so the caller should stop and wait for the settings result with request code 887 before
     * trying again.
     */
    public static boolean checkGpsEnabled(Activity mActivity) {
        if (!isGpsEnabled(mActivity)) {
            showGpsDialog(mActivity);
            return false;
        }
        return true;
    }

    /**
     * Labels a work order's report source. Codes 1 to 7 match what mapOption returns for the
     * picker built by getReportTypes; any other code leaves the text unchanged.
     */
    public static void setSourceText(TextView tvStatus, int reportFrom) {
        switch (reportFrom) {
            case 1:
                tvStatus.setText("工单来源：电话-呼叫中心");
                break;
            case 2:
                tvStatus.setText("工单来源：微信-管家微信");
                break;
            case 3:
                tvStatus.setText("工单来源：示例业主端APP");
                break;
            case 4:
                tvStatus.setText("工单来源：项目现场");
                break;
            case 5:
                tvStatus.setText("工单来源：其他");
                break;
            case 6:
                tvStatus.setText("工单来源：电话-项目电话");
                break;
            case 7:
                tvStatus.setText("工单来源：微信-业主群");
                break;
        }
    }

    /**
     * Returns true only when every listed permission is granted. A null array counts as granted,
     * and so does an empty one, because the loop never runs. With several permissions, && stops
     * calling checkSelfPermission after the first denial.
     */
    public static boolean hasPermissions(Activity mActivity, String... checkPermissions) {
        boolean isSuccess = true;
        if (checkPermissions == null) return (isSuccess = true);
        if (checkPermissions.length == 1) {
            isSuccess = androidx.core.content.PermissionChecker.checkSelfPermission(mActivity, checkPermissions[0]) == PackageManager.PERMISSION_GRANTED;
        } else {
            for (String checkPermission : checkPermissions) {
                isSuccess = isSuccess && androidx.core.content.PermissionChecker.checkSelfPermission(mActivity, checkPermission) == PackageManager.PERMISSION_GRANTED;
            }
        }
        return isSuccess;
    }

    /**
     * Codes 1 to 4 are open states in the primary color, 5 and 6 are closed states in the info
     * color, and any other value shows "工单异常".
     */
    public static void setWorkOrderStatus(TextView tvStatus, int status) {
        switch (status) {
            case 1:
                tvStatus.setText("待派工");
                tvStatus.setTextColor(AppUtils.colorPrimary);
                break;
            case 2:
                tvStatus.setText("待接单");
                tvStatus.setTextColor(AppUtils.colorPrimary);
                break;
            case 3:
                tvStatus.setText("待服务");
                tvStatus.setTextColor(AppUtils.colorPrimary);
                break;
            case 4:
                tvStatus.setText("待完成");
                tvStatus.setTextColor(AppUtils.colorPrimary);
                break;
            case 5:
                tvStatus.setText("已完成");
                tvStatus.setTextColor(AppUtils.infoTextColor);
                break;
            case 6:
                tvStatus.setText("无法完成");
                tvStatus.setTextColor(AppUtils.infoTextColor);
                break;
            default:
                tvStatus.setText("工单异常");
                tvStatus.setTextColor(AppUtils.infoTextColor);
                break;
        }
    }

    /**
     * Both fine and coarse location must be granted; coarse alone returns false.
     */
    public static boolean hasLocationPermission(Activity mActivity) {
        return hasPermissions(mActivity, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * -2 is expired, -1 cannot be completed, and 0 is pending in light red; every other value,
     * including 1 and any positive code, shows as completed.
     */
    public static void setExpireStatus(TextView tvStatus, int isCompler) {
        switch (isCompler) {
            case -2:
                tvStatus.setText("已过期");
                tvStatus.setTextColor(AppUtils.infoTextColor);
                break;
            case -1:
                tvStatus.setText("无法完成");
                tvStatus.setTextColor(AppUtils.infoTextColor);
                break;
            case 0:
                tvStatus.setText("待完成");
                tvStatus.setTextColor(AppUtils.redLight);
                break;
            default:
                tvStatus.setText("已完成");
                tvStatus.setTextColor(AppUtils.infoTextColor);
                break;
        }
    }

    /**
     * Both write and read external storage must be granted.
     */
    public static boolean hasStoragePermission(Activity mActivity) {
        return hasPermissions(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    /**
     * Two schemes chosen by process. For process 1 or 3, only status 1 is pending and everything
     * else reads "已处理". For any other process, statuses 1, 2 and 4 are open in light red, while 3,
     * 5 and unknown values read "已完成".
     */
    public static void setProcessStatus(int process, int status, TextView tv_status) {
        if (process == 1 || process == 3) {
            switch (status) {
                case 1:
                    tv_status.setText("待处理");
                    tv_status.setTextColor(AppUtils.textActiveBlue);
                    break;
                case 2:
                    tv_status.setText("已处理");
                    tv_status.setTextColor(AppUtils.infoTextColor);
                    break;
                default:
                    tv_status.setText("已处理");
                    tv_status.setTextColor(AppUtils.infoTextColor);
                    break;
            }
        } else {
            switch (status) {
                case 1:
                    tv_status.setText("待处理");
                    tv_status.setTextColor(AppUtils.redLight);
                    break;
                case 2:
                    tv_status.setText("处理中");
                    tv_status.setTextColor(AppUtils.redLight);
                    break;
                case 3:
                    tv_status.setText("已完成");
                    tv_status.setTextColor(AppUtils.infoTextColor);
                    break;
                case 4:
                    tv_status.setText("二次处理中");
                    tv_status.setTextColor(AppUtils.redLight);
                    break;
                case 5:
                    tv_status.setText("已完成");
                    tv_status.setTextColor(AppUtils.infoTextColor);
                    break;
                default:
                    tv_status.setText("已完成");
                    tv_status.setTextColor(AppUtils.infoTextColor);
                    break;
            }
        }
    }

    /**
     * Exactly one flow opens its start page directly with title, and exactly two opens
     * FlowChoiceDialog so the user can pick. An empty list or more than two shows the "数据异常请重试"
     * toast and nothing opens. type goes only to the dialog, while customType becomes the page's
     * type parameter.
     */
    public static void openFlows(Activity baseFragment, int type, ArrayList<Flow> list, String title, int uid, String name,
                                 int customType, int zid, String zoneName) {
        if (list.size() == 1) {
            openStartProcess(baseFragment, title, list.get(0), uid, name, customType, zid, zoneName);
        } else if (list.size() == 2) {
            new FlowChoiceDialog(baseFragment, type, list, uid, name, customType, zid, zoneName).show();
        } else {
            AppApplication.showToastCenter("数据异常请重试");
        }
    }

    /**
     * A positive total is shown as the badge text. Zero or a negative total hides the badge with
     * INVISIBLE, so it keeps its layout space and neighbouring views do not shift.
     */
    public static void setBadgeCount(int total, TextView tvBadgeCount) {
        try {
            if (total > 0) {
                tvBadgeCount.setText("" + total);
                tvBadgeCount.setVisibility(View.VISIBLE);
            } else {
                tvBadgeCount.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Score color without touching any background, using the same thresholds as
     * getScoreColorWithBackground.
     */
    public static int getScoreColor(Context mContext,Double score, Double noticeScore) {
        return getScoreColorWithBackground(mContext,score, noticeScore, null);
    }

    /**
     * Launches the system camera to write into work.jpg under FileUtils.getPicturesDir(), creating
     * the directory when needed; the result comes back to this activity with CAMERA_REQUEST_CODE.
     * The file name is fixed, so each capture overwrites the last, and the caller must read the
     * file before starting another. An empty directory path shows a toast and nothing is launched.
     */
    public static void openCamera(Activity activity) {
        try {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri;
            final String picturesDir = FileUtils.getPicturesDir();
            if (TextUtils.isEmpty(picturesDir)) {
                AppApplication.showToastCenter(activity.getString(R.string.title_error_photo));
                return;
            }
            if (TextUtils.isEmpty(picturesDir)) {
                AppApplication.showToastCenter("无法保存照片，请检查SD卡是否挂载");
                return;
            }
            File dir = new File(picturesDir);
            if (!dir.exists())
                dir.mkdirs();
            File mCurrentPhotoFile = new File(dir, "work.jpg");
            if (Build.VERSION.SDK_INT < 24) {
                uri = Uri.fromFile(mCurrentPhotoFile);
            } else {
                uri = FileProvider.getUriForFile(activity, "com.privinor.staff.fileprovider", mCurrentPhotoFile);  //记得加provider
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // EXTRA_OUTPUT makes the camera save the full picture to that file instead of
            // returning a thumbnail in the result data.
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            activity.startActivityForResult(captureIntent, CAMERA_REQUEST_CODE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns the color for a score and, when backgroundLayout is not null, also sets the matching
     * mipmap background. At or above noticeScore is green, at or above 60 yellow, otherwise red. A
     * null noticeScore means 80, so 79.9 is yellow and 59 is red.
     */
    public static int getScoreColorWithBackground(Context mContext,Double score, Double noticeScore, FrameLayout backgroundLayout) {
        if (noticeScore == null) noticeScore = 80.0;
        if (score >= noticeScore) {
            if (backgroundLayout != null) {
                backgroundLayout.setBackgroundResource(R.mipmap.ic_ana_bg_green);
            }
            return androidx.core.content.ContextCompat.getColor(mContext, R.color.green_ana);
        } else if (score >= 60) {
            if (backgroundLayout != null) {
                backgroundLayout.setBackgroundResource(R.mipmap.ic_ana_bg_yellow);
            }
            return androidx.core.content.ContextCompat.getColor(mContext, R.color.yellow_ana);
        } else {
            if (backgroundLayout != null) {
                backgroundLayout.setBackgroundResource(R.mipmap.ic_ana_bg_red);
            }
            return androidx.core.content.ContextCompat.getColor(mContext, R.color.red_ana);
        }
    }

    /**
     * Fragment variant of openCamera: same fixed work.jpg target and request code, but the result
     * goes to the fragment's onActivityResult, and the intent also carries the extra
     * "camerasensortype" set to 2.
     */
    private static void openCameraIntent(Context context, Fragment fragment) {
        try {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.addCategory(Intent.CATEGORY_DEFAULT);
            final String picturesDir = FileUtils.getPicturesDir();
            Uri uri;
            if (TextUtils.isEmpty(picturesDir)) {
                AppApplication.showToastCenter(context.getString(R.string.title_error_photo));
                return;
            }
            if (TextUtils.isEmpty(picturesDir)) {
                AppApplication.showToastCenter("无法保存照片，请检查SD卡是否挂载");
                return;
            }
            final String fileName = "work.jpg";
            File dir = new File(picturesDir);
            if (!dir.exists())
                dir.mkdirs();
            File mCurrentPhotoFile = new File(dir, fileName);  //将保存图片的路径和图片名称

            if (Build.VERSION.SDK_INT < 24) {
                uri = Uri.fromFile(mCurrentPhotoFile);
            } else {
                uri = FileProvider.getUriForFile(context, "com.privinor.staff.fileprovider", mCurrentPhotoFile);  //记得加provider
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            captureIntent.putExtra("camerasensortype", 2);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            fragment.startActivityForResult(captureIntent, CAMERA_REQUEST_CODE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Comma-joins the bag ids in list order; ids 3, 8 and 15 give "3,8,15", and an empty list
     * gives "".
     */
    public static String joinBagIds(ArrayList<Bag> bags) {
        String bagids = "";
        for (int i = 0; i < bags.size(); i++) {
            if (bagids.equals("")) {
                bagids += bags.get(i).id;
            } else {
                bagids += "," + bags.get(i).id;
            }
        }
        return bagids;
    }

    /**
     * Like openCameraIntent, but the file is named "work" plus index, so index 2 writes work2.jpg
     * and several slots keep separate pictures. The result still uses the shared
     * CAMERA_REQUEST_CODE, so the fragment must remember which index it asked for.
     */
    private static void openIndexedCameraIntent(Context context, Fragment fragment, int index) {
        try {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri;
            final String picturesDir = FileUtils.getPicturesDir();
            if (TextUtils.isEmpty(picturesDir)) {
                AppApplication.showToastCenter(context.getString(R.string.title_error_photo));
                return;
            }
            if (TextUtils.isEmpty(picturesDir)) {
                AppApplication.showToastCenter("无法保存照片，请检查SD卡是否挂载");
                return;
            }
            final String fileName = "work" + index + ".jpg";
            File dir = new File(picturesDir);
            if (!dir.exists())
                dir.mkdirs();
            File mCurrentPhotoFile = new File(dir, fileName);  //将保存图片的路径和图片名称

            if (Build.VERSION.SDK_INT < 24) {
                uri = Uri.fromFile(mCurrentPhotoFile);
            } else {
                uri = FileProvider.getUriForFile(context, "com.privinor.staff.fileprovider", mCurrentPhotoFile);  //记得加provider
            }
            captureIntent.putExtra("camerasensortype", 2);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            fragment.startActivityForResult(captureIntent, CAMERA_REQUEST_CODE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private static Uri getPhotoUri(String fileName) {
        final File file = new File(FileUtils.getPicturesDir(), fileName);
        return Uri.fromFile(file);
    }

    /**
     * Makes sure the pictures directory exists, then starts CheckCaptureActivity through the given
     * launcher, so the picture comes back in that launcher's result callback rather than
     * onActivityResult. An empty directory path shows a toast and nothing is launched.
     */
    private static void openCheckCapture(Context baseContext, androidx.activity.result.ActivityResultLauncher<Intent> checkCaptureLauncher) {
        final String picturesDir = FileUtils.getPicturesDir();
        if (TextUtils.isEmpty(picturesDir)) {
            AppApplication.showToastCenter(baseContext.getString(R.string.title_error_photo));
            return;
        }
        if (TextUtils.isEmpty(picturesDir)) {
            AppApplication.showToastCenter("无法保存照片，请检查SD卡是否挂载");
            return;
        }
        File dir = new File(picturesDir);
        if (!dir.exists())
            dir.mkdirs();

        Intent intent = new Intent(baseContext, CheckCaptureActivity.class);
        checkCaptureLauncher.launch(intent);
    }

    /**
     * Requests CAMERA. When granted, it opens the indexed capture for the fragment, and a launch
     * failure shows permissions_camera_error. When denied, it posts event 2597 at once and again
     * if the user cancels the settings prompt.
     */
    @SuppressLint("CheckResult")
    public static void requestCameraFragment(final androidx.fragment.app.FragmentActivity baseContext, final Fragment fragment, int index) {

        try {
            @SuppressLint("CheckResult") RxPermissions rxPermissions = new RxPermissions(baseContext);
            rxPermissions.request(Manifest.permission.CAMERA)
                    .subscribe(granted -> {

                        if (granted) {
                            try {
                                openIndexedCameraIntent(baseContext, fragment, index);
                            } catch (Exception e) {
                                AppApplication.showResToastSimple(R.string.permissions_camera_error);
                            }
                        } else {
                            EventPoster.postEvent(2597);
                            showPermissionDialogWithCancel(baseContext, (dialog, which) -> EventPoster.postEvent(2597));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same permission flow as requestCameraFragment, but a grant starts CheckCaptureActivity
     * through checkCaptureLauncher instead of the system camera.
     */
    @SuppressLint("CheckResult")
    public static void requestCameraLauncher(final androidx.fragment.app.FragmentActivity baseContext, androidx.activity.result.ActivityResultLauncher checkCaptureLauncher) {

        try {
            @SuppressLint("CheckResult") RxPermissions rxPermissions = new RxPermissions(baseContext);
            rxPermissions.request(Manifest.permission.CAMERA)
                    .subscribe(granted -> {

                        if (granted) {
                            try {
                                openCheckCapture(baseContext, checkCaptureLauncher);
                            } catch (Exception e) {
                                AppApplication.showResToastSimple(R.string.permissions_camera_error);
                            }
                        } else {
                            EventPoster.postEvent(2597);
                            showPermissionDialogWithCancel(baseContext, (dialog, which) -> EventPoster.postEvent(2597));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps up to two decimals and drops trailing zeros: 85.456 gives "85.46" and 90.0 gives "90".
     */
    public static String formatScore(Double score) {
        DecimalFormat format = new DecimalFormat("#.##");
        return format.format(score);
    }

    /**
     * Splits the k=v&k=v draft params back into a map. Empty pieces are skipped because
     * StringTokenizer ignores consecutive separators. A key with no '=' or nothing after it maps
     * to null, "a=1=2" keeps only "1", and a repeated key keeps its last value. params must not be
     * null. Example: "id=5&note=&time=1000" gives id→5, note→null and time→1000.
     */
    public static Map<String, String> parseParams(String params) {
        Map<String, String> map = new HashMap<>();
        StringTokenizer st = new StringTokenizer(params, "&");
        while (st.hasMoreTokens()) {
            StringTokenizer st2 = new StringTokenizer(st.nextToken(), "=");
            map.put(st2.nextToken(), st2.hasMoreTokens() ? st2.nextToken() : null);
        }
        return map;
    }

    /**
     * Overtime clock in two steps: the photo at realPath is uploaded first, and
     * submitOverTimeClock is sent only when the upload answers code 1. The user cannot cancel the
     * progress dialog, so each success, failure and error-code branch below dismisses it. A
     * success clears userAvatar, latitude, longitude and screenHeight in AppContext and plays a
     * clock sound before the result message.
     */
    public static void punchIn(final BaseTitleFragment baseFragment, final int punchType, final int staffId, final int projectUnitId, final double latitude, final double longitude, final String address, final String realPath) {
        Activity activity = baseFragment.getActivity();
        ProgressDialog progressDialog = DialogHelper.createProgressDialog(activity, "打卡中，请稍后...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onFailed() {
                try {
                    progressDialog.dismiss();
                    DialogHelper.showOkDialog(activity, "网络异常，打卡失败").show();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    final JSONObject o = new JSONObject(result);
                    // code 1 from the upload is the only way on; any other code shows the server's
                    // message and stops.
                    if (o.optInt("code") == 1) {
                        EmptyLayoutCallback callback = new EmptyLayoutCallback() {

                            @Override
                            public void onSuccess(String result) {
                                try {
                                    JSONObject o = new JSONObject(result);
                                    if (o.optInt("code") == 1) {
                                        progressDialog.dismiss();
                                        AppContext.userAvatar = "";
                                        AppContext.latitude = 0.0;
                                        AppContext.longitude = 0.0;
                                        AppContext.screenHeight = 0;
                                        // punchType 2 or 4 plays clockoff and shows "下班打卡成功";
                                        // every other type plays clockon and shows "加班打卡成功", whose
                                        // dismissal finishes the activity.
                                        if (punchType == 2 || punchType == 4) {
                                            playSound(R.raw.clockoff);
                                            DialogHelper.showMessageFinishOnDismiss(activity, "下班打卡成功").show();
                                        } else {
                                            playSound(R.raw.clockon);
                                            DialogHelper.showMessageOnDismiss(activity, "加班打卡成功", dialog -> activity.finish()).show();
                                        }
                                    } else {
                                        // A rejected submission shows the server message on
                                        // MainActivity.instance, so the message survives finishing
                                        // this activity on the next line.
                                        progressDialog.dismiss();
                                        DialogHelper.showOkDialog(MainActivity.instance, o.optString("message")).setCancelable(false).show();
                                        activity.finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailed() {
                                try {
                                    progressDialog.dismiss();
                                    DialogHelper.showOkDialog(activity, "网络异常，打卡失败").show();
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        };
                        // The last argument carries the upload response's data string into the
                        // clock submission.
                        ApiRequests.submitOverTimeClock(punchType, staffId, projectUnitId, latitude, longitude, address, o.optString("data")).enqueue(callback);
                    } else {
                        progressDialog.dismiss();
                        DialogHelper.showOkDialog(activity, o.optString("message")).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The chain starts here; the clock itself is not submitted until this upload returns code
        // 1.
        ApiRequests.uploadFile("staff", realPath).enqueue(responseCallback);
    }

    /**
     * Appends half-hour slots to options2Items and returns that same list. Slots start at the next
     * half hour after hour:minute but never before 08:00, and end at 17:00 for start times before
     * 17:00. Each loop pass adds two slots, i:m and the one half an hour later. Example: 09:10
     * gives 09:30, 10:00, …, 16:30, 17:00, and 09:40 gives 10:00, 10:30, …, 17:00. Times at or
     * after 17:30 add nothing.
     */
    public static ArrayList<String> buildTimeSlots(ArrayList<String> options2Items, int hour, int minute) {
        String m;
        // A minute from 30 to 59 rounds up to the next full hour; 0 to 29 moves to the half hour
        // of the same hour.
        if (minute >= 30 && minute < 60) {
            m = "00";
            hour++;
        } else {
            m = "30";
        }
        // Any hour before 8 starts at 08:00, whatever the minute.
        if (hour < 8) {
            hour = 8;
            m = "00";
        }
        for (int i = hour; i <= 17; i++) {
            if (i < 10) {
                String t = "0" + i + ":" + m;
                options2Items.add(t);
                int last = i;
                if (m.equals("00")) {
                    m = "30";
                } else {
                    m = "00";
                    last = i + 1;
                }
                // Skipping the second slot after "16:30" and "17:00" stops the list at 17:00. The
                // continue also skips the flip below, which is correct because the next pass must
                // start with the already flipped m.
                if (t.equals("16:30") || t.equals("17:00")) continue;
                if (last < 10) {
                    options2Items.add("0" + last + ":" + m);
                } else {
                    options2Items.add(last + ":" + m);
                }
                // Restores m to the minute this pass started with, since the next pass begins one
                // hour later at that same minute.
                if (m.equals("00"))
                    m = "30";
                else
                    m = "00";
            } else {
                String t = i + ":" + m;
                options2Items.add(t);
                int last = i;
                if (m.equals("00")) {
                    m = "30";
                } else {
                    m = "00";
                    last = i + 1;
                }
                if (t.equals("16:30") || t.equals("17:00")) continue;
                options2Items.add(last + ":" + m);
                if (m.equals("00"))
                    m = "30";
                else
                    m = "00";
            }
        }
        return options2Items;
    }

    /**
     * Regular clock, chained like punchIn: upload the photo, then call submitClockV2 with the
     * upload's data string. Event 2597 is posted before any request, and a success posts 2565. For
     * punch types other than 2 or 4, dismissing the success dialog opens GetFragment when the
     * response data has both isNeedMission and isOpenGh true, and finishes the activity otherwise.
     */
    public static void punchOut(final BaseTitleFragment baseFragment, final int punchType, final int staffId, final int projectUnitId, final double latitude, final double longitude, final String address, final String realPath) {
        Activity activity = baseFragment.getActivity();
        ProgressDialog progressDialog = DialogHelper.createProgressDialog(activity, "打卡中，请稍后...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        EventPoster.postEvent(2597);
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onFailed() {
                try {
                    progressDialog.dismiss();
                    DialogHelper.showOkDialog(activity, "网络异常，打卡失败").show();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    final JSONObject o = new JSONObject(result);
                    if (o.optInt("code") == 1) {
                        EmptyLayoutCallback callback = new EmptyLayoutCallback() {

                            @Override
                            public void onSuccess(String result) {
                                try {
                                    JSONObject o = new JSONObject(result);
                                    // RecordFragment is notified with a Base of id 1 whenever it
                                    // exists, before the result code is checked, so it also
                                    // refreshes after a rejected submission.
                                    if (RecordFragment.instance != null) {
                                        Base base = new Base();
                                        base.setId(1);
                                        sendActionWithBean(activity, RecordFragment.class.getSimpleName(), base);
                                    }
                                    if (o.optInt("code") == 1) {
                                        progressDialog.dismiss();
                                        // Only two booleans are read from data; optBoolean returns
                                        // false for an absent flag, which leads to finishing the
                                        // activity.
                                        JSONObject data = o.optJSONObject("data");
                                        EventPoster.postEvent(2565);
                                        final boolean isNeedMission = data.optBoolean("isNeedMission");
                                        final boolean isOpenGh = data.optBoolean("isOpenGh");
                                        AppContext.userAvatar = "";
                                        AppContext.latitude = 0.0;
                                        AppContext.longitude = 0.0;
                                        AppContext.screenHeight = 0;
                                        if (punchType == 2 || punchType == 4) {
                                            playSound(R.raw.clockoff);
                                            DialogHelper.showMessageFinishOnDismiss(activity, "下班打卡成功").show();
                                        } else {
                                            playSound(R.raw.clockon);
                                            DialogHelper.showMessageOnDismiss(activity, "上班打卡成功", dialog -> {
                                                if (isNeedMission && isOpenGh) {
                                                    baseFragment.showFragment(new GetFragment());
                                                } else {
                                                    activity.finish();
                                                }
                                            }).show();
                                        }
                                    } else {
                                        progressDialog.dismiss();
                                        DialogHelper.showOkDialog(activity, o.optString("message")).setCancelable(false).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailed() {
                                try {
                                    progressDialog.dismiss();
                                    DialogHelper.showOkDialog(activity, "网络异常，打卡失败").show();
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        };
                        ApiRequests.submitClockV2(punchType, staffId, projectUnitId, latitude, longitude, address, o.optString("data")).enqueue(callback);
                    } else {
                        progressDialog.dismiss();
                        DialogHelper.showOkDialog(activity, o.optString("message")).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // As in punchIn, the photo upload goes first, and the clock submission waits for its code
        // 1.
        ApiRequests.uploadFile("staff", realPath).enqueue(responseCallback);
    }

    /**
     * Report source names in picker order; mapOption turns a picked position back into the code
     * that setSourceText labels. Dropping the app entry when isPost shifts the last two positions,
     * which mapOption's isPost branch accounts for.
     */
    public static ArrayList<String> getReportTypes(boolean isPost) {
        ArrayList<String> options1Items = new ArrayList<>();
        options1Items.add("电话-呼叫中心");
        options1Items.add("电话-项目电话");
        options1Items.add("微信-管家微信");
        options1Items.add("微信-业主群");
        if (!isPost) {
            options1Items.add("示例业主端APP");
        }
        options1Items.add("项目现场");
        options1Items.add("其他");
        return options1Items;
    }

    /**
     * Appends half-hour slots from the start of the day up to the last slot at or before
     * hour:minute. Example: 02:10 gives 00:30, 01:00, 01:30, 02:00, while 02:40 rounds hour up to
     * 3 and gives 00:00 through 02:30. Hour 0 with a minute under 30 adds nothing.
     */
    public static ArrayList<String> buildTimeSlotsPost(ArrayList<String> options2Items, int hour, int minute) {
        String m;
        if (minute >= 30 && minute < 60) {
            m = "00";
            hour = hour + 1;
        } else {
            m = "30";
        }
        // Unlike buildTimeSlots there is no floor, and no end other than hour; each pass adds i:m
        // and the slot half an hour later.
        for (int i = 0; i < hour; i++) {
            if (i < 10) {
                String t = "0" + i + ":" + m;
                options2Items.add(t);
                int last = i;
                if (m.equals("00")) {
                    m = "30";
                } else {
                    m = "00";
                    last = i + 1;
                }
                if (t.equals("24:00")) continue;
                if (last < 10) {
                    options2Items.add("0" + last + ":" + m);
                } else {
                    options2Items.add(last + ":" + m);
                }
                if (m.equals("00"))
                    m = "30";
                else
                    m = "00";
            } else {
                String t = i + ":" + m;
                options2Items.add(t);
                int last = i;
                if (m.equals("00")) {
                    m = "30";
                } else {
                    m = "00";
                    last = i + 1;
                }
                if (t.equals("24:00")) continue;
                options2Items.add(last + ":" + m);
                if (m.equals("00"))
                    m = "30";
                else
                    m = "00";
            }
        }
        return options2Items;
    }

    /**
     * Whole meters from the stored "gps_y"/"gps_x" point to the given point; a null point gives 0.
     */
    public static int distanceFromCompany(LatLng to) {
        float gps_y = AppApplication.getFloatPref("gps_y");
        float gps_x = AppApplication.getFloatPref("gps_x");

        LatLng point = new LatLng(gps_y, gps_x);
        int distance = (int) distanceMeters(point, to);
        AppLog.logError("距离：" + distance);
        return distance;
    }

    /**
     * scoreType 1 is refined by type 1 to 5, scoreType 2 and 3 have fixed labels, and any
     * unmatched pair returns "".
     */
    public static String scoreTypeLabel(int scoreType, int type) {
        String title = "";
        switch (scoreType) {
            case 1:
                switch (type) {
                    case 1:
                        title = "业主满意度-有效表扬";
                        break;
                    case 2:
                        title = "业主满意度-有效表扬判定取消";
                        break;
                    case 3:
                        title = "业主满意度-有效投诉";
                        break;
                    case 4:
                        title = "业主满意度-有效投诉判断取消";
                        break;
                    case 5:
                        title = "业主满意度-" + "报修（5星好评）";
                        break;
                }
                break;
            case 2:
                title = "常规指标";
                break;
            case 3:
                title = "领导评分";
                break;
        }
        return title;
    }

    /**
     * First character of name plus 先生 for sex 1, or 女士 for any other value. name must be
     * non-empty, since substring(0, 1) throws on "".
     */
    public static String getNameTitle(String name, int sex) {
        String lastName = name.substring(0, 1);
        if (sex == 1)
            return lastName + "先生";
        return lastName + "女士";
    }

    /**
     * Counts mission people by status into a TaskTran, passed as finish, wait, invalid, process.
     * Status 2 adds to both finish and invalid, and 3 to both finish and process, so the counts
     * can sum past the list size. Example: statuses 0, 2, 3 and -1 give wait 1, finish 2, invalid
     * 2, process 1. Other statuses are ignored, and a null mission list yields the no-argument
     * TaskTran.
     */
    public static TaskTran countTasks(Task task) {
        TaskTran taskTran;
        if (task.getMissionList() != null) {
            int invalid = 0;
            int finish = 0;
            int wait = 0;
            int process = 0;
            for (Task.People people : task.getMissionList()
            ) {
                switch (people.getStatus()) {
                    case 0:
                        wait++;
                        break;
                    case 1:
                        process++;
                        break;
                    case 2:
                        finish++;
                        invalid++;
                        break;
                    case 3:
                        finish++;
                        process++;
                        break;
                    case -1:
                        invalid++;
                        break;
                }
            }
            taskTran = new TaskTran(finish, wait, invalid, process);
        } else {
            taskTran = new TaskTran();
        }
        return taskTran;
    }

    /**
     * Null gives "". -2, -1 and 0 to 3 have their own labels, and any other value reads "已完成" like
     * 1.
     */
    public static String getStatusText(Integer complete) {
        if (complete == null) return "";
        String statusText;
        switch (complete) {
            case -1:
                statusText = "无法完成";
                break;
            case 0:
                statusText = "待完成";
                break;
            case 1:
                statusText = "已完成";
                break;
            case 2:
                statusText = "无法完成，待审核";
                break;
            case 3:
                statusText = "已完成，待审核";
                break;
            case -2:
                statusText = "已过期";
                break;
            default:
                statusText = "已完成";
                break;
        }
        return statusText;
    }

    /**
     * Builds year-MM-dd from a zero-based month, padding month and day below 10 with a zero, so
     * month 0 and day 5 give "-01-05" after the year. The year is not padded.
     */
    public static String formatDate(int year, int month, int dayOfMonth) {
        month = month + 1;
        String monthString;
        String dayString;
        if (month > 9) monthString = String.valueOf(month);
        else monthString = "0" + month;
        if (dayOfMonth > 9) dayString = String.valueOf(dayOfMonth);
        else dayString = "0" + dayOfMonth;
        return year + "-" + monthString + "-" + dayString;
    }

    /**
     * Leave variant of openStartProcess: the same query plus isSpecial and leaveDay, opened the
     * same way.
     */
    public static void openLeaveProcess(Activity cxt, String title, Flow item, int uid, String name, int type, int isSpecial, int leaveDay, int zid, String zoneName) {
        String url = AppPreferences.OAM_URL + "pages/startProcess/startProcess?flowName=" + item.getFlowName() + "&id=" + item.getId() + "&eid=" + AppContext.userId + "&name=" + name + "&launchEid=" + uid + "&zoneId=" + zid + "&type=" + type + "&isSpecial=" + isSpecial + "&leaveDay=" + leaveDay + "&zoneName=" + zoneName;
        AppLog.logError("url=" + url);
        if (cxt instanceof BaseFragmentActivity) {
            IntentRouter.openWebCheckFragment((BaseFragmentActivity) cxt, title, url);
        } else {
            IntentRouter.openWebCheck(cxt, title, url);
        }
    }

    /**
     * Categories 1 to 3 have their own hashtag labels, and every other value gives "#其他#".
     */
    public static String getCommunityType(int category) {
        String idle_category;
        switch (category) {
            case 1:
                idle_category = "#小区卫生#";
                break;
            case 2:
                idle_category = "#小区绿化#";
                break;
            case 3:
                idle_category = "#小区安全#";
                break;
            default:
                idle_category = "#其他#";
                break;
        }
        return idle_category;
    }

    /**
     * The 62 symbols in the order digits, lowercase, uppercase, so index 10 is 'a' and index 36 is
     * 'A'.
     */
    public static String getAlphabet() {
        return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    }

    /**
     * Turns a picker position from getReportTypes into a report source code that setSourceText
     * understands. With isPost the app entry is absent, so positions 4 and 5 give 4 and 5. Without
     * it, position 4 gives 3, and positions 5 and 6 give 4 and 5. Positions out of range return 0,
     * which setSourceText leaves unlabeled.
     */
    public static int mapOption(boolean isPost, int position) {
        int result = 0;
        if (isPost) {
            switch (position) {
                case 0:
                    result = 1;
                    break;
                case 1:
                    result = 6;
                    break;
                case 2:
                    result = 2;
                    break;
                case 3:
                    result = 7;
                    break;
                case 4:
                    result = 4;
                    break;
                case 5:
                    result = 5;
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    result = 1;
                    break;
                case 1:
                    result = 6;
                    break;
                case 2:
                    result = 2;
                    break;
                case 3:
                    result = 7;
                    break;
                case 4:
                    result = 3;
                    break;
                case 5:
                    result = 4;
                    break;
                case 6:
                    result = 5;
                    break;
            }
        }

        return result;
    }
}
