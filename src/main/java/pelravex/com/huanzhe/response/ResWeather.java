/*
 * Turns a weather JSON reply into flat display fields. Parse reads the first element of the named
 * service array, taking PM2.5 and air quality from aqi.city and code, text, humidity and
 * temperature from the first daily forecast.
 */
package pelravex.com.huanzhe.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResWeather {

    public String hum;//湿度
    public String pm25 = "";//pm2.5
    public String qlty = "";//空气质量

    public String code;//气象代码
    public String txt;//天气
    public String tem;//温度
    public String wind;

    public boolean parseOk;//是否解析成功

    public void Parse(String json) {


        try {
            // Any missing key throws, which sets parseOk false but keeps fields already assigned.
            JSONObject rootOB = new JSONObject(json).getJSONArray("HeWeather data service 3.0").getJSONObject(0);

            JSONObject aqi = rootOB.getJSONObject("aqi");
            JSONObject city = aqi.getJSONObject("city");
            pm25 = city.getString("pm25");
            qlty = city.getString("qlty");
            JSONObject daily_forecast = rootOB.getJSONArray("daily_forecast").getJSONObject(0);


            JSONObject cond = daily_forecast.getJSONObject("cond");
            code = cond.getString("code_d");//气象代码
            txt = cond.getString("txt_d");

            hum = daily_forecast.getString("hum");

            JSONObject tmp = daily_forecast.getJSONObject("tmp");
            String max = tmp.getString("max");
            String min = tmp.getString("min");
            // Example: min 18 and max 26 give "18℃/26℃".
            this.tem = min + "℃/" + max + "℃";
            parseOk = true;
        } catch (JSONException e) {
            e.printStackTrace();
            parseOk = false;
        }

    }

}
