/*
 * Exercises PayComponent from three entry points: a freshly placed order, an order id the back end
 * refuses, and the RN cart bridge paying a coupon package. Each test logs a buyer in, uses a bare
 * Activity as the host, starts payment, then polls with awaitStarted for the Activity the
 * component launches and checks that intent's extras. tearDown releases whichever component the
 * test stored in the field, drains the main looper and clears the singleton UserManager so the
 * next test starts logged out. The coupon test releases the bridge's own component itself, because
 * the field stays null there.
 */
package com.priratia.xgfe.android.kmall.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.mrn.bridges.CartCouponMRNBridge;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMResCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Payment for the RN pages: an order just placed, or a coupon package's bill from the RN cart. */
@RunWith(RobolectricTestRunner.class)
public class PayComponentTest {
    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Kept so tearDown can release it; the coupon-package test never sets it, which is why
     * tearDown checks for null.
     */
    private PayComponent payComponent;

    @After
    public void tearDown() {
        // Release comes before the idle, so messages posted during the test or by release run
        // before the user data is cleared.
        if (payComponent != null) {
            payComponent.release();
        }
        shadowOf(Looper.getMainLooper()).idle();
        UserManager.getInstance().clearUserData();
    }

    /**
     * Polls at most 500 rounds with a 10 ms sleep, about 5 seconds, and returns null if nothing
     * was started. Each round idles the main looper first, so callbacks posted there can run and
     * start the Activity. Only the first started intent is returned.
     */
    private static Intent awaitStarted(Activity page) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(page).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // The sleep lets work on other threads progress between idles.
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void aPlacedOrderGetsItsBillAndThePayPageOpensOnIt() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-pay-component");
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        // Each call blocks on its first emission, so the cart is filled before createOrder and the
        // order exists before pay starts.
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 1, 0)).toBlocking().first();
        KMResCreateOrder.NWOrder order = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order;
        // A plain Activity is enough as the host; its shadow records every intent the component
        // starts.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        payComponent = PayComponent.create(page);
        payComponent.pay(order);

        Intent pay = awaitStarted(page);
        assertNotNull(pay);
        assertEquals(3, pay.getIntExtra("key_int_open_from", -1));
        KMResPayBill.NWPayBill bill = pay.getParcelableExtra("key_object_pay_bill");
        // The bill travels as a Parcelable extra and must carry the id of the order created above.
        assertEquals(order.getId(), bill.getOrderId());
    }

    @Test
    public void aBillRefusedByTheBackEndShowsWhyAndOpensTheOrder() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-pay-component-bad");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Built locally with an id the back end never issued, so asking for its bill is refused.
        KMResCreateOrder.NWOrder unknown = new KMResCreateOrder.NWOrder();
        unknown.id = 987654321L;

        payComponent = PayComponent.create(page);
        payComponent.pay(unknown);

        Intent next = awaitStarted(page);
        assertNotNull(next);
        // On refusal the component starts an Activity with the same id under "orderId" and shows a
        // toast with the reason.
        assertEquals(987654321L, next.getLongExtra("orderId", -1));
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void theRnCartPaysACouponPackageBillOnThePayPage() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-pay-coupon-package");
        // Resuming the context with the page gives the bridge a current Activity to start the pay
        // page from.
        ReactApplicationContext host = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        host.onHostResume(page);
        CartCouponMRNBridge bridge = new CartCouponMRNBridge(host);

        bridge.payCouponPackage("{\"cashierTradeno\":\"T555\",\"cashierPaytoken\":\"pt-5\",\"orderId\":55}", "1");
        Intent pay = awaitStarted(page);
        // The coupon-package path opens with 6 instead of the 3 used for a placed order, and the
        // trade number from the JSON reaches the bill.
        assertEquals(6, pay.getIntExtra("key_int_open_from", -1));
        assertEquals("T555", ((KMResPayBill.NWPayBill) pay.getParcelableExtra("key_object_pay_bill")).getCashierTradeNo());

        // a package without a bill pays nothing
        bridge.payCouponPackage("", "1");
        // A single idle instead of awaitStarted: nothing should start, so the test checks at once
        // that no intent is queued and that a toast was shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertNotNull(ShadowToast.getLatestToast());
        // The bridge made its own component, which tearDown does not see, so the test releases it
        // here.
        assertTrue(bridge.payComponent != null);
        bridge.payComponent.release();
    }
}
