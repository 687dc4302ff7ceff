/*
 * Walks the task module screen by screen: after logging in, TestServer.openModule opens module 11,
 * the task menu, or module 12, the tasks the user sent. Each step clicks a view and then asks
 * top() for the fragment now on top of the GeneralActivity, which also idles the main looper so
 * pending transactions run. Results are checked on screen and, through table() and record(), in
 * the tables the StubServer stores, reached through the static server field set once for the
 * class. The task lists mix date header rows with task rows, so contents, tasks, rowText and
 * clickRow count task rows only. The layout helpers force measuring so rows get views and holders
 * before they are read or tapped.
 */
package com.privinor.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.privinor.staff.bean.EmployeeEntity;
import com.privinor.staff.bean.JobSelect;
import com.privinor.staff.bean.MissionMap;
import com.privinor.staff.bean.Module;
import com.privinor.staff.bean.Task;
import com.privinor.staff.bean.TaskCheckTitle;
import com.privinor.staff.bean.Taskgr;
import com.privinor.staff.fragment.DraftFragment;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.ZoneListFragment;
import com.privinor.staff.fragment.task.ChooseFragment;
import com.privinor.staff.fragment.task.DetailFragment;
import com.privinor.staff.fragment.task.GetFragment;
import com.privinor.staff.fragment.task.PostFragment;
import com.privinor.staff.fragment.task.ScreenFragment;
import com.privinor.staff.fragment.task.TaskUpdateFragment;
import com.privinor.staff.main.MainActivity;
import com.privinor.staff.main.tabs.IndexFragment;
import com.privinor.staff.widget.pickview.OptionsPickerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.fragment.zone.SolidTaskDataFragment;
import app.fragment.zone.TaskArrangeFragment;
import app.fragment.zone.TaskCheckFragment;
import app.fragment.zone.TaskListFragment;
import app.fragment.zone.ZoneSelectFragment;
import app.ui.tab.AnalyseFragment;
import app.network.api.ApiRequests;
import app.ui.fragment.BaseTitleFragment;

/** Tasks: menu, lists, claim, detail, update and drafts, check, handlers, publish, fixed-task data. */
@RunWith(RobolectricTestRunner.class)
public class MissionTest {
    @BeforeClass
    public static void server() throws Exception {
        // Keeps the StubServer handle that table() uses to read stored data.
        server = TestServer.start();
    }

    @Test
    public void menuShowsBadgesAndOpensTheLists() throws Exception {
        GeneralActivity menu = TestServer.openModule(TestServer.logIn(), 11);
        ChooseFragment choose = top(menu, ChooseFragment.class);
        // The badge text stays empty until the count reply arrives.
        TestServer.await(() -> choose.tvBadgeTemp.getText().length() > 0);
        // The same counts are fetched straight from the server, so the test compares against
        // whatever the data holds instead of fixed numbers.
        JSONObject counts = post("getMissionCount", "eid", "1").getJSONObject("data");
        assertEquals(counts.getString("tempMissionCount"), choose.tvBadgeTemp.getText().toString());
        assertEquals(counts.getString("ghMissionCount"), choose.tvBadgeSolid.getText().toString());

        choose.getView().findViewById(R.id.btnTemp).performClick();
        TaskListFragment temp = top(menu, TaskListFragment.class);
        assertTrue(contents(temp).contains("3栋电梯异响，请尽快联系维保单位"));
        assertEquals("待完成", rowText(temp, 0, R.id.tvStatusRight));

        // The right title button opens the history list as a new fragment, which is why identity
        // is compared.
        temp.titleBar.findViewById(R.id.tv_right).performClick();
        TaskListFragment history = top(menu, TaskListFragment.class);
        assertTrue(history != temp);
        assertEquals("更换2栋地下车库损坏的灯管", tasks(history).get(0).getContent());
    }

    @Test
    public void sentListFromHomeShowsTheTasksTheUserPublished() throws Exception {
        GeneralActivity sent = TestServer.openModule(TestServer.logIn(), 12);
        TaskListFragment list = top(sent, TaskListFragment.class);
        // indexOf counts task rows only, the same index rowText takes.
        int row = contents(list).indexOf("整理本月业主投诉台账并上报");
        assertTrue(row >= 0);
        // The status label of a task that needs a check spans two lines.
        assertEquals("执行中\n(需要审核)", rowText(list, row, R.id.tvStatusRight));
    }

    @Test
    public void detailShowsTheTaskAndItsProgress() throws Exception {
        GeneralActivity menu = TestServer.openModule(TestServer.logIn(), 11);
        DetailFragment detail = openDetail(menu, R.id.btnTemp, "3栋电梯异响，请尽快联系维保单位");
        // The header holds the task itself; the adapter's rows are its progress entries, read
        // below as MissionMap.
        View header = detail.adapter.getHeaderLayout();
        assertEquals("王芳", ((TextView) header.findViewById(R.id.tvName)).getText().toString());
        assertEquals("待完成", ((TextView) header.findViewById(R.id.tv_status)).getText().toString());
        // lBtn holds the action buttons; it is expected to be shown for this open task.
        assertEquals(View.VISIBLE, detail.lBtn.getVisibility());
        assertEquals("已电话联系维保单位，明天上午到场", ((MissionMap) detail.adapter.getData().get(0)).getContent());
    }

    @Test
    public void claimingAJobPostAddsItsFixedTasks() throws Exception {
        GeneralActivity menu = TestServer.openModule(TestServer.logIn(), 11);
        ChooseFragment choose = top(menu, ChooseFragment.class);
        TestServer.await(() -> choose.tvBadgeTemp.getText().length() > 0);
        choose.btnGet.performClick();
        GetFragment get = top(menu, GetFragment.class);
        // Waits for both jobs to load; row 1 is the one claimed.
        TestServer.await(() -> get.adapter.getData().size() == 2);
        assertEquals("前台接待岗", ((JobSelect) get.adapter.getData().get(1)).getName());
        // Tapping selects the job and a confirm dialog follows; btnCheck then sends the claim.
        TestServer.tap(get, 1);
        TestServer.confirm();
        get.btnCheck.performClick();
        // After the success toast the solid task list is on top, and its contents must now include
        // the claimed job's tasks.
        TestServer.await(() -> "领取成功".equals(TestServer.toast()));
        TaskListFragment solid = top(menu, TaskListFragment.class);
        List<String> contents = contents(solid);
        assertTrue(contents.contains("巡查大堂并登记来访人员"));
        assertTrue(contents.contains("回访本周报修的业主"));
    }

    @Test
    public void finishingAFixedTaskStoresTheReport() throws Exception {
        GeneralActivity menu = TestServer.openModule(TestServer.logIn(), 11);
        DetailFragment detail = openDetail(menu, R.id.btnSolid, "巡查地下车库照明和排水");
        assertEquals(View.VISIBLE, detail.lBtn.getVisibility());
        // btn_finish opens the report form; its right title button submits after a confirm dialog.
        detail.getView().findViewById(R.id.btn_finish).performClick();
        TaskUpdateFragment update = top(menu, TaskUpdateFragment.class);
        update.etInput.setText("车库照明正常，排水畅通");
        update.titleBar.findViewById(R.id.tv_right).performClick();
        TestServer.confirm();
        // record returns an empty object until mission 11 is stored, so optInt gives 0 and the
        // wait keeps polling until status 1 is saved.
        TestServer.await(() -> record("missions", 11).optInt("status") == 1);
        // The detail reloads its progress after the report, so the new entry comes first.
        TestServer.await(() -> detail.adapter.getData().size() > 0);
        assertEquals("车库照明正常，排水畅通", ((MissionMap) detail.adapter.getData().get(0)).getContent());
    }

    @Test
    public void aRejectedReportGoesToTheDraftBoxWhichUploadsOrDeletesIt() throws Exception {
        GeneralActivity menu = TestServer.openModule(TestServer.logIn(), 11);
        String task = "统计上月未缴物业费的住户";
        DetailFragment detail = openDetail(menu, R.id.btnTemp, task);
        // The draft link stays hidden while the task has no drafts.
        assertEquals(View.GONE, detail.tvDraft.getVisibility());
        // Both reports go through btn_discuss; each is answered with the drafts toast, so the box
        // ends up with two entries.
        for (String report : new String[]{"已统计一号楼", "已统计二号楼"}) {
            top(menu, DetailFragment.class).getView().findViewById(R.id.btn_discuss).performClick();
            TaskUpdateFragment update = top(menu, TaskUpdateFragment.class);
            update.etInput.setText(report);
            update.titleBar.findViewById(R.id.tv_right).performClick();
            TestServer.confirm();
            TestServer.await(() -> "已存入草稿箱".equals(TestServer.toast()));
            // Clears the toast so the next round's wait cannot match the previous round's message.
            ShadowToast.reset();
            // Asserts the detail is back on top before the next round clicks in it.
            top(menu, DetailFragment.class);
        }
        assertEquals(View.VISIBLE, detail.tvDraft.getVisibility());
        detail.tvDraft.performClick();
        DraftFragment drafts = top(menu, DraftFragment.class);
        ListView list = drafts.getView().findViewById(R.id.listView);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // A ListView has children only after layout; the helper lays it out 1080 wide with room
        // for every row.
        layout(list);
        assertEquals("更新进展", ((TextView) list.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());

        // Uploading the first draft leaves one in the box and stores its text in the missionMaps
        // table.
        list.getChildAt(0).findViewById(R.id.tv_upload).performClick();
        TestServer.confirm();
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        assertTrue(table("missionMaps").contains("已统计一号楼"));
        // Laid out again so child 0 is the remaining draft rather than a stale view.
        layout(list);

        // Deleting the last draft empties the box, and its text must never reach the stored
        // progress.
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        TestServer.confirm();
        TestServer.await(() -> list.getAdapter().getCount() == 0);
        assertTrue(!table("missionMaps").contains("已统计二号楼"));
    }

    @Test
    public void thePublisherPassesAReportAwaitingTheCheck() throws Exception {
        GeneralActivity sent = TestServer.openModule(TestServer.logIn(), 12);
        DetailFragment detail = openDetail(top(sent, TaskListFragment.class), "更换2栋地下车库损坏的灯管");
        // li_person in the header opens the check screen for the task's handlers.
        detail.adapter.getHeaderLayout().findViewById(R.id.li_person).performClick();
        TaskCheckFragment check = top(sent, TaskCheckFragment.class);
        // Five items: title rows and handler rows; index 1 is a title, index 2 a handler under it
        // with check buttons, index 4 a handler whose check buttons are hidden.
        TestServer.await(() -> check.adapter.getData().size() == 5);
        TaskCheckTitle cannot = (TaskCheckTitle) check.adapter.getData().get(1);
        assertEquals("无法完成", cannot.getName());
        // findViewHolderForAdapterPosition needs a laid-out list; layout returns the list so the
        // call can be chained.
        View row = layout(check.mRecyclerView).findViewHolderForAdapterPosition(2).itemView;
        assertEquals("王芳", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.li_check).getVisibility());
        View passed = check.mRecyclerView.findViewHolderForAdapterPosition(4).itemView;
        assertEquals(View.GONE, passed.findViewById(R.id.li_check).getVisibility());
        // Confirming the right button must set mission 4's stored status to -1.
        row.findViewById(R.id.btn_right).performClick();
        TestServer.confirm();
        TestServer.await(() -> record("missions", 4).optInt("status") == -1);
    }

    @Test
    public void addingAHandlerPicksTheZoneThenTheStaff() throws Exception {
        GeneralActivity sent = TestServer.openModule(TestServer.logIn(), 12);
        DetailFragment detail = openDetail(top(sent, TaskListFragment.class), "整理本月业主投诉台账并上报");
        detail.adapter.getHeaderLayout().findViewById(R.id.li_person).performClick();
        TaskCheckFragment check = top(sent, TaskCheckFragment.class);
        // The right title button on the check screen starts adding a handler with the zone picker.
        check.titleBar.findViewById(R.id.tv_right).performClick();
        ZoneSelectFragment zones = top(sent, ZoneSelectFragment.class);
        TestServer.await(() -> zones.adapter.getData().size() == 2);
        TestServer.tap(zones, 0);
        TaskArrangeFragment staff = top(sent, TaskArrangeFragment.class);
        // Six rows in the staff list; row 1 is a person, read as EmployeeEntity.Employee.
        TestServer.await(() -> staff.adapter.getData().size() == 6);
        EmployeeEntity.Employee zhang = (EmployeeEntity.Employee) staff.adapter.getData().get(1);
        assertEquals("张伟", zhang.getName());
        TestServer.tap(staff, 1);
        // Confirms the staff pick, then the zone pick, then the dialog; each title button returns
        // to the screen below.
        staff.titleBar.findViewById(R.id.tv_right).performClick();
        top(sent, ZoneSelectFragment.class).titleBar.findViewById(R.id.tv_right).performClick();
        TestServer.confirm();
        // Matches the stored JSON text literally, so it depends on the key order and spacing the
        // server writes.
        TestServer.await(() -> table("missions").contains("\"model_id\":2,\"eid\":1,"));
    }

    @Test
    public void publishingATaskChecksTheContentAndListsItAsSent() throws Exception {
        MainActivity main = TestServer.logIn();
        IndexFragment index = null;
        // Scans every fragment of the main screen; the last IndexFragment found is kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment) index = (IndexFragment) f;
        }
        BaseQuickAdapter<?, ?> grid = (BaseQuickAdapter<?, ?>) index.mRecyclerView.getAdapter();
        // Waits until the grid has a header before clicking the send-task entry in scoreView.
        TestServer.await(() -> grid.getHeaderLayoutCount() > 0);
        index.scoreView.findViewById(R.id.l_send_task).performClick();
        GeneralActivity form = TestServer.next(main);
        PostFragment post = top(form, PostFragment.class);
        // Too-short content is rejected at once with a toast, without any request.
        post.etInput.setText("太短");
        post.titleBar.findViewById(R.id.tv_right).performClick();
        assertEquals("内容太少，请尽量详细一些！", TestServer.toast());

        post.etInput.setText("检查5栋楼顶水箱的水位和水质");
        // lAssign runs the same zone then staff pick as adding a handler, here choosing staff row
        // 3.
        post.lAssign.performClick();
        ZoneSelectFragment zones = top(form, ZoneSelectFragment.class);
        TestServer.await(() -> zones.adapter.getData().size() == 2);
        TestServer.tap(zones, 0);
        TaskArrangeFragment staff = top(form, TaskArrangeFragment.class);
        TestServer.await(() -> staff.adapter.getData().size() == 6);
        TestServer.tap(staff, 3);
        staff.titleBar.findViewById(R.id.tv_right).performClick();
        top(form, ZoneSelectFragment.class).titleBar.findViewById(R.id.tv_right).performClick();
        // Checks the form is back on top before reading the worker it shows.
        top(form, PostFragment.class);
        assertEquals("王芳", post.tvWorker.getText().toString());
        post.checkbox.setChecked(true);
        post.lChooseTime.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The date dialog is the latest dialog shown; tomorrow is computed from the clock, so the
        // chosen date is always in the future.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar months and the dialog's months both count from 0, so the values pass through
        // unchanged.
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        post.titleBar.findViewById(R.id.tv_right).performClick();
        TestServer.confirm();
        // Waits until the form closes after the confirmed submit.
        TestServer.await(form::isFinishing);

        // The sent list is opened anew so it loads after the publish.
        TaskListFragment list = top(TestServer.openModule(main, 12), TaskListFragment.class);
        Task task = null;
        // Keeps the last task whose content matches.
        for (Task t : tasks(list)) {
            if (t.getContent().equals("检查5栋楼顶水箱的水位和水质")) task = t;
        }
        assertNotNull(task);
        assertEquals(9, task.getLevel());
        assertEquals("王芳", task.getMissionList().get(0).getEmployeeObj().getName());
    }

    @Test
    public void fixedTaskDataFiltersByStatus() throws Exception {
        MainActivity main = TestServer.logIn();
        main.findViewById(R.id.tab_item_analyse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AnalyseFragment analyse = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AnalyseFragment) analyse = (AnalyseFragment) f;
        }
        AnalyseFragment tab = analyse;
        // Waits for the analysis tab's modules before looking for the one with module_id 7.
        TestServer.await(() -> tab.adapter.getData().size() >= 7);
        int at = -1;
        for (int i = 0; i < tab.adapter.getData().size(); i++) {
            if (((Module) tab.adapter.getData().get(i)).getModule_id() == 7) at = i;
        }
        TestServer.tap(tab, at);
        GeneralActivity screen = TestServer.next(main);
        shadowOf(Looper.getMainLooper()).idle();
        // The screen may first show a zone list; if it does, the first zone is picked to reach the
        // data screen.
        if (!(topAny(screen) instanceof SolidTaskDataFragment)) {
            ZoneListFragment zones = top(screen, ZoneListFragment.class);
            TestServer.await(() -> zones.adapter.getData().size() == 2);
            TestServer.tap(zones, 0);
        }
        SolidTaskDataFragment data = top(screen, SolidTaskDataFragment.class);
        TestServer.await(() -> data.adapter.getData().size() >= 4);
        // The unfiltered row count, used below to wait for the filtered list.
        int all = data.adapter.getData().size();

        data.titleBar.findViewById(R.id.tv_right).performClick();
        ScreenFragment filter = top(screen, ScreenFragment.class);
        filter.getView().findViewById(R.id.lStatus).performClick();
        // statusPicker is private, so reflection reads it to reach the picker's wheel.
        Field field = ScreenFragment.class.getDeclaredField("statusPicker");
        field.setAccessible(true);
        View picker = ((OptionsPickerView) field.get(filter)).getContentView();
        ((NumberPicker) picker.findViewById(R.id.picker_wheel1)).setValue(1);
        picker.findViewById(R.id.picker_submit).performClick();
        assertEquals("已完成", filter.tvStatus.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting the filter returns to a new data list loaded with the chosen status.
        filter.getView().findViewById(R.id.btnSubmit).performClick();
        SolidTaskDataFragment filtered = top(screen, SolidTaskDataFragment.class);
        // Waits until the filtered list has fewer rows than the unfiltered count.
        TestServer.await(() -> filtered.adapter.getData().size() < all);
        List<String> contents = new ArrayList<>();
        for (Object o : filtered.adapter.getData()) {
            Task t = (Task) o;
            // Every row left must have its first mission's status equal to 1.
            assertEquals(1, t.getMissionList().get(0).getStatus());
            contents.add(t.getContent());
        }
        assertTrue(contents.contains("汇总本周访客登记表"));
    }

    // ---- helpers ----

    private static StubServer server;

    /** From the task menu, opens the list behind button and, in it, the task with that content. */
    private static DetailFragment openDetail(GeneralActivity menu, int button, String content) throws Exception {
        top(menu, ChooseFragment.class).getView().findViewById(button).performClick();
        return openDetail(top(menu, TaskListFragment.class), content);
    }

    /** Taps the task with that content in a task list and returns the detail once it shows. */
    private static DetailFragment openDetail(TaskListFragment list, String content) throws Exception {
        // contents waits for the list to load, so -1 here means the task is not in it.
        int row = contents(list).indexOf(content);
        assertTrue("no task " + content, row >= 0);
        clickRow(list, row);
        // The detail is on the same activity as the list; its header is filled only after the task
        // loads.
        DetailFragment detail = top((GeneralActivity) list.getActivity(), DetailFragment.class);
        TestServer.await(() -> detail.adapter.getHeaderLayoutCount() > 0);
        return detail;
    }

    /**
     * Task contents in list order with header rows dropped, so an index here is a task row index.
     */
    private static List<String> contents(TaskListFragment list) throws Exception {
        List<String> contents = new ArrayList<>();
        for (Task t : tasks(list)) contents.add(t.getContent());
        return contents;
    }

    /** A stored table of the stand-in as JSON text ("null" when it has none). */
    private static String table(String name) {
        // A one-cell array, because the lambda cannot assign a local; it is read right after
        // change returns.
        String[] out = new String[1];
        // String.valueOf turns a missing table into the text "null".
        server.change(data -> out[0] = String.valueOf(data.get(name)));
        return out[0];
    }

    /** The stored record with that id in a stand-in table (empty when there is none). */
    private static JSONObject record(String table, int id) {
        try {
            // A missing table's "null" text is not a JSON array, so parsing throws and the test
            // fails with AssertionError.
            JSONArray rows = new JSONArray(table(table));
            for (int i = 0; i < rows.length(); i++) {
                if (rows.getJSONObject(i).getInt("id") == id) return rows.getJSONObject(i);
            }
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        // An empty object when no row has that id, so callers' optInt reads 0.
        return new JSONObject();
    }

    private static Fragment topAny(GeneralActivity activity) {
        Fragment last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only added BaseTitleFragments count; the last in the manager's list is taken as the
            // top screen.
            if (f instanceof BaseTitleFragment && f.isAdded()) last = f;
        }
        return last;
    }

    /** The fragment on top of the screen's stack, which must be of that class. */
    private static <T extends Fragment> T top(GeneralActivity activity, Class<T> cls) {
        // Idles the main looper first, so a transaction started by the last click is committed
        // before the search.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment last = topAny(activity);
        assertNotNull("no screen", last);
        // The class must match exactly; a subclass fails this check.
        assertEquals(cls, last.getClass());
        return cls.cast(last);
    }

    /** The task rows of a task list once it has loaded. */
    private static List<Task> tasks(TaskListFragment list) throws Exception {
        // Waits for a non-empty adapter so callers never read a list that has not loaded.
        TestServer.await(() -> list.adapter.getData().size() > 0);
        List<Task> tasks = new java.util.ArrayList<>();
        for (Object o : list.adapter.getData()) {
            // Header rows are skipped; each other row carries its task in t.
            if (!((Taskgr) o).isHeader()) tasks.add(((Taskgr) o).t);
        }
        return tasks;
    }

    /** Text of a view in the task row with that index (date headers not counted) of a list. */
    private static String rowText(TaskListFragment list, int position, int id) {
        for (int i = 0; i < list.adapter.getData().size(); i++) {
            if (((Taskgr) list.adapter.getData().get(i)).isHeader()) continue;
            // position counts down over task rows; with rows [header, A, B], position 1 passes A
            // at i=1 and matches B at i=2.
            if (position-- == 0) {
                View row = layout(list.mRecyclerView).findViewHolderForAdapterPosition(i).itemView;
                return ((TextView) row.findViewById(id)).getText().toString();
            }
        }
        throw new AssertionError("no row");
    }

    /** Taps the task row with that index (date headers not counted) as a user does. */
    private static void clickRow(TaskListFragment list, int position) {
        for (int i = 0; i < list.adapter.getData().size(); i++) {
            if (((Taskgr) list.adapter.getData().get(i)).isHeader()) continue;
            if (position-- == 0) {
                // The tap uses the adapter index i, which includes header rows.
                TestServer.tap(list, i);
                return;
            }
        }
        throw new AssertionError("no row");
    }

    private static void layout(ListView view) {
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly 1080 wide and at most 20000 tall, so every row fits and gets a child view.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 20000);
    }

    private static RecyclerView layout(RecyclerView view) {
        shadowOf(Looper.getMainLooper()).idle();
        // Zero specs mean UNSPECIFIED in both directions; layout then gives the fixed bounds.
        view.measure(0, 0);
        view.layout(0, 0, 1080, 20000);
        return view;
    }

    /** A stand-in reply's data, read as the app reads it. */
    private static JSONObject post(String path, String... keyValues) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        // Reads arguments as key and value pairs; an odd count throws on the last key.
        for (int i = 0; i < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
        // execute() sends the request synchronously and the body is parsed as JSON.
        return new JSONObject(ApiRequests.postRawByUrl(path, params).execute().body());
    }
}
