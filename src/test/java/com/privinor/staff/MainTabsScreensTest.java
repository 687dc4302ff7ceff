/*
 * Logs in through the login screen and then works two tabs of the main screen. The first test
 * opens the zone list from the Mine tab, picks the second zone, and checks the saved preference,
 * AppContext.loginFlag and the tab's label. Its finally block posts a zone change straight to the
 * server so the zone reverts even when an assertion fails. The second test opens the Consult tab
 * and reads each chat row's name, last message, badge and address. Each test logs in anew through
 * logIn.
 */
package com.privinor.staff;

import static com.privinor.staff.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import app.base.AppApplication;
import app.network.api.ApiRequests;

/** The zone switch from the Mine tab, and the Consult tab's list, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsScreensTest {
    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class; both the screens and the restoring request in the finally
        // block talk to it.
        TestServer.start();
    }

    @Test
    public void pickingTheOtherZoneSwitchesTheUsersZone() throws Exception {
        try {
            MainActivity main = logIn();
            main.findViewById(R.id.tab_item_mine).performClick();
            // A tab click commits a fragment transaction on the main looper; idling runs it so the
            // tab's views exist before they are clicked.
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.lZone).performClick();
            // The zone list opens as its own GeneralActivity; building it from the intent
            // MainActivity started reproduces that screen.
            GeneralActivity zones = Robolectric.buildActivity(GeneralActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            RecyclerView list = zones.findViewById(R.id.mRecyclerView);
            // Rows appear only after the zone list reply; the two zones in the server data give
            // exactly two children.
            TestServer.await(() -> list.getChildCount() == 2);
            assertEquals("朝阳花园", ((TextView) list.getChildAt(0).findViewById(R.id.tvText)).getText().toString());
            assertEquals("滨江苑", ((TextView) list.getChildAt(1).findViewById(R.id.tvText)).getText().toString());
            list.getChildAt(1).performClick();
            // Waits for both the picker closing and the new name in preferences; the empty default
            // keeps the check false until the switch is saved.
            TestServer.await(() -> zones.isFinishing() && "滨江苑".equals(AppApplication.getDefaultPrefs().getString("zone", "")));
            // After the switch the flag must read 102; the finally block sends 101 to switch back.
            assertEquals(102, AppContext.loginFlag);
            // Clicking the tab again makes it show the zone that was just saved.
            main.findViewById(R.id.tab_item_mine).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("滨江苑", ((TextView) main.findViewById(R.id.tv_zone)).getText().toString());
        } finally {
            // Runs even when an assertion fails, so the server's zone for the user reverts to 101
            // before any later test.
            HashMap<String, String> back = new HashMap<>();
            back.put("targetZoneId", "101");
            back.put("eid", "1");
            // execute() sends the request synchronously, so the revert is done before the test
            // method returns.
            ApiRequests.postRawByUrl("employee/changeZone", back).execute();
        }
    }

    @Test
    @Config(qualifiers = "h1000dp") // a screen tall enough for both rows
    public void consultTabListsTheChatPartners() throws Exception {
        MainActivity main = logIn();
        main.findViewById(R.id.tab_item_consult).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.listView);
        // Rows exist as children only once the adapter is set and the list is laid out; the tall
        // screen qualifier lets both rows be laid out.
        TestServer.await(() -> list.getAdapter() != null && list.getChildCount() >= 2);
        // The adapter count is checked separately, so a third chat that merely falls off screen
        // still fails the test.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("赵敏", text(first, R.id.tv_name));
        assertEquals("快递柜打不开了，麻烦看一下。", text(first, R.id.tv_content));
        assertEquals("1", text(first, R.id.tv_badge));
        assertEquals("李明", text(second, R.id.tv_name));
        assertEquals("好的，谢谢！", text(second, R.id.tv_content));
        assertEquals("1", text(second, R.id.tv_badge));
        assertEquals("朝阳花园1栋1单元101", text(second, R.id.tv_address));
    }

    /** Logs in through the login screen and returns the main screen it opens. */
    private static MainActivity logIn() throws Exception {
        // A fresh login activity every time, so no field text or started intent is left over from
        // an earlier call.
        return TestServer.logIn(Robolectric.buildActivity(GeneralActivity.class).setup().get(), "123456");
    }
}
