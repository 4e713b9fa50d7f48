package pelravex.com.huanzhe.modulehome;

/** healthForumInfo's answer: the health tip's title and text. */
public class littlekno {
    public String type;
    public String msg;
    public Info info;

    public static class Info {
        public String forumTitle;
        public String forumContext;
    }
}
