// Back-end stand-in's blood-pressure paths: upload, list, delete and the latest readings, in memory.
// Readings() is shared with the blood-oxygen paths (Oxygen).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

class Pressure {
    static void register(Backend b) {
        readings(b, "BloodPressure", "bloodPressureList", new String[][]{{"highhanded", "breathHighPressure"},
                {"lowpressure", "breathLowPressure"}, {"heartrate", "breathHeartRate"}});
    }

    /**
     * Adds up<Name> (the app's Measurerecord rows under listParam, stored by their uuid as "id"),
     * <name>List (a user's rows dated beginTime .. endTime 23:59), del<Name> (by uuid, for a
     * logged-in token) and <name>Limit (a user's newest `number` rows). fields maps a row's field
     * to the reply's field.
     */
    static void readings(Backend b, String name, String listParam, String[][] fields) {
        List<JsonObject> rows = new ArrayList<>();
        String lower = Character.toLowerCase(name.charAt(0)) + name.substring(1);
        b.routes.put("/API/V2/up" + name, (p, f) -> {
            for (JsonElement e : new JsonParser().parse(p.get(listParam)).getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject(), r = new JsonObject();
                r.addProperty("id", Backend.str(m, "uuid"));
                r.addProperty("username", Backend.str(m, "username"));
                r.addProperty("createDate", Backend.str(m, "date"));
                for (String[] k : fields) r.addProperty(k[1], Backend.str(m, k[0]));
                rows.removeIf(o -> Backend.str(o, "id").equals(Backend.str(r, "id")));
                rows.add(r);
            }
            return Backend.ok("同步成功");
        });
        b.routes.put("/API/V2/" + lower + "List", (p, f) -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : rows) {
                String d = Backend.str(r, "createDate");
                if (p.get("username").equals(Backend.str(r, "username")) && d.compareTo(p.get("beginTime")) >= 0
                        && d.compareTo(p.get("endTime") + " 23:59") <= 0) list.add(r);
            }
            return Backend.list(list);
        });
        b.routes.put("/API/V2/del" + name, (p, f) -> !b.tokens.containsKey(p.get("token")) ? Backend.fail("请重新登录")
                : rows.removeIf(o -> Backend.str(o, "id").equals(p.get("uuid"))) ? Backend.ok("删除成功") : Backend.fail("记录不存在"));
        b.routes.put("/API/V2/" + lower + "Limit", (p, f) -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject r : rows) if (p.get("username").equals(Backend.str(r, "username"))) mine.add(r);
            mine.sort((x, y) -> Backend.str(y, "createDate").compareTo(Backend.str(x, "createDate")));
            JsonArray list = new JsonArray();
            for (int i = 0; i < Math.min(Integer.parseInt(p.get("number")), mine.size()); i++) list.add(mine.get(i));
            return Backend.list(list);
        });
    }
}
