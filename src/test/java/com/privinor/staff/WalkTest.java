/*
 * Each test logs in, opens the same home module on the server started once for the class, then
 * clicks real views and reads the texts of list rows and header fields. Loads and filter changes
 * answer later, so every check after one is wrapped in TestServer.await with a condition, not
 * asserted right after the click. The two helpers cover shared steps: tapZone waits for a zone
 * button to be rewired and picks the first zone, and pickStatus sets the status wheel and confirms
 * it. The scanning test also stores a record that it reads back by opening the module a second
 * time.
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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.Person;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.RepairChooseFragment;
import com.privinor.staff.fragment.walk.AddFragment;
import com.privinor.staff.fragment.walk.DetailFragment;
import com.privinor.staff.fragment.walk.ErrorFragment;
import com.privinor.staff.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.fragment.walk.RelateListFragment;
import butterknife.internal.DebouncingOnClickListener;
import app.list.fragments.ScanFragment;

/** Guard tours (home module 32): the menu, records and their filters, points, scanning a point, detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WalkTest {
    /**
     * Runs once before any test, so every test in the class shares one server.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void theMenuShowsMyTourRecords() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 32);
        // tv_right on the module's menu opens the user's own records; every row's tvIndex, the
        // person column, must then carry the same one name.
        top(screen).getView().findViewById(R.id.tv_right).performClick();
        BaseRecyclerFragment mine = list(screen);
        assertEquals("我的巡更记录", text(mine.getView(), R.id.tv_title));
        assertTrue(rowTexts(mine, R.id.tvName).contains("1栋大堂"));
        for (String name : rowTexts(mine, R.id.tvIndex)) assertEquals("张伟", name);
    }

    @Test
    public void eachFilterNarrowsAZonesTourRecords() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 32);
        tapZone(screen, R.id.btnList);
        BaseRecyclerFragment records = list(screen);
        List<String> points = rowTexts(records, R.id.tvName);
        // Shows the list is limited to the picked zone: two of its points appear and 滨江苑南门 must
        // not.
        assertTrue(points.toString(), points.contains("1栋大堂") && points.contains("2栋楼道") && !points.contains("滨江苑南门"));

        records.getView().findViewById(R.id.lName).performClick();
        BaseRecyclerFragment people = list(screen);
        // The picker's data mixes group title rows with Person rows, and row 0 is a title, not a
        // person.
        assertFalse(people.adapter.getData().get(0) instanceof Person);
        tap(people, 0); // a group's title row picks no one
        assertSame(people, top(screen));
        // Finds the person by name rather than a fixed index, so a change in group order or size
        // does not break the test.
        for (int i = 0; i < people.adapter.getData().size(); i++) {
            Object row = people.adapter.getData().get(i);
            if (row instanceof Person && "王芳".equals(((Person) row).getEname())) tap(people, i);
        }
        // The condition checks both that records is on top again and the exact reloaded rows,
        // since the list refreshes only after the picker returns.
        TestServer.await(() -> top(screen) == records && rowTexts(records, R.id.tvName).equals(List.of("2栋楼道", "2栋楼道", "1栋大堂")));
        assertEquals("王芳", text(records.adapter.getHeaderLayout(), R.id.tvName));

        records.getView().findViewById(R.id.lLocation).performClick();
        BaseRecyclerFragment pick = list(screen);
        // The location picker lists the zone's three points in this order, so tapping index 2
        // picks 2栋楼道.
        assertEquals(List.of("1栋大堂", "北门岗亭", "2栋楼道"), rowTexts(pick, R.id.tvText));
        tap(pick, 2);
        // Filters stack: with the person still set, only that person's two 2栋楼道 records remain out
        // of three.
        TestServer.await(() -> top(screen) == records && rowTexts(records, R.id.tvName).equals(List.of("2栋楼道", "2栋楼道")));
        assertEquals("2栋楼道", text(records.adapter.getHeaderLayout(), R.id.tvLocation));

        records.getView().findViewById(R.id.lStart).performClick();
        // lStart opens a DatePickerDialog, found as the latest dialog Robolectric recorded.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        // A start of today, read from the device calendar, leaves one record; in record rows
        // tvLocation holds the status, not the place, so it reads 正常.
        date.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> rowTexts(records, R.id.tvLocation).equals(List.of("正常")));

        records.getView().findViewById(R.id.lStatus).performClick();
        // Status wheel row 2 is 异常, as the header check below confirms; no record left by the
        // earlier filters has it, so the list empties.
        pickStatus(2);
        TestServer.await(() -> records.adapter.getData().isEmpty());
        assertEquals("异常", text(records.adapter.getHeaderLayout(), R.id.tvStatus));
    }

    @Test
    public void aZonesPointsShowTodaysCountsAndTheCheckedOnes() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 32);
        tapZone(screen, R.id.btnLocation);
        BaseRecyclerFragment points = list(screen);
        assertEquals(List.of("1栋大堂", "北门岗亭", "2栋楼道"), rowTexts(points, R.id.tvName));
        // Today's check-ins, the header's dates at first.
        assertEquals(List.of("1次", "0次", "1次"), rowTexts(points, R.id.tvTime));
        // Wheel row 2 here keeps only the points checked in the period: 北门岗亭, at 0次, drops out
        // while the two at 1次 stay.
        points.getView().findViewById(R.id.lStatus).performClick();
        pickStatus(2);
        TestServer.await(() -> rowTexts(points, R.id.tvName).equals(List.of("1栋大堂", "2栋楼道")));
    }

    @Test
    public void anAbnormalResultOfAScannedPointIsStoredAndGoesOnToARepair() throws Exception {
        // Granted ahead so the camera and storage permissions are already held when the scan and
        // picture steps run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Kept so the module can be opened a second time at the end to read back the stored
        // record.
        MainActivity main = TestServer.logIn();
        GeneralActivity screen = TestServer.openModule(main, 32);
        top(screen).getView().findViewById(R.id.btnScan).performClick();
        ScanFragment scan = (ScanFragment) top(screen);
        // Calls the scan callback directly with a QR Result, bypassing the camera; the form that
        // follows belongs to the point this code names.
        scan.onScanResultCallback(new Result("20241201090000XG4-WL-XG", null, null, BarcodeFormat.QR_CODE));
        TestServer.await(() -> top(screen) instanceof AddFragment);
        AddFragment add = (AddFragment) top(screen);
        View form = add.getView();
        form.findViewById(R.id.btnSubmit).performClick();
        // Submitting with no result chosen is refused with this toast, and the form stays on top.
        assertEquals("请选择巡更结果", toast());

        // radio2 marks the result abnormal, which is what later sends the flow to ErrorFragment
        // instead of closing the form.
        add.radio2.performClick();
        ((EditText) form.findViewById(R.id.etInput)).setText("南门道闸不抬杆");
        // Gives the record a picture, which the detail screen later shows as a visible
        // recyclerView.
        TestServer.attachPicture(screen, add.picturesPreviewer);
        form.findViewById(R.id.btnSubmit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog saves the record; because the result is abnormal the next screen
        // asks whether to file a repair or a report.
        TestServer.await(() -> top(screen) instanceof ErrorFragment);
        View error = top(screen).getView();
        assertEquals("巡更结果为异常，请选择报修或报事：", text(error, R.id.tvText));
        error.findViewById(R.id.btnRepair).performClick();
        assertTrue(top(screen) instanceof RepairChooseFragment);

        // Opening the module again from the same MainActivity must show the new record first in
        // the user's own list, with 异常 in its status column.
        GeneralActivity again = TestServer.openModule(main, 32);
        top(again).getView().findViewById(R.id.tv_right).performClick();
        BaseRecyclerFragment mine = list(again);
        assertEquals("滨江苑南门", rowTexts(mine, R.id.tvName).get(0));
        assertEquals("异常", rowTexts(mine, R.id.tvLocation).get(0));
        tap(mine, 0);
        View detail = top(again).getView();
        // The detail fills in after a load, so its note text is awaited before the picture list is
        // checked.
        TestServer.await(() -> text(detail, R.id.tvContent).equals("南门道闸不抬杆"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void aRecordsDetailListsItsLinkedOrders() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 32);
        tapZone(screen, R.id.btnList);
        BaseRecyclerFragment records = list(screen);
        List<String> rows = new ArrayList<>();
        List<String> names = rowTexts(records, R.id.tvName);
        List<String> people = rowTexts(records, R.id.tvIndex);
        List<String> statuses = rowTexts(records, R.id.tvLocation);
        // Each row is keyed as name|person|status so the one 2栋楼道 record of 王芳 with status 异常 is
        // found whatever the list order.
        for (int i = 0; i < names.size(); i++) rows.add(names.get(i) + "|" + people.get(i) + "|" + statuses.get(i));
        tap(records, rows.indexOf("2栋楼道|王芳|异常"));
        DetailFragment detail = (DetailFragment) top(screen);
        TestServer.await(() -> text(detail.getView(), R.id.tvStatus).equals("异常"));
        assertEquals("2栋楼道", text(detail.getView(), R.id.tvDeviceName));
        assertEquals("2栋楼道灯不亮", text(detail.getView(), R.id.tvContent));
        assertEquals("巡更人：王芳", text(detail.getView(), R.id.tvName));
        // tvPhoto stays GONE for this record, unlike the scanned one whose picture list is
        // visible.
        assertEquals(View.GONE, detail.getView().findViewById(R.id.tvPhoto).getVisibility());
        // tv_right on the detail opens the orders linked to the record, a RelateListFragment with
        // one order still waiting for dispatch.
        detail.getView().findViewById(R.id.tv_right).performClick();
        BaseRecyclerFragment orders = list(screen);
        assertTrue(orders instanceof RelateListFragment);
        assertEquals(List.of("2栋楼道灯不亮，晚上看不清。"), rowTexts(orders, R.id.tv_content));
        assertEquals(List.of("待派工"), rowTexts(orders, R.id.tv_status));
    }

    /** Confirms the status picker's row. */
    private static void pickStatus(int row) {
        // The popup is found as the latest one Robolectric recorded, so the status tap must come
        // just before this call.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) popup.getContentView().findViewById(R.id.picker_wheel1)).setValue(row);
        // NumberPicker.setValue does not fire the value-change listener, so only the submit button
        // applies the row, and the popup must close after it.
        popup.getContentView().findViewById(R.id.picker_submit).performClick();
        assertFalse(popup.isShowing());
    }

    /** Taps the menu button once its zone request has wired it to the zone picker, then 朝阳花园 there. */
    private static void tapZone(GeneralActivity screen, int button) throws Exception {
        View menu = top(screen).getView();
        // Reads the listener through the Robolectric shadow: while it is still ButterKnife's
        // DebouncingOnClickListener, a click would not open the zone picker.
        TestServer.await(() -> !(shadowOf((View) menu.findViewById(button)).getOnClickListener() instanceof DebouncingOnClickListener));
        menu.findViewById(button).performClick();
        RecyclerView zones = top(screen).getView().findViewById(R.id.mRecyclerView);
        // Waits for both zones to be laid out, since getChildAt(0) before layout would find no
        // view to click.
        TestServer.await(() -> zones.getChildCount() == 2);
        zones.getChildAt(0).performClick();
    }
}
