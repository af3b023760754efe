/*
 * Checks sub-account creation as the SDK's startRegisterSubAccActivity opens it, against a local
 * account server that already holds buyer01. setUp points EPassportEnv's API property at the
 * server and installs the SDK on the Robolectric application, both before any screen is built. The
 * one test fills the whole form, then walks three taps: a mismatched confirmation, a login already
 * taken, and a free login that succeeds and closes the screen. tearDown stops the server and
 * clears the property.
 */
package com.meituan.epassport.libcore.modules.registersubaccount;

import static com.meituan.epassport.Screens.awaitToast;
import static com.meituan.epassport.Screens.idle;
import static com.meituan.epassport.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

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

/** Opening a sub-account, as the SDK's startRegisterSubAccActivity opens the form. */
@RunWith(RobolectricTestRunner.class)
public class EPassportRegisterSubAccountActivityTest {
    private EPassportAccountServer server;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        System.setProperty(EPassportEnv.API_URL_PROPERTY, server.start());
        // Runs after the property is set, so the SDK's network setup can see this server's
        // address.
        EPassportSDK.getInstance().install(RuntimeEnvironment.getApplication(), new HostParams());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(EPassportEnv.API_URL_PROPERTY);
    }

    @Test
    public void mismatchedPasswordsAndATakenLoginAreRefusedAndAFreeLoginOpensTheSubAccount() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EPassportSDK.getInstance().startRegisterSubAccActivity(host);
        Activity screen = Robolectric.buildActivity(EPassportRegisterSubAccountActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Lets the screen finish queued setup work before its fields are typed into.
        idle();
        type(screen, R.id.login_et, "buyer01");
        type(screen, R.id.password_et, "cashier1");
        type(screen, R.id.confirm_password_et, "cashier2");
        type(screen, R.id.mobile_et, "13900000000");
        type(screen, R.id.nickname_et, "Cashier");

        // cashier1 and cashier2 differ, so the form refuses with the not-same message.
        screen.findViewById(R.id.register_btn).performClick();
        assertEquals(screen.getString(R.string.epassport_confirm_password_not_same), awaitToast());

        type(screen, R.id.confirm_password_et, "cashier1");
        // the register button lets one tap through a second
        Thread.sleep(1100);
        screen.findViewById(R.id.register_btn).performClick();
        // With the passwords matching, the request reaches the server, which refuses because
        // buyer01 already exists; the screen stays open.
        assertEquals("the account already exists", awaitToast());
        assertFalse(screen.isFinishing());

        // Only the login changes; the other fields keep their earlier values, so this tap differs
        // from the last one only in a free login.
        type(screen, R.id.login_et, "cashier01");
        // Waits out the button's one-second guard again, or this tap would not go through.
        Thread.sleep(1100);
        screen.findViewById(R.id.register_btn).performClick();
        assertEquals(screen.getString(R.string.epassport_sub_account_register_success), awaitToast());
        assertTrue(screen.isFinishing());
    }
}
