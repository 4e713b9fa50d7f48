/*
 * Holds the type and msg fields that the response beans extending it share.
 */
package pelravex.com.huanzhe.response;

public class BaseRes {
    public String type;
    public String msg;
}
