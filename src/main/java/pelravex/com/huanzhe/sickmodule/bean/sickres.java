package pelravex.com.huanzhe.sickmodule.bean;

import java.util.List;

/**
 * Reply of medicalRecordsList: one page of records and the page it is.
 */
public class sickres {
    public int page;
    public PageInfo pageInfo;

    public static class PageInfo {
        public boolean hasNextPage;
        public List<sickbean> list;
    }
}
