/*
 * Handles push events from the JPush SDK. When a notification arrives it plays a sound and posts
 * in-app events; when one is opened it routes the user to a screen. Both paths read the same
 * payload: the notification extras JSON has a "wl_data" string holding another JSON object, whose
 * "info" object carries an integer type and id. On open, the type picks a target screen and its
 * extras, and some types proceed only if a matching preference is on. The intent is started once
 * at the end, except that types 18 and 19 start their own activity and return early. Tag results
 * go to PushManager, and most other callbacks only log.
 */
package com.privinor.staff.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.privinor.staff.R;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.fragment.AccessDetailFragment;
import com.privinor.staff.fragment.EventDetailFragment;
import com.privinor.staff.fragment.ExpressDetailFragment;
import com.privinor.staff.fragment.ExpressIndexFragment;
import com.privinor.staff.fragment.LoginFragment;
import com.privinor.staff.fragment.RepairDetailFragment;
import com.privinor.staff.fragment.ReportDetailFragment;
import app.list.fragments.ScoreListFragment;
import com.privinor.staff.fragment.ValuationDetailFragment;
import com.privinor.staff.fragment.inspect.DetailFragment;
import com.privinor.staff.main.MainActivity;

import app.list.fragments.NoticeListFragment;
import app.list.fragments.ValuationRecordFragment;
import app.monitor.fragments.AlarmDetailFragment;
import app.base.AppApplication;
import app.common.AppPreferences;
import app.util.EventPoster;
import app.util.DensityUtils;
import app.util.AppLog;
import app.util.TagAliasHelper;
import app.util.WorkUtil;
import app.util.PushManager;
import app.util.IntentRouter;
import app.util.UpdateChecker;

import java.util.LinkedHashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;

public class PushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "PushMessageReceiver";

    /**
     * 设置自定义消息通知打开动作
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        try {
            // The payload is nested: extras JSON, then a JSON string under "wl_data", then its
            // "info" object. A missing "info" leaves object null, so the next read throws and the
            // catch makes the tap do nothing.
            String json = message.notificationExtras;
            JSONObject object = new JSONObject(json);
            json = object.optString("wl_data");
            object = new JSONObject(json).optJSONObject("info");
            // optInt gives 0 for a missing key, so a payload without a type falls to the default
            // branch and opens MainActivity.
            int type = object.optInt("type");
            int id = object.optInt("id");
            Bundle bundle = new Bundle();
            Intent intent;
            switch (type) {

                case 4://表扬
                    // Returning here opens nothing when this kind is turned off; types 5, 3, 1 and
                    // 2 are gated the same way by their own preference.
                    if (!AppPreferences.getBoolean("biaoyang")) {
                        return;
                    }
                    bundle.putInt("id", id);
                    // Type 1 marks a praise detail; the complaint case below opens the same
                    // fragment with type 2.
                    bundle.putInt("type", 1);
                    intent = IntentRouter.createFragmentIntent(context, ValuationDetailFragment.class, bundle);
                    break;

                case 5://投诉
                    if (!AppPreferences.getBoolean("tousu")) {
                        return;
                    }
                    bundle.putInt("id", id);
                    bundle.putInt("type", 2);
                    intent = IntentRouter.createFragmentIntent(context, ValuationDetailFragment.class, bundle);
                    break;

                case 3://资讯
                    if (!AppPreferences.hasConsult()) {
                        return;
                    }
                    // Opens MainActivity with select set to 3 under the ACTION_NOTICE action;
                    // REORDER_TO_FRONT brings an existing instance forward, and NEW_TASK is
                    // required because a receiver's context is not an activity.
                    intent = new Intent(context, MainActivity.class);
                    intent.setAction("ACTION_NOTICE");
                    intent.putExtra("select", 3);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;

                case 1://报修
                    if (!AppPreferences.isRepairPaidan()) {
                        return;
                    }
                    bundle.putInt("id", id);
                    // isPaiGong splits the two repair roles: true for type 1 and false for type 2;
                    // types 24 and 25 below use the same split.
                    bundle.putBoolean("isPaiGong", true);
                    intent = IntentRouter.createFragmentIntent(context, RepairDetailFragment.class, bundle);
                    break;

                case 2://待处理
                    if (!AppPreferences.isRepairGongren()) {
                        return;
                    }
                    bundle.putInt("id", id);
                    bundle.putBoolean("isPaiGong", false);
                    intent = IntentRouter.createFragmentIntent(context, RepairDetailFragment.class, bundle);
                    break;

                case 17://审核
                    bundle.putInt("id", id);
                    bundle.putInt("type", 1);
                    intent = IntentRouter.createFragmentIntent(context, AccessDetailFragment.class, bundle);
                    break;

                case 18://升级
                    String version = object.optString("android_version");
                    // Compared part by part as numbers, so "1.10" sorts after "1.9"; only a newer
                    // version triggers the update check.
                    if (UpdateChecker.compareVersions(version, DensityUtils.getVersionName()) > 0) {
                        // Starts or raises MainActivity, then asks the live instance, if any, to
                        // run its update check.
                        intent = new Intent(context, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        if (MainActivity.instance != null) {
                            MainActivity.instance.checkUpdate();
                        }
                    }
                    // Returns instead of breaking because the activity has already been started
                    // here; an older or equal version starts nothing.
                    return;

                case 19://下线
                    // Clears this device's push tags; in JPush the second argument is the sequence
                    // number reported back with the tag operation result.
                    JPushInterface.cleanTags(context, 4);      //设置调用cleanTags接口
                    // The uid is set to 0 before the login screen opens with the re-login message
                    // as its alert.
                    AppPreferences.setUid(0);
                    bundle.putString("alert", "请重新登录");
                    intent = IntentRouter.createFragmentIntent(context, LoginFragment.class, bundle);
                    context.startActivity(intent);
                    return;

                case 20:
                    bundle.putInt("id", id);
                    intent = IntentRouter.createFragmentIntent(context, ExpressDetailFragment.class, bundle);
                    break;


                case 21:
                    bundle.putInt("id", id);
                    bundle.putBoolean("canDeal", true);
                    // isFromUser comes from the info object and is false when absent.
                    bundle.putBoolean("fromUser", object.optBoolean("isFromUser"));
                    intent = IntentRouter.createFragmentIntent(context, ReportDetailFragment.class, bundle);
                    break;

                case 22:
                    bundle.putInt("id", id);
                    intent = IntentRouter.createFragmentIntent(context, ReportDetailFragment.class, bundle);
                    break;

                case 23:
                    intent = IntentRouter.createFragmentIntentNoBundle(context, NoticeListFragment.class);
                    break;

                // Types 26 and 27 open the same event detail; types 29 to 32 likewise share the
                // task detail below.
                case 26:
                case 27:
                    bundle.putInt("id", id);
                    intent = IntentRouter.createFragmentIntent(context, EventDetailFragment.class, bundle);
                    break;

                case 24:
                    bundle.putInt("id", id);
                    bundle.putBoolean("isPaiGong", true);
                    intent = IntentRouter.createFragmentIntent(context, RepairDetailFragment.class, bundle);
                    break;

                case 25:
                    bundle.putInt("id", id);
                    bundle.putBoolean("isPaiGong", false);
                    intent = IntentRouter.createFragmentIntent(context, RepairDetailFragment.class, bundle);
                    break;

                case 28:
                    bundle.putInt("id", id);
                    intent = IntentRouter.createFragmentIntent(context, DetailFragment.class, bundle);
                    break;

                case 29:
                case 30:
                case 31:
                case 32:
                    bundle.putInt("id", id);
                    intent = IntentRouter.createFragmentIntent(context, com.privinor.staff.fragment.task.DetailFragment.class, bundle);
                    break;

                case 33:
                    bundle.putInt("id", id);
                    intent = IntentRouter.createFragmentIntent(context, AlarmDetailFragment.class, bundle);
                    break;

                case 34:
                    bundle.putInt("id", id);
                    intent = IntentRouter.createFragmentIntent(context, com.privinor.staff.fragment.temp.DetailFragment.class, bundle);
                    break;

                // Types 7 and 8 both open the valuation record list; 9 and 10 both open the score
                // list.
                case 7:
                    intent = IntentRouter.createFragmentIntentNoBundle(context, ValuationRecordFragment.class);
                    break;

                case 8:
                    intent = IntentRouter.createFragmentIntentNoBundle(context, ValuationRecordFragment.class);
                    break;

                case 9:
                case 10:
                    intent = IntentRouter.createFragmentIntentNoBundle(context, ScoreListFragment.class);
                    break;

                case 11:
                    intent = IntentRouter.createFragmentIntentNoBundle(context, ExpressIndexFragment.class);
                    // Sends an ExpressBadge built with 0 to the express index screen, addressed by
                    // its simple class name, as that screen opens.
                    WorkUtil.sendActionWithBean(context, ExpressIndexFragment.class.getSimpleName(), new ExpressIndexFragment.ExpressBadge(0));
                    break;

                case 12:
                    Set<String> tags = new LinkedHashSet<>();
                    // Deletes the zone tag built from the stored zone_id, for example "manager_12"
                    // for zone 12. It then clears the uid and finishes any live MainActivity
                    // before the login screen starts below.
                    tags.add("manager_" + AppApplication.getIntPref("zone_id"));
                    TagAliasHelper.deleteTags(context, tags);
                    AppPreferences.setUid(0);
                    intent = IntentRouter.createFragmentIntentNoBundle(context, LoginFragment.class);
                    if (MainActivity.instance != null) {
                        MainActivity.instance.finish();
                    }
                    break;
                default:
                    intent = new Intent(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
            }
            // Reached only by cases that break; every gated or self-starting case has already
            // returned.
            context.startActivity(intent);
        } catch (Exception e) {
            // Any parse or start failure is printed, and the tap opens nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        AppLog.logDebug("[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        AppLog.logDebug("[onConnected] " + isConnected);
    }

    /**
     * 接收到服务器推送的自定义消息
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        AppLog.logDebug("[onMessage] " + customMessage);
        handleCustomMessage(context, customMessage);
    }

    /**
     * 接收到推送下来的通知
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        AppLog.logDebug("[onNotifyMessageArrived] " + message);
        try {
            // Default sound for types without their own clip, including 27 and any type not
            // listed.
            int rawId = R.raw.tongzhi;
            String json = message.notificationExtras;
            JSONObject object = new JSONObject(json);
            json = object.optString("wl_data");
            object = new JSONObject(json).optJSONObject("info");
            int type = object.optInt("type");
            switch (type) {
                case 1:
                case 2://待处理
                    rawId = R.raw.baoxiudan;
                    break;

                case 3://资讯
                    // Posted on the default EventBus; ConsultFragment refreshes its list when it
                    // gets code 2562.
                    EventBus.getDefault().post(new EventCenter(2562));
                    rawId = R.raw.zixun;
                    break;

                case 4://表扬
                    rawId = R.raw.biaoyang;
                    break;

                case 5://投诉
                    rawId = R.raw.tousu;
                    break;

                case 6://任务
                    rawId = R.raw.mission;
                    break;

                case 21://举报
                    rawId = R.raw.jubao;
                    break;

                case 23://公司通知
                    rawId = R.raw.companynotice;
                    break;

                case 24://事件转发
                    rawId = R.raw.specialdispatch;
                    break;

                case 25://事件抢单
                    rawId = R.raw.specialaccept;
                    break;

                case 26://事件已调度
                    rawId = R.raw.event;
                    break;

                case 27://事件待审批
                    break;

                case 34://临时任务
                    rawId = R.raw.linshicrz;
                    break;
            }
            // These events go out after the sound is chosen; types 4 and 5 post the same code.
            if (type == 28) {
                EventPoster.postEvent(2576);
            } else if (type == 3) {
                EventPoster.postEvent(2578, 3);
            } else if (type == 5) {
                EventPoster.postEvent(2566);
            } else if (type == 4) {
                EventPoster.postEvent(2566);
            }
            // Played for every payload that parsed; a parse failure skips the sound as well.
            WorkUtil.playSoundWithContext(context, rawId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知被清除时回调
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        AppLog.logDebug("[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    /**
     * 设置标签的回调
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Passed to PushManager before the default handling, so tag call results such as the
        // cleanTags above reach it.
        PushManager.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        AppLog.logDebug("[onCommandResult] " + cmdMessage);
    }

    private void handleCustomMessage(Context context, CustomMessage customMessage) {

    }
}
