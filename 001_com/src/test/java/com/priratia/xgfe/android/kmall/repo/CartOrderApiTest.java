/*
 * Exercises the cart, order, bill, cancel, after-sale and buy-again calls of KMallApiRepo against
 * a LocalBackend, with a buyer signed in before each test. call blocks for the first emission.
 * errorCode expects a TraceableException and returns its code, and it fails the test if the call
 * succeeds. order fills the cart and places an order from it. paidOrder also pays, by turning on
 * the backend's billing payment for one bill call only. status reads an order's status from one
 * order-list call.
 */
package com.priratia.xgfe.android.kmall.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.priratia.xgfe.android.common.exception.base.TraceableException;
import com.priratia.xgfe.android.kmall.aftersale.data.req.KMReqAfterSale;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.order.util.SingletonFlag;
import com.priratia.xgfe.android.kmall.repo.http.KMAfterSaleData;
import com.priratia.xgfe.android.kmall.repo.http.KMReqBuyBillAgainConfirm;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqOrderCancel;
import com.priratia.xgfe.android.kmall.repo.http.KMReqPayBill;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMResBuyBillAgainConfirm;
import com.priratia.xgfe.android.kmall.repo.http.KMResCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.repo.http.OrderCloneException;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.KMResOrderList;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMResShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMShoppingCartItem;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.UUID;

import rx.Observable;

/** Cart, order, payment and cancel through the app's business API service and its interceptors. */
@RunWith(RobolectricTestRunner.class)
public class CartOrderApiTest {

    /**
     * Order status codes as compared with status(). An order stays UNPAID after a bill is made
     * until billing pays.
     */
    private static final int UNPAID = 1, CANCELED = 2, PAID = 3;

    @Rule
    public final LocalBackend backend = new LocalBackend();

    private KMallApiRepo api;

    @Before
    public void signIn() {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        api = KLBusinessApiService.getInstance().apiRepo();
    }

    private static <T> T call(Observable<T> call) {
        return call.toBlocking().first();
    }

    /**
     * fail always throws, so the return after it is never reached. Any exception type other than
     * TraceableException propagates and fails the test.
     */
    private static int errorCode(Observable<?> call) {
        try {
            call.toBlocking().first();
        } catch (TraceableException e) {
            return e.getErrorCode();
        }
        fail("the call succeeded");
        return 0;
    }

    private void addToCart(long csuId, int quantity) {
        call(api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(csuId, quantity, 0)));
    }

    /**
     * The default order is two units of item 1001, so the after-sale amounts below are for two
     * units.
     */
    private KMResCreateOrder.NWOrder order() {
        return order(1001, 2);
    }

    private KMResCreateOrder.NWOrder order(long csuId, int quantity) {
        addToCart(csuId, quantity);
        return call(api.createOrder(new KMReqCreateOrder(null))).data.order;
    }

    private KMResCreateOrder.NWOrder paidOrder() {
        KMResCreateOrder.NWOrder order = order();
        // Billing pays only while this flag is on. The finally block turns it off even if the bill
        // call throws, so later bills in the same test leave orders unpaid.
        backend.server().setBillingPays(true);
        try {
            call(api.createPayBill(new KMReqPayBill(order.id, "")));
        } finally {
            backend.server().setBillingPays(false);
        }
        return order;
    }

    private static KMReqAfterSale afterSale(String orderNo, int quantity) {
        KMReqAfterSale req = new KMReqAfterSale();
        req.orderNo = orderNo;
        req.orderItemId = "1001";
        req.reasonId = 1;
        req.applyQuantity = quantity;
        return req;
    }

    private int status(long orderId) {
        // Reads a single order-list call with arguments 0, 1 and 50; get() throws
        // NoSuchElementException if the order is not in that result.
        KMResOrderList list = call(api.getOrderList(0, 1, 50));
        return list.data.orderList.stream().filter(o -> o.id == orderId).findFirst().get().status;
    }

    @Test
    public void cartAddsPerShopAndUpdateToZeroRemoves() {
        // Adding 1001 twice merges into one item with quantity 3, while 2001 forms a second entry
        // in the cart list.
        addToCart(1001, 2);
        addToCart(1001, 1);
        addToCart(2001, 1);
        KMResShoppingCart cart = call(api.getShoppingCart());
        assertEquals(2, cart.data.shoppingCartList.size());
        KMShoppingCartItem item = cart.data.shoppingCartList.get(0).cartItemList.get(0);
        assertEquals(3, item.quantity);

        KMReqUpdateShoppingCart update = new KMReqUpdateShoppingCart();
        // Setting the item's quantity to 0 removes it, which leaves only the other entry.
        update.cartItemList = Collections.singletonList(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, item.id, 0, 0));
        assertEquals(1, call(api.updateShoppingCart(update)).data.shoppingCartList.size());
    }

    @Test
    public void orderEmptiesTheCartAndCancelSetsTheOrderFlag() {
        long orderId = order().id;
        assertTrue(call(api.getShoppingCart()).data.shoppingCartList.isEmpty());
        assertEquals(orderId, call(api.getUnpayOrderList()).data.orderList.get(0).id);

        // The flag is cleared first, so the later assert proves that cancelling set it.
        SingletonFlag.getInstance().setEnabled(false);
        call(api.cancelOrder(new KMReqOrderCancel(orderId, "不想要了")));
        assertTrue(SingletonFlag.getInstance().enabled);
        assertEquals(CANCELED, status(orderId));
        // A second cancel of the same, already cancelled order fails with 400.
        assertEquals(400, errorCode(api.cancelOrder(new KMReqOrderCancel(orderId, "不想要了"))));
    }

    @Test
    public void billLeavesTheOrderUnpaidUntilBillingPays() {
        long unpaid = order().id;
        // A bill made while billing does not pay leaves the order UNPAID.
        KMResPayBill bill = call(api.createPayBill(new KMReqPayBill(unpaid, "")));
        assertEquals(unpaid, bill.data.payBill.orderId);
        assertEquals(UNPAID, status(unpaid));

        long paid = paidOrder().id;
        assertEquals(PAID, status(paid));
        assertEquals(400, errorCode(api.cancelOrder(new KMReqOrderCancel(paid, ""))));
    }

    @Test
    public void afterSaleOnlyOnPaidOrdersAndUpToTheQuantityBought() {
        KMResCreateOrder.NWOrder paid = paidOrder();
        // Two units were bought. One unit may be returned, and the success text shows 89.90. Two
        // more are refused for going past the quantity, while a second single unit is still
        // allowed.
        assertTrue(call(api.createAfterSale(afterSale(paid.orderNo, 1))).data.successInfo.contains("89.90"));
        assertEquals(400, errorCode(api.createAfterSale(afterSale(paid.orderNo, 2))));
        call(api.createAfterSale(afterSale(paid.orderNo, 1)));

        // A fresh, unpaid order refuses any after-sale.
        assertEquals(400, errorCode(api.createAfterSale(afterSale(order().orderNo, 1))));
    }

    @Test
    public void afterSaleDetailShowsTheItemsRecordOnceApplied() {
        KMResCreateOrder.NWOrder paid = paidOrder();
        // The detail is looked up by 1001, the same value afterSale uses as the order item id.
        assertTrue(call(api.getAfterSaleDetail(1001)).data.isEmpty());
        call(api.createAfterSale(afterSale(paid.orderNo, 2)));
        KMAfterSaleData record = call(api.getAfterSaleDetail(1001)).data.get(0);
        // Two units at 89.90 each give a refund of 179.80.
        assertEquals("179.80", record.getRefundPrice());
        assertEquals(2, record.getGoodsList().get(0).quantity);
    }

    @Test
    public void buyAgainPutsTheOrdersGoodsBackInTheCart() {
        KMResCreateOrder.NWOrder paid = paidOrder();
        // Cleared so the assert below shows that buy-again set it.
        SingletonFlag.getInstance().setEnabled(false);
        KMResBuyBillAgainConfirm again = call(api.confirmBuyAgain(new KMReqBuyBillAgainConfirm(paid.id, null, null)));
        assertEquals(1, again.data.getCartItemList().size());
        assertTrue(SingletonFlag.getInstance().enabled);
        // The cart gets back the two units that the paid order held.
        assertEquals(2, call(api.getShoppingCart()).data.shoppingCartList.get(0).cartItemList.get(0).quantity);
    }

    @Test
    public void buyAgainOfGoodsOutOfStockFailsWithThoseGoods() {
        // Two orders take 13 and then 12 units of 1002. Buy-again of the first then fails with 407
        // and lists the goods it could not add. The finally block cancels both orders whether or
        // not buy-again throws.
        KMResCreateOrder.NWOrder first = order(1002, 13);
        KMResCreateOrder.NWOrder rest = order(1002, 12);
        try {
            call(api.confirmBuyAgain(new KMReqBuyBillAgainConfirm(first.id, null, null)));
            fail("the goods were sold out");
        } catch (OrderCloneException e) {
            assertEquals(407, e.getErrorCode());
            assertEquals(1, e.getData().getCartItemList().size());
        } finally {
            call(api.cancelOrder(new KMReqOrderCancel(first.id, "")));
            call(api.cancelOrder(new KMReqOrderCancel(rest.id, "")));
        }
    }

    @Test
    public void orderRefusesAnEmptyCartAShopBelowItsMinimumAndSoldOutGoods() {
        // An empty cart is refused with 400, and so is a cart holding only 1004. Item 2002 cannot
        // even be added (101110), and the 1004 item is still in the cart after the failed order.
        assertEquals(400, errorCode(api.createOrder(new KMReqCreateOrder(null))));
        addToCart(1004, 1);
        assertEquals(400, errorCode(api.createOrder(new KMReqCreateOrder(null))));
        assertEquals(101110, errorCode(api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(2002, 1, 0))));
        assertFalse(call(api.getShoppingCart()).data.shoppingCartList.isEmpty());
    }
}
