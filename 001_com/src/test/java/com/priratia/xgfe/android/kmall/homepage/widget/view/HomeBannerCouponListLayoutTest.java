/*
 * Robolectric tests of HomeBannerCouponListLayout, the coupon strip filled by setData with a list
 * of coupons. Each test signs in a fresh buyer, binds coupons from the coupon helper, and lays the
 * strip out at 1080 pixels wide. A click on a cell's button then either calls the back end, served
 * through the LocalBackend rule, or starts an activity. Replies arrive asynchronously, so await
 * polls a condition while idling the looper and laying out again. Toast text is read back through
 * ShadowToast.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResHomeBannerCouponList;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;

/** The home banner's coupon strip: its cells, receiving a coupon through the back end, and a held coupon's link. */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerCouponListLayoutTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    private Activity activity;
    private HomeBannerCouponListLayout strip;

    /**
     * Each test gets a new activity and strip. The strip is set as content at match-parent width
     * and wrap-content height, which are the -1 and -2 layout constants.
     */
    @Before
    public void setUp() {
        UserManager.getInstance().clearLogin();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        strip = new HomeBannerCouponListLayout(activity);
        activity.setContentView(strip, new FrameLayout.LayoutParams(-1, -2));
    }

    @After
    public void signOut() {
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void aReceivedCouponTurnsToUseAndAHeldOneOpensItsLink() throws Exception {
        // A random user name and token keep the two tests from signing in as the same buyer.
        UserManager.getInstance().loginAsBuyer("coupon-" + UUID.randomUUID(), "token-" + UUID.randomUUID());
        // A buyer id of 0 leaves the first coupon offered for receiving; the second gets 77.
        KMResHomeBannerCouponList.Coupon offer = coupon(851L, 803L, 0L);
        offer.receiveSuccessMsg = "已领到满50减5";
        strip.setData(Arrays.asList(offer, coupon(852L, 804L, 77L)));
        // The strip is laid out before its cells are read, so they exist with real sizes.
        layOut();
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals("a cell a coupon", 2, strip.getChildCount());
        assertEquals("满50减5", ((TextView) strip.getChildAt(0).findViewById(R.id.tv_banner_coupon_name)).getText().toString());
        TextView receive = strip.getChildAt(0).findViewById(R.id.tv_banner_coupon_button);
        assertEquals("立即领取", receive.getText().toString());

        // Receiving goes through the back end, so the button's new text is awaited rather than
        // checked at once.
        receive.performClick();
        await(() -> "去使用".equals(((TextView) strip.getChildAt(0)
                .findViewById(R.id.tv_banner_coupon_button)).getText().toString()));
        // The toast must show the receiveSuccessMsg set on this coupon above.
        assertEquals("the coupon's own message", "已领到满50减5", latestToast());

        // A coupon with a buyer id is held: its button opens the link with that id.
        strip.getChildAt(1).findViewById(R.id.tv_banner_coupon_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals("https://example.com/coupon?id=77", next.getStringExtra("url"));
    }

    @Test
    public void aFailedReceiveToastsTheBackEndsMessageAndKeepsTheButton() throws Exception {
        UserManager.getInstance().loginAsBuyer("coupon-" + UUID.randomUUID(), "token-" + UUID.randomUUID());
        // Activity id 9999 is expected to make the back end refuse the receive.
        strip.setData(Collections.singletonList(coupon(9999L, 1L, 0L)));
        layOut();
        // The reset comes first so the await below waits for this click's toast, not an older one.
        ShadowToast.reset();
        strip.getChildAt(0).findViewById(R.id.tv_banner_coupon_button).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("领券活动不存在", latestToast());
        // After the failed receive the button text must be unchanged.
        assertEquals("立即领取", ((TextView) strip.getChildAt(0).findViewById(R.id.tv_banner_coupon_button)).getText().toString());

        strip.setData(Collections.emptyList());
        assertEquals("no coupons hide the strip", View.GONE, strip.getVisibility());
    }

    /**
     * Drains the looper, measures at exactly 1080 wide and at most 400 high, then lays out at the
     * measured height.
     */
    private void layOut() {
        shadowOf(Looper.getMainLooper()).idle();
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        strip.layout(0, 0, 1080, strip.getMeasuredHeight());
    }

    /**
     * Polls every 20 ms for up to 10 seconds. Between checks it idles the looper and lays out
     * again, so results posted to the main thread reach the views. On timeout it throws an
     * AssertionError.
     */
    private void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            layOut();
        }
    }

    /**
     * Returns the text of the latest toast, whose view is cast to TextView. It fails when no toast
     * has been shown.
     */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        return ((TextView) toast.getView()).getText().toString();
    }

    /**
     * All coupons share name, amount, barrier text and link prefix; only the three ids vary per
     * call.
     */
    private static KMResHomeBannerCouponList.Coupon coupon(long activityId, long couponId, long couponBuyerId) {
        KMResHomeBannerCouponList.Coupon coupon = new KMResHomeBannerCouponList.Coupon();
        coupon.activityId = activityId;
        coupon.couponId = couponId;
        coupon.couponBuyerId = couponBuyerId;
        coupon.couponName = "满50减5";
        coupon.couponAmount = "5";
        coupon.couponBarriers = "满50可用";
        coupon.couponBtnLink = "https://example.com/coupon?id=";
        return coupon;
    }
}
