/*
 * Tests the login screen by filling the mobile and password fields and clicking login, against a
 * test server started once for the class. A good login must close the login activity and start
 * MainActivity, whose module grid is then read cell by cell. Bad input must show a toast and start
 * nothing. Each test gets a new login activity from openLogin, so fields and started intents never
 * carry over between tests.
 */
package com.privinor.staff;

import static com.privinor.staff.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.main.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The login screen as AppStart opens it (GeneralActivity without extras), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Rebuilt before every test by openLogin; submit and the assertions all read views from this
     * instance.
     */
    private GeneralActivity login;

    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the class; every login request in both tests goes to this server.
        TestServer.start();
    }

    @Before
    public void openLogin() {
        // setup() drives the activity through create, start and resume, so its views exist before
        // submit looks them up.
        login = Robolectric.buildActivity(GeneralActivity.class).setup().get();
    }

    /**
     * Sets both fields on every call, so a second call in the same test overwrites what the first
     * call typed.
     */
    private void submit(String mobile, String pwd) {
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** A tall screen, so that the whole grid is laid out without scrolling. */
    @Test
    @Config(qualifiers = "h2400dp")
    public void loginOpensTheMainScreenWithTheAccountsModules() throws Exception {
        submit("13800000000", "123456");
        // The login reply arrives asynchronously, so the test polls until the activity finishes
        // instead of checking right after the click.
        TestServer.await(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built from the started intent, so any extras the login screen passed reach MainActivity
        // as they would on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView grid = main.findViewById(R.id.mRecyclerView);
        // The grid is filled only after a reply, so the test waits for at least one item before
        // reading children.
        TestServer.await(() -> grid.getAdapter().getItemCount() > 0);
        List<String> names = new ArrayList<>();
        // Only cells that are laid out are children, which is why the test asks for a tall screen;
        // cells without a tv_name view are skipped.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) names.add(name.getText().toString());
        }
        // The header with the user's name, then the modules in the data file's order, padded to full rows of 4.
        assertEquals(Arrays.asList("张伟", "报修派单", "报修接单", "投诉处理", "表扬处理", "员工通讯录", "业主管理", "绩效评分", "任务",
                "我发的任务", "抄表", "访客通行", "投诉我的", "表扬我的", "举报处理", "我要举报", "数据中心", "公司公告", "财务信息", "事件",
                "商铺租金", "品质检查", "OA办公", "设备巡检", "巡更", "物联监控", "临时出入", "一卡通异常", "门禁", "提醒", "扫码提货", "工资条",
                "康养下单", "康养派单", "康养服务", "", ""), names);
    }

    @Test
    public void emptyMobileAndWrongPasswordGetAMessage() throws Exception {
        // The empty mobile number is rejected without waiting, so this toast appears before any
        // request is made.
        submit("", "123456");
        assertEquals("手机号不能为空!", toast());

        submit("13800000000", "654321");
        // The wrong password is rejected by the server's reply, so this toast needs a wait.
        TestServer.await(() -> "密码错误".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
