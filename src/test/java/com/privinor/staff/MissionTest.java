package com.privinor.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.bean.Task;
import com.privinor.staff.bean.Taskgr;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.task.ChooseFragment;
import com.privinor.staff.fragment.task.DetailFragment;
import com.privinor.staff.main.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import app.fragment.zone.TaskListFragment;
import app.network.api.ApiRequests;
import app.ui.fragment.BaseTitleFragment;

/** Tasks (issue 14): menu, lists, claim, detail, update and drafts, check, handlers, publish, fixed-task data. */
@RunWith(RobolectricTestRunner.class)
public class MissionTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void menuShowsBadgesAndOpensTheLists() throws Exception {
        GeneralActivity menu = TestServer.openModule(TestServer.logIn(), 11);
        ChooseFragment choose = top(menu, ChooseFragment.class);
        TestServer.await(() -> choose.tvBadgeTemp.getVisibility() == View.VISIBLE);
        assertEquals("1", choose.tvBadgeTemp.getText().toString());
        assertEquals(View.VISIBLE, choose.tvBadgeSolid.getVisibility());

        choose.getView().findViewById(R.id.btnTemp).performClick();
        TaskListFragment temp = top(menu, TaskListFragment.class);
        List<Task> tasks = tasks(temp);
        assertEquals(1, tasks.size());
        assertEquals("3栋电梯异响，请尽快联系维保单位", tasks.get(0).getContent());
        assertEquals("待完成", rowText(temp, R.id.tvStatusRight));

        temp.titleBar.findViewById(R.id.tv_right).performClick();
        TaskListFragment history = top(menu, TaskListFragment.class);
        assertTrue(history != temp);
        assertEquals("更换2栋地下车库损坏的灯管", tasks(history).get(0).getContent());
    }

    @Test
    public void sentListFromHomeShowsTheTasksTheUserPublished() throws Exception {
        GeneralActivity sent = TestServer.openModule(TestServer.logIn(), 12);
        TaskListFragment list = top(sent, TaskListFragment.class);
        List<Task> tasks = tasks(list);
        assertEquals("整理本月业主投诉台账并上报", tasks.get(0).getContent());
        assertEquals("执行中\n(需要审核)", rowText(list, R.id.tvStatusRight));
    }

    @Test
    public void detailShowsTheTaskAndItsProgress() throws Exception {
        GeneralActivity menu = TestServer.openModule(TestServer.logIn(), 11);
        DetailFragment detail = openTemporaryDetail(menu);
        View header = detail.adapter.getHeaderLayout();
        assertEquals("王芳", ((TextView) header.findViewById(R.id.tvName)).getText().toString());
        assertEquals("待完成", ((TextView) header.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.VISIBLE, detail.lBtn.getVisibility());
        assertTrue(detail.adapter.getData().size() >= 1);
    }

    // ---- helpers ----

    private static DetailFragment openTemporaryDetail(GeneralActivity menu) throws Exception {
        top(menu, ChooseFragment.class).getView().findViewById(R.id.btnTemp).performClick();
        TaskListFragment list = top(menu, TaskListFragment.class);
        tasks(list);
        clickRow(list, 0);
        DetailFragment detail = top(menu, DetailFragment.class);
        TestServer.await(() -> detail.adapter.getHeaderLayoutCount() > 0);
        return detail;
    }

    /** The fragment on top of the screen's stack, which must be of that class. */
    private static <T extends Fragment> T top(GeneralActivity activity, Class<T> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        Fragment last = null;
        for (Fragment f : fragments) {
            if (f instanceof BaseTitleFragment && f.isAdded()) last = f;
        }
        assertNotNull("no screen", last);
        assertEquals(cls, last.getClass());
        return cls.cast(last);
    }

    /** The task rows of a task list once it has loaded. */
    private static List<Task> tasks(TaskListFragment list) throws Exception {
        TestServer.await(() -> list.adapter.getData().size() > 0);
        List<Task> tasks = new java.util.ArrayList<>();
        for (Object o : list.adapter.getData()) {
            if (!((Taskgr) o).isHeader()) tasks.add(((Taskgr) o).t);
        }
        return tasks;
    }

    /** Text of a view in the first task row (after its date header) of a list. */
    private static String rowText(TaskListFragment list, int id) {
        View row = layout(list.mRecyclerView).findViewHolderForAdapterPosition(1).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps data row position (headers of the list's own adapter counted) as a user does. */
    private static void clickRow(com.privinor.staff.base.fragments.BaseRecyclerFragment list, int position) {
        BaseQuickAdapter<?, ?> adapter = list.adapter;
        for (int i = 0; i < adapter.getData().size(); i++) {
            Object o = adapter.getData().get(i);
            if (o instanceof Taskgr && ((Taskgr) o).isHeader()) continue;
            if (position-- == 0) {
                RecyclerView.ViewHolder holder = layout(list.mRecyclerView).findViewHolderForAdapterPosition(i + adapter.getHeaderLayoutCount());
                holder.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no row");
    }

    private static RecyclerView layout(RecyclerView view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(0, 0);
        view.layout(0, 0, 1080, 20000);
        return view;
    }

    /** Taps the positive button of the dialog shown last. */
    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A stand-in reply's data, read as the app reads it. */
    private static JSONObject post(String path, String... keyValues) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
        return new JSONObject(ApiRequests.postRawByUrl(path, params).execute().body());
    }
}
