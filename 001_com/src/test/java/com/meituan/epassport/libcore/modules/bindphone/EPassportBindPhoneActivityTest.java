/*
 * Drives EPassportBindPhoneActivity end to end against a local EPassportAccountServer. Each test
 * signs an account in through HostSignIn and lets the SDK's bindPhoneV2 start the screen from a
 * host activity. It then fills the form fields, taps the code and bind buttons, and checks the
 * toasts and the phone the server now holds. The server's URL reaches the SDK through a system
 * property that is set before any screen is built and cleared afterwards. tearDown logs the SDK
 * out so a signed-in account does not leak into the next test.
 */
package com.meituan.epassport.libcore.modules.bindphone;

import static com.meituan.epassport.Screens.await;
import static com.meituan.epassport.Screens.awaitToast;
import static com.meituan.epassport.Screens.countdownButtonIn;
import static com.meituan.epassport.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.base.login.HostSignIn;
import com.meituan.epassport.server.EPassportAccountServer;
import com.meituan.epassport.widgets.edittext.EPassportFormEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Binding a first phone and replacing a bound one, opened as the SDK's bindPhoneV2 opens them. */
@RunWith(RobolectricTestRunner.class)
public class EPassportBindPhoneActivityTest {
    private EPassportAccountServer server;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        // buyer02 starts with no phone, which is the case the first-bind test uses; buyer01 has
        // one, so the replace test proves the old phone's code first.
        server.addAccount("buyer02", "s3cret!", "Night Market", null);
        // start returns the server's base URL; the property must be set before any screen makes a
        // request.
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, server.start());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        EPassportSdkManager.logout(EPassportSdkManager.getContext(), null);
        server.stop();
        System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
    }

    @Test
    public void anAccountWithoutPhoneBindsOneThatProvesItsCode() throws InterruptedException {
        Activity screen = open("buyer02");

        fill(screen, R.id.phoneEt, "13900000000");
        sendCode(screen, R.id.smsCodeEt, "13900000000");
        // A code the server never sent, so the first bind attempt must be refused.
        fill(screen, R.id.smsCodeEt, "1234567");
        screen.findViewById(R.id.bindBut).performClick();
        assertEquals("wrong verification code", awaitToast());

        // the bind button lets one tap through a second
        Thread.sleep(1100);
        // The real code sent to the new phone, read back from the server after the wait.
        fill(screen, R.id.smsCodeEt, server.lastCode("13900000000"));
        screen.findViewById(R.id.bindBut).performClick();
        assertEquals(screen.getString(R.string.epassport_bind_success), awaitToast());
        // A successful bind finishes the screen, and the server's record for the account now holds
        // the new number.
        assertTrue(screen.isFinishing());
        assertEquals("13900000000", server.phoneOf("buyer02"));
    }

    @Test
    public void aBoundPhoneIsReplacedOnceTheOldOneProvesItsCode() throws InterruptedException {
        Activity screen = open("buyer01");

        sendCode(screen, R.id.oldSmsCodeEt, "13800000000");
        fill(screen, R.id.oldSmsCodeEt, server.lastCode("13800000000"));
        screen.findViewById(R.id.bindBut).performClick();
        // Proving the old phone's code only verifies it; the same bind button then serves the new
        // phone's step.
        assertEquals(screen.getString(R.string.epassport_mobile_verify_success), awaitToast());

        fill(screen, R.id.phoneEt, "13900000000");
        sendCode(screen, R.id.smsCodeEt, "13900000000");
        fill(screen, R.id.smsCodeEt, server.lastCode("13900000000"));
        // The wait sits after filling but before the tap, because the previous bind-button tap was
        // less than a second ago.
        Thread.sleep(1100);
        screen.findViewById(R.id.bindBut).performClick();
        assertEquals(screen.getString(R.string.epassport_bind_success), awaitToast());
        assertEquals("13900000000", server.phoneOf("buyer01"));
    }

    @Test
    public void aPhoneBoundToAnotherAccountIsBoundHereOnceTheUserChoosesBind() {
        Activity screen = open("buyer02");

        fill(screen, R.id.phoneEt, "13800000000");
        sendCode(screen, R.id.smsCodeEt, "13800000000");
        fill(screen, R.id.smsCodeEt, server.lastCode("13800000000"));
        screen.findViewById(R.id.bindBut).performClick();
        // The new number already belongs to buyer01, so instead of a success toast the screen
        // shows the already-bound dialog; the test polls until it appears under its tag.
        await(() -> alreadyBound(screen) != null);

        // The right button is the choice to bind anyway; after it the number belongs to buyer02.
        alreadyBound(screen).getRightButton().performClick();
        assertEquals(screen.getString(R.string.epassport_bind_success), awaitToast());
        assertEquals("13800000000", server.phoneOf("buyer02"));
    }

    private static EPassportAlreadyBindPhoneDialog alreadyBound(Activity screen) {
        // Looks the dialog up by the tag the screen shows it under, its simple class name; returns
        // null until it is shown.
        return (EPassportAlreadyBindPhoneDialog) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(EPassportAlreadyBindPhoneDialog.class.getSimpleName());
    }

    private Activity open(String login) {
        // Signs the account in before the SDK opens the screen, so the screen works on that
        // account.
        HostSignIn.signIn(login, "s3cret!");
        EPassportSDK.getInstance().bindPhoneV2(host);
        // The SDK may start the screen asynchronously, so the test polls until the host records a
        // started intent, then builds the activity from that intent so its extras come through.
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(EPassportBindPhoneActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static void fill(Activity screen, int id, String text) {
        // Drains pending main-looper work so view updates queued by earlier steps have run before
        // the text is set.
        idle();
        ((EPassportFormEditText) screen.findViewById(id)).getEditText().setText(text);
    }

    /** Taps the code button beside the field, and waits for the code to reach the phone. */
    private void sendCode(Activity screen, int codeField, String mobile) {
        idle();
        // The code field holds its own countdown button; tapping it asks the server to send a code
        // to the given number, and the wait ends only when the server has recorded one.
        countdownButtonIn((ViewGroup) screen.findViewById(codeField)).performClick();
        await(() -> server.lastCode(mobile) != null);
    }
}
