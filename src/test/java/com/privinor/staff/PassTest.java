/*
 * Tests the pass screens of home module 18 and the detail screens that type-17 pushes open. list
 * switches the ViewPager to a tab and returns the ListView of the AccessListFragment whose "type"
 * argument matches it. rows and rowText read rows by asking the adapter for fresh views, so a row
 * need not be on screen to be checked. open finds a goods pass by its code and waits for its
 * detail, whose buttons move the pass through release, verification or refusal. The picture test
 * reads the zoom from the ImageView's matrix.
 */
package com.privinor.staff;

import static com.privinor.staff.TestServer.toast;
import static com.privinor.staff.TestServer.confirm;
import static com.privinor.staff.TestServer.text;
import static com.privinor.staff.TestServer.top;
import static com.privinor.staff.TestServer.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.privinor.staff.fragment.AccessDetailFragment;
import com.privinor.staff.fragment.AccessIndexFragment;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.TextPostFragment;
import com.privinor.staff.image.ImagePagerActivity;
import com.privinor.staff.main.MainActivity;
import com.privinor.staff.widget.ZPagerSlidingTabStrip;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.image.UrlImageFragment;
import app.list.fragments.AccessListFragment;

/** Visitor and goods passes (home module 18): the tabs, the code look-up, the detail's actions. */
@RunWith(RobolectricTestRunner.class)
public class PassTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void tabsListThePassesAndBadgeThePendingGoods() throws Exception {
        GeneralActivity passes = TestServer.openModule(TestServer.logIn(), 18);
        ListView visitors = list(passes, 0);
        // At least two rows are needed, because rows 0 and 1 are read below.
        TestServer.await(() -> rows(visitors) >= 2);
        assertEquals("通行码：135790  姓名：王小二", rowText(visitors, 1, R.id.tv_content));
        assertEquals("待使用", rowText(visitors, 1, R.id.tv_status));
        assertEquals("已使用", rowText(visitors, 0, R.id.tv_status));
        assertEquals("姓名：钱多多", rowText(visitors, 0, R.id.tv_content));
        ListView goods = list(passes, 1);
        TestServer.await(() -> rows(goods) >= 4);
        int pending = 0;
        // Counts the pending goods passes, since the badge on tab 1 must show that number.
        for (int i = 0; i < rows(goods); i++) {
            if (rowText(goods, i, R.id.tv_status).equals("待确认")) pending++;
        }
        assertTrue(pending > 0);
        // pending changes inside the loop, so it is not effectively final; its value is copied
        // into count for use in the lambda.
        String count = String.valueOf(pending);
        // The badge fills in from its own reply, so it is polled until it matches.
        TestServer.await(() -> count.equals(badge(passes, 1).getText().toString()));
    }

    @Test
    public void aPassCodeOpensItsDetailAndAWrongOneIsRefused() throws Exception {
        GeneralActivity passes = TestServer.openModule(TestServer.logIn(), 18);
        passes.findViewById(R.id.li_input).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_input);
        // Five digits are refused by the screen with a toast, and the dialog stays open, so the
        // same input is reused below.
        input.setText("12345");
        dialog.findViewById(R.id.win_sure).performClick();
        assertEquals("请输入6位通行码", toast());
        input.setText("999999");
        dialog.findViewById(R.id.win_sure).performClick();
        // A six-digit code the server does not know closes the dialog and then shows a two-line
        // toast.
        TestServer.await(() -> !dialog.isShowing());
        assertEquals("无效通行码\n请重新输入", toast());

        passes.findViewById(R.id.li_input).performClick();
        // Each tap opens a new dialog, so the latest one is fetched again.
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.et_input)).setText("680246");
        again.findViewById(R.id.win_sure).performClick();
        // A valid code starts a new activity for the detail, so the test waits until it is
        // recorded.
        TestServer.await(() -> shadowOf(passes).peekNextStartedActivity() != null);
        GeneralActivity detail = TestServer.next(passes);
        View view = top(detail).getView();
        assertEquals("通行码：680246", text(view, R.id.tv_status));
        assertEquals("有效", text(view, R.id.tv_tip));
        assertEquals("搬出旧冰箱和洗衣机", text(view, R.id.tv_content));
        assertEquals("核实通过", text(view, R.id.btn_right));
    }

    @Test
    public void releasingThenVerifyingAGoodsPassUsesItUp() throws Exception {
        MainActivity main = TestServer.logIn();
        GeneralActivity passes = TestServer.openModule(main, 18);
        // Opens the goods tab's row for this code; open fails if no row shows the code.
        View detail = open(passes, list(passes, 1), "357913");
        assertEquals("待确认", text(detail, R.id.tv_status));
        assertEquals("查询码：357913", text(detail, R.id.tv_tip));
        assertEquals("确认放行", text(detail, R.id.btn_right));
        detail.findViewById(R.id.btn_right).performClick();
        confirm();
        // The first confirmed action releases the pass, which becomes valid and moves its code
        // from the tip line to the status line.
        TestServer.await(() -> text(detail, R.id.tv_tip).equals("有效"));
        assertEquals("通行码：357913", text(detail, R.id.tv_status));
        // Once the pass is released, only the right-hand button remains.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_left).getVisibility());
        detail.findViewById(R.id.btn_right).performClick();
        confirm();
        // Verifying the released pass marks it used, and then no action is left.
        TestServer.await(() -> text(detail, R.id.tv_tip).equals("已使用"));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_right).getVisibility());

        // Opening the module again gives a list freshly loaded from the server.
        ListView goods = list(TestServer.openModule(main, 18), 1);
        // A used pass is listed without its code, once the list has its fresh rows.
        TestServer.await(() -> rows(goods) > 0 && row(goods, "357913") == -1);
    }

    @Test
    public void refusingAGoodsPassFromItsPushKeepsTheReason() throws Exception {
        TestServer.logIn();
        // The push opens the pass detail directly, without going through the list.
        GeneralActivity passes = push(17, 4);
        View detail = top(passes).getView();
        TestServer.await(() -> text(detail, R.id.tv_tip).equals("查询码：468024"));
        assertEquals("待确认", text(detail, R.id.tv_status));
        assertEquals("搬入书柜两个", text(detail, R.id.tv_content));
        // The left button opens a text screen for entering the refusal reason.
        detail.findViewById(R.id.btn_left).performClick();
        View post = top(passes).getView();
        assertTrue(top(passes) instanceof TextPostFragment);
        ((EditText) post.findViewById(R.id.et_content)).setText("未提供物业同意书");
        // Submitting asks for confirmation, and afterwards the detail is back on top showing the
        // reason above the code.
        post.findViewById(R.id.tv_right).performClick();
        confirm();
        TestServer.await(() -> text(detail, R.id.tv_status).equals("不予放行"));
        assertEquals("原因：未提供物业同意书\n查询码：468024", text(detail, R.id.tv_tip));
        assertTrue(top(passes) instanceof AccessDetailFragment);
    }

    @Test
    public void aGoodsPassPicturesOpenFullScreenPageAndZoom() throws Exception {
        TestServer.logIn();
        GeneralActivity passes = push(17, 6);
        View detail = top(passes).getView();
        // Waiting for the second picture to be visible shows the detail has loaded; the third
        // stays hidden, so the pass has two pictures.
        TestServer.await(() -> detail.findViewById(R.id.iv_img2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.iv_img3).getVisibility());
        detail.findViewById(R.id.iv_img1).performClick();
        ImagePagerActivity pictures = TestServer.next(passes);
        ViewPager pager = pictures.findViewById(R.id.pager);
        TextView indicator = pictures.findViewById(R.id.indicator);
        assertEquals("1/2", indicator.getText().toString());
        ImageView first = shown(pictures, 0);
        // The scale after fitting is the reference for the zoom check.
        float fitted = scale(first);
        // The two taps overlap in no time, since the first lifts at 50 ms and the second presses
        // at 150 ms; together they make a double tap, which doubles the fitted scale.
        tap(first, 0);
        tap(first, 150);
        assertEquals(2 * fitted, scale(first), 0.001);
        // Switching pages updates the indicator to the second of two.
        pager.setCurrentItem(1);
        assertEquals("2/2", indicator.getText().toString());
        // The second page's picture must load and fit as the first did.
        shown(pictures, 1);
    }

    /** The page's picture, once loaded from the stand-in and fitted into its view. */
    private static ImageView shown(ImagePagerActivity pictures, int page) throws Exception {
        // A one-element array lets the lambda store the fragment it finds, because a captured
        // local must be effectively final.
        UrlImageFragment[] fragment = new UrlImageFragment[1];
        TestServer.await(() -> {
            for (Fragment f : pictures.getSupportFragmentManager().getFragments()) {
                // Matches the page by the end of its url argument, so page 0 looks for the file
                // ending in -1.png.
                if (f.getArguments().getString("url").endsWith("img/pass-6-" + (page + 1) + ".png")) fragment[0] = (UrlImageFragment) f;
            }
            // The loading view being gone marks the picture as loaded.
            return fragment[0] != null && fragment[0].getView().findViewById(R.id.loading).getVisibility() == View.GONE;
        });
        ImageView image = fragment[0].getView().findViewById(R.id.image);
        // The stand-in's 48 x 36 placeholder, fitted to the screen.
        assertEquals(image.getDrawable().getIntrinsicWidth() * 3 / 4f, image.getDrawable().getIntrinsicHeight(), 1);
        return image;
    }

    private static float scale(ImageView image) {
        float[] values = new float[9];
        // getValues fills the nine matrix values row by row; MSCALE_X is the horizontal scale.
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static void tap(ImageView image, long at) {
        // Taps land at the centre of the view.
        float x = image.getWidth() / 2f;
        float y = image.getHeight() / 2f;
        // Both events share the same down time, so the up event closes the same gesture; the final
        // 0 is the meta state.
        image.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the list's row of the pass with that code and returns the detail it opens, once loaded. */
    private static View open(GeneralActivity passes, ListView list, String code) throws Exception {
        TestServer.await(() -> rows(list) > 0);
        int row = row(list, code);
        assertTrue("no pass " + code, row >= 0);
        // Clicks through performItemClick with a fresh view of the row, passing the row as both
        // position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Fragment detail = top(passes);
        assertTrue(detail instanceof AccessDetailFragment);
        // A pending pass shows its code on the tip line and a valid one on the status line, so
        // either ending counts as loaded.
        TestServer.await(() -> text(detail.getView(), R.id.tv_tip).endsWith(code) || text(detail.getView(), R.id.tv_status).endsWith(code));
        return detail.getView();
    }

    private static int row(ListView list, String code) {
        for (int i = 0; i < rows(list); i++) {
            // Only rows whose content starts with the code label match; a used pass is listed
            // without its code, so it gives -1.
            if (rowText(list, i, R.id.tv_content).startsWith("通行码：" + code)) return i;
        }
        return -1;
    }

    private static ListView list(GeneralActivity passes, int type) {
        AccessIndexFragment index = (AccessIndexFragment) top(passes);
        // Idles after switching tabs so the pager has created the tab's fragment before the child
        // fragments are searched.
        index.mBaseViewPager.setCurrentItem(type);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : index.getChildFragmentManager().getFragments()) {
            if (f instanceof AccessListFragment && f.getArguments().getInt("type") == type) return ((AccessListFragment) f).listView;
        }
        // Fails the test when no child fragment has that type.
        throw new AssertionError("no tab " + type);
    }

    private static TextView badge(GeneralActivity passes, int tab) {
        ZPagerSlidingTabStrip strip = passes.findViewById(R.id.tab_nav);
        LinearLayout tabs = (LinearLayout) strip.getChildAt(0);
        // Reads the badge as the second child of the tab's layout inside the strip's first child.
        return (TextView) ((LinearLayout) tabs.getChildAt(tab)).getChildAt(1);
    }

    private static int rows(ListView list) {
        // Returns 0 while no adapter is set; otherwise header and footer views are subtracted, so
        // five adapter entries with one footer give four rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
    }

    private static String rowText(ListView list, int row, int id) {
        // getView with a null convert view builds a new row on each call, so reading does not
        // depend on what is on screen.
        View view = list.getAdapter().getView(row, null, list);
        return text(view, id);
    }
}
