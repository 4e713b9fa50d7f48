package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Blood sugar: readings uploaded by the app (kept by their uuid), listed by user and days, deleted. */
class Sugar {
    static void register(Backend b) {
        final Map<String, JsonObject> rows = new LinkedHashMap<>();   // uuid -> reading as the lists give it
        b.routes.put("/API/V2/upBloodSugar", (p, f) -> {
            if (p.get("bloodSugarList") == null) return Backend.fail("没有数据");
            for (JsonElement e : new JsonParser().parse(p.get("bloodSugarList")).getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject(), r = new JsonObject();
                r.addProperty("createDate", Backend.str(m, "date"));
                r.addProperty("bloodMill", Backend.str(m, "xuetang_mill"));
                r.addProperty("xuetangtime", Backend.str(m, "xuetangtime"));
                r.addProperty("bloodSugar", Backend.str(m, "bloodsugar"));
                r.addProperty("username", Backend.str(m, "username"));
                r.addProperty("id", Backend.str(m, "uuid"));
                rows.put(Backend.str(m, "uuid"), r);
            }
            return Backend.ok("同步成功");
        });
        b.routes.put("/API/V2/bloodSugarList", (p, f) -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : newestFirst(rows, p.get("username"))) {
                String day = Backend.str(r, "createDate").substring(0, 10);
                if (day.compareTo(p.get("beginTime")) >= 0 && day.compareTo(p.get("endTime")) <= 0) list.add(r);
            }
            return Backend.list(list);
        });
        b.routes.put("/API/V2/bloodSugarLimit", (p, f) -> {
            List<JsonObject> mine = newestFirst(rows, p.get("username"));
            JsonArray list = new JsonArray();
            for (JsonObject r : mine.subList(0, Math.min(mine.size(), Integer.parseInt(p.get("number"))))) list.add(r);
            return Backend.list(list);
        });
        b.routes.put("/API/V2/delBloodSugar", (p, f) ->
                rows.remove(p.get("uuid")) != null ? Backend.ok("删除成功") : Backend.fail("记录不存在"));
    }

    static List<JsonObject> newestFirst(Map<String, JsonObject> rows, String username) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : rows.values()) if (username != null && username.equals(Backend.str(r, "username"))) mine.add(r);
        mine.sort((x, y) -> Backend.str(y, "createDate").compareTo(Backend.str(x, "createDate")));
        return mine;
    }
}
