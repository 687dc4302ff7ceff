/*
 * Exercises repair orders across the dispatcher screen (home module 4), the worker screen (module
 * 5), the header shortcut for new orders, and the analyse tab's repair list by zone. Private
 * helpers render adapter rows as "content|status" strings and look orders up by id, so the
 * assertions do not depend on row order. open taps an order and returns its detail, and header and
 * entries read that detail's list adapter. Forms, worker choices and confirmations go through
 * feed, pick and confirm, with TestServer.await waiting for replies to reach the views. Two tests
 * rewrite the server's task data through change and put a saved copy back in finally, so later
 * tests see the original orders.
 */
package com.privinor.staff;

import static com.privinor.staff.TestServer.toast;
import static com.privinor.staff.TestServer.confirm;
import static com.privinor.staff.TestServer.top;
import static com.privinor.staff.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.bean.CacheHandler;
import com.privinor.staff.bean.Module;
import com.privinor.staff.bean.Repair;
import com.privinor.staff.fragment.FeedUpdateFragment;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.HouseFirstFragment;
import com.privinor.staff.fragment.RepairAdjustFragment;
import com.privinor.staff.fragment.RepairArrangeFragment;
import com.privinor.staff.fragment.RepairDetailFragment;
import com.privinor.staff.fragment.RepairPostFragment;
import com.privinor.staff.fragment.SelectFragment;
import com.privinor.staff.fragment.UserDetailFragment;
import com.privinor.staff.fragment.ZoneListFragment;
import com.privinor.staff.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.json.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.list.fragments.HouseCodeListFragment;
import app.list.fragments.RepairListFragment;
import app.network.api.ApiRequests;
import app.ui.fragment.BaseTabFragment;
import app.ui.tab.AnalyseFragment;

/** Repair orders: tabs, lists, detail and its actions, new orders, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RepairTest {
    @BeforeClass
    public static void server() throws Exception {
        // Called once before the class's tests; two tests below call start again only to reach
        // change.
        TestServer.start();
    }

    @Test
    public void homeModulesOpenTheDispatcherAndWorkerTabs() throws Exception {
        MainActivity main = TestServer.logIn();
        GeneralActivity dispatcher = TestServer.openModule(main, 4);
        ViewPager pager = dispatcher.findViewById(R.id.base_viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("待派工", pager.getAdapter().getPageTitle(0));
        // The first tab must hold only orders waiting for dispatch.
        for (String row : rows(pager, 0)) assertTrue(row, row.contains("|待派工"));
        assertTrue(row(list(pager), 8).endsWith("|待派工"));
        // Called only to switch to tab 3 and wait for its list; the returned rows are not used.
        rows(pager, 3);
        assertEquals("室内维修：水电维修|已完成", row(list(pager), 6));
        // null means order 9 is not in this tab at all.
        assertNull(row(list(pager), 9));

        GeneralActivity worker = TestServer.openModule(main, 5);
        ViewPager tabs = worker.findViewById(R.id.base_viewPager);
        assertEquals(3, tabs.getAdapter().getCount());
        assertEquals("全部", tabs.getAdapter().getPageTitle(2));
        rows(tabs, 2);
        assertTrue(row(list(tabs), 5).startsWith("公共维修：电梯故障|"));
        // Order 6 being absent shows the worker's "全部" tab lists only part of the orders.
        assertNull(row(list(tabs), 6));
    }

    @Test
    public void workerAcceptsAnOrderFromItsDetail() throws Exception {
        MainActivity main = TestServer.logIn();
        GeneralActivity worker = TestServer.openModule(main, 5);
        ViewPager tabs = worker.findViewById(R.id.base_viewPager);
        rows(tabs, 0);
        RepairDetailFragment detail = open(worker, list(tabs), 3);
        assertEquals("待接单（张伟）", header(detail, R.id.tv_status));
        assertEquals("室内维修：门窗维修", header(detail, R.id.tv_title));
        assertEquals("地址：朝阳花园1栋1单元102", header(detail, R.id.tvLocation));
        Button accept = detail.getView().findViewById(R.id.btn_right);
        assertEquals("确认接单", accept.getText().toString());
        accept.performClick();
        confirm();
        TestServer.await(() -> "待完成（张伟）".equals(header(detail, R.id.tv_status)));
        // Entries run newest first, so index 0 is the step the accept just added.
        assertTrue(entries(detail).get(0), entries(detail).get(0).startsWith("张伟 已接单"));
        assertEquals("确认完成", accept.getText().toString());
    }

    @Test
    public void dispatcherDispatchesAndReassignsAWorker() throws Exception {
        MainActivity main = TestServer.logIn();
        GeneralActivity dispatcher = TestServer.openModule(main, 4);
        ViewPager tabs = dispatcher.findViewById(R.id.base_viewPager);
        rows(tabs, 0);
        RepairDetailFragment detail = open(dispatcher, list(tabs), 1);
        Button dispatch = detail.getView().findViewById(R.id.btn_right);
        assertEquals("进行派工", dispatch.getText().toString());
        dispatch.performClick();
        // pick confirms by itself, so the status is awaited right after.
        pick(dispatcher, "王芳");
        TestServer.await(() -> "待接单（王芳）".equals(header(detail, R.id.tv_status)));
        assertEquals("张伟 派工给#王芳# 维修人员电话 #13800000002#", entries(detail).get(0));

        // Back pops the detail; list(tabs) still finds tab 0's list because the tab was not
        // changed.
        dispatcher.onBackPressed();
        RepairDetailFragment special = open(dispatcher, list(tabs), 2);
        Button again = special.getView().findViewById(R.id.btn_right);
        assertEquals("进行派工（特殊处理）", again.getText().toString());
        again.performClick();
        pick(dispatcher, "张伟");
        TestServer.await(() -> "待完成(特殊处理)（张伟）".equals(header(special, R.id.tv_status)));
    }

    @Test
    public void dispatcherChangesTheCategory() throws Exception {
        MainActivity main = TestServer.logIn();
        GeneralActivity dispatcher = TestServer.openModule(main, 4);
        ViewPager tabs = dispatcher.findViewById(R.id.base_viewPager);
        rows(tabs, 0);
        RepairDetailFragment detail = open(dispatcher, list(tabs), 8);
        assertEquals("公共维修：公共照明", header(detail, R.id.tv_title));
        Button adjust = detail.getView().findViewById(R.id.btn_left);
        assertEquals("信息调整", adjust.getText().toString());
        adjust.performClick();
        RepairAdjustFragment form = top(dispatcher);
        // Waits until the small-category spinner holds its two options, which come from a reply.
        TestServer.await(() -> form.spSmall.getAdapter() != null && form.spSmall.getAdapter().getCount() == 2);
        form.getView().findViewById(R.id.tv_right).performClick();
        // Submitting before any change only gives this toast and keeps the form open.
        assertEquals("没有进行任何调整", toast());
        form.spSmall.setSelection(1);
        // Idling lets the spinner apply the new selection before its selected view is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("电梯故障", ((TextView) form.spSmall.getSelectedView()).getText().toString());
        form.getView().findViewById(R.id.tv_right).performClick();
        confirm();
        TestServer.await(() -> "公共维修：电梯故障".equals(header(detail, R.id.tv_title)));
        assertTrue(entries(detail).get(0), entries(detail).get(0).endsWith("公共维修：电梯故障"));
    }

    @Test
    public void workerUpdatesProgressFinishesOrFails() throws Exception {
        MainActivity main = TestServer.logIn();
        GeneralActivity worker = TestServer.openModule(main, 5);
        ViewPager tabs = worker.findViewById(R.id.base_viewPager);
        rows(tabs, 1);
        RepairDetailFragment detail = open(worker, list(tabs), 4);
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.btn_arr).getVisibility());
        detail.getView().findViewById(R.id.btn_mid).performClick();
        // -1 sends the update with no choice checked.
        feed(worker, "已上门查看，明天更换管道", -1);
        // Back leaves the progress form so the detail is shown again with the new entry.
        worker.onBackPressed();
        TestServer.await(() -> entries(detail).get(0).equals("已上门查看，明天更换管道"));

        detail.getView().findViewById(R.id.btn_left).performClick();
        // Checking choice 0 before sending makes this submit a failure; the worker activity then
        // finishes.
        feed(worker, "管道在墙内，需要物业统一处理", 0);
        TestServer.await(worker::isFinishing);
        // The order is read from the server through a direct request, because the finished
        // activity can no longer show it.
        JSONObject failed = new JSONObject(ApiRequests.getTaskDetail(4).execute().body()).getJSONObject("data");
        assertEquals(45, failed.getInt("status"));

        // The module is opened again, since the activity above has finished.
        worker = TestServer.openModule(main, 5);
        tabs = worker.findViewById(R.id.base_viewPager);
        rows(tabs, 1);
        RepairDetailFragment special = open(worker, list(tabs), 5);
        Button finish = special.getView().findViewById(R.id.btn_right);
        assertEquals("确认完成", finish.getText().toString());
        finish.performClick();
        feed(worker, "已更换电梯按钮", -1);
        worker.onBackPressed();
        TestServer.await(() -> "已完成".equals(header(special, R.id.tv_status)));
        assertEquals("维修完成：已更换电梯按钮", entries(special).get(0));
    }

    @Test
    public void theWorkerOfARepeatOrderHandsItToAnother() throws Exception {
        JsonArray tasks = new JsonArray();
        TestServer.start().change(data -> {
            // A deep copy of the tasks is kept first, so the finally block can restore them
            // whatever the test does to them.
            tasks.addAll(data.getAsJsonArray("tasks").deepCopy());
            JsonObject repeat = data.getAsJsonArray("tasks").get(3).getAsJsonObject(); // order 4, whichever test ran first
            repeat.addProperty("status", 3);
            repeat.addProperty("worker_id", 1);
        });
        try {
            GeneralActivity worker = TestServer.openModule(TestServer.logIn(), 5);
            ViewPager tabs = worker.findViewById(R.id.base_viewPager);
            rows(tabs, 1);
            RepairDetailFragment detail = open(worker, list(tabs), 4);
            detail.getView().findViewById(R.id.btn_arr).performClick(); // 指派修理人
            pick(worker, "王芳");
            TestServer.await(() -> "待接单（王芳）".equals(header(detail, R.id.tv_status)));
        } finally {
            // Swapping the saved array back in restores the tasks even if the test failed.
            TestServer.start().change(data -> data.add("tasks", tasks));
        }
    }

    @Test
    public void headerShortcutPostsANewOrderThatTheDispatcherSees() throws Exception {
        MainActivity main = TestServer.logIn();
        main.findViewById(R.id.l_repair).performClick();
        // next returns the activity that main started through the repair shortcut.
        GeneralActivity choose = TestServer.next(main);
        choose.findViewById(R.id.tv_right).performClick();
        RepairListFragment mine = top(choose);
        TestServer.await(() -> mine.listView.getAdapter() != null && mine.listView.getAdapter().getCount() > 1);
        assertEquals("公共维修：电梯故障|待接单（陈静）", row(mine.listView, 10));
        // Order 1 is absent from this list of the user's own orders.
        assertNull(row(mine.listView, 1));
        choose.onBackPressed();
        // Tapped again until the categories have come in (before that the screen says there are none).
        TestServer.await(() -> {
            choose.findViewById(R.id.btn_praise).performClick();
            return top(choose) instanceof RepairPostFragment;
        });
        RepairPostFragment post = top(choose);

        // The zone row opens the zone list once the allowed zones have come in.
        TestServer.await(() -> {
            post.lZone.performClick();
            return top(choose) instanceof ZoneListFragment;
        });
        RecyclerView zones = top(choose).getView().findViewById(R.id.mRecyclerView);
        // Both allowed zones must be listed before the first one is tapped.
        TestServer.await(() -> zones.getChildCount() == 2);
        zones.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("朝阳花园", post.tvZoneName.getText().toString());

        post.lHouseCode.performClick();
        HouseFirstFragment houses = top(choose);
        TestServer.await(() -> houses.eListView.getExpandableListAdapter() != null);
        ExpandableListAdapter buildings = houses.eListView.getExpandableListAdapter();
        // Group 1, child 0: the first unit of the second building.
        assertEquals("2栋1单元", buildings.getChild(1, 0).toString());
        buildings.getChildView(1, 0, false, null, houses.eListView).performClick();
        HouseCodeListFragment rooms = top(choose);
        TestServer.await(() -> rooms.listView.getAdapter() != null && rooms.listView.getAdapter().getCount() == 1);
        rooms.listView.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2栋1单元101", post.tvHouseCode.getText().toString());
        // Picking a room closes the house screens, leaving the post form on top again.
        assertTrue(top(choose) instanceof RepairPostFragment);

        post.gvIndoor.performItemClick(null, 0, 0);
        post.etContent.setText("卫生间灯不亮，需要更换灯泡。");
        post.etMobile.setText("13900000005");
        choose.findViewById(R.id.lFrom).performClick();
        PopupWindow from = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) from.getContentView().findViewById(R.id.picker_wheel1)).setValue(3);
        from.getContentView().findViewById(R.id.picker_submit).performClick();
        assertEquals("微信-业主群", post.tvFrom.getText().toString());
        post.getView().findViewById(R.id.tv_right).performClick();
        confirm();
        // Posting finishes the chooser activity and starts one showing the new order.
        TestServer.await(choose::isFinishing);

        GeneralActivity opened = TestServer.next(choose);
        RepairDetailFragment detail = top(opened);
        TestServer.await(() -> detail.listView.getHeaderViewsCount() > 0);
        assertEquals("卫生间灯不亮，需要更换灯泡。", header(detail, R.id.tv_content));
        assertEquals("地址：朝阳花园2栋1单元101", header(detail, R.id.tvLocation));
        // The new order's id comes from the detail's arguments, so it can be looked up in the
        // dispatcher's list.
        int id = detail.getArguments().getInt("id");

        GeneralActivity dispatcher = TestServer.openModule(main, 4);
        ViewPager tabs = dispatcher.findViewById(R.id.base_viewPager);
        rows(tabs, 0);
        assertEquals("室内维修：水电维修|待派工", row(list(tabs), id));
    }

    @Test
    public void analyseRepairListShowsTheZonesOrders() throws Exception {
        GeneralActivity activity = openZoneList();
        RepairListFragment zone = top(activity);
        assertEquals("室内维修：水电维修|已完成", row(zone.listView, 6));
        assertTrue(row(zone.listView, 2).startsWith("公共维修：公共照明|"));
        assertNull(row(zone.listView, 9));
    }

    /** A page loaded before shows from the cache at once; where the stand-in's copy has changed, it takes the cached rows' place. */
    @Test
    public void aChangedSecondPageTakesThePlaceOfItsCachedCopy() throws Exception {
        JsonArray tasks = new JsonArray();
        TestServer.start().change(data -> {
            JsonArray stored = data.getAsJsonArray("tasks");
            tasks.addAll(stored.deepCopy());
            for (int i = 1; i <= 15; i++) { // older than the zone's own orders, so on page 2
                JsonObject older = stored.get(7).getAsJsonObject().deepCopy();
                older.addProperty("id", 100 + i);
                // Ids run from 101 to 115, each copy an hour older than the previous one, so 115
                // is the oldest.
                older.addProperty("createTime", 1765076400 - i * 3600);
                stored.add(older);
            }
        });
        try {
            int shown = secondPageOfZoneList().adapter.getCount();
            // tasks holds the original count n, and the copies sit at n to n+14, so n+14 is the
            // last copy, order 115.
            TestServer.start().change(data -> data.getAsJsonArray("tasks").get(tasks.size() + 14).getAsJsonObject().addProperty("status", 6));
            RepairListFragment again = secondPageOfZoneList();
            // An unchanged count shows the changed row replaced its cached copy instead of being
            // added again.
            assertEquals(shown, again.adapter.getCount());
            assertTrue(row(again.listView, 115).endsWith("|已完成"));
        } finally {
            TestServer.start().change(data -> data.add("tasks", tasks));
        }
    }

    /** The repair list by zone with its second page loaded, as scrolling to its end loads it, and cached. */
    private static RepairListFragment secondPageOfZoneList() throws Exception {
        RepairListFragment zone = top(openZoneList());
        // 20 rows with no request running means the first page has fully loaded.
        TestServer.await(() -> zone.adapter.getCount() == 20 && !zone.isRequesting);
        // The key is built from lastId before loading more, so the wait below can tell when this
        // next page has been cached.
        CacheHandler page = new CacheHandler(0);
        page.setId(zone.lastId);
        // Called directly, as reaching the end of the list by scrolling would do.
        zone.onLoadMore();
        TestServer.await(() -> zone.adapter.getCount() > 20 && !zone.isRequesting && zone.readCache(page) != null);
        return zone;
    }

    @Test
    public void filterKeepsTheOrdersOfOneStatusAndHouse() throws Exception {
        GeneralActivity activity = openZoneList();
        RepairListFragment zone = top(activity);
        zone.getView().findViewById(R.id.tv_right).performClick();
        SelectFragment filter = top(activity);
        filter.getView().findViewById(R.id.lStatus).performClick();
        PopupWindow statuses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) statuses.getContentView().findViewById(R.id.picker_wheel1)).setValue(5);
        statuses.getContentView().findViewById(R.id.picker_submit).performClick();
        assertEquals("已完成", filter.tvStatus.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        filter.getView().findViewById(R.id.lHouseCode).performClick();
        HouseFirstFragment houses = top(activity);
        TestServer.await(() -> houses.eListView.getExpandableListAdapter() != null);
        houses.eListView.getExpandableListAdapter().getChildView(0, 0, false, null, houses.eListView).performClick();
        HouseCodeListFragment rooms = top(activity);
        TestServer.await(() -> rooms.listView.getAdapter() != null && rooms.listView.getAdapter().getCount() == 2);
        // Position 1 is the second room of the first unit, whose code is checked next.
        rooms.listView.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1栋1单元102", filter.tvHouseCode.getText().toString());
        filter.getView().findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Order 1 disappearing shows that the filtered list has replaced the unfiltered one.
        TestServer.await(() -> row(zone.listView, 1) == null);
        // Exactly one order is left after filtering by status and house.
        assertEquals(List.of("室内维修：水电维修|已完成"), rows(zone.listView));
    }

    @Test
    public void ownerOfAnOrderListsTheRepairsOfTheirHouse() throws Exception {
        MainActivity main = TestServer.logIn();
        GeneralActivity dispatcher = TestServer.openModule(main, 4);
        ViewPager tabs = dispatcher.findViewById(R.id.base_viewPager);
        rows(tabs, 3);
        RepairDetailFragment detail = open(dispatcher, list(tabs), 6);
        assertEquals("赵敏", header(detail, R.id.tv_name));
        // Position 0 is the header view; its owner row opens the owner's detail.
        detail.listView.getAdapter().getView(0, null, detail.listView).findViewById(R.id.l_user_msg).performClick();
        UserDetailFragment owner = top(dispatcher);
        // Tapped again until the owner's house has come in with the detail (before that the row does nothing).
        TestServer.await(() -> {
            owner.lTask.performClick();
            return top(dispatcher) instanceof RepairListFragment;
        });
        RepairListFragment repairs = top(dispatcher);
        TestServer.await(() -> repairs.listView.getAdapter() != null && repairs.listView.getAdapter().getCount() > 1);
        assertEquals("10102的报修", ((TextView) repairs.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("室内维修：水电维修|已完成", row(repairs.listView, 6));
        assertTrue(row(repairs.listView, 3).startsWith("室内维修：门窗维修|"));
        assertNull(row(repairs.listView, 1));
    }

    /** Analyse tab, "报修列表", then the current zone where a zone is to be picked: the repair list by zone. */
    private static GeneralActivity openZoneList() throws Exception {
        MainActivity main = TestServer.logIn();
        main.findViewById(R.id.tab_item_analyse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab's fragment is looked up by type; if none is found, analyse stays null and the
        // next line throws.
        AnalyseFragment analyse = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AnalyseFragment) analyse = (AnalyseFragment) f;
        }
        RecyclerView grid = analyse.mRecyclerView;
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        // The grid position is the data index 2 shifted by the adapter's header count.
        int at = adapter.getHeaderLayoutCount() + 2;
        assertEquals("报修列表", ((Module) adapter.getData().get(2)).getName());
        grid.measure(0, 0);
        // A manual measure and a tall layout make the grid create view holders, since
        // findViewHolderForAdapterPosition finds none for positions that were never laid out.
        grid.layout(0, 0, 1080, 20000);
        grid.findViewHolderForAdapterPosition(at).itemView.performClick();
        GeneralActivity activity = TestServer.next(main);
        // The zone list appears only on some logins; when it does, the first zone is taken.
        if (top(activity) instanceof ZoneListFragment) {
            RecyclerView zones = top(activity).getView().findViewById(R.id.mRecyclerView);
            TestServer.await(() -> zones.getChildCount() == 2);
            zones.getChildAt(0).performClick();
        }
        RepairListFragment list = top(activity);
        // Waits for more than one row before returning, so callers can read the list at once.
        TestServer.await(() -> list.listView.getAdapter() != null && list.listView.getAdapter().getCount() > 1);
        return activity;
    }

    /** Fills the progress form on top with the text, a picture and the choice (-1: none), and sends it. */
    private static void feed(GeneralActivity activity, String content, int choice) throws Exception {
        FeedUpdateFragment form = top(activity);
        ((EditText) form.getView().findViewById(R.id.et_input)).setText(content);
        if (choice >= 0) ((RadioButton) form.rgChoice.getChildAt(choice)).setChecked(true);
        // The storage permissions are granted before the first previewer cell is tapped; that tap
        // starts the picker whose intent is read below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        form.picturesPreviewer.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The system picker answers with a picture file, as a user picking one would.
        File picture = new File(activity.getCacheDir(), "repair.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8×8 bitmap written as a JPEG at quality 90 is enough to act as a picked picture.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The picker's request intent is answered with the file's Uri and RESULT_OK, as the system
        // picker would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Sending must wait until the one image is in the previewer and its upload has ended.
        TestServer.await(() -> form.picturesPreviewer.getImages() == 1 && !form.picturesPreviewer.pendingUpload);
        form.getView().findViewById(R.id.tv_right).performClick();
        confirm();
        // getLatestToast is checked for null first so toast() is only read once a toast exists;
        // reset keeps the next call from matching this one.
        TestServer.await(() -> "提交成功".equals(ShadowToast.getLatestToast() == null ? null : toast()));
        ShadowToast.reset();
    }

    /** Picks the worker in the dispatch screen on top and confirms. */
    private static void pick(GeneralActivity activity, String name) throws Exception {
        RepairArrangeFragment arrange = top(activity);
        TestServer.await(() -> arrange.mListView.getAdapter() != null);
        ListAdapter workers = arrange.mListView.getAdapter();
        for (int i = 0; i < workers.getCount(); i++) {
            // Only rows of view type 0 are compared by name; rows of other types are skipped.
            if (workers.getItemViewType(i) == 0 && name.equals(workers.getItem(i).toString())) arrange.mListView.performItemClick(null, i, i);
        }
        arrange.getView().findViewById(R.id.tv_right).performClick();
        confirm();
    }

    /** The rows of the pager's tab as "content|status", once its list has loaded. */
    private static List<String> rows(ViewPager pager, int tab) throws Exception {
        // The page is switched without scrolling and the looper idled, so the tab's fragment
        // exists before list reads it.
        pager.setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        ListView view = list(pager);
        // More than one row is required before the rows are rendered.
        TestServer.await(() -> view.getAdapter() != null && view.getAdapter().getCount() > 1);
        return rows(view);
    }

    private static List<String> rows(ListView view) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            View row = view.getAdapter().getView(i, null, view);
            // Rows without a content view are left out, so only order rows are returned.
            if (row.findViewById(R.id.tv_content) == null) continue;
            rows.add(text(row, R.id.tv_content) + "|" + text(row, R.id.tv_status));
        }
        return rows;
    }

    private static ListView list(ViewPager pager) {
        // Whichever tab is current decides the list; it must hold a RepairListFragment.
        return ((RepairListFragment) ((BaseTabFragment.TabPagerAdapter) pager.getAdapter()).getCurrentFragment()).listView;
    }

    /** The row of order id in the list, as "content|status". */
    private static String row(ListView view, int id) {
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            Object item = view.getAdapter().getItem(i);
            if (item instanceof Repair && ((Repair) item).getId() == id) {
                View row = view.getAdapter().getView(i, null, view);
                return text(row, R.id.tv_content) + "|" + text(row, R.id.tv_status);
            }
        }
        // null lets callers assert that an order is not in the list.
        return null;
    }

    /** Taps the row of order id in the list and returns the detail it opens. */
    private static RepairDetailFragment open(GeneralActivity activity, ListView view, int id) throws Exception {
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            Object item = view.getAdapter().getItem(i);
            // There is no break, so every row with the id is clicked.
            if (item instanceof Repair && ((Repair) item).getId() == id) view.performItemClick(null, i, i);
        }
        RepairDetailFragment detail = top(activity);
        // The detail counts as loaded only once its header view has been added.
        TestServer.await(() -> detail.listView != null && detail.listView.getHeaderViewsCount() > 0);
        return detail;
    }

    private static String header(RepairDetailFragment detail, int id) {
        ListView view = detail.listView;
        // A fresh header view is made at position 0 each call, so the text reflects the current
        // data.
        return text(view.getAdapter().getView(0, null, view), id);
    }

    /** The progress entries of the detail, newest first. */
    private static List<String> entries(RepairDetailFragment detail) {
        ListView view = detail.listView;
        List<String> entries = new ArrayList<>();
        // Counting starts after the header views, so only progress rows are read.
        for (int i = view.getHeaderViewsCount(); i < view.getAdapter().getCount(); i++) {
            View row = view.getAdapter().getView(i, null, view);
            if (row.findViewById(R.id.tv_content) != null) entries.add(text(row, R.id.tv_content));
        }
        return entries;
    }

}
