package pelravex.com.huanzhe.moduleasthma;

/**
 * One day of the asthma log as /API/V2/xiaoChuanLogBySDAndEDList gives it.
 */
public class ChartBean {
    public int pef;
    public String yongyao;
    public String zhengzhuang;
    public String datetime;

    /** The log's date, yyyy-MM-dd. */
    public String getdate() {
        return datetime;
    }
}
