/*
 * Logs in as a staff member through the login screen and opens praise and complaint screens from
 * the home grid, the home header, the Analyse tab or a detail screen. Each test then drives those
 * screens by taps against the stub server's data. List rows are read by laying out the
 * RecyclerView and collecting one TextView per child. A detail screen is read through the header
 * view and the rows of its ListView's HeaderViewListAdapter. Records posted earlier in a test show
 * up when a list is reopened later in that same test, and most steps poll TestServer.await until a
 * reply changes a view.
 */
package com.privinor.staff;

import static com.privinor.staff.TestServer.tap;
import static com.privinor.staff.TestServer.top;
import static com.privinor.staff.TestServer.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.ValuationDetailFragment;
import com.privinor.staff.fragment.ValuationPostFragment;
import com.privinor.staff.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cache.CacheStore;
import app.list.fragments.ValuationRecordFragment;
import app.ui.header.ValuationHeaderView;
import app.ui.tab.AnalyseFragment;

/** Praise and complaint records, opened as a user opens them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ValuationTest {
    /**
     * Runs before Robolectric creates the Application, so the app reads the server's address when
     * it starts.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void homeModulesListTheRecordsToHandleAndAboutMe() throws Exception {
        MainActivity main = TestServer.logIn();
        // Rows are identified by content: one must appear, and the two with trailing remarks must
        // not.
        GeneralActivity complaints = TestServer.openModule(main, 6);
        List<String> shown = texts(complaints, R.id.tv_content);
        // shown.toString() is the failure message, so a failed check lists what the list held.
        assertTrue(shown.toString(), shown.contains("楼道灯坏了三天没人修，希望尽快处理。"));
        assertFalse(shown.contains("电梯间的地面很脏，保洁不及时。")); // zone 102
        assertFalse(shown.contains("客服张伟帮忙找回了丢失的钥匙，非常感谢！")); // praise

        GeneralActivity praiseOfMe = TestServer.openModule(main, 20);
        shown = texts(praiseOfMe, R.id.tv_content);
        assertTrue(shown.toString(), shown.contains("客服张伟帮忙找回了丢失的钥匙，非常感谢！"));
        assertTrue(shown.contains("张伟耐心解答了物业费的问题。"));
        assertFalse(shown.contains("维修工王芳上门修好了水管，服务很好。")); // about another
        // Reads tv_name from the first laid-out row only.
        assertEquals("业主", texts(praiseOfMe, R.id.tv_name).get(0));
    }

    /** The home header shows its praise and complaint shortcuts to managers (job types 6 and 7) only. */
    @Test
    public void aManagerTakesInAComplaintWithPicturesAndThenStartsIt() throws Exception {
        MainActivity plain = TestServer.logIn();
        // The wait passes only after the header has been set up and hidden for the default
        // account.
        TestServer.await(() -> plain.findViewById(R.id.lValuation).getVisibility() == View.GONE);
        // The storage permissions are granted before the picture steps that follow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = TestServer.logIn("13800000004"); // 刘洋, 项目经理, job type 6
        TestServer.await(() -> main.findViewById(R.id.lValuation).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.l_send_bad).performClick();
        GeneralActivity screen = TestServer.next(main);
        tap(screen, R.id.btn_praise); // the one button, worded for complaints here
        RecyclerView zones = top(screen).getView().findViewById(R.id.mRecyclerView);
        // Exactly two zone rows are expected as children, and the first one is tapped.
        TestServer.await(() -> zones.getChildCount() == 2);
        zones.getChildAt(0).performClick(); // 朝阳花园
        shadowOf(Looper.getMainLooper()).idle();
        Fragment post = top(screen);
        assertEquals("朝阳花园", text(post, R.id.tvZoneName));
        // The cache key is the zone id followed by the fixed text ValuationPostFragment1, so
        // zoneId 101 gives 101ValuationPostFragment1.
        String departInfo = post.getArguments().getInt("zoneId") + "ValuationPostFragment1"; // stored once the reply arrives
        // Waiting for the cache entry means the zone's reply has been handled before the category
        // is tapped.
        TestServer.await(() -> CacheStore.loadCache(post.getContext(), departInfo) != null);
        tap(screen, R.id.tv_public_service); // 工程维修: the zone has staff for it
        // Checked straight after tap, which idles the looper, so the row must show without waiting
        // for another reply.
        assertEquals(View.VISIBLE, post.getView().findViewById(R.id.l_people).getVisibility());
        tap(screen, R.id.l_people);
        ListView staff = top(screen).getView().findViewById(R.id.listView);
        // Two items, a group label and one person, so position 1 is the person.
        TestServer.await(() -> staff.getAdapter() != null && staff.getAdapter().getCount() == 2);
        assertEquals("工程维修", staff.getAdapter().getItem(0).toString());
        assertEquals("王芳", staff.getAdapter().getItem(1).toString());
        // With a null view, performItemClick only calls the list's item-click listener for
        // position 1.
        staff.performItemClick(null, 1, 1);
        tap(screen, R.id.tv_right);
        assertEquals("王芳", text(post, R.id.tv_worker));
        tap(screen, R.id.l_location);
        ((EditText) top(screen).getView().findViewById(R.id.et_content)).setText("1栋电梯口");
        tap(screen, R.id.tv_right);
        assertEquals("1栋电梯口", text(post, R.id.tv_location));
        tap(screen, R.id.lHouseCode);
        ExpandableListView buildings = top(screen).getView().findViewById(R.id.elist);
        TestServer.await(() -> buildings.getExpandableListAdapter() != null);
        // Builds group 0's first child view from the adapter and clicks it, without laying out the
        // expandable list.
        buildings.getExpandableListAdapter().getChildView(0, 0, false, null, buildings).performClick(); // 1栋1单元
        shadowOf(Looper.getMainLooper()).idle();
        ListView houses = top(screen).getView().findViewById(R.id.listView);
        TestServer.await(() -> houses.getAdapter() != null && houses.getAdapter().getCount() == 2);
        houses.performItemClick(null, 0, 0); // 101
        shadowOf(Looper.getMainLooper()).idle();
        // Once a house is picked, both pickers are gone and the post form is on top again.
        assertEquals(post, top(screen));
        assertEquals("1栋1单元101", text(post, R.id.tvHouseCode));
        // Two pictures are attached here, which is why the detail screen later shows iv_img2 and
        // hides iv_img3.
        TestServer.attachPicture(screen, ((ValuationPostFragment) post).picturesPreviewer);
        TestServer.attachPicture(screen, ((ValuationPostFragment) post).picturesPreviewer);
        ((EditText) post.getView().findViewById(R.id.et_content)).setText("电梯口的灯一直不亮，晚上很危险。");
        ((EditText) post.getView().findViewById(R.id.etMobile)).setText("13900000001");
        tap(screen, R.id.lFrom);
        // lFrom opens a popup picker, and its submit button is pressed with the default choice.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.picker_submit).performClick();
        tap(screen, R.id.tv_right);
        confirm();
        // The screen finishes only after the posting reply arrives, so isFinishing is polled.
        TestServer.await(screen::isFinishing);

        main.findViewById(R.id.l_send_bad).performClick();
        // Opening the same shortcut again builds a new screen from a new intent.
        screen = TestServer.next(main);
        tap(screen, R.id.tv_right); // 我的记录
        List<String> mine = texts(top(screen).getView(), R.id.tv_content);
        // The record posted above is expected to be the first row.
        assertEquals("电梯口的灯一直不亮，晚上很危险。", mine.get(0));
        assertEquals("朝阳花园1栋1单元101", texts(top(screen).getView(), R.id.tv_msg).get(0));
        assertFalse(mine.contains("快递柜旁的垃圾一直没人清理。")); // taken in by 张伟
        openRow(screen, "电梯口的灯一直不亮，晚上很危险。");
        ValuationDetailFragment seen = (ValuationDetailFragment) top(screen);
        // header stays null until the ListView has a HeaderViewListAdapter holding a
        // ValuationHeaderView.
        TestServer.await(() -> header(seen) != null);
        assertEquals(View.VISIBLE, header(seen).findViewById(R.id.iv_img2).getVisibility());
        assertEquals(View.GONE, header(seen).findViewById(R.id.iv_img3).getVisibility());

        GeneralActivity complaints = TestServer.openModule(main, 6);
        openRow(complaints, "电梯口的灯一直不亮，晚上很危险。");
        ValuationDetailFragment waiting = (ValuationDetailFragment) top(complaints);
        TestServer.await(() -> header(waiting) != null);
        assertEquals("信息调整", waiting.btnLeft.getText().toString());
        assertEquals("开始处理", waiting.btnRight.getText().toString());
        // A fresh screen is opened from the grid instead of going back on the previous one.
        complaints = TestServer.openModule(main, 6);
        openRow(complaints, "快递柜旁的垃圾一直没人清理。");
        ValuationDetailFragment handled = (ValuationDetailFragment) top(complaints);
        TestServer.await(() -> header(handled) != null);
        assertEquals("派人", handled.btnLeft.getText().toString()); // a manager's while it is handled
        assertEquals(View.VISIBLE, handled.btnLeft.getVisibility());
        assertEquals(View.VISIBLE, handled.btnRight.getVisibility());
    }

    @Test
    public void analyseComplaintsListTheChosenZonesRecords() throws Exception {
        MainActivity main = TestServer.logIn();
        main.findViewById(R.id.tab_item_analyse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        long start = System.currentTimeMillis();
        // A fixed 500 ms of real time, with the looper idled every 20 ms; await serves only as a
        // timed pump here.
        TestServer.await(() -> System.currentTimeMillis() - start > 500); // its zone check (two zones: choose one)
        RecyclerView modules = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AnalyseFragment) modules = f.getView().findViewById(R.id.mRecyclerView);
        }
        // Exact specs, unlike TestServer.row's measure(0, 0), so the rows are given a width of
        // 1080.
        modules.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        modules.layout(0, 0, 1080, 20000);
        // Position 1 is the first item after the single header row.
        modules.findViewHolderForAdapterPosition(1).itemView.performClick(); // 投诉列表 (module 1), after the header
        GeneralActivity screen = TestServer.next(main);
        RecyclerView zones = top(screen).getView().findViewById(R.id.mRecyclerView);
        TestServer.await(() -> zones.getChildCount() == 2);
        zones.getChildAt(1).performClick(); // 滨江苑
        shadowOf(Looper.getMainLooper()).idle();
        // Read after the second zone row is tapped, so only that zone's records should show.
        List<String> shown = texts(top(screen).getView(), R.id.tv_content);
        assertTrue(shown.toString(), shown.contains("电梯间的地面很脏，保洁不及时。"));
        assertFalse(shown.contains("楼道灯坏了三天没人修，希望尽快处理。")); // zone 101
        assertFalse(shown.contains("保洁陈静每天把楼道打扫得很干净。")); // praise
        assertEquals("投诉列表", text(top(screen), R.id.tv_title));
    }

    @Test
    public void detailSubmitsAPraiseAndTakesProgressOnAComplaint() throws Exception {
        MainActivity main = TestServer.logIn();
        GeneralActivity praise = TestServer.openModule(main, 7);
        assertEquals("待处理", status(praise, "客服张伟帮忙找回了丢失的钥匙，非常感谢！"));
        openRow(praise, "客服张伟帮忙找回了丢失的钥匙，非常感谢！");
        ValuationDetailFragment detail = (ValuationDetailFragment) top(praise);
        TestServer.await(() -> header(detail) != null);
        assertEquals("待处理", TestServer.text(header(detail), R.id.tv_location));
        assertEquals("信息调整", detail.btnLeft.getText().toString());
        assertEquals("确认提交", detail.btnRight.getText().toString());
        detail.btnRight.performClick();
        confirm();
        // Submitting pops the detail screen and the list reloads, so the status is polled instead
        // of read once.
        TestServer.await(() -> top(praise) instanceof ValuationRecordFragment); // back on the list, which reloads
        // status returns "" while the row is missing, so equals can be polled through the reload.
        TestServer.await(() -> status(praise, "客服张伟帮忙找回了丢失的钥匙，非常感谢！").equals("已处理"));

        GeneralActivity screen = TestServer.openModule(main, 6);
        openRow(screen, "快递柜旁的垃圾一直没人清理。");
        ValuationDetailFragment complaint = (ValuationDetailFragment) top(screen);
        TestServer.await(() -> header(complaint) != null);
        assertEquals("处理中", TestServer.text(header(complaint), R.id.tv_location));
        // Progress steps read as the actor's name, a full-width colon, then the text.
        assertTrue(rows(complaint).contains("张伟：指派处理人：王芳(维修工)"));
        assertEquals(View.VISIBLE, complaint.btnMid.getVisibility());
        complaint.btnMid.performClick(); // 处理明细
        shadowOf(Looper.getMainLooper()).idle();
        Fragment feed = top(screen);
        assertEquals("更新进展", text(feed, R.id.tv_title));
        tap(screen, R.id.tv_right);
        // Submitting with an empty input only shows a toast, and the form stays on top.
        assertEquals("请输入文字", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString()); // nothing written yet
        ((EditText) feed.getView().findViewById(R.id.et_input)).setText("已联系保洁，今天下午清理。");
        tap(screen, R.id.tv_right);
        confirm();
        // The new step only appears after the posting reply reloads the detail.
        TestServer.await(() -> rows(complaint).contains("张伟：已联系保洁，今天下午清理。"));
    }

    @Test
    public void startingAComplaintAssignsTheHandlersPicked() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 6);
        openRow(screen, "楼道灯坏了三天没人修，希望尽快处理。");
        ValuationDetailFragment detail = (ValuationDetailFragment) top(screen);
        TestServer.await(() -> header(detail) != null);
        assertEquals("开始处理", detail.btnRight.getText().toString());
        detail.btnRight.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment arrange = top(screen);
        assertEquals("指派处理人", text(arrange, R.id.tv_title));
        ListView staff = arrange.getView().findViewById(R.id.listView);
        TestServer.await(() -> staff.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        // Each item's toString is its shown label, and group labels and people share one list.
        for (int i = 0; i < staff.getAdapter().getCount(); i++) rows.add(staff.getAdapter().getItem(i).toString());
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("呼叫中心", "工程维修", "服务中心", "职能机关", "王芳", "陈静")));
        // The position is found by label, so the order the server returns does not matter.
        staff.performItemClick(null, rows.indexOf("王芳"), 0);
        tap(screen, R.id.tv_right);
        confirm();
        // Waits until the picker is popped, the detail has reloaded and its status reads 处理中.
        TestServer.await(() -> top(screen) == detail && header(detail) != null && "处理中".equals(TestServer.text(header(detail), R.id.tv_location)));
        assertTrue(rows(detail).contains("张伟：指派处理人：王芳(维修工)"));
    }

    @Test
    public void adjustingAComplaintChangesItsDepartmentsAndAddsText() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 6);
        openRow(screen, "物业电话打了好几次都没人接。");
        ValuationDetailFragment detail = (ValuationDetailFragment) top(screen);
        TestServer.await(() -> header(detail) != null);
        assertEquals("信息调整", detail.btnLeft.getText().toString());
        detail.btnLeft.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment adjust = top(screen);
        assertEquals("服务中心", text(adjust, R.id.tv_depart));
        assertEquals("张伟", text(adjust, R.id.tv_person));
        tap(screen, R.id.li_depart);
        tap(screen, R.id.li_anbao); // the row of 绿化
        tap(screen, R.id.tv_right); // 保存
        // The new department is joined in front of the old one with a full-width comma.
        assertEquals("绿化，服务中心", text(adjust, R.id.tv_depart));
        ((EditText) adjust.getView().findViewById(R.id.et_content)).setText("晚上八点以后也打不通。");
        tap(screen, R.id.tv_right); // 提交
        confirm();
        // l_adjust turns visible only once the record reloads with an adjustment.
        TestServer.await(() -> header(detail) != null && header(detail).findViewById(R.id.l_adjust).getVisibility() == View.VISIBLE);
        assertEquals("调整投诉部门：绿化、服务中心", TestServer.text(header(detail), R.id.tv_depart));
        assertEquals("调整投诉对象：张伟(服务中心)", TestServer.text(header(detail), R.id.tv_object));
        assertEquals("补充内容：晚上八点以后也打不通。", TestServer.text(header(detail), R.id.tv_acontent));

        detail.btnLeft.performClick(); // a change of place alone is saved too
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) top(screen).getView().findViewById(R.id.et_location)).setText("三号楼大堂");
        tap(screen, R.id.tv_right);
        confirm();
        // The place shows in tv_valuation_msg after the 发生于： prefix.
        TestServer.await(() -> header(detail) != null && "发生于：三号楼大堂".equals(TestServer.text(header(detail), R.id.tv_valuation_msg)));
    }

    @Test
    public void aRepairmanAddsAHandlerToAComplaintHeHandles() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn("13800000002"), 6); // 王芳, job type 2
        openRow(screen, "快递柜旁的垃圾一直没人清理。");
        ValuationDetailFragment detail = (ValuationDetailFragment) top(screen);
        TestServer.await(() -> header(detail) != null);
        assertEquals("派人", detail.btnLeft.getText().toString());
        assertEquals("完成处理", detail.btnRight.getText().toString());
        detail.btnLeft.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView staff = top(screen).getView().findViewById(R.id.listView);
        TestServer.await(() -> staff.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < staff.getAdapter().getCount(); i++) rows.add(staff.getAdapter().getItem(i).toString());
        // Looked up by label, as in the manager's assignment above.
        staff.performItemClick(null, rows.indexOf("陈静"), 0);
        tap(screen, R.id.tv_right);
        confirm();
        TestServer.await(() -> header(detail) != null && rows(detail).contains("王芳：指派处理人：陈静(保洁员)"));
    }

    @Test
    public void aCleanerScoresAnAcceptedPraiseAssignedToHer() throws Exception {
        GeneralActivity praise = TestServer.openModule(TestServer.logIn("13800000003"), 7); // 陈静, job type 3
        openRow(praise, "张伟耐心解答了物业费的问题。");
        ValuationDetailFragment detail = (ValuationDetailFragment) top(praise);
        TestServer.await(() -> header(detail) != null);
        assertEquals("不加分", detail.btnLeft.getText().toString());
        assertEquals("加分", detail.btnRight.getText().toString());
        detail.btnRight.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) top(praise).getView().findViewById(R.id.et_input)).setText("解答耐心细致");
        tap(praise, R.id.tv_right);
        confirm();
        // The score step reads as name, 加分, then the text entered.
        TestServer.await(() -> header(detail) != null && rows(detail).contains("陈静：加分：解答耐心细致"));
    }

    /** The texts of one view in each row the list shows, once the stand-in's reply has arrived. */
    private static List<String> texts(Activity screen, int id) {
        // Searches the whole window, so the first mRecyclerView in the decor view is the one read.
        return texts(screen.getWindow().getDecorView(), id);
    }

    private static List<String> texts(View screen, int id) {
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        try {
            // Waits until the adapter holds data, so an empty list times out.
            TestServer.await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Exact 1080 by 20000 specs let every row of a short list become a child, so that child i
        // is row i.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Runs any work that the layout posted.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // Rows without the view add nothing here, unlike TestServer.rowTexts, which adds ""
            // for them.
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    private static String text(Fragment screen, int id) {
        return TestServer.text(screen.getView(), id);
    }

    /** Taps the row of the list on the screen pushed last that shows this content. */
    private static void openRow(GeneralActivity screen, String content) {
        RecyclerView list = top(screen).getView().findViewById(R.id.mRecyclerView);
        // The text index is used as a child index, which requires every child row to have a
        // tv_content.
        int row = texts(top(screen).getView(), R.id.tv_content).indexOf(content);
        assertTrue(content, row >= 0);
        list.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The status the list on the screen pushed last shows for the row with this content. */
    private static String status(GeneralActivity screen, String content) {
        View list = top(screen).getView();
        // Read from the rows texts laid out, so that a reply arriving in between can't mix two lists.
        int row = texts(list, R.id.tv_content).indexOf(content);
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        // Returns "" for a missing row, so callers can poll it with equals.
        return row < 0 ? "" : ((TextView) rows.getChildAt(row).findViewById(R.id.tv_status)).getText().toString();
    }

    /** The record's header on the detail screen, once it has loaded. */
    private static View header(ValuationDetailFragment detail) {
        ListAdapter adapter = detail.listView.getAdapter();
        // Until the record loads, the adapter is not a HeaderViewListAdapter, so null means the
        // detail is not loaded yet.
        if (!(adapter instanceof HeaderViewListAdapter)) return null;
        for (int i = 0; i < ((HeaderViewListAdapter) adapter).getHeadersCount(); i++) {
            // For a header position, getView returns the header view itself.
            View view = adapter.getView(i, null, detail.listView);
            if (view instanceof ValuationHeaderView) return view;
        }
        return null;
    }

    /** The progress steps the detail screen lists. */
    private static List<String> rows(ValuationDetailFragment detail) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) detail.listView.getAdapter();
        List<String> rows = new ArrayList<>();
        // The rows between the headers and the footers are the progress steps. With 1 header, 3
        // steps and 0 footers, getCount is 4 and i runs from 1 to 3.
        for (int i = adapter.getHeadersCount(); i < adapter.getCount() - adapter.getFootersCount(); i++) {
            rows.add(((TextView) adapter.getView(i, null, detail.listView).findViewById(R.id.tv_content)).getText().toString());
        }
        return rows;
    }
}
