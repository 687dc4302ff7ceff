// Part of the stand-in for the app's backend server: the shop's product orders picked up at the
// property office. An order in "orders" is {orderNo, resident_id, status (2 waiting to be picked up,
// 3 picked up), isZt, createTime, realPay, company, items: [{productName, price, payPrice, amount}]}.
// The owner shows a pick-up code, one of "pickupCodes" {noKey, userKey "residentId_zoneId_houseCode",
// userAddress}, which Scan's checkQrCode resolves.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class Orders {
    private Orders() {
    }

    static void register(Store s) {
        s.put("order", r -> orders(s, r));
        s.put("order/ysh", r -> pickUp(s, r));
    }

    /** order: userId, zoneId, houseCode, status, eid, page, rows. data = {list: [Order]}: the owner's orders in that status. */
    private static JsonObject orders(Store s, Request r) {
        s.staff(Store.needInt(r, "eid"));
        JsonObject resident = s.first("residents", x -> Store.is(x, "id", Store.need(r, "userId"))
                && Store.is(x, "zone_id", Store.need(r, "zoneId")) && Store.is(x, "house_code", Store.need(r, "houseCode")));
        if (resident == null) throw new Store.ApiError("业主不存在");
        int status = Store.needInt(r, "status");
        List<JsonObject> found = s.all("orders", o -> Store.is(o, "resident_id", Store.str(resident, "id")) && Store.is(o, "status", status));
        found.sort((a, b) -> Store.str(b, "createTime").compareTo(Store.str(a, "createTime")));
        JsonArray list = new JsonArray();
        for (JsonElement e : s.page(found, r)) {
            JsonObject o = e.getAsJsonObject();
            JsonObject shop = new JsonObject();
            shop.add("company", o.remove("company"));
            o.add("shopSj", shop);
            o.add("orderItemList", o.remove("items"));
            o.add("userName", resident.get("name"));
            o.add("userLinkPhone", resident.get("mobile"));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Store.ok("", data);
    }

    /** order/ysh: orderNo, eid. An order waiting to be picked up is picked up. */
    private static JsonObject pickUp(Store s, Request r) {
        s.staff(Store.needInt(r, "eid"));
        String no = Store.need(r, "orderNo");
        JsonObject order = s.first("orders", o -> Store.is(o, "orderNo", no));
        if (order == null) throw new Store.ApiError("订单不存在");
        if (!Store.is(order, "status", 2)) throw new Store.ApiError("该订单不能取货");
        order.addProperty("status", 3);
        return Store.ok("取货成功", null);
    }
}
