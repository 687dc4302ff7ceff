// Stand-in for the app's backend server (not served here): one request as the app sends it, i.e. the
// query string, a urlencoded form body, a multipart body or a JSON object body, read into fields and uploaded files.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Request {
    /** One file part of a multipart body. */
    static final class Upload {
        final String field;
        final String name;
        final String type;
        final byte[] bytes;

        Upload(String field, String name, String type, byte[] bytes) {
            this.field = field;
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    final String method;
    /** Path without the leading slash, e.g. "api2/login". */
    final String path;
    /** Query, form and multipart text fields. A key sent twice keeps its first value. */
    final Map<String, String> params = new LinkedHashMap<>();
    final List<Upload> files = new ArrayList<>();

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        addEncoded(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null) return;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            addEncoded(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) addMultipart(body, m.group(1));
        } else if (type.startsWith("application/json")) {
            addJson(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void addEncoded(String encoded) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.putIfAbsent(key, value);
        }
    }

    /** A JSON object body (a posted bean): each field, a list or object as its JSON text. */
    private void addJson(String json) {
        JsonElement body;
        try {
            body = JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return;
        }
        if (!body.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> field : body.getAsJsonObject().entrySet()) {
            JsonElement value = field.getValue();
            if (!value.isJsonNull()) params.putIfAbsent(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*(.+?)\\s*$");

    private void addMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            // "--" after the delimiter closes the body.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delimiter, start);
            int split = indexOf(body, headerEnd, start);
            if (next < 0 || split < 0 || split > next) break;
            String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, split + headerEnd.length, next - 2);
            Matcher disposition = Pattern.compile("(?im)^content-disposition:(.*)$").matcher(headers);
            Matcher type = PART_TYPE.matcher(headers);
            String partType = type.find() ? type.group(1) : null;
            if (disposition.find()) {
                Matcher name = NAME.matcher(disposition.group(1));
                Matcher filename = FILENAME.matcher(disposition.group(1));
                String field = name.find() ? name.group(1) : "";
                if (filename.find()) {
                    files.add(new Upload(field, filename.group(1), partType, content));
                } else {
                    params.putIfAbsent(field, text(content, partType));
                }
            }
            at = next;
        }
    }

    /** A text part; a JSON string (as a Gson converter writes a String part) is unwrapped. */
    private static String text(byte[] content, String type) {
        String value = new String(content, StandardCharsets.UTF_8);
        if (type != null && type.startsWith("application/json")) {
            try {
                JsonElement json = JsonParser.parseString(value);
                if (json.isJsonPrimitive()) return json.getAsString();
            } catch (RuntimeException ignored) {
                // not JSON: keep the text as sent
            }
        }
        return value;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
