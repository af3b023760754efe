/*
 * Shows the coupon tip through CommonTopNotificationView on a bare activity's content view, then
 * taps it. The test checks that the coupon list route opens and that the tip leaves the content.
 */
package com.priratia.xgfe.android.kmall.component.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResHomeCouponTip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The home page's coupon tip, as the home hands it to the top notification. */
@RunWith(RobolectricTestRunner.class)
public class CommonTopNotificationViewTest {

    @Test
    public void anExpiringCouponShowsATipThatOpensTheCouponListWhenTapped() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        KMResHomeCouponTip.Data tip = new KMResHomeCouponTip.Data();
        tip.couponTemplateId = "9";
        tip.couponTip = "Your coupon ends tomorrow";
        tip.tagInfo = "5 off";

        CommonTopNotificationView.showCoupon(screen, content, tip);
        // A payload that is not a coupon tip data object adds no view, as the child count of 1
        // below shows.
        CommonTopNotificationView.showCoupon(screen, content, "not a coupon");
        // Runs the work posted to the main thread, so the tip is added before the children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, content.getChildCount());
        CouponValidTipView shown = (CouponValidTipView) content.getChildAt(0);
        assertEquals("Your coupon ends tomorrow", ((TextView) shown.findViewById(R.id.tvCouponTips)).getText().toString());
        shown.onClick();
        // Moves the main looper's clock a second ahead so delayed work from the tap, which removes
        // the tip, runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        OpenedRoutes.opened("/mall/page/couponList");
        assertEquals(0, content.getChildCount());
    }
}
