// Stand-in for JPush/JCore (cn.jiguang.sdk, not served from Maven Central; the push service is not rebuilt):
// only the members this app calls: the reply to a tag or alias request.
package cn.jpush.android.api;

/**
 * Nothing sets these fields, so both getters always return 0.
 */
public class JPushMessage {
    private int sequence;
    private int errorCode;

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
