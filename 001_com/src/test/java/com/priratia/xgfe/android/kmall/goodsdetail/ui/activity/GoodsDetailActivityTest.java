package com.priratia.xgfe.android.kmall.goodsdetail.ui.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    @Test
    public void theGoodsDetailPageForwardsToTheMiniProgramsDetailAndCloses() {
        GoodsDetailActivity page = Robolectric.buildActivity(GoodsDetailActivity.class).create().get();

        assertTrue(page.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("XGRouter").stream().anyMatch(log -> log.msg.equals("no page for route /msc")));
    }
}
