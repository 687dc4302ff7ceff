/*
 * Robolectric tests of the event screens, run against the server started once for the class. They
 * cover the lists, reporting a new event, the detail, and the handler and completion flows.
 * Screens push fragments onto one GeneralActivity, so helpers read the topmost fragment's view.
 * They lay RecyclerViews out at a tall fixed size so that every row has a view holder to read.
 * read() returns one text per adapter position, and texts() and layOut() wait until enough rows
 * have arrived. open() finds a row by its content, taps it and waits for the detail's button bar.
 * One test edits the server's data and puts it back in a finally block.
 */
package com.privinor.staff;

import static com.privinor.staff.TestServer.tap;
import static com.privinor.staff.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.HouseFirstFragment;
import com.privinor.staff.main.MainActivity;
import com.privinor.staff.main.tabs.IndexFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.list.fragments.EventListFragment;
import app.list.fragments.HouseCodeListFragment;
import app.util.IntentRouter;

/** Events: the lists, posting, the detail, progress and handlers, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void eventListsShowTheStoredEvents() throws Exception {
        MainActivity main = TestServer.logIn();
        // home module 26: the events of the user's zones (event/list)
        GeneralActivity byJob = TestServer.openModule(main, 26);
        // (events other tests post come first)
        assertEquals("[王芳, 李明, 陈静, 李明, 赵敏, 张伟, 张伟]", last(texts(top(byJob), R.id.tv_name, 7), 7));
        assertEquals("[#小区安全#地下车库消防通道被车辆占用, #小区卫生#3栋楼下垃圾桶满了，需要清运]", last(texts(top(byJob), R.id.tv_content, 7), 2));
        // the Analyse tab's module 5: the manager's list of the current zone (eventManger/list)
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        // The list is started directly through IntentRouter with type 1 in its bundle, and next()
        // returns the activity that start launched.
        IntentRouter.startGeneralActivityWithBundle(main, EventListFragment.class, bundle);
        GeneralActivity byZone = TestServer.next(main);
        assertEquals("[王芳, 李明, 李明, 赵敏, 张伟]", last(texts(top(byZone), R.id.tv_name, 5), 5));
    }

    @Test
    public void reportingAnEventStoresItAndShowsItInMyList() throws Exception {
        MainActivity main = TestServer.logIn();
        // shortcut() lays out the home grid first, so the header's event button exists before it
        // is clicked.
        shortcut(main, R.id.l_event).performClick();
        GeneralActivity screen = TestServer.next(main);
        tap(screen, R.id.btnHygiene);
        // the account has two zones: pick one
        TestServer.await(() -> top(screen).findViewById(R.id.lZone).hasOnClickListeners());
        tap(screen, R.id.lZone);
        RecyclerView zones = top(screen).findViewById(R.id.mRecyclerView);
        TestServer.await(() -> zones.getChildCount() == 2);
        // Child 0 is the first laid-out row; tapping it picks that zone and returns to the form.
        zones.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View form = top(screen);
        ((EditText) form.findViewById(R.id.et_content)).setText("2栋电梯厅地面有积水");
        ((EditText) form.findViewById(R.id.etMobile)).setText("13800000000");
        // the house picker (HouseFirstFragment, then HouseCodeListFragment): 1栋1单元 101
        tap(screen, R.id.lHouseCode);
        HouseFirstFragment buildings = (HouseFirstFragment) top(screen.getSupportFragmentManager());
        TestServer.await(() -> buildings.eListView.getExpandableListAdapter() != null);
        // The first child of the first building group is built through the adapter and clicked,
        // which opens that building's room list.
        buildings.eListView.getExpandableListAdapter().getChildView(0, 0, false, null, buildings.eListView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rooms = ((HouseCodeListFragment) top(screen.getSupportFragmentManager())).listView;
        TestServer.await(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() == 2);
        // Position 0 picks the first of the two rooms, whose house code the form then shows.
        rooms.performItemClick(rooms.getAdapter().getView(0, null, rooms), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1栋1单元101", text(form, R.id.tvHouseCode));
        // the source picker
        tap(screen, R.id.lFrom);
        // The source picker opens in a popup window; submitting without scrolling keeps its first
        // choice.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.picker_submit).performClick();
        assertEquals("电话-呼叫中心", text(form, R.id.tvFrom));
        // the handlers (EmployeeSelectFragment, event/staff): 王芳 of 工程
        tap(screen, R.id.lPerson);
        RecyclerView staff = top(screen).findViewById(R.id.mRecyclerView);
        assertEquals("[客服, 张伟, 工程, 王芳]", rows(staff, 4).toString());
        // Position 3 is the name row under the second group title, since titles and names share
        // one list.
        staff.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The selection screen's title action confirms the handler and returns to the form.
        top(screen).findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("王芳", text(form, R.id.tvPerson));
        // With every field filled, the form's title action submits; confirm() accepts the dialog
        // and the form screen finishes.
        top(screen).findViewById(R.id.tv_right).performClick();
        TestServer.confirm();
        TestServer.await(() -> screen.isFinishing());
        // it opens the new event's detail
        GeneralActivity detail = TestServer.next(screen);
        RecyclerView progress = detail.findViewById(R.id.mRecyclerView);
        TestServer.await(() -> progress.getAdapter().getItemCount() == 3);
        assertEquals("#小区卫生#2栋电梯厅地面有积水", text(top(detail), R.id.tv_content));
        assertEquals("待处理", text(top(detail), R.id.tvStatus));
        assertEquals("地址：朝阳花园1栋1单元101", text(top(detail), R.id.tvLocation));
        // and it heads my list (EventChooseFragment's history, myEvent)
        shortcut(main, R.id.l_event).performClick();
        GeneralActivity choose = TestServer.next(main);
        // The chooser's right title action opens my history, where the event just reported is
        // expected first.
        choose.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("#小区卫生#2栋电梯厅地面有积水", texts(top(choose), R.id.tv_name, 3).get(0));
    }

    @Test
    public void eventDetailShowsTheEventAndTheButtonsOfItsStatus() throws Exception {
        GeneralActivity list = TestServer.openModule(TestServer.logIn(), 26);
        View detail = open(list, "#小区卫生#3栋楼下垃圾桶满了，需要清运");
        assertEquals("张伟", text(detail, R.id.tv_name));
        assertEquals("待处理", text(detail, R.id.tvStatus));
        assertEquals("地址：朝阳花园1栋1单元101", text(detail, R.id.tvLocation));
        assertEquals("SJ000001", text(detail, R.id.tv_number));
        assertEquals("工单来源：项目现场", text(detail, R.id.tvFrom));
        // The button bar depends on the status; a pending event offers a single action.
        assertEquals("[开始处理]", buttons(detail));
        // Back pops the detail so the list is on top again for the next open().
        list.onBackPressed();
        assertEquals("[无法完成, 更新进展, 完成处理]", buttons(open(list, "#小区安全#地下车库消防通道被车辆占用")));
        list.onBackPressed();
        assertEquals("[更新进展]", buttons(open(list, "#小区绿化#小区东门草坪有大片枯黄")));
    }

    @Test
    public void anEventWithTenPicturesShowsTheFirstNine() throws Exception {
        JsonArray before = new JsonArray();
        // change() edits the server's stored data in place; the original pictures are copied out
        // first so they can be put back.
        TestServer.start().change(data -> {
            JsonObject event = eventThree(data);
            before.addAll(event.getAsJsonArray("imgs"));
            JsonArray ten = new JsonArray();
            // Ten picture paths are stored, and the check is that the ninth image slot is shown.
            for (int i = 1; i <= 10; i++) ten.add("img/event-3-" + i + ".png");
            event.add("imgs", ten);
        });
        try {
            // With pictures, the row text carries the [图片] marker, so the content searched for
            // includes it.
            View detail = open(TestServer.openModule(TestServer.logIn(), 26), "#小区绿化#小区东门草坪有大片枯黄[图片]");
            assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_img9).getVisibility());
        } finally {
            // Restored in finally so a failed assertion doesn't leave ten pictures on event 3 for
            // the other tests.
            TestServer.start().change(data -> eventThree(data).add("imgs", before));
        }
    }

    /** The stored event 小区东门草坪有大片枯黄. */
    private static JsonObject eventThree(JsonObject data) {
        for (JsonElement event : data.getAsJsonArray("events")) {
            // Events are matched on their id field; when none matches, the test fails with an
            // AssertionError instead of getting null.
            if (event.getAsJsonObject().get("id").getAsInt() == 3) return event.getAsJsonObject();
        }
        throw new AssertionError("no event 3");
    }

    @Test
    public void completingAnEventShowsInItsDetail() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 26);
        View detail = open(screen, "#小区安全#2栋消防栓箱门损坏");
        // btnRight opens the feedback form for the action it shows.
        tap(screen, R.id.btnRight);
        // EventFeedFragment: an empty text is refused
        tap(screen, R.id.tv_right);
        assertEquals("请输入文字", TestServer.toast());
        ((EditText) top(screen).findViewById(R.id.et_input)).setText("已更换箱门");
        tap(screen, R.id.tv_right);
        TestServer.confirm();
        TestServer.await(() -> "已完成".equals(text(detail, R.id.tvStatus)));
        // A completed event shows no button bar.
        assertEquals(View.GONE, detail.findViewById(R.id.lBtn).getVisibility());
        RecyclerView progress = detail.findViewById(R.id.mRecyclerView);
        // layOut waits for four progress items and sizes the list so position 1 has a view holder.
        layOut(progress, 4);
        // Position 1 holds the completion entry, made of the handler's name, the action and the
        // text entered.
        assertEquals("张伟完成处理：已更换箱门", text(progress.findViewHolderForAdapterPosition(1).itemView, R.id.tv_content));
    }

    @Test
    public void assigningAHandlerStoresItOnTheEvent() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 26);
        open(screen, "#其他#小区北门路灯不亮");
        // 开始处理: EmployeeSelectFragment with the zone's staff (event/staff)
        tap(screen, R.id.btnRight);
        RecyclerView staff = top(screen).findViewById(R.id.mRecyclerView);
        assertEquals("[客服, 张伟, 工程, 王芳]", rows(staff, 4).toString());
        staff.findViewHolderForAdapterPosition(3).itemView.performClick();
        tap(screen, R.id.tv_right);
        TestServer.confirm();
        // event/assign, then back to the detail; opened again it shows the handler and the new status
        TestServer.await(() -> top(screen).findViewById(R.id.lBtn) != null);
        // Back to the list, then reopened, so the detail reloads with the stored handler and
        // status.
        screen.onBackPressed();
        View detail = open(screen, "#其他#小区北门路灯不亮");
        assertEquals("处理中", text(detail, R.id.tvStatus));
        assertEquals("[无法完成, 更新进展, 完成处理]", buttons(detail));
        RecyclerView progress = detail.findViewById(R.id.mRecyclerView);
        layOut(progress, 3);
        assertEquals("指派处理人：王芳", text(progress.findViewHolderForAdapterPosition(1).itemView, R.id.tv_content));
    }

    /** Taps the row of the list screen with that content and returns the event detail it opens, once loaded. */
    private static View open(GeneralActivity screen, String content) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = top(screen).findViewById(R.id.mRecyclerView);
        // The row is located with indexOf on the texts, so content must equal a row's tv_content
        // exactly, not just appear in it.
        TestServer.await(() -> read(list, R.id.tv_content).contains(content));
        list.findViewHolderForAdapterPosition(read(list, R.id.tv_content).indexOf(content)).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View detail = top(screen);
        // Callers read the detail's fields right away, so this waits until the button bar is
        // shown.
        TestServer.await(() -> detail.findViewById(R.id.lBtn).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** The words of the detail's visible buttons. */
    private static String buttons(View detail) {
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.btnLeft, R.id.btnMid, R.id.btnRight}) {
            // Hidden buttons are skipped, so the result names only the offered actions, left to
            // right.
            if (detail.findViewById(id).getVisibility() == View.VISIBLE) out.add(text(detail, id));
        }
        return out.toString();
    }

    private static String last(List<String> list, int n) {
        // Keeps the final n entries; subList throws if there are fewer than n, which texts() rules
        // out by waiting for at least n.
        return list.subList(list.size() - n, list.size()).toString();
    }

    /** The texts of view id in the rows of the screen's list that have it, once n such rows have arrived. */
    private static List<String> texts(View screen, int id, int n) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        List<String> out = new ArrayList<>();
        TestServer.await(() -> {
            // The result is rebuilt on every poll, so it holds the last read; rows without the
            // view give null and are dropped.
            out.clear();
            for (String text : read(list, id)) {
                if (text != null) out.add(text);
            }
            return out.size() >= n;
        });
        return out;
    }

    /** The list laid out tall enough for all its rows, and the text of view id in each row (null where a row has none). */
    private static List<String> read(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // With no adapter yet, an empty list is returned so a waiting caller keeps polling.
        if (list.getAdapter() == null) return out;
        // Laying out at 1080x20000 binds a holder for every row that fits in that height; rows
        // beyond it would read as null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView view = row == null ? null : row.itemView.findViewById(id);
            out.add(view == null ? null : view.getText().toString());
        }
        return out;
    }

    /** The first n rows of an employee list, once they have arrived: group titles and names. */
    private static List<String> rows(RecyclerView list, int n) throws InterruptedException {
        layOut(list, n);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Group title rows have tv_title and employee rows have tv_name, so each row reports
            // whichever it has.
            out.add(text(row, row.findViewById(R.id.tv_title) != null ? R.id.tv_title : R.id.tv_name));
        }
        return out;
    }

    /** Waits for n rows and lays the list out tall enough to hold them. */
    private static void layOut(RecyclerView list, int n) throws InterruptedException {
        // Waits until the adapter exists and holds at least n items before sizing the list.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
    }

    /** A view of the home tab's header (IndexHeaderView), once the home grid has laid it out. */
    private static View shortcut(MainActivity main, int id) throws InterruptedException {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only the IndexFragment's grid is laid out, and two items are enough for the header
            // that holds the shortcuts.
            if (f instanceof IndexFragment) layOut(((IndexFragment) f).mRecyclerView, 2);
        }
        return main.findViewById(id);
    }

    /** The view of the screen's topmost fragment (screens push fragments onto one activity). */
    private static View top(GeneralActivity screen) {
        return TestServer.top(screen).getView();
    }

    private static Fragment top(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        // The last fragment the manager lists is taken as the one on top; this throws if the
        // manager holds none.
        return fragments.get(fragments.size() - 1);
    }
}
