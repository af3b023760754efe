/*
 * Tests the after-sale result page, opened with the route extras that a submitted application
 * hands on. They check its title and texts, the prompt dialog it shows the buyer, and that closing
 * it finishes the page and starts the order tab. Each test signs in a buyer with a fresh token,
 * and the local back end answers the page's calls. Waiting is done by driving the main looper
 * until a condition holds.
 */
package com.priratia.xgfe.android.kmall.aftersale.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;
import java.util.function.BooleanSupplier;

/** The page that a sent after-sale application opens: its message, the way to its progress, back to the orders. */
@RunWith(RobolectricTestRunner.class)
public class ApplyForAfterSaleResultActivityTest {

    /**
     * Wraps each test with a local back end for the page's calls.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Before
    public void signIn() {
        // A new random token each test, so no session carries over from an earlier one.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each round runs the main looper's posted work, then sleeps 10 ms, for up to 3000 rounds,
        // about 30 s, so a condition that never holds fails the assert.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The route parameters that the application form's submit hands on. */
    private static ApplyForAfterSaleResultActivity open(String jumpText) {
        // orderNo KL7 and successInfo are fixed; jumpText may be null, as the second test passes
        // it.
        Intent intent = new Intent().putExtra("orderNo", "KL7").putExtra("successInfo", "申请已提交")
                .putExtra("jumpText", jumpText);
        return Robolectric.buildActivity(ApplyForAfterSaleResultActivity.class, intent).setup().get();
    }

    @Test
    public void theResultShowsTheMessageAsksAnUnboundBuyerToBindWeChatAndCloseOpensTheOrderTab() throws Exception {
        ApplyForAfterSaleResultActivity page = open("查看售后进度");
        // The title is the page's own; the other two texts come from the extras.
        assertEquals("申请售后", page.vTitle.getText().toString());
        assertEquals("申请已提交", page.tvSuccessContent.getText().toString());
        assertEquals("查看售后进度", page.tvCheckProgress.getText().toString());
        // The prompt appears only after the page's work runs, so the test waits for it instead of
        // reading it at once.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.dismiss();

        page.tvClose.performClick();
        await(page::isFinishing);
        // The next activity is read from the application, which recorded the start; index 3 is the
        // order tab it opens.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(3, next.getIntExtra("index", -1));
    }

    @Test
    public void withoutJumpTextTheProgressButtonKeepsItsLabel() {
        // With a null jumpText the button keeps 查看进度 instead of taking the extra.
        assertEquals("查看进度", open(null).tvCheckProgress.getText().toString());
    }
}
