/*
 * Static helpers for the Android app: clipboard and toast feedback, file copying, checking server
 * replies, converting between arrays, lists, sets and strings, and converting coordinates between
 * the GCJ-02 and WGS-84 datums. Server replies are parsed with the app's Gson into BaseEntity, and
 * a code of 1 counts as success everywhere. The two coordinate converters share transformLat,
 * transformLng, isOutOfChina and the ellipsoid constants a and ee. The public static int fields
 * are mutable shared state read and written by other classes.
 */
package app.util;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonSyntaxException;
import com.privinor.staff.AppContext;
import com.privinor.staff.bean.BaseEntity;
import com.privinor.staff.bean.Image;
import com.privinor.staff.bean.Item;
import com.privinor.staff.bean.LatLng;

import app.base.AppApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class AppUtils {
    public static int first;
    public static int second;
    public static int third;
    public static int fourth;
    public static int fifth;

    // 颜色值，在 AppContext.onCreate 中从资源读取
    public static int colorPrimary;
    public static int textActiveBlue;
    public static int textColor;
    public static int infoTextColor;
    public static int redLight;

    public static double pi = 3.14159265358979324;

    // 克拉索夫斯基椭球参数：长半轴a、第一偏心率平方ee
    public static double a = 6378245.0;
    public static double ee = 0.00669342162296594323;

    /**
     * Puts the text on the system clipboard under the label "simple text" and then shows a centred
     * toast confirming the copy.
     */
    public static void copyToClipboard(Context cxt, String content) {
        ClipboardManager myClipboard = (ClipboardManager) cxt.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("simple text", content);
        myClipboard.setPrimaryClip(myClip);
        AppApplication.showToastCenter("已复制");
    }

    /**
     * Only the item added to an empty list gets isFirst set, so exactly the head of a list built
     * through this method is marked; later items keep whatever flag they already had.
     */
    public static void addItem(ArrayList<Item> items, Item item) {
        if (items.size() == 0)
            item.isFirst = true;
        items.add(item);
    }

    /**
     * 关闭一个或多个不为空的Closeable对象
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null || closeables.length == 0)
            return;
        // Null entries are skipped, and an IOException is only logged, so every later closeable is
        // still closed.
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 自动创建父文件夹，复制文件
     *
     * @param srcFile  源文件
     * @param saveFile 目标文件
     * @return 是否成功
     */
    public static boolean copyFile(final File srcFile, final File saveFile) {
        // The parent folders are created first because FileOutputStream fails if the directory
        // does not exist.
        File parentFile = saveFile.getParentFile();
        if (!parentFile.exists()) {
            if (!parentFile.mkdirs())
                 return false;
        }
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(srcFile));
            outputStream = new BufferedOutputStream(new FileOutputStream(saveFile));
            // The file is streamed in 4 KB chunks until read returns -1. Only len bytes of each
            // read are written, so a short last chunk writes no stale bytes.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on both the success and failure returns, closing whichever streams were opened;
            // a stream that failed to open is still null and is skipped.
            closeQuietly(inputStream, outputStream);
        }
    }

    public static BaseEntity parseBaseEntity(String response) {
        BaseEntity baseEntity;
        try {
            baseEntity = AppContext.createGson().fromJson(response, BaseEntity.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // Malformed JSON yields an empty BaseEntity rather than null, so callers can read
            // fields without a null check.
            baseEntity = new BaseEntity();
        }
        return baseEntity;
    }

    /**
     * 从context中获取具体颜色
     */
    public static int getColor(Context context, int colorId) {
        // ContextCompat resolves the colour resource the same way on old and new API levels.
        return ContextCompat.getColor(context, colorId);
    }

    private static String getTopActivityClassName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for just the single top task; its top activity's class name is what
        // isAppInForeground compares against the package.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        return runningTaskInfos != null ? (runningTaskInfos.get(0).topActivity).getClassName() : null;
    }

    public static boolean isExternalStorageMounted() {
        // Only the fully mounted state counts, so read-only or removed storage returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isAppInForeground(Context context) {
        String packageName = context.getPackageName();
        String topClassName = getTopActivityClassName(context);
        // The app counts as in the foreground when the top activity's class name starts with this
        // package name; if either name is null the result is false.
        if (packageName != null && topClassName != null && topClassName.startsWith(packageName)) {
            System.out.println("---> isRunningForeGround");
            return true;
        } else
            return false;
    }

    public static String joinStrings(String intervalString, String[] list) {
        StringBuffer result = new StringBuffer();
        int i = 0;
        // The separator goes between items and never after the last one, so "," with {"a","b","c"}
        // gives "a,b,c", and an empty array gives "".
        for (i = 0; i < list.length; i++) {
            if (i == list.length - 1) {
                result.append(list[i]);
            } else {
                result.append(list[i]);
                result.append(intervalString);
            }

        }
        return new String(result);
    }

    /**
     * A null entity fails silently; any code other than 1 fails and shows the server's message in
     * a centred toast.
     */
    public static boolean isSuccess(BaseEntity entity) {
        if (entity == null)
            return false;
        if (entity.getCode() == 1)
            return true;
        AppApplication.showToastCenter(entity.getMessage());
        return false;
    }

    /**
     * 检查response中有异常
     *
     * @param result response
     * @return 有错误false
     */
    public static boolean isResponseOk(String result) {
        // Same check as checkResponse with the error toast always shown.
        return checkResponse(result, true);

    }


    /**
     * 检查response中有异常
     *
     * @param result response
     * @return 有错误false
     */
    public static boolean checkResponse(String result, boolean show) {
        // Any exception, such as malformed JSON or a null entity, is logged and gives false
        // without a toast; the show flag only governs the toast for a parsed reply whose code is
        // not 1.
        try {
            BaseEntity entity = AppContext.createGson().fromJson(result, BaseEntity.class);
            if (entity.getCode() == 1)
                return true;
            // 提示错误信息
            if (show)
                AppApplication.showToastSimple(entity.getMessage());
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static boolean isNotEmpty(ArrayList arrayList) {
        return arrayList != null && arrayList.size() > 0;
    }

    /**
     * 删除JSONArray某个索引的元素
     */
    public static JSONArray removeJsonArrayItem(JSONArray jsonArray, int index) {
        // Builds a new array instead of changing the input. A negative index or one past the
        // length gives an empty array, while an index equal to the length copies every element.
        // With length 3 and index 1, elements 0 and 2 are copied.
        JSONArray jsonArrayRet = new JSONArray();
        if (index < 0)
            return jsonArrayRet;
        try {
            if (index > jsonArray.length())
                return jsonArrayRet;
            for (int i = 0; i < index; ++i)
                jsonArrayRet.put(jsonArray.getJSONObject(i));
            for (int i = index + 1; i < jsonArray.length(); ++i)
                jsonArrayRet.put(jsonArray.getJSONObject(i));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArrayRet;
    }

    /**
     * @return 如果list为空，返回null
     */
    public static <T> T[] listToArray(List<T> list, Class<T> type) {
        if (list == null || list.size() == 0)
            return null;
        T[] array;
        int length = list.size();
        try {
            // Array.newInstance creates a typed array of exactly the list's size, so toArray fills
            // it in place and the result has the runtime component type, not Object[].
            array = list.toArray((T[]) Array.newInstance(type, length));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return array;
    }

    /**
     * @return 如果list为空，返回null
     */
    public static <T> T[] setToArray(Set<T> list, Class<T> type) {
        if (list == null || list.size() == 0)
            return null;
        T[] array;
        int length = list.size();
        try {
            // Same typed-array allocation as listToArray; element order follows the set's
            // iteration order.
            array = list.toArray((T[]) Array.newInstance(type, length));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return array;
    }

    public static String[] getImagePaths(List<Image> images) {
        if (images == null)
            return null;
        int length = images.size();
        if (length == 0)
            return null;
        String[] uploadPaths = new String[length];
        int i = 0;
        // Paths are kept in the list's iteration order, one per image, so index i of the result
        // matches image i.
        for (Image image : images) {
            uploadPaths[i++] = image.getPath();
        }
        return uploadPaths;
    }

    public static <T> ArrayList<T> toArrayList(T[] employeeArray) {
        // A null or empty array gives null, not an empty list, so callers must check for null.
        if (employeeArray == null || employeeArray.length == 0)
            return null;
        ArrayList<T> employeeList = new ArrayList<>();
        Collections.addAll(employeeList, employeeArray);
        return employeeList;
    }

    public static <T> HashSet<T> toHashSet(T[] employeeArray) {
        if (employeeArray == null || employeeArray.length == 0)
            return null;
        // Duplicate elements collapse to one entry; a null or empty array gives null.
        HashSet<T> employeeSet = new HashSet<>();
        Collections.addAll(employeeSet, employeeArray);
        return employeeSet;
    }

    /**
     * Writes each entry as key'value and puts ^ between entries, with a null value written as
     * empty text. For example {a=1, b=null} becomes "a'1^b'", in the map's iteration order.
     */
    public static String mapToString(Map map) {
        Iterator iterator = map.entrySet().iterator();
        StringBuilder sb = new StringBuilder();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            sb.append(entry.getKey().toString());
            sb.append("'");
            sb.append(null == entry.getValue() ? "" :
                    entry.getValue().toString());
            sb.append(iterator.hasNext() ? "^" : "");
        }
        return sb.toString();
    }

    /**
     * 火星坐标系 (GCJ-02) to 84 Mars Geodetic System ==> World Geodetic System
     */
    public static LatLng gcj02ToWgs84(double lng, double lat) {
        // Inside the box the offset is computed at the input point and subtracted, so lng*2 - (lng
        // + dlng) is just lng - dlng. Outside it the point is returned unchanged. LatLng takes
        // latitude first although this method takes longitude first.
        if (isOutOfChina(lng, lat)){
            return new LatLng (lat, lng);
        } else {
            double dlat = transformLat(lng - 105.0, lat - 35.0);
            double dlng = transformLng(lng - 105.0, lat - 35.0);
            double radlat = lat / 180.0 * pi;
            double magic = Math.sin(radlat);
            magic = 1 - ee * magic * magic;
            double sqrtmagic = Math.sqrt(magic);
            // Turns the metre-like offsets into degrees: latitude uses the meridian radius of
            // curvature a(1-ee)/(1-ee·sin²φ)^1.5, and longitude uses the prime-vertical radius
            // a/sqrt(1-ee·sin²φ) times cos φ.
            dlat = (dlat * 180.0) / ((a * (1 - ee)) / (magic * sqrtmagic) * pi);
            dlng = (dlng * 180.0) / (a / sqrtmagic * Math.cos(radlat) * pi);
            double retlng = lng * 2 - (lng + dlng);
            double retlat = lat * 2 - (lat + dlat);
            AppLog.logError( retlng +"," + retlat);
            return new LatLng (retlat, retlng);
        }
    }


    /**
     * Box test only: a point passes when longitude is within 72.004 to 137.8347 and latitude is
     * within 0.8293 to 55.8271.
     */
    private static boolean isOutOfChina(double lon, double lat) {
        if (lon < 72.004 || lon > 137.8347)
            return true;
        if (lat < 0.8293 || lat > 55.8271)
            return true;
        return false;
    }

    /**
     * Takes offsets from longitude 105 and latitude 35. At x = 0, y = 0 every sine term is zero,
     * so the result is -100.
     */
    public static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * With the same inputs as transformLat, x = 0 and y = 0 give 300, since every sine term is
     * zero.
     */
    public static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }


    /**
     * 84坐标系 to 火星坐标系，在gcj02偏移之外再加一个固定偏移
     *
     * @return 转化后的坐标
     */
    public static LatLng wgs84ToGcj02(double lng, double lat) {
        if (isOutOfChina(lng, lat)){
            return new LatLng (lat, lng);
        } else {
            double dlat = transformLat(lng - 105.0, lat - 35.0);
            double dlng = transformLng(lng - 105.0, lat - 35.0);
            double radlat = lat / 180.0 * pi;
            double magic = Math.sin(radlat);
            magic = 1 - ee * magic * magic;
            double sqrtmagic = Math.sqrt(magic);
            // Uses the same ellipsoid scaling as gcj02ToWgs84, but here the offset is added
            // instead of subtracted.
            dlat = (dlat * 180.0) / ((a * (1 - ee)) / (magic * sqrtmagic) * pi);
            dlng = (dlng * 180.0) / (a / sqrtmagic * Math.cos(radlat) * pi);
            lat = lat + dlat + 0.006942344304537;
            lng = lng +dlng + 0.00640237190812;
            AppLog.logError("转换后经纬度："+lng + "," + lat);
            return new LatLng (lat, lng);
        }
    }
}
