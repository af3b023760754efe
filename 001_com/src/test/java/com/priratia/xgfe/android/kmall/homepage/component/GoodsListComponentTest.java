/*
 * Runs `GoodsListComponent` against the local back end, signed in. `onAttached` comes before
 * `load`, and each check waits with `await` for asynchronous responses. The tests cover the feed's
 * first row, adding it to the cart relative to what the cart already held, and paging 23 goods as
 * 20 and 3. The last test binds `CartCountCoordinator` to a `TextView` and pushes counts through
 * `CartButtonViewModel`, showing the badge only when signed in and capping it at 99+.
 */
package com.priratia.xgfe.android.kmall.homepage.component;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.awaitCartLoaded;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.inCart;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.CartCountCoordinator;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.squareup.coordinators.Coordinators;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.UUID;

/** The home tab's goods list (the feed from the back end) and the cart tab's badge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GoodsListComponentTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Before
    public void enableBoundClicks() {
        BoundClicks.enable();
    }

    @After
    public void signOut() {
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void theFeedListsTheGoodsAndACardsButtonAddsItToTheCart() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsListComponent list = new GoodsListComponent(activity);
        activity.setContentView(list.getView(), new FrameLayout.LayoutParams(-1, -1));
        list.onAttached();
        list.load();
        // The wait needs both adapter items and laid-out children, since a view holder can only be
        // found for a row that has been laid out.
        await(() -> list.getCardHandler().getItemCount() > 0 && list.getScrollView().getChildCount() > 0);

        GoodsListComponent.GoodsHolder row = (GoodsListComponent.GoodsHolder)
                list.getScrollView().findViewHolderForAdapterPosition(0);
        long csuCode = row.cartButton.getGoodsId();
        // The first row is the back end's goods 1001 with that name.
        assertEquals(1001L, csuCode);
        assertEquals("花生油 5L", row.nameView.getText().toString());
        // Waits for the cart state on the button before taking a baseline, so the baseline is not
        // read too early.
        awaitCartLoaded(row.cartButton);
        // Counting from the quantity already in the cart keeps the check true whatever earlier
        // tests added.
        int before = quantityInCart(csuCode);

        tap(row.cartButton.vDefaultAdd);
        await(() -> quantityInCart(csuCode) == before + 1);
    }

    @Test
    public void scrollingToTheLastRowLoadsTheFeedsNextPage() throws Exception {
        // The catalogue's 8 goods and 15 more: pages of 20 and 3.
        List<Long> added = backend.addGoods(1001L, 15);
        try {
            UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            GoodsListComponent list = new GoodsListComponent(activity);
            activity.setContentView(list.getView(), new FrameLayout.LayoutParams(-1, -1));
            list.onAttached();
            list.load();
            // The first page holds 20 goods.
            await(() -> list.getCardHandler().getItemCount() == 20 && list.getScrollView().getChildCount() > 0);

            // Scrolling far past the end brings the last row into view, which asks for the next
            // page.
            list.getScrollView().scrollBy(0, 100000);
            // 20 + 3 = 23 once the second page arrives.
            await(() -> list.getCardHandler().getItemCount() == 23);
            assertEquals(23, list.getCardHandler().getItemCount());
        } finally {
            backend.removeGoods(added);
        }
    }

    private static int quantityInCart(long csuCode) {
        CartButtonBase.CartData line = inCart(csuCode);
        // A goods id missing from the cart, or one with no quantity, counts as 0.
        return line == null || line.quantity == null ? 0 : line.quantity;
    }

    @Test
    public void theCartBadgeShowsTheSignedInBuyersCountUpTo99Plus() {
        // Signed out, the badge stays gone even when the count is 5.
        UserManager.getInstance().clearLogin();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView badge = new TextView(activity);
        Coordinators.bind(badge, view -> new CartCountCoordinator());
        activity.setContentView(badge);
        CartButtonViewModel.getInstance().cartCount.onNext(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());

        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        // The count is pushed again after logging in, and now it shows as "5".
        CartButtonViewModel.getInstance().cartCount.onNext(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("5", badge.getText().toString());

        // Counts above 99 show as "99+": 120 gives "99+".
        CartButtonViewModel.getInstance().cartCount.onNext(120);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("99+", badge.getText().toString());

        // A count of 0 hides the badge again.
        CartButtonViewModel.getInstance().cartCount.onNext(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());
    }
}
