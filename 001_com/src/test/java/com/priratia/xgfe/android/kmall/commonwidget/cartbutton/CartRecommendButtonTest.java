/*
 * Checks the recommendation-style cart buttons, reusing the list-button helpers for pages, waits
 * and cart reads. A signed-in buyer binds a goods through setCartItem and waits for the first cart
 * read. The test then taps plus and checks the count on the button, in its badge and in the back
 * end's cart. The home-feed variant is also given a goods card, and a tap shows that card's
 * minimum text as a toast before the goods is added.
 */
package com.priratia.xgfe.android.kmall.commonwidget.cartbutton;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.closePages;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.awaitCartLoaded;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.card;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.inCart;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.latestToast;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.onPage;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartRecommendButton;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.HomeFeedRecommendButton;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class CartRecommendButtonTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void signOut() {
        // Pages from onPage sit in the shared static list, so this class has to close them itself.
        closePages();
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void aTapOnARecommendationPutsItInTheCartAndTheBadgeCountsIt() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        CartRecommendButton button = onPage(CartRecommendButton::new);
        View[] added = new View[1];
        button.setOnAddCartCallBack(view -> added[0] = view);
        // Minimum 1, so one tap adds one; the badge stays GONE while the cart holds none of the
        // goods.
        button.setCartItem(1002L, 25, "桶", 1, false, null);
        awaitCartLoaded(button);
        assertEquals(View.GONE, button.tvCartNum.getVisibility());

        tap(button.ivAdd);
        // This button passes itself to the add callback, where the list button passes its
        // realRoot.
        assertSame(button, added[0]);
        await(() -> button.getCartData().quantityValue == 1);
        assertEquals("1", button.tvCartNum.getText().toString());
        assertEquals(1, (int) inCart(1002L).quantity);
        assertEquals(View.VISIBLE, button.tvCartNum.getVisibility());
    }

    @Test
    public void aHomeFeedCardsButtonTipsTheMinimumAndPutsItInTheCart() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        HomeFeedRecommendButton button = onPage(HomeFeedRecommendButton::new);
        // The card and setCartItem both carry minimum 3. A tap toasts the card's minimum text and
        // adds all 3 at once.
        button.csuGoodsCard = card(1003L, 120, "瓶", 3);
        button.csuGoodsCard.minQuantityInfo = "3瓶起订";
        button.setCartItem(1003L, 120, "瓶", 3, false, null);
        awaitCartLoaded(button);

        tap(button.ivAdd);
        assertEquals("3瓶起订", latestToast());
        await(() -> button.getCartData().quantityValue == 3);
        assertEquals(3, (int) inCart(1003L).quantity);
    }
}
