// Stands in for liulishuo's MagicProgressCircle: a ring whose arc shows the percent (0-1),
// set at once rather than animated.
package com.liulishuo.magicprogresswidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MagicProgressCircle extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float percent;

    public MagicProgressCircle(Context context) {
        super(context);
    }

    public MagicProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSmoothPercent(float percent) {
        // Values outside 0 to 1 are clamped, so 1.5 draws a full ring.
        this.percent = Math.max(0, Math.min(1, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas c) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        float h = stroke / 2;
        paint.setColor(Color.LTGRAY);
        c.drawOval(h, h, getWidth() - h, getHeight() - h, paint);
        paint.setColor(Color.rgb(255, 137, 0));
        c.drawArc(h, h, getWidth() - h, getHeight() - h, -90, 360 * percent, false, paint);
    }
}
