/*
 * Tests EPassportLoginActivityV2 against a local EPassportAccountServer. It covers
 * account-and-password sign-in through the login helper, and an SMS sign-in on a phone that two
 * accounts share, which ends in an account-choice dialog. The checks are the toasts and whether
 * the screen finishes. ShadowDialog supplies the latest dialog, so the test can reach its
 * RecyclerView of accounts.
 */
package com.meituan.epassport.libcore.modules.loginv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.Screens;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.server.EPassportAccountServer;
import com.meituan.epassport.widgets.edittext.EPassportFormEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in with account and password on the v2 login screen, against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EPassportLoginActivityV2Test {
    private EPassportAccountServer server;
    private EPassportLoginActivityV2 activity;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, server.start());
        activity = Robolectric.buildActivity(EPassportLoginActivityV2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
    }

    @Test
    public void accountLoginSignsInAndClosesTheScreen() {
        login("buyer01", "s3cret!");

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.epassport_login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFieldOrARefusedPasswordKeepsTheScreenOpen() throws InterruptedException {
        login("", "s3cret!");
        // With the account empty, the username hint is the toast even though the password is
        // filled.
        assertEquals(activity.getString(R.string.epassport_login_username_hint), ShadowToast.getTextOfLatestToast());

        // the login button lets one tap through a second
        Thread.sleep(1100);
        login("buyer01", "wrong");
        // The server's refusal text for a wrong password is compared exactly as sent, and the
        // screen stays open.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPhoneThatHoldsTwoAccountsSignsInWithTheOneChosen() {
        // A second account on the same phone number is what makes the SMS login bring up the
        // account list.
        server.addAccount("buyer02", "s3cr3t!", "Second Shop", "13800000000");
        ((EPassportFormEditText) activity.findViewById(R.id.ep_input_mobile)).setText("13800000000");
        Screens.idle();
        // Searches the code field's view tree for the view whose text equals the retrieve-code
        // label.
        View getCode = findText(activity.findViewById(R.id.ep_input_smscode), activity.getString(R.string.epassport_retrieve_code));
        getCode.performClick();
        // the screen's "code sent" toast comes after the server has the code
        Screens.awaitToast();
        // The get-code button is disabled once the code has been sent.
        assertFalse(getCode.isEnabled());
        ((EPassportFormEditText) activity.findViewById(R.id.ep_input_smscode)).setText(server.lastCode("13800000000"));
        activity.findViewById(R.id.mobile_login_btn).performClick();

        // Waits until the latest dialog holds the account list with both rows laid out; getChildAt
        // only sees rows that are attached.
        Screens.await(() -> accountList() != null && accountList().getChildCount() == 2);
        RecyclerView list = accountList();
        // Row 1 is buyer02, the account added in this test; tapping it signs in as that account.
        assertEquals("buyer02", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals(activity.getString(R.string.epassport_login_success), Screens.awaitToast());
        assertTrue(activity.isFinishing());
        // Once the login completes, lastCode for the phone is null, so the server no longer holds
        // the code after use.
        assertEquals(null, server.lastCode("13800000000"));
    }

    private static RecyclerView accountList() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null while no dialog has been shown, which keeps the await above polling instead
        // of throwing.
        return dialog == null ? null : (RecyclerView) dialog.findViewById(R.id.recycler_view);
    }

    /** The form's get-code button, which has no id. */
    private static View findText(View view, String text) {
        // contentEquals compares characters only, so a label held as styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first search in child order; the first match wins, and null means no view in the
        // tree shows that text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void login(String account, String password) {
        ((EPassportFormEditText) activity.findViewById(R.id.pfet_input_account)).setText(account);
        ((EPassportFormEditText) activity.findViewById(R.id.pfet_input_password)).setText(password);
        // Reset so the polling below waits for this attempt's toast rather than an earlier one.
        ShadowToast.reset();
        ((Button) activity.findViewById(R.id.account_login_btn)).performClick();
        // Polls for up to thirty seconds and stops at the first toast after the tap.
        long deadline = System.currentTimeMillis() + 30000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline);
    }
}
