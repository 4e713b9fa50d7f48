package pelravex.com.huanzhe.moudleaccount;

/**
 * User profile as read from res_user.info (selectUserInfoByUsername).
 */
public class UserInfo {
    public String userDept;
    public String userHospitall;
}
