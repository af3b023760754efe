/*
 * Runs the bind-phone activity under Robolectric against a local EPassportAccountServer. setUp
 * opens an account that has no phone, points the SDK at the server through a system property,
 * installs the SDK and signs in. tearDown stops the server and clears the property, so the next
 * test cannot reach a stopped server's URL. The test enables the bind button, sends a code that is
 * sure to be wrong, and then sends the code the server recorded.
 */
package com.meituan.epassport.modules.bindphone.view;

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

/** The SDK's older bind-phone screen: a phone that proves its code is bound to the signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    private EPassportAccountServer server;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        // The phone argument is null, so buyer01 starts with no phone, which is the state this
        // screen is for.
        server.addAccount("buyer01", "s3cret!", "Corner Shop", null);
        // server.start() returns the base URL, and EPassportEnv.API_URL_PROPERTY carries it. It is
        // set before the SDK is installed and signed in.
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
    public void aWrongCodeIsRefusedThePhoneThatProvesItsCodeIsBound() {
        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        Screens.type(screen, R.id.biz_tv_phone, "13700000000");
        Screens.idle();
        // With a phone typed but no code, the bind button stays disabled.
        assertFalse(screen.findViewById(R.id.biz_login_btn_mobile).isEnabled());

        screen.findViewById(R.id.biz_btn_getCode).performClick();
        Screens.await(() -> server.lastCode("13700000000") != null);
        // Picks a code that cannot match the one the server sent: if the server sent "000000" the
        // test types "111111", otherwise it types "000000".
        Screens.type(screen, R.id.biz_tv_msgcode, "000000".equals(server.lastCode("13700000000")) ? "111111" : "000000");
        Screens.idle();
        assertTrue(screen.findViewById(R.id.biz_login_btn_mobile).isEnabled());
        screen.findViewById(R.id.biz_login_btn_mobile).performClick();
        assertEquals(screen.getString(R.string.epassport_bind_phone_failure_message), Screens.awaitToast());
        // A refused code leaves the screen open, so the same screen can take a second try.
        assertFalse(screen.isFinishing());

        // Typing the code the server recorded for 13700000000 lets the same button bind the phone
        // and close the screen.
        Screens.type(screen, R.id.biz_tv_msgcode, server.lastCode("13700000000"));
        Screens.idle();
        screen.findViewById(R.id.biz_login_btn_mobile).performClick();
        assertEquals(screen.getString(R.string.epassport_bind_success), Screens.awaitToast());
        assertTrue(screen.isFinishing());
    }
}
