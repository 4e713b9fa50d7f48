package pelravex.com.huanzhe.modulepinggu.bean;

import java.util.List;

import pelravex.com.huanzhe.response.BaseRes;

/**
 * Reply of the blood-sugar list endpoints.
 */
public class xuetangres extends BaseRes {
    public List<xuetangbean> info;

    public static class xuetangbean {
        public String createDate;
        public String bloodMill;
        public String xuetangtime;
        public String bloodSugar;
        public String username;
        public String id;
    }
}
