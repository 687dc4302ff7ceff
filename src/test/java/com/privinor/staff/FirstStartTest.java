/*
 * Checks the app's first launch under Robolectric, advancing the main looper's clock by hand so
 * the first-start dialog can be caught at its exact moment. One test agrees in the dialog and
 * follows the started intent into the login screen. The other presses Back before the delay ends
 * and checks that neither a dialog nor a next activity follows.
 */
package com.privinor.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.base.AppApplication;

/** A first start: the splash, after 1100 ms the first-start dialog, and on agreeing the login screen; Back on the splash leaves it. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
    @Test
    public void agreeingOpensTheLoginScreen() {
        AppStart splash = Robolectric.buildActivity(AppStart.class).setup().get();
        // One millisecond short of the delay, so no dialog may exist yet; the single extra
        // millisecond below is what makes it appear, which pins the delay to exactly 1100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1099));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.win_sure).performClick();
        // The default of true means the assertion only passes if agreeing actually stored false
        // under this key.
        assertFalse(AppApplication.getBooleanPref("IsFirstYs", true));
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GeneralActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the captured intent, so that intent's extras alone decide
        // which fragment ends up in the container.
        GeneralActivity general = Robolectric.buildActivity(GeneralActivity.class, next).setup().get();
        assertTrue(general.getSupportFragmentManager().findFragmentById(R.id.lay_container) instanceof LoginFragment);
    }

    @Test
    public void backDuringTheSplashOpensNothing() {
        AppStart splash = Robolectric.buildActivity(AppStart.class).setup().get();
        // Back is pressed before the delay runs out; the full 1100 ms is then idled to show that
        // the pending dialog never comes.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
