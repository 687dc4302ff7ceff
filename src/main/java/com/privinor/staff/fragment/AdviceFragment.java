/*
 * Collects feedback text from one EditText and submits it from the title bar's right-hand "提交"
 * action. The click handler rejects empty text and text under five characters with a notice dialog
 * and moves focus back to the field. Valid text is put into a parameter map with the device id,
 * Android release, app version and device brand and model. The map is then passed to the base
 * form's postWithImages under "feedback".
 */
package com.privinor.staff.fragment;

import android.os.Build;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.privinor.staff.R;

import app.callback.IdCallback;
import app.core.dialog.DialogHelper;
import app.ui.fragment.BaseFormFragment;
import app.util.DensityUtils;
import app.util.ParamUtil;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交意见反馈
 */
public class AdviceFragment extends BaseFormFragment {

    /**
     * Set by AdviceFragment_ViewBinding from R.id.et_content and read only in the submit handler.
     */
    @BindView(R.id.et_content)
    public EditText etContent;

    @Override
    public void initView(View view) {
        super.initView(view);
        setRightTextAction("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString();
                // Input that StringUtils.isEmpty treats as empty gets the no-content notice;
                // otherwise the length rule applies, so "good" (4 chars) gets the too-short notice
                // and "great" (5 chars) is submitted.
                if (StringUtils.isEmpty(content)) {
                    DialogHelper.showOkDialog(getContext(), getString(R.string.notice_no_content)).show();
                    // setFocusable(true) comes before requestFocus because requestFocus does
                    // nothing on a view that cannot take focus.
                    etContent.setFocusable(true);
                    etContent.requestFocus();
                } else if (content.length() < 5) {
                    DialogHelper.showOkDialog(getContext(), getString(R.string.notice_feed_short)).show();
                    etContent.setFocusable(true);
                    etContent.requestFocus();
                } else {
                    // The type is always 1. The device value joins Build.BRAND and Build.MODEL
                    // with a hyphen, so brand "foo" and model "X1" give "foo-X1".
                    Map params = new HashMap<>();
                    ParamUtil.putInt(params, "type", 1);
                    ParamUtil.putString(params, "content", content);
                    ParamUtil.putString(params, "id", DensityUtils.getDeviceId(getContext()));
                    ParamUtil.putString(params, "system", Build.VERSION.RELEASE);
                    ParamUtil.putString(params, "version", DensityUtils.getAppVersion());
                    ParamUtil.putString(params, "device", Build.BRAND + "-" + Build.MODEL);
                    // The first argument is the confirmation text handed to postWithImages; both
                    // callbacks are empty, so this fragment takes no further action after the
                    // reply.
                    postWithImages("确认提交您的意见建议", "feedback", params, new IdCallback() {
                        @Override
                        public void onSuccess(int id) {

                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                }

            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_advice;
    }

    @Override
    public int getTitleResId() {
        return R.string.advice;
    }
}
