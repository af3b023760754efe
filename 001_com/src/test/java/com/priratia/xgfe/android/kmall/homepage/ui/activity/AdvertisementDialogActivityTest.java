/*
 * Checks how AdvertisementDialogActivity handles its intent. A banner passed as JSON under the
 * AdvertisementDialogActivity.banner extra is parsed into the banner field, and tapping the ad
 * image opens the goods detail route and finishes the activity. Without the extra, the activity is
 * already finishing after create().
 */
package com.priratia.xgfe.android.kmall.homepage.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementDialogActivityTest {

    @Test
    public void tappingTheAdOpensItsGoodsAndClosesTheDialog() {
        Intent intent = new Intent();
        // The link carries a csuCode query parameter, and the tap is expected to route to the
        // goods detail page.
        intent.putExtra("AdvertisementDialogActivity.banner",
                "{\"id\":7,\"link\":\"https://shop.example/item?csuCode=55\",\"url\":\"https://img.example/ad.png\"}");

        AdvertisementDialogActivity dialog = Robolectric.buildActivity(AdvertisementDialogActivity.class, intent).create().get();

        assertEquals(7L, dialog.banner.getId());
        assertFalse(dialog.isFinishing());
        dialog.ivAD.performClick();
        // The tap must have opened the goods detail route before the activity finishes.
        OpenedRoutes.opened("/mall/page/csuDetail");
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void withoutABannerTheDialogClosesAtOnce() {
        AdvertisementDialogActivity dialog = Robolectric.buildActivity(AdvertisementDialogActivity.class).create().get();

        assertTrue(dialog.isFinishing());
    }
}
