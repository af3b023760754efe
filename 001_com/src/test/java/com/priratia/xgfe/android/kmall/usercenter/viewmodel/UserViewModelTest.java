/*
 * Tests UserViewModel.confirmReceipt against LocalBackend across one order's life. The test logs a
 * buyer in, puts an item in the cart and creates an order through the blocking API repo. It then
 * confirms receipt three times: unpaid, after a paid bill, and once more. Each answer arrives as a
 * Boolean on userInfoResult. The answers are collected in order, and awaitAnswers waits for each
 * before the next step, so the list's order matches the order of the calls.
 */
package com.priratia.xgfe.android.kmall.usercenter.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqPayBill;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMResCreateOrder;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** Confirming an order's receipt at the back end: a paid order's, once; an unpaid one's is refused. */
@RunWith(RobolectricTestRunner.class)
public class UserViewModelTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Test
    public void aPaidOrdersReceiptIsConfirmedOnceAndAnUnpaidOnesIsRefused() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 1, 0)).toBlocking().first();
        // The order is built from the cart filled on the previous line; orderNo is used for
        // confirming and id for paying.
        KMResCreateOrder.NWOrder order = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order;
        UserViewModel model = new UserViewModel();
        List<Boolean> answers = new ArrayList<>();
        model.userInfoResult.asObservable().subscribe(answers::add);

        // The first confirmation comes before any payment.
        model.confirmReceipt(order.orderNo);
        awaitAnswers(answers, 1);
        // The back end is switched to pay bills only around createPayBill. The finally block turns
        // it back off even if the request throws, so the switch never outlives the payment call.
        backend.server().setBillingPays(true);
        try {
            api.createPayBill(new KMReqPayBill(order.id, "")).toBlocking().first();
        } finally {
            backend.server().setBillingPays(false);
        }
        model.confirmReceipt(order.orderNo);
        awaitAnswers(answers, 2);
        // A second confirmation of the same paid order is expected to be refused.
        model.confirmReceipt(order.orderNo);
        awaitAnswers(answers, 3);

        // false, true, false: unpaid refused, paid confirmed, repeat refused.
        assertEquals(Arrays.asList(false, true, false), answers);
    }

    private static void awaitAnswers(List<Boolean> answers, int count) throws InterruptedException {
        // At most 500 rounds of 20 ms (10 s) until count answers have arrived. Timing out does not
        // fail here; the final assertEquals shows the shorter list.
        for (int i = 0; i < 500 && answers.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
