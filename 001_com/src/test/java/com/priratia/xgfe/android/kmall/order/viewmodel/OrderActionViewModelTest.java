/*
 * Checks buying an order again through OrderActionViewModel against the local back end. Each
 * output relay is subscribed into a list before the action runs, and the main looper is polled
 * until the expected list grows. buyAgain sorts an order into partly valid, sold out, or refused
 * with a message. confirmBuyAgain with the chosen goods puts them into the cart.
 */
package com.priratia.xgfe.android.kmall.order.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqBuyBillAgainConfirm;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMResBuyBillAgainConfirm;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** Buying an order again: the back end's check leaves out sold-out goods; a refusal gives its message, goes to no cart and ends the wait. */
@RunWith(RobolectricTestRunner.class)
public class OrderActionViewModelTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void logOut() {
        // The login is cleared only after each test; each test logs in by itself.
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void anOrderTheBackEndDoesNotKnowIsRefusedWithItsMessage() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        OrderActionViewModel model = new OrderActionViewModel();
        List<String> messages = new ArrayList<>();
        List<Boolean> finished = new ArrayList<>();
        List<KMResBuyBillAgainConfirm.Data> toCart = new ArrayList<>();
        model.messageOutput.asObservable().subscribe(messages::add);
        model.buyAgainFinishedOutput.asObservable().subscribe(finished::add);
        model.buyAgainOutput.asObservable().subscribe(toCart::add);

        // This id was not created by the back end in this test.
        model.buyAgain(987654321L);
        // Waits for the finished signal, which is emitted whether the check succeeds or fails.
        for (int i = 0; i < 500 && finished.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Exactly one false, one message and no cart data: the refusal ends the wait and goes
        // nowhere.
        assertEquals("[false]", finished.toString());
        assertEquals("[订单不存在]", messages.toString());
        assertTrue(toCart.isEmpty());
    }

    /**
     * Polls until heard has reached size, then asserts it has exactly that size, so an extra value
     * also fails.
     */
    private static void await(List<?> heard, int size) throws InterruptedException {
        for (int i = 0; i < 500 && heard.size() < size; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(size, heard.size());
    }

    /**
     * Takes goods ids and quantities as pairs, for example (1001, 2, 1002, 13) adds two of 1001
     * and thirteen of 1002, and then orders the whole cart and returns the order's id.
     */
    private static long order(KMallApiRepo api, long... csuIdAndQuantity) {
        for (int i = 0; i < csuIdAndQuantity.length; i += 2) {
            api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(csuIdAndQuantity[i], (int) csuIdAndQuantity[i + 1], 0)).toBlocking().first();
        }
        return api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order.id;
    }

    @Test
    public void goodsSoldOutSinceTheOrderAreLeftOutOrTheWholeOrderIsSoldOut() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        // Thirteen of 1002 here and twelve in the next order give the 25 that the comment below
        // speaks of.
        long mixed = order(api, 1001, 2, 1002, 13);
        long onlySoldOut = order(api, 1002, 12);
        OrderActionViewModel model = new OrderActionViewModel();
        List<KMResBuyBillAgainConfirm.Data> partly = new ArrayList<>();
        List<Boolean> soldOut = new ArrayList<>();
        List<KMResBuyBillAgainConfirm.Data> toCart = new ArrayList<>();
        model.partlyValidOutput.asObservable().subscribe(partly::add);
        model.soldOutOutput.asObservable().subscribe(soldOut::add);
        model.buyAgainOutput.asObservable().subscribe(toCart::add);

        // the 25 of goods 1002 are all ordered: only 1001 can go back
        model.buyAgain(mixed);
        await(partly, 1);
        // Only goods 1001 is offered back, and nothing has gone to the cart yet, because
        // confirmation is still pending.
        assertEquals(1, partly.get(0).cartItemList.size());
        assertEquals(1001L, partly.get(0).cartItemList.get(0).getCsuId().longValue());
        assertTrue(toCart.isEmpty());
        model.buyAgain(onlySoldOut);
        // An order holding only goods 1002 is reported as sold out.
        await(soldOut, 1);

        // Confirms the mixed order with goods 1001 alone.
        model.confirmBuyAgain(new KMReqBuyBillAgainConfirm(mixed, Collections.singletonList(1001L), null));
        await(toCart, 1);
        // The cart's first group now holds 1001 at the quantity of 2 that the mixed order had.
        assertEquals(2, api.getCartList().toBlocking().first().data.enableGroupList.get(0).cartItemList.get(0).goodsItem.quantity.intValue());
    }
}
