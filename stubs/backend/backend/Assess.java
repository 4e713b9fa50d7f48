// Stand-in for the server's assessment pages: the two questionnaire pages of seed-assess.json.
// The questionnaire results themselves (replaceQuestionnaire, getQuestionnaire) are kept by Asthma.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Map;

class Assess {
    static void register(Backend b) {
        for (Map.Entry<String, com.google.gson.JsonElement> f : Backend.seed("seed-assess.json").getAsJsonObject("files").entrySet())
            b.files.put(f.getKey(), f.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
    }
}
