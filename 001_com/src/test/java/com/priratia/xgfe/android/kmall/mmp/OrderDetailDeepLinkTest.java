/*
 * Tests OrderDetailDeepLink.handleUrl, which returns true when it takes a link itself and false
 * when it leaves the link to the caller. An orderDetail link with a numeric orderId is taken while
 * DebugHelper.preloadEnabled is on. The flag is static, so the test that turns it off restores it
 * in a finally block.
 */
package com.priratia.xgfe.android.kmall.mmp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meituan.mmp.lib.DebugHelper;

import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * A payment page's cancel link to an order's detail goes to the mini program's order page; other
 * links, and any link while preload is off, are left to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailDeepLinkTest {

    @Test
    public void anOrderDetailLinkOpensTheMiniProgramOrderPage() {
        Context context = RuntimeEnvironment.getApplication();

        // The extra key_perform_buy_again parameter does not stop the match, since orderId 42 is
        // numeric.
        assertTrue(OrderDetailDeepLink.handleUrl(context, "https://shop.example/mall/page/orderDetail?orderId=42&key_perform_buy_again=true"));
        OpenedRoutes.opened("/msc");
    }

    @Test
    public void anOrderDetailLinkWithoutANumericOrderIdIsLeftToTheCaller() {
        Context context = RuntimeEnvironment.getApplication();

        // With no orderId at all, the link is declined.
        assertFalse(OrderDetailDeepLink.handleUrl(context, "https://shop.example/mall/page/orderDetail"));
        // A non-numeric orderId, here A42, is declined too.
        assertFalse(OrderDetailDeepLink.handleUrl(context, "https://shop.example/mall/page/orderDetail?orderId=A42"));
    }

    @Test
    public void otherLinksAreLeftToTheCaller() {
        Context context = RuntimeEnvironment.getApplication();

        // An empty URL returns false.
        assertFalse(OrderDetailDeepLink.handleUrl(context, ""));
        // Same orderId but an orderList path: the path decides, not the parameter.
        assertFalse(OrderDetailDeepLink.handleUrl(context, "https://shop.example/mall/page/orderList?orderId=42"));
        // The finally block restores the static flag even if the assertion fails, so later tests
        // run with preload on.
        DebugHelper.preloadEnabled = false;
        try {
            assertFalse(OrderDetailDeepLink.handleUrl(context, "https://shop.example/mall/page/orderDetail?orderId=42"));
        } finally {
            DebugHelper.preloadEnabled = true;
        }
        // None of the declined links logged anything under the XGRouter tag.
        assertTrue(ShadowLog.getLogsForTag("XGRouter").isEmpty());
    }
}
