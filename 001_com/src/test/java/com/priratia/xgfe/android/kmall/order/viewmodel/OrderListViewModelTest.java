/*
 * Drives OrderListViewModel's cancel and cancel-check paths under Robolectric against a buyer's
 * real order. Each test logs a buyer in with a fresh random token, puts goods in the cart and
 * creates an order through the API repository, blocking on each call so the order exists before
 * the model is used. It then calls a model method and reads the outcome from one of the model's
 * PublishSubject fields. The order of calls matters, because a second cancel of the same order is
 * expected to be refused only because the first one went through.
 */
package com.priratia.xgfe.android.kmall.order.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.util.Pair;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqOrderCancel;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMResCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.order.KMResOrderCancelCheck;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.NWOrderItem;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.subjects.PublishSubject;

/** Cancelling an order from the order list and its cancel check, through the app's API to the local back end. */
@RunWith(RobolectricTestRunner.class)
public class OrderListViewModelTest {

    /**
     * JUnit applies this rule around each test method; the tests never touch it directly and reach
     * it only through the API service and the view model.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Collects what the subject publishes while the action runs and shortly after. The
     * subscription comes before action.run() because a PublishSubject does not replay, so a value
     * emitted during the action would otherwise be lost. It waits at most 500 rounds of 10 ms
     * (about five seconds) and stops at the first value. On timeout it returns an empty list, so a
     * caller's get(0) fails with an index error rather than an assertion.
     */
    private static List<String> await(PublishSubject<String> subject, Runnable action) throws InterruptedException {
        List<String> got = new ArrayList<>();
        subject.subscribe(got::add);
        action.run();
        // Idling runs whatever is queued on the main looper, and the sleep gives work on other
        // threads time to finish before the next check.
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got;
    }

    @Test
    public void cancelReportsTheOrderAndASecondCancelReportsTheRefusal() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        // The cart must hold goods before createOrder. toBlocking().first() waits for each
        // response, so the order is in place before the model is created.
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        // The new order's id is read from data.order in the response; it is the value
        // orderNoResult must publish, as a string.
        long orderId = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order.id;
        // The same request object is used for both cancel attempts below.
        KMReqOrderCancel cancel = new KMReqOrderCancel(orderId, "不想要了");

        OrderListViewModel model = new OrderListViewModel();
        // On the first cancel the model publishes the cancelled order's id as text, e.g. id 42
        // arrives as "42".
        assertEquals(String.valueOf(orderId), await(model.orderNoResult, () -> model.cancelOrder(cancel)).get(0));
        // The second cancel of the now-cancelled order goes to cancelCheckResult instead, and
        // exactly one non-empty message is expected there.
        List<String> refused = await(model.cancelCheckResult, () -> model.cancelOrder(cancel));
        assertEquals(1, refused.size());
        assertTrue(refused.get(0) != null && !refused.get(0).isEmpty());
    }

    @Test
    public void cancelByNumberCancelsTheUnpaidOrderOfThatNumberOnly() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        KMResCreateOrder.Data created = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data;

        OrderListViewModel model = new OrderListViewModel();
        // cancelOrderByNo is given the order number, not the id, with null as its second argument,
        // yet orderNoResult still carries the id.
        assertEquals(String.valueOf(created.order.id),
                await(model.orderNoResult, () -> model.cancelOrderByNo(created.order.orderNo, null)).get(0));
        // cancelled, it is no longer among the unpaid orders: the same number is refused
        List<String> refused = await(model.cancelCheckResult, () -> model.cancelOrderByNo(created.order.orderNo, null));
        // Compared with the exact message text, so any change to that wording breaks this
        // assertion.
        assertEquals("订单当前状态不可取消", refused.get(0));
    }

    @Test
    public void theCancelCheckOffersTheReasonsForAnUnpaidOrderOnly() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        // Only the id is set on the item, so checkCancel must work from the id alone.
        NWOrderItem order = new NWOrderItem();
        order.id = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order.id;
        OrderListViewModel model = new OrderListViewModel();
        List<Pair<NWOrderItem, KMResOrderCancelCheck>> checks = new ArrayList<>();
        // Subscribed before checkCancel so the first pair is not missed. Each pair holds the item
        // passed in and the check response.
        model.cancelOrderResult.subscribe(checks::add);

        model.checkCancel(order);
        // This is the same bounded wait as await, written inline because this subject carries
        // pairs, not strings.
        for (int i = 0; i < 500 && checks.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // == checks that the very instance passed to checkCancel comes back, not an equal copy.
        assertTrue(checks.get(0).first == order && checks.get(0).second.data.canCancel);
        // The reasons are compared through List.toString, so both their order and their text must
        // match.
        assertEquals("[不想要了, 信息填写错误, 商品选错了, 配送时间太晚]", checks.get(0).second.data.cancelReasons.toString());

        // This cancel goes through the API directly, bypassing the model. The next wait then runs
        // until a second pair arrives, since the first is still in the list.
        api.cancelOrder(new KMReqOrderCancel(order.id, "不想要了")).toBlocking().first();
        model.checkCancel(order);
        for (int i = 0; i < 500 && checks.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A cancelled order must give canCancel false and a null reasons list (null, not merely
        // empty), with its tip given in cancelTips.
        assertTrue(!checks.get(1).second.data.canCancel && checks.get(1).second.data.cancelReasons == null);
        assertEquals("[订单已取消，不可取消]", checks.get(1).second.data.cancelTips.toString());
    }
}
