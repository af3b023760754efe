/*
 * Checks that a single ACTION_DOWN on a RippleRelativeLayout leads to exactly one callback after
 * the main looper's clock has moved on 500 ms.
 */
package com.meituan.android.yoda.widget.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The ripple layout tells its callback once the ripple of a touch ends. */
@RunWith(RobolectricTestRunner.class)
public class RippleRelativeLayoutTest {

    @Test
    public void aTouchCallsTheCallbackOnceItsRippleEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RippleRelativeLayout layout = new RippleRelativeLayout(activity, null);
        // Set as the content view so the layout sits in a window before the touch arrives.
        activity.setContentView(layout);
        AtomicInteger calls = new AtomicInteger();
        // The AtomicInteger gives the method reference a counter it can bump from inside the
        // callback.
        layout.setCallback(calls::incrementAndGet);

        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        // Moves the paused main looper on by 500 ms and runs any work posted for that span; if the
        // callback comes later, the count stays at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(1, calls.get());
    }
}
