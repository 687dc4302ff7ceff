// Part of the backend stand-in (stubs/server): the events (报事) and reports (举报) area. It serves
// the event lists, posting, detail, progress and handlers from table "events", and the report
// lists, posting, detail and answers from table "reports" of the data file.
package stubserver;

import static stubserver.Store.contains;
import static stubserver.Store.is;
import static stubserver.Store.need;
import static stubserver.Store.needInt;
import static stubserver.Store.ok;
import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Events {
    private Events() {
    }

    static void register(Store s) {
        s.put("myEvent", r -> {
            int eid = needInt(r, "eid");
            s.staff(eid);
            return eventList(s, r, e -> is(e, "comeFrom", 1) && is(e, "eid", eid));
        });
        s.put("event/list", r -> {
            JsonObject staff = s.staff(needInt(r, "eid"));
            needInt(r, "role");
            return eventList(s, r, e -> contains(staff, "zones", e.get("zone_id").getAsInt())
                    && matches(r, e, "targetZoneId", "zone_id") && inDays(r, e, "startDate", "endDate"));
        });
        s.put("eventManger/list", r -> {
            int zoneId = needInt(r, "zoneId");
            if (!contains(s.staff(needInt(r, "eid")), "zones", zoneId)) throw new Store.ApiError("无该小区权限");
            return eventList(s, r, e -> is(e, "zone_id", zoneId) && inDays(r, e, "timeFrom", "timeTo"));
        });
        s.put("event/info", r -> ok("", event(s, event(s, needInt(r, "id")), true)));
        s.put("event/launch", r -> launch(s, r));
        s.put("event/launchV2", r -> launch(s, r));
        s.put("event/updateProgress", r -> updateProgress(s, r));
        s.put("event/staff", r -> eventStaff(s, r));
        s.put("event/assign", r -> assign(s, r));
        s.put("report", r -> reportList(s, r));
        s.put("report/detail", r -> ok("", report(s, report(s, needInt(r, "id")), true)));
        s.put("staff/report", r -> fileReport(s, r));
        s.put("manager/answer", r -> answer(s, r, true));
        s.put("staff/question", r -> answer(s, r, false));
    }

    // ---- events ----

    /**
     * A page of events (newest first) that pass test and the filters the list screens send:
     * status, comeFrom, fromType, houseCode, noKey. data = {list: [Event]}.
     */
    private static JsonObject eventList(Store s, Request r, Predicate<JsonObject> test) {
        List<JsonObject> list = s.all("events", e -> test.test(e) && matches(r, e, "status", "status")
                && matches(r, e, "comeFrom", "comeFrom") && matches(r, e, "fromType", "fromType")
                && matches(r, e, "houseCode", "house_code") && matches(r, e, "noKey", "noKey"));
        list.sort(Comparator.comparingInt((JsonObject e) -> e.get("id").getAsInt()).reversed());
        JsonArray out = new JsonArray();
        for (JsonElement e : s.page(list, r)) out.add(event(s, e.getAsJsonObject(), false));
        JsonObject d = new JsonObject();
        d.add("list", out);
        return ok("", d);
    }

    /** A request field, when sent, equals the record's field. */
    private static boolean matches(Request r, JsonObject record, String param, String field) {
        String value = r.params.get(param);
        return value == null || value.isEmpty() || is(record, field, value);
    }

    /** The record's createTime lies within the sent dates (yyyy-MM-dd, each end optional). */
    private static boolean inDays(Request r, JsonObject record, String fromParam, String toParam) {
        LocalDate day = Instant.ofEpochSecond(record.get("createTime").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
        String from = r.params.get(fromParam);
        String to = r.params.get(toParam);
        try {
            return (from == null || from.isEmpty() || !day.isBefore(LocalDate.parse(from)))
                    && (to == null || to.isEmpty() || !day.isAfter(LocalDate.parse(to)));
        } catch (DateTimeException e) {
            throw new Store.ApiError("日期格式错误");
        }
    }

    private static JsonObject event(Store s, int id) {
        JsonObject e = s.first("events", x -> is(x, "id", id));
        if (e == null) throw new Store.ApiError("事件不存在");
        return e;
    }

    /**
     * EventDetailEntity.Event of a record: its fields with zoneId, usersObj (resident, comeFrom 0)
     * or employeeObj (staff, comeFrom 1), houseInfoObj, zonesObj; with the progress list, newest
     * first, for the detail.
     */
    private static JsonObject event(Store s, JsonObject e, boolean detail) {
        JsonObject out = new JsonObject();
        for (String f : new String[]{"id", "status", "type", "content", "imgs", "comeFrom", "fromType", "mobile", "noKey", "createTime", "hjEvent"}) {
            if (e.has(f)) out.add(f, e.get(f).deepCopy());
        }
        int zoneId = e.get("zone_id").getAsInt();
        JsonObject zone = s.zone(zoneId);
        out.addProperty("zoneId", zoneId);
        JsonObject zoneObj = new JsonObject();
        zoneObj.addProperty("name", str(zone, "name"));
        out.add("zonesObj", zoneObj);
        if (is(e, "comeFrom", 0)) {
            JsonObject resident = s.first("residents", x -> is(x, "id", str(e, "uid")));
            out.add("usersObj", person(resident == null ? 0 : resident.get("id").getAsInt(), resident == null ? "" : str(resident, "name"), ""));
        } else {
            JsonObject staff = s.staff(e.get("eid").getAsInt());
            out.add("employeeObj", person(staff.get("id").getAsInt(), str(staff, "name"), str(staff, "avtar")));
        }
        JsonObject house = e.has("house_code") ? s.first("houses", h -> is(h, "code", str(e, "house_code"))) : null;
        if (house != null) {
            JsonObject houseInfo = new JsonObject();
            houseInfo.addProperty("realAddress", str(zone, "name") + str(house, "building") + str(house, "unit") + str(house, "room"));
            out.add("houseInfoObj", houseInfo);
        }
        if (detail) {
            JsonArray progress = new JsonArray();
            JsonArray stored = e.getAsJsonArray("progress");
            for (int i = stored.size() - 1; i >= 0; i--) progress.add(stored.get(i).deepCopy());
            out.add("progressList", progress);
        }
        return out;
    }

    private static JsonObject person(int id, String name, String avatar) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("name", name);
        p.addProperty("avatar", avatar);
        return p;
    }

    /**
     * event/launch and event/launchV2: type, eid, optEid, zoneId, mobile, content, fromType,
     * images (JSON [{file}]), optional houseCode, refId/refType, and (V2) eids, the handlers. A
     * new staff event (comeFrom 1, status 0). data = its id.
     */
    private static JsonObject launch(Store s, Request r) {
        int eid = needInt(r, "eid");
        JsonObject staff = s.staff(eid);
        int zoneId = needInt(r, "zoneId");
        if (!contains(staff, "zones", zoneId)) throw new Store.ApiError("无该小区权限");
        int type = needInt(r, "type");
        if (type < 0 || type > 3) throw new Store.ApiError("参数错误type");
        String content = r.params.getOrDefault("content", "");
        JsonArray imgs = Store.files(r, "images");
        if (content.isEmpty() && imgs.size() == 0) throw new Store.ApiError("请填写事件内容");
        String mobile = need(r, "mobile");
        int fromType = needInt(r, "fromType");
        JsonObject e = new JsonObject();
        int id = s.nextId("events");
        e.addProperty("id", id);
        e.addProperty("zone_id", zoneId);
        e.addProperty("status", 0);
        e.addProperty("type", type);
        e.addProperty("content", content);
        e.add("imgs", imgs);
        e.addProperty("comeFrom", 1);
        e.addProperty("eid", eid);
        if (r.params.containsKey("houseCode")) {
            int code = needInt(r, "houseCode");
            if (s.first("houses", h -> is(h, "code", code) && is(h, "zone_id", zoneId)) == null) throw new Store.ApiError("房号不存在");
            e.addProperty("house_code", code);
        }
        e.addProperty("mobile", mobile);
        e.addProperty("fromType", fromType);
        e.addProperty("noKey", String.format("SJ%06d", id));
        e.addProperty("createTime", System.currentTimeMillis() / 1000);
        e.addProperty("hjEvent", false);
        if (r.params.containsKey("refId")) {
            e.addProperty("refId", needInt(r, "refId"));
            e.addProperty("refType", needInt(r, "refType"));
        }
        e.add("handlers", new JsonArray());
        e.add("progress", new JsonArray());
        addProgress(e, str(staff, "name") + "发布了事件", new JsonArray());
        if (r.params.containsKey("eids")) setHandlers(s, e, need(r, "eids"));
        s.table("events").add(e);
        return ok("发布成功", new JsonPrimitive(id));
    }

    private static void addProgress(JsonObject e, String comment, JsonArray imgs) {
        JsonObject p = new JsonObject();
        p.addProperty("comment", comment);
        p.addProperty("createTime", System.currentTimeMillis() / 1000);
        p.add("imgs", imgs);
        p.addProperty("type", 0);
        e.getAsJsonArray("progress").add(p);
    }

    /** eids ("1,2") become the event's handlers, each a staff member of its zone; a progress entry names them. */
    private static void setHandlers(Store s, JsonObject e, String eids) {
        JsonArray handlers = new JsonArray();
        List<String> names = new ArrayList<>();
        for (String part : eids.split(",")) {
            JsonObject staff;
            try {
                staff = s.staff(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ex) {
                throw new Store.ApiError("参数错误eids");
            }
            if (!contains(staff, "zones", e.get("zone_id").getAsInt())) throw new Store.ApiError(str(staff, "name") + "不在该小区");
            handlers.add(staff.get("id").getAsInt());
            names.add(str(staff, "name"));
        }
        e.add("handlers", handlers);
        addProgress(e, "指派处理人：" + String.join("、", names), new JsonArray());
    }

    /**
     * event/updateProgress: id, eid, comment, status (1 progress, 2 done, -1 cannot be done),
     * images. Adds a progress entry; 2 and -1 set the status, 1 moves a pending event to 处理中.
     */
    private static JsonObject updateProgress(Store s, Request r) {
        JsonObject e = event(s, needInt(r, "id"));
        JsonObject staff = s.staff(needInt(r, "eid"));
        String comment = need(r, "comment");
        int status = needInt(r, "status");
        if (status != 1 && status != 2 && status != -1) throw new Store.ApiError("参数错误status");
        if (!is(e, "status", 0) && !is(e, "status", 1)) throw new Store.ApiError("该事件已结束");
        String word = status == 2 ? "完成处理：" : status == -1 ? "无法完成：" : "更新进展：";
        addProgress(e, str(staff, "name") + word + comment, Store.files(r, "images"));
        e.addProperty("status", status);
        return ok("提交成功", null);
    }

    /**
     * event/staff: zoneId, optional id (an event). data = [{title, adminEmployeeList: [Employee]}],
     * the zone's staff by job type; isSelected marks the event's handlers.
     */
    private static JsonObject eventStaff(Store s, Request r) {
        int zoneId = needInt(r, "zoneId");
        if (s.zone(zoneId) == null) throw new Store.ApiError("小区不存在");
        JsonObject e = r.params.containsKey("id") ? event(s, needInt(r, "id")) : null;
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject staff : s.all("staff", x -> contains(x, "zones", zoneId))) {
            JsonObject employee = new JsonObject();
            employee.add("id", staff.get("id"));
            employee.addProperty("name", str(staff, "name"));
            employee.addProperty("avatar", str(staff, "avtar"));
            employee.addProperty("jobName", str(staff, "job_name"));
            employee.add("department_id", staff.get("job_type"));
            employee.addProperty("isSelected", e != null && contains(e, "handlers", staff.get("id").getAsInt()));
            groups.computeIfAbsent(str(staff, "job_type_name"), k -> new JsonArray()).add(employee);
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject category = new JsonObject();
            category.addProperty("title", group.getKey());
            category.add("adminEmployeeList", group.getValue());
            data.add(category);
        }
        return ok("", data);
    }

    /** event/assign: id, optEid, eids. Sets the handlers; a pending event becomes 处理中. */
    private static JsonObject assign(Store s, Request r) {
        JsonObject e = event(s, needInt(r, "id"));
        s.staff(needInt(r, "optEid"));
        if (!is(e, "status", 0) && !is(e, "status", 1)) throw new Store.ApiError("该事件已结束");
        setHandlers(s, e, need(r, "eids"));
        e.addProperty("status", 1);
        return ok("指派成功", null);
    }

    // ---- reports ----

    private static JsonObject report(Store s, int id) {
        JsonObject report = s.first("reports", x -> is(x, "id", id));
        if (report == null) throw new Store.ApiError("举报不存在");
        return report;
    }

    /**
     * report: eid, page/rows, optional type (1 owners', 2 staff's, in eid's zones); without a type,
     * the reports eid filed. Newest first. data = {list: [Report]}.
     */
    private static JsonObject reportList(Store s, Request r) {
        int eid = needInt(r, "eid");
        JsonObject staff = s.staff(eid);
        Predicate<JsonObject> test;
        if (r.params.containsKey("type")) {
            int type = needInt(r, "type");
            test = x -> is(x, "type", type) && contains(staff, "zones", x.get("zone_id").getAsInt());
        } else {
            test = x -> is(x, "type", 2) && is(x, "eid", eid);
        }
        List<JsonObject> list = s.all("reports", test);
        list.sort(Comparator.comparingInt((JsonObject x) -> x.get("id").getAsInt()).reversed());
        JsonArray out = new JsonArray();
        for (JsonElement x : s.page(list, r)) out.add(report(s, x.getAsJsonObject(), false));
        JsonObject d = new JsonObject();
        d.add("list", out);
        return ok("", d);
    }

    /**
     * A report as ReportEntity.Report (id, name, avtar, address, content, createtime, isStaff,
     * status); the detail adds eid or uid, images and maps (the answers, newest first).
     */
    private static JsonObject report(Store s, JsonObject x, boolean detail) {
        JsonObject out = new JsonObject();
        out.add("id", x.get("id"));
        boolean isStaff = is(x, "type", 2);
        String address = str(s.zone(x.get("zone_id").getAsInt()), "name");
        if (isStaff) {
            JsonObject staff = s.staff(x.get("eid").getAsInt());
            out.addProperty("name", str(staff, "name"));
            out.addProperty("avtar", str(staff, "avtar"));
            if (detail) out.add("eid", x.get("eid"));
        } else {
            JsonObject resident = s.first("residents", u -> is(u, "id", str(x, "uid")));
            JsonObject house = resident == null ? null : s.first("houses", h -> is(h, "code", str(resident, "house_code")));
            out.addProperty("name", resident == null ? "" : str(resident, "name"));
            out.addProperty("avtar", "");
            if (house != null) address += str(house, "building") + str(house, "unit") + str(house, "room");
            if (detail) out.add("uid", x.get("uid"));
        }
        out.addProperty("address", address);
        out.addProperty("content", str(x, "content"));
        out.add("createtime", x.get("createtime"));
        out.addProperty("isStaff", isStaff);
        out.add("status", x.get("status"));
        if (detail) {
            out.add("images", x.get("images").deepCopy());
            JsonArray maps = new JsonArray();
            JsonArray stored = x.getAsJsonArray("maps");
            for (int i = stored.size() - 1; i >= 0; i--) maps.add(stored.get(i).deepCopy());
            out.add("maps", maps);
        }
        return out;
    }

    /** staff/report: eid, zoneId, content, images. A new staff report (type 2, status 0). data = its id. */
    private static JsonObject fileReport(Store s, Request r) {
        int eid = needInt(r, "eid");
        int zoneId = needInt(r, "zoneId");
        if (!contains(s.staff(eid), "zones", zoneId)) throw new Store.ApiError("无该小区权限");
        String content = r.params.getOrDefault("content", "");
        JsonArray images = Store.files(r, "images");
        if (content.isEmpty() && images.size() == 0) throw new Store.ApiError("请填写举报内容");
        JsonObject x = new JsonObject();
        int id = s.nextId("reports");
        x.addProperty("id", id);
        x.addProperty("zone_id", zoneId);
        x.addProperty("status", 0);
        x.addProperty("type", 2);
        x.addProperty("eid", eid);
        x.addProperty("content", content);
        x.add("images", images);
        x.addProperty("createtime", System.currentTimeMillis() / 1000);
        x.add("maps", new JsonArray());
        addMap(s, x, "举报已提交，等待处理", new JsonArray(), true, false, 0);
        s.table("reports").add(x);
        return ok("提交成功", new JsonPrimitive(id));
    }

    private static void addMap(Store s, JsonObject report, String content, JsonArray images, boolean isDefault, boolean isManager, int uid) {
        JsonArray maps = report.getAsJsonArray("maps");
        int id = 0;
        for (JsonElement m : s.table("reports")) {
            for (JsonElement a : m.getAsJsonObject().getAsJsonArray("maps")) id = Math.max(id, a.getAsJsonObject().get("id").getAsInt());
        }
        for (JsonElement a : maps) id = Math.max(id, a.getAsJsonObject().get("id").getAsInt());
        JsonObject map = new JsonObject();
        map.addProperty("id", id + 1);
        map.addProperty("content", content);
        map.addProperty("createtime", System.currentTimeMillis() / 1000);
        map.add("images", images);
        map.addProperty("isDefault", isDefault);
        map.addProperty("isManager", isManager);
        map.addProperty("uid", uid);
        maps.add(map);
    }

    /**
     * manager/answer (the handler's answer; the report becomes 已处理) and staff/question (the
     * reporter's follow-up): tid, eid, content and/or images.
     */
    private static JsonObject answer(Store s, Request r, boolean manager) {
        JsonObject x = report(s, needInt(r, "tid"));
        int eid = needInt(r, "eid");
        s.staff(eid);
        String content = r.params.getOrDefault("content", "");
        JsonArray images = Store.files(r, "images");
        if (content.isEmpty() && images.size() == 0) throw new Store.ApiError("请输入内容或选择图片");
        addMap(s, x, content, images, false, manager, manager ? 0 : x.has("uid") ? x.get("uid").getAsInt() : 0);
        if (manager) x.addProperty("status", 1);
        return ok("提交成功", null);
    }
}
