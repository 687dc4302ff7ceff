/*
 * Drives two password flows end to end through activities built with Robolectric, against a server
 * started once for the class: recovering a forgotten password with the SMS code read back from
 * that server, and changing it from the settings screen. Each flow proves its change by logging in
 * with NEW_PWD. Its finally block then calls the reset request to put OLD_PWD back, so the other
 * test and later classes can still log in with it whichever order they run in. A screen reached by
 * a tap is built from the intent the previous activity recorded, because Robolectric records
 * started activities rather than launching them.
 */
package com.privinor.staff;

import static com.privinor.staff.TestServer.top;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.PwdFragment;
import com.privinor.staff.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.network.api.ApiRequests;
import stubserver.StubServer;

/** Forgot-password and change-password flows through the app's screens; each restores the password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordScreensTest {
    /**
     * MOBILE and OLD_PWD must match an account the server already holds. NEW_PWD differs from
     * OLD_PWD, so a login with it shows that the change really happened.
     */
    private static final String MOBILE = "13800000000";
    private static final String OLD_PWD = "123456";
    private static final String NEW_PWD = "654321";
    /**
     * Kept so the forgot-password test can ask the server for the last code it issued to MOBILE.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        try {
            GeneralActivity login = Robolectric.buildActivity(GeneralActivity.class).setup().get();
            login.findViewById(R.id.tv_forget).performClick();
            // The tap on tv_forget only records an intent, so the mobile-number screen is built
            // from the intent that getNextStartedActivity takes off the login screen.
            GeneralActivity mobile = Robolectric.buildActivity(GeneralActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
            ((EditText) mobile.findViewById(R.id.et_mobile)).setText(MOBILE);
            TextView tvCode = mobile.findViewById(R.id.tv_code);
            tvCode.performClick();
            // The entered code is read from the server only after the button's label has changed.
            // Reading it before the code request is answered could find no code yet.
            TestServer.await(() -> tvCode.getText().toString().startsWith("重新发送"));
            ((EditText) mobile.findViewById(R.id.et_code)).setText(server.lastCode(MOBILE));
            mobile.findViewById(R.id.btn_next).performClick();
            // This step swaps a fragment into the same activity instead of starting a new one, so
            // the test waits for PwdFragment to be on top.
            TestServer.await(() -> top(mobile) instanceof PwdFragment);
            View pwd = top(mobile).getView();
            ((EditText) pwd.findViewById(R.id.et_pwd)).setText(NEW_PWD);
            ((EditText) pwd.findViewById(R.id.et_repeat)).setText(NEW_PWD);
            pwd.findViewById(R.id.btn_reg).performClick();
            // peek leaves the started intent in place, so logIn can still take it and build the
            // login screen from it.
            TestServer.await(() -> shadowOf(mobile).peekNextStartedActivity() != null);
            logIn(mobile, NEW_PWD);
        } finally {
            // Runs even when an assertion fails, so the account is back on OLD_PWD for the next
            // test.
            ApiRequests.resetEmployeePassword(NEW_PWD, MOBILE, OLD_PWD).execute();
        }
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        try {
            MainActivity main = logIn(Robolectric.buildActivity(GeneralActivity.class).setup().get(), OLD_PWD);
            main.findViewById(R.id.tab_item_mine).performClick();
            // Idling the main looper lets the tab switch finish before l_secure is looked up and
            // tapped.
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.l_secure).performClick();
            GeneralActivity secure = Robolectric.buildActivity(GeneralActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            ((EditText) secure.findViewById(R.id.et_pwd_old)).setText(OLD_PWD);
            ((EditText) secure.findViewById(R.id.et_pwd)).setText(NEW_PWD);
            ((EditText) secure.findViewById(R.id.et_repeat)).setText(NEW_PWD);
            secure.findViewById(R.id.btn_reg).performClick();
            TestServer.await(() -> shadowOf(secure).peekNextStartedActivity() != null);
            // The change screen has started the login screen, so logIn builds that screen from the
            // recorded intent.
            logIn(secure, NEW_PWD);
        } finally {
            ApiRequests.resetEmployeePassword(NEW_PWD, MOBILE, OLD_PWD).execute();
        }
    }

    /** Logs in on the login screen that from started (or shows), and returns the main screen it opens. */
    private static MainActivity logIn(Activity from, String pwd) throws Exception {
        // When from started nothing, from itself is taken to be the login screen, as with the
        // fresh GeneralActivity in changedPasswordLogsIn. The cast then needs from to be a
        // GeneralActivity.
        Intent next = shadowOf(from).getNextStartedActivity();
        GeneralActivity login = next == null ? (GeneralActivity) from : Robolectric.buildActivity(GeneralActivity.class, next).setup().get();
        return TestServer.logIn(login, pwd);
    }
}
