/*
 * Tests EPassportModifyAccountActivity, opened for buyer01 through the SDK's
 * startModifyAccountActivity, against a local EPassportAccountServer. One test submits three
 * logins in turn. The screen rejects the first by its username rule, the server refuses the second
 * because another account holds it, and the third is free and renames the account. tearDown logs
 * the SDK out and stops the server, so the sign-in does not carry into other tests.
 */
package com.meituan.epassport.libcore.modules.modifyaccount;

import static com.meituan.epassport.Screens.awaitToast;
import static com.meituan.epassport.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.base.login.HostSignIn;
import com.meituan.epassport.server.EPassportAccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The signed-in account takes a new login on the SDK's account screen. */
@RunWith(RobolectricTestRunner.class)
public class EPassportModifyAccountActivityTest {
    private EPassportAccountServer server;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        // buyer02 exists so that its login is already taken when buyer01 asks for it.
        server.addAccount("buyer02", "s3cret!", "Night Market", null);
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, server.start());
    }

    @After
    public void tearDown() {
        EPassportSdkManager.logout(EPassportSdkManager.getContext(), null);
        server.stop();
        System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
    }

    @Test
    public void theAccountTakesAFreeLoginAndKeepsItsPhone() throws InterruptedException {
        HostSignIn.signIn("buyer01", "s3cret!");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EPassportSDK.getInstance().startModifyAccountActivity(host);
        // The screen is built from the intent the SDK started on the host, so the extras it was
        // given reach it.
        Activity screen = Robolectric.buildActivity(EPassportModifyAccountActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        submit(screen, "b-1");
        // b-1 is expected to fail the username rule, so the toast is the rule text.
        assertEquals(screen.getString(R.string.epassport_username_rule), awaitToast());
        submit(screen, "buyer02");
        assertEquals("the account already exists", awaitToast());
        // Both refusals leave the screen open for another try.
        assertFalse(screen.isFinishing());

        submit(screen, "corner_shop");
        assertEquals(screen.getString(R.string.epassport_account_changed), awaitToast());
        assertTrue(screen.isFinishing());
        // The phone looked up under the new login is buyer01's, so the rename kept the account's
        // phone.
        assertEquals("13800000000", server.phoneOf("corner_shop"));
    }

    private static void submit(Activity screen, String login) throws InterruptedException {
        // the complete button lets one tap through a second
        Thread.sleep(1100);
        type(screen, R.id.user_account, login);
        screen.findViewById(R.id.complete_button).performClick();
    }
}
