/*
 * Tests StopOrderNoticeView, which holds a stop-order strip and a promotion notice and picks from
 * a list of timed windows which of them shows. updateStopOrder takes the windows and an int. The
 * strip shows the content of the window whose span covers the current time and hides the promotion
 * while it does. It switches by itself as window edges pass, which the first test follows with the
 * real clock and by advancing the main looper. The second test shows three cases where the strip
 * stays hidden: an int of 3, only ended windows, and null data.
 */
package com.priratia.xgfe.android.kmall.homepage.stopordernotice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.stopordernotice.data.KMResPromotionNoticeData;
import com.priratia.xgfe.android.kmall.homepage.stopordernotice.data.KMResStopOrderData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The home's stop-order strip over its promotion notice: the open window's text, then the next. */
@RunWith(RobolectricTestRunner.class)
public class StopOrderNoticeViewTest {

    /**
     * Builds one window from a type, the text to show, and its show and dismiss times in epoch
     * milliseconds, as compared with System.currentTimeMillis().
     */
    private static KMResStopOrderData.StopOrderItem window(int type, String content, long showTime, long dismissTime) {
        KMResStopOrderData.StopOrderItem item = new KMResStopOrderData.StopOrderItem();
        item.type = type;
        item.content = content;
        item.showTime = showTime;
        item.dismissTime = dismissTime;
        return item;
    }

    /**
     * Wraps the windows in a mutable list in the order given, and the first test deliberately
     * passes them out of time order.
     */
    private static KMResStopOrderData.StopOrderListData windows(KMResStopOrderData.StopOrderItem... items) {
        KMResStopOrderData.StopOrderListData data = new KMResStopOrderData.StopOrderListData();
        data.stopOrderInfo = new ArrayList<>(Arrays.asList(items));
        return data;
    }

    /** Lets the wall clock pass the time and runs the strip's ticks that are due by then. */
    private static void waitUntil(long time) {
        try {
            // The view compares against the wall clock, so real time has to pass. A target already
            // reached gives a wait of zero.
            Thread.sleep(Math.max(0, time - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The view's posted ticks run only when the main looper is advanced, and idling it for one
        // second runs those that fall due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theOpenWindowShowsOverThePromotionAndTheNextOneShowsWhenItsTimeComes() {
        StopOrderNoticeView view = new StopOrderNoticeView(RuntimeEnvironment.getApplication());
        View strip = view.findViewById(R.id.vStopOrder);
        View promotion = view.findViewById(R.id.vPromotionNotice);
        long now = System.currentTimeMillis();
        // A single window that ended a minute ago must leave the strip hidden, which leaves room
        // for the promotion notice set next.
        view.updateStopOrder(windows(window(0, "已结束", now - 120_000, now - 60_000)), 0);
        KMResPromotionNoticeData.PromotionNoticeData notice = new KMResPromotionNoticeData.PromotionNoticeData();
        notice.content = "满300减20";
        view.showPromotionNotice(notice, id -> { });
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(View.VISIBLE, promotion.getVisibility());

        // Three windows arrive out of order: one opening in 800 ms, one open now and closing in
        // 400 ms, and one long over. Only the open one may show.
        view.updateStopOrder(windows(
                window(2, "明日暂停配送", now + 800, now + 120_000),
                window(1, "今日已截单", now - 60_000, now + 400),
                window(0, "已结束", now - 120_000, now - 60_000)), 0);

        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals("今日已截单", ((TextView) strip.findViewById(R.id.tvStopOrderContent)).getText().toString());
        assertEquals("the stop order comes before the promotion", View.GONE, promotion.getVisibility());

        // the open window ends: nothing until the next opens, then its text
        waitUntil(now + 500);
        // At now+500 the open window closed 100 ms ago and the next one opens in 300 ms, so no
        // window covers the clock.
        assertEquals(View.GONE, strip.getVisibility());
        waitUntil(now + 900);
        // At now+900 the window running from now+800 to now+120000 is open.
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals("明日暂停配送", ((TextView) strip.findViewById(R.id.tvStopOrderContent)).getText().toString());
        view.refresh();
    }

    @Test
    public void theOrderTabsStatusAndEndedWindowsShowNoStrip() {
        StopOrderNoticeView view = new StopOrderNoticeView(RuntimeEnvironment.getApplication());
        View strip = view.findViewById(R.id.vStopOrder);
        long now = System.currentTimeMillis();

        // The window covers the current time, yet an int of 3 keeps the strip hidden. In the first
        // test an open type-1 window with 0 showed.
        view.updateStopOrder(windows(window(1, "今日已截单", now - 60_000, now + 30_000)), 3);
        assertEquals(View.GONE, strip.getVisibility());

        view.updateStopOrder(windows(window(1, "已结束", now - 120_000, now - 60_000)), 0);
        assertEquals(View.GONE, strip.getVisibility());

        // Null data hides the strip without throwing.
        view.updateStopOrder(null, 0);
        assertEquals(View.GONE, strip.getVisibility());
    }
}
