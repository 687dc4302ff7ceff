/*
 * Keeps one shared chat connection over a WebSocket and turns incoming JSON text frames into Chat
 * objects for whichever listener registered last. connect opens the socket on a background task
 * and stores the outcome in connected, which close later checks before shutting the socket. Each
 * received frame goes from ChatSocket.handleMessage to the handler built in the constructor, which
 * parses it and calls listener.onChat. destroy only clears the static reference, so the socket is
 * shut only by close.
 */
package app.util;

import org.java_websocket.drafts.Draft;
import com.privinor.staff.AppContext;
import com.privinor.staff.bean.Chat;

import app.callback.TextCallback;
import app.common.AppPreferences;
import app.common.BackgroundExecutor;

import java.net.URI;

import org.json.JSONObject;

public class ChatClient {

	/**
	 * Set from the background task in connect and read by close, so a second connect does nothing
	 * and close only touches socket while this is true.
	 */
	private boolean connected = false;
	private ChatSocket socket;
	private TextCallback handler;
	/**
	 * Volatile so that a listener swapped in by getInstance is seen by the socket's callback
	 * thread.
	 */
	private volatile MessageListener listener;

	private static ChatClient instance;

	private ChatClient(final MessageListener chatInterface) {
		listener = chatInterface;
		handler = new TextCallback() {

			@Override
			public void onResult(String content) {
				try {
					AppLog.logError("get=" + content);
					JSONObject json = new JSONObject(content);
					// Frames whose action is "choose" are dropped before any other field is read.
					if (json.optString("action").equals("choose")) {
						return;
					}
					int type = json.optInt("type");
					String x = json.optString("content");
					// optString gives "" when content is absent, so a frame such as {"type":2}
					// produces no Chat.
					if (!x.equals("")) {

						Chat chat = new Chat();
						chat.setReply_id(0);
						chat.setContent(x);
						chat.setType(type);
						// Stored in whole seconds, so 12345678 ms becomes "12345".
						chat.setCreate_at(String.valueOf(System
								.currentTimeMillis() / 1000));
						listener.onChat(chat);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};

	}

	/**
	 * Only the first call builds the client; later calls reuse it and replace the listener, so the
	 * earlier listener stops receiving chats.
	 */
	public static ChatClient getInstance(final MessageListener chatInterface) {
		if (instance == null) {
			instance = new ChatClient(chatInterface);
		} else {
			instance.listener = chatInterface;
		}
		return instance;
	}

	public static interface MessageListener {
		public void onChat(Chat chat);
	}

	public void close() {
		try {
			if (connected) {
				socket.close();
				connected = false;
			}
			AppLog.logError("close");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void connect() {
		BackgroundExecutor.execute2(new Runnable() {
			@Override
			public void run() {
				try {
					// The check runs on the background thread, so connected reflects the last
					// finished connect attempt.
					if (!connected) {
						URI uri = new URI(AppPreferences.onServer("ws://chat.example:9797/websocket/channel_zone/")
								+ AppContext.loginFlag + "?eid=" + AppContext.userId);
						socket = new ChatSocket(uri);
						// The boolean from connectAndWait becomes the connection state; a thrown
						// exception leaves connected unchanged.
						connected = socket.connectAndWait();
						AppLog.logError("connect=" + connected);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void destroy() {
		AppLog.logError("destroy");
		// The open socket is not closed here; a later getInstance builds a new client with
		// connected false.
		instance = null;
	}

	public class ChatSocket extends WebSocketClient {

		public ChatSocket(URI serverURI) {
			super(serverURI);
		}

		public ChatSocket(URI serverUri, Draft draft) {
			super(serverUri, draft);
		}

		// Forwards every received text frame to the chat message handler
		@Override
		public void handleMessage(String message) {
			super.handleMessage(message);
			handler.onResult(message);
		}

	}

}
