/*
 * Drives the SMS verify page against a LocalBackend, with a buyer signed in before each test. open
 * builds the page with an open-from source and order id 77, then idles the main looper so the
 * page's first posted work runs. await idles and sleeps 10 ms up to 500 times, then fails the test
 * if its condition still does not hold. The first test reads the code the local server recorded as
 * sent to the shown phone, tries a wrong code and then the right one. The second test covers how
 * the page ends when opened from the order confirmation and when opened from home.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;
import java.util.function.BooleanSupplier;

/** The native pay-password check: the account's phone, the SMS code sent to it, next. */
@RunWith(RobolectricTestRunner.class)
public class InputVerifyCodeActivityTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Before
    public void setUp() {
        BoundClicks.enable();
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
    }

    private static InputVerifyCodeActivity open(int openFrom) {
        Intent intent = new Intent().putExtra(InputVerifyCodeActivity.KEY_INT_OPEN_FROM, openFrom)
                .putExtra(InputVerifyCodeActivity.KEY_LONG_ORDER_ID, 77L);
        InputVerifyCodeActivity page = Robolectric.buildActivity(InputVerifyCodeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    /**
     * Reads the text of the latest toast, whose view is cast directly to a TextView.
     */
    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theCodeSentToTheAccountsPhoneOpensThePasswordSetUpAndAWrongOneIsCleared() throws InterruptedException {
        InputVerifyCodeActivity page = open(InputVerifyCodeActivity.OPEN_FROM_HOME);
        // The phone number comes from the back end, so the test waits until it is filled in.
        await(() -> page.tvPhone.getText().length() > 0);
        String phone = page.tvPhone.getText().toString();
        page.tvGetVerifyCode.performClick();
        // The countdown appears once sending succeeds, by which point the server has recorded the
        // code.
        await(() -> page.tvCountDown.getVisibility() == View.VISIBLE);
        String sent = backend.server().sentSms(phone);

        EditText code = page.findViewById(R.id.et_verify_code);
        // Picks a code sure to differ from the sent one: 111111 if the server sent 000000,
        // otherwise 000000.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        // A full code gives next the red background; once the wrong code is cleared, next goes
        // back to the other background.
        assertEquals(R.drawable.shape_rounded_rectangle_2dp_red, shadowOf(page.tvNext.getBackground()).getCreatedFromResId());
        page.tvNext.performClick();
        await(() -> code.getText().length() == 0);
        assertEquals(R.drawable.shape_round_corner_7ffa553c, shadowOf(page.tvNext.getBackground()).getCreatedFromResId());
        assertEquals("验证码错误", latestToast());

        code.setText(sent);
        page.tvNext.performClick();
        // peekNextStartedActivity waits without consuming the intent; getNextStartedActivity then
        // takes it.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent setPassword = shadowOf(page).getNextStartedActivity();
        assertEquals(SetPayPasswordActivity.class.getName(), setPassword.getComponent().getClassName());
        // The phone shown on the page is passed to the set page under TEL_PHONE.
        assertEquals(phone, setPassword.getStringExtra("TEL_PHONE"));
    }

    @Test
    public void fromTheOrderConfirmationBackOrADoneCheckOpensThePaidOrder() {
        InputVerifyCodeActivity page = open(InputVerifyCodeActivity.OPEN_FROM_CONFIRM_ORDER);
        // Backing out when opened from the order confirmation opens order 77's detail with
        // key_open_home_when_back set.
        page.onBackPressed();
        Intent detail = OpenedRoutes.opened("/mall/page/orderDetail");
        assertEquals(77L, detail.getLongExtra("orderId", 0));
        assertTrue(detail.getBooleanExtra("key_open_home_when_back", false));

        InputVerifyCodeActivity fromHome = open(InputVerifyCodeActivity.OPEN_FROM_HOME);
        // 10086 is the request code the set page is opened with. RESULT_OK for it finishes a page
        // opened from home, which then starts nothing further in the application.
        fromHome.onActivityResult(10086, Activity.RESULT_OK, null);
        assertTrue(fromHome.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
