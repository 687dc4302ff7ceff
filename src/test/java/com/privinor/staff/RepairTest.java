package com.privinor.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.list.fragments.RepairListFragment;
import app.ui.fragment.BaseTabFragment;

/** Repair orders (issue 11): tabs, lists, detail and its actions, new orders, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RepairTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void homeModulesOpenTheDispatcherAndWorkerTabs() throws Exception {
        MainActivity main = TestServer.logIn();
        GeneralActivity dispatcher = TestServer.openModule(main, 4);
        ViewPager pager = dispatcher.findViewById(R.id.base_viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("待派工", pager.getAdapter().getPageTitle(0));
        List<String> toDispatch = rows(pager, 0);
        assertTrue(toDispatch.toString(), toDispatch.contains("公共维修：公共照明|待派工(特殊处理)"));
        for (String row : toDispatch) assertTrue(row, row.contains("|待派工"));
        List<String> all = rows(pager, 3);
        assertTrue(all.toString(), all.contains("室内维修：水电维修|已完成"));

        GeneralActivity worker = TestServer.openModule(main, 5);
        ViewPager tabs = worker.findViewById(R.id.base_viewPager);
        assertEquals(3, tabs.getAdapter().getCount());
        List<String> toFinish = rows(tabs, 1);
        assertTrue(toFinish.toString(), toFinish.contains("公共维修：电梯故障|待完成(特殊处理)（张伟）"));
        for (String row : toFinish) assertTrue(row, row.contains("|待完成"));
    }

    /** The rows of the pager's tab as "content|status", once its list has loaded. */
    private static List<String> rows(ViewPager pager, int tab) throws Exception {
        pager.setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        RepairListFragment list = (RepairListFragment) ((BaseTabFragment.TabPagerAdapter) pager.getAdapter()).getCurrentFragment();
        ListView view = list.listView;
        TestServer.await(() -> view.getAdapter() != null && view.getAdapter().getCount() > 1);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            View row = view.getAdapter().getView(i, null, view);
            if (row.findViewById(R.id.tv_content) == null) continue;
            rows.add(text(row, R.id.tv_content) + "|" + text(row, R.id.tv_status));
        }
        return rows;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
