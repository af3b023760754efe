/*
 * A ViewPager whose paging gestures can be switched off with a flag. Both touch hooks return false
 * while the flag is off and swallow any exception thrown by the ViewPager's own handling.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {
    static {
        com.meituan.android.paladin.b.c(6868265792791259312L);
    }

    /**
     * Starts true in both constructors, so paging works until setSwipeEnabled(false) is called.
     */
    public boolean swipeEnabled;

    public HackyViewPager(Context context) {
        super(context);
        swipeEnabled = true;
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // When the flag is off, super is never called, so the pager does not take the gesture
            // from its children; an exception from super also counts as not intercepted.
            return swipeEnabled && super.onInterceptTouchEvent(event);
        } catch (Exception ignore) {
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Reports the event as unhandled when swiping is off or when super throws.
            return swipeEnabled && super.onTouchEvent(event);
        } catch (Exception ignore) {
        }
        return false;
    }

    public void setSwipeEnabled(final boolean swipeEnabled) {
        // Takes effect on the next touch event; it does not change a page transition that is
        // already running.
        this.swipeEnabled = swipeEnabled;
    }
}
