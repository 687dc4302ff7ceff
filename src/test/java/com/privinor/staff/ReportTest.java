/*
 * Drives the report screens under Robolectric: each test logs in, opens module 21 or 22, taps
 * views as a user would and reads the rows back. The server is started once for the class, and its
 * data is shared, so one test can see reports that another test filed or handled. Every read goes
 * through TestServer.await, because lists and details load asynchronously. The private helpers
 * find a tab's list by its fragment's "type" argument, tap a row into its detail, and force a
 * ListView layout before reading TextViews, since rows exist only as laid-out children.
 */
package com.privinor.staff;

import static com.privinor.staff.TestServer.tap;
import static com.privinor.staff.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Reports: the tabs, filing and my history, the detail and answers, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /**
     * Runs once before any test, so the server is up before the first logIn.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void reportTabsListOwnersAndStaffReports() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 21);
        ListView owners = tab(screen, 1);
        // toString compares the whole list, so the owners tab must hold exactly these two rows, in
        // this order.
        assertEquals("[孙浩, 李明]", texts(owners, R.id.tv_name, 2).toString());
        assertEquals("[已处理, 待处理]", texts(owners, R.id.tv_status, 2).toString());
        assertEquals("滨江苑A座1单元101", texts(owners, R.id.tv_msg, 2).get(0));
        // (reports other tests file come first)
        List<String> staff = texts(tab(screen, 2), R.id.tv_content, 3);
        // Only the last three rows are compared, which keeps this check independent of how many
        // reports other tests have already filed.
        assertEquals("[车库道闸收费未入账, 保洁外包人员考勤代打卡, 维修材料领用记录与实际用量不符]", staff.subList(staff.size() - 3, staff.size()).toString());
    }

    @Test
    public void filingAReportOpensItAndHeadsMyHistory() throws Exception {
        MainActivity main = TestServer.logIn();
        GeneralActivity screen = TestServer.openModule(main, 22);
        tap(screen, R.id.btnReport);
        // a text shorter than 5 characters is refused
        ((EditText) top(screen).findViewById(R.id.et_content)).setText("太短了");
        // tv_right is the submit action of the filing form, which stays on top as long as the text
        // is refused.
        tap(screen, R.id.tv_right);
        assertEquals(screen.getString(R.string.tip_content_short), TestServer.dialogText());
        // Dismissing the refusal leaves the same form open, so its et_content can be filled again.
        TestServer.confirm();
        ((EditText) top(screen).findViewById(R.id.et_content)).setText("食堂采购价格明显高于市场价");
        tap(screen, R.id.tv_right);
        TestServer.confirm();
        // A valid filing finishes this activity and opens the new report's detail in the next
        // GeneralActivity.
        TestServer.await(screen::isFinishing);
        GeneralActivity detail = TestServer.next(screen);
        // The header reads "" until the detail has loaded, so this waits for the filed text rather
        // than asserting at once.
        TestServer.await(() -> "食堂采购价格明显高于市场价".equals(header(top(detail), R.id.tvContent)));
        assertEquals("待处理", header(top(detail), R.id.tvStatus));
        // my history: ReportChooseFragment's 历史记录
        GeneralActivity choose = TestServer.openModule(main, 22);
        tap(choose, R.id.tv_right);
        // The history's first row is the report just filed, so newer reports come before older
        // ones.
        assertEquals("食堂采购价格明显高于市场价", texts(top(choose).findViewById(R.id.listView), R.id.tv_content, 3).get(0));
    }

    @Test
    public void reportDetailShowsTheReportAndItsAnswers() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 21);
        View detail = open(screen, tab(screen, 1), "物业收费后没有开具发票");
        assertEquals("孙浩", header(detail, R.id.tvName));
        assertEquals("滨江苑A座1单元101", header(detail, R.id.tv_time));
        assertEquals("已处理", header(detail, R.id.tvStatus));
        // The detail's list holds the header and one row per answer; the handling answer comes
        // before the entry recorded when the report was submitted.
        assertEquals("[已核实，发票已补开并送达, 举报已提交，等待处理]", texts(detail.findViewById(R.id.listView), R.id.tv_content, 2).toString());
        assertEquals("回复", text(detail, R.id.btn_appraise));
    }

    @Test
    public void handlingAReportShowsTheAnswerInItsDetail() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 21);
        View detail = open(screen, tab(screen, 2), "维修材料领用记录与实际用量不符");
        assertEquals("开始处理", text(detail, R.id.btn_appraise));
        // A pending report offers 开始处理, and tapping it pushes the answer form onto this activity.
        tap(screen, R.id.btn_appraise);
        ((EditText) top(screen).findViewById(R.id.et_content)).setText("已核对领用单，差额由仓库补登");
        tap(screen, R.id.tv_right);
        TestServer.confirm();
        // manager/answer, then back to the detail, which reloads
        TestServer.await(() -> "已处理".equals(header(detail, R.id.tvStatus)));
        assertEquals("已核对领用单，差额由仓库补登", texts(detail.findViewById(R.id.listView), R.id.tv_content, 2).get(0));
        assertEquals("回复", text(detail, R.id.btn_appraise));
    }

    /** The list of the report tab of that type (1 owners, 2 staff), once it has rows. */
    private static ListView tab(GeneralActivity screen, int type) throws InterruptedException {
        // Idling the main looper first runs pending fragment transactions, so the tab pages exist
        // before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        // The last fragment in the activity hosts the tabs, and each of its child pages carries
        // the tab's type in its arguments.
        for (Fragment page : fragments.get(fragments.size() - 1).getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("type") == type) return page.getView().findViewById(R.id.listView);
        }
        throw new AssertionError("no tab " + type);
    }

    /** Taps the row with that content and returns the report detail it opens, once loaded. */
    private static View open(GeneralActivity screen, ListView list, String content) throws InterruptedException {
        List<String> rows = texts(list, R.id.tv_content, 1);
        // rows holds only rows that have tv_content, so header views are added back to get the
        // list position; for example, one header and a match at index 2 give position 3.
        int at = rows.indexOf(content) + list.getHeaderViewsCount();
        // The position is also used as the child index, which holds only because the layout in
        // texts keeps every row on screen without scrolling.
        list.performItemClick(list.getChildAt(at), at, list.getItemIdAtPosition(at));
        shadowOf(Looper.getMainLooper()).idle();
        View detail = top(screen);
        // A visible btn_appraise and a filled name header together mark a detail whose data has
        // arrived.
        TestServer.await(() -> detail.findViewById(R.id.btn_appraise).getVisibility() == View.VISIBLE
                && !header(detail, R.id.tvName).isEmpty());
        return detail;
    }

    /** The texts of view id in the list's rows that have it, once n such rows have arrived. */
    private static List<String> texts(ListView list, int id, int n) throws InterruptedException {
        List<String> out = new ArrayList<>();
        TestServer.await(() -> {
            // Measuring and laying out at 1080×20000 px makes the ListView create child views for
            // its rows; getChildCount is zero until then.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 20000);
            // The lambda runs again on each poll, so out is cleared to avoid collecting the same
            // rows twice.
            out.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView view = list.getChildAt(i).findViewById(id);
                if (view != null) out.add(view.getText().toString());
            }
            // At least n rows are needed; callers that compare toString still fail if more rows
            // have arrived.
            return out.size() >= n;
        });
        return out;
    }

    /** A text of the detail's header, once the list has laid it out ("" before). */
    private static String header(View detail, int id) {
        ListView list = detail.findViewById(R.id.listView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        // list.findViewById also searches the header view, which is where the detail's header
        // texts are placed.
        TextView view = list.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** The view of the screen's topmost fragment (screens push fragments onto one activity). */
    private static View top(GeneralActivity screen) {
        return TestServer.top(screen).getView();
    }
}
