/*
 * Collects string checks, epoch-second time formatting, relative Chinese day labels, list joining
 * and URL building as static helpers. Timestamps arrive as strings of epoch seconds;
 * timestampToMillis scales them to milliseconds and SimpleDateFormat renders them in the default
 * locale and time zone. The relative formatters then cut fixed character positions out of that
 * text and compare them with today's, so they depend on the exact layout of their patterns.
 * Parsing goes the other way, through the thread-local DATE_TIME_FORMAT or the TIMESTAMP_PATTERN
 * regex into a Calendar.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.privinor.staff.bean.Worker;

import app.common.AppPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONObject;

public class StringUtils {

	/**
	 * 判断给定字符串是否空白串<br>
	 * 空白串是指由空格、制表符、回车符、换行符组成的字符串<br>
	 * 若输入字符串为null或空字符串，返回true<br>
	 *
	 * @param input
	 * @return boolean
	 */
	public static boolean isBlank(String input) {
		if (input == null || "".equals(input))
			return true;

		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			// Only these four characters count as blank, so a string such as " \f" is reported as
			// not blank.
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return false;
			}
		}
		return true;
	}

	/**
	 * 同 isBlank：null、空字符串或只含空白字符时返回true
	 */
	public static boolean isEmpty(String input) {
		return isBlank(input);
	}

	public static boolean isEmptyJsonArray(String input) {
		// True only for exactly "[]\n"; a bare "[]" returns false, and the isBlank test just keeps
		// null away from equals.
		return !isBlank(input) && input.equals("[]\n");
	}

	public static boolean isZero(Integer input) {
		// The null test runs first, so unboxing never sees a null.
		return input == null || input == 0;
	}

	public static boolean isZeroDouble(Double input) {
		return input == null || input == 0;
	}

	public static boolean isExpired(String timesString) {
		// The argument is epoch seconds; a non-numeric or null string makes parseLong throw
		// NumberFormatException.
		return System.currentTimeMillis() > (Long.parseLong(timesString) * 1000L);
	}

	public static boolean isNumeric(String str) {
		// The star also matches zero digits, so "" counts as numeric while "-1" or "1.5" do not.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	public static boolean isSameDay(String sdate1, String sdate2) {
		if (TextUtils.isEmpty(sdate1) || TextUtils.isEmpty(sdate2))
			return false;
		Date date1 = parseDateTime(sdate1);
		Date date2 = parseDateTime(sdate2);
		// Both strings must parse with the seconds-level pattern and are then compared by their
		// yyyy-MM-dd form only; a string that fails to parse gives false.
		if ((date1 != null) && (date2 != null)
				&& DATE_FORMAT.get().format(date1).equals(DATE_FORMAT.get().format(date2))) {
			return true;
		} else
			return false;
	}

	public static boolean isMobile(String mobile) {
		// Checks only the leading '1' and the length of 11, not that the other characters are
		// digits.
		return mobile.startsWith("1") && mobile.length() == 11;
	}

	/**
	 * Any run of whitespace may separate date and time, and find() lets the match sit inside
	 * longer text.
	 */
	private static final Pattern TIMESTAMP_PATTERN = Pattern.compile("([0-9]{4})-([0-9]{2})-([0-9]{2})[\\s]+([0-9]{2}):([0-9]{2}):([0-9]{2})");

	public static Calendar parseCalendar(String input) {
		Matcher m = TIMESTAMP_PATTERN.matcher(input);
		Calendar c = Calendar.getInstance();

		if (m.find()) {
			c.set(m.group(1) == null ? 0 : StringUtils.toInt(m.group(1)),
					(m.group(2) == null ? 0 : StringUtils.toInt(m.group(2)) - 1),
					m.group(3) == null ? 0 : StringUtils.toInt(m.group(3)),
					m.group(4) == null ? 0 : StringUtils.toInt(m.group(4)),
					m.group(5) == null ? 0 : StringUtils.toInt(m.group(5)),
					m.group(6) == null ? 0 : StringUtils.toInt(m.group(6)));
			return c;
		} else {
			return null;
		}

	}

	public static int toInt(Object obj) {
		if (obj == null)
			return 0;
		// Any object is parsed through its toString, so "12a" or 3.5 gives 0.
		return StringUtils.parseIntOrDefault(obj.toString(), 0);
	}

	public static int parseIntOrDefault(String str, int defValue) {
		int n;
		try {
			n = Integer.parseInt(str);
		} catch (Exception e) {
			Log.d("oschina", e.getMessage());
			n = defValue;
		}
		return n;
	}

	/**
	 * year is the two-digit form, so ("07","03","05") outside today and yesterday becomes "7-3-5
	 * ", with parseInt dropping leading zeros.
	 */
	private static String formatShortDate(String year, String month, String day) {
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		String currentDate = simpleDate.format(new Date());
		// Offsets follow "yyyy-MM-dd HH:mm": 2–4 two-digit year, 5–7 month, 8–10 day.
		String currentYear = currentDate.substring(2, 4);
		String currentMonth = currentDate.substring(5, 7);
		String currentDay = currentDate.substring(8, 10);
		String formatDate;
		if (year.equals(currentYear)) {
			int subDay = Integer.parseInt(currentDay) - Integer.parseInt(day);
			if (subDay == 0 && month.equals(currentMonth)) {
				formatDate = "今天";
			} else if ((subDay == 1) && (month.equals(currentMonth))) {
				// "昨天 " and the numeric form end with a space but "今天" does not, so
				// formatTimeWithDay gives "今天12:30" and "昨天 12:30".
				formatDate = "昨天 ";
			} else {
				formatDate = String.valueOf(Integer.parseInt(year)) + "-"
						+ Integer.parseInt(month) + "-" + Integer.parseInt(day) + " ";
			}
		} else {
			formatDate = Integer.parseInt(year) + "-" + Integer.parseInt(month) + "-"
					+ Integer.parseInt(day) + " ";
		}
		return formatDate;
	}

	/**
	 * 短时间显示格式
	 *
	 * @param time_ori 格式为 yyyy-MM-dd HH:mm 的时间字符串
	 */
	private static String formatRelativeDateTime(String time_ori) {
		// Characters 11–16 of the input are the HH:mm part.
		String time = time_ori.substring(11, 16);
		String cyear = time_ori.substring(2, 4);
		String cmonth = time_ori.substring(5, 7);
		String cday = time_ori.substring(8, 10);
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		String currentDate = simpleDate.format(new Date());
		String currentYear = currentDate.substring(2, 4);
		String currentMonth = currentDate.substring(5, 7);
		String currentDay = currentDate.substring(8, 10);
		// The value 3 falls into the default branch, so only dates in the current year and month
		// get today, yesterday or the day before as a label.
		int subDay = 3;
		if (cyear.equals(currentYear) && cmonth.equals(currentMonth))
			subDay = Integer.parseInt(currentDay) - Integer.parseInt(cday);

		String formatDate;
		switch (subDay) {
		case 0:
			formatDate = "今天 " + time;
			break;
		case 1:
			formatDate = "昨天 " + time;
			break;
		case 2:
			formatDate = "前天 " + time;
			break;
		default:
			// Drops the year, leaving "MM-dd HH:mm".
			formatDate = time_ori.substring(5, time_ori.length());
		}
		return formatDate;
	}

	private static String formatRelativeDate(String time_ori) {
		String cyear = time_ori.substring(2, 4);
		String cmonth = time_ori.substring(5, 7);
		String cday = time_ori.substring(8, 10);
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String currentDate = simpleDate.format(new Date());
		String currentYear = currentDate.substring(2, 4);
		String currentMonth = currentDate.substring(5, 7);
		String currentDay = currentDate.substring(8, 10);
		int subDay = 3;
		if (cyear.equals(currentYear) && cmonth.equals(currentMonth))
			subDay = Integer.parseInt(currentDay) - Integer.parseInt(cday);

		String formatDate;
		// Future dates give negative differences, so tomorrow (-1) and the day after (-2) get
		// labels and past days fall to the default "MM-dd".
		switch (subDay) {
		case 0:
			formatDate = "今天";
			break;
		case -1:
			formatDate = "明天";
			break;
		case -2:
			formatDate = "后天";
			break;
		default:
			formatDate = time_ori.substring(5);
		}
		return formatDate;
	}

	public static String formatDuration(Long num) {
		SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
		// Only minutes and seconds are printed, so 125 gives "02:05" and an hour or more wraps.
		return formatter.format((long) (num * 1000));
	}

	public static String workersToJson(HashMap<Integer, ArrayList<Worker>> workers) {
		try {
			JSONObject jsonWorkers = new JSONObject();
			for (Map.Entry<Integer, ArrayList<Worker>> entry : workers.entrySet()) {
				JSONArray jsonIdArray = new JSONArray();
				for (Worker worker : entry.getValue()) {
					jsonIdArray.put(worker.getId());
				}
				// Produces an object such as {"3":[7,9]}, with each integer key turned into a
				// string and each list reduced to worker ids; any exception yields "".
				jsonWorkers.put(entry.getKey() + "", jsonIdArray);
			}
			return jsonWorkers.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String formatDay(String timestamp) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String dateString = null;
		try {
			// A blank timestamp becomes epoch start; any failure, including a non-numeric string,
			// returns null.
			dateString = formatRelativeDate(formatter.format(new Timestamp(
					timestampToMillis(timestamp))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateString;
	}

	public static String formatRelativeMinute(String timestamp) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		String dateString = null;
		try {
			dateString = formatRelativeDateTime(formatter.format(new Timestamp(
					timestampToMillis(timestamp))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateString;
	}


	public static String formatMinute(String timestamp) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		return formatter.format(new Timestamp(timestampToMillis(timestamp)));
	}

	public static String formatWithPattern(String timestamp, String pattern) {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
		return formatter.format(new Timestamp(timestampToMillis(timestamp)));
	}

	public static String formatMonthDay(String timestamp) {
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
		return formatter.format(new Timestamp(
				timestampToMillis(timestamp)));
	}

	/**
	 * 缩短显示时间
	 *
	 * @param timestamp 需要转化的时间戳
	 * @return
	 */
	public static String formatTimeWithDay(String timestamp) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		String dateString = null;
		try {
			String fullTime = formatter.format(new Timestamp(
					timestampToMillis(timestamp)));
			// Takes the HH:mm part first, then prefixes the day label built from the two-digit
			// year, month and day.
			dateString = fullTime.substring(11, 16);
			dateString = formatShortDate(fullTime.substring(2, 4),
					fullTime.substring(5, 7),
					fullTime.substring(8, 10)) + dateString;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateString;
	}

	/**
	 * 转换时间日期格式字符串到时间
	 *
	 * @param sdate
	 * @return
	 */
	public static Date parseDateTime(String sdate) {
		return parseDate(sdate, DATE_TIME_FORMAT.get());
	}

	public static Date parseDate(String sdate, SimpleDateFormat formatter) {
		try {
			// Any parse failure, including a null string, gives null instead of an exception.
			return formatter.parse(sdate);
		} catch (Exception e) {
			return null;
		}
	}

	private static long timestampToMillis(String timestamp) {
		// Blank input maps to 0, the epoch start, so callers format that instant instead of
		// failing; non-numeric text still throws NumberFormatException.
		if (isBlank(timestamp))
			return (long) 0;
		return (long) (Long.valueOf(timestamp) * 1000L);
	}

	public static String formatDateTimeSeconds(String timestamp) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		return formatter.format(new Timestamp(timestampToMillis(timestamp)));
	}

	/**
	 * 将日期时间字符串转换为相对时间描述
	 *
	 * @param timestamp 格式为 yyyy-MM-dd HH:mm:ss 的时间字符串
	 * @return
	 */
	public static String formatRelativeTime(String timestamp) {

		// A null returns "" and text not matching TIMESTAMP_PATTERN comes back unchanged.
		if (timestamp == null)return "";

		Calendar c = StringUtils.parseCalendar(timestamp);
		if (c == null)return timestamp;

		Calendar now = Calendar.getInstance();
		long dur = now.getTimeInMillis() - c.getTimeInMillis();

		long Y = now.get(Calendar.YEAR);
		long M = now.get(Calendar.MONTH);
		long D = now.get(Calendar.DAY_OF_MONTH);

		// Anything in the future also has dur below a minute and shows as "刚刚"; 90 minutes ago
		// today shows "1小时前".
		if (dur < 60 * 1000)return "刚刚";
		else if (dur >= 60 * 1000 && dur < 60 * 60 * 1000)return String.format("%s分钟前", dur / 60 / 1000);
		else {
			// now is reused as a midnight boundary; the lenient Calendar rolls D - 1 or D - 2 back
			// into the previous month when needed.
			now.set((int) Y, (int) M, (int) D, 0, 0, 0);
			if (c.getTimeInMillis() >= now.getTimeInMillis())return String.format("%s小时前", dur / 60 / 60 / 1000);
			else {
				now.set((int) Y, (int) M, (int) D - 1, 0, 0, 0);
				if (c.getTimeInMillis() >= now.getTimeInMillis())return "昨天";
				else {
					now.set((int) Y, (int) M, (int) D - 2, 0, 0, 0);
					if (c.getTimeInMillis() >= now.getTimeInMillis())return "前天";
					else if (dur < 24L * 60 * 60 * 1000 * 30)return String.format("%s天前", dur / 24 / 60 / 60 / 1000);
					else if (dur < 24L * 60 * 60 * 1000 * 30 * 12)
						return String.format("%s月前", dur / 24 / 60 / 60 / 1000 / 30);
					else return String.format("%s年前", now.get(Calendar.YEAR) - c.get(Calendar.YEAR));
				}
			}
		}

	}

	// 年月
	public static String formatYearMonth(String timestamp) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
		return formatter.format(new Timestamp(timestampToMillis(timestamp)));
	}

	// 月日时分
	public static String formatMonthDayTime(String timestamp) {
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
		return formatter.format(new Timestamp(timestampToMillis(timestamp)));
	}

	public static String formatHourMinute(String timestamp) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
		return formatter.format(new Timestamp(timestampToMillis(timestamp)));
	}

	public static String joinMapKeys(HashMap<?, ?> list, String key) {
		StringBuilder ret = new StringBuilder();
		String subStr = "";
		for (Map.Entry<?, ?> entry : list.entrySet()) {
			// HashMap order is not fixed, so the joined key order may vary.
			ret.append(String.valueOf(entry.getKey())).append(key);
			subStr = ret.toString();
			if (subStr.endsWith(key)) {
				// One character is dropped, which removes the whole separator only when it is a
				// single character, e.g. keys 1 and 2 with "," give "1,2"; an empty map gives "".
				subStr = subStr.substring(0, subStr.length() - 1);
			}
		}
		return subStr;
	}

	public static String joinSparseKeys(SparseArray<?> list, String key) {
		StringBuilder ret = new StringBuilder();
		int size = list.size();
		String subStr = "";
		for (int i = 0; i < size; i++) {
			ret.append(String.valueOf(list.keyAt(i))).append(key);
			subStr = ret.toString();
			if (subStr.endsWith(key)) {
				subStr = subStr.substring(0, subStr.length() - 1);
			}
		}
		return subStr;
	}

	public static String joinSparseValues(SparseArray<?> list, String key) {
		StringBuilder ret = new StringBuilder();
		int size = list.size();
		String subStr = "";
		for (int i = 0; i < size; i++) {
			ret.append(list.valueAt(i).toString()).append(key);
			subStr = ret.toString();
			if (subStr.endsWith(key)) {
				subStr = subStr.substring(0, subStr.length() - 1);
			}
		}
		return subStr;
	}

	public static String joinList(List<?> list, String key) {
		StringBuilder ret = new StringBuilder();
		String subStr = "";
		if (list != null && list.size() > 0) {
			for (int i = 0, l = list.size(); i < l; i++) {
				// Null and "" elements are skipped and nested lists are joined recursively, so
				// [a,[b,c],null] with "," becomes "a,b,c".
				if (list.get(i) != null && !"".equals(list.get(i))) {
					if (list.get(i) instanceof List) {
						ret.append(joinList((List<?>) list.get(i), key));
						ret.append(key);
					} else {
						ret.append(list.get(i)).append(key);
					}
				}
			}
			subStr = ret.toString();
			if (subStr.endsWith(key)) {
				subStr = subStr.substring(0, subStr.length() - 1);
			}
		}
		return subStr;
	}

	public static String buildAvatarUrl(String avtar) {
		// avtar is placed into AppPreferences.IMAGE_URL_FORMAT with String.format; the full and
		// thumbnail variants return exactly this URL.
		return String.format(AppPreferences.IMAGE_URL_FORMAT, avtar);
	}

	public static String buildAvatarFullUrl(String avtar) {
		return buildAvatarUrl(avtar);
	}

	public static String buildAvatarThumbUrl(String avtar) {
		return buildAvatarUrl(avtar);
	}

	/**
	 * 本地化时间格式
	 *
	 */
	private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
		@Override
		public SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		}
	};

	/**
	 * 本地化时间格式（到秒）
	 */
	private static final ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT = new ThreadLocal<SimpleDateFormat>() {
		@Override
		public SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		}
	};

	public static String removeIllegalChars(String str) throws PatternSyntaxException {
		// In the character class "\:" is just a colon, so this removes / : * ? < > | " newline and
		// tab, while a backslash is kept.
		String regEx = "[/\\:*?<>|\"\n\t]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}

	public static String trim(String str) {
		return str.trim();
	}

	/**
	 * 按UTF-8做URL编码
	 */
	public static String encode(String str) {
		try {
			// Uses form encoding, so a space becomes "+".
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}

	public static String formatTimestamp(String timestamp, String format) {
		// Blank input gives "" here, unlike the timestampToMillis-based formatters, which format
		// epoch start.
		if (isBlank(timestamp))return "";
		Long l = Long.parseLong(timestamp) * 1000L;
		SimpleDateFormat dateFormatter = new SimpleDateFormat(format, Locale.getDefault());
		return dateFormatter.format(new Date(l));
	}

	public static String getWeekdayName(String timeStamp) {
		Calendar cal = Calendar.getInstance();
		// A blank timestamp gives the weekday of epoch start in the default time zone.
		cal.setTime(new Date(timestampToMillis(timeStamp)));
		int day = cal.get(Calendar.DAY_OF_WEEK);
		return day == Calendar.SUNDAY ? "周日" : day == Calendar.MONDAY ? "周一" :
				day == Calendar.TUESDAY ? "周二" :
				day == Calendar.WEDNESDAY ? "周三" :
				day == Calendar.THURSDAY ? "周四" :
				day == Calendar.FRIDAY ? "周五" :
				day == Calendar.SATURDAY ? "周六" : null;
	}

	public static String buildApiUrl(String url) {
		// url is appended directly after the trailing slash of the base, so a leading slash in url
		// produces "//".
		return "http://api.example/" + url;
	}
}
