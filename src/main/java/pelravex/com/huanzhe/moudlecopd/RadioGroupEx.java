package pelravex.com.huanzhe.moudlecopd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * The radio group of one St George's question: its options stand one under another.
 */
public class RadioGroupEx extends RadioGroup {
    public RadioGroupEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
