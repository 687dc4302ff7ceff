/*
 * Checks the server for a newer app release and tells the user about it. checkUpdate enqueues
 * ApiRequests.getRelease with the shared callback. On success the JSON is parsed with Gson into
 * UpdateEntity, its data is kept in update, and notifyResult compares that version with the local
 * one through compareVersions. A newer version opens UpdateDialog; otherwise, and on network
 * failure, a message dialog appears only when showNoUpdateTip was set, so a silent background
 * check shows nothing.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import app.list.fragments.UpdateDialog;
import app.core.dialog.DialogHelper;
import app.network.api.ApiRequests;
import androidx.fragment.app.FragmentActivity;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.UpdateEntity;

/**
 * Fetches the release info and shows UpdateDialog when the server version is newer than the local
 * one.
 */
public class UpdateChecker {
    private Activity activity; //上下文对象
    private boolean showNoUpdateTip; //没有版本更新的时候是否需要提示
    /**
     * Key under which the update entry is passed in the dialog's argument bundle.
     */
    public static final String DIALOG_VALUES_KEY = "update_dialog_values";
    /**
     * Latest release data; it stays null until a response has been parsed, and hasNewVersion
     * reports no update while it is null.
     */
    private UpdateEntity.Update update;
    /**
     * Created on the first showUpdateDialog call and reused afterwards.
     */
    private UpdateDialog updateDialog;

    public UpdateChecker(Activity activity, boolean showNoUpdateTip) {
        this.activity = activity;
        this.showNoUpdateTip = showNoUpdateTip;
    }

    /**
     * A parse failure in onSuccess is printed and swallowed, so neither the update dialog nor the
     * no-update tip appears.
     */
    private ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onSuccess(String response) {
            try {
                UpdateEntity updateEntity = AppContext.createGson().fromJson(response, UpdateEntity.class);
                update = updateEntity.getData();
                notifyResult();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed() {
            if (showNoUpdateTip) {
                DialogHelper.showMessageDialog(activity, "网络异常，无法获取新版本信息").show();
            }
        }
    };


    private boolean hasNewVersion() {
        if (update == null) return false;
        String newestVersionName = update.getAversion();
        String localVersion = DensityUtils.getVersionName();
        // Dot-separated parts are compared as numbers, so "1.10" counts as newer than "1.9".
        // A null server version throws here.
        return compareVersions(newestVersionName, localVersion) > 0;
    }

    /**
     * Compares part by part, and only the sign of the result is meaningful. Missing trailing parts
     * count as "0", so "1.2" equals "1.2.0". When either part is not a number, the two parts are
     * compared as text: "2a" against "10" is positive because '2' sorts after '1'.
     */
    public static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(sa), Long.parseLong(sb));
            } catch (NumberFormatException e) {
                c = sa.compareTo(sb);
            }
            if (c != 0) return c;
        }
        return 0;
    }

    /**
     * 通知是否有新版本
     */
    private void notifyResult() {
        if (hasNewVersion()) {
            showUpdateDialog();
        } else {
            if (showNoUpdateTip) {
                DialogHelper.showMessageDialog(activity, "已经是最新版本了").show();
            }
        }
    }

    /**
     * 检查新版本
     */
    public void checkUpdate() {
        // Returns at once; the outcome arrives later in callback.
        ApiRequests.getRelease().enqueue(callback);
    }


    /**
     * 绘制弹窗
     */
    public void showUpdateDialog() {
        if (activity != null && !activity.isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(DIALOG_VALUES_KEY, update);
            bundle.putInt("color", Color.parseColor("#39c1e9"));
            bundle.putInt("topic", R.drawable.top_3);
            // Only the first call's bundle reaches the dialog; later calls show the same instance
            // with its original arguments, even if update has changed.
            if (updateDialog == null) updateDialog = UpdateDialog.newInstance(bundle);
            // The activity is cast to FragmentActivity, so it must be of that type or this throws
            // ClassCastException.
            updateDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "dialog");
        }
    }

}
