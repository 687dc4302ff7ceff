// Stand-in for the app's backend server (not served here), part of it: the praise and complaint
// endpoints. Records live in the data-file table "appraisals": type 1 praise, 2
// complaint; real_state 1 waiting to be accepted, 2 being handled, 3 done; status 0 while waiting,
// 1 after (the home badges count status 0). "departs" names the services a record is about and
// their staff ({department_id, eid}, eid 0 for none), "assignees" the handlers, "progress" the
// steps the detail lists. The services each zone has, and their staff, are in "appraisalDeparts".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Valuation {
    /** The services of the intake form by id, as the app names them. */
    private static final String[] SERVICES = {"", "绿化", "清洁", "工程维修", "安保", "电梯", "服务中心", "其他", "邻里"};
    /** The flag appraisals/departInfo sets for each service id 1-7. */
    private static final String[] FLAGS = {"", "lvhua", "qingjie", "gongcheng", "anbao", "dianti", "fuwu", "qita"};

    private Valuation() {
    }

    static void register(Store s) {
        s.put("appraisalsList", r -> list(s, r, record -> {
            JsonObject staff = s.staff(Store.needInt(r, "eid"));
            int zone = r.params.containsKey("targetZoneId") ? Store.needInt(r, "targetZoneId") : staff.get("zone_id").getAsInt();
            return Store.is(record, "zone_id", zone);
        }));
        s.put("myAppraisals", r -> list(s, r, record -> {
            if (r.params.containsKey("houseCode")) {
                return Store.is(record, "house_code", Store.needInt(r, "houseCode")) && Store.is(record, "zone_id", Store.needInt(r, "zoneId"));
            }
            int eid = s.staff(Store.needInt(r, "eid")).get("id").getAsInt();
            for (JsonElement d : record.getAsJsonArray("departs")) {
                if (Store.is(d.getAsJsonObject(), "eid", eid)) return true;
            }
            return false;
        }));
        s.put("myLaunchAppraisals", r -> list(s, r, record -> Store.is(record, "launchEid", Store.needInt(r, "launchEid"))));
        s.put("appraisals", r -> list(s, r, record -> Store.is(record, "zone_id", Store.needInt(r, "zoneId"))));
        s.put("appraisals/detail", r -> Store.ok("", detail(s, record(s, r, "aid"), Store.needInt(r, "uid"))));
        s.put("appraisals/departInfo", r -> departInfo(s, r));
        s.put("appraisalsLaunch", r -> launch(s, r));
        s.put("appraisals/submit", r -> submit(s, r));
        s.put("appraisals/assignee", r -> assign(s, r));
        s.put("appraisals_progress", r -> progress(s, r));
        s.put("appraisal_modify", r -> modify(s, r));
        s.put("services_name_list", r -> servicesNames(s, r));
        s.put("getAppraisalStaffV2", r -> staffToAssign(s, r));
    }

    /**
     * The lists: data.list of the records of "type" that pass test, newest first, paged. Filters of
     * the filter screen: realState, houseCode, fromType, noKey, isEmp (0 owner, 1 staff), startDate
     * and endDate (yyyy-MM-dd, on the day it was taken in).
     */
    private static JsonObject list(Store s, Request r, Predicate<JsonObject> test) {
        int type = Store.needInt(r, "type");
        List<JsonObject> records = s.all("appraisals", x -> Store.is(x, "type", type) && test.test(x) && filtered(x, r));
        records.sort(Comparator.comparingLong((JsonObject x) -> x.get("create_at").getAsLong()).reversed());
        JsonArray items = new JsonArray();
        for (JsonElement e : s.page(records, r)) items.add(item(s, e.getAsJsonObject()));
        JsonObject data = new JsonObject();
        data.add("list", items);
        return Store.ok("", data);
    }

    private static boolean filtered(JsonObject x, Request r) {
        Map<String, String> p = r.params;
        String day = LocalDate.ofInstant(Instant.ofEpochSecond(x.get("create_at").getAsLong()), ZoneId.systemDefault()).toString();
        return (!p.containsKey("realState") || Store.is(x, "real_state", p.get("realState")))
                && (!p.containsKey("houseCode") || Store.is(x, "house_code", p.get("houseCode")))
                && (!p.containsKey("fromType") || Store.is(x, "fromType", p.get("fromType")))
                && (!p.containsKey("noKey") || Store.str(x, "noKey").contains(p.get("noKey")))
                && (!p.containsKey("isEmp") || x.has("launchEid") == "1".equals(p.get("isEmp")))
                && (!p.containsKey("startDate") || day.compareTo(p.get("startDate")) >= 0)
                && (!p.containsKey("endDate") || day.compareTo(p.get("endDate")) <= 0);
    }

    /** A list row (bean Valuation). */
    private static JsonObject item(Store s, JsonObject x) {
        JsonObject item = new JsonObject();
        item.add("id", x.get("id"));
        item.add("aid", x.get("id"));
        item.add("type", x.get("type"));
        item.add("content", x.get("content"));
        item.addProperty("create_at", Store.str(x, "create_at"));
        item.add("house_code", x.get("house_code"));
        item.add("real_state", x.get("real_state"));
        item.add("state", x.get("real_state"));
        JsonObject zone = s.zone(x.get("zone_id").getAsInt());
        item.add("zoneName", zone.get("name"));
        item.add("zone_name", zone.get("name"));
        item.addProperty("address", address(s, x));
        if (x.has("launchEid")) {
            item.add("launchEid", x.get("launchEid"));
            item.add("employeeObj", s.employeeObj(x.get("launchEid").getAsInt()));
        }
        JsonObject owner = owner(s, x);
        item.addProperty("user_name", owner == null ? "业主" : Store.str(owner, "name"));
        item.addProperty("userImg", owner == null ? "" : Store.str(owner, "avtar"));
        return item;
    }

    /** appraisals/detail: the record with its services (departments), adjustment and progress. */
    private static JsonObject detail(Store s, JsonObject x, int uid) {
        JsonObject d = item(s, x);
        d.add("launchEid", x.has("launchEid") ? x.get("launchEid") : JsonNull.INSTANCE);
        d.add("userName", d.get("user_name"));
        d.add("avtar", d.get("userImg"));
        for (String field : new String[]{"fromType", "noKey", "location", "linkMobile", "adjust"}) d.add(field, x.get(field));
        d.addProperty("date", Store.str(x, "date"));
        d.add("images", urls(s, x.getAsJsonArray("images")));
        d.addProperty("hjPraise", false);
        d.addProperty("hjComplain", false);
        d.addProperty("isdeal", Store.contains(x, "assignees", uid));
        JsonArray departments = new JsonArray();
        for (JsonElement e : x.getAsJsonArray("departs")) {
            JsonObject depart = e.getAsJsonObject();
            int eid = depart.get("eid").getAsInt();
            String name = eid > 0 ? Store.str(s.staff(eid), "name") : "";
            JsonObject department = new JsonObject();
            department.add("department_id", depart.get("department_id"));
            department.addProperty("title", SERVICES[depart.get("department_id").getAsInt()]);
            department.addProperty("item", SERVICES[depart.get("department_id").getAsInt()]);
            department.addProperty("hasMan", eid > 0 ? 1 : 0);
            department.addProperty("eid", eid);
            department.addProperty("name", name);
            department.addProperty("man", name);
            departments.add(department);
        }
        d.add("departments", departments);
        if (x.has("adjustInfo")) d.add("adjustInfo", x.get("adjustInfo"));
        JsonArray progress = new JsonArray();
        for (JsonElement e : x.getAsJsonArray("progress")) {
            JsonObject step = e.getAsJsonObject().deepCopy();
            step.add("images", urls(s, step.getAsJsonArray("images")));
            progress.add(step);
        }
        d.add("progress", progress);
        return d;
    }

    /** appraisals/departInfo: zoneId. data = one flag per service: the zone has staff for it. */
    private static JsonObject departInfo(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        if (s.zone(zoneId) == null) throw new Store.ApiError("小区不存在");
        JsonObject d = new JsonObject();
        for (int i = 1; i < FLAGS.length; i++) {
            int id = i;
            d.addProperty(FLAGS[i], s.count("appraisalDeparts", x -> Store.is(x, "zone_id", zoneId)
                    && Store.is(x, "department_id", id) && x.getAsJsonArray("staff").size() > 0) > 0);
        }
        return Store.ok("", d);
    }

    /**
     * appraisalsLaunch: launchEid, zone_id, house_code (999999999: none), content, type, fromType,
     * ids ({"service id":[staff ids]}), linkMobile, optional location, date, imgs. data = new id.
     */
    private static JsonObject launch(Store s, Request r) {
        JsonObject staff = s.staff(Store.needInt(r, "launchEid"));
        int zoneId = Store.needInt(r, "zone_id");
        if (!Store.contains(staff, "zones", zoneId)) throw new Store.ApiError("无该小区权限");
        int type = Store.needInt(r, "type");
        if (type != 1 && type != 2) throw new Store.ApiError("参数错误type");
        String content = Store.need(r, "content");
        int house = Store.needInt(r, "house_code");
        if (house != 999999999 && s.first("houses", h -> Store.is(h, "code", house) && Store.is(h, "zone_id", zoneId)) == null) {
            throw new Store.ApiError("房屋不存在");
        }
        JsonArray departs = departs(s, Store.need(r, "ids"));
        if (departs.size() == 0) throw new Store.ApiError("请选择" + (type == 1 ? "表扬" : "投诉") + "项目");
        JsonObject x = new JsonObject();
        int id = s.nextId("appraisals");
        x.addProperty("id", id);
        x.addProperty("type", type);
        x.addProperty("zone_id", zoneId);
        x.addProperty("house_code", house == 999999999 ? 0 : house);
        x.addProperty("status", 0);
        x.addProperty("real_state", 1);
        x.addProperty("content", content);
        x.add("launchEid", staff.get("id"));
        x.addProperty("fromType", Store.needInt(r, "fromType"));
        x.addProperty("noKey", String.format("%s%05d", type == 1 ? "BY" : "TS", id));
        x.addProperty("location", r.params.getOrDefault("location", ""));
        x.addProperty("date", r.params.getOrDefault("date", "0"));
        x.addProperty("linkMobile", Store.need(r, "linkMobile"));
        x.add("images", Store.files(r, "imgs"));
        x.add("departs", departs);
        x.add("assignees", new JsonArray());
        x.addProperty("adjust", 0);
        x.addProperty("create_at", now());
        x.add("progress", new JsonArray());
        step(s, x, staff, 1, Store.str(staff, "name") + "受理了" + (type == 1 ? "表扬" : "投诉"), null, new JsonArray());
        s.table("appraisals").add(x);
        return Store.ok("提交成功", new JsonPrimitive(id));
    }

    /** appraisals/submit: aid, eid, type. Accepts a waiting record (it goes to real_state 2). */
    private static JsonObject submit(Store s, Request r) {
        JsonObject x = record(s, r, "aid");
        JsonObject staff = s.staff(Store.needInt(r, "eid"));
        waiting(x);
        setState(x, 2);
        step(s, x, staff, 2, "确认提交", null, new JsonArray());
        return Store.ok("提交成功", null);
    }

    /** appraisals/assignee: aid, eid, assigneeids (comma list). Adds handlers; a waiting record starts. */
    private static JsonObject assign(Store s, Request r) {
        JsonObject x = record(s, r, "aid");
        JsonObject staff = s.staff(Store.needInt(r, "eid"));
        if (Store.is(x, "real_state", 3)) throw new Store.ApiError("该记录已处理完成");
        JsonArray workers = new JsonArray();
        for (String id : Store.need(r, "assigneeids").split(",")) {
            JsonObject worker = s.staff(parse(id));
            if (!Store.contains(x, "assignees", worker.get("id").getAsInt())) x.getAsJsonArray("assignees").add(worker.get("id"));
            JsonObject w = new JsonObject();
            w.add("id", worker.get("id"));
            w.add("name", worker.get("name"));
            w.add("job", worker.get("job_name"));
            workers.add(w);
        }
        if (Store.is(x, "real_state", 1)) setState(x, 2);
        step(s, x, staff, 2, "指派处理人：", workers, new JsonArray());
        return Store.ok("指派成功", null);
    }

    /**
     * appraisals_progress, in two forms. id, eid, s, content (+imgs): the score step on a handled
     * record, which closes it. aid, eid, type, comment (+imgs): type 1 adds a progress step to a
     * record being handled, type 2 finishes it.
     */
    private static JsonObject progress(Store s, Request r) {
        JsonObject staff = s.staff(Store.needInt(r, "eid"));
        JsonArray images = Store.files(r, "imgs");
        if (r.params.containsKey("s")) {
            JsonObject x = record(s, r, "id");
            int state = Store.needInt(r, "s");
            String content = Store.need(r, "content");
            if (!Store.is(x, "real_state", 2)) throw new Store.ApiError("该记录不在处理中");
            setState(x, 3);
            step(s, x, staff, 2, (state == 1 || state == 4 ? "" : "不") + (state < 3 ? "加分：" : "扣分：") + content, null, images);
            return Store.ok("提交成功", null);
        }
        JsonObject x = record(s, r, "aid");
        int type = Store.needInt(r, "type");
        String comment = Store.need(r, "comment");
        if (!Store.is(x, "real_state", 2) && !Store.is(x, "real_state", 4)) throw new Store.ApiError("该记录不在处理中");
        if (type == 2) setState(x, 3);
        step(s, x, staff, 2, (type == 2 ? "完成处理：" : "") + comment, null, images);
        return Store.ok("提交成功", null);
    }

    /**
     * appraisal_modify: aid, eid, type and what changed: ids ({"service id":[staff ids]}), content
     * (added text), location, date, imgs. Only a waiting record; it keeps the change as adjustInfo
     * (adjust 2), which the detail shows.
     */
    private static JsonObject modify(Store s, Request r) {
        JsonObject x = record(s, r, "aid");
        JsonObject staff = s.staff(Store.needInt(r, "eid"));
        waiting(x);
        JsonObject info = new JsonObject();
        info.addProperty("createTime", now());
        JsonObject operator = new JsonObject();
        operator.add("name", staff.get("name"));
        operator.add("department", staff.get("job_name"));
        info.add("operateInfo", operator);
        info.add("manager", staff.get("name"));
        JsonArray men = new JsonArray();
        String names = "[]";
        if (r.params.containsKey("ids")) {
            JsonArray departs = departs(s, r.params.get("ids"));
            if (departs.size() == 0) throw new Store.ApiError("至少选择一个部门");
            Set<String> services = new LinkedHashSet<>();
            for (JsonElement e : departs) {
                JsonObject depart = e.getAsJsonObject();
                String item = SERVICES[depart.get("department_id").getAsInt()];
                services.add(item);
                if (depart.get("eid").getAsInt() == 0) continue;
                JsonObject man = new JsonObject();
                man.add("man", s.staff(depart.get("eid").getAsInt()).get("name"));
                man.addProperty("item", item);
                men.add(man);
            }
            names = String.join("、", services);
            x.add("departs", departs);
        }
        info.addProperty("departments", names);
        info.add("adjustMans", men);
        info.addProperty("updateTime", r.params.getOrDefault("date", "0"));
        info.addProperty("location", r.params.getOrDefault("location", ""));
        info.addProperty("content", r.params.getOrDefault("content", ""));
        info.add("imgs", urls(s, Store.files(r, "imgs")));
        if (r.params.containsKey("location")) x.addProperty("location", r.params.get("location"));
        if (r.params.containsKey("date")) x.addProperty("date", r.params.get("date"));
        x.add("adjustInfo", info);
        x.addProperty("adjust", 2);
        return Store.ok("调整成功", null);
    }

    /**
     * services_name_list: zoneId, ids (service ids). data = per service the zone has:
     * {departmentId, departName, list: [{id, name, avtar, job, selected}]}.
     */
    private static JsonObject servicesNames(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        JsonArray data = new JsonArray();
        for (String id : Store.need(r, "ids").split(",")) {
            int serviceId = parse(id);
            JsonObject depart = s.first("appraisalDeparts", x -> Store.is(x, "zone_id", zoneId) && Store.is(x, "department_id", serviceId));
            if (depart == null) continue;
            JsonArray list = new JsonArray();
            for (JsonElement eid : depart.getAsJsonArray("staff")) {
                JsonObject staff = s.staff(eid.getAsInt());
                JsonObject worker = new JsonObject();
                worker.add("id", staff.get("id"));
                worker.add("name", staff.get("name"));
                worker.add("avtar", staff.get("avtar"));
                worker.add("job", staff.get("job_name"));
                worker.addProperty("selected", 0);
                list.add(worker);
            }
            JsonObject item = new JsonObject();
            item.addProperty("departmentId", serviceId);
            item.addProperty("departName", SERVICES[serviceId]);
            item.add("list", list);
            data.add(item);
        }
        return Store.ok("", data);
    }

    /**
     * getAppraisalStaffV2: aid. data = the staff who may handle the record, isSelected when already
     * a handler: list = the services of its zone with their staff (adminEmployeeList), hjzx = the
     * zone's customer-service staff (job_type 1), jg = company staff outside the zone.
     */
    private static JsonObject staffToAssign(Store s, Request r) {
        JsonObject x = record(s, r, "aid");
        int zoneId = x.get("zone_id").getAsInt();
        JsonArray list = new JsonArray();
        for (JsonObject depart : s.all("appraisalDeparts", d -> Store.is(d, "zone_id", zoneId))) {
            JsonArray staff = new JsonArray();
            for (JsonElement eid : depart.getAsJsonArray("staff")) staff.add(assignee(s.staff(eid.getAsInt()), x));
            JsonObject item = new JsonObject();
            item.add("id", depart.get("department_id"));
            item.addProperty("title", SERVICES[depart.get("department_id").getAsInt()]);
            item.add("adminEmployeeList", staff);
            list.add(item);
        }
        JsonArray hjzx = new JsonArray();
        JsonArray jg = new JsonArray();
        for (JsonObject staff : s.all("staff", st -> true)) {
            if (!Store.contains(staff, "zones", zoneId)) jg.add(assignee(staff, x));
            else if (Store.is(staff, "job_type", 1)) hjzx.add(assignee(staff, x));
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.add("hjzx", hjzx);
        d.add("jg", jg);
        return Store.ok("", d);
    }

    // ---- helpers ----

    private static JsonObject assignee(JsonObject staff, JsonObject record) {
        JsonObject a = new JsonObject();
        a.add("id", staff.get("id"));
        a.add("name", staff.get("name"));
        a.add("avatar", staff.get("avtar"));
        a.add("jobName", staff.get("job_name"));
        a.addProperty("isSelected", Store.contains(record, "assignees", staff.get("id").getAsInt()));
        return a;
    }

    private static JsonObject record(Store s, Request r, String key) {
        int id = Store.needInt(r, key);
        JsonObject x = s.first("appraisals", a -> Store.is(a, "id", id));
        if (x == null) throw new Store.ApiError("记录不存在");
        return x;
    }

    private static void waiting(JsonObject x) {
        if (!Store.is(x, "real_state", 1)) throw new Store.ApiError("该记录已受理");
    }

    private static void setState(JsonObject x, int state) {
        x.addProperty("real_state", state);
        x.addProperty("status", state == 1 ? 0 : 1);
    }

    /** Adds a progress step (bean ValuationMap): type 1 plain text, 2 "operator：comment" (+ handlers). */
    private static void step(Store s, JsonObject x, JsonObject staff, int type, String comment, JsonArray workers, JsonArray images) {
        JsonArray progress = x.getAsJsonArray("progress");
        JsonObject step = new JsonObject();
        step.addProperty("id", progress.size() + 1);
        step.addProperty("type", type);
        step.add("ename", staff.get("name"));
        step.addProperty("comment", comment);
        step.addProperty("createAt", now());
        step.add("images", images);
        if (workers != null) step.add("assigneeObj", workers);
        progress.add(step);
    }

    /** {"service id":[staff ids]} as departs records; a service without staff keeps eid 0. */
    private static JsonArray departs(Store s, String ids) {
        JsonObject map;
        try {
            map = JsonParser.parseString(ids).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Store.ApiError("参数错误ids");
        }
        JsonArray departs = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : map.entrySet()) {
            int service = parse(entry.getKey());
            if (service < 1 || service >= SERVICES.length) throw new Store.ApiError("参数错误ids");
            List<Integer> eids = new ArrayList<>();
            for (JsonElement eid : entry.getValue().getAsJsonArray()) eids.add(s.staff(eid.getAsInt()).get("id").getAsInt());
            if (eids.isEmpty()) eids.add(0);
            for (int eid : eids) {
                JsonObject depart = new JsonObject();
                depart.addProperty("department_id", service);
                depart.addProperty("eid", eid);
                departs.add(depart);
            }
        }
        return departs;
    }

    private static JsonArray urls(Store s, JsonArray keys) {
        JsonArray urls = new JsonArray();
        for (JsonElement key : keys) urls.add(s.absolute(key.getAsString()));
        return urls;
    }


    /** The resident of the record's house who raised it ("uid"), or none. */
    private static JsonObject owner(Store s, JsonObject x) {
        return x.has("uid") ? s.first("residents", u -> Store.is(u, "id", x.get("uid").getAsInt())) : null;
    }

    private static String address(Store s, JsonObject x) {
        JsonObject house = s.first("houses", h -> Store.is(h, "code", x.get("house_code").getAsInt()));
        if (house == null) return "";
        return Store.str(s.zone(x.get("zone_id").getAsInt()), "name") + Store.str(house, "building") + Store.str(house, "unit") + Store.str(house, "room");
    }

    private static int parse(String id) {
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            throw new Store.ApiError("参数错误" + id);
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
