// Stand-in for the server's questionnaire and asthma-log paths: replaceQuestionnaire,
// getQuestionnaire, xiaoChuanLog, xiaoChuanLogBySDAndEDList. Questionnaire rows are kept in memory
// keyed by user, type ("" when none is sent) and questionnaireMill; log rows by the token's user.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Asthma {
    static void register(Backend b) {
        final Map<String, JsonObject> forms = new LinkedHashMap<>();   // user|type|mill -> row
        final List<JsonObject> logs = new ArrayList<>();
        b.routes.put("/API/V2/replaceQuestionnaire", (p, f) -> {
            String user = p.get("username"), type = p.getOrDefault("type", ""), mill = p.get("questionnaireMill");
            if (user == null || mill == null || p.get("questionnaireJson") == null) return Backend.fail("参数错误");
            JsonObject row = new JsonObject();
            row.addProperty("username", user);
            row.addProperty("type", type);
            row.addProperty("questionnaireMill", mill);
            row.addProperty("questionnaireJson", p.get("questionnaireJson"));
            forms.remove(user + "|" + type + "|" + mill);
            forms.put(user + "|" + type + "|" + mill, row);
            JsonObject r = new JsonObject();
            r.addProperty("type", "0");
            r.addProperty("info", "成功");
            return r;
        });
        // rows of the user and of the type sent ("" when none is sent), oldest first, narrowed by
        // questionnaireMill when it is sent
        b.routes.put("/API/V2/getQuestionnaire", (p, f) -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : forms.values()) {
                if (!Backend.str(row, "username").equals(p.get("username"))) continue;
                if (!p.getOrDefault("type", "").equals(Backend.str(row, "type"))) continue;
                String mill = p.get("questionnaireMill");
                if (mill != null && !mill.equals(Backend.str(row, "questionnaireMill"))) continue;
                list.add(row);
            }
            return Backend.list(list);
        });
        b.routes.put("/API/V2/xiaoChuanLog", (p, f) -> {
            String user = b.tokens.get(p.get("token"));
            if (user == null) return Backend.fail("请重新登录");
            JsonObject row = new JsonObject();
            row.addProperty("username", user);
            row.addProperty("pef", Math.round(Double.parseDouble(p.get("pef"))));   // the app reads whole L/min
            for (String k : new String[]{"yongyao", "zhengzhuang", "remarks", "datetime"}) row.addProperty(k, p.get(k));
            logs.add(row);
            return Backend.ok("保存成功");
        });
        b.routes.put("/API/V2/xiaoChuanLogBySDAndEDList", (p, f) -> {
            String user = b.tokens.get(p.get("token"));
            if (user == null) return Backend.fail("请重新登录");
            JsonArray list = new JsonArray();
            for (JsonObject row : logs) {
                String d = Backend.str(row, "datetime");
                if (user.equals(Backend.str(row, "username")) && d.compareTo(p.get("stardate")) >= 0
                        && d.compareTo(p.get("enddate")) <= 0) list.add(row);
            }
            return Backend.list(list);
        });
    }
}
