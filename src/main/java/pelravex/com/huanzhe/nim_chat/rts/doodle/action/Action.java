/*
 * Abstract base for one doodle drawing step that holds a start point, an end point, a color and a
 * stroke size. Subclasses must update the end point in onMove and paint the step in onDraw.
 */
package pelravex.com.huanzhe.nim_chat.rts.doodle.action;

import android.graphics.Canvas;
import android.graphics.Color;

public abstract class Action {
    protected float startX;
    protected float startY;
    protected float stopX;
    protected float stopY;
    protected int color = Color.BLACK;
    protected int size;

    Action(float startX, float startY, int color, int size) {
        this.startX = startX;
        this.startY = startY;
        // The end point starts at the start point and stays there until a move sets it.
        this.stopX = startX;
        this.stopY = startY;
        this.color = color;
        this.size = size;
    }

    public boolean isSequentialAction() {
        return false;
    }

    public void onStart(Canvas canvas) {
    }

    public abstract void onMove(float x, float y);

    public abstract void onDraw(Canvas canvas);
}
