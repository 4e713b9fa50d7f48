// Stand-in for the app's back-end server: the form-post API under "<BaseUrl>/API/V2/...", "/API/V2.1/..."
// and "/v2.1/..." plus its file host (FileUrl + path). State in memory; doctors and articles from seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    interface Handler {
        JsonObject handle(Map<String, String> p, Map<String, byte[]> files);
    }

    static final String[] PROFILE = {"userNickName", "userHeadPic", "userPhone", "identityCard", "userSex", "userBirthday",
            "userHeight", "userWeight", "disease", "physiologicalStatus", "realName", "province", "city", "county", "town", "village"};
    // updateInfo parameter -> profile field
    static final String[][] UPDATE = {{"nickname", "userNickName"}, {"url", "userHeadPic"}, {"sex", "userSex"},
            {"birthday", "userBirthday"}, {"height", "userHeight"}, {"weight", "userWeight"}, {"identityCard", "identityCard"},
            {"physiologicalStatus", "physiologicalStatus"}, {"realName", "realName"}, {"disease", "disease"}, {"userPhone", "userPhone"},
            {"visitinfo", "userCallOutTime"}};

    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();    // emchatID -> profile (MyUserInfo fields)
    static int accounts;   // across stand-ins in one run: the app's database outlives a test class
    final Map<String, String> passwords = new HashMap<>();          // emchatID -> password
    final Map<String, String> threeParty = new HashMap<>();         // unionid -> emchatID
    final Map<String, Set<String>> contacts = new HashMap<>();      // emchatID -> accounts in contact
    final Map<String, String> tokens = new HashMap<>();             // token -> emchatID
    final Map<String, String> smsCodes = new HashMap<>();           // phone -> last code sent
    final Map<String, byte[]> files = new HashMap<>();              // path -> bytes
    final JsonArray knowledge;
    final Random random = new Random();
    HttpServer server;

    Backend(JsonObject seed) {
        for (JsonElement d : seed.getAsJsonArray("doctors")) {
            JsonObject doc = d.getAsJsonObject();
            users.put(doc.get("emchatID").getAsString(), doc);
        }
        knowledge = seed.getAsJsonArray("knowledge");
        for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("files").entrySet()) {
            String v = f.getValue().getAsString();
            files.put(f.getKey(), v.startsWith("base64:") ? Base64.getDecoder().decode(v.substring(7)) : v.getBytes(StandardCharsets.UTF_8));
        }

        routes.put("/API/V2/checkPhone", (p, f) -> byPhone(p.get("userPhone")) == null ? ok("手机号可用") : fail("该手机号已注册"));
        routes.put("/API/V2/phoneMsg", (p, f) -> {
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(p.get("mobile"), code);
            JsonObject r = ok("验证码已发送");
            r.addProperty("info", code);
            return r;
        });
        routes.put("/API/V2.1/register", (p, f) -> {
            String phone = p.get("userPhone");
            if (byPhone(phone) != null) return fail("该手机号已注册");
            String acc = "yh" + (10001 + accounts++);
            JsonObject u = new JsonObject();
            u.addProperty("emchatID", acc);
            u.addProperty("userID", String.valueOf(users.size() + 1));
            for (String k : PROFILE) u.addProperty(k, "");
            u.addProperty("userPhone", phone);
            u.addProperty("userType", p.get("clientType"));
            u.addProperty("isDoctor", "0");
            u.addProperty("userCreatTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            users.put(acc, u);
            passwords.put(acc, p.get("password"));
            return loginReply(u, "注册成功");
        });
        routes.put("/API/V2.1/login", (p, f) -> {
            String name = p.get("userPhone");
            for (JsonObject u : users.values()) {
                String acc = u.get("emchatID").getAsString();
                if ((name.equals(str(u, "userPhone")) || name.equalsIgnoreCase(str(u, "identityCard")))
                        && p.get("password").equals(passwords.get(acc))) return loginReply(u, "登录成功");
            }
            return fail("账号或密码错误");
        });
        routes.put("/API/V2/resetPassword", (p, f) -> {
            JsonObject u = byPhone(p.get("userPhone"));
            if (u == null) return fail("用户不存在");
            if (!p.get("mobile_code").equals(smsCodes.get(p.get("userPhone")))) return fail("验证码错误");
            passwords.put(u.get("emchatID").getAsString(), p.get("newPassword"));
            smsCodes.remove(p.get("userPhone"));
            JsonObject r = ok("密码重置成功");
            r.addProperty("userPhone", p.get("userPhone"));
            return r;
        });
        routes.put("/API/V2.1/userLoginThreeParty", (p, f) -> {
            String acc = threeParty.get(p.get("threeparty"));
            return acc == null ? fail("用户不存在") : loginReply(users.get(acc), "登录成功");
        });
        routes.put("/API/V2.1/updateInfo", (p, f) -> {
            JsonObject u = users.get(p.get("userEmchartID"));
            if (u == null) return fail("用户不存在");
            for (String[] m : UPDATE) {
                String v = p.get(m[0]);
                if (v != null && !v.isEmpty()) u.addProperty(m[1], v);
            }
            JsonObject r = ok("修改成功");
            r.addProperty("info", "修改成功");
            r.addProperty("url", str(u, "userHeadPic"));
            return r;
        });
        Handler upload = (p, f) -> {
            if (!f.containsKey("file")) return fail("没有文件");
            String path = "/yihuxi/upload/" + (files.size() + 1) + "/" + p.get("file");
            files.put(path, f.get("file"));
            JsonObject r = ok("上传成功");
            r.addProperty("url", path);
            return r;
        };
        routes.put("/API/V2/uploadFile", upload);
        routes.put("/API/V2.1/uploadFile", upload);
        routes.put("/API/V2.1/selectUserInfoByUsername", (p, f) -> {
            JsonObject u = users.get(p.get("username"));
            if (u == null) return fail("用户不存在");
            JsonObject r = ok("查询成功");
            r.add("info", u);
            return r;
        });
        routes.put("/API/V2.1/selectAllContact", (p, f) -> {
            JsonArray list = new JsonArray();
            for (JsonElement a : new JsonParser().parse(p.get("allContact")).getAsJsonArray())
                if (users.containsKey(a.getAsString())) list.add(users.get(a.getAsString()));
            return list(list);
        });
        routes.put("/v2.1/user/doctors", (p, f) -> contactsOf(p.get("userEmchatID"), true));
        routes.put("/v2.1/user/patients", (p, f) -> contactsOf(p.get("userEmchatID"), false));
        routes.put("/API/V2/knowledgeList", (p, f) -> {
            List<JsonElement> hits = new ArrayList<>();
            for (JsonElement e : knowledge) {
                boolean match = true;
                for (String k : new String[]{"type", "f11", "f12"})
                    if (p.get(k) != null && !p.get(k).equals(str(e.getAsJsonObject(), k))) match = false;
                if (match) hits.add(e);
            }
            int page = Integer.parseInt(p.get("page")), rows = Integer.parseInt(p.get("rows"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * rows; i < Math.min(page * rows, hits.size()); i++) list.add(hits.get(i));
            JsonObject info = new JsonObject();
            info.addProperty("pageNum", page);
            info.addProperty("pageSize", rows);
            info.addProperty("total", hits.size());
            info.addProperty("pages", (hits.size() + rows - 1) / rows);
            info.addProperty("hasNextPage", page * rows < hits.size());
            info.add("list", list);
            JsonObject r = ok("查询成功");
            r.add("pageInfo", info);
            return r;
        });
        Areas.register(this);
    }

    /** A seed file of an area beside this one, e.g. "seed-pressure.json". */
    static JsonObject seed(String name) {
        try (InputStream in = Backend.class.getResourceAsStream(name) != null ? Backend.class.getResourceAsStream(name)
                : new FileInputStream("stubs/backend/backend/" + name)) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    JsonObject contactsOf(String account, boolean doctors) {
        JsonArray list = new JsonArray();
        Set<String> c = contacts.containsKey(account) ? contacts.get(account) : new HashSet<String>();
        for (String a : c)
            if (users.containsKey(a) && "1".equals(str(users.get(a), "isDoctor")) == doctors) list.add(users.get(a));
        return list(list);
    }

    JsonObject byPhone(String phone) {
        for (JsonObject u : users.values()) if (phone != null && phone.equals(str(u, "userPhone"))) return u;
        return null;
    }

    JsonObject loginReply(JsonObject u, String msg) {
        JsonObject r = ok(msg);
        String token = UUID.randomUUID().toString();
        tokens.put(token, str(u, "emchatID"));
        r.addProperty("token", token);
        r.addProperty("username", str(u, "emchatID"));
        r.addProperty("headimg", str(u, "userHeadPic"));
        r.addProperty("nickname", str(u, "userNickName"));
        r.addProperty("indentityCard", str(u, "identityCard"));
        r.addProperty("userPhone", str(u, "userPhone"));
        return r;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    static JsonObject ok(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("type", "0");
        r.addProperty("msg", msg);
        return r;
    }

    static JsonObject fail(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("type", "1");
        r.addProperty("msg", msg);
        r.addProperty("info", msg);
        return r;
    }

    static JsonObject list(JsonArray list) {
        JsonObject r = ok("查询成功");
        r.add("info", list);
        return r;
    }

    public static Backend start(int port) throws Exception {
        InputStream in = Backend.class.getResourceAsStream("seed.json");
        if (in == null) in = new FileInputStream("stubs/backend/backend/seed.json");
        Backend b = new Backend(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        in.close();
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.server.createContext("/", b::serve);
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    synchronized void serve(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        int i = path.indexOf("/API/");
        if (i < 0) i = path.indexOf("/v2.1/");
        Handler h = i < 0 ? null : routes.get(path.substring(i));
        byte[] out;
        String type = "application/json;charset=utf-8";
        if (h != null) {
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> f = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) parseMultipart(body, ct.substring(ct.indexOf("boundary=") + 9), p, f);
            else parseForm(new String(body, StandardCharsets.UTF_8), p);
            JsonObject res = h.handle(p, f);
            // a path that answers with a page gives it under "htmlPage"
            if (res.has("htmlPage")) type = "text/html;charset=utf-8";
            out = (res.has("htmlPage") ? res.get("htmlPage").getAsString() : new Gson().toJson(res)).getBytes(StandardCharsets.UTF_8);
        } else if (files.containsKey(path)) {
            out = files.get(path);
            type = URLConnection.guessContentTypeFromName(path);
            if (type == null) type = "application/octet-stream";
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    static void parseForm(String s, Map<String, String> p) throws java.io.UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) p.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    // Text parts go to p; a file part goes to f under its name, with its file name in p.
    static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> f) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("name=\"([^\"]*)\""), file = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4, part.length() - 2);
            Matcher n = name.matcher(head), fn = file.matcher(head);
            if (!n.find()) continue;
            if (fn.find()) {
                f.put(n.group(1), data.getBytes(StandardCharsets.ISO_8859_1));
                p.put(n.group(1), new String(fn.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                p.put(n.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Back-end stand-in on http://127.0.0.1:" + b.port() + "/yihuxi");
    }
}
