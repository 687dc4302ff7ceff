/*
 * Plain JVM tests of StringUtils with the default zone pinned to Asia/Shanghai, as in
 * DateUtilsTest. Expectations that depend on the current day are computed from LocalDate.now()
 * rather than fixed.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The input checks, joins and time formats the screens build their requests and rows with. */
public class StringUtilsTest {
    private TimeZone zone;

    @Before
    public void localTime() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    /** MobileFragment sends a code only to 11 digits starting with 1; list searches take digits as a number. */
    @Test
    public void mobileAndNumberChecks() {
        assertTrue(StringUtils.isMobile("13800000000"));
        // A first digit other than 1 fails, and so does a length of 10.
        assertFalse(StringUtils.isMobile("23800000000"));
        assertFalse(StringUtils.isMobile("1380000000"));
        assertTrue(StringUtils.isNumeric("10101"));
        assertFalse(StringUtils.isNumeric("李明"));
    }

    /** List screens show "no data" for the server's empty page, never for a missing reply. */
    @Test
    public void emptyPageIsTheServersEmptyArray() {
        // A trailing newline still counts as the empty array.
        assertTrue(StringUtils.isEmptyJsonArray("[]\n"));
        assertFalse(StringUtils.isEmptyJsonArray("[{\"id\":1}]\n"));
        // Null gives false, so a failed request is not shown as an empty page.
        assertFalse(StringUtils.isEmptyJsonArray(null));
    }

    /** Picked ids go to requests as "1,2,3", names from a reply to labels with "，"; gaps and nesting are dropped. */
    @Test
    public void listsJoinWithoutGapsOrATrailingSeparator() {
        // Nulls are skipped and the nested list is flattened, so its 3 joins in line.
        assertEquals("1,2,3", StringUtils.joinList(Arrays.asList(1, null, 2, Arrays.asList(3)), ","));
        // Gson yields an empty string in the middle, which is dropped; the fullwidth comma is used
        // exactly as given.
        String[] names = new Gson().fromJson("[\"王芳\",\"\",\"陈静\"]", String[].class);
        assertEquals("王芳，陈静", StringUtils.joinList(Arrays.asList(names), "，"));
        assertEquals("", StringUtils.joinList(new ArrayList<>(), ","));
    }

    /** Rows and headers show the server's timestamps (seconds) in local time; a missing one shows nothing. */
    @Test
    public void timestampsShowInLocalTime() {
        // 1588747500 is 06:45 UTC, shown as 14:45 in the UTC+8 default zone.
        assertEquals("2020-05-06 14:45", StringUtils.formatMinute("1588747500"));
        assertEquals("2020/05/06 14:45", StringUtils.formatTimestamp("1588747500", "yyyy/MM/dd HH:mm"));
        assertEquals("", StringUtils.formatTimestamp("", "yyyy/MM/dd"));
    }

    /** Task group headers: 今天 and 明天 within this month, else month and day. */
    @Test
    public void dayHeadersNameTodayAndTomorrow() {
        // Seconds, matching the server's timestamps.
        long now = System.currentTimeMillis() / 1000;
        LocalDate today = LocalDate.now();
        LocalDate tomorrow = today.plusDays(1);
        assertEquals("今天", StringUtils.formatDay(String.valueOf(now)));
        // At a month's end, tomorrow is shown as MM-dd instead of 明天, so the expected text is
        // chosen the same way.
        assertEquals(tomorrow.getMonth() == today.getMonth() ? "明天" : tomorrow.format(DateTimeFormatter.ofPattern("MM-dd")),
                StringUtils.formatDay(String.valueOf(now + 86400)));
        assertEquals("05-06", StringUtils.formatDay("1588747500"));
    }
}
