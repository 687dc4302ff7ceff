/*
 * Logs in, opens home module 24, waits for its two notices, opens the first in a WebFragment and
 * checks the page URL it loads from the local server. The test then reports the page as finished,
 * which makes the screen fetch and show the notice's read counts. A push of type 23 reopens the
 * list, where the first notice is now read and the second is still unread. rows forces a measure
 * and layout pass so that row views exist to count and to read through rowText.
 */
package com.privinor.staff;

import static com.privinor.staff.TestServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.WebFragment;
import com.privinor.staff.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Company notices (home module 24, push type 23): the list, then reading one, which marks it seen. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void readingANoticeMarksItSeen() throws Exception {
        MainActivity main = TestServer.logIn();
        GeneralActivity notices = TestServer.openModule(main, 24);
        RecyclerView list = top(notices).getView().findViewById(R.id.mRecyclerView);
        // rows counts laid-out children, so reaching 2 means both notices are bound to views.
        TestServer.await(() -> rows(list) == 2);
        assertEquals("春节期间值班安排", rowText(list, 0, R.id.tvTitle));
        assertEquals("未读", rowText(list, 0, R.id.tvRead));
        assertEquals("关于年终消防安全检查的通知", rowText(list, 1, R.id.tvTitle));
        // Tapping row 0, the unread notice, replaces the list with the web screen.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Fragment web = top(notices);
        assertTrue(web instanceof WebFragment);
        WebView page = web.getView().findViewById(R.id.mWebView);
        String url = shadowOf(page).getLastLoadedUrl();
        // The regex accepts any port, since the server's port is not fixed; the dots and the
        // question mark are escaped to match literally.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/notice/2\\.html\\?from=app&notifyId=2"));
        // The web view calls its client back once the page is loaded.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        TextView read = web.getView().findViewById(R.id.tvNum);
        // The read-count view becomes visible only once its reply arrives, so the test waits on
        // its visibility.
        TestServer.await(() -> read.getVisibility() == View.VISIBLE);
        assertEquals("1人已读 / 3人未读", read.getText().toString());

        // Opened again (push type 23 opens the same list), the notice is read.
        GeneralActivity again = TestServer.push(23, 0);
        RecyclerView list2 = top(again).getView().findViewById(R.id.mRecyclerView);
        // Waits until the reopened list has both rows and shows the first notice as read.
        TestServer.await(() -> rows(list2) == 2 && rowText(list2, 0, R.id.tvRead).equals("已读"));
        assertEquals("未读", rowText(list2, 1, R.id.tvRead));
    }

    private static int rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring with unspecified specs and then laying out at a fixed 1080 by 4000 gives the
        // list room to bind every row; getChildCount counts only laid-out rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getChildCount();
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // relies on rows having run first.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

}
