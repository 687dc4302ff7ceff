// Part of the stand-in for the app's backend server: the OA server (its counts, the sign-in token
// for its pages and the contract reminders) and its page host. The OA pages on OAM_URL are a
// single-page app addressed after "#/", which a browser never sends, so they all load the one
// plain page served at the root; its script shows the page served at the route's path (without "#/"),
// where there is one. Counts come from "oaFlows" {id, title, launch_eid, approver_id,
// status (0 waiting), kq (an attendance flow), cc (staff ids), read (staff ids)}, "oaReminds" {id,
// eid, content, read} and "contracts" {id, zone_id, title, contractNo, jiaFang, yiFang, startTime,
// endTime (yyyy-MM-dd), launch_eid, remark, status (1 reminding, 2 handled)}.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.UUID;

final class OA {
    private OA() {
    }

    static void register(Store s) {
        s.keepFile("", "text/html; charset=utf-8",
                ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>OA</title></head><body>OA<script>\n"
                        + "function show() {\n"
                        + "  var path = location.hash.replace(/^#\\/?/, '');\n"
                        + "  if (path) fetch(path).then(function (r) { return r.ok ? r.text() : null; })\n"
                        + "      .then(function (html) { if (html) document.documentElement.innerHTML = html; });\n"
                        + "}\n"
                        + "onhashchange = show;\n"
                        + "show();\n"
                        + "</script></body></html>\n").getBytes(StandardCharsets.UTF_8));
        s.put("countIndex/getAll", r -> counts(s, r));
        s.put("getWuyeToken", r -> token(s, r));
        s.put("OaContractRemind/list", r -> contracts(s, r));
    }

    /** countIndex/getAll: eid. data = ProcessCountEntity.Data, eid's waiting approvals, copies, reminders and contracts. */
    private static JsonObject counts(Store s, Request r) {
        int eid = Store.needInt(r, "eid");
        s.staff(eid);
        JsonObject d = new JsonObject();
        d.addProperty("mineCheckCount", s.count("oaFlows", f -> Store.is(f, "approver_id", eid) && Store.is(f, "status", 0) && !Store.flag(f, "kq")));
        d.addProperty("mineUnCheckCountKq", s.count("oaFlows", f -> Store.is(f, "approver_id", eid) && Store.is(f, "status", 0) && Store.flag(f, "kq")));
        d.addProperty("mineLaunchCount", s.count("oaFlows", f -> Store.is(f, "launch_eid", eid) && Store.is(f, "status", 0)));
        d.addProperty("sendMineCount", s.count("oaFlows", f -> Store.contains(f, "cc", eid) && !Store.contains(f, "read", eid)));
        d.addProperty("remindMine", s.count("oaReminds", x -> Store.is(x, "eid", eid) && !Store.flag(x, "read")));
        d.addProperty("contractRemindCount", remindList(s, eid, 1).size());
        return Store.ok("", d);
    }

    /** getWuyeToken: username (mobile), md5Password. data = a new sign-in token for the OA pages. */
    private static JsonObject token(Store s, Request r) {
        String mobile = Store.need(r, "username");
        String md5 = Store.need(r, "md5Password");
        JsonObject staff = s.first("staff", x -> Store.is(x, "mobile", mobile));
        if (staff == null || !md5(Store.str(staff, "password")).equals(md5)) throw new Store.ApiError("账号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        staff.addProperty("wuyeToken", token);
        JsonObject reply = Store.ok("", null);
        reply.addProperty("data", token);
        return reply;
    }

    /** OaContractRemind/list: eid, status. data = {list: [Remind]}, the contracts of eid's zones in that status. */
    private static JsonObject contracts(Store s, Request r) {
        int eid = Store.needInt(r, "eid");
        JsonArray list = new JsonArray();
        for (JsonObject c : remindList(s, eid, Store.needInt(r, "status"))) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "title", "contractNo", "jiaFang", "yiFang", "remark"}) item.add(key, c.get(key));
            item.addProperty("zoneName", Store.str(s.zone(c.get("zone_id").getAsInt()), "name"));
            item.addProperty("startTime", Store.seconds(Store.str(c, "startTime")));
            item.addProperty("endTime", Store.seconds(Store.str(c, "endTime")));
            item.addProperty("launchName", Store.str(s.staff(c.get("launch_eid").getAsInt()), "name"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Store.ok("", data);
    }

    private static List<JsonObject> remindList(Store s, int eid, int status) {
        JsonArray zones = s.staff(eid).getAsJsonArray("zones");
        List<JsonObject> list = s.all("contracts", c -> Store.is(c, "status", status) && zones.contains(c.get("zone_id")));
        list.sort((a, b) -> Store.str(a, "endTime").compareTo(Store.str(b, "endTime")));
        return list;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
