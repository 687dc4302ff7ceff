/*
 * A process-wide singleton in front of ChatClient. getInstance picks the listener, start or resume
 * connects and unpauses, pause drops the listener, stop also closes the socket, and release
 * forgets the instance. Because pause clears the listener, a screen must call getInstance with its
 * listener again before resume, or messages keep being dropped. Incoming messages reach dispatch
 * through ChatClient's callback, which reads the volatile fields without taking the lock.
 */
package lib.staff.core.util;

import com.privinor.staff.bean.Chat;

import app.util.ChatClient;

/**
 * Shared live-chat feed for the open chat screen. It keeps the zone chat socket (app.util.ChatClient)
 * connected while a screen is shown and hands each incoming message to the listener given last.
 * getInstance(null) keeps the current listener, so pause and stop can be called with null. Between
 * pause and resume no listener is attached and incoming messages are dropped; the screen reloads
 * its list from the server anyway.
 */
public class ChatPoller {

    public interface OnChatListener {
        void onChat(Chat chat);
    }

    private static ChatPoller instance;

    private volatile OnChatListener listener;
    private volatile boolean paused;
    /**
     * Null before the first start and after stop; the next start builds a new client.
     */
    private ChatClient client;

    private ChatPoller() {
    }

    public static synchronized ChatPoller getInstance(OnChatListener listener) {
        if (instance == null) {
            instance = new ChatPoller();
        }
        if (listener != null) {
            instance.listener = listener;
        }
        return instance;
    }

    /**
     * Connects the socket (once) and starts handing messages on.
     */
    public synchronized void start() {
        paused = false;
        if (client == null) {
            client = ChatClient.getInstance(new ChatClient.MessageListener() {
                @Override
                public void onChat(Chat chat) {
                    dispatch(chat);
                }
            });
        }
        client.connect();
    }

    public void resume() {
        start();
    }

    /**
     * Detaches the listener; the socket stays open for the next resume.
     */
    public synchronized void pause() {
        paused = true;
        listener = null;
    }

    /**
     * Closes the socket and forgets the listener; a later start connects again.
     */
    public synchronized void stop() {
        // Pausing first means messages that arrive while the socket closes are dropped.
        pause();
        if (client != null) {
            client.close();
            client.destroy();
            client = null;
        }
    }

    /**
     * Stops and drops the shared instance.
     */
    public void release() {
        stop();
        synchronized (ChatPoller.class) {
            instance = null;
        }
    }

    private void dispatch(Chat chat) {
        // Read once, so a pause between the check and the call cannot leave a null listener.
        OnChatListener current = listener;
        if (!paused && current != null) {
            current.onChat(chat);
        }
    }
}
