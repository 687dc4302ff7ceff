package com.privinor.staff;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.main.MainActivity;

import org.junit.Assert;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Starts the backend stand-in once per test sandbox and points the app's base URLs at it. */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    /**
     * Call it from {@code @BeforeClass}: the sandbox's first Application reads the setting and the VM
     * name when it builds its Retrofit, before any {@code @Before} runs.
     */
    public static synchronized StubServer start() throws IOException {
        if (server == null) {
            // Retrofit delivers replies on the main thread only where the VM calls itself Dalvik, as
            // on a device; Robolectric's JVM doesn't, so it is named so before Retrofit first loads.
            System.setProperty("java.vm.name", "Dalvik");
            server = StubServer.start(0);
            System.setProperty("staff.server", "http://127.0.0.1:" + server.port() + "/");
        }
        return server;
    }

    /** Runs the main looper until the condition holds, so that replies from the stand-in arrive. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs in with the data file's mobile on the login screen and returns the main screen it opens. */
    public static MainActivity logIn(GeneralActivity login, String pwd) throws InterruptedException {
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = shadowOf(login).getNextStartedActivity();
        Assert.assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }
}
