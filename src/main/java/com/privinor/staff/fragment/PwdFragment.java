/*
 * Sets a new password (type 0, reached from MobileFragment with mobile and code) or changes an
 * existing one (type 1, the default). On tap, fields are checked in order, and a mismatch between
 * the new and repeated password shows tvTip instead of a toast. Valid input goes to
 * resetEmployeePassword with the old password, mobile and new password. On an OK reply the stored
 * uid is set to 0, the login screen opens and the activity finishes. The TextWatcher only swaps
 * btnReg's background and hides the mismatch tip on any edit.
 */
package com.privinor.staff.fragment;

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
import app.util.IntentRouter;
import app.util.ResponseCallback;
import app.util.StringUtils;

public class PwdFragment extends BaseTitleFragment {
    @BindView(R.id.et_pwd_old)
    public EditText etPwdOld;
    @BindView(R.id.line)
    public View Line;
    @BindView(R.id.et_pwd)
    public EditText etPwd;
    @BindView(R.id.et_repeat)
    public EditText etRepeat;

    /**
     * Filled from the arguments in initView; for type 1 callers, this is whatever "mobile" the
     * bundle holds.
     */
    private String mobile;
    private String code         = "";
    private int    type;
    @BindView(R.id.btn_reg)
    public Button   btnReg;
    @BindView(R.id.tv_tip)
    public TextView tvTip;

    /**
     * submitEnabled mirrors btnReg's drawable; tipShown records whether tvTip is showing, so the
     * watcher can hide it once.
     */
    private boolean submitEnabled = false;
    private boolean tipShown      = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_reg_pwd;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // A missing "type" argument means 1, so the screen defaults to changing a password with
        // the old one required.
        type = args.getInt("type", 1);
        if (type == 1) {
            setTitleText("修改密码");
        }else {
            setTitleText("设置新密码");
        }
        mobile = args.getString("mobile");
        code = args.getString("code");

        if (type == 0) {
            // For type 0 the old-password field is hidden and gets no watcher, so it stays empty
            // and the watcher's type 0 branch ignores it.
            etPwdOld.setVisibility(View.GONE);
            Line.setVisibility(View.GONE);
            etPwd.requestFocus();
        } else {
            etPwdOld.addTextChangedListener(inputWatcher);
            etPwdOld.requestFocus();
        }

        etPwd.addTextChangedListener(inputWatcher);
        etRepeat.addTextChangedListener(inputWatcher);

        // 输入密码
        btnReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old password is read even for type 0, where it is an empty string, and is
                // sent as is.
                String oldPwd = etPwdOld.getText()
                        .toString();
                final String pwd = etPwd.getText()
                        .toString();
                String gPwd = etRepeat.getText()
                        .toString();

                if (type == 1 && StringUtils.isEmpty(oldPwd)) {
                    AppApplication.showToastCenter("请输入原密码~");
                    etPwdOld.requestFocus();
                    return;
                }

                if (StringUtils.isEmpty(pwd)) {
                    AppApplication.showToastCenter("请输入新密码~");
                    etPwd.requestFocus();
                    return;
                }

                // Length is checked after emptiness; for example, "12345" is rejected and "123456"
                // passes.
                if (pwd.length() < 6) {
                    AppApplication.showToastCenter("密码不能小于6位~");
                    etPwd.requestFocus();
                    return;
                }

                if (StringUtils.isEmpty(gPwd)) {
                    AppApplication.showToastCenter("请再次输入密码~");
                    etRepeat.requestFocus();
                    return;
                }
                // 两次密码是否相同
                if (!pwd.equals(gPwd)) {
                    tvTip.setVisibility(View.VISIBLE);
                    tipShown = true;

                    etRepeat.requestFocus();
                    return;
                }
                ResponseCallback callback = new ResponseCallback() {
                    @Override
                    public void onFailed() {
                    }

                    @Override
                    public void onSuccess(String responseString) {
                        try {
                            if (AppUtils.isResponseOk(responseString)) {
                                // The stored uid is cleared before login opens, and finishing the
                                // activity means Back does not return to this screen.
                                AppPreferences.setUid(0);
                                AppApplication.showToastCenter("密码修改成功");
                                // 登录
                                IntentRouter.openLogin(activity);
                                activity.finish();
                            }
                        } catch (Exception e) {
                            AppApplication.showToastCenter("密码设置失败!");
                            e.printStackTrace();
                        }
                    }
                };

                // The repeated entry is only compared locally and is not sent.
                ApiRequests.resetEmployeePassword(oldPwd, mobile, pwd)
                        .enqueue(callback);
            }
        });

    }

    public TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Runs before any watched field changes, so the mismatch tip disappears on the first
            // keystroke.
            if (tipShown) {
                tvTip.setVisibility(View.GONE);
                tipShown = false;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String oldPwd = etPwdOld.getText()
                    .toString();
            String newPwd = etPwd.getText()
                    .toString();
            String repeat = etRepeat.getText()
                    .toString();

            // Type 1 needs all three fields non-empty and type 0 only the last two; for example,
            // with type 0, new "a" and an empty repeat the button stays plain, and typing into
            // repeat switches it. Only lengths count here; the 6-character and equality checks
            // happen on click.
            if (type == 1) {
                if (submitEnabled) {
                    if (oldPwd.length() == 0 || newPwd.length() == 0 || repeat.length() == 0) {
                        btnReg.setBackgroundResource(R.drawable.btn_submit);
                        submitEnabled = false;
                    }
                } else {
                    if (oldPwd.length() > 0 && newPwd.length() > 0 && repeat.length() > 0) {
                        btnReg.setBackgroundResource(R.drawable.btn_submit_enable);
                        submitEnabled = true;
                    }
                }
            } else {
                if (submitEnabled) {
                    if (newPwd.length() == 0 || repeat.length() == 0) {
                        btnReg.setBackgroundResource(R.drawable.btn_submit);
                        submitEnabled = false;
                    }
                } else {
                    if (newPwd.length() > 0 && repeat.length() > 0) {
                        btnReg.setBackgroundResource(R.drawable.btn_submit_enable);
                        submitEnabled = true;
                    }
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
