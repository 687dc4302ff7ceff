// Part of the stand-in for the app's backend server: quality inspections ("quantity"). An inspection
// in "quantity" is {id, zone_id, title, content, publishEid, createTime (Unix seconds), status (0 to
// check, 1 to rectify, 2 checked, 3 rectified), joinStaff, sendMan, rectifyStaff (staff ids)}; its
// check items are in "quantityCheckItems" {id, quantity_id, item_id (of "quantityItems"), eid,
// status (0 to fill, 1 to rectify, 2 fine, 3 rectified)}, and their entries in "quantityDetails"
// {id, checkItemId, type (1 praise, 2 to rectify, 3 rectified), content, score, scoreType, refId,
// eid, imgs, createTime}. The kinds of check item, {id, itemName, bigArea}, are in "quantityItems".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

final class Quality {
    private Quality() {
    }

    static void register(Store s) {
        s.put("quantity/indexCount", r -> counts(s, r));
        s.put("quantity/read", r -> list(s, r));
        s.put("quantity/getQuanlityItem", r -> items(s, Store.need(r, "bigArea")));
        s.put("quantity/publish", r -> publish(s, r));
        s.put("quantity/get", r -> Store.ok("", detail(s, inspection(s, Store.needInt(r, "quantityId")))));
        s.put("quantity/update", r -> update(s, r));
        s.put("quantity/getCheckItemDetail", r -> itemDetail(s, r));
        s.put("quantity/updateCheckItem", r -> updateItem(s, r));
        s.put("quantity/insertCheckItemDetail", r -> addEntry(s, r));
        s.put("quantity/getPgJoinStaff", r -> Store.ok("", employees(s, Store.needInt(r, "zoneId"))));
        s.put("quantity/getPgSendStaff", r -> Store.ok("", employees(s, Store.needInt(r, "zoneId"))));
        s.put("quantity/getPgZgStaff", r -> rectifiers(s, r));
        s.put("quantity/updateZgStaff", r -> setRectifiers(s, r));
    }

    /** quantity/indexCount: eid. data = {mineJoinCount: to check, joined; mineZgCount: to rectify, mine}. */
    private static JsonObject counts(Store s, Request r) {
        int eid = Store.needInt(r, "eid");
        s.staff(eid);
        JsonObject d = new JsonObject();
        d.addProperty("mineJoinCount", s.count("quantity", q -> Store.is(q, "status", 0) && Store.contains(q, "joinStaff", eid)));
        d.addProperty("mineZgCount", s.count("quantity", q -> Store.is(q, "status", 1) && Store.contains(q, "rectifyStaff", eid)));
        return Store.ok("", d);
    }

    /**
     * quantity/read: zoneId, eid, page, rows, and mineJoin, mineZgJoin or mineSendJoin = 1 (eid
     * joins, rectifies or is copied). data = {list: [Inspect]}, latest first.
     */
    private static JsonObject list(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        int eid = Store.needInt(r, "eid");
        String field = r.params.containsKey("mineJoin") ? "joinStaff" : r.params.containsKey("mineZgJoin") ? "rectifyStaff"
                : r.params.containsKey("mineSendJoin") ? "sendMan" : null;
        List<JsonObject> found = s.latest("quantity", q -> Store.is(q, "zone_id", zoneId) && (field == null || Store.contains(q, field, eid)));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : found) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "title", "content", "status"}) row.add(key, q.get(key));
            row.addProperty("createTime", Store.str(q, "createTime"));
            row.add("employeeObj", s.employeeObj(q.get("publishEid").getAsInt()));
            row.add("zonesObj", zoneObj(s, q.get("zone_id").getAsInt()));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", s.page(rows, r));
        return Store.ok("", data);
    }

    /** quantity/getQuanlityItem: bigArea (the login's area). data = the check items of that area. */
    private static JsonObject items(Store s, String area) {
        return Store.ok("", copy(s.all("quantityItems", x -> Store.is(x, "bigArea", area))));
    }

    /**
     * quantity/publish: title, publishEid, zoneId, joinStaff "[ids]", checkItem [{itemId, eid}],
     * sendMan "[ids]". A new inspection to check, with its items to fill.
     */
    private static JsonObject publish(Store s, Request r) {
        String title = Store.need(r, "title");
        int eid = Store.needInt(r, "publishEid");
        s.staff(eid);
        int zoneId = Store.needInt(r, "zoneId");
        if (s.zone(zoneId) == null) throw new Store.ApiError("小区不存在");
        JsonArray join = ids(Store.need(r, "joinStaff"));
        if (join.size() == 0) throw new Store.ApiError("请选择参与人员");
        JsonArray items = JsonParser.parseString(Store.need(r, "checkItem")).getAsJsonArray();
        if (items.size() == 0) throw new Store.ApiError("请选择检查项");
        JsonObject q = new JsonObject();
        int id = s.nextId("quantity");
        q.addProperty("id", id);
        q.addProperty("zone_id", zoneId);
        q.addProperty("title", title);
        q.addProperty("content", "");
        q.addProperty("publishEid", eid);
        q.addProperty("createTime", System.currentTimeMillis() / 1000);
        q.addProperty("status", 0);
        q.add("joinStaff", join);
        q.add("sendMan", ids(r.params.getOrDefault("sendMan", "[]")));
        q.add("rectifyStaff", new JsonArray());
        s.table("quantity").add(q);
        for (JsonElement e : items) {
            JsonObject picked = e.getAsJsonObject();
            int itemId = Integer.parseInt(Store.str(picked, "itemId"));
            if (s.first("quantityItems", x -> Store.is(x, "id", itemId)) == null) throw new Store.ApiError("检查项不存在");
            JsonObject item = new JsonObject();
            item.addProperty("id", s.nextId("quantityCheckItems"));
            item.addProperty("quantity_id", id);
            item.addProperty("item_id", itemId);
            item.addProperty("eid", Store.str(picked, "eid").isEmpty() ? eid : Integer.parseInt(Store.str(picked, "eid")));
            item.addProperty("status", 0);
            s.table("quantityCheckItems").add(item);
        }
        JsonObject reply = Store.ok("发布成功", null);
        reply.addProperty("insert_id", id);
        return reply;
    }

    /** InspectDetailEntity.Inspect of an inspection: publisher, zone, items and the three staff lists. */
    private static JsonObject detail(Store s, JsonObject q) {
        JsonObject d = new JsonObject();
        for (String key : new String[]{"id", "title", "status", "publishEid"}) d.add(key, q.get(key));
        d.addProperty("createTime", Store.str(q, "createTime"));
        d.add("zoneId", q.get("zone_id"));
        d.add("zonesObj", zoneObj(s, q.get("zone_id").getAsInt()));
        d.add("employeeObj", s.employeeObj(q.get("publishEid").getAsInt()));
        JsonArray items = new JsonArray();
        for (JsonObject item : s.all("quantityCheckItems", x -> Store.is(x, "quantity_id", Store.str(q, "id")))) {
            JsonObject row = new JsonObject();
            row.add("id", item.get("id"));
            row.add("status", item.get("status"));
            JsonObject kind = s.first("quantityItems", x -> Store.is(x, "id", Store.str(item, "item_id")));
            row.addProperty("itemName", kind == null ? "" : Store.str(kind, "itemName"));
            items.add(row);
        }
        d.add("checkItemList", items);
        d.add("joinStaffList", staffList(s, q, "joinStaff"));
        d.add("sendStaffList", staffList(s, q, "sendMan"));
        d.add("rectifyStaffList", staffList(s, q, "rectifyStaff"));
        return d;
    }

    /**
     * quantity/update: id, optEid (the publisher), status: 1 starts rectifying (every item filled,
     * one to rectify), 2 finishes checking (every item fine), 3 finishes rectifying (none left).
     */
    private static JsonObject update(Store s, Request r) {
        JsonObject q = inspection(s, Store.needInt(r, "id"));
        if (!Store.is(q, "publishEid", Store.needInt(r, "optEid"))) throw new Store.ApiError("只有发布人可以操作");
        int status = Store.needInt(r, "status");
        List<JsonObject> items = s.all("quantityCheckItems", x -> Store.is(x, "quantity_id", Store.str(q, "id")));
        boolean unfilled = items.stream().anyMatch(x -> Store.is(x, "status", 0));
        boolean toRectify = items.stream().anyMatch(x -> Store.is(x, "status", 1));
        int from = q.get("status").getAsInt();
        if (status == 1 && (from != 0 || unfilled || !toRectify)
                || status == 2 && (from != 0 || unfilled || toRectify)
                || status == 3 && (from != 1 || toRectify)
                || status < 1 || status > 3) {
            throw new Store.ApiError("当前状态不能进行此操作");
        }
        q.addProperty("status", status);
        return Store.ok("操作成功", null);
    }

    /**
     * quantity/getCheckItemDetail: checkItemId, and type for one kind of entries (data = [InsDetail]);
     * without type, data = {checkItem: {status}, detail: [{type, detailList}]} for each type it has.
     */
    private static JsonObject itemDetail(Store s, Request r) {
        JsonObject item = checkItem(s, Store.needInt(r, "checkItemId"));
        if (r.params.containsKey("type")) return Store.ok("", entries(s, item, Store.needInt(r, "type")));
        JsonArray groups = new JsonArray();
        for (int type = 1; type <= 3; type++) {
            JsonArray list = entries(s, item, type);
            if (list.size() == 0) continue;
            JsonObject group = new JsonObject();
            group.addProperty("type", type);
            group.add("detailList", list);
            groups.add(group);
        }
        JsonObject checkItem = new JsonObject();
        checkItem.add("status", item.get("status"));
        JsonObject data = new JsonObject();
        data.add("checkItem", checkItem);
        data.add("detail", groups);
        return Store.ok("", data);
    }

    private static JsonArray entries(Store s, JsonObject item, int type) {
        JsonArray list = new JsonArray();
        for (JsonObject e : s.all("quantityDetails", x -> Store.is(x, "checkItemId", Store.str(item, "id")) && Store.is(x, "type", type))) {
            JsonObject row = e.deepCopy();
            JsonObject ref = s.first("quantityDetails", x -> Store.is(x, "id", Store.str(e, "refId")));
            if (ref != null) {
                JsonObject refObj = new JsonObject();
                refObj.add("content", ref.get("content"));
                row.add("refCheckItemDetailObj", refObj);
            }
            row.addProperty("hasChoseZg", type == 2 && s.count("quantityDetails", x -> Store.is(x, "refId", Store.str(e, "id"))) > 0);
            list.add(row);
        }
        return list;
    }

    /** quantity/updateCheckItem: id, status: 1 to rectify or 2 fine (from 0), 3 rectified (from 1). */
    private static JsonObject updateItem(Store s, Request r) {
        JsonObject item = checkItem(s, Store.needInt(r, "id"));
        int status = Store.needInt(r, "status");
        int from = item.get("status").getAsInt();
        if (!(from == 0 && (status == 1 || status == 2) || from == 1 && status == 3)) throw new Store.ApiError("当前状态不能进行此操作");
        item.addProperty("status", status);
        return Store.ok("操作成功", null);
    }

    /**
     * quantity/insertCheckItemDetail: checkItemId, content, type (1 praise, 2 to rectify with score
     * and scoreType, 3 rectified with refCheckItemDetailId), optEid, images (uploaded keys).
     */
    private static JsonObject addEntry(Store s, Request r) {
        JsonObject item = checkItem(s, Store.needInt(r, "checkItemId"));
        int type = Store.needInt(r, "type");
        if (type < 1 || type > 3) throw new Store.ApiError("参数错误type");
        int eid = Store.needInt(r, "optEid");
        s.staff(eid);
        JsonObject e = new JsonObject();
        int id = s.nextId("quantityDetails");
        e.addProperty("id", id);
        e.add("checkItemId", item.get("id"));
        e.addProperty("type", type);
        e.addProperty("content", Store.need(r, "content"));
        e.addProperty("score", type == 2 ? Store.needInt(r, "score") : 0);
        e.addProperty("scoreType", type == 2 ? Store.needInt(r, "scoreType") : 0);
        if (type == 3) {
            int ref = Store.needInt(r, "refCheckItemDetailId");
            if (s.first("quantityDetails", x -> Store.is(x, "id", ref) && Store.is(x, "type", 2)) == null) throw new Store.ApiError("整改项不存在");
            e.addProperty("refId", ref);
        }
        e.addProperty("eid", eid);
        JsonArray imgs = new JsonArray();
        String images = r.params.getOrDefault("images", "");
        if (!images.isEmpty()) {
            for (JsonElement img : JsonParser.parseString(images).getAsJsonArray()) {
                imgs.add(img.isJsonObject() ? img.getAsJsonObject().get("file") : img);
            }
        }
        e.add("imgs", imgs);
        e.addProperty("createTime", System.currentTimeMillis() / 1000);
        s.table("quantityDetails").add(e);
        JsonObject reply = Store.ok("提交成功", null);
        reply.addProperty("insert_id", id);
        return reply;
    }

    /** quantity/getPgZgStaff: quantityId, zoneId. data = {deployStaff: [], zoneStaff: [{title: zone, adminEmployeeList}]}. */
    private static JsonObject rectifiers(Store s, Request r) {
        inspection(s, Store.needInt(r, "quantityId"));
        int zoneId = Store.needInt(r, "zoneId");
        JsonObject group = new JsonObject();
        group.addProperty("title", Store.str(s.zone(zoneId), "name"));
        group.add("adminEmployeeList", employees(s, zoneId));
        JsonArray zoneStaff = new JsonArray();
        zoneStaff.add(group);
        JsonObject data = new JsonObject();
        data.add("deployStaff", new JsonArray());
        data.add("zoneStaff", zoneStaff);
        return Store.ok("", data);
    }

    /** quantity/updateZgStaff: quantityId, zgStaff ("[1,2]" or "1,2"). Sets the inspection's rectifiers. */
    private static JsonObject setRectifiers(Store s, Request r) {
        JsonObject q = inspection(s, Store.needInt(r, "quantityId"));
        JsonArray staff = ids(Store.need(r, "zgStaff"));
        if (staff.size() == 0) throw new Store.ApiError("请选择整改人员");
        for (JsonElement id : staff) s.staff(id.getAsInt());
        q.add("rectifyStaff", staff);
        return Store.ok("指派成功", null);
    }

    /** The staff of a zone as EmployeeEntity.Employee. */
    private static JsonArray employees(Store s, int zoneId) {
        if (s.zone(zoneId) == null) throw new Store.ApiError("小区不存在");
        JsonArray list = new JsonArray();
        for (JsonObject staff : s.all("staff", x -> Store.contains(x, "zones", zoneId))) {
            JsonObject e = new JsonObject();
            e.add("id", staff.get("id"));
            e.add("name", staff.get("name"));
            e.add("avatar", staff.get("avtar"));
            e.add("jobName", staff.get("job_name"));
            list.add(e);
        }
        return list;
    }

    private static JsonArray staffList(Store s, JsonObject q, String field) {
        JsonArray list = new JsonArray();
        for (JsonElement id : q.getAsJsonArray(field)) {
            JsonObject row = new JsonObject();
            row.add("eid", id);
            row.add("employeeObj", s.employeeObj(id.getAsInt()));
            list.add(row);
        }
        return list;
    }

    private static JsonObject zoneObj(Store s, int zoneId) {
        JsonObject zone = new JsonObject();
        zone.add("id", s.zone(zoneId).get("id"));
        zone.add("name", s.zone(zoneId).get("name"));
        return zone;
    }

    private static JsonObject inspection(Store s, int id) {
        JsonObject q = s.first("quantity", x -> Store.is(x, "id", id));
        if (q == null) throw new Store.ApiError("检查不存在");
        return q;
    }

    private static JsonObject checkItem(Store s, int id) {
        JsonObject item = s.first("quantityCheckItems", x -> Store.is(x, "id", id));
        if (item == null) throw new Store.ApiError("检查项不存在");
        return item;
    }

    /** A list of ids as the app sends it: "[1,2]", "1,2" or "". */
    private static JsonArray ids(String text) {
        JsonArray ids = new JsonArray();
        for (String id : text.replaceAll("[\\[\\]\\s\"]", "").split(",")) {
            if (id.isEmpty()) continue;
            try {
                ids.add(Integer.parseInt(id));
            } catch (NumberFormatException e) {
                throw new Store.ApiError("参数错误");
            }
        }
        return ids;
    }

    private static JsonArray copy(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        list.forEach(x -> out.add(x.deepCopy()));
        return out;
    }
}
