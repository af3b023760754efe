/*
 * Tests the subscribe-notice row of a goods card. Binding a notice shows the row and its button
 * text. A tap on a notice that is not yet subscribed tells the card's CardStateListener and
 * triggers a subscribe call; its answer is published on GoodsCardViewModel's goodsNoticeSubject. A
 * subscribed notice ignores taps, and a missing notice hides the row. The LocalBackend rule
 * answers the subscribe request.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.resp.KMResSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.viewmodel.GoodsCardViewModel;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.CardStateListener;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsSubscribeNoticeLayout;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GoodsSubscribeNoticeLayoutTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * csuCode and skuCode share one value, and businessType picks the kind of reminder. noticeType
     * is left unset, which the tests treat as not yet subscribed.
     */
    private static KMResSubscribeNoticeInfo.Data notice(int businessType) {
        KMResSubscribeNoticeInfo.Data data = new KMResSubscribeNoticeInfo.Data();
        data.csuCode = 1001;
        data.skuCode = 1001;
        data.businessType = businessType;
        data.noticeBtnText = "提醒我";
        return data;
    }

    @Test
    public void aTapOnTheCardsNoticeButtonSubscribesAndTheAnswerReachesTheCards() throws Exception {
        // A buyer is logged in before the tap, with a fresh random token on each run.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsSubscribeNoticeLayout row = new GoodsSubscribeNoticeLayout(activity);
        CardStateListener card = new CardStateListener();
        row.setCardState(card);

        // a promotion reminder not yet subscribed
        row.bindData(null, null, notice(2), 1);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("提醒我", row.actionView.getText().toString());
        assertEquals(View.GONE, row.similarView.getVisibility());

        // The future is taken before the click, so the first notice published after the tap is
        // caught and cannot be missed by listening too late.
        Future<KMResSubscribeNoticeInfo.Data> answer =
                GoodsCardViewModel.getInstance().goodsNoticeSubject.first().toBlocking().toFuture();
        row.actionView.performClick();
        assertTrue(card.subscribeClicked);

        // Waits up to 30 seconds for the back end's answer. The answer is expected to be for csu
        // 1001, marked as subscribed, and carrying the subscribed button text.
        KMResSubscribeNoticeInfo.Data got = answer.get(30, TimeUnit.SECONDS);
        assertEquals(1001, got.csuCode);
        assertTrue(got.isSubscribed());
        assertEquals("已订阅", got.noticeBtnText);
    }

    @Test
    public void aSubscribedNoticeIgnoresTapsAndNoNoticeHidesTheRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsSubscribeNoticeLayout row = new GoodsSubscribeNoticeLayout(activity);
        CardStateListener card = new CardStateListener();
        row.setCardState(card);

        KMResSubscribeNoticeInfo.Data subscribed = notice(2);
        // noticeType 1 marks the notice as subscribed, so the click must not reach the card.
        subscribed.noticeType = 1;
        row.bindData(null, null, subscribed, 1);
        row.actionView.performClick();
        assertFalse(card.subscribeClicked);

        // A null notice hides both the row itself and the notice that getNoticeVisible reports.
        row.bindData(null, null, null, 1);
        assertEquals(View.GONE, row.getVisibility());
        assertEquals(View.GONE, row.getNoticeVisible());
    }
}
