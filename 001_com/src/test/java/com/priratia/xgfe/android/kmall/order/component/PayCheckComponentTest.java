/*
 * Checks PayCheckComponent.payWithOrderNos against the local back end. Given a comma-joined list
 * of order numbers, it starts the cashier with a bill for the orders that can still be paid and
 * finishes its page. When none of them can be paid, it starts the order tab instead and still
 * finishes. The test makes two real orders through the API, cancels the second, then calls the
 * component twice from fresh activities and inspects the intent each call starts.
 */
package com.priratia.xgfe.android.kmall.order.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.payment.ui.BizPayActivity;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqOrderCancel;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMResCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

/** The confirm page's merged orders: the back end's valid ones are paid on one bill, else the order tab. */
@RunWith(RobolectricTestRunner.class)
public class PayCheckComponentTest {

    /**
     * The rule runs the back end that the API repository calls during this test.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * The component answers asynchronously: the loop pumps the main looper and sleeps 10 ms per
     * try, at most 500 tries, until the page has started an activity; if none starts, null comes
     * back and the caller's first read of the intent fails.
     */
    private static Intent awaitStarted(Activity page) throws InterruptedException {
        for (int i = 0; i < 500 && shadowOf(page).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void theStillUnpaidOrdersArePaidTogetherAndNoneLeftSendsToTheOrderTab() throws InterruptedException {
        // A random token makes each run sign in as a fresh buyer session.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        KMResCreateOrder.NWOrder[] orders = new KMResCreateOrder.NWOrder[2];
        for (int i = 0; i < 2; i++) {
            // The item is added to the cart before each createOrder, so both orders hold two of
            // item 1001.
            api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
            orders[i] = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order;
        }
        // Cancelling the second order leaves only the first one payable.
        api.cancelOrder(new KMReqOrderCancel(orders[1].id, null)).toBlocking().first();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        // Both numbers go in, comma-separated; the bill that comes back names only
        // orders[0].orderNo, because the cancelled one is dropped.
        PayCheckComponent.create(page).payWithOrderNos(orders[0].orderNo + "," + orders[1].orderNo);
        Intent pay = awaitStarted(page);
        assertEquals(BizPayActivity.class.getName(), pay.getComponent().getClassName());
        KMResPayBill.NWPayBill bill = pay.getParcelableExtra("key_object_pay_bill");
        assertEquals(orders[0].orderNo, bill.orderNos);
        // Besides the bill as a Parcelable, the cashier intent carries an open-from code of 3.
        assertEquals(3, pay.getIntExtra("key_int_open_from", 0));
        assertTrue(page.isFinishing());

        // A new activity is needed because the first page is already finishing.
        Activity again = Robolectric.buildActivity(Activity.class).setup().get();
        PayCheckComponent.create(again).payWithOrderNos(orders[1].orderNo);
        Intent tab = awaitStarted(again);
        // With no payable order, the started intent carries an index extra of 3 instead of a bill.
        assertEquals(3, tab.getIntExtra("index", -1));
        assertTrue(again.isFinishing());
    }
}
