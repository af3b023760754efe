/*
 * Drives the arrival-notice button against the back end rule. A signed-in buyer binds a goods, and
 * the test waits until the back end's answer makes the button visible. It then taps the notice
 * text to subscribe and reads the success dialog. Rebinding to another goods checks that a goods
 * without a notice leaves the button hidden. Robolectric's main looper only runs queued work when
 * idled, so the await helper is what lets the background answers reach the views.
 */
package com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;
import java.util.function.BooleanSupplier;

/** The goods detail's arrival-notice button: the back end's notice of a sold-out goods, and its subscription. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailArrivalNoticeButtonTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Test
    public void aSoldOutGoodsOffersTheNoticeAndATapSubscribesIt() throws Exception {
        BoundClicks.enable();
        // A fresh random token each run gives the test its own signed-in buyer.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailArrivalNoticeButton button = new GoodsDetailArrivalNoticeButton(activity);
        activity.setContentView(button);
        TextView notice = (TextView) button.findViewById(R.id.tv_arrival_notice);

        // The same id goes into all three id slots. The back end answers goods 2002 with a notice,
        // so the button turns visible.
        button.bind(2002L, 2002L, 2002L, "1");
        await(() -> button.getVisibility() == View.VISIBLE);
        assertEquals("到货通知我", notice.getText().toString());

        notice.performClick();
        await(() -> "已订阅到货通知".equals(notice.getText().toString()));
        SubscribeArrivalNoticeSuccessDialog dialog = (SubscribeArrivalNoticeSuccessDialog) ShadowDialog.getLatestDialog();
        assertEquals("订阅成功，商品到货后我们会及时通知您", dialog.tvMessage.getText().toString());

        // goods in stock: the back end gives no notice, the button stays hidden
        button.bind(1001L, 1001L, 1001L, "1");
        // A hidden button gives nothing to poll for, so a fixed sleep lets the back end's answer
        // arrive before the looper is idled and the visibility is read.
        Thread.sleep(300);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, button.getVisibility());
    }

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper each time so posted results
     * reach the views. The final assert fails the test if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
