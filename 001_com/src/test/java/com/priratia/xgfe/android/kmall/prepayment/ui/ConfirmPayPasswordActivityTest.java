/*
 * Walks the two pay-password pages through their result handshake under Robolectric, against a
 * LocalBackend rule. openConfirmPage types a password on the set page, takes the intent the set
 * page started for a result with request code 10086, and builds the confirm page from it. Each
 * test then hands the confirm page's result code back to the set page with receiveResult, as the
 * platform would. Server replies arrive off the main thread, so waitUntil polls with sleeps while
 * idling the main looper. Both page controllers are fields, so tearDown can destroy them and then
 * clear the signed-in user.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The second pay-password page: it is opened for a result by the set page, a matching re-entry is
 * sent to the back end and the set page ends with success; a different one goes back at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmPayPasswordActivityTest {
    /**
     * Serves the pages' back-end calls in-process for each test.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    private ActivityController<SetPayPasswordActivity> setPage;
    private ActivityController<ConfirmPayPasswordActivity> confirmPage;
    private Intent confirmIntent;

    @Before
    public void enableBoundClicks() {
        BoundClicks.enable();
    }

    @After
    public void tearDown() {
        // confirmPage is still null when a test fails before opening it, while setPage is built at
        // the start of every test.
        if (confirmPage != null) {
            confirmPage.destroy();
        }
        setPage.destroy();
        // Idles after destroy so callbacks posted during teardown run before the user data is
        // cleared.
        shadowOf(Looper.getMainLooper()).idle();
        UserManager.getInstance().clearUserData();
    }

    /** Types the password on the set page and opens the confirm page it asks for. */
    private ConfirmPayPasswordActivity openConfirmPage(String password) {
        // The set page takes the phone number from this extra.
        Intent intent = new Intent().putExtra(SetPayPasswordActivity.TEL_PHONE, "13800000001");
        setPage = Robolectric.buildActivity(SetPayPasswordActivity.class, intent).setup();
        ((EditText) setPage.get().findViewById(R.id.invisible_edit)).setText(password);
        // Typing six valid digits makes the set page start the confirm page for a result, under
        // request code 10086.
        ShadowActivity.IntentForResult next = shadowOf(setPage.get()).getNextStartedActivityForResult();
        assertEquals(10086, next.requestCode);
        confirmIntent = next.intent;
        confirmPage = Robolectric.buildActivity(ConfirmPayPasswordActivity.class, confirmIntent).setup();
        return confirmPage.get();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 rounds of 25 ms, about 5 seconds. On timeout it returns silently, and
        // the assertions that follow report the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aConfirmedPasswordBecomesTheWalletsAndTheSetPageEnds() throws InterruptedException {
        // A random token makes each sign-in distinct.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        ConfirmPayPasswordActivity page = openConfirmPage("135790");

        ((EditText) page.findViewById(R.id.invisible_edit)).setText("135790");
        page.findViewById(R.id.tv_finish).performClick();
        // Finish disables itself while the request is in flight, so a second tap cannot submit
        // again.
        assertFalse(page.tvFinish.isEnabled());
        waitUntil(page::isFinishing);

        assertEquals(ConfirmPayPasswordActivity.RESULT_CODE_FINISH, shadowOf(page).getResultCode());
        // Hands the confirm page's result to the set page, which answers RESULT_OK and finishes.
        shadowOf(setPage.get()).receiveResult(confirmIntent, shadowOf(page).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(setPage.get()).getResultCode());
        assertTrue(setPage.get().isFinishing());
        // Reads the settings back from the local back end: once the password is set,
        // showBalancePwdRemind is false.
        assertFalse(HttpModule.getInstance().kMallApiRepo().getSettings().toBlocking().first().data.showBalancePwdRemind);
    }

    @Test
    public void aDifferentReEntryGoesBackAsAMismatchAndFinishDoesNothingBefore() {
        ConfirmPayPasswordActivity page = openConfirmPage("135790");

        // Tapping finish with nothing typed neither submits nor disables the button.
        page.findViewById(R.id.tv_finish).performClick();
        assertTrue(page.tvFinish.isEnabled());
        ((EditText) page.findViewById(R.id.invisible_edit)).setText("246801");

        // A different re-entry ends the page at once with the mismatch code, without any tap on
        // finish.
        assertEquals(ConfirmPayPasswordActivity.RESULT_CODE_PASSWORD_ERROR, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
        shadowOf(setPage.get()).receiveResult(confirmIntent, shadowOf(page).getResultCode(), null);
        // Given the mismatch, the set page empties its input and stays open for a new try.
        assertEquals("", ((EditText) setPage.get().findViewById(R.id.invisible_edit)).getText().toString());
        assertFalse(setPage.get().isFinishing());
    }

    @Test
    public void aRefusedPasswordKeepsThePageAndSaysWhy() throws InterruptedException {
        // Signed out, the back end refuses the password.
        UserManager.getInstance().clearUserData();
        ConfirmPayPasswordActivity page = openConfirmPage("135790");

        ((EditText) page.findViewById(R.id.invisible_edit)).setText("135790");
        page.findViewById(R.id.tv_finish).performClick();
        // Waits for the refusal toast; the page must still be open afterwards.
        waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertTrue(ShadowToast.getLatestToast() != null);
        assertFalse(page.isFinishing());
    }

    @Test
    public void finishCanBeTappedAgainAfterARefusal() throws InterruptedException {
        UserManager.getInstance().clearUserData();
        ConfirmPayPasswordActivity page = openConfirmPage("135790");
        ((EditText) page.findViewById(R.id.invisible_edit)).setText("135790");
        page.findViewById(R.id.tv_finish).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // After the refusal, the button is enabled again, so a second tap resubmits.
        assertTrue(page.tvFinish.isEnabled());

        // Signing in between the two taps lets the retry succeed.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        page.findViewById(R.id.tv_finish).performClick();
        waitUntil(page::isFinishing);
        assertEquals(ConfirmPayPasswordActivity.RESULT_CODE_FINISH, shadowOf(page).getResultCode());
    }
}
