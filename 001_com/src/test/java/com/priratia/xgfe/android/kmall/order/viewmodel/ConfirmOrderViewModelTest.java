/*
 * Submits the confirm-order form and cancels the new order through the two view models against the
 * local back end, with a buyer logged in before each test. await subscribes to a relay before
 * running the action, then polls the main looper until a value arrives and returns the first one.
 * submit sends the default payment and an empty preview, and the back end orders whatever is in
 * the cart.
 */
package com.priratia.xgfe.android.kmall.order.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.order.data.bean.PaymentBean;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMOrderPreview;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMResCreateOrder;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The confirm-order page's submit and cancel against the local back end. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderViewModelTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * JUnit makes a new test instance per test, so each test gets fresh models.
     */
    private final ConfirmOrderViewModel model = new ConfirmOrderViewModel();
    private final CancelOrderViewModel cancelModel = new CancelOrderViewModel();

    @Before
    public void logIn() {
        UserManager.getInstance().clearLogin();
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
    }

    @After
    public void logOut() {
        UserManager.getInstance().clearLogin();
    }

    /**
     * Subscribing before the action means a value emitted while the action runs is still
     * collected. The test fails if nothing arrives within 500 rounds of at least 10 ms each, and
     * only the first value is returned.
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

    /**
     * Only the preview varies between calls; everything else is a null, an empty value, 0 or false
     * apart from a count of 1 and the default payment type and method.
     */
    private void submit(KMOrderPreview preview) {
        PaymentBean payment = PaymentBean.createDefaultPayment();
        model.createOrder(null, null, preview, "", new ArrayList<>(), 1, payment.paymentType, payment.paymentMethod,
                null, null, 0, false, "", null);
    }

    @Test
    public void submitMakesTheOrderOfTheCartsGoodsAndItCanBeCancelled() throws InterruptedException {
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();

        // The cart holds two of goods 1001, so the first submit creates an order.
        KMResCreateOrder.Data created = await(model.createOrderResult, () -> submit(new KMOrderPreview()));
        KMResCreateOrder.NWOrder order = created.getOrder();
        assertTrue(order.getId() > 0);
        assertFalse(order.getOrderNo().isEmpty());
        // the ordered goods have left the cart, so a second submit has nothing to order
        String error = await(model.createOrderErrorMessage, () -> submit(new KMOrderPreview()));
        // The error is passed as the assertion message, so a failure shows what the back end
        // actually said.
        assertTrue(error, error.contains("商品"));

        // cancelSuccess emits the cancelled order's id as a string, here the new order's id.
        assertEquals(String.valueOf(order.getId()),
                await(cancelModel.cancelSuccess, () -> cancelModel.cancelOrder(String.valueOf(order.getId()), "不想要了")));
        // a cancelled order can't be cancelled again
        assertFalse(await(cancelModel.cancelFailure, () -> cancelModel.cancelOrder(String.valueOf(order.getId()), null)).isEmpty());
    }
}
