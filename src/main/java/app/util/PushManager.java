/*
 * Keeps one shared instance that turns a TagAliasBean into the matching JPush tag or alias call
 * and records it under the caller's sequence number. The sequence links the two halves.
 * sendTagAliasAction stores the bean in pending only after a call has really been made.
 * onTagOperatorResult takes it back out by the result's sequence and logs success or failure with
 * it. Both methods lock pending, so sends and results can run on different threads.
 */
package app.util;

import android.content.Context;
import android.util.SparseArray;

import com.privinor.staff.bean.TagAliasBean;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Sends JPush tag and alias requests and matches their results by sequence number. Action codes
 * (as TagAliasHelper uses them): 2 sets, 3 deletes, 4 clears the tags, 5 clears the alias.
 */
public class PushManager {

    private static final int ACTION_SET = 2;
    private static final int ACTION_DELETE = 3;
    private static final int ACTION_CLEAN_TAGS = 4;
    private static final int ACTION_CLEAN_ALIAS = 5;

    private static PushManager instance;

    /**
     * Requests sent and not yet answered, by sequence number.
     */
    private final SparseArray<TagAliasBean> pending = new SparseArray<>();

    private PushManager() {
    }

    /**
     * Created on first use; the synchronized method keeps two threads from making two instances.
     */
    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * Sends one request; an unknown action, or a set without a value, sends nothing.
     */
    public void sendTagAliasAction(Context context, int sequence, TagAliasBean bean) {
        if (context == null || bean == null) return;
        // Only the application context is passed on, so the requests hold no activity.
        Context appContext = context.getApplicationContext();
        // isAliasAction picks the alias calls; otherwise the same codes mean tag calls.
        if (bean.isAliasAction) {
            switch (bean.action) {
                case ACTION_SET:
                    if (bean.alias == null || bean.alias.isEmpty()) return;
                    JPushInterface.setAlias(appContext, sequence, bean.alias);
                    break;
                case ACTION_DELETE:
                // Delete and clear both end in the same deleteAlias call.
                case ACTION_CLEAN_ALIAS:
                    JPushInterface.deleteAlias(appContext, sequence);
                    break;
                default:
                    AppLog.logError("unsupported alias action: " + bean);
                    return;
            }
        } else {
            switch (bean.action) {
                case ACTION_SET:
                    // Setting or deleting needs at least one tag; an empty set returns before
                    // anything is sent or recorded.
                    if (bean.tags == null || bean.tags.isEmpty()) return;
                    JPushInterface.setTags(appContext, sequence, bean.tags);
                    break;
                case ACTION_DELETE:
                    if (bean.tags == null || bean.tags.isEmpty()) return;
                    JPushInterface.deleteTags(appContext, sequence, bean.tags);
                    break;
                case ACTION_CLEAN_TAGS:
                    JPushInterface.cleanTags(appContext, sequence);
                    break;
                default:
                    AppLog.logError("unsupported tag action: " + bean);
                    return;
            }
        }
        // Reached only after a JPush call was made; reusing a sequence replaces the earlier bean.
        synchronized (pending) {
            pending.put(sequence, bean);
        }
        AppLog.logInfo("push request " + sequence + ": " + bean);
    }

    /**
     * Result of a tag request from PushMessageReceiver; error code 0 is success.
     */
    public void onTagOperatorResult(Context context, JPushMessage message) {
        if (message == null) return;
        int sequence = message.getSequence();
        TagAliasBean bean;
        synchronized (pending) {
            // Removing at once matches each sequence only once. An unknown or repeated sequence
            // gives a null bean, which the log shows as null.
            bean = pending.get(sequence);
            pending.remove(sequence);
        }
        if (message.getErrorCode() == 0) {
            AppLog.logInfo("push request " + sequence + " done: " + bean);
        } else {
            AppLog.logError("push request " + sequence + " failed, code " + message.getErrorCode() + ": " + bean);
        }
    }
}
