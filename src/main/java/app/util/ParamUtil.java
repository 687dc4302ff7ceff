/*
 * Static helpers that put values into string maps and print them. Every put ends in one Map.put,
 * so a repeated key replaces the earlier value.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the request parameter maps handed to ApiClient. Every value is stored as its string form,
 * so the same map can go into a query string or a form body. A null value is stored as null.
 */
public class ParamUtil {

    /**
     * A fresh, empty map; no user or zone keys are added here.
     */
    public static HashMap<String, String> newParams() {
        return new HashMap<>();
    }

    /**
     * The ? super String bound accepts a Map<String, String> as well as a Map<String, Object>. A
     * null value stays null instead of becoming the text "null", while 3 becomes "3".
     */
    public static void put(Map<String, ? super String> params, String key, Object value) {
        params.put(key, value == null ? null : String.valueOf(value));
    }

    public static void putParam(Map<String, ? super String> params, String key, Object value) {
        put(params, key, value);
    }

    public static void putString(Map<String, ? super String> params, String key, String value) {
        params.put(key, value);
    }

    public static void putInt(Map<String, ? super String> params, String key, int value) {
        params.put(key, String.valueOf(value));
    }

    /**
     * String.valueOf keeps the decimal form, so 1.0 is stored as "1.0", not "1".
     */
    public static void putDouble(Map<String, ? super String> params, String key, double value) {
        params.put(key, String.valueOf(value));
    }

    /**
     * Stored as "true" or "false".
     */
    public static void putBoolean(Map<String, ? super String> params, String key, boolean value) {
        params.put(key, String.valueOf(value));
    }

    /**
     * Joins the entries as key=value pairs separated by "&", without URL encoding; ApiClient uses
     * it only for the request log. A null map gives "".
     */
    public static String toQueryString(Map<String, String> params) {
        if (params == null) return "";
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The separator goes before every entry but the first. Order follows the map's
            // iteration, and a null value prints as null: a map of a to 1 and b to null gives
            // "a=1&b=null" or the reverse.
            if (builder.length() > 0) builder.append('&');
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }
}
