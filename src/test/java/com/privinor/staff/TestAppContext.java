/*
 * Serves as the Application the tests get, as a subclass of AppContext. Robolectric calls its
 * three lifecycle hooks around each test, and only afterTest does any work.
 */
package com.privinor.staff;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The app as the tests run it (robolectric.properties names it). A test can end with main-thread
 * work still queued, such as a layout pass or a reply it did not wait for. After each test this
 * runs that work until the main thread has been idle for 100 ms, so that none of it is left for
 * the next test's set-up, where it would run before that test's application exists.
 */
public class TestAppContext extends AppContext implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // The loop needs five 20 ms checks in a row with an idle looper, about 100 ms of quiet. It
        // gives up 2 s after it starts, even if work keeps arriving.
        long end = System.currentTimeMillis() + 2000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; quiet++) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                // Setting -1 makes the loop's increment bring it back to 0, so any work found
                // restarts the count of quiet checks.
                quiet = -1;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the drain early and leaves whatever is still queued.
                return;
            }
        }
    }
}
