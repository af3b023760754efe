/*
 * Runs ContinuousBuyViewModel against a LocalBackend with a freshly signed-in buyer whose cart and
 * orders are made through the app's API repo. One test loads from one model and reads the result
 * from another model's subject, so the test relies on continuousBuyData reaching subscribers of
 * any instance. The other test calls loadContinuousBuy first with an id that is not the buyer's
 * order and then with a real order id, and expects a single emission.
 */
package com.priratia.xgfe.android.kmall.promotion.continuousbuy.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.data.resp.KMResContinuousBuy;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** The continuous-buy activity that the category tab loads and the user centre shows. */
@RunWith(RobolectricTestRunner.class)
public class ContinuousBuyViewModelTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    private KMallApiRepo api;

    @Before
    public void signIn() {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        api = KLBusinessApiService.getInstance().apiRepo();
    }

    /**
     * Each round idles the main looper and then sleeps 10 ms, for up to 3000 rounds (about 30
     * seconds), so deliveries on the main thread can happen. The final assert fails the test if
     * done never becomes true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aLoadByOnePageReachesThePageWatchingTheActivityWithTheDaysOrdered() throws Exception {
        // One item in the cart and one order placed give the buyer a single order day, which is
        // checked below.
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 1, 0)).toBlocking().first();
        api.createOrder(new KMReqCreateOrder(null)).toBlocking().first();
        List<KMResContinuousBuy> shown = new ArrayList<>();
        new ContinuousBuyViewModel().continuousBuyData.asObservable().subscribe(shown::add);

        // A second instance does the load while the first instance's subscriber waits.
        new ContinuousBuyViewModel().load();

        await(() -> !shown.isEmpty());
        KMResContinuousBuy.Data data = shown.get(0).getData();
        assertEquals(1, data.getOrderDays());
        assertEquals(3, data.getMaxLadderDay());
        assertEquals("再下单1天可得10元券", data.getSubTitle());
        assertEquals(1, data.getTrackBars().get(0).getNodeStatus());
    }

    @Test
    public void anOrderThatIsNotTheBuyersBringsNoActivity() throws Exception {
        ContinuousBuyViewModel model = new ContinuousBuyViewModel();
        List<KMResContinuousBuy> paid = new ArrayList<>();
        model.continuousBuy.asObservable().subscribe(paid::add);

        // 424242 is not an order of this buyer, so this load must emit nothing. Only the later
        // load with the real order id is counted.
        model.loadContinuousBuy(424242L);
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 1, 0)).toBlocking().first();
        long orderId = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order.id;
        model.loadContinuousBuy(orderId);

        await(() -> !paid.isEmpty());
        assertEquals(1, paid.size());
        // the second day's coupon is the next one to reach
        assertEquals(2, paid.get(0).getData().getTrackBars().get(1).getNodeStatus());
    }
}
