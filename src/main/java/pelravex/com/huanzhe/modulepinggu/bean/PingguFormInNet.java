package pelravex.com.huanzhe.modulepinggu.bean;

/**
 * One questionnaire result as stored on the server (questionnaireJson).
 */
public class PingguFormInNet {
    public String value;
    public int type;
    public String result;
    public long mills;
    public int bmih;
    public int bmiw;
}
