/*
 * Drives the SDK's phone registration screen in Robolectric against a local account server seeded
 * with one account on phone 13800000000. setUp starts the server and points the login presenter's
 * API property at it. It then starts registration from a bare host activity and builds the
 * register activity from the intent the host fired. Each test types into the form and asserts on
 * toasts and on whether the screen finishes. tearDown stops the server and clears the property so
 * the next test starts fresh.
 */
package com.meituan.epassport.libcore.modules.register;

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
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.server.EPassportAccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Registering with a phone and its code on the SDK's register screen. */
@RunWith(RobolectricTestRunner.class)
public class EPassportRegisterActivityTest {
    /**
     * The fake backend; a phone's code is read back from it with lastCode instead of from any SMS.
     */
    private EPassportAccountServer server;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        // Set before the screen is built, so the screen's requests go to this server's address.
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, server.start());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The SDK only fires an intent; getNextStartedActivity hands that intent to Robolectric so
        // the real activity is created with the same extras.
        EPassportSDK.getInstance().startRegisterActivity(host);
        screen = Robolectric.buildActivity(EPassportRegisterActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
    }

    @Test
    public void aNewPhoneThatProvesItsCodeOpensAnAccount() throws InterruptedException {
        type(screen, R.id.register_phone_input, "13700000000");
        screen.findViewById(R.id.button_getCode).performClick();
        assertEquals(screen.getString(R.string.epassport_sms_send_success), awaitToast());
        // After a code is sent, the get-code button is disabled for its countdown.
        assertFalse(screen.findViewById(R.id.button_getCode).isEnabled());

        // 13700000000 is not on the server, so the code it was sent, with a password the rule
        // accepts, opens a new account and closes the screen.
        register(server.lastCode("13700000000"), "n3wPass9");
        assertEquals(screen.getString(R.string.epassport_register_success), awaitToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFormIsCheckedAndAHeldPhoneIsRefused() throws InterruptedException {
        // 13800000000 belongs to the seeded account, so every step below ends in a refusal.
        type(screen, R.id.register_phone_input, "13800000000");
        // An empty code is caught by the form with the need-captcha toast.
        register("", "n3wPass9");
        assertEquals(screen.getString(R.string.epassport_register_error_need_captcha), awaitToast());
        // "short" breaks the password rule, so the form refuses again, this time with the rule
        // text.
        register("123456", "short");
        assertEquals(screen.getString(R.string.epassport_password_rule), awaitToast());

        screen.findViewById(R.id.button_getCode).performClick();
        awaitToast();
        // 1234567 was never issued, so the server answers with its wrong-code text.
        register("1234567", "n3wPass9");
        assertEquals("wrong verification code", awaitToast());
        // The right code still fails, because the phone is already held by buyer01.
        register(server.lastCode("13800000000"), "n3wPass9");
        assertEquals("the account already exists", awaitToast());
        assertFalse(screen.isFinishing());
    }

    private void register(String code, String password) throws InterruptedException {
        // the register button lets one tap through a second
        Thread.sleep(1100);
        type(screen, R.id.sms_code, code);
        type(screen, R.id.password, password);
        screen.findViewById(R.id.register_btn).performClick();
    }
}
