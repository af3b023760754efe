/*
 * Drives GoodsDetailTitleLayout on a created GoodsDetailActivity. bindGoods ties the bar to a csu
 * id and the page, but a share tap does nothing until setGoodsDetail supplies a detail. Each
 * button takes one tap a second, so the test sleeps between taps on the same bar. The second test
 * checks the fade and the service buttons' visibility.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.goodsdetail.ui.activity.GoodsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

/** The goods detail's title bar: its buttons once bound to the page and goods, and its fading. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTitleLayoutTest {

    private GoodsDetailActivity activity;
    private GoodsDetailTitleLayout title;

    @Before
    public void setUp() {
        // Only create() is run, enough for the page to serve as the bar's Context.
        activity = Robolectric.buildActivity(GoodsDetailActivity.class).create().get();
        title = new GoodsDetailTitleLayout(activity);
    }

    @Test
    public void boundButtonsShareTheDetailAndOpenTheServiceCall() throws Exception {
        AtomicInteger shares = new AtomicInteger();
        // Counts how many times the share callback fires.
        title.setShareClickListener(shares::incrementAndGet);
        title.bindGoods(1003L, activity);

        // no detail yet: a share tap does nothing
        title.shareButton.performClick();
        idle();
        assertEquals(0, shares.get());

        KMGoodsDetail detail = new KMGoodsDetail();
        detail.setCsuId(1003L);
        title.setGoodsDetail(detail);
        Thread.sleep(1100); // a button takes one tap a second
        title.shareButton.performClick();
        idle();
        // With a detail set and the rate limit passed, one tap fires the callback exactly once.
        assertEquals(1, shares.get());

        // the online service is off in the config: the service phone dialog shows
        title.serviceButton.performClick();
        idle();
        // The service tap is expected to leave a showing dialog.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theBarFadesAsOneAndTheServiceButtonsHideTogether() {
        title.setText("青菜");
        assertEquals("青菜", title.titleText.getText().toString());
        // One alpha value is applied to both the bar background and the shade.
        title.setBarAlpha(0.25f);
        assertEquals(0.25f, title.detailBarBackground.getAlpha(), 0.001f);
        assertEquals(0.25f, title.detailShade.getAlpha(), 0.001f);

        // Hiding the service hides both the normal and the white button.
        title.setServiceVisible(false);
        assertEquals(View.GONE, title.serviceButton.getVisibility());
        assertEquals(View.GONE, title.serviceWhiteButton.getVisibility());
        title.setServiceVisible(true);
        // Showing it again only checks that the white button is no longer GONE.
        assertFalse(title.serviceWhiteButton.getVisibility() == View.GONE);
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
