/*
 * An AppBarLayout behavior that remembers the direction of the latest nested pre-scroll and uses
 * it to set the sign of a following fling before delegating to the default behavior. For a
 * RecyclerView target flinging with negative velocity, it passes consumed as true when the first
 * attached child sits past adapter position 3.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.priratia.xgfe.android.common.proguard.KeepIt;

@KeepIt
public final class HomeFlingBehavior extends AppBarLayout.Behavior {
    /**
     * True when the last pre-scroll dy was positive. A zero or negative dy sets it to false.
     */
    public boolean scrollingDown;

    public HomeFlingBehavior() {
    }

    public HomeFlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                  View target, int dx, int dy, int[] consumed) {
        trackScroll(coordinatorLayout, (AppBarLayout) child, target, dx, dy, consumed);
    }

    public void trackScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx,
                     int dy, int[] consumed) {
        // The default pre-scroll runs first, then the direction is recorded for the next fling.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        scrollingDown = dy > 0;
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                 View target, float velocityX, float velocityY,
                                 boolean consumed) {
        return handleNestedFling(coordinatorLayout, (AppBarLayout) child, target, velocityX, velocityY, consumed);
    }

    public boolean handleNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                              View target, float velocityX, float velocityY, boolean consumed) {
        // Make the fling direction follow the last scroll direction.
        if (velocityY > 0 && !scrollingDown || velocityY < 0 && scrollingDown) {
            velocityY = velocityY * -1;
        }

        if (target instanceof RecyclerView && velocityY < 0) {
            RecyclerView recyclerView = (RecyclerView) target;
            int firstChildPos = recyclerView
                    .getChildAdapterPosition(recyclerView.getChildAt(0));
            // A first child at adapter position 5 gives true. Position 2 gives false, overriding
            // the incoming consumed value.
            consumed = firstChildPos > 3;
        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY,
                consumed);
    }

}
