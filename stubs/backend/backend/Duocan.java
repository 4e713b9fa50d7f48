// Stand-in for the server's temperature uploads (the multi-parameter monitor and the temperature
// entry): the posted JSON rows are kept per user (a row sent again replaces its copy). The
// monitor's other uploads go to the areas that list their kind (Pressure, Oxygen, Ecg).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

class Duocan {
    static void register(Backend b) {
        Map<String, JsonArray> rows = new HashMap<>();   // "<user> <kind>" -> posted rows
        keep(b, rows, "/API/V2/upTemperature", "temperatureList", "temperature");
    }

    static void keep(Backend b, Map<String, JsonArray> rows, String path, String param, String kind) {
        b.routes.put(path, (p, f) -> {
            JsonArray posted;
            try {
                posted = new JsonParser().parse(p.get(param)).getAsJsonArray();
            } catch (RuntimeException e) {
                return Backend.fail("数据格式错误");
            }
            for (JsonElement e : posted) {
                JsonObject row = e.getAsJsonObject();
                if (!b.users.containsKey(Backend.str(row, "username"))) return Backend.fail("用户不存在");
            }
            for (JsonElement e : posted) {
                JsonObject row = e.getAsJsonObject();
                JsonArray list = rows.computeIfAbsent(Backend.str(row, "username") + " " + kind, k -> new JsonArray());
                String uuid = Backend.str(row, "uuid");
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (uuid != null && uuid.equals(Backend.str(list.get(i).getAsJsonObject(), "uuid"))) list.remove(i);
                }
                list.add(row);
            }
            return Backend.ok("同步成功");
        });
    }
}
