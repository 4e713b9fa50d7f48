/*
 * Draws a dashed dial: a grey full ring, and a blue arc that starts at the top and runs clockwise
 * over value/max of the ring. Both paints share one 12dp stroke and one dash effect, built in the
 * constructor. setValue clamps the value and redraws.
 */
package pelravex.com.huanzhe.widget.dashedcircularprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dashed ring dial: a grey ring, and a coloured arc from the top for value out of max (300, the
 * cuff pressure scale in mmHg).
 */
public class DashedCircularProgress extends View {
    private static final float max = 300f;
    private float value;
    private final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public DashedCircularProgress(Context context) {
        this(context, null);
    }

    public DashedCircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 12 * context.getResources().getDisplayMetrics().density;
        // Dashes and gaps are each a third of the stroke width; e.g. a 12px stroke at density 1
        // gives 4px dashes and 4px gaps.
        DashPathEffect dash = new DashPathEffect(new float[]{stroke / 3, stroke / 3}, 0);
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setStrokeWidth(stroke);
        basePaint.setColor(Color.parseColor("#DDDDDD"));
        basePaint.setPathEffect(dash);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.parseColor("#1E90FF"));
        progressPaint.setPathEffect(dash);
    }

    public void setValue(float value) {
        // Out-of-range values are clamped to 0..max; e.g. -5 becomes 0 and 450 becomes 300.
        this.value = Math.max(0, Math.min(value, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke so the ring stays inside the view. It uses the
        // shorter side, so in a non-square view the ring sits at the top-left.
        float half = basePaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set(half, half, size - half, size - half);
        canvas.drawArc(oval, 0, 360, false, basePaint);
        // -90 degrees is the top of the ring; e.g. value 150 sweeps 360*150/300 = 180 degrees,
        // half the ring.
        canvas.drawArc(oval, -90, 360 * value / max, false, progressPaint);
    }
}
