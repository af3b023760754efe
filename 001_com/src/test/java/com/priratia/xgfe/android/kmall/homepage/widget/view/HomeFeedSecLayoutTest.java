/*
 * Checks the count-down text of two seckill layouts. Each gets a plain TextView as countDownTV,
 * then setCountDownText is called with a span of milliseconds.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spanned;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.goodsdetail.widget.RoundedBackgroundSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home feed's seckill cards' count-down: hours, minutes and seconds, each in its box. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedSecLayoutTest {

    @Test
    public void theCountDownShowsHoursMinutesAndSecondsEachInABox() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeFeedWithMarketWhiteSecLayout white = new HomeFeedWithMarketWhiteSecLayout(activity);
        white.countDownTV = new TextView(activity);
        // 25 h 2 min 3 s is built up as 25*60+2 = 1502 minutes, then *60+3 = 90123 seconds, then
        // *1000 = 90123000 ms.
        white.setCountDownText(((25 * 60 + 2) * 60 + 3) * 1000L);
        assertEquals("hours are not wrapped at a day", "25:02:03", white.countDownTV.getText().toString());
        Spanned text = (Spanned) white.countDownTV.getText();
        // Each of the three two-digit fields carries its own RoundedBackgroundSpan.
        assertEquals(3, text.getSpans(0, text.length(), RoundedBackgroundSpan.class).length);

        HomeFeedSingleSecLayout single = new HomeFeedSingleSecLayout(activity);
        single.countDownTV = new TextView(activity);
        // 59 seconds gives zero-padded hours and minutes.
        single.setCountDownText(59 * 1000L);
        assertEquals("00:00:59", single.countDownTV.getText().toString());
    }
}
