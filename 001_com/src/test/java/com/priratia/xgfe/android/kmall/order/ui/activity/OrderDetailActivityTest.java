/*
 * Checks that the order detail and inner order list activities read their extras and finish right
 * after setup, with the debug preload flag both on and off. The "openOrderListWhenBack" extra is
 * passed as a string: " 1 " with its spaces sets openHomeWhenBack, while "yes" leaves it false.
 * The preload flag is a shared static, so an after-hook turns it back on.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.meituan.mmp.lib.DebugHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The order pages (/mall/page/orderDetail, /mall/page/innerOrderList) hand over to the mini program's pages. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    /**
     * Restores the shared static flag after every test, because two tests here switch it off.
     */
    @After
    public void preloadBackOn() {
        DebugHelper.preloadEnabled = true;
    }

    @Test
    public void theOrderDetailHandsOverToTheMiniProgramAndCloses() {
        Intent intent = new Intent().putExtra("orderId", 42L).putExtra("splitOrderNo", "S42");
        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();

        assertEquals(42L, page.orderId);
        assertEquals("S42", page.splitOrderNo);
        assertTrue(page.isFinishing());
    }

    @Test
    public void withPreloadOffThePageStillHandsOverAndAStringFlagOfOneOpensTheListOnBack() {
        DebugHelper.preloadEnabled = false;
        Intent intent = new Intent().putExtra("orderId", 7L).putExtra("openOrderListWhenBack", " 1 ");
        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();

        assertTrue(page.isFinishing());
        assertTrue(page.openHomeWhenBack);
    }

    @Test
    public void aFlagThatIsNoNumberLeavesTheInjectedValue() {
        DebugHelper.preloadEnabled = false;
        // No orderId is given here; only the flag that isn't a number is under test.
        Intent intent = new Intent().putExtra("openOrderListWhenBack", "yes");
        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();

        assertFalse(page.openHomeWhenBack);
    }

    @Test
    public void theInnerOrderListHandsOverToTheMiniProgramAndCloses() {
        Intent intent = new Intent().putExtra("orderCategory", "2");
        OrderListActivity page = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();

        assertTrue(page.isFinishing());
    }
}
