/*
 * Tests NewSingleSpecGoodsCard as the goods lists use it, inside a parent on which ReportBuilder
 * has set report values such as the cid. The tests bind a goods and open its detail on a tap, bind
 * one without an spu, and report exposure once under the list's cid. They also swap in a presale
 * tag from a schedule and, in a RecyclerView, report on display and play the card's picture while
 * its goods are added to the cart. Goods come from the goods helper with one csu, two promotion
 * tags and csuIndex -1. The LocalBackend rule serves the cart calls.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.awaitCartLoaded;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.inCart;
import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.commonwidget.schedule.bean.ScheduleGoods;
import com.priratia.xgfe.android.kmall.component.report.ReportBuilder;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** The goods lists' single-spec card: the goods, its price and cart button, its tap and its exposure. */
@RunWith(RobolectricTestRunner.class)
public class NewSingleSpecGoodsCardTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void signOut() {
        // runs butterknife's posted re-enable of bound clicks, which a tap leaves pending
        shadowOf(Looper.getMainLooper()).idle();
        UserManager.getInstance().clearLogin();
    }

    /**
     * Makes a promotion tag; the goods' own type-17 tag is the one the presale schedule's type-17
     * tag replaces, while the type-1 tag stays.
     */
    private static KMGoodsCard.GoodsTag tag(String content, int type) {
        KMGoodsCard.GoodsTag tag = new KMGoodsCard.GoodsTag();
        tag.content = content;
        tag.type = type;
        return tag;
    }

    /**
     * Builds goods with one csu, whose code the card returns from bindData, priced 89.90 with
     * 89.90 per unit, stock 40 and minimum 1. The csu list and the tag list are mutable ArrayLists
     * so the card and the tests can change them.
     */
    private static KMGoodsCard goods(long csuCode, String title) {
        KMGoodsCard.CsuGoodsCard csu = new KMGoodsCard.CsuGoodsCard();
        csu.csuCode = csuCode;
        csu.spuTitle = title;
        csu.salesPrice = new BigDecimal("89.90");
        csu.salesPricePerUnit = new BigDecimal("89.90");
        csu.skuUnit = "桶";
        csu.stock = 40;
        csu.minQuantity = 1;
        csu.promotionTagList = new ArrayList<>(Arrays.asList(tag("满100减10", 1), tag("预售", 17)));
        KMGoodsCard card = new KMGoodsCard();
        card.goodsSpu = new KMGoodsCard.SpuGoodsCard();
        card.goodsSpu.spuTitle = title;
        card.goodsCsuList = new ArrayList<>(Collections.singletonList(csu));
        card.csuIndex = -1;
        return card;
    }

    /**
     * Creates the card through newInstance with "0022" and places it in a FrameLayout that carries
     * the category page's report values; the exposure test then finds page_category among its
     * events. Idling afterwards runs the card's posted attach work.
     */
    private static NewSingleSpecGoodsCard cardInList(Activity activity) {
        FrameLayout list = new FrameLayout(activity);
        // the category page binds its goods list's report values
        ReportBuilder.get().with(list).cid("page_category").cat1Id(1L).tabName("食用油").start();
        NewSingleSpecGoodsCard card = NewSingleSpecGoodsCard.newInstance(activity, "0022");
        list.addView(card);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return card;
    }

    @Test
    public void theCardShowsItsGoodsAndATapOpensTheGoodsDetail() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewSingleSpecGoodsCard card = cardInList(activity);

        // bindData returns the csu code of the goods it bound, here 1001; the second argument is
        // null where the RecyclerView test passes its list.
        assertEquals(1001L, card.bindData(goods(1001L, "花生油 5L"), null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, card.vGoodsName.getVisibility());
        assertTrue(card.vGoodsName.titleView.getText().toString().contains("花生油 5L"));
        assertEquals(View.VISIBLE, card.listCartButton.getVisibility());

        // (the tap's debounce is lifted on the main looper)
        tap(card.clickArea);
        // The detail page is checked only through the csuCode long extra of the next started
        // activity, which must be 1001.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(1001L, opened.getLongExtra("csuCode", 0));
    }

    @Test
    public void aCardWithoutItsSpuShowsItsSpecAndATapOnItsGroupInfoOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewSingleSpecGoodsCard card = cardInList(activity);
        KMGoodsCard goods = goods(1005L, "香油 500ml");
        // With goodsSpu null the card still binds and returns the csu's code 1005, and a click on
        // its group info text starts no activity.
        goods.goodsSpu = null;
        goods.groupCsuInfo = "同款3件";

        assertEquals(1005L, card.bindData(goods, null));
        assertEquals(View.VISIBLE, card.listCartButton.getVisibility());
        card.tvGroupInfo.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theCardReportsItsExposureOnceUnderItsListsCid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewSingleSpecGoodsCard card = cardInList(activity);
        card.bindData(goods(1002L, "菜籽油 5L"), null);
        List<EventInfo> events = Statistics.getChannel().getEvents();
        // The event count is taken after bindData, so any event made while binding is left out of
        // the check.
        int before = events.size();

        assertFalse(card.isReported());
        card.reportExposure();
        assertTrue(card.isReported());
        events = Statistics.getChannel().getEvents();
        List<String> cids = new ArrayList<>();
        // The cids of all new events are collected and printed on failure, since the check asks
        // only that one of them is page_category.
        for (EventInfo event : events.subList(before, events.size())) {
            cids.add(event.val_cid);
        }
        assertTrue(cids.toString(), cids.contains("page_category"));

        // A second call after the first report must add no event.
        int after = events.size();
        card.reportExposure();
        assertEquals(after, Statistics.getChannel().getEvents().size());
    }

    @Test
    public void aPresaleScheduleOfTheCardsGoodsPutsItsTagFirstInPlaceOfTheOldOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewSingleSpecGoodsCard card = cardInList(activity);
        card.bindData(goods(1003L, "生抽 1.9L"), null);

        // The schedule list holds a goods 9999 that the card must pass over, along with the card's
        // own goods 1003, whose schedule has type 3 and a type-17 tag.
        ScheduleGoods other = new ScheduleGoods();
        other.csuCode = 9999L;
        ScheduleGoods own = new ScheduleGoods();
        own.csuCode = 1003L;
        own.schedule = new ScheduleGoods.Schedule();
        own.schedule.type = 3;
        own.schedule.tag = tag("10月1日发货", 17);
        card.updateScheduleTags(Arrays.asList(other, own));

        List<String> tags = new ArrayList<>();
        for (KMGoodsCard.GoodsTag tag : card.csuGoodsCard.promotionTagList) {
            tags.add(tag.content);
        }
        // The schedule's tag goes first, the goods' own type-17 tag is dropped, and the type-1 tag
        // comes second; preSale becomes 1.
        assertEquals(Arrays.asList("10月1日发货", "满100减10"), tags);
        assertEquals(1, card.preSale);

        // a schedule without a presale takes the presale tag away
        own.schedule = null;
        card.updateScheduleTags(Collections.singletonList(own));
        // Only the type-1 tag stays, so the dropped tag is not restored, and preSale goes back to
        // 0.
        assertEquals(1, card.csuGoodsCard.promotionTagList.size());
        assertEquals(0, card.preSale);
    }

    @Test
    public void aGroupsCardInAListReportsItselfOnceItIsShownAndPlaysItsPictureWhenItsGoodsGoInTheCart() throws Exception {
        // The random token gives this run its own buyer, whose cart the add and step-down taps
        // below change.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The report values go on the RecyclerView itself, the same list later passed to bindData,
        // so the card's report is filed under page_search_group.
        ReportBuilder.get().with(list).cid("page_search_group").start();
        KMGoodsCard goods = goods(1004L, "米醋 500ml");
        goods.isInGroup = true;
        goods.goodsCsuList.get(0).coverVideoUrl = "https://video.example/1004.mp4";
        // A one-slot array lets the adapter's inner class hand back the card it creates, since a
        // local variable captured there must be effectively final.
        NewSingleSpecGoodsCard[] shown = new NewSingleSpecGoodsCard[1];
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The adapter creates the card with newInstance and "0018", and each bind gives it
                // the same group goods and the list.
                shown[0] = NewSingleSpecGoodsCard.newInstance(activity, "0018");
                return new RecyclerView.ViewHolder(shown[0]) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((NewSingleSpecGoodsCard) holder.itemView).bindData(goods, list);
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
        // Events are counted before the list is shown. Setting the content and idling lays out the
        // list and binds its single row, and the card reports itself with no explicit
        // reportExposure call.
        int before = Statistics.getChannel().getEvents().size();
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shown[0].isReported());
        boolean reported = false;
        for (EventInfo event : Statistics.getChannel().getEvents().subList(before, Statistics.getChannel().getEvents().size())) {
            reported |= "page_search_group".equals(event.val_cid);
        }
        assertTrue(reported);

        // the card's own add button putting the goods in the cart starts its moving picture,
        // a step down that the cart takes stops it
        awaitCartLoaded(shown[0].listCartButton);
        tap(shown[0].listCartButton.ivAdd);
        await(() -> shown[0].listCartButton.getCartData().quantityValue == 1);
        assertTrue(shown[0].isPlaying());
        tap(shown[0].listCartButton.ivAdd);
        await(() -> shown[0].listCartButton.getCartData().quantityValue == 2);
        tap(shown[0].listCartButton.ivSub);
        await(() -> shown[0].listCartButton.getCartData().quantityValue == 1);
        assertFalse(shown[0].isPlaying());
        assertFalse(shown[0].canPlay());
        // the buyer's cart is left as it was
        tap(shown[0].listCartButton.ivSub);
        await(() -> inCart(1004L) == null);
    }
}
