// Part of the stand-in for the app's backend server: the zone health scores of the Analyse tab's
// header (HealthZoneFragment, then analyse.DetailFragment), from the data file's "healthScores"
// table: one record per zone and month, its indicator tree as the app reads it.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;

final class Health {
    private Health() {
    }

    static void register(Store s) {
        // A record's "monthOffset" (months from this one, negative = past) becomes its "month" (yyyy-MM).
        for (JsonElement e : s.table("healthScores")) {
            JsonObject record = e.getAsJsonObject();
            if (record.has("monthOffset")) {
                record.addProperty("month", YearMonth.now().plusMonths(record.remove("monthOffset").getAsInt()).toString());
            }
        }
        s.put("sjfx/DataZbTemp/result", r -> result(s, r));
    }

    /**
     * sjfx/DataZbTemp/result: eid, keyId (the zone), dataTime (yyyy-MM), dataModelType 1. data =
     * HealthEntity.Data {score, dbValue, zbList: [Zb {zbName, weight, score, dbScore, noNextValue,
     * kfDetail, nextZbList}]} of that zone and month.
     */
    private static JsonObject result(Store s, Request r) {
        JsonObject staff = s.staff(Store.needInt(r, "eid"));
        int zoneId = Store.needInt(r, "keyId");
        String month = Store.need(r, "dataTime");
        if (!Store.contains(staff, "zones", zoneId)) throw new Store.ApiError("无该小区权限");
        JsonObject record = s.first("healthScores", h -> Store.is(h, "zone_id", zoneId) && Store.is(h, "month", month));
        if (record == null) throw new Store.ApiError("该月暂无数据");
        JsonObject d = new JsonObject();
        d.add("score", record.get("score"));
        d.add("dbValue", record.get("dbValue"));
        d.add("zbList", record.get("zbList").deepCopy());
        return Store.ok("", d);
    }
}
