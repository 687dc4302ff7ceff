/*
 * Robolectric tests of the parcel screens, reached after logging in by opening the screens that
 * pushes of type 11 and 20 lead to. They check the tabbed house lists with their badge counts, and
 * the search by parcel number or house with its history row. They also check that the detail calls
 * the courier. list() turns the ViewPager to a tab and finds the child list by its type argument.
 * badge() reads a tab's count view, and rowText() builds a row from the adapter to read its text.
 */
package com.privinor.staff;

import static com.privinor.staff.TestServer.text;
import static com.privinor.staff.TestServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.privinor.staff.fragment.ExpressDetailFragment;
import com.privinor.staff.fragment.ExpressIndexFragment;
import com.privinor.staff.fragment.ExpressListFragment;
import com.privinor.staff.fragment.ExpressSearchFragment;
import com.privinor.staff.fragment.GeneralActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Parcels: the tabs (push type 11), the search by number or house, the house's list, the detail (push type 20). */
@RunWith(RobolectricTestRunner.class)
public class ExpressTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void tabsListTheZonesParcelsByHouseWithTheirCounts() throws Exception {
        TestServer.logIn();
        GeneralActivity parcels = TestServer.push(11, 0);
        ExpressIndexFragment index = (ExpressIndexFragment) top(parcels);
        ListView centre = list(index, 1);
        // Each house takes two rows, its title then its parcel, so four rows mean two houses.
        TestServer.await(() -> centre.getAdapter() != null && centre.getAdapter().getCount() == 4);
        assertEquals("1-1-0102", rowText(centre, 0, R.id.tv_title));
        assertEquals("圆通速递：YT1122334455", rowText(centre, 1, R.id.tv_order));
        assertEquals("1-1-0101", rowText(centre, 2, R.id.tv_title));
        assertEquals("顺丰速运：SF1234567890", rowText(centre, 3, R.id.tv_order));
        // The first two tabs each show a count of 2.
        assertEquals("2", badge(index, 0));
        assertEquals("2", badge(index, 1));
        ListView deliver = list(index, 2);
        TestServer.await(() -> deliver.getAdapter() != null && deliver.getAdapter().getCount() == 4);
        assertEquals("邮政EMS：EM9988776655", rowText(deliver, 1, R.id.tv_order));
    }

    @Test
    public void searchingAHouseListsItsParcelsAndItsHistory() throws Exception {
        TestServer.logIn();
        GeneralActivity parcels = TestServer.push(11, 0);
        parcels.findViewById(R.id.li_search).performClick();
        ExpressSearchFragment search = (ExpressSearchFragment) top(parcels);
        search.etInput.setText("SF1234567890");
        // The search runs on the keyboard's search action, not as the text changes.
        search.etInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.await(() -> search.mListView.getAdapter() != null && search.mListView.getAdapter().getCount() == 2);
        assertEquals("1-1-0101", rowText(search.mListView, 0, R.id.tv_title));
        assertEquals("顺丰速运：SF1234567890", rowText(search.mListView, 1, R.id.tv_order));

        search.etInput.setText("99999"); // no house and no parcel
        search.etInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A number matching neither a house nor a parcel gives a toast instead of rows.
        TestServer.await(() -> "没有相关信息".equals(TestServer.toast()));

        search.etInput.setText("10101");
        search.etInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A house number yields a header row, its two parcels, then a history row last.
        TestServer.await(() -> search.mListView.getAdapter().getCount() == 4);
        assertEquals("已安装APP", rowText(search.mListView, 0, R.id.tv_all));
        assertEquals("顺丰速运：SF1234567890", rowText(search.mListView, 1, R.id.tv_order));
        assertEquals("中通快递：ZT7654321098", rowText(search.mListView, 2, R.id.tv_order));
        View history = search.mListView.getAdapter().getView(3, null, search.mListView);
        assertEquals(View.VISIBLE, history.findViewById(R.id.li_history).getVisibility());
        // Clicking the history row opens the house's parcel list.
        search.mListView.performItemClick(history, 3, 3);
        app.list.fragments.ExpressListFragment house = (app.list.fragments.ExpressListFragment) top(parcels);
        TestServer.await(() -> house.listView.getAdapter() != null && house.adapter.getCount() == 1);
        assertEquals("韵达快递", rowText(house.listView, 0, R.id.tv_name));
        assertEquals("YD5566778899", rowText(house.listView, 0, R.id.tv_msg));
    }

    @Test
    public void aParcelsDetailCallsItsCourier() throws Exception {
        TestServer.logIn();
        // CALL_PHONE is granted up front so the call can be started from the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        GeneralActivity parcel = TestServer.push(20, 2);
        View detail = top(parcel).getView();
        assertTrue(top(parcel) instanceof ExpressDetailFragment);
        TestServer.await(() -> text(detail, R.id.tv_company).equals("中通快递"));
        assertEquals("陈亮", text(detail, R.id.tv_employee));
        assertEquals("ZT7654321098", text(detail, R.id.tv_code));
        assertEquals("朝阳花园1栋1单元101", text(detail, R.id.tv_address));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_tip).getVisibility());
        detail.findViewById(R.id.tv_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(parcel).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000002", call.getDataString());
    }

    /** The list of the tab of that type, shown. */
    private static ListView list(ExpressIndexFragment index, int type) {
        // Tab types start at 1 and pager pages at 0, so type 2 is page 1.
        index.mBaseViewPager.setCurrentItem(type - 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : index.getChildFragmentManager().getFragments()) {
            // Tabs are matched by their type argument rather than by their place in the child
            // fragment list.
            if (f instanceof ExpressListFragment && f.getArguments().getInt("type") == type) return ((ExpressListFragment) f).mListView;
        }
        throw new AssertionError("no tab " + type);
    }

    private static String badge(ExpressIndexFragment index, int tab) {
        LinearLayout tabs = (LinearLayout) index.mTabNav.getChildAt(0);
        // A tab's badge is the second child of its layout; a hidden badge reads as an empty
        // string.
        TextView badge = (TextView) ((LinearLayout) tabs.getChildAt(tab)).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static String rowText(ListView list, int row, int id) {
        // Building the row with no convert view gives a fresh view, so rows can be read whether or
        // not they are laid out.
        return text(list.getAdapter().getView(row, null, list), id);
    }

}
