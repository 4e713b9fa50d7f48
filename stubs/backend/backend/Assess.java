// Stand-in for the server's assessment paths: questionnaire results kept per user and type
// (replaceQuestionnaire, getQuestionnaire), and the two questionnaire pages of seed-assess.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

class Assess {
    static void register(Backend b) {
        JsonArray stored = new JsonArray();   // {username, type, questionnaireMill, questionnaireJson}
        for (Map.Entry<String, com.google.gson.JsonElement> f : Backend.seed("seed-assess.json").getAsJsonObject("files").entrySet())
            b.files.put(f.getKey(), f.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        b.routes.put("/API/V2/replaceQuestionnaire", (p, f) -> {
            if (p.get("username") == null || p.get("questionnaireJson") == null) return Backend.fail("参数错误");
            for (int i = stored.size() - 1; i >= 0; i--) {
                JsonObject q = stored.get(i).getAsJsonObject();
                if (same(q, p, "username") && same(q, p, "type") && same(q, p, "questionnaireMill")) stored.remove(i);
            }
            JsonObject q = new JsonObject();
            for (String k : new String[]{"username", "type", "questionnaireMill", "questionnaireJson"}) q.addProperty(k, p.get(k));
            stored.add(q);
            JsonObject r = new JsonObject();
            r.addProperty("type", "0");
            r.addProperty("info", "成功");
            return r;
        });
        b.routes.put("/API/V2/getQuestionnaire", (p, f) -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < stored.size(); i++) {
                JsonObject q = stored.get(i).getAsJsonObject();
                if (same(q, p, "username") && same(q, p, "type")) list.add(q);
            }
            return Backend.list(list);
        });
    }

    static boolean same(JsonObject q, Map<String, String> p, String k) {
        return String.valueOf(p.get(k)).equals(Backend.str(q, k));
    }
}
