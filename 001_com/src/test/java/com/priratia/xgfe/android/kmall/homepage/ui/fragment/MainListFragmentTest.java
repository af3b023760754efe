/*
 * Tests MainListFragment, the home list whose sections come from the back end through an Epoxy
 * adapter, hosted in an ObjectContainerActivity. The main test logs in, sets a city, fills the
 * cart and creates an order through the API repo. It then shows the fragment and waits for three
 * things: an often-bought goods row among the models, the MainListUnpaidFragment child, and the
 * refresh spinner to stop. After that it checks the section order, adds goods through a card's
 * cart button and pays from the unpaid banner. The other two tests show that without a city
 * nothing loads and a pull to refresh stops at once.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.awaitCartLoaded;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.inCart;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.airbnb.epoxy.EpoxyControllerAdapter;
import com.airbnb.epoxy.EpoxyModel;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.commonwidget.ObjectContainerActivity;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.NewSingleSpecGoodsCard;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.GoodsTitleItemModel;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.MainBannerItemModel;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.MainKingKongItemModel_;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.OftenCategoryItemModel;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.OftenGoodsItemModel;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMResCoordinateInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMResCreateOrder;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.UUID;

/** The older home list from its fragment: sections from the back end, a goods card's cart button, the unpaid-order banner. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class MainListFragmentTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * This runs both before and after each test, so a test starts clean even when a previous one
     * failed or left posted work. The looper is drained before the user data is cleared.
     */
    @Before
    @After
    public void signOut() {
        shadowOf(Looper.getMainLooper()).idle();
        // the login and the city
        UserManager.getInstance().clearUserData();
    }

    /**
     * Sets the buyer's city on UserManager. The tests that leave it out show that nothing loads
     * without it.
     */
    private static void inCity() {
        KMResCoordinateInfo city = new KMResCoordinateInfo();
        city.data = new KMResCoordinateInfo.DataBean();
        city.data.cityId = 110100L;
        city.data.cityName = "北京";
        UserManager.getInstance().setCoordinateInfo(city);
    }

    private static MainListFragment show(ObjectContainerActivity activity) {
        MainListFragment fragment = new MainListFragment();
        // commitNow attaches the fragment synchronously, and the idle then runs the work its
        // start-up posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Reads a copy of the Epoxy controller's current models, so each call sees the list as built
     * at that moment.
     */
    private static List<EpoxyModel<?>> models(MainListFragment fragment) {
        return ((EpoxyControllerAdapter) fragment.mainListView.getAdapter()).getCopyOfModels();
    }

    /**
     * Returns zero when the cart has no line for the goods or the line's quantity is null, so the
     * before and after values compare as plain ints.
     */
    private static int quantityInCart(long csuCode) {
        CartButtonBase.CartData line = inCart(csuCode);
        return line == null || line.quantity == null ? 0 : line.quantity;
    }

    @Test
    public void theListShowsTheBackEndsCategoriesACardAddsToTheCartAndTheUnpaidBannerPays() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        inCity();
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        // The repo's blocking calls fill the cart and then create an order. This gives ordered
        // goods 1001, expected later on the often-bought card, and an unpaid order for the banner.
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        KMResCreateOrder.NWOrder order = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order;

        ObjectContainerActivity activity = Robolectric.buildActivity(ObjectContainerActivity.class).setup().get();
        MainListFragment fragment = show(activity);
        // the back end's banners and category grid, the ordered goods as the often-bought list under
        // their category, then the buyer's unpaid order as a banner
        await(() -> models(fragment).stream().anyMatch(m -> m instanceof OftenGoodsItemModel));
        await(() -> fragment.getChildFragmentManager().findFragmentByTag(MainListUnpaidFragment.class.getName()) != null);
        // The three waits cover separate asynchronous sources. Once the spinner is off, the models
        // are read a single time.
        await(() -> !fragment.swipeRefreshLayout.isRefreshing());
        List<EpoxyModel<?>> models = models(fragment);
        // The leading sections are fixed: the banner first, then the category grid.
        assertTrue(models.get(0) instanceof MainBannerItemModel);
        assertTrue(models.get(1) instanceof MainKingKongItemModel_);
        // The often-bought block is located by its category row. A title row must sit directly
        // above it and a goods row directly after it.
        int often = models.indexOf(models.stream().filter(m -> m instanceof OftenCategoryItemModel).findFirst().get());
        assertTrue(models.get(often - 1) instanceof GoodsTitleItemModel);
        assertEquals("粮油调味", ((OftenCategoryItemModel) models.get(often)).categoryInfo.name);
        assertTrue(models.get(often + 1) instanceof OftenGoodsItemModel);

        // Scrolling and idling bring the goods row into the laid-out range, so a holder exists for
        // it.
        fragment.mainListView.scrollToPosition(often + 1);
        shadowOf(Looper.getMainLooper()).idle();
        NewSingleSpecGoodsCard card = (NewSingleSpecGoodsCard) fragment.mainListView.findViewHolderForAdapterPosition(often + 1).itemView;
        assertEquals(1001L, (long) card.listCartButton.getGoodsId());
        long csuCode = card.listCartButton.getGoodsId();
        // The quantity is read only after the button has loaded the cart. That makes before a real
        // baseline, and one tap must raise it by exactly one.
        awaitCartLoaded(card.listCartButton);
        int before = quantityInCart(csuCode);
        tap(card.listCartButton.ivAdd);
        await(() -> quantityInCart(csuCode) == before + 1);

        // the banner's pay: the order's pay bill, handed to the pay page
        MainListUnpaidFragment unpaid = (MainListUnpaidFragment) fragment.getChildFragmentManager()
                .findFragmentByTag(MainListUnpaidFragment.class.getName());
        // The banner's child fragment must hold the id of the order created above.
        assertEquals(Long.valueOf(order.id), unpaid.unpaidOrderId);
        unpaid.btnGoToPay.performClick();
        // the tap is taken once no other comes for 250 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The activity start comes after further asynchronous work, hence the wait. peek leaves
        // the intent queued for the get on the next line.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        // Only the simple class name is compared, whatever the package.
        assertEquals("BizPayActivity", pay.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertNotNull(pay.getExtras());
    }

    @Test
    public void withoutACityNothingIsLoaded() {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        ObjectContainerActivity activity = Robolectric.buildActivity(ObjectContainerActivity.class).setup().get();
        MainListFragment fragment = show(activity);
        // Without a city there are no models, no spinner and no unpaid-order child fragment.
        assertTrue(models(fragment).isEmpty());
        assertFalse(fragment.swipeRefreshLayout.isRefreshing());
        assertTrue(fragment.getChildFragmentManager().findFragmentByTag(MainListUnpaidFragment.class.getName()) == null);
    }

    @Test
    public void aPullWithoutACityStopsTheSpinner() {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        ObjectContainerActivity activity = Robolectric.buildActivity(ObjectContainerActivity.class).setup().get();
        MainListFragment fragment = show(activity);
        // The spinner is turned on by hand, as a pull would do. Without a city, refreshData must
        // turn it off synchronously, because the check follows with no looper idle.
        fragment.swipeRefreshLayout.setRefreshing(true);
        fragment.refreshData();
        assertFalse(fragment.swipeRefreshLayout.isRefreshing());
    }
}
