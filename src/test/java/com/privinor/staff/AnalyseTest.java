/*
 * Drives the Analyse tab of a logged-in MainActivity under Robolectric, against the server that
 * TestServer starts once for the class. The first test taps each module cell and checks the r_id,
 * type and type2 extras of the intent it starts. The second test starts ZoneListFragment directly
 * for every zone type and checks which fragment the picked zone opens, and with which arguments.
 * The third test goes from the tab's zone header to a zone's health and then to one indicator's
 * detail. After every tap the main looper is idled, so posted work and fragment transactions
 * finish before anything is asserted.
 */
package com.privinor.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Zone;
import com.privinor.staff.fragment.CardReadingFragment;
import com.privinor.staff.fragment.FinanceListFragment;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.UserListFragment;
import com.privinor.staff.fragment.ValuationPostFragment;
import com.privinor.staff.fragment.ZoneListFragment;
import com.privinor.staff.fragment.analyse.DetailFragment;
import com.privinor.staff.fragment.patrol.DeviceListFragment;
import com.privinor.staff.fragment.patrol.RecordReadingFragment;
import com.privinor.staff.main.MainActivity;
import com.privinor.staff.view.ViewHealthHeader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.fragment.temp.TempEnterListFragment;
import app.fragment.walk.WalkLocationListFragment;
import app.fragment.walk.WalkReadingListFragment;
import app.fragment.zone.SolidTaskDataFragment;
import app.health.zone.HealthZoneFragment;
import app.health.zone.ZoneListFragment2;
import app.list.fragments.DataScoreFragment;
import app.list.fragments.EmployeeListFragment;
import app.list.fragments.EventListFragment;
import app.list.fragments.PersonPickFragment;
import app.list.fragments.RepairListFragment;
import app.list.fragments.ValuationListFragment;
import app.monitor.fragments.AlarmListFragment;
import app.monitor.fragments.MonitorZoneFragment;
import app.ui.tab.AnalyseFragment;
import app.util.IntentRouter;

/** The Analyse tab: its 13 modules, the zone picker's routing by type, and the zones' health. */
@RunWith(RobolectricTestRunner.class)
public class AnalyseTest {
    /**
     * Runs once before any test, because each test logs in against this server.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void eachModuleOpensItsScreenThroughTheZonePicker() throws Exception {
        // Each test logs in anew and gets the MainActivity that results.
        MainActivity main = TestServer.logIn();
        AnalyseFragment analyse = analyseTab(main);
        // With two zones (the data file's account) every module but the scores asks for the zone first.
        Object[][] expected = {
                {1, ZoneListFragment.class, 10, 2}, {2, ZoneListFragment.class, 10, 1}, {3, ZoneListFragment.class, 8, 0},
                {4, DataScoreFragment.class, 0, 0}, {5, ZoneListFragment.class, 9, 0}, {6, ZoneListFragment.class, 4, 0},
                {7, ZoneListFragment.class, 12, 0}, {8, ZoneListFragment.class, 11, 1}, {9, ZoneListFragment.class, 7, 0},
                {10, ZoneListFragment.class, 13, 0}, {11, ZoneListFragment.class, 14, 0}, {12, ZoneListFragment.class, 21, 0},
                {13, ZoneListFragment.class, 22, 0}};
        // Repeats the tap on module 3 until its intent names ZoneListFragment. The loop below then
        // starts only once the routing is settled, and each repeat takes its own started intent
        // off the queue.
        TestServer.await(() -> {
            // the authZones reply decides the routing; until it arrives a tap opens the list directly
            TestServer.tap(analyse, position(analyse, 3));
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(main).getNextStartedActivity().getSerializableExtra("r_id") == ZoneListFragment.class;
        });
        for (Object[] module : expected) {
            // Modules are found by id and not by grid index, so the grid's order doesn't matter.
            TestServer.tap(analyse, position(analyse, (int) module[0]));
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals("module " + module[0], module[1], opened.getSerializableExtra("r_id"));
            assertEquals("module " + module[0], module[2], opened.getIntExtra("type", 0));
            assertEquals("module " + module[0], module[3], opened.getIntExtra("type2", 0));
        }
        // The grid ends with a filler cell, so the last index is not a module.
        TestServer.tap(analyse, analyse.adapter.getData().size() - 1); // a blank filler cell opens nothing
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's getNextStartedActivity gives null when nothing was started since the last
        // call.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Fetching the tab again checks that the grid still holds at least the 13 modules after
        // all the taps.
        assertTrue(analyseTab(main).adapter.getData().size() >= 13);
    }

    @Test
    public void theZonePickerOpensEachTypesScreenForThePickedZone() throws Exception {
        MainActivity main = TestServer.logIn();
        // Each row holds a zone type, the fragment that picking a zone must open, and a value.
        // That value goes in as type2 and finance and must come back as the fragment's type
        // argument, where -1 means the argument is absent. For example, type 2 sends 3 and expects
        // FinanceListFragment with type 3.
        Object[][] expected = {
                {1, PersonPickFragment.class, 1}, {2, FinanceListFragment.class, 3}, {4, CardReadingFragment.class, -1},
                {5, ValuationPostFragment.class, 1}, {6, ValuationPostFragment.class, 2}, {7, DeviceListFragment.class, -1},
                {8, RepairListFragment.class, 1}, {9, EventListFragment.class, 1}, {10, ValuationListFragment.class, 2},
                {11, EmployeeListFragment.class, 1}, {12, SolidTaskDataFragment.class, -1}, {13, WalkReadingListFragment.class, -1},
                {14, RecordReadingFragment.class, -1}, {15, MonitorZoneFragment.class, -1}, {16, AlarmListFragment.class, -1},
                {17, TempEnterListFragment.class, -1}, {18, WalkLocationListFragment.class, -1},
                {19, com.privinor.staff.fragment.door.ListFragment.class, -1}, {20, com.privinor.staff.fragment.door.ListFragment.class, 1},
                {21, UserListFragment.class, -1}, {22, EmployeeListFragment.class, -1}};
        for (Object[] type : expected) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", (int) type[0]);
            bundle.putInt("type2", (int) type[2]);
            bundle.putInt("finance", (int) type[2]);
            // Opens the picker directly, without the Analyse tab, so that types no module uses are
            // also covered.
            IntentRouter.startGeneralActivityWithBundle(main, ZoneListFragment.class, bundle);
            GeneralActivity screen = TestServer.next(main);
            BaseRecyclerFragment zones = TestServer.list(screen);
            // The last row is picked. Its id is then compared with the zoneId argument, so every
            // row must be a Zone.
            int last = zones.adapter.getData().size() - 1;
            Zone zone = (Zone) zones.adapter.getData().get(last);
            TestServer.tap(zones, last);
            Fragment opened = TestServer.top(screen);
            assertEquals("type " + type[0], type[1], opened.getClass());
            Bundle args = opened.getArguments();
            assertEquals("type " + type[0], zone.getId(), args.getInt("zoneId"));
            // getInt with a default of -1 makes "no type argument" match the rows that expect -1.
            assertEquals("type " + type[0], (int) type[2], args.getInt("type", -1));
        }
        // The last screens are still loading: their replies are taken here, not in the next test's setup.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theHeaderShowsAZonesHealthAndAnIndicatorsDetail() throws Exception {
        MainActivity main = TestServer.logIn();
        AnalyseFragment analyse = analyseTab(main);
        // Lets the tab's pending work run before its zone header is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        analyse.getView().findViewById(R.id.lZone).performClick();
        GeneralActivity screen = TestServer.next(main);
        BaseRecyclerFragment zones = TestServer.list(screen);
        // The header's picker is ZoneListFragment2, not the ZoneListFragment that the modules use.
        assertTrue(zones instanceof ZoneListFragment2);
        assertEquals(List.of("朝阳花园", "滨江苑"), TestServer.rowTexts(zones, R.id.tvZoneName));
        // Opens the health screen of the first zone, the one whose header must read 朝阳花园小区.
        TestServer.tap(zones, 0);

        BaseRecyclerFragment health = TestServer.list(screen);
        assertTrue(health instanceof HealthZoneFragment);
        // The health header is the first child of the adapter's header layout.
        ViewHealthHeader header = (ViewHealthHeader) health.adapter.getHeaderLayout().getChildAt(0);
        assertEquals("朝阳花园小区", header.tvZoneName.getText().toString());
        assertEquals("86.5分", header.tvScore.getText().toString());
        // Each indicator's title row, then its sub-indicators two to a row.
        assertEquals(List.of("", "投诉处理", "报修完成率", ""), TestServer.rowTexts(health, R.id.tvZbName));
        assertEquals("客户服务（权重40%）", TestServer.rowTexts(health, R.id.tvName).get(0));
        assertEquals("当月无安全事故得满分", TestServer.rowTexts(health, R.id.tvTip).get(3));
        // Row 2 must leave HealthZoneFragment on top, while row 1, tapped next, opens the
        // indicator's detail.
        TestServer.tap(health, 2);
        assertTrue(TestServer.top(screen) instanceof HealthZoneFragment);
        TestServer.tap(health, 1);

        BaseRecyclerFragment detail = TestServer.list(screen);
        assertTrue(detail instanceof DetailFragment);
        // The detail title is the indicator's name followed by its score and weight. Its rows use
        // the same format for each sub-indicator.
        assertEquals("投诉处理（90分 权重50%）", ((DetailFragment) detail).tvName.getText().toString());
        assertEquals(List.of("投诉及时率（92分 权重60%）", "回访率（87分 权重40%）"), TestServer.rowTexts(detail, R.id.tvName));
        // The footer lists the notes of the sub-indicators that have one.
        RecyclerView notes = ((DetailFragment) detail).footer.mRecyclerView;
        // Of the two sub-indicators, only one has a note, so the footer list holds exactly one
        // row.
        assertEquals(1, notes.getAdapter().getItemCount());
    }

    /** Shows the Analyse tab (home module 23 is in the account's grid) and returns it. */
    private static AnalyseFragment analyseTab(MainActivity main) throws Exception {
        // The tab switch is a fragment transaction, so the looper must be idled before the
        // fragments are searched.
        main.findViewById(R.id.tab_item_analyse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AnalyseFragment) {
                AnalyseFragment analyse = (AnalyseFragment) f;
                // The modules come from the server, so this waits until the adapter exists and
                // holds data.
                TestServer.await(() -> analyse.adapter != null && !analyse.adapter.getData().isEmpty());
                return analyse;
            }
        }
        // Reached only when no fragment in the manager is an AnalyseFragment.
        throw new AssertionError("no Analyse tab");
    }

    /**
     * Linear search for the adapter index whose Module has this module id. It throws with the id
     * in the message, so a module missing from the grid fails clearly.
     */
    private static int position(AnalyseFragment analyse, int moduleId) {
        for (int i = 0; i < analyse.adapter.getData().size(); i++) {
            if (((com.privinor.staff.bean.Module) analyse.adapter.getData().get(i)).getModule_id() == moduleId) return i;
        }
        throw new AssertionError("no module " + moduleId);
    }
}
