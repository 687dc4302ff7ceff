/*
 * Signs a user out and checks that the app returns to the login screen. It logs in through the
 * login screen against the stub server and waits for the Index grid to fill. It then opens the
 * Mine tab, taps its sign-out button and confirms the dialog. Finally it checks that both the
 * stored uid preference and AppContext.userId are 0, that the main screen is finishing, and that
 * the next started activity is GeneralActivity with LoginFragment.class as its r_id extra.
 */
package com.privinor.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.LoginFragment;
import com.privinor.staff.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.base.AppApplication;

/** Signing out from the Mine tab after a login through the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
    /**
     * Runs once before any test, so the staff.server property is already set when the app first
     * reads its settings.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void signOutReturnsToLogin() throws Exception {
        MainActivity main = TestServer.logIn(Robolectric.buildActivity(GeneralActivity.class).setup().get(), "123456");
        // The Index tab logs in again on opening; its reply stores the user, so it must be in before signing out.
        RecyclerView grid = main.findViewById(R.id.mRecyclerView);
        TestServer.await(() -> grid.getAdapter().getItemCount() > 0);

        main.findViewById(R.id.tab_item_mine).performClick();
        // Idling lets the tab switch run its posted work, so that btn_sign_out can be found in the
        // view tree when it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_sign_out).performClick();
        // The latest dialog is taken to be the sign-out confirmation, and the cast needs an
        // androidx AlertDialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posts, so that the preference, userId and the started
        // activity are in place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, AppApplication.getIntPref("uid"));
        assertEquals(0, AppContext.userId);
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GeneralActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LoginFragment.class, next.getSerializableExtra("r_id"));
    }
}
