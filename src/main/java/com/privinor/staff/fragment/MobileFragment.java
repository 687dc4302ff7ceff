/*
 * Collects a mobile number and a verification code for password recovery, then opens PwdFragment
 * to set a new password. Tapping tvCode validates the number and calls getForgetCode, and a
 * successful reply sets codeState and starts a 60-second countdown that blocks re-requests through
 * canRequestCode. Tapping btnNext validates the inputs, verifies the code with checkForgetCode,
 * and on an OK reply passes mobile, code and type 0 to PwdFragment. A shared TextWatcher only
 * swaps btnNext's background, so the click handler still performs every check itself.
 */
package com.privinor.staff.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.staff.R;

import app.common.AppPreferences;
import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.BaseTitleFragment;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.StringUtils;

public class MobileFragment extends BaseTitleFragment {

    /**
     * Prefilled from the "mobile" preference and overwritten on each code request; this is the
     * number passed to getForgetCode, while btnNext reads the field again on its own.
     */
    private String              mobile      = "";
    private boolean             accountExists       = true;
    private boolean             loading;
    /**
     * Stays 0 until a code request returns OK, then becomes 1; nothing shown resets it, so editing
     * the number afterwards keeps it at 1.
     */
    private int codeState   = 0;
    /**
     * False during the 60-second countdown after a successful send; it becomes true again when the
     * timer finishes or when a request fails.
     */
    private boolean             canRequestCode      = true;
    /**
     * Mirrors which drawable btnNext shows, so the watcher changes the background only when the
     * state actually flips.
     */
    private boolean             submitEnabled       = false;

    @BindView(R.id.et_mobile)
    public EditText etMobile;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.tv_code)
    public TextView tvCode;
    @BindView(R.id.btn_next)
    public Button   btnNext;

    public static final int TYPE_SET_PASSWORD = 0;

    public static final int TYPE_CHANGE_PASSWORD = 1;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_mobile;
    }

    @Override
    public int getTitleResId() {
        return R.string.input_mobile;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Both fields share one watcher, so the button's look is recomputed from both lengths
        // whichever field changes.
        etMobile.addTextChangedListener(inputWatcher);
        etCode.addTextChangedListener(inputWatcher);

        mobile = AppPreferences.getString("mobile");
        // With a saved number the field is filled and focus jumps to the code, since only the code
        // is left to type.
        if (StringUtils.isEmpty(mobile)) {
            etMobile.requestFocus();
        } else {
            etMobile.setText(mobile);
            etCode.requestFocus();
        }

        tvCode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // While the countdown runs, a tap only shows the wait toast and sends nothing.
                if (canRequestCode) {
                    mobile = etMobile.getText().toString();
                    if (StringUtils.isEmpty(mobile)) {
                        AppApplication.showToastCenter(getString(R.string.input_phone));
                    }
                    else if (!StringUtils.isMobile(mobile)) {
                        AppApplication.showToastCenter(getString(R.string.mobile_correct));
                    }
                    else {
                        requestRandCode();
                    }
                } else {
                    AppApplication.showToastCenter("请等待一分钟！");
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final String mobile = etMobile.getText().toString();
                final String code = etCode.getText().toString();

                // Checks run in order, and the first one that fails shows a toast, focuses the
                // relevant field and returns; the request is sent only when a code was obtained
                // (codeState != 0) and the code field is non-empty.
                if (StringUtils.isEmpty(mobile)) {
                    AppApplication.showToastCenter("手机号不能为空!");
                    etMobile.requestFocus();
                    return;
                }
                else if (!StringUtils.isMobile(mobile)) {
                    AppApplication.showToastCenter("请输入正确的手机号");
                    etMobile.requestFocus();
                    return;
                }
                else if (accountExists == false) {
                    AppApplication.showToastCenter("该手机号不存在!");
                    etMobile.requestFocus();
                    return;
                } else if (codeState == 0) {
                    AppApplication.showToastCenter("没有获取验证码");
                    etCode.requestFocus();
                    return;
                } else if (StringUtils.isEmpty(code)) {
                    AppApplication.showToastCenter("验证码不能为空!");
                    etCode.requestFocus();
                    return;
                }

                // Only an OK reply moves on; onFailed is empty, so a failed check leaves the
                // screen unchanged with no message.
                ApiRequests.checkForgetCode(mobile, code).enqueue(new ResponseCallback() {
                    @Override
                    public void onFailed() {
                    }

                    @Override
                    public void onSuccess(final String responseString) {
                        if (AppUtils.isResponseOk(responseString)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("mobile", mobile);
                            bundle.putString("code", code);
                            // Type 0 makes PwdFragment hide the old-password field and use the
                            // set-new-password title.
                            bundle.putInt("type", 0);
                            addFragmentWithBundle(new PwdFragment(), bundle);
                        }
                    }
                });
            }
        });
    }

    public TextWatcher inputWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int mobileLen = etMobile.getText()
                    .length();
            int codeLen = etCode.getText()
                    .length();
            if (submitEnabled) {
                // For example, with an 11-character number, codeState 1 and code "5", the enabled
                // drawable shows; clearing the code makes codeLen 0 and switches back. Only the
                // length is compared here, not whether the number is valid.
                if (mobileLen < 11 || codeState == 0 || codeLen==0) {
                    btnNext.setBackgroundResource(R.drawable.btn_submit);
                    submitEnabled = false;
                }
            } else {
                if (mobileLen == 11 && codeState != 0 && codeLen > 0) {
                    btnNext.setBackgroundResource(R.drawable.btn_submit_enable);
                    submitEnabled = true;
                }
            }
        }

        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 请求验证码，成功后开始60秒倒计时
     */
    private void requestRandCode() {

        final ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage("加载中...");
        dialog.show();
        // onDestroy clears this flag, so the countdown callbacks stop touching tvCode after the
        // fragment is destroyed.
        loading = true;

        ApiRequests.getForgetCode(mobile).enqueue(new ResponseCallback() {

            @Override
            public void onFailed() {
                dialog.hide();
                canRequestCode = true;
            }

            @Override
            public void onSuccess(String body) {
                dialog.hide();
                dialog.dismiss();
                if (AppUtils.isResponseOk(body)) {
                    // Setting codeState does not re-run the watcher, so the button's look updates
                    // only on the next text change.
                    codeState = 1;
                    canRequestCode = false;
                    // The timer runs 60000 ms in 1000 ms ticks; a tick at 59950 ms left shows 59,
                    // because the value is divided by 1000 with integer division. onFinish then
                    // restores the label and allows a new request.
                    new CountDownTimer(60000, 1000) {

                        @Override
                        public void onFinish() {
                            if (loading == true) {
                                canRequestCode = true;
                                tvCode.setText("重新发送");
                                tvCode.setEnabled(true);
                            }
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (loading == true) {
                                tvCode.setText("重新发送" + "（" + millisUntilFinished / 1000 + "）");
                            }
                        }
                    }.start();
                    etCode.requestFocus();
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        // The flag is cleared before super.onDestroy so that a countdown still running skips its
        // UI updates.
        loading = false;
        super.onDestroy();
    }

}
