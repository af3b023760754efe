/*
 * Creates GoodsDetailActivity with only a csuCode extra and checks that it keeps the code,
 * finishes itself and opens the /msc route.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    @Test
    public void theGoodsDetailPageForwardsToTheMiniProgramsDetailAndCloses() {
        Intent intent = new Intent();
        intent.putExtra("csuCode", 5001L);

        // Only create is run, and the page is already finishing by the time create returns.
        GoodsDetailActivity page = Robolectric.buildActivity(GoodsDetailActivity.class, intent).create().get();

        assertEquals(5001L, page.csuCode);
        assertTrue(page.isFinishing());
        OpenedRoutes.opened("/msc");
    }
}
