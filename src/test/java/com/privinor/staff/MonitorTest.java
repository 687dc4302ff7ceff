/*
 * Drives three monitoring flows through the app's real screens under Robolectric, against the
 * TestServer that is started once per class: device locations lead to a location's devices and
 * then to one device's dated history; the alarm list is narrowed by location, date, type and
 * device, then opened into its detail, which a push also reaches; card swipes are filtered by
 * person and date. Replies arrive after the click that asks for them, so every step is followed by
 * a poll on the adapter's row count or on a column of texts. The helpers idle the main looper
 * before reading views, so posted layout and dialog work has run. Row indexes passed to item skip
 * the adapter's header views, so index 0 is always the first data row.
 */
package com.privinor.staff;

import static com.privinor.staff.TestServer.push;
import static com.privinor.staff.TestServer.row;
import static com.privinor.staff.TestServer.text;
import static com.privinor.staff.TestServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.fragment.CardReadingFragment;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.monitor.MonitorDetailFragment;
import com.privinor.staff.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import app.monitor.fragments.AlarmDetailFragment;
import app.monitor.fragments.AlarmListFragment;
import app.ui.tab.AnalyseFragment;

/** IoT monitor and card readers: devices by location, their history, alarms, card swipes. */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {
    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the class, so all tests share one server, and each test logs in anew.
        TestServer.start();
    }

    @Test
    public void devicesByLocationThenOneDevicesHistoryByDate() throws Exception {
        // openModule opens the home grid entry with this id and returns the GeneralActivity that
        // hosts its screens.
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 33);
        BaseRecyclerFragment locations = zone(screen, R.id.btnMonitor);
        // The wait compares the count with ==, so an extra row keeps it from matching just as a
        // missing one does.
        await(locations, 2);
        assertEquals("1号楼地下室", text(item(locations, 0), R.id.tvLocation));
        assertEquals("共2台", text(item(locations, 0), R.id.tvNum));
        assertEquals("告警设备：1台", text(item(locations, 0), R.id.tvAlarm));
        assertEquals("告警设备：0台", text(item(locations, 1), R.id.tvAlarm));

        item(locations, 0).performClick();
        // top returns whatever screen is now on top of the activity, here the device list the
        // click opened; its generic result is cast to the declared type.
        BaseRecyclerFragment devices = top(screen);
        await(devices, 2);
        assertEquals("1号楼地下室（2台）", text(devices.titleBar, R.id.tv_title));
        View water = item(devices, 1);
        assertEquals("1号楼地下室水浸", text(water, R.id.tvDeviceName));
        assertEquals(View.VISIBLE, water.findViewById(R.id.tvAlarm).getVisibility());
        // Only the first four texts are compared, which are two label and value pairs of the
        // nested readings, so further readings do not affect the check.
        assertEquals(List.of("设备状态：", "水浸", "电压状态：", "正常"), readings(water).subList(0, 4));
        assertEquals(View.GONE, item(devices, 0).findViewById(R.id.tvAlarm).getVisibility());

        item(devices, 0).performClick();
        MonitorDetailFragment history = top(screen);
        // The history shows three rows with no date filter; the start date picked below leaves two
        // of them.
        await(history, 3);
        // Lets the posted work run that fills the header's name and address views before they are
        // read.
        idle();
        assertEquals("1号楼地下室温湿度", history.tvDeviceName.getText().toString());
        assertEquals("1号楼地下室", history.tvAddress.getText().toString());
        // The expected time is built from LocalDate.now(), so the check holds on whatever day the
        // test runs.
        assertEquals(LocalDate.now() + " 08:00:00", text(item(history, 0), R.id.tvTime));
        assertTrue(readings(item(history, 1)).contains("41.5℃"));
        // A start after the end is refused; from three days ago on, the reading of ten days ago drops out.
        history.lStart.performClick();
        pickDate(LocalDate.now().plusDays(1));
        assertEquals("开始时间不能大于结束时间", TestServer.toast());
        // The refused pick leaves the start field empty rather than keeping the rejected date.
        assertEquals("", history.tvTimeStart.getText().toString());
        history.lStart.performClick();
        pickDate(LocalDate.now().minusDays(3));
        assertEquals(LocalDate.now().minusDays(3).toString(), history.tvTimeStart.getText().toString());
        // With a start three days back, two of the three rows remain.
        await(history, 2);
    }

    @Test
    public void alarmsNarrowByEachFilterAndOpenTheirDetail() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 33);
        AlarmListFragment list = zone(screen, R.id.btnAlarm);
        // With no filter, all four alarms are listed.
        await(list, 4);
        assertEquals("无线水浸", text(item(list, 0), R.id.tvDeviceType));
        assertEquals("消防水泵房", text(item(list, 3), R.id.tvLocation));

        // header idles first, so the clickable views in the list's header layout reflect the last
        // reply.
        header(list, R.id.lLocation).performClick();
        BaseRecyclerFragment places = top(screen);
        await(places, 2);
        // Choosing a place returns to the alarm list, and alarms waits for the list to be back on
        // top with exactly the expected contents.
        item(places, 0).performClick();
        alarms(list, "检测到水浸", "湿度过高：92%", "温度过高：41.5℃");
        header(list, R.id.lStart).performClick();
        // A start date of yesterday drops the oldest of the three alarms.
        pickDate(LocalDate.now().minusDays(1));
        alarms(list, "检测到水浸", "湿度过高：92%");
        // Type index 1 keeps only one of the two remaining alarms.
        pickType(list, 1);
        alarms(list, "湿度过高：92%");
        header(list, R.id.lName).performClick();
        BaseRecyclerFragment devices = top(screen);
        await(devices, 3);
        item(devices, 1).performClick();
        // Called with no texts, alarms waits for an empty list, because the chosen device has no
        // alarm of the selected type.
        alarms(list);
        assertEquals("1号楼地下室水浸", text(list.adapter.getHeaderLayout(), R.id.tvDeviceName));
        // Setting the type back to index 0 brings back that device's single alarm.
        pickType(list, 0);
        alarms(list, "检测到水浸");

        item(list, 0).performClick();
        AlarmDetailFragment detail = top(screen);
        // The detail has six rows; the checks use row 3 for the device name and row 5 for the
        // alarm content.
        await(detail, 6);
        assertEquals("1号楼地下室水浸", text(item(detail, 3), R.id.tvRight));
        assertEquals("检测到水浸", text(item(detail, 5), R.id.tvRight));
        // Row 4 of the detail opens that device's history screen.
        item(detail, 4).performClick();
        MonitorDetailFragment history = top(screen);
        await(history, 2);
        assertEquals("1号楼地下室水浸", history.tvDeviceName.getText().toString());

        // push returns the GeneralActivity that a push with these arguments opens; its top screen
        // is an alarm detail showing a different alarm from the one tapped in the list.
        AlarmDetailFragment pushed = top(push(33, 2));
        await(pushed, 6);
        assertEquals("温度过高：41.5℃", text(item(pushed, 5), R.id.tvRight));
    }

    @Test
    public void cardSwipesByPersonAndDate() throws Exception {
        MainActivity main = TestServer.logIn();
        main.findViewById(R.id.tab_item_analyse).performClick();
        AnalyseFragment analyse = top(main);
        // Waits for more than five entries so that index 5 exists before it is tapped.
        TestServer.await(() -> analyse.adapter.getData().size() > 5);
        item(analyse, 5).performClick();
        // next returns the activity that the click on the analyse entry started.
        GeneralActivity screen = TestServer.next(main);
        BaseRecyclerFragment zones = top(screen);
        await(zones, 1);
        assertEquals("朝阳花园", text(item(zones, 0), R.id.tvText));
        item(zones, 0).performClick();
        CardReadingFragment swipes = top(screen);
        await(swipes, 2);
        // column compares every name in order, so the order of the two swipes matters.
        assertEquals(List.of("王芳", "张伟"), column(swipes, R.id.tvName));
        // The index column is zero-padded to two digits.
        assertEquals("01", text(item(swipes, 0), R.id.tvIndex));
        assertEquals("地库入口", text(item(swipes, 0), R.id.tvLocation));

        swipes.lName.performClick();
        BaseRecyclerFragment people = top(screen);
        TestServer.await(() -> people.adapter.getData().size() > 1);
        // Scans every row of the people list for the one whose name starts with the wanted name;
        // rows without a tv_name view are passed over by the null check.
        int zhang = -1;
        for (int i = 0; i < people.adapter.getData().size(); i++) {
            View row = item(people, i);
            if (row.findViewById(R.id.tv_name) != null && text(row, R.id.tv_name).startsWith("张伟")) zhang = i;
        }
        item(people, zhang).performClick();
        // Waits both for the swipe screen to be on top again and for its name column to list only
        // that person; column yields null while rows change, so the equals stays false until the
        // list is stable.
        TestServer.await(() -> top(screen) == swipes && List.of("张伟").equals(column(swipes, R.id.tvName)));
        assertEquals("张伟", swipes.tvName.getText().toString());
        // Runs the pending work from the filter change before the start field is tapped.
        idle();
        swipes.lStart.performClick();
        pickDate(LocalDate.now().minusDays(1));
        // From yesterday on, the chosen person has two swipes.
        TestServer.await(() -> List.of("张伟", "张伟").equals(column(swipes, R.id.tvName)));
    }

    /** Taps a button of the monitor menu, then the only zone with devices, and returns the screen it opens. */
    private static <T extends BaseRecyclerFragment> T zone(GeneralActivity screen, int button) throws Exception {
        // The generic return lets callers assign the result as an AlarmListFragment or a plain
        // BaseRecyclerFragment; a wrong target type fails with ClassCastException at the caller.
        top(screen).getView().findViewById(button).performClick();
        BaseRecyclerFragment zones = top(screen);
        await(zones, 1);
        // Checks that the zone list holds the expected single zone before tapping it.
        assertEquals("滨江苑", text(item(zones, 0), R.id.tvText));
        item(zones, 0).performClick();
        return top(screen);
    }

    private static View header(AlarmListFragment list, int id) {
        // Idles first, so the header layout has been rebound after the last reply.
        idle();
        return list.adapter.getHeaderLayout().findViewById(id);
    }

    /** Waits until the alarm list, back on top, shows just these alarms. */
    private static void alarms(AlarmListFragment list, String... contents) throws InterruptedException {
        // Requiring the list to be on top keeps the wait from matching while a picker screen still
        // covers it.
        TestServer.await(() -> top((GeneralActivity) list.getActivity()) == list && List.of(contents).equals(column(list, R.id.tvContent)));
    }

    /** Picks the device type at index on the alarm header's picker (0 all, 1 温湿度). */
    private static void pickType(AlarmListFragment list, int index) {
        header(list, R.id.lType).performClick();
        // The type picker is a PopupWindow rather than a dialog, so it is found through
        // Robolectric's record of the latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) popup.getContentView().findViewById(R.id.picker_wheel1)).setValue(index);
        // Submitting applies the picked value, which reloads the alarm list.
        popup.getContentView().findViewById(R.id.picker_submit).performClick();
    }

    private static void pickDate(LocalDate date) {
        // Idles so the DatePickerDialog opened by the preceding click is showing before
        // getLatestDialog fetches it.
        idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are 0-based, so March (getMonthValue 3) is passed as 2.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles again so the listener's work, such as a refusal toast or a field update, has run
        // before the caller checks it.
        idle();
    }

    private static void idle() {
        // Runs every task posted to Robolectric's paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BaseRecyclerFragment list, int rows) throws InterruptedException {
        TestServer.await(() -> list.adapter.getData().size() == rows);
    }

    private static View item(BaseRecyclerFragment list, int index) {
        // Adds the header count because header views take the first adapter positions; with one
        // header, data row 0 is adapter position 1.
        return row(list.mRecyclerView, index + list.adapter.getHeaderLayoutCount());
    }

    /** The texts of a column of the list's rows, once laid out (null while a reply changes them). */
    private static List<String> column(BaseRecyclerFragment list, int id) {
        // Idles first, so rows bound from the latest reply are laid out before their texts are
        // read.
        idle();
        List<String> texts = new ArrayList<>();
        int rows = list.adapter.getData().size();
        try {
            for (int i = 0; i < rows; i++) texts.add(text(item(list, i), id));
        } catch (AssertionError changed) {
            return null;
        }
        // If the data size changed while reading, the texts mix two replies, so null is returned;
        // null never equals an expected list, which makes waits poll again.
        return rows == list.adapter.getData().size() ? texts : null;
    }

    /** The label and value texts of a row's nested readings list. */
    private static List<String> readings(View row) {
        RecyclerView nested = row.findViewById(R.id.recyclerView);
        List<String> texts = new ArrayList<>();
        // Each nested reading contributes two texts, its label and then its value.
        for (int i = 0; i < nested.getAdapter().getItemCount(); i++) {
            View reading = row(nested, i);
            texts.add(text(reading, R.id.tvLeft));
            texts.add(text(reading, R.id.tvRight));
        }
        return texts;
    }
}
