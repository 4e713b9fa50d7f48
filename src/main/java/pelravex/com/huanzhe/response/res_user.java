/*
 * Response whose info payload is parsed as a UserInfo object instead of a string.
 */
package pelravex.com.huanzhe.response;

import pelravex.com.huanzhe.moudleaccount.UserInfo;

public class res_user extends BaseRes {

    public UserInfo info;
}
