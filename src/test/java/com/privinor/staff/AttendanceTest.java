/*
 * Exercises attendance under Robolectric with native graphics, so that the drawn face bitmap and
 * its JPEG encoding are real, and with a 2000dp-tall screen. The tests cover: clocking in with a
 * simulated GPS fix and a camera capture; switching another employee's calendar to an earlier
 * month; a day's action sheet, appeals and flows; the choice between two leave flows; and the
 * salary slip module. recordTab and openDay bring the Record tab to a given day through its month
 * picker and calendar cells. assertPage checks the URL the WebView loaded, then fetches that page
 * over HTTP and checks its text. tap, text and contains read and click views after forcing a tall
 * layout.
 */
package com.privinor.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.bean.JobSelect;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.OtherFragment;
import com.privinor.staff.fragment.RecordAppealFragment;
import com.privinor.staff.main.tabs.RecordFragment;
import com.privinor.staff.fragment.CheckActivity;
import com.privinor.staff.fragment.check.CheckCaptureActivity;
import com.privinor.staff.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;

import app.common.AppPreferences;
import app.core.dialog.CalendarView;

/** Attendance: clock in, the calendar, the day's action sheet, appeals, requests and the OA pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h2000dp")
public class AttendanceTest {
    @BeforeClass
    public static void server() throws Exception {
        // Starts the server once for every test in the class.
        TestServer.start();
    }

    @Test
    public void clockingInWithAFacePhotoShowsOnTheRecordTab() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Granted up front, so the check screen can get location and open the camera without
        // permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider must be enabled for the simulated fix below to be delivered.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Sets the camera.scene property to the drawn face image before the capture screen starts.
        System.setProperty("camera.scene", face(app).getPath());
        MainActivity main = TestServer.logIn();
        main.findViewById(R.id.btn_work).performClick();
        CheckActivity check = TestServer.next(main);
        RecyclerView list = check.findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<?, ?> jobs = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The job list loads from the server; three jobs are expected.
        TestServer.await(() -> jobs.getData().size() == 3);
        // The device is at the front desk's post (job 1 of the data file).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2305);
        here.setLongitude(121.4738);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        // The job index is found by its name, so the order of the jobs doesn't matter.
        int job = -1;
        for (int i = 0; i < jobs.getData().size(); i++) {
            if (jobs.getData().get(i) instanceof JobSelect && ((JobSelect) jobs.getData().get(i)).getName().equals("客服前台岗")) job = i;
        }
        // Adapter positions count the header rows, so the data index is shifted by the header
        // count.
        tap(list, job + jobs.getHeaderLayoutCount());
        TestServer.confirm();
        assertEquals("朝阳花园物业服务中心", text(check, R.id.tv_location));

        check.findViewById(R.id.btn1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The camera intent that check started for a result is reused to build the capture
        // activity itself.
        Intent camera = shadowOf(check).getNextStartedActivityForResult().intent;
        CheckCaptureActivity capture = Robolectric.buildActivity(CheckCaptureActivity.class, camera).setup().get();
        capture.findViewById(R.id.captureButton).performClick();
        TestServer.await(() -> capture.findViewById(R.id.btn_upload).getVisibility() == View.VISIBLE);
        capture.findViewById(R.id.btn_upload).performClick();
        // Uploading finishes the capture screen.
        assertTrue(capture.isFinishing());
        // The capture activity was built on its own, so its result is handed back to check by
        // hand.
        shadowOf(check).receiveResult(camera, Activity.RESULT_OK, null);
        // The clock-in result arrives as an AlertDialog, so the test waits until one is showing
        // and then confirms it.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TestServer.confirm();

        main.findViewById(R.id.tab_item_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup times = main.findViewById(R.id.li_times);
        // The Record tab lists the new clock-in as the job name in brackets followed by 上班.
        TestServer.await(() -> contains(times, "[客服前台岗] 上班"));
    }

    @Test
    public void anotherEmployeesCalendarLoadsTheMonthPicked() throws Exception {
        // Home module 8, the employee list, then 王芳's profile and its attendance row.
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 8);
        BaseRecyclerFragment employees = TestServer.list(screen);
        // There are six employees; row 3 is the profile whose name is checked next.
        TestServer.await(() -> employees.adapter.getData().size() == 6);
        TestServer.tap(employees, 3);
        OtherFragment profile = (OtherFragment) TestServer.top(screen);
        // The profile fills in asynchronously, so the test waits for the name.
        TestServer.await(() -> "王芳".equals(profile.tvName.getText().toString()));
        profile.getView().findViewById(R.id.l_record).performClick();
        RecordFragment record = (RecordFragment) TestServer.top(screen);
        assertEquals("王芳", record.tvName.getText().toString());
        // Forty days is more than any month has, so this day always falls in an earlier month and
        // openDay must use the month picker.
        LocalDate day = LocalDate.now().minusDays(40);
        openDay(day);
        // The month header pads the month to two digits, so March shows as 03.
        assertEquals(day.getYear() + "年" + String.format("%02d", day.getMonthValue()) + "月", record.tvSelectTime.getText().toString());
        assertTrue(contains(record.liTimes, "08:03 [维修工] 上班"));
    }

    @Test
    public void aDaysActionSheetStartsAFlowPage() throws Exception {
        MainActivity main = recordTab();
        // Two days ago has a record row, and its appeal button opens the action sheet.
        openDay(LocalDate.now().minusDays(2));
        RecordFragment.instance.liTimes.getChildAt(0).findViewById(R.id.tvAppeal).performClick();
        // Several dialogs can come and go, so the test waits for the one that holds btnJia.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnJia) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.btnAppeal).getVisibility());
        sheet.findViewById(R.id.btnJia).performClick();
        GeneralActivity web = TestServer.next(main);
        // The query is built from the logged-in user, the zone and the flow, and must match
        // exactly.
        assertPage(web, "pages/startProcess/startProcess?flowName=加班流程&id=31&eid=1&name=张伟&launchEid=1&zoneId=101&type=1&zoneName=朝阳花园",
                "<h1>加班流程</h1>");
    }

    @Test
    public void anAppealIsAddedToTheDaysAppeals() throws Exception {
        // The picture picker needs storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = recordTab();
        openDay(LocalDate.now().minusDays(2));
        // The record's state label opens the day's appeals list.
        RecordFragment.instance.liTimes.getChildAt(0).findViewById(R.id.tvState).performClick();
        GeneralActivity appeals = TestServer.next(main);
        RecyclerView list = appeals.findViewById(R.id.mRecyclerView);
        TestServer.await(() -> contains(list, "东门门禁故障"));
        appeals.findViewById(R.id.btnRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecordAppealFragment form = null;
        // The form is found by scanning the fragments; if several match, the last one wins.
        for (Fragment f : appeals.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecordAppealFragment) form = (RecordAppealFragment) f;
        }
        form.getView().findViewById(R.id.tv_right).performClick();
        // Submitting without a picture is refused with this toast.
        assertEquals("请至少选择一张图片", TestServer.toast());
        // Adding a picture starts a picker for a result, which is answered below with the face
        // file.
        form.picturesPreviewer.onAddClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(appeals).getNextStartedActivityForResult().intent;
        shadowOf(appeals).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(face(appeals))));
        shadowOf(Looper.getMainLooper()).idle();
        form.etInput.setText("打卡机故障，已补交情况说明。");
        form.getView().findViewById(R.id.tv_right).performClick();
        TestServer.confirm();
        // Going back to the list must reload it so that the new appeal shows.
        appeals.onBackPressed();
        TestServer.await(() -> contains(list, "打卡机故障，已补交情况说明。"));
    }

    @Test
    public void aFlowOfTheDayOpensItsApprovalPage() throws Exception {
        MainActivity main = recordTab();
        openDay(LocalDate.now().minusDays(4));
        // The day's first record row holds its own list of flows.
        RecyclerView flows = RecordFragment.instance.liTimes.getChildAt(0).findViewById(R.id.mRecyclerView);
        TestServer.await(() -> flows.getAdapter() != null && flows.getAdapter().getItemCount() == 1);
        tap(flows, 0);
        GeneralActivity web = TestServer.next(main);
        assertPage(web, "pages/approvalDetail/approvalDetail?flowDefineId=101&noKey=bk-1&eid=1", "<h1>张伟的补卡申请</h1>");
    }

    @Test
    public void aRequestChoosesBetweenTwoLeaveFlows() throws Exception {
        MainActivity main = recordTab();
        RecordFragment.instance.getView().findViewById(R.id.tv_right).performClick();
        GeneralActivity choose = TestServer.next(main);
        TestServer.await(() -> choose.findViewById(R.id.btnQing).getVisibility() == View.VISIBLE);
        choose.findViewById(R.id.btnQing).performClick();
        // The latest dialog lists the leave flows; btnFlow2 is the second one.
        Dialog flows = ShadowDialog.getLatestDialog();
        assertEquals("长假审批流程", TestServer.text(flows.findViewById(android.R.id.content), R.id.btnFlow2));
        flows.findViewById(R.id.btnFlow2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The special flow adds isSpecial and leaveDay to the query, and its page shows the day
        // limit.
        assertPage(choose, "pages/startProcess/startProcess?flowName=长假审批流程&id=22&eid=1&name=张伟&launchEid=1&zoneId=101&type=1"
                + "&isSpecial=1&leaveDay=3&zoneName=朝阳花园", "请假天数上限：3");
    }

    @Test
    public void theSalarySlipModuleOpensTheLatestSlip() throws Exception {
        // Module 39 opens the salary slip page directly in a WebView.
        GeneralActivity web = TestServer.openModule(TestServer.logIn(), 39);
        assertPage(web, "pages/salaryDetail/salaryDetail?eid=1&pwd=e10adc3949ba59abbe56e057f20f883e", "实发：7550");
    }

    /** Opens the Record tab of the logged-in user, once today's records show. */
    private static MainActivity recordTab() throws Exception {
        MainActivity main = TestServer.logIn();
        main.findViewById(R.id.tab_item_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // RecordFragment.instance is a static reference; the test waits until today's rows have
        // loaded into it.
        TestServer.await(() -> RecordFragment.instance.liTimes.getChildCount() > 0);
        return main;
    }

    /** Shows day on the calendar on screen: picks its month when another one shows, then taps the day. */
    private static void openDay(LocalDate day) throws Exception {
        RecordFragment record = RecordFragment.instance;
        // Builds the header text in the same format as tvSelectTime, so that the picker is used
        // only when another month shows.
        String month = day.getYear() + "年" + String.format("%02d", day.getMonthValue()) + "月";
        if (!record.tvSelectTime.getText().toString().equals(month)) {
            record.tvSelectTime.performClick();
            View picker = record.timePopup.getContentView();
            ((NumberPicker) picker.findViewById(R.id.picker_wheel1)).setValue(day.getYear());
            ((NumberPicker) picker.findViewById(R.id.picker_wheel2)).setValue(day.getMonthValue());
            picker.findViewById(R.id.picker_submit).performClick();
        }
        // The two arrays run in parallel: column c's clickable cell and its day-number title.
        int[] cells = {R.id.li_1, R.id.li_2, R.id.li_3, R.id.li_4, R.id.li_5, R.id.li_6, R.id.li_7};
        int[] days = {R.id.tv_title1, R.id.tv_title2, R.id.tv_title3, R.id.tv_title4, R.id.tv_title5, R.id.tv_title6, R.id.tv_title7};
        // Searches each week's seven titles for the day number and clicks the first match in grid
        // order. It reports success only once record rows appear; otherwise await tries again.
        TestServer.await(() -> {
            for (int r = 0; r < record.lineDate.getChildCount(); r++) {
                CalendarView week = (CalendarView) record.lineDate.getChildAt(r);
                for (int c = 0; c < 7; c++) {
                    if (String.valueOf(day.getDayOfMonth()).equals(((TextView) week.findViewById(days[c])).getText().toString())) {
                        week.findViewById(cells[c]).performClick();
                        return record.liTimes.getChildCount() > 0;
                    }
                }
            }
            return false;
        });
    }

    /** The WebView on screen loaded OAM_URL + path, and the stand-in answers that page with text. */
    private static void assertPage(Activity activity, String path, String text) throws Exception {
        WebView view = activity.findViewById(R.id.mWebView);
        String url = shadowOf(view).getLastLoadedUrl();
        assertEquals(AppPreferences.OAM_URL + path, url);
        HttpURLConnection page = (HttpURLConnection) new URL(URI.create(url.replace("#/", "")).toASCIIString()).openConnection();
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains(text));
    }

    /** A picture of a face (skin-toned oval, two eyes, a mouth) for the camera to see. */
    private static File face(Context app) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(70, 90, 120));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(224, 172, 138));
        canvas.drawOval(110, 60, 290, 320, paint);
        paint.setColor(Color.rgb(40, 30, 25));
        canvas.drawCircle(160, 150, 14, paint);
        canvas.drawCircle(240, 150, 14, paint);
        canvas.drawOval(165, 240, 235, 265, paint);
        File file = new File(app.getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /**
     * Scrolls to the row, then forces a layout 20000 px tall so that the row's view holder is
     * bound before it is clicked.
     */
    private static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a TextView under view shows text containing part. */
    private static boolean contains(View view, String part) {
        if (view instanceof TextView) return ((TextView) view).getText().toString().contains(part);
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (contains(((ViewGroup) view).getChildAt(i), part)) return true;
        }
        return false;
    }
}
