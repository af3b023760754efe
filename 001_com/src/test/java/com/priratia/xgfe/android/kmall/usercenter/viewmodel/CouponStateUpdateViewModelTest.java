/*
 * Checks, against LocalBackend, that CouponStateUpdateViewModel marks as read only the coupon ids
 * it is handed. signIn logs a buyer in and takes the API repo from the service singleton.
 * coupons() fetches the first page of the buyer's coupons synchronously. The update completes
 * asynchronously, so the test polls with await until the back end reports the shown coupon as
 * read, then checks that the next coupon is still unread.
 */
package com.priratia.xgfe.android.kmall.usercenter.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.CouponModel;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** The coupons a page showed become seen on the back end; the others stay unseen. */
@RunWith(RobolectricTestRunner.class)
public class CouponStateUpdateViewModelTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    private KMallApiRepo api;

    @Before
    public void signIn() {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        api = KLBusinessApiService.getInstance().apiRepo();
    }

    private List<KMCoupon> coupons() {
        // Asks for page 1 with 20 per page and blocks until the first emission.
        return api.getMyCouponList(1, 20).toBlocking().first().getData().getCouponList();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 3000 rounds of about 10 ms (30 s), idling the main looper so callbacks posted
        // there run. The supplier here calls coupons(), so each round makes a blocking request.
        // The final assertTrue fails the test if the condition never held.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theShownCouponBecomesSeenAndTheOthersStayUnseen() throws Exception {
        List<KMCoupon> before = coupons();
        // At least two coupons are needed: one to mark as shown and one to check stays untouched.
        assertTrue(before.size() > 1);
        long shown = before.get(0).getId();

        // Only the first coupon's id is passed.
        new CouponStateUpdateViewModel(CouponModel.getInstance()).updateCouponState(Collections.singletonList(shown));

        await(() -> coupons().get(0).getReadStatus() == KMCoupon.ReadStatus.READ);
        // Index 1 is read from a fresh list, which assumes the back end keeps the same order
        // between calls.
        assertEquals(KMCoupon.ReadStatus.UNREAD, coupons().get(1).getReadStatus());
    }
}
