package com.priratia.xgfe.android.kmall.order.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.http.KMResBuyBillAgainConfirm;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Buying an order again: a refusal gives the back end's message, goes to no cart and ends the wait. */
@RunWith(RobolectricTestRunner.class)
public class OrderActionViewModelTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void logOut() {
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

        model.buyAgain(987654321L);
        for (int i = 0; i < 500 && finished.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("[false]", finished.toString());
        assertEquals("[订单不存在]", messages.toString());
        assertTrue(toCart.isEmpty());
    }
}
