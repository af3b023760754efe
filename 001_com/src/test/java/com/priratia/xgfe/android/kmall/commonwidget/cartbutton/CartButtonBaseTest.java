package com.priratia.xgfe.android.kmall.commonwidget.cartbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CartButtonBaseTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    /** The abstract base's state callbacks, recorded. */
    static final class Button extends CartButtonBase {
        String tip;
        int shownQuantity = -1;
        Throwable addError;

        Button(Context context) {
            super(context);
        }

        @Override
        public int getLayout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void onAddCartAllowed() {
        }

        @Override
        public void onTipShown(String tipText) {
            tip = tipText;
            shownQuantity = 0;
        }

        @Override
        public void onCountUpdated() {
        }

        @Override
        public void onPackageChanged(int quantity, Integer discountNum, Integer originNum, String tipText) {
            shownQuantity = quantity;
        }

        @Override
        public void onCartCountChanged(int quantity, int stock) {
            shownQuantity = quantity;
        }

        @Override
        public void onLoadFailed(boolean isLoad, Throwable e) {
            addError = e;
        }

        @Override
        public void onModifyFailed(boolean isLoad, Throwable e) {
        }
    }

    @After
    public void signOut() {
        UserManager.getInstance().clearLogin();
    }

    private static Button buttonOnPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button button = new Button(activity);
        activity.setContentView(button);
        shadowOf(Looper.getMainLooper()).idle();
        return button;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static CartButtonBase.CartData inCart(long goodsId) {
        return CartButtonViewModel.getInstance().fetchCart(goodsId, 1, null).toBlocking().first();
    }

    @Test
    public void aTapAddsTheGoodsAtItsMinimumAndTheCartKeepsEachChange() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        Button button = buttonOnPage();
        button.setCartItem(1001L, 40, "桶", 2, false, "起购2桶");
        await(() -> "起购2桶".equals(button.tip));

        button.addToCart();
        assertEquals(2, button.shownQuantity);
        await(() -> button.getCartData().quantityValue == 2);
        assertEquals(2, (int) inCart(1001L).quantity);

        button.addToCart();
        await(() -> button.getCartData().quantityValue == 3);
        assertEquals(3, (int) inCart(1001L).quantity);

        // one off, then below the minimum of 2: the goods leaves the cart
        button.removeFromCart();
        await(() -> button.getCartData().quantityValue == 2 && button.getCartItemCount() == 2);
        assertEquals(2, (int) inCart(1001L).quantity);
        button.removeFromCart();
        assertEquals(0, button.getCartItemCount());
        await(() -> inCart(1001L) == null);
    }

    @Test
    public void aRefusedAddReportsTheFailureAndTheCountFallsBack() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        Button button = buttonOnPage();
        button.setCartItem(999_999L, 10, "件", 1, false, "");

        button.addToCart();
        assertEquals(1, button.getCartItemCount());
        await(() -> button.addError != null);
        assertTrue(button.addError instanceof ApiException);
        assertEquals(0, button.getCartItemCount());
    }

    @Test
    public void aSignedOutBuyerIsAskedToSignInAndNothingIsCounted() {
        Button button = buttonOnPage();
        button.setCartItem(1001L, 40, "桶", 1, false, "");

        button.addToCart();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(0, button.getCartItemCount());
    }

    @Test
    public void theCountDialogStepsWithinItsBoundsAndHandsOnTheChosenCount() {
        Button button = buttonOnPage();
        long[] chosen = new long[2];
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

        count.setText("7");
        assertEquals("3", count.getText().toString());

        dialog.findViewById(R.id.btnConfirm).performClick();
        assertEquals(1001L, chosen[0]);
        assertEquals(3L, chosen[1]);
        assertFalse(dialog.isShowing());
    }
}
