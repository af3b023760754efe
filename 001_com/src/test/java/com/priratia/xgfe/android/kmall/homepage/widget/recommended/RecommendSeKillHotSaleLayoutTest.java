/*
 * Robolectric tests of RecommendSeKillHotSaleLayout.setData, which takes a KMResSecKillHotSales
 * and an optional end-of-session callback. The sales helper builds a response from three counts:
 * sec-kill, on-sale and hot-sale goods. The tiles helper counts the children of a column's goods
 * container. Each test states its case as three counts and reads back which columns were added and
 * how many tiles each holds. The cases cover two, three and eight sec-kill goods, the countdown
 * reaching its end, and inputs that hide the row.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.recommended;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResSecKill;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResSecKillHotSales;
import com.priratia.xgfe.android.kmall.homepage.data.resp.SecKillHotSaleGoods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The home header's sec-kill / hot-sale row: which columns show, how many tiles, the countdown's end. */
@RunWith(RobolectricTestRunner.class)
public class RecommendSeKillHotSaleLayoutTest {

    @Test
    public void fewerThanThreeSecKillGoodsLeaveTheRowToFourHotSaleGoods() {
        RecommendSeKillHotSaleLayout layout = newLayout();
        // Two sec-kill goods are below the three that earn a column, so the five hot-sale goods
        // fill the row alone, cut to four tiles.
        layout.setData(sales(2, 0, 5), null);

        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals("only the hot-sale column", 1, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof HotSaleView);
        assertEquals(4, tiles(layout.getChildAt(0)));
    }

    @Test
    public void threeSecKillGoodsShareTheRowWithTwoHotSaleGoods() {
        RecommendSeKillHotSaleLayout layout = newLayout();
        // Three sec-kill, three on-sale and four hot-sale goods. Sec kill is expected first with
        // three tiles, then hot sale cut to two.
        layout.setData(sales(3, 3, 4), null);

        assertEquals(2, layout.getChildCount());
        assertTrue("sec kill on the left", layout.getChildAt(0) instanceof SecKillView);
        assertEquals(3, tiles(layout.getChildAt(0)));
        assertEquals(2, tiles(layout.getChildAt(1)));
    }

    @Test
    public void eightSecKillGoodsWithoutHotSaleFillFourPairedTiles() {
        RecommendSeKillHotSaleLayout layout = newLayout();
        // Eight sec-kill goods and a single hot-sale goods give one sec-kill column, holding four
        // tiles for the eight goods.
        KMResSecKillHotSales sales = sales(8, 0, 1);
        layout.setData(sales, null);

        assertEquals(1, layout.getChildCount());
        SecKillView secKill = (SecKillView) layout.getChildAt(0);
        assertEquals(4, tiles(secKill));
        // This reads the bound response, which must still list all eight goods after setData.
        assertEquals("the row is bound to all eight", 8, sales.data.secKill.getGoodsList().size());
    }

    @Test
    public void noShowableGoodsHideTheRowAndTheSessionsEndIsTold() {
        RecommendSeKillHotSaleLayout layout = newLayout();
        AtomicInteger ended = new AtomicInteger();
        KMResSecKillHotSales sales = sales(4, 0, 0);
        // A short countdown so the session ends inside the polling loop's window.
        sales.data.secKill.countDown = 2;
        // The callback is a method reference that counts how often the end is reported.
        layout.setData(sales, ended::incrementAndGet);
        // The countdown ticks on a real one-second interval.
        for (int i = 0; i < 60 && ended.get() == 0; i++) {
            // Each round advances the shadow looper by 100 ms and sleeps 100 ms of wall time.
            // Sixty rounds allow about six seconds, ample for a countdown of 2 at one tick a
            // second.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(100);
        }
        assertEquals("the countdown's end reaches the callback", 1, ended.get());

        // These are the same two sec-kill goods as the first test, but with three hot-sale goods
        // instead of five, and the row must hide.
        layout.setData(sales(2, 0, 3), null);
        assertEquals(View.GONE, layout.getVisibility());

        // A null response must hide the row too, without throwing.
        layout.setData(null, null);
        assertEquals(View.GONE, layout.getVisibility());
    }

    /**
     * Sleeps without a checked exception. On interruption it restores the thread's interrupt flag,
     * so the interruption is not lost.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Each layout gets its own started activity and becomes its content view, so it is attached to
     * a window before setData.
     */
    private static RecommendSeKillHotSaleLayout newLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecommendSeKillHotSaleLayout layout = new RecommendSeKillHotSaleLayout(activity);
        activity.setContentView(layout);
        return layout;
    }

    /**
     * Tiles are the direct children of the column's goods container. A column without that id
     * gives null here and the call throws.
     */
    private static int tiles(View column) {
        ViewGroup goods = column.findViewById(R.id.ll_recommended_goods);
        return goods.getChildCount();
    }

    /**
     * The sec-kill and hot-sale sections are always created, even with zero goods. onSale stays
     * null unless its count is positive, so a count of 0 means an absent section rather than an
     * empty one.
     */
    private static KMResSecKillHotSales sales(int secKill, int onSale, int hotSale) {
        KMResSecKillHotSales sales = new KMResSecKillHotSales();
        sales.data = new KMResSecKillHotSales.Data();
        sales.data.secKill = new KMResSecKill.SecKill();
        sales.data.secKill.mainTitle = "限时秒杀";
        sales.data.secKill.goodsList = goods(secKill, 100);
        if (onSale > 0) {
            sales.data.onSale = new KMResSecKillHotSales.OnSale();
            sales.data.onSale.goodsList = goods(onSale, 200);
        }
        sales.data.hotSale = new KMResSecKillHotSales.HotSale();
        sales.data.hotSale.subTitle = "热卖";
        sales.data.hotSale.goodsList = goods(hotSale, 300);
        return sales;
    }

    /**
     * Codes count up from firstCode, and callers use the bases 100, 200 and 300. Sec-kill, on-sale
     * and hot-sale goods therefore never share a csuCode while each count stays under 100.
     */
    private static List<SecKillHotSaleGoods> goods(int count, long firstCode) {
        List<SecKillHotSaleGoods> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            SecKillHotSaleGoods goods = new SecKillHotSaleGoods();
            goods.csuCode = firstCode + i;
            goods.salesPrice = "9.9";
            list.add(goods);
        }
        return list;
    }
}
