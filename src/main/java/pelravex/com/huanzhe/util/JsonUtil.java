package pelravex.com.huanzhe.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtil {
    /**
     * Parses a server reply, or gives null when it is empty or not JSON of that shape, so the
     * caller can take it as a failed request.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            Log.e("JsonUtil", e.toString());
            return null;
        }
    }
}
