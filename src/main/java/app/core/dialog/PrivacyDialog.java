/*
 * Consent dialog that holds the user on the current screen until they agree to the service
 * agreement and privacy policy. The message carries two clickable spans that open the agreement
 * pages through IntentRouter. Agreeing records the choice, enables JCollectionAuth and moves on to
 * GeneralActivity, while refusing finishes the activity and ends the process. Callers create it
 * with an Activity and then call show.
 */
package app.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.api.utils.JCollectionAuth;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.fragment.GeneralActivity;

import app.util.AppUtils;
import app.util.DensityUtils;
import app.util.IntentRouter;

import org.jetbrains.annotations.NotNull;

public class PrivacyDialog {
    private Dialog dialog;


    public PrivacyDialog(Activity cxt) {
        this.dialog = new Dialog(cxt, R.style.mask_dialog);
        // The back key and outside taps cannot close it, so one of the two buttons must be used.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout root = (LinearLayout) LayoutInflater.from(cxt).inflate(R.layout.dialog_ys, null);

        TextView tvText  = root.findViewById(R.id.tvText);
        String text = "我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在使用我们的产品前，请您务必审慎阅读、充分理解《服务协议》和《隐私政策》各条款，我们会按照上述协议及政策收集、使用和共享您的个人信息。\n如您同意，请点击“同意”开始接受我们的服务。";
        SpannableString textSpan = new SpannableString(text);
        // the two ranges cover 《服务协议》 and 《隐私政策》 in the text above
        textSpan.setSpan(new AgreementSpan(cxt, 1), 55, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpan.setSpan(new AgreementSpan(cxt, 2), 62, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvText.setText(textSpan);
        // Without LinkMovementMethod the ClickableSpans receive no taps; the transparent highlight
        // hides the press flash.
        tvText.setMovementMethod(LinkMovementMethod.getInstance());
        tvText.setHighlightColor(Color.TRANSPARENT);

        root.findViewById(R.id.win_sure).setOnClickListener(v -> onAgree(cxt, v));

        root.findViewById(R.id.win_cancle).setOnClickListener(v -> {
            cxt.finish();
            // System.exit ends the whole process, not just this activity.
            System.exit(0);
        });

        Window widow = dialog.getWindow();
        widow.setGravity(Gravity.CENTER);
        // Width is fixed at 270dp converted to pixels, and height wraps the content.
        dialog.setContentView(root, new LinearLayout.LayoutParams(DensityUtils.dpToPx(270.0F), LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void onAgree(Activity activity, View v) {
        // Order: save consent, enable collection, close the dialog, then switch activity;
        // dismissing before finish keeps the dialog window from outliving its activity.
        AppContext.saveBoolean("IsFirstYs", false);
        JCollectionAuth.setAuth(activity, true);
        dismiss();
        activity.startActivity(new Intent(activity, GeneralActivity.class));
        activity.finish();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Clickable span for one agreement link: type 1 opens the service agreement page and any other
     * value opens the privacy policy page.
     */
    public class AgreementSpan extends ClickableSpan {
        private Context context;
        private int type;

        public AgreementSpan(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        @Override
        public void onClick(@NotNull View widget) {
            if (type == 1) {
                IntentRouter.openWebPage(context, "服务协议", "http://img.portal.example/yhxy_staff.html");
            } else {
                IntentRouter.openWebPage(context, "隐私政策", "http://img.portal.example/gjys.html");
            }
        }

        @Override
        public void updateDrawState(@NotNull TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link in the app's active blue and without the default underline.
            ds.setColor(AppUtils.getColor(context, R.color.text_active_blue));
            ds.setUnderlineText(false);
        }
    }
}
