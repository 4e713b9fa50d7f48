package pelravex.com.huanzhe.event;

/**
 * Result of a WeChat sign-in request: type 0 is success, code the authorisation code.
 */
public class WXEvent {
    public int type;
    public String code;

    public WXEvent(int type, String code) {
        this.type = type;
        this.code = code;
    }
}
