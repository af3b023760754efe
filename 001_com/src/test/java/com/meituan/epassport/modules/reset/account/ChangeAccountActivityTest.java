/*
 * Tests renaming the signed-in account's login against a local EPassportAccountServer that holds
 * two accounts. An empty login keeps the button disabled. A login another account already uses is
 * refused and the screen stays open. A free login is accepted, the screen closes, and a sign-in
 * under the new login with the old password confirms the change.
 */
package com.meituan.epassport.modules.reset.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.HostParams;
import com.meituan.epassport.R;
import com.meituan.epassport.Screens;
import com.meituan.epassport.base.login.HostSignIn;
import com.meituan.epassport.libcore.network.EPassportEnv;
import com.meituan.epassport.server.EPassportAccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's older change-login screen of the signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccountActivityTest {
    private EPassportAccountServer server;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        // buyer02 exists only so that its login is already taken.
        server.addAccount("buyer02", "s3cret!", "Other Shop", "13900000000");
        System.setProperty(EPassportEnv.API_URL_PROPERTY, server.start());
        EPassportSDK.getInstance().install(RuntimeEnvironment.getApplication(), new HostParams());
        HostSignIn.signInToSdk("buyer01", "s3cret!");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(EPassportEnv.API_URL_PROPERTY);
    }

    @Test
    public void aTakenLoginIsRefusedAFreeOneIsTaken() {
        ChangeAccountActivity screen = Robolectric.buildActivity(ChangeAccountActivity.class).setup().get();
        Screens.type(screen, R.id.user_account, "");
        Screens.idle();
        // An empty login disables the complete button.
        assertFalse(screen.findViewById(R.id.complete_button).isEnabled());

        Screens.type(screen, R.id.user_account, "buyer02");
        Screens.idle();
        screen.findViewById(R.id.complete_button).performClick();
        // The refusal is checked against this exact text rather than a string resource.
        assertEquals("the account already exists", Screens.awaitToast());
        assertFalse(screen.isFinishing());

        Screens.type(screen, R.id.user_account, "corner-shop");
        Screens.idle();
        screen.findViewById(R.id.complete_button).performClick();
        assertEquals(screen.getString(R.string.epassport_account_changed), Screens.awaitToast());
        // The screen closes only after the change is accepted.
        assertTrue(screen.isFinishing());
        // The password is unchanged, so only the new login should accept it.
        HostSignIn.signInToSdk("corner-shop", "s3cret!");
    }
}
