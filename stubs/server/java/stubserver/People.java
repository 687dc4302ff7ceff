// Stand-in for the app's backend server (not served here), part of it: the staff, residents and
// scores area. Serves the employee lists and profile, the person pickers, the residents
// by building with their detail and certification, and the scores: rules, grading, the add/deduct
// history with its detail, the monthly score, the ranking, the scoring systems and job types.
// Tables: staff, residents, houses, clocks (read), scoreSystems, scoreJobTypes, scoreRules,
// scoreRecords. A month's score is 100 plus the month's scoreRecords of the person; a grade also
// moves the staff record's "score", which the home header shows.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class People {
    private static final int BASE_SCORE = 100;

    private People() {
    }

    static void register(Store s) {
        recordDatesFromToday(s);
        s.put("staff", r -> staffList(s, r));
        s.put("score_level_dragonV2", r -> profile(s, r));
        s.put("getEmployee", r -> Store.ok("", personGroups(s, r, false)));
        s.put("searchScoreEmployee", r -> Store.ok("", personGroups(s, r, true)));
        s.put("user/houseHold", r -> houseHold(s, r));
        s.put("user/detail", r -> Store.ok("", resident(s, residentOf(s, Store.needInt(r, "userId")))));
        s.put("user/through", r -> certify(s, r, s.staff(Store.needInt(r, "eid")) != null));
        s.put("user_through", r -> certify(s, r, Store.needInt(r, "status") == 1));
        s.put("targetRule", r -> targetRule(s, r));
        s.put("ruleGrade", r -> grade(s, r, true));
        s.put("grade", r -> grade(s, r, false));
        s.put("scoreRecord", r -> scoreRecords(s, r));
        s.put("scoreRecordDetail", r -> scoreRecordDetail(s, r));
        s.put("score", r -> monthScore(s, r));
        s.put("employeeScoreRank", r -> rank(s, r));
        s.put("sys", r -> systems(s, r));
        s.put("scoreJobType", r -> Store.ok("", copies(s.all("scoreJobTypes", x -> true))));
    }

    /**
     * scoreRecords seeded with "dayOffset" (days from today) and "time" (HH:mm) get createTime (Unix
     * seconds), at the latest a second before the load, so that a record given later is newer.
     */
    private static void recordDatesFromToday(Store s) {
        long loaded = Instant.now().getEpochSecond();
        for (JsonElement e : s.table("scoreRecords")) {
            JsonObject record = e.getAsJsonObject();
            if (!record.has("dayOffset")) continue;
            LocalDate day = LocalDate.now().plusDays(record.remove("dayOffset").getAsInt());
            LocalTime time = LocalTime.parse(record.remove("time").getAsString());
            record.addProperty("createTime", Math.min(day.atTime(time).atZone(ZoneId.systemDefault()).toEpochSecond(), loaded - 1));
        }
    }

    // ---- staff ----

    /** The staff of a zone: those whose "zones" hold it, by job type (staff job_type, title job_type_name). */
    private static List<JsonObject> zoneStaff(Store s, int zoneId) {
        if (s.zone(zoneId) == null) throw new Store.ApiError("小区不存在");
        List<JsonObject> list = s.all("staff", x -> Store.contains(x, "zones", zoneId));
        list.sort(Comparator.comparingInt((JsonObject x) -> x.get("job_type").getAsInt()).thenComparingInt(x -> x.get("id").getAsInt()));
        return list;
    }

    /** Groups staff by job type into {titleKey: job_type_name, adminEmployeeList: [item(staff)]}. */
    private static JsonArray groups(List<JsonObject> staff, String titleKey, Function<JsonObject, JsonObject> item) {
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject x : staff) {
            JsonObject group = groups.computeIfAbsent(x.get("job_type").getAsInt(), k -> {
                JsonObject g = new JsonObject();
                g.addProperty("id", k);
                g.addProperty(titleKey, Store.str(x, "job_type_name"));
                g.add("adminEmployeeList", new JsonArray());
                return g;
            });
            group.getAsJsonArray("adminEmployeeList").add(item.apply(x));
        }
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        return list;
    }

    /**
     * staff: zoneId, optional ids (department ids, comma separated; a department is a job type).
     * inList=1 (the plain list) gives the same staff. data = [EmployeeCategory{title,
     * adminEmployeeList: [Employee{id, name, ename, avatar, jobName, department_id, workOnStatus}]}];
     * workOnStatus 1: the last clock today is a clock-in.
     */
    private static JsonObject staffList(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        List<JsonObject> staff = zoneStaff(s, zoneId);
        String ids = r.params.getOrDefault("ids", "");
        if (!ids.isEmpty()) {
            List<String> departments = List.of(ids.split(","));
            staff.removeIf(x -> !departments.contains(Store.str(x, "job_type")));
        }
        int today = Store.dayNumber(LocalDate.now());
        return Store.ok("", groups(staff, "title", x -> {
            JsonObject e = new JsonObject();
            e.add("id", x.get("id"));
            e.addProperty("name", Store.str(x, "name"));
            e.addProperty("ename", Store.str(x, "name"));
            e.addProperty("avatar", Store.str(x, "avtar"));
            e.addProperty("jobName", Store.str(x, "job_name"));
            e.add("department_id", x.get("job_type"));
            List<JsonObject> clocks = s.all("clocks", c -> Store.is(c, "eid", Store.str(x, "id")) && Store.is(c, "day", today));
            clocks.sort(Comparator.comparingLong(c -> c.get("clockTime").getAsLong()));
            e.addProperty("workOnStatus", !clocks.isEmpty() && Store.is(clocks.get(clocks.size() - 1), "clockType", 1) ? 1 : 0);
            return e;
        }));
    }

    /** score_level_dragonV2: eid. data = the staff record (less password, zones, modules) with zone_name and c_name. */
    private static JsonObject profile(Store s, Request r) {
        JsonObject staff = s.staff(Store.needInt(r, "eid"));
        JsonObject d = new JsonObject();
        for (String key : new String[] {"id", "name", "mobile", "avtar", "type", "zone_id", "job_name", "job_type_name", "score"}) {
            d.add(key, staff.get(key));
        }
        d.add("zone_name", s.zone(staff.get("zone_id").getAsInt()).get("name"));
        d.add("c_name", s.data.getAsJsonObject("company").get("name"));
        return Store.ok("", d);
    }

    /** Person{id, ename, avatar, jobName, mobile, score, scoreJobId (the job type)} with a month's score. */
    private static JsonObject person(Store s, JsonObject staff, String month) {
        JsonObject p = new JsonObject();
        p.add("id", staff.get("id"));
        p.addProperty("ename", Store.str(staff, "name"));
        p.addProperty("avatar", Store.str(staff, "avtar"));
        p.addProperty("jobName", Store.str(staff, "job_name"));
        p.addProperty("mobile", Store.str(staff, "mobile"));
        p.addProperty("score", month == null ? staff.get("score").getAsInt() : BASE_SCORE + total(s, staff.get("id").getAsInt(), month, 0));
        p.add("scoreJobId", staff.get("job_type"));
        return p;
    }

    /**
     * getEmployee / searchScoreEmployee: zoneId. data = [{id, title | name, adminEmployeeList:
     * [Person]}], the zone's staff by job type; the score pick lists only the staff of a zone that a
     * scoring system covers.
     */
    private static JsonArray personGroups(Store s, Request r, boolean scored) {
        int zoneId = Store.needInt(r, "zoneId");
        List<JsonObject> staff = zoneStaff(s, zoneId);
        if (scored && s.first("scoreSystems", x -> Store.contains(x, "zones", zoneId)) == null) staff.clear();
        return groups(staff, scored ? "name" : "title", x -> person(s, x, null));
    }

    // ---- residents ----

    private static JsonObject residentOf(Store s, int id) {
        JsonObject resident = s.first("residents", x -> Store.is(x, "id", id));
        if (resident == null) throw new Store.ApiError("住户不存在");
        return resident;
    }

    /**
     * A resident as ContactEntity.User and user/detail read it: id, name, mobile, sex, type (1
     * non-owner), avtar, house_code, indexHouseCode, zone_id, address (zone, building, unit,
     * room), status (0 pending, 1 certified, 2 rejected), ca_status (1 while pending).
     */
    private static JsonObject resident(Store s, JsonObject x) {
        JsonObject u = new JsonObject();
        for (String key : new String[] {"id", "name", "mobile", "sex", "type", "zone_id", "status"}) {
            u.add(key, x.get(key));
        }
        u.addProperty("avtar", Store.str(x, "avtar"));
        u.addProperty("house_code", Store.str(x, "house_code"));
        u.addProperty("indexHouseCode", Store.str(x, "house_code"));
        JsonObject house = s.first("houses", h -> Store.is(h, "code", Store.str(x, "house_code")));
        JsonObject zone = s.zone(x.get("zone_id").getAsInt());
        u.addProperty("address", house == null ? "" : Store.str(zone, "name") + Store.str(house, "building") + Store.str(house, "unit") + Store.str(house, "room"));
        u.addProperty("ca_status", Store.is(x, "status", 0) ? 1 : 0);
        return u;
    }

    /**
     * user/houseHold: zoneId. data = {wait: [User] pending, waitNum, allow: [{tag: building
     * (its number, or its name), value: [User]}] certified, allowNum}.
     */
    private static JsonObject houseHold(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        if (s.zone(zoneId) == null) throw new Store.ApiError("小区不存在");
        JsonArray wait = new JsonArray();
        Map<String, JsonArray> allow = new LinkedHashMap<>();
        List<JsonObject> residents = s.all("residents", x -> Store.is(x, "zone_id", zoneId));
        residents.sort(Comparator.comparing((JsonObject x) -> Store.str(x, "house_code")).thenComparingInt(x -> x.get("id").getAsInt()));
        for (JsonObject x : residents) {
            if (Store.is(x, "status", 0)) {
                wait.add(resident(s, x));
            } else if (Store.is(x, "status", 1)) {
                JsonObject house = s.first("houses", h -> Store.is(h, "code", Store.str(x, "house_code")));
                String building = house == null ? "#" : Store.str(house, "building");
                String tag = building.matches("\\d+[栋幢]") ? building.substring(0, building.length() - 1) : building;
                allow.computeIfAbsent(tag, k -> new JsonArray()).add(resident(s, x));
            }
        }
        JsonArray groups = new JsonArray();
        int allowNum = 0;
        for (Map.Entry<String, JsonArray> e : allow.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("tag", e.getKey());
            group.add("value", e.getValue());
            groups.add(group);
            allowNum += e.getValue().size();
        }
        JsonObject d = new JsonObject();
        d.add("wait", wait);
        d.addProperty("waitNum", wait.size());
        d.add("allow", groups);
        d.addProperty("allowNum", allowNum);
        return Store.ok("", d);
    }

    /**
     * user/through: uid, eid (certifies). user_through: uid, status (1 certifies, 0 rejects),
     * reason, name. Only a pending resident can be certified or rejected.
     */
    private static JsonObject certify(Store s, Request r, boolean pass) {
        JsonObject resident = residentOf(s, Store.needInt(r, "uid"));
        if (!Store.is(resident, "status", 0)) throw new Store.ApiError("该住户不在待认证状态");
        resident.addProperty("status", pass ? 1 : 2);
        if (!pass) resident.addProperty("reason", Store.need(r, "reason"));
        return Store.ok(pass ? "认证成功" : "已驳回", null);
    }

    // ---- scores ----

    /** targetRule: zoneId, scoreJobType. data = [Rule{id, info, score, targetName}] of the systems covering the zone. */
    private static JsonObject targetRule(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        int jobType = Store.needInt(r, "scoreJobType");
        List<JsonObject> rules = s.all("scoreRules", x -> Store.is(x, "scoreJobType", jobType)
                && s.first("scoreSystems", y -> Store.is(y, "id", Store.str(x, "sys_id")) && Store.contains(y, "zones", zoneId)) != null);
        return Store.ok("", copies(rules));
    }

    /**
     * ruleGrade: optEid, targetEids, ruleId, reason, images. grade: optEid, targetEids, score
     * (±1–20), reason, images. Stores one scoreRecords entry per target (scoreType 2 by rule, 3
     * a leader's score) and moves the target's score. data = the first new record's id.
     */
    private static JsonObject grade(Store s, Request r, boolean byRule) {
        JsonObject opt = s.staff(Store.needInt(r, "optEid"));
        String reason = Store.need(r, "reason");
        JsonObject rule = null;
        int score;
        if (byRule) {
            int ruleId = Store.needInt(r, "ruleId");
            rule = s.first("scoreRules", x -> Store.is(x, "id", ruleId));
            if (rule == null) throw new Store.ApiError("指标不存在");
            score = rule.get("score").getAsInt();
        } else {
            score = Store.needInt(r, "score");
            if (score == 0 || Math.abs(score) > 20) throw new Store.ApiError("分数须在1到20之间");
        }
        List<JsonObject> targets = new ArrayList<>();
        for (String id : Store.need(r, "targetEids").split(",")) {
            try {
                targets.add(s.staff(Integer.parseInt(id.trim())));
            } catch (NumberFormatException e) {
                throw new Store.ApiError("参数错误targetEids");
            }
        }
        JsonArray images = new JsonArray();
        String sent = r.params.getOrDefault("images", "");
        if (!sent.isEmpty()) {
            try {
                for (JsonElement img : JsonParser.parseString(sent).getAsJsonArray()) {
                    images.add(img.isJsonObject() ? img.getAsJsonObject().get("file").getAsString() : img.getAsString());
                }
            } catch (RuntimeException e) {
                throw new Store.ApiError("参数错误images");
            }
        }
        int first = s.nextId("scoreRecords");
        for (JsonObject target : targets) {
            JsonObject record = new JsonObject();
            record.addProperty("id", s.nextId("scoreRecords"));
            record.add("optEid", opt.get("id"));
            record.add("targetEid", target.get("id"));
            record.addProperty("scoreType", byRule ? 2 : 3);
            record.addProperty("type", 0);
            record.addProperty("score", score);
            record.addProperty("reason", reason);
            record.add("images", images.deepCopy());
            if (rule != null) {
                record.add("ruleId", rule.get("id"));
                record.add("info", rule.get("info"));
                record.add("targetName", rule.get("targetName"));
            }
            record.addProperty("createTime", Instant.now().getEpochSecond());
            s.table("scoreRecords").add(record);
            target.addProperty("score", target.get("score").getAsInt() + score);
        }
        return Store.ok("评分成功", new JsonPrimitive(first));
    }

    /** yyyyMM of a record's createTime. */
    private static String month(JsonObject record) {
        LocalDate day = Instant.ofEpochSecond(record.get("createTime").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
        return String.format("%04d%02d", day.getYear(), day.getMonthValue());
    }

    private static String needMonth(Request r, String key) {
        String month = Store.need(r, key);
        if (!month.matches("\\d{4}(0[1-9]|1[0-2])")) throw new Store.ApiError("参数错误" + key);
        return month;
    }

    /** The sum of eid's scores in month, of one scoreType (0: all). */
    private static int total(Store s, int eid, String month, int scoreType) {
        int sum = 0;
        for (JsonObject x : s.all("scoreRecords", x -> Store.is(x, "targetEid", eid) && (scoreType == 0 || Store.is(x, "scoreType", scoreType)))) {
            if (month(x).equals(month)) sum += x.get("score").getAsInt();
        }
        return sum;
    }

    /**
     * scoreRecord: scoreType, targetEid, queryTime (yyyyMM): that person's records of the type in
     * the month; or optEid: the records that staff member gave. Latest first, page/rows.
     * data = {list: [ScoreLog{id, createTime, reason, score, scoreType, type}]}.
     */
    private static JsonObject scoreRecords(Store s, Request r) {
        List<JsonObject> list;
        if (r.params.containsKey("scoreType")) {
            int scoreType = Store.needInt(r, "scoreType");
            int eid = Store.needInt(r, "targetEid");
            String month = needMonth(r, "queryTime");
            list = s.all("scoreRecords", x -> Store.is(x, "scoreType", scoreType) && Store.is(x, "targetEid", eid) && month(x).equals(month));
        } else {
            int eid = Store.needInt(r, "optEid");
            list = s.all("scoreRecords", x -> Store.is(x, "optEid", eid));
        }
        list.sort(Comparator.comparingLong((JsonObject x) -> x.get("createTime").getAsLong()).thenComparingInt(x -> x.get("id").getAsInt()).reversed());
        JsonObject d = new JsonObject();
        d.add("list", s.page(list, r));
        return Store.ok("", d);
    }

    /** scoreRecordDetail: id. data = the record with optEname, optAvatar, targetEname, targetAvatar. */
    private static JsonObject scoreRecordDetail(Store s, Request r) {
        int id = Store.needInt(r, "id");
        JsonObject record = s.first("scoreRecords", x -> Store.is(x, "id", id));
        if (record == null) throw new Store.ApiError("记录不存在");
        JsonObject d = record.deepCopy();
        JsonObject opt = s.first("staff", x -> Store.is(x, "id", Store.str(record, "optEid")));
        JsonObject target = s.staff(record.get("targetEid").getAsInt());
        d.addProperty("optEname", opt == null ? "系统" : Store.str(opt, "name"));
        d.addProperty("optAvatar", opt == null ? "" : Store.str(opt, "avtar"));
        d.addProperty("targetEname", Store.str(target, "name"));
        d.addProperty("targetAvatar", Store.str(target, "avtar"));
        return Store.ok("", d);
    }

    /** score: eid, time (yyyyMM). data = {score: 100 + the month's records, totalScore_1..4: by scoreType}. */
    private static JsonObject monthScore(Store s, Request r) {
        int eid = Store.needInt(r, "eid");
        s.staff(eid);
        String month = needMonth(r, "time");
        JsonObject d = new JsonObject();
        d.addProperty("score", BASE_SCORE + total(s, eid, month, 0));
        for (int type = 1; type <= 4; type++) d.addProperty("totalScore_" + type, total(s, eid, month, type));
        return Store.ok("", d);
    }

    /**
     * employeeScoreRank: eid, time (yyyyMM), page/rows, optional sysId with scoreJobType. The
     * company's staff (with sysId: those of the system's zones and that job type), by the month's
     * score, highest first. data = {list: [Person]}.
     */
    private static JsonObject rank(Store s, Request r) {
        JsonObject me = s.staff(Store.needInt(r, "eid"));
        String month = needMonth(r, "time");
        List<JsonObject> staff = s.all("staff", x -> Store.is(x, "cid", Store.str(me, "cid")));
        if (r.params.containsKey("sysId")) {
            int sysId = Store.needInt(r, "sysId");
            int jobType = Store.needInt(r, "scoreJobType");
            JsonObject sys = s.first("scoreSystems", x -> Store.is(x, "id", sysId));
            if (sys == null) throw new Store.ApiError("考核体系不存在");
            staff.removeIf(x -> !Store.is(x, "job_type", jobType) || !Store.shareZone(sys, x));
        }
        List<JsonObject> people = new ArrayList<>();
        for (JsonObject x : staff) people.add(person(s, x, month));
        people.sort(Comparator.comparingInt((JsonObject p) -> p.get("score").getAsInt()).reversed());
        JsonObject d = new JsonObject();
        d.add("list", s.page(people, r));
        return Store.ok("", d);
    }

    /** sys: eid. data = [{id, sysName}]: the scoring systems covering any of eid's zones. */
    private static JsonObject systems(Store s, Request r) {
        JsonObject staff = s.staff(Store.needInt(r, "eid"));
        JsonArray list = new JsonArray();
        for (JsonObject sys : s.all("scoreSystems", x -> Store.shareZone(x, staff))) {
            JsonObject item = new JsonObject();
            item.add("id", sys.get("id"));
            item.add("sysName", sys.get("sysName"));
            list.add(item);
        }
        return Store.ok("", list);
    }

    private static JsonArray copies(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject x : list) out.add(x.deepCopy());
        return out;
    }
}
