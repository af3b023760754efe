/*
 * Checks that a PointsLoopView built with the text "Loading" adds one dot once it is attached and
 * idled. It is expected to add another dot after 600 ms of main looper time.
 */
package com.meituan.hotel.android.compat.template.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A "loading" label from a layout: its dots cycle once it is on screen. */
@RunWith(RobolectricTestRunner.class)
public class PointsLoopViewTest {

    @Test
    public void dotsCycleOnceTheLabelIsOnScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PointsLoopView label = new PointsLoopView(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Loading").build());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(label,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Idling after adding the label to the content view lets it attach; the first dot is
        // expected by then.
        ShadowLooper.idleMainLooper();
        assertEquals("Loading.", label.getText().toString());
        // 600 ms of looper time is expected to be enough for exactly one more dot.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("Loading..", label.getText().toString());
    }
}
