/*
 * Robolectric tests for the rank and activity topic cards, run with a LocalBackend rule and
 * CartButtonBaseTest's helpers for waiting on the cart. The rank test signs in, binds a topic with
 * a null goods entry, and taps a row's add button. It then polls the cart until that goods item's
 * quantity rises by exactly one, and finally taps the card. The activity test checks that a row
 * tap opens the topic link, and that rebinding with fewer goods reuses the first row view and
 * shows the see-more strip. Started intents are read through nextStarted, which skips stray bare
 * login pages.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.awaitCartLoaded;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.inCart;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.SearchOftenButton;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.SceneTopicData;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.UUID;

/** The home feed's rank and activity cards: their goods rows, the cart button of a row, and their taps. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTopicCardsTest {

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
    public void aRankCardListsItsGoodsAndARowsButtonAddsTheGoodsToTheCart() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeFeedRankCardV2 card = new HomeFeedRankCardV2(activity);
        activity.setContentView(card, new FrameLayout.LayoutParams(-1, -2));
        SceneTopicData topic = topic("https://example.com/rank");
        topic.goodsList = Arrays.asList(goods(1001L, "花生油 5L"), null, goods(1002L, "大米 10kg"));
        card.bind(topic, 3);

        LinearLayout rows = card.findViewById(R.id.ll_goods_container);
        assertEquals("a row a goods, none for the null entry", 2, rows.getChildCount());
        HomeFeedRankGoodsCardV2 first = (HomeFeedRankGoodsCardV2) rows.getChildAt(0);
        assertEquals("花生油 5L", ((TextView) first.findViewById(R.id.tv_goods_title)).getText().toString());
        SearchOftenButton button = first.findViewById(R.id.btn_add_to_cart);
        assertEquals(1001L, (long) button.getGoodsId());
        // Waits for the button's cart data to load, so the quantity taken as before comes from the
        // loaded cart.
        awaitCartLoaded(button);
        // A goods item not yet in the cart reads as 0 here, because quantityInCart maps a missing
        // line to 0.
        int before = quantityInCart(1001L);
        tap(button.ivAdd);
        // The add completes asynchronously, so the test polls until the quantity is exactly one
        // more than before.
        await(() -> quantityInCart(1001L) == before + 1);

        // A tap on the card opens the topic's link.
        card.performClick();
        assertEquals("https://example.com/rank", nextStarted(activity).getStringExtra("url"));
    }

    @Test
    public void anActivityCardsGoodsOpensTheTopicsLinkAndARebindReusesItsRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeFeedActivityCardV2 card = new HomeFeedActivityCardV2(activity);
        activity.setContentView(card, new FrameLayout.LayoutParams(-1, -2));
        SceneTopicData topic = topic("https://example.com/activity");
        topic.goodsList = Arrays.asList(goods(1001L, "花生油 5L"), goods(1002L, "大米 10kg"));
        card.bindSceneTopic(topic, 0);
        LinearLayout rows = card.findViewById(R.id.ll_goods_container);
        assertEquals(2, rows.getChildCount());
        // Kept so a later check can show that a rebind takes this row from the pool instead of
        // inflating a new one.
        View pooled = rows.getChildAt(0);
        // The topic has no seeMore, so the see-more strip stays GONE.
        assertEquals(View.GONE, card.findViewById(R.id.ll_see_more).getVisibility());

        // Starts left over from setup are drained, so the next intent read belongs to the row tap.
        drainStarted(activity);
        rows.getChildAt(0).performClick();
        assertEquals("a goods tap opens the topic, not the goods",
                "https://example.com/activity", nextStarted(activity).getStringExtra("url"));

        SceneTopicData next = topic("https://example.com/other");
        next.goodsList = Arrays.asList(goods(1003L, "可乐 330ml×24"));
        next.seeMore = new SceneTopicData.SeeMore();
        next.seeMore.content = "更多";
        card.bindSceneTopic(next, 0);
        // The second topic has one goods item, so only one row remains.
        assertEquals(1, rows.getChildCount());
        assertSame("a row from the pool", pooled, rows.getChildAt(0));
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_see_more).getVisibility());
    }

    private static void drainStarted(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // Each pass pops one intent from one of the two queues. The empty body just repeats until
        // both are empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null
                || shadowOf(activity).getNextStartedActivity() != null) {
            // earlier starts are not this tap's
        }
    }

    /**
     * Idles, then prefers OpenedRoutes.nextStartedPastBareLogins, falling back to the activity
     * shadow's queue, and fails when neither yields an intent.
     */
    private static Intent nextStarted(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // a bare login page that an earlier test's late login-error answer opened is not this tap's
        Intent next = OpenedRoutes.nextStartedPastBareLogins();
        if (next == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    private static int quantityInCart(long csuCode) {
        CartButtonBase.CartData line = inCart(csuCode);
        // A null line and a null quantity both count as 0; otherwise the Integer quantity is
        // unboxed.
        return line == null || line.quantity == null ? 0 : line.quantity;
    }

    /**
     * Topic with the given link and a main title. Each test sets its own goods and seeMore.
     */
    private static SceneTopicData topic(String link) {
        SceneTopicData topic = new SceneTopicData();
        topic.actionLink = link;
        topic.mainTitle = new SceneTopicData.MainTitle();
        topic.mainTitle.content = "热销榜";
        return topic;
    }

    /**
     * Goods keyed by csuCode for the cart checks, with a fixed price and unit, stock 100 and a
     * minimum quantity of 1.
     */
    private static OftenBuyGoodsData goods(long csuCode, String title) {
        OftenBuyGoodsData goods = new OftenBuyGoodsData();
        goods.csuCode = csuCode;
        goods.spuTitle = title;
        goods.price = "45.6";
        goods.unit = "桶";
        goods.stock = 100;
        goods.minQuantity = 1;
        return goods;
    }
}
