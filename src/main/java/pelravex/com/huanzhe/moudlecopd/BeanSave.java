/*
 * Gson turns this whole object into the questionnaireJson parameter, and the server stores it by
 * uuid.
 */
package pelravex.com.huanzhe.moudlecopd;

import java.util.Map;

/**
 * One filled bundle of questionnaires, sent to the server as questionnaireJson.
 */
public class BeanSave {
    /**
     * Each map is keyed by a questionnaire's obj_id and holds question qusid mapped to the chosen
     * item index. completes is keyed by questionnaire number, and STactivity2 writes key 6.
     */
    public Map<Integer, Map<Integer, Integer>> Objs;
    public Map<Integer, Boolean> completes;
    public Map<Integer, Map<Integer, Integer>> STs;
    public String uuid;
    public String date;
    /**
     * A value of -1 marks no choice made.
     */
    public int mmrcchosed = -1;
    public int pause = -1;
    public String username, sex, age, high, weight, sicknum, zhenduan, fenji, yaowu1, yaowu2;
    public String starttime, endtime;
    public String startborg, startxinlv, starthuxi, startxueya, startspo;
    public String endborg, endxinlv, endhuxi, endxueya, endspo;
    public String walk, zhengzhuang, beizhu;
}
