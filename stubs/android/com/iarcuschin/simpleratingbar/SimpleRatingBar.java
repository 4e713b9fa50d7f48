// Stands in for iarcuschin's SimpleRatingBar: five stars drawn as text; a touch sets the rating
// to the star under the finger and tells the listener.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {
    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rating;
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context) {
        super(context);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getRating() {
        return rating;
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            // This stub sets the rating only when the finger lifts, and to a whole star from 1 to
            // 5. For example, x 130 on a 200-wide bar gives (int) 3.25 + 1 = 4.
            rating = Math.max(1, Math.min(STARS, (int) (e.getX() * STARS / getWidth()) + 1));
            invalidate();
            if (listener != null) listener.onRatingChanged(this, rating, true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas c) {
        float w = getWidth() / (float) STARS;
        paint.setTextSize(Math.min(w, getHeight()) * 0.8f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.rgb(255, 180, 0));
        for (int i = 0; i < STARS; i++)
            c.drawText(i < rating ? "★" : "☆", w * i + w / 2, getHeight() * 0.75f, paint);
    }
}
