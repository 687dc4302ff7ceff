/*
 * Explains why a permission is about to be requested, picking one of four messages by type, and
 * waits for the user to answer. The dialog cannot be cancelled by back or outside taps, so it
 * closes only through its two buttons. Confirm reports 0 to the callback and then closes; cancel
 * only closes, and the callback is never called.
 */
package app.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.privinor.staff.R;

import app.callback.IntCallback;
import app.util.DensityUtils;

public class PermissionDialog {
    private Dialog dialog;

    public PermissionDialog(final Activity activity
            , int type, IntCallback clickInterface) {

        dialog = new Dialog(activity, R.style.mask_dialog);
        // Back-press and outside taps are both disabled, so the user must press one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_ys, null);
        TextView tvText = layout.findViewById(R.id.tvText);
        // Types 1 to 4 choose the explanation text; any other value keeps the layout's own text.
        switch (type){
            case 1:
                tvText.setText("为了识别您的位置，我们将向您申请位置权限，用于考勤打卡。");
                break;
            case 2:
                tvText.setText("为了获取您的照片用于上传，我们将向您申请读取文件权限。");
                break;
            case 3:
                tvText.setText("我们将向您申请相机权限用于拍照");
                break;
            case 4:
                tvText.setText("我们将向您申请相机权限用于扫码识别");
                break;
        }
        TextView tvSure = layout.findViewById(R.id.win_sure);
        TextView tvCancel = layout.findViewById(R.id.win_cancle);
        tvSure.setOnClickListener(v -> {
            onSureClick(clickInterface, v);
        });
        tvCancel.setOnClickListener(v -> {
            onCancelClick(v);
        });

        Window wd = dialog.getWindow();
        wd.setGravity(Gravity.CENTER);
        // The width is a fixed 270 dp turned into pixels, and the height wraps the content.
        dialog.setContentView(layout, new LayoutParams(DensityUtils.dp2px(270.0F), LayoutParams.WRAP_CONTENT));
    }

    /**
     * The callback runs before dismiss, so it executes while the dialog is still showing.
     */
    private void onSureClick(IntCallback clickInterface, View v) {
        clickInterface.onResult(0);
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }
}
