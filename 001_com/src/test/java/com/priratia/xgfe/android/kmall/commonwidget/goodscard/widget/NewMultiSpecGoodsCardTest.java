/*
 * Drives a NewMultiSpecGoodsCard on a Robolectric activity against the LocalBackend rule. One test
 * opens the card's spec rows, adds one spec to the cart through a row's button, and checks the
 * statistics event and the card's in-cart count. The other uses the card through its
 * ExposeUtils.CardStateListener side and checks its index, its one-time exposure report and its
 * out-of-stock state. Both tests build their goods with NewMultiSpecSubGoodsCardTest.peanutOil and
 * wrap them in a CardStateListener model whose cid is the page the events are filed under. Login
 * is cleared before and after each test.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.awaitCartLoaded;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.inCart;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.ExposeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/** A multi-spec goods' card: its specs open as rows, and a row puts its spec in the cart. */
@RunWith(RobolectricTestRunner.class)
public class NewMultiSpecGoodsCardTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Before
    public void signOut() {
        UserManager.getInstance().clearLogin();
    }

    /**
     * Drains the work the cards posted on the main looper while the buyer may still be logged in,
     * and only then signs out.
     */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void chooseSpecOpensARowASpecAndARowsButtonPutsItsSpecInTheCartCountedOnTheCard() throws Exception {
        // The token is random, so no two runs share it; the cart taps below act for this logged-in
        // buyer.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KMGoodsCard goods = NewMultiSpecSubGoodsCardTest.peanutOil();
        // expandTip is the text the card's moreSpecAction shows, as the assertion below checks.
        goods.expandTip = "共2个规格";
        CardStateListener model = CardStateListener.create(goods);
        model.setCid("page_category");
        NewMultiSpecGoodsCard card = new NewMultiSpecGoodsCard(activity);
        activity.setContentView(card);
        // Idling the main looper after binding runs any work the card posted, so the assertions
        // see its settled state.
        card.bindCardItem(model);
        shadowOf(Looper.getMainLooper()).idle();

        // the card shows its default spec; its goods go in the cart by spec, so it has no button
        assertEquals("¥36/桶", card.salesPriceView.getText().toString());
        assertEquals(View.GONE, card.addToCartButton.getVisibility());
        assertEquals("共2个规格", card.moreSpecAction.getText().toString());
        assertEquals("选规格", card.chooseSpecAction.getText().toString());
        assertEquals(View.GONE, card.subCardContainer.getVisibility());

        // The first tap on chooseSpecAction fills subCardContainer with one
        // NewMultiSpecSubGoodsCard per spec in goodsCsuList order, so child 0 is the 5L spec 1001
        // and child 1 is the 1.8L spec 1005.
        tap(card.chooseSpecAction);
        assertEquals(View.VISIBLE, card.subCardContainer.getVisibility());
        assertEquals(2, card.subCardContainer.getChildCount());
        NewMultiSpecSubGoodsCard big = (NewMultiSpecSubGoodsCard) card.subCardContainer.getChildAt(0);
        NewMultiSpecSubGoodsCard small = (NewMultiSpecSubGoodsCard) card.subCardContainer.getChildAt(1);
        assertEquals("5L/桶", big.skuSpecWithOriginPriceView.getText().toString());
        assertEquals("¥89.9/桶", big.csuPricePerUnitView.getText().toString());
        assertEquals("¥36/桶", small.csuPricePerUnitView.getText().toString());
        // rows are divided, but for the last
        assertEquals(View.VISIBLE, big.dividerView.getVisibility());
        assertEquals(View.GONE, small.dividerView.getVisibility());

        // The event count taken before the tap lets the loop below look only at events this add
        // produced.
        int before = Statistics.getChannel().getEvents().size();
        awaitCartLoaded(small.addToCartButton);
        // Adds the 1.8L row's spec, code 1005; the 5L spec 1001 must stay out of the cart.
        tap(small.addToCartButton.ivAdd);
        await(() -> small.addToCartButton.getCartData().quantityValue == 1);
        assertNotNull(inCart(1005L));
        assertNull(inCart(1001L));
        boolean reported = false;
        List<EventInfo> events = Statistics.getChannel().getEvents();
        // An add counts as reported when an event carries the card's cid and a custom map with
        // csu_id 1005 as a Long and is_add 1 as an Integer; equals on the boxed values means a
        // different number type would not match.
        for (EventInfo event : events.subList(before, events.size())) {
            Map<?, ?> custom = event.val_lab == null ? null : (Map<?, ?>) event.val_lab.get("custom");
            reported |= "page_category".equals(event.val_cid) && custom != null
                    && Long.valueOf(1005L).equals(custom.get("csu_id")) && Integer.valueOf(1).equals(custom.get("is_add"));
        }
        assertTrue(reported);

        // closed again, the card counts its goods in the cart
        tap(card.chooseSpecAction);
        // The closing tap removes the rows from the container rather than just hiding them, so the
        // child count drops to 0.
        assertEquals(0, card.subCardContainer.getChildCount());
        // The count is waited on, not read at once, because it shows only after the card has the
        // cart's quantity of 1 for spec 1005.
        await(() -> card.countInCartView.getVisibility() == View.VISIBLE);
        assertEquals("1", card.countInCartView.getText().toString());

        // the buyer's cart is left as it was
        tap(card.chooseSpecAction);
        // Reopening builds new rows, so the 1.8L row is looked up again at index 1 rather than
        // reusing small.
        NewMultiSpecSubGoodsCard row = (NewMultiSpecSubGoodsCard) card.subCardContainer.getChildAt(1);
        awaitCartLoaded(row.addToCartButton);
        // One step down from quantity 1 takes spec 1005 out of the cart, and the test waits until
        // the backend no longer holds it.
        tap(row.addToCartButton.ivSub);
        await(() -> inCart(1005L) == null);
    }

    @Test
    public void aListReleasingTheCardReportsItsExposureOnceAndItsIndexIsTheModelsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CardStateListener model = CardStateListener.create(NewMultiSpecSubGoodsCardTest.peanutOil());
        model.setCid("page_search");
        NewMultiSpecGoodsCard view = new NewMultiSpecGoodsCard(activity);
        // The card is used through its ExposeUtils.CardStateListener interface; before any
        // setIndex call its index reads -1.
        ExposeUtils.CardStateListener card = view;
        assertEquals(-1, card.getIndex());
        activity.setContentView(view);
        view.bindCardItem(model);
        // The model is told binding has finished before the exposure calls below.
        model.onBindFinished();

        int before = Statistics.getChannel().getEvents().size();
        card.setIndex(4);
        assertEquals(4, card.getIndex());
        assertFalse(card.isOutOfStock());
        // Two releases in a row must yield exactly one new event, filed under page_search with the
        // model's goods id as csu_id.
        card.onRelease();
        card.onRelease();
        List<EventInfo> events = Statistics.getChannel().getEvents();
        assertEquals(before + 1, events.size());
        assertEquals("page_search", events.get(before).val_cid);
        Map<?, ?> custom = (Map<?, ?>) events.get(before).val_lab.get("custom");
        assertEquals(model.getGoodsId(), custom.get("csu_id"));
        assertFalse(card.isOutOfStock());

        // shown again, the card goes back to its plain picture and is not reported again
        card.onExposure();
        assertFalse(card.isOutOfStock());
        assertEquals(before + 1, Statistics.getChannel().getEvents().size());
        assertFalse(card.isSelectable());
        // the spec it shows sold out, its goods are out of stock
        model.csu.salesTypeErrorInfo = "已售罄";
        assertTrue(card.isOutOfStock());
    }
}
