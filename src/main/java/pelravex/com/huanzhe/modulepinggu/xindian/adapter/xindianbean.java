package pelravex.com.huanzhe.modulepinggu.xindian.adapter;

/**
 * One ECG report as the server lists it.
 */
public class xindianbean {
    public String createDate;
    public int result;
    public String resulttip;
    public int avg;
    public int high;
    public int low;
    public int sec;
    public String fileurl;
    public String username;
    public String id;
}
