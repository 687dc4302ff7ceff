/*
 * Wraps a runtime-registered broadcast receiver around a single callback. The receiver stays
 * registered from construction until unregister.
 */
package com.privinor.staff.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.privinor.staff.bean.Base;

import app.callback.BaseCallback;
import app.util.AppLog;

/**
 * Receiver for the app's own broadcasts sent by WorkUtil.sendAction / sendActionWithBean, where the
 * action is the receiving screen's simple class name. It registers itself on creation; the optional
 * Base sent under "bean" is handed to the callback (null when none was sent). The owner must
 * unregister it when its view or itself is destroyed.
 */
public class MyReceive extends BroadcastReceiver {

    /**
     * May be null; broadcasts are then received but ignored.
     */
    private final BaseCallback callback;

    public MyReceive(Context context, String action, BaseCallback callback) {
        this.callback = callback;
        // Not exported: only broadcasts from this app reach it.
        ContextCompat.registerReceiver(context, this, new IntentFilter(action),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback == null) return;
        Object bean = intent.getSerializableExtra("bean");
        // An extra of any other Serializable type is passed on as null, like a missing one.
        callback.onResult(bean instanceof Base ? (Base) bean : null);
    }

    public void unregister(Context context) {
        try {
            // The system throws IllegalArgumentException for a receiver that is not registered.
            // That makes a second unregister harmless.
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            // Already unregistered.
            AppLog.logError("receiver not registered");
        }
    }
}
