package pelravex.com.huanzhe.modulepinggu.bean;

import java.util.List;

import pelravex.com.huanzhe.response.BaseRes;

/**
 * Reply of the blood-oxygen list endpoints.
 */
public class xueyangres extends BaseRes {
    public List<xueyangbean> info;

    public static class xueyangbean {
        public String createDate;
        public String bloodOxygen;
        public String heartRate;
        public String username;
        public String id;
    }
}
