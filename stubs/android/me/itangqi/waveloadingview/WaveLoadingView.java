// Stands in for itangqi's WaveLoadingView: a circle filled from the bottom to the progress
// value (0-100, without the wave motion) with a title in its centre.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();
    private int progress = 50;
    private String centerTitle;

    public WaveLoadingView(Context context) {
        super(context);
    }

    /**
     * Ignores attrs, so XML settings such as wlv_progressValue or wlv_titleCenter have no effect
     * here, unlike the library's view, which reads them when it is built.
     */
    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressValue(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setCenterTitle(String title) {
        centerTitle = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas c) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        circle.reset();
        circle.addCircle(cx, cy, r, Path.Direction.CW);
        c.save();
        c.clipPath(circle);
        paint.setColor(Color.rgb(212, 237, 255));
        c.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.rgb(33, 150, 243));
        c.drawRect(0, cy + r - 2 * r * progress / 100f, getWidth(), getHeight(), paint);
        c.restore();
        if (centerTitle != null) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(r / 3);
            paint.setTextAlign(Paint.Align.CENTER);
            c.drawText(centerTitle, cx, cy + r / 9, paint);
        }
    }
}
