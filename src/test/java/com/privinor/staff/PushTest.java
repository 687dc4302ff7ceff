/*
 * Calls PushMessageReceiver's two callbacks the way the push SDK would, each with a
 * NotificationMessage whose extras carry the push type and record 7. The first test checks, for
 * each type, the sound that plays and the EventBus codes posted, in order. The second checks the
 * activity intent a tapped notification starts. LoadedSoundPool replaces SoundPool through
 * @Config, so a sound reports itself loaded as soon as its listener is set. Events subscribes to
 * the default bus to collect the posted codes.
 */
package com.privinor.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;

import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.fragment.AccessDetailFragment;
import com.privinor.staff.fragment.EventDetailFragment;
import com.privinor.staff.fragment.ExpressDetailFragment;
import com.privinor.staff.fragment.ExpressIndexFragment;
import com.privinor.staff.fragment.LoginFragment;
import com.privinor.staff.fragment.RepairDetailFragment;
import com.privinor.staff.fragment.ReportDetailFragment;
import com.privinor.staff.fragment.ValuationDetailFragment;
import com.privinor.staff.main.MainActivity;
import com.privinor.staff.service.PushMessageReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.List;

import app.common.AppPreferences;
import app.list.fragments.NoticeListFragment;
import app.list.fragments.ScoreListFragment;
import app.list.fragments.ValuationRecordFragment;
import app.monitor.fragments.AlarmDetailFragment;
import cn.jpush.android.api.NotificationMessage;

/** The push receiver, called as the push SDK calls it: the sound and badge events, and the screen a tap opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushTest.LoadedSoundPool.class)
public class PushTest {
    /** A SoundPool whose sounds load at once, as on a device, so that the receiver's load-then-play plays. */
    @Implements(SoundPool.class)
    public static class LoadedSoundPool extends ShadowSoundPool {
        /**
         * Static, so the test can reach the pool the receiver created inside its callback. It is
         * reset to null before each message, so a pool left from an earlier type cannot pass the
         * check.
         */
        static LoadedSoundPool last;
        /**
         * Remembered from load, so that setting the listener reports the same resource as loaded.
         */
        private int resId;

        @Implementation
        @Override
        protected int load(Context context, int resId, int priority) {
            last = this;
            this.resId = resId;
            // super keeps the shadow's own handling of the load, including the id it returns.
            return super.load(context, resId, priority);
        }

        @Implementation
        @Override
        protected void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
            // The listener is stored first, so that notifyResourceLoaded reaches it. This relies
            // on load having been called before the listener is set, otherwise resId is still 0.
            super.setOnLoadCompleteListener(listener);
            notifyResourceLoaded(resId, true);
        }
    }

    /** Collects the event codes posted on the app's event bus. */
    public static class Events {
        /**
         * The codes are kept in the order posted and compared with the expected list in that
         * order.
         */
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(EventCenter event) {
            codes.add(event.getEventCode());
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void anArrivingMessagePlaysItsTypesSoundAndPostsItsBadgeEvents() throws Exception {
        TestServer.logIn();
        // Each row gives a push type, the raw sound it must play and the event codes it must post
        // in order. An empty list means that type posts none.
        Object[][] expected = {
                {1, R.raw.baoxiudan, List.of()}, {3, R.raw.zixun, List.of(2562, 2578)}, {4, R.raw.biaoyang, List.of(2566)},
                {5, R.raw.tousu, List.of(2566)}, {6, R.raw.mission, List.of()}, {21, R.raw.jubao, List.of()},
                {23, R.raw.companynotice, List.of()}, {24, R.raw.specialdispatch, List.of()}, {25, R.raw.specialaccept, List.of()},
                {26, R.raw.event, List.of()}, {27, R.raw.tongzhi, List.of()}, {28, R.raw.tongzhi, List.of(2576)},
                {34, R.raw.linshicrz, List.of()}};
        Events events = new Events();
        // Registered on the default bus, and unregistered in finally, so this subscriber stops
        // collecting even if an assertion fails.
        EventBus.getDefault().register(events);
        try {
            for (Object[] type : expected) {
                // Both are cleared for each type, so each row is checked only against what its own
                // message did.
                events.codes.clear();
                LoadedSoundPool.last = null;
                // A new receiver is made for each message, called with the application context.
                new PushMessageReceiver().onNotifyMessageArrived(RuntimeEnvironment.getApplication(), message((int) type[0], ""));
                assertNotNull("type " + type[0], LoadedSoundPool.last);
                // wasResourcePlayed checks the raw resource id, so each type must play its own
                // sound, not just any sound.
                assertTrue("type " + type[0], LoadedSoundPool.last.wasResourcePlayed((int) type[1]));
                assertEquals("type " + type[0], type[2], events.codes);
            }
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void aTappedNotificationOpensItsTypesScreen() throws Exception {
        TestServer.logIn();
        // The home grid's modules grant the praise, complaint, repair and consult types.
        TestServer.await(() -> AppPreferences.getBoolean("biaoyang"));
        // Each row pairs a push type with the fragment class that the started intent carries in
        // its r_id extra.
        Object[][] expected = {
                {4, ValuationDetailFragment.class}, {5, ValuationDetailFragment.class}, {1, RepairDetailFragment.class},
                {2, RepairDetailFragment.class}, {17, AccessDetailFragment.class}, {20, ExpressDetailFragment.class},
                {21, ReportDetailFragment.class}, {22, ReportDetailFragment.class}, {23, NoticeListFragment.class},
                {26, EventDetailFragment.class}, {27, EventDetailFragment.class}, {24, RepairDetailFragment.class},
                {25, RepairDetailFragment.class}, {28, com.privinor.staff.fragment.inspect.DetailFragment.class},
                {29, com.privinor.staff.fragment.task.DetailFragment.class}, {32, com.privinor.staff.fragment.task.DetailFragment.class},
                {33, AlarmDetailFragment.class}, {34, com.privinor.staff.fragment.temp.DetailFragment.class},
                {7, ValuationRecordFragment.class}, {8, ValuationRecordFragment.class}, {9, ScoreListFragment.class},
                {10, ScoreListFragment.class}, {11, ExpressIndexFragment.class}, {19, LoginFragment.class}};
        for (Object[] type : expected) {
            Intent intent = open((int) type[0], "");
            // r_id holds the fragment class as a Serializable extra.
            assertEquals("type " + type[0], type[1], intent.getSerializableExtra("r_id"));
            // The detail screens get the record's id; the lists and the login, none.
            boolean detail = ((Class<?>) type[1]).getSimpleName().contains("Detail");
            // message always sends id 7. For example, type 4 opens ValuationDetailFragment, whose
            // name contains Detail, so id 7 is expected, while type 9 opens ScoreListFragment and
            // expects 0.
            assertEquals("type " + type[0], detail ? 7 : 0, intent.getIntExtra("id", 0));
        }
        // Type 1 also sets the isPaiGong flag on its intent.
        assertTrue(open(1, "").getBooleanExtra("isPaiGong", false));
        assertEquals("请重新登录", open(19, "").getStringExtra("alert"));
        // Type 3 opens no detail screen. It goes to MainActivity with select 3.
        Intent consult = open(3, "");
        assertEquals(MainActivity.class.getName(), consult.getComponent().getClassName());
        assertEquals(3, consult.getIntExtra("select", 0));
        // Type 18 with a version string, and type 99, both start MainActivity.
        assertEquals(MainActivity.class.getName(), open(18, "9.9.9").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), open(99, "").getComponent().getClassName());
        // A sign-out push closes the main screen and opens the login.
        assertEquals(LoginFragment.class, open(12, "").getSerializableExtra("r_id"));
        // The receiver reaches the main screen through the static MainActivity.instance, which
        // must be finishing after the sign-out push.
        assertTrue(MainActivity.instance.isFinishing());
    }

    /** A notification of that type for record 7, as the push service hands it over. */
    private static NotificationMessage message(int type, String version) {
        NotificationMessage message = new NotificationMessage();
        // wl_data is itself a JSON string nested as a value, hence the doubled escapes. For type 4
        // the extras read {"wl_data":"{\"info\":{\"type\":4,\"id\":7,\"android_version\":\"…\"}}"}
        // with the version in place of the dots.
        message.notificationExtras = "{\"wl_data\":\"{\\\"info\\\":{\\\"type\\\":" + type + ",\\\"id\\\":7,\\\"android_version\\\":\\\"" + version + "\\\"}}\"}";
        return message;
    }

    /** Taps the notification and returns the screen it starts. */
    private static Intent open(int type, String version) {
        Application app = RuntimeEnvironment.getApplication();
        new PushMessageReceiver().onNotifyMessageOpened(app, message(type, version));
        // getNextStartedActivity takes the intent off the queue, so each call to open sees only
        // the activity its own tap started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails with the type in the message when a tap starts nothing.
        assertNotNull("type " + type + " opened nothing", intent);
        return intent;
    }
}
