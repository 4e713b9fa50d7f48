package pelravex.com.huanzhe.response;

/**
 * Reply to adding a family member account.
 */
public class res_addNewAcc {
    private String type;
    private String msg;

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
