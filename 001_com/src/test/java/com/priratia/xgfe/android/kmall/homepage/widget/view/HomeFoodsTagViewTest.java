/*
 * Robolectric test of HomeFoodsTagView. It binds a HomeFeedData built by feed, then reads the
 * card's public views and its play state. One feed carries a price range and same-style data, and
 * the card is tapped signed out and then signed in. A second feed with a signed-out price text and
 * a cover video is then bound to the same card. Login lives in the UserManager singleton, so
 * signOut wraps every test, and nextStarted picks up whatever activity a tap started.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.priratia.xgfe.android.kmall.homepage.data.bean.FoodsTagCard;
import com.priratia.xgfe.android.kmall.homepage.data.bean.HomeFeedData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.SameStyleData;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.UUID;

/** The home feed's foods tag card: its goods, price rules, same-style entry, tap and play state. */
@RunWith(RobolectricTestRunner.class)
public class HomeFoodsTagViewTest {

    @Before
    @After
    public void signOut() {
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void theCardShowsItsGoodsAndSameStyleAndATapOpensTheGoodsOnceSignedIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeFoodsTagView card = new HomeFoodsTagView(activity);
        activity.setContentView(card);
        HomeFeedData feed = feed("https://example.com/goods/1001");
        // Only a min and a max price are set, with no single price, so the price text must include
        // the "12.5-15" range.
        feed.foodsTagCard.goods.minSalesPrice = new BigDecimal("12.5");
        feed.foodsTagCard.goods.maxSalesPrice = new BigDecimal("15");
        feed.foodsTagCard.sameStyleInfo = new SameStyleData();
        feed.foodsTagCard.sameStyleInfo.title = "同款";
        card.bindFeed(feed);

        assertEquals("花生油 5L", card.goodsNameView.titleView.getText().toString());
        assertEquals(View.VISIBLE, card.priceTV.getVisibility());
        assertTrue("no price: the min-max range", card.priceTV.getText().toString().contains("12.5-15"));
        assertEquals(View.GONE, card.unLoginTextView.getVisibility());
        assertEquals(View.VISIBLE, card.sameStyleInfoLayout.getVisibility());

        // Signed out, a tap must still start an activity, since nextStarted asserts that one
        // exists, but its url extra must not be the goods link.
        card.performClick();
        assertNotEquals("https://example.com/goods/1001", nextStarted(activity).getStringExtra("url"));
        // The token is random on each run, so no fixed token value is needed.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        card.performClick();
        assertEquals("https://example.com/goods/1001", nextStarted(activity).getStringExtra("url"));

        // Signed-out text replaces the price; no same-style data hides it; a video plays once.
        HomeFeedData other = feed("https://example.com/goods/1002");
        other.foodsTagCard.goods.visibleForLogin = "登录后查看价格";
        other.foodsTagCard.goods.coverVideoUrl = "https://example.com/v.mp4";
        card.bindFeed(other);
        assertEquals(View.GONE, card.priceTV.getVisibility());
        assertEquals("登录后查看价格", card.unLoginTextView.getText().toString());
        assertEquals(View.GONE, card.sameStyleInfoLayout.getVisibility());
        assertTrue(card.canPlay());
        card.startPlay();
        assertTrue(card.isPlaying());
        // Stopping after a start leaves hasPlayed true, and the card then reports that it cannot
        // play the video again.
        card.stopPlay();
        assertTrue(card.hasPlayed());
        assertTrue("played once: not again", !card.canPlay());
    }

    /**
     * Builds a feed at csuIndex 3 whose foods tag card holds one goods: code 1001, a title, a unit
     * and the given link. Callers add prices, same-style data, signed-out text or video. Both
     * feeds in the test share code 1001 and differ only in their link.
     */
    private static HomeFeedData feed(String link) {
        HomeFeedData feed = new HomeFeedData();
        feed.csuIndex = 3;
        feed.foodsTagCard = new FoodsTagCard();
        OftenBuyGoodsData goods = new OftenBuyGoodsData();
        goods.csuCode = 1001L;
        goods.spuTitle = "花生油 5L";
        goods.unit = "桶";
        goods.actionLink = link;
        feed.foodsTagCard.goods = goods;
        return feed;
    }

    /**
     * Idles the main looper first so queued start requests run. It then checks the application's
     * shadow and falls back to the activity's shadow, because a view may start activities through
     * either context. It fails when neither started anything.
     */
    private static Intent nextStarted(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }
}
