// Part of the stand-in for the app's backend server: finance (the house lists of the finance menu,
// one house's information and amounts, its bills and the fee reminders), served from the data
// file's "houses", "shops", "residents", "feeRates", "billTypes" and "bills" tables. A bill is
// {id, zone_id, house_code, title, type (9 = shop rent), total, status (0 unpaid, 1 paid), endTime
// (yyyy-MM-dd)}; a reminder sent is stored in "billReminds".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Finance {
    private Finance() {
    }

    static void register(Store s) {
        s.put("user/houseCode", r -> houseList(s, needZone(s, r), h -> true));
        s.put("unPayHouseInfo", r -> unpaidHouses(s, r));
        s.put("billRemind", r -> remind(s, r));
        s.put("houseInfo", r -> houseInfo(s, r, null, null));
        s.put("yswsss", r -> houseInfo(s, r, date(r, "timeFrom"), date(r, "timeTo")));
        s.put("billType", r -> billTypes(s));
        s.put("bills", r -> bills(s, r));
    }

    /** The homes (houseType 1) then the shops (houseType 2) of a zone, as HouseEntity.House. */
    static List<JsonObject> units(Store s, int zoneId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject h : s.all("houses", x -> Store.is(x, "zone_id", zoneId))) {
            JsonObject house = new JsonObject();
            house.addProperty("houseType", 1);
            house.addProperty("house_code", Store.str(h, "code"));
            house.addProperty("indexHouseCode", Store.str(h, "code"));
            house.addProperty("address", Store.str(s.zone(zoneId), "name") + Store.str(h, "building") + Store.str(h, "unit") + Store.str(h, "room"));
            house.addProperty("tag", Store.str(h, "building").replaceAll("[栋座幢]$", ""));
            house.add("area", h.get("area"));
            list.add(house);
        }
        for (JsonObject shop : s.all("shops", x -> Store.is(x, "zone_id", zoneId))) {
            JsonObject house = new JsonObject();
            house.addProperty("houseType", 2);
            house.addProperty("house_code", Store.str(shop, "code"));
            house.addProperty("indexHouseCode", Store.str(shop, "code"));
            house.addProperty("shopName", Store.str(shop, "shopName"));
            house.addProperty("address", Store.str(shop, "shopName"));
            house.addProperty("tag", "#");
            house.add("area", shop.get("area"));
            list.add(house);
        }
        return list;
    }

    /** user/houseCode: zoneId. data = [{tag, value: [House]}], one group per building, shops under "#". */
    private static JsonObject houseList(Store s, int zoneId, Predicate<JsonObject> keep) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject house : units(s, zoneId)) {
            if (!keep.test(house)) continue;
            groups.computeIfAbsent(Store.str(house, "tag"), t -> new JsonArray()).add(house);
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tag", group.getKey());
            tag.add("value", group.getValue());
            data.add(tag);
        }
        return Store.ok("", data);
    }

    /**
     * unPayHouseInfo: zoneId, endTime (yyyy-MM-dd), billType 9 for shop rent. data as user/houseCode:
     * the houses with an unpaid bill due by endTime (of type 9 with billType, of another type without).
     */
    private static JsonObject unpaidHouses(Store s, Request r) {
        int zoneId = needZone(s, r);
        String end = date(r, "endTime");
        boolean rent = r.params.containsKey("billType");
        return houseList(s, zoneId, h -> s.count("bills", b -> Store.is(b, "house_code", Store.str(h, "house_code"))
                && Store.is(b, "status", 0) && Store.is(b, "type", 9) == rent && due(b, null, end)) > 0);
    }

    /**
     * billRemind: zoneId and houseCode (one house), or endTime (the houses unPayHouseInfo lists for
     * that endTime and billType). Stores a "billReminds" record per house reminded.
     */
    private static JsonObject remind(Store s, Request r) {
        int zoneId = needZone(s, r);
        String one = r.params.get("houseCode");
        String end = one == null ? date(r, "endTime") : null;
        List<JsonObject> unpaid = s.all("bills", b -> Store.is(b, "zone_id", zoneId) && Store.is(b, "status", 0)
                && (one == null ? due(b, null, end) && Store.is(b, "type", 9) == r.params.containsKey("billType") : Store.is(b, "house_code", one)));
        if (unpaid.isEmpty()) throw new Store.ApiError("没有需要催缴的账单");
        List<String> houses = new ArrayList<>();
        for (JsonObject bill : unpaid) {
            if (!houses.contains(Store.str(bill, "house_code"))) houses.add(Store.str(bill, "house_code"));
        }
        for (String code : houses) {
            JsonObject remind = new JsonObject();
            remind.addProperty("id", s.nextId("billReminds"));
            remind.addProperty("zone_id", zoneId);
            remind.addProperty("house_code", code);
            remind.addProperty("time", LocalDate.now().toString());
            s.table("billReminds").add(remind);
        }
        return Store.ok("已提醒" + houses.size() + "户", null);
    }

    /**
     * houseInfo and yswsss: zoneId, houseCode (yswsss also timeFrom, timeTo). data = HouseInfo: the
     * owner, area, rates and type, and the receivable, received and unpaid sums of the house's bills
     * (due within the dates, where given).
     */
    private static JsonObject houseInfo(Store s, Request r, String from, String to) {
        int zoneId = needZone(s, r);
        String code = Store.need(r, "houseCode");
        JsonObject unit = null;
        for (JsonObject u : units(s, zoneId)) {
            if (Store.is(u, "house_code", code)) unit = u;
        }
        if (unit == null) throw new Store.ApiError("房屋不存在");
        boolean home = Store.is(unit, "houseType", 1);
        JsonObject owner = home ? s.first("residents", x -> Store.is(x, "house_code", code))
                : s.first("shops", x -> Store.is(x, "code", code));
        JsonObject rates = s.first("feeRates", x -> Store.is(x, "zone_id", zoneId));
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        for (JsonObject bill : s.all("bills", b -> Store.is(b, "house_code", code) && due(b, from, to))) {
            BigDecimal money = bill.get("total").getAsBigDecimal();
            total = total.add(money);
            if (Store.is(bill, "status", 1)) paid = paid.add(money);
        }
        JsonObject info = new JsonObject();
        info.addProperty("type", home ? 1 : 2);
        info.addProperty("typeHouse", home ? "住宅" : "商铺");
        info.addProperty("houseCode", code);
        info.addProperty("address", Store.str(unit, "address"));
        info.addProperty("shopName", Store.str(unit, "shopName"));
        info.addProperty("area", Store.str(unit, "area") + "㎡");
        info.addProperty("uname", owner == null ? "" : Store.str(owner, home ? "name" : "owner"));
        info.addProperty("mobile", owner == null ? "" : Store.str(owner, "mobile"));
        info.addProperty("charge", rates == null ? "" : Store.str(rates, "charge"));
        info.addProperty("energyCharge", rates == null ? "" : Store.str(rates, "energyCharge"));
        info.addProperty("notice", owner == null ? "" : Store.str(owner, "notice"));
        info.addProperty("totalAmount", total.toPlainString());
        info.addProperty("payAmount", paid.toPlainString());
        info.addProperty("unPayAmount", total.subtract(paid).toPlainString());
        return Store.ok("", info);
    }

    /** billType: data = [BillType{type, name}] from "billTypes". */
    private static JsonObject billTypes(Store s) {
        JsonArray list = new JsonArray();
        for (JsonObject type : s.all("billTypes", x -> true)) list.add(type.deepCopy());
        return Store.ok("", list);
    }

    /**
     * bills: zoneId, houseCode, status, optional type and endTime, page and rows. data = {list:
     * [Bill]}: the house's bills in that status (and type), due by endTime, latest first.
     */
    private static JsonObject bills(Store s, Request r) {
        int zoneId = needZone(s, r);
        String code = Store.need(r, "houseCode");
        int status = Store.needInt(r, "status");
        int type = r.params.containsKey("type") ? Store.needInt(r, "type") : 0;
        String end = r.params.containsKey("endTime") ? date(r, "endTime") : null;
        List<JsonObject> list = s.all("bills", b -> Store.is(b, "zone_id", zoneId) && Store.is(b, "house_code", code)
                && Store.is(b, "status", status) && (type <= 0 || Store.is(b, "type", type)) && due(b, null, end));
        list.sort((a, b) -> Store.str(b, "endTime").compareTo(Store.str(a, "endTime")));
        JsonObject data = new JsonObject();
        data.add("list", s.page(list, r));
        return Store.ok("", data);
    }

    private static boolean due(JsonObject bill, String from, String to) {
        String end = Store.str(bill, "endTime");
        return (from == null || end.compareTo(from) >= 0) && (to == null || end.compareTo(to) <= 0);
    }

    private static int needZone(Store s, Request r) {
        int zoneId = Store.needInt(r, "zoneId");
        if (s.zone(zoneId) == null) throw new Store.ApiError("小区不存在");
        return zoneId;
    }

    /** A yyyy-MM-dd parameter; absent or empty gives null. */
    static String date(Request r, String key) {
        String value = r.params.get(key);
        if (value == null || value.isEmpty()) return null;
        try {
            return LocalDate.parse(value).toString();
        } catch (DateTimeParseException e) {
            throw new Store.ApiError("日期格式错误" + key);
        }
    }
}
