/*
 * Covers two cart buttons from the goods detail page, built on the shared helpers.
 * NewDetailCartButton is bound with a whole goods detail: its minimum text appears after binding,
 * and the first tap adds the minimum and swaps the add bar for the minus and plus row. Each later
 * plus adds one. DetailGoodsItemCartButton is checked against a count view it is handed, which
 * shows the cart's total over every code in csuCodes, not just the bound goods.
 */
package com.priratia.xgfe.android.kmall.commonwidget.cartbutton;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.closePages;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.awaitCartLoaded;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.inCart;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.onPage;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.DetailGoodsItemCartButton;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.NewDetailCartButton;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DetailCartButtonsTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void signOut() {
        closePages();
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void theDetailPagesAddBarPutsTheGoodsInTheCartAndTurnsIntoTheStepper() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        NewDetailCartButton button = onPage(NewDetailCartButton::new);
        KMGoodsDetail detail = new KMGoodsDetail();
        detail.csuId = 1002L;
        detail.stock = 25;
        detail.skuUnit = "桶";
        // Minimum 1, so the first tap puts one in the cart.
        detail.minQuantity = 1;
        detail.minQuantityInfo = "1桶起订";
        button.bindGoodsDetail(detail);
        // The minimum text shows once binding has finished, so it is awaited rather than read at
        // once.
        await(() -> "1桶起订".equals(button.tvMinQuantityInfo.getText().toString()));
        assertEquals(View.VISIBLE, button.vDefaultAdd.getVisibility());

        tap(button.vDefaultAdd);
        await(() -> button.getCartData().quantityValue == 1);
        // After the add, the minus and plus row is showing in place of the add bar.
        assertEquals(View.VISIBLE, button.vgSubAddRoot.getVisibility());
        assertEquals(1, (int) inCart(1002L).quantity);

        tap(button.ivAdd);
        // Count and text are awaited together so the shown number matches the new count.
        await(() -> button.getCartData().quantityValue == 2 && "2".equals(button.tvCount.getText().toString()));
        assertEquals(2, (int) inCart(1002L).quantity);
        assertTrue(button.ivAdd.isEnabled());
    }

    @Test
    public void aSimilarGoodsButtonCountsWhatTheCartHoldsOfAllItsCodes() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        // Two of 1001 are in the cart before the page opens.
        CartButtonViewModel.getInstance().modifyCart(null, null, null, 1001L, 2, 1, 0).toBlocking().first();
        FontScaleTextView[] count = new FontScaleTextView[1];
        // the row binds its count view and the similar goods' codes before the button goes on screen
        DetailGoodsItemCartButton button = onPage(context -> {
            DetailGoodsItemCartButton itemButton = new DetailGoodsItemCartButton(context);
            count[0] = new FontScaleTextView(context);
            // The count view is kept in an array so the lambda can set it and the test can read it
            // later.
            itemButton.bindCountView(count[0]);
            itemButton.csuCodes = Arrays.asList(1001L, 1003L);
            return itemButton;
        });
        // Binding 1003 with minimum 3 makes the tap add 3. The shared count view then shows 2 of
        // 1001 plus 3 of 1003, which is 5.
        button.setCartItem(1003L, 120, "瓶", 3, false, null);
        awaitCartLoaded(button);

        tap(button.getIvAdd());
        await(() -> button.getCartData().quantityValue == 3);
        assertEquals(3, (int) inCart(1003L).quantity);
        await(() -> "5".equals(count[0].getText().toString()));
        assertEquals(View.VISIBLE, count[0].getVisibility());
    }
}
