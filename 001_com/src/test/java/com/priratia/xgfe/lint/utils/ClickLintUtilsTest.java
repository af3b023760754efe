/*
 * Binds a counting click handler to each of two views, one through each binding entry point, then
 * clicks each view twice in a row. It checks that each handler ran only once, so both entry points
 * let the first tap through and drop the immediate second one.
 */
package com.priratia.xgfe.lint.utils;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/** The pages' click binding: a double tap fires once, under each name the pages import. */
@RunWith(RobolectricTestRunner.class)
public class ClickLintUtilsTest {

    @Test
    public void doubleTapFiresOnce() {
        View view = new View(RuntimeEnvironment.getApplication());
        View other = new View(RuntimeEnvironment.getApplication());
        AtomicInteger clicks = new AtomicInteger();
        AtomicInteger otherClicks = new AtomicInteger();
        // Each view has its own counter, so a tap on one view can't be counted for the other.
        ClickLintUtils.bindClick(view, RxLogger.wrap((Void v) -> clicks.incrementAndGet()));
        ViewClickUtils.setOnClick(other, RxLogger.wrap((Void v) -> otherClicks.incrementAndGet()));

        view.performClick();
        view.performClick();
        other.performClick();
        other.performClick();

        assertEquals(1, clicks.get());
        assertEquals(1, otherClicks.get());
    }
}
