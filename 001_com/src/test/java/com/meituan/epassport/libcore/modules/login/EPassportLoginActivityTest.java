/*
 * Tests account-and-password sign-in on EPassportLoginActivity against a local
 * EPassportAccountServer, whose URL reaches the SDK through EPassportEnv's system property. setUp
 * installs the SDK before building the activity. Each test fills the two fields, taps login and
 * drains the main looper until a toast appears, then judges the outcome by that toast and by
 * whether the screen finishes.
 */
package com.meituan.epassport.libcore.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.HostParams;
import com.meituan.epassport.R;
import com.meituan.epassport.libcore.network.EPassportEnv;
import com.meituan.epassport.server.EPassportAccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Signing in with account and password on the SDK's login screen, against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EPassportLoginActivityTest {
    private EPassportAccountServer server;
    private EPassportLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        System.setProperty(EPassportEnv.API_URL_PROPERTY, server.start());
        // The SDK is installed with default HostParams before the activity is built, so the screen
        // has an installed SDK to call into.
        EPassportSDK.getInstance().install(RuntimeEnvironment.getApplication(), new HostParams());
        activity = Robolectric.buildActivity(EPassportLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(EPassportEnv.API_URL_PROPERTY);
    }

    @Test
    public void accountLoginSignsInAndClosesTheScreen() {
        login("buyer01", "s3cret!");

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.epassport_login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyPasswordOrARefusedOneKeepsTheScreenOpen() throws InterruptedException {
        // An empty password is expected to produce the password hint as the toast, not a server
        // refusal.
        login("buyer01", "");
        assertEquals(activity.getString(R.string.epassport_login_password_hint), ShadowToast.getTextOfLatestToast());

        // the login button lets one tap through a second
        Thread.sleep(1100);
        login("buyer01", "wrong");
        // A wrong password gets the server's own error text, compared exactly as it arrives, and
        // the screen stays open.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    private void login(String account, String password) {
        ((EditText) activity.findViewById(R.id.username)).setText(account);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        // Clearing the last toast first lets the loop below tell this attempt's toast from an
        // earlier one.
        ShadowToast.reset();
        activity.findViewById(R.id.login_btn).performClick();
        // Polls the main looper for up to thirty seconds. The loop runs at least once and stops at
        // the first toast, so a login that never shows a toast fails on its assertion instead of
        // hanging.
        long deadline = System.currentTimeMillis() + 30000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline);
    }
}
