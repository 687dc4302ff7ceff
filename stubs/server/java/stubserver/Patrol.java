// Part of the stand-in for the app's backend server: device patrol (devices "patrolDevices", their
// patrol records "patrolRecords") and guard tours (tour points "xgLocations", tour records
// "xgRecords"): the device list, a device by its code, patrol records and their detail, tour records
// with their filters, tour points with their check-in counts, a new tour record, a record's detail
// and the repair orders ("tasks") and events linked to a patrol or tour record; a device's check items
// ("subject") and a new patrol record. Record status 1 is normal, 0 abnormal. The codes are scanned through Scan.java's checkQrCode.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Patrol {
    private Patrol() {
    }

    static void register(Store s) {
        datesFromToday(s, "patrolRecords");
        datesFromToday(s, "xgRecords");
        s.put("patrol/deviceList", r -> deviceList(s, r));
        s.put("patrol/getDevice", r -> device(s, r));
        s.put("patrol/recordListApp", r -> recordList(s, r));
        s.put("patrol/getRecord", r -> record(s, r));
        s.put("patrol/getSubject", r -> subject(s, r));
        s.put("patrol/addRecord", r -> recordAdd(s, r));
        s.put("xg/location/list", r -> locations(s, r));
        s.put("xg/xgCount", r -> locationCounts(s, r));
        s.put("xg/record/list/app", r -> tourList(s, r));
        s.put("xg/record/detail", r -> tourDetail(s, r));
        s.put("xg/record/add", r -> tourAdd(s, r));
        s.put("xgxjgd/xj", r -> related(s, r, 1));
        s.put("xgxjgd/xg", r -> related(s, r, 2));
    }

    /** Seed records dated by "dayOffset" (days from today) and "time" (HH:mm) get createTime (Unix seconds) at load. */
    private static void datesFromToday(Store s, String table) {
        for (JsonElement e : s.table(table)) {
            JsonObject record = e.getAsJsonObject();
            if (!record.has("dayOffset")) continue;
            LocalDate day = LocalDate.now().plusDays(record.remove("dayOffset").getAsInt());
            LocalTime time = LocalTime.parse(record.remove("time").getAsString());
            record.addProperty("createTime", day.atTime(time).atZone(ZoneId.systemDefault()).toEpochSecond());
        }
    }

    // ---- device patrol ----

    /** patrol/deviceList: zoneId, page, rows. data = {list: [Device]}, with each device's count of records. */
    private static JsonObject deviceList(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        if (s.zone(zoneId) == null) throw new Store.ApiError("小区不存在");
        List<JsonObject> devices = new ArrayList<>();
        for (JsonObject device : s.all("patrolDevices", d -> Store.is(d, "zone_id", zoneId))) devices.add(device(s, device));
        JsonObject data = new JsonObject();
        data.add("list", s.page(devices, r));
        return Store.ok("", data);
    }

    /** patrol/getDevice: noKey. data = the Device with its properties and its latest record. */
    private static JsonObject device(Store s, Request r) {
        String code = Store.need(r, "noKey");
        JsonObject device = s.first("patrolDevices", d -> Store.is(d, "noKey", code));
        if (device == null) throw new Store.ApiError("设备不存在");
        JsonObject data = device(s, device);
        data.add("wlXjDevicePropertyList", device.get("properties").deepCopy());
        List<JsonObject> records = s.latest("patrolRecords", x -> Store.is(x, "device_id", device.get("id").getAsInt()));
        if (!records.isEmpty()) data.add("record", recordView(s, records.get(0)));
        return Store.ok("", data);
    }

    /** DeviceEntity.Device: id, name, deviceNo, location, img, noKey, version, zoneName, countXjNum. */
    private static JsonObject device(Store s, JsonObject device) {
        JsonObject v = new JsonObject();
        for (String key : new String[]{"id", "name", "deviceNo", "location", "img", "noKey", "version"}) v.add(key, device.get(key));
        v.add("zoneName", s.zone(device.get("zone_id").getAsInt()).get("name"));
        v.addProperty("countXjNum", s.count("patrolRecords", x -> Store.is(x, "device_id", device.get("id").getAsInt())));
        return v;
    }

    /**
     * patrol/recordListApp: page, rows and deviceId (a device's records), optEid (a staff member's) or
     * zoneId (a zone's), the zone's narrowed by optEid, deviceId, startDate, endDate (yyyy-MM-dd) and
     * status. data = {list: [Record]}, newest first.
     */
    private static JsonObject recordList(Store s, Request r) {
        if (!r.params.containsKey("zoneId") && !r.params.containsKey("deviceId") && !r.params.containsKey("optEid")) {
            throw new Store.ApiError("缺少参数zoneId");
        }
        Predicate<JsonObject> test = x -> true;
        if (r.params.containsKey("zoneId")) {
            int zoneId = Store.needInt(r, "zoneId");
            test = test.and(x -> Store.is(device(s, x.get("device_id").getAsInt()), "zone_id", zoneId));
        }
        test = test.and(equal(r, "deviceId", "device_id")).and(equal(r, "optEid", "optEid")).and(equal(r, "status", "status"))
                .and(between(r));
        JsonObject data = new JsonObject();
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject record : s.latest("patrolRecords", test)) views.add(recordView(s, record));
        data.add("list", s.page(views, r));
        return Store.ok("", data);
    }

    /** patrol/getRecord: id. data = the Record with its check items (itemList). */
    private static JsonObject record(Store s, Request r) {
        int id = Store.needInt(r, "id");
        JsonObject record = s.first("patrolRecords", x -> Store.is(x, "id", id));
        if (record == null) throw new Store.ApiError("巡检记录不存在");
        JsonObject data = recordView(s, record);
        data.add("itemList", record.get("items").deepCopy());
        return Store.ok("", data);
    }

    /** patrol/getSubject: deviceId, version. data = {id: the subject, wlXjSubjectItem: [PatrolItem]}: the device's check items. */
    private static JsonObject subject(Store s, Request r) {
        JsonObject device = device(s, Store.needInt(r, "deviceId"));
        if (device == null) throw new Store.ApiError("设备不存在");
        JsonObject subject = device.getAsJsonObject("subject");
        JsonObject data = new JsonObject();
        data.add("id", subject.get("id"));
        data.add("wlXjSubjectItem", subject.get("items").deepCopy());
        return Store.ok("", data);
    }

    /**
     * patrol/addRecord (a JSON body, PatrolPost): deviceId, optEid, xjSubjectId, recordItemList
     * [{subjectItemId, itemValue}] of that subject, status (1 normal, 2 faulty, stored as 0), remark,
     * imgs [{file}]. A faulty result needs a remark or a picture. Stores the record with its items and
     * moves the device to its next version. data = the new id.
     */
    private static JsonObject recordAdd(Store s, Request r) {
        JsonObject device = device(s, Store.needInt(r, "deviceId"));
        if (device == null) throw new Store.ApiError("设备不存在");
        JsonObject staff = s.staff(Store.needInt(r, "optEid"));
        if (!Store.contains(staff, "zones", device.get("zone_id").getAsInt())) throw new Store.ApiError("无该小区权限");
        JsonObject subject = device.getAsJsonObject("subject");
        if (!Store.is(subject, "id", Store.needInt(r, "xjSubjectId"))) throw new Store.ApiError("巡检项已更新，请重新打开");
        int status = Store.needInt(r, "status");
        if (status != 1 && status != 2) throw new Store.ApiError("参数错误status");
        String remark = r.params.getOrDefault("remark", "");
        JsonArray imgs = Store.files(r, "imgs");
        if (status == 2 && remark.trim().isEmpty() && imgs.size() == 0) throw new Store.ApiError("请上传图片或者输入内容");
        JsonArray items = new JsonArray();
        try {
            for (JsonElement e : JsonParser.parseString(r.params.getOrDefault("recordItemList", "[]")).getAsJsonArray()) {
                JsonObject sent = e.getAsJsonObject();
                JsonObject item = null;
                for (JsonElement x : subject.getAsJsonArray("items")) {
                    if (Store.is(x.getAsJsonObject(), "id", sent.get("subjectItemId").getAsInt())) item = x.getAsJsonObject().deepCopy();
                }
                if (item == null) throw new Store.ApiError("巡检项不存在");
                item.add("itemValue", sent.get("itemValue"));
                items.add(item);
            }
        } catch (IllegalStateException | NullPointerException | JsonParseException e) {
            throw new Store.ApiError("参数错误recordItemList");
        }
        int id = s.nextId("patrolRecords");
        JsonObject record = new JsonObject();
        record.addProperty("id", id);
        record.add("device_id", device.get("id"));
        record.add("optEid", staff.get("id"));
        record.addProperty("status", status == 1 ? 1 : 0);
        record.addProperty("remark", remark);
        record.add("imgs", imgs);
        record.add("items", items);
        record.addProperty("createTime", Instant.now().getEpochSecond());
        s.table("patrolRecords").add(record);
        device.addProperty("version", device.get("version").getAsInt() + 1);
        return Store.ok("提交成功", new JsonPrimitive(id));
    }

    /** Record: id, createTime, deviceName, deviceNo, imgs, remark, status, eName (the patroller), zName (the zone). */
    private static JsonObject recordView(Store s, JsonObject record) {
        JsonObject device = device(s, record.get("device_id").getAsInt());
        JsonObject v = new JsonObject();
        v.add("id", record.get("id"));
        v.addProperty("createTime", Store.str(record, "createTime"));
        v.add("deviceName", device.get("name"));
        v.add("deviceNo", device.get("deviceNo"));
        v.add("imgs", images(s, record));
        v.addProperty("remark", Store.str(record, "remark"));
        v.add("status", record.get("status"));
        v.add("eName", s.staff(record.get("optEid").getAsInt()).get("name"));
        v.add("zName", s.zone(device.get("zone_id").getAsInt()).get("name"));
        return v;
    }

    private static JsonObject device(Store s, int id) {
        return s.first("patrolDevices", d -> Store.is(d, "id", id));
    }

    // ---- guard tours ----

    /** xg/location/list: zoneId, page, rows. data = {list: [{id, location}]}. */
    private static JsonObject locations(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject point : s.all("xgLocations", x -> Store.is(x, "zone_id", zoneId))) {
            JsonObject item = new JsonObject();
            item.add("id", point.get("id"));
            item.add("location", point.get("location"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", s.page(list, r));
        return Store.ok("", data);
    }

    /**
     * xg/xgCount: zoneId, eid, page, rows, startTime, endTime (yyyy-MM-dd), status (2 or none all
     * points, 1 those checked in, 0 those not). data = [{locationId, location, clockCount}]: each tour
     * point of the zone with its count of records between the dates.
     */
    private static JsonObject locationCounts(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        Predicate<JsonObject> dates = between(r, "startTime", "endTime");
        int status = r.params.containsKey("status") ? Store.needInt(r, "status") : 2;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject point : s.all("xgLocations", x -> Store.is(x, "zone_id", zoneId))) {
            int count = s.count("xgRecords", x -> Store.is(x, "location_id", point.get("id").getAsInt()) && dates.test(x));
            if (status == 1 && count == 0 || status == 0 && count > 0) continue;
            JsonObject item = new JsonObject();
            item.add("locationId", point.get("id"));
            item.add("location", point.get("location"));
            item.addProperty("clockCount", count);
            list.add(item);
        }
        JsonArray data = s.page(list, r);
        return Store.ok("", data);
    }

    /**
     * xg/record/list/app: page, rows, and zoneId (left out for one's own records, with eid), eid,
     * locationId, startDate, endDate (yyyy-MM-dd), status. data = {list: [Walk]}, newest first.
     */
    private static JsonObject tourList(Store s, Request r) {
        if (!r.params.containsKey("zoneId") && !r.params.containsKey("eid")) throw new Store.ApiError("缺少参数zoneId");
        Predicate<JsonObject> test = x -> true;
        if (r.params.containsKey("zoneId")) {
            int zoneId = Store.needInt(r, "zoneId");
            test = test.and(x -> Store.is(point(s, x.get("location_id").getAsInt()), "zone_id", zoneId));
        }
        test = test.and(equal(r, "eid", "eid")).and(equal(r, "locationId", "location_id")).and(equal(r, "status", "status"))
                .and(between(r));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject record : s.latest("xgRecords", test)) views.add(tourView(s, record));
        JsonObject data = new JsonObject();
        data.add("list", s.page(views, r));
        return Store.ok("", data);
    }

    /** xg/record/detail: id. data = {xgRecord: Walk with remark, imgs and zoneName}. */
    private static JsonObject tourDetail(Store s, Request r) {
        int id = Store.needInt(r, "id");
        JsonObject record = s.first("xgRecords", x -> Store.is(x, "id", id));
        if (record == null) throw new Store.ApiError("巡更记录不存在");
        JsonObject v = tourView(s, record);
        v.addProperty("remark", Store.str(record, "remark"));
        v.add("imgs", images(s, record));
        v.add("zoneName", s.zone(point(s, record.get("location_id").getAsInt()).get("zone_id").getAsInt()).get("name"));
        JsonObject data = new JsonObject();
        data.add("xgRecord", v);
        return Store.ok("", data);
    }

    /**
     * xg/record/add (a JSON body, WalkPost): noKey (the scanned point), optEid, status (1 normal, 0
     * abnormal), remark, imgs [{file}]. An abnormal result needs a remark or a picture. data = the new id.
     */
    private static JsonObject tourAdd(Store s, Request r) {
        String code = Store.need(r, "noKey");
        JsonObject point = s.first("xgLocations", x -> Store.is(x, "noKey", code));
        if (point == null) throw new Store.ApiError("巡更点不存在");
        JsonObject staff = s.staff(Store.needInt(r, "optEid"));
        int status = Store.needInt(r, "status");
        if (status != 0 && status != 1) throw new Store.ApiError("参数错误status");
        if (!Store.contains(staff, "zones", point.get("zone_id").getAsInt())) throw new Store.ApiError("无该小区权限");
        String remark = r.params.getOrDefault("remark", "");
        JsonArray imgs = Store.files(r, "imgs");
        if (status == 0 && remark.trim().isEmpty() && imgs.size() == 0) throw new Store.ApiError("请上传图片或者输入内容");
        int id = s.nextId("xgRecords");
        JsonObject record = new JsonObject();
        record.addProperty("id", id);
        record.add("location_id", point.get("id"));
        record.add("eid", staff.get("id"));
        record.addProperty("status", status);
        record.addProperty("remark", remark);
        record.add("imgs", imgs);
        record.addProperty("createTime", Instant.now().getEpochSecond());
        s.table("xgRecords").add(record);
        return Store.ok("提交成功", new JsonPrimitive(id));
    }

    /** WalkReadingEntity.Walk: id, createTime, location, locationId, optName, status. */
    private static JsonObject tourView(Store s, JsonObject record) {
        JsonObject point = point(s, record.get("location_id").getAsInt());
        JsonObject v = new JsonObject();
        v.add("id", record.get("id"));
        v.addProperty("createTime", Store.str(record, "createTime"));
        v.add("location", point.get("location"));
        v.add("locationId", point.get("id"));
        v.add("optName", s.staff(record.get("eid").getAsInt()).get("name"));
        v.add("status", record.get("status"));
        return v;
    }

    private static JsonObject point(Store s, int id) {
        return s.first("xgLocations", x -> Store.is(x, "id", id));
    }

    // ---- linked orders ----

    /**
     * xgxjgd/xj (type 1, a patrol record) and xgxjgd/xg (type 2, a tour record): orgId. data = {list:
     * [Relate]}: the repair orders ("tasks", workType 2) and events ("events", workType 1) put in from
     * that record (refType, refId), newest first.
     */
    private static JsonObject related(Store s, Request r, int type) {
        int id = Store.needInt(r, "orgId");
        String table = type == 1 ? "patrolRecords" : "xgRecords";
        if (s.first(table, x -> Store.is(x, "id", id)) == null) throw new Store.ApiError("记录不存在");
        Predicate<JsonObject> linked = x -> Store.is(x, "refType", type) && Store.is(x, "refId", id);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject task : s.all("tasks", linked)) {
            JsonObject item = relate(s, task, 2, Store.str(task, "content"));
            item.addProperty("updateNotice", REPAIR_STATUS.getOrDefault(task.get("status").getAsInt(), ""));
            list.add(item);
        }
        for (JsonObject event : s.all("events", linked)) list.add(relate(s, event, 1, Store.str(event, "content")));
        list.sort(Store.LATEST);
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        JsonObject data = new JsonObject();
        data.add("list", out);
        return Store.ok("", data);
    }

    private static final Map<Integer, String> REPAIR_STATUS = Map.of(1, "待派工", 45, "待派工", 2, "待接单",
            3, "待完成", 50, "待完成", 5, "待付款", 6, "已完成", 7, "无法维修");

    /** RelateEntity.Relate: id, workType, title, status, createTime, employeeObj {name, avatar}: who put it in. */
    private static JsonObject relate(Store s, JsonObject order, int workType, String title) {
        JsonObject item = new JsonObject();
        item.add("id", order.get("id"));
        item.addProperty("workType", workType);
        item.addProperty("title", title);
        item.add("status", order.get("status"));
        item.addProperty("createTime", Store.str(order, "createTime"));
        JsonObject employee = new JsonObject();
        int launcher = order.has("launch_eid") ? order.get("launch_eid").getAsInt() : order.has("eid") ? order.get("eid").getAsInt() : 0;
        JsonObject staff = launcher > 0 ? s.staff(launcher) : null;
        employee.addProperty("name", staff != null ? Store.str(staff, "name") : Store.str(order, "name"));
        employee.addProperty("avatar", staff != null ? Store.str(staff, "avtar") : Store.str(order, "avtar"));
        item.add("employeeObj", employee);
        return item;
    }

    // ---- helpers ----

    /** Records whose field equals the request's key, when the request sends it. */
    private static Predicate<JsonObject> equal(Request r, String key, String field) {
        if (!r.params.containsKey(key)) return x -> true;
        int value = Store.needInt(r, key);
        return x -> Store.is(x, field, value);
    }

    private static Predicate<JsonObject> between(Request r) {
        return between(r, "startDate", "endDate");
    }

    /** Records whose createTime falls on or between the request's dates (yyyy-MM-dd), each when sent. */
    private static Predicate<JsonObject> between(Request r, String fromKey, String toKey) {
        int from = Store.day(r, fromKey, 0);
        int to = Store.day(r, toKey, Integer.MAX_VALUE);
        return x -> {
            int day = Store.dayNumber(Instant.ofEpochSecond(x.get("createTime").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate());
            return from <= day && day <= to;
        };
    }

    /** The record's stored picture keys (the app builds their URLs with IMAGE_URL_FORMAT). */
    private static JsonArray images(Store s, JsonObject record) {
        return record.getAsJsonArray("imgs").deepCopy();
    }
}
