// Part of the stand-in for the app's backend server: the door devices of each zone and the log of door openings. A
// device in "doorDevices" is {id, zone_id, name, devSn, devKey, sectorKey, devName (its model), brand, platformId,
// extCommunityId}; an opening in "doorRecords" is {id, zone_id, eid, device_id, type, createTime (Unix seconds)}.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Doors {
    private Doors() {
    }

    static void register(Store s) {
        s.put("WlOpenDevice/getDevices", r -> devices(s, r));
        s.put("WlOpenDevice/addOpenDoorRecord", r -> addRecord(s, r));
    }

    /** WlOpenDevice/getDevices: zoneId. data = [DoorDev]: the zone's devices. */
    private static JsonObject devices(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        if (s.zone(zoneId) == null) throw new Store.ApiError("小区不存在");
        JsonArray list = new JsonArray();
        for (JsonObject device : s.all("doorDevices", d -> Store.is(d, "zone_id", zoneId))) list.add(device.deepCopy());
        return Store.ok("", list);
    }

    /** WlOpenDevice/addOpenDoorRecord: zoneId, eid, deviceId, type. Logs one opening of the device. */
    private static JsonObject addRecord(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        int eid = Store.needInt(r, "eid");
        s.staff(eid);
        int deviceId = Store.needInt(r, "deviceId");
        if (s.first("doorDevices", d -> Store.is(d, "id", deviceId)) == null) throw new Store.ApiError("设备不存在");
        JsonObject record = new JsonObject();
        record.addProperty("id", s.nextId("doorRecords"));
        record.addProperty("zone_id", zoneId);
        record.addProperty("eid", eid);
        record.addProperty("device_id", deviceId);
        record.addProperty("type", Store.needInt(r, "type"));
        record.addProperty("createTime", System.currentTimeMillis() / 1000);
        s.table("doorRecords").add(record);
        return Store.ok("记录成功", null);
    }
}
