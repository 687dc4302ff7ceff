// Stand-in for JPush/JCore (cn.jiguang.sdk, not served from Maven Central; the push service is not rebuilt):
// only the members this app calls.
package cn.jpush.android.api;

public class CmdMessage {
}
