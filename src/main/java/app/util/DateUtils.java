/*
 * Builds and parses date strings around the current time or a given day. Offset helpers shift a
 * Calendar's DAY_OF_MONTH and assemble the text by hand, either as year-month-day or as month, day
 * and weekday label. The shared day pattern lives in a per-thread SimpleDateFormat because that
 * class is not thread-safe, while the other formatters are created on each call.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

  private static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";

  private static final ThreadLocal<SimpleDateFormat> dayFormat = new ThreadLocal<SimpleDateFormat>() {

    @Override
    public SimpleDateFormat initialValue() {

      return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }
  };

  /**
   * 获取当前时间偏移量
   */
  public static StringBuilder getDateOffset(boolean forward, int value) {
    Calendar c = Calendar.getInstance();

    // forward moves back in time: true subtracts value, false adds it. The lenient Calendar rolls
    // out-of-range days into neighbouring months, so day 3 minus 5 gives day -2, which resolves to
    // the third-from-last day of the previous month.
    if (forward) {
      c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - value);
    } else {
      c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + value);
    }

    int year = c.get(Calendar.YEAR);
    int month = c.get(Calendar.MONTH);
    int day = c.get(Calendar.DAY_OF_MONTH);

    StringBuilder builder = new StringBuilder();
    builder.append(year).append("-");
    // MONTH is zero-based, hence the +1. Month and day are zero-padded to two digits, and the
    // result ends with a trailing space.
    builder.append(((month + 1) < 10 ? "0" : "") + (month + 1) + "-");
    builder.append((day < 10 ? "0" + day : day)).append(" ");

    return builder;
  }

  /**
   * 获取指定时间偏移量
   */
  public static StringBuilder getDateOffsetFrom(boolean forward, int y, int m, int d, int value) {
    Calendar c = Calendar.getInstance();
    // m is 1-based and becomes Calendar's zero-based month; the time of day stays at the current
    // time.
    c.set(y, m - 1, d);

    if (forward) {
      c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - value);
    } else {
      c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + value);
    }

    int year = c.get(Calendar.YEAR);
    int month = c.get(Calendar.MONTH);
    int day = c.get(Calendar.DAY_OF_MONTH);

    StringBuilder builder = new StringBuilder();
    builder.append(year).append("-");
    builder.append(((month + 1) < 10 ? "0" : "") + (month + 1) + "-");
    builder.append((day < 10 ? "0" + day : day)).append(" ");

    return builder;
  }

  /**
   * 获取n天后时间
   */
  public static StringBuilder getWeekDateAfter(int days) {
    Calendar c = Calendar.getInstance();

    c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + days);

    int month = c.get(Calendar.MONTH);
    int day = c.get(Calendar.DAY_OF_MONTH);

    String dayOfWeek = "";
    int i = c.get(Calendar.DAY_OF_WEEK);
    // DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY), each mapped to a weekday label; the year
    // is left out of the result.
    switch (i) {
      case 1:
        dayOfWeek = "周日";
        break;
      case 2:
        dayOfWeek = "周一";
        break;
      case 3:
        dayOfWeek = "周二";
        break;
      case 4:
        dayOfWeek = "周三";
        break;
      case 5:
        dayOfWeek = "周四";
        break;
      case 6:
        dayOfWeek = "周五";
        break;
      case 7:
        dayOfWeek = "周六";
        break;
    }


    StringBuilder builder = new StringBuilder();
    // Gives month, day, a space and the weekday label, with month and day padded to two digits.
    builder.append(((month + 1) < 10 ? "0" : "") + (month + 1) + "月");
    builder.append(((day) < 10 ? "0" + day + "日" : (day) + "日")).append(" ");
    builder.append(dayOfWeek);

    return builder;
  }

  public static String getNow() {
    // A new formatter is created per call in the default locale, producing text in the
    // dateTimePattern layout.
    SimpleDateFormat dtime = new SimpleDateFormat(dateTimePattern, Locale.getDefault());

    return dtime.format(new Date(System.currentTimeMillis()));
  }

  public static String formatNow(String pattern) {
    SimpleDateFormat sFormat = new SimpleDateFormat(pattern, Locale.getDefault());

    return sFormat.format(new Date(System.currentTimeMillis()));
  }

  public static String getToday() {
    Date today = new Date(System.currentTimeMillis());
    return dayFormat.get().format(today);
  }


  public static int getCurrentHour() {
    // Pattern H gives the hour of day from 0 to 23 as text, which is parsed back to an int.
    SimpleDateFormat sFormat = new SimpleDateFormat("H", Locale.getDefault());
    String hour = sFormat.format(new Date(System.currentTimeMillis()));

    return Integer.parseInt(hour);
  }

  public static int getCurrentMinute() {
    Calendar calendar = Calendar.getInstance();
    return calendar.get(Calendar.MINUTE);
  }

  /**
   * 获取n天前时间
   */
  public static StringBuilder getWeekDateBefore(int days) {
    Calendar c = Calendar.getInstance();

    // Same as getWeekDateAfter but moves back by days; lenient rollover works the same way.
    c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - days);

    int month = c.get(Calendar.MONTH);
    int day = c.get(Calendar.DAY_OF_MONTH);

    String dayOfWeek = "";
    int i = c.get(Calendar.DAY_OF_WEEK);
    switch (i) {
      case 1:
        dayOfWeek = "周日";
        break;
      case 2:
        dayOfWeek = "周一";
        break;
      case 3:
        dayOfWeek = "周二";
        break;
      case 4:
        dayOfWeek = "周三";
        break;
      case 5:
        dayOfWeek = "周四";
        break;
      case 6:
        dayOfWeek = "周五";
        break;
      case 7:
        dayOfWeek = "周六";
        break;
    }

    StringBuilder builder = new StringBuilder();
    builder.append(((month + 1) < 10 ? "0" : "") + (month + 1) + "月");
    builder.append(((day) < 10 ? "0" + day + "日" : (day) + "日")).append(" ");
    builder.append(dayOfWeek);

    return builder;
  }

  /**
   * 获取指定时间的n天前时间
   */
  public static StringBuilder getWeekDateBeforeFrom(int y, int m, int d, int days) {
    Calendar c = Calendar.getInstance();
    // m is 1-based here too; the day shift then runs from that date.
    c.set(y, m - 1, d);

    c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - days);

    int month = c.get(Calendar.MONTH);
    int day = c.get(Calendar.DAY_OF_MONTH);

    String dayOfWeek = "";
    int i = c.get(Calendar.DAY_OF_WEEK);
    switch (i) {
      case 1:
        dayOfWeek = "周日";
        break;
      case 2:
        dayOfWeek = "周一";
        break;
      case 3:
        dayOfWeek = "周二";
        break;
      case 4:
        dayOfWeek = "周三";
        break;
      case 5:
        dayOfWeek = "周四";
        break;
      case 6:
        dayOfWeek = "周五";
        break;
      case 7:
        dayOfWeek = "周六";
        break;
    }


    StringBuilder builder = new StringBuilder();
    builder.append(((month + 1) < 10 ? "0" : "") + (month + 1) + "月");
    builder.append(((day) < 10 ? "0" + day + "日" : (day) + "日")).append(" ");
    builder.append(dayOfWeek);

    return builder;
  }

  public static String formatCalendar(Calendar calendar) {
    return dayFormat.get().format(calendar.getTime());
  }

  /**
   * 将时间字符串转换成时间戳
   */
  public static String toTimestamp(String userTime) {
    String re_time = null;
    // Seconds are not in the pattern. parse reads from the start of the text, so trailing text
    // after the minutes is ignored.
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    Date d;
    try {
      d = sf.parse(userTime);
      long l = d.getTime();
      String str = String.valueOf(l);
      // The first 10 digits of the millisecond value are kept, which for a 13-digit value equals
      // whole seconds; a parse failure leaves null as the result.
      re_time = str.substring(0, 10);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return re_time;
  }

  public static boolean isToday(String sdate) {
    // Text that StringUtils.isEmpty accepts is not today. Otherwise only the date part is
    // compared, with both sides rendered through the day pattern.
    if (StringUtils.isEmpty(sdate)) return false;

    Date time = parseDate(sdate);
    Date today = new Date();

    return (time != null
        && dayFormat.get().format(today).equals(dayFormat.get().format(time)));
  }

  public static Date parseDate(String sdate) {
    try {
      // Reads only the leading yyyy-MM-dd, so a full date-time string parses to midnight of its
      // day; unparseable text gives null.
      return dayFormat.get().parse(sdate);
    } catch (ParseException e) {
      return null;
    }
  }

}
