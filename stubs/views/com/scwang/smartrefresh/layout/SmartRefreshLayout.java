/*
 * Stand-in for SmartRefreshLayout 1.x (no registry reachable here serves 1.x): it wraps one
 * scrolling view and, when the user pulls up while that view is at its end, calls the load-more
 * listener once until the loading is finished. It has no pull-down refresh.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        // There is no pull-down refresh here to turn on or off.
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    @Override
    public void finishLoadMore() {
        loading = false;
    }

    @Override
    public void finishLoadMore(int delayed) {
        postDelayed(this::finishLoadMore, delayed);
    }

    @Override
    public void finishLoadMore(boolean success) {
        finishLoadMore();
    }

    /** Watches every touch on the way to the list, without taking it from the list. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && downY - event.getY() > getHeight() / 8f
                && !loading && onLoadMoreListener != null && !getChildAt(0).canScrollVertically(1)) {
            loading = true;
            onLoadMoreListener.onLoadMore(this);
        }
        return false;
    }
}
