// Part of the stand-in for the app's backend server (not served here): the tasks (missions) area.
// A task is a "missionModels" record (content, type: -2 temporary, 1/2/3/-1 fixed day/week/month/
// span, level 9 urgent, publish_eid); each handler holds a "missions" record (model_id, eid,
// launch_eid, status: 0 open, 1 finished, -1 cannot finish, 3/2 the same awaiting the publisher's
// check, -2 expired); "missionMaps" are the progress entries; "missionJobs" are the job posts whose
// fixed tasks a staff member claims. Also the duty evidence endpoints ("department", "duty_done",
// "duty_update", "quality_check") that the duty form and the draft box use.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Missions {
    private Missions() {
    }

    static void register(Store s) {
        datesFromToday(s);
        s.put("getMissionCount", r -> count(s, r));
        s.put("mission/read", r -> read(s, r));
        s.put("mission/jobList", r -> jobList(s, r));
        s.put("receiveMission", r -> receive(s, r));
        s.put("mission/get", r -> get(s, r));
        s.put("missionMap/updateProgress", r -> update(s, r, false));
        s.put("mission/getCheckList", r -> checkList(s, r));
        s.put("mission/check", r -> check(s, r));
        s.put("missionStaff", r -> staff(s, r));
        s.put("mission/addDealMan", r -> addHandlers(s, r));
        s.put("mission/add", r -> add(s, r));
        s.put("department", r -> departments(s, r));
        s.put("duty_done", r -> dutyDone(s, r));
        s.put("duty_update", r -> dutyDone(s, r));
        s.put("quality_check", r -> qualityCheck(s, r));
    }

    /** Seed records give "createOffset"/"endOffset" in days from today; they become Unix seconds. */
    private static void datesFromToday(Store s) {
        for (String table : new String[]{"missionModels", "missions", "missionMaps"}) {
            for (JsonElement e : s.table(table)) {
                JsonObject x = e.getAsJsonObject();
                if (x.has("createOffset")) x.addProperty("createTime", seconds(LocalDate.now().plusDays(x.remove("createOffset").getAsInt())) + 9 * 3600);
                if (x.has("endOffset")) x.addProperty("endTime", seconds(LocalDate.now().plusDays(x.remove("endOffset").getAsInt())) + 86399);
            }
        }
    }

    private static long seconds(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static boolean temporary(JsonObject model) {
        return Store.is(model, "type", -2);
    }

    private static JsonObject model(Store s, int id) {
        JsonObject model = s.first("missionModels", m -> Store.is(m, "id", id));
        if (model == null) throw new Store.ApiError("任务不存在");
        return model;
    }

    private static JsonObject fixedPublisher() {
        JsonObject e = new JsonObject();
        e.addProperty("id", 0);
        e.addProperty("name", "固化任务");
        e.addProperty("avatar", "");
        e.addProperty("departmentName", "");
        return e;
    }

    /** MissionMap: type, content, createTime, imgs, employeeObj, targetEmployeeObj. */
    private static JsonObject map(Store s, JsonObject m) {
        JsonObject out = new JsonObject();
        out.add("type", m.get("type"));
        out.addProperty("content", Store.str(m, "content"));
        out.addProperty("createTime", Store.str(m, "createTime"));
        out.add("imgs", m.has("imgs") ? m.get("imgs").deepCopy() : new JsonArray());
        out.add("employeeObj", s.employeeObj(m.get("eid").getAsInt()));
        if (m.has("target_eid")) out.add("targetEmployeeObj", s.employeeObj(m.get("target_eid").getAsInt()));
        return out;
    }

    /** Task.People for one missions record; overMissionMap is its latest finish or cannot-finish entry. */
    private static JsonObject people(Store s, JsonObject mission) {
        JsonObject p = new JsonObject();
        int id = mission.get("id").getAsInt();
        p.addProperty("missionId", id);
        p.add("status", mission.get("status"));
        p.addProperty("createTime", Store.str(mission, "createTime"));
        p.addProperty("endTime", Store.str(mission, "endTime"));
        p.add("employeeObj", s.employeeObj(mission.get("eid").getAsInt()));
        JsonObject over = null;
        for (JsonObject m : s.all("missionMaps", x -> Store.is(x, "mission_id", id) && (Store.is(x, "type", 2) || Store.is(x, "type", 3)))) over = m;
        if (over != null) {
            p.add("overMissionMap", map(s, over));
            p.addProperty("content", Store.str(over, "content"));
            p.add("imgs", over.get("imgs").deepCopy());
        }
        return p;
    }

    /**
     * Task: the model with its publisher, handlers (eid's own record first) and, where eid handles
     * it, mineStatus, mineMissionId and missionVO. jobInfo is the JSON a saved draft starts from.
     */
    private static JsonObject task(Store s, JsonObject model, int eid) {
        int id = model.get("id").getAsInt();
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("content", Store.str(model, "content"));
        t.add("type", model.get("type"));
        t.addProperty("level", model.has("level") ? model.get("level").getAsInt() : 1);
        t.addProperty("createTime", Store.str(model, "createTime"));
        t.addProperty("endTime", Store.str(model, "endTime"));
        if (model.has("score")) t.add("score", model.get("score"));
        t.add("imgs", model.has("imgs") ? model.get("imgs").deepCopy() : new JsonArray());
        int publisher = model.has("publish_eid") ? model.get("publish_eid").getAsInt() : 0;
        // A fixed task comes from the job post, not from a person.
        JsonObject from = publisher > 0 ? s.employeeObj(publisher) : fixedPublisher();
        t.add("publishEmployeeObj", from);
        List<JsonObject> missions = s.all("missions", m -> Store.is(m, "model_id", id));
        missions.sort(Comparator.comparingInt(m -> Store.is(m, "eid", eid) ? 0 : 1));
        JsonArray list = new JsonArray();
        for (JsonObject m : missions) list.add(people(s, m));
        t.add("missionList", list);
        JsonObject mine = missions.isEmpty() || !Store.is(missions.get(0), "eid", eid) ? null : missions.get(0);
        if (mine != null) {
            t.add("mineStatus", mine.get("status"));
            t.add("mineMissionId", mine.get("id"));
            JsonObject vo = new JsonObject();
            vo.addProperty("createTime", Store.str(mine, "createTime"));
            vo.addProperty("endTime", Store.str(mine, "endTime"));
            vo.add("employeeObj", s.employeeObj(eid));
            t.add("missionVO", vo);
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("content", Store.str(model, "content"));
        info.addProperty("name", Store.str(from, "name"));
        info.addProperty("avtar", Store.str(from, "avatar"));
        info.addProperty("create_at", Store.str(model, "createTime"));
        info.addProperty("important", t.get("level").getAsInt() == 9 ? 2 : 1);
        if (model.has("score")) info.add("score", model.get("score"));
        t.addProperty("jobInfo", info.toString());
        return t;
    }

    private static JsonObject listReply(List<JsonObject> tasks, Request r, Store s) {
        JsonObject d = new JsonObject();
        d.add("list", s.page(tasks, r));
        return Store.ok("", d);
    }

    /** getMissionCount: eid. data = TaskCountEntity.Data. */
    private static JsonObject count(Store s, Request r) {
        int eid = Store.needInt(r, "eid");
        JsonObject staff = s.staff(eid);
        int zoneId = staff.get("zone_id").getAsInt();
        JsonObject d = new JsonObject();
        d.addProperty("ghMissionCount", s.count("missions", m -> Store.is(m, "eid", eid) && Store.is(m, "status", 0) && !temporary(model(s, m.get("model_id").getAsInt()))));
        d.addProperty("tempMissionCount", s.count("missions", m -> Store.is(m, "eid", eid) && Store.is(m, "status", 0) && temporary(model(s, m.get("model_id").getAsInt()))));
        // Fixed tasks can be claimed where the zone has job posts, once a day.
        d.addProperty("isOpenGh", s.count("missionJobs", j -> Store.is(j, "zone_id", zoneId)) > 0);
        d.addProperty("isNeedMission", claimedToday(s, eid) == null);
        return Store.ok("", d);
    }

    private static JsonObject claimedToday(Store s, int eid) {
        long today = seconds(LocalDate.now());
        return s.first("missions", m -> Store.is(m, "eid", eid) && m.has("claimTime") && m.get("claimTime").getAsLong() >= today);
    }

    /**
     * mission/read, three forms: isMinePublish (eid's published temporary tasks); isAssignMe (eid's
     * own tasks, isTemp picks temporary or fixed, isOver the finished ones); isReceiveList (the fixed
     * tasks handled in zoneId, one per handler, filtered by status, departmentType, ename and
     * receiveTimeFrom/To, yyyy-MM-dd). Open lists come by deadline, finished ones latest first.
     */
    private static JsonObject read(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        boolean temp = "true".equals(r.params.get("isTemp"));
        List<JsonObject> tasks = new ArrayList<>();
        if ("true".equals(r.params.get("isReceiveList"))) {
            String status = r.params.get("status");
            String type = r.params.get("departmentType");
            String ename = r.params.get("ename");
            long from = day(r.params.get("receiveTimeFrom"), 0);
            long to = day(r.params.get("receiveTimeTo"), 86399);
            List<JsonObject> missions = s.all("missions", m -> {
                JsonObject model = model(s, m.get("model_id").getAsInt());
                JsonObject staff = s.first("staff", x -> Store.is(x, "id", m.get("eid").getAsInt()));
                long created = Long.parseLong(Store.str(m, "createTime"));
                return Store.is(model, "zone_id", zoneId) && !temporary(model)
                        && (status == null || Store.is(m, "status", status))
                        && (type == null || Store.is(model, "department_type", type))
                        && (ename == null || ename.isEmpty() || staff != null && Store.str(staff, "name").contains(ename))
                        && (from < 0 || created >= from) && (to < 0 || created <= to);
            });
            missions.sort(Comparator.comparingLong((JsonObject m) -> Long.parseLong(Store.str(m, "createTime"))).reversed());
            for (JsonObject m : missions) tasks.add(task(s, model(s, m.get("model_id").getAsInt()), m.get("eid").getAsInt()));
            return listReply(tasks, r, s);
        }
        int eid = Store.needInt(r, "eid");
        if ("true".equals(r.params.get("isMinePublish"))) {
            List<JsonObject> models = s.all("missionModels", m -> Store.is(m, "zone_id", zoneId) && Store.is(m, "publish_eid", eid) && temporary(m));
            models.sort(Comparator.comparingLong((JsonObject m) -> Long.parseLong(Store.str(m, "endTime"))));
            for (JsonObject m : models) tasks.add(task(s, m, eid));
            return listReply(tasks, r, s);
        }
        boolean over = "true".equals(r.params.get("isOver"));
        List<JsonObject> missions = s.all("missions", m -> {
            JsonObject model = model(s, m.get("model_id").getAsInt());
            return Store.is(m, "eid", eid) && Store.is(model, "zone_id", zoneId) && temporary(model) == temp
                    && Store.is(m, "status", 0) != over;
        });
        Comparator<JsonObject> byEnd = Comparator.comparingLong(m -> Long.parseLong(Store.str(m, "endTime")));
        missions.sort(over ? byEnd.reversed() : byEnd);
        for (JsonObject m : missions) tasks.add(task(s, model(s, m.get("model_id").getAsInt()), eid));
        return listReply(tasks, r, s);
    }

    /** A yyyy-MM-dd filter as Unix seconds plus offset; -1 when absent. */
    private static long day(String value, long offset) {
        if (value == null || value.isEmpty()) return -1;
        try {
            return seconds(LocalDate.parse(value)) + offset;
        } catch (DateTimeParseException e) {
            throw new Store.ApiError("日期格式错误");
        }
    }

    /** mission/jobList: zoneId. data.jobList = the zone's job posts grouped by type: [{id, title, missionJobList: [{id, name}]}]. */
    private static JsonObject jobList(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        JsonArray groups = new JsonArray();
        for (JsonObject job : s.all("missionJobs", j -> Store.is(j, "zone_id", zoneId))) {
            JsonObject group = null;
            for (JsonElement g : groups) {
                if (Store.is(g.getAsJsonObject(), "id", job.get("type").getAsInt())) group = g.getAsJsonObject();
            }
            if (group == null) {
                group = new JsonObject();
                group.add("id", job.get("type"));
                group.addProperty("title", Store.str(job, "type_name"));
                group.add("missionJobList", new JsonArray());
                groups.add(group);
            }
            JsonObject item = new JsonObject();
            item.add("id", job.get("id"));
            item.addProperty("name", Store.str(job, "name"));
            group.getAsJsonArray("missionJobList").add(item);
        }
        JsonObject d = new JsonObject();
        d.add("jobList", groups);
        return Store.ok("", d);
    }

    /** receiveMission: zoneId, eid, missionJobId. Gives eid the job post's fixed tasks, once a day. */
    private static JsonObject receive(Store s, Request r) {
        int eid = Store.needInt(r, "eid");
        int jobId = Store.needInt(r, "missionJobId");
        s.staff(eid);
        JsonObject job = s.first("missionJobs", j -> Store.is(j, "id", jobId));
        if (job == null) throw new Store.ApiError("岗位不存在");
        if (claimedToday(s, eid) != null) throw new Store.ApiError("今天已领取过固化任务");
        long start = now();
        for (JsonElement e : job.getAsJsonArray("tasks")) {
            JsonObject template = e.getAsJsonObject();
            int days = template.get("type").getAsInt() == 3 ? 30 : template.get("type").getAsInt() == 2 ? 7 : 1;
            long end = seconds(LocalDate.now().plusDays(days - 1)) + 86399;
            JsonObject model = new JsonObject();
            model.addProperty("id", s.nextId("missionModels"));
            model.add("zone_id", job.get("zone_id"));
            model.addProperty("content", Store.str(template, "content"));
            model.add("type", template.get("type"));
            model.add("score", template.get("score"));
            model.add("department_type", job.get("department_type"));
            model.addProperty("job_id", jobId);
            model.addProperty("createTime", String.valueOf(start));
            model.addProperty("endTime", String.valueOf(end));
            s.table("missionModels").add(model);
            JsonObject mission = new JsonObject();
            mission.addProperty("id", s.nextId("missions"));
            mission.add("model_id", model.get("id"));
            mission.addProperty("eid", eid);
            mission.addProperty("launch_eid", 0);
            mission.addProperty("status", 0);
            mission.addProperty("createTime", String.valueOf(start));
            mission.addProperty("endTime", String.valueOf(end));
            mission.addProperty("claimTime", start);
            s.table("missions").add(mission);
        }
        return Store.ok("领取成功", null);
    }

    /** mission/get: zoneId, eid, missionModelId. data = Task with its progress entries (mapList), latest first. */
    private static JsonObject get(Store s, Request r) {
        int eid = Store.needInt(r, "eid");
        JsonObject model = model(s, Store.needInt(r, "missionModelId"));
        JsonObject t = task(s, model, eid);
        List<JsonObject> maps = s.all("missionMaps", m -> Store.is(m, "model_id", model.get("id").getAsInt()));
        JsonArray list = new JsonArray();
        for (int i = maps.size() - 1; i >= 0; i--) list.add(map(s, maps.get(i)));
        t.add("mapList", list);
        return Store.ok("", t);
    }

    /**
     * missionMap/updateProgress: eid, missionId, missionModelId, optional status (1/3 finished,
     * -1/2 cannot finish; the handler's new status), content, images ([{file}]). Only the handler's
     * own open task past no deadline takes it; it adds a progress entry (type 1 update, 2 finished,
     * 3 cannot finish). An uploaded draft (images in img) is taken past the deadline too.
     */
    private static JsonObject update(Store s, Request r, boolean draft) {
        int eid = Store.needInt(r, "eid");
        int missionId = Store.needInt(r, "missionId");
        JsonObject mission = s.first("missions", m -> Store.is(m, "id", missionId));
        if (mission == null || !Store.is(mission, "eid", eid)) throw new Store.ApiError("任务不存在");
        String content = r.params.getOrDefault("content", "");
        JsonArray imgs = Store.files(r, draft ? "img" : "images");
        if (content.isEmpty() && imgs.size() == 0) throw new Store.ApiError("请输入文字或选择照片");
        if (!Store.is(mission, "status", 0)) throw new Store.ApiError("任务已结束");
        if (!draft && Long.parseLong(Store.str(mission, "endTime")) < now()) throw new Store.ApiError("任务已过期");
        int type = 1;
        if (r.params.containsKey("status")) {
            int status = Store.needInt(r, "status");
            if (status != 1 && status != 3 && status != -1 && status != 2) throw new Store.ApiError("参数错误status");
            mission.addProperty("status", status);
            type = status == 1 || status == 3 ? 2 : 3;
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("id", s.nextId("missionMaps"));
        entry.add("model_id", mission.get("model_id"));
        entry.addProperty("mission_id", missionId);
        entry.addProperty("eid", eid);
        entry.addProperty("type", type);
        entry.addProperty("content", content);
        entry.add("imgs", imgs);
        entry.addProperty("createTime", String.valueOf(now()));
        s.table("missionMaps").add(entry);
        JsonObject reply = Store.ok("提交成功", null);
        reply.add("insert_id", entry.get("id"));
        return reply;
    }

    /** mission/getCheckList: eid, missionModelId. data = {others (open), unFinishList (-1, 2), finishList (1, 3)}. */
    private static JsonObject checkList(Store s, Request r) {
        Store.needInt(r, "eid");
        JsonObject model = model(s, Store.needInt(r, "missionModelId"));
        JsonArray others = new JsonArray();
        JsonArray unfinished = new JsonArray();
        JsonArray finished = new JsonArray();
        for (JsonObject m : s.all("missions", x -> Store.is(x, "model_id", model.get("id").getAsInt()))) {
            int status = m.get("status").getAsInt();
            (status == 1 || status == 3 ? finished : status == -1 || status == 2 ? unfinished : others).add(people(s, m));
        }
        JsonObject d = new JsonObject();
        d.add("others", others);
        d.add("unFinishList", unfinished);
        d.add("finishList", finished);
        return Store.ok("", d);
    }

    /**
     * mission/check: missionId, optEid (the publisher), isPass. A report awaiting the check (3
     * finished, 2 cannot finish) passes to 1 or -1, or goes back to open; a review entry (type 4 to
     * 7) is added.
     */
    private static JsonObject check(Store s, Request r) {
        int missionId = Store.needInt(r, "missionId");
        int opt = Store.needInt(r, "optEid");
        int pass = Store.needInt(r, "isPass");
        JsonObject mission = s.first("missions", m -> Store.is(m, "id", missionId));
        if (mission == null) throw new Store.ApiError("任务不存在");
        JsonObject model = model(s, mission.get("model_id").getAsInt());
        if (!Store.is(model, "publish_eid", opt)) throw new Store.ApiError("只有发布人可以审核");
        int status = mission.get("status").getAsInt();
        if (status != 3 && status != 2) throw new Store.ApiError("该任务无需审核");
        mission.addProperty("status", pass == 1 ? (status == 3 ? 1 : -1) : 0);
        JsonObject entry = new JsonObject();
        entry.addProperty("id", s.nextId("missionMaps"));
        entry.add("model_id", model.get("id"));
        entry.addProperty("mission_id", missionId);
        entry.addProperty("eid", opt);
        entry.add("target_eid", mission.get("eid"));
        entry.addProperty("type", (status == 3 ? 4 : 6) + (pass == 1 ? 0 : 1));
        entry.addProperty("content", "");
        entry.add("imgs", new JsonArray());
        entry.addProperty("createTime", String.valueOf(now()));
        s.table("missionMaps").add(entry);
        return Store.ok("审核成功", null);
    }

    /**
     * missionStaff: zoneId, optional missionModelId. data = the zone's staff by department:
     * [{title, adminEmployeeList: [{id, name, ename, avatar, department_id, jobName, isSelected}]}];
     * isSelected marks those who already handle the task.
     */
    private static JsonObject staff(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        String modelId = r.params.get("missionModelId");
        JsonArray groups = new JsonArray();
        for (JsonElement e : s.table("staff")) {
            JsonObject staff = e.getAsJsonObject();
            if (!Store.contains(staff, "zones", zoneId)) continue;
            int id = staff.get("id").getAsInt();
            JsonObject group = null;
            for (JsonElement g : groups) {
                if (Store.is(g.getAsJsonObject(), "title", Store.str(staff, "job_type_name"))) group = g.getAsJsonObject();
            }
            if (group == null) {
                group = new JsonObject();
                group.addProperty("title", Store.str(staff, "job_type_name"));
                group.add("adminEmployeeList", new JsonArray());
                groups.add(group);
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("name", Store.str(staff, "name"));
            item.addProperty("ename", Store.str(staff, "name"));
            item.addProperty("avatar", Store.str(staff, "avtar"));
            item.add("department_id", staff.get("job_type"));
            item.addProperty("jobName", Store.str(staff, "job_name"));
            item.addProperty("isSelected", modelId != null && s.count("missions", m -> Store.is(m, "model_id", modelId) && Store.is(m, "eid", id)) > 0);
            group.getAsJsonArray("adminEmployeeList").add(item);
        }
        return Store.ok("", groups);
    }

    /** mission/addDealMan: missionModelId, eids ("[2,3]"). Each new handler gets an open missions record. */
    private static JsonObject addHandlers(Store s, Request r) {
        JsonObject model = model(s, Store.needInt(r, "missionModelId"));
        List<Integer> eids = ids(s, Store.need(r, "eids"));
        int added = 0;
        for (int eid : eids) {
            if (s.count("missions", m -> Store.is(m, "model_id", model.get("id").getAsInt()) && Store.is(m, "eid", eid)) > 0) continue;
            s.table("missions").add(mission(s, model, eid));
            added++;
        }
        if (added == 0) throw new Store.ApiError("所选人员已在任务中");
        return Store.ok("添加成功", null);
    }

    private static List<Integer> ids(Store s, String list) {
        List<Integer> ids = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(list).getAsJsonArray()) {
                s.staff(e.getAsInt());
                if (!ids.contains(e.getAsInt())) ids.add(e.getAsInt());
            }
        } catch (IllegalStateException | NumberFormatException | com.google.gson.JsonParseException e) {
            throw new Store.ApiError("人员格式错误");
        }
        if (ids.isEmpty()) throw new Store.ApiError("请指派人员");
        return ids;
    }

    private static JsonObject mission(Store s, JsonObject model, int eid) {
        JsonObject mission = new JsonObject();
        mission.addProperty("id", s.nextId("missions"));
        mission.add("model_id", model.get("id"));
        mission.addProperty("eid", eid);
        mission.add("launch_eid", model.get("publish_eid"));
        mission.addProperty("status", 0);
        mission.addProperty("createTime", String.valueOf(now()));
        mission.addProperty("endTime", Store.str(model, "endTime"));
        return mission;
    }

    /**
     * mission/add: eid, zoneId, content (URL-encoded), type -2, endTime (yyyy-MM-dd), assignEids
     * ("[1,2]"), level, optional images. A temporary task with an open record per handler.
     */
    private static JsonObject add(Store s, Request r) {
        int eid = Store.needInt(r, "eid");
        int zoneId = Store.needInt(r, "zoneId");
        s.staff(eid);
        if (s.zone(zoneId) == null) throw new Store.ApiError("小区不存在");
        String content = URLDecoder.decode(Store.need(r, "content"), StandardCharsets.UTF_8).trim();
        if (content.length() < 5) throw new Store.ApiError("内容太少");
        long end = day(Store.need(r, "endTime"), 86399);
        if (end < now()) throw new Store.ApiError("完成时间已过");
        List<Integer> eids = ids(s, Store.need(r, "assignEids"));
        JsonObject model = new JsonObject();
        model.addProperty("id", s.nextId("missionModels"));
        model.addProperty("zone_id", zoneId);
        model.addProperty("content", content);
        model.addProperty("type", -2);
        model.addProperty("level", r.params.containsKey("level") ? Store.needInt(r, "level") : 1);
        model.addProperty("publish_eid", eid);
        model.add("imgs", Store.files(r, "images"));
        model.addProperty("createTime", String.valueOf(now()));
        model.addProperty("endTime", String.valueOf(end));
        s.table("missionModels").add(model);
        for (int handler : eids) s.table("missions").add(mission(s, model, handler));
        JsonObject reply = Store.ok("发布成功", null);
        reply.add("insert_id", model.get("id"));
        return reply;
    }

    /** department: zone. The zone's posts for duty evidence, as the bare list the form reads: [{id, title}]. */
    private static JsonArray departments(Store s, Request r) {
        int zoneId = Store.needInt(r, "zone");
        JsonArray list = new JsonArray();
        for (JsonObject d : s.all("departments", x -> Store.is(x, "zone_id", zoneId))) list.add(d.deepCopy());
        return list;
    }

    /**
     * duty_done and duty_update: eid, content, and the duty evidence (id, location, departs, depart_names, img),
     * stored in "dutyRecords", or a saved task report (missionId, missionModelId, status, img), applied to the task.
     */
    private static JsonObject dutyDone(Store s, Request r) {
        if (r.params.containsKey("missionId")) return update(s, r, true);
        int eid = Store.needInt(r, "eid");
        s.staff(eid);
        String content = r.params.getOrDefault("content", "");
        String img = r.params.getOrDefault("img", r.params.getOrDefault("images", ""));
        if (content.isEmpty() && img.isEmpty()) throw new Store.ApiError("请输入文字或选择照片");
        JsonObject record = new JsonObject();
        record.addProperty("id", s.nextId("dutyRecords"));
        r.params.forEach(record::addProperty);
        record.addProperty("createTime", String.valueOf(now()));
        s.table("dutyRecords").add(record);
        JsonObject reply = Store.ok("提交成功", null);
        reply.add("insert_id", record.get("id"));
        return reply;
    }

    /** quality_check: zone, eid, data ([{content, dname, depart, location, img}]). Stored in "qualityChecks". */
    private static JsonObject qualityCheck(Store s, Request r) {
        int zoneId = Store.needInt(r, "zone");
        int eid = Store.needInt(r, "eid");
        s.staff(eid);
        JsonArray items;
        try {
            items = JsonParser.parseString(Store.need(r, "data")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Store.ApiError("参数错误data");
        }
        if (items.size() == 0) throw new Store.ApiError("请填写取证内容");
        JsonObject record = new JsonObject();
        record.addProperty("id", s.nextId("qualityChecks"));
        record.addProperty("zone_id", zoneId);
        record.addProperty("eid", eid);
        record.add("items", items);
        record.addProperty("createTime", String.valueOf(now()));
        s.table("qualityChecks").add(record);
        JsonObject reply = Store.ok("提交成功", null);
        reply.add("insert_id", record.get("id"));
        return reply;
    }
}
