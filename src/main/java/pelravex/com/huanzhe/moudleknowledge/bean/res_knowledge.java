package pelravex.com.huanzhe.moudleknowledge.bean;

import java.util.List;

/**
 * One page of the knowledge list.
 */
public class res_knowledge {
    public PageInfo pageInfo;

    public static class PageInfo {
        public List<bean_knowledge> list;
    }
}
