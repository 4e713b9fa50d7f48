// Back-end stand-in's paths of the Home and My tabs: the kind of the newest reading
// (getRecentMonitoringRecords, from the *Limit paths of the areas), the health tip of a disease
// (healthForumInfo, seed-home.json), the user's home shortcuts (getHomeModule, replaceHomeModule),
// updatePassword, addFeedback, and the released version (updateBean) with its APK in the file store.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Home {
    static void register(Backend b) {
        JsonObject seed = Backend.seed("seed-home.json");
        JsonObject release = seed.getAsJsonObject("release");
        b.files.put(Backend.str(release, "apk"), Backend.str(release, "apkBytes").getBytes(StandardCharsets.UTF_8));
        final Map<String, String> modules = new HashMap<>();   // username -> moduleJson
        final List<String> feedback = new ArrayList<>();       // "account: text"
        // monitoringType -> the path of its newest reading (biochemistry answers its own item type)
        final String[][] kinds = {{"0", "/API/V2/bloodPressureLimit"}, {"1", "/API/V2/bloodSugarLimit"},
                {"2", "/API/V2/bloodOxygenLimit"}, {"", "/API/V2/biochemistryLimit"}, {"20", "/API/V2/electrocardioLimit"}};
        b.routes.put("/API/V2/getRecentMonitoringRecords", (p, f) -> {
            String best = null, date = "";
            for (String[] k : kinds) {
                Map<String, String> q = new HashMap<>();
                q.put("username", p.get("username"));
                q.put("number", "1");
                JsonObject r = b.routes.containsKey(k[1]) ? b.routes.get(k[1]).handle(q, new HashMap<>()) : null;
                if (r == null || !"0".equals(Backend.str(r, "type")) || !r.get("info").isJsonArray() || r.getAsJsonArray("info").size() == 0) continue;
                JsonObject last = r.getAsJsonArray("info").get(0).getAsJsonObject();
                if (Backend.str(last, "createDate").compareTo(date) > 0) {
                    date = Backend.str(last, "createDate");
                    best = k[0].isEmpty() ? Backend.str(last, "type") : k[0];
                }
            }
            JsonObject r = new JsonObject(), info = new JsonObject();
            r.addProperty("statuscode", best == null ? "1" : "0");
            info.addProperty("monitoringType", best);
            r.add("info", info);
            return r;
        });
        b.routes.put("/API/V2/healthForumInfo", (p, f) -> {
            for (JsonElement e : seed.getAsJsonArray("forums"))
                if (Backend.str(e.getAsJsonObject(), "disease").equals(p.get("disease"))) {
                    JsonObject r = Backend.ok("查询成功");
                    r.add("info", e);
                    return r;
                }
            return Backend.fail("暂无数据");
        });
        b.routes.put("/API/V2/getHomeModule", (p, f) -> {
            String json = modules.get(p.get("username"));
            JsonObject r = new JsonObject(), info = new JsonObject();
            r.addProperty("statuscode", json == null ? "1" : "0");
            info.addProperty("moduleJson", json);
            r.add("info", info);
            return r;
        });
        b.routes.put("/API/V2/replaceHomeModule", (p, f) -> {
            if (p.get("username") == null || p.get("moduleJson") == null) return Backend.fail("参数错误");
            modules.put(p.get("username"), p.get("moduleJson"));
            return Backend.ok("保存成功");
        });
        b.routes.put("/API/V2/updatePassword", (p, f) -> {
            String acc = b.tokens.get(p.get("token"));
            if (acc == null) return Backend.fail("请重新登录");
            if (!String.valueOf(p.get("password")).equals(b.passwords.get(acc))) return Backend.fail("原密码错误");
            b.passwords.put(acc, p.get("newPassword"));
            return Backend.ok("修改成功");
        });
        b.routes.put("/API/V2/addFeedback", (p, f) -> {
            if (b.tokens.get(p.get("token")) == null || p.get("feedback") == null) return Backend.fail("提交失败");
            feedback.add(b.tokens.get(p.get("token")) + ": " + p.get("feedback"));
            return Backend.ok("提交成功");
        });
        b.routes.put("/API/V2/updateBean", (p, f) -> {
            JsonObject r = new JsonObject();
            for (String k : new String[]{"updatemessage", "updateversion", "updateversionname", "updatemust"}) r.add(k, release.get(k));
            r.addProperty("updateurl", "http://127.0.0.1:" + b.port() + Backend.str(release, "apk"));
            return r;
        });
    }
}
