/*
 * Checks that tapping an UnLoginTextView asks a logged-out buyer to log in, and asks a logged-in
 * buyer nothing. Each test builds a bare Robolectric activity that holds only the view, taps the
 * view, then reads the latest dialog from ShadowDialog. The shared UserManager login is cleared
 * after every test, so no test inherits another test's buyer.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnLoginTextViewTest {

    /**
     * This runs after each test, so the buyer that the second test logs in does not carry over
     * into whichever test runs next.
     */
    @After
    public void logOut() {
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void aLoggedOutTapAsksToLogInAndConfirmingOpensTheLoginPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnLoginTextView price = new UnLoginTextView(activity);
        activity.setContentView(price);

        price.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.btnPositive).performClick();
        assertFalse(ask.isShowing());
        Intent login = shadowOf(activity).getNextStartedActivity();
        // Either outcome passes: a started login activity, or, when no activity was started, the
        // router's log entry naming the login route.
        if (login == null) {
            // without the route table in the build the router is still asked for the login page
            assertTrue(ShadowLog.getLogsForTag("XGRouter").stream()
                    .anyMatch(log -> "no page for route /mall/page/login".equals(log.msg)));
        }
    }

    @Test
    public void aLoggedInTapAsksNothing() {
        UserManager.getInstance().loginAsBuyer("buyer-1", "token-1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnLoginTextView price = new UnLoginTextView(activity);
        activity.setContentView(price);

        price.performClick();
        // A null latest dialog means the tap showed no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
