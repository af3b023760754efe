/*
 * Robolectric tests of the countdown views built on TimeCounterViewBase. start takes the remaining
 * seconds and an optional finish callback, and shows them as two-digit hours, minutes and seconds.
 * The view keeps a subscription while it is ticking. Ticks come in real time, so the tests sleep
 * briefly and idle the main looper in loops. The tests also check AfterSaleTimeVoiceView's
 * per-time callback and MainTimeCounterView's colour setters and rounded backgrounds.
 */
package com.priratia.xgfe.android.kmall.commonwidget.timecounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TimeCounterViewTest {

    /**
     * Joins the three digit fields as hh:mm:ss, the same form the assertions use.
     */
    private static String shown(TimeCounterViewBase view) {
        return view.tvHour.getText() + ":" + view.tvMin.getText() + ":" + view.tvSec.getText();
    }

    @Test
    public void aCountdownShowsHoursMinutesSecondsAndCallsBackWhenItRunsOut() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainTimeCounterView counter = new MainTimeCounterView(activity);
        activity.setContentView(counter);

        // 3725 s is 1 h (3600 s) plus 2 min (120 s) plus 5 s, which gives 01:02:05. Passing null
        // means no callback.
        counter.start(3725L, null);
        assertEquals("01:02:05", shown(counter));

        AtomicInteger finished = new AtomicInteger();
        // Starting again replaces the running countdown with one that has a single second left.
        counter.start(1L, finished::incrementAndGet);
        assertEquals("00:00:01", shown(counter));
        // Waits at most 300 rounds of 10 ms, about 3 s, for the callback. The main looper is idled
        // each round because ticks are delivered on it.
        for (int i = 0; i < 300 && finished.get() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, finished.get());
        assertEquals("00:00:00", shown(counter));
        // A countdown that has run out holds no subscription.
        assertNull(counter.subscription);

        // the run-out counter shown again ticks on, but does not call back a second time
        activity.setContentView(new View(activity));
        activity.setContentView(counter);
        for (int i = 0; i < 150; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, finished.get());
    }

    @Test
    public void noTimeLeftStopsTheCountdownAndKeepsTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DetailTimeCounterViewBase counter = new DetailTimeCounterViewBase(activity);
        activity.setContentView(counter);
        // With 59 s left, the countdown holds a subscription.
        counter.start(59L, null);
        assertTrue(counter.subscription != null);

        // The callback throws if it is ever run, so passing this proves zero time never calls
        // back. The text still shows the previous 00:00:59.
        counter.start(0L, () -> {
            throw new AssertionError("no callback without time");
        });
        assertNull(counter.subscription);
        assertEquals("00:00:59", shown(counter));
    }

    @Test
    public void theAfterSaleCounterHandsEachRemainingTimeOnAndTheMainCounterTakesItsColours() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AfterSaleTimeVoiceView voice = new AfterSaleTimeVoiceView(activity);
        List<Long> remaining = new ArrayList<>();
        voice.setTimeCallback(remaining::add);
        // 90 s is 1 min 30 s. The time callback receives 90 straight away on start.
        voice.start(90L, null);
        assertEquals(90L, (long) remaining.get(0));
        assertEquals("00:01:30", shown(voice));

        MainTimeCounterView main = new MainTimeCounterView(activity);
        main.setTimeColor(Color.RED);
        main.setSymbolBackGroundColor(Color.BLUE);
        assertEquals(Color.RED, main.tvSec.getCurrentTextColor());
        assertEquals(Color.BLUE, ((GradientDrawable) main.tvSymbol1.getBackground()).getColor().getDefaultColor());
        // The symbol background must be a GradientDrawable and not a plain ColorDrawable.
        assertTrue(!(main.tvSymbol1.getBackground() instanceof ColorDrawable));
        // the digits sit on rounded backgrounds of the digits' background colour
        GradientDrawable minute = (GradientDrawable) main.tvMin.getBackground();
        // timeBackgroundColor is read directly from the view's own field.
        assertEquals(main.timeBackgroundColor, minute.getColor().getDefaultColor());
        assertTrue(minute.getCornerRadius() > 0);
    }
}
