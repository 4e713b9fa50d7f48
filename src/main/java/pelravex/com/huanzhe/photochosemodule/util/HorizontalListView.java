/*
 * A minimal horizontal AdapterView. On every layout it asks the adapter for all items, places them
 * side by side from x = 0, and clamps the scroll offset. Scrolling shifts the view's own scrollX
 * through a GestureDetector instead of moving children, so child bounds stay fixed and taps are
 * mapped by adding scrollX. A data change on the adapter triggers requestLayout, which rebuilds
 * the whole row.
 */
package pelravex.com.huanzhe.photochosemodule.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays its adapter's items out in one row, left to right, and scrolls sideways; a tap on an item
 * goes to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private final GestureDetector gestures;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The down event has to be claimed, or the detector never goes on to report
                // scrolls and taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is how far the finger moved since the last event, positive when
                // dragging left; adding it and clamping to 0..maxScroll keeps the row between its
                // ends.
                scrollTo(Math.max(0, Math.min(getScrollX() + (int) distanceX, maxScroll())), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Touch x is in view coordinates; adding scrollX turns it into layout coordinates,
                // so a tap at 50 with scrollX 200 hits the child spanning 200..300.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index equals the adapter position, because onLayout adds one
                        // child per item in order.
                        return performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                return false;
            }
        });
    }

    /** How far the row reaches past the right edge. */
    private int maxScroll() {
        // This is negative when the row is narrower than the view, and the callers' max(0, …) then
        // pins the scroll at 0.
        return getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() - getWidth();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Every item is laid out at its own width, each after the last; the views laid out before are
     * handed back to the adapter for reuse.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) old[i] = getChildAt(i);
        removeAllViewsInLayout();
        int x = 0;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // The old child at the same index is offered as convertView, so an adapter that reuses
            // it avoids inflating a new view.
            View child = adapter.getView(i, i < old.length ? old[i] : null, this);
            addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.AT_MOST));
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // After the data shrinks, this pulls scrollX back so the row's end still meets the right
        // edge.
        scrollTo(Math.max(0, Math.min(getScrollX(), maxScroll())), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }
}
