/*
 * Drives the SDK's register screen against a local server that holds no accounts. A phone number
 * requests a code, a wrong code is refused, and the code the server recorded opens an account
 * whose login is that phone. The outcome is read through a sign-up callback stored in
 * AccountGlobal.INSTANCE, which is global, so tearDown clears it.
 */
package com.meituan.epassport.component.register;

import static com.meituan.epassport.Screens.await;
import static com.meituan.epassport.Screens.awaitToast;
import static com.meituan.epassport.Screens.idle;
import static com.meituan.epassport.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.HostParams;
import com.meituan.epassport.R;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.libcore.network.EPassportEnv;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.server.EPassportAccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pretty login's register screen: a phone proves its code and opens an account with a password. */
@RunWith(RobolectricTestRunner.class)
public class DefaultRegisterActivityTest {
    /**
     * Phone for the new account; the server starts without any account using it.
     */
    private static final String PHONE = "13900000001";
    private EPassportAccountServer server;
    /**
     * opened and refused are written by the sign-up callback and awaited on the test thread, hence
     * volatile.
     */
    private volatile User opened;
    private volatile Throwable refused;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        System.setProperty(EPassportEnv.API_URL_PROPERTY, server.start());
        EPassportSDK.getInstance().install(RuntimeEnvironment.getApplication(), new HostParams());
    }

    @After
    public void tearDown() {
        AccountGlobal.INSTANCE.mISignUpCallback = null;
        server.stop();
        System.clearProperty(EPassportEnv.API_URL_PROPERTY);
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneOpensTheAccount() {
        DefaultRegisterActivity screen = Robolectric.buildActivity(DefaultRegisterActivity.class).setup().get();
        listen();
        type(screen, R.id.register_phone_input, PHONE);
        screen.findViewById(R.id.button_getCode).performClick();
        // The send-success toast confirms the code request went out, and the code button is then
        // disabled by its countdown.
        assertEquals(screen.getString(R.string.biz_send_sms_success), awaitToast());
        assertFalse(screen.findViewById(R.id.button_getCode).isEnabled());

        type(screen, R.id.password, "n3wPass9");
        // Picks a code sure to differ from the server's: if the server sent "000000" the test
        // types "111111", otherwise "000000".
        type(screen, R.id.sms_code, "000000".equals(server.lastCode(PHONE)) ? "111111" : "000000");
        screen.findViewById(R.id.account_controller_btn).performClick();
        // The server's refusal shows as a toast and also reaches onSignUpFailure, while no account
        // is opened.
        assertEquals("wrong verification code", awaitToast());
        await(() -> refused != null);
        assertNull(opened);

        listen();
        // The password typed before is still in its field, so only the code changes for the second
        // attempt.
        type(screen, R.id.sms_code, server.lastCode(PHONE));
        screen.findViewById(R.id.account_controller_btn).performClick();
        await(() -> opened != null);
        assertEquals(PHONE, opened.getLogin());
        idle();
    }

    /**
     * Points the global sign-up callback at one that writes into this test's fields.
     */
    private void listen() {
        AccountGlobal.INSTANCE.initSignUpCallback(new EPassportSDK.ISignUpCallback() {
            @Override
            public void onSignUpSuccess(FragmentActivity context, User user) {
                opened = user;
            }

            @Override
            public void onSignUpFailure(FragmentActivity context, Throwable e) {
                refused = e;
            }
        });
    }
}
