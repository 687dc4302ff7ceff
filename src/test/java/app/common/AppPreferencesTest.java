package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.TestServer;
import com.privinor.staff.bean.LoginEntity;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.LoginFragment;
import com.privinor.staff.main.MainActivity;
import com.privinor.staff.service.PushMessageReceiver;

import cn.jpush.android.api.NotificationMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.AppApplication;
import stubserver.StubServer;

/** What a login stores, and what the screens and push taps read back from it. */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.start();
    }

    /** The user of a login reply, as LoginFragment (with the password) and the Index/Mine reloads (without) store it. */
    private static void save(String user, String password) {
        String reply = "{\"code\":1,\"data\":" + user + "}";
        AppPreferences.saveUser(AppContext.createGson().fromJson(reply, LoginEntity.class).getData(), password);
    }

    @Test
    public void savedUserIsReadBackByTheScreens() {
        save("{\"id\":1,\"name\":\"张伟\",\"mobile\":\"13800000000\",\"avtar\":\"staff/1.jpg\",\"zone_id\":101,"
                + "\"z_name\":\"朝阳花园\",\"job_type\":2,\"change\":1}", "123456");
        assertEquals(1, AppApplication.getIntPref("uid"));
        assertEquals(1, AppContext.userId);
        assertEquals(101, AppContext.loginFlag);
        assertEquals("张伟", AppPreferences.getString("name"));
        assertEquals("朝阳花园", AppPreferences.getString("zone"));
        assertEquals(2, AppApplication.getIntPref("job_type"));
        assertEquals("13800000000", AppPreferences.getMobile());
        assertEquals("http://127.0.0.1:" + server.port() + "/staff/1.jpg", AppPreferences.getUserAvatar());
        assertTrue(AppApplication.getBooleanPref("can_switch", false));

        save("{\"id\":1,\"avtar\":\"\",\"change\":0}", null);
        assertEquals("", AppPreferences.getUserAvatar());
        assertEquals("123456", AppPreferences.getString("password"));
        assertFalse(AppApplication.getBooleanPref("can_switch", true));
    }

    /** After a login the Index tab stores the account's modules; push taps and the Consult/Analyse tabs check them. */
    @Test
    public void loginStoresTheFlagsOfTheAccountsModules() throws Exception {
        MainActivity main = TestServer.logIn(Robolectric.buildActivity(GeneralActivity.class).setup().get(), "123456");
        RecyclerView grid = main.findViewById(R.id.mRecyclerView);
        TestServer.await(() -> grid.getAdapter().getItemCount() > 0);
        assertTrue(AppPreferences.hasConsult()); // talk 1
        assertTrue(AppPreferences.isRepairPaidan()); // module 4
        assertTrue(AppPreferences.isRepairGongren()); // 5
        assertTrue(AppPreferences.getBoolean("tousu") && AppPreferences.getBoolean("biaoyang")); // 6, 7
        assertFalse(AppPreferences.getBoolean("express")); // 13 is not the account's
        assertTrue(AppPreferences.hasAnalyse()); // 23
        assertTrue(AppPreferences.isYlPaiGong() && AppPreferences.isYlService()); // 41
    }

    /** Push type 12 (signed out by the server) drops the zone's push tag, clears the login and opens the login screen. */
    @Test
    public void signOutPushOpensTheLoginScreen() {
        save("{\"id\":1,\"zone_id\":101}", "123456");
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = "{\"wl_data\":\"{\\\"info\\\":{\\\"type\\\":12}}\"}";
        Application app = RuntimeEnvironment.getApplication();
        new PushMessageReceiver().onNotifyMessageOpened(app, message);
        assertEquals(0, AppApplication.getIntPref("uid"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginFragment.class, next.getSerializableExtra("r_id"));
    }
}
