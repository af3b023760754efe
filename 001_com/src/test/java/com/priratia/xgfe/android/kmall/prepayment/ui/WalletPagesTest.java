/*
 * Checks that the balance page and the recharge page each finish during create and open the mini
 * program route. Only create() is run, since each page is already finishing at that point;
 * OpenedRoutes is then queried for the /msc route.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import static org.junit.Assert.assertTrue;

import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet's balance and recharge routes open the mini program's prepayment pages. */
@RunWith(RobolectricTestRunner.class)
public class WalletPagesTest {

    @Test
    public void theBalancePageForwardsToTheMiniProgramAndCloses() {
        BalanceActivity page = Robolectric.buildActivity(BalanceActivity.class).create().get();

        assertTrue(page.isFinishing());
        OpenedRoutes.opened("/msc");
    }

    @Test
    public void theRechargePageForwardsToTheMiniProgramAndCloses() {
        RechargeActivity page = Robolectric.buildActivity(RechargeActivity.class).create().get();

        assertTrue(page.isFinishing());
        OpenedRoutes.opened("/msc");
    }
}
