/*
 * Draws a scrolling ECG trace in red on a transparent SurfaceView over a grid. The first draw, run
 * when the surface is created, sets the grid unit and the sample step from the view height. After
 * that, each reportEcg call appends its samples to a shared Path at a growing x position. It then
 * locks and repaints only a narrow strip just behind the newest point, so earlier parts of the
 * trace stay on screen. When x runs past the right edge, the path and position restart at zero.
 * drawECG is synchronized because startX, regX and path are shared between calls.
 */
package pelravex.com.huanzhe.modulepinggu.xindian.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galdeno.phms.jkpt.patient.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;

public class ECGView extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder holder;
    private ExecutorService pool;
    private Paint bgPaint, lnPaint;
    private Path path;

    public static final float ARG1 = 0.5f;
    public static final float ARG2 = 1f;
    public static final float ARG3 = 2f;
    public static final float ARG4 = 4f;


    public final int SHUT_1 = 1;
    public final int SHUT_2 = 2;

    private boolean isPoolStop;
    private MyRunnable myRunnable;
    private int[] ecgData;
    private boolean first;

    /**
     * Device-type scale factors. fixspeed multiplies the horizontal step per sample and the strip
     * width, and fixargument multiplies the vertical amplitude.
     */
    int DeviceType = 0;
    float fixspeed = 1;
    float fixargument = 1;

    public ECGView(Context context) {
        super(context);
        initData();
    }

    public ECGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public ECGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private float unitWidth, xDistance = 1;

    /**
     * Only types 0 and 1 are recognised. Any other value leaves the current factors unchanged.
     */
    public void setDeviceType(int Deve) {
        if (Deve == 0) {
            fixargument = 1;
            fixspeed = 1;
        } else if (Deve == 1) {
            fixspeed = 2;
            fixargument = 2.5f;
        }

    }

    /**
     * Clears the trace and repeats the first-draw setup, so the next samples start again at the
     * left edge.
     */
    public void reset() {
        startX = 0;
        path = new Path();
        drawECG(true, null);
    }

    private void createPool() {
        if (pool == null)
            pool = Executors.newSingleThreadExecutor();
    }

    public void isPoolStop(boolean flag) {
        isPoolStop = flag;
    }

    public void shutDownPool(int type) {
    }

    /**
     * Blocks the calling thread for up to 1000 seconds while the pool shuts down. It does nothing
     * while no pool exists.
     */
    public void awaitPool() {
        if (pool != null) {
            try {
                isTermination = pool.awaitTermination(1000, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isTermination;

    public void reportEcg(int[] data) {
        drawECG(false, data);
    }

    public void clearRunable() {
        if (myRunnable != null) {
            removeCallbacks(myRunnable);
        }
    }

    public void setArguments(float arguments) {
        this.arguments = arguments;
    }

    public void setUnitWidth(int unitWidth) {
        this.unitWidth = unitWidth;
    }

    public void setViewLayout(int w, int h) {
        holder.setFixedSize(w, h);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isPoolStop(true);
        drawECG(true, null);
        LogUtil.w("oop", "surfaceCreated");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        isPoolStop(false);
        LogUtil.w("oop", "surfaceChanged");

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        removeCallbacks(myRunnable);
        LogUtil.w("oop", "surfaceDestroyed");
    }

    private void initData() {
        myRunnable = new MyRunnable();
        holder = getHolder();
        holder.addCallback(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSPARENT);
        setKeepScreenOn(true);
        path = new Path();

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.RED);
        bgPaint.setStrokeWidth(3f);
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStrokeJoin(Paint.Join.ROUND);

        lnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lnPaint.setColor(getResources().getColor(R.color.color_bo_wave_bg));
        lnPaint.setStrokeWidth(2.5f);
        lnPaint.setAntiAlias(true);
        lnPaint.setStyle(Paint.Style.STROKE);
        lnPaint.setStrokeCap(Paint.Cap.ROUND);
        lnPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Draws vertical and then horizontal lines every unitWidth. lnType counts 0 to 4 and then
     * resets, so every fifth line is drawn at 1px and the ones between at 0.5px. unitWidth must
     * already be set by a first draw.
     */
    private void drawBackGround(Canvas canvas) {
        int lnType = 0;
        float startX = 0;
        float startY = 0;
        for (int i = 0; i < getWidth() / unitWidth + 1; i++) {
            if (lnType > 0 && lnType < 5) {
                bgPaint.setStrokeWidth(0.5f);
                canvas.drawLine(startX, 0, startX, getHeight(), bgPaint);
            } else {
                lnType = 0;
                bgPaint.setStrokeWidth(1F);
                canvas.drawLine(startX, 0, startX, getHeight(), bgPaint);
            }
            lnType++;
            startX += unitWidth;
        }
        lnType = 0;
        for (int i = 0; i < getHeight() / unitWidth + 1; i++) {
            if (lnType > 0 && lnType < 5) {
                bgPaint.setStrokeWidth(0.5f);
                canvas.drawLine(0, startY, getWidth(), startY, bgPaint);
            } else {
                lnType = 0;
                bgPaint.setStrokeWidth(1F);
                canvas.drawLine(0, startY, getWidth(), startY, bgPaint);
            }
            lnType++;
            startY += unitWidth;
        }
    }

    public float preDraw = 10;
    private float arguments = ARG3;


    float startX = 0;


    /**
     * @param firstDraw 第一次初始化绘制
     * @param data      需要绘制的数组
     */
    public synchronized void drawECG(boolean firstDraw, int[] data) {

        if (!firstDraw) {
            float y = 0;
            // Wraps back to the left once the trace has passed one grid unit beyond the right
            // edge, starting a fresh path.
            if (startX > getWidth() + unitWidth) {
                startX = 0;
                regX = 0;
                path = new Path();

            }
            // 按幅值缩放，以视图垂直中线为基线
            for (int i = 0; i < data.length; i++) {
                // The sample is scaled by the gain factors and offset from the vertical centre
                // line. With height 500, a sample of 100 and gains of 2 and 1, this gives
                // 100/49.63*10*2 + 250 ≈ 290.3. Because y grows downward, positive samples plot
                // below the centre.
                y = (float) ((float) ((data[i] / 49.63) * (getHeight() / 50.0) * arguments * fixargument) + getHeight() / 2.0);
                if (path.isEmpty()) {
                    path.moveTo(startX, y);
                } else {
                    path.lineTo(startX, y);
                }
                startX += xDistance * fixspeed;
            }
            // The repaint strip starts three scaled grid units behind the newest x, so it covers
            // the segment just added.
            regX = startX - 3 * unitWidth * fixspeed;

        } else {
            // With height 500, unitWidth is 10 and xDistance is 10/10 = 1, which gives ten samples
            // per grid unit. A zero height would make xDistance 0, and the check below replaces it
            // with 1.
            unitWidth = (float) (getHeight() / 50.0);
            xDistance = unitWidth / preDraw;
            startX = 0;
            regX = (int) -unitWidth;
            if (xDistance == 0) {
                xDistance = 1;
            }
        }
        if (isPoolStop) {
            path = new Path();
        }
        // Only the dirty strip is locked and redrawn. It is 3*unitWidth*fixspeed wide from regX,
        // so the rest of the surface keeps the trace already drawn there.
        Canvas canvas = holder.lockCanvas(new Rect((int) regX, 0, (int) (regX + 3 * unitWidth * fixspeed), getHeight()));
        // lockCanvas returns null when the surface is not ready, and the draw is then skipped.
        if (canvas == null) {
            LogUtil.e(TAG, "drawECG null == canvas!! ");
            return;
        }
        // The strip is cleared to transparent first, then the grid is repainted, and the path goes
        // on top only when data is being drawn.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawBackGround(canvas);
        if (!firstDraw) canvas.drawPath(path, lnPaint);
        holder.unlockCanvasAndPost(canvas);

    }


    /**
     * Draws either the first-draw setup or the stored ecgData, depending on the first flag.
     */
    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            if (!first) {
                LogUtil.w(TAG, Thread.currentThread().getName() + "----" + Thread.currentThread().getId());
                drawECG(false, ecgData);
            } else {
                LogUtil.w(TAG, "------------------------------" + Thread.currentThread().getName() + "----" + Thread.currentThread().getId());
                drawECG(true, null);
            }
        }
    }

    private float regX = -10;

    private static final String TAG = "ECGView";
}
