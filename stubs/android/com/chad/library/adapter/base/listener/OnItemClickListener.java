// Stands in for BaseRecyclerViewAdapterHelper 2.x's OnItemClickListener: added to a RecyclerView,
// it turns a tap into onItemChildClick (on a view registered with BaseViewHolder.addOnClickListener)
// or else SimpleOnItemClick.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector detector;
    private RecyclerView recyclerView;

    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (detector == null) {
            recyclerView = rv;
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    tap(e);
                    return false;
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    private void tap(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null) return;
        BaseViewHolder holder = (BaseViewHolder) recyclerView.getChildViewHolder(child);
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        // This is the raw layout position, and header or footer rows are not skipped. The
        // library's listener subtracts the adapter's header count and ignores taps on header and
        // footer rows.
        int position = holder.getLayoutPosition();
        int[] rv = new int[2], v = new int[2];
        recyclerView.getLocationOnScreen(rv);
        float x = rv[0] + e.getX(), y = rv[1] + e.getY();
        for (int id : holder.getChildClickViewIds()) {
            View view = holder.getView(id);
            if (view == null || !view.isShown()) continue;
            view.getLocationOnScreen(v);
            if (x >= v[0] && x < v[0] + view.getWidth() && y >= v[1] && y < v[1] + view.getHeight()) {
                onItemChildClick(adapter, view, position);
                return;
            }
        }
        SimpleOnItemClick(adapter, child, position);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
