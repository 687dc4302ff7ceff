/*
 * Exercises the device patrol module on a fresh login in each test, asserting against the seed
 * data on the server. The tall h2000dp screen lets RecyclerViews bind more rows at once, so counts
 * such as getChildCount() == 2 can see every row. tapZone waits for a menu button's listener
 * before it picks a zone. aPatrolWithItsCheckItemsIsRecordedForTheDevice adds a stored record,
 * which is why other assertions read from the end of a list or check only rows that are already
 * there. That test reads the stored record back as JSON through the server object returned by
 * TestServer.start.
 */
package com.privinor.staff;

import static com.privinor.staff.TestServer.list;
import static com.privinor.staff.TestServer.rowTexts;
import static com.privinor.staff.TestServer.tap;
import static com.privinor.staff.TestServer.text;
import static com.privinor.staff.TestServer.toast;
import static com.privinor.staff.TestServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.patrol.AddFragment;
import com.privinor.staff.fragment.patrol.DetailFragment;
import com.privinor.staff.fragment.patrol.PatrolFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.fragment.walk.RelateListFragment;
import app.list.fragments.ScanFragment;

/** Device patrol (home module 31): the menu, devices, records, their detail, scanning a device and recording a patrol. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PatrolTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void theMenuShowsMyRecordsAndTheNfcNote() throws Exception {
        // openModule opens the menu for module 31 from the home screen that logIn returns.
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 31);
        View menu = top(screen).getView();
        menu.findViewById(R.id.btnRead).performClick();
        // btnRead shows only a toast here, and no screen opens.
        assertEquals("新功能敬请期待!", toast());
        menu.findViewById(R.id.tv_right).performClick();
        // tv_right on the menu opens the current user's records.
        BaseRecyclerFragment mine = list(screen);
        // Newest first: the seed's record of 张伟 is the last one (a recorded patrol comes before it).
        List<String> devices = rowTexts(mine, R.id.tvDeviceName);
        assertEquals("1号生活水泵（SB-0101）", devices.get(devices.size() - 1));
        List<String> states = rowTexts(mine, R.id.tvStatus);
        assertEquals("正常", states.get(states.size() - 1));
    }

    @Test
    public void aZonesDevicesShowTheirRecordCounts() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 31);
        // Index 1 picks the second zone in the picker, whose device list follows.
        tapZone(screen, R.id.btnList, 1);
        BaseRecyclerFragment devices = list(screen);
        assertEquals(List.of("低压配电柜", "消防稳压泵"), rowTexts(devices, R.id.tvName));
        assertEquals(List.of("滨江苑配电室", "滨江苑消防泵房"), rowTexts(devices, R.id.tvLocation));
        // Only the first device's record count is checked, because another test can add records to
        // the second device.
        assertEquals("1条", rowTexts(devices, R.id.tvCount).get(0));
        tap(devices, 0);
        View device = top(screen).getView();
        // The device screen fills itself in after its own request, so the name is awaited instead
        // of being read at once.
        TestServer.await(() -> text(device, R.id.tvName).equals("低压配电柜"));
    }

    @Test
    public void aZonesRecordsOpenTheirDetailAndLinkedOrders() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 31);
        // Zone 0 with btnRecord lists the records of the first zone.
        tapZone(screen, R.id.btnRecord, 0);
        BaseRecyclerFragment records = list(screen);
        assertEquals(List.of("1号生活水泵", "2栋1号电梯", "1号生活水泵"), rowTexts(records, R.id.tvName));
        assertEquals(List.of("张伟", "王芳", "王芳"), rowTexts(records, R.id.tvIndex));
        // Row 1 is the second record, the only one whose detail shows an abnormal status.
        tap(records, 1);
        DetailFragment detail = (DetailFragment) top(screen);
        // The detail loads after it opens, so its status is awaited before the other fields are
        // read.
        TestServer.await(() -> text(detail.getView(), R.id.tvStatus).equals("异常"));
        assertEquals("2栋1号电梯（SB-0102）", text(detail.getView(), R.id.tvDeviceName));
        assertEquals("电梯按钮失灵，需要维修", text(detail.getView(), R.id.tvContent));
        assertEquals("巡检人：王芳", text(detail.getView(), R.id.tvName));
        // tv_right on the detail opens the orders linked to this record, which list returns as a
        // RelateListFragment.
        detail.getView().findViewById(R.id.tv_right).performClick();
        BaseRecyclerFragment orders = list(screen);
        assertTrue(orders instanceof RelateListFragment);
        assertEquals(List.of("2栋电梯按钮失灵，再次派工处理。"), rowTexts(orders, R.id.tv_content));
    }

    @Test
    public void scanningADeviceCodeShowsItsInformationAndHistory() throws Exception {
        // The camera permission is granted through the shadow application, so no prompt stands
        // between btnScan and ScanFragment.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 31);
        top(screen).getView().findViewById(R.id.btnScan).performClick();
        ScanFragment scan = (ScanFragment) top(screen);
        // A tour point's code is refused here, as the scan screen checks its type.
        scan.onScanResultCallback(new Result("20241201090000XG1-WL-XG", null, null, BarcodeFormat.QR_CODE));
        // The refusal comes as a dialog, so the test waits until one exists and is showing.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog wrong = ShadowDialog.getLatestDialog();
        assertEquals("二维码类别不对，请扫设备巡检的二维码！", ((TextView) wrong.findViewById(android.R.id.message)).getText().toString());
        // Dismissed so it does not cover the screen for the next scan.
        wrong.dismiss();

        // A device code is accepted, and the device screen PatrolFragment replaces the scanner.
        scan.onScanResultCallback(new Result("20241201090000SB1-WL-XJ", null, null, BarcodeFormat.QR_CODE));
        TestServer.await(() -> top(screen) instanceof PatrolFragment);
        View device = top(screen).getView();
        TestServer.await(() -> text(device, R.id.tvName).equals("1号生活水泵"));
        assertEquals("巡检记录-正常", text(device, R.id.tvTitleStatus));
        assertEquals("张伟", text(device, R.id.tvTitleName));
        RecyclerView properties = device.findViewById(R.id.mRecyclerView);
        List<String> rows = new ArrayList<>();
        // The RecyclerView is measured and laid out by hand at 1080 by 4000 pixels, so it binds a
        // child for each property row. getChildAt then returns the rows in adapter order.
        properties.measure(0, 0);
        properties.layout(0, 0, 1080, 4000);
        for (int i = 0; i < properties.getChildCount(); i++) rows.add(text(properties.getChildAt(i), R.id.tvRight));
        assertEquals(List.of("朝阳花园", "SB-0101", "1栋地下泵房", "格兰富", "7.5kW"), rows);
        // lTitleSub opens this device's patrol history.
        device.findViewById(R.id.lTitleSub).performClick();
        BaseRecyclerFragment history = list(screen);
        assertEquals(List.of("巡检人：张伟", "巡检人：王芳"), rowTexts(history, R.id.tvName));
    }

    @Test
    public void aPatrolWithItsCheckItemsIsRecordedForTheDevice() throws Exception {
        // The storage permissions let the picture previewer accept attachments without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 31);
        // Zone 1, then row 1, gives the second device of the second zone.
        tapZone(screen, R.id.btnList, 1);
        tap(list(screen), 1);
        View device = top(screen).getView();
        TestServer.await(() -> text(device, R.id.tvName).equals("消防稳压泵"));
        device.findViewById(R.id.lAdd).performClick();
        AddFragment add = top(screen);
        // This device has two check items. The form builds its rows after loading them, so the
        // count is awaited.
        TestServer.await(() -> add.mRecyclerView.getChildCount() == 2);
        View onOff = add.mRecyclerView.getChildAt(0);
        assertEquals("启停", text(onOff, R.id.tvText));
        // Tapping ivLeft on the first item sets the value that is stored as "1" below.
        onOff.findViewById(R.id.ivLeft).performClick();
        ((EditText) add.mRecyclerView.getChildAt(1).findViewById(R.id.etValue)).setText("0.72");
        add.radio2.performClick();
        // Submitting with neither text nor a picture only shows a dialog, so nothing is stored
        // yet.
        add.btnSubmit.performClick();
        assertEquals("请上传图片或者输入内容", TestServer.dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        add.etInput.setText("稳压泵频繁启停");
        // Two pictures are attached, and the stored record is later checked for two imgs.
        TestServer.attachPicture(screen, add.picturesPreviewer);
        TestServer.attachPicture(screen, add.picturesPreviewer);
        add.btnSubmit.performClick();
        // confirm answers the dialog that asks whether to submit.
        TestServer.confirm();
        // After the submit the device screen is back on top, and its title reflects the new
        // record's status.
        TestServer.await(() -> top(screen) instanceof PatrolFragment && text(device, R.id.tvTitleStatus).equals("巡检记录-异常"));
        assertEquals("张伟", text(device, R.id.tvTitleName));

        device.findViewById(R.id.lTitleSub).performClick();
        BaseRecyclerFragment history = list(screen);
        // Only the new record is listed, as this device had no earlier record.
        assertEquals(List.of("巡检人：张伟"), rowTexts(history, R.id.tvName));
        tap(history, 0);
        DetailFragment detail = (DetailFragment) top(screen);
        TestServer.await(() -> text(detail.getView(), R.id.tvContent).equals("稳压泵频繁启停"));
        assertEquals("异常", text(detail.getView(), R.id.tvStatus));
        RecyclerView items = detail.getView().findViewById(R.id.mRecyclerView);
        items.measure(0, 0);
        items.layout(0, 0, 1080, 4000);
        assertEquals("启停正常", text(items.getChildAt(0), R.id.tvText));
        assertEquals("0.6-0.8MPa", text(items.getChildAt(1), R.id.tvText));
        // The last stored record is taken as the one just submitted. Its items keep the order of
        // the form's rows.
        JsonArray records = JsonParser.parseString(TestServer.start().records("patrolRecords")).getAsJsonArray();
        JsonObject stored = records.get(records.size() - 1).getAsJsonObject();
        JsonArray values = stored.getAsJsonArray("items");
        assertEquals("1", values.get(0).getAsJsonObject().get("itemValue").getAsString());
        assertEquals("0.72", values.get(1).getAsJsonObject().get("itemValue").getAsString());
        assertEquals(2, stored.getAsJsonArray("imgs").size());
    }

    /** Taps the menu button once its zone request has wired it, then the zone at that row of the picker. */
    private static void tapZone(GeneralActivity screen, int button, int zone) throws Exception {
        View menu = top(screen).getView();
        // The menu button gets its click listener only once the zone request has answered, and a
        // tap before that does nothing.
        TestServer.await(() -> menu.findViewById(button).hasOnClickListeners());
        menu.findViewById(button).performClick();
        RecyclerView zones = top(screen).getView().findViewById(R.id.mRecyclerView);
        // Waiting for two children means both zone rows are bound, so getChildAt(zone) is not
        // null.
        TestServer.await(() -> zones.getChildCount() == 2);
        zones.getChildAt(zone).performClick();
    }
}
