package pelravex.com.huanzhe.modulepinggu.xueya;

/** One point of a measurement chart: the upper and lower value and the date label. */
public class xueyaChartBean {
    public int high, low;
    public String date;
}
