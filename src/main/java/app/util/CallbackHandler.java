/*
 * Hands each message this Handler receives straight to the HandlerCallback given at construction,
 * so callers can handle messages without subclassing Handler.
 */
package app.util;

import android.os.Handler;
import android.os.Message;

/**
 * 将收到的消息转交给回调处理的Handler
 */
public class CallbackHandler extends Handler {

    private HandlerCallback callback;

    public CallbackHandler(HandlerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        // 回调方法
        this.callback.handleMessage(msg);
    }

    public interface HandlerCallback {
        void handleMessage(Message msg);
    }

}
