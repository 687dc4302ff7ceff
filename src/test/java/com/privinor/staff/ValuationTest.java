package com.privinor.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    /** The texts of one view in each row the list shows, once the stand-in's reply has arrived. */
    private static List<String> texts(Activity screen, int id) throws InterruptedException {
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
}
