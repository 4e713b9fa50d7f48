package pelravex.com.huanzhe.module_idscan;

/** The fields read from an ID card, as posted to the screens that asked for a scan. */
public class IdCardEvent {
    public boolean success;
    public String name;
    public String num;
    /** "男" or "女". */
    public String sex;
    /** yyyyMMdd. */
    public String birth;
}
