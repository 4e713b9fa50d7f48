// Stand-in for the server's medical records: upload a picture, add a record with up to nine of
// them, list a user's records page by page (newest first), delete one. Pictures are served by GET
// from the file store at BaseUrl + the returned url.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Records {
    static void register(Backend b) {
        final List<JsonObject> records = new ArrayList<>();    // newest first; "owner" is the emchatID
        final Map<String, String> tokens = b.tokens;           // handed out by the login replies
        b.routes.put("/API/V2/uploadMedicalRecordsFile", (p, f) -> {
            if (!tokens.containsKey(p.get("token"))) return Backend.fail("请重新登录");
            if (!f.containsKey("file")) return Backend.fail("没有文件");
            String url = "/sick/" + (b.files.size() + 1) + "/" + p.get("file");
            b.files.put("/yihuxi" + url, f.get("file"));
            JsonObject r = Backend.ok("上传成功");
            r.addProperty("url", url);
            return r;
        });
        b.routes.put("/API/V2/addMedicalRecords", (p, f) -> {
            String owner = tokens.get(p.get("token"));
            if (owner == null) return Backend.fail("请重新登录");
            JsonObject rec = new JsonObject();
            rec.addProperty("id", String.valueOf(b.random.nextInt(Integer.MAX_VALUE)));
            rec.addProperty("owner", owner);
            rec.addProperty("medicalContext", p.get("medicalContext"));
            for (int i = 1; i <= 9; i++) rec.addProperty("medicalImg" + i, p.containsKey("medicalImg" + i) ? p.get("medicalImg" + i) : "");
            JsonObject date = new JsonObject();
            date.addProperty("time", String.valueOf(System.currentTimeMillis()));
            rec.add("createDate", date);
            records.add(0, rec);
            JsonObject r = Backend.ok("添加成功");
            r.addProperty("id", Backend.str(rec, "id"));
            return r;
        });
        b.routes.put("/API/V2/medicalRecordsList", (p, f) -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject rec : records) if (rec.get("owner").getAsString().equals(p.get("username"))) mine.add(rec);
            int page = Integer.parseInt(p.get("page")), rows = Integer.parseInt(p.get("rows"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * rows; i < Math.min(page * rows, mine.size()); i++) list.add(mine.get(i));
            JsonObject info = new JsonObject();
            info.addProperty("hasNextPage", page * rows < mine.size());
            info.add("list", list);
            JsonObject r = Backend.ok("查询成功");
            r.addProperty("page", page);
            r.add("pageInfo", info);
            return r;
        });
        b.routes.put("/API/V2/delMedicalRecords", (p, f) -> {
            String owner = tokens.get(p.get("token"));
            for (JsonObject rec : records)
                if (rec.get("id").getAsString().equals(p.get("id")) && rec.get("owner").getAsString().equals(owner)) {
                    records.remove(rec);
                    return Backend.ok("删除成功");
                }
            return Backend.fail("病历不存在");
        });
    }
}
