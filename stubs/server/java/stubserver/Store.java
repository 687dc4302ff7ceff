// Stand-in for the app's backend server (not served here): the in-memory data, seeded from
// /stubserver/data.json, the uploaded files, and the endpoints of the start path and the main screen
// with its tabs.
// Every reply is {"code":1,"message":...,"data":...} on success and {"code":0,"message":...} on bad
// input, the shape AppUtils.checkResponse/isSuccess and the bean classes (BaseEntity subclasses) read.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

final class Store {
    /** Bad input; the message goes back as {"code":0,"message":...}. */
    static final class ApiError extends RuntimeException {
        ApiError(String message) {
            super(message);
        }
    }

    /** Latest first, by the records' "createTime" (Unix seconds). */
    static final Comparator<JsonObject> LATEST = Comparator.comparingLong((JsonObject x) -> x.get("createTime").getAsLong()).reversed();

    /** A reply is the {"code":...} object, or the bare JSON that the API_BASE_URL endpoints send. */
    interface Route {
        JsonElement handle(Request request);
    }

    /** A route that answers with a plain HTML page (the H5 pages the app opens in a WebView). */
    interface Page {
        String html(Request request);
    }

    final JsonObject data;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    /** Forgot-password SMS codes by mobile (no SMS is sent). */
    private final Map<String, String> codes = new HashMap<>();
    /** Mobiles whose code was checked; resetPwd without the old password needs one. */
    private final Set<String> verified = new HashSet<>();
    private final Random random = new Random();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private int fileSeq;
    /** "http://127.0.0.1:PORT/", for the absolute URLs the replies carry. */
    String base = "";

    Store() throws IOException {
        data = load();
        datesFromToday();
        // The build the stored release names: a small file beside data.json.
        String build = str(data.getAsJsonObject("release"), "androidUrl");
        try (InputStream in = resource(build)) {
            keepFile(build, "application/vnd.android.package-archive", in.readAllBytes());
        }
        routes.put("login", this::login);
        routes.put("employee/forgetPwd", this::sendCode);
        routes.put("getForgetCode", this::sendCode);
        routes.put("checkForgetCode", this::checkCode);
        routes.put("employee/resetPwd", this::resetPwd);
        routes.put("release", this::release);
        routes.put("authZones", this::authZones);
        routes.put("employee/changeZone", this::changeZone);
        routes.put("indexCount_v3", this::indexCount);
        routes.put("ylOrder/indexCount", this::ylOrderIndexCount);
        routes.put("qn/upload", this::upload);
        routes.put("clock/recordV2", this::clockRecord);
        routes.put("clock/recordManage", this::clockFlows);
        routes.put("historyUser", this::historyUser);
        // Each feature area keeps its endpoints in a file of its own and registers them here.
        Houses.register(this);
        Repair.register(this);
        Finance.register(this);
        Energy.register(this);
        Valuation.register(this);
        Quality.register(this);
        OA.register(this);
        Orders.register(this);
        Passes.register(this);
        People.register(this);
        Doors.register(this);
        Ky.register(this);
        Pages.register(this);
        Chat.register(this);
        Health.register(this);
        Events.register(this);
        Scan.register(this);
        Missions.register(this);
        Patrol.register(this);
        Attendance.register(this);
        Monitor.register(this);
        Entry.register(this);
    }

    /** Serves path (a path suffix, see route) with route; an area's register method calls it. */
    void put(String path, Route route) {
        routes.put(path, route);
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = Store.class.getResourceAsStream("/stubserver/" + name);
        return in != null ? in : Files.newInputStream(Paths.get("stubs/server/resources/stubserver/" + name));
    }

    private static JsonObject load() throws IOException {
        try (Reader reader = new InputStreamReader(resource("data.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Serves path (a path suffix, as for put; "" is the root) with a plain page. */
    void page(String path, Page page) {
        pages.put(path, page);
    }

    /** The page for a path, found as route finds a route, or null. */
    Page page(String path) {
        return longest(pages, path);
    }

    /** The route for a path: its longest suffix (whole segments) that names an endpoint. */
    Route route(String path) {
        return longest(routes, path);
    }

    private static <T> T longest(Map<String, T> map, String path) {
        String rest = path;
        while (true) {
            T route = map.get(rest);
            if (route != null) return route;
            int slash = rest.indexOf('/');
            if (slash < 0) return null;
            rest = rest.substring(slash + 1);
        }
    }

    byte[] file(String key) {
        return files.get(key);
    }

    String fileType(String key) {
        return fileTypes.get(key);
    }

    /** Keeps a file under key, served by a GET of the key as an uploaded one is. */
    void keepFile(String key, String type, byte[] bytes) {
        files.put(key, bytes);
        fileTypes.put(key, type);
    }

    String lastCode(String mobile) {
        return codes.get(mobile);
    }

    // ---- endpoints ----

    /** login: mobile, pwd (+ device, version). data = LoginEntity.User. */
    private JsonObject login(Request r) {
        String mobile = need(r, "mobile");
        String pwd = need(r, "pwd");
        JsonObject staff = first("staff", s -> is(s, "mobile", mobile));
        if (staff == null) throw new ApiError("账号不存在");
        if (!is(staff, "password", pwd)) throw new ApiError("密码错误");
        staff.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return ok("登录成功", user(staff));
    }

    /** employee/forgetPwd and getForgetCode: mobile. Makes and keeps a 6-digit code. */
    private JsonObject sendCode(Request r) {
        String mobile = need(r, "mobile");
        if (first("staff", s -> is(s, "mobile", mobile)) == null) throw new ApiError("该手机号不存在");
        codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        verified.remove(mobile);
        return ok("验证码已发送", null);
    }

    /** checkForgetCode: mobile, code. */
    private JsonObject checkCode(Request r) {
        String mobile = need(r, "mobile");
        String code = need(r, "code");
        String sent = codes.get(mobile);
        if (sent == null) throw new ApiError("请先获取验证码");
        if (!sent.equals(code)) throw new ApiError("验证码错误");
        verified.add(mobile);
        return ok("验证成功", null);
    }

    /** employee/resetPwd: mobile, pwd, and orgPwd (change) or a checked code for mobile (reset). */
    private JsonObject resetPwd(Request r) {
        String mobile = need(r, "mobile");
        String pwd = need(r, "pwd");
        JsonObject staff = first("staff", s -> is(s, "mobile", mobile));
        if (staff == null) throw new ApiError("该手机号不存在");
        String orgPwd = r.params.get("orgPwd");
        if (orgPwd != null && !orgPwd.isEmpty()) {
            if (!is(staff, "password", orgPwd)) throw new ApiError("原密码错误");
        } else if (!verified.remove(mobile)) {
            throw new ApiError("请先验证手机号");
        }
        codes.remove(mobile);
        staff.addProperty("password", pwd);
        return ok("密码修改成功", null);
    }

    /** release: no params. data = UpdateEntity.Update (androidVersion, androidBuild, androidDesc, androidUrl, enforce). */
    private JsonObject release(Request r) {
        JsonObject release = data.getAsJsonObject("release").deepCopy();
        release.addProperty("androidUrl", absolute(str(release, "androidUrl")));
        return ok("", release);
    }

    /** authZones: eid, optional isHk=true / hasDevice=true. data = [Zone{id,name}]. */
    private JsonObject authZones(Request r) {
        JsonObject staff = staff(needInt(r, "eid"));
        boolean hk = "true".equals(r.params.get("isHk"));
        boolean device = "true".equals(r.params.get("hasDevice"));
        JsonArray list = new JsonArray();
        for (JsonElement id : staff.getAsJsonArray("zones")) {
            JsonObject zone = zone(id.getAsInt());
            if (zone == null || hk && !flag(zone, "isHk") || device && !flag(zone, "hasDevice")) continue;
            JsonObject item = new JsonObject();
            item.add("id", zone.get("id"));
            item.add("name", zone.get("name"));
            list.add(item);
        }
        return ok("", list);
    }

    /** employee/changeZone: targetZoneId, eid. Sets the staff member's current zone. */
    private JsonObject changeZone(Request r) {
        int target = needInt(r, "targetZoneId");
        JsonObject staff = staff(needInt(r, "eid"));
        if (!is(staff, "change", 1)) throw new ApiError("无切换小区权限");
        boolean allowed = false;
        for (JsonElement id : staff.getAsJsonArray("zones")) allowed |= id.getAsInt() == target;
        if (!allowed || zone(target) == null) throw new ApiError("无该小区权限");
        staff.addProperty("zone_id", target);
        return ok("切换成功", null);
    }

    /**
     * indexCount_v3: zoneId, uid. data = PromptEntity.Data. Each count is taken from the table a
     * later area stores its records in (an absent table counts 0), with the fields named here.
     */
    private JsonObject indexCount(Request r) {
        int zoneId = needInt(r, "zoneId");
        int uid = needInt(r, "uid");
        JsonObject staff = staff(uid);
        JsonObject d = new JsonObject();
        d.add("score", staff.get("score"));
        d.addProperty("unconfirm", count("residents", x -> is(x, "zone_id", zoneId) && is(x, "status", 0)));
        d.addProperty("task", count("tasks", x -> is(x, "zone_id", zoneId) && (is(x, "status", 1) || is(x, "status", 45))));
        d.addProperty("worker", count("tasks", x -> is(x, "worker_id", uid) && is(x, "status", 2)));
        d.addProperty("good", count("appraisals", x -> is(x, "zone_id", zoneId) && is(x, "type", 1) && is(x, "status", 0)));
        d.addProperty("bad", count("appraisals", x -> is(x, "zone_id", zoneId) && is(x, "type", 2) && is(x, "status", 0)));
        d.addProperty("event", count("events", x -> is(x, "zone_id", zoneId) && is(x, "status", 0)));
        d.addProperty("report", count("reports", x -> is(x, "zone_id", zoneId) && is(x, "status", 0)));
        d.addProperty("access", count("access", x -> is(x, "zone_id", zoneId) && is(x, "status", 0)));
        d.addProperty("express", count("express", x -> is(x, "zone_id", zoneId) && is(x, "status", 0)));
        d.addProperty("lscrzsq", count("lscr", x -> is(x, "zone_id", zoneId) && is(x, "status", 0)));
        d.addProperty("quantityCount", count("quantity", x -> is(x, "zone_id", zoneId) && is(x, "status", 0)));
        d.addProperty("contractRemindCount", count("contracts", x -> is(x, "zone_id", zoneId) && is(x, "status", 1)));
        d.addProperty("notice", count("notices", x -> is(x, "cid", staff.get("cid").getAsInt()) && !contains(x, "seen", uid)));
        d.addProperty("chat", count("chats", x -> is(x, "zone_id", zoneId) && is(x, "kefu", 0) && is(x, "read", 0)));
        d.addProperty("receive", count("missions", x -> is(x, "eid", uid) && is(x, "status", 0)));
        d.addProperty("send", count("missions", x -> is(x, "launch_eid", uid) && is(x, "status", 0)));
        d.addProperty("processCount", count("flows", x -> is(x, "approver_id", uid) && is(x, "status", 0)));
        return ok("", d);
    }

    /**
     * ylOrder/indexCount: zoneId, eid. data = {kyPd, kyService} from table ylOrders (see Ky): the zone's
     * orders to dispatch (status 1) and those given to eid to take (status 2).
     */
    private JsonObject ylOrderIndexCount(Request r) {
        int zoneId = needInt(r, "zoneId");
        int eid = needInt(r, "eid");
        staff(eid);
        JsonObject d = new JsonObject();
        d.addProperty("kyPd", count("ylOrders", x -> is(x, "zone_id", zoneId) && is(x, "status", 1)));
        d.addProperty("kyService", count("ylOrders", x -> is(x, "worker_id", eid) && is(x, "status", 2)));
        return ok("", d);
    }

    /**
     * qn/upload: multipart "files" parts, optional "filePath" folder. data = [Img{file}], where file
     * is the key IMAGE_URL_FORMAT turns into this server's GET URL.
     */
    private JsonObject upload(Request r) {
        String folder = r.params.getOrDefault("filePath", "");
        if (!folder.matches("[A-Za-z0-9_-]+")) folder = "img";
        JsonArray list = new JsonArray();
        for (Request.Upload upload : r.files) {
            if (!upload.field.equals("files")) continue;
            int dot = upload.name.lastIndexOf('.');
            String ext = dot < 0 ? "" : upload.name.substring(dot).toLowerCase().replaceAll("[^.a-z0-9]", "");
            String key = folder + "/" + System.currentTimeMillis() + "-" + (++fileSeq) + ext;
            String type = URLConnection.guessContentTypeFromName(upload.name);
            if (type == null) type = upload.type != null && !upload.type.startsWith("multipart/") ? upload.type : "application/octet-stream";
            files.put(key, upload.bytes);
            fileTypes.put(key, type);
            JsonObject img = new JsonObject();
            img.addProperty("file", key);
            list.add(img);
        }
        if (list.size() == 0) throw new ApiError("没有上传文件");
        return ok("上传成功", list);
    }

    /**
     * clock/recordV2: eid, time (yyyyMM). data = one entry per day of that month, in day order (the
     * Record tab indexes it by day of month): {day (yyyyMMdd), type, result, hasError, hasState,
     * notice: the day's clocks in time order}. See daySummary.
     */
    private JsonObject clockRecord(Request r) {
        int eid = needInt(r, "eid");
        int time = needInt(r, "time");
        staff(eid);
        YearMonth month;
        try {
            month = YearMonth.of(time / 100, time % 100);
        } catch (DateTimeException e) {
            throw new ApiError("参数错误time");
        }
        int today = dayNumber(LocalDate.now());
        JsonArray days = new JsonArray();
        for (int d = 1; d <= month.lengthOfMonth(); d++) days.add(daySummary(eid, dayNumber(month.atDay(d)), today));
        return ok("", days);
    }

    /**
     * One day of clock/recordV2. A day with clocks is type 0, result "正常", when every flag is 正常打卡
     * or 补卡 (the two ClockRecordView shows as normal) and, for a day before today, there is a
     * clock-in (clockType 1) and a clock-out (-1); otherwise type 1 with the other flags and "缺卡"
     * as the result. A day without clocks is type 3 with the flow type name when a clockFlows record
     * covers it, else type 0 with an empty result (no mark). hasError: type 1. hasState: an appeals
     * record for eid and clockDay.
     */
    private JsonObject daySummary(int eid, int day, int today) {
        List<JsonObject> clocks = all("clocks", c -> is(c, "eid", eid) && is(c, "day", day));
        clocks.sort(Comparator.comparingLong(c -> c.get("clockTime").getAsLong()));
        JsonArray notice = new JsonArray();
        Set<String> problems = new LinkedHashSet<>();
        boolean in = false;
        boolean out = false;
        for (JsonObject clock : clocks) {
            notice.add(clock.deepCopy());
            String flag = str(clock, "flag");
            if (!flag.equals("正常打卡") && !flag.equals("补卡")) problems.add(flag);
            in |= is(clock, "clockType", 1);
            out |= is(clock, "clockType", -1);
        }
        if (!clocks.isEmpty() && day < today && !(in && out)) problems.add("缺卡");
        int type = 0;
        String result = "";
        if (!problems.isEmpty()) {
            type = 1;
            result = String.join("、", problems);
        } else if (!clocks.isEmpty()) {
            result = "正常";
        } else {
            JsonObject flow = first("clockFlows", f -> is(f, "eid", eid) && covers(f, day));
            if (flow != null) {
                type = 3;
                result = str(flow, "flowTypeName");
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("day", day);
        d.addProperty("type", type);
        d.addProperty("result", result);
        d.addProperty("hasError", type == 1);
        d.addProperty("hasState", count("appeals", a -> is(a, "eid", eid) && is(a, "clockDay", day)) > 0);
        d.add("notice", notice);
        return d;
    }

    /** clock/recordManage: eid, time (yyyyMMdd). data = [Flow]: eid's clockFlows covering that day. */
    private JsonObject clockFlows(Request r) {
        int eid = needInt(r, "eid");
        int day = needInt(r, "time");
        staff(eid);
        try {
            LocalDate.parse(String.valueOf(day), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeException e) {
            throw new ApiError("参数错误time");
        }
        JsonArray list = new JsonArray();
        for (JsonObject flow : all("clockFlows", f -> is(f, "eid", eid) && covers(f, day))) list.add(flow.deepCopy());
        return ok("", list);
    }

    /**
     * historyUser: zoneId, eid. data = [Consult]: one per resident with chats in the zone, latest
     * first. uid, uname, avtar, houseCode, address (zone, building, unit, room); total = the
     * resident's messages (kefu 0), num = those read; type, content, createAt of the latest message.
     */
    private JsonObject historyUser(Request r) {
        int zoneId = needInt(r, "zoneId");
        JsonObject staff = staff(needInt(r, "eid"));
        JsonObject zone = zone(zoneId);
        if (zone == null || !contains(staff, "zones", zoneId)) throw new ApiError("无该小区权限");
        Map<Integer, JsonObject> consults = new HashMap<>();
        for (JsonObject chat : all("chats", c -> is(c, "zone_id", zoneId))) {
            int uid = chat.get("uid").getAsInt();
            JsonObject item = consults.get(uid);
            if (item == null) {
                JsonObject resident = first("residents", x -> is(x, "id", uid));
                if (resident == null) continue;
                JsonObject house = first("houses", h -> is(h, "code", str(resident, "house_code")));
                item = new JsonObject();
                item.addProperty("uid", uid);
                item.addProperty("uname", str(resident, "name"));
                item.addProperty("avtar", str(resident, "avtar"));
                item.addProperty("houseCode", str(resident, "house_code"));
                item.addProperty("address", house == null ? "" : str(zone, "name") + str(house, "building") + str(house, "unit") + str(house, "room"));
                item.addProperty("total", 0);
                item.addProperty("num", 0);
                item.addProperty("createAt", 0L);
                consults.put(uid, item);
            }
            if (is(chat, "kefu", 0)) {
                item.addProperty("total", item.get("total").getAsInt() + 1);
                if (is(chat, "read", 1)) item.addProperty("num", item.get("num").getAsInt() + 1);
            }
            if (chat.get("createAt").getAsLong() >= item.get("createAt").getAsLong()) {
                item.add("type", chat.get("type"));
                item.addProperty("content", str(chat, "content"));
                item.add("createAt", chat.get("createAt"));
            }
        }
        List<JsonObject> sorted = new ArrayList<>(consults.values());
        sorted.sort(Comparator.comparingLong((JsonObject c) -> c.get("createAt").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        sorted.forEach(list::add);
        return ok("", list);
    }

    // ---- helpers ----

    /**
     * Seed records dated by "dayOffset" (days from today, negative = past) get absolute dates at
     * load: clocks ("time" HH:mm) get day (yyyyMMdd) and clockTime (Unix seconds), clockFlows
     * ("days" long) get startDay and endDay.
     */
    private void datesFromToday() {
        LocalDate today = LocalDate.now();
        for (JsonElement e : table("clocks")) {
            JsonObject clock = e.getAsJsonObject();
            if (!clock.has("dayOffset")) continue;
            LocalDate date = today.plusDays(clock.remove("dayOffset").getAsInt());
            LocalTime time = LocalTime.parse(clock.remove("time").getAsString());
            clock.addProperty("day", dayNumber(date));
            clock.addProperty("clockTime", date.atTime(time).atZone(ZoneId.systemDefault()).toEpochSecond());
        }
        for (JsonElement e : table("clockFlows")) {
            JsonObject flow = e.getAsJsonObject();
            if (!flow.has("dayOffset")) continue;
            LocalDate start = today.plusDays(flow.remove("dayOffset").getAsInt());
            flow.addProperty("startDay", dayNumber(start));
            flow.addProperty("endDay", dayNumber(start.plusDays(flow.remove("days").getAsInt() - 1)));
        }
    }

    /** A yyyy-MM-dd parameter as the yyyyMMdd number, or otherwise when absent. */
    static int day(Request r, String key, int otherwise) {
        String value = r.params.getOrDefault(key, "");
        if (value.isEmpty()) return otherwise;
        try {
            return dayNumber(LocalDate.parse(value));
        } catch (RuntimeException e) {
            throw new ApiError("参数错误" + key);
        }
    }

    /** A yyyy-MM-dd date as the Unix seconds string of its start, as the app's formatTimestamp reads it. */
    static String seconds(String date) {
        return String.valueOf(LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
    }

    /** A date as the yyyyMMdd number the app sends and reads, e.g. 20240315. */
    static int dayNumber(LocalDate date) {
        return date.getYear() * 10000 + date.getMonthValue() * 100 + date.getDayOfMonth();
    }

    private static boolean covers(JsonObject flow, int day) {
        return flow.get("startDay").getAsInt() <= day && day <= flow.get("endDay").getAsInt();
    }

    private static final Set<String> PRIVATE = Set.of("password", "zones", "modules");

    /** LoginEntity.User: the staff record (less password, zones, modules) with company, zone and modules. */
    private JsonObject user(JsonObject staff) {
        JsonObject user = new JsonObject();
        for (Map.Entry<String, JsonElement> field : staff.entrySet()) {
            if (!PRIVATE.contains(field.getKey())) user.add(field.getKey(), field.getValue().deepCopy());
        }
        JsonObject zone = zone(staff.get("zone_id").getAsInt());
        user.add("c_name", data.getAsJsonObject("company").get("name"));
        user.add("z_name", zone.get("name"));
        user.add("zone_sys", zone.get("zone_sys"));
        user.add("lat", zone.get("lat"));
        user.add("lng", zone.get("lng"));
        user.add("bigArea", zone.get("bigArea"));
        if (staff.has("rule_url")) user.addProperty("rule_url", absolute(str(staff, "rule_url")));
        JsonArray modules = new JsonArray();
        for (JsonElement id : staff.getAsJsonArray("modules")) {
            JsonObject module = first("modules", m -> is(m, "module_id", id.getAsInt()));
            if (module != null) modules.add(module.deepCopy());
        }
        user.add("module", modules);
        return user;
    }

    JsonObject staff(int id) {
        JsonObject staff = first("staff", s -> is(s, "id", id));
        if (staff == null) throw new ApiError("员工不存在");
        return staff;
    }

    /** EmployeeObj of a staff member: id, name, avatar, departmentName (the job). */
    JsonObject employeeObj(int id) {
        JsonObject staff = staff(id);
        JsonObject e = new JsonObject();
        e.add("id", staff.get("id"));
        e.add("name", staff.get("name"));
        e.add("avatar", staff.get("avtar"));
        e.add("departmentName", staff.get("job_name"));
        return e;
    }

    JsonObject zone(int id) {
        return first("zones", z -> is(z, "id", id));
    }

    /** A relative URL from the data is served here; an empty one stays empty. */
    String absolute(String url) {
        return url.isEmpty() || url.matches("^[a-z]+://.*") ? url : base + url;
    }

    JsonArray table(String name) {
        JsonArray table = data.getAsJsonArray(name);
        if (table == null) data.add(name, table = new JsonArray());
        return table;
    }

    JsonObject first(String table, Predicate<JsonObject> test) {
        for (JsonElement e : table(table)) {
            if (test.test(e.getAsJsonObject())) return e.getAsJsonObject();
        }
        return null;
    }

    List<JsonObject> all(String table, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (test.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The table's records that pass the test, newest first. */
    List<JsonObject> latest(String table, Predicate<JsonObject> test) {
        List<JsonObject> list = all(table, test);
        list.sort(LATEST);
        return list;
    }

    /**
     * One page of list as the app asks for it: "page" (from 1) of "rows" records (default 20), or,
     * where it sends "num", the first num records after the one whose id is "id" (all of them
     * without an id). The list is in the order the app shows it.
     */
    JsonArray page(List<JsonObject> list, Request r) {
        int from = 0;
        int size;
        if (r.params.containsKey("num")) {
            size = needInt(r, "num");
            String after = r.params.get("id");
            if (after != null && !after.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    if (is(list.get(i), "id", after)) from = i + 1;
                }
            }
        } else {
            size = r.params.containsKey("rows") ? needInt(r, "rows") : 20;
            int page = r.params.containsKey("page") ? needInt(r, "page") : 1;
            from = Math.max(page - 1, 0) * size;
        }
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) out.add(list.get(i).deepCopy());
        return out;
    }

    /** The next free "id" of a table: one more than its largest. */
    int nextId(String table) {
        int max = 0;
        for (JsonElement e : table(table)) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        return max + 1;
    }

    int count(String table, Predicate<JsonObject> test) {
        int n = 0;
        for (JsonElement e : table(table)) {
            if (test.test(e.getAsJsonObject())) n++;
        }
        return n;
    }

    static boolean is(JsonObject record, String field, Object value) {
        JsonElement e = record.get(field);
        return e != null && e.isJsonPrimitive() && e.getAsString().equals(String.valueOf(value));
    }

    static boolean flag(JsonObject record, String field) {
        return is(record, field, true);
    }

    static boolean contains(JsonObject record, String field, int value) {
        JsonElement e = record.get(field);
        if (e == null || !e.isJsonArray()) return false;
        for (JsonElement x : e.getAsJsonArray()) {
            if (x.getAsInt() == value) return true;
        }
        return false;
    }

    /** Whether the two records' "zones" lists have a zone in common. */
    static boolean shareZone(JsonObject a, JsonObject b) {
        for (JsonElement zone : b.getAsJsonArray("zones")) {
            if (contains(a, "zones", zone.getAsInt())) return true;
        }
        return false;
    }

    static String str(JsonObject record, String field) {
        JsonElement e = record.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String need(Request r, String key) {
        String value = r.params.get(key);
        if (value == null || value.isEmpty()) throw new ApiError("缺少参数" + key);
        return value;
    }

    static int needInt(Request r, String key) {
        try {
            return Integer.parseInt(need(r, key));
        } catch (NumberFormatException e) {
            throw new ApiError("参数错误" + key);
        }
    }

    /** The file keys of an uploaded-pictures field (a JSON array of {file}, as the app sends it, or of keys); none when it is absent. */
    static JsonArray files(Request r, String key) {
        JsonArray keys = new JsonArray();
        String sent = r.params.getOrDefault(key, "");
        if (sent.isEmpty()) return keys;
        try {
            for (JsonElement e : JsonParser.parseString(sent).getAsJsonArray()) {
                String file = e.isJsonObject() ? str(e.getAsJsonObject(), "file") : e.getAsString();
                if (!file.isEmpty()) keys.add(file);
            }
        } catch (RuntimeException e) {
            throw new ApiError("参数错误" + key);
        }
        return keys;
    }

    static JsonObject ok(String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("message", message);
        if (data != null) reply.add("data", data);
        return reply;
    }

    static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("message", message);
        return reply;
    }
}
