package pelravex.com.huanzhe.modulepinggu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A ruler that tells where it came to rest: after startScrollerTask it checks the position every
 * 100 ms and, once it has stopped moving, hands the offset to the listener.
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {

    public interface OnScrollStopListner {
        void onScrollChange(int x);
    }

    private OnScrollStopListner listener;
    private int lastX;

    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            if (lastX == getScrollX()) {
                if (listener != null) listener.onScrollChange(lastX);
            } else {
                lastX = getScrollX();
                postDelayed(this, 100);
            }
        }
    };

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollStopListner(OnScrollStopListner listener) {
        this.listener = listener;
    }

    public void startScrollerTask() {
        lastX = getScrollX();
        postDelayed(scrollerTask, 100);
    }
}
