// Part of the stand-in for the app's backend server: visitor and goods passes (data-file table
// "access"), company notices ("notices") and parcels ("express"). The pass and parcel endpoints are
// on API_BASE_URL, which answers with the bare JSON (an object, or an array, "[]" when empty) rather
// than the {"code":...} reply; their posts, and the notice endpoints, use the {"code":...} reply.
// The pictures of the passes and the notice pages are kept as files, served by a GET of their key.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

final class Passes {
    /** The placeholder picture each stored pass picture key is served with: one blue block on grey. */
    private static final byte[] PICTURE = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAADAAAAAkCAIAAABAJy5d"
            + "AAAAP0lEQVR42u3XMQ0AIAwAwfpEE8JwwdAJFVUBIeklL+DWj53nqwIIqA1ozHU1ICAgICAgICAgICAgIOcKBPSkAtUOIGIC3AIrAAAA"
            + "AElFTkSuQmCC");

    private Passes() {
    }

    static void register(Store s) {
        datesFromNow(s);
        for (JsonElement e : s.table("access")) {
            JsonElement imgs = e.getAsJsonObject().get("imgs");
            if (imgs != null) imgs.getAsJsonArray().forEach(key -> s.keepFile(key.getAsString(), "image/png", PICTURE));
        }
        for (JsonElement e : s.table("notices")) {
            JsonObject notice = e.getAsJsonObject();
            String html = "<html><head><meta charset=\"utf-8\"><title>" + Store.str(notice, "title") + "</title></head><body><h3>"
                    + Store.str(notice, "title") + "</h3><p>" + Store.str(notice, "content") + "</p></body></html>";
            s.keepFile(page(notice), "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        s.put("access_res_count", r -> accessCount(s, r));
        s.put("access_list", r -> accessList(s, r));
        s.put("access_detail", r -> accessDetail(s, r));
        s.put("access_confirm", r -> accessConfirm(s, r));
        s.put("access_pass", r -> accessPass(s, r));
        s.put("notification", r -> notices(s, r));
        s.put("notification/seen", r -> noticeSeen(s, r));
        s.put("express_list", r -> expressList(s, r));
        s.put("express_search", r -> expressSearch(s, r));
        s.put("express_detail", r -> expressDetail(s, r));
    }

    /**
     * Seed records dated by "hoursAgo" get their times at load: a pass its access_time (yyyy-MM-dd
     * HH:mm), a notice its createtime and a parcel its create_at and update_at (Unix seconds); a
     * signed parcel ("signedHoursAgo") its signed_at.
     */
    private static void datesFromNow(Store s) {
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        for (JsonElement e : s.table("access")) {
            JsonObject pass = e.getAsJsonObject();
            if (pass.has("hoursAgo")) {
                pass.addProperty("access_time", now.minusHours(pass.remove("hoursAgo").getAsInt()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            }
        }
        for (JsonElement e : s.table("notices")) {
            JsonObject notice = e.getAsJsonObject();
            if (notice.has("hoursAgo")) notice.addProperty("createtime", seconds(now, notice.remove("hoursAgo").getAsInt()));
        }
        for (JsonElement e : s.table("express")) {
            JsonObject parcel = e.getAsJsonObject();
            if (parcel.has("hoursAgo")) {
                long at = seconds(now, parcel.remove("hoursAgo").getAsInt());
                parcel.addProperty("create_at", at);
                parcel.addProperty("update_at", at);
            }
            if (parcel.has("signedHoursAgo")) {
                long at = seconds(now, parcel.remove("signedHoursAgo").getAsInt());
                parcel.addProperty("signed_at", at);
                parcel.addProperty("update_at", at);
            }
        }
    }

    private static long seconds(LocalDateTime now, int hoursAgo) {
        return now.minusHours(hoursAgo).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static String page(JsonObject notice) {
        return "notice/" + Store.str(notice, "id") + ".html";
    }

    private static <T> List<T> newestFirst(List<T> list, ToIntFunction<T> id) {
        list.sort(Comparator.comparingInt(id).reversed());
        return list;
    }

    private static int id(JsonObject record) {
        return record.get("id").getAsInt();
    }

    // ---- passes ----

    /** access_res_count: zone_id, eid. {"total": the zone's goods passes (type 1) waiting for confirmation}. */
    private static JsonElement accessCount(Store s, Request r) {
        int zoneId = Store.needInt(r, "zone_id");
        s.staff(Store.needInt(r, "eid"));
        JsonObject d = new JsonObject();
        d.addProperty("total", s.count("access", a -> Store.is(a, "zone_id", zoneId) && Store.is(a, "type", 1) && Store.is(a, "status", 0)));
        return d;
    }

    /**
     * access_list: zone_id, type (0 visitors, 1 goods), eid, num, optional id. [Access]: the zone's
     * passes of that type, newest first, {id, code, state, content: the visitor's name for a
     * visitor pass, the applicant's for goods}.
     */
    private static JsonElement accessList(Store s, Request r) {
        int zoneId = Store.needInt(r, "zone_id");
        int type = Store.needInt(r, "type");
        s.staff(Store.needInt(r, "eid"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject pass : newestFirst(s.all("access", a -> Store.is(a, "zone_id", zoneId) && Store.is(a, "type", type)), Passes::id)) {
            JsonObject item = new JsonObject();
            item.add("id", pass.get("id"));
            item.add("code", pass.get("code"));
            item.add("state", pass.get("status"));
            item.addProperty("content", Store.str(pass, type == 0 ? "leader" : "name"));
            list.add(item);
        }
        return s.page(list, r);
    }

    /**
     * access_detail: id, or code with zone (a code of another zone, or none, gives "[]"). The pass:
     * id, type, state (0 waiting for confirmation, 1 valid, 2 used, 3 expired, 4 refused), code,
     * reason, applicant name, mobile and address, and leader, num, car (visitors) or content and imgs,
     * a JSON string of picture keys (goods), and access_time.
     */
    private static JsonElement accessDetail(Store s, Request r) {
        String code = r.params.get("code");
        JsonObject pass;
        if (code != null && !code.isEmpty()) {
            int zoneId = Store.needInt(r, "zone");
            pass = s.first("access", a -> Store.is(a, "code", code) && Store.is(a, "zone_id", zoneId));
            if (pass == null) return new JsonArray();
        } else {
            int id = Store.needInt(r, "id");
            pass = s.first("access", a -> Store.is(a, "id", id));
            if (pass == null) throw new Store.ApiError("通行申请不存在");
        }
        JsonObject d = new JsonObject();
        for (String field : new String[]{"id", "type", "code", "reason", "name", "mobile", "leader", "num", "car", "content", "access_time"}) {
            if (pass.has(field)) d.add(field, pass.get(field));
        }
        d.add("state", pass.get("status"));
        JsonObject house = s.first("houses", h -> Store.is(h, "code", Store.str(pass, "house_code")));
        JsonObject zone = s.zone(pass.get("zone_id").getAsInt());
        d.addProperty("address", house == null ? "" : Store.str(zone, "name") + Store.str(house, "building") + Store.str(house, "unit") + Store.str(house, "room"));
        if (pass.has("imgs")) d.addProperty("imgs", pass.get("imgs").toString());
        return d;
    }

    private static JsonObject waiting(Store s, Request r, int status, String done) {
        int id = Store.needInt(r, "id");
        JsonObject pass = s.first("access", a -> Store.is(a, "id", id));
        if (pass == null) throw new Store.ApiError("通行申请不存在");
        if (!Store.is(pass, "status", status)) throw new Store.ApiError(done);
        return pass;
    }

    /** access_confirm: id, eid, state "1" (release: the pass becomes valid) or "0" with reason (refuse). */
    private static JsonElement accessConfirm(Store s, Request r) {
        int eid = Store.needInt(r, "eid");
        s.staff(eid);
        String state = Store.need(r, "state");
        if (!state.equals("0") && !state.equals("1")) throw new Store.ApiError("参数错误state");
        String reason = state.equals("0") ? Store.need(r, "reason") : null;
        JsonObject pass = waiting(s, r, 0, "该申请已处理");
        pass.addProperty("status", state.equals("1") ? 1 : 4);
        if (reason != null) pass.addProperty("reason", reason);
        pass.addProperty("eid", eid);
        return Store.ok(state.equals("1") ? "已放行" : "已拒绝放行", null);
    }

    /** access_pass: id, eid, type. A valid pass is verified at the gate and becomes used. */
    private static JsonElement accessPass(Store s, Request r) {
        int eid = Store.needInt(r, "eid");
        s.staff(eid);
        JsonObject pass = waiting(s, r, 1, "通行码不是有效状态");
        pass.addProperty("status", 2);
        pass.addProperty("check_eid", eid);
        return Store.ok("核实通过", null);
    }

    // ---- notices ----

    /**
     * notification: eid, page, rows. data.list = the notices of eid's company, newest first: id,
     * title, url (the notice page), img, createtime, readNum (staff who saw it), sendManNum (the
     * company's staff), status 2 when eid has seen it, else 1.
     */
    private static JsonElement notices(Store s, Request r) {
        int eid = Store.needInt(r, "eid");
        JsonObject staff = s.staff(eid);
        int cid = staff.get("cid").getAsInt();
        int staffCount = s.count("staff", x -> Store.is(x, "cid", cid));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject notice : newestFirst(s.all("notices", n -> Store.is(n, "cid", cid)), Passes::id)) {
            JsonObject item = new JsonObject();
            item.add("id", notice.get("id"));
            item.addProperty("title", Store.str(notice, "title"));
            item.addProperty("url", s.absolute(page(notice) + "?from=app"));
            item.addProperty("img", Store.str(notice, "img"));
            item.add("createtime", notice.get("createtime"));
            item.addProperty("readNum", notice.getAsJsonArray("seen").size());
            item.addProperty("sendManNum", staffCount);
            item.addProperty("status", Store.contains(notice, "seen", eid) ? 2 : 1);
            list.add(item);
        }
        JsonObject d = new JsonObject();
        d.add("list", s.page(list, r));
        return Store.ok("", d);
    }

    /** notification/seen: eid, nid. Adds eid to the notice's "seen" staff ids. */
    private static JsonElement noticeSeen(Store s, Request r) {
        int eid = Store.needInt(r, "eid");
        int nid = Store.needInt(r, "nid");
        JsonObject staff = s.staff(eid);
        JsonObject notice = s.first("notices", n -> Store.is(n, "id", nid) && Store.is(n, "cid", staff.get("cid").getAsInt()));
        if (notice == null) throw new Store.ApiError("通知不存在");
        if (!Store.contains(notice, "seen", eid)) notice.getAsJsonArray("seen").add(eid);
        return Store.ok("", null);
    }

    // ---- parcels ----

    /**
     * A house as the parcel screens head it: building, unit in two digits and room in four, e.g.
     * 1栋 1单元 101 gives "1010101" (shown "1-1-0101").
     */
    private static String houseKey(JsonObject house) {
        String building = Store.str(house, "building").replaceAll("[^A-Za-z0-9]", "");
        String unit = Store.str(house, "unit").replaceAll("[^0-9]", "");
        String room = Store.str(house, "room").replaceAll("[^0-9]", "");
        return building + String.format("%2s", unit).replace(' ', '0') + String.format("%4s", room).replace(' ', '0');
    }

    private static JsonObject house(Store s, JsonObject parcel) {
        return s.first("houses", h -> Store.is(h, "code", Store.str(parcel, "house_code")));
    }

    /** A parcel row: id, size (1 big), receive, prefix_num, company_name, order_num, create_at, update_at, state. */
    private static JsonObject row(JsonObject parcel) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "size", "receive", "prefix_num", "company_name", "order_num", "create_at", "update_at", "state"}) {
            if (parcel.has(field)) item.add(field, parcel.get(field));
        }
        return item;
    }

    /**
     * express_list: zone, type (1 at the service centre, 2 waiting to be delivered), num, optional
     * id (the rows with a smaller id). {stored, waited: the zone's unsigned parcels of each type,
     * data: {house key: [parcel rows]}}, newest first.
     */
    private static JsonElement expressList(Store s, Request r) {
        int zoneId = Store.needInt(r, "zone");
        int type = Store.needInt(r, "type");
        int num = Store.needInt(r, "num");
        int before = r.params.containsKey("id") ? Store.needInt(r, "id") : Integer.MAX_VALUE;
        JsonObject d = new JsonObject();
        d.addProperty("stored", s.count("express", x -> Store.is(x, "zone_id", zoneId) && Store.is(x, "status", 0) && Store.is(x, "state", 1)));
        d.addProperty("waited", s.count("express", x -> Store.is(x, "zone_id", zoneId) && Store.is(x, "status", 0) && Store.is(x, "state", 2)));
        Map<String, JsonArray> houses = new LinkedHashMap<>();
        List<JsonObject> parcels = newestFirst(s.all("express", x -> Store.is(x, "zone_id", zoneId) && Store.is(x, "status", 0)
                && Store.is(x, "state", type) && id(x) < before), Passes::id);
        for (JsonObject parcel : parcels.subList(0, Math.min(num, parcels.size()))) {
            JsonObject house = house(s, parcel);
            houses.computeIfAbsent(house == null ? Store.str(parcel, "house_code") : houseKey(house), k -> new JsonArray()).add(row(parcel));
        }
        JsonObject data = new JsonObject();
        houses.forEach(data::add);
        d.add("data", data);
        return d;
    }

    /**
     * express_search: zone, number, optional s=1, num, id. number is a house code of the zone (its
     * unsigned parcels; with s=1 its signed ones, num after id), or else a parcel's order number or
     * shelf number (prefix_num). {code: house key of the house or of the first parcel found,
     * has_install: 1 when a confirmed resident lives there, express: [parcel rows]}, newest first.
     * A house-length number (5-8 characters) that finds neither gets the blank reply the app shows
     * as "没有相关信息".
     */
    private static JsonElement expressSearch(Store s, Request r) {
        int zoneId = Store.needInt(r, "zone");
        String number = Store.need(r, "number").trim().toUpperCase();
        JsonObject house = s.first("houses", h -> Store.is(h, "zone_id", zoneId) && Store.is(h, "code", number));
        List<JsonObject> parcels;
        if (house != null) {
            int signed = "1".equals(r.params.get("s")) ? 1 : 0;
            parcels = newestFirst(s.all("express", x -> Store.is(x, "zone_id", zoneId) && Store.is(x, "house_code", number)
                    && Store.is(x, "status", signed)), Passes::id);
        } else {
            parcels = newestFirst(s.all("express", x -> Store.is(x, "zone_id", zoneId)
                    && (Store.str(x, "order_num").toUpperCase().contains(number) || Store.str(x, "prefix_num").replace("-", "").equalsIgnoreCase(number.replace("-", "")))), Passes::id);
            if (!parcels.isEmpty()) house = house(s, parcels.get(0));
            if (house == null && number.length() > 4 && number.length() <= 8) return JsonNull.INSTANCE;
        }
        List<JsonObject> rows = new ArrayList<>();
        parcels.forEach(p -> rows.add(row(p)));
        String code = house == null ? "" : Store.str(house, "code");
        JsonObject d = new JsonObject();
        d.addProperty("code", house == null ? "" : houseKey(house));
        d.addProperty("has_install", s.count("residents", x -> Store.is(x, "house_code", code) && Store.is(x, "status", 1)) > 0 ? 1 : 0);
        d.add("express", r.params.containsKey("num") ? s.page(rows, r) : toArray(rows));
        return d;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    /**
     * express_detail: id. The parcel: company_name, order_num, state, status (1 signed), signed_at,
     * create_at, the courier (user_name, user_mobile), the addressee (contact_people,
     * contact_mobile) and the house's address.
     */
    private static JsonElement expressDetail(Store s, Request r) {
        int id = Store.needInt(r, "id");
        JsonObject parcel = s.first("express", x -> Store.is(x, "id", id));
        if (parcel == null) throw new Store.ApiError("快递不存在");
        JsonObject d = row(parcel);
        for (String field : new String[]{"status", "user_name", "user_mobile", "contact_people", "contact_mobile"}) {
            d.add(field, parcel.get(field));
        }
        d.addProperty("signed_at", Store.str(parcel, "signed_at"));
        d.addProperty("create_at", Store.str(parcel, "create_at"));
        JsonObject house = house(s, parcel);
        JsonObject zone = s.zone(parcel.get("zone_id").getAsInt());
        d.addProperty("address", house == null ? "" : Store.str(zone, "name") + Store.str(house, "building") + Store.str(house, "unit") + Store.str(house, "room"));
        return d;
    }
}
