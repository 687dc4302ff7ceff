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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.fragment.GeneralActivity;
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

/** Device patrol (home module 31, issue 19): the menu, devices, records, their detail and scanning a device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PatrolTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void theMenuShowsMyRecordsAndTheNfcNote() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 31);
        View menu = top(screen).getView();
        menu.findViewById(R.id.btnRead).performClick();
        assertEquals("新功能敬请期待!", toast());
        menu.findViewById(R.id.tv_right).performClick();
        BaseRecyclerFragment mine = list(screen);
        assertEquals(List.of("1号生活水泵（SB-0101）"), rowTexts(mine, R.id.tvDeviceName));
        assertEquals(List.of("正常"), rowTexts(mine, R.id.tvStatus));
    }

    @Test
    public void aZonesDevicesShowTheirRecordCounts() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 31);
        tapZone(screen, R.id.btnList, 1);
        BaseRecyclerFragment devices = list(screen);
        assertEquals(List.of("低压配电柜"), rowTexts(devices, R.id.tvName));
        assertEquals(List.of("滨江苑配电室"), rowTexts(devices, R.id.tvLocation));
        assertEquals(List.of("1条"), rowTexts(devices, R.id.tvCount));
        tap(devices, 0);
        View device = top(screen).getView();
        TestServer.await(() -> text(device, R.id.tvName).equals("低压配电柜"));
    }

    @Test
    public void aZonesRecordsOpenTheirDetailAndLinkedOrders() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 31);
        tapZone(screen, R.id.btnRecord, 0);
        BaseRecyclerFragment records = list(screen);
        assertEquals(List.of("1号生活水泵", "2栋1号电梯", "1号生活水泵"), rowTexts(records, R.id.tvName));
        assertEquals(List.of("张伟", "王芳", "王芳"), rowTexts(records, R.id.tvIndex));
        tap(records, 1);
        DetailFragment detail = (DetailFragment) top(screen);
        TestServer.await(() -> text(detail.getView(), R.id.tvStatus).equals("异常"));
        assertEquals("2栋1号电梯（SB-0102）", text(detail.getView(), R.id.tvDeviceName));
        assertEquals("电梯按钮失灵，需要维修", text(detail.getView(), R.id.tvContent));
        assertEquals("巡检人：王芳", text(detail.getView(), R.id.tvName));
        detail.getView().findViewById(R.id.tv_right).performClick();
        BaseRecyclerFragment orders = list(screen);
        assertTrue(orders instanceof RelateListFragment);
        assertEquals(List.of("2栋电梯按钮失灵，再次派工处理。"), rowTexts(orders, R.id.tv_content));
    }

    @Test
    public void scanningADeviceCodeShowsItsInformationAndHistory() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 31);
        top(screen).getView().findViewById(R.id.btnScan).performClick();
        ScanFragment scan = (ScanFragment) top(screen);
        // A tour point's code is refused here, as the scan screen checks its type.
        scan.onScanResultCallback(new Result("20241201090000XG1-WL-XG", null, null, BarcodeFormat.QR_CODE));
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog wrong = ShadowDialog.getLatestDialog();
        assertEquals("二维码类别不对，请扫设备巡检的二维码！", ((TextView) wrong.findViewById(android.R.id.message)).getText().toString());
        wrong.dismiss();

        scan.onScanResultCallback(new Result("20241201090000SB1-WL-XJ", null, null, BarcodeFormat.QR_CODE));
        TestServer.await(() -> top(screen) instanceof PatrolFragment);
        View device = top(screen).getView();
        TestServer.await(() -> text(device, R.id.tvName).equals("1号生活水泵"));
        assertEquals("巡检记录-正常", text(device, R.id.tvTitleStatus));
        assertEquals("张伟", text(device, R.id.tvTitleName));
        RecyclerView properties = device.findViewById(R.id.mRecyclerView);
        List<String> rows = new ArrayList<>();
        properties.measure(0, 0);
        properties.layout(0, 0, 1080, 4000);
        for (int i = 0; i < properties.getChildCount(); i++) rows.add(text(properties.getChildAt(i), R.id.tvRight));
        assertEquals(List.of("朝阳花园", "SB-0101", "1栋地下泵房", "格兰富", "7.5kW"), rows);
        device.findViewById(R.id.lTitleSub).performClick();
        BaseRecyclerFragment history = list(screen);
        assertEquals(List.of("巡检人：张伟", "巡检人：王芳"), rowTexts(history, R.id.tvName));
    }

    /** Taps the menu button once its zone request has wired it, then the zone at that row of the picker. */
    private static void tapZone(GeneralActivity screen, int button, int zone) throws Exception {
        View menu = top(screen).getView();
        TestServer.await(() -> menu.findViewById(button).hasOnClickListeners());
        menu.findViewById(button).performClick();
        RecyclerView zones = top(screen).getView().findViewById(R.id.mRecyclerView);
        TestServer.await(() -> zones.getChildCount() == 2);
        zones.getChildAt(zone).performClick();
    }
}
