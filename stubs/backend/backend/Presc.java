package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Prescriptions of the back-end stand-in: doctors' prescriptions from seed-presc.json (by the
 * patient's phone, dates relative to the server's start), the doses of each day, doses taken,
 * prescriptions accepted.
 */
class Presc {
    static void register(Backend b) {
        JsonArray prescriptions = Backend.seed("seed-presc.json").getAsJsonArray("prescriptions");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (JsonElement e : prescriptions) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("id", Backend.str(p, "prescriptionCode"));
            p.addProperty("startDate", day.format(shift(p.get("startDay").getAsInt())));
            p.addProperty("endDate", day.format(shift(p.get("endDay").getAsInt())));
            JsonObject doc = b.users.get(Backend.str(p, "prescriptionDoc"));
            p.addProperty("docUserName", doc == null ? "" : Backend.str(doc, "userNickName"));
        }
        Set<String> taken = new HashSet<>();

        b.routes.put("/API/V2/getPrescriptionUserByToday", (q, f) -> {
            JsonArray doses = new JsonArray();
            for (JsonObject p : of(b, prescriptions, q.get("username"), true)) {
                if (!active(p, q.get("date"))) continue;
                for (String time : Backend.str(p, "drugTime").split(",")) {
                    JsonObject dose = new JsonObject();
                    String id = Backend.str(p, "prescriptionCode") + "_" + q.get("date") + "_" + time;
                    dose.addProperty("prescriptionUserId", id);
                    for (String k : new String[]{"drugName", "dosage", "units"}) dose.addProperty(k, Backend.str(p, k));
                    dose.addProperty("drugTime", time);
                    dose.addProperty("status", taken.contains(id) ? "1" : "0");
                    doses.add(dose);
                }
            }
            return status(doses);
        });
        b.routes.put("/API/V2/updatePrescriptionUserById", (q, f) -> {
            taken.add(q.get("id"));
            return Backend.ok("已服药");
        });
        b.routes.put("/API/V2.1/getPrescriptionCalendarInfo", (q, f) -> {
            JsonArray days = new JsonArray();
            Calendar c = Calendar.getInstance();
            c.setTime(parse(q.get("currentDate")));
            c.set(Calendar.DAY_OF_MONTH, 1);
            int month = c.get(Calendar.MONTH);
            while (c.get(Calendar.MONTH) == month) {
                String d = day.format(c.getTime());
                for (JsonObject p : of(b, prescriptions, q.get("userEmchart"), true)) {
                    if (active(p, d)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("prescriptionDate", d);
                        days.add(o);
                        break;
                    }
                }
                c.add(Calendar.DATE, 1);
            }
            return status(days);
        });
        b.routes.put("/API/V2.1/getPrescriptionHistoryInfo", (q, f) -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : of(b, prescriptions, q.get("userEmchart"), true)) list.add(p);
            return status(list);
        });
        b.routes.put("/API/V2.1/getPrescription", (q, f) -> {
            for (JsonElement e : prescriptions) {
                if (Backend.str(e.getAsJsonObject(), "prescriptionCode").equals(q.get("prescriptionID"))) {
                    JsonObject r = status(null);
                    r.add("info", e);
                    return r;
                }
            }
            return Backend.fail("处方不存在");
        });
        b.routes.put("/API/V2.1/addUserPrescriptionRecordsInfo", (q, f) -> {
            String account = b.tokens.get(q.get("token"));
            for (JsonElement e : prescriptions) {
                JsonObject p = e.getAsJsonObject();
                if (Backend.str(p, "prescriptionCode").equals(q.get("prescriptionCodes")) && account != null
                        && account.equals(patient(b, p))) {
                    p.addProperty("prescriptionStatus", "1");
                    return status(null);
                }
            }
            return Backend.fail("处方不存在");
        });
    }

    /** The prescriptions of a patient; accepted ones only when asked. */
    static java.util.List<JsonObject> of(Backend b, JsonArray prescriptions, String account, boolean accepted) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : prescriptions) {
            JsonObject p = e.getAsJsonObject();
            if (account != null && account.equals(patient(b, p)) && (!accepted || "1".equals(Backend.str(p, "prescriptionStatus"))))
                list.add(p);
        }
        return list;
    }

    static String patient(Backend b, JsonObject p) {
        JsonObject u = b.byPhone(Backend.str(p, "patientPhone"));
        return u == null ? null : Backend.str(u, "emchatID");
    }

    static boolean active(JsonObject p, String date) {
        return date.compareTo(Backend.str(p, "startDate")) >= 0 && date.compareTo(Backend.str(p, "endDate")) <= 0;
    }

    static JsonObject status(JsonArray info) {
        JsonObject r = Backend.ok("查询成功");
        r.addProperty("statuscode", "0");
        if (info != null) r.add("info", info);
        return r;
    }

    static Date shift(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return c.getTime();
    }

    static Date parse(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException(date);
        }
    }
}
