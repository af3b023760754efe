/*
 * Drives WalletViewModel against a LocalBackend rule. fetchWalletHome subscribes to the model's
 * url and error subjects, starts the fetch and waits until either subject emits. One test signs a
 * buyer in and expects exactly one url carrying a buyer id. The other clears the user and expects
 * one error and no url.
 */
package com.priratia.xgfe.android.kmall.prepayment.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/** The wallet's pages are opened at the url that the back end hands out for the signed-in buyer. */
@RunWith(RobolectricTestRunner.class)
public class WalletViewModelTest {
    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Copy-on-write lists, because the subjects may emit on another thread while the test thread
     * polls them.
     */
    private final List<String> urls = new CopyOnWriteArrayList<>();
    private final List<Throwable> errors = new CopyOnWriteArrayList<>();

    private void fetchWalletHome() throws InterruptedException {
        WalletViewModel viewModel = new WalletViewModel();
        viewModel.jumpUrlSubject.asObservable().subscribe(urls::add);
        viewModel.errorSubject.asObservable().subscribe(errors::add);
        viewModel.fetchWalletHomeJumpUrl();
        // Polls at most 100 times at 100 ms each, about ten seconds, and stops as soon as either
        // list holds an entry; a timeout leaves both lists empty for the asserts to catch.
        for (int i = 0; i < 100 && urls.isEmpty() && errors.isEmpty(); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void theWalletHomeOpensAtTheBuyersUrl() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());

        fetchWalletHome();

        assertEquals(errors.toString(), 1, urls.size());
        assertTrue(urls.get(0), urls.get(0).contains("wallet/home?buyerId="));
    }

    @Test
    public void withoutASignedInBuyerTheWalletReportsAnError() throws InterruptedException {
        UserManager.getInstance().clearUserData();

        fetchWalletHome();

        assertEquals(0, urls.size());
        assertEquals(1, errors.size());
    }
}
