/*
 * Checks that XGFEProgressBar clamps its target into the range 0 to 100, and how tick moves the
 * drawn progress. Toward a target of 100, ticks at 0 and 1 ms bring the fill only to 5. A lower
 * target drops the fill straight to 0 on the next tick.
 */
package com.priratia.xgfe.android.kmall.common.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XGFEProgressBarTest {

    @Test
    public void theFillClimbsToItsClampedTargetAndDropsAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XGFEProgressBar bar = new XGFEProgressBar(activity, Robolectric.buildAttributeSet().build());

        // 130 is clamped down to the 100 limit.
        bar.setProgress(130f);
        assertEquals(100f, bar.getProgress(), 0f);
        bar.tick(0L);
        bar.tick(1L);
        // After ticks at times 0 and 1, the fill stands at 5, still far short of the target.
        assertEquals(5f, bar.getActualProgress(), 0f);

        // -5 is clamped up to 0.
        bar.setProgress(-5f);
        assertEquals(0f, bar.getProgress(), 0f);
        bar.tick(2L);
        // Going down does not climb. A single tick moves the fill from 5 straight to the new
        // target.
        assertEquals(0f, bar.getActualProgress(), 0f);
    }
}
