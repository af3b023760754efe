/*
 * Fetches order-list pages from OrderViewModel under Robolectric, by category, for orders a
 * logged-in buyer has just created through the API repository. A page arrives on orderListResult
 * and a failure message on orderListError. The model is an instance field, so JUnit's per-test
 * instantiation gives each test a fresh one while the calls within a test share it; refresh
 * depends on that, since it repeats the last request made on the same model. Login is cleared
 * after every test so no test inherits another's signed-in buyer.
 */
package com.priratia.xgfe.android.kmall.order.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.order.data.enums.OrderCategory;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.KMResOrderList;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.subjects.PublishSubject;

/** An order-list tab's orders from the local back end, by the tab's category. */
@RunWith(RobolectricTestRunner.class)
public class OrderViewModelTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    private final OrderViewModel model = new OrderViewModel();

    @After
    public void logOut() {
        UserManager.getInstance().clearLogin();
    }

    /**
     * Generic form of the wait: subscribe before acting, then idle the main looper and sleep 10 ms
     * up to 500 times. Unlike a bare get(0), an empty result fails as an assertion, and only the
     * first value is returned.
     */
    private static <T> T await(PublishSubject<T> subject, Runnable action) throws InterruptedException {
        List<T> got = new ArrayList<>();
        subject.subscribe(got::add);
        action.run();
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(got.isEmpty());
        return got.get(0);
    }

    /**
     * Adds goods csuId to the cart and creates an order from it, blocking on both calls, and
     * returns the new order's id. Calling it twice gives two separate orders.
     */
    private static long order(KMallApiRepo api, long csuId) {
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(csuId, 2, 0)).toBlocking().first();
        return api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order.id;
    }

    @Test
    public void aTabListsTheBuyersOrdersOfItsCategory() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        long first = order(api, 1001);
        long second = order(api, 1001);

        // Page 1 of ALL must list newest first, so the second order created sits at index 0 and
        // the first at index 1.
        KMResOrderList.Data all = await(model.orderListResult, () -> model.fetchOrders(1, OrderCategory.ALL.getValue()));
        assertEquals(2, all.orderList.size());
        assertEquals(second, all.orderList.get(0).id);
        assertEquals(first, all.orderList.get(1).id);
        assertEquals(1, all.page.getPageNum());

        // Both fresh orders count as unpaid and neither is yet accepted, so the ACCEPTED page is
        // empty; refresh below then repeats that ACCEPTED request.
        KMResOrderList.Data unpaid = await(model.orderListResult, () -> model.fetchOrders(1, OrderCategory.UNPAID.getValue()));
        assertEquals(2, unpaid.orderList.size());
        KMResOrderList.Data accepted = await(model.orderListResult, () -> model.fetchOrders(1, OrderCategory.ACCEPTED.getValue()));
        assertTrue(accepted.orderList.isEmpty());

        // refresh asks again for the first page of the tab it last asked for
        assertTrue(await(model.orderListResult, model::refresh).orderList.isEmpty());
    }

    @Test
    public void aSignedOutBuyerGetsTheFailureMessage() throws InterruptedException {
        // No buyer is logged in here, so instead of a page the model must publish a non-empty
        // message on orderListError.
        String message = await(model.orderListError, () -> model.fetchOrders(1, OrderCategory.ALL.getValue()));
        assertTrue(message != null && !message.isEmpty());
    }
}
