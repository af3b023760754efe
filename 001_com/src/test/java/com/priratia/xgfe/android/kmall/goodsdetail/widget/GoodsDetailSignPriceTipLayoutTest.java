/*
 * Drives GoodsDetailSignPriceTipLayout against a LocalBackend rule that answers the sign-up
 * request, whose result reaches the view asynchronously. waitFor polls and runs the main looper
 * until the expected change appears. setUp signs in a buyer and attaches the layout to an
 * activity. The tests then bind with a SignPriceInfo from info(status) and tap the button.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;
import java.util.function.BooleanSupplier;

/** The detail's sign-price row: a tap signs up through the goods notice request; a refusal toasts and leaves it. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailSignPriceTipLayoutTest {

    /**
     * The backend answers by csu id: a sign-up for 1003 succeeds, while one for 9 comes back
     * refused with the toast text the second test reads.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    private GoodsDetailSignPriceTipLayout layout;

    @Before
    public void setUp() {
        BoundClicks.enable();
        UserManager.getInstance().clearLogin();
        // Any earlier login is cleared first, and each test signs in with a random token.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new GoodsDetailSignPriceTipLayout(activity);
        // Set as content so the layout is attached to a window before it is bound and tapped.
        activity.setContentView(layout);
    }

    @Test
    public void aTapSignsUpAndTheButtonTurnsSigned() throws Exception {
        // Status 0 leaves the button enabled; with status 1 the second test expects it disabled.
        layout.bindSignPriceTip(1003L, 1003L, "签约后可享签约价", info(0), layout);
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals("签约后可享签约价", layout.signPriceDescTV.getText().toString());
        assertTrue(layout.toSignTV.isEnabled());

        layout.toSignTV.performClick();
        // The button disables only once the backend's reply is handled, so the test polls rather
        // than asserting right after the tap.
        waitFor(() -> !layout.toSignTV.isEnabled());
        assertEquals("已报名", layout.toSignTV.getText().toString());
    }

    @Test
    public void aRefusedSignUpToastsAndKeepsTheButtonAndAppliedOrNoInfoShowNoButton() throws Exception {
        layout.bindSignPriceTip(9L, 9L, "签约后可享签约价", info(0), layout);
        layout.toSignTV.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("商品不存在", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // The message argument is the button text, printed if the button was wrongly disabled.
        assertTrue(layout.toSignTV.getText().toString(), layout.toSignTV.isEnabled());

        layout.bindSignPriceTip(1003L, 1003L, "", info(1), layout);
        assertFalse(layout.toSignTV.isEnabled());
        // A null SignPriceInfo hides the whole row.
        layout.bindSignPriceTip(1003L, 1003L, "", null, layout);
        assertEquals(View.GONE, layout.getVisibility());
    }

    private static KMGoodsDetail.SignPriceInfo info(int status) {
        KMGoodsDetail.SignPriceInfo info = new KMGoodsDetail.SignPriceInfo();
        info.btnText = "去报价";
        info.status = status;
        return info;
    }

    /**
     * Each round sleeps 20 ms and then runs the main looper's queued tasks, so callbacks posted
     * from the reply get to run; it fails with "timed out" after 30 seconds, about 1500 rounds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
