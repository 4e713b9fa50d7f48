package pelravex.com.huanzhe.util;

import android.content.Context;

public class Densityutil {
    /**
     * dp to px for this screen.
     */
    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
