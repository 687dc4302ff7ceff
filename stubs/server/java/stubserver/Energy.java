// Part of the stand-in for the app's backend server: water-meter readings (the reading batches of a
// zone, a batch's figures for homes and shops, the shops of a batch, one unit's last reading and a
// new reading), served from the data file's "cbBatches" {id, zone_id, title, createTime} and
// "cbRecords" {id, batch_id, zone_id, house_code, lastNum, lastTime, currentNum, nowTime
// (yyyy-MM-dd), eid} tables, over the units of "houses" (homes) and "shops". The house picker's
// read counts (houseCb, house/houseCode) are in Houses.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class Energy {
    private Energy() {
    }

    static void register(Store s) {
        s.put("readCbBatch", r -> batches(s, r));
        s.put("getCpStatisc", r -> Store.ok("", stat(s, Store.needInt(r, "zoneId"), batch(s, r).get("id").getAsInt())));
        s.put("getSpCb", r -> shops(s, r));
        s.put("getLastCbRecord", r -> last(s, r));
        s.put("addCb", r -> add(s, r));
    }

    /** readCbBatch: zoneId. data = {list: [Batch{id, title, craeteTime, statistics}]}, latest first. */
    private static JsonObject batches(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        List<JsonObject> batches = s.all("cbBatches", b -> Store.is(b, "zone_id", zoneId));
        batches.sort((a, b) -> Store.str(b, "createTime").compareTo(Store.str(a, "createTime")));
        JsonArray list = new JsonArray();
        for (JsonObject b : batches) {
            JsonObject batch = new JsonObject();
            batch.add("id", b.get("id"));
            batch.add("title", b.get("title"));
            batch.add("craeteTime", b.get("createTime"));
            batch.add("statistics", stat(s, zoneId, b.get("id").getAsInt()));
            list.add(batch);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Store.ok("", data);
    }

    /** Stat: the homes and the shops of the zone, and those read in the batch. */
    private static JsonObject stat(Store s, int zoneId, int batchId) {
        int homes = s.count("houses", h -> Store.is(h, "zone_id", zoneId));
        int shops = s.count("shops", h -> Store.is(h, "zone_id", zoneId));
        int homesRead = s.count("houses", h -> Store.is(h, "zone_id", zoneId) && read(s, batchId, Store.str(h, "code")) != null);
        int shopsRead = s.count("shops", h -> Store.is(h, "zone_id", zoneId) && read(s, batchId, Store.str(h, "code")) != null);
        JsonObject stat = new JsonObject();
        stat.addProperty("zhuzhaiFinishNum", homesRead);
        stat.addProperty("zhuzhaiTotalNum", homes);
        stat.addProperty("shangpuFinishNum", shopsRead);
        stat.addProperty("shangpuTotalNum", shops);
        stat.addProperty("finishNum", homesRead + shopsRead);
        stat.addProperty("totalNum", homes + shops);
        return stat;
    }

    /** getSpCb: zoneId, batchId. data = [Shop{id, houseCode, shopName, totalNum 1, finishNum}]. */
    private static JsonObject shops(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        int batchId = batch(s, r).get("id").getAsInt();
        JsonArray list = new JsonArray();
        for (JsonObject shop : s.all("shops", h -> Store.is(h, "zone_id", zoneId))) {
            JsonObject item = new JsonObject();
            item.add("id", shop.get("id"));
            item.add("houseCode", shop.get("code"));
            item.add("shopName", shop.get("shopName"));
            item.addProperty("totalNum", 1);
            item.addProperty("finishNum", read(s, batchId, Store.str(shop, "code")) == null ? 0 : 1);
            list.add(item);
        }
        return Store.ok("", list);
    }

    /**
     * getLastCbRecord: batchId, zoneId, houseCode. data = Read: hasCb and this batch's reading (its
     * currentNum, nowTime, employeeObj) when there is one; lastNum and lastTime from it, or else
     * from the unit's latest reading of an earlier batch (none: null). Times in Unix seconds.
     */
    private static JsonObject last(Store s, Request r) {
        JsonObject batch = batch(s, r);
        String code = unit(s, r);
        JsonObject record = read(s, batch.get("id").getAsInt(), code);
        JsonObject data = new JsonObject();
        data.addProperty("hasCb", record != null);
        if (record != null) {
            data.add("currentNum", record.get("currentNum"));
            data.addProperty("nowTime", Store.seconds(Store.str(record, "nowTime")));
            data.add("lastNum", record.get("lastNum"));
            data.addProperty("lastTime", Store.seconds(Store.str(record, "lastTime")));
            JsonObject staff = s.first("staff", x -> Store.is(x, "id", Store.str(record, "eid")));
            JsonObject employee = new JsonObject();
            employee.addProperty("name", staff == null ? "" : Store.str(staff, "name"));
            data.add("employeeObj", employee);
        } else {
            JsonObject before = null;
            for (JsonObject c : s.all("cbRecords", x -> Store.is(x, "house_code", code))) {
                if (Store.str(c, "nowTime").compareTo(Store.str(batch, "createTime")) <= 0
                        && (before == null || Store.str(c, "nowTime").compareTo(Store.str(before, "nowTime")) > 0)) before = c;
            }
            if (before != null) {
                data.add("lastNum", before.get("currentNum"));
                data.addProperty("lastTime", Store.seconds(Store.str(before, "nowTime")));
            }
        }
        return Store.ok("", data);
    }

    /**
     * addCb: batchId, houseCode, lastNum, lastTime, currentNum, nowTime, zoneId, optEid. Stores the
     * batch's reading of the unit; a unit is read once a batch, and not below its last reading.
     */
    private static JsonObject add(Store s, Request r) {
        JsonObject batch = batch(s, r);
        String code = unit(s, r);
        int batchId = batch.get("id").getAsInt();
        double current = number(r, "currentNum");
        double last = number(r, "lastNum");
        String nowTime = Finance.date(r, "nowTime");
        String lastTime = Finance.date(r, "lastTime");
        int eid = Store.needInt(r, "optEid");
        s.staff(eid);
        if (nowTime == null || lastTime == null) throw new Store.ApiError("请选择抄表时间");
        if (read(s, batchId, code) != null) throw new Store.ApiError("本期已抄表");
        if (current < last) throw new Store.ApiError("本期读数不能小于上期读数");
        JsonObject record = new JsonObject();
        record.addProperty("id", s.nextId("cbRecords"));
        record.addProperty("batch_id", batchId);
        record.add("zone_id", batch.get("zone_id"));
        record.addProperty("house_code", Integer.parseInt(code));
        record.addProperty("lastNum", last);
        record.addProperty("lastTime", lastTime);
        record.addProperty("currentNum", current);
        record.addProperty("nowTime", nowTime);
        record.addProperty("eid", eid);
        s.table("cbRecords").add(record);
        return Store.ok("提交成功", null);
    }

    private static JsonObject batch(Store s, Request r) {
        int batchId = Store.needInt(r, "batchId");
        int zoneId = Store.needInt(r, "zoneId");
        JsonObject batch = s.first("cbBatches", b -> Store.is(b, "id", batchId) && Store.is(b, "zone_id", zoneId));
        if (batch == null) throw new Store.ApiError("抄表批次不存在");
        return batch;
    }

    /** The houseCode of a home or a shop of the request's zone. */
    private static String unit(Store s, Request r) {
        String code = Store.need(r, "houseCode");
        int zoneId = Store.needInt(r, "zoneId");
        if (s.first("houses", h -> Store.is(h, "zone_id", zoneId) && Store.is(h, "code", code)) == null
                && s.first("shops", h -> Store.is(h, "zone_id", zoneId) && Store.is(h, "code", code)) == null) {
            throw new Store.ApiError("房屋不存在");
        }
        return code;
    }

    private static JsonObject read(Store s, int batchId, String code) {
        return s.first("cbRecords", c -> Store.is(c, "batch_id", batchId) && Store.is(c, "house_code", code));
    }

    private static double number(Request r, String key) {
        try {
            return Double.parseDouble(Store.need(r, key));
        } catch (NumberFormatException e) {
            throw new Store.ApiError("请输入正确的读数");
        }
    }

}
