package pelravex.com.huanzhe.util;

import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Whole days from one date to the other (negative if to is earlier).
     */
    public static int daysBetween(Date from, Date to) {
        TimeZone tz = TimeZone.getDefault();
        long fromLocal = from.getTime() + tz.getOffset(from.getTime());
        long toLocal = to.getTime() + tz.getOffset(to.getTime());
        return (int) ((toLocal - fromLocal) / (1000L * 60 * 60 * 24));
    }
}
