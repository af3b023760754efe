/*
 * Runs the rebind-phone activity against a local EPassportAccountServer, as a signed-in account
 * that already owns a phone. The screen works in two steps on one commit button. The old phone's
 * texted code is checked first. Then a new phone gets its own code and is bound. The test checks
 * the toasts, the closing screen and the phone the server now holds.
 */
package com.meituan.epassport.modules.bindphone.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.HostParams;
import com.meituan.epassport.R;
import com.meituan.epassport.Screens;
import com.meituan.epassport.base.login.HostSignIn;
import com.meituan.epassport.libcore.network.EPassportEnv;
import com.meituan.epassport.server.EPassportAccountServer;
import com.meituan.epassport.constants.CountryCodes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's older rebind-phone screen: the old phone proves its code, then the new one is bound. */
@RunWith(RobolectricTestRunner.class)
public class RebindPhoneActivityTest {
    private EPassportAccountServer server;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        // The account starts with 13800000000, the same number the intent below passes as the
        // current phone.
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
    public void theOldPhoneProvesItThenTheNewOneIsBound() {
        // CountryCodes.EXTRA_PHONE names the old phone. The test later reads the code the server
        // recorded under that number, so it has to match the account's phone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RebindPhoneActivity.class)
                .putExtra(CountryCodes.EXTRA_PHONE, "13800000000");
        RebindPhoneActivity screen = Robolectric.buildActivity(RebindPhoneActivity.class, intent).setup().get();
        screen.findViewById(R.id.old_captcha_btn).performClick();
        Screens.await(() -> server.lastCode("13800000000") != null);
        Screens.type(screen, R.id.old_msg_edit, server.lastCode("13800000000"));
        Screens.idle();
        // The first press of commit_btn checks the old phone's code. The verify toast marks the
        // move to the new-phone step.
        screen.findViewById(R.id.commit_btn).performClick();
        assertEquals(screen.getString(R.string.epassport_mobile_verify_success), Screens.awaitToast());

        Screens.type(screen, R.id.new_phone_edit, "13700000000");
        Screens.idle();
        screen.findViewById(R.id.new_captcha_btn).performClick();
        Screens.await(() -> server.lastCode("13700000000") != null);
        Screens.type(screen, R.id.new_msg_edit, server.lastCode("13700000000"));
        Screens.idle();
        // The same commit_btn now binds the new phone with its own code.
        screen.findViewById(R.id.commit_btn).performClick();
        assertEquals(screen.getString(R.string.epassport_bind_success), Screens.awaitToast());
        assertTrue(screen.isFinishing());
        // Checks the change on the server side, not only through the toast.
        assertEquals("13700000000", server.phoneOf("buyer01"));
    }
}
