/*
 * Binds an AggreagationSubSpecGoodsCard to one sub card of a multi-spec goods, then taps it. It
 * checks both the activity that was started and the click event that was reported. The statistics
 * channel keeps every event, so only the events recorded after a starting count are inspected.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** A spec of an aggregated goods: its picture beside its row; a tap opens its goods detail. */
@RunWith(RobolectricTestRunner.class)
public class AggreagationSubSpecGoodsCardTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Runs pending main-looper work and logs out after each test, so queued tasks and the login do
     * not carry over into the next test.
     */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void aTapOpensTheSpecsGoodsDetailAndIsReportedAsASubCardsClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // peanutOil() is shared with NewMultiSpecSubGoodsCardTest. The cid is set on the parent
        // before sub card 1 is taken, and the click event is expected to carry page_search.
        CardStateListener goods = CardStateListener.create(NewMultiSpecSubGoodsCardTest.peanutOil());
        goods.setCid("page_search");
        CardStateListener spec = goods.getSubCardList().get(1);
        AggreagationSubSpecGoodsCard card = new AggreagationSubSpecGoodsCard(activity);
        activity.setContentView(card);
        card.bind(spec);
        // Idles the main looper so that work posted during bind has run before the price text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("¥36/桶", card.multiSpecSubGoodsCard.csuPricePerUnitView.getText().toString());
        // the row reports for the card, not by itself
        assertFalse(card.multiSpecSubGoodsCard.needExposeReport);

        // Events already in the channel are counted first, so only the events from the tap are
        // scanned.
        int before = Statistics.getChannel().getEvents().size();
        tap(card);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The started intent must carry csuCode 1005; if the extra is missing, the fallback 0
        // fails the check.
        assertEquals(1005L, opened.getLongExtra("csuCode", 0));
        List<EventInfo> events = Statistics.getChannel().getEvents();
        boolean reported = false;
        for (EventInfo event : events.subList(before, events.size())) {
            // An event counts only if its cid is page_search and the custom map inside val_lab has
            // fe_is_sub equal to "1". Events without val_lab are skipped.
            Map<?, ?> custom = event.val_lab == null ? null : (Map<?, ?>) event.val_lab.get("custom");
            reported |= "page_search".equals(event.val_cid) && custom != null && "1".equals(custom.get("fe_is_sub"));
        }
        assertTrue(reported);
    }
}
