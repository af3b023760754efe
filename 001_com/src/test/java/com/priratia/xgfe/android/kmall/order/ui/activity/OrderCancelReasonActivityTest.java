/*
 * Exercises the cancel-reason page against the local back end, and uses the API repo directly to
 * fill the cart and create orders before the page opens. The page loads its reason list, a tapped
 * row becomes the adapter's selected position, and submit sends the cancel; the page finishes when
 * the cancel succeeds. After that, the first test calls the cancel API again and expects a
 * refusal, which shows the order really was cancelled. The second test cancels its order
 * beforehand so that the page's submit fails. It then gives the same page a fresh order id and
 * submits again.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqOrderCancel;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;
import java.util.function.BooleanSupplier;

/** Cancelling an unpaid order with a reason picked from the back end's list. */
@RunWith(RobolectricTestRunner.class)
public class OrderCancelReasonActivityTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    private KMallApiRepo api;

    @Before
    public void signIn() {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        api = KLBusinessApiService.getInstance().apiRepo();
    }

    /**
     * Polls up to 3000 rounds of 10 ms, about 30 seconds, draining the main looper each round,
     * then asserts the condition so a timeout fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aPickedReasonCancelsTheOrderAndClosesThePage() throws Exception {
        // Orders are made straight through the API: the cart is filled first, then the order is
        // created, and its id is read from the response and passed to the page as "orderId".
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        long orderId = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order.id;
        OrderCancelReasonActivity page = Robolectric.buildActivity(OrderCancelReasonActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        assertEquals("取消原因", page.title.getText().toString());

        // Waiting for the view holder at position 1, not just for a non-zero count, makes sure
        // rows are bound before one is clicked; the list then holds four reasons, and position 1
        // is the one expected later in selectedReason.
        await(() -> page.recyclerView.findViewHolderForAdapterPosition(1) != null);
        assertEquals(4, page.adapter.getItemCount());
        page.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, page.adapter.selectedPosition);
        page.submit.performClick();
        await(page::isFinishing);

        assertEquals("信息填写错误", page.selectedReason);
        try {
            api.cancelOrder(new KMReqOrderCancel(orderId, "不想要了")).toBlocking().first();
            fail("the order was cancelled already");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("不可取消"));
        }
    }

    @Test
    public void aFailedCancelKeepsThePageOpenAndALaterOneStillCloses() throws Exception {
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        long cancelled = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order.id;
        api.cancelOrder(new KMReqOrderCancel(cancelled, "不想要了")).toBlocking().first();
        OrderCancelReasonActivity page = Robolectric.buildActivity(OrderCancelReasonActivity.class,
                new Intent().putExtra("orderId", cancelled)).setup().get();
        await(() -> page.adapter.getItemCount() > 0);

        // This submit targets an order that is already cancelled, so the cancel fails and the page
        // must stay open.
        page.submit.performClick();
        LocalBackend.awaitQuiet(backend.server(), true);
        assertFalse(page.isFinishing());

        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 1, 0)).toBlocking().first();
        // Pointing the same page at a fresh order and calling the click handler directly shows
        // that an earlier failure doesn't block a later submit.
        page.orderId = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order.id;
        page.onSubmitClick(null);
        await(page::isFinishing);
    }
}
