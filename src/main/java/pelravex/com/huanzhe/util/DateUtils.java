package pelravex.com.huanzhe.util;

import java.util.Date;

public class DateUtils {
    /**
     * Whole days from one date to the other (negative if to is earlier).
     */
    public static int daysBetween(Date from, Date to) {
        return (int) ((to.getTime() - from.getTime()) / (1000L * 60 * 60 * 24));
    }
}
