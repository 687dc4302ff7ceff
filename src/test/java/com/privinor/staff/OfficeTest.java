/*
 * Runs two home grid modules on a 2000dp-tall screen, which the Config qualifier sets so that
 * every menu item and list row fits. Module 30's menu fills its badges from the server; its
 * approval button opens a web screen whose URL signs in with a 32-hex-digit token, and the test
 * fetches that URL from the local server as well. The send button then opens its page directly,
 * with no sign-in in the URL. Module 37's reminder menu badges its count, lists the contracts, and
 * opens the first into detail rows.
 */
package com.privinor.staff;

import static com.privinor.staff.TestServer.list;
import static com.privinor.staff.TestServer.rowTexts;
import static com.privinor.staff.TestServer.tap;
import static com.privinor.staff.TestServer.text;
import static com.privinor.staff.TestServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import app.common.AppPreferences;

/** The OA menu and the contract reminders, from the home grid, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OfficeTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void theOaMenuCountsAndSignsInToTheOaPagesOncePerDay() throws Exception {
        MainActivity main = TestServer.logIn();
        GeneralActivity screen = TestServer.openModule(main, 30);
        View menu = top(screen).getView();
        // Badges fill in when the reply arrives, so the first is polled and the other three are
        // checked once it shows.
        TestServer.await(() -> text(menu, R.id.tvBadge1).equals("2"));
        assertEquals(List.of("1", "1", "1"), List.of(text(menu, R.id.tvBadge3), text(menu, R.id.tvBadge4), text(menu, R.id.tvBadge5)));

        menu.findViewById(R.id.btnApproval).performClick();
        // The click starts the web activity after the reply, so the test waits until Robolectric
        // has recorded a started activity before taking it with next.
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        String signIn = page(TestServer.next(screen));
        String prefix = AppPreferences.OAM_URL + "pages/login/login?wuyeToken=";
        assertTrue(signIn, signIn.startsWith(prefix) && signIn.endsWith("&tableType=myApproval"));
        // Everything after the prefix must be exactly 32 lowercase hex digits followed by the
        // table type.
        assertTrue(signIn, signIn.substring(prefix.length()).matches("[0-9a-f]{32}&tableType=myApproval"));
        // Opens the sign-in URL over HTTP to check that the server answers it with 200 and an HTML
        // page.
        HttpURLConnection connection = (HttpURLConnection) new URL(signIn).openConnection();
        assertEquals(200, connection.getResponseCode());
        assertTrue(connection.getContentType().startsWith("text/html"));

        // Runs any pending work from the first tap before the second button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        menu.findViewById(R.id.btnSend).performClick();
        // The send page is OAM_URL plus a path, without the token or table type.
        assertEquals(AppPreferences.OAM_URL + "pages/myApply/myApply", page(TestServer.next(screen)));
    }

    @Test
    public void theContractRemindersListTheReminderContractsAndOneOpens() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 37);
        View menu = top(screen).getView();
        // Waits for the reminder badge count to arrive before the list is opened.
        TestServer.await(() -> text(menu, R.id.tvBadge).equals("2"));
        menu.findViewById(R.id.btnRemind).performClick();
        BaseRecyclerFragment list = list(screen);
        assertEquals(List.of("电梯维保合同", "保洁外包合同"), rowTexts(list, R.id.tvTitle));
        tap(list, 0);
        List<String> rows = rowTexts(list(screen), R.id.tvRight);
        // containsAll ignores order and extra rows; the message prints every row if a value is
        // missing.
        assertTrue(rows.toString(), rows.containsAll(List.of("HT-2024-001", "朝阳花园", "安达电梯工程有限公司", "2024-12-31", "张伟")));
    }

    /** The URL the OA screen's web view loaded. */
    private static String page(GeneralActivity web) {
        WebView view = top(web).getView().findViewById(R.id.mWebView);
        // Robolectric's WebView shadow records the URL last passed to loadUrl.
        return shadowOf(view).getLastLoadedUrl();
    }

}
