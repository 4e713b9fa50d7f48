/*
 * Message bean whose only content is a single action string.
 */
package pelravex.com.huanzhe.response;

public class TouChuan{
    public  String action;

}
