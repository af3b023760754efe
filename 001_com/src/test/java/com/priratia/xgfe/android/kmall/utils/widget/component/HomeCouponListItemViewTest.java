/*
 * Checks the home's coupon card, HomeCouponListItemView: the texts that bindCoupon writes from a
 * KMCoupon, and the route that a tap opens, chosen by the coupon's status and type. Coupons are
 * parsed from JSON with Gson, so each test sets only the status, the type and optional marks.
 * Every tap is followed by idling the main looper, so posted work has run before OpenedRoutes and
 * the statistics channel are read. The callback passed to bindCoupon counts into used, which shows
 * how many taps got through.
 */
package com.priratia.xgfe.android.kmall.utils.widget.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** The home's coupon card: its texts, and where a tap on it goes by the coupon's status and type. */
@RunWith(RobolectricTestRunner.class)
public class HomeCouponListItemViewTest {

    /**
     * The card under test is attached as the activity's content view, so it has a window and a
     * parent.
     */
    private HomeCouponListItemView card;
    /**
     * Counts the calls of the callback handed to bindCoupon; setUp resets it for each test.
     */
    private int used;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        card = new HomeCouponListItemView(activity);
        activity.setContentView(card);
        used = 0;
    }

    /**
     * Builds a coupon with the fixed id 5, 10 off with a 100.5 minimum, and the given status and
     * couponType. marks is raw JSON inserted before the closing brace, so it must be empty or
     * start with a comma.
     */
    private static KMCoupon coupon(int status, int type, String marks) {
        return new Gson().fromJson("{\"id\":5,\"couponName\":\"满100减10\",\"subtractPrice\":10,\"matchPrice\":100.5,"
                + "\"status\":" + status + ",\"couponType\":" + type + ",\"validPeriodDesc\":\"12.01-12.31\"" + marks + "}",
                KMCoupon.class);
    }

    private String text(int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper after the click, so anything the card posts, such as opening a route
     * or reporting an event, has run before the assertions.
     */
    private void tap() {
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aUsableCouponShowsItsCardAndOneTapOpensTheGoodsItCuts() {
        card.bindCoupon(coupon(1, 1, ",\"couponMark\":\"新人\",\"largeAmountTag\":\"大额\""), () -> used++);

        assertEquals("10", text(R.id.tv_subtract_price));
        // the match price is shown whole
        assertEquals("满100可用", text(R.id.tv_match_price));
        assertEquals("满100减10", text(R.id.tv_coupon_name));
        assertEquals("12.01-12.31", text(R.id.tv_coupon_time));
        assertEquals("去使用", text(R.id.tv_to_use));
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_coupon_mark).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.tv_seller_mark).getVisibility());
        assertEquals("大额", text(R.id.tv_large_amount_mark));

        // The event count before the taps lets the check below require exactly one new event for
        // two taps.
        int before = Statistics.getChannel().getEvents().size();
        tap();
        // a second tap within the second is dropped
        tap();

        // The goods page is the web-view route, and its url ends with this coupon's id, 5.
        Intent page = OpenedRoutes.opened("/mall/page/knbWebView");
        assertTrue(page.getStringExtra("url").endsWith("m/couponCut?couponId=5"));
        // No other activity was started, so the dropped second tap opened no second page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // used is 1 after two taps, so the callback runs only for the tap that was accepted.
        assertEquals(1, used);
        List<EventInfo> events = Statistics.getChannel().getEvents();
        EventInfo click = events.get(events.size() - 1);
        assertEquals(before + 1, events.size());
        // The click event carries source "home" inside its custom labels.
        assertEquals("home", ((Map<?, ?>) click.val_lab.get("custom")).get("source"));
    }

    @Test
    public void otherCouponsOpenTheirListOrTheHomeTabAndNoCouponHidesTheCard() {
        // Status 2 with type 1 changes the button text and sends the tap to the coupon list
        // instead of the goods page.
        card.bindCoupon(coupon(2, 1, ""), () -> used++);
        assertEquals("去查看", text(R.id.tv_to_use));
        tap();
        // Only the call is needed here; the returned intent is not inspected.
        OpenedRoutes.opened("/mall/page/couponList");

        // A fresh card is bound to the type-2 coupon and added to the first card's parent, so it
        // is attached to the same window.
        HomeCouponListItemView homeCoupon = new HomeCouponListItemView(card.getContext());
        ((ViewGroup) card.getParent()).addView(homeCoupon);
        homeCoupon.bindCoupon(coupon(1, 2, ""), () -> used++);
        homeCoupon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A usable type-2 coupon opens the home route with index 1. Going through String.valueOf
        // accepts the extra whether it is stored as a number or as text.
        assertEquals("1", String.valueOf(OpenedRoutes.opened("/mall/page/home").getExtras().get("index")));
        // used is 2: one count from the first card's accepted tap and one from this card.
        assertEquals(2, used);

        // Binding a null coupon with a null callback hides the whole card.
        homeCoupon.bindCoupon(null, null);
        assertEquals(View.GONE, homeCoupon.getVisibility());
    }
}
