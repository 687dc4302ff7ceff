/*
 * Shows a small popup for a long-pressed item, offering to edit or delete it. Edit opens a
 * text-post fragment in edit mode, preloaded with the item's id and content. Delete sends a
 * request and, on an OK reply, posts an event, shows a toast and closes the popup.
 */
package app.core.dialog;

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
import com.privinor.staff.fragment.TextPostFragment;

import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.BaseTitleFragment;
import app.util.ResponseCallback;
import app.util.AppUtils;
import app.util.EventPoster;

public class LongPressDialog {

    private Dialog dialog;
    private BaseTitleFragment fragment;
    private int itemId;
    private String content;
    public TextView updateButton, deleteButton;

    public LongPressDialog(final BaseTitleFragment fragment, int itemId, String content) {
        Context context = fragment.getContext();
        // Built from the fragment's context, so the fragment must already be attached when this
        // runs.
        dialog = new Dialog(context, R.style.mask_dialog);
        dialog.setCanceledOnTouchOutside(true);
        this.fragment = fragment;
        this.itemId = itemId;
        this.content = content;

        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_long_popup, null);
        updateButton = layout.findViewById(R.id.btnUpdate);
        deleteButton = layout.findViewById(R.id.btnDel);
        updateButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);

        Window wd = dialog.getWindow();
        wd.setGravity(Gravity.CENTER);
        dialog.setContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
    }

    private void hide() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnUpdate:
                    // type 2 with the id and the current content is what TextPostFragment receives
                    // here; the popup closes as the fragment is added.
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", itemId);
                    bundle.putInt("type", 2);
                    bundle.putString("content", content);
                    fragment.addFragmentWithBundle(new TextPostFragment(), bundle);
                    hide();
                    break;
                case R.id.btnDel:
                    // The popup stays open until the reply arrives, and a failed request or a
                    // reply that is not OK leaves it open with no message.
                    ApiRequests.deleteCyy(itemId).enqueue(new ResponseCallback() {
                        @Override
                        public void onFailed() {
                        }

                        @Override
                        public void onSuccess(String responseString) {
                            if (AppUtils.isResponseOk(responseString)) {
                                // Event code 2580 goes out before the toast and dismiss; listeners
                                // are expected to react to it, since this class changes no list
                                // itself.
                                EventPoster.postEvent(2580);
                                AppApplication.showToastCenter("删除成功");
                                hide();
                            }
                        }
                    });
                    break;
            }
        }
    };
}
