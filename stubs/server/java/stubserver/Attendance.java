// Part of the stand-in for the app's backend server (not served here): the attendance endpoints
// (job slots and clocks, appeals, the request flows) and the OA server's H5 pages that the
// attendance screens open (start a flow, flow detail, my applications, salary slip). The Record
// tab's clock/recordV2 and clock/recordManage are in Store.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;

/**
 * Serves the attendance API and H5 pages from Store's in-memory tables. register binds each
 * endpoint name to a JSON handler and each page path to an HTML handler, and all of them share one
 * Store. Handlers read parameters through Store's need helpers and throw Store.ApiError on bad
 * input before any table changes. They return either Store.ok with a message and data, or an HTML
 * string. clockV2 writes the clocks table, which jobListV2 and later clockV2 calls read back
 * through jobClocksToday; addClockState appends to the appeals table that getClockStates reads.
 */
final class Attendance {
    /**
     * Indexed by flowType, so slot 0 only pads and kinds 1 to 5 line up with the data keys
     * checkFlows sends; flowType 1 (bk) is also the kind hasBkNum counts.
     */
    private static final String[] FLOW_KEYS = {"", "bk", "qj", "jb", "cc", "wcgg"};

    private Attendance() {
    }

    /**
     * datesFromToday runs first, so every seed row has absolute dates before any handler can read
     * it, and each lambda captures the same Store s.
     */
    static void register(Store s) {
        datesFromToday(s);
        s.put("jobListV2", r -> jobList(s, r));
        s.put("clockV2", r -> clock(s, r));
        s.put("getClockStates", r -> appeals(s, r));
        s.put("addClockState", r -> addAppeal(s, r));
        s.put("flow/getCheckFlow", r -> checkFlows(s, r));
        s.page("pages/startProcess/startProcess", r -> startProcess(s, r));
        s.page("pages/approvalDetail/approvalDetail", r -> approvalDetail(s, r));
        s.page("pages/myApply/myApply", r -> myApply(s, r));
        s.page("pages/salaryDetail/salaryDetail", r -> salaryDetail(s, r));
    }

    /** Seed appeals ("dayOffset") get clockDay and createTime, salaries ("monthOffset") month (yyyyMM). */
    private static void datesFromToday(Store s) {
        // One today for all rows, so every offset counts from the same day.
        LocalDate today = LocalDate.now();
        for (JsonElement e : s.table("appeals")) {
            JsonObject appeal = e.getAsJsonObject();
            if (!appeal.has("dayOffset")) continue;
            // remove both reads and drops the offset, so the row is skipped if this runs again. An
            // offset of -2 gives the day two days back: clockDay is its day number, and createTime
            // is the following day at 10:00 local time, in epoch seconds.
            LocalDate day = today.plusDays(appeal.remove("dayOffset").getAsInt());
            appeal.addProperty("clockDay", Store.dayNumber(day));
            appeal.addProperty("createTime", day.plusDays(1).atTime(10, 0).atZone(ZoneId.systemDefault()).toEpochSecond());
        }
        for (JsonElement e : s.table("salaries")) {
            JsonObject salary = e.getAsJsonObject();
            if (!salary.has("monthOffset")) continue;
            LocalDate month = today.plusMonths(salary.remove("monthOffset").getAsInt());
            // Year times 100 plus month gives yyyyMM. An offset of -1 in March gives year*100+2;
            // in January, plusMonths carries back to December of the year before.
            salary.addProperty("month", month.getYear() * 100 + month.getMonthValue());
        }
    }

    /** Today's clocks of eid that name a job (those clockV2 stored), in time order. */
    private static List<JsonObject> jobClocksToday(Store s, int eid) {
        int today = Store.dayNumber(LocalDate.now());
        // Only clocks carrying clockJobId count. clockTime is epoch seconds, so the ascending sort
        // puts the day's earliest clock first, and its job is what jobListV2 and clockV2 treat as
        // today's job.
        List<JsonObject> clocks = s.all("clocks", c -> Store.is(c, "eid", eid) && Store.is(c, "day", today) && c.has("clockJobId"));
        clocks.sort(Comparator.comparingLong(c -> c.get("clockTime").getAsLong()));
        return clocks;
    }

    /**
     * jobListV2: zoneId, eid. data = JobEntity.Data: once eid has clocked a job today, that job as
     * jobSelected with the day's clocks by slot (one to four); otherwise the zone's jobs grouped by
     * job type (group id = type, which the app matches with the user's type).
     */
    private static JsonObject jobList(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        int eid = Store.needInt(r, "eid");
        s.staff(eid);
        JsonObject d = new JsonObject();
        List<JsonObject> clocks = jobClocksToday(s, eid);
        // Any job clock today locks the reply to that job: jobList goes back empty and the clocks
        // fill their slots instead.
        if (!clocks.isEmpty()) {
            int jobId = clocks.get(0).get("clockJobId").getAsInt();
            // deepCopy keeps the reply apart from the stored jobs row.
            d.add("jobSelected", s.first("jobs", j -> Store.is(j, "id", jobId)).deepCopy());
            String[] slots = {"one", "two", "three", "four"};
            for (JsonObject clock : clocks) {
                JsonObject record = new JsonObject();
                // clockTime goes out as a string, not a number.
                record.addProperty("clockTime", Store.str(clock, "clockTime"));
                // clockIndex 1 maps to "one" and 4 to "four". clockV2 stores only 1 to 4 and keeps
                // one clock per index, so each slot it stored is written once.
                d.add(slots[clock.get("clockIndex").getAsInt() - 1], record);
            }
            d.add("jobList", new JsonArray());
            return Store.ok("", d);
        }
        JsonArray groups = new JsonArray();
        // Groups follow the order in which each type first appears among the zone's jobs: types 2,
        // 1, 2 give group 2 with the first and third jobs, then group 1 with the second.
        for (JsonObject job : s.all("jobs", j -> Store.is(j, "zone_id", zoneId))) {
            JsonObject group = null;
            for (JsonElement g : groups) {
                // The group id is compared as text with the job's type. A group is only created
                // when none matches, so at most one can match.
                if (Store.is(g.getAsJsonObject(), "id", Store.str(job, "type"))) group = g.getAsJsonObject();
            }
            if (group == null) {
                group = new JsonObject();
                // id copies the type element as stored, and title comes from the first job of that
                // type.
                group.add("id", job.get("type"));
                group.addProperty("title", Store.str(job, "typeName"));
                group.add("jobList", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("jobList").add(job.deepCopy());
        }
        d.add("jobList", groups);
        return Store.ok("", d);
    }

    /**
     * clockV2: eid, clockIndex (1-4: in, out, in, out), clockJobId (with isChoose=1; else today's
     * job), lng, lat, clockAddress, isInScope, images (the qn/upload reply's [{file}]). Stores a
     * clock for today (a second clock-out of a slot replaces the first). Its flag: 迟到 after the
     * slot's time for a clock-in, 早退 before it for a clock-out, else 正常打卡.
     */
    private static JsonObject clock(Store s, Request r) {
        int eid = Store.needInt(r, "eid");
        int index = Store.needInt(r, "clockIndex");
        s.staff(eid);
        // The index is checked before any job lookup, because it later picks the timeN slot.
        if (index < 1 || index > 4) throw new Store.ApiError("参数错误clockIndex");
        JsonObject job;
        // An explicit clockJobId wins. Without one, the job of today's earliest clock is reused,
        // and a missing or unknown job both end in 请选择岗位.
        if (r.params.containsKey("clockJobId")) {
            int jobId = Store.needInt(r, "clockJobId");
            job = s.first("jobs", j -> Store.is(j, "id", jobId));
        } else {
            List<JsonObject> today = jobClocksToday(s, eid);
            job = today.isEmpty() ? null : s.first("jobs", j -> Store.is(j, "id", Store.str(today.get(0), "clockJobId")));
        }
        if (job == null) throw new Store.ApiError("请选择岗位");
        // A job with turnTimes 1 has one shift, so only indices 1 and 2 are allowed.
        if (index > 2 && Store.is(job, "turnTimes", 1)) throw new Store.ApiError("该岗位只有一个班次");
        JsonArray images = Store.files(r, "images");
        // At least one uploaded image is required.
        if (images.size() == 0) throw new Store.ApiError("请拍照打卡");
        JsonObject same = null;
        // Looks for today's clock at this index across all of eid's jobs.
        for (JsonObject c : jobClocksToday(s, eid)) {
            if (Store.is(c, "clockIndex", index)) same = c;
        }
        boolean in = index % 2 == 1;
        // A repeated clock-in is refused; a repeated clock-out falls through and overwrites the
        // earlier record below.
        if (same != null && in) throw new Store.ApiError("已打过上班卡");
        // Seconds and nanos are dropped, so lateness is judged per minute. With slot 09:00, a
        // clock-in at 09:00:45 becomes 09:00, is not after the slot and stays 正常打卡, while 09:01 is
        // 迟到.
        LocalTime now = LocalTime.now().withSecond(0).withNano(0);
        // time1 to time4 hold the slot times, which LocalTime.parse reads in ISO form such as
        // 09:00. An elastic job or an empty slot keeps 正常打卡.
        String slot = Store.str(job, "time" + index);
        String flag = "正常打卡";
        if (!Store.flag(job, "elastic") && !slot.isEmpty()) {
            LocalTime time = LocalTime.parse(slot);
            if (in && now.isAfter(time)) flag = "迟到";
            if (!in && now.isBefore(time)) flag = "早退";
        }
        // Coordinates are parsed before the table changes, so a bad lng or lat leaves no
        // half-written clock.
        double lng = number(r, "lng");
        double lat = number(r, "lat");
        // A new record is appended before its fields are set. JsonObject is held by reference, so
        // the fields still reach the stored row, and a reused record keeps its id.
        JsonObject clock = same != null ? same : new JsonObject();
        if (same == null) {
            clock.addProperty("id", s.nextId("clocks"));
            s.table("clocks").add(clock);
        }
        LocalDate today = LocalDate.now();
        clock.addProperty("eid", eid);
        clock.addProperty("day", Store.dayNumber(today));
        // Today's date at the truncated time, in the system zone, as epoch seconds; jobClocksToday
        // sorts on this value.
        clock.addProperty("clockTime", today.atTime(now).atZone(ZoneId.systemDefault()).toEpochSecond());
        // Odd indices are clock-ins (1) and even ones clock-outs (-1).
        clock.addProperty("clockType", in ? 1 : -1);
        clock.addProperty("clockIndex", index);
        clock.add("clockJobId", job.get("id"));
        clock.addProperty("clockAddress", r.params.getOrDefault("clockAddress", ""));
        // Only the exact string 1 counts as in scope; an absent value or any other value gives
        // false.
        clock.addProperty("isInScope", "1".equals(r.params.get("isInScope")));
        clock.addProperty("lng", lng);
        clock.addProperty("lat", lat);
        clock.add("images", images);
        clock.addProperty("jobName", Store.str(job, "name"));
        clock.addProperty("flag", flag);
        JsonObject d = new JsonObject();
        // The reply carries the job's isNeedMission flag and the company's isOpenGh flag.
        d.addProperty("isNeedMission", Store.flag(job, "isNeedMission"));
        d.addProperty("isOpenGh", Store.flag(s.data.getAsJsonObject("company"), "isOpenGh"));
        return Store.ok("打卡成功", d);
    }

    /** getClockStates: eid, clockDay (yyyyMMdd). data = [AppealEntity.Data], newest first. */
    private static JsonObject appeals(Store s, Request r) {
        int eid = Store.needInt(r, "eid");
        // clockDay arrives as yyyyMMdd and is turned into the day number stored on appeals.
        int day = day(r, "clockDay");
        s.staff(eid);
        List<JsonObject> list = s.latest("appeals", a -> Store.is(a, "eid", eid) && Store.is(a, "clockDay", day));
        JsonArray out = new JsonArray();
        for (JsonObject appeal : list) {
            JsonObject item = appeal.deepCopy();
            // createTime goes out as a string on the copy, while the table keeps the number.
            item.addProperty("createTime", Store.str(appeal, "createTime"));
            out.add(item);
        }
        return Store.ok("", out);
    }

    /** addClockState: eid, clockDay, content, images ([{file}]). Stores an appeal; data = its id. */
    private static JsonObject addAppeal(Store s, Request r) {
        int eid = Store.needInt(r, "eid");
        int day = day(r, "clockDay");
        s.staff(eid);
        String content = Store.need(r, "content").trim();
        // Trimmed content must not be blank; images are optional here, unlike in clockV2.
        if (content.isEmpty()) throw new Store.ApiError("请输入申诉理由");
        JsonObject appeal = new JsonObject();
        int id = s.nextId("appeals");
        appeal.addProperty("id", id);
        appeal.addProperty("eid", eid);
        appeal.addProperty("clockDay", day);
        appeal.addProperty("content", content);
        appeal.add("imgs", Store.files(r, "images"));
        // Epoch seconds, matching the seed rows' createTime.
        appeal.addProperty("createTime", System.currentTimeMillis() / 1000);
        s.table("appeals").add(appeal);
        return Store.ok("提交成功", new JsonPrimitive(id));
    }

    /**
     * flow/getCheckFlow: eid. data = CheckEntity.Data: the company's request flows by kind (bk make-up
     * clock, qj leave, jb overtime, cc trip, wcgg outing), kqss (appeals allowed), bkNum (eid's
     * monthly make-up limit) and hasBkNum (eid's make-up flows this month).
     */
    private static JsonObject checkFlows(Store s, Request r) {
        int eid = Store.needInt(r, "eid");
        JsonObject staff = s.staff(eid);
        JsonObject d = new JsonObject();
        d.add("kqss", s.data.getAsJsonObject("company").get("kqss"));
        // bkNum defaults to 0 when the staff row has none.
        d.addProperty("bkNum", staff.has("bkNum") ? staff.get("bkNum").getAsInt() : 0);
        // Integer division by 100 drops the last two digits of the day number. A bk flow (flowType
        // 1) counts when its startDay, divided the same way, gives the same result.
        int month = Store.dayNumber(LocalDate.now()) / 100;
        d.addProperty("hasBkNum", s.count("clockFlows", f -> Store.is(f, "eid", eid) && Store.is(f, "flowType", 1)
                && f.get("startDay").getAsInt() / 100 == month));
        for (int kind = 1; kind < FLOW_KEYS.length; kind++) {
            // k is an effectively final copy, so the lambda can use it.
            int k = kind;
            JsonArray flows = new JsonArray();
            // Flows are matched on the staff member's cid, compared as text.
            for (JsonObject flow : s.all("checkFlows", f -> Store.is(f, "cid", Store.str(staff, "cid")) && Store.is(f, "flowType", k))) {
                flows.add(flow.deepCopy());
            }
            d.add(FLOW_KEYS[kind], flows);
        }
        return Store.ok("", d);
    }

    /** pages/startProcess: flowName, id (a checkFlows id), eid, name, launchEid, zoneId, zoneName, type. */
    private static String startProcess(Store s, Request r) {
        int id = Store.needInt(r, "id");
        JsonObject flow = s.first("checkFlows", f -> Store.is(f, "id", id));
        // The flow, both staff ids and the zone must exist before the page is built.
        if (flow == null) throw new Store.ApiError("流程不存在");
        JsonObject applicant = s.staff(Store.needInt(r, "launchEid"));
        s.staff(Store.needInt(r, "eid"));
        JsonObject zone = s.zone(Store.needInt(r, "zoneId"));
        if (zone == null) throw new Store.ApiError("小区不存在");
        // leaveDay is optional and, like the stored text in this page, escaped.
        String leave = r.params.containsKey("leaveDay") ? "<p>请假天数上限：" + esc(r.params.get("leaveDay")) + "</p>" : "";
        return html(Store.str(flow, "flowName"), "<p>流程类型：" + esc(Store.str(flow, "flowTypeName")) + "</p><p>申请人："
                + esc(Store.str(applicant, "name")) + "</p><p>小区：" + esc(Store.str(zone, "name")) + "</p>" + leave);
    }

    /** pages/approvalDetail: flowDefineId (a clockFlows oaFlowProcessId), noKey, eid. */
    private static String approvalDetail(Store s, Request r) {
        int processId = Store.needInt(r, "flowDefineId");
        String noKey = Store.need(r, "noKey");
        s.staff(Store.needInt(r, "eid"));
        // Both oaFlowProcessId and noKey must match.
        JsonObject flow = s.first("clockFlows", f -> Store.is(f, "oaFlowProcessId", processId) && Store.is(f, "noKey", noKey));
        if (flow == null) throw new Store.ApiError("流程不存在");
        return html(Store.str(flow, "flowName"), "<p>流程类型：" + esc(Store.str(flow, "flowTypeName")) + "</p><p>申请人："
                + esc(Store.str(s.staff(flow.get("eid").getAsInt()), "name")) + "</p><p>日期：" + Store.str(flow, "startDay")
                + " - " + Store.str(flow, "endDay") + "</p>");
    }

    /** pages/myApply: eid, kqType. eid's attendance flows, newest first. */
    private static String myApply(Store s, Request r) {
        int eid = Store.needInt(r, "eid");
        s.staff(eid);
        List<JsonObject> flows = s.all("clockFlows", f -> Store.is(f, "eid", eid));
        // Newest startDay first; when there are no flows, the page shows an empty list.
        flows.sort(Comparator.comparingInt((JsonObject f) -> f.get("startDay").getAsInt()).reversed());
        StringBuilder body = new StringBuilder("<ul>");
        for (JsonObject flow : flows) {
            body.append("<li>").append(esc(Store.str(flow, "flowName"))).append(" ").append(Store.str(flow, "startDay"))
                    .append(" - ").append(Store.str(flow, "endDay")).append("</li>");
        }
        return html("申请记录", body.append("</ul>").toString());
    }

    /** pages/salaryDetail: eid, pwd (MD5 of the user's password). eid's latest salary slip. */
    private static String salaryDetail(Store s, Request r) {
        int eid = Store.needInt(r, "eid");
        JsonObject staff = s.staff(eid);
        // pwd must equal the lowercase hex MD5 of the stored password exactly, so uppercase hex
        // fails with 密码错误.
        if (!md5(Store.str(staff, "password")).equals(Store.need(r, "pwd"))) throw new Store.ApiError("密码错误");
        List<JsonObject> slips = s.all("salaries", x -> Store.is(x, "eid", eid));
        if (slips.isEmpty()) throw new Store.ApiError("暂无工资条");
        // Sorted by month descending, so the first slip is the latest.
        slips.sort(Comparator.comparingInt((JsonObject x) -> x.get("month").getAsInt()).reversed());
        JsonObject slip = slips.get(0);
        return html("工资条", "<p>" + esc(Store.str(staff, "name")) + " " + Store.str(slip, "month") + "</p><p>基本工资："
                + Store.str(slip, "base") + "</p><p>绩效奖金：" + Store.str(slip, "bonus") + "</p><p>扣款："
                + Store.str(slip, "deduction") + "</p><p>实发：" + Store.str(slip, "net") + "</p>");
    }

    // ---- helpers ----

    private static int day(Request r, String key) {
        String value = Store.need(r, key);
        try {
            // BASIC_ISO_DATE reads yyyyMMdd. An unparsable or impossible date, such as month 13,
            // becomes 参数错误 plus the key.
            return Store.dayNumber(LocalDate.parse(value, DateTimeFormatter.BASIC_ISO_DATE));
        } catch (DateTimeException e) {
            throw new Store.ApiError("参数错误" + key);
        }
    }

    private static double number(Request r, String key) {
        try {
            // A non-numeric value becomes 参数错误 plus the key instead of escaping as a
            // NumberFormatException.
            return Double.parseDouble(Store.need(r, key));
        } catch (NumberFormatException e) {
            throw new Store.ApiError("参数错误" + key);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // %02x prints each byte as unsigned two-digit lowercase hex, so -1 gives ff and 10
            // gives 0a; the 16 digest bytes make 32 characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    private static String esc(String text) {
        // & is replaced first so that the & in &lt; and &gt; is not escaped again: a<b&c gives
        // a&lt;b&amp;c. Quotes stay, since the result is only used as element text here.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String html(String title, String body) {
        // The title is escaped here, but body goes in as given, so callers escape their own text.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + "<h1>" + esc(title) + "</h1>" + body + "</body></html>\n";
    }
}
