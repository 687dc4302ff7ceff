/*
 * Runs KY service-order flows against a StubServer kept in a static field, so tests can read
 * stored orders back through order(id) as well as check the screens. Module 40 opens the new-order
 * form and its history, 41 the dispatch pager and 42 the service pager; rows and open read a pager
 * tab as "address|status" strings and tap one, and await waits until a detail has data. click
 * idles the main looper before and after each tap so posted work runs in order. Location and
 * camera go through Robolectric shadows: locate feeds a GPS fix, and photoAndSubmit writes a small
 * JPEG and returns RESULT_OK.
 */
package com.privinor.staff;

import static com.privinor.staff.TestServer.confirm;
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
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.KyItem;
import com.privinor.staff.bean.KyZone;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.RepairArrangeFragment;
import com.privinor.staff.fragment.ky.KyDetailFragment;
import com.privinor.staff.fragment.ky.KyPostFragment;
import com.privinor.staff.main.MainActivity;
import com.privinor.staff.widget.ColoredRatingBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.image.FileUtils;
import app.ui.fragment.BaseTabFragment;
import stubserver.StubServer;

/** KY service orders: kinds, a new order, the dispatch and service tabs, the detail's actions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class KyTest {
    /**
     * Set once before the class; order() reads its ylOrders records.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        // Keeps the server TestServer.start() returns, for order() to read.
        server = TestServer.start();
    }

    @Test
    public void aNewOrderTakesZoneResidentTimeAndWorkerAndShowsInTheLists() throws Exception {
        MainActivity main = TestServer.logIn();
        GeneralActivity screen = TestServer.openModule(main, 40);
        View choose = top(screen).getView();
        // The click is retried on every poll until KyPostFragment is on top of the stack.
        TestServer.await(() -> {
            choose.findViewById(R.id.btnJuJia).performClick();
            return top(screen) instanceof KyPostFragment;
        });
        View form = top(screen).getView();
        GridView kinds = form.findViewById(R.id.gv_kyType);
        // Position 1 of the kinds grid is 助浴; choosing it fills et_content with its default text.
        assertEquals("助浴", ((KyItem) kinds.getAdapter().getItem(1)).getName());
        kinds.performItemClick(kinds.getAdapter().getView(1, null, kinds), 1, 1);
        assertEquals("需要助浴服务", text(form, R.id.et_content));

        // lZone gets its listener only after the form has loaded, so clicking earlier would do
        // nothing.
        TestServer.await(() -> form.findViewById(R.id.lZone).hasOnClickListeners());
        click(form, R.id.lZone);
        BaseRecyclerFragment zones = list(screen);
        // Picks the zone with id 102 rather than a fixed position.
        for (int i = 0; i < zones.adapter.getData().size(); i++) {
            if (((KyZone) zones.adapter.getData().get(i)).getId() == 102) tap(zones, i);
        }
        assertEquals("滨江苑", text(form, R.id.tvZoneName));

        click(form, R.id.lHouseCode);
        BaseRecyclerFragment users = list(screen);
        assertEquals(List.of("张桂兰", "赵德胜"), rowTexts(users, R.id.tvName));
        // Choosing the resident at row 1 fills both the name and the mobile number on the form.
        tap(users, 1);
        assertEquals("赵德胜", text(form, R.id.tvHouseCode));
        assertEquals("13700000004", text(form, R.id.etMobile));

        click(form, R.id.lTime);
        // The time picker is a PopupWindow; submitting it keeps its preset time.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.picker_submit).performClick();
        // Only the format is checked, yyyy-MM-dd HH:mm, for example 2024-12-01 09:30, since the
        // preset time depends on the clock.
        assertTrue(text(form, R.id.tvSelectTime), text(form, R.id.tvSelectTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        click(form, R.id.lPerson);
        // On the new-order form the picker's action reads 确定.
        pickWorker(screen, "陈静", "确定");
        assertEquals("陈静", text(form, R.id.tvPerson));

        click(form, R.id.tv_right);
        confirm();
        // Submitting starts a new activity for the order's detail, so the test waits for that
        // intent.
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The detail activity is built from that intent, and its header is read once the data
        // loads.
        GeneralActivity detail = TestServer.next(screen);
        View header = await(detail).getView();
        TestServer.await(() -> text(header, R.id.tv_content).equals("需要助浴服务"));
        assertEquals("待接单", text(header, R.id.tvStatus));
        assertEquals("地址：滨江苑A座2单元302", text(header, R.id.tvAddress));

        GeneralActivity again = TestServer.openModule(main, 40);
        // tv_right on module 40's screen opens the history list.
        click(top(again).getView(), R.id.tv_right);
        BaseRecyclerFragment history = list(again);
        assertEquals("历史记录", text(history.getView(), R.id.tv_title));
        // Row 0 of the history is the order just created.
        assertEquals("滨江苑A座2单元302", rowTexts(history, R.id.tv_msg).get(0));
        assertEquals("待接单", rowTexts(history, R.id.tvStatus).get(0));
        // Order 11 is stored with worker_id 3, the same id the dispatch test stores after picking
        // 陈静.
        assertEquals(3, order(11).get("worker_id").getAsInt());
    }

    @Test
    public void theDispatchAndServiceTabsListTheirOrdersByStatus() throws Exception {
        MainActivity main = TestServer.logIn();
        ViewPager dispatch = TestServer.openModule(main, 41).findViewById(R.id.base_viewPager);
        // The dispatch pager has four tabs, in this order.
        assertEquals(List.of("全部", "待派工", "待接单", "待完成"), titles(dispatch));
        assertTrue(rows(dispatch, 1).contains("滨江苑A座2单元302|待派工"));
        assertTrue(rows(dispatch, 3).contains("滨江苑A座1单元101|待服务"));
        // Dispatch tab 3 includes orders that are 待服务 as well as 待完成, and nothing else.
        for (String row : rows(dispatch, 3)) assertTrue(row, row.endsWith("|待服务") || row.endsWith("|待完成"));

        ViewPager service = TestServer.openModule(main, 42).findViewById(R.id.base_viewPager);
        assertEquals(List.of("全部", "待接单", "待服务", "待完成"), titles(service));
        assertTrue(rows(service, 2).contains("滨江苑A座1单元101|待服务"));
        // Every row on service tab 1 is 待接单.
        for (String row : rows(service, 1)) assertTrue(row, row.endsWith("|待接单"));
    }

    @Test
    public void theDetailTakesAnOrderOrDispatchesIt() throws Exception {
        MainActivity main = TestServer.logIn();
        GeneralActivity service = TestServer.openModule(main, 42);
        View detail = open(service, 1, "朝阳花园1栋1单元102|待接单").getView();
        // An order waiting to be taken offers 无法完成 on the left and 确认接单 on the right.
        assertEquals(List.of("无法完成", "确认接单"), List.of(text(detail, R.id.btnLeft), text(detail, R.id.btnRight)));
        click(detail, R.id.btnRight);
        confirm();
        TestServer.await(() -> detail.findViewById(R.id.btnMid).getVisibility() == View.VISIBLE);
        assertEquals("开始服务", text(detail, R.id.btnMid));
        // Taking the order shows btnMid with 开始服务 and stores status 3.
        assertEquals(3, order(2).get("status").getAsInt());

        GeneralActivity dispatch = TestServer.openModule(main, 41);
        View toSend = open(dispatch, 1, "朝阳花园1栋1单元101|待派工").getView();
        assertEquals("进行派工", text(toSend, R.id.btnRight));
        click(toSend, R.id.btnRight);
        // On dispatch the picker's action reads 派工.
        pickWorker(dispatch, "陈静", "派工");
        confirm();
        // Once dispatched, the button bar is hidden and order 1 stores status 2 and worker 3.
        TestServer.await(() -> toSend.findViewById(R.id.lBtn).getVisibility() == View.GONE);
        assertEquals(2, order(1).get("status").getAsInt());
        assertEquals(3, order(1).get("worker_id").getAsInt());
    }

    @Test
    public void startingAndCompletingAServiceTakePhotosAndCheckTheFence() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Permissions are granted up front, so no request dialog can interrupt the flow.
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider must be enabled for the shadow LocationManager to deliver the simulated
        // fix.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = TestServer.logIn();
        GeneralActivity screen = TestServer.openModule(main, 42);
        View detail = open(screen, 2, "朝阳花园1栋1单元101|待服务").getView();
        click(detail, R.id.btnMid);
        View clock = top(screen).getView();
        // This first fix is 0.01° north and east of the second one, about 1 km away, and shows a
        // (范围外) suffix.
        locate(clock, locations, 31.2406, 121.4839);
        assertTrue(text(clock, R.id.tv_location), text(clock, R.id.tv_location).endsWith("(范围外)"));
        locate(clock, locations, 31.2306, 121.4739);
        // At the order's own place, tv_location shows just the address.
        assertEquals("朝阳花园1栋1单元101", text(clock, R.id.tv_location));
        photoAndSubmit(screen, clock);
        // The result dialog reads 开始服务; the stored order then has status 4 and a record that names
        // the address.
        assertEquals("开始服务", TestServer.dialogText());
        assertEquals(4, order(3).get("status").getAsInt());
        assertTrue(order(3).toString(), order(3).toString().contains("开始服务：朝阳花园1栋1单元101"));

        GeneralActivity again = TestServer.openModule(main, 42);
        // Order 4 is already in service, so completing it goes through btnRight.
        View started = open(again, 3, "滨江苑A座1单元101|待完成").getView();
        click(started, R.id.btnRight);
        View finish = top(again).getView();
        locate(finish, locations, 31.2213, 121.4904);
        photoAndSubmit(again, finish);
        assertEquals("服务完成", TestServer.dialogText());
        // Completing the service stores status 5.
        assertEquals(5, order(4).get("status").getAsInt());
    }

    @Test
    public void progressIsAddedToAnOrderInServiceOrItCannotBeCompleted() throws Exception {
        MainActivity main = TestServer.logIn();
        GeneralActivity screen = TestServer.openModule(main, 42);
        View detail = open(screen, 3, "朝阳花园1栋1单元102|待完成").getView();
        // btnMid on an order in service opens the progress form.
        click(detail, R.id.btnMid);
        View feed = top(screen).getView();
        click(feed, R.id.tv_right);
        // Empty text is refused with a toast before anything is sent.
        assertEquals("请输入文字", toast());
        ((EditText) feed.findViewById(R.id.et_input)).setText("厨房已清洁完毕");
        click(feed, R.id.tv_right);
        confirm();
        // The wait checks the server's record, not the screen.
        TestServer.await(() -> order(8).toString().contains("服务进展：厨房已清洁完毕"));

        screen.onBackPressed();
        // btnLeft (无法完成) opens a reason form; sending it stores status 6.
        click(detail, R.id.btnLeft);
        View cannot = top(screen).getView();
        ((EditText) cannot.findViewById(R.id.et_input)).setText("住户临时外出");
        click(cannot, R.id.tv_right);
        confirm();
        TestServer.await(() -> order(8).get("status").getAsInt() == 6);
    }

    @Test
    public void aDoneServiceIsRatedOnce() throws Exception {
        MainActivity main = TestServer.logIn();
        GeneralActivity screen = TestServer.openModule(main, 42);
        KyDetailFragment detail = open(screen, 0, "朝阳花园1栋1单元102|已完成");
        // A done order offers 服务评价.
        assertEquals("服务评价", text(detail.getView(), R.id.btnRight));
        click(detail.getView(), R.id.btnRight);
        View form = top(screen).getView();
        ((ColoredRatingBar) form.findViewById(R.id.coloredRatingBar)).setRating(4);
        ((EditText) form.findViewById(R.id.et_content)).setText("服务细致");
        click(form, R.id.tv_right);
        confirm();
        // The button turns into 查看评价, so the order can't be rated again from this screen.
        TestServer.await(() -> text(detail.getView(), R.id.btnRight).equals("查看评价"));
        assertEquals(4, order(5).get("hfmyd").getAsInt());
        assertEquals("服务细致", order(5).get("evaluateContent").getAsString());
    }

    /** Refreshes the location on the clock screen and has the LocationManager report the place at lat, lng. */
    private static void locate(View clock, LocationManager locations, double lat, double lng) throws Exception {
        // Read before the refresh, so the wait can tell when the new place has been shown.
        String before = text(clock, R.id.tv_location);
        click(clock, R.id.btnRefresh);
        // Gives work delayed after the refresh 100 ms to run before the fix is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // Location's time defaults to 0, so the fix is stamped with the current time.
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        TestServer.await(() -> !text(clock, R.id.tv_location).equals(before));
    }

    /** Takes the first photo with the camera (a test picture written where the app asked) and submits. */
    private static void photoAndSubmit(GeneralActivity screen, View clock) throws Exception {
        click(clock, R.id.btnCamera1);
        // Robolectric records the camera intent instead of launching anything; the action must be
        // image capture.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // An 8×8 JPEG is written to the image directory as work1.jpg, the file read for the first
        // photo.
        try (FileOutputStream out = new FileOutputStream(FileUtils.getImageDir() + "work1.jpg")) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, so the photo is taken from the file written above.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        click(clock, R.id.btnSubmit);
        // ProgressDialog also has a message view, so it is excluded to stop only on the result
        // dialog.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
    }

    /** Opens the order whose row reads "address|status" on the pager's tab, and returns its detail once loaded. */
    private static KyDetailFragment open(GeneralActivity screen, int tab, String row) throws Exception {
        ViewPager pager = screen.findViewById(R.id.base_viewPager);
        List<String> rows = rows(pager, tab);
        // The row must be on the tab; its index in rows is also its adapter position.
        assertTrue(rows.toString(), rows.contains(row));
        // rows has already made this tab current, so getCurrentFragment returns its list.
        tap((BaseRecyclerFragment) ((BaseTabFragment.TabPagerAdapter) pager.getAdapter()).getCurrentFragment(), rows.indexOf(row));
        return await(screen);
    }

    private static List<String> titles(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.add(pager.getAdapter().getPageTitle(i).toString());
        return titles;
    }

    /** The rows of the pager's tab as "address|status", once its list has loaded. */
    private static List<String> rows(ViewPager pager, int tab) throws Exception {
        // Passing false switches at once; the idle lets the page attach before it is read.
        pager.setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        BaseRecyclerFragment list = (BaseRecyclerFragment) ((BaseTabFragment.TabPagerAdapter) pager.getAdapter()).getCurrentFragment();
        // The tab loads on its own, so this waits for at least one row.
        TestServer.await(() -> list.adapter != null && !list.adapter.getData().isEmpty());
        List<String> rows = rowTexts(list, R.id.tv_msg);
        List<String> statuses = rowTexts(list, R.id.tvStatus);
        // Joins the two columns row by row, so 滨江苑A座2单元302 and 待派工 become 滨江苑A座2单元302|待派工.
        for (int i = 0; i < rows.size(); i++) rows.set(i, rows.get(i) + "|" + statuses.get(i));
        return rows;
    }

    /** The order detail on top of screen, once loaded. */
    private static KyDetailFragment await(GeneralActivity screen) throws Exception {
        KyDetailFragment detail = (KyDetailFragment) top(screen);
        // The detail counts as loaded once its adapter has data.
        TestServer.await(() -> detail.adapter != null && !detail.adapter.getData().isEmpty());
        return detail;
    }

    /** On the worker picker on top of screen, checks the worker named name and taps the action. */
    private static void pickWorker(GeneralActivity screen, String name, String action) throws Exception {
        RepairArrangeFragment picker = (RepairArrangeFragment) top(screen);
        ListView workers = picker.mListView;
        // More than one entry means the worker list has loaded.
        TestServer.await(() -> workers.getAdapter() != null && workers.getAdapter().getCount() > 1);
        for (int i = 0; i < workers.getAdapter().getCount(); i++) {
            // Workers are matched by the item's toString and clicked with no view; every matching
            // worker is clicked.
            if (name.equals(workers.getAdapter().getItem(i).toString())) workers.performItemClick(null, i, i);
        }
        // The action label tells the flows apart: 确定 on a new order, 派工 when dispatching.
        assertEquals(action, text(picker.getView(), R.id.tv_right));
        click(picker.getView(), R.id.tv_right);
    }

    /** The stored order with that id. */
    private static JsonObject order(int id) {
        // records returns the stored orders as a JSON array, scanned for the matching id.
        for (JsonElement e : JsonParser.parseString(server.records("ylOrders")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        // Fails the test when no stored order has that id.
        throw new AssertionError("no order " + id);
    }

    private static void click(View parent, int id) {
        // Idling before the click runs pending posts that may add the listener; idling after it
        // runs what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        parent.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
