/*
 * Robolectric tests of the cart's recommended-goods rows. The goods helper builds a one-CSU
 * KMGoodsList with a fixed price, unit and stock, and the tests feed such lists through
 * CartNewRecommendGroupData into CartAdapter and CartRecommendContainerView, or straight into a
 * CartRecommendGridItemView. They check which of a row's three slots show, that an incomplete
 * group hides its row, that a tap starts a detail activity carrying the csuCode, and that a cover
 * loaded from a local file lands on the card's image. Each test starts logged out with bound
 * clicks enabled, and tearDown drains the main looper.
 */
package com.priratia.xgfe.android.kmall.cartv2.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartNewRecommendGroupData;
import com.priratia.xgfe.android.kmall.cart.data.bean.ICartData;
import com.priratia.xgfe.android.kmall.cart.widget.CartRecommendContainerView;
import com.priratia.xgfe.android.kmall.cart.widget.CartRecommendGridItemView;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListCsu;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/** The cart list's rows of recommended goods: three slots a row, drawn from the shared goods list. */
@RunWith(RobolectricTestRunner.class)
public class CartAdapterRecommendTest {

    /**
     * Holds the PNG files the cover test points the card's URLs at; JUnit deletes them after each
     * test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // Every test runs with no logged-in user.
        UserManager.getInstance().clearLogin();
        BoundClicks.enable();
    }

    @After
    public void tearDown() {
        // Runs whatever the test left posted on the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The CSU code doubles as the SKU code, so a card's currentCsu.csuCode can be checked against
     * the code given here.
     */
    private static KMGoodsList goods(long csuCode, String title) {
        KMResGoodsListCsu csu = new KMResGoodsListCsu();
        csu.csuCode = csuCode;
        // The cast is lossless for the small codes these tests use.
        csu.skuCode = (int) csuCode;
        csu.spuTitle = title;
        csu.skuUnit = "袋";
        csu.salesPrice = new BigDecimal("52.00");
        csu.stock = 30;
        csu.minQuantity = 1;
        KMGoodsList goods = new KMGoodsList();
        goods.csuResVos = new ArrayList<>(Collections.singletonList(csu));
        return goods;
    }

    @Test
    public void aRecommendRowShowsItsGoodsHidesAnIncompleteRowAndATapOpensTheGoodsDetail() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CartAdapter adapter = new CartAdapter();
        list.setAdapter(adapter);
        // A fixed 1080x1920 size gives the list room to lay out both rows.
        activity.setContentView(list, new ViewGroup.LayoutParams(1080, 1920));

        List<KMGoodsList> recommended = Arrays.asList(goods(1001L, "花生油 5L"), goods(1002L, "大米 10kg"));
        List<ICartData> rows = new ArrayList<>();
        // The three-argument form with 0 and 2 gives a row showing the first two goods, with its
        // third slot left empty.
        rows.add(new CartNewRecommendGroupData(recommended, 0, 2));
        // a second full row would need six goods
        rows.add(new CartNewRecommendGroupData(recommended, 1));
        // Passes both rows to the adapter; the first should render and the second should hide
        // itself.
        adapter.setData(rows);
        // RecyclerView creates view holders only during layout, so without this explicit measure
        // and layout, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        // The row's item view is a ViewGroup whose three children are the slots, in order.
        ViewGroup first = (ViewGroup) list.findViewHolderForAdapterPosition(0).itemView;
        CartRecommendGridItemView item = (CartRecommendGridItemView) first.getChildAt(0);
        assertEquals(View.VISIBLE, item.getVisibility());
        assertEquals(View.VISIBLE, first.getChildAt(1).getVisibility());
        // The empty third slot is INVISIBLE rather than GONE, so it keeps its width and the two
        // shown cards stay in their columns.
        assertEquals(View.INVISIBLE, first.getChildAt(2).getVisibility());
        assertEquals(1001L, item.currentCsu.csuCode);
        // The group that cannot fill a row renders as a GONE item view.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.getVisibility());

        // The click starts an activity, which Robolectric records; its intent must carry the
        // tapped goods' csuCode as a long extra.
        item.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(1001L, opened.getLongExtra("csuCode", 0));
    }

    @Test
    public void aRowHiddenForAnIncompleteGroupShowsAgainWhenBoundToACompleteOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CartRecommendContainerView row = new CartRecommendContainerView(activity);
        List<KMGoodsList> recommended = Arrays.asList(goods(1001L, "花生油 5L"), goods(1002L, "大米 10kg"));
        // The same row object is bound twice; the switch from GONE back to VISIBLE shows that
        // binding a complete group resets the visibility an incomplete one set.
        row.bindGroupDataToShop(new CartNewRecommendGroupData(recommended, 1));
        assertEquals(View.GONE, row.getVisibility());

        row.bindGroupDataToShop(new CartNewRecommendGroupData(recommended, 0, 2));
        assertEquals(View.VISIBLE, row.getVisibility());
    }

    @Test
    public void aCoverThatDownloadsStaysOnTheCard() throws Exception {
        // A real 4x4 PNG is written so that the image loader has something it can decode from a
        // file URI.
        File cover = folder.newFile("cover.png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", cover);
        KMGoodsList goods = goods(1001L, "花生油 5L");
        // The cover URL points at the decodable PNG, while the single still picture is an empty
        // file.
        goods.csuResVos.get(0).coverVideoUrl = Uri.fromFile(cover).toString();
        goods.csuResVos.get(0).picUrls = Collections.singletonList(Uri.fromFile(folder.newFile("still.png")).toString());
        CartRecommendGridItemView card = new CartRecommendGridItemView(Robolectric.buildActivity(Activity.class).setup().get());
        // Binds the card with position 0 and a "page_cart" string before startGif begins the cover
        // load.
        card.bindRecommend(goods, 0, "page_cart");

        card.startGif();
        // Up to 500 rounds, each advancing the looper clock by 20 ms and sleeping 10 ms real time:
        // about 10 seconds of looper time and 5 seconds real at most, after which the not-null
        // assertion fails.
        for (int i = 0; i < 500 && card.goodsImage.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertNotNull(card.goodsImage.getDrawable());
        // Once the cover is drawn, the image view crops it to fill.
        assertEquals(ImageView.ScaleType.CENTER_CROP, card.goodsImage.getScaleType());
    }
}
