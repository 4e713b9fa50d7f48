/*
 * Maps a biochemistry item type code to its reference text rows. Types 4 to 8 get four bands
 * (normal, borderline, low, high) with mmol/L appended, types 24, 18 and 19 get fixed rows, types
 * 9 to 17 get a negative/positive pair, and any other code gets an empty list. Lists for known
 * types come from Arrays.asList and are fixed-size, so callers must not add to them.
 */
package pelravex.com.huanzhe.modulepinggu.shenghua;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The reference rows shown under a biochemistry result (TipAdapter), by item type: the bands that
 * ShenghuaResult grades against. Unknown types have no rows.
 */
public class ShenghuaFilter {
    public static List<String> getFilter(int childType) {
        switch (childType) {
            case 4:
                return bands("4.1-5.88", "3.9-4.1或5.88-6.1", "低于3.9", "高于6.1", "mmol/L");
            case 5:
                return bands("3.04-5.65", "2.82-3.04或5.65-5.7", "低于2.82", "高于5.7", "mmol/L");
            case 6:
                return bands("0.61-1.57", "0.56-0.61或1.57-1.7", "低于0.56", "高于1.7", "mmol/L");
            case 7:
                return bands("1.19-1.37", "1.16-1.19或1.37-1.42", "低于1.16", "高于1.42", "mmol/L");
            case 8:
                return bands("0.05-0.47", "0.03-0.05或0.47-0.5", "低于0.03", "高于0.5", "mmol/L");
            case 24:
                return Arrays.asList("正常：低于3.37mmol/L", "临界：3.37-4.14mmol/L", "偏高：4.14mmol/L及以上");
            case 18:
                return Arrays.asList("正常：PH5.0-8.5", "异常：PH9.0");
            case 19:
                return Arrays.asList("正常：1.010-1.025", "异常：1.005或1.030");
            default:
                // This range is checked only after no explicit case matched, so types 9 to 17 all
                // share one pair of rows.
                if (childType >= 9 && childType <= 17)
                    return Arrays.asList("正常：阴性", "异常：阳性");
                return new ArrayList<>();
        }
    }

    /**
     * Builds the four rows in a fixed order and appends the unit to each range; for example,
     * normal "4.1-5.88" becomes "正常：4.1-5.88mmol/L".
     */
    private static List<String> bands(String normal, String edge, String low, String high, String unit) {
        return Arrays.asList("正常：" + normal + unit, "临界：" + edge + unit, "偏低：" + low + unit, "偏高：" + high + unit);
    }
}
