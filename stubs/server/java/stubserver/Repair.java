// Part of the stand-in for the app's backend server: repair orders (the "tasks" table) and their
// categories ("taskTypes"): the dispatcher's and worker's tabs, the list by zone with its filter, a
// staff member's own orders, the detail, accept, dispatch, reassign, category change, progress,
// finish, fail and new orders.
// Statuses: 1 to dispatch, 45 to dispatch again after a failure, 2 to accept, 3 to finish, 50 to
// finish after the second dispatch, 5 to pay, 6 done, 7 given up. Each order keeps its progress
// entries ("progress", newest first) in the shape of the app's RepairMap.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Repair {
    private Repair() {
    }

    static void register(Store s) {
        s.put("taskList", r -> taskList(s, r));
        s.put("task/list", r -> taskListByType(s, r));
        s.put("myTask", r -> myTask(s, r));
        s.put("task/detail", r -> detail(s, r));
        s.put("task/accept", r -> accept(s, r));
        s.put("task/workerV2", r -> workersOfZone(s, r));
        s.put("task/worker", r -> workersOfTask(s, r));
        s.put("task/dispatch", r -> dispatch(s, r));
        s.put("task/reWork", r -> reWork(s, r));
        s.put("TaskTypeZone/getAll", r -> types(s, r));
        s.put("task/adjust", r -> adjust(s, r));
        s.put("task/updateProgress", r -> progress(s, r));
        s.put("task/finish", r -> finish(s, r));
        s.put("task/failed", r -> failed(s, r));
        s.put("taskLaunchV2", r -> launch(s, r));
    }

    private static final Map<Integer, String> STATUS = Map.of(1, "待派工", 45, "待派工(特殊处理)", 2, "待接单", 3, "待完成",
            50, "待完成(特殊处理)", 5, "待付款", 6, "已完成", 7, "无法维修");

    // ---- lists: data = {list: [Repair]}, newest first ----

    /**
     * taskList: zoneId, page, rows and the filter: status, timefrom, timeto (yyyy-MM-dd), houseCode,
     * number (order number or words of the content), isEmployee (0 owner's, 1 staff's), fromType.
     */
    private static JsonObject taskList(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        Predicate<JsonObject> test = t -> Store.is(t, "zone_id", zoneId);
        if (r.params.containsKey("status")) {
            int status = Store.needInt(r, "status");
            test = test.and(t -> Store.is(t, "status", status));
        }
        if (r.params.containsKey("houseCode")) {
            int house = Store.needInt(r, "houseCode");
            test = test.and(t -> Store.is(t, "house_code", house));
        }
        if (r.params.containsKey("fromType")) {
            int from = Store.needInt(r, "fromType");
            test = test.and(t -> Store.is(t, "fromType", from));
        }
        if (r.params.containsKey("isEmployee")) {
            boolean staff = Store.needInt(r, "isEmployee") == 1;
            test = test.and(t -> Store.is(t, "launch_eid", 0) != staff);
        }
        String number = r.params.getOrDefault("number", "");
        if (!number.isEmpty()) test = test.and(t -> Store.str(t, "number").equals(number) || Store.str(t, "content").contains(number));
        int from = Store.day(r, "timefrom", 0);
        int to = Store.day(r, "timeto", Integer.MAX_VALUE);
        test = test.and(t -> {
            int day = Store.dayNumber(Instant.ofEpochSecond(t.get("createTime").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate());
            return from <= day && day <= to;
        });
        return list(s, r, test);
    }

    /**
     * task/list: eid, status (0 = all, 1 = to dispatch, 2 = to accept, 3 = to finish), page, rows;
     * with isManager=1 and zoneId the zone's orders (the dispatcher), else the orders of worker eid.
     */
    private static JsonObject taskListByType(Store s, Request r) {
        int eid = Store.needInt(r, "eid");
        int status = Store.needInt(r, "status");
        s.staff(eid);
        Predicate<JsonObject> test;
        if ("1".equals(r.params.get("isManager"))) {
            int zoneId = Store.needInt(r, "zoneId");
            test = t -> Store.is(t, "zone_id", zoneId);
        } else {
            test = t -> Store.is(t, "worker_id", eid);
        }
        if (status == 1) test = test.and(t -> Store.is(t, "status", 1) || Store.is(t, "status", 45));
        else if (status == 2) test = test.and(t -> Store.is(t, "status", 2));
        else if (status == 3) test = test.and(t -> Store.is(t, "status", 3) || Store.is(t, "status", 50));
        else if (status != 0) throw new Store.ApiError("参数错误status");
        return list(s, r, test);
    }

    /** myTask: launchEid, page, rows. The orders that staff member put in. */
    private static JsonObject myTask(Store s, Request r) {
        int eid = Store.needInt(r, "launchEid");
        s.staff(eid);
        return list(s, r, t -> Store.is(t, "launch_eid", eid));
    }

    private static JsonObject list(Store s, Request r, Predicate<JsonObject> test) {
        List<JsonObject> tasks = s.latest("tasks", test);
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject task : tasks) views.add(view(s, task));
        JsonObject data = new JsonObject();
        data.add("list", s.page(views, r));
        return Store.ok("", data);
    }

    // ---- detail ----

    /**
     * task/detail: taskId. data = the order (as in the lists) with zoneId, pid and tid (category
     * codes), uid, linkMobile, fromType, number, isReTask and map (the progress entries).
     */
    private static JsonObject detail(Store s, Request r) {
        JsonObject task = task(s, Store.needInt(r, "taskId"));
        JsonObject data = view(s, task);
        data.add("zoneId", task.get("zone_id"));
        data.add("pid", task.get("big"));
        data.add("tid", task.get("small"));
        data.add("uid", task.get("uid"));
        data.add("linkMobile", task.get("mobile"));
        data.add("fromType", task.get("fromType"));
        data.add("number", task.get("number"));
        data.add("isReTask", task.get("isReTask"));
        data.add("map", task.get("progress").deepCopy());
        return Store.ok("", data);
    }

    /** Repair: what the list rows and the detail header show of an order. */
    private static JsonObject view(Store s, JsonObject task) {
        JsonObject v = new JsonObject();
        v.add("id", task.get("id"));
        int status = task.get("status").getAsInt();
        v.addProperty("status", status);
        JsonObject worker = task.get("worker_id").getAsInt() > 0 ? s.staff(task.get("worker_id").getAsInt()) : null;
        String notice = STATUS.getOrDefault(status, "");
        if (worker != null && (status == 2 || status == 3 || status == 50)) notice += "（" + Store.str(worker, "name") + "）";
        v.addProperty("updateNotice", notice);
        v.addProperty("tip", "");
        v.addProperty("big", Store.is(task, "big", 100) ? "室内维修" : "公共维修");
        JsonObject type = s.first("taskTypes", t -> Store.is(t, "code", Store.str(task, "small")));
        v.addProperty("small", type == null ? "" : Store.str(type, "title"));
        v.add("content", task.get("content"));
        v.addProperty("createTime", Store.str(task, "createTime"));
        v.add("images", task.get("images").deepCopy());
        v.add("houseCode", task.get("house_code"));
        v.addProperty("address", address(s, task.get("zone_id").getAsInt(), task.get("house_code").getAsInt()));
        JsonObject zone = s.zone(task.get("zone_id").getAsInt());
        v.add("zname", zone.get("name"));
        int launcher = task.get("launch_eid").getAsInt();
        if (launcher == 0) {
            v.add("launchEid", JsonNull.INSTANCE);
            v.add("name", task.get("name"));
            v.addProperty("avtar", Store.str(task, "avtar"));
        } else {
            JsonObject staff = s.staff(launcher);
            v.addProperty("launchEid", launcher);
            JsonObject employee = new JsonObject();
            employee.add("id", staff.get("id"));
            employee.add("name", staff.get("name"));
            employee.addProperty("avatar", Store.str(staff, "avtar"));
            v.add("employeeObj", employee);
        }
        return v;
    }

    private static String address(Store s, int zoneId, int houseCode) {
        JsonObject zone = s.zone(zoneId);
        JsonObject house = s.first("houses", h -> Store.is(h, "zone_id", zoneId) && Store.is(h, "code", houseCode));
        String where = house == null ? "" : Store.str(house, "building") + Store.str(house, "unit") + Store.str(house, "room");
        return Store.str(zone, "name") + where;
    }

    // ---- actions ----

    /** task/accept: tid, s (the entry type, 6). The worker takes an order that waits for them (2 -> 3). */
    private static JsonObject accept(Store s, Request r) {
        JsonObject task = task(s, Store.needInt(r, "tid"));
        int type = Store.needInt(r, "s");
        if (!Store.is(task, "status", 2)) throw new Store.ApiError("该工单不是待接单状态");
        JsonObject worker = s.staff(task.get("worker_id").getAsInt());
        task.addProperty("status", 3);
        JsonObject entry = entry(s, type, worker, Store.str(worker, "name") + " 已接单，维修人员电话：#");
        entry.addProperty("phone", Store.str(worker, "mobile"));
        entry.addProperty("isHideMobile", false);
        add(task, entry);
        return Store.ok("接单成功", null);
    }

    /** task/workerV2: zoneId. data = [{name: job type, employee: [{id, name, avtar, mobile, jobName}]}]. */
    private static JsonObject workersOfZone(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        if (s.zone(zoneId) == null) throw new Store.ApiError("小区不存在");
        return Store.ok("", workers(s, zoneId, 0));
    }

    /** task/worker: zone_id, taskId, isReEmploy. The workers of the order's zone; a second dispatch leaves out its last worker. */
    private static JsonObject workersOfTask(Store s, Request r) {
        JsonObject task = task(s, Store.needInt(r, "taskId"));
        int skip = Store.needInt(r, "isReEmploy") == 1 ? task.get("worker_id").getAsInt() : 0;
        return Store.ok("", workers(s, task.get("zone_id").getAsInt(), skip));
    }

    private static JsonArray workers(Store s, int zoneId, int skip) {
        return byJobType(s, x -> Store.contains(x, "zones", zoneId) && !Store.is(x, "id", skip));
    }

    /** The staff that keep passes, as worker pickers list them: [{name: job type, employee: [{id, name, avtar, mobile, jobName}]}]. */
    static JsonArray byJobType(Store s, Predicate<JsonObject> keep) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject staff : s.all("staff", keep)) {
            JsonObject item = new JsonObject();
            item.add("id", staff.get("id"));
            item.add("name", staff.get("name"));
            item.addProperty("avtar", Store.str(staff, "avtar"));
            item.add("mobile", staff.get("mobile"));
            item.add("jobName", staff.get("job_name"));
            groups.computeIfAbsent(Store.str(staff, "job_type_name"), k -> new JsonArray()).add(item);
        }
        JsonArray list = new JsonArray();
        groups.forEach((name, employees) -> {
            JsonObject group = new JsonObject();
            group.addProperty("name", name);
            group.add("employee", employees);
            list.add(group);
        });
        return list;
    }

    /**
     * task/dispatch: taskId, eid (the worker), optId, reAssign. An order to dispatch (1) waits for
     * the worker to accept (2); one given back by its worker (45, with reAssign=1) goes straight to
     * the new worker to finish (50).
     */
    private static JsonObject dispatch(Store s, Request r) {
        JsonObject task = task(s, Store.needInt(r, "taskId"));
        JsonObject worker = s.staff(Store.needInt(r, "eid"));
        JsonObject manager = s.staff(Store.needInt(r, "optId"));
        boolean again = "1".equals(r.params.get("reAssign"));
        if (!Store.is(task, "status", again ? 45 : 1)) throw new Store.ApiError("该工单不是待派工状态");
        if (!Store.contains(worker, "zones", task.get("zone_id").getAsInt())) throw new Store.ApiError("该员工不在本小区");
        task.add("worker_id", worker.get("id"));
        task.addProperty("status", again ? 50 : 2);
        add(task, entry(s, 2, manager, Store.str(manager, "name") + " 派工给#" + Store.str(worker, "name")
                + "#维修人员电话#" + Store.str(worker, "mobile")));
        return Store.ok("派工成功", null);
    }

    /** task/reWork: tid, eid (the new worker), optEid. The worker of a repeat order hands it on; the new one accepts it (2). */
    private static JsonObject reWork(Store s, Request r) {
        JsonObject task = task(s, Store.needInt(r, "tid"));
        JsonObject worker = s.staff(Store.needInt(r, "eid"));
        JsonObject from = s.staff(Store.needInt(r, "optEid"));
        if (!Store.is(task, "status", 3) || !Store.flag(task, "isReTask")) throw new Store.ApiError("该工单不能指派修理人");
        if (!Store.is(task, "worker_id", Store.str(from, "id"))) throw new Store.ApiError("不是您的工单");
        task.add("worker_id", worker.get("id"));
        task.addProperty("status", 2);
        add(task, entry(s, 4, from, Store.str(from, "name") + " 指派修理人：" + Store.str(worker, "name")));
        return Store.ok("指派成功", null);
    }

    /** TaskTypeZone/getAll: zoneId. data = {indoor: [RepairItem{code, title}], outdoor: [...]}. */
    private static JsonObject types(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        JsonObject data = new JsonObject();
        data.add("indoor", items(s, zoneId, 100));
        data.add("outdoor", items(s, zoneId, 200));
        return Store.ok("", data);
    }

    private static JsonArray items(Store s, int zoneId, int big) {
        JsonArray list = new JsonArray();
        for (JsonObject type : s.all("taskTypes", t -> Store.is(t, "big", big) && Store.contains(t, "zones", zoneId))) {
            JsonObject item = new JsonObject();
            item.add("code", type.get("code"));
            item.add("title", type.get("title"));
            list.add(item);
        }
        return list;
    }

    /** task/adjust: tid, big, small, eid. Moves an order still to dispatch to another category of its zone. */
    private static JsonObject adjust(Store s, Request r) {
        JsonObject task = task(s, Store.needInt(r, "tid"));
        int big = Store.needInt(r, "big");
        int small = Store.needInt(r, "small");
        JsonObject staff = s.staff(Store.needInt(r, "eid"));
        if (!Store.is(task, "status", 1)) throw new Store.ApiError("该工单已派工，不能调整");
        int zoneId = task.get("zone_id").getAsInt();
        JsonObject type = s.first("taskTypes", t -> Store.is(t, "code", small) && Store.is(t, "big", big) && Store.contains(t, "zones", zoneId));
        if (type == null) throw new Store.ApiError("维修类别不存在");
        task.addProperty("big", big);
        task.addProperty("small", small);
        add(task, entry(s, 9, staff, Store.str(staff, "name") + " 将报修类别调整为：" + (big == 100 ? "室内维修" : "公共维修")
                + "：" + Store.str(type, "title")));
        return Store.ok("调整成功", null);
    }

    /** task/updateProgress: tid, eid, content, s (the entry type), images. The worker's note on an order being repaired. */
    private static JsonObject progress(Store s, Request r) {
        JsonObject task = working(s, r, "tid");
        JsonObject worker = s.staff(task.get("worker_id").getAsInt());
        JsonObject entry = entry(s, Store.needInt(r, "s"), worker, Store.need(r, "content"));
        entry.add("images", Store.files(r, "images"));
        add(task, entry);
        return Store.ok("提交成功", null);
    }

    /** task/finish: tid, eid, content, images. The order is done (6). */
    private static JsonObject finish(Store s, Request r) {
        JsonObject task = working(s, r, "tid");
        JsonObject worker = s.staff(task.get("worker_id").getAsInt());
        JsonObject entry = entry(s, 8, worker, "维修完成：" + Store.need(r, "content"));
        entry.add("images", Store.files(r, "images"));
        task.addProperty("status", 6);
        add(task, entry);
        return Store.ok("提交成功", null);
    }

    /**
     * task/failed: taskId, eid, reason, choice, images. The worker can't repair it: choice 1 gives
     * it back to the dispatcher (45), choice 2 closes it (7). Only choice 2 is left once it was
     * dispatched again (50).
     */
    private static JsonObject failed(Store s, Request r) {
        JsonObject task = task(s, Store.needInt(r, "taskId"));
        if (!Store.is(task, "worker_id", Store.needInt(r, "eid"))) throw new Store.ApiError("不是您的工单");
        int status = task.get("status").getAsInt();
        if (status != 2 && status != 3 && status != 50) throw new Store.ApiError("该工单不能提交无法维修");
        int choice = Store.needInt(r, "choice");
        if (choice != 1 && choice != 2 || choice == 1 && status == 50) throw new Store.ApiError("参数错误choice");
        JsonObject worker = s.staff(task.get("worker_id").getAsInt());
        JsonObject entry = entry(s, 5, worker, "无法维修：" + Store.need(r, "reason") + (choice == 1 ? "（退回重新派工）" : "（结束报修）"));
        entry.add("images", Store.files(r, "images"));
        task.addProperty("status", choice == 1 ? 45 : 7);
        add(task, entry);
        return Store.ok("提交成功", null);
    }

    /**
     * taskLaunchV2: optId, zone_id, big, small, content, linkMobile, fromType, optional house_code,
     * assignedEid (a worker: the order then waits for them to accept), refId/refType, images.
     * data = the new order's id.
     */
    private static JsonObject launch(Store s, Request r) {
        JsonObject staff = s.staff(Store.needInt(r, "optId"));
        int zoneId = Store.needInt(r, "zone_id");
        int big = Store.needInt(r, "big");
        int small = Store.needInt(r, "small");
        String content = Store.need(r, "content");
        String mobile = Store.need(r, "linkMobile");
        int fromType = Store.needInt(r, "fromType");
        if (!Store.contains(staff, "zones", zoneId)) throw new Store.ApiError("无该小区权限");
        if (s.first("taskTypes", t -> Store.is(t, "code", small) && Store.is(t, "big", big) && Store.contains(t, "zones", zoneId)) == null) {
            throw new Store.ApiError("维修类别不存在");
        }
        int house = r.params.containsKey("house_code") ? Store.needInt(r, "house_code") : 0;
        if (house != 0 && s.first("houses", h -> Store.is(h, "zone_id", zoneId) && Store.is(h, "code", house)) == null) {
            throw new Store.ApiError("房屋不存在");
        }
        int assigned = r.params.containsKey("assignedEid") ? Store.needInt(r, "assignedEid") : 0;
        JsonObject worker = assigned > 0 ? s.staff(assigned) : null;
        int id = s.nextId("tasks");
        JsonObject task = new JsonObject();
        task.addProperty("id", id);
        task.addProperty("zone_id", zoneId);
        task.addProperty("house_code", house);
        task.addProperty("uid", 0);
        task.add("launch_eid", staff.get("id"));
        task.addProperty("mobile", mobile);
        task.addProperty("big", big);
        task.addProperty("small", small);
        task.addProperty("content", content);
        task.add("images", Store.files(r, "images"));
        task.addProperty("status", worker == null ? 1 : 2);
        task.addProperty("worker_id", worker == null ? 0 : assigned);
        task.addProperty("fromType", fromType);
        task.addProperty("number", String.format("BX%d%04d", Store.dayNumber(LocalDate.now()), id));
        task.addProperty("isReTask", false);
        task.addProperty("createTime", Instant.now().getEpochSecond());
        task.add("progress", new JsonArray());
        if (r.params.containsKey("refId")) {
            // The patrol or tour record (refType 1 or 2) it was put in from; xgxjgd lists it there.
            task.addProperty("refId", Store.needInt(r, "refId"));
            task.addProperty("refType", Store.needInt(r, "refType"));
        }
        add(task, entry(s, 0, staff, Store.str(staff, "name") + " 发起报修：" + content));
        if (worker != null) {
            add(task, entry(s, 2, staff, Store.str(staff, "name") + " 派工给#" + Store.str(worker, "name")
                    + "#维修人员电话#" + Store.str(worker, "mobile")));
        }
        s.table("tasks").add(task);
        return Store.ok("报修成功", new JsonPrimitive(id));
    }

    // ---- helpers ----

    private static JsonObject task(Store s, int id) {
        JsonObject task = s.first("tasks", t -> Store.is(t, "id", id));
        if (task == null) throw new Store.ApiError("工单不存在");
        return task;
    }

    /** An order being repaired (3 or 50) by the worker eid. */
    private static JsonObject working(Store s, Request r, String key) {
        JsonObject task = task(s, Store.needInt(r, key));
        if (!Store.is(task, "worker_id", Store.needInt(r, "eid"))) throw new Store.ApiError("不是您的工单");
        if (!Store.is(task, "status", 3) && !Store.is(task, "status", 50)) throw new Store.ApiError("该工单不是待完成状态");
        return task;
    }

    /** A RepairMap entry: {id, type, name, result, updateTime, images}. */
    private static JsonObject entry(Store s, int type, JsonObject staff, String result) {
        JsonObject entry = new JsonObject();
        entry.addProperty("type", type);
        entry.add("name", staff.get("name"));
        entry.addProperty("result", result);
        entry.addProperty("updateTime", String.valueOf(Instant.now().getEpochSecond()));
        entry.add("images", new JsonArray());
        return entry;
    }

    private static void add(JsonObject task, JsonObject entry) {
        JsonArray progress = task.getAsJsonArray("progress");
        int id = 1;
        for (JsonElement e : progress) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        entry.addProperty("id", id);
        JsonArray newest = new JsonArray();
        newest.add(entry);
        newest.addAll(progress);
        task.add("progress", newest);
    }
}
