/*
 * Robolectric tests of AppUtils' reply checks, with ShadowToast recording whether a toast was
 * shown; the TestServer is started once for the class.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.privinor.staff.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** How screens tell a usable reply from a refusal or an unreadable one. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void okReplyPassesWithoutAToast() {
        // Code 1 with a data object counts as success.
        assertTrue(AppUtils.isResponseOk("{\"code\":1,\"message\":\"成功\",\"data\":{\"id\":1}}"));
        assertNull(ShadowToast.getLatestToast());
    }

    /** Code 0: the server's message is toasted, except where a cached reply is checked quietly. */
    @Test
    public void refusalToastsTheServersMessageUnlessQuiet() {
        String refused = "{\"code\":0,\"message\":\"密码错误\"}";
        // The quiet call comes first: ShadowToast keeps the latest toast, so after isResponseOk
        // this null check would see that toast.
        assertFalse(AppUtils.checkResponse(refused, false));
        assertNull(ShadowToast.getLatestToast());
        assertFalse(AppUtils.isResponseOk(refused));
        // The toast's view is a TextView carrying the server's message text unchanged.
        assertEquals("密码错误", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    /** A proxy error page or an empty body fails quietly instead of crashing the screen. */
    @Test
    public void unreadableReplyFailsWithoutAToast() {
        String page = "<html>502 Bad Gateway</html>";
        assertFalse(AppUtils.isResponseOk(page));
        assertFalse(AppUtils.isResponseOk(""));
        // parseBaseEntity on a non-JSON body must return something isSuccess rejects rather than
        // throwing.
        assertFalse(AppUtils.isSuccess(AppUtils.parseBaseEntity(page)));
        assertNull(ShadowToast.getLatestToast());
    }
}
