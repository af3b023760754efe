/*
 * Shows the SMS verification dialog over an empty activity through DialogHelper and checks its
 * round trip against a local account server. For a known login, a code goes to the account's phone
 * and the send button enters its countdown without being clicked. Committing that code hands a map
 * back to the callback given to show. For an unknown login, no code is sent and the button stays
 * enabled. Committing a blank code shows a toast and hands nothing back.
 */
package com.meituan.epassport.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.EditText;

import com.meituan.epassport.R;
import com.meituan.epassport.core.error.DialogHelper;
import com.meituan.epassport.libcore.network.EPassportEnv;
import com.meituan.epassport.server.EPassportAccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

/** The SMS check that a sign-in asks for: the code goes to the account's phone and comes back. */
@RunWith(RobolectricTestRunner.class)
public class SMSVerificationFragmentTest {
    private EPassportAccountServer server;
    private FragmentActivity host;
    /**
     * Filled by the DialogHelper callback only when the dialog commits; the blank-code test relies
     * on it staying null.
     */
    private Map<String, String> answer;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        System.setProperty(EPassportEnv.API_URL_PROPERTY, server.start());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(EPassportEnv.API_URL_PROPERTY);
    }

    @Test
    public void codeSentToTheAccountsPhoneIsHandedBack() throws Exception {
        SMSVerificationFragment dialog = show("buyer01");
        Button send = dialog.getView().findViewById(R.id.captcha_btn);
        // Waits for both conditions at once: the server has stored a code for the phone and the
        // send button is disabled. No click precedes this, so showing the dialog alone sends the
        // request.
        awaitCondition(() -> server.lastCode("13800000000") != null && !send.isEnabled());

        EditText code = dialog.getView().findViewById(R.id.captcha_edit);
        code.setText(server.lastCode("13800000000"));
        dialog.getView().findViewById(R.id.commit_btn).performClick();
        // The committed answer carries sms_verify set to "1" and sms_code equal to the code the
        // server sent.
        assertEquals("1", answer.get("sms_verify"));
        assertEquals(server.lastCode("13800000000"), answer.get("sms_code"));
    }

    @Test
    public void blankCodeIsRefusedAndUnknownAccountGetsNoCountdown() throws Exception {
        SMSVerificationFragment dialog = show("nobody");
        Button send = dialog.getView().findViewById(R.id.captcha_btn);
        // Nothing turns true for an unknown login, so the test waits a fixed time instead. Twenty
        // rounds of idle plus a 20 ms sleep give the reply about 400 ms to arrive before the
        // button is checked.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(send.isEnabled());
        assertNull(server.lastCode("13800000000"));

        dialog.getView().findViewById(R.id.commit_btn).performClick();
        // An empty code field is refused locally with this toast, and the callback never runs, so
        // answer stays null.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertNull(answer);
    }

    /**
     * Passes the login and a masked mobile as the dialog's arguments, then finds the dialog under
     * its class name as tag once the looper has run.
     */
    private SMSVerificationFragment show(String login) throws Exception {
        Bundle data = new Bundle();
        data.putString("login", login);
        data.putString("maskmobile", "138****0000");
        DialogHelper.show(host.getSupportFragmentManager(), SMSVerificationFragment.class,
                value -> answer = (Map<String, String>) value, data);
        idle();
        SMSVerificationFragment dialog = (SMSVerificationFragment) host.getSupportFragmentManager()
                .findFragmentByTag(SMSVerificationFragment.class.getName());
        assertNotNull(dialog);
        assertFalse(dialog.isDetached());
        return dialog;
    }

    /**
     * Polls for up to ten seconds. Each round drains the main looper and sleeps 10 ms so replies
     * posted from other threads run. The final assert fails the test if the deadline passes first.
     */
    private void awaitCondition(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Runs every task queued on the main looper so far.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
