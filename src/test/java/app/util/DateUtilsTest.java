/*
 * Plain JVM tests of DateUtils that fix the default zone to Asia/Shanghai for each test and
 * restore it afterwards, since the labels, "today" and the posted timestamps all follow the
 * default zone.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The day pickers' labels, the dates they rebuild from the picked option, and the timestamps they post. */
public class DateUtilsTest {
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

    /** ValuationAdjustFragment: option 1 before 2020-03-01 is labelled, rebuilt and posted as the same day. */
    @Test
    public void pickedDayBeforeASeedDateIsPostedAsThatDay() {
        assertEquals("02月29日 周六", DateUtils.getWeekDateBeforeFrom(2020, 3, 1, 1).toString());
        String day = DateUtils.getDateOffsetFrom(true, 2020, 3, 1, 1).toString();
        // The rebuilt day ends in a space so the picked time can be appended directly, as the next
        // line does.
        assertEquals("2020-02-29 ", day);
        // Seconds since the epoch as text; the time is read in the UTC+8 default zone, i.e. 06:35
        // UTC.
        assertEquals("1582958100", DateUtils.toTimestamp(day + "14:35"));
    }

    /** KyPostFragment (days ahead) and ValuationPostFragment (days back) label and rebuild the same day. */
    @Test
    public void labelsAndRebuiltDatesCountFromToday() {
        LocalDate today = LocalDate.now();
        // The expected values come from java.time's clock, so the test holds on any day;
        // Locale.CHINA gives weekdays such as 周六.
        DateTimeFormatter label = DateTimeFormatter.ofPattern("MM月dd日 EEE", Locale.CHINA);
        assertEquals(today.plusDays(2).format(label), DateUtils.getWeekDateAfter(2).toString());
        assertEquals(today.plusDays(2) + " ", DateUtils.getDateOffset(false, 2).toString());
        assertEquals(today.minusDays(2).format(label), DateUtils.getWeekDateBefore(2).toString());
        assertEquals(today.minusDays(2) + " ", DateUtils.getDateOffset(true, 2).toString());
    }

    /** The OA entry reuses its token only on the day it was fetched; none stored means fetch. */
    @Test
    public void onlyTodaysDateIsToday() {
        assertTrue(DateUtils.isToday(DateUtils.getToday()));
        assertFalse(DateUtils.isToday(LocalDate.now().minusDays(1).toString()));
        // An empty string, meaning nothing is stored, must give false rather than an exception.
        assertFalse(DateUtils.isToday(""));
    }
}
