/*
 * A pull-to-refresh container that gives up a gesture once the finger drifts sideways more than
 * the system touch slop, leaving horizontal scrolls to its children. The X of each press is stored
 * and compared against on every move.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class SlopSwipeRefreshLayout extends SwipeRefreshLayout {

    public float lastTouchX;
    public int touchSlop;

    public SlopSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                MotionEvent copy = MotionEvent.obtain(event);
                this.lastTouchX = copy.getX();
                copy.recycle();
                break;

            case MotionEvent.ACTION_MOVE:
                // With a slop of 16 px and a press at x = 100, a move to x = 120 differs by 20 and
                // returns false, while x = 110 falls through to the parent; vertical distance is
                // not checked here.
                if (Math.abs(event.getX() - this.lastTouchX) > this.touchSlop) {
                    // 横向滑动超过阈值时不拦截，交给子 View 处理
                    return false;
                }
                break;
        }
        // Presses, small moves and all other actions keep the parent's normal refresh
        // interception.
        return super.onInterceptTouchEvent(event);
    }

}
