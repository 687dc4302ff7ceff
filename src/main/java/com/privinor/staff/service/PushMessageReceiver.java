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
import com.privinor.staff.fragment.NotificationFragment;
import com.privinor.staff.fragment.RepairDetailFragment;
import com.privinor.staff.fragment.ReportDetailFragment;
import com.privinor.staff.fragment.ScoreIndexFragment;
import com.privinor.staff.fragment.ValuationDetailFragment;
import com.privinor.staff.fragment.ValuationListFragment2;
import com.privinor.staff.fragment.inspect.DetailFragment;
import com.privinor.staff.fragment.monitor.AlarmDetailFragment;
import com.privinor.staff.main.MainActivity;

import app.staff.core.UserState;
import app.staff.core.common.AppPrefs;
import app.staff.core.util.BadgeUtils;
import app.staff.core.util.DensityUtils;
import app.staff.core.util.LogUtils;
import app.staff.core.util.PushTagUtils;
import app.staff.core.util.StatusUtils;
import app.staff.core.util.TagAliasHelper;
import app.staff.core.util.UIHelper;

import java.util.LinkedHashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;

/**
 * JPush receiver: picks a sound and badge on arrival, and opens the matching screen when a
 * notification is tapped.
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "PushMessageReceiver";

    /**
     * 设置自定义消息通知打开动作
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        try {
            String json = message.notificationExtras;
            // Payload is nested: extras hold a "wl_data" JSON string whose "info" object carries
            // type and id. Any missing layer throws and is swallowed below.
            JSONObject object = new JSONObject(json);
            json = object.optString("wl_data");
            object = new JSONObject(json).optJSONObject("info");
            int type = object.optInt("type");
            // optInt yields 0 when absent, so a missing id opens the detail screen with id 0.
            int id = object.optInt("id");
            Bundle bundle = new Bundle();
            Intent intent;
            switch (type) {

                case 4://表扬
                    // Types guarded by a permission check drop the tap silently when the user
                    // lacks that module.
                    if (!UserState.hasModule("biaoyang")) {
                        return;
                    }
                    bundle.putInt("id", id);
                    bundle.putInt("type", 1);
                    intent = UIHelper.buildFragmentIntent(context, ValuationDetailFragment.class, bundle);
                    break;

                case 5://投诉
                    if (!UserState.hasModule("tousu")) {
                        return;
                    }
                    bundle.putInt("id", id);
                    bundle.putInt("type", 2);
                    intent = UIHelper.buildFragmentIntent(context, ValuationDetailFragment.class, bundle);
                    break;

                case 3://资讯
                    if (!UserState.canViewConsult()) {
                        return;
                    }
                    intent = new Intent(context, MainActivity.class);
                    intent.setAction("ACTION_NOTICE");
                    intent.putExtra("select", 3);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;

                case 1://报修
                    if (!UserState.canDispatchRepair()) {
                        return;
                    }
                    bundle.putInt("id", id);
                    bundle.putBoolean("isPaiGong", true);
                    intent = UIHelper.buildFragmentIntent(context, RepairDetailFragment.class, bundle);
                    break;

                case 2://待处理
                    if (!UserState.canHandleRepair()) {
                        return;
                    }
                    bundle.putInt("id", id);
                    bundle.putBoolean("isPaiGong", false);
                    intent = UIHelper.buildFragmentIntent(context, RepairDetailFragment.class, bundle);
                    break;

                case 17://审核
                    bundle.putInt("id", id);
                    bundle.putInt("type", 1);
                    intent = UIHelper.buildFragmentIntent(context, AccessDetailFragment.class, bundle);
                    break;

                case 18://升级
                    String version = object.optString("android_version");
                    // Plain string comparison, so "1.10" sorts before "1.9"; only a greater string
                    // triggers the update check.
                    if (version.compareTo(DensityUtils.getVersionName()) > 0) {
                        intent = new Intent(context, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        if (MainActivity.instance != null) {
                            MainActivity.instance.checkUpdate();
                        }
                    }
                    // Returns early because the activity was already started or nothing is needed.
                    return;

                case 19://下线
                    JPushInterface.cleanTags(context, 4);      //设置调用cleanTags接口
                    // Login state is cleared before opening login so the app does not treat the
                    // user as signed in.
                    UserState.setLoginState(0);
                    bundle.putString("alert", "请重新登录");
                    intent = UIHelper.buildNewTaskFragmentIntent(context, LoginFragment.class, bundle);
                    context.startActivity(intent);
                    return;

                case 20:
                    bundle.putInt("id", id);
                    intent = UIHelper.buildFragmentIntent(context, ExpressDetailFragment.class, bundle);
                    break;


                case 21:
                    bundle.putInt("id", id);
                    bundle.putBoolean("canDeal", true);
                    bundle.putBoolean("fromUser", object.optBoolean("isFromUser"));
                    intent = UIHelper.buildFragmentIntent(context, ReportDetailFragment.class, bundle);
                    break;

                case 22:
                    bundle.putInt("id", id);
                    intent = UIHelper.buildFragmentIntent(context, ReportDetailFragment.class, bundle);
                    break;

                case 23:
                    intent = UIHelper.buildPlainFragmentIntent(context, NotificationFragment.class);
                    break;

                case 26:
                case 27:
                    bundle.putInt("id", id);
                    intent = UIHelper.buildFragmentIntent(context, EventDetailFragment.class, bundle);
                    break;

                case 24:
                    bundle.putInt("id", id);
                    bundle.putBoolean("isPaiGong", true);
                    intent = UIHelper.buildFragmentIntent(context, RepairDetailFragment.class, bundle);
                    break;

                case 25:
                    bundle.putInt("id", id);
                    bundle.putBoolean("isPaiGong", false);
                    intent = UIHelper.buildFragmentIntent(context, RepairDetailFragment.class, bundle);
                    break;

                case 28:
                    bundle.putInt("id", id);
                    intent = UIHelper.buildFragmentIntent(context, DetailFragment.class, bundle);
                    break;

                case 29:
                case 30:
                case 31:
                case 32:
                    bundle.putInt("id", id);
                    intent = UIHelper.buildFragmentIntent(context, com.privinor.staff.fragment.task.DetailFragment.class, bundle);
                    break;

                case 33:
                    bundle.putInt("id", id);
                    intent = UIHelper.buildFragmentIntent(context, AlarmDetailFragment.class, bundle);
                    break;

                case 34:
                    bundle.putInt("id", id);
                    intent = UIHelper.buildFragmentIntent(context, com.privinor.staff.fragment.temp.DetailFragment.class, bundle);
                    break;

                case 7:
                    intent = UIHelper.buildPlainFragmentIntent(context, ValuationListFragment2.class);
                    break;

                case 8:
                    intent = UIHelper.buildPlainFragmentIntent(context, ValuationListFragment2.class);
                    break;

                case 9:
                case 10:
                    intent = UIHelper.buildPlainFragmentIntent(context, ScoreIndexFragment.class);
                    break;

                case 11:
                    intent = UIHelper.buildPlainFragmentIntent(context, ExpressIndexFragment.class);
                    StatusUtils.saveObject(context, ExpressIndexFragment.class.getSimpleName(), new ExpressIndexFragment.ExpressBadge(0));
                    break;

                case 12:
                    Set<String> tags = new LinkedHashSet<>();
                    // Removes the zone manager tag so this device stops getting that zone's
                    // pushes.
                    tags.add("manager_" + AppPrefs.getValue("zone_id"));
                    PushTagUtils.removeTags(context, tags);
                    UserState.setLoginState(0);
                    intent = UIHelper.buildPlainFragmentIntent(context, LoginFragment.class);
                    if (MainActivity.instance != null) {
                        // Finishes the main screen so back from login does not return into the
                        // logged-out session.
                        MainActivity.instance.finish();
                    }
                    break;
                default:
                    // Unknown types, including 0 from a missing type, just bring up the main
                    // activity.
                    intent = new Intent(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
            }
            // Receivers have no activity task, so every intent built above must allow starting
            // from this context.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        LogUtils.debug("[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        LogUtils.debug("[onConnected] " + isConnected);
    }

    /**
     * 接收到服务器推送的自定义消息
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        LogUtils.debug("[onMessage] " + customMessage);
        handleCustomMessage(context, customMessage);
    }

    /**
     * 接收到推送下来的通知
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        LogUtils.debug("[onNotifyMessageArrived] " + message);
        try {
            // Default sound; types not listed below, and 27, keep it.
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
                    // Tells ConsultFragment to refresh its list.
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
            // Badge updates are separate from the sound switch; 4 and 5 share event 2566.
            if (type == 28) {
                BadgeUtils.sendEvent(2576);
            } else if (type == 3) {
                BadgeUtils.sendEventWithValue(2578, 3);
            } else if (type == 5) {
                BadgeUtils.sendEvent(2566);
            } else if (type == 4) {
                BadgeUtils.sendEvent(2566);
            }
            StatusUtils.playSound(context, rawId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知被清除时回调
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        LogUtils.debug("[onNotifyMessageDismiss] " + message);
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
        TagAliasHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        LogUtils.debug("[onCommandResult] " + cmdMessage);
    }

    private void handleCustomMessage(Context context, CustomMessage customMessage) {

    }
}
