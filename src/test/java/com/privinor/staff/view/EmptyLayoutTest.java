package com.privinor.staff.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.privinor.staff.TestServer;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.EmptyLayoutCallback;

/** The overlay over a loading screen: a failed request shows its error, and only an error tap reloads. */
@RunWith(RobolectricTestRunner.class)
public class EmptyLayoutTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void onlyTheErrorStatesPassATapOn() {
        EmptyLayout layout = new EmptyLayout(RuntimeEnvironment.getApplication());
        int[] reloads = {0};
        layout.setOnLayoutClickListener(v -> reloads[0]++);

        layout.performClick(); // loading, as it starts
        layout.setErrorType(EmptyLayout.NODATA);
        layout.performClick();
        assertEquals(0, reloads[0]);

        layout.setErrorType(EmptyLayout.NETWORK_ERROR);
        layout.performClick();
        layout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
        layout.performClick();
        assertEquals(2, reloads[0]);

        layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        assertEquals(View.GONE, layout.getVisibility());
        layout.setErrorType(EmptyLayout.NETWORK_ERROR);
        assertEquals(View.VISIBLE, layout.getVisibility());
    }

    @Test
    public void failedRequestShowsTheErrorAndTellsTheScreen() {
        EmptyLayout layout = new EmptyLayout(RuntimeEnvironment.getApplication());
        boolean[] failed = {false};
        new EmptyLayoutCallback(layout) {
            @Override
            public void onFailed() {
                failed[0] = true;
            }

            @Override
            public void onSuccess(String response) {
            }
        }.onFailure(null, new IOException("connection refused"));
        assertEquals(EmptyLayout.NETWORK_ERROR, layout.getErrorState());
        assertEquals("请检查网络！", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(failed[0]);
    }
}
