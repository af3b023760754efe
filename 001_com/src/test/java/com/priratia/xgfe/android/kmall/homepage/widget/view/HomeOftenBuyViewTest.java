/*
 * Tests three often-bought card views: HomeOftenBuyView, HomeOftenBuyViewV2 and
 * HomeOftenBuyViewFullSpan, each fed by oftenBuy(csuCodes). Each view sits in a FrameLayout that
 * layout measures and lays out, so its RecyclerView creates rows that getChildAt can reach. The
 * cart helpers from CartButtonBaseTest wait for a row's cart button to load, tap it and read cart
 * lines, with LocalBackend as a rule around each test. BoundClicks is enabled before each test and
 * login is cleared after it.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.awaitCartLoaded;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.inCart;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.homepage.data.bean.HomeFeedCardData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.HomeFeedData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The home feed's often-bought cards: their goods rows, a row's cart button, the card's link. */
@RunWith(RobolectricTestRunner.class)
public class HomeOftenBuyViewTest {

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
    public void theCardShowsItsFirstThreeGoodsAndARowsButtonAddsTheGoodsToTheCart() throws Exception {
        // The buyer signs in before anything is built, so the card and its cart button are created
        // and bound signed in.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        HomeOftenBuyView card = new HomeOftenBuyView(activity);
        // The card's own layout params say 600 high, but binding must replace that height with the
        // data's 700.
        root.addView(card, new FrameLayout.LayoutParams(540, 600));
        activity.setContentView(root);
        HomeFeedCardData cardData = new HomeFeedCardData();
        cardData.height = 700;
        // Four goods are given, but this card shows only the first three in its adapter.
        cardData.oftenBuy = oftenBuy(1001L, 1002L, 1003L, 1004L);
        card.bindData(cardData);
        layout(root);

        assertEquals("the card takes the feed's height", 700, card.getLayoutParams().height);
        assertEquals(activity.getString(R.string.view_more), card.subTitleTV.getText().toString());
        assertEquals(3, card.recyclerView.getAdapter().getItemCount());
        HomeOftenBuyGoodsItemView row = (HomeOftenBuyGoodsItemView) card.recyclerView.getChildAt(0);
        assertEquals("goods 1001", ((TextView) row.findViewById(R.id.tv_goods_title)).getText().toString());
        awaitCartLoaded(row.cartRecommendButton);
        // The count is read only after the cart has loaded, so it reflects the real cart. await
        // then polls until the tap adds one, for example from 0 to 1.
        int before = quantityInCart(1001L);
        tap(row.cartRecommendButton.ivAdd);
        await(() -> quantityInCart(1001L) == before + 1);

        // A tap on the card itself opens the often-bought list's own link, not any goods link.
        card.performClick();
        assertEquals("https://example.com/oftenbuy", nextStarted(activity).getStringExtra("url"));
    }

    @Test
    public void theListVersionShowsEveryGoodsAndATappedRowOpensItsGoods() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        HomeOftenBuyViewV2 card = new HomeOftenBuyViewV2(activity);
        root.addView(card, new FrameLayout.LayoutParams(540, FrameLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        HomeFeedData feedData = new HomeFeedData();
        feedData.oftenBuy = oftenBuy(1001L, 1002L, 1003L, 1004L);
        card.bindData(feedData);
        layout(root);

        // The list version keeps all four goods, and row 1 opens goods/1002, the second code
        // passed in.
        assertEquals(4, card.recyclerView.getAdapter().getItemCount());
        card.recyclerView.getChildAt(1).performClick();
        assertEquals("https://example.com/goods/1002", nextStarted(activity).getStringExtra("url"));
    }

    @Test
    public void aFullSpanCardReboundWithoutGoodsDropsTheGoodsOfTheCardBefore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeOftenBuyViewFullSpan card = new HomeOftenBuyViewFullSpan(activity);
        HomeFeedCardData cardData = new HomeFeedCardData();
        cardData.oftenBuy = oftenBuy(1001L, 1002L);
        card.bindData(cardData);
        assertEquals(2, card.recyclerView.getAdapter().getItemCount());

        // A new card data with an empty list must clear the adapter, so the count falls from 2 to
        // 0 rather than keeping the goods from the earlier bind.
        cardData = new HomeFeedCardData();
        cardData.oftenBuy = oftenBuy();
        card.bindData(cardData);
        assertEquals(0, card.recyclerView.getAdapter().getItemCount());
    }

    /**
     * Measures at exactly 1080 wide and at most 4000 high, lays out at the measured height, then
     * idles the main looper so work queued during layout runs before the test reads rows.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    /**
     * Treats a missing cart line and a null quantity both as 0, so a goods not yet in the cart
     * counts from zero.
     */
    private static int quantityInCart(long csuCode) {
        CartButtonBase.CartData line = inCart(csuCode);
        return line == null || line.quantity == null ? 0 : line.quantity;
    }

    /**
     * Each code becomes a goods titled "goods <code>" at 45.6 per 桶, with stock 100, minimum
     * quantity 1 and a link ending in the code. The list's own link is /oftenbuy. Called with no
     * codes, it gives an empty list.
     */
    private static OftenBuyData oftenBuy(long... csuCodes) {
        OftenBuyData oftenBuy = new OftenBuyData();
        oftenBuy.actionLink = "https://example.com/oftenbuy";
        oftenBuy.goodsList = new ArrayList<>();
        for (long csuCode : csuCodes) {
            OftenBuyGoodsData goods = new OftenBuyGoodsData();
            goods.csuCode = csuCode;
            goods.spuTitle = "goods " + csuCode;
            goods.price = "45.6";
            goods.unit = "桶";
            goods.stock = 100;
            goods.minQuantity = 1;
            goods.actionLink = "https://example.com/goods/" + csuCode;
            oftenBuy.goodsList.add(goods);
        }
        return oftenBuy;
    }
}
