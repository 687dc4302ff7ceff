/*
 * Checks the two fields locally and sends the login request. A successful response stores the
 * consult flag, the user and the add/cut scores, then MainActivity replaces this screen. Views are
 * found by id in initView rather than bound, and an optional "alert" argument is shown once on
 * open. No failure leaves the screen: a network error toasts, a rejected login toasts through
 * isResponseOk, and a parse error is printed.
 */
package com.privinor.staff.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.LoginEntity;
import com.privinor.staff.main.MainActivity;

import app.common.AppPreferences;
import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.BaseTitleFragment;
import app.util.AppUtils;
import app.util.IntentRouter;
import app.util.ResponseCallback;
import app.util.StringUtils;

/**
 * Login with mobile and password. The user is stored the way IndexFragment stores it after its own
 * login (the password too, for the silent re-login), then the main screen opens.
 */
public class LoginFragment extends BaseTitleFragment {
    public EditText etMobile;
    public EditText etPwd;
    public Button btnLogin;
    public TextView tvForget;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setTitleText("登录");
        etMobile = view.findViewById(R.id.et_mobile);
        etPwd = view.findViewById(R.id.et_pwd);
        btnLogin = view.findViewById(R.id.btn_login);
        tvForget = view.findViewById(R.id.tv_forget);

        // PushMessageReceiver passes "alert" when the account was signed out remotely.
        String alert = args.getString("alert");
        if (!StringUtils.isEmpty(alert)) {
            AppApplication.showToastCenter(alert);
        }

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is read at click time. The final locals let the async callback keep the
                // password for saveUser.
                final String mobile = etMobile.getText().toString();
                final String pwd = etPwd.getText().toString();

                // The checks run in order, so an empty mobile is reported first; the password is
                // checked only on a later tap.
                if (StringUtils.isEmpty(mobile)) {
                    AppApplication.showToastCenter("手机号不能为空!");
                    etMobile.requestFocus();
                    return;
                }
                if (StringUtils.isEmpty(pwd)) {
                    AppApplication.showToastCenter("密码不能为空!");
                    etPwd.requestFocus();
                    return;
                }

                ApiRequests.login(mobile, pwd).enqueue(new ResponseCallback() {
                    @Override
                    public void onFailed() {
                        AppApplication.showToastCenter("请检查网络");
                    }

                    @Override
                    public void onSuccess(String responseString) {
                        try {
                            // A wrong password comes back with code 0; isResponseOk toasts its message.
                            if (AppUtils.isResponseOk(responseString)) {
                                LoginEntity.User user = AppContext.createGson().fromJson(responseString, LoginEntity.class).getData();
                                // talk 1 turns the consult flag on; any other value turns it off.
                                AppPreferences.setHasConsult(user.getTalk() == 1);
                                // Saving happens before MainActivity starts, so the user is
                                // already stored when the main screen opens.
                                AppPreferences.saveUser(user, pwd);
                                AppPreferences.saveAddCutScores(user);
                                startActivity(new Intent(activity, MainActivity.class));
                                // finish removes the login activity, so pressing back on the main
                                // screen does not return here.
                                activity.finish();
                            }
                        } catch (Exception e) {
                            // An exception while parsing or saving is only printed, and the user
                            // stays on the login screen with no message.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // 忘记密码: MobileFragment checks the SMS code, then PwdFragment sets the new password.
        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentRouter.startGeneralNoJumpNoBundle(activity, MobileFragment.class);
            }
        });
    }
}
