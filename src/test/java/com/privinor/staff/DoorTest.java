/*
 * Robolectric tests of the door screens, all run against the StubServer that is started once for
 * the class. Each test logs in and reaches a list of doors through doors(). It then taps rows and
 * buttons and checks the toasts, the row and detail texts, and the records the server stored.
 * doors() switches the Bluetooth shadow on and walks the menu and the zone picker. click() drains
 * the main looper before and after each tap, so posted work ends before the next assertion.
 */
package com.privinor.staff;

import static com.privinor.staff.TestServer.list;
import static com.privinor.staff.TestServer.rowTexts;
import static com.privinor.staff.TestServer.tap;
import static com.privinor.staff.TestServer.text;
import static com.privinor.staff.TestServer.toast;
import static com.privinor.staff.TestServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;

import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Zone;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

/** Doors: the door menu through the zone picker, opening a door and its log, a door's clock and configuration. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DoorTest {
    /**
     * Kept so tests can query what the app posted, such as the doorRecords log.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void openingADoorOverBluetoothIsLoggedAndFailsWhenBluetoothGoesOff() throws Exception {
        GeneralActivity screen = doors(R.id.btnOpen, 101);
        BaseRecyclerFragment doors = list(screen);
        assertEquals(List.of("1栋单元门", "南门人行通道"), rowTexts(doors, R.id.tvName));

        // Row 1 is the second door; its open is logged with device 2, and the record arrives
        // asynchronously, hence await rather than an immediate check.
        tap(doors, 1);
        assertEquals("开门成功", toast());
        TestServer.await(() -> server.records("doorRecords").contains("\"eid\":1,\"device_id\":2,\"type\":1"));

        tap(doors, 0);
        // Bluetooth is turned off right after the tap, so the test expects the failure toast and
        // no record for device 1.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertEquals("开门失败，请稍后再试", toast());
        assertFalse(server.records("doorRecords").contains("\"device_id\":1"));
    }

    @Test
    public void aDoorsConfigurationShowsTheClockItWasSetTo() throws Exception {
        GeneralActivity screen = doors(R.id.btnList, 102);
        BaseRecyclerFragment doors = list(screen);
        assertEquals(List.of("A座大堂门", "地库电梯厅"), rowTexts(doors, R.id.tvName));
        tap(doors, 1);
        View detail = top(screen).getView();
        assertEquals("地库电梯厅", text(detail, R.id.tvDoor));
        assertEquals("DM2002", text(detail, R.id.tvCode));

        click(detail, R.id.btnGet);
        assertEquals("获取设备信息成功", toast());
        // Only the prefix up to the tens of minutes is compared, so a few minutes of drift in the
        // returned time still passes; the text itself is the failure message.
        assertTrue(text(detail, R.id.tvTime), text(detail, R.id.tvTime).startsWith("2000-01-01 00:0"));
        assertEquals("d4e5f60718293a4b", text(detail, R.id.tvKey));

        // After setting the clock, reading it back must start with today's date in the same
        // yyyy-MM-dd form the field begins with.
        click(detail, R.id.btnSet);
        assertEquals("操作成功", toast());
        click(detail, R.id.btnGet);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(text(detail, R.id.tvTime), text(detail, R.id.tvTime).startsWith(today));
    }

    /** Logs in, opens the door menu, taps button and picks the zone on the zone picker; returns the screen. */
    private static GeneralActivity doors(int button, int zoneId) throws Exception {
        // Bluetooth is switched on first so each test starts with it enabled, whatever an earlier
        // test left.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MainActivity main = TestServer.logIn();
        GeneralActivity screen = TestServer.openModule(main, 36);
        View menu = top(screen).getView();
        // The menu sets its buttons' routes once the zone list arrives (two zones: the picker).
        TestServer.await(() -> !(shadowOf((View) menu.findViewById(button)).getOnClickListener() instanceof DebouncingOnClickListener));
        menu.findViewById(button).performClick();
        BaseRecyclerFragment zones = list(screen);
        // The zone is chosen by its id rather than its row; if no id matches, nothing is tapped
        // and the screen stays on the picker.
        for (int i = 0; i < zones.adapter.getData().size(); i++) {
            if (((Zone) zones.adapter.getData().get(i)).getId() == zoneId) tap(zones, i);
        }
        return screen;
    }

    /**
     * Idling before the click lets pending loads bind the button; idling after lets the click's
     * posted work and toast settle before the caller asserts.
     */
    private static void click(View parent, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        parent.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
