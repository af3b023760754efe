/*
 * Tests the pay-password page that appears when a sign-in call fails with an ApiException2 asking
 * for verification. start registers the check with the right password and hands the exception to
 * YodaVerifyHelper.handleError, which opens the page. Each confirmed result map is collected in
 * confirmed. type fills whichever child of the input is an EditText, and idle runs due main-looper
 * tasks so each reply lands before the assertions.
 */
package com.meituan.android.yoda.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.network.VerifyRequester;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.meituan.epassport.base.YodaVerifyHelper;
import com.meituan.epassport.base.network.errorhandling.ApiException2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The pay-password step of a Yoda check that a refused sign-in request asks for. */
@RunWith(RobolectricTestRunner.class)
public class PwdFragmentTest {
    /**
     * Result maps passed on by handleError when the check succeeds, keyed by requestCode,
     * responseCode and ticket.
     */
    private final List<Map<String, String>> confirmed = new ArrayList<>();
    private FragmentActivity activity;
    /**
     * The refused call's exception. It is kept because handleError writes the service's error
     * message into it when the check ends in failure.
     */
    private ApiException2 refused;

    @Test
    public void wrongPasswordIsRefusedOnThePageThenTheRightOnePassesTheCheck() {
        PwdFragment page = start("pwd-1");
        TextInputView input = page.getView().findViewById(R.id.yoda_pwd_textInputView);
        View next = page.getView().findViewById(R.id.yoda_pwd_btn_next);
        // With the field empty, next is disabled, and the link for choosing another method is
        // hidden.
        assertFalse(next.isEnabled());
        assertEquals(View.GONE, page.getView().findViewById(R.id.yoda_pwd_choose_other_type).getVisibility());

        type(input, "111111");
        assertTrue(next.isEnabled());
        // A wrong password keeps the page open, shows the toast with four tries left, empties the
        // field and disables next again.
        next.performClick();
        idle();
        assertEquals("密码错误，还可输入4次", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getFullStr());
        assertFalse(next.isEnabled());
        assertTrue(confirmed.isEmpty());

        type(input, "135790");
        next.performClick();
        idle();
        // The right password yields one result map carrying the request code, a response code and
        // the ticket from the exception. The page is then removed.
        assertEquals(1, confirmed.size());
        assertEquals("pwd-1", confirmed.get(0).get("requestCode"));
        assertNotNull(confirmed.get(0).get("responseCode"));
        assertEquals("ticket-1", confirmed.get(0).get("ticket"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG));
    }

    @Test
    public void tooManyWrongPasswordsEndTheCheckWithTheServiceError() {
        PwdFragment page = start("pwd-2");
        TextInputView input = page.getView().findViewById(R.id.yoda_pwd_textInputView);
        // Every try uses a wrong password. After MAX_TRIES the check ends, the page closes, and
        // nothing is confirmed.
        for (int i = 0; i < VerifyRequester.MAX_TRIES; i++) {
            type(input, "000000");
            page.getView().findViewById(R.id.yoda_pwd_btn_next).performClick();
            idle();
        }
        assertEquals("错误次数过多，请稍后再试", refused.getErrorMessage());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG));
        assertTrue(confirmed.isEmpty());
    }

    private PwdFragment start(String requestCode) {
        VerifyRequester.getInstance().open(requestCode, VerifyRequester.TYPE_PAY_PASSWORD, "135790");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The exception carries the request code, which is used to open the check registered
        // above, and ticket-1, which the result map later carries.
        refused = new ApiException2(121048, "needs verification", "yoda", requestCode, false, "ticket-1");
        // The returned stream is subscribed with empty handlers. The test observes outcomes
        // through confirmed and refused instead.
        YodaVerifyHelper.<Object>handleError(activity, refused, new HashMap<String, String>(), confirmed::add).subscribe(r -> { }, e -> { });
        idle();
        PwdFragment page = (PwdFragment) activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG);
        assertNotNull(page);
        return page;
    }

    /** Types into the code field of a verification page. */
    static void type(ViewGroup input, String text) {
        for (int i = 0; i < input.getChildCount(); i++) {
            if (input.getChildAt(i) instanceof EditText) {
                ((EditText) input.getChildAt(i)).setText(text);
            }
        }
    }

    /**
     * Runs every main-looper task due now, without moving the clock.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
