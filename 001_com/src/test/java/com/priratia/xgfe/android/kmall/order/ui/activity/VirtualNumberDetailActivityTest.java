/*
 * Opens the virtual number rule route through the router, takes the intent recorded for that route
 * and builds the detail activity from it, so the page gets the same extras it would get when
 * routed. It then waits for the description fetched from the local back end. It checks the title,
 * checks that the text contains an expected phrase, and checks that the reload layout stays
 * hidden.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.component.router.XGRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The virtual number's rule page, opened by its route. */
@RunWith(RobolectricTestRunner.class)
public class VirtualNumberDetailActivityTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Runs up to 3000 rounds of 10 ms, draining the main looper each round; the final assertion
     * fails the test on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theRoutedPageShowsTheRuleFromTheBackEnd() throws InterruptedException {
        XGRouter.getInstance().openUrl("/mall/page/virtualnumber/rule", RuntimeEnvironment.getApplication());
        Intent intent = OpenedRoutes.opened("/mall/page/virtualnumber/rule");
        VirtualNumberDetailActivity page = Robolectric.buildActivity(VirtualNumberDetailActivity.class, intent)
                .setup().get();

        await(() -> page.descView.getText().length() > 0);
        assertEquals("隐私号说明", page.titleView.getText().toString());
        assertTrue(page.descView.getText().toString().contains("订单完成后号码失效"));
        assertEquals(View.GONE, page.loadingView.reloadLayout.getVisibility());
    }
}
