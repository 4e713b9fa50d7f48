// Stand-in for the server's biochemistry paths: upBiochemistry, biochemistryList, delBiochemistry,
// biochemistryLimit. Records are kept in memory under the app's uuid, which is also their id.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Biochem {
    static void register(Backend b) {
        final Map<String, JsonObject> rows = new LinkedHashMap<>();   // id -> row as the list paths give it
        b.routes.put("/API/V2/upBiochemistry", (p, f) -> {
            for (JsonElement e : new JsonParser().parse(p.get("biochemistryList")).getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject(), r = new JsonObject();
                r.addProperty("id", Backend.str(m, "uuid"));
                r.addProperty("createDate", Backend.str(m, "date"));
                for (String k : new String[]{"type", "result", "unit", "value", "username"}) r.add(k, m.get(k));
                rows.put(Backend.str(m, "uuid"), r);
            }
            return Backend.ok("同步成功");
        });
        b.routes.put("/API/V2/biochemistryList", (p, f) -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : newestFirst(rows, p.get("username"))) {
                String d = Backend.str(r, "createDate"), type = p.get("type");
                if (d.compareTo(p.get("beginTime")) >= 0 && d.compareTo(p.get("endTime") + " 23:59") <= 0
                        && (type == null || type.isEmpty() || type.equals(Backend.str(r, "type")))) list.add(r);
            }
            return Backend.list(list);
        });
        b.routes.put("/API/V2/biochemistryLimit", (p, f) -> {
            List<JsonObject> mine = newestFirst(rows, p.get("username"));
            JsonArray list = new JsonArray();
            for (JsonObject r : mine.subList(0, Math.min(Integer.parseInt(p.get("number")), mine.size()))) list.add(r);
            return Backend.list(list);
        });
        b.routes.put("/API/V2/delBiochemistry", (p, f) ->
                rows.remove(p.get("uuid")) != null ? Backend.ok("删除成功") : Backend.fail("记录不存在"));
    }

    static List<JsonObject> newestFirst(Map<String, JsonObject> rows, String username) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : rows.values()) if (username != null && username.equals(Backend.str(r, "username"))) mine.add(r);
        mine.sort((x, y) -> Backend.str(y, "createDate").compareTo(Backend.str(x, "createDate")));
        return mine;
    }
}
