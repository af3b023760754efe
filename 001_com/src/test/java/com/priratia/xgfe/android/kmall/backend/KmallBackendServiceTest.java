/*
 * Checks single back-end rules through the same business API service the app uses, each test
 * signed in as a new buyer: share tokens, buyer info, config changes since a time, and arrival
 * notices. call runs an Rx request to its first value. failure expects a TraceableException and
 * hands it back, so tests read its error code.
 */
package com.priratia.xgfe.android.kmall.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.priratia.xgfe.android.common.exception.base.TraceableException;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.req.KMReqSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.resp.KMResSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMResBuyer;
import com.priratia.xgfe.android.kmall.repo.http.KMResConfig;
import com.priratia.xgfe.android.kmall.repo.http.KMShareTokenReq;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import rx.Observable;

/** The back end's rules, reached through the app's own business API service. */
@RunWith(RobolectricTestRunner.class)
public class KmallBackendServiceTest {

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

    private static TraceableException failure(Observable<?> call) {
        try {
            call.toBlocking().first();
        } catch (TraceableException e) {
            return e;
        }
        // fail throws, so the null return only satisfies the compiler.
        fail("the call succeeded");
        return null;
    }

    @Test
    public void shareTokenIsNewForEachRequest() {
        // Two requests in a row must give different tokens, each starting with KL.
        String first = call(api.getShareToken(new KMShareTokenReq())).data.klToken;
        String second = call(api.getShareToken(new KMShareTokenReq())).data.klToken;
        assertTrue(first.startsWith("KL"));
        assertNotEquals(first, second);
    }

    @Test
    public void buyerInfoIsTheSignedInBuyersAndNeedsSignIn() {
        // The buyer's default store name and a count of two available coupons come back for the
        // signed-in buyer.
        KMResBuyer res = call(api.getBuyerInfo());
        assertEquals("朝阳便利店", res.data.buyer.defaultPoiVo.poiName);
        assertEquals(2, res.data.couponCount.availableCount);

        UserManager.getInstance().clearLogin();
        // Once signed out, the same call is refused with 402.
        assertEquals(402, failure(api.getBuyerInfo()).getErrorCode());
    }

    @Test
    public void configListHoldsOnlyWhatChangedSinceTheGivenTime() {
        // Time 0 returns both config entries; since 1700000000 only the cart page's entry is
        // newer.
        KMResConfig all = call(api.getConfigList(0));
        assertEquals(2, all.data.configList.size());
        KMResConfig newer = call(api.getConfigList(1700000000));
        assertEquals(1, newer.data.configList.size());
        assertEquals("cart", newer.data.configList.get(0).page);
        // latestUTime is a Date, so its milliseconds divided by 1000 give seconds like the
        // request's argument; asking since the newest change returns 304.
        assertEquals(304, failure(api.getConfigList(newer.data.latestUTime.getTime() / 1000)).getErrorCode());
    }

    @Test
    public void arrivalNoticeOnlyForSoldOutGoods() {
        // 2002 is sold out, so subscribing is accepted and marked as an arrival notice.
        KMResSubscribeNoticeInfo res = call(api.subscribeGoodsNotice(new KMReqSubscribeNoticeInfo(2002, 2002, 1)));
        assertTrue(res.data.isSubscribed());
        assertTrue(res.data.isArrivalNotice());
        // Subscribing again is answered, but with a different notice message.
        assertFalse(call(api.subscribeGoodsNotice(new KMReqSubscribeNoticeInfo(2002, 2002, 1))).data.noticeMessage
                .equals(res.data.noticeMessage));

        // 1001 is in stock, so a notice is refused with 400; the unknown 9999 gives 404.
        assertEquals(400, failure(api.subscribeGoodsNotice(new KMReqSubscribeNoticeInfo(1001, 1001, 1))).getErrorCode());
        assertEquals(404, failure(api.subscribeGoodsNotice(new KMReqSubscribeNoticeInfo(9999, 9999, 1))).getErrorCode());
    }
}
