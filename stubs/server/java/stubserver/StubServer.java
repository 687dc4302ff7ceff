// Stand-in for the app's backend server (not served here): a small HTTP server on the JDK's own
// com.sun.net.httpserver, bound to 127.0.0.1. Requests are routed by path suffix, whatever base URL
// prefix (api2/, zhyl/, oa/, api/ or none) they came through; a GET of an uploaded file's key
// serves the file, which is where IMAGE_URL_FORMAT points. A page route (Store.page) answers with a
// plain HTML page, for the H5 pages the app opens in a WebView.
// The HttpServer listens on an internal loopback port behind a small front on the public port: the
// front hands a WebSocket upgrade (the zone chat channel) to Chat.socket and pipes every other
// connection byte for byte to the HttpServer, which can't upgrade a connection itself.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer server;
    private final ServerSocket front;
    private final ExecutorService executor;
    private final Store store;

    private StubServer(int port) throws IOException {
        store = new Store();
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        front = new ServerSocket(port, 50, loopback);
        store.base = "http://127.0.0.1:" + port() + "/";
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        executor.execute(this::accept);
    }

    /** Starts the stand-in on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
            // already closed
        }
        server.stop(0);
        executor.shutdownNow();
    }

    /** The stored records of a table as JSON, for a test to check what a request stored. */
    public String records(String table) {
        synchronized (store) {
            return store.table(table).toString();
        }
    }

    /** The last forgot-password code made for mobile (never sent in a reply), or null. */
    public String lastCode(String mobile) {
        synchronized (store) {
            return store.lastCode(mobile);
        }
    }

    /**
     * Changes the stored data as the backend's own staff would (a new release, a changed account),
     * under the stand-in's lock: for a test to change what no endpoint of the app changes.
     */
    public void change(Consumer<JsonObject> edit) {
        synchronized (store) {
            edit.accept(store.data);
        }
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                executor.execute(() -> serve(client));
            } catch (IOException e) {
                // closed by stop, or one failed accept
            }
        }
    }

    /** Reads the request head, then serves a WebSocket upgrade here or pipes the connection to the HttpServer. */
    private void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            String text = "";
            int b;
            while (!text.endsWith("\r\n\r\n") && (b = in.read()) >= 0) {
                head.write(b);
                if (b == '\n') text = head.toString(StandardCharsets.ISO_8859_1);
            }
            if (text.matches("(?is).*\r\nupgrade:\\s*websocket.*")) {
                Chat.socket(store, c, text, executor);
                return;
            }
            try (Socket back = new Socket(InetAddress.getByName("127.0.0.1"), server.getAddress().getPort())) {
                OutputStream toBack = back.getOutputStream();
                toBack.write(head.toByteArray());
                executor.execute(() -> {
                    try {
                        in.transferTo(toBack);
                        back.shutdownOutput();
                    } catch (IOException ignored) {
                        // either side closed
                    }
                });
                back.getInputStream().transferTo(c.getOutputStream());
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            synchronized (store) {
                byte[] file = "GET".equals(request.method) ? store.file(request.path) : null;
                if (file != null) {
                    send(exchange, 200, store.fileType(request.path), file);
                    return;
                }
                Store.Page page = store.page(request.path);
                if (page != null) {
                    String html;
                    try {
                        html = page.html(request);
                    } catch (Store.ApiError e) {
                        html = "<!DOCTYPE html><html><body><p>" + e.getMessage() + "</p></body></html>";
                    }
                    send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Store.Route route = store.route(request.path);
                if (route == null) {
                    sendJson(exchange, 404, Store.error("没有这个接口: " + request.path));
                    return;
                }
                JsonElement reply;
                try {
                    reply = route.handle(request);
                } catch (Store.ApiError e) {
                    reply = Store.error(e.getMessage());
                }
                sendJson(exchange, 200, reply);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, Store.error(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private static void sendJson(HttpExchange exchange, int status, JsonElement reply) throws IOException {
        // Replies end with a newline, as the app expects of its server (StringUtils.isEmptyJsonArray); a JSON null is a blank reply.
        send(exchange, status, "application/json; charset=utf-8", ((reply.isJsonNull() ? "" : GSON.toJson(reply)) + "\n").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the stand-in (port from the first argument, default a free one) and prints its port. */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.port());
    }
}
