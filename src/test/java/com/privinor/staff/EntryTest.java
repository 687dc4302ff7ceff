/*
 * Robolectric tests of the temporary-entry applications and the smart-card exception reports, run
 * through the app's own screens against the server started once for the class. Each test logs in
 * and opens a module or a push. It waits with TestServer.await for asynchronous loads, then checks
 * row and detail texts and what the server returns afterwards. item() shifts list positions past
 * adapter headers. applicants() waits until the application list is back on top, showing exactly
 * the given names in that order.
 */
package com.privinor.staff;

import static com.privinor.staff.TestServer.push;
import static com.privinor.staff.TestServer.confirm;
import static com.privinor.staff.TestServer.row;
import static com.privinor.staff.TestServer.text;
import static com.privinor.staff.TestServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.temp.DetailFragment;
import com.privinor.staff.fragment.unusual.FeedUpFragment;
import com.privinor.staff.main.MainActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.fragment.temp.TempEnterListFragment;
import app.fragment.unusual.UnusualListFragment;
import app.list.fragments.ScanFragment;
import app.network.api.ApiRequests;
import app.ui.fragment.BaseTitleFragment;

/** Temporary entry and smart-card exceptions: applications and their review, exception reports. */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {
    @BeforeClass
    public static void server() throws Exception {
        // The returned server isn't kept here; these tests check outcomes through the screens and
        // the app's own API calls.
        TestServer.start();
    }

    @Test
    public void approvingAnApplicationTakesItOffTheListAndTheHouseRecordsShowIt() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 34);
        BaseTitleFragment menu = top(screen);
        // The menu badge must reach 3, matching the three applicants listed below, before the
        // button is used.
        TestServer.await(() -> "3".equals(text(menu.getView(), R.id.tvBadge)));
        View button = menu.getView().findViewById(R.id.btnList);
        // Once the account's zones are in, the button opens the zone picker (two zones here).
        TestServer.await(() -> !(shadowOf(button).getOnClickListener() instanceof DebouncingOnClickListener));
        button.performClick();
        BaseRecyclerFragment zones = top(screen);
        TestServer.await(() -> zones.adapter.getData().size() == 2);
        // Picking the first of the two zones opens its application list.
        item(zones, 0).performClick();
        TempEnterListFragment list = top(screen);
        applicants(list, "吴刚", "赵敏", "李明");
        assertTrue(text(item(list, 2), R.id.tv_content).startsWith("申请人：李明  出行时间："));

        // Index 2 is the applicant whose row prefix was just checked; the approve button becomes
        // visible only once the detail has loaded.
        item(list, 2).performClick();
        DetailFragment detail = top(screen);
        TestServer.await(() -> detail.btnYes.getVisibility() == View.VISIBLE);
        assertTrue(detail.tvText.getText().toString().startsWith("小区：朝阳花园\n房号：10101\n地址：1栋1单元101\n申请人：李明\n联系方式：13900000001"));
        assertTrue(detail.tvText.getText().toString().endsWith("出行事由：家中老人就医，需驾车外出"));
        // The title bar's right action opens the house's records, where this application shows one
        // approved and one pending entry; back then returns to the detail.
        detail.titleBar.findViewById(R.id.tv_right).performClick();
        TempEnterListFragment house = top(screen);
        TestServer.await(() -> house.adapter.getData().size() == 2);
        assertEquals("申请通过", text(item(house, 0), R.id.tv_status));
        assertEquals("申请中", text(item(house, 1), R.id.tv_status));
        screen.onBackPressed();

        // Draining the looper lets the back navigation finish, so the detail is showing again
        // before its button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        detail.btnYes.performClick();
        // confirm() accepts the dialog; approval returns to the list, which must then omit the
        // approved applicant.
        confirm();
        TestServer.await(() -> top(screen) == list);
        applicants(list, "吴刚", "赵敏");
    }

    @Test
    public void rejectingAnApplicationFromItsPush() throws Exception {
        TestServer.logIn();
        // push() opens the detail straight from a push, skipping the menu and zone picker.
        DetailFragment detail = top(push(34, 4));
        TestServer.await(() -> detail.btnNo.getVisibility() == View.VISIBLE);
        assertTrue(detail.tvText.getText().toString().contains("申请人：孙浩"));
        detail.btnNo.performClick();
        confirm();
        TestServer.await(() -> detail.getActivity().isFinishing());
        // The rejection is checked on the server through the app's own request, whose data status
        // must now be -1.
        assertEquals(-1, new JSONObject(ApiRequests.getLscrDetail(4).execute().body()).getJSONObject("data").getInt("status"));
    }

    @Test
    public void aPointsCodeOpensItsReportWhichThenShowsInMyRecords() throws Exception {
        MainActivity main = TestServer.logIn();
        GeneralActivity screen = TestServer.openModule(main, 35);
        BaseTitleFragment menu = top(screen);
        assertEquals("智卡-异常上报", text(menu.getView(), R.id.tvText));
        menu.getView().findViewById(R.id.btnList).performClick();
        ScanFragment scan = (ScanFragment) TestServer.top(screen);
        // The scanner library hands the screen each code it reads.
        scan.onScanResultCallback(new Result("QH-7F3A91", null, null, BarcodeFormat.QR_CODE));
        // A code of the wrong kind is refused with a dialog and the scanner stays open; the next
        // code is accepted and opens the report form.
        TestServer.await(() -> "二维码类别不对，请扫智卡点位的二维码！".equals(TestServer.dialogText()));
        scan.onScanResultCallback(new Result("WL-101-0001", null, null, BarcodeFormat.QR_CODE));
        TestServer.await(() -> TestServer.top(screen) instanceof FeedUpFragment);
        FeedUpFragment report = (FeedUpFragment) TestServer.top(screen);
        TestServer.await(() -> "东门门禁(智卡读头)".equals(text(report.titleBar, R.id.tv_title)));
        report.titleBar.findViewById(R.id.tv_right).performClick();
        // Sending with neither text nor picture is refused with a toast.
        assertEquals("请输入文字或选择图片", TestServer.toast());

        report.etInput.setText("读头外壳破损");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        // A real 8x8 PNG is written to the cache dir so the previewer has an existing file to
        // attach.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        report.picturesPreviewer.set(new ArrayList<>(List.of(photo.getPath())));
        shadowOf(Looper.getMainLooper()).idle();
        report.titleBar.findViewById(R.id.tv_right).performClick();
        confirm();
        // Confirming sends the report, and the screen finishes once it has gone through.
        TestServer.await(screen::isFinishing);

        GeneralActivity again = TestServer.openModule(main, 35);
        ((BaseTitleFragment) top(again)).titleBar.findViewById(R.id.tv_right).performClick();
        UnusualListFragment mine = top(again);
        TestServer.await(() -> mine.adapter.getData().size() == 3);
        assertEquals("朝阳花园：东门门禁", text(item(mine, 0), R.id.tv_content));
        assertEquals("滨江苑：A座大堂门禁", text(item(mine, 1), R.id.tv_content));
        assertTrue(text(item(mine, 2), R.id.tv_status).startsWith("上报时间："));
        item(mine, 0).performClick();
        com.privinor.staff.fragment.unusual.DetailFragment detail = top(again);
        TestServer.await(() -> detail.tvText.getText().toString().contains("上报内容：读头外壳破损"));
        assertTrue(detail.tvText.getText().toString().endsWith("上报图片："));
        // One picture was attached, so only the first image slot is shown.
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.iv_img1).getVisibility());
        assertEquals(View.GONE, detail.getView().findViewById(R.id.iv_img2).getVisibility());
    }

    private static View item(BaseRecyclerFragment list, int index) {
        // Adapter positions include header views, so the row index is shifted by
        // getHeaderLayoutCount, e.g. index 0 with one header reads row 1.
        return row(list.mRecyclerView, index + list.adapter.getHeaderLayoutCount());
    }

    /** Waits until the application list, on top, names just these applicants. */
    private static void applicants(TempEnterListFragment list, String... names) throws InterruptedException {
        TestServer.await(() -> {
            // Returns false while another fragment is on top, so the list isn't read while a
            // detail still covers it.
            if (top((GeneralActivity) list.getActivity()) != list) return false;
            List<String> shown = new ArrayList<>();
            for (Object a : list.adapter.getData()) shown.add(((com.privinor.staff.bean.TempEnterEntity.Data) a).getApplyName());
            return shown.equals(List.of(names));
        });
    }
}
