/*
 * Holds the unionid, avatar URL and nickname. The class has no setters or constructor, so its
 * fields can only be filled reflectively.
 */
package pelravex.com.huanzhe.wxapi;

/** WeChat's answer to sns/userinfo. */
public class WxUser {
    private String unionid;
    private String headimgurl;
    private String nickname;

    public String getUnionid() {
        return unionid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }
}
