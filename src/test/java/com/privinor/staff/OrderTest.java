/*
 * Opens home module 38, whose top screen is a ScanFragment, and hands codes straight to its scan
 * callback, as the scanner would. An unrecognised code only raises a dialog, while a recognised
 * one replaces the scanner with the order list for an address. Tapping the pickup button of the
 * second order changes its status and shows a toast.
 */
package com.privinor.staff;

import static com.privinor.staff.TestServer.dialogText;
import static com.privinor.staff.TestServer.list;
import static com.privinor.staff.TestServer.rowTexts;
import static com.privinor.staff.TestServer.top;
import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.fragment.GeneralActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.list.fragments.ScanFragment;

/** Product orders picked up at the office: home module 38 scans an owner's code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void anOwnersCodeListsTheOrdersWaitingAndOneIsPickedUp() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 38);
        // The module's first screen is expected to be the scanner; any other screen fails this
        // cast.
        ScanFragment scan = (ScanFragment) top(screen);
        // The scanner library hands the screen each code it reads.
        scan.onScanResultCallback(new Result("XX-000000", null, null, BarcodeFormat.QR_CODE));
        // The code is checked after the call returns, so the test polls for the refusal dialog's
        // text.
        TestServer.await(() -> "非系统二维码".equals(dialogText()));
        scan.onScanResultCallback(new Result("QH-7F3A91", null, null, BarcodeFormat.QR_CODE));
        // A recognised code replaces the scanner screen, which ends the wait.
        TestServer.await(() -> top(screen) != scan);

        BaseRecyclerFragment orders = list(screen);
        assertEquals("朝阳花园1栋1单元101", TestServer.text(orders.getView(), R.id.tv_title));
        // The two orders differ in status, and only the second is waiting to be picked up.
        assertEquals(List.of("【待收货】", "【待取货】"), rowTexts(orders, R.id.tvStatus));
        // tapChild taps the lGet view inside data row 1.
        TestServer.tapChild(orders, 1, R.id.lGet);
        // Waits for row 1's status to change after the pickup reply.
        TestServer.await(() -> rowTexts(orders, R.id.tvStatus).get(1).equals("【已取货】"));
        assertEquals("取货成功", TestServer.toast());
    }
}
