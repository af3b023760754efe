/*
 * Drives a root view under Robolectric with a real bitmap-backed canvas and records, in one list,
 * every event its two callbacks report, so the order of events is checked in a single comparison.
 * It also checks that a plain touch-down is not intercepted.
 */
package com.facebook.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The MRN root view tells its callbacks of each child added and of its first draw only. */
@RunWith(RobolectricTestRunner.class)
public class MRNRootViewTest {

    @Test
    public void callbacksHearOfEachChildAndOfTheFirstDrawOnly() {
        final List<String> heard = new ArrayList<>();
        MRNRootView root = new MRNRootView(RuntimeEnvironment.getApplication());
        root.setViewAddedCallback(new MRNRootView.ViewAddedCallback() {
            @Override public void onViewAdded2() { heard.add("added"); }
        });
        root.addView(new View(RuntimeEnvironment.getApplication()));

        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // This draw happens before any render callback is set. The list expected below holds
        // exactly one start and one end, which come from the two draws after the callback is set.
        root.draw(canvas);
        root.setRenderCallback(new MRNRootView.RenderCallback() {
            @Override public void onDrawStart() { heard.add("start"); }
            @Override public void onDrawEnd() { heard.add("end"); }
        });
        root.draw(canvas);
        root.draw(canvas);
        assertEquals(Arrays.asList("added", "start", "end"), heard);

        long now = SystemClock.uptimeMillis();
        // A single-pointer ACTION_DOWN at (1, 1) with no meta state; returning false means the
        // root view leaves it to its children.
        assertTrue(!root.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
    }
}
