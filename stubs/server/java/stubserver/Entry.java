// Part of the stand-in for the app's backend server: residents' temporary-entry applications
// (lscr/*, data-file table "lscr"), and the smart-card points ("wlPoints", their printed code in
// "noKey") with the exceptions staff report at them (WlException/*, "wlExceptions").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.List;

final class Entry {
    private Entry() {
    }

    static void register(Store s) {
        long now = System.currentTimeMillis() / 1000;
        for (JsonObject a : s.all("lscr", x -> x.has("inDays"))) {
            a.addProperty("startTime", String.valueOf(LocalDate.now().plusDays(a.remove("inDays").getAsInt())
                    .atTime(LocalTime.of(9, 0)).atZone(ZoneId.systemDefault()).toEpochSecond()));
        }
        for (JsonObject e : s.all("wlExceptions", x -> x.has("hoursAgo"))) {
            e.addProperty("createTime", String.valueOf(now - e.remove("hoursAgo").getAsInt() * 3600L));
        }
        s.put("lscr/read", r -> lscrList(s, r));
        s.put("lscr/get", r -> lscrDetail(s, r));
        s.put("lscr/check", r -> lscrCheck(s, r));
        s.put("WlException/dwDetail", r -> point(s, r));
        s.put("WlException/add", r -> addException(s, r));
        s.put("WlException/mineYc", r -> myExceptions(s, r));
        s.put("WlException/ycDetail", r -> exceptionDetail(s, r));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort(Comparator.comparingInt((JsonObject x) -> x.get("id").getAsInt()).reversed());
        return list;
    }

    private static JsonObject list(JsonArray list) {
        JsonObject d = new JsonObject();
        d.add("list", list);
        return d;
    }

    // ---- temporary entry ----

    /**
     * lscr/read: zoneId, status, page, rows, optional houseCode. data.list = the zone's applications
     * of that status, newest first; with houseCode, that house's applications of every status (the
     * house's records show each one's status).
     */
    private static JsonObject lscrList(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        String house = r.params.getOrDefault("houseCode", "");
        int status = house.isEmpty() ? Store.needInt(r, "status") : 0;
        List<JsonObject> list = newestFirst(s.all("lscr", a -> house.isEmpty()
                ? Store.is(a, "zone_id", zoneId) && Store.is(a, "status", status) : Store.is(a, "houseCode", house)));
        return Store.ok("", list(s.page(list, r)));
    }

    /** lscr/get: id. data = the application with zonesObj {name} and houseInfoObj {realAddress}. */
    private static JsonObject lscrDetail(Store s, Request r) {
        JsonObject a = application(s, r);
        JsonObject item = a.deepCopy();
        JsonObject zone = s.zone(a.get("zone_id").getAsInt());
        JsonObject house = s.first("houses", h -> Store.is(h, "code", Store.str(a, "houseCode")));
        JsonObject zoneObj = new JsonObject();
        zoneObj.add("name", zone.get("name"));
        item.add("zonesObj", zoneObj);
        JsonObject houseObj = new JsonObject();
        houseObj.addProperty("realAddress", Store.str(zone, "name")
                + (house == null ? "" : Store.str(house, "building") + Store.str(house, "unit") + Store.str(house, "room")));
        item.add("houseInfoObj", houseObj);
        return Store.ok("", item);
    }

    private static JsonObject application(Store s, Request r) {
        int id = Store.needInt(r, "id");
        JsonObject a = s.first("lscr", x -> Store.is(x, "id", id));
        if (a == null) throw new Store.ApiError("申请不存在");
        return a;
    }

    /** lscr/check: id, checkEid, status (1 approve, -1 reject). A pending application takes the status. */
    private static JsonObject lscrCheck(Store s, Request r) {
        JsonObject a = application(s, r);
        int eid = Store.needInt(r, "checkEid");
        s.staff(eid);
        int status = Store.needInt(r, "status");
        if (status != 1 && status != -1) throw new Store.ApiError("参数错误status");
        if (!Store.is(a, "status", 0)) throw new Store.ApiError("该申请已审核");
        a.addProperty("status", status);
        a.addProperty("checkEid", eid);
        return Store.ok("审核成功", null);
    }

    // ---- smart-card exceptions ----

    /** WlException/dwDetail: noKey. data = the point {id, zoneId, address, devType}. */
    private static JsonObject point(Store s, Request r) {
        String code = Store.need(r, "noKey");
        JsonObject point = s.first("wlPoints", p -> Store.is(p, "noKey", code));
        if (point == null) throw new Store.ApiError("点位不存在");
        JsonObject d = new JsonObject();
        d.add("id", point.get("id"));
        d.add("zoneId", point.get("zone_id"));
        d.add("address", point.get("address"));
        d.add("devType", point.get("devType"));
        return Store.ok("", d);
    }

    /**
     * WlException/add: zoneId, refId (a point), eid, type, contentInfo and/or imgs (a JSON array of
     * {file: an uploaded key}). Stores the report.
     */
    private static JsonObject addException(Store s, Request r) {
        int refId = Store.needInt(r, "refId");
        JsonObject point = s.first("wlPoints", p -> Store.is(p, "id", refId));
        if (point == null) throw new Store.ApiError("点位不存在");
        int eid = Store.needInt(r, "eid");
        s.staff(eid);
        String content = r.params.getOrDefault("contentInfo", "").trim();
        JsonArray imgs = new JsonArray();
        try {
            for (JsonElement img : JsonParser.parseString(r.params.getOrDefault("imgs", "[]")).getAsJsonArray()) {
                imgs.add(img.getAsJsonObject().get("file"));
            }
        } catch (RuntimeException e) {
            throw new Store.ApiError("参数错误imgs");
        }
        if (content.isEmpty() && imgs.size() == 0) throw new Store.ApiError("请输入文字或选择图片");
        JsonObject e = new JsonObject();
        int id = s.nextId("wlExceptions");
        e.addProperty("id", id);
        e.addProperty("eid", eid);
        e.addProperty("refId", refId);
        e.add("zone_id", point.get("zone_id"));
        e.addProperty("type", r.params.containsKey("type") ? Store.needInt(r, "type") : 1);
        e.addProperty("contentInfo", content);
        e.add("imgs", imgs);
        e.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
        s.table("wlExceptions").add(e);
        return Store.ok("提交成功", null);
    }

    /** A report as the app reads it: {id, zoneName, dwName: the point, contentInfo, createTime, imgsArray, type}. */
    private static JsonObject report(Store s, JsonObject e) {
        JsonObject point = s.first("wlPoints", p -> Store.is(p, "id", e.get("refId").getAsInt()));
        JsonObject item = new JsonObject();
        item.add("id", e.get("id"));
        item.add("zoneName", s.zone(e.get("zone_id").getAsInt()).get("name"));
        item.add("dwName", point.get("address"));
        item.add("contentInfo", e.get("contentInfo"));
        item.add("createTime", e.get("createTime"));
        item.add("imgsArray", e.get("imgs"));
        item.add("type", e.get("type"));
        return item;
    }

    /** WlException/mineYc: eid, page, rows. data.list = eid's reports, newest first. */
    private static JsonObject myExceptions(Store s, Request r) {
        int eid = Store.needInt(r, "eid");
        JsonArray list = new JsonArray();
        for (JsonElement e : s.page(newestFirst(s.all("wlExceptions", x -> Store.is(x, "eid", eid))), r)) {
            list.add(report(s, e.getAsJsonObject()));
        }
        return Store.ok("", list(list));
    }

    /** WlException/ycDetail: id. data = the report. */
    private static JsonObject exceptionDetail(Store s, Request r) {
        int id = Store.needInt(r, "id");
        JsonObject e = s.first("wlExceptions", x -> Store.is(x, "id", id));
        if (e == null) throw new Store.ApiError("记录不存在");
        return Store.ok("", report(s, e));
    }
}
