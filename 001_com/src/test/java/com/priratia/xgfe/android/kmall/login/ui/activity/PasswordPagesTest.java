/*
 * Checks that each password page, once created, starts the matching account SDK screen and
 * finishes itself. assertHandsOffTo holds the shared steps, and each test only names the pair of
 * pages.
 */
package com.priratia.xgfe.android.kmall.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.meituan.epassport.libcore.modules.modifypassword.EPassportModifyPasswordActivity;
import com.meituan.epassport.modules.password.view.V2FindPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The password pages: each hands off to the account SDK's own screen and closes. */
@RunWith(RobolectricTestRunner.class)
public class PasswordPagesTest {

    private static void assertHandsOffTo(Class<? extends Activity> page, Class<? extends Activity> sdkScreen) {
        // Only create() runs, so the hand-off and finish() must both happen in onCreate.
        Activity opened = Robolectric.buildActivity(page).create().get();

        // Takes the intent the page started. If there is none, next is null and the comparison
        // below throws.
        Intent next = shadowOf(opened).getNextStartedActivity();
        assertEquals(sdkScreen.getName(), next.getComponent().getClassName());
        assertTrue(opened.isFinishing());
    }

    @Test
    public void changingThePasswordOpensTheAccountsPasswordChange() {
        assertHandsOffTo(ChangePWDActivity.class, EPassportModifyPasswordActivity.class);
    }

    @Test
    public void aForgottenPasswordOpensTheAccountReset() {
        assertHandsOffTo(ForgetPasswordActivity.class, V2FindPasswordActivity.class);
    }
}
