/*
 * Exercises the local back end's cart endpoints through the app's KMallApiRepo, each test as a
 * newly signed-in buyer. call runs an Rx request to its first value, while errorCode expects a
 * TraceableException and returns its code. Refusals are checked that way: 400 for a choice that
 * doesn't fit, 404 for something unknown or absent. Cart answers are read back through rows and
 * row, which flatten the enabled groups into goods rows and find one by csu id. Each test changes
 * cart state step by step and checks both the answer of a call and the cart read afterwards.
 */
package com.priratia.xgfe.android.kmall.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.priratia.xgfe.android.common.exception.base.TraceableException;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.req.KMReqReceiveCoupon;
import com.priratia.xgfe.android.kmall.cart.data.req.KMReqSelectAssistant;
import com.priratia.xgfe.android.kmall.cart.data.req.KMReqSwitchCartCsu;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartEnableGroupData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartListResponseData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartSelectActivityRequestData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartWrapperData;
import com.priratia.xgfe.android.kmall.cart.data.resp.KMSavingAssistantInfo;
import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.repo.KMReqChangeReceiveAddress;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import rx.Observable;

/** The back end's cart choices (activities, specs, store copies, coupons, saving assistant) through KMallApiRepo. */
@RunWith(RobolectricTestRunner.class)
public class CartChoicesBackendTest {

    /**
     * Two store address ids; the cart a test fills before any store switch is FIRST's, as
     * eachStoreKeepsItsCartAndOneCopiesIntoAnother shows.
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
     * Any other exception type escapes and fails the test; the return after fail only satisfies
     * the compiler, since fail throws.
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

    private void add(long csuId, int quantity) {
        call(api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(csuId, quantity, 0)));
    }

    /**
     * Walks enableGroupList, then each group's cartItemList, taking each wrapper's goodsItem; rows
     * outside the enabled groups are not seen.
     */
    private static List<CartCsuGoodsData> rows(CartListResponseData res) {
        List<CartCsuGoodsData> rows = new ArrayList<>();
        for (CartEnableGroupData group : res.data.enableGroupList) {
            for (CartWrapperData wrapper : group.cartItemList) {
                rows.add(wrapper.goodsItem);
            }
        }
        return rows;
    }

    private static CartCsuGoodsData row(CartListResponseData res, long csuId) {
        // Null when the csu has no row, which is how the tests show a row has left the cart.
        return rows(res).stream().filter(r -> r.csuId == csuId).findFirst().orElse(null);
    }

    private static KMReqChangeReceiveAddress store(long poiAddressId) {
        // Carries only the store's address id, enough for selectReceiver and to name a store.
        KMReqChangeReceiveAddress req = new KMReqChangeReceiveAddress();
        req.poiAddressId = poiAddressId;
        return req;
    }

    /** A saving option as the cart's saving assistant reads it. */
    private static KMSavingAssistantInfo.DiscountInfo option(String json) {
        // Gson's fromJson on a string parses leniently, so the options below can use unquoted keys
        // and single-quoted strings.
        return new Gson().fromJson(json, KMSavingAssistantInfo.DiscountInfo.class);
    }

    @Test
    public void anActivityOfTheGoodsSetsItsPriceAndOthersAreRefused() {
        add(1001, 2);
        CartCsuGoodsData goods = row(call(api.getCartList()), 1001);
        // Csu 1001 offers two activities and none is chosen at first.
        assertEquals(2, goods.activityList.size());
        assertNull(goods.selectedActivity);

        CartListResponseData res = call(api.selectCartActivity(
                CartSelectActivityRequestData.createCartSelectActivityRequestData(goods.cartItemId, 712L, 2)));
        assertEquals(712L, row(res, 1001).selectedActivity.activityId.longValue());
        // Activity 712 on two units prices each at 81.90.
        assertEquals(0, new BigDecimal("81.90").compareTo(row(res, 1001).price));
        // 2 x 81.90 with the 满100减10 coupon
        assertEquals(0, new BigDecimal("153.80").compareTo(new BigDecimal(res.data.priceInfo.totalPrice)));

        // Neither 711 with quantity 2 nor 721 with quantity 1 is accepted for this row, and a
        // refusal leaves 712 chosen.
        assertEquals(400, errorCode(api.selectCartActivity(
                CartSelectActivityRequestData.createCartSelectActivityRequestData(goods.cartItemId, 711L, 2))));
        assertEquals(400, errorCode(api.selectCartActivity(
                CartSelectActivityRequestData.createCartSelectActivityRequestData(goods.cartItemId, 721L, 1))));
        // A null activity and quantity clears the choice, and the price returns to 89.90.
        res = call(api.selectCartActivity(
                CartSelectActivityRequestData.createCartSelectActivityRequestData(goods.cartItemId, null, null)));
        assertNull(row(res, 1001).selectedActivity);
        assertEquals(0, new BigDecimal("89.90").compareTo(row(res, 1001).price));
    }

    @Test
    public void aCartGoodsSwitchesOnlyToAnotherSpecOfItsSpu() {
        KMGoodsCard card = call(api.getCartSpecList(1001)).data.goodsCard;
        // 1001's spec list holds 1001 and 1005, its spu's two specs, while 1003 lists only itself.
        assertEquals(Arrays.asList(1001L, 1005L), Arrays.asList(card.getGoodsCsuList().get(0).csuCode,
                card.getGoodsCsuList().get(1).csuCode));
        assertEquals(1, call(api.getCartSpecList(1003)).data.goodsCard.getGoodsCsuList().size());

        add(1001, 3);
        // Switching moves the whole row: 1001's row is gone and 1005 takes its quantity of 3.
        assertTrue(call(api.switchCartCsu(new KMReqSwitchCartCsu(1001, 1005))).data.resultMessage.contains("1.8L"));
        CartListResponseData cart = call(api.getCartList());
        assertNull(row(cart, 1001));
        assertEquals(3, row(cart, 1005).quantity.intValue());

        // 1001 is no longer in the cart, so switching it is 404; 1002 is not a spec of 1005's spu,
        // so that is 400.
        assertEquals(404, errorCode(api.switchCartCsu(new KMReqSwitchCartCsu(1001, 1005))));
        assertEquals(400, errorCode(api.switchCartCsu(new KMReqSwitchCartCsu(1005, 1002))));
        assertEquals(404, errorCode(api.getCartSpecList(9999)));
    }

    @Test
    public void eachStoreKeepsItsCartAndOneCopiesIntoAnother() {
        add(1003, 2);
        call(api.selectReceiver(store(SECOND)));
        // SECOND's cart is empty while FIRST holds the two units of 1003.
        assertTrue(rows(call(api.getCartList())).isEmpty());

        CartListResponseData copied = call(api.copyCart(FIRST, SECOND));
        assertEquals(2, row(copied, 1003).quantity.intValue());
        assertFalse(copied.data.toastMessage.isEmpty());
        call(api.copyCart(FIRST, SECOND));
        // Copying adds to what the target holds, so a second copy gives 2 + 2 = 4 in SECOND while
        // FIRST keeps 2.
        assertEquals(4, row(call(api.getCartList()), 1003).quantity.intValue());

        call(api.selectReceiver(store(FIRST)));
        assertEquals(2, row(call(api.getCartList()), 1003).quantity.intValue());
        // A store can't copy into itself, and 1 is no known store.
        assertEquals(400, errorCode(api.copyCart(FIRST, FIRST)));
        assertEquals(404, errorCode(api.copyCart(FIRST, 1)));
    }

    @Test
    public void theOfferedCouponIsReceivedOnceAndChosenWhenTheGoodsReachIt() {
        add(1003, 4);
        CartListResponseData cart = call(api.getCartList());
        // Four units of 1003 reach an offered coupon, whose activity and coupon ids come from the
        // cart answer.
        assertTrue(cart.data.couponInfo.hasAvailableCoupon);
        long activityId = cart.data.couponInfo.availableActivityId;
        long couponId = cart.data.couponInfo.availableCouponId;

        // Receiving with true also chooses the coupon: one selected, the total falls to 58.20, and
        // the offer leaves the cart.
        CartListResponseData res = call(api.receiveCartCoupon(KMReqReceiveCoupon.createKMReqReceiveCoupon(activityId, couponId, true)));
        assertEquals(1, res.data.couponInfo.selectedCouponIds.size());
        assertEquals(0, new BigDecimal("58.20").compareTo(new BigDecimal(res.data.priceInfo.totalPrice)));
        assertNull(res.data.couponInfo.availableActivityId);
        // The received coupon now shows in the buyer's list, three on a first page of ten.
        assertEquals(3, call(api.getMyCouponList(1, 10)).getData().getCouponList().size());

        // The same coupon can't be received twice; unknown activity 9 is 404, and coupon 9 without
        // an activity is 400.
        assertEquals(400, errorCode(api.receiveCartCoupon(KMReqReceiveCoupon.createKMReqReceiveCoupon(activityId, couponId, true))));
        assertEquals(404, errorCode(api.receiveCartCoupon(KMReqReceiveCoupon.createKMReqReceiveCoupon(9L, null, true))));
        assertEquals(400, errorCode(api.receiveCartCoupon(KMReqReceiveCoupon.createKMReqReceiveCoupon(null, 9L, true))));
    }

    @Test
    public void aSavingOptionPutsItsActivitiesOnAndTakesThemOff() {
        add(1001, 1);
        add(2001, 1);
        String activities = "{csuCode:1001,activityType:1,activityId:711},{csuCode:2001,activityType:1,activityId:721}";
        // One option putting activity 711 on 1001 and 721 on 2001.
        KMSavingAssistantInfo.DiscountInfo option = option("{activityList:[" + activities + "]}");

        CartListResponseData on = call(api.selectSavingAssistant(KMReqSelectAssistant.createKMReqSelectAssistant(true, option)));
        assertEquals(711L, row(on, 1001).selectedActivity.activityId.longValue());
        // Taking the option on chooses both activities, and 2001 is priced 22.00 under 721.
        assertEquals(0, new BigDecimal("22.00").compareTo(row(on, 2001).price));

        // Taking the same option off clears the activities on both rows.
        CartListResponseData off = call(api.selectSavingAssistant(KMReqSelectAssistant.createKMReqSelectAssistant(false, option)));
        assertNull(row(off, 1001).selectedActivity);
        assertNull(row(off, 2001).selectedActivity);

        KMSavingAssistantInfo.DiscountInfo notInCart = option("{activityList:[" + activities
                + ",{csuCode:1003,activityType:1,activityId:711}]}");
        // 1003 is not in the cart, so the whole option is refused and none of its activities is
        // applied, not even 1001's.
        assertEquals(404, errorCode(api.selectSavingAssistant(KMReqSelectAssistant.createKMReqSelectAssistant(true, notInCart))));
        assertNull(row(call(api.getCartList()), 1001).selectedActivity);
        KMSavingAssistantInfo.DiscountInfo couponPackage = option("{couponPackageInfo:{uniqueNo:'P1',virtualSkuCode:5}}");
        // An option carrying only a coupon package is refused with 404.
        assertEquals(404, errorCode(api.selectSavingAssistant(KMReqSelectAssistant.createKMReqSelectAssistant(true, couponPackage))));
    }
}
