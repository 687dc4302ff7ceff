/*
 * Thin layer over Java-WebSocket's client. Incoming text frames are forwarded to the overridable
 * handleMessage, the other callbacks only log, and connectAndWait is the blocking connect.
 */
package app.util;

import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * Base of the app's sockets (ChatClient.ChatSocket) on Java-WebSocket's client: each received
 * text frame goes to handleMessage, and connectAndWait connects and waits for the outcome. Open,
 * close and error need nothing from the app, so they are only logged.
 */
public class WebSocketClient extends org.java_websocket.client.WebSocketClient {

    public WebSocketClient(URI serverUri) {
        // Uses the library's default protocol draft; the second constructor takes one explicitly.
        super(serverUri);
    }

    public WebSocketClient(URI serverUri, Draft draft) {
        super(serverUri, draft);
    }

    /**
     * Blocks until the handshake has succeeded (true) or the connection failed (false).
     */
    public boolean connectAndWait() throws InterruptedException {
        // Blocks the calling thread until the outcome is known, so it must not run on the main
        // thread.
        return connectBlocking();
    }

    /**
     * Receives each text frame; subclasses override it.
     */
    public void handleMessage(String message) {
    }

    @Override
    public void onMessage(String message) {
        // Runs on the library's socket thread, so handleMessage does too.
        handleMessage(message);
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        AppLog.logDebug("socket open " + getURI());
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        AppLog.logDebug("socket closed " + code + " " + reason);
    }

    @Override
    public void onError(Exception ex) {
        AppLog.logError("socket error " + ex);
    }
}
