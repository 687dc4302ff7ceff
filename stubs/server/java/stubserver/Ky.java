// Part of the stand-in for the app's backend server: the KY service orders (home care, community care,
// housekeeping). "ylOrderTypes" {type (1 home care, 2 community care, 3 housekeeping), workType, name,
// shortestTime (minutes), dkFw (metres around the resident's home)} are the kinds of service; "ylUsers" {id, zone_id,
// name, mobile, address, lat, lng} the residents served; an order in "ylOrders" is {id, orderNo, zone_id, type,
// workType, ylUserId, launch_eid, worker_id, status (1 to dispatch, 2 to take, 3 to serve, 4 in service, 5 done,
// 6 cannot be done), mobile, content, images, createTime, visitTime, startServiceTime (Unix seconds), hfmyd,
// evaluateContent, process: [{createTime, details, images, type}]}. The service staff are the staff records
// flagged ylService.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

final class Ky {
    private Ky() {
    }

    static void register(Store s) {
        s.put("ylOrder/orderType", r -> types(s));
        s.put("ylOrder/communityList", r -> communities(s, r));
        s.put("ylOrder/userList", r -> users(s, r));
        s.put("ylOrder/createOrder", r -> create(s, r));
        s.put("ylOrder/orderList", r -> list(s, r));
        s.put("ylOrder/orderDetail", r -> Store.ok("", order(s, find(s, Store.needInt(r, "orderId")))));
        s.put("adminEmployee/serviceList", r -> serviceStaff(s, r));
        s.put("ylOrder/sendWorkEmployee", r -> send(s, r));
        s.put("ylOrder/takeOrders", r -> take(s, r));
        s.put("ylOrder/startService", r -> start(s, r));
        s.put("ylOrder/completeOrder", r -> complete(s, r));
        s.put("ylOrder/updateProgress", r -> progress(s, r));
        s.put("ylOrder/cannotOrder", r -> cannot(s, r));
        s.put("ylOrder/evaluateApp", r -> evaluate(s, r));
    }

    private static final String[] KINDS = {"familyData", "communityData", "homeKeepData"};

    /** ylOrder/orderType. data = {familyData, communityData, homeKeepData}: [{name, workType}] of types 1, 2, 3. */
    private static JsonObject types(Store s) {
        JsonObject d = new JsonObject();
        for (int type = 1; type <= 3; type++) {
            int kind = type;
            JsonArray items = new JsonArray();
            for (JsonObject t : s.all("ylOrderTypes", t -> Store.is(t, "type", kind))) {
                JsonObject item = new JsonObject();
                item.add("name", t.get("name"));
                item.add("workType", t.get("workType"));
                items.add(item);
            }
            d.add(KINDS[type - 1], items);
        }
        return Store.ok("", d);
    }

    /** ylOrder/communityList: eid. data = [{id, name}]: the staff member's zones. */
    private static JsonObject communities(Store s, Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement id : s.staff(Store.needInt(r, "eid")).getAsJsonArray("zones")) {
            JsonObject zone = s.zone(id.getAsInt());
            JsonObject item = new JsonObject();
            item.add("id", zone.get("id"));
            item.add("name", zone.get("name"));
            list.add(item);
        }
        return Store.ok("", list);
    }

    /** ylOrder/userList: communityId. data = [{id, name, mobile, address}]: the zone's residents served. */
    private static JsonObject users(Store s, Request r) {
        int zoneId = Store.needInt(r, "communityId");
        if (s.zone(zoneId) == null) throw new Store.ApiError("小区不存在");
        JsonArray list = new JsonArray();
        for (JsonObject user : s.all("ylUsers", u -> Store.is(u, "zone_id", zoneId))) {
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "name", "mobile", "address"}) item.add(field, user.get(field));
            list.add(item);
        }
        return Store.ok("", list);
    }

    /**
     * ylOrder/createOrder: launchEid, cid, ylUserId, type, workType, delayTime (Unix seconds), mobile, content,
     * serviceEid, orderFrom, imgs. The order goes to the service staff member chosen, to take (2). data = its id.
     */
    private static JsonObject create(Store s, Request r) {
        int launchEid = Store.needInt(r, "launchEid");
        s.staff(launchEid);
        int zoneId = Store.needInt(r, "cid");
        if (s.zone(zoneId) == null) throw new Store.ApiError("小区不存在");
        int userId = Store.needInt(r, "ylUserId");
        if (s.first("ylUsers", u -> Store.is(u, "id", userId) && Store.is(u, "zone_id", zoneId)) == null) {
            throw new Store.ApiError("请选择服务对象");
        }
        int type = Store.needInt(r, "type");
        int workType = Store.needInt(r, "workType");
        if (s.first("ylOrderTypes", t -> Store.is(t, "type", type) && Store.is(t, "workType", workType)) == null) {
            throw new Store.ApiError("工单类型不存在");
        }
        long visit;
        try {
            visit = Long.parseLong(Store.need(r, "delayTime"));
        } catch (NumberFormatException e) {
            throw new Store.ApiError("参数错误delayTime");
        }
        int worker = Store.needInt(r, "serviceEid");
        if (!Store.flag(s.staff(worker), "ylService")) throw new Store.ApiError("该员工不是服务人员");
        long now = System.currentTimeMillis() / 1000;
        JsonObject order = new JsonObject();
        int id = s.nextId("ylOrders");
        order.addProperty("id", id);
        order.addProperty("orderNo", "YL" + now + id);
        order.addProperty("zone_id", zoneId);
        order.addProperty("type", type);
        order.addProperty("workType", workType);
        order.addProperty("ylUserId", userId);
        order.addProperty("launch_eid", launchEid);
        order.addProperty("worker_id", worker);
        order.addProperty("status", 2);
        order.addProperty("mobile", r.params.getOrDefault("mobile", ""));
        order.addProperty("content", Store.need(r, "content"));
        order.add("images", Store.files(r, "imgs"));
        order.addProperty("createTime", now);
        order.addProperty("visitTime", visit);
        order.addProperty("startServiceTime", 0);
        order.add("process", new JsonArray());
        step(order, "创建工单，派给" + Store.str(s.staff(worker), "name"), new JsonArray());
        s.table("ylOrders").add(order);
        return Store.ok("提交成功", new JsonPrimitive(id));
    }

    /**
     * ylOrder/orderList: listType (4 all), page, rows, and isService 1 with serviceEid (the orders given to
     * that staff member; listType 1, 2, 3 = status 2, 3, 4), isService 0 with eid (the orders of the staff
     * member's zones; listType 1, 2 = status 1, 2, and 3 = 3 or 4), or launchEid (the orders they launched).
     * data = {list: [Ky]}, newest first.
     */
    private static JsonObject list(Store s, Request r) {
        int listType = Store.needInt(r, "listType");
        List<JsonObject> found;
        if (r.params.containsKey("launchEid")) {
            int eid = Store.needInt(r, "launchEid");
            found = s.all("ylOrders", o -> Store.is(o, "launch_eid", eid));
        } else if (Store.needInt(r, "isService") == 1) {
            int eid = Store.needInt(r, "serviceEid");
            s.staff(eid);
            found = s.all("ylOrders", o -> Store.is(o, "worker_id", eid)
                    && (listType == 4 || Store.is(o, "status", listType + 1)));
        } else {
            JsonObject staff = s.staff(Store.needInt(r, "eid"));
            found = s.all("ylOrders", o -> Store.contains(staff, "zones", o.get("zone_id").getAsInt())
                    && (listType == 4 || Store.is(o, "status", listType)
                    || listType == 3 && Store.is(o, "status", 4)));
        }
        found.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonElement e : s.page(found, r)) list.add(order(s, e.getAsJsonObject()));
        JsonObject d = new JsonObject();
        d.add("list", list);
        return Store.ok("", d);
    }

    /** An order as the app reads it (bean Ky): the resident's name, address and place, the kind's name and limits. */
    private static JsonObject order(Store s, JsonObject o) {
        JsonObject user = s.first("ylUsers", u -> Store.is(u, "id", o.get("ylUserId").getAsInt()));
        JsonObject kind = s.first("ylOrderTypes", t -> Store.is(t, "type", Store.str(o, "type")) && Store.is(t, "workType", Store.str(o, "workType")));
        JsonObject d = new JsonObject();
        for (String field : new String[]{"id", "orderNo", "type", "mobile", "content", "images", "startServiceTime", "hfmyd", "evaluateContent"}) {
            if (o.has(field)) d.add(field, o.get(field).deepCopy());
        }
        d.add("cid", o.get("zone_id"));
        d.add("orderStatus", o.get("status"));
        d.addProperty("createTime", Store.str(o, "createTime"));
        d.addProperty("visitTime", Store.str(o, "visitTime"));
        d.add("typeName", kind.get("name"));
        d.add("shortestTime", kind.get("shortestTime"));
        d.add("dkFw", kind.get("dkFw"));
        d.add("name", user.get("name"));
        d.add("address", user.get("address"));
        d.add("lat", user.get("lat"));
        d.add("lng", user.get("lng"));
        JsonArray steps = new JsonArray();
        JsonArray process = o.getAsJsonArray("process");
        for (int i = process.size() - 1; i >= 0; i--) steps.add(process.get(i).deepCopy());
        d.add("processList", steps);
        return d;
    }

    /** adminEmployee/serviceList: eid. data = [{name: job type, employee: [{id, name, avtar, mobile, jobName}]}]: the service staff of eid's zones. */
    private static JsonObject serviceStaff(Store s, Request r) {
        JsonObject me = s.staff(Store.needInt(r, "eid"));
        return Store.ok("", Repair.byJobType(s, x -> Store.flag(x, "ylService") && Store.shareZone(me, x)));
    }

    /** ylOrder/sendWorkEmployee: id, serviceEid, optId. An order to dispatch (1) or that could not be done (6) goes to the service staff member, to take (2). */
    private static JsonObject send(Store s, Request r) {
        JsonObject order = find(s, Store.needInt(r, "id"));
        s.staff(Store.needInt(r, "optId"));
        JsonObject worker = s.staff(Store.needInt(r, "serviceEid"));
        if (!Store.flag(worker, "ylService")) throw new Store.ApiError("该员工不是服务人员");
        need(order, 1, 6);
        order.add("worker_id", worker.get("id"));
        order.addProperty("status", 2);
        step(order, "派工给" + Store.str(worker, "name"), new JsonArray());
        return Store.ok("派工成功", null);
    }

    /** ylOrder/takeOrders: id, serviceEid. The staff member the order was given to takes it (2 to 3). */
    private static JsonObject take(Store s, Request r) {
        JsonObject order = mine(s, r);
        need(order, 2);
        order.addProperty("status", 3);
        step(order, "确认接单", new JsonArray());
        return Store.ok("接单成功", null);
    }

    /** ylOrder/startService: id, serviceEid, lng, lat, dkAddress, isFww (1 outside the fence), imgs. 3 to 4. */
    private static JsonObject start(Store s, Request r) {
        JsonObject order = mine(s, r);
        need(order, 3);
        JsonArray imgs = Store.files(r, "imgs");
        if (imgs.size() == 0) throw new Store.ApiError("请拍照上传服务地点图片");
        order.addProperty("status", 4);
        order.addProperty("startServiceTime", System.currentTimeMillis() / 1000);
        step(order, "开始服务：" + sign(r), imgs);
        return Store.ok("开始服务", null);
    }

    /** ylOrder/completeOrder: as startService, once the kind's shortest time has passed since the start. 4 to 5. */
    private static JsonObject complete(Store s, Request r) {
        JsonObject order = mine(s, r);
        need(order, 4);
        JsonArray imgs = Store.files(r, "imgs");
        if (imgs.size() == 0) throw new Store.ApiError("请拍照上传服务地点图片");
        JsonObject kind = s.first("ylOrderTypes", t -> Store.is(t, "type", Store.str(order, "type")) && Store.is(t, "workType", Store.str(order, "workType")));
        if (System.currentTimeMillis() / 1000 - order.get("startServiceTime").getAsLong() < kind.get("shortestTime").getAsInt() * 60L) {
            throw new Store.ApiError("未达到最短服务时长");
        }
        order.addProperty("status", 5);
        step(order, "完成服务：" + sign(r), imgs);
        return Store.ok("服务完成", null);
    }

    /** Where a sign was made: the address, and whether it was outside the fence. */
    private static String sign(Request r) {
        String where = r.params.getOrDefault("dkAddress", "");
        return "1".equals(r.params.get("isFww")) ? where + "(范围外)" : where;
    }

    /** ylOrder/updateProgress: id, content, serviceEid, imgs. A step of an order in service (4). */
    private static JsonObject progress(Store s, Request r) {
        JsonObject order = mine(s, r);
        need(order, 4);
        step(order, "服务进展：" + Store.need(r, "content"), Store.files(r, "imgs"));
        return Store.ok("提交成功", null);
    }

    /** ylOrder/cannotOrder: id, content, serviceEid, imgs. An order taken or to take (2, 3, 4) cannot be done (6). */
    private static JsonObject cannot(Store s, Request r) {
        JsonObject order = mine(s, r);
        need(order, 2, 3, 4);
        order.addProperty("status", 6);
        step(order, "无法完成：" + Store.need(r, "content"), Store.files(r, "imgs"));
        return Store.ok("提交成功", null);
    }

    /** ylOrder/evaluateApp: id, eid, hfmyd (the stars), evaluateContent, images. Rates a done order (5) once. */
    private static JsonObject evaluate(Store s, Request r) {
        JsonObject order = find(s, Store.needInt(r, "id"));
        s.staff(Store.needInt(r, "eid"));
        need(order, 5);
        if (order.has("hfmyd") && !order.get("hfmyd").isJsonNull()) throw new Store.ApiError("该工单已评价");
        int stars = Store.needInt(r, "hfmyd");
        if (stars < 0 || stars > 5) throw new Store.ApiError("参数错误hfmyd");
        order.addProperty("hfmyd", stars);
        order.addProperty("evaluateContent", r.params.getOrDefault("evaluateContent", ""));
        step(order, "服务评价：" + stars + "星", Store.files(r, "images"));
        return Store.ok("评价成功", null);
    }

    private static JsonObject find(Store s, int id) {
        JsonObject order = s.first("ylOrders", o -> Store.is(o, "id", id));
        if (order == null) throw new Store.ApiError("工单不存在");
        return order;
    }

    /** The order "id" when it was given to "serviceEid". */
    private static JsonObject mine(Store s, Request r) {
        JsonObject order = find(s, Store.needInt(r, "id"));
        if (!Store.is(order, "worker_id", Store.needInt(r, "serviceEid"))) throw new Store.ApiError("该工单不是派给您的");
        return order;
    }

    private static void need(JsonObject order, int... statuses) {
        for (int status : statuses) {
            if (Store.is(order, "status", status)) return;
        }
        throw new Store.ApiError("工单状态已变更");
    }

    private static void step(JsonObject order, String details, JsonArray images) {
        JsonObject step = new JsonObject();
        step.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
        step.addProperty("details", details);
        step.add("images", images);
        step.addProperty("type", order.get("status").getAsInt());
        order.getAsJsonArray("process").add(step);
    }
}
