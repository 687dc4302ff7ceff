// Stand-in for JPush/JCore (cn.jiguang.sdk, not served from Maven Central; the push service is not rebuilt):
// only the members this app calls. No push service runs, so the calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    private JPushInterface() {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
    }

    public static void cleanTags(Context context, int sequence) {
    }
}
