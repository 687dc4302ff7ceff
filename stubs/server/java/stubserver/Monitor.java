// Part of the stand-in for the app's backend server: the IoT monitor (hk/*): a zone's sensors by
// location ("hkDevices"), their readings ("hkRecords"), their alarms ("hkAlarms"), and the card
// readers' swipe records ("hkSwipes").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Monitor {
    private Monitor() {
    }

    static void register(Store s) {
        datesFromToday(s);
        s.put("hk/index", r -> index(s, r));
        s.put("hk/devList", r -> devList(s, r));
        s.put("hk/getDevicesRecord", r -> records(s, r));
        s.put("hk/alarmRecord", r -> alarms(s, r));
        s.put("hk/nodeNameList", r -> nodeNames(s, r));
        s.put("hk/locationList", r -> locations(s, r));
        s.put("hk/recordDetail", r -> alarmDetail(s, r));
        s.put("hk/listV2", r -> swipes(s, r));
    }

    /**
     * Seed records dated by "daysAgo" and "time" (HH:mm) get their times at load: readings and
     * alarms get_time (yyyy-MM-dd HH:mm:ss), swipes check_time (Unix milliseconds).
     */
    private static void datesFromToday(Store s) {
        for (String table : new String[]{"hkRecords", "hkAlarms", "hkSwipes"}) {
            for (JsonObject record : s.all(table, x -> x.has("daysAgo"))) {
                LocalDateTime at = LocalDate.now().minusDays(record.remove("daysAgo").getAsInt()).atTime(LocalTime.parse(record.remove("time").getAsString()));
                if (table.equals("hkSwipes")) {
                    record.addProperty("check_time", at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
                } else {
                    record.addProperty("get_time", at.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                }
            }
        }
    }

    private static List<JsonObject> devices(Store s, int zoneId) {
        return s.all("hkDevices", d -> Store.is(d, "zone_id", zoneId));
    }

    private static JsonObject device(Store s, String devEui) {
        return s.first("hkDevices", d -> Store.is(d, "dev_eui", devEui));
    }

    /** A date bound (yyyy-MM-dd, from a date picker) holds for the record's time; an absent or empty one always. */
    private static boolean within(String time, Request r, String start, String end) {
        String day = time.length() >= 10 ? time.substring(0, 10) : time;
        String from = r.params.getOrDefault(start, "");
        String to = r.params.getOrDefault(end, "");
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    private static JsonObject list(JsonArray list) {
        JsonObject d = new JsonObject();
        d.add("list", list);
        return d;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort(Comparator.comparing((JsonObject x) -> Store.str(x, "get_time")).reversed());
        return list;
    }

    /** hk/index: zoneId. data.data = per location of the zone's devices: {location, devNum, alarmNum: those alarming}. */
    private static JsonObject index(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (JsonObject device : devices(s, zoneId)) {
            int[] c = counts.computeIfAbsent(Store.str(device, "location_name"), l -> new int[2]);
            c[0]++;
            if (Store.is(device, "alarm_status", 1)) c[1]++;
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("location", e.getKey());
            row.addProperty("devNum", e.getValue()[0]);
            row.addProperty("alarmNum", e.getValue()[1]);
            rows.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("data", rows);
        return Store.ok("", d);
    }

    /** hk/devList: zoneId, location. data.list = the devices there, each with its latest reading as wlHkDevicesRecordVO. */
    private static JsonObject devList(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        String location = Store.need(r, "location");
        JsonArray list = new JsonArray();
        for (JsonObject device : devices(s, zoneId)) {
            if (!Store.str(device, "location_name").equals(location)) continue;
            JsonObject item = device.deepCopy();
            List<JsonObject> readings = newestFirst(s.all("hkRecords", x -> Store.is(x, "dev_eui", Store.str(device, "dev_eui"))));
            if (!readings.isEmpty()) item.add("wlHkDevicesRecordVO", readings.get(0).deepCopy());
            list.add(item);
        }
        return Store.ok("", list(list));
    }

    /** hk/getDevicesRecord: devEui, page, rows, optional startTime, endTime. data.list = its readings in those days, newest first. */
    private static JsonObject records(Store s, Request r) {
        String devEui = Store.need(r, "devEui");
        if (device(s, devEui) == null) throw new Store.ApiError("设备不存在");
        List<JsonObject> readings = newestFirst(s.all("hkRecords", x -> Store.is(x, "dev_eui", devEui)
                && within(Store.str(x, "get_time"), r, "startTime", "endTime")));
        return Store.ok("", list(s.page(readings, r)));
    }

    /** An alarm as the app reads it: with the device's type as lora_type and the device as wlHkDevicesVO. */
    private static JsonObject alarm(Store s, JsonObject alarm) {
        JsonObject device = device(s, Store.str(alarm, "dev_eui"));
        JsonObject item = alarm.deepCopy();
        item.add("lora_type", device.get("node_cn_type"));
        item.add("wlHkDevicesVO", device.deepCopy());
        return item;
    }

    /**
     * hk/alarmRecord: zoneId, page, rows, optional devEui, location, startTime, endTime, nodeCnType.
     * data.list = the zone's alarms matching each filter given, newest first.
     */
    private static JsonObject alarms(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        String devEui = r.params.getOrDefault("devEui", "");
        String location = r.params.getOrDefault("location", "");
        String type = r.params.getOrDefault("nodeCnType", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject alarm : s.all("hkAlarms", x -> within(Store.str(x, "get_time"), r, "startTime", "endTime"))) {
            JsonObject device = device(s, Store.str(alarm, "dev_eui"));
            if (!Store.is(device, "zone_id", zoneId)
                    || !devEui.isEmpty() && !Store.is(device, "dev_eui", devEui)
                    || !location.isEmpty() && !Store.is(device, "location_name", location)
                    || !type.isEmpty() && !Store.is(device, "node_cn_type", type)) continue;
            list.add(alarm(s, alarm));
        }
        return Store.ok("", list(s.page(newestFirst(list), r)));
    }

    /** hk/nodeNameList: zoneId. data = the zone's devices {node_name, dev_eui}. */
    private static JsonObject nodeNames(Store s, Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject device : devices(s, Store.needInt(r, "zoneId"))) {
            JsonObject item = new JsonObject();
            item.add("node_name", device.get("node_name"));
            item.add("dev_eui", device.get("dev_eui"));
            list.add(item);
        }
        return Store.ok("", list);
    }

    /** hk/locationList: zoneId. data = the locations of the zone's devices. */
    private static JsonObject locations(Store s, Request r) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject device : devices(s, Store.needInt(r, "zoneId"))) names.add(Store.str(device, "location_name"));
        JsonArray list = new JsonArray();
        names.forEach(list::add);
        return Store.ok("", list);
    }

    /** hk/recordDetail: id. data = the alarm. */
    private static JsonObject alarmDetail(Store s, Request r) {
        int id = Store.needInt(r, "id");
        JsonObject alarm = s.first("hkAlarms", x -> Store.is(x, "id", id));
        if (alarm == null) throw new Store.ApiError("告警记录不存在");
        return Store.ok("", alarm(s, alarm));
    }

    /**
     * hk/listV2: zoneId, eid, page, rows, start_date, end_date, optional user_phone. data.list = the
     * zone's card swipes in those days (of the person with that mobile), newest first.
     */
    private static JsonObject swipes(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        s.staff(Store.needInt(r, "eid"));
        String phone = r.params.getOrDefault("user_phone", "");
        List<JsonObject> list = s.all("hkSwipes", x -> Store.is(x, "zone_id", zoneId)
                && (phone.isEmpty() || Store.is(x, "user_phone", phone))
                && within(LocalDateTime.ofInstant(Instant.ofEpochMilli(x.get("check_time").getAsLong()), ZoneId.systemDefault()).toString(), r, "start_date", "end_date"));
        list.sort(Comparator.comparingLong((JsonObject x) -> x.get("check_time").getAsLong()).reversed());
        return Store.ok("", list(s.page(list, r)));
    }
}
