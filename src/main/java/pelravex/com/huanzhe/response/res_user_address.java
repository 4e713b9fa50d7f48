/*
 * Holds a reply with a type and a list of areas, each with a String id and a display name.
 */
package pelravex.com.huanzhe.response;

import java.util.List;

/**
 * Areas below a parent area (id and name).
 */
public class res_user_address {
    private String type;
    private List<InfoBean> info;

    public String getType() {
        return type;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
