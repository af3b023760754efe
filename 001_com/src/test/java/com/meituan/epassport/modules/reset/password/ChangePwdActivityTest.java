/*
 * Tests the change-password screen of the signed-in account against a local
 * EPassportAccountServer. An empty new password keeps the button disabled. A wrong original
 * password is refused with the screen still open. The right one sets the new password, closes the
 * screen, and a sign-in with the new password proves the change.
 */
package com.meituan.epassport.modules.reset.password;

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
import org.robolectric.shadows.ShadowToast;

/** The SDK's older change-password screen of the signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {
    private EPassportAccountServer server;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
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
    public void aWrongOriginalPasswordIsRefusedTheRightOneChangesIt() {
        ChangePwdActivity screen = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        Screens.type(screen, R.id.origin_pwd, "s3cret!");
        Screens.type(screen, R.id.new_pwd, "");
        Screens.idle();
        // The original password alone does not enable the complete button.
        assertFalse(screen.findViewById(R.id.complete_button).isEnabled());

        Screens.type(screen, R.id.origin_pwd, "wrong");
        Screens.type(screen, R.id.new_pwd, "n3w-Secret");
        Screens.idle();
        screen.findViewById(R.id.complete_button).performClick();
        // The refusal is compared with this exact text rather than a string resource.
        assertEquals("wrong original password", Screens.awaitToast());
        assertFalse(screen.isFinishing());

        // Only the original field is retyped. new_pwd still holds n3w-Secret from the previous
        // try.
        Screens.type(screen, R.id.origin_pwd, "s3cret!");
        screen.findViewById(R.id.complete_button).performClick();
        assertEquals(screen.getString(R.string.epassport_password_changed), Screens.awaitToast());
        assertTrue(screen.isFinishing());
        // Succeeds only if the server now takes the new password for buyer01.
        HostSignIn.signInToSdk("buyer01", "n3w-Secret");
    }
}
