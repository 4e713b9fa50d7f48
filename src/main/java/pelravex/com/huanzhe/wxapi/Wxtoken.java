package pelravex.com.huanzhe.wxapi;

/** WeChat's answer to oauth2/access_token. */
public class Wxtoken {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
