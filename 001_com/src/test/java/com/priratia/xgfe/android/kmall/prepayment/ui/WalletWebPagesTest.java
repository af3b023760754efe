/*
 * Checks two wallet web pages against a LocalBackend: the wallet page for a signed-in buyer, and
 * the password setup page for a signed-out one. loadedUrl polls up to 100 times at 50 ms, idling
 * the main looper, until the page's web view has loaded a url, and returns null if none arrives.
 * The after hook signs out, so each test starts without a buyer.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.component.knb.KnbWebActivity;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

/** The wallet's web pages: each asks the back end for its page and shows it, or closes on an error. */
@RunWith(RobolectricTestRunner.class)
public class WalletWebPagesTest {
    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void signOut() {
        UserManager.getInstance().clearUserData();
    }

    private static String loadedUrl(KnbWebActivity page) throws InterruptedException {
        String url = null;
        for (int i = 0; i < 100 && url == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            url = shadowOf(page.webCompat.getWebView()).getLastLoadedUrl();
        }
        return url;
    }

    @Test
    public void theWalletShowsTheBuyersWalletPage() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());

        MyWalletActivity page = Robolectric.buildActivity(MyWalletActivity.class).setup().get();

        String url = loadedUrl(page);
        assertNotNull(url);
        // The loaded url carries the buyer's id as a query parameter on the wallet home path.
        assertTrue(url, url.contains("wallet/home?buyerId="));
        assertFalse(page.isFinishing());
    }

    @Test
    public void aPasswordSetupOpenedFromAnOrderClosesOnAnErrorAndReturnsToTheOrder() throws InterruptedException {
        // Signed out, the page's back-end call fails, and that error is what closes the page.
        UserManager.getInstance().clearUserData();
        Intent intent = new Intent();
        // With open-from 1 and order 42, the page opens the order detail route when it closes on
        // the error.
        intent.putExtra("key_int_open_from", 1);
        intent.putExtra("key_long_order_id", 42L);

        SetupPayPasswordActivity page = Robolectric.buildActivity(SetupPayPasswordActivity.class, intent).setup().get();
        // Waits up to about 30 seconds for the error to close the page.
        for (int i = 0; i < 600 && !page.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(page.isFinishing());
        OpenedRoutes.opened("/mall/page/orderDetail");
    }
}
