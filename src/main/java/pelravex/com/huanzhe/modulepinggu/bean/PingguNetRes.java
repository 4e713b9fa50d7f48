package pelravex.com.huanzhe.modulepinggu.bean;

import java.util.List;

/**
 * Reply of /API/V2/getQuestionnaire.
 */
public class PingguNetRes {
    private String type;
    private List<InfoBean> info;

    public String getType() {
        return type;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String questionnaireJson;

        public String getQuestionnaireJson() {
            return questionnaireJson;
        }
    }
}
