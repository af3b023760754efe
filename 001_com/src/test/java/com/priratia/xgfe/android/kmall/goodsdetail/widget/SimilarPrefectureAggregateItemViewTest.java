/*
 * Binds a SimilarPrefectureAggregateItemView to an AggregateCard, taps it to open the card's link
 * in the web view page, and checks that reportExposure marks the exposure.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailSimilar;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

/** The similar block's aggregate card: a tap follows its link, and it reports its exposure once. */
@RunWith(RobolectricTestRunner.class)
public class SimilarPrefectureAggregateItemViewTest {

    @Test
    public void aTapFollowsTheCardsLinkAndTheExposureIsReportedOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built with the static create factory and attached as content before the card is bound.
        SimilarPrefectureAggregateItemView view = SimilarPrefectureAggregateItemView.create(activity);
        activity.setContentView(view);
        KMGoodsDetailSimilar.AggregateCard card = new KMGoodsDetailSimilar.AggregateCard();
        card.setLink("https://127.0.0.1/similar?csu=1003");
        card.setImgList(Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png"));
        card.chengZaiCsuId = 1003L;
        view.bindCard(card);

        view.performClick();
        // Run the posted navigation before the opened intent is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://127.0.0.1/similar?csu=1003",
                OpenedRoutes.opened("/mall/page/knbWebView").getStringExtra("url"));

        // Not reported before reportExposure; afterwards both the card's reported field and the
        // view's isReported() read true.
        assertFalse(view.isReported());
        view.reportExposure();
        assertTrue(card.reported);
        assertTrue(view.isReported());
    }
}
