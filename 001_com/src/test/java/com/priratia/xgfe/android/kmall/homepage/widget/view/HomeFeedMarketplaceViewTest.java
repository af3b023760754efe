/*
 * Robolectric tests for the marketplace cards: V2, V3, the home layout and the full-span feed
 * card. Each is bound from a KMMarketplace built by marketplace(n), which has n goods, two header
 * subtitles and one landing link. The tests then drive the card through onPositionChanged, header
 * and button taps, or layout params, and read back the cells, subtitle, button text and drawables.
 * setUp enables BoundClicks, signs out and removes the clickedActionButton preference, so a button
 * tap in an earlier test does not carry over. signOut clears the login again afterwards.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.commonwidget.AutoScrollRecyclerView;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMMarketplace;
import com.priratia.xgfe.android.kmall.homepage.widget.layout.ExStaggeredGridLayoutManager;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

/** The home marketplace cards (the feed's two-column ones, the home's own): pages of goods, the header and its button. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedMarketplaceViewTest {

    /**
     * Created fresh in setUp. It hosts every card, and nextStarted falls back to its
     * started-activity queue.
     */
    private Activity activity;

    @Before
    public void setUp() {
        BoundClicks.enable();
        UserManager.getInstance().clearLogin();
        // commit, not apply, so the removal is written synchronously before the test body runs.
        AppModule.getKmallPreferences().edit().remove("clickedActionButton").commit();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void signOut() {
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void aPageTwoGoodsUnderTheirPicturesAndTheNextPageMovesTheCellsAndSubtitle() {
        HomeFeedMarketplaceViewV2 card = new HomeFeedMarketplaceViewV2(activity);
        activity.setContentView(card);
        KMMarketplace marketplace = marketplace(5);
        card.bindData(marketplace);
        // Idling lets anything the bind posted run before visibility and item counts are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, card.getVisibility());
        // five goods, two a page, no loop: the fifth is dropped
        AutoScrollRecyclerView pictures = card.findViewById(R.id.rvGoodsList);
        assertEquals(2, pictures.itemCount);
        HomeMarketplaceGoodsInfoListLayout cells = card.findViewById(R.id.llGoodsInfoList);
        assertEquals("goods 0", title(cells, 0));
        assertEquals("goods 1", title(cells, 1));
        assertEquals("page A", card.subTitleText.getText().toString());
        assertEquals("去看看", card.actionButton.getText().toString());

        // With two pages, position 3 lands on page index 1, which gives goods 2 and 3 and the
        // second subtitle.
        card.onPositionChanged(3);
        assertEquals("goods 2", title(cells, 0));
        assertEquals("goods 3", title(cells, 1));
        assertEquals("page B", card.subTitleText.getText().toString());
        // The selected page index is written into the bound data's headerArea.currentIndex.
        assertEquals(1, marketplace.headerArea.currentIndex);
    }

    @Test
    public void aLoopingCardFillsItsLastPageFromTheFirstGoodsAndTooFewGoodsHideIt() {
        HomeFeedMarketplaceViewV3 card = new HomeFeedMarketplaceViewV3(activity);
        KMMarketplace marketplace = marketplace(3);
        marketplace.goodsArea = new KMMarketplace.GoodsArea();
        // With canLoop set, three goods still make two pages. Page 1 takes goods 2 and then wraps
        // to goods 0 to fill its second slot.
        marketplace.goodsArea.canLoop = true;
        card.bindData(marketplace);
        HomeMarketplaceGoodsInfoListLayout cells = card.findViewById(R.id.llGoodsInfoList);
        card.onPositionChanged(1);
        assertEquals("goods 2", title(cells, 0));
        assertEquals("goods 0", title(cells, 1));

        // One goods item cannot fill a page, so the card hides itself with GONE.
        card.bindData(marketplace(1));
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void theHeaderOpensTheLandingPageOnceSignedInAndTheButtonThenSaysBuyNow() {
        HomeFeedMarketplaceViewV2 card = new HomeFeedMarketplaceViewV2(activity);
        activity.setContentView(card);
        card.bindData(marketplace(4));

        // Signed out, a header tap still starts an activity, but not one carrying the landing url.
        card.headerArea.performClick();
        assertNotEquals("https://example.com/market", nextStarted().getStringExtra("url"));

        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        card.actionButton.performClick();
        assertEquals("https://example.com/market", nextStarted().getStringExtra("url"));
        // A second of looper time lets delayed work from the tap run, after which the button reads
        // buy_now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.buy_now), card.actionButton.getText().toString());

        // Rebinding with fresh data keeps buy_now rather than going back to actionBtn's text, so
        // the tapped state outlives a bind.
        card.bindData(marketplace(4));
        assertEquals(activity.getString(R.string.buy_now), card.actionButton.getText().toString());
    }

    @Test
    public void theHomeCardPagesFourGoodsAndItsButtonArrowTurnsOnceTapped() {
        HomeMarketplaceLayout card = new HomeMarketplaceLayout(activity);
        activity.setContentView(card);
        // This card needs more goods than the others: three hide it, while eight make two picture
        // pages, which is four goods a page.
        card.bindData(marketplace(3));
        assertEquals(View.GONE, card.getVisibility());

        card.bindData(marketplace(8));
        assertEquals(View.VISIBLE, card.getVisibility());
        AutoScrollRecyclerView pictures = card.findViewById(R.id.rvGoodsList);
        assertEquals(2, pictures.itemCount);
        // Compound drawables are ordered left, top, right, bottom, so index 2 is the end arrow. It
        // is clickedDrawable before a tap and buyNowDrawable after a signed-in tap.
        assertSame(card.clickedDrawable, card.actionButton.getCompoundDrawables()[2]);

        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        card.actionButton.performClick();
        nextStarted();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(card.buyNowDrawable, card.actionButton.getCompoundDrawables()[2]);
    }

    @Test
    public void theFullWidthCardShowsFourGoodsCellsAndTakesBothFeedColumns() {
        HomeFeedMarketplaceViewFullSpan card = new HomeFeedMarketplaceViewFullSpan(activity);
        card.bindData(marketplace(4));
        HomeMarketplaceGoodsInfoListLayout cells = card.findViewById(R.id.llGoodsInfoList);
        assertTrue(cells.goodsInfoViews[3] instanceof HomeMarketplaceGoodsItemViewFullSpan);
        assertEquals("goods 3", title(cells, 3));

        // The params are the ExStaggeredGridLayoutManager subclass held as the base type.
        // setFullSpanLayout must switch on full span in the params already attached to the card.
        StaggeredGridLayoutManager.LayoutParams params = new ExStaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        card.setLayoutParams(params);
        card.setFullSpanLayout();
        assertTrue(params.isFullSpan());
    }

    /**
     * Reads the title text of the goods cell in the given column.
     */
    private static String title(HomeMarketplaceGoodsInfoListLayout cells, int column) {
        return ((TextView) cells.goodsInfoViews[column].findViewById(R.id.tvTitle)).getText().toString();
    }

    /**
     * Builds data with feed index 6, subtitles page A and page B, the landing link and goodsCount
     * goods numbered from 0. Each goods item has csuCode 200 plus its number and its own picture
     * and link.
     */
    private static KMMarketplace marketplace(int goodsCount) {
        KMMarketplace marketplace = new KMMarketplace();
        marketplace.feedIndex = 6;
        marketplace.headerArea = new KMMarketplace.HeaderArea();
        marketplace.headerArea.title = "特价市场";
        marketplace.headerArea.actionBtn = "去看看";
        marketplace.headerArea.actionLink = "https://example.com/market";
        marketplace.headerArea.subTitleList = new ArrayList<>();
        Collections.addAll(marketplace.headerArea.subTitleList,
                KMMarketplace.SubTitleInfo.create("page A", null), KMMarketplace.SubTitleInfo.create("page B", null));
        marketplace.goodsList = new ArrayList<>();
        for (int i = 0; i < goodsCount; i++) {
            KMMarketplace.GoodsItem item = new KMMarketplace.GoodsItem();
            item.csuCode = 200 + i;
            item.title = "goods " + i;
            item.picUrl = "https://example.com/pic/" + i + ".png";
            item.actionLink = "https://example.com/goods/" + i;
            marketplace.goodsList.add(item);
        }
        return marketplace;
    }

    /**
     * Idles the main looper, then takes the next started intent from the application shadow,
     * falling back to the activity's. It fails if neither has one.
     */
    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }
}
