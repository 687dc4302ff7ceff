/*
 * Shows a centered dialog with a code field, a confirm button and a cancel button, and turns a
 * submitted code into a server lookup. Both the keyboard's editor action and the confirm button
 * pass the field's text through submitCode to requestAccess. A non-empty reply opens
 * AccessDetailFragment with the raw reply under "data". The dialog and field are built once in the
 * constructor and reused by show and dismiss.
 */
package app.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.fragment.AccessDetailFragment;

import app.base.AppApplication;
import app.network.api.ApiRequests;
import app.util.EmptyLayoutCallback;
import app.util.IntentRouter;
import app.util.StringUtils;

public class AccessCodeDialog {
    private Dialog dialog;
    private EditText codeInput;

    /**
     * The listeners below capture activity, so every submission opens the detail screen from the
     * activity that created this dialog.
     */
    public AccessCodeDialog(final Activity activity) {
        dialog = new Dialog(activity, R.style.mask_dialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout dialogView = (LinearLayout) inflater.inflate(R.layout.dialog_access, null);
        codeInput = dialogView.findViewById(R.id.et_input);

        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // This runs on any editor action, not only "done", and returning true consumes the
                // action.
                String code = codeInput.getText().toString();
                submitCode(activity, code);
                return true;
            }
        });

        ((TextView) dialogView.findViewById(R.id.win_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = codeInput.getText().toString();
                submitCode(activity, code);
            }
        });
        ((TextView) dialogView.findViewById(R.id.win_cancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        dialog.setFeatureDrawableAlpha(0, 0);
    }

    private void submitCode(Activity activity, String code) {
        requestAccess(activity, code);
    }

    private void requestAccess(final Activity activity, String code) {
        // Only the lower bound is checked. An empty or five-character code shows a toast and sends
        // nothing, while a seven-character code still goes to the server.
        if (code.equals("") || code.length() < 6) {
            AppApplication.showToastCenter("请输入6位通行码");
            return;
        }
        EmptyLayoutCallback callback = new EmptyLayoutCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty JSON array means no record matched the code. The dialog closes in both
                // branches, so another try needs show to be called again.
                if (StringUtils.isEmptyJsonArray(response)) {
                    AppApplication.showToastCenter("无效通行码\n请重新输入");
                    dismiss();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("data", response);
                    IntentRouter.startGeneralActivityWithBundle(activity, AccessDetailFragment.class, bundle);
                    dismiss();
                }
            }

            @Override
            public void onFailed() {

            }
        };
        // The code and the login zone flag are appended to the path as given. The request runs
        // asynchronously, and the callback above handles the reply.
        ApiRequests.getByPath("access_detail?code=" + code + "&zone=" + AppContext.loginFlag).enqueue(callback);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
        // The keyboard is requested after show, so the field is already in a visible window.
        IntentRouter.showKeyboard(codeInput);
    }
}
