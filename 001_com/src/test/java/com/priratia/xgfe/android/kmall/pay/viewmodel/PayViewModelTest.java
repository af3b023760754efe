/*
 * Runs PayViewModel.createPayBill against the back end twice for one real order: first it emits
 * the bill on payBillResult, then, after the order is cancelled through the API, it emits the
 * order id and the reason on payBillFailure. await subscribes to a relay before running the
 * action, idles the main looper until something arrives, and returns the first value. Each run
 * logs in with a random token, and the teardown only clears the login.
 */
package com.priratia.xgfe.android.kmall.pay.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqOrderCancel;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMResCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** An unpaid order's pay bill from the order list, through the app's API to the local back end. */
@RunWith(RobolectricTestRunner.class)
public class PayViewModelTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void logOut() {
        UserManager.getInstance().clearLogin();
    }

    /**
     * Subscribing before the action means a value emitted during the action is still captured.
     * Waits up to 500 rounds of idle plus 10 ms, asserts something arrived, and returns only the
     * first value.
     */
    private static <T> T await(RelayHolder<T> relay, Runnable action) throws InterruptedException {
        List<T> got = new ArrayList<>();
        relay.asObservable().subscribe(got::add);
        action.run();
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(got.isEmpty());
        return got.get(0);
    }

    @Test
    public void anUnpaidOrderGetsItsBillAndACancelledOneTheRefusalWithItsId() throws InterruptedException {
        // A random token makes every run log in with a fresh token.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        KMResCreateOrder.NWOrder order = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order;
        PayViewModel model = new PayViewModel();

        // The bill must name the same order and carry a non-empty trade number.
        KMResPayBill.Data bill = await(model.payBillResult, () -> model.createPayBill(order.id, order.orderNo));
        assertEquals(order.id, bill.payBill.orderId);
        assertTrue(bill.payBill.cashierTradeno != null && !bill.payBill.cashierTradeno.isEmpty());

        // Blocks until the cancel answer arrives, so the second bill request sees a cancelled
        // order.
        api.cancelOrder(new KMReqOrderCancel(order.id, null)).toBlocking().first();
        Pair<Long, String> failure = await(model.payBillFailure, () -> model.createPayBill(order.id, order.orderNo));
        // order.id is boxed so assertEquals compares two Long objects.
        assertEquals(Long.valueOf(order.id), failure.first);
        assertEquals("订单当前状态不可支付", failure.second);
    }
}
