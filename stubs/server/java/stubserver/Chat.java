// Part of the stand-in for the app's backend server: the chat with owners (userChat, chat/answer)
// from the data file's "chats" table, the common phrases (cyy/*) from its "cyy" table, and the zone
// chat channel (ws://.../websocket/channel_zone/ZONE?eid=EID), a minimal WebSocket endpoint that
// StubServer hands upgrade requests to. A chat marked "held" (an owner's message not yet delivered)
// is pushed to the zone's open channel and then kept as an ordinary chat.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Chat {
    private Chat() {
    }

    static void register(Store s) {
        s.put("userChat", r -> userChat(s, r));
        s.put("chat/answer", r -> answer(s, r));
        s.put("cyy/read", r -> cyyRead(s, r));
        s.put("cyy/addCyy", r -> cyyAdd(s, r));
        s.put("cyy/updCyy", r -> cyyUpdate(s, r));
        s.put("cyy/delCyy", r -> cyyDelete(s, r));
    }

    /**
     * userChat: uid, zone_id, num, optional id (the oldest message shown). data = [Chat]: the num
     * delivered messages with the owner before id (all without one), oldest first: {id, type,
     * content (the image key for type 2), create_at, reply_id (the staff id, 0 for the owner), status 1}.
     */
    private static JsonObject userChat(Store s, Request r) {
        int uid = Store.needInt(r, "uid");
        int zoneId = Store.needInt(r, "zone_id");
        int num = Store.needInt(r, "num");
        int before = r.params.containsKey("id") ? Store.needInt(r, "id") : Integer.MAX_VALUE;
        List<JsonObject> chats = s.all("chats", c -> Store.is(c, "uid", uid) && Store.is(c, "zone_id", zoneId)
                && !Store.flag(c, "held") && c.get("id").getAsInt() < before);
        chats.sort(Comparator.comparingInt(c -> c.get("id").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject chat : chats.subList(Math.max(0, chats.size() - num), chats.size())) {
            JsonObject item = new JsonObject();
            item.add("id", chat.get("id"));
            item.add("type", chat.get("type"));
            item.addProperty("content", content(chat));
            item.addProperty("create_at", Store.str(chat, "createAt"));
            item.add("reply_id", chat.get("kefu"));
            item.addProperty("status", 1);
            list.add(item);
        }
        return Store.ok("", list);
    }

    /** chat/answer: uid, kefu, zone_id, content or img (an uploaded key), nick, name. Stores the staff's message. */
    private static JsonObject answer(Store s, Request r) {
        int uid = Store.needInt(r, "uid");
        int kefu = Store.needInt(r, "kefu");
        int zoneId = Store.needInt(r, "zone_id");
        String img = r.params.getOrDefault("img", "");
        String content = r.params.getOrDefault("content", "");
        s.staff(kefu);
        if (s.first("residents", x -> Store.is(x, "id", uid) && Store.is(x, "zone_id", zoneId)) == null) throw new Store.ApiError("业主不存在");
        if (img.isEmpty() && content.trim().isEmpty()) throw new Store.ApiError("内容不能为空");
        JsonObject chat = new JsonObject();
        chat.addProperty("id", s.nextId("chats"));
        chat.addProperty("zone_id", zoneId);
        chat.addProperty("uid", uid);
        chat.addProperty("kefu", kefu);
        chat.addProperty("type", img.isEmpty() ? 1 : 2);
        chat.addProperty("content", img.isEmpty() ? content : "");
        chat.addProperty("img", img);
        chat.addProperty("createAt", System.currentTimeMillis() / 1000);
        chat.addProperty("read", 1);
        s.table("chats").add(chat);
        return Store.ok("发送成功", null);
    }

    private static String content(JsonObject chat) {
        return Store.is(chat, "type", 2) ? Store.str(chat, "img") : Store.str(chat, "content");
    }

    /** cyy/read: eid, page, rows. data = {list: [{id, content}]}: the staff member's phrases. */
    private static JsonObject cyyRead(Store s, Request r) {
        int eid = Store.needInt(r, "eid");
        JsonObject d = new JsonObject();
        d.add("list", s.page(s.all("cyy", c -> Store.is(c, "eid", eid)), r));
        return Store.ok("", d);
    }

    /** cyy/addCyy: eid, content. */
    private static JsonObject cyyAdd(Store s, Request r) {
        int eid = Store.needInt(r, "eid");
        String content = Store.need(r, "content");
        s.staff(eid);
        JsonObject cyy = new JsonObject();
        cyy.addProperty("id", s.nextId("cyy"));
        cyy.addProperty("eid", eid);
        cyy.addProperty("content", content);
        s.table("cyy").add(cyy);
        return Store.ok("添加成功", null);
    }

    /** cyy/updCyy: id, content. */
    private static JsonObject cyyUpdate(Store s, Request r) {
        int id = Store.needInt(r, "id");
        String content = Store.need(r, "content");
        JsonObject cyy = s.first("cyy", c -> Store.is(c, "id", id));
        if (cyy == null) throw new Store.ApiError("常用语不存在");
        cyy.addProperty("content", content);
        return Store.ok("修改成功", null);
    }

    /** cyy/delCyy: id, eid (the phrase's owner). */
    private static JsonObject cyyDelete(Store s, Request r) {
        int id = Store.needInt(r, "id");
        int eid = Store.needInt(r, "eid");
        JsonObject cyy = s.first("cyy", c -> Store.is(c, "id", id) && Store.is(c, "eid", eid));
        if (cyy == null) throw new Store.ApiError("常用语不存在");
        s.table("cyy").remove(cyy);
        return Store.ok("删除成功", null);
    }

    // ---- the zone chat channel ----

    private static final Pattern CHANNEL = Pattern.compile("^GET /websocket/channel_zone/(\\d+)");
    private static final Pattern KEY = Pattern.compile("(?im)^sec-websocket-key:\\s*(\\S+)");

    /**
     * Serves one WebSocket connection whose request head has been read: the RFC 6455 handshake,
     * then, every 100 ms while open, each held chat of the channel's zone as a text frame
     * {"type", "content"}, after which the chat is no longer held. Client frames are read (and
     * pings answered) until the client closes.
     */
    static void socket(Store s, Socket socket, String head, Executor executor) throws IOException {
        Matcher channel = CHANNEL.matcher(head);
        Matcher key = KEY.matcher(head);
        OutputStream out = socket.getOutputStream();
        // Only the request path and the Sec-WebSocket-Key header are checked here. RFC 6455 also
        // requires the Upgrade, Connection and Sec-WebSocket-Version headers, and a server
        // following it answers a bad handshake with an error such as 400 Bad Request. This stub
        // skips those checks and answers 404 when the path or key is missing.
        if (!channel.find() || !key.find()) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            return;
        }
        int zoneId = Integer.parseInt(channel.group(1));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept(key.group(1)) + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        AtomicBoolean open = new AtomicBoolean(true);
        executor.execute(() -> {
            try {
                while (open.get()) {
                    List<String> messages = new ArrayList<>();
                    synchronized (s) {
                        for (JsonObject chat : s.all("chats", c -> Store.flag(c, "held") && Store.is(c, "zone_id", zoneId))) {
                            chat.remove("held");
                            JsonObject message = new JsonObject();
                            message.add("type", chat.get("type"));
                            message.addProperty("content", content(chat));
                            messages.add(message.toString());
                        }
                    }
                    for (String message : messages) frame(out, 0x1, message.getBytes(StandardCharsets.UTF_8));
                    Thread.sleep(100);
                }
            } catch (IOException | InterruptedException e) {
                open.set(false);
            }
        });
        try {
            InputStream in = socket.getInputStream();
            while (open.get()) {
                int b0 = in.read();
                int b1 = in.read();
                if (b0 < 0 || b1 < 0) break;
                long length = b1 & 0x7f;
                if (length >= 126) {
                    int bytes = length == 126 ? 2 : 8;
                    length = 0;
                    for (int i = 0; i < bytes; i++) length = length << 8 | in.read();
                }
                // A client frame without the mask bit is accepted here and its payload is read
                // unchanged. RFC 6455 requires every client frame to be masked and a server to
                // close the connection when one is not.
                byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : new byte[4];
                byte[] payload = in.readNBytes((int) length);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                int opcode = b0 & 0x0f;
                if (opcode == 0x8) {
                    frame(out, 0x8, payload);
                    break;
                }
                if (opcode == 0x9) frame(out, 0xA, payload);
            }
        } finally {
            open.set(false);
        }
    }

    /** One unmasked, final server frame. */
    private static void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        synchronized (out) {
            out.write(0x80 | opcode);
            // This stub never writes the 127 length code with an 8-byte length, which RFC 6455
            // uses for payloads of 65536 bytes or more. Only frames shorter than that get a
            // correct length header.
            if (payload.length < 126) {
                out.write(payload.length);
            } else {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xff);
            }
            out.write(payload);
            out.flush();
        }
    }

    private static String accept(String key) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1));
            return Base64.getEncoder().encodeToString(sha1);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
