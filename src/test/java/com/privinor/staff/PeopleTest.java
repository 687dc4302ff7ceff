/*
 * Covers the employee list (module 8) and the resident list (module 9), each opened from a fresh
 * login. Row views are built straight from the adapters with a null convertView, so rows can be
 * read whether or not the list has laid them out. certifying... changes a resident's status on the
 * server and does not restore it. The pending count is therefore read while the test runs, and
 * residentsArePendingFirstThenByBuilding checks only a resident that stays pending.
 */
package com.privinor.staff;

import static com.privinor.staff.TestServer.top;
import static com.privinor.staff.TestServer.row;
import static com.privinor.staff.TestServer.text;
import static com.privinor.staff.TestServer.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.fragment.ChatNewFragment;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.OtherFragment;
import com.privinor.staff.fragment.UserDetailFragment;
import com.privinor.staff.fragment.UserListFragment;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ContactExpandableAdapter;
import app.network.api.ApiRequests;

/** Staff and residents: the employee list and profile, the residents and their detail. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void employeeListOpensTheProfileWhoseCallDialsTheStoredNumber() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 8);
        BaseRecyclerFragment list = top(screen);
        // The six adapter entries include section rows. Rows 0 and 2 carry a tv_title, while rows
        // 1 and 3 are people.
        TestServer.await(() -> list.adapter.getData().size() == 6);
        assertEquals("客服", text(row(list.mRecyclerView, 0), R.id.tv_title));
        assertEquals("张伟", text(row(list.mRecyclerView, 1), R.id.tv_name));
        assertEquals("工程", text(row(list.mRecyclerView, 2), R.id.tv_title));
        assertEquals("维修工", text(row(list.mRecyclerView, 3), R.id.tv_score));

        // Row 3 is a person, so its tap opens that employee's profile.
        row(list.mRecyclerView, 3).performClick();
        OtherFragment profile = top(screen);
        // The profile fills after its own request, so the phone field is awaited before the other
        // fields are read.
        TestServer.await(() -> "13800000002".equals(profile.tvPhone.getText().toString()));
        assertEquals("王芳", profile.tvName.getText().toString());
        assertEquals("维修工", profile.tvJob.getText().toString());
        assertEquals("朝阳花园", profile.tvZone.getText().toString());

        // With CALL_PHONE granted, confirming starts ACTION_CALL directly, and the intent is
        // recorded for the checks below.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        profile.lPhone.performClick();
        // The tap first asks for confirmation, and the call intent exists only after confirm.
        confirm();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void residentsArePendingFirstThenByBuilding() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 9);
        UserListFragment list = top(screen);
        // The expandable adapter is set only after the residents have loaded.
        TestServer.await(() -> list.eListView.getExpandableListAdapter() != null);
        ContactExpandableAdapter adapter = (ContactExpandableAdapter) list.eListView.getExpandableListAdapter();
        // Group 0 holds the pending residents, ahead of the building groups.
        assertTrue(groupTitle(list, 0).startsWith("待认证"));
        assertTrue(names(list, 0).contains("赵敏"));
        assertEquals("1幢", groupTitle(list, 1));
        assertEquals("李明", text(child(list, 1, 0), R.id.name));
        assertEquals("业主   男", text(child(list, 1, 0), R.id.ident));
        assertEquals("朝阳花园1栋1单元101", text(child(list, 1, 0), R.id.address));
        // Two groups in all: the pending one and a single building.
        assertEquals(2, adapter.getGroupCount());
    }

    @Test
    public void certifyingTakesTheResidentOffThePendingListAndTheDetailCallsAndLinks() throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 9);
        UserListFragment list = top(screen);
        TestServer.await(() -> list.eListView.getExpandableListAdapter() != null);
        // Counted before certifying, so the check below holds whatever number of pending residents
        // the data starts with.
        int pending = list.eListView.getExpandableListAdapter().getChildrenCount(0);
        child(list, 0, names(list, 0).indexOf("周杰")).performClick();
        UserDetailFragment detail = top(screen);
        TestServer.await(() -> "周杰".equals(detail.tvName.getText().toString()));
        assertEquals("非业主 男", detail.tvType.getText().toString());
        assertEquals("认证通过", detail.btnSubmit.getText().toString());
        detail.btnSubmit.performClick();
        // confirm answers the dialog before the certification is sent.
        confirm();
        // After certifying, the same list fragment comes back on top and reloads without this
        // resident.
        TestServer.await(() -> top(screen) == list && !names(list, 0).contains("周杰"));
        assertEquals(pending - 1, list.eListView.getExpandableListAdapter().getChildrenCount(0));
        // The stored status is read back through the API itself, independent of the screens.
        assertEquals(1, new JSONObject(ApiRequests.getByUrl("user/detail?userId=4").execute().body()).getJSONObject("data").getInt("status"));

        // The first child of group 1 is the first resident of the building group.
        child(list, 1, 0).performClick();
        UserDetailFragment owner = top(screen);
        TestServer.await(() -> "13900000001".equals(owner.tvPhone.getText().toString()));
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        owner.lCall.performClick();
        confirm();
        assertEquals("tel:13900000001", shadowOf(screen).getNextStartedActivity().getDataString());
        // On this resident btnSubmit opens the chat screen instead of certifying.
        owner.btnSubmit.performClick();
        assertTrue(top(screen) instanceof ChatNewFragment);
    }

    private static View child(UserListFragment list, int group, int child) {
        // A null convertView makes the adapter create a fresh row view on each call, independent
        // of what the ExpandableListView has laid out.
        return list.eListView.getExpandableListAdapter().getChildView(group, child, false, null, list.eListView);
    }

    private static List<String> names(UserListFragment list, int group) {
        List<String> names = new ArrayList<>();
        // The child count comes from the adapter, so collapsed groups are counted too.
        for (int i = 0; i < list.eListView.getExpandableListAdapter().getChildrenCount(group); i++) {
            names.add(text(child(list, group, i), R.id.name));
        }
        return names;
    }

    private static String groupTitle(UserListFragment list, int group) {
        ExpandableListView view = list.eListView;
        // The group view is asked for as expanded, and its title sits in R.id.name.
        return text(view.getExpandableListAdapter().getGroupView(group, true, null, view), R.id.name);
    }

}
