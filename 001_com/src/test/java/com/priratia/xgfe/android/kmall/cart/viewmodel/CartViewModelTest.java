/*
 * Drives CartViewModel directly against the LocalBackend rule, with no views. setUp collects every
 * cart list the model emits, and each step waits for a new list before reading state, since
 * answers arrive asynchronously and are delivered by running the main looper. loginWithCart puts
 * goods 1001 twice and 1003 once in the back end cart, and the totals checked below follow from
 * those amounts.
 */
package com.priratia.xgfe.android.kmall.cart.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.bean.ICartData;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** The cart page's state: the cart from the local back end, selection, edit mode and deletion. */
@RunWith(RobolectricTestRunner.class)
public class CartViewModelTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    private CartViewModel model;

    /**
     * Every list cartListOutput emits, in order; its size is how the tests tell that a new cart
     * was applied.
     */
    private final List<List<ICartData>> lists = new ArrayList<>();

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void setUp() {
        model = new CartViewModel();
        model.cartListOutput.observe().subscribe(lists::add);
    }

    private void loginWithCart() {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1003, 1, 0)).toBlocking().first();
    }

    private void fetch() throws InterruptedException {
        int before = lists.size();
        model.fetchCart("0011");
        // Waits for any list beyond those counted before the call, not for particular content.
        await(() -> lists.size() > before);
    }

    private CartCsuGoodsData row(long csuId) {
        for (ICartData item : model.getCartItems()) {
            if (item instanceof CartCsuGoodsData && ((CartCsuGoodsData) item).csuId == csuId) {
                return (CartCsuGoodsData) item;
            }
        }
        // Failing here turns a missing row into an assertion error rather than a null met later.
        throw new AssertionError("no row for " + csuId);
    }

    @Test
    public void fetchListsTheCartWithItsTotals() throws InterruptedException {
        loginWithCart();
        List<Boolean> loading = new ArrayList<>();
        model.loadingOutput.observe().subscribe(loading::add);

        fetch();

        assertEquals(2, model.getCartCount());
        assertEquals(Integer.valueOf(2), row(1001).quantity);
        // 195.60 is the goods total for 1001 twice plus 1003 once, as priced by the back end.
        assertEquals("商品总额¥195.60", model.getPriceData().discountDetail);
        assertFalse(model.getPoiAddress().isEmpty());
        assertEquals(Boolean.FALSE, loading.get(loading.size() - 1));
        // Loading must start with true and end with false, whatever comes between.
        assertEquals(Collections.singletonList(true), loading.subList(0, 1));
    }

    @Test
    public void unselectingLeavesTheTotalAndTheRowAndDeletingRemovesIt() throws InterruptedException {
        loginWithCart();
        fetch();
        long sauce = row(1003).cartItemId;

        int before = lists.size();
        model.selectCartItem(sauce, false, false);
        await(() -> lists.size() > before);
        // 195.60 − 179.80 = 15.80, so unpicking 1003 at quantity 1 removes 15.80 and leaves 1001's
        // two units at 89.90 each.
        assertEquals("商品总额¥179.80", model.getPriceData().discountDetail);
        assertEquals(Collections.singletonList(row(1001).cartItemId), model.getSelectedCartItemIds(false));
        // getCsuList gives the picked goods' csuIds as a string, here only 1001.
        assertEquals("1001", model.getCsuList());

        int beforeDelete = lists.size();
        model.deleteCartItems(Collections.singletonList(sauce), false);
        await(() -> lists.size() > beforeDelete);
        assertEquals(1, model.getCartCount());
    }

    @Test
    public void editModePicksForDeletionWithoutTouchingTheOrderSelection() throws InterruptedException {
        loginWithCart();
        fetch();
        int before = lists.size();

        model.setEditMode(true);
        // With edit true the pick goes only to the deletion set: order selection keeps both goods
        // and no new list is emitted.
        model.selectCartItem(row(1003).cartItemId, true, true);

        assertTrue(model.isEditMode());
        assertTrue(model.shouldHideHintBar());
        assertEquals(Collections.singletonList(row(1003).cartItemId), model.getSelectedCartItemIds(true));
        assertEquals(2, model.getSelectedCartItemIds(false).size());
        assertEquals(before, lists.size());

        // Leaving edit mode clears the edit pick on each row.
        model.quitEditMode();
        assertFalse(row(1003).editSelected);
    }

    @Test
    public void previewOpensTheConfirmPageOnlyWithGoodsSelected() throws InterruptedException {
        loginWithCart();
        fetch();
        List<String> previews = new ArrayList<>();
        model.previewOutput.observe().subscribe(previews::add);

        // With both goods picked, preview emits the confirm page URL once.
        model.preview();
        assertEquals(Collections.singletonList(CartViewModel.PREVIEW_URL), previews);

        // The id list is taken once before the loop, and each unpick is awaited so the next starts
        // from the updated cart.
        for (Long id : model.getSelectedCartItemIds(false)) {
            int before = lists.size();
            model.selectCartItem(id, false, false);
            await(() -> lists.size() > before);
        }
        model.preview();
        // With nothing picked, preview emits nothing more.
        assertEquals(1, previews.size());
    }

    @Test
    public void aPickedActivityIsToldOnTheMainThreadOnceTheNewCartIsShown() throws InterruptedException {
        loginWithCart();
        fetch();
        List<Long> shown = new ArrayList<>();
        // The subscriber records the activity id only when called on the main thread with the row
        // already carrying the pick, and null otherwise, so a single 712 proves both the thread
        // and the order.
        model.activitySelectedOutput.observe().subscribe(picked -> shown.add(Looper.myLooper() == Looper.getMainLooper()
                && row(1001).selectedActivity != null ? row(1001).selectedActivity.activityId : null));

        model.selectActivity(row(1001).cartItemId, 712L, 2);
        await(() -> !shown.isEmpty());

        assertEquals(Collections.singletonList(712L), shown);
    }

    @Test
    public void aFailedFetchEndsLoadingAndReportsThePageError() throws InterruptedException {
        // Signed out, the fetch fails, which is how this test reaches the error path.
        UserManager.getInstance().clearLogin();
        List<Throwable> errors = new ArrayList<>();
        List<Boolean> loading = new ArrayList<>();
        model.pageErrorOutput.observe().subscribe(errors::add);
        model.loadingOutput.observe().subscribe(loading::add);

        model.fetchCart("0011");
        await(() -> !errors.isEmpty());

        // Even on failure, loading ends false and the model reports an empty cart that can't be
        // edited.
        assertEquals(Boolean.FALSE, loading.get(loading.size() - 1));
        assertTrue(model.isCartEmpty());
        assertFalse(model.canEdit());
    }
}
