/*
 * Exercises NewMultiSpecSubGoodsCard rows, bound one per spec from the sub cards of a
 * CardStateListener model over the shared peanutOil goods. The tests cover how a row shows a spec
 * that cannot be bought and the login tip, and how its exposure is reported once under the parent
 * model's cid. They also cover when a tap selects a row and which price fills its original-price
 * text. The spec and peanutOil builders are package-level so NewMultiSpecGoodsCardTest builds the
 * same goods. The LocalBackend rule and the logout before and after each test keep the rows logged
 * out.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The rows of a multi-spec goods: one a spec, each with its price, tips and cart button. */
@RunWith(RobolectricTestRunner.class)
public class NewMultiSpecSubGoodsCardTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Before
    public void signOut() {
        UserManager.getInstance().clearLogin();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        UserManager.getInstance().clearLogin();
    }

    /**
     * Builds one spec with stock 30, minimum quantity 1 and a login tip; salesPrice is a
     * BigDecimal parsed from the text, and the cards print 36.00 as ¥36 and 89.90 as ¥89.9.
     */
    static KMGoodsCard.CsuGoodsCard spec(long csuCode, String price, String skuSpec) {
        KMGoodsCard.CsuGoodsCard csu = new KMGoodsCard.CsuGoodsCard();
        csu.csuCode = csuCode;
        csu.spuTitle = "花生油";
        csu.salesPrice = new BigDecimal(price);
        csu.skuUnit = "桶";
        csu.skuSpec = skuSpec;
        csu.stock = 30;
        csu.minQuantity = 1;
        csu.visibleForLogin = "登录后查看价格";
        return csu;
    }

    /** The peanut oil of the back end's catalogue in its two specs, 1.8L shown by default. */
    static KMGoodsCard peanutOil() {
        // goodsCsuList is a mutable ArrayList so tests can change a spec in place after building;
        // its order, 1001 then 1005, is the order the rows appear in.
        KMGoodsCard goods = new KMGoodsCard();
        goods.goodsSpu = new KMGoodsCard.SpuGoodsCard();
        goods.goodsSpu.spuTitle = "花生油";
        // defaultCsuCode picks the 1.8L spec, which is why the multi-spec card shows ¥36/桶 though
        // that spec is second in the list.
        goods.goodsSpu.defaultCsuCode = 1005L;
        goods.goodsCsuList = new ArrayList<>(Arrays.asList(spec(1001L, "89.90", "5L/桶"), spec(1005L, "36.00", "1.8L/桶")));
        return goods;
    }

    /**
     * Binds one row per sub card of the model, in getSubCardList order, into a vertical list set
     * as the activity's content. It then idles the main looper so the rows are laid out before the
     * caller inspects them. The returned list keeps that order, so index 0 is spec 1001.
     */
    private static List<NewMultiSpecSubGoodsCard> rows(Activity activity, CardStateListener card) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        List<NewMultiSpecSubGoodsCard> rows = new ArrayList<>();
        for (CardStateListener spec : card.getSubCardList()) {
            NewMultiSpecSubGoodsCard row = new NewMultiSpecSubGoodsCard(activity);
            row.bindData(spec);
            list.addView(row);
            rows.add(row);
        }
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return rows;
    }

    /**
     * subList is only a view of the channel's list, so it is copied and later events cannot change
     * what the caller holds.
     */
    private static List<EventInfo> eventsSince(int before) {
        List<EventInfo> events = Statistics.getChannel().getEvents();
        return new ArrayList<>(events.subList(before, events.size()));
    }

    @Test
    public void aSpecThatCantBeBoughtShowsWhyAndNoButtonAndALoggedOutBuyerSeesTheTip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KMGoodsCard goods = peanutOil();
        // Only the first spec, 1001, gets an error info and a time tip; the second stays buyable,
        // so one set of rows shows both cases.
        goods.goodsCsuList.get(0).salesTypeErrorInfo = "已售罄";
        goods.goodsCsuList.get(0).salesTimeTip = "明日10点补货";
        List<NewMultiSpecSubGoodsCard> rows = rows(activity, CardStateListener.create(goods));

        NewMultiSpecSubGoodsCard soldOut = rows.get(0);
        assertEquals(View.GONE, soldOut.addToCartButton.getVisibility());
        assertEquals("已售罄", soldOut.errorTipView.getText().toString());
        assertEquals("明日10点补货", soldOut.errorTipRemarkView.getText().toString());
        // The price of the row that cannot be bought takes the color_fa9f9f resource color.
        assertEquals(activity.getResources().getColor(R.color.color_fa9f9f), soldOut.csuPricePerUnitView.getCurrentTextColor());
        // logged out, the tip stands greyed where the spec can't be bought, live where it can
        assertEquals("登录后查看价格", soldOut.unLoginTipView.getText().toString());
        assertFalse(soldOut.unLoginTipView.isEnabled());
        NewMultiSpecSubGoodsCard sold = rows.get(1);
        assertTrue(sold.unLoginTipView.isEnabled());
        assertEquals(View.VISIBLE, sold.addToCartButton.getVisibility());
        assertEquals(View.GONE, sold.errorTipView.getVisibility());
    }

    @Test
    public void aRowIsReportedOnceUnderItsListsCidAndSelectedOnlyInASelectingList() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CardStateListener card = CardStateListener.create(peanutOil());
        List<NewMultiSpecSubGoodsCard> rows = rows(activity, card);
        NewMultiSpecSubGoodsCard row = rows.get(0);

        // without the list's cid there is nothing to report under
        row.reportExposure();
        assertFalse(row.isReported());

        // The cid is set on the parent model after the rows were bound, and the row still reports
        // under it, so the row reads the cid through its model when reporting.
        card.setCid("page_often_buy");
        int before = Statistics.getChannel().getEvents().size();
        // The second call adds nothing. The single event carries csu_id 1001 as a Long and
        // fe_is_sub as the String "1", which marks it as a sub row's exposure.
        row.reportExposure();
        row.reportExposure();
        List<EventInfo> events = eventsSince(before);
        assertEquals(1, events.size());
        assertEquals("page_often_buy", events.get(0).val_cid);
        Map<?, ?> custom = (Map<?, ?>) events.get(0).val_lab.get("custom");
        assertEquals(1001L, custom.get("csu_id"));
        assertEquals("1", custom.get("fe_is_sub"));
        assertTrue(row.isReported());

        // a tap outside a selecting list selects nothing; in one it selects and unselects
        assertEquals(View.GONE, row.selectStateView.getVisibility());
        row.performClick();
        assertFalse(card.getSubCardList().get(0).selected);
        // The row is bound again after the state change, and only then is its select view checked
        // as visible.
        card.setCardState(CardStateListener.CARD_STATE_SELECT);
        row.bindData(card.getSubCardList().get(0));
        assertEquals(View.VISIBLE, row.selectStateView.getVisibility());
        // (the row takes one tap a second)
        Thread.sleep(1100);
        row.performClick();
        assertTrue(card.getSubCardList().get(0).selected);
    }

    @Test
    public void aSpecWithoutALastPriceShowsItsOriginalPrice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KMGoodsCard goods = peanutOil();
        // Spec 1001 has only an originPrice and spec 1005 a lastPrice. The same csuOriginPriceView
        // shows the original price in color_b2000000 for the first row and the last-price text for
        // the second.
        goods.goodsCsuList.get(0).originPrice = "¥99.90";
        goods.goodsCsuList.get(1).lastPrice = "上次¥35.00";
        List<NewMultiSpecSubGoodsCard> rows = rows(activity, CardStateListener.create(goods));

        assertEquals("¥99.90", rows.get(0).csuOriginPriceView.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.color_b2000000), rows.get(0).csuOriginPriceView.getCurrentTextColor());
        assertEquals("上次¥35.00", rows.get(1).csuOriginPriceView.getText().toString());
    }
}
