package pelravex.com.huanzhe.modulepinggu;

/** getRecentMonitoringRecords's answer: statuscode "0" and the kind of the newest reading. */
public class homeLastBean {
    public String statuscode;
    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {
        private String monitoringType;

        public String getMonitoringType() {
            return monitoringType;
        }
    }
}
