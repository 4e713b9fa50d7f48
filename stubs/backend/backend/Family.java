// Stand-in for the server's family paths: family members of an account (list, add, change the
// relation, delete) with the account's address, blood-pressure meters bound to a member, the
// family-doctor packages signed (from seed-family.json, by the patient's phone) with the doctor's
// score, and the out-of-hospital follow-up forms (from the seed) with their pages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

class Family {
    static final String[] ADDRESS = {"province", "city", "county", "town", "village"};

    static void register(Backend b) {
        JsonObject seed = Backend.seed("seed-family.json");
        Map<String, String[]> devices = new HashMap<>();   // equipmentCode -> {sim, member}
        int[] next = {20001};

        b.routes.put("/API/V2.1/getFamilyNameInfo", (p, f) -> {
            if (!b.tokens.containsKey(p.get("token"))) return Backend.fail("请重新登录");
            JsonObject r = Backend.ok("查询成功");
            r.add("info", seed.get("relations"));
            return r;
        });
        b.routes.put("/API/V2.1/getAllFamilyUserInfo", (p, f) -> {
            String main = b.tokens.get(p.get("token"));
            if (main == null || !main.equals(p.get("userEmchart"))) return Backend.fail("请重新登录");
            JsonArray list = new JsonArray();
            for (JsonObject u : b.users.values()) {
                String acc = Backend.str(u, "emchatID");
                if (!acc.equals(main) && !main.equals(Backend.str(u, "familyEmchatID"))) continue;
                JsonObject m = new JsonObject();
                m.addProperty("emchatID", acc);
                m.addProperty("familyEmchatID", main);
                m.addProperty("familyName", acc.equals(main) ? "" : Backend.str(u, "familyName"));
                m.addProperty("userNickName", Backend.str(u, "userNickName"));
                list.add(m);
            }
            return Backend.list(list);
        });
        b.routes.put("/API/V2.1/updateFamilyUser", (p, f) -> {
            JsonObject u = member(b, p);
            if (u == null) return Backend.fail("成员不存在");
            u.addProperty("familyName", p.get("familyName"));
            if (p.get("userNickName") != null && !p.get("userNickName").isEmpty()) u.addProperty("userNickName", p.get("userNickName"));
            return Backend.ok("修改成功");
        });
        b.routes.put("/API/V2.1/deleteFamilyUser", (p, f) -> {
            JsonObject u = member(b, p);
            if (u == null) return Backend.fail("成员不存在");
            b.users.remove(Backend.str(u, "emchatID"));
            return Backend.ok("删除成功");
        });
        b.routes.put("/v2.1/user/address", (p, f) -> {
            for (JsonObject u : b.users.values()) {
                if (!String.valueOf(p.get("userID")).equals(Backend.str(u, "userID"))) continue;
                JsonObject a = new JsonObject();
                for (String k : ADDRESS) a.addProperty(k, Backend.str(u, k));
                JsonObject r = Backend.ok("查询成功");
                r.add("info", a);
                return r;
            }
            return Backend.fail("用户不存在");
        });
        b.routes.put("/v2.1/user/add", (p, f) -> {
            JsonObject main = b.users.get(p.get("familyEmchatID"));
            if (main == null) return Backend.fail("户主不存在");
            for (JsonObject u : b.users.values())
                if (String.valueOf(p.get("identityCard")).equalsIgnoreCase(Backend.str(u, "identityCard")))
                    return Backend.fail("该身份证号已添加");
            JsonObject u = new JsonObject();
            String acc = "yh" + next[0]++;
            u.addProperty("emchatID", acc);
            u.addProperty("userID", acc);
            for (String k : Backend.PROFILE) u.addProperty(k, "");
            String[][] fields = {{"familyEmchatID", "familyEmchatID"}, {"familyName", "familyName"}, {"nickname", "userNickName"},
                    {"identityCard", "identityCard"}, {"userHeadPic", "userHeadPic"}, {"sex", "userSex"}, {"birthday", "userBirthday"},
                    {"province", "province"}, {"city", "city"}, {"county", "county"}, {"town", "town"}, {"village", "village"}};
            for (String[] k : fields) u.addProperty(k[1], p.get(k[0]));
            u.addProperty("isDoctor", "0");
            b.users.put(acc, u);
            return Backend.ok("添加成功");
        });

        b.routes.put("/API/V2.1/isBindingEquipment", (p, f) -> {
            JsonObject res = new JsonObject();
            res.addProperty("isBindingEquipment", "NO");
            for (Map.Entry<String, String[]> d : devices.entrySet()) {
                if (!d.getValue()[1].equals(p.get("userHealthExtId"))) continue;
                res.addProperty("isBindingEquipment", "YES");
                res.addProperty("equipmentCodeSim", d.getValue()[0]);
                res.addProperty("equipmentCode", d.getKey());
            }
            return result(res);
        });
        b.routes.put("/API/V2.1/isBindingEquipmentByEquipmentCode", (p, f) -> {
            String[] d = devices.get(p.get("equipmentCode"));
            JsonObject res = new JsonObject();
            res.addProperty("isBindingEquipment", d == null ? "NO" : "YES");
            if (d != null) {
                res.addProperty("userHealthExt", d[1]);
                JsonObject owner = b.users.get(d[1]);
                res.addProperty("nickname", owner == null ? "" : Backend.str(owner, "userNickName"));
            }
            return result(res);
        });
        b.routes.put("/API/V2.1/bindingEquipment", (p, f) -> {
            String code = p.get("equipmentCode"), member = p.get("userHealthExtId");
            String[] d = devices.get(code);
            if (code == null || code.isEmpty() || !b.users.containsKey(member)) return Backend.fail("参数错误");
            if (d != null && !d[1].equals(p.get("unUserHealthExtId"))) return Backend.fail("该设备已被绑定");
            devices.values().removeIf(v -> v[1].equals(member));
            devices.put(code, new String[]{p.get("equipmentCodeSim"), member});
            return Backend.ok("绑定成功");
        });
        b.routes.put("/API/V2.1/unBindlingEquipment", (p, f) -> {
            String[] d = devices.get(p.get("equipmentCode"));
            if (d == null || !d[1].equals(p.get("userHealthExtId"))) return Backend.fail("未绑定该设备");
            devices.remove(p.get("equipmentCode"));
            return Backend.ok("解绑成功");
        });

        b.routes.put("/API/V2.1/isSigning", (p, f) -> {
            JsonObject res = new JsonObject();
            res.addProperty("isSigning", signing(b, seed, p.get("userHealthExtId")) == null ? "NO" : "YES");
            return result(res);
        });
        b.routes.put("/API/V2.1/getSigningInfo", (p, f) -> {
            JsonObject s = signing(b, seed, p.get("userHealthExtId"));
            if (s == null) return Backend.fail("未签约");
            JsonObject u = b.users.get(p.get("userHealthExtId")), doc = b.users.get(Backend.str(s, "docExtId"));
            JsonObject res = s.deepCopy();
            res.addProperty("userNickName", Backend.str(u, "userNickName"));
            res.addProperty("userHeadPicture", Backend.str(u, "userHeadPic"));
            res.addProperty("familyName", Backend.str(u, "familyName") == null ? "" : Backend.str(u, "familyName"));
            res.addProperty("userSex", "1".equals(Backend.str(u, "userSex")) ? "女" : "男");
            res.addProperty("userAge", age(Backend.str(u, "userBirthday")));
            res.addProperty("disease", Backend.str(u, "disease"));
            res.addProperty("docName", doc == null ? "" : Backend.str(doc, "userNickName"));
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            res.addProperty("signingStartTime", time.format(Presc.shift(s.get("startDay").getAsInt())));
            res.addProperty("signingEndTime", time.format(Presc.shift(s.get("endDay").getAsInt())));
            return result(res);
        });
        b.routes.put("/API/V2.1/signScore", (p, f) -> {
            JsonObject s = signing(b, seed, p.get("userHealthExtId"));
            if (s == null || !Backend.str(s, "docExtId").equals(p.get("userDocExtId"))) return Backend.fail("未与该医生签约");
            s.addProperty("score", p.get("score"));
            s.addProperty("content", p.get("content"));
            return Backend.ok("评价成功");
        });

        b.routes.put("/API/V2.1/followUpOut/getfollowUpOutList", (p, f) -> {
            JsonArray list = new JsonArray();
            JsonObject u = b.users.get(p.get("userID"));
            for (JsonElement e : seed.getAsJsonArray("followups")) {
                JsonObject fu = e.getAsJsonObject();
                if (u == null || !Backend.str(fu, "patientPhone").equals(Backend.str(u, "userPhone"))) continue;
                JsonObject row = fu.deepCopy();
                row.remove("fields");
                row.addProperty("userId", p.get("userID"));
                list.add(row);
            }
            return Presc.status(list);
        });
        // the form's page; "htmlPage" makes Backend.serve answer with it as HTML
        b.routes.put("/API/V2.1/followUpOut/edit/", (p, f) -> {
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><form>");
            for (JsonElement e : seed.getAsJsonArray("followups")) {
                JsonObject fu = e.getAsJsonObject();
                if (!Backend.str(fu, "id").equals(p.get("fuoID")) || !Backend.str(fu, "followupType").equals(p.get("fuoType"))) continue;
                html.append("<h3>").append(Backend.str(fu, "followupName")).append("</h3>");
                for (Map.Entry<String, JsonElement> k : fu.getAsJsonObject("fields").entrySet())
                    html.append("<p>").append(k.getKey()).append(" <input name=\"").append(k.getKey()).append("\" value=\"")
                            .append(k.getValue().getAsString()).append("\"></p>");
            }
            JsonObject r = Backend.ok("");
            r.addProperty("htmlPage", html.append("</form></body></html>").toString());
            return r;
        });
    }

    /** The member named by userEmchart, when it belongs to the account of the token. */
    static JsonObject member(Backend b, Map<String, String> p) {
        JsonObject u = b.users.get(p.get("userEmchart"));
        String main = b.tokens.get(p.get("token"));
        return u != null && main != null && main.equals(Backend.str(u, "familyEmchatID")) ? u : null;
    }

    /** The package a member has signed: the seed's, by the member's phone. */
    static JsonObject signing(Backend b, JsonObject seed, String member) {
        JsonObject u = member == null ? null : b.users.get(member);
        if (u == null) return null;
        for (JsonElement e : seed.getAsJsonArray("packages"))
            if (Backend.str(e.getAsJsonObject(), "patientPhone").equals(Backend.str(u, "userPhone"))) return e.getAsJsonObject();
        return null;
    }

    static String age(String birthday) {
        if (birthday == null || birthday.length() < 4) return "";
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4)));
    }

    static JsonObject result(JsonObject res) {
        JsonObject r = Backend.ok("查询成功");
        r.add("result", res);
        return r;
    }
}
