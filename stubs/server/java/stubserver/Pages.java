// Part of the backend stand-in for the app's server (not served here): the plain web pages the app
// opens in its web view (privacy policy, service terms, assessment rules), one per record of the
// data file's "pages" table, served as HTML at the record's path, which is where the staff.server
// setting moves the code's page URLs (and where a staff member's rule_url points).
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class Pages {
    private Pages() {
    }

    static void register(Store s) {
        for (JsonObject page : s.all("pages", p -> true)) {
            String title = Store.str(page, "title");
            String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body><h1>"
                    + title + "</h1>\n<p>" + Store.str(page, "body") + "</p></body></html>\n";
            s.keepFile(Store.str(page, "path"), "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }
}
