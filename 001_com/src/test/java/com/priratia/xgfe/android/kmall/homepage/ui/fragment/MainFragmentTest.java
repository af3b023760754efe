/*
 * Opens the home activity with a logged-in buyer against the local back end. It checks that the
 * home tab adds a CouponValidTipView to the activity's content, naming the coupon nearest its end.
 * The test advances the main looper past the tab's delayed request and then waits for the tip. It
 * finds the tip by scanning the content view's direct children.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.component.notification.CouponValidTipView;
import com.priratia.xgfe.android.kmall.mmp.MMPHomeActivity;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.UUID;

/** The home tab: the buyer's coupons that end within the week, told at the top once the tab has opened. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void logOut() {
        UserManager.getInstance().clearLogin();
    }

    /**
     * Returns the first direct child of the content view that is a CouponValidTipView, or null
     * while none has been added. Deeper descendants are not searched.
     */
    private static CouponValidTipView tip(ViewGroup content) {
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof CouponValidTipView) {
                return (CouponValidTipView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theCouponNearestItsEndIsToldAtTheTop() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        // setup() runs the activity through create, start and resume, so the home tab opens.
        ActivityController<MMPHomeActivity> controller = Robolectric.buildActivity(MMPHomeActivity.class).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // the tab asks 2 s after it has opened
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The reply comes asynchronously, so the test waits until the tip has been added.
        await(() -> tip(content) != null);

        // a new buyer's 7-day coupon
        TextView text = tip(content).findViewById(R.id.tvCouponTips);
        // Only the start of the text is fixed, and the full text serves as the failure message.
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("您有1张优惠券即将过期，「满300减40」"));
        // Takes the activity through pause, stop and destroy so it does not outlive the test.
        controller.pause().stop().destroy();
    }
}
