/*
 * Holds a reply carrying a type and the user's address as five levels of area ids, from province
 * down to village.
 */
package pelravex.com.huanzhe.response;

/**
 * The user's address as area ids.
 */
public class res_address {
    private String type;
    private InfoBean info;

    public String getType() {
        return type;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Only getters exist, so callers read these values and set none of them.
     */
    public static class InfoBean {
        private String province;
        private String city;
        private String county;
        private String town;
        private String village;

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getTown() {
            return town;
        }

        public String getVillage() {
            return village;
        }
    }
}
