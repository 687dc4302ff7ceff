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
 * Fetches the release info and shows UpdateDialog when the server version sorts after the local
 * one.
 */
public class UpdateChecker {
    private Activity activity; //上下文对象
    private boolean showNoUpdateTip; //没有版本更新的时候是否需要提示
    public static final String DIALOG_VALUES_KEY = "update_dialog_values";
    private UpdateEntity.Update update;
    private UpdateDialog updateDialog;

    public UpdateChecker(Activity activity, boolean showNoUpdateTip) {
        this.activity = activity;
        this.showNoUpdateTip = showNoUpdateTip;
    }

    /**
     * Parse errors are only printed, so a malformed response shows no dialog even when
     * showNoUpdateTip is true.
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
        // Plain string comparison, not numeric: "1.10" sorts before "1.9", so such a release would
        // not count as newer. A null server version throws here.
        return newestVersionName.compareTo(localVersion) > 0;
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
        ApiRequests.getRelease().enqueue(callback);
    }


    /**
     * 绘制弹窗
     */
    public void showUpdateDialog() {
        // Skips the dialog when the activity is gone or finishing, since the response can arrive
        // after it closes.
        if (activity != null && !activity.isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(DIALOG_VALUES_KEY, update);
            bundle.putInt("color", Color.parseColor("#39c1e9"));
            bundle.putInt("topic", R.drawable.top_3);
            // The dialog is built once; later calls reuse it with the arguments from the first
            // call.
            if (updateDialog == null) updateDialog = UpdateDialog.newInstance(bundle);
            // The activity is cast to FragmentActivity, so it must be of that type or this throws
            // ClassCastException.
            updateDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "dialog");
        }
    }

}
