/*
 * Drives the app's finance and meter-reading screens under Robolectric, with one server started
 * before the class that every test talks to. Each test logs in, opens a home module by number and
 * walks down the fragment stack, checking row texts through the TestServer helpers. Every tap
 * pushes a new fragment, so the test calls list(screen) again after each step instead of reusing
 * the old reference. tapZone gets past the zone picker that module menus open first, and tab
 * switches a view pager page and waits for its data.
 */
package com.privinor.staff;

import static com.privinor.staff.TestServer.dialogText;
import static com.privinor.staff.TestServer.list;
import static com.privinor.staff.TestServer.rowTexts;
import static com.privinor.staff.TestServer.tap;
import static com.privinor.staff.TestServer.text;
import static com.privinor.staff.TestServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.base.fragments.BaseViewPagerFragment2;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.HouseFirstFragment;
import com.privinor.staff.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.list.fragments.HouseCodeListFragment;

/** Finance and meter readings, from the home grid, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FinanceEnergyTest {
    /**
     * Starts the server once for the whole class, not once per test, so what one test stores stays
     * on the server for the tests after it.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * Walks module 25's btn1 path three screens deep: the zone's houses, one house's details, then
     * the amounts behind btnCollect.
     */
    @Test
    public void baseInformationListsTheZonesHousesThenOneHouseAndItsAmounts() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 25);
        tapZone(screen, R.id.btn1);
        BaseRecyclerFragment houses = list(screen);
        List<String> rows = rowTexts(houses, R.id.tvAddress);
        // The message is the whole row list, so a failure shows what was listed; both the flat and
        // the shop must be there.
        assertTrue(rows.toString(), rows.contains("朝阳花园1栋1单元101") && rows.contains("朝阳花园1号商铺"));
        assertEquals(6, rows.size());

        // Tapping at the index of the address keeps the test working whatever order the rows come
        // in.
        tap(houses, rows.indexOf("朝阳花园1栋1单元101"));
        BaseRecyclerFragment info = list(screen);
        // tvHouse holds the address and the code line, joined by a newline.
        assertEquals("朝阳花园1栋1单元101\n房屋编码：10101", text(info.getView(), R.id.tvHouse));
        assertTrue(rowTexts(info, R.id.tvRight).containsAll(List.of("李明", "13900000001", "2.5元/㎡·月")));

        // btnCollect is on the info fragment's own view, not on a row, so it is clicked directly
        // and pushes the amounts list.
        info.getView().findViewById(R.id.btnCollect).performClick();
        BaseRecyclerFragment sums = list(screen);
        List<String> amounts = rowTexts(sums, R.id.tvRight);
        // containsAll ignores order and extra rows; the three amounts are consistent, since 223.75
        // + 280.15 = 503.90.
        assertTrue(amounts.toString(), amounts.containsAll(List.of("503.90元", "223.75元", "280.15元")));
    }

    /**
     * The btn2 path of module 25 lists only houses with unpaid bills, reminds them all, then
     * reminds one; module 27's btn2 path lists the shops.
     */
    @Test
    public void theFeeReminderListsHousesWithUnpaidBillsAndRemindsOne() throws Exception {
        MainActivity main = TestServer.logIn();
        GeneralActivity screen = TestServer.openModule(main, 25);
        tapZone(screen, R.id.btn2);
        BaseRecyclerFragment houses = list(screen);
        // Two houses, in this order, and no shop code.
        assertEquals(List.of("房屋编码：10101", "房屋编码：10201"), rowTexts(houses, R.id.tvHouseCode));
        houses.getView().findViewById(R.id.tv_right).performClick(); // 一键催费: the houses listed, not the shops
        // The reminder is sent asynchronously, so the test waits until TestServer.toast() reads
        // 提醒成功.
        TestServer.await(() -> "提醒成功".equals(TestServer.toast()));
        // Clears recorded toasts so the second wait below can only match the toast from the
        // single-house reminder.
        ShadowToast.reset();
        // A one-element array lets the lambda store a value, because a captured local must be
        // effectively final.
        String[] reminded = new String[1];
        TestServer.start().change(data -> reminded[0] = data.get("billReminds").toString());
        // The stored reminders include house 10201 but not shop 19001.
        assertTrue(reminded[0], reminded[0].contains("10201") && !reminded[0].contains("19001"));
        // Row 0 is house 10101, going by the order asserted above.
        tap(houses, 0);
        BaseRecyclerFragment house = list(screen);
        house.getView().findViewById(R.id.btnCollect).performClick();
        // The latest toast is null until a new one appears after the reset, so the null check
        // comes before reading its text.
        TestServer.await(() -> ShadowToast.getLatestToast() != null && "提醒成功".equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));

        // Shop rent (module 27) lists only the shops with unpaid rent.
        GeneralActivity rent = TestServer.openModule(main, 27);
        tapZone(rent, R.id.btn2);
        // Only shop 19001 has unpaid rent, so it is the only row.
        assertEquals(List.of("房屋编码：19001"), rowTexts(list(rent), R.id.tvHouseCode));
        tap(list(rent), 0);
        assertEquals("朝阳花园1号商铺\n房屋编码：19001", text(list(rent).getView(), R.id.tvHouse));
    }

    @Test
    public void aHousesBillsAreSplitIntoUnpaidAndPaid() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 25);
        tapZone(screen, R.id.btn1);
        BaseRecyclerFragment houses = list(screen);
        tap(houses, rowTexts(houses, R.id.tvAddress).indexOf("朝阳花园1栋1单元101"));
        // btnCheck on the house's info screen pushes a view pager of bills, read through tab().
        list(screen).getView().findViewById(R.id.btnCheck).performClick();
        BaseViewPagerFragment2 bills = (BaseViewPagerFragment2) top(screen);
        // Tab 0 holds the two November bills and tab 1 the October bill, matching the unpaid/paid
        // split the test name describes.
        assertEquals(List.of("2024年11月物业费", "2024年11月水费"), rowTexts(tab(bills, 0), R.id.tv_name));
        assertEquals(List.of("2024年10月物业费"), rowTexts(tab(bills, 1), R.id.tv_name));
    }

    @Test
    public void aNewHomeReadingIsStoredAndCountedInItsBatch() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 14);
        // lWatch on module 14's screen opens the reading batches, newest first.
        screen.findViewById(R.id.lWatch).performClick();
        BaseRecyclerFragment batches = list(screen);
        assertEquals(List.of("2024年12月水表", "2024年11月水表"), rowTexts(batches, R.id.tv_name));
        tap(batches, 0);
        BaseRecyclerFragment stat = list(screen);
        // Each batch has a 住宅 row and a 商铺 row; tvRight on the first row holds the count that
        // should change.
        assertEquals(List.of("住宅", "商铺"), rowTexts(stat, R.id.tvText));
        // Taken before the reading is saved, so the wait further down can tell when the statistics
        // have refreshed.
        String before = rowTexts(stat, R.id.tvRight).get(0);
        tap(stat, 0);

        HouseFirstFragment buildings = (HouseFirstFragment) top(screen);
        // The adapter is set only once the building data arrives, so the test waits for it before
        // reading any child.
        TestServer.await(() -> buildings.eListView.getExpandableListAdapter() != null);
        ExpandableListAdapter units = buildings.eListView.getExpandableListAdapter();
        // Child (0, 0) is the first unit of the first building group.
        assertEquals("1栋1单元", text(units.getChildView(0, 0, false, null, buildings.eListView), R.id.tvAddress));
        units.getChildView(0, 0, false, null, buildings.eListView).performClick();
        HouseCodeListFragment rooms = (HouseCodeListFragment) top(screen);
        ListView roomList = rooms.listView;
        // The unit has two rooms; the click below picks the second one, position 1.
        TestServer.await(() -> roomList.getAdapter() != null && roomList.getAdapter().getCount() == 2);
        // performItemClick with a freshly built row view, position 1 and id 1 runs the list's item
        // listener the way a tap would.
        roomList.performItemClick(roomList.getAdapter().getView(1, null, roomList), 1, 1);

        View read = top(screen).getView();
        // The form is ready once the previous reading, 95.5立方米, has loaded into tv_pre_value.
        TestServer.await(() -> "95.5立方米".equals(text(read, R.id.tv_pre_value)));
        // With the field still empty, submitting shows a prompt dialog and saves nothing.
        read.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入本期水量", dialogText());
        ((EditText) read.findViewById(R.id.editText)).setText("101.5");
        // With 101.5 entered, submitting opens a confirmation AlertDialog, whose positive button
        // saves.
        read.findViewById(R.id.tv_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> top(screen) == rooms); // the saved form closes, back to the house list
        // Waits until the batch's first row has changed from the value captured before the save.
        TestServer.await(() -> !before.equals(rowTexts(stat, R.id.tvRight).get(0)));
        // The count goes up to 2/4 once this reading is counted.
        assertEquals("2/4", rowTexts(stat, R.id.tvRight).get(0));
    }

    /**
     * Row 1 of the first batch's statistics lists its shops; the first shop's form shows its
     * previous reading.
     */
    @Test
    public void aBatchsShopsShowTheirLastReading() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 14);
        screen.findViewById(R.id.lWatch).performClick();
        // Batch 0, then row 1, the 商铺 row.
        tap(list(screen), 0);
        tap(list(screen), 1);
        BaseRecyclerFragment shops = list(screen);
        assertEquals(List.of("朝阳花园1号商铺", "朝阳花园2号商铺"), rowTexts(shops, R.id.tv_name));
        tap(shops, 0);
        View read = top(screen).getView();
        // The previous reading loads asynchronously, so the test waits for 342.0立方米.
        TestServer.await(() -> "342.0立方米".equals(text(read, R.id.tv_pre_value)));
    }

    /** Taps the menu button, then 朝阳花园 in the zone picker it opens. */
    private static void tapZone(GeneralActivity screen, int button) throws Exception {
        // top(screen) is read again after the click because the button pushes the picker fragment.
        top(screen).getView().findViewById(button).performClick();
        RecyclerView zones = top(screen).getView().findViewById(R.id.mRecyclerView);
        // The picker binds its rows after loading; with two zones bound, the first child is 朝阳花园.
        TestServer.await(() -> zones.getChildCount() == 2);
        zones.getChildAt(0).performClick();
    }

    private static BaseRecyclerFragment tab(BaseViewPagerFragment2 pages, int tab) throws Exception {
        // Passing false skips the smooth scroll, so the page becomes current straight away.
        pages.mViewPager.setCurrentItem(tab, false);
        // Idling the main looper lets the pager create and attach the page's fragment before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Looks the page up by the tag FragmentPagerAdapter gives its pages,
        // android:switcher:<pager id>:<position>.
        BaseRecyclerFragment list = (BaseRecyclerFragment) pages.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pages.mViewPager.getId() + ":" + tab);
        // The page's data loads on its own, so this waits for a non-empty adapter; a tab must have
        // at least one row to be read.
        TestServer.await(() -> list.adapter != null && !list.adapter.getData().isEmpty());
        return list;
    }

}
