/*
 * Checks TickerInputText, a phone field paired with a CountdownButton, on its own in an empty
 * activity. The button is enabled only while the number is valid, and clicks reach the listener
 * set on the field. startCountdown disables the button and labels it with the seconds left until
 * the idle label returns. idleFor moves the main looper's clock forward so the minute passes
 * without real waiting.
 */
package com.meituan.epassport.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.meituan.epassport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

/** The phone field with its "send code" button on the SMS sign-in forms. */
@RunWith(RobolectricTestRunner.class)
public class TickerInputTextTest {

    @Test
    public void validPhoneEnablesTheButtonWhichCountsDownAMinuteThenComesBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TickerInputText field = new TickerInputText(activity);
        CountdownButton button = field.findViewById(R.id.button_getCode);
        EditText phone = field.findViewById(R.id.phone_number);
        // One-element array so the lambda can count clicks.
        final int[] clicks = new int[1];
        field.setOnButtonClickListener(v -> clicks[0]++);

        // Seven digits keep the button off; the eleven-digit number on the next step turns it on.
        phone.setText("1380000");
        assertFalse(button.isEnabled());
        phone.setText("13800000000");
        assertTrue(button.isEnabled());
        button.performClick();
        assertEquals(1, clicks[0]);
        assertEquals("13800000000", field.getText());

        // Started by hand, because the listener set here only counts clicks.
        button.startCountdown();
        assertFalse(button.isEnabled());
        assertEquals("60秒后重新获取", button.getText().toString());
        // After 30 of the 60 seconds the label shows 30. Another 31 seconds, 61 in all, passes the
        // end, so the idle label returns and the button is enabled.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30秒后重新获取", button.getText().toString());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void numberMadeInvalidDuringTheCountdownKeepsTheButtonOffAfterIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TickerInputText field = new TickerInputText(activity);
        CountdownButton button = field.findViewById(R.id.button_getCode);
        EditText phone = field.findViewById(R.id.phone_number);
        phone.setText("13800000000");
        button.startCountdown();
        // Shortened mid-countdown: when the countdown ends at 61 seconds the label resets, but the
        // button stays off because the number is no longer valid.
        phone.setText("138");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", button.getText().toString());
        assertFalse(button.isEnabled());
    }
}
