/*
 * Signs a buyer in with a random token against LocalBackend, opens LogoffActivity, and checks what
 * the back end's log-off info puts in tipsView and replenishShopView. It also checks that a
 * logoffResult with only message and suggest is rendered, and that finishing the page signs the
 * buyer out. The user data is cleared after each test.
 */
package com.priratia.xgfe.android.kmall.usercenter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.http.user.KMResLogoff;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

/** The log-off page: what the back end says about closing the account, and leaving it signs out. */
@RunWith(RobolectricTestRunner.class)
public class LogoffActivityTest {
    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void signOut() {
        UserManager.getInstance().clearUserData();
    }

    @Test
    public void theLogoffPageShowsTheShopsLogoffInfoAndOffersToCompleteTheShop() throws InterruptedException {
        // A fresh random token gives each test a sign-in of its own.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        LogoffActivity page = Robolectric.buildActivity(LogoffActivity.class).setup().get();
        // Runs up to 600 rounds of a 50 ms sleep plus looper idling, so about 30 s at most, until
        // the tips text arrives. The assert below catches a timeout.
        for (int i = 0; i < 600 && page.tipsView.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(page.tipsView.getText().length() > 0);
        assertEquals(View.VISIBLE, page.replenishShopView.getVisibility());
    }

    @Test
    public void logoffInfoWithoutAShopNameShowsTheRest() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        LogoffActivity page = Robolectric.buildActivity(LogoffActivity.class).setup().get();
        // Waiting for the back end's answer first means the emitted result below replaces it, and
        // a late answer cannot replace the emitted one.
        for (int i = 0; i < 600 && page.tipsView.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        KMResLogoff res = new KMResLogoff();
        res.data = new KMResLogoff.Data();
        res.data.message = "账户状态正常";
        res.data.suggest = "请先结清订单";

        // Emits straight into the view model's logoffResult without going to the back end; no shop
        // name is set.
        page.logoffViewModel.logoffResult.emit(res);
        shadowOf(Looper.getMainLooper()).idle();
        // The message and the suggestion are joined by a blank line.
        assertEquals("账户状态正常\n\n请先结清订单", page.tipsView.getText().toString());
    }

    @Test
    public void leavingTheLogoffPageSignsTheBuyerOut() {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        LogoffActivity page = Robolectric.buildActivity(LogoffActivity.class).setup().get();

        // Finishing the page, with no other step, must be enough to sign the buyer out.
        page.finish();

        assertFalse(UserManager.getInstance().isLogin());
    }
}
