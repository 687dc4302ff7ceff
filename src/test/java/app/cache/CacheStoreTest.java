package app.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.privinor.staff.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list and detail screens keep their last reply under the request URL and show it before the next. */
@RunWith(RobolectricTestRunner.class)
public class CacheStoreTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void repliesAreReadBackByTheirKey() {
        Context context = RuntimeEnvironment.getApplication();
        String url = "task/detail?id=1&zoneId=101";
        assertNull(CacheStore.read(context, url));

        CacheStore.save(context, "{\"code\":1,\"data\":{\"id\":1}}", url);
        CacheStore.save(context, "{\"code\":1,\"data\":{\"id\":2}}", "task/detail?id=2&zoneId=101");
        assertEquals("{\"code\":1,\"data\":{\"id\":1}}", CacheStore.read(context, url));
        CacheStore.clearCache(context, "", url);
        assertEquals("", CacheStore.read(context, url));

        // WatchPostFragment keeps its department names as an array.
        CacheStore.save(context, new String[] {"保洁部", "工程部"}, "DEPARTS");
        assertArrayEquals(new String[] {"保洁部", "工程部"}, (String[]) CacheStore.read(context, "DEPARTS"));
    }
}
