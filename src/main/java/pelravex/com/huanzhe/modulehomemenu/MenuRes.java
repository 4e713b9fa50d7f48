package pelravex.com.huanzhe.modulehomemenu;

/** getHomeModule's answer: statuscode "0" and the saved shortcuts as JSON. */
public class MenuRes {
    public String statuscode;
    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {
        private String moduleJson;

        public String getModuleJson() {
            return moduleJson;
        }
    }
}
