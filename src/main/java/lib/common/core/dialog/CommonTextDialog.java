package lib.common.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseBackFragment;
import com.privinor.staff.fragment.TextPostFragment;

import app.base.AppApplication;
import app.network.api.ApiRequests;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.ResponseCallback;

/**
 * Edit/delete popup for one common chat phrase, opened by a long press in the phrase list of a
 * BaseBackFragment screen. Same as app.core.dialog.LongPressDialog, which serves BaseTitleFragment
 * screens.
 */
public class CommonTextDialog {

    private Dialog dialog;
    private BaseBackFragment fragment;
    private int itemId;
    private String content;

    /**
     * The fragment must already be attached, because its context is taken here to build the
     * dialog.
     */
    public CommonTextDialog(BaseBackFragment fragment, int itemId, String content) {
        Context context = fragment.getContext();
        dialog = new Dialog(context, R.style.mask_dialog);
        dialog.setCanceledOnTouchOutside(true);
        this.fragment = fragment;
        this.itemId = itemId;
        this.content = content;

        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_long_popup, null);
        TextView updateButton = (TextView) layout.findViewById(R.id.btnUpdate);
        TextView deleteButton = (TextView) layout.findViewById(R.id.btnDel);
        updateButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);

        Window wd = dialog.getWindow();
        wd.setGravity(Gravity.CENTER);
        dialog.setContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void show() {
        dialog.show();
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnUpdate) {
                // Type 2 opens the post screen as an edit of this phrase.
                Bundle bundle = new Bundle();
                bundle.putInt("id", itemId);
                bundle.putInt("type", 2);
                bundle.putString("content", content);
                fragment.addFragment(new TextPostFragment(), bundle);
                dialog.dismiss();
            } else if (v.getId() == R.id.btnDel) {
                // On failure, or on a response that is not OK, the popup stays open.
                ApiRequests.deleteCyy(itemId).enqueue(new ResponseCallback() {
                    @Override
                    public void onFailed() {
                    }

                    @Override
                    public void onSuccess(String responseString) {
                        if (AppUtils.isResponseOk(responseString)) {
                            // Event 2580 makes the phrase lists reload.
                            EventPoster.postEvent(2580);
                            AppApplication.showToastCenter("删除成功");
                            dialog.dismiss();
                        }
                    }
                });
            }
        }
    };
}
