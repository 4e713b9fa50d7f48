package pelravex.com.huanzhe.modulepinggu.xuetang.adapter;

import android.text.TextUtils;

/**
 * One day row of the blood-sugar table: a value and its record id for each of the 8 time slots.
 */
public class xuetangbean {
    public String year, mouth, day, date;
    public String va_mor, va_b_bre, va_a_bre, va_b_lau, va_a_lau, va_b_din, va_a_din, va_sleep;
    public String va_mor_id, va_b_bre_id, va_a_bre_id, va_b_lau_id, va_a_lau_id, va_b_din_id, va_a_din_id, va_sleep_id;

    public boolean hasdata() {
        return !TextUtils.isEmpty(va_mor) || !TextUtils.isEmpty(va_b_bre) || !TextUtils.isEmpty(va_a_bre)
                || !TextUtils.isEmpty(va_b_lau) || !TextUtils.isEmpty(va_a_lau) || !TextUtils.isEmpty(va_b_din)
                || !TextUtils.isEmpty(va_a_din) || !TextUtils.isEmpty(va_sleep);
    }
}
