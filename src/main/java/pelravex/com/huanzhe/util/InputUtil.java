package pelravex.com.huanzhe.util;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputUtil {
    /**
     * Hides the soft keyboard of the focused view.
     */
    public static void hideinpput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Lets the field take only a number with at most intDigits digits before the point and
     * decimals after it.
     */
    public static void limitEdit(Context context, EditText editText, int intDigits, int decimals) {
        final String pattern = "\\d{0," + intDigits + "}(\\.\\d{0," + decimals + "})?";
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                return result.matches(pattern) ? null : "";
            }
        }});
    }
}
