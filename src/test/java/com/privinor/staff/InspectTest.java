/*
 * Drives the quality-inspection module (home module 28) through its menu badges, the three lists,
 * detail screens, item entries, rectification answers and the publish form. Each test logs in
 * afresh through TestServer, opens the module and then taps views directly. TestServer.await is
 * used wherever a screen only changes after a server reply. The helpers open, pick and titles
 * share the repeated steps: reaching a detail by menu button and title, choosing staff in a
 * picker, and cutting list rows down to their titles.
 */
package com.privinor.staff;

import static com.privinor.staff.TestServer.confirm;
import static com.privinor.staff.TestServer.list;
import static com.privinor.staff.TestServer.rowTexts;
import static com.privinor.staff.TestServer.tap;
import static com.privinor.staff.TestServer.text;
import static com.privinor.staff.TestServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.inspect.DetailFragment;
import com.privinor.staff.fragment.inspect.ItemDetailFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Quality inspection, from home module 28, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class InspectTest {
    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test of the class, so every test finds the server already up.
        TestServer.start();
    }

    @Test
    public void theMenuShowsItsBadgesAndEachListItsInspections() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 28);
        View menu = top(screen).getView();
        // The badges are awaited before any button is tapped, so the menu has finished loading
        // when the lists are opened.
        TestServer.await(() -> text(menu, R.id.tvBadge1).equals("1") && text(menu, R.id.tvBadge2).equals("1"));
        menu.findViewById(R.id.btnExamine).performClick();
        assertEquals(List.of("12月第一周品质检查", "10月品质检查"), titles(list(screen)));
        // Back pops the list, so the menu view captured above is on top again and its buttons can
        // be reused.
        screen.onBackPressed();
        menu.findViewById(R.id.btnRectify).performClick();
        assertEquals(List.of("11月品质检查", "9月品质检查"), titles(list(screen)));
        screen.onBackPressed();
        menu.findViewById(R.id.btnCheck).performClick();
        assertEquals(List.of("绿化专项检查", "电梯安全检查"), titles(list(screen)));
    }

    @Test
    public void thePublisherFinishesACheckWhoseItemsAreAllFine() throws Exception {
        DetailFragment detail = open(R.id.btnCheck, "绿化专项检查");
        View view = detail.getView();
        assertEquals("待检查", text(view, R.id.tvStatusRight));
        assertEquals("完成检查", text(view, R.id.btnRight));
        view.findViewById(R.id.btnRight).performClick();
        // The finishing action only goes ahead once confirm() has answered the prompt raised by
        // the button.
        confirm();
        TestServer.await(() -> text(view, R.id.tvStatusRight).equals("已完成"));
        // Once the check is finished, the bar holding the action buttons is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.lBtn).getVisibility());
    }

    @Test
    public void startingRectificationAssignsTheChosenRectifiers() throws Exception {
        DetailFragment detail = open(R.id.btnCheck, "电梯安全检查");
        View view = detail.getView();
        assertEquals("开始整改", text(view, R.id.btnRight));
        view.findViewById(R.id.btnRight).performClick();
        GeneralActivity screen = (GeneralActivity) detail.getActivity();
        BaseRecyclerFragment staff = list(screen);
        // indexOf gives -1 when the name is absent; the assertion stops the test before tap gets
        // that index.
        int wang = rowTexts(staff, R.id.tv_name).indexOf("王芳");
        assertTrue(wang >= 0);
        tap(staff, wang);
        staff.getView().findViewById(R.id.tv_right).performClick();
        confirm();
        TestServer.await(() -> text(view, R.id.tvStatusRight).equals("待整改") && text(view, R.id.tvAlter).equals("王芳"));
    }

    @Test
    public void aPraiseEntryIsAddedToAnItemThenTheItemIsFilledIn() throws Exception {
        DetailFragment detail = open(R.id.btnExamine, "12月第一周品质检查");
        LinearLayout items = detail.getView().findViewById(R.id.lItem);
        // Both item rows must exist before the first one is tapped; otherwise getChildAt(0) could
        // be null.
        TestServer.await(() -> items.getChildCount() == 2);
        items.getChildAt(0).findViewById(R.id.lCheck).performClick();
        GeneralActivity screen = (GeneralActivity) detail.getActivity();
        ItemDetailFragment item = (ItemDetailFragment) top(screen);
        View itemView = item.getView();
        // The add icon only becomes visible once the item detail has loaded, so clicking earlier
        // would do nothing.
        TestServer.await(() -> itemView.findViewById(R.id.ivAdd1).getVisibility() == View.VISIBLE);
        itemView.findViewById(R.id.ivAdd1).performClick();
        View post = top(screen).getView();
        // With the input still empty, sending only shows the toast and keeps the form, so the same
        // view is filled and sent again below.
        post.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入文字", TestServer.toast());
        ((EditText) post.findViewById(R.id.et_input)).setText("大堂整洁明亮");
        post.findViewById(R.id.tv_right).performClick();
        confirm();
        RecyclerView praise = item.mRecyclerView1;
        // The item's own recycler is read directly; a count of 1 means the new entry came back and
        // was listed.
        TestServer.await(() -> praise.getAdapter() != null && praise.getAdapter().getItemCount() == 1);
        screen.onBackPressed();
        // Idling lets the pop back to the item detail complete before its button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        itemView.findViewById(R.id.btnRight).performClick();
        confirm();
        // The first row of the detail's item list carries the result text once the item is filled
        // in.
        TestServer.await(() -> text(items.getChildAt(0), R.id.tvName).equals("已完成，无需整改"));
    }

    @Test
    public void aRectifierAnswersAnItemToRectify() throws Exception {
        DetailFragment detail = open(R.id.btnRectify, "11月品质检查");
        LinearLayout items = detail.getView().findViewById(R.id.lItem);
        TestServer.await(() -> items.getChildCount() == 1);
        items.getChildAt(0).findViewById(R.id.lCheck).performClick();
        GeneralActivity screen = (GeneralActivity) detail.getActivity();
        View itemView = top(screen).getView();
        TestServer.await(() -> itemView.findViewById(R.id.ivAdd3).getVisibility() == View.VISIBLE);
        // The third add icon leads to the list of points to rectify instead of a post form.
        itemView.findViewById(R.id.ivAdd3).performClick();
        BaseRecyclerFragment toRectify = list(screen);
        assertEquals(List.of("大堂地面有污渍"), rowTexts(toRectify, R.id.tvContent));
        tap(toRectify, 0);
        View post = top(screen).getView();
        ((EditText) post.findViewById(R.id.et_input)).setText("已清洗地面");
        post.findViewById(R.id.tv_right).performClick();
        confirm();
        // An answered point keeps its text and gains the "【已填写】" suffix, so an exact list
        // comparison shows that no row was added or dropped.
        TestServer.await(() -> rowTexts(toRectify, R.id.tvContent).equals(List.of("大堂地面有污渍【已填写】")));
    }

    /** Publishing is offered to inspectors (job types 3, 6, 7): 陈静 (3) publishes. */
    @Test
    public void aPublishedInspectionShowsInTheListsOfThoseItNames() throws Exception {
        // logIn is given an account here instead of the default one, so the publish button is
        // offered.
        GeneralActivity screen = TestServer.openModule(TestServer.logIn("13800000003"), 28);
        top(screen).getView().findViewById(R.id.tv_right).performClick();
        View form = top(screen).getView();
        ((EditText) form.findViewById(R.id.tvTitle)).setText("12月消防专项检查");
        form.findViewById(R.id.lZone).performClick();
        RecyclerView zones = top(screen).getView().findViewById(R.id.mRecyclerView);
        TestServer.await(() -> zones.getChildCount() == 1);
        zones.getChildAt(0).performClick();
        // The zone counts as chosen only when its name shows on the form, once the zone list has
        // closed.
        TestServer.await(() -> text(form, R.id.tvZoneName).equals("滨江苑"));
        pick(screen, form, R.id.lExamine, "张伟");
        pick(screen, form, R.id.lCheck, "陈静");
        assertEquals("张伟", text(form, R.id.tvExamine));

        // Two items, then the first taken out: 消防通道 moves up and acts as the first row.
        for (int item = 0; item < 2; item++) {
            form.findViewById(R.id.ivAdd).performClick();
            ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.lv_picker_items);
            // The picker dialog is reopened on each pass, and position item picks the first entry,
            // then the second, so two rows are added.
            items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
        }
        LinearLayout added = form.findViewById(R.id.lItem);
        // Deleting the first added row must shift the second one up to index 0.
        added.getChildAt(0).findViewById(R.id.lDel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("消防通道", text(added.getChildAt(0), R.id.tvItem));
        added.getChildAt(0).findViewById(R.id.lCheck).performClick();
        BaseRecyclerFragment checker = list(screen);
        // The regex cuts each name at a full-width "（", so a row such as "name（role）" compares as
        // just "name"; only one candidate is expected.
        assertEquals(List.of("张伟"), rowTexts(checker, R.id.tv_name).stream().map(n -> n.replaceAll("（.*", "")).collect(Collectors.toList()));
        tap(checker, 0);
        TestServer.await(() -> text(added.getChildAt(0), R.id.tvName).equals("张伟"));

        form.findViewById(R.id.tv_right).performClick();
        confirm();
        // After publishing, back returns to the menu and idling settles the pop before the check
        // list is opened.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        top(screen).getView().findViewById(R.id.btnCheck).performClick();
        assertTrue(titles(list(screen)).contains("12月消防专项检查"));
    }

    /** Opens a staff picker of the publish form from row, picks name and confirms. */
    private static void pick(GeneralActivity screen, View form, int row, String name) throws Exception {
        // Idling first lets earlier fragment changes finish, so the row is clicked on the form
        // that is actually on top.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(row).performClick();
        BaseRecyclerFragment staff = list(screen);
        List<String> names = rowTexts(staff, R.id.tv_name);
        for (int i = 0; i < names.size(); i++) {
            // startsWith is used because a row may carry a suffix after the name; every matching
            // row is tapped, not only the first.
            if (names.get(i).startsWith(name)) tap(staff, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The right-hand title button confirms the choice and returns to the form.
        staff.getView().findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the list behind the menu button, then the inspection with that title. */
    private static DetailFragment open(int button, String title) throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 28);
        top(screen).getView().findViewById(button).performClick();
        BaseRecyclerFragment list = list(screen);
        // A title that is not in the list gives index -1 to tap.
        tap(list, titles(list).indexOf(title));
        DetailFragment detail = (DetailFragment) top(screen);
        TestServer.await(() -> text(detail.getView(), R.id.tvTitle).equals(title));
        return detail;
    }

    /** The titles of an inspection list's rows ("小区：…\n标题：…"). */
    private static List<String> titles(BaseRecyclerFragment list) {
        List<String> titles = new ArrayList<>();
        // For "小区：A\n标题：B", indexOf finds the label and +3 skips its three characters, giving "B";
        // without the label the cut starts at index 2.
        for (String row : rowTexts(list, R.id.tv_content)) titles.add(row.substring(row.indexOf("标题：") + 3));
        return titles;
    }

}
