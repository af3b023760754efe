/*
 * Checks receiver selection, receiver editing and cart-coupon checks of KMallApiRepo against a
 * LocalBackend, with a buyer signed in before each test. chosen reads the receiver list and
 * returns the id of the receiver flagged as default, so each test can see which receiver is
 * selected after its calls. call blocks for the first emission, and errorCode returns the
 * TraceableException code or fails the test.
 */
package com.priratia.xgfe.android.kmall.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.priratia.xgfe.android.common.exception.base.TraceableException;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.coupon.data.req.CartCouponUseReq;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMPoiChangeResult;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateContactPerson;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;

import rx.Observable;

/** The receiver, coupon and after-sale declarations of KMallApiRepo, answered by the local back end. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverCouponApiTest {

    /**
     * Receiver ids the back end starts with; FIRST is the default before any switch.
     */
    private static final long FIRST = 6001, SECOND = 6002;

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
     * fail always throws, so the return after it is never reached. Other exception types fail the
     * test directly.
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

    private static KMReqChangeReceiveAddress pick(long poiAddressId) {
        KMReqChangeReceiveAddress req = new KMReqChangeReceiveAddress();
        req.poiAddressId = poiAddressId;
        return req;
    }

    private long chosen() {
        return call(api.getReceiverList()).data.stream().filter(p -> p.defaultFlag).findFirst().get().poiAddressId;
    }

    @Test
    public void switchingTheReceiverTellsWhetherTheStoreChangedAndTheContactIsSaved() {
        assertEquals(FIRST, chosen());
        // Moving to SECOND reports a store change along with a description. Picking SECOND again
        // reports poiChanged 0.
        KMPoiChangeResult.Data changed = call(api.selectReceiver(pick(SECOND))).data;
        assertEquals(1, changed.poiChanged);
        assertFalse(changed.changedDesc.isEmpty());
        assertEquals(SECOND, chosen());
        assertEquals(0, call(api.selectReceiver(pick(SECOND))).data.poiChanged);

        // An eleven-digit phone is accepted and saved together with the name.
        call(api.updateReceiver(new KMReqUpdateContactPerson(SECOND, "王五", "13900000009")));
        KMBuyer.KMPoi receiver = call(api.getReceiver(SECOND)).getData();
        assertEquals("王五", receiver.getRecipientName());
        assertEquals("13900000009", receiver.getRecipientTel());
    }

    @Test
    public void unknownReceiversAndBadPhonesAreRefused() {
        // Id 1 matches no receiver (404), and a five-digit phone is refused (400). Neither call
        // changes the chosen receiver.
        assertEquals(404, errorCode(api.selectReceiver(pick(1))));
        assertEquals(400, errorCode(api.updateReceiver(new KMReqUpdateContactPerson(FIRST, "王五", "12345"))));
        assertEquals(FIRST, chosen());
    }

    @Test
    public void aCartCouponIsTakenOnlyWhenTheSelectedGoodsReachIt() {
        // With two units of 1001 in the cart, the first listed coupon is refused and the second is
        // taken.
        call(api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)));
        List<KMCoupon> coupons = call(api.getMyCouponList(1, 20)).getData().getCouponList();
        assertEquals(2, coupons.size());
        KMCoupon over300 = coupons.get(0), over100 = coupons.get(1);

        assertEquals(400, errorCode(api.checkCartCoupon(new CartCouponUseReq(over300.getId(), 1, ""))));
        assertEquals(over100.getId(), call(api.checkCartCoupon(new CartCouponUseReq(over100.getId(), 1, ""))).getSelectedCouponId());
        // With 2 as the second argument and the coupon's id as the third, the check selects no
        // coupon and returns 0. Page 2 of the coupon list is empty, so the buyer holds only these
        // two coupons.
        assertEquals(0, call(api.checkCartCoupon(new CartCouponUseReq(over100.getId(), 2, String.valueOf(over100.getId())))).getSelectedCouponId());
        assertTrue(call(api.getMyCouponList(2, 20)).getData().getCouponList().isEmpty());
    }
}
