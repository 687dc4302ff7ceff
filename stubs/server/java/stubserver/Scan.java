// Part of the stand-in for the app's backend server: the scan screen's code look-up, checkQrCode,
// shared by ScanFragment's scan types 1 (device patrol), 2 (guard tour), 3 (smart card points) and
// 4 (pick-up orders). A scanned code ("noKey") is looked up in the records of every area whose
// records carry a printed code; the reply names the scan type the code belongs to.
package stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.BiConsumer;

final class Scan {
    /** A table whose records carry a code in "noKey", the scan type its codes open, and what else the reply needs. */
    private static final class Codes {
        final String table;
        final int type;
        /** Adds the fields a screen reads besides the type (record, data); null when none. */
        final BiConsumer<JsonObject, JsonObject> fill;

        Codes(String table, int type, BiConsumer<JsonObject, JsonObject> fill) {
            this.table = table;
            this.type = type;
            this.fill = fill;
        }
    }

    /** Every area with scannable codes adds its table here (type 3 smart card points, type 4 orders with userKey, userAddress). */
    private static final List<Codes> CODES = List.of(
            new Codes("patrolDevices", 1, null),
            new Codes("xgLocations", 2, null),
            new Codes("wlPoints", 3, null),
            new Codes("pickupCodes", 4, (code, data) -> {
                data.add("userKey", code.get("userKey"));
                data.add("userAddress", code.get("userAddress"));
            }));

    private Scan() {
    }

    static void register(Store s) {
        s.put("checkQrCode", r -> check(s, r));
    }

    /** checkQrCode: noKey. data = TypeEntity.Code {type, ...}; a code no area knows gets {"code":0} (the app shows "非系统二维码"). */
    private static JsonObject check(Store s, Request r) {
        String code = Store.need(r, "noKey");
        for (Codes codes : CODES) {
            JsonObject record = s.first(codes.table, x -> Store.is(x, "noKey", code));
            if (record == null) continue;
            JsonObject data = new JsonObject();
            data.addProperty("type", codes.type);
            if (codes.fill != null) codes.fill.accept(record, data);
            return Store.ok("", data);
        }
        throw new Store.ApiError("非系统二维码");
    }
}
