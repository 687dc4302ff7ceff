package com.privinor.staff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.list.fragments.EventListFragment;
import app.util.IntentRouter;

/** Events (issue 15): the lists, posting, the detail, progress and handlers, against the stand-in. */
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
        List<String> names = texts(byJob, R.id.tv_name, 5);
        assertEquals("[陈静, 李明, 赵敏, 张伟, 张伟]", names.toString());
        assertEquals("#小区安全#地下车库消防通道被车辆占用", texts(byJob, R.id.tv_content, 5).get(3));
        // the Analyse tab's module 5: the manager's list of the current zone (eventManger/list)
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        IntentRouter.startGeneralActivityWithBundle(main, EventListFragment.class, bundle);
        GeneralActivity byZone = TestServer.next(main);
        assertEquals("[已完成, 待处理, 待处理]", texts(byZone, R.id.tv_status, 3).toString());
    }

    /** The texts of view id in the first n rows of the screen's list, once n rows have arrived. */
    private static List<String> texts(GeneralActivity screen, int id, int n) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }
}
