package com.privinor.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.main.MainActivity;

import app.ui.tab.AnalyseFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Praise and complaint records (issue 12), opened as a user opens them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ValuationTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void homeModulesListTheRecordsToHandleAndAboutMe() throws Exception {
        MainActivity main = TestServer.logIn();
        GeneralActivity complaints = TestServer.openModule(main, 6);
        List<String> shown = texts(complaints, R.id.tv_content);
        assertTrue(shown.toString(), shown.contains("楼道灯坏了三天没人修，希望尽快处理。"));
        assertFalse(shown.contains("电梯间的地面很脏，保洁不及时。")); // zone 102
        assertFalse(shown.contains("客服张伟帮忙找回了丢失的钥匙，非常感谢！")); // praise

        GeneralActivity praiseOfMe = TestServer.openModule(main, 20);
        shown = texts(praiseOfMe, R.id.tv_content);
        assertTrue(shown.toString(), shown.contains("客服张伟帮忙找回了丢失的钥匙，非常感谢！"));
        assertTrue(shown.contains("张伟耐心解答了物业费的问题。"));
        assertFalse(shown.contains("维修工王芳上门修好了水管，服务很好。")); // about another
        assertEquals("业主", texts(praiseOfMe, R.id.tv_name).get(0));
    }

    @Test
    public void headerShortcutTakesInAComplaintThatShowsInMyRecords() throws Exception {
        MainActivity main = TestServer.logIn();
        main.findViewById(R.id.l_send_bad).performClick();
        GeneralActivity screen = TestServer.next(main);
        tap(screen, R.id.btn_praise); // the one button, worded for complaints here
        RecyclerView zones = top(screen).getView().findViewById(R.id.mRecyclerView);
        TestServer.await(() -> zones.getChildCount() == 2);
        zones.getChildAt(0).performClick(); // 朝阳花园
        shadowOf(Looper.getMainLooper()).idle();
        Fragment post = top(screen);
        assertEquals("朝阳花园", text(post, R.id.tvZoneName));
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing()); // departInfo arrived
        tap(screen, R.id.tv_public_service); // 工程维修: the zone has staff for it
        assertEquals(View.VISIBLE, post.getView().findViewById(R.id.l_people).getVisibility());
        tap(screen, R.id.l_people);
        ListView staff = top(screen).getView().findViewById(R.id.listView);
        TestServer.await(() -> staff.getAdapter() != null && staff.getAdapter().getCount() == 2);
        assertEquals("工程维修", staff.getAdapter().getItem(0).toString());
        assertEquals("王芳", staff.getAdapter().getItem(1).toString());
        staff.performItemClick(null, 1, 1);
        tap(screen, R.id.tv_right);
        assertEquals("王芳", text(post, R.id.tv_worker));
        tap(screen, R.id.l_location);
        ((EditText) top(screen).getView().findViewById(R.id.et_content)).setText("1栋电梯口");
        tap(screen, R.id.tv_right);
        assertEquals("1栋电梯口", text(post, R.id.tv_location));
        ((EditText) post.getView().findViewById(R.id.et_content)).setText("电梯口的灯一直不亮，晚上很危险。");
        ((EditText) post.getView().findViewById(R.id.etMobile)).setText("13900000001");
        tap(screen, R.id.lFrom);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.picker_submit).performClick();
        tap(screen, R.id.tv_right);
        confirm();
        TestServer.await(screen::isFinishing);

        main.findViewById(R.id.l_send_bad).performClick();
        screen = TestServer.next(main);
        tap(screen, R.id.tv_right); // 我的记录
        List<String> mine = texts(top(screen).getView(), R.id.tv_content);
        assertEquals("电梯口的灯一直不亮，晚上很危险。", mine.get(0));
        assertTrue(mine.contains("快递柜旁的垃圾一直没人清理。"));
    }

    @Test
    public void analyseComplaintsListTheChosenZonesRecords() throws Exception {
        MainActivity main = TestServer.logIn();
        main.findViewById(R.id.tab_item_analyse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        long start = System.currentTimeMillis();
        TestServer.await(() -> System.currentTimeMillis() - start > 500); // its zone check (two zones: choose one)
        RecyclerView modules = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AnalyseFragment) modules = f.getView().findViewById(R.id.mRecyclerView);
        }
        modules.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        modules.layout(0, 0, 1080, 20000);
        modules.findViewHolderForAdapterPosition(1).itemView.performClick(); // 投诉列表 (module 1), after the header
        GeneralActivity screen = TestServer.next(main);
        RecyclerView zones = top(screen).getView().findViewById(R.id.mRecyclerView);
        TestServer.await(() -> zones.getChildCount() == 2);
        zones.getChildAt(1).performClick(); // 滨江苑
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(top(screen).getView(), R.id.tv_content);
        assertTrue(shown.toString(), shown.contains("电梯间的地面很脏，保洁不及时。"));
        assertFalse(shown.contains("楼道灯坏了三天没人修，希望尽快处理。")); // zone 101
        assertFalse(shown.contains("保洁陈静每天把楼道打扫得很干净。")); // praise
        assertEquals("投诉列表", text(top(screen), R.id.tv_title));
    }

    /** The texts of one view in each row the list shows, once the stand-in's reply has arrived. */
    private static List<String> texts(Activity screen, int id) throws InterruptedException {
        return texts(screen.getWindow().getDecorView(), id);
    }

    private static List<String> texts(View screen, int id) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        TestServer.await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The screen pushed last in the activity. */
    private static Fragment top(GeneralActivity screen) {
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    /** Taps a view of the screen pushed last, as a user does. */
    private static void tap(GeneralActivity screen, int id) {
        top(screen).getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    /** Confirms the dialog the app asks before it posts. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
