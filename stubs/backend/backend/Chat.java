// Stand-in for the back-end's profile, binding and contact paths: areas (five levels), the address
// and phone of a user, friend relations (kept in Backend's contacts, both ways) and the doctor
// search by keyword, hospital or department; a doctor's certification: the hospitals, departments
// and titles to choose from, and what is submitted, kept on the account (isDoctor "2", under review).
// Hospitals, departments, titles and areas come from seed-chat.json; a doctor belongs to the
// hospital and department named in its profile.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;

class Chat {
    static void register(final Backend b) {
        JsonObject seed = Backend.seed("seed-chat.json");
        final JsonArray hospitals = seed.getAsJsonArray("hospitals"), depts = seed.getAsJsonArray("departments"),
                areas = seed.getAsJsonArray("areas"), titles = seed.getAsJsonArray("titles");

        b.routes.put("/API/V2/hospitalList", (p, f) -> choices(hospitals, "hospitalId", "hospitalName"));
        b.routes.put("/API/V2/departmentList", (p, f) -> choices(depts, "deptId", "deptName"));
        b.routes.put("/API/V2/titleList", (p, f) -> choices(titles, "titleId", "titleName"));
        b.routes.put("/API/V2/doctorInfo", (p, f) -> {
            JsonObject u = b.users.get(b.tokens.get(p.get("token")));
            if (u == null) return Backend.fail("请重新登录");
            String hospital = name(hospitals, "hospitalId", "hospitalName", p.get("hospital")),
                    dept = name(depts, "deptId", "deptName", p.get("department")), title = name(titles, "titleId", "titleName", p.get("title"));
            if (hospital == null || dept == null || title == null || p.get("imgA") == null) return Backend.fail("认证资料不完整");
            u.addProperty("userHospitall", hospital);
            u.addProperty("userDept", dept);
            u.addProperty("userProfessionalTitle", title);
            u.addProperty("doctorCertificate", p.get("imgA"));
            u.addProperty("isDoctor", "2");
            return Backend.ok("认证资料已提交，请等待审核");
        });

        b.routes.put("/API/V2.1/areaList", (p, f) -> {
            String parent = p.get("parentID") == null ? "" : p.get("parentID");
            JsonArray list = new JsonArray();
            for (JsonElement a : areas) if (parent.equals(Backend.str(a.getAsJsonObject(), "parentID"))) list.add(a);
            return Backend.list(list);
        });
        b.routes.put("/API/V2.1/updateUserAddress", (p, f) -> {
            JsonObject u = null;
            for (JsonObject x : b.users.values()) if (p.get("userID") != null && p.get("userID").equals(Backend.str(x, "userID"))) u = x;
            if (u == null) return Backend.fail("用户不存在");
            for (String level : new String[]{"province", "city", "county", "town", "village"})
                for (JsonElement a : areas)
                    if (a.getAsJsonObject().get("id").getAsString().equals(p.get(level)))
                        u.addProperty(level, a.getAsJsonObject().get("name").getAsString());
            return Backend.ok("地址修改成功");
        });
        b.routes.put("/API/V2.1/updateUserPhone", (p, f) -> {
            JsonObject u = b.users.get(p.get("userEmchartID")), other = b.byPhone(p.get("newPhone"));
            if (u == null) return Backend.fail("用户不存在");
            if (other != null && other != u) return Backend.fail("该手机号已注册");
            u.addProperty("userPhone", p.get("newPhone"));
            return Backend.ok("绑定成功");
        });
        // friendStatus "0" makes the two users friends, "1" ends it
        b.routes.put("/API/V2.1/updateUserFriendsStatus", (p, f) -> {
            String me = p.get("userEmchart"), friend = p.get("friendEmchart");
            if (!b.users.containsKey(me) || !b.users.containsKey(friend)) return Backend.fail("用户不存在");
            for (String[] pair : new String[][]{{me, friend}, {friend, me}}) {
                if (!b.contacts.containsKey(pair[0])) b.contacts.put(pair[0], new HashSet<String>());
                if ("0".equals(p.get("friendStatus"))) b.contacts.get(pair[0]).add(pair[1]);
                else b.contacts.get(pair[0]).remove(pair[1]);
            }
            return Backend.ok("SUCCESS");
        });
        b.routes.put("/API/V2.1/selectDocByStr", (p, f) -> {
            String s = p.get("str") == null ? "" : p.get("str");
            JsonObject result = new JsonObject();
            result.add("doctor", doctors(b, null, null, s));
            JsonArray hs = new JsonArray(), ds = new JsonArray();
            for (JsonElement h : hospitals) if (h.getAsJsonObject().get("hospitalName").getAsString().contains(s)) hs.add(h);
            for (JsonElement d : depts) if (d.getAsJsonObject().get("deptName").getAsString().contains(s)) ds.add(d);
            result.add("hospital", hs);
            result.add("dept", ds);
            JsonObject r = Backend.ok("查询成功");
            r.add("result", result);
            return r;
        });
        b.routes.put("/API/V2.1/selectDoctorsByHospitalId", (p, f) -> {
            JsonObject r = Backend.ok("查询成功");
            r.add("result", doctors(b, hospitalName(hospitals, p.get("hospitalId")), null, null));
            return r;
        });
        b.routes.put("/API/V2.1/selectDoctorsByDeptId", (p, f) -> {
            JsonObject r = Backend.ok("查询成功");
            for (JsonElement d : depts)
                if (String.valueOf(d.getAsJsonObject().get("deptId").getAsInt()).equals(p.get("deptId")))
                    r.add("result", doctors(b, hospitalName(hospitals, Backend.str(d.getAsJsonObject(), "hospitalId")),
                            Backend.str(d.getAsJsonObject(), "deptName"), null));
            if (!r.has("result")) r.add("result", new JsonArray());
            return r;
        });
    }

    /** The seed's entries as choices: f01 the id, f02 the name. */
    static JsonObject choices(JsonArray all, String id, String name) {
        JsonArray list = new JsonArray();
        for (JsonElement e : all) {
            JsonObject c = new JsonObject();
            c.addProperty("f01", Backend.str(e.getAsJsonObject(), id));
            c.addProperty("f02", Backend.str(e.getAsJsonObject(), name));
            list.add(c);
        }
        return Backend.list(list);
    }

    /** The name of the seed's entry with the given id, or null. */
    static String name(JsonArray all, String id, String name, String value) {
        for (JsonElement e : all)
            if (Backend.str(e.getAsJsonObject(), id).equals(value)) return Backend.str(e.getAsJsonObject(), name);
        return null;
    }

    static String hospitalName(JsonArray hospitals, String id) {
        for (JsonElement h : hospitals)
            if (h.getAsJsonObject().get("hospitalId").getAsString().equals(id)) return Backend.str(h.getAsJsonObject(), "hospitalName");
        return "";
    }

    /** The doctors of a hospital (and department), or whose name holds the keyword; null means any. */
    static JsonArray doctors(Backend b, String hospital, String dept, String name) {
        JsonArray list = new JsonArray();
        for (JsonObject u : b.users.values()) {
            if (!"1".equals(Backend.str(u, "isDoctor"))) continue;
            if (hospital != null && !hospital.equals(Backend.str(u, "userHospitall"))) continue;
            if (dept != null && !dept.equals(Backend.str(u, "userDept"))) continue;
            if (name != null && (name.isEmpty() || !Backend.str(u, "userNickName").contains(name))) continue;
            JsonObject d = new JsonObject();
            d.addProperty("doctorId", Backend.str(u, "emchatID"));
            d.addProperty("username", Backend.str(u, "userNickName"));
            d.addProperty("image", Backend.str(u, "userHeadPic"));
            list.add(d);
        }
        return list;
    }
}
