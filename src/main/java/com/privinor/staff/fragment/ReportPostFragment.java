/*
 * Form for filing a new report with text and pictures. initView fills the tip line and installs a
 * "提交" action that validates the input, builds the parameters from the text and from values held
 * in AppContext, and submits them through postFormKey with images under the "images" key. A
 * successful submit closes this screen and opens ReportDetailFragment with the new report's id,
 * which that fragment then loads.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;

import app.callback.IdCallback;
import app.core.dialog.DialogHelper;
import app.ui.fragment.BaseFormFragment;
import app.util.AppUtils;
import app.util.IntentRouter;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ReportPostFragment extends BaseFormFragment {
    @BindView(value = R.id.et_content)
    public EditText etContent;
    @BindView(value = R.id.tv_tip)
    public TextView tvTip;

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        // The tip text shows a red label followed by the message drawn in the AppUtils.infoTextColor
        // color.
        tvTip.setText(Html.fromHtml("<font color=" + AppUtils.getColor(getContext(), R.color.red) + ">提示：</font>"
                + "<font color=" + AppUtils.infoTextColor + ">您发布的举报只有物业公司总经理能看到！</font"));
        setRightTextAction("提交", new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Any exception thrown while validating or building the request is printed, and
                // the tap does nothing further.
                try {
                    String content = etContent.getText().toString();
                    boolean hasContent = !StringUtils.isEmpty(content);
                    // picturesPreviewer is not declared in this class; it comes from the
                    // superclass chain, unlike the two bound fields.
                    int imageCount = picturesPreviewer.getImages();
                    // Empty text with no pictures shows the empty-content dialog and puts focus
                    // back in the text field.
                    if (!hasContent && imageCount == 0) {
                        DialogHelper.showOkDialog(getContext(),
                                getString(R.string.tip_content_empty)).show();
                        etContent.setFocusable(true);
                        etContent.requestFocus();
                        return;
                    }
                    // The five-character minimum applies only without pictures: "abcd" alone is
                    // rejected, while "abcd" with one picture, or even empty text with one
                    // picture, is sent.
                    if (imageCount == 0) {
                        if (content.length() < 5) {
                            DialogHelper.showOkDialog(getContext(),
                                    getString(R.string.tip_content_short)).show();
                            etContent.setFocusable(true);
                            etContent.requestFocus();
                            return;
                        }
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("eid", String.valueOf(AppContext.userId));
                    params.put("zoneId", String.valueOf(AppContext.loginFlag));
                    params.put("content", content);
                    postFormKey("确认提交我要举报？",
                            "staff/report", params, new IdCallback() {
                                @Override
                                public void onSuccess(int id) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", id);
                                    // Ends this screen and opens the detail view, passing the id
                                    // returned by the server under the "id" key that
                                    // ReportDetailFragment reads into lastId.
                                    IntentRouter.finishAndOpen(activity,
                                            ReportDetailFragment.class, bundle);
                                }

                                @Override
                                public void onFailed() {
                                }
                            }, true, "images");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getTitleId() {
        return R.string.report;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_report_post;
    }
}
