/*
 * Robolectric tests for two home-tab view models. AddressViewModel's emitted address is compared
 * with the buyer info fetched for the same signed-in buyer. The PopupViewModel singleton is driven
 * through route links, coupon requests and popup loads, and its coupon dialog events are counted.
 * The popup test resets the singleton first, because its state outlives a single test.
 */
package com.priratia.xgfe.android.kmall.homepage.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The home tab's address pop and the coupon dialog of the link the home was opened with. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabViewModelsTest {

    /**
     * Declared as a JUnit rule so its setup and teardown run around each test.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Test
    public void theAddressPopShowsTheReceivingAddressOfTheBuyersCurrentShop() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        // Blocking on the first item gives the expected address synchronously, before the model is
        // asked for it.
        String expected = UserManager.getInstance().fetchBuyerInfo().toBlocking().first()
                .data.buyer.defaultPoiVo.recipientAddress;
        AddressViewModel model = new AddressViewModel();
        List<String> shown = new ArrayList<>();
        model.address.subscribe(shown::add);

        model.requestAddress();
        // The request completes asynchronously. The loop drains the main looper and sleeps in
        // turn, stopping at the first emission or after 3000 rounds of at least 10 ms, about 30
        // seconds.
        for (int i = 0; i < 3000 && shown.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Exactly one emission is expected; a second one would mean the address was pushed twice.
        assertEquals(1, shown.size());
        // The non-empty check keeps the equality from passing on two empty addresses.
        assertTrue(!expected.isEmpty());
        assertEquals(expected, shown.get(0));
    }

    @Test
    public void aLinksCouponShowsItsDialogOnceUntilTheHomeIsOpenedAgain() {
        PopupViewModel popups = PopupViewModel.getInstance();
        popups.reset();
        List<Boolean> dialogs = new ArrayList<>();
        popups.couponDialogEvent.subscribe(dialogs::add);

        // Neither a home link without couponId nor a mailto link may emit a dialog.
        popups.handleRouteUrl("https://shop.example/home?source=push");
        popups.handleRouteUrl("mailto:buyer@shop.example");
        assertEquals(0, dialogs.size());

        // After this link, the explicit request and the popup load, exactly one event is expected,
        // not one per call.
        popups.handleRouteUrl("https://shop.example/home?couponId=88");
        popups.showCouponDialog("88");
        popups.loadPopups();
        assertEquals(1, dialogs.size());

        // a new opening: the popups reload and the coupon waits for the next link
        popups.reset();
        popups.loadPopups();
        // The reload alone adds no event, so the count stays at 1.
        assertEquals(1, dialogs.size());
        // A request for a different coupon id after the reset raises the count to 2.
        popups.showCouponDialog("89");
        assertEquals(2, dialogs.size());
    }
}
