/*
 * Tests the shared cart-button behaviour through NewListCartButton and supplies the static helpers
 * the other cart-button tests import. Each button gets its own Robolectric activity, recorded in
 * PAGES, so teardown can destroy every page and sign out before the next test. Cart effects are
 * checked twice: on the button's CartData and views, polled with await, and in the back end's
 * cart, read through inCart. The tests cover adding, stepping, the count dialog, refusals, limit
 * errors and a signed-out tap.
 */
package com.priratia.xgfe.android.kmall.commonwidget.cartbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.NewListCartButton;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class CartButtonBaseTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void signOut() {
        // Pages close first, then the login each signed-in test set is cleared.
        closePages();
        UserManager.getInstance().clearLogin();
    }

    /** Closes the test pages, so that their buttons stop following the cart. */
    public static void closePages() {
        // Each controller goes through pause, stop and destroy in lifecycle order. Clearing the
        // list afterwards means a later test starts with no pages.
        for (ActivityController<Activity> page : PAGES) {
            page.pause().stop().destroy();
        }
        PAGES.clear();
    }

    /**
     * Static and shared by every test class that calls onPage, so only closePages ever empties it.
     */
    private static final List<ActivityController<Activity>> PAGES = new ArrayList<>();

    /**
     * Builds and sets up a fresh activity and creates the button with it as context. The button
     * becomes the whole content view, and the looper is idled so work posted while attaching has
     * run before the test binds data.
     */
    static <T extends CartButtonBase> T onPage(Function<Context, T> create) {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        PAGES.add(page);
        Activity activity = page.get();
        T button = create.apply(activity);
        activity.setContentView(button);
        shadowOf(Looper.getMainLooper()).idle();
        return button;
    }

    /** The goods card a list hands to its cart button. */
    static KMGoodsCard.CsuGoodsCard card(long goodsId, int stock, String unit, int minQuantity) {
        // Only these four fields are set; everything else on the card keeps its default.
        KMGoodsCard.CsuGoodsCard card = new KMGoodsCard.CsuGoodsCard();
        card.csuCode = goodsId;
        card.stock = stock;
        card.skuUnit = unit;
        card.minQuantity = minQuantity;
        return card;
    }

    /** A tap; the debounced buttons take the next tap once the main looper has run. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null while no toast has been shown, which lets await poll it. The text is read from
     * the toast's view, cast to TextView.
     */
    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /**
     * Idles before each 20 ms sleep and gives up after 30 seconds, failing through the final
     * assert.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The button's first read of the cart has come back (an answer resets the limits to -1). */
    public static void awaitCartLoaded(CartButtonBase button) throws InterruptedException {
        await(() -> button.getCartData().limitNum == -1);
    }

    public static CartButtonBase.CartData inCart(long goodsId) {
        // Reads the goods' cart entry from the shared view model and blocks for the first
        // emission. The tests take null to mean the goods is not in the cart.
        return CartButtonViewModel.getInstance().fetchCart(goodsId, 1, null).toBlocking().first();
    }

    @Test
    public void aTapAddsTheGoodsAtItsMinimumAndTheCartKeepsEachChange() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        NewListCartButton button = onPage(NewListCartButton::new);
        View[] added = new View[1];
        button.setOnAddCartCallBack(view -> added[0] = view);
        // With a minimum of 2 the first tap adds 2, not 1. Plus makes 3 and minus makes 2. A
        // second minus would go to 1, below the minimum, so the goods leaves the cart.
        button.setGoodsCard(card(1001L, 40, "桶", 2));
        awaitCartLoaded(button);
        assertEquals(View.VISIBLE, button.vDefaultAdd.getVisibility());

        tap(button.vDefaultAdd);
        // The add callback receives the button's realRoot, not the button itself.
        assertSame(button.realRoot, added[0]);
        // The count changes only after the back end answers, so each check after a tap waits
        // instead of asserting at once.
        await(() -> button.getCartData().quantityValue == 2);
        assertEquals("2", button.tvCount.getText().toString());
        assertEquals(View.GONE, button.vDefaultAdd.getVisibility());
        assertEquals(2, (int) inCart(1001L).quantity);

        tap(button.ivAdd);
        await(() -> button.getCartData().quantityValue == 3);
        assertEquals(3, (int) inCart(1001L).quantity);

        // one off, then below the minimum of 2: the goods leaves the cart and the add button is back
        tap(button.ivSub);
        // Count and text are awaited together, so the view has caught up as well as the data.
        await(() -> button.getCartData().quantityValue == 2 && "2".equals(button.tvCount.getText().toString()));
        assertEquals(2, (int) inCart(1001L).quantity);
        tap(button.ivSub);
        // Removal from the back end's cart and the return of the add button are awaited one after
        // the other, so either order passes.
        await(() -> inCart(1001L) == null);
        await(() -> button.vDefaultAdd.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theCountDialogSetsTheChosenCountInTheCart() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        NewListCartButton button = onPage(NewListCartButton::new);
        // Minimum 1, so the first tap adds a single unit.
        button.setGoodsCard(card(1003L, 120, "瓶", 1));
        awaitCartLoaded(button);
        tap(button.vDefaultAdd);
        await(() -> button.getCartData().quantityValue == 1);

        // Tapping the count opens the count dialog; typing 12 and confirming sets the cart to 12
        // in one step.
        tap(button.tvCount);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editCount)).setText("12");
        dialog.findViewById(R.id.btnConfirm).performClick();
        await(() -> button.getCartData().quantityValue == 12);
        assertEquals(12, (int) inCart(1003L).quantity);
        assertEquals("12", button.tvCount.getText().toString());
    }

    @Test
    public void aRefusedAddShowsTheBackEndsReasonAndTheCountFallsBack() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        NewListCartButton button = onPage(NewListCartButton::new);
        // The back end refuses goods 2002 and its reason becomes the toast. The button falls back
        // to 0 with the add button showing, and the cart holds nothing.
        button.setGoodsCard(card(2002L, 10, "箱", 1));
        awaitCartLoaded(button);

        tap(button.vDefaultAdd);
        await(() -> latestToast() != null);
        assertEquals("商品已售罄", latestToast());
        await(() -> button.getCartItemCount() == 0 && button.vDefaultAdd.getVisibility() == View.VISIBLE);
        assertNull(inCart(2002L));
    }

    @Test
    public void aLimitRefusalAsksForAHandEditedCountOrTakesTheGoodsOutOnAStepDown() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        // Four of 1002 are in the cart before the page opens, so the button loads an existing
        // count instead of starting empty.
        CartButtonViewModel.getInstance().modifyCart(null, null, null, 1002L, 4, 1, 0).toBlocking().first();
        NewListCartButton button = onPage(NewListCartButton::new);
        button.setGoodsCard(card(1002L, 25, "桶", 1));
        await(() -> button.getCartData().quantityValue == 4);

        // Both calls carry error code 101301. With false, the toast appends the prompt to edit the
        // count by hand; with true, it shows the back end's message alone.
        button.onLoadFailed(false, new ApiException("超出限购", 101301, null));
        assertEquals("超出限购,请手动修改购买数量", latestToast());
        button.onLoadFailed(true, new ApiException("超出限购", 101301, null));
        assertEquals("超出限购", latestToast());

        // refused on a step down outside the count dialog: the goods leaves the cart
        button.onModifyFailed(false, new ApiException("低于起购", 101301, null));
        assertEquals("低于起购", latestToast());
        await(() -> inCart(1002L) == null);
    }

    @Test
    public void aSignedOutBuyerIsAskedToSignInAndNothingIsCounted() {
        // No login this time: the tap opens a dialog and the count stays 0.
        NewListCartButton button = onPage(NewListCartButton::new);
        button.setGoodsCard(card(1001L, 40, "桶", 1));

        tap(button.vDefaultAdd);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(0, button.getCartItemCount());
    }

    @Test
    public void theCountDialogStepsWithinItsBoundsAndHandsOnTheChosenCount() {
        NewListCartButton button = onPage(NewListCartButton::new);
        long[] chosen = new long[2];
        // Opens the count dialog directly for goods 1001 with 2, 2, 3. The count starts at 2 with
        // minus disabled, one plus reaches 3 and disables plus, and typed input above 3 is put
        // back, so the count stays between 2 and 3.
        Dialog dialog = button.createQuantityDialog(button.getContext(), 1001L, 2, 2, 3,
                (goodsId, quantity) -> {
                    chosen[0] = goodsId;
                    chosen[1] = quantity;
                }, button);
        dialog.show();
        EditText count = dialog.findViewById(R.id.editCount);
        assertFalse(dialog.findViewById(R.id.imageBtnSub).isEnabled());

        dialog.findViewById(R.id.imageBtnAdd).performClick();
        assertEquals("3", count.getText().toString());
        assertFalse(dialog.findViewById(R.id.imageBtnAdd).isEnabled());

        // Typing 7 goes above the bound and is corrected in place to 3.
        count.setText("7");
        assertEquals("3", count.getText().toString());

        // Confirming hands the goods id and the bounded count to the callback and closes the
        // dialog.
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertEquals(1001L, chosen[0]);
        assertEquals(3L, chosen[1]);
        assertFalse(dialog.isShowing());
    }
}
