/*
 * Checks how NestedScrollEditText asks its parent to stop intercepting touches. A FrameLayout
 * subclass records every flag passed to requestDisallowInterceptTouchEvent, and
 * canScrollVertically reads a switch the test flips between touches.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NestedScrollEditTextTest {

    /** The after-sale description box keeps a drag from its scrolling parent only while it can scroll. */
    @Test
    public void scrollableTextHoldsTheGestureUntilTheFingerLifts() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light);
        final List<Boolean> requests = new ArrayList<>();
        FrameLayout parent = new FrameLayout(context) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                requests.add(disallow);
            }
        };
        final boolean[] scrollable = {true};
        // Only downward scrolling is reported, and only while the switch is on.
        NestedScrollEditText input = new NestedScrollEditText(context) {
            @Override
            public boolean canScrollVertically(int direction) {
                return scrollable[0] && direction > 0;
            }
        };
        parent.addView(input);

        touch(input, MotionEvent.ACTION_DOWN);
        touch(input, MotionEvent.ACTION_UP);
        scrollable[0] = false;
        touch(input, MotionEvent.ACTION_DOWN);

        // A down while scrollable asks with true, the up releases with false, and a down once the
        // text can't scroll asks with false.
        assertEquals(List.of(true, false, false), requests);
    }

    private static void touch(NestedScrollEditText view, int action) {
        long now = SystemClock.uptimeMillis();
        // One pointer at (1, 1) with no meta state; the event comes from the pool, so it is
        // recycled after use.
        MotionEvent event = MotionEvent.obtain(now, now, action, 1f, 1f, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
