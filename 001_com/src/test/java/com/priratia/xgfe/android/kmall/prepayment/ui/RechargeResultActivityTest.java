/*
 * Checks both branches of the recharge result page, chosen by the RECHARGE_RESULT extra, against a
 * LocalBackend. On false, the page shows the failure layout, and its finish button ends the page
 * with result code 10087. On true, the page sends RECHARGE_RESULT_REQUEST to the back end behind a
 * loading dialog. The after hook signs out, so the buyer signed in by the success test does not
 * carry over.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMReqPrePaymentSuccess;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

/** The recharge result page: a failure says so, a success asks the back end what the recharge brought. */
@RunWith(RobolectricTestRunner.class)
public class RechargeResultActivityTest {
    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void signOut() {
        UserManager.getInstance().clearUserData();
    }

    @Test
    public void aFailedRechargeShowsTheFailureAndItsFinishReportsIt() {
        Intent intent = new Intent();
        intent.putExtra("RECHARGE_RESULT", false);

        RechargeResultActivity page = Robolectric.buildActivity(RechargeResultActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, page.failureLayout.getVisibility());
        assertEquals(View.GONE, page.successLayout.getVisibility());
        page.findViewById(R.id.tv_finish_failure).performClick();
        // 10087 is the result code that the failure finish reports.
        assertEquals(10087, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRechargeTheBackEndDoesNotKnowEndsTheLoadingAndKeepsThePage() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        Intent intent = new Intent();
        intent.putExtra("RECHARGE_RESULT", true);
        // These arguments describe no recharge the local back end holds, so the query finds
        // nothing.
        intent.putExtra("RECHARGE_RESULT_REQUEST", new KMReqPrePaymentSuccess(1L, 0L, 0L));

        RechargeResultActivity page = Robolectric.buildActivity(RechargeResultActivity.class, intent).setup().get();
        // Polls up to 600 times at 50 ms, about 30 seconds, idling the main looper so the response
        // can hide the dialog.
        for (int i = 0; i < 600 && page.loadingDialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(page.loadingDialog.isShowing());
        // Even with no known recharge, the success layout stays shown and the page stays open.
        assertEquals(View.VISIBLE, page.successLayout.getVisibility());
        assertFalse(page.isFinishing());
    }
}
