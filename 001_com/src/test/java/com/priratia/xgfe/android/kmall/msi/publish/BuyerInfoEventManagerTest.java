/*
 * Registers the buyer-info listener, publishes MSCEventEmitterBuyerInfo on the MSI event bus, and
 * waits for UserManager to record the code of the buyer-info fetch that follows. With a buyer
 * signed in the code is 200 and the stored shop address matches a direct fetch; with no one signed
 * in the back end's 402 is kept.
 */
package com.priratia.xgfe.android.kmall.msi.publish;

import static org.junit.Assert.assertEquals;

import com.meituan.msi.MsiEventBus;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

/** A mini program's "buyer info changed" event makes the app fetch and keep the buyer's info again. */
@RunWith(RobolectricTestRunner.class)
public class BuyerInfoEventManagerTest {
    @Rule
    public final LocalBackend backend = new LocalBackend();

    private final UserManager user = UserManager.getInstance();

    @After
    public void forget() {
        user.clearUserData();
    }

    /**
     * Polls up to 100 × 100 ms while the code is still 0, so 0 means no answer yet; a code still 0
     * at the end is returned and fails the assertion.
     */
    private int publishAndWaitForCode() throws InterruptedException {
        BuyerInfoEventManager.register();
        MsiEventBus.publish("MSCEventEmitterBuyerInfo", "default", null, false);
        for (int i = 0; i < 100 && user.getBuyerInfoCode() == 0; i++) {
            Thread.sleep(100);
        }
        return user.getBuyerInfoCode();
    }

    @Test
    public void theEventStoresTheBuyersShopAddress() throws InterruptedException {
        user.loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        // The expected address comes from a blocking direct fetch against the same LocalBackend,
        // so the test does not hard-code it.
        long expected = KLBusinessApiService.getInstance().apiRepo().getBuyerInfo().toBlocking().first()
                .data.buyer.defaultPoiVo.poiAddressId;

        assertEquals(200, publishAndWaitForCode());
        assertEquals(expected, user.getPoiAddressId());
    }

    @Test
    public void aRefusedFetchKeepsTheBackEndsErrorCode() throws InterruptedException {
        // No one signs in here, and @After cleared any earlier user, so the fetch is refused.
        assertEquals(402, publishAndWaitForCode());
    }
}
