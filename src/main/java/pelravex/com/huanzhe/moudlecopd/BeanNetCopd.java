/*
 * Gson model of the saved-bundle list. Each InfoBean pairs questionnaireJson, the serialized
 * bundle, with questionnaireMill, the value sent as the bundle's uuid, which CopdHisAdapter parses
 * as milliseconds.
 */
package pelravex.com.huanzhe.moudlecopd;

import java.util.List;

/**
 * Reply of /API/V2/getQuestionnaire for the COPD and asthma bundles.
 */
public class BeanNetCopd {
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
        private String questionnaireMill;

        public String getQuestionnaireJson() {
            return questionnaireJson;
        }

        public String getQuestionnaireMill() {
            return questionnaireMill;
        }
    }
}
