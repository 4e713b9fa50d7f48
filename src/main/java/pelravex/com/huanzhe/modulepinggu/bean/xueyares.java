package pelravex.com.huanzhe.modulepinggu.bean;

import java.util.List;

import pelravex.com.huanzhe.response.BaseRes;

/**
 * Reply of the blood-pressure list endpoints.
 */
public class xueyares extends BaseRes {
    public List<xueyabean> info;

    public static class xueyabean {
        public String createDate;
        public String username;
        public String id;
        public String breathHighPressure;
        public String breathLowPressure;
        public String breathHeartRate;
    }
}
