/*
 * Response to a user update, with info returned as plain text.
 */
package pelravex.com.huanzhe.response;

public class res_user_update extends BaseRes {
    public String info;
}
