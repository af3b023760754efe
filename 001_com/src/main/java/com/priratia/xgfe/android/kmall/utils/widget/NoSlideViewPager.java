/*
 * Adds a switch to a pager that turns off touch paging. While canSlide is false, both touch
 * handlers return false without reaching the superclass, so the pager neither intercepts nor
 * consumes touches and its children still receive them. setCanSlide changes the flag, and the new
 * value applies from the next touch event.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoSlideViewPager extends HackyViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to true in both constructors; if the patch dispatch is taken there, the early return
     * leaves it at Java's default false until setCanSlide(true) is called.
     */
    private boolean canSlide;

    public NoSlideViewPager(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b29aebcba3900a6b1018bfdf571e6732", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b29aebcba3900a6b1018bfdf571e6732");
            return;
        }
        canSlide = true;
    }

    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "3405a2e074bca6ac8f5c961cc1b4083f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "3405a2e074bca6ac8f5c961cc1b4083f");
            return;
        }
        canSlide = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "ab665e63a36c380332d240dd31e96924", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "ab665e63a36c380332d240dd31e96924")).booleanValue();
        }
        // Returning false also refuses the initial down event, so the later events of that gesture
        // do not come back to this handler.
        if (canSlide) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "e85344a3eaeb15e4265affcf179bed49", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "e85344a3eaeb15e4265affcf179bed49")).booleanValue();
        }
        if (canSlide) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    /**
     * Plain setter with no patch check and no relayout; the flag is read only by the two touch
     * handlers in this class.
     */
    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }
}
