// Stand-in for the server's ECG paths: reports uploaded by the app (the file itself goes through
// uploadFile), listed by user and date, the latest ones, and deleted.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Ecg {
    static final String[] FIELDS = {"result", "resulttip", "avg", "high", "low", "sec", "fileurl", "username"};

    static void register(Backend b) {
        final Map<String, JsonObject> reports = new LinkedHashMap<>();   // id (the app's uuid) -> report
        b.routes.put("/API/V2/upElectrocardio", (p, f) -> {
            for (JsonElement e : new JsonParser().parse(p.get("electrocardioList")).getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject(), r = new JsonObject();
                for (String k : FIELDS) r.add(k, in.get(k));
                r.addProperty("createDate", Backend.str(in, "date"));
                r.addProperty("id", Backend.str(in, "uuid"));
                reports.put(Backend.str(in, "uuid"), r);
            }
            return Backend.ok("同步成功");
        });
        b.routes.put("/API/V2/electrocardioList", (p, f) -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : reports.values()) {
                String d = Backend.str(r, "createDate");
                if (p.get("username").equals(Backend.str(r, "username")) && d.compareTo(p.get("beginTime")) >= 0
                        && d.compareTo(p.get("endTime") + " 23:59") <= 0) list.add(r);
            }
            return Backend.list(list);
        });
        b.routes.put("/API/V2/electrocardioLimit", (p, f) -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject r : reports.values()) if (p.get("username").equals(Backend.str(r, "username"))) mine.add(r);
            mine.sort((x, y) -> Backend.str(y, "createDate").compareTo(Backend.str(x, "createDate")));
            JsonArray list = new JsonArray();
            for (JsonObject r : mine.subList(0, Math.min(Integer.parseInt(p.get("number")), mine.size()))) list.add(r);
            return Backend.list(list);
        });
        b.routes.put("/API/V2/delElectrocardio", (p, f) ->
                reports.remove(p.get("uuid")) != null ? Backend.ok("删除成功") : Backend.fail("记录不存在"));
    }
}
