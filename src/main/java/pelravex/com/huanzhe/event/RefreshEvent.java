package pelravex.com.huanzhe.event;

/**
 * An answer changed: listeners recompute.
 */
public class RefreshEvent {
}
