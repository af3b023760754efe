/*
 * Drives GoodsDetailBottomFloatView's collect button, sales time line and arrival-notice button
 * against a LocalBackend rule, with the user signed in or signed out. setUp clears the login and
 * builds the activity. showBar is a separate step so a test can sign in before the bar is created
 * and attached, as its doc comment requires. After each click or bind the tests idle the main
 * looper, so queued work has finished before the asserts.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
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
import java.util.concurrent.atomic.AtomicInteger;

/** The goods detail's bottom bar: collecting, the sales time line and the arrival-notice button. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailBottomFloatViewTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    private Activity activity;
    private GoodsDetailBottomFloatView bar;

    @Before
    public void setUp() {
        UserManager.getInstance().clearLogin();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The bar on screen; its cart button loads the cart as it attaches, so sign in first. */
    private void showBar() {
        bar = new GoodsDetailBottomFloatView(activity);
        activity.setContentView(bar);
    }

    @Test
    public void aSignedInBuyerCollectsTheGoodsAndTheBarShowsItsSalesTime() {
        // A random token per run, and the sign-in comes before showBar so the cart load that runs
        // on attach sees a signed-in user.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        showBar();
        AtomicInteger outside = new AtomicInteger();
        bar.setTvAddToCollectedClickListener(v -> outside.incrementAndGet());

        bar.tvAddToCollected.performClick();
        idle();
        // Signed in, a tap selects the button, switches its text to the already-collected string
        // and shows the had_add_collect toast. The outside listener still runs once.
        assertTrue(bar.tvAddToCollected.isSelected());
        assertEquals(activity.getString(R.string.detail_already_collect), bar.tvAddToCollected.getText().toString());
        assertEquals(activity.getString(R.string.had_add_collect),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(1, outside.get());

        KMGoodsDetail detail = new KMGoodsDetail();
        detail.setCsuId(1003L);
        detail.setCsuCode(1003L);
        detail.setStock(10);
        // The sales time text should appear unchanged in its line, which becomes VISIBLE.
        detail.setSalesTimeInfo("明日10:00开售");
        bar.bindDetail(detail);
        idle();
        assertEquals(View.VISIBLE, bar.tvSalesTimeInfo.getVisibility());
        assertEquals("明日10:00开售", bar.tvSalesTimeInfo.getText().toString());
        // the back end has 1003 in stock, so its arrival-notice query gives no notice: the button stays hidden
        assertEquals(View.GONE, bar.arrivalNoticeButton.getVisibility());
    }

    @Test
    public void signedOutTheCollectTapIsLeftToTheListenerAndNoSalesTimeHidesItsLine() {
        showBar();
        AtomicInteger outside = new AtomicInteger();
        bar.setTvAddToCollectedClickListener(v -> outside.incrementAndGet());
        bar.tvAddToCollected.performClick();
        idle();
        // Signed out, the button stays unselected, and the outside listener is still called once.
        assertFalse(bar.tvAddToCollected.isSelected());
        assertEquals(1, outside.get());

        // without a listener the tap does nothing
        bar.setTvAddToCollectedClickListener(null);
        bar.tvAddToCollected.performClick();
        assertEquals(1, outside.get());

        KMGoodsDetail detail = new KMGoodsDetail();
        detail.setCsuId(1003L);
        detail.setCsuCode(1003L);
        // No sales time is set, so the line is GONE.
        bar.bindDetail(detail);
        assertEquals(View.GONE, bar.tvSalesTimeInfo.getVisibility());
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
