/*
 * Opens CartCouponActivity on the coupon info the local back end returns for a cart holding two of
 * goods 1001. The test lays out the list at 720×2000 so view holders exist, then taps rows. Before
 * each test a buyer logs in with a fresh random token, so the cart belongs to that test alone, and
 * after it the login is cleared. Tapping the picked coupon finishes the page with RESULT_OK and a
 * cart whose selected coupon id is 0; tapping a coupon from the disabled group leaves the page
 * open.
 */
package com.priratia.xgfe.android.kmall.coupon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartListResponseData;
import com.priratia.xgfe.android.kmall.coupon.data.resp.KMResCouponInfo;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;
import java.util.function.BooleanSupplier;

/** The cart's coupon page (/mall/page/cartSelectedCouponList) on the cart's coupons from the back end. */
@RunWith(RobolectricTestRunner.class)
public class CartCouponActivityTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    private CartCouponActivity page;

    @Before
    public void openWithTheCartsCoupons() {
        // A random token keeps this buyer's cart apart from the carts of earlier tests.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        // 179.80 in the cart: "满100减10" fits and is picked, "满300减40" doesn't
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        // The coupon info is taken from the cart list after the add, so it reflects the 179.80
        // total.
        KMResCouponInfo couponInfo = api.getCartList().toBlocking().first().data.couponInfo;
        page = Robolectric.buildActivity(CartCouponActivity.class, new Intent().putExtra("coupon_info", couponInfo))
                .setup().get();
        // A RecyclerView binds view holders only once it is laid out; without this,
        // findViewHolderForAdapterPosition returns null.
        page.couponListView.measure(0, 0);
        page.couponListView.layout(0, 0, 720, 2000);
    }

    @After
    public void logOut() {
        UserManager.getInstance().clearLogin();
    }

    /**
     * Up to 3000 rounds of draining the main looper and sleeping 10 ms, about 30 s, before
     * asserting, so a condition that never holds fails instead of hanging.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Looks a view up by id in the row bound at that adapter position; the row must be inside the
     * laid-out 2000 px.
     */
    private TextView text(int position, int id) {
        return page.couponListView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void droppingThePickedCouponAnswersWithTheCartWithoutIt() throws InterruptedException {
        // the store, its coupon, the header of those that can't be used, the coupon that can't
        assertEquals(4, page.couponListView.getAdapter().getItemCount());
        assertEquals("满100减10", text(1, R.id.tvCouponName).getText().toString());
        assertEquals("\uffe510", text(1, R.id.tvPrice).getText().toString());
        // At 179.80 the cart is 120.20 short of the 满300减40 threshold; that row's description
        // starts with 还差.
        assertTrue(text(3, R.id.tvDesc).getText().toString().startsWith("还差"));
        // Before the tap the picked coupon carries operationType 1, which the drop then acts on.
        assertEquals(1, page.couponInfo.couponGroup.get(0).poiCouponList.get(0).operationType);

        page.couponListView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The page finishes only after the back end answers, so the test waits instead of checking
        // at once.
        await(page::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        CartListResponseData cart = shadowOf(page).getResultIntent().getParcelableExtra("cart_coupon_pick_result");
        // A selected coupon id of 0 is what the returned cart carries once the coupon is dropped.
        assertEquals(0, cart.getSelectedCouponId());
    }

    @Test
    public void aCouponThatCantBeUsedIgnoresTheTap() {
        // Position 3 is the coupon that can't be used, below the disabled header at 2.
        page.couponListView.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(page.isFinishing());
        // The disabled coupon carries operationType 3, unlike the 1 of the picked one.
        assertEquals(3, page.couponInfo.disableGroup.get(0).poiCouponList.get(0).operationType);
    }
}
