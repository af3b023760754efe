/*
 * Drives the resend countdown on Robolectric's main looper clock. Starting it shows the seconds
 * left and disables the view, and each second lowers the count. When time runs out, or at the
 * first tick after the view leaves its window, the view is enabled again with its idle label. The
 * setup attaches the view before every test, because detaching is part of what is checked.
 */
package com.meituan.epassport.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The resend-code countdown that the SMS sign-in screens show. */
@RunWith(RobolectricTestRunner.class)
public class TimerTextViewTest {
    private FrameLayout root;
    private TimerTextView timer;

    @Before
    public void attach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        timer = new TimerTextView(activity);
        root.addView(timer);
        activity.setContentView(root);
        // Idling lets the view finish attaching to the window before any countdown starts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void countsDownOncePerSecondThenOffersTheCodeAgain() {
        timer.startCountdown();
        // The first label shows 59 at once, without waiting for a tick.
        assertEquals("59s后重新获取", timer.getText().toString());
        assertFalse(timer.isEnabled());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("58s后重新获取", timer.getText().toString());

        // One second plus 58 more makes 59, the full run, so the idle label is back.
        ShadowLooper.idleMainLooper(58, TimeUnit.SECONDS);
        assertEquals("获取验证码", timer.getText().toString());
        assertTrue(timer.isEnabled());
    }

    @Test
    public void leavingTheWindowEndsTheCountdownAtTheNextTick() {
        timer.startCountdown();
        // Removing the view detaches it; the test expects the countdown to stop at the next tick
        // rather than at once.
        root.removeView(timer);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("获取验证码", timer.getText().toString());
        assertTrue(timer.isEnabled());
    }

    @Test
    public void aViewShownAgainCountsDownAgain() {
        // Detaching and reattaching before the start checks that an earlier detach does not stop a
        // later countdown.
        root.removeView(timer);
        root.addView(timer);
        timer.startCountdown();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("58s后重新获取", timer.getText().toString());
        assertFalse(timer.isEnabled());
    }
}
