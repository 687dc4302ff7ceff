// Part of the stand-in for the app's backend server: the house picker shared by the repair, event
// and praise/complaint forms, the list filter and the meter readings (HouseFirstFragment, then
// HouseCodeListFragment), served from the data file's "houses" table.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Houses {
    private Houses() {
    }

    static void register(Store s) {
        s.put("houseCb", r -> houseCb(s, r));
        s.put("house/houseCode", r -> houseCode(s, r));
    }

    /**
     * houseCb: zoneId, batchId. data = one group per building, {tag: building, value: [HouseBuild]},
     * a HouseBuild per unit: {type, text: building and unit, houseCode: the unit's first house code
     * (house/houseCode takes it as "house"), expand: true, isFirst, totalNum: its houses, finishNum:
     * those with a "cbRecords" record {batch_id, house_code} of batchId}.
     */
    private static JsonObject houseCb(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        int batchId = r.params.containsKey("batchId") ? Store.needInt(r, "batchId") : 0;
        if (s.zone(zoneId) == null) throw new Store.ApiError("小区不存在");
        Map<String, Map<String, List<JsonObject>>> buildings = new LinkedHashMap<>();
        for (JsonObject house : s.all("houses", h -> Store.is(h, "zone_id", zoneId))) {
            buildings.computeIfAbsent(Store.str(house, "building"), b -> new LinkedHashMap<>())
                    .computeIfAbsent(Store.str(house, "unit"), u -> new ArrayList<>()).add(house);
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, Map<String, List<JsonObject>>> building : buildings.entrySet()) {
            JsonArray units = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> unit : building.getValue().entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("type", 0);
                item.addProperty("text", building.getKey() + unit.getKey());
                item.add("houseCode", unit.getValue().get(0).get("code"));
                item.addProperty("expand", true);
                item.addProperty("isFirst", units.size() == 0);
                item.addProperty("totalNum", unit.getValue().size());
                item.addProperty("finishNum", unit.getValue().stream().filter(h -> read(s, h, batchId)).count());
                units.add(item);
            }
            JsonObject group = new JsonObject();
            group.addProperty("tag", building.getKey());
            group.add("value", units);
            groups.add(group);
        }
        return Store.ok("", groups);
    }

    /**
     * house/houseCode: zoneId, house (a unit's first house code, from houseCb), optional batchId.
     * data = the houses of that unit: [{houseCode, houseName: room, totalNum: 1, finishNum: 1 when
     * read in batchId}].
     */
    private static JsonObject houseCode(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        int code = Store.needInt(r, "house");
        int batchId = r.params.containsKey("batchId") ? Store.needInt(r, "batchId") : 0;
        JsonObject first = s.first("houses", h -> Store.is(h, "zone_id", zoneId) && Store.is(h, "code", code));
        if (first == null) throw new Store.ApiError("房屋不存在");
        JsonArray list = new JsonArray();
        for (JsonObject house : s.all("houses", h -> Store.is(h, "zone_id", zoneId)
                && Store.str(h, "building").equals(Store.str(first, "building"))
                && Store.str(h, "unit").equals(Store.str(first, "unit")))) {
            JsonObject item = new JsonObject();
            item.add("houseCode", house.get("code"));
            item.addProperty("houseName", Store.str(house, "room"));
            item.addProperty("totalNum", 1);
            item.addProperty("finishNum", read(s, house, batchId) ? 1 : 0);
            list.add(item);
        }
        return Store.ok("", list);
    }

    private static boolean read(Store s, JsonObject house, int batchId) {
        return s.count("cbRecords", c -> Store.is(c, "batch_id", batchId) && Store.is(c, "house_code", Store.str(house, "code"))) > 0;
    }
}
