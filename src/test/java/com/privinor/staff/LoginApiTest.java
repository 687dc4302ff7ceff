package com.privinor.staff;

import static org.junit.Assert.assertEquals;

import com.privinor.staff.bean.BaseEntity;
import com.privinor.staff.bean.LoginEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network.api.ApiRequests;

/** Logs in through the app's own request code against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void loginReadsBackTheStaffMember() throws Exception {
        String body = ApiRequests.login("13800000000", "123456").execute().body();
        LoginEntity entity = AppContext.createGson().fromJson(body, LoginEntity.class);
        assertEquals(1, entity.getCode());
        assertEquals(1, entity.getData().getId());
        assertEquals("张伟", entity.getData().getName());
    }

    @Test
    public void wrongPasswordGetsTheErrorReply() throws Exception {
        String body = ApiRequests.login("13800000000", "wrong").execute().body();
        BaseEntity entity = AppContext.createGson().fromJson(body, BaseEntity.class);
        assertEquals(0, entity.getCode());
        assertEquals("密码错误", entity.getMessage());
    }
}
