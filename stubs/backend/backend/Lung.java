// Stand-in for the server's lung-function path: /API/V2.1/upLung takes the records a user measured.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

class Lung {
    static void register(Backend b) {
        // uuid -> record, as uploaded
        final Map<String, JsonObject> records = new LinkedHashMap<>();
        b.routes.put("/API/V2.1/upLung", (p, f) -> {
            if (p.get("lungList") == null) return Backend.fail("没有数据");
            for (JsonElement e : new JsonParser().parse(p.get("lungList")).getAsJsonArray()) {
                JsonObject r = e.getAsJsonObject();
                if (!b.users.containsKey(Backend.str(r, "username"))) return Backend.fail("用户不存在");
                records.put(Backend.str(r, "uuid"), r);
            }
            return Backend.ok("同步成功");
        });
    }
}
