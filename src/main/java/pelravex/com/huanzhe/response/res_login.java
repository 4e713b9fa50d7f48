/*
 * Login reply carrying profile details, a session token and identity data, alongside the inherited
 * type and msg.
 */
package pelravex.com.huanzhe.response;

public class res_login extends BaseRes {

    public   String headimg;
    public   String username;
    public   String disease;
    public   String url;
    public   String token;
    public   String nickname;
    public   String doctor;
    public   String userPhone;
    public   String info;
    public   String indentityCard;
}
