package pelravex.com.huanzhe.modulepinggu.bean;

import java.util.List;

import pelravex.com.huanzhe.response.BaseRes;

/**
 * Reply of the biochemistry list endpoints.
 */
public class shenghuares extends BaseRes {
    public List<shenghuabean> info;

    public static class shenghuabean {
        public String createDate;
        public int type;
        public int result;
        public String unit;
        public String value;
        public String username;
        public String id;
    }
}
