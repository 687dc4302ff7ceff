/*
 * Robolectric tests that drive the real MainActivity against the StubServer through TestServer.
 * Each test logs in, waits until the home grid lists module 24 as the sign that the home load
 * finished, then clicks rows or calls receivers and checks what opens. Tests that alter server
 * data do it inside server.change and put it back in a finally block, so later tests in the class
 * see the original account. The private helpers find the home fragment, scan its module adapter,
 * trigger a refresh, simulate a push tap, change the password through the API and read view text.
 */
package com.privinor.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privinor.staff.bean.Module;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.LoginFragment;
import com.privinor.staff.main.MainActivity;
import com.privinor.staff.service.PushMessageReceiver;
import com.privinor.staff.main.tabs.IndexFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.base.AppApplication;
import app.list.fragments.UpdateDialog;
import app.network.api.ApiRequests;
import cn.jpush.android.api.NotificationMessage;
import stubserver.StubServer;

/** The account jobs of the Mine tab, the home tab's silent re-login and the update check. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void mineRowsOpenAboutUsAndJobResponsibilities() throws Exception {
        MainActivity main = TestServer.logIn();
        IndexFragment index = index(main);
        TestServer.await(() -> hasModule(index, 24));
        // The home header's shortcuts and the Mine rows show what they open.
        int[] shortcuts = {R.id.l_send_task, R.id.l_repair, R.id.l_event, R.id.l_send_good, R.id.l_send_bad};
        String[] words = {"发任务", "报修", "事件", "表扬", "投诉"};
        for (int i = 0; i < shortcuts.length; i++) assertEquals(words[i], word(index.scoreView.findViewById(shortcuts[i])));
        main.findViewById(R.id.tab_item_mine).performClick();
        // Runs the tab switch's pending fragment transaction before the Mine rows are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("关于我们", word(main.findViewById(R.id.l_about)));
        assertEquals("岗位职责", word(main.findViewById(R.id.l_responsibility)));
        main.findViewById(R.id.l_about).performClick();
        GeneralActivity about = TestServer.next(main);
        // The About page shows the app name directly followed by the version.
        assertEquals(about.getString(R.string.app_name) + "v1.5.8", text(about, R.id.tv_about));

        main.findViewById(R.id.l_responsibility).performClick();
        GeneralActivity job = TestServer.next(main);
        assertEquals("岗位职责", text(job, R.id.tv_title));
        assertEquals("客服主管", text(job, R.id.tv_job));
    }

    @Test
    public void privacyTermsAndRulesPagesLoadFromTheServer() throws Exception {
        MainActivity main = mine();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivRight).getVisibility());
        int[] rows = {R.id.l_privacy, R.id.l_protocol, R.id.l_examine};
        String[] titles = {"隐私政策", "服务协议", "考核奖惩"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(titles[i], word(main.findViewById(rows[i])));
            main.findViewById(rows[i]).performClick();
            GeneralActivity web = TestServer.next(main);
            assertEquals(titles[i], text(web, R.id.tv_title));
            // Robolectric's WebView records the URL instead of loading it, so the page is fetched
            // separately below.
            String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl();
            // The URL must point at the stub server's port, not at a fixed host.
            assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/"));
            try (InputStream in = new URL(url).openStream()) {
                // The page's heading must match the row's title, which proves each row loads its
                // own page.
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>" + titles[i] + "</h1>"));
            }
        }
    }

    @Test
    public void pullToRefreshReloadsProfileModulesAndFlags() throws Exception {
        MainActivity main = TestServer.logIn();
        IndexFragment index = index(main);
        TestServer.await(() -> hasModule(index, 24));
        assertEquals(View.VISIBLE, main.findViewById(R.id.l_consult).getVisibility());
        // A one-element array lets the lambda store the snapshot for the finally block.
        JsonObject[] before = new JsonObject[1];
        try {
            // The backend's staff take the notice module and the consult flag away and lower the score.
            server.change(data -> {
                JsonObject staff = staff(data);
                // Copied before editing, so every original property can be put back.
                before[0] = staff.deepCopy();
                staff.addProperty("talk", 0);
                staff.addProperty("score", 80);
                JsonArray modules = new JsonArray();
                for (JsonElement id : staff.getAsJsonArray("modules")) {
                    if (id.getAsInt() != 24) modules.add(id);
                }
                staff.add("modules", modules);
            });
            pull(index);
            // Both the module list and the score header must have reloaded.
            TestServer.await(() -> !hasModule(index, 24) && "80".equals(TestServer.text(index.scoreView, R.id.tv_score)));
            TestServer.await(() -> !index.mRefreshLayout.isRefreshing()); // the pull ends, so the next one is taken
            // Other modules stay, so the refresh replaced the list rather than clearing it.
            assertTrue(hasModule(index, 4));
            assertEquals(View.GONE, main.findViewById(R.id.l_consult).getVisibility());
            assertFalse(app.common.AppPreferences.hasConsult());
        } finally {
            server.change(data -> {
                // Each property of the snapshot is written back; if the change never ran, nothing
                // is restored.
                if (before[0] != null) before[0].entrySet().forEach(e -> staff(data).add(e.getKey(), e.getValue()));
            });
        }
    }

    @Test
    public void pullToRefreshWithAPasswordChangedElsewhereReturnsToLogin() throws Exception {
        MainActivity main = TestServer.logIn();
        IndexFragment index = index(main);
        TestServer.await(() -> hasModule(index, 24));
        try {
            // The password changes behind the app's back, so the stored one no longer works for
            // the refresh's silent re-login.
            resetPwd("123456", "654321");
            pull(index);
            TestServer.await(main::isFinishing);
            // A failed re-login clears the stored uid to 0 and starts GeneralActivity with
            // LoginFragment as its r_id extra.
            assertEquals(0, AppApplication.getIntPref("uid"));
            assertEquals(LoginFragment.class, shadowOf(main).getNextStartedActivity().getSerializableExtra("r_id"));
        } finally {
            // Restored even on failure, since every other test logs in with the original password.
            resetPwd("654321", "123456");
        }
    }

    @Test
    public void updatePushShowsTheDialogOnlyWhenTheStoredReleaseIsNewer() throws Exception {
        MainActivity main = TestServer.logIn();
        // The stored release (1.0.0) is older than the app (1.5.8): the check shows nothing.
        push(main, "1.6.0");
        // There is no event to wait for, so the main looper is pumped for 1.5 seconds before the
        // dialog's absence is checked.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog"));
        String[] before = new String[1];
        try {
            server.change(data -> {
                JsonObject release = data.getAsJsonObject("release");
                before[0] = release.get("androidVersion").getAsString();
                // 1.10.0 is newer than 1.5.8 only when versions are compared number by number; as
                // text it sorts lower.
                release.addProperty("androidVersion", "1.10.0");
                release.addProperty("androidDesc", "修复打卡问题");
            });
            push(main, "1.10.0");
            TestServer.await(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") instanceof UpdateDialog);
            Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("dialog");
            // The title and body come from the stored release just set.
            assertEquals("发现新版本 1.10.0", TestServer.text(dialog.getView(), R.id.tv_update_title));
            assertEquals("修复打卡问题", TestServer.text(dialog.getView(), R.id.tv_update_content));
            // 立即更新: the download completes and the system installer is asked for it through the FileProvider.
            shadowOf(main).clearNextStartedActivities(); // the pushes' own screen
            forgetFileProviderRoots();
            dialog.getView().findViewById(R.id.btn_update_ok).performClick();
            // A started activity marks the end of the download.
            TestServer.await(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.privinor.staff.fileprovider", install.getData().getAuthority());
            // Reading through the content resolver proves the URI resolves to the saved download.
            try (InputStream in = main.getContentResolver().openInputStream(install.getData())) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).startsWith("Stand-in for the app's build"));
            }
        } finally {
            // Cleared again so later tests do not inherit the folders cached here.
            forgetFileProviderRoots();
            server.change(data -> {
                JsonObject release = data.getAsJsonObject("release");
                release.addProperty("androidVersion", before[0]);
                release.addProperty("androidDesc", "首个版本");
            });
        }
    }

    /** FileProvider keeps the folders of the first test that used it (a static cache); Robolectric gives each test new ones. */
    private static void forgetFileProviderRoots() throws Exception {
        // Reads androidx FileProvider's private static cache by name, so this helper depends on
        // that field keeping its name.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static MainActivity mine() throws Exception {
        MainActivity main = TestServer.logIn();
        TestServer.await(() -> hasModule(index(main), 24));
        main.findViewById(R.id.tab_item_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static IndexFragment index(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment) return (IndexFragment) f;
        }
        // Fails the test if the home tab was never attached.
        throw new AssertionError("no home tab");
    }

    private static boolean hasModule(IndexFragment index, int id) {
        // The adapter's data is a list of Module.
        for (Object m : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) index.mRecyclerView.getAdapter()).getData()) {
            if (((Module) m).getModule_id() == id) return true;
        }
        return false;
    }

    /**
     * Refreshes the home list as a pull does. The drag's end is an animation that Robolectric never
     * draws, so the layout's own refresh call stands for it; it calls the same refresh listener.
     */
    private static void pull(IndexFragment index) {
        assertTrue(index.mRefreshLayout.autoRefresh());
        // Idling the main looper lets the refresh listener and the work it posts run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The push SDK's call when the user taps an upgrade notice (type 18) for version. */
    private static void push(MainActivity main, String version) {
        NotificationMessage message = new NotificationMessage();
        // wl_data holds JSON as a string, hence the second level of escaping; type 18 is the
        // upgrade notice.
        message.notificationExtras = "{\"wl_data\":\"{\\\"info\\\":{\\\"type\\\":18,\\\"android_version\\\":\\\"" + version + "\\\"}}\"}";
        // The receiver is called directly with the activity as its context, as the SDK would call
        // it on a tap.
        new PushMessageReceiver().onNotifyMessageOpened(main, message);
    }

    private static void resetPwd(String orgPwd, String pwd) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", "13800000000");
        params.put("orgPwd", orgPwd);
        params.put("pwd", pwd);
        // Posts with the test account's mobile number; the reply is not checked, so a failed
        // change shows up only in the test's later steps.
        ApiRequests.postRawByUrl("employee/resetPwd", params).execute();
    }

    private static JsonObject staff(JsonObject data) {
        // The first staff entry is the account the tests log in as.
        return data.getAsJsonArray("staff").get(0).getAsJsonObject();
    }

    /** The word a row shows: its first TextView's text. */
    private static String word(View row) {
        // The row must be a ViewGroup whose first child is a TextView; anything else fails the
        // test with a ClassCastException.
        View child = ((android.view.ViewGroup) row).getChildAt(0);
        return ((TextView) child).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
